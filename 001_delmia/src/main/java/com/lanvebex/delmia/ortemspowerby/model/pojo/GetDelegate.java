package com.lanvebex.delmia.ortemspowerby.model.pojo;

import com.lanvebex.delmia.ortemspowerby.model.MFContext;
import com.lanvebex.platform.model.CommonWebException;
import com.lanvebex.platform.model.itf.nav.INavBus;

import matrix.util.MatrixException;

/**
 * Loader that Cache calls on a miss or stale entry; its result is stored even if null.
 */
public interface GetDelegate<T> {

    /**
     * Retrieve a given instance
     * 
     * @param pContext
     * @param pNavBus
     * @return {@link T} instance
     * @throws MatrixException
     * @throws CommonWebException
     */
    public T get(MFContext pContext, INavBus pNavBus) throws MatrixException, CommonWebException;
}
