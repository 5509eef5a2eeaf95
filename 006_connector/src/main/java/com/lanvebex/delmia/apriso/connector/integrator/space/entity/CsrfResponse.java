/*
 * Response to the CSRF request, carrying only the flag, status code and Csrf, never a data list.
 */
package com.lanvebex.delmia.apriso.connector.integrator.space.entity;

public class CsrfResponse extends AbstractResponse<Object> {
    public CsrfResponse() {
        this(false, 0, null);
    }

    public CsrfResponse(boolean success, int statusCode, Csrf csrf) {
        super(success, statusCode, csrf, null);
    }
}
