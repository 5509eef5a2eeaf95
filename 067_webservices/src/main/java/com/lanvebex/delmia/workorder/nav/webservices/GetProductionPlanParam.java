package com.lanvebex.delmia.workorder.nav.webservices;

import com.lanvebex.delmia.workorder.nav.api.DynamicParam;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is meant to be the collection of getProductionPlan parameters
 * in the getProductionPlan API.
 */
public class GetProductionPlanParam implements DynamicParamContainer {

    private String mask;
    private List<String> productionPlanIds;
    private DynamicParam dynamicParam;

    public GetProductionPlanParam() {
        // This is the mask value used when the request does not set one. dynamicParam stays null
        // unless setDynamicParam is called.
        this.mask = "Default";
        this.productionPlanIds = new ArrayList<String>();
    }

    /**
     * Sets the mask parameter
     *
     * @param mask the mask parameter
     */
    public void setMask(String mask) {
        this.mask = mask;
    }

    /**
     * @return the mask parameter. The value will be set to default mask value if not set.
     */
    public String getMask() {
        return mask;
    }

    /**
     * @return the productionPlanIds parameter
     */
    public List<String> getProductionPlanIds() {
        // Returns the live list, not a copy, so changes made through it affect this object.
        return productionPlanIds;
    }

    /**
     * Adds the productionPlanId to the productionPlanIds
     *
     * @param productionPlanId the productionPlanId
     *
     * @return true if the productionPlanId is successfully added. False, otherwise.
     */
    public boolean addProductionPlanId(String productionPlanId) {
        // Stores the ID as given. GetProductionPlanParamInterpreter uppercases IDs before calling
        // this.
        return productionPlanIds.add(productionPlanId);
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
