/*
 * Token name and value; the provider rejects an empty value.
 */
package com.lanvebex.delmia.erp.connector.provider.enovia.entity;

public class Csrf {
    public String name;
    public String value;
}
