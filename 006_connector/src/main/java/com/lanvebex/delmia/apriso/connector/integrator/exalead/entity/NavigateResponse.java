/*
 * Immutable navigate response holding a list of NavigateResult, an Integer version and a
 * NavigateInfo. The result list becomes empty when null and getResult returns an ImmutableList
 * copy through Lazy; version and infos are returned as stored and may be null. Unlike
 * NavigateRequest, version here is an Integer.
 */
package com.lanvebex.delmia.apriso.connector.integrator.exalead.entity;

import com.lanvebex.delmia.apriso.connector.Lazy;
import com.google.common.collect.ImmutableList;

import java.util.Collections;
import java.util.List;

public class NavigateResponse {
    private final List<NavigateResult> result;
    private final Integer version;
    private final NavigateInfo infos;
    private transient Lazy<List<NavigateResult>> resultCache;
    public NavigateResponse(){
        this(null, null, null);
    }

    public NavigateResponse(List<NavigateResult> result, Integer version, NavigateInfo infos) {
        this.result = result == null ? Collections.emptyList() : result;
        this.version = version;
        this.infos = infos;
        this.resultCache = new Lazy<>(() -> ImmutableList.copyOf(this.result));
    }

    public List<NavigateResult> getResult() {
        return resultCache.get();
    }

    public Integer getVersion() {
        return version;
    }

    public NavigateInfo getInfos() {
        return infos;
    }
}
