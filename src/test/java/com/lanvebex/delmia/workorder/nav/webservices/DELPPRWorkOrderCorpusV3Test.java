package com.lanvebex.delmia.workorder.nav.webservices;

import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanvebex.delmia.workorder.nav.api.GetWorkOrder;
import com.lanvebex.delmia.workorder.nav.api.MaskSet;
import com.lanvebex.delmia.workorder.nav.api.WorkOrderApiRequestValidationException;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import standin.Store;

/** The V3 (/resources/dswo/v1) jobs from the first line behind their licence and CSRF checks. */
class DELPPRWorkOrderCorpusV3Test {

    private static GetWorkOrderParam param(String body) throws Exception {
        return new GetWorkOrderParamInterpreterV3().readParam(new ByteArrayInputStream(body.getBytes(StandardCharsets.UTF_8)));
    }

    /** As DELPPRWorkOrderGetWebServiceV3 does after its checks, with the dynamic mask. */
    @Test
    void getWorkOrdersWithTheDynamicMaskAnswersTheAskedAttributes() throws Exception {
        String[] ids = DELPPRWorkOrderWebServicesTest.seedWorkOrder("WO-V3", "FIRM");
        MaskSet masks = new MasksWorkOrder();
        GetWorkOrderParam p = param("{\"workOrderIds\":[\"" + ids[0] + "\"],"
                + "\"dynamicMask\":{\"workOrder\":[\"id\",\"title\",\"woOperations\"],\"woOperation\":[\"id\",\"title\"]}}");
        CommonValidation.validateMask("dswo.DYNAMIC", masks);
        assertTrue(CommonValidation.validateDynamicMaskInParam(p, "dswo.DYNAMIC", masks).isEmpty());
        try (matrix.db.Context ctx = new matrix.db.Context("")) {
            String json = new GetWorkOrder(masks).get(ctx, p.getWorkOrderIds(), masks.getMaskOrCreateDynamicMask("dswo.DYNAMIC", p.getDynamicParam()))
                    .toJSONStringWithErrors();
            assertTrue(json.contains("{\"id\":\"" + ids[0] + "\",\"title\":\"WO-V3 title\""), json);
            assertTrue(json.contains("\"woOperations\":[{\"id\":\"" + ids[1] + "\",\"title\":\"WO-V3-OP title\"}]"), json);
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
