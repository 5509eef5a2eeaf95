/*
 * Generic list reply: results of type T plus any per-property errors.
 */
package com.lanvebex.delmia.erp.connector.provider.woapi.entity;

import java.util.List;

public class GetWorkItemsResponse<T> {

    public List<T> results;
    public List<PropertiesError> errors;
}
