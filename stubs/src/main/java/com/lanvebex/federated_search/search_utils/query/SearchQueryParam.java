// Stand-in for the platform: parameters of an index search (query text, attributes to select, paging).
package com.lanvebex.federated_search.search_utils.query;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class SearchQueryParam {
    private String label;
    private String query = "";
    private List<String> selectPredicate = new ArrayList<>();
    private List<String> source = new ArrayList<>();
    private String tenant;
    private boolean withNLS;
    private boolean withSynthesis;
    private boolean withSynthesisAttribute;
    private int nresults = 10;
    private int start;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public List<String> getSelectPredicate() {
        return selectPredicate;
    }

    public void setSelectPredicate(Collection<String> selectPredicate) {
        this.selectPredicate = new ArrayList<>(selectPredicate);
    }

    public void setSource(List<String> source) {
        this.source = new ArrayList<>(source);
    }

    public void setTenant(String tenant) {
        this.tenant = tenant;
    }

    public void setWithNLS(boolean withNLS) {
        this.withNLS = withNLS;
    }

    public void setWithSynthesis(boolean withSynthesis) {
        this.withSynthesis = withSynthesis;
    }

    public void setWithSynthesisAttribute(boolean withSynthesisAttribute) {
        this.withSynthesisAttribute = withSynthesisAttribute;
    }

    public int getNresults() {
        return nresults;
    }

    public void setNresults(int nresults) {
        this.nresults = nresults;
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }
}
