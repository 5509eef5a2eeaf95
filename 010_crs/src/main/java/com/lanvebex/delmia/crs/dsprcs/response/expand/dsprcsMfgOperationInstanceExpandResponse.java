/*
 * Maps the expand response envelope for operation instances: "totalItems" is read into an int and
 * "member" into a list of dsprcsMfgOperationInstance, each element mapped by that class.
 */
package com.lanvebex.delmia.crs.dsprcs.response.expand;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class dsprcsMfgOperationInstanceExpandResponse
{
    /* Key for Expand global Response */
    private static final String _sTotalItems="totalItems";
    private static final String _sMember="member";
    
    /**
     * Stays 0 when the key is absent, and the list field stays null in the same case.
     */
    private int _totalItems;
    private List<dsprcsMfgOperationInstance> _listOfMfgOperationInstance;
    
    @JsonProperty(_sTotalItems)
    public int getTotalItems() {
        return _totalItems;
    }
    
    @JsonProperty(_sTotalItems)
    public void setTotalItems(int iTotalItems) {
        _totalItems = iTotalItems;
    }

    @JsonProperty(_sMember)
    public List<dsprcsMfgOperationInstance> getMember() {
        return _listOfMfgOperationInstance;
    }
    
    @JsonProperty(_sMember)
    public void setMember(List<dsprcsMfgOperationInstance> iList) {
        _listOfMfgOperationInstance = iList;
    }
}
