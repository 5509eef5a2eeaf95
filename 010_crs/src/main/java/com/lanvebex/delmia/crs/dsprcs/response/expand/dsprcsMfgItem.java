/*
 * Base type that gives expanded manufacturing items one map of extra JSON attributes.
 */
package com.lanvebex.delmia.crs.dsprcs.response.expand;

import java.util.Map;

public abstract class dsprcsMfgItem
{
    public abstract Map<String, Object> getProperties();
    public abstract void addProperty(String key, Object value);
}
