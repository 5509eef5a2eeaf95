/*
 * Promotes work orders through MaturityResource and captures what is written to System.err
 * meanwhile, to see whether the promote trigger called the order-message endpoint. A promote to
 * READY_FOR_EXECUTION must log a call to the work-orders URL that ends in 401 with CFA001, while a
 * promote to CANCELED must log none. A second test checks that HttpServices adds the ctx:: prefix
 * to a role only when the prefix is missing.
 */
package com.lanvebex.delmia.crs.dswo.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

import com.lanvebex.delmia.crs.http.implementation.HttpServices;
import com.lanvebex.rest.service.lifecycle.MaturityResource;

import matrix.db.Context;
import standin.Store;
import standin.TestWebApp;

class DELWorkOrderEventsTriggerTest {

    /** Runs a promote through the lifecycle stand-in and answers what was logged meanwhile. */
    private static String promote(Store.BusObj o, String state) throws Exception {
        TestWebApp.url();
        Context context = new Context("");
        // The promote runs under this role, which already carries its ctx:: prefix.
        context.setRole("ctx::VPLMProjectLeader.Company Name.Default");
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // System.err is swapped for a buffer with autoflush on, so every line the trigger prints
        // is captured.
        System.setErr(new PrintStream(log, true));
        try {
            String answer = new MaturityResource().maturityPromote_internal(context,
                    "{\"data\":[{\"physicalid\":\"" + o.physicalId + "\",\"tostate\":\"" + state + "\"}]}").toString();
            assertTrue(answer.contains("\"status\":\"success\""), answer);
        } finally {
            // Restored in finally, so a failed assertion does not leave System.err pointing at the
            // buffer for later tests.
            System.setErr(err);
        }
        return log.toString();
    }

    /** The promote to READY_FOR_EXECUTION fires the trigger, which calls 008's order message (licensed: refused). */
    @Test
    void promoteToReadyForExecutionReachesTheOrderMessageService() throws Exception {
        Store.BusObj wo = Store.get().createObject("DELLmiWorkOrderReference", "WO-T", "A", null, "FIRM", "admin_platform");
        String log = promote(wo, "READY_FOR_EXECUTION");
        assertEquals("READY_FOR_EXECUTION", wo.current);
        // The logged URL carries the tenant parameter OnPremise, and the status 401 follows the
        // closing parenthesis.
        assertTrue(log.contains("/resources/delmia/apriso/connector/v1/work_orders/" + wo.physicalId + "?tenant=OnPremise) : 401"), log);
        assertTrue(log.contains("CFA001"), log);

        Store.BusObj other = Store.get().createObject("DELLmiWorkOrderReference", "WO-T2", "A", null, "FIRM", "admin_platform");
        // CANCELED is the negative case: its log must hold no work_orders URL.
        assertFalse(promote(other, "CANCELED").contains("work_orders"));
    }

    @Test
    void securityContextGetsItsPrefixOnce() throws Exception {
        Context context = new Context("");
        context.setRole("VPLMProjectLeader.Company Name.Default");
        assertEquals("ctx::VPLMProjectLeader.Company Name.Default", new HttpServices().getSecurityContext(context));
        context.setRole("ctx::R.O.P");
        assertEquals("ctx::R.O.P", new HttpServices().getSecurityContext(context));
    }
}
