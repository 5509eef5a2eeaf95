/*
 * Runs once per CSV row, each row giving an HTTP method and a path under the import-export
 * resource root, and sends each call through TestWebApp.send with a null body.
 */
package com.lanvebex.delmia.DELWebAssetMgmtImportExport.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.http.HttpResponse;

import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

import standin.TestWebApp;

/** The import (validate, commit) and export jobs over HTTP: HTTP 200 carrying the licence refusal. */
class ImportExportLiteServiceTest {

    @ParameterizedTest
    @CsvSource({"POST,/v0", "PUT,/v0", "POST,/v0/export?physicalid=X1"})
    void everyJobAnswersTheLicenceRefusal(String method, String job) throws Exception {
        // The body is the failure message of both assertions, so a mismatch shows what the service
        // answered.
        HttpResponse<String> r = TestWebApp.send(method, "/resources/DELWebAssetMgmtImportExport" + job, null);
        assertEquals(200, r.statusCode(), r.body());
        assertTrue(r.body().contains("ContextUtil::getJsonWithAuth - invalid license"), r.body());
    }
}
