/*
 * Checks the REST side of the work-order service. Each of the six connector routes, for GET and
 * POST alike, answers 401 with code CFA001 in the body. GetSerializer picks the body format from
 * the first non-blank character.
 */
package com.lanvebex.delmia.erp.connector.service.rest;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.http.HttpResponse;

import org.junit.jupiter.api.Test;

import com.lanvebex.delmia.erp.connector.serializer.Serializer;

import standin.TestWebApp;

class WorkOrderServiceTest {

    /** Every job of the ERP connector checks the FSC licence first; the stand-in refuses it. */
    @Test
    void jobsAnswerTheLicenceRefusal() throws Exception {
        String[][] calls = {{"GET", "/resources/delmia/erp/connector/v1/order/A1/status"},
            {"GET", "/resources/delmia/erp/connector/v1/operation/A1/status"},
            {"POST", "/resources/delmia/erp/connector/v1/order/create"},
            {"POST", "/resources/delmia/erp/connector/v2/order/create"},
            {"POST", "/resources/delmia/erp/connector/v1/order/update"},
            {"GET", "/resources/delmia/erp/connector/v1/order/A1/export"}};
        for (String[] call : calls) {
            // POST routes get an empty JSON object as body, and GET routes send none.
            HttpResponse<String> r = TestWebApp.send(call[0], call[1], call[0].equals("POST") ? "{}" : null);
            assertEquals(401, r.statusCode(), call[1]);
            assertTrue(r.body().contains("\"code\":\"CFA001\""), r.body());
        }
    }

    @Test
    void bodyFormatIsTakenFromTheFirstCharacter() {
        WorkOrderService service = new WorkOrderService();
        // Leading blanks do not change the result, and an empty body falls back to XML. A leading
        // brace is what selects JSON.
        assertEquals(Serializer.XML, service.GetSerializer("  <ProductionSchedule/>"));
        assertEquals(Serializer.XML, service.GetSerializer(""));
        assertEquals(Serializer.JSON, service.GetSerializer("{\"productionRequest\":[]}"));
    }
}
