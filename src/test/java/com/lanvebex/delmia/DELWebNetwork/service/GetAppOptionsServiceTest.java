/*
 * Checks the getAppOptions endpoint over HTTP, which answers status 200 with a licence refusal in
 * its body. It then reads the same keys straight from the properties file through AppOptionUtil.
 */
package com.lanvebex.delmia.DELWebNetwork.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.http.HttpResponse;

import org.junit.jupiter.api.Test;

import com.lanvebex.delmia.DELWebInfrastructure.util.AppOptionUtil;

import standin.TestWebApp;

class GetAppOptionsServiceTest {
    /**
     * A full property key that includes the file-name prefix, used both over HTTP and in the
     * direct read.
     */
    private static final String KEY = "DELWebAssetMgmt.properties.Validation.ExecutionObject.TimeBetweenRuns";

    @Test
    void getAppOptionsAnswersTheLicenceRefusal() throws Exception {
        HttpResponse<String> r = TestWebApp.send("GET", "/resources/DELWebNetwork/getAppOptions?option_key=" + KEY, null);
        // The refusal still comes back as 200, so only the body tells it apart from a real answer.
        assertEquals(200, r.statusCode(), r.body());
        assertTrue(r.body().contains("invalid license"), r.body());
    }

    /** Behind the check the job reads each key from DELWebAssetMgmt.properties, shipped with 003. */
    @Test
    void optionsComeFromTheApplicationsProperties() {
        AppOptionUtil options = new AppOptionUtil("DELWebAssetMgmt.properties");
        assertEquals("0", options.getAppProperty(KEY));
        assertEquals("0", options.getAppProperty("DELWebAssetMgmt.properties.Validation.SchedulingReadiness.TimeBetweenRuns"));
        // A missing key yields null, not an empty string or an exception.
        assertNull(options.getAppProperty("DELWebAssetMgmt.properties.NoSuchKey"));
    }
}
