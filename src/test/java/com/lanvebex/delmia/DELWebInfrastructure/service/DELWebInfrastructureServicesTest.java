/*
 * Exercises the DELWebInfrastructure REST services in two ways: over HTTP through TestWebApp.send
 * against the APP root, and by calling service classes and util helpers directly with the argument
 * map that ServiceArgs builds. The HTTP tests check status codes and JSON bodies. Because the auth
 * route reports no licence, the licensed routes are expected to answer 200 with an "invalid
 * license" body. Tests that touch per-app caches kept as temp files use an app name suffixed with
 * System.nanoTime(), so files left by earlier runs cannot answer them.
 */
package com.lanvebex.delmia.DELWebInfrastructure.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.http.HttpResponse;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicFactory;

import matrix.db.Context;
import standin.TestWebApp;

class DELWebInfrastructureServicesTest {
    /**
     * Every HTTP test prefixes its route with this root; the Lite test class uses a root of its
     * own.
     */
    private static final String APP = "/resources/DELWebInfrastructure";

    @Test
    void authReportsTheSessionAndNoLicence() throws Exception {
        // A GET with no body; the session user, date format and licence flag are all read from the
        // JSON answer.
        HttpResponse<String> r = TestWebApp.send("GET", APP + "/v0/auth", null);
        assertEquals(200, r.statusCode());
        // startsWith pins the key order of the opening fields, so a change in how the serializer
        // orders keys fails this check even if the values are right.
        assertTrue(r.body().startsWith("{\"auth\":true,\"msg\":{\"type\":\"success\"},\"user\":\"admin_platform\""), r.body());
        assertTrue(r.body().contains("\"date_format\":\"M/d/yy\""), r.body());
        // A false licence is what makes the licensed routes in licensedJobsAnswerTheRefusal answer
        // with a refusal.
        assertTrue(r.body().contains("\"license\":false"), r.body());
    }

    @Test
    void securityContextSetSwitchesTheRoleAndNeedsTheParameter() throws Exception {
        // The role is sent URL-encoded, and the answer echoes it decoded, with the space restored.
        HttpResponse<String> r = TestWebApp.send("POST", APP + "/SecurityContext/set?security_context=VPLMLeader.Company%20Name.Default", null);
        assertEquals("{\"security_ctx_set_Status\":\"true\",\"security_ctx_New_Status\":\"VPLMLeader.Company Name.Default\"}", r.body());
        // Without security_context the error comes back in the body, so only the body is checked
        // here, not the status.
        HttpResponse<String> missing = TestWebApp.send("GET", APP + "/SecurityContext/set", null);
        assertTrue(missing.body().contains("newSecurityContext not included in args"), missing.body());
    }

    @Test
    void previousResponseNeedsIdAndActionAndAnswersNoContentForAnUnknownOne() throws Exception {
        // With neither R nor actionRecover the answer is 406.
        assertEquals(406, TestWebApp.send("GET", APP + "/v0/getPreviousResponse", null).statusCode());
        // Both parameters are present but nothing is cached for that id and action, so the answer
        // is 204.
        assertEquals(204, TestWebApp.send("GET", APP + "/v0/getPreviousResponse?R=4711&actionRecover=/unknown", null).statusCode());
    }

    @Test
    void aResponseCachedByOneRequestIsReplayedToTheNext() throws Exception {
        // Builds the same args a signed-in request gets, plus a ResponseCacheUtil on its mock
        // request, so the cache is written from outside the web app and read back through it.
        Map<Object, Object> args = ServiceArgs.of(ServiceArgs.context());
        com.lanvebex.delmia.DELWebInfrastructure.util.ResponseCacheUtil cache =
                new com.lanvebex.delmia.DELWebInfrastructure.util.ResponseCacheUtil("IFW", ServiceArgs.request(args));
        // A fresh id on each run keeps a cache file from an earlier run from answering.
        String id = "R" + System.nanoTime();
        cache.startResponse(Map.of("R", id));
        ServiceArgs.request(args).setAttribute("ServletStartTimeMillis", 1L); // it took long enough to be kept
        // The replayed body below ends with a newline that the cached string does not have.
        cache.cacheResponseToFile("{\"done\":true}");
        // actionRecover matches the servlet path /test that the mock request reports.
        HttpResponse<String> r = TestWebApp.send("GET", APP + "/v0/getPreviousResponse?R=" + id + "&actionRecover=/test", null);
        assertEquals("{\"done\":true}\n", r.body());
    }

    @Test
    void immediateDerivativesLeaveOutGrandchildren() throws Exception {
        // What getImmediateDerivative does behind its check; an app of its own, as derivatives are cached per app in a file.
        java.util.List<String> names = com.lanvebex.delmia.DELWebInfrastructure.util.IRPCUtil.getImmediateDerivativeInterface(
                ServiceArgs.context(), "TestApp" + System.nanoTime(), null, "VPMReference", "Resource");
        // Organizational must be in the list and ResourceLine must not, which separates direct
        // derivatives from deeper ones.
        assertTrue(names.contains("Organizational"), names.toString());
        assertFalse(names.contains("ResourceLine"), names.toString());
    }

