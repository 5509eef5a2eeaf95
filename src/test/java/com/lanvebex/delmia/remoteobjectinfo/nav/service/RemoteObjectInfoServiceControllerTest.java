/*
 * Posts JSON to the remoteObjectInfo invoke endpoints and checks the raw JSON answer.
 * getRemoteObjectInfo takes an object with a busPhysicalIds array.
 * getRemoteObjectInfoFromAttributes takes an array of attribute maps and refuses a single object.
 */
package com.lanvebex.delmia.remoteobjectinfo.nav.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.http.HttpResponse;

import org.junit.jupiter.api.Test;

import standin.Store;
import standin.TestWebApp;

class RemoteObjectInfoServiceControllerTest {
    private static final String INVOKE = "/resources/v1/modeler/internal/remoteObjectInfo/invoke/";

    @Test
    void infoFromPhysicalIdsNamesTypeAndKind() throws Exception {
        Store.BusObj o = Store.get().createObject("VPMReference", "Cell A", "A", null, "IN_WORK", "admin_platform");
        HttpResponse<String> r = TestWebApp.send("POST", INVOKE + "getRemoteObjectInfo?serviceName=3DSpace",
                "{\"busPhysicalIds\":[\"" + o.physicalId + "\"]}");
        assertEquals(200, r.statusCode(), r.body());
        // The answer gives physicalid, type and kind in that order, with kind businessobject for a
        // business object.
        assertTrue(r.body().contains("\"physicalid\":\"" + o.physicalId + "\",\"type\":\"VPMReference\",\"kind\":\"businessobject\""), r.body());
    }

    @Test
    void infoFromAttributesTakesAListAndSkipsAbsentAttributes() throws Exception {
        Store.BusObj o = Store.get().createObject("VPMReference", "Cell B", "A", null, "IN_WORK", "admin_platform");
        // The object has no XP_Cell interface, yet it is still found by its physical id, so an
        // attribute it lacks does not exclude it.
        HttpResponse<String> r = TestWebApp.send("POST", INVOKE + "getRemoteObjectInfoFromAttributes?serviceName=3DSpace",
                "[{\"physicalid\":\"" + o.physicalId + "\",\"interface\":\"XP_Cell\"}]");
        assertEquals(200, r.statusCode(), r.body());
        assertTrue(r.body().contains("\"physicalid\":\"" + o.physicalId + "\""), r.body());

        // This request also leaves out serviceName.
        HttpResponse<String> single = TestWebApp.send("POST", INVOKE + "getRemoteObjectInfoFromAttributes",
                "{\"physicalid\":\"" + o.physicalId + "\"}");
        assertTrue(single.statusCode() >= 400, single.body()); // one object is no list
    }
}
