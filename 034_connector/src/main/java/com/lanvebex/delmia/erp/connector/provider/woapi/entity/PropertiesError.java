/*
 * One error, giving its type, the attribute involved and the details.
 */
package com.lanvebex.delmia.erp.connector.provider.woapi.entity;

public class PropertiesError {

    public String errorType;
    public String attribute;
    public String problemDetails;
}
