/*
 * Deserialized CSRF reply; a missing success field stays null.
 */
package com.lanvebex.delmia.erp.connector.provider.enovia.entity;

public class GetEnoCsrfTokenResponse {
    public Boolean success;
    public int statusCode;
    public Csrf csrf;
}
