/*
 * Maps the expand response envelope whose members are dsprcsMfgOperationOcc pairs, keeping the
 * reported "totalItems" count beside the "member" list.
 */
package com.lanvebex.delmia.crs.dsprcs.response.expand;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Without ignoreUnknown here, Jackson's default settings reject any other top-level key, and a
 * missing "member" leaves getMember returning null.
 */
public class dsprcsMfgOperationOccurrences
{
    /* Key for Expand global response */
    private static final String _sTotalItems="totalItems";
    private static final String _sMember="member";
    
    private int _totalItems;
    private List<dsprcsMfgOperationOcc> _listOfMfgOpOcc;
    
    /* Global Attributes */
    @JsonProperty(_sTotalItems)
    public int getTotalItems() {
        return _totalItems;
    }
    
    @JsonProperty(_sTotalItems)
    public void setTotalItems(int iTotalItems) {
        _totalItems = iTotalItems;
    }

    @JsonProperty(_sMember)
    public List<dsprcsMfgOperationOcc> getMember() {
        return _listOfMfgOpOcc;
    }
    
    @JsonProperty(_sMember)
    public void setMember(List<dsprcsMfgOperationOcc> iList) {
        _listOfMfgOpOcc = iList;
    }
}
