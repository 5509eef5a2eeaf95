/*
 * Response with public fields for work-order results and a list of errors.
 */
package com.lanvebex.delmia.apriso.connector.integrator.order.entity;

import java.util.List;

public class GetWorkOrdersResponse {
    public List<WorkOrderProperties> results;
    public List<PropertiesError> errors;
}
