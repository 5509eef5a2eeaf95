/*
 * Response wrapper holding a list of order summaries; with no arguments it passes null, so results
 * is null.
 */
package com.lanvebex.delmia.apriso.connector.integrator.order.entity;

import java.util.List;

public class GetWorkOrderSummaryResponse extends GetResponse<List<OrderSummary>> {
    public GetWorkOrderSummaryResponse() {
        super(null);
    }

    public GetWorkOrderSummaryResponse(List<OrderSummary> results) {
        super(results);
    }
}
