package com.lanvebex.delmia.workorder.nav.webservices;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanvebex.delmia.workorder.nav.api.GetProductionPlanResult;
import com.lanvebex.delmia.workorder.nav.api.GetWorkOrder;
import com.lanvebex.delmia.workorder.nav.api.MaskSet;
import com.lanvebex.delmia.workorder.nav.api.SearchProductionPlan;
import com.lanvebex.delmia.workorder.nav.api.WorkOrderApiRequestValidationException;

import java.io.ByteArrayInputStream;
import java.net.CookieManager;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import standin.Store;
import standin.TestWebApp;

/** The V3 (/resources/dswo/v1) jobs from the first line behind their licence and CSRF checks. */
class DELPPRWorkOrderCorpusV3Test {

    private static GetWorkOrderParam param(String body) throws Exception {
        return new GetWorkOrderParamInterpreterV3().readParam(new ByteArrayInputStream(body.getBytes(StandardCharsets.UTF_8)));
    }

    /** As DELPPRWorkOrderGetWebServiceV3 does after its checks, with the dynamic mask (operations and production plan). */
    @Test
    void getWorkOrdersWithTheDynamicMaskAnswersTheAskedAttributes() throws Exception {
        String[] ids = DELPPRWorkOrderWebServicesTest.seedWorkOrder("WO-V3", "FIRM");
        Store.BusObj pp = Store.get().objects(o -> o.name.equals("WO-V3-PP")).get(0);
        Store.get().setAttribute(pp, "PLMEntity.V_Name", "Plan V3");
        MaskSet masks = new MasksWorkOrder();
        GetWorkOrderParam p = param("{\"workOrderIds\":[\"" + ids[0] + "\"],"
                + "\"dynamicMask\":{\"workOrder\":[\"id\",\"title\",\"woOperations\",\"productionPlan\"],\"woOperation\":[\"id\",\"title\"],"
                + "\"productionPlan\":[\"id\",\"title\"]}}");
        CommonValidation.validateMask("dswo.DYNAMIC", masks);
        assertTrue(CommonValidation.validateDynamicMaskInParam(p, "dswo.DYNAMIC", masks).isEmpty());
        try (matrix.db.Context ctx = new matrix.db.Context("")) {
            String json = new GetWorkOrder(masks).get(ctx, p.getWorkOrderIds(), masks.getMaskOrCreateDynamicMask("dswo.DYNAMIC", p.getDynamicParam()))
                    .toJSONStringWithErrors();
            assertTrue(json.contains("{\"id\":\"" + ids[0] + "\",\"title\":\"WO-V3 title\""), json);
            assertTrue(json.contains("\"woOperations\":[{\"id\":\"" + ids[1] + "\",\"title\":\"WO-V3-OP title\"}]"), json);
            assertTrue(json.contains("\"productionPlan\":{\"id\":\"" + pp.physicalId + "\",\"title\":\"Plan V3\"}"), json);
        }
    }

    /** As DELPPRProductionPlanGetWebService.productionPlans does after its checks (Default mask: the plan alone). */
    @Test
    void getProductionPlansAnswersThePlan() throws Exception {
        DELPPRWorkOrderWebServicesTest.seedWorkOrder("WO-PP", "FIRM");
        Store.BusObj plan = Store.get().objects(o -> o.name.equals("WO-PP-PP")).get(0);
        Store.get().setAttribute(plan, "PLMEntity.V_Name", "Plan title");
        String pp = plan.physicalId;
        try (matrix.db.Context ctx = new matrix.db.Context("")) {
            String json = new DELPPRProductionPlanGetWebService().getProductionPlanResponse(ctx, "Default", List.of(pp), null, new ArrayList<>())
                    .getEntity().toString();
            assertTrue(json.startsWith("{\"results\":[{\"id\":\"" + pp + "\","), json);
            assertTrue(json.contains("\"title\":\"Plan title\""), json);
        }
    }

    /** As the GET of DELPPRProductionPlanGetWorkOrderWebService does after its checks. */
    @Test
    void workOrdersOfAProductionPlan() throws Exception {
        String wo = DELPPRWorkOrderWebServicesTest.seedWorkOrder("WO-PW", "FIRM")[0];
        String pp = Store.get().objects(o -> o.name.equals("WO-PW-PP")).get(0).physicalId;
        try (matrix.db.Context ctx = new matrix.db.Context("")) {
            GetWorkOrder plans = new GetWorkOrder(new MasksProdPlanWorkOrders());
            assertTrue(plans.getProductionPlans(ctx, "Default", List.of(pp)).getWorkOrderIdsArray(10, 0).contains(wo));
        }
    }

