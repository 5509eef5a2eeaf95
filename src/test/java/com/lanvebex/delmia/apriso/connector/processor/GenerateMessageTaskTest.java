/*
 * Builds a GetOrder message through GenerateMessageTask with a fully wired OrderService and covers
 * three cases. A real work-order id passes the identifier checks and fails later with the generic
 * error. Missing or blank ids fail first with their own literals. The static tables for message
 * versions, serializers and error literals are checked last. orderMessage is the shared path: one
 * executor and one serializer factory feed a single service on the executor, which
 * DocumentMetadataService and every per-entity service of the order share.
 */
package com.lanvebex.delmia.apriso.connector.processor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Proxy;
import java.util.Map;

import org.junit.jupiter.api.Test;

import com.lanvebex.delmia.apriso.connector.Literals;
import com.lanvebex.delmia.apriso.connector.MessageIntegratorType;
import com.lanvebex.delmia.apriso.connector.MessageSerializerType;
import com.lanvebex.delmia.apriso.connector.MessageTopic;
import com.lanvebex.delmia.apriso.connector.Result;
import com.lanvebex.delmia.apriso.connector.integrator.exalead.ExaleadService;
import com.lanvebex.delmia.apriso.connector.integrator.order.AlertService;
import com.lanvebex.delmia.apriso.connector.integrator.order.DataCollectPlanService;
import com.lanvebex.delmia.apriso.connector.integrator.order.DataCollectService;
import com.lanvebex.delmia.apriso.connector.integrator.order.DocumentMetadataService;
import com.lanvebex.delmia.apriso.connector.integrator.order.InstructionService;
import com.lanvebex.delmia.apriso.connector.integrator.order.ItemSpecificationService;
import com.lanvebex.delmia.apriso.connector.integrator.order.OrderService;
import com.lanvebex.delmia.apriso.connector.integrator.order.SignOffService;
import com.lanvebex.delmia.apriso.connector.integrator.order.StepService;
import com.lanvebex.delmia.apriso.connector.integrator.order.UsageService;
import com.lanvebex.delmia.apriso.connector.integrator.order.WorkOperationService;
import com.lanvebex.delmia.apriso.connector.integrator.resource.ResourceService;
import com.lanvebex.delmia.apriso.connector.integrator.space.CsrfService;
import com.lanvebex.delmia.apriso.connector.serializer.MessageSerializerFactory;
import com.lanvebex.delmia.apriso.connector.serializer.json.JsonMessageSerializer;
import com.lanvebex.delmia.apriso.connector.web.ServiceRegistryFactory;
import com.lanvebex.delmia.apriso.connector.web.TransientServiceExecutor;
import com.lanvebex.delmia.apriso.connector.web.TransientSessionHandler;
import com.lanvebex.delmia.apriso.connector.web.UrlLoader;

import com.lanvebex.delmia.apriso.connector.storage.Version;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.ws.rs.core.Response;
import matrix.db.Context;
import standin.Store;
import standin.TestWebApp;

/** The MES order message behind the DELCFA_TP check: integrators wired as WorkOrderService.Get wires them. */
class GenerateMessageTaskTest {

