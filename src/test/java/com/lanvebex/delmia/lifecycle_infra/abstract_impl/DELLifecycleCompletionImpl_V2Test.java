/*
 * Exercises the V2 lifecycle completion through the Lifecycle helper's promote and delete calls on
 * objects created in the Store. Each test checks both the returned error list and the state left
 * in the Store. Whether a work order may be promoted or deleted depends on its current maturity.
 * Some tests first PUT coupling rules to the lifecycle parametrization service, which turn on
 * aggregation from operations to work orders, or promotion of generated resulting products. The
 * last test calls Preprocess directly with a context whose commit throws, and checks that the
 * failure reaches the JSON answer.
 */
package com.lanvebex.delmia.lifecycle_infra.abstract_impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import com.lanvebex.lifecycle.itf.CompletionData;
import com.lanvebex.lifecycle.itf.CompletionObject;

import matrix.db.Context;
import matrix.util.MatrixException;
import standin.Lifecycle;
import standin.Store;
import standin.TestWebApp;

class DELLifecycleCompletionImpl_V2Test {

    private static Store.BusObj workOrder(String state) {
        // The nanosecond suffix keeps repeated calls from creating two work orders with the same
        // name.
        return Store.get().createObject("DELLmiWorkOrderReference", "WO-" + System.nanoTime(), "A", null, state, "admin_platform");
    }

    @Test
    void promoteOfAWorkOrderRunsTheExtensions() {
        Store.BusObj wo = workOrder("FIRM");
        // An empty error list means the completion accepted the promote.
        List<String> errors = Lifecycle.promote(new Context(""), Map.of(wo.physicalId, "READY_FOR_EXECUTION"));
        assertEquals(List.of(), errors);
        assertEquals("READY_FOR_EXECUTION", Store.get().object(wo.physicalId).current);
    }

    @Test
    void aCompletedWorkOrderCannotBePromoted() {
        Store.BusObj wo = workOrder("COMPLETED");
        // A refused promote comes back as an error string in the list, not as an exception.
        List<String> errors = Lifecycle.promote(new Context(""), Map.of(wo.physicalId, "CANCELED"));
        assertTrue(errors.toString().contains("cannot be promoted"), errors.toString());
        assertEquals("COMPLETED", Store.get().object(wo.physicalId).current);
    }

    @Test
    void aCanceledWorkOrderCanBeDeleted() {
        Store.BusObj wo = workOrder("CANCELED");
        List<String> errors = Lifecycle.delete(new Context(""), List.of(wo.physicalId));
        assertEquals(List.of(), errors);
        // A successful delete removes the object, so object() then returns null.
        assertNull(Store.get().object(wo.physicalId));
    }

    @Test
    void anInProgressWorkOrderCannotBeDeleted() {
        Store.BusObj wo = workOrder("WORK_IN_PROGRESS");
        List<String> errors = Lifecycle.delete(new Context(""), List.of(wo.physicalId));
        assertTrue(errors.toString().contains("cannot be deleted"), errors.toString());
    }

    @Test
    void withAutoStartStartingAnOperationStartsItsWorkOrder() throws Exception {
        // Both rules enable LC_WorkorderAggregation on Promote, and the PUT stores them under the
        // work-order coupling key.
        String rules = "[{\"type\":\"DELLmiUPRSystemReference\",\"commands\":[\"Promote\"],\"LC_Rules\":[\"LC_WorkorderAggregation\"]},"
                + "{\"type\":\"DELLmiOperationUPRReference\",\"commands\":[\"Promote\"],\"LC_Rules\":[\"LC_WorkorderAggregation\"]}]";
        assertEquals(200, TestWebApp.send("PUT", "/resources/DELLifecycleParametrization/lifecycle/options?modelerKey=DELLifecycleCouplingParam_Workorder", rules).statusCode());
        Store.BusObj wo = workOrder("READY_FOR_EXECUTION");
        Store.BusObj op = Store.get().createObject("DELLmiUPROperationReference", "OP-" + System.nanoTime(), "A", null, "READY_FOR_EXECUTION", "admin_platform");
        Store.get().connect("DELLmiOperationUPRInstance", wo.physicalId, op.physicalId);

        // With aggregation on, promoting the work order straight to WORK_IN_PROGRESS is refused,
        // and the message names AutoStart.
        List<String> direct = Lifecycle.promote(new Context(""), Map.of(wo.physicalId, "WORK_IN_PROGRESS"));
        assertTrue(direct.toString().contains("maturity Ready for Execution cannot be promoted to Work in Progress when AutoStart"), direct.toString());

        // Promoting the connected operation succeeds and carries the work order along through the
        // operation instance link.
        assertEquals(List.of(), Lifecycle.promote(new Context(""), Map.of(op.physicalId, "WORK_IN_PROGRESS")));
        assertEquals("WORK_IN_PROGRESS", Store.get().object(wo.physicalId).current);
    }

