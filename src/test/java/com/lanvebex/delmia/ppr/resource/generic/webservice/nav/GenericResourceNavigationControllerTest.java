/*
 * Calls the static GenericResourceNavigationController methods against objects seeded in the
 * Store, reading single resources, pages of resources and resource instances. The resource helper
 * sets V_Name to the name plus " title", so a title read back shows that the controller reads
 * V_Name. One test builds an instance through ResourceLiteUtil.insertResource_bulk and reads it
 * back, tying the insert path to the read path. Another shows that a page size above the limit
 * throws.
 */
package com.lanvebex.delmia.ppr.resource.generic.webservice.nav;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import com.lanvebex.delmia.DELWebInfrastructureLite.util.ResourceLiteUtil;
import com.lanvebex.delmia.ppr.resource.generic.webservice.nav.datatransferobject.GenericResource;
import com.lanvebex.delmia.ppr.resource.generic.webservice.nav.datatransferobject.GenericResourceInstance;
import com.lanvebex.delmia.ppr.resource.generic.webservice.nav.datatransferobject.GenericResourceInstances;
import com.lanvebex.delmia.ppr.resource.generic.webservice.nav.datatransferobject.GenericResources;
import com.lanvebex.platform.model.itf.nav.INavBusConnection;

import matrix.db.Context;
import standin.NavBusObjectImpl;
import standin.Store;

/** The dsrsc jobs behind the CSV licence check: the navigation controller with a context, on a seeded store. */
class GenericResourceNavigationControllerTest {
    private static final Store S = Store.get();

    /**
     * The Resource interface marks a resource, and DELSerialNumber sets the asset flag read below.
     */
    private static Store.BusObj resource(String name, String... interfaces) {
        Store.BusObj o = S.createObject("VPMReference", name, "A", null, "IN_WORK", "admin_platform");
        S.setAttribute(o, "V_Name", name + " title");
        for (String i : interfaces) {
            S.addInterface(o.interfaces, i);
        }
        return o;
    }

    @Test
    void resourceReadsTypeAndAssetFlag() throws Exception {
        Store.BusObj r = resource("robot-1", "Resource", "DELSerialNumber");
        GenericResource g = GenericResourceNavigationController.getResource(new Context(""), r.physicalId);
        assertEquals("robot-1 title", g.getTitle());
        assertEquals("Resource", g.getType());
        assertTrue(g.getIsAsset());
        // Without the Resource interface the object is not a resource, so getResource answers
        // null.
        assertNull(GenericResourceNavigationController.getResource(new Context(""), resource("plain part").physicalId));
    }

    @Test
    void resourceListAndInstances() throws Exception {
        Store.BusObj parent = resource("line-1", "Resource");
        Store.BusObj child = resource("robot-2", "Resource");
        // This parent-to-child VPMInstance connection is the single instance that
        // resourceGetResourceInstance lists for the parent.
        Store.Conn inst = S.connect("VPMInstance", parent.physicalId, child.physicalId);
        S.setAttribute(inst, "PLM_ExternalID", "robot-2.1");

        // Paging is given as strings: start 0 and a count of 100. The store may hold other objects
        // as well, so only a lower bound of two is checked.
        List<GenericResources> all = GenericResourceNavigationController.getResources(new Context(""), "0", "100");
        assertTrue(all.size() >= 2, String.valueOf(all.size()));

        List<GenericResourceInstances> insts = GenericResourceNavigationController.resourceGetResourceInstance(new Context(""), parent.physicalId);
        assertEquals(1, insts.size());

        GenericResourceInstance i = GenericResourceNavigationController.getResourceInstance(new Context(""), inst.physicalId);
        assertEquals(inst.physicalId, i.getId());
    }

    @Test
    void instanceInsertedByTheInsertJobHasAName() throws Exception {
        Context ctx = new Context("");
        // The trailing arguments are null or 0. Only the returned connection list is used, and its
        // first element, turned into a physical id by NavBusObjectImpl.idOf, is read back as an
        // instance.
        List<INavBusConnection> made = new ResourceLiteUtil(ctx).insertResource_bulk(new NavBusObjectImpl(resource("hall-1", "Resource").physicalId),
                List.of(new NavBusObjectImpl(resource("press-1", "Resource").physicalId)), List.of("V6-PressG"), null, null, 0, 0, 0, null);
        GenericResourceInstance i = GenericResourceNavigationController.getResourceInstance(ctx, NavBusObjectImpl.idOf(made.get(0)));
        assertNotNull(i.getName());
    }

    @Test
    void pagingBeyondTheMaximumIsRefused() {
        // A count of 101 exceeds the 100 accepted above, so getResources throws, and the exception
        // must carry a message.
        assertTrue(org.junit.jupiter.api.Assertions.assertThrows(Exception.class,
                () -> GenericResourceNavigationController.getResources(new Context(""), "0", "101")).getMessage() != null);
    }
}
