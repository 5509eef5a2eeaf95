package com.lanvebex.delmia.lifecycle_infra.abstract_impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import matrix.db.Context;
import standin.Lifecycle;
import standin.Store;

class DELLifecycleCompletionImpl_V2Test {

    private static Store.BusObj workOrder(String state) {
        return Store.get().createObject("DELLmiWorkOrderReference", "WO-" + System.nanoTime(), "A", null, state, "admin_platform");
    }

    @Test
    void promoteOfAWorkOrderRunsTheExtensions() {
        Store.BusObj wo = workOrder("FIRM");
        List<String> errors = Lifecycle.promote(new Context(""), Map.of(wo.physicalId, "READY_FOR_EXECUTION"));
        assertEquals(List.of(), errors);
        assertEquals("READY_FOR_EXECUTION", Store.get().object(wo.physicalId).current);
    }

    @Test
    void aCompletedWorkOrderCannotBePromoted() {
        Store.BusObj wo = workOrder("COMPLETED");
        List<String> errors = Lifecycle.promote(new Context(""), Map.of(wo.physicalId, "CANCELED"));
        assertTrue(errors.toString().contains("cannot be promoted"), errors.toString());
        assertEquals("COMPLETED", Store.get().object(wo.physicalId).current);
    }

    @Test
    void aCanceledWorkOrderCanBeDeleted() {
        Store.BusObj wo = workOrder("CANCELED");
        List<String> errors = Lifecycle.delete(new Context(""), List.of(wo.physicalId));
        assertEquals(List.of(), errors);
        assertNull(Store.get().object(wo.physicalId));
    }

    @Test
    void anInProgressWorkOrderCannotBeDeleted() {
        Store.BusObj wo = workOrder("WORK_IN_PROGRESS");
        List<String> errors = Lifecycle.delete(new Context(""), List.of(wo.physicalId));
        assertTrue(errors.toString().contains("cannot be deleted"), errors.toString());
    }
}