    /**
     * Rebuilds the whole graph on each call, so tests share nothing beyond the Store; call() runs
     * the task in this thread and its Result is returned as is.
     */
    static Result<String> orderMessage(Map<String, Object> data) throws Exception {
        TestWebApp.url();
        Context context = new Context("");
        HttpServletRequest request = (HttpServletRequest) Proxy.newProxyInstance(GenerateMessageTaskTest.class.getClassLoader(),
                new Class<?>[] {HttpServletRequest.class}, (p, m, a) -> null);
        TransientServiceExecutor executor = new TransientServiceExecutor(new TransientSessionHandler(new UrlLoader(), request),
                new ServiceRegistryFactory(context), "ctx::VPLMProjectLeader.Company Name.Default");
        MessageSerializerFactory serializers = new MessageSerializerFactory();
        // This one instance goes to DocumentMetadataService and to the resource and usage
        // services, so all of them use the same executor.
        ExaleadService exalead = new ExaleadService(executor, serializers);
        DocumentMetadataService documents = new DocumentMetadataService(exalead);
        // CsrfService gets its own JsonMessageSerializer rather than one from the factory.
        OrderService orders = new OrderService(executor, serializers, new CsrfService(executor, new JsonMessageSerializer()),
                new ResourceService(exalead, documents), new UsageService(exalead, documents), new ItemSpecificationService(exalead),
                new DataCollectPlanService(exalead), new DataCollectService(exalead), new AlertService(exalead),
                new InstructionService(exalead), new SignOffService(exalead), new WorkOperationService(exalead), new StepService(exalead));
        // Only a WORK_ORDER integrator is supplied, and JSON selects the serializer for the
        // message.
        return new GenerateMessageTask(MessageTopic.GetOrder, data,
                Map.of(MessageIntegratorType.WORK_ORDER, orders), MessageSerializerType.JSON).call();
    }

    /** Behind the check the order is read from the 067 work-order query service, which is licensed: it refuses. */
    @Test
    void orderMessageOfASeededWorkOrderStopsAtTheQueryService() throws Exception {
        // A seeded object of the work-order type gives an id that passes the identifier checks, so
        // any failure comes from the query service.
        Store.BusObj wo = Store.get().createObject("DELLmiWorkOrderReference", "WO-M", "A", null, "IN_WORK", "admin_platform");
        Result<String> r = orderMessage(Map.of("OrderId", wo.physicalId));
        assertTrue(r.Outcome.IsFailure());
        // ERROR_GENERIC, rather than an identifier literal, sets this failure apart from the
        // rejections in the next test.
        assertEquals(Literals.ERROR_GENERIC, r.Outcome.GetLiteral());
    }

    @Test
    void identifiersAreCheckedBeforeAnyCall() throws Exception {
        // Without an OrderId key the call fails with ERROR_NO_IDENTIFIER.
        assertEquals(Literals.ERROR_NO_IDENTIFIER, orderMessage(Map.of()).Outcome.GetLiteral());
        // A whitespace-only id counts as empty, so the value is blank-checked before any call, and
        // the message names the integrator type WORK_ORDER.
        Result<String> empty = orderMessage(Map.of("OrderId", "  "));
        assertEquals(Literals.ERROR_EMPTY_IDENTIFIER, empty.Outcome.GetLiteral());
        assertEquals("The identifier given for WORK_ORDER is empty.", empty.Outcome.GetMessage());
    }

    @Test
    @SuppressWarnings("removal")
    void topicVersionSerializerAndLiteralRules() {
        // Version 2024.0 maps GetOrder to GET_ORDER while 2021.1 maps to null, so the lowest
        // supported version lies between the two.
        assertEquals(MessageVersion.GET_ORDER, MessageVersion.DetermineCorrectMessage(MessageTopic.GetOrder, new Version(2024, 0)));
        assertNull(MessageVersion.DetermineCorrectMessage(MessageTopic.GetOrder, new Version(2021, 1)));
        // The deprecated Integer constructor is the reason the method suppresses removal warnings;
        // version number 2 also maps to GET_ORDER.
        assertEquals(MessageVersion.GET_ORDER, MessageVersion.DetermineCorrectVersion(MessageTopic.GetOrder, new Integer(2)));
        assertEquals(MessageSerializerType.XML, MessageSerializerFactory.Create(MessageSerializerType.XML).GetType());
        assertEquals(MessageSerializerType.JSON, MessageSerializerFactory.Create(MessageSerializerType.JSON).GetType());
        // A bad identifier maps to HTTP 400 with code CFA012, and Format fills the id into the
        // message.
        assertEquals(Response.Status.BAD_REQUEST, Literals.ERROR_BAD_IDENTIFIER.GetStatus());
        assertEquals("CFA012", Literals.ERROR_BAD_IDENTIFIER.GetErrorCode());
        assertEquals("The identifier x is not a valid physical id.", Literals.ERROR_BAD_IDENTIFIER.Format("x"));
    }
}
