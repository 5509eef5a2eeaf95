package com.lanvebex.delmia.param_infra.web;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.http.HttpResponse;

import org.junit.jupiter.api.Test;

import standin.TestWebApp;

class DELLifecycleOptionsWebControllerTest {
    private static final String OPTIONS = "/resources/DELLifecycleParametrization/lifecycle/options?modelerKey=";

    @Test
    void unknownModelerKeyAnswers400() throws Exception {
        HttpResponse<String> r = TestWebApp.send("GET", OPTIONS + "DELLifecycleCouplingParam_Unknown", null);
        assertEquals(400, r.statusCode());
        assertTrue(r.body().contains("unknown implementation key (DELLifecycleCouplingParam_Unknown)"), r.body());
    }
}
