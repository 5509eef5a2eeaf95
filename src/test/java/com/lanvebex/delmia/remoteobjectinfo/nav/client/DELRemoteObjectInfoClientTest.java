/*
 * Runs DELRemoteObjectInfoClient end to end. The test seeds two VPMReference objects and a
 * VPMInstance connection in the Store, then asks the client for them by physical ids and by
 * attributes. The client sends its requests over HTTP to the web app, so the test covers both the
 * request the client builds and the answer it decodes.
 */
package com.lanvebex.delmia.remoteobjectinfo.nav.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import com.lanvebex.platform.model.itf.nav.IRemoteNavBusInfo;
import com.lanvebex.platform.model.itf.nav.IUniversalNavBus;

import matrix.db.Context;
import standin.Store;
import standin.TestWebApp;

class DELRemoteObjectInfoClientTest {

    @Test
    void clientRequestsReachTheServiceOverHttp() throws Exception {
        // The returned address is not used; the call is made before any client request.
        TestWebApp.url();
        Store.BusObj o = Store.get().createObject("VPMReference", "Station", "A", null, "IN_WORK", "admin_platform");
        Store.BusObj p = Store.get().createObject("VPMReference", "Line", "A", null, "IN_WORK", "admin_platform");
        Store.Conn c = Store.get().connect("VPMInstance", p.physicalId, o.physicalId);
        Context context = new Context("localhost");
        context.setUser("admin_platform");
        context.setRole("ctx::VPLMProjectLeader.Company Name.Default");

        // Business object ids and connection ids go in separate lists, and the answer lists the
        // object first, then the connection.
        List<IUniversalNavBus> byIds = DELRemoteObjectInfoClient.getRemoteNavBus(context, null, List.of(o.physicalId),
                List.of(c.physicalId), "3DSpace");
        assertEquals(2, byIds.size());
        assertEquals(o.physicalId, ((IRemoteNavBusInfo) byIds.get(0)).getPhysicalid());
        assertEquals(c.physicalId, ((IRemoteNavBusInfo) byIds.get(1)).getPhysicalid());

        // The attributes select the Line object by physical id and type, so it is the first match.
        List<IUniversalNavBus> byAttributes = DELRemoteObjectInfoClient.getRemoteNavBusFromAttributes(context, null,
                Map.of("physicalid", p.physicalId, "type", "VPMReference"), "3DSpace");
        assertEquals(p.physicalId, ((IRemoteNavBusInfo) byAttributes.get(0)).getPhysicalid());
    }
}
