package com.lanvebex.delmia.workorder.followUp;

import matrix.db.Context;

/**
 * Interface of the PromoteHelper class.
 */
public interface IPromoteHelper {

    /**
     * Promotes the maturity of an object.
     * @param context MQL context
     * @param physicalId The physical Id of the object
     * @param maturity The target maturity
     */
    public void promote(Context context, String physicalId, String maturity) throws Exception;

    /**
     * Returns true if the implementation of the promote helper is stateless (does not support
     * transaction). False otherwise.
     * @return True when the implementation of the promote helper is stateless. False otherwise.
     */
    public boolean isStateless();
}
