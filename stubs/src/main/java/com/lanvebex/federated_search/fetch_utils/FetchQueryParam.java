// Stand-in for the platform: parameters of an index fetch (objects by physical id, attributes to select).
package com.lanvebex.federated_search.fetch_utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class FetchQueryParam {
    private String label;
    private List<String> resourceID = new ArrayList<>();
    private List<String> selectPredicate = new ArrayList<>();
    private List<String> selectFile = new ArrayList<>();
    private boolean withSynthesisAttribute = true;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public List<String> getResourceID() {
        return resourceID;
    }

    /** Ids may come as any objects; their text is kept. */
    public void setResourceID(Collection<?> resourceID) {
        this.resourceID = new ArrayList<>();
        resourceID.forEach(id -> this.resourceID.add(String.valueOf(id)));
    }

    public List<String> getSelectPredicate() {
        return selectPredicate;
    }

    public void setSelectPredicate(Collection<String> selectPredicate) {
        this.selectPredicate = new ArrayList<>(selectPredicate);
    }

    public void setSelectFile(List<String> selectFile) {
        this.selectFile = new ArrayList<>(selectFile);
    }

    public void setWithSynthesisAttribute(boolean withSynthesisAttribute) {
        this.withSynthesisAttribute = withSynthesisAttribute;
    }
}