    /** As the POST of DELPPRProductionPlanGetWorkOrderWebService does after its checks: modified after the date, in the states. */
    @Test
    void workOrdersOfAProductionPlanFilteredByDateAndState() throws Exception {
        String wo = DELPPRWorkOrderWebServicesTest.seedWorkOrder("WO-PF", "FIRM")[0];
        String pp = Store.get().objects(o -> o.name.equals("WO-PF-PP")).get(0).physicalId;
        try (matrix.db.Context ctx = new matrix.db.Context("")) {
            for (String body : new String[] {"{\"state\":[\"FIRM\"]}", "{\"state\":[\"COMPLETED\"]}", "{\"lastModifiedDate\":\"2999/01/01@00:00:00:GMT\"}"}) {
                SearchWorkOrderParam p = new SearchWorkOrderParamInterpreterV2().readParam(new ByteArrayInputStream(body.getBytes(StandardCharsets.UTF_8)));
                GetProductionPlanResult plan = new GetWorkOrder(new MasksProdPlanWorkOrders()).getProductionPlans(ctx, "Default", List.of(pp));
                plan.filterWorkOrderResult(p.getLastModifiedDate(), p.getStates());
                assertEquals(body.contains("FIRM") ? "{\"results\":[\"" + wo + "\"]}" : "{\"results\":[]}", plan.getWorkOrderIdsArray(10, 0), body);
            }
        }
    }

    /** As the GET jobs of one work order, one operation and the plan search do after their checks. */
    @Test
    void singleWorkOrderSingleOperationAndPlanSearch() throws Exception {
        String[] ids = DELPPRWorkOrderWebServicesTest.seedWorkOrder("WO-SG", "FIRM");
        try (matrix.db.Context ctx = new matrix.db.Context("")) {
            String wo = new GetWorkOrder(new MasksWorkOrderSingle()).get(ctx, "Default", List.of(ids[0])).getWorkOrder(ids[0]).toJsonObject().toString();
            assertEquals("{\"id\":\"" + ids[0] + "\",\"woOperations\":[{\"id\":\"" + ids[1] + "\"}]}", wo);
            var ops = new GetWorkOrder(new MasksWorkOrderOper()).getWorkOrderOperations(ctx, "Default", List.of(ids[1]));
            assertEquals("{\"results\":{\"id\":\"" + ids[1] + "\",\"title\":\"WO-SG-OP title\",\"state\":\"FIRM\"}}",
                    ops.toJSONStringObject(ops.getWorkOrderOperation(ids[1])));
            String pp = Store.get().objects(o -> o.name.equals("WO-SG-PP")).get(0).physicalId;
            assertTrue(new SearchProductionPlan().search(ctx, 0, 50).contains(pp));
        }
    }

    /** Operations check the CSRF token before the licence: without it 403, with the session's token the licence refusal. */
    @Test
    void operationsCheckTheCsrfTokenFirst() throws Exception {
        CookieManager session = new CookieManager();
        HttpClient client = HttpClient.newBuilder().cookieHandler(session).build();
        String base = TestWebApp.url();
        String csrf = client.send(HttpRequest.newBuilder(URI.create(base + "/resources/v1/application/CSRF")).build(),
                HttpResponse.BodyHandlers.ofString()).body().replaceAll(".*\"value\":\"([0-9A-F]+)\".*", "$1");
        HttpRequest.Builder post = HttpRequest.newBuilder(URI.create(base + "/resources/dswo/v1/dswo:WorkOrderOperation/getWorkOrderOperations"))
                .header("Content-Type", "application/json").POST(HttpRequest.BodyPublishers.ofString("{}"));
        HttpResponse<String> without = client.send(post.build(), HttpResponse.BodyHandlers.ofString());
        assertTrue(without.statusCode() == 403 && without.body().contains("CSRFError"), without.statusCode() + " " + without.body());
        // A new connection: the refusal above may close the one it came on.
        HttpResponse<String> with = HttpClient.newBuilder().cookieHandler(session).build()
                .send(post.header("ENO_CSRF_TOKEN", csrf).build(), HttpResponse.BodyHandlers.ofString());
        assertTrue(with.body().contains("Invalid license"), with.statusCode() + " " + with.body());
    }

    @Test
    void dynamicMaskAndMaskMustAgree() throws Exception {
        MaskSet masks = new MasksWorkOrder();
        GetWorkOrderParam withDynamic = param("{\"workOrderIds\":[\"A\"],\"dynamicMask\":{\"workOrder\":[\"id\"]}}");
        GetWorkOrderParam without = param("{\"workOrderIds\":[\"A\"]}");
        assertThrows(WorkOrderApiRequestValidationException.class, () -> CommonValidation.validateDynamicMaskInParam(withDynamic, "dswo.MOM", masks));
        assertThrows(WorkOrderApiRequestValidationException.class, () -> CommonValidation.validateDynamicMaskInParam(without, "dswo.DYNAMIC", masks));
        assertThrows(WorkOrderApiRequestValidationException.class, () -> CommonValidation.validateMask("dswo.NONE", masks));
    }
}
