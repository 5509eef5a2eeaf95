/*
 * Response wrapper whose results are a list of production-plan results; with no arguments, results
 * is null rather than an empty list.
 */
package com.lanvebex.delmia.apriso.connector.integrator.order.entity;

import java.util.List;

public class GetProductionPlansResponse extends GetResponse<List<GetProductionPlansResult>> {
    public GetProductionPlansResponse() {
    }

    public GetProductionPlansResponse(List<GetProductionPlansResult> results) {
        super(results);
    }
}
