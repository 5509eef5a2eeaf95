/*
 * Request carrying work-order ids and a dynamic mask that is created with the request and never
 * replaced.
 */
package com.lanvebex.delmia.apriso.connector.integrator.order.entity;

import com.lanvebex.delmia.apriso.connector.Utility;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

public class GetWorkOrderDynamicRequest {
    private static final XLogger _log = XLoggerFactory.getXLogger(GetWorkOrderDynamicRequest.class);

    private List<String> workOrderIds = new ArrayList<>();
    private final GetWorkOrderDynamicMask dynamicMask = new GetWorkOrderDynamicMask();

    public List<String> getWorkOrderIds() {
        return workOrderIds;
    }

    public void addWorkOrderIds(String... workOrderIds) {
        // All or nothing: if any id fails Utility.IsPhysicalId, a warning is logged and none are
        // added. With one passing and one failing id, the list stays unchanged.
        if (workOrderIds == null || Arrays.stream(workOrderIds).anyMatch(orderId -> !Utility.IsPhysicalId(orderId))) {
            _log.warn("Ignoring attempt to add non-physical-id identifiers");
            return;
        }

        Collections.addAll(this.workOrderIds, workOrderIds);
    }

    public GetWorkOrderDynamicMask getDynamicMask() {
        return dynamicMask;
    }
}
