/*
 * Sends each listed HTTP method and job path under /resources/DELWebAssetMgmtLite/v0/ through
 * TestWebApp. It checks that every job answers with status 200 and carries the licence-refusal
 * text in the body, so the refusal is reported in the body rather than by an error status.
 */
package com.lanvebex.delmia.DELWebAssetMgmtLite.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.http.HttpResponse;

import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

import standin.TestWebApp;

/** Every job of /resources/DELWebAssetMgmtLite over HTTP: HTTP 200 carrying the licence refusal (FAM) in the body. */
class AssetMgmtLiteApplicationTest {

    /**
     * Each CSV row is split into method and job, so the JSON placeholders in the rows must stay
     * free of commas.
     */
    @ParameterizedTest
    @CsvSource({"POST,capacityCalendar?name=c1&definition={}", "GET,capacityCalendar?QueryList=x", "PATCH,capacityCalendar",
            "GET,capacityCalendar/Association", "GET,capacityCalendar/orgResource", "DELETE,capacityCalendar/orgResource",
            "POST,capacityCalendar/pool", "GET,capacityCalendar/pool", "PATCH,capacityCalendar/pool?attributes={}", "DELETE,capacityCalendar/pool",
            "POST,validation/execution", "GET,validation/execution", "PUT,validation/execution",
            "POST,validation/schedulingReadiness", "GET,validation/schedulingReadiness", "PUT,validation/schedulingReadiness",
            "GET,plannedDowntime", "POST,plannedDowntime", "PATCH,plannedDowntime", "DELETE,plannedDowntime",
            "GET,productionPlan", "POST,productionPlan", "PATCH,productionPlan?attributes=[]",
            "GET,productionPlan/resourceAssociation", "POST,productionPlan/resourceAssociation", "GET,productionPlan/getAssociatedResource",
            "GET,resourceFlow", "POST,resourceFlow", "GET,resourceFlow/getAllNodesBetween",
            "GET,resource", "POST,resource?name=r1", "PUT,resource", "PATCH,resource?attributes=[]", "DELETE,resource",
            "GET,serializedResource", "POST,serializedResource", "GET,serializedResource/associatedResource",
            "GET,resource/associatedSerializedResource", "GET,resource/associatedPool", "GET,pool/resource",
            "GET,shiftPattern", "POST,shiftPattern?name=s", "PATCH,shiftPattern", "GET,shiftPattern/Association",
            "GET,shiftPattern/orgResource", "GET,shiftPattern/serializedResource",
            "POST,shiftPattern/serializedResource", "GET,workPlan/getFromResource"})
    void everyJobAnswersTheLicenceRefusal(String method, String job) throws Exception {
        // Raw braces and brackets are not legal in a URI query, so they are percent-encoded before
        // sending; for example, "resource?attributes=[]" is sent as "resource?attributes=%5B%5D".
        HttpResponse<String> r = TestWebApp.send(method, "/resources/DELWebAssetMgmtLite/v0/" + job.replace("{}", "%7B%7D").replace("[]", "%5B%5D"), null);
        // The body is passed as the failure message, so a wrong status still shows what the server
        // answered.
        assertEquals(200, r.statusCode(), r.body());
        // Only a fragment of the refusal is matched, so any surrounding wrapping of the message is
        // accepted.
        assertTrue(r.body().contains("ContextUtil::getJsonWithAuth - invalid license"), r.body());
    }
}