    @Test
    void mfgItemsAndProcessesArePromotedThroughTheirSolvers() {
        Store.BusObj item = Store.get().createObject("CreateAssembly", "MI-" + System.nanoTime(), "A", null, "IN_WORK", "admin_platform");
        Store.BusObj process = Store.get().createObject("DELLmiGeneralSystemReference", "P-" + System.nanoTime(), "A", null, "IN_WORK", "admin_platform");
        // Both objects go in one promote call. Each is handled for its own type, and both reach
        // FROZEN.
        assertEquals(List.of(), Lifecycle.promote(new Context(""), Map.of(item.physicalId, "FROZEN", process.physicalId, "FROZEN")));
        assertEquals("FROZEN", Store.get().object(item.physicalId).current);
        assertEquals("FROZEN", Store.get().object(process.physicalId).current);
    }

    @Test
    void promotingAMfgItemBringsItsGeneratedResultingProduct() throws Exception {
        // This rule enables LC_ResultingProduct on Promote for the function reference type, stored
        // under the MBOM coupling key.
        String rules = "[{\"type\":\"DELFmiFunctionReference\",\"commands\":[\"Promote\"],\"LC_Rules\":[\"LC_ResultingProduct\"]}]";
        assertEquals(200, TestWebApp.send("PUT", "/resources/DELLifecycleParametrization/lifecycle/options?modelerKey=DELLifecycleCouplingParam_MBOM", rules).statusCode());
        Store.BusObj item = Store.get().createObject("CreateAssembly", "MI-" + System.nanoTime(), "A", null, "IN_WORK", "admin_platform");
        Store.BusObj product = Store.get().createObject("VPMReference", "PRD-" + System.nanoTime(), "A", null, "IN_WORK", "admin_platform");
        // The materialization link from item to product is marked as generated through its
        // GeneratedFlag attribute, which is what ties the product to the item's promote.
        Store.get().connect("DataMaterializationCnx", item.physicalId, product.physicalId).attributes.put("DELAsmProcessOutputStatusExt.V_GeneratedFlag", "TRUE");
        assertEquals(List.of(), Lifecycle.promote(new Context(""), Map.of(item.physicalId, "FROZEN")));
        assertEquals("FROZEN", Store.get().object(product.physicalId).current);
    }

    @Test
    void deletingAFirmWorkOrderDeletesTheUsagesOfItsOperations() {
        Store.BusObj wo = workOrder("FIRM");
        Store.BusObj op = Store.get().createObject("DELLmiExecHeaderOperationReference", "OP-" + System.nanoTime(), "A", null, "FIRM", "admin_platform");
        Store.BusObj header = Store.get().createObject("DELLmiWorkOrderReference", "H-" + System.nanoTime(), "A", null, "FIRM", "admin_platform");
        Store.get().connect("DELLmiOperationUPRInstance", wo.physicalId, op.physicalId);
        // The operation hangs from the work order by an operation instance and is used by a second
        // header. Deleting the work order must also remove this usage link.
        String usage = Store.get().connect("DELLmiExecHeaderOperationInstance", header.physicalId, op.physicalId).physicalId;

        assertEquals(List.of(), Lifecycle.delete(new Context(""), List.of(wo.physicalId)));
        assertNull(Store.get().object(wo.physicalId));
        assertNull(Store.get().connection(usage));
    }

    /** A work order deletion whose commit fails is answered as a failure, not as a success. */
    @Test
    void aFailedWorkOrderDeletionIsReported() {
        Store.BusObj wo = workOrder("FIRM");
        // getFrameContext returns this same context, so a frame taken from it still throws on
        // commit.
        Context context = new Context("") {
            @Override
            public Context getFrameContext() {
                return this;
            }

            @Override
            public void commit() throws MatrixException {
                throw new MatrixException("commit refused");
            }
        };
        // The completion table is keyed by physical id. The entry marks the object as input of the
        // work-order type.
        CompletionObject completion = new CompletionObject();
        CompletionData data = new CompletionData();
        data.setObjectOrigin("Input");
        data.setObjectType(wo.type);
        completion.getCompletionTable().put(wo.physicalId, data);
        // The answer is a JSON string, and it must carry a failure result and a message naming the
        // pid.
        String answer = new DELLifecycleCompletionImpl_V2().Preprocess(context, "Delete", true, completion);
        assertTrue(answer.contains("\"result\":\"failure\"") && answer.contains("Work order deletion failed for pid " + wo.physicalId), answer);
    }
}
