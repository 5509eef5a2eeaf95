/*
 * Maps an expand response envelope for processes: each "member" element becomes a
 * dsprcsMfgProcess, which holds its own operation and instance envelopes, so one read fills the
 * whole nested structure.
 */
package com.lanvebex.delmia.crs.dsprcs.response.expand;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class dsprcsMfgProcessExpandResponse
{
    /* Key for Expand global Response */
    private static final String _sTotalItems="totalItems";
    private static final String _sMember="member";
    
    /**
     * Stays 0 if the key is absent, and the member list stays null.
     */
    private int _totalItems;
    private List<dsprcsMfgProcess> _listOfMfgProcess;
    
    @JsonProperty(_sTotalItems)
    public int getTotalItems() {
        return _totalItems;
    }
    
    @JsonProperty(_sTotalItems)
    public void setTotalItems(int iTotalItems) {
        _totalItems = iTotalItems;
    }

    @JsonProperty(_sMember)
    public List<dsprcsMfgProcess> getMember() {
        return _listOfMfgProcess;
    }
    
    @JsonProperty(_sMember)
    public void setMember(List<dsprcsMfgProcess> iList) {
        _listOfMfgProcess = iList;
    }
}
