/*
 * Base for cached objects: the creation time is taken in milliseconds at construction, and
 * isObsolete compares the elapsed time with a lifetime given in seconds. For example, a lifetime
 * of 300 means the object is stale after 300000 ms.
 */
package com.lanvebex.delmia.ortemspowerby.model.pojo;

public class CachedEntity {
    public String id;

    private long creationTimestamp;

    public CachedEntity() {
        this.creationTimestamp = System.currentTimeMillis();
    }

    public boolean isObsolete(long pMaxLifetimeSeconds) {
        return (System.currentTimeMillis() - this.creationTimestamp) > (pMaxLifetimeSeconds * 1000);
    }
}
