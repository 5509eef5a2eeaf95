/*
 * Exercises work-order follow-ups: the HTTP entry refusing without a licence, and FollowUp objects
 * from FollowUpFactory run directly against the Store. Each FollowUp is created for a transaction
 * type, given a physical id and other inputs through setters, and then executed. Its effect is
 * read back as the order's current state or its interfaces. The last test drives PromoteHelperRest
 * on a null-returning session proxy, for both a known and an unknown id.
 */
package com.lanvebex.delmia.workorder.followUp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Proxy;
import java.net.http.HttpResponse;
import java.util.Date;

import org.junit.jupiter.api.Test;

import jakarta.servlet.http.HttpSession;
import matrix.db.Context;
import standin.Store;
import standin.TestWebApp;

class ProdFollowUpServiceV1Test {

    private static Store.BusObj workOrder(String state) {
        // System.nanoTime() gives each order a different name, so repeated calls do not produce
        // the same name.
        return Store.get().createObject("DELLmiWorkOrderReference", "WO-" + System.nanoTime(), "A", null, state, "admin_platform");
    }

    @Test
    void postAnswersTheLicenceRefusal() throws Exception {
        HttpResponse<String> r = TestWebApp.send("POST", "/resources/delmia/xapp/WorkOrderFollowUp/v1",
                "{\"transactionType\":\"StartOrder\",\"id\":\"x\",\"transactionTime\":\"2026-01-05T08:00:00.000Z\"}");
        // Even a well-formed start transaction answers 500 with DEL201.0 in the body.
        assertEquals(500, r.statusCode(), r.body());
        assertTrue(r.body().contains("DEL201.0"), r.body());
    }

    @Test
    void startOrderPromotesAndWritesTheActualStartDate() throws Exception {
        // No work-order lifecycle options stored: the default ones (no auto-start) apply.
        assertEquals(200, TestWebApp.send("PUT", "/resources/DELLifecycleParametrization/lifecycle/options?modelerKey=DELLifecycleCouplingParam_Workorder", "[]").statusCode());
        // The order starts RELEASED, and StartOrder must move it to in progress.
        Store.BusObj wo = workOrder(FollowUp.MATURITY_RELEASED);
        FollowUp followUp = FollowUpFactory.createFollowUp(new Context(""), "StartOrder");
        followUp.setPhysicalId(wo.physicalId);
        // The transaction time is a fixed millisecond count; the test only checks that an actual
        // start date is then present.
        Date when = new Date(1767600000000L);
        followUp.setTransactionTime(when);
        followUp.execute();
        assertEquals(FollowUp.MATURITY_INPROGRESS, Store.get().object(wo.physicalId).current);
        assertNotNull(followUp.readActualStartDate());
    }

    @Test
    void holdNeedsAReasonCodeAndKeepsTheOrderOnHold() throws Exception {
        Store.BusObj wo = workOrder(FollowUp.MATURITY_INPROGRESS);
        FollowUp hold = FollowUpFactory.createFollowUp(new Context(""), "HoldOrder");
        hold.setPhysicalId(wo.physicalId);
        // Without an on-hold comment, execute throws.
        assertThrows(Exception.class, hold::execute);

        hold.setOnHoldComment("no material");
        hold.execute();
        // Being on hold shows as the DELOnHold interface; the order's state is not checked here.
        assertTrue(Store.get().object(wo.physicalId).interfaces.contains("DELOnHold"));
    }

    @Test
    void unknownTransactionTypeListsTheAcceptedOnes() {
        // The message names the rejected type and also lists the accepted types, CancelOperation
        // among them.
        TransactionTypeException e = assertThrows(TransactionTypeException.class,
                () -> FollowUpFactory.createFollowUp(new Context(""), "PauseOrder"));
        assertTrue(e.getMessage().contains("Unknown transaction type: PauseOrder"), e.getMessage());
        assertTrue(e.getMessage().contains("CancelOperation"), e.getMessage());
    }

    @Test
    void theRestPromoteGoesThroughTheMaturityServiceFoundInTheRegistry() throws Exception {
        TestWebApp.url();
        Store.BusObj wo = workOrder(FollowUp.MATURITY_FIRM);
        // Every HttpSession method on this proxy returns null, so PromoteHelperRest gets a session
        // with no attributes.
        HttpSession session = (HttpSession) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] { HttpSession.class }, (proxy, method, args) -> null);
        // Promotes the order from FIRM to RELEASED through the REST helper.
        new PromoteHelperRest(session).promote(new Context(""), wo.physicalId, FollowUp.MATURITY_RELEASED);
        assertEquals(FollowUp.MATURITY_RELEASED, Store.get().object(wo.physicalId).current);

        // A well-formed id that names no object fails with an error status that includes the id in
        // the message.
        Exception e = assertThrows(Exception.class,
                () -> new PromoteHelperRest(session).promote(new Context(""), "0123456789ABCDEF0123456789ABCDEF", FollowUp.MATURITY_RELEASED));
        assertTrue(e.getMessage().contains("Status is error. Object 0123456789ABCDEF0123456789ABCDEF not found"), e.getMessage());
    }
}
