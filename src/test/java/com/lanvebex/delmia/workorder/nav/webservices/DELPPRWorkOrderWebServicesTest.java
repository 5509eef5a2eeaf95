package com.lanvebex.delmia.workorder.nav.webservices;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanvebex.delmia.workorder.nav.api.SearchWorkOrderResult;
import com.lanvebex.delmia.workorder.nav.api.SearchWorkOrderState;
import com.lanvebex.delmia.workorder.nav.api.SearchWorkOrderV3;

import java.net.http.HttpResponse;
import java.util.List;

import org.junit.jupiter.api.Test;

import standin.Store;
import standin.TestWebApp;

class DELPPRWorkOrderWebServicesTest {

    /** A work order (FIRM) with one exec header operation, under a production plan; answers {wo, op}. */
    static String[] seedWorkOrder(String name, String state) {
        Store s = Store.get();
        Store.BusObj wo = s.createObject("DELLmiWorkOrderReference", name, "A", "VPLM_SMB_Definition", state, "admin_platform");
        s.setAttribute(wo, "PLMEntity.V_Name", name + " title");
        Store.BusObj op = s.createObject("DELLmiExecHeaderOperationReference", name + "-OP", "A", "VPLM_SMB_Definition", state, "admin_platform");
        s.setAttribute(op, "PLMEntity.V_Name", name + "-OP title");
        s.connect("DELLmiExecHeaderOperationInstance", wo.physicalId, op.physicalId);
        Store.BusObj pp = s.createObject("DELLmiProductionPlanReference", name + "-PP", "A", "VPLM_SMB_Definition", "IN_WORK", "admin_platform");
        s.connect("DELLmiWorkOrderInstance", pp.physicalId, wo.physicalId);
        return new String[] {wo.physicalId, op.physicalId};
    }

    @Test
    void v1SearchFindsWorkOrdersInTheAskedStates() throws Exception {
        String firm = seedWorkOrder("WO-S1", "FIRM")[0];
        String done = seedWorkOrder("WO-S2", "COMPLETED")[0];
        HttpResponse<String> r = TestWebApp.send("POST", "/resources/v1/dswoapi/invoke/dswo:searchWorkOrders",
                "{\"state\":[\"FIRM\"],\"lastModifiedDate\":\"2000-01-01T00:00:00Z\"}");
        assertEquals(200, r.statusCode(), r.body());
        assertTrue(r.body().contains("{\"physicalid\":\"" + firm + "\",\"lastModifiedDate\":\"20"), r.body());
        assertFalse(r.body().contains(done), r.body());
    }

    @Test
    void v1GetWorkOrdersAnswersTheMomMask() throws Exception {
        String wo = seedWorkOrder("WO-G1", "FIRM")[0];
        HttpResponse<String> r = TestWebApp.send("POST", "/resources/v1/dswoapi/invoke/dswo:getWorkOrders?mask=MOM",
                "{\"workOrderIds\":[\"" + wo + "\"]}");
        assertEquals(200, r.statusCode(), r.body());
        assertTrue(r.body().startsWith("[{\"id\":\"" + wo + "\",\"title\":\"WO-G1 title\",\"state\":\"FIRM\""), r.body());
        assertTrue(r.body().contains("\"title\":\"WO-G1-OP title\""), r.body());
    }

    @Test
    void v1GetWorkOrderOperationsFindsTheOperationFromItsWorkOrder() throws Exception {
        String op = seedWorkOrder("WO-O1", "FIRM")[1];
        HttpResponse<String> r = TestWebApp.send("POST", "/resources/v1/dswoapi/invoke/dswo:getWorkOrderOperations?mask=ERPOP",
                "{\"workOperationIds\":[\"" + op + "\"]}");
        assertEquals(200, r.statusCode(), r.body());
        assertTrue(r.body().startsWith("[{\"id\":\"" + op + "\""), r.body());
    }

    /** An order the create job made from a work plan (header operations) answers the MOM masks with its operation's source. */
    @Test
    void workPlanOrderAnswersTheMomMasks() throws Exception {
        Store s = Store.get();
        Store.BusObj plan = s.createObject("DELLmiProductionPlanReference", "PP-WP", "A", null, null, "admin_platform");
        Store.BusObj wp = s.createObject("DELLmiWorkPlanSystemReference", "WP", "A", null, "RELEASED", "admin_platform");
        Store.BusObj op = s.createObject("DELLmiHeaderOperationReference", "HOP", "A", null, "RELEASED", "admin_platform");
        String instance = s.connect("DELLmiHeaderOperationInstance", wp.physicalId, op.physicalId).physicalId;
        String wo = TestWebApp.send("POST", "/resources/delmia/xappx/workorderservices/fromprocess/v1", "{\"processId\":\"" + wp.physicalId
                + "\",\"productionPlanId\":\"" + plan.physicalId + "\",\"quantity\":\"2\",\"title\":\"WO-WP\"}").body()
                .replaceAll("(?s).*\"physicalid\":\"(\\w+)\".*", "$1");
        for (String job : new String[] { "/resources/v1/dswoapi/invoke/dswo:getWorkOrders?mask=MOM", "/resources/v2/dswo/dswo:WorkOrder/getWorkOrders?mask=dswo.MOM" }) {
            HttpResponse<String> r = TestWebApp.send("POST", job, "{\"workOrderIds\":[\"" + wo + "\"]}");
            assertTrue(r.statusCode() == 200 && r.body().contains("\"operationInstanceId\":\"" + instance + "\""), job + " " + r.body());
        }
    }

