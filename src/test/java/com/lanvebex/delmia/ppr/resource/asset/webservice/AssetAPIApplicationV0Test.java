/*
 * Checks the dsast endpoints through TestWebApp.send by their status codes and the error codes in
 * the response body. The parameterized test sends a GET for each job path under the shared prefix
 * and expects a 401 with INF105. The second test shows that malformed or reversed horizon dates
 * give a 400 with their own codes, so date validation runs before the licence refusal.
 */
package com.lanvebex.delmia.ppr.resource.asset.webservice;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.http.HttpResponse;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

import standin.TestWebApp;

/** The dsast jobs over HTTP: each refuses without the CSV licence; dates are checked first. */
class AssetAPIApplicationV0Test {
    private static final String API = "/resources/v0/modeler/dsast/";

    @ParameterizedTest
    @ValueSource(strings = {"dsast:Asset/X1", "dsast:Asset/X1/calendarAvailability", "dsast:Asset/X1/dsast:ShiftPatternAssignment",
            "dsast:WorkCenter/X1", "dsast:Organization/X1", "dsast:Organization/X1/closeTime", "dsast:ShiftPattern/X1",
            "dsast:ShiftPattern/search", "dsast:ShiftPatternAssignment/X1"})
    void everyJobRefusesWithoutTheLicence(String job) throws Exception {
        HttpResponse<String> r = TestWebApp.send("GET", API + job, null);
        assertEquals(401, r.statusCode(), r.body());
        assertTrue(r.body().contains("\"INF105\""), r.body());
    }

    @Test
    void horizonDatesAreCheckedBeforeTheLicence() throws Exception {
        // A start date lacking the slash-and-at form used by the second request is rejected with
        // DELAST4003.
        HttpResponse<String> bad = TestWebApp.send("GET", API + "dsast:Asset/X1/calendarAvailability?$horizonStartDate=2026-01-01", null);
        assertEquals(400, bad.statusCode(), bad.body());
        assertTrue(bad.body().contains("DELAST4003"), bad.body());
        // Both dates are well formed here, but the start lies after the end, which gives
        // DELAST4004.
        HttpResponse<String> reversed = TestWebApp.send("GET", API + "dsast:Asset/X1/calendarAvailability"
                + "?$horizonStartDate=2026/02/01@00:00:00:GMT&$horizonEndDate=2026/01/01@00:00:00:GMT", null);
        assertEquals(400, reversed.statusCode(), reversed.body());
        assertTrue(reversed.body().contains("DELAST4004"), reversed.body());
    }
}
