/*
 * Declares a provider that turns a mapping map into a field map inside a Result and may throw.
 */
package com.lanvebex.delmia.apriso.connector.itf;

import com.lanvebex.delmia.apriso.connector.Result;

import java.util.Map;

public interface IMessageProvider {
    Result<Map<String, Object>> Provide(Map<String, Object> mappings) throws Exception;
}
