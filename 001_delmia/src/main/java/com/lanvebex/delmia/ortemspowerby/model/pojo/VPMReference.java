/*
 * Cached entity that holds a discipline and a name alongside the inherited id.
 */
package com.lanvebex.delmia.ortemspowerby.model.pojo;

public class VPMReference extends CachedEntity {
    public String discipline;

    public String name;
}
