/*
 * Immutable expand response holding an ExpandInfo, a list of result rows as string maps, and lists
 * of errors and warnings. Each null list becomes empty and each list getter returns an
 * ImmutableList copy through its own Lazy field, while infos is returned as stored and may be
 * null.
 */
package com.lanvebex.delmia.apriso.connector.integrator.exalead.entity;

import com.lanvebex.delmia.apriso.connector.Lazy;
import com.google.common.collect.ImmutableList;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class ExpandResponse {
    private final ExpandInfo infos;
    private final List<Map<String,String>> results;
    private final List<ExpandError> errors;
    private final List<ExpandError> warnings;
    private transient Lazy<List<Map<String,String>>> resultsCache;
    private transient Lazy<List<ExpandError>> errorsCache;
    private transient Lazy<List<ExpandError>> warningsCache;

    public ExpandResponse(){
        this(null,null,null,null);
    }

    public ExpandResponse(ExpandInfo infos
            ,List<Map<String,String>> results
            ,List<ExpandError> errors
            ,List<ExpandError> warnings){
        this.infos = infos;
        this.results = results == null? Collections.emptyList() : results;
        this.errors = errors == null? Collections.emptyList() : errors;
        this.warnings = warnings == null? Collections.emptyList() : warnings;
        // ImmutableList.copyOf copies only the list, so each Map row in results is the same object
        // that was passed in and stays mutable if it was mutable before.
        this.resultsCache = new Lazy<>(() -> ImmutableList.copyOf(this.results));
        this.errorsCache = new Lazy<>(() -> ImmutableList.copyOf(this.errors));
        this.warningsCache = new Lazy<>(() -> ImmutableList.copyOf(this.warnings));

    }

    public ExpandInfo getInfos() {
        return infos;
    }

    public List<Map<String,String>> getResults() {
        return resultsCache.get();
    }

    public List<ExpandError> getErrors() {
        return errorsCache.get();
    }

    public List<ExpandError> getWarnings() {return warningsCache.get();}
}
