package com.lanvebex.delmia.workorder.nav.webservices;

import com.lanvebex.delmia.workorder.nav.api.DynamicParam;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is a DTO (data transfer object) for the GetWorkOrderOperations
 * API request body parameters.
 */
public class GetWorkOrderOperationParam implements DynamicParamContainer{
    private String mask;
    private List<String> workOperationIds;
    private DynamicParam dynamicParam;

    public GetWorkOrderOperationParam (){
        // This is the mask value used when the request does not set one. dynamicParam stays null
        // until it is set.
        mask = "Default";
        workOperationIds = new ArrayList<String>();
    }

    public void setMask(String mask){
    	this.mask = mask;
    }

    public String getMask(){
    	return mask;
    }
    
    public List<String> getWorkOrderOperationIds() {
    	// Returns the live list, not a copy.
    	return workOperationIds;
    }

    /**
     * Add the supplied workOrderOperationId to the current set of work order operation ID (requested for read).
     * 
     * This method will always "put" the workOrderOperation to upper case.
     * 
     * @param workOrderOperationId work order operation ID to get/read
     * @return true if the work order operation ID has been added successfully. False, otherwise.
     */
    public boolean addWorkOrderOperationId (String workOrderOperationId) {
        // IDs are stored uppercased, so lookups should use uppercase too. A null ID throws
        // NullPointerException before anything is added.
        return workOperationIds.add(workOrderOperationId.toUpperCase());
    }

    @Override
    public void setDynamicParam(DynamicParam dynamicParam) {
        this.dynamicParam = dynamicParam;
    }

    @Override
    public DynamicParam getDynamicParam() {
        return dynamicParam;
    }
}
