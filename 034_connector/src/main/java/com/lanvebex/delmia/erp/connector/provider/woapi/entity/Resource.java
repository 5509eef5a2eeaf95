/*
 * Reference to a resource by its id string, with no other fields.
 */
package com.lanvebex.delmia.erp.connector.provider.woapi.entity;

public class Resource {

    public String id;
}
