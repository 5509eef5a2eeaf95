/*
 * Sends a GET for each dsrsc job path, with and without an id, and expects every one to answer 401
 * with INF105 in the body.
 */
package com.lanvebex.delmia.ppr.resource.generic.webservice;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.http.HttpResponse;

import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

import standin.TestWebApp;

/** The dsrsc jobs over HTTP: each refuses without the CSV licence. */
class GenericResourceApplicationV0Test {

    /**
     * dsrsc:Resource without an id is the list job; it is refused like the rest.
     */
    @ParameterizedTest
    @ValueSource(strings = {"dsrsc:Resource/X1", "dsrsc:Resource", "dsrsc:Resource/X1/dsrsc:ResourceInstance", "dsrsc:ResourceInstance/X1"})
    void everyJobRefusesWithoutTheLicence(String job) throws Exception {
        HttpResponse<String> r = TestWebApp.send("GET", "/resources/v0/modeler/dsrsc/" + job, null);
        assertEquals(401, r.statusCode(), r.body());
        assertTrue(r.body().contains("\"INF105\""), r.body());
    }
}
