/*
 * Tests the lifecycle options controller over HTTP: a PUT stores a JSON array of rules, each with
 * a type, its commands and its LC_Rules, under a modeler key, and a GET of the same key answers
 * them. An unknown key and a rule set that fails the consistency check both answer 400 with a
 * message. For the MBOM key the options also appear in the Store's DELPPRLifeCycleSyncManagement
 * parameters.
 */
package com.lanvebex.delmia.param_infra.web;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.http.HttpResponse;

import org.junit.jupiter.api.Test;

import standin.TestWebApp;

class DELLifecycleOptionsWebControllerTest {
    /**
     * The modeler key is appended straight after the equals sign.
     */
    private static final String OPTIONS = "/resources/DELLifecycleParametrization/lifecycle/options?modelerKey=";

    @Test
    void putOptionsComeBackOnGet() throws Exception {
        String rules = "[{\"type\":\"DELLmiUPRSystemReference\",\"commands\":[\"Promote\",\"Delete\"],"
                + "\"LC_Rules\":[\"LC_WorkorderAggregation\"]}]";
        HttpResponse<String> put = TestWebApp.send("PUT", OPTIONS + "DELLifecycleCouplingParam_Workorder", rules);
        assertEquals(200, put.statusCode(), put.body());

        // Put then get under the same key; the type, the commands in their given order and the
        // LC_Rules must each come back as sent.
        HttpResponse<String> get = TestWebApp.send("GET", OPTIONS + "DELLifecycleCouplingParam_Workorder", null);
        assertEquals(200, get.statusCode(), get.body());
        assertTrue(get.body().contains("\"type\":\"DELLmiUPRSystemReference\""), get.body());
        assertTrue(get.body().contains("\"commands\":[\"Promote\",\"Delete\"]"), get.body());
        assertTrue(get.body().contains("\"LC_Rules\":[\"LC_WorkorderAggregation\"]"), get.body());
    }

    @Test
    void unknownModelerKeyAnswers400() throws Exception {
        HttpResponse<String> r = TestWebApp.send("GET", OPTIONS + "DELLifecycleCouplingParam_Unknown", null);
        assertEquals(400, r.statusCode());
        // The message quotes the unknown key back inside parentheses.
        assertTrue(r.body().contains("unknown implementation key (DELLifecycleCouplingParam_Unknown)"), r.body());
    }

    @Test
    void typesOfOneKindFailTheConsistencyCheck() throws Exception {
        // Two rules of different types under the Process key share one LC_Rules value; the PUT is
        // refused with 400 and a message saying one type is a kind of another.
        String rules = "[{\"type\":\"DELLmiProductionSystemReference\",\"commands\":[\"Promote\"],"
                + "\"LC_Rules\":[\"LC_OrganisationalResource\"]},{\"type\":\"DELLmiPPRSystemReference\","
                + "\"commands\":[\"Promote\"],\"LC_Rules\":[\"LC_OrganisationalResource\"]}]";
        HttpResponse<String> put = TestWebApp.send("PUT", OPTIONS + "DELLifecycleCouplingParam_Process", rules);
        assertEquals(400, put.statusCode(), put.body());
        assertTrue(put.body().contains("is a kind of"), put.body());
    }

    @Test
    void mbomOptionsAreStoredAsParameterizationValues() throws Exception {
        String rules = "[{\"type\":\"DELFmiFunctionReference\",\"commands\":[\"Promote\"],"
                + "\"LC_Rules\":[\"LC_ResultingProduct\",\"LC_ExpandMbomStructure\"]}]";
        HttpResponse<String> put = TestWebApp.send("PUT", OPTIONS + "DELLifecycleCouplingParam_MBOM", rules);
        assertEquals(200, put.statusCode(), put.body());

        HttpResponse<String> get = TestWebApp.send("GET", OPTIONS + "DELLifecycleCouplingParam_MBOM", null);
        assertEquals(200, get.statusCode(), get.body());
        assertTrue(get.body().contains("\"type\":\"DELFmiFunctionReference\""), get.body());
        assertTrue(get.body().contains("LC_ExpandMbomStructure"), get.body());
        // The Store is read directly: the MBOM options must have left at least one value under
        // DELPPRLifeCycleSyncManagement.
        assertTrue(standin.Store.get().parameters("DELPPRLifeCycleSyncManagement").size() > 0);
    }
}
