/*
 * Exercises the manufacturing-parameter configuration endpoints over HTTP through TestWebApp.send,
 * posting a JSON body with a types array and checking the status code and the response text. Each
 * test sends its own request and shares only the CONF path prefix.
 */
package com.lanvebex.delmia.mfgparam.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.http.HttpResponse;
import java.time.Duration;

import org.junit.jupiter.api.Test;

import standin.TestWebApp;

class DELMfgParamConfigurationModelTest {
    private static final String CONF = "/resources/delmia/mfgparam/configuration/";

    @Test
    void attributesOfATypeComeWithThoseOfItsExtensions() throws Exception {
        // One type is asked for, yet the answer must hold an attribute whose full name is
        // qualified by an extension type, not by the requested type.
        HttpResponse<String> r = TestWebApp.send("POST", CONF + "getlistofAttributes", "{\"types\":[\"DELLmiUPRSystemReference\"]}");
        assertEquals(200, r.statusCode(), r.body());
        assertTrue(r.body().contains("\"FullName\":\"DELLmiProdSysAndResourceReferenceExt.V_GanttColor\""), r.body());
    }

    @Test
    void outOfTheBoxTypesHaveNoCustomAttributes() throws Exception {
        HttpResponse<String> r = TestWebApp.send("POST", CONF + "getlistofDELMIATypes", "{\"types\":[\"DELLmiUPRSystemReference\"]}");
        assertEquals(200, r.statusCode(), r.body());
        assertEquals("{}", r.body());
    }

    @Test
    void anUnknownTypeAnswersAnError() {
        assertEquals(500, assertTimeoutPreemptively(Duration.ofSeconds(20),
                () -> TestWebApp.send("POST", CONF + "getlistofAttributes", "{\"types\":[\"NoSuchType\"]}")).statusCode());
    }

    @Test
    void customerTypesOfTheExtraDictionaryAreListed() throws Exception {
        HttpResponse<String> r = TestWebApp.send("POST", CONF + "getlistofDELMIATypes", "{\"types\":[\"DELLmiGeneralSystemReference\"]}");
        // Same endpoint as the out-of-the-box test but another type; the answer maps one type name
        // to an object holding its attribute names. No status code is checked here.
        assertEquals("{\"XyzProcess\":{\"attributes\":[\"XyzShift\"]}}", r.body());
    }
}
