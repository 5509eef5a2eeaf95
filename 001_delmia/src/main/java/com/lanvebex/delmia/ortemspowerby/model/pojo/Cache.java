/*
 * Keeps entities in a HashMap keyed by NavBus. get returns the stored entity unless it is missing
 * or older than the lifetime; in that case the delegate loads a fresh one, which replaces the old
 * entry. Entries are never removed, only overwritten when reloaded.
 */
package com.lanvebex.delmia.ortemspowerby.model.pojo;

import com.lanvebex.delmia.ortemspowerby.model.MFContext;
import com.lanvebex.platform.model.CommonWebException;
import com.lanvebex.platform.model.itf.nav.INavBus;

import java.util.HashMap;
import java.util.Map;

import matrix.util.MatrixException;

/**
 * Cache of entities keyed by NavBus; an entry is reloaded through the delegate
 * when missing or older than the maximum lifetime.
 */
public class Cache<T extends CachedEntity> {
    private Map<INavBus, T> internalMap;

    private long maxLifetimeSeconds;

    /**
     * In seconds, so an entry goes stale after five minutes.
     */
    private static final long DEFAULT_MAX_LIFETIME = 300;

    public Cache() {
        this(DEFAULT_MAX_LIFETIME);
    }

    public Cache(long maxLifetimeSeconds) {
        this.maxLifetimeSeconds = maxLifetimeSeconds;
        this.internalMap = new HashMap<INavBus, T>();
    }

    public T get(MFContext pContext, INavBus pNavBus, GetDelegate<T> pDelegate) throws MatrixException, CommonWebException {
        T entity = internalMap.get(pNavBus);
        if (entity == null || entity.isObsolete(maxLifetimeSeconds)) {
            entity = pDelegate.get(pContext, pNavBus);
            // A null returned by the delegate is stored as well, so the next get for that NavBus
            // calls the delegate again.
            internalMap.put(pNavBus, entity);
        }

        return entity;
    }

}
