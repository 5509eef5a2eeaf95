/*
 * Tests the common parameter endpoints over HTTP: setting, reading and deleting one parameter
 * addressed by domain, parameter and argument, reading all parameters of a domain, and the
 * application environment variable. Set and delete take the same JSON body, which also names a
 * family, while reads pass domainID, paramID and argID as query parameters. Each test sends its
 * own requests, and the two that set a parameter delete it again at the end.
 */
package com.lanvebex.delmia.param.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.http.HttpResponse;

import org.junit.jupiter.api.Test;

import standin.TestWebApp;

class DELCommonParamConfigurationModelTest {
    private static final String CONF = "/resources/delmia/param/configuration/";

    @Test
    void setGetAndDeleteAParameterOfADomain() throws Exception {
        String body = "{\"domain\":\"DEL3DWorkbook\",\"family\":\"DEL3DWorkbookOrientationViewerFamily\","
                + "\"parameter\":\"ViewerPositionCombobox\",\"argument\":\"ViewerPositionArg\",\"params\":{\"value\":\"BOTTOM_LEFT\"}}";
        HttpResponse<String> set = TestWebApp.send("POST", CONF + "setParameter", body);
        assertEquals(200, set.statusCode(), set.body());

        // The read names only domainID, paramID and argID; the family from the body is not part of
        // the query.
        HttpResponse<String> get = TestWebApp.send("GET", CONF + "getParameters?domainID=DEL3DWorkbook&paramID=ViewerPositionCombobox&argID=ViewerPositionArg", null);
        assertEquals(200, get.statusCode(), get.body());
        assertTrue(get.body().contains("BOTTOM_LEFT"), get.body());

        // Delete takes the same body as set; afterwards the read still answers but no longer holds
        // the value.
        HttpResponse<String> del = TestWebApp.send("POST", CONF + "deleteParameter", body);
        assertEquals(200, del.statusCode(), del.body());
        HttpResponse<String> after = TestWebApp.send("GET", CONF + "getParameters?domainID=DEL3DWorkbook&paramID=ViewerPositionCombobox&argID=ViewerPositionArg", null);
        assertFalse(after.body().contains("BOTTOM_LEFT"), after.body());
    }

    @Test
    void firstReadOfTheUserExperienceDomainSeedsItsDefaults() throws Exception {
        // No set call comes before this read, yet the answer already holds DisplayIconCheckbox and
        // Disp_Info_None.
        HttpResponse<String> all = TestWebApp.send("GET", CONF + "getAllParameters?domainID=DELUserExperience", null);
        assertEquals(200, all.statusCode(), all.body());
        assertTrue(all.body().contains("DisplayIconCheckbox"), all.body());
        assertTrue(all.body().contains("Disp_Info_None"), all.body());
    }

    @Test
    void theSecondUserExperienceParameterIsSetAndReadBack() throws Exception {
        String body = "{\"domain\":\"DELUserExperience\",\"family\":\"DELProcessFlowDiagram\",\"parameter\":\"DisplayInformationOnFlowCombobox\","
                + "\"argument\":\"DisplayInformationOnFlowArg\",\"params\":{\"value\":\"Disp_Info_Time\"}}";
        assertEquals(200, TestWebApp.send("POST", CONF + "setParameter", body).statusCode());
        HttpResponse<String> get = TestWebApp.send("GET", CONF + "getParameters?domainID=DELUserExperience&paramID=DisplayInformationOnFlowCombobox&argID=DisplayInformationOnFlowArg", null);
        assertTrue(get.body().contains("Disp_Info_Time"), get.body());
        // The parameter is deleted again so that no user value stays behind in the domain.
        assertEquals(200, TestWebApp.send("POST", CONF + "deleteParameter", body).statusCode());
    }

    @Test
    void defaultsWithAnEmptyValueAreDeployed() throws Exception {
        HttpResponse<String> all = TestWebApp.send("GET", CONF + "getAllParameters?domainID=DEL3DWorkbook", null);
        // At least one entry carries an empty attrLabel, and no entry is reported with isDeployed
        // false.
        assertTrue(all.body().contains("\"attrLabel\":\"\""), all.body());
        assertFalse(all.body().contains("\"isDeployed\":false"), all.body());
    }

    @Test
    void getAllParametersWithoutDomainAnswers500() throws Exception {
        // Leaving out domainID answers 500, not 400.
        assertEquals(500, TestWebApp.send("GET", CONF + "getAllParameters", null).statusCode());
    }

    @Test
    void activatingWithoutTheEnvVariableKeyStoresNothing() throws Exception {
        String app = "/resources/delmia/param/application/";
        // The body has a value but no key, and the call answers 400; the later getEnvVar answer
        // must not contain the text null, so nothing was stored under a missing key.
        assertEquals(400, TestWebApp.send("POST", app + "activateEnvVar", "{\"value\":\"V1\"}").statusCode());
        HttpResponse<String> get = TestWebApp.send("GET", app + "getEnvVar", null);
        assertFalse(get.body().contains("null"), get.body());
    }
}
