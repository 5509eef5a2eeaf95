package com.lanvebex.delmia.workorder.webservices;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import org.junit.jupiter.api.Test;

import standin.TestWebApp;

class WorkOrderCorpusValidationFilterTest {

    private static HttpResponse<String> post(String contentType, String accept) throws Exception {
        return post("/resources/dswo/v1/dswo:WorkOrder/searchWorkOrders", contentType, accept);
    }

    private static HttpResponse<String> post(String path, String contentType, String accept) throws Exception {
        HttpRequest req = HttpRequest.newBuilder(URI.create(TestWebApp.url() + path))
                .header("Content-Type", contentType).header("Accept", accept).POST(HttpRequest.BodyPublishers.ofString("{}")).build();
        return HttpClient.newHttpClient().send(req, HttpResponse.BodyHandlers.ofString());
    }

    /** Media types other than JSON are answered before the licence check. */
    @Test
    void otherContentTypeIs415AndAcceptIs406() throws Exception {
        HttpResponse<String> ct = post("text/plain", "application/json");
        assertEquals(415, ct.statusCode(), ct.body());
        assertTrue(ct.body().contains("Unsupported media type 'text/plain' for Content-Type header"), ct.body());
        HttpResponse<String> acc = post("application/json", "text/plain");
        assertEquals(406, acc.statusCode(), acc.body());
        assertTrue(acc.body().contains("for Accept header"), acc.body());
    }

    /** An Accept header listing several media types, JSON among them, passes both filters. */
    @Test
    void acceptListIsNotRefused() throws Exception {
        HttpResponse<String> v2 = post("/resources/v2/dswo/dswo:WorkOrder/searchWorkOrders", "application/json", "application/json, text/plain, */*");
        assertEquals(200, v2.statusCode(), v2.body());
        HttpResponse<String> v3 = post("application/json", "application/json, text/plain, */*");
        assertEquals("{\"code\":\"INF105\",\"message\":\"Invalid license !\"}", v3.body());
    }

    /** The V2 application has its own filter with the same answers. */
    @Test
    void v2FilterAnswers415() throws Exception {
        HttpResponse<String> ct = post("/resources/v2/dswo/dswo:WorkOrder/searchWorkOrders", "text/plain", "application/json");
        assertEquals(415, ct.statusCode(), ct.body());
        assertTrue(ct.body().contains("Unsupported media type 'text/plain' for Content-Type header"), ct.body());
    }
}
