/*
 * Calls the work-order REST endpoint over HTTP and expects the licence check to answer 401 with a
 * JSON error carrying code CFA001.
 */
package com.lanvebex.delmia.apriso.connector.service.rest;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.net.http.HttpResponse;

import org.junit.jupiter.api.Test;

import standin.TestWebApp;

class WorkOrderServiceTest {

    /** The order message job checks the DELCFA_TP licence; the stand-in refuses it. */
    @Test
    void orderMessageAnswersTheLicenceRefusal() throws Exception {
        HttpResponse<String> r = TestWebApp.send("GET", "/resources/delmia/apriso/connector/v1/work_orders/0123456789ABCDEF0123456789ABCDEF", null);
        assertEquals(401, r.statusCode());
        // The body is compared whole, so the field order and spacing of the JSON are part of what
        // is checked.
        assertEquals("{\"code\":\"CFA001\",\"message\":\"You are not authorized to use DELCFA.\"}", r.body());
    }
}
