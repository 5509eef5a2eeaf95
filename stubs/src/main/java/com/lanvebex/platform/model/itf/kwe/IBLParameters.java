// Stand-in for the platform: business-logic parameters handed to authoring services.
package com.lanvebex.platform.model.itf.kwe;

public interface IBLParameters {
    void setOperationIdAndDetailForInit(String operationId, String operationDetail);
}
