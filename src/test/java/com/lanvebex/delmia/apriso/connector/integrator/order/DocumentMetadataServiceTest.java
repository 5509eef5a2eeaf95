/*
 * Builds a DocumentMetadataService over a TransientServiceExecutor and asks for the documents of a
 * usage object whose path attribute points at a part with no documents. The call must succeed and
 * map the usage id to an empty list, rather than leave the id out or fail.
 */
package com.lanvebex.delmia.apriso.connector.integrator.order;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import com.lanvebex.delmia.apriso.connector.Result;
import com.lanvebex.delmia.apriso.connector.integrator.exalead.ExaleadService;
import com.lanvebex.delmia.apriso.connector.integrator.order.entity.DocumentProperties;
import com.lanvebex.delmia.apriso.connector.serializer.MessageSerializerFactory;
import com.lanvebex.delmia.apriso.connector.web.ServiceRegistryFactory;
import com.lanvebex.delmia.apriso.connector.web.TransientServiceExecutor;
import com.lanvebex.delmia.apriso.connector.web.TransientSessionHandler;
import com.lanvebex.delmia.apriso.connector.web.UrlLoader;

import jakarta.servlet.http.HttpServletRequest;
import matrix.db.Context;
import standin.Store;
import standin.TestWebApp;

/** The usage documents of the order message (behind its DELCFA_TP check), wired as WorkOrderService.Get wires them. */
class DocumentMetadataServiceTest {

    @Test
    void aParentLinkedToNoDocumentHasAnEmptyList() throws Exception {
        // TestWebApp.url() is called for its effect before the executor is built; its result is
        // not used.
        TestWebApp.url();
        // A proxy HttpServletRequest whose every method returns null, so the session handler finds
        // no header, cookie or attribute.
        HttpServletRequest request = (HttpServletRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {HttpServletRequest.class}, (p, m, a) -> null);
        TransientServiceExecutor executor = new TransientServiceExecutor(new TransientSessionHandler(new UrlLoader(), request),
                new ServiceRegistryFactory(new Context("")), "ctx::VPLMProjectLeader.Company Name.Default");
        Store.BusObj part = Store.get().createObject("VPMReference", "Part-D", "A", null, "IN_WORK", "admin_platform");
        Store.BusObj usage = Store.get().createObject("VPMReference", "Usage-D", "A", null, "IN_WORK", "admin_platform");
        // The pathsr value ties the usage to the part through the part's physical id, placed
        // between the PS and PE markers.
        Store.get().setAttribute(usage, "pathsr", "R_Usage PS " + part.physicalId + " PE");
        Result<Map<String, List<DocumentProperties>>> r = new DocumentMetadataService(new ExaleadService(executor, new MessageSerializerFactory()))
                .GetAssociatedDocumentsFromParent(List.of(usage.physicalId));
        assertFalse(r.Outcome.IsFailure(), r.Outcome.GetMessage());
        // The usage key must be present, with an empty list, even though nothing is linked.
        assertEquals(Map.of(usage.physicalId, List.of()), r.Response);
    }
}