    @Test
    void v2SearchAnswersGmtDates() throws Exception {
        String wo = seedWorkOrder("WO-S3", "READY_FOR_EXECUTION")[0];
        HttpResponse<String> r = TestWebApp.send("POST", "/resources/v2/dswo/dswo:WorkOrder/searchWorkOrders",
                "{\"state\":[\"READY_FOR_EXECUTION\"]}");
        assertEquals(200, r.statusCode(), r.body());
        assertTrue(r.body().matches(".*\\{\"physicalid\":\"" + wo + "\",\"lastModifiedDate\":\"\\d{4}/\\d\\d/\\d\\d@\\d\\d:\\d\\d:\\d\\d:GMT\",\"state\":\"READY_FOR_EXECUTION\"}.*"), r.body());
    }

    @Test
    void v2GetWorkOrdersAnswersTheDswoMomMask() throws Exception {
        String wo = seedWorkOrder("WO-G2", "FIRM")[0];
        HttpResponse<String> r = TestWebApp.send("POST", "/resources/v2/dswo/dswo:WorkOrder/getWorkOrders?mask=dswo.MOM",
                "{\"workOrderIds\":[\"" + wo + "\"]}");
        assertEquals(200, r.statusCode(), r.body());
        assertTrue(r.body().startsWith("[{\"id\":\"" + wo + "\",\"title\":\"WO-G2 title\""), r.body());
    }

    @Test
    void v2GetWorkOrderOperationsAnswers() throws Exception {
        String op = seedWorkOrder("WO-O2", "FIRM")[1];
        HttpResponse<String> r = TestWebApp.send("POST", "/resources/v2/dswo/dswo:WorkOrderOperation/getWorkOrderOperations?mask=dswo.ERP",
                "{\"workOperationIds\":[\"" + op + "\"]}");
        assertEquals(200, r.statusCode(), r.body());
        assertTrue(r.body().contains("\"workOrder\":{\"id\":\""), r.body());
    }

    @Test
    void v3JobsAnswerTheLicenceRefusal() throws Exception {
        HttpResponse<String> r = TestWebApp.send("POST", "/resources/dswo/v1/dswo:WorkOrder/searchWorkOrders", "{}");
        assertEquals("{\"code\":\"INF105\",\"message\":\"Invalid license !\"}", r.body());
    }

    /** Behind the licence and CSRF checks of the V3 search: top and skip page the hits. */
    @Test
    void v3SearchPagesWithTopAndSkip() throws Exception {
        try (matrix.db.Context ctx = new matrix.db.Context("")) {
            int before = new SearchWorkOrderV3().search(ctx, List.of(SearchWorkOrderState.CANCELED), "1970/01/01@00:00:00:GMT", 50, 0)
                    .toJSONString().split("physicalid").length - 1;
            seedWorkOrder("WO-P1", "CANCELED");
            seedWorkOrder("WO-P2", "CANCELED");
            seedWorkOrder("WO-P3", "CANCELED");
            SearchWorkOrderResult all = new SearchWorkOrderV3().search(ctx, List.of(SearchWorkOrderState.CANCELED), "1970/01/01@00:00:00:GMT", 50, 0);
            SearchWorkOrderResult page = new SearchWorkOrderV3().search(ctx, List.of(SearchWorkOrderState.CANCELED), "1970/01/01@00:00:00:GMT", 1, 1);
            assertEquals(before + 3, all.toJSONString().split("physicalid").length - 1, all.toJSONString());
            assertEquals(1, page.toJSONString().split("physicalid").length - 1, page.toJSONString());
        }
    }

    @Test
    void unknownMaskAndTooManyIdsAreRefused() throws Exception {
        String wo = seedWorkOrder("WO-E1", "FIRM")[0];
        HttpResponse<String> mask = TestWebApp.send("POST", "/resources/v2/dswo/dswo:WorkOrder/getWorkOrders?mask=dswo.NONE",
                "{\"workOrderIds\":[\"" + wo + "\"]}");
        assertTrue(mask.statusCode() >= 400 && mask.body().contains("dswo.NONE"), mask.statusCode() + " " + mask.body());
        HttpResponse<String> v1Mask = TestWebApp.send("POST", "/resources/v1/dswoapi/invoke/dswo:getWorkOrders?mask=dswo.MOM",
                "{\"workOrderIds\":[\"" + wo + "\"]}");
        assertEquals("{\"code\":\"DEL001.2\",\"message\":\"Cannot find mask 'dswo.MOM'\"}", v1Mask.body());
        HttpResponse<String> many = TestWebApp.send("POST", "/resources/v1/dswoapi/invoke/dswo:getWorkOrders?mask=MOM",
                "{\"workOrderIds\":[" + String.join(",", java.util.stream.Stream.generate(() -> "\"" + Store.newId() + "\"").limit(101).toList()) + "]}");
        assertEquals(500, many.statusCode(), many.body());
        assertTrue(many.body().contains("cannot exceed the limit of 100"), many.body());
    }

    @Test
    void topAndSkipLimits() {
        assertEquals(5, CommonValidation.validateTopQueryParam("5", 50));
        assertThrows(RuntimeException.class, () -> CommonValidation.validateTopQueryParam("51", 50));
        assertThrows(RuntimeException.class, () -> CommonValidation.validateTopQueryParam("x", 50));
        assertEquals(0, CommonValidation.validateSkipQueryParam("0"));
        assertThrows(RuntimeException.class, () -> CommonValidation.validateSkipQueryParam("-1"));
    }
}
