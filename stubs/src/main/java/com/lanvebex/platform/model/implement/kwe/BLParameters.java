// Stand-in for the platform: business-logic parameters handed to authoring services (the operation
// id and detail of the creation they serve).
package com.lanvebex.platform.model.implement.kwe;

import com.lanvebex.platform.model.itf.kwe.IBLParameters;
import matrix.db.Context;

public class BLParameters implements IBLParameters {

    private final Context context;
    private String operationId;
    private String operationDetail;

    public BLParameters(Context context) {
        this.context = context;
    }

    @Override
    public void setOperationIdAndDetailForInit(String operationId, String operationDetail) {
        this.operationId = operationId;
        this.operationDetail = operationDetail;
    }
}
