package com.lanvebex.delmia.crs.dsprcs.response.expand;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/*! 
 *  \brief Helper class for JSON Mapping when parsing Flattered Structure Expand Response output
 */
public class dsprcsMfgOperationExpandResponse
{
	/* Key for Expand global response */
	private static final String _sTotalItems="totalItems";
	private static final String _sMember="member";
	
	/**
	 * totalItems is taken as sent and defaults to 0 when absent; it is never checked against the
	 * member count.
	 */
	private int _totalItems;
    private List<dsprcsMfgOperation> _listOfMfgOperations;
    
    /* Global Attributes */
    @JsonProperty(_sTotalItems)
    public int getTotalItems() {
        return _totalItems;
    }
    
    @JsonProperty(_sTotalItems)
    public void setTotalItems(int iTotalItems) {
        _totalItems = iTotalItems;
    }

    /**
     * Returns null when the response has no member key.
     */
    @JsonProperty(_sMember)
    public List<dsprcsMfgOperation> getMember() {
        return _listOfMfgOperations;
    }
    
    @JsonProperty(_sMember)
    public void setMember(List<dsprcsMfgOperation> iList) {
        _listOfMfgOperations = iList;
    }
}