    @Test
    void anIconLookupOnAResetIconCacheLeavesItFreeForTheNextRequest() throws Exception {
        // The icon cache of an app holds {} once its lifetime ran out; the next request runs on another thread.
        String app = "TestApp" + System.nanoTime();
        // The cache path is the app's temp path plus .properties; a file holding {} stands for a
        // cache whose lifetime has run out.
        String cache = com.lanvebex.delmia.DELWebInfrastructure.util.FileUtil.getTempFilePathNoExt(app, "DELWeb_CachedIconPath") + ".properties";
        java.nio.file.Files.writeString(java.nio.file.Path.of(cache), "{}");
        // The first lookup meets the reset cache on the test thread.
        com.lanvebex.delmia.DELWebInfrastructure.util.IRPCUtil.getLargeIconPathForEntity(ServiceArgs.context(), "VPMReference", app, "/none/");
        // The second lookup runs on a pool thread; if the first lookup had left the cache taken,
        // the ten-second get below would time out.
        java.util.concurrent.CompletableFuture<String> next = java.util.concurrent.CompletableFuture.supplyAsync(() -> {
            try {
                return com.lanvebex.delmia.DELWebInfrastructure.util.IRPCUtil.getLargeIconPathForEntity(ServiceArgs.context(), "VPMReference", app, "/none/");
            } catch (Exception e) {
                // A Supplier cannot throw checked exceptions, so they are wrapped here and surface
                // from get as an ExecutionException.
                throw new IllegalStateException(e);
            }
        });
        // No icon exists under /none/, so null is expected; a TimeoutException instead means the
        // cache was not released.
        assertEquals(null, next.get(10, java.util.concurrent.TimeUnit.SECONDS));
    }

    @Test
    void translatedStringsMakeUpTheAppTranslation() throws Exception {
        // An app of its own: its translation cache is a file in the temp folder, kept across runs.
        String name = "TestApp" + System.nanoTime();
        // The dotted key is sent URL-encoded, and with lang=en its translation is the key itself.
        HttpResponse<String> s = TestWebApp.send("GET", APP + "/v0/nls/getTranslatedString?APP_NAME=" + name + "&lang=en&dottedkey=Open%20the%20cell", null);
        assertEquals("{\"Open the cell\":\"Open the cell\"}", s.body());
        // The app translation holds the string added by the previous request, so the order of
        // these two requests matters.
        HttpResponse<String> app = TestWebApp.send("GET", APP + "/v0/nls/getAppTranslation?APP_NAME=" + name + "&lang=en", null);
        assertEquals("{\"Open the cell\":\"Open the cell\"}", app.body());
    }

    @Test
    void appTranslationRemembersTheLanguageOfTheRequest() throws Exception {
        // The language is given through the service's own key rather than as a URL parameter.
        Map<Object, Object> args = ServiceArgs.of(ServiceArgs.context(), NlsGetAppTranslationService.LanguageKey, "fr");
        new NlsGetAppTranslationService().doGetWork(args);
        // After doGetWork the language can be read back from the request through TranslateUtil.
        assertEquals("fr", com.lanvebex.delmia.DELWebInfrastructure.util.TranslateUtil.getCachedLanguage(ServiceArgs.request(args)));
    }

    @Test
    void licensedJobsAnswerTheRefusal() throws Exception {
        // Each pair is a method and a route under APP, all sent without a body, since every one is
        // to be refused before its work runs.
        String[][] jobs = {{"GET", "/SecurityContext/get"}, {"POST", "/SecurityContext/get"}, {"GET", "/v0/Cache/clear?app=IFW"},
            {"GET", "/v0/plm/getSpecializedTypes?plmbasetype=VPMReference"}, {"GET", "/v1/plm/getSpecializedTypes?plmbasetype=VPMReference"},
            {"GET", "/v0/interface/getImmediateDerivative"}, {"GET", "/v0/preferences/ThreeDSpace"}, {"PATCH", "/v0/preferences/ThreeDSpace"},
            {"GET", "/v0/preferences"}, {"POST", "/v0/preferences"}, {"GET", "/v0/attributesDictionary?classes=%5B%22VPMReference%22%5D"}};
        for (String[] job : jobs) {
            HttpResponse<String> r = TestWebApp.send(job[0], APP + job[1], null);
            // The refusal comes with status 200, so only the body tells it apart; the route is
            // passed as the message to name the failing job.
            assertEquals(200, r.statusCode(), job[1]);
            assertTrue(r.body().contains("invalid license"), job[0] + " " + job[1] + ": " + r.body());
        }
    }

