/*
 * Work order title and id carried back in a creation response.
 */
package com.lanvebex.delmia.erp.connector.provider.woapi.create.entity.response;

public class CreateWorkOrderResponse {

    public String title;
    public String id;
}
