/*
 * Declares a generator that validates a field map and turns it into a string inside a Result.
 */
package com.lanvebex.delmia.apriso.connector.itf;

import com.lanvebex.delmia.apriso.connector.Result;

import java.util.Map;

public interface IMessageGenerator {
    boolean Validate(Map<String, Object> fields);
    Result<String> Generate(Map<String, Object> fields);
}
