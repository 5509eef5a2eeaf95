package com.lanvebex.delmia.workorder.nav.webservices;

import com.lanvebex.delmia.workorder.nav.api.DynamicParam;

/**
 * This interface is meant to be a collection of "set and get" methods
 * of a dynamic param container used internally.
 * 
 */
public interface DynamicParamContainer {

    /**
     * Sets the DynamicParam object
     * 
     * @param dynamicParam the DynamicParam object
     */
    public void setDynamicParam(DynamicParam dynamicParam);

    /**
     * @return the DynamicParam object
     */
    public DynamicParam getDynamicParam();
}