    @Test
    void cacheClearNeedsAnAppName() throws Exception {
        Map<Object, Object> args = ServiceArgs.of(ServiceArgs.context(), ClearCacheService.appNameKey, "IFW");
        // With an app name the cache is cleared and true is returned; with no app name the result
        // is false.
        assertTrue(new ClearCacheService().ClearCache(args));
        assertFalse(new ClearCacheService().ClearCache(ServiceArgs.of(ServiceArgs.context())));
    }

    @Test
    void aClearedCacheMadeAgainStopsTheTimerOfTheOldOne() throws Exception {
        Map<Object, Object> args = ServiceArgs.of(ServiceArgs.context(), ClearCacheService.appNameKey, "IFW");
        // getSession returns the proxy session from ServiceArgs, whose attribute names the timer
        // search below walks.
        jakarta.servlet.http.HttpSession session = ServiceArgs.request(args).getSession(true);
        // Putting into the IFW cache leaves a Timer among the session attributes.
        com.lanvebex.delmia.DELWebInfrastructure.util.CacheManagerUtil.put(ServiceArgs.request(args), "IFW", "k", "v");
        // The timer is found by its type rather than by its attribute name, and orElseThrow fails
        // the test if none was stored.
        java.util.Timer first = (java.util.Timer) java.util.Collections.list(session.getAttributeNames()).stream()
                .map(session::getAttribute).filter(java.util.Timer.class::isInstance).findFirst().orElseThrow();
        assertTrue(new ClearCacheService().ClearCache(args));
        // Making the cache again after the clear must cancel the first timer.
        com.lanvebex.delmia.DELWebInfrastructure.util.CacheManagerUtil.put(ServiceArgs.request(args), "IFW", "k", "v");
        // a cancelled timer takes no more tasks (its thread has ended)
        assertThrows(IllegalStateException.class, () -> first.schedule(new java.util.TimerTask() {
            @Override
            public void run() {
            }
        }, 60000L));
    }

    @Test
    void displayUnitsComeFromThePersonPreferenceElseMks() throws Exception {
        Context context = ServiceArgs.context();
        context.setUser("unit_user");
        // Only the length magnitude has a preference, written as magnitude:unit.
        standin.Store.get().setPersonProperty("unit_user", "preference_DisplayUnits", "LENGTHParameter:mm");
        // The preference is read for the context's user, which was set just above.
        Map<String, ?> units = ThreeDSpacePreferencesService.getAllMagnitudesWithDisplayUnit(context);
        assertEquals("mm", ((com.lanvebex.knowledge_itfs.IKweUnit) units.get("LENGTHParameter")).getSymbol());
        // Mass has no preference, so it falls back to the MKS unit kg.
        assertEquals("kg", ((com.lanvebex.knowledge_itfs.IKweUnit) units.get("MASSParameter")).getSymbol());
    }

    @Test
    void interfaceNamesAreOneNameOrAJsonArray() {
        // A JSON array string gives its elements; a plain name gives a one-element list.
        assertEquals(java.util.List.of("A", "B"), InterfaceImmediateDerivative.processStringOrArrayArgument("[\"A\",\"B\"]"));
        assertEquals(java.util.List.of("DELRscPrmIO"), InterfaceImmediateDerivative.processStringOrArrayArgument("DELRscPrmIO"));
    }

    @Test
    void specializedTypesListTheChildrenOfEachClass() throws Exception {
        Context context = ServiceArgs.context();
        Map<Object, Object> args = ServiceArgs.of(context);
        SpecializedTypesServiceV1 v1 = new SpecializedTypesServiceV1();
        // _Types gets an empty list before makeHierarchy is called directly.
        v1._Types = new java.util.ArrayList<>();
        Map<String, Object> out = new HashMap<>();
        v1.makeHierarchy(ServiceArgs.request(args), context,
                new IPLMDictionaryPublicFactory().getDictionary().getClass(context, "VPMReference"), out, "en", false);
        // In v1 each class name maps to an array of its children's maps, and a leaf such as
        // ErgoHuman maps to an empty array.
        Map<?, ?>[] children = (Map<?, ?>[]) out.get("VPMReference");
        assertTrue(java.util.Arrays.stream(children).anyMatch(c -> "ErgoHuman".equals(c.get("name"))), out.toString());
        assertEquals(0, ((Map<?, ?>[]) out.get("ErgoHuman")).length);

        SpecializedTypesServiceV0 v0 = new SpecializedTypesServiceV0(); // v0 nests each child under SpecializedClassN
        v0._Types = new java.util.ArrayList<>();
        Map<String, Object> tree = new HashMap<>();
        v0.makeHierarchy(ServiceArgs.request(args), context,
                new IPLMDictionaryPublicFactory().getDictionary().getClass(context, "VPMReference"), tree, "en", false);
        // v0 instead fills one map for the root, holding its InternalName and its children as
        // values.
        assertEquals("VPMReference", tree.get("InternalName"));
        assertTrue(tree.values().stream().anyMatch(c -> c instanceof Map<?, ?> m && "ErgoHuman".equals(m.get("name"))), tree.toString());
    }
}
