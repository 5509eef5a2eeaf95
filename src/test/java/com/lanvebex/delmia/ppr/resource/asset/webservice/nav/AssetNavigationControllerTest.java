/*
 * Seeds the Store with VPMReference resources, DELRmiShiftReference patterns and
 * DELRmiShiftRelation connections, then calls each navigation controller directly with a bare
 * Context. The helpers create objects and tag them with interfaces; the controllers read them back
 * into transfer objects. Each controller answers null when the id names an object without the kind
 * it expects, and every test checks that case too. Each test creates its own objects and works
 * only through their physical ids.
 */
package com.lanvebex.delmia.ppr.resource.asset.webservice.nav;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.time.Instant;
import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.lanvebex.delmia.DELWebAssetMgmtLite.util.PlannedDowntimeLiteUtil;
import com.lanvebex.delmia.ppr.resource.asset.webservice.nav.datatransferobject.ShiftPattern;
import com.lanvebex.delmia.ppr.resource.asset.webservice.nav.datatransferobject.ShiftPatternAssignment;
import com.lanvebex.delmia.ppr.resource.asset.webservice.nav.datatransferobject.ShiftPatternAssignmentInterval;
import com.lanvebex.delmia.ppr.resource.asset.webservice.nav.datatransferobject.WorkCenter;

import matrix.db.Context;
import standin.Store;

/** The dsast jobs behind the CSV licence check: the navigation controllers with a context, on a seeded store. */
class AssetNavigationControllerTest {
    /**
     * One Store instance for the class; every helper below writes into it.
     */
    private static final Store S = Store.get();

    /**
     * Creates a VPMReference in IN_WORK and adds each given interface. The interfaces decide which
     * controller accepts the object, e.g. Organizational for the organization controller and
     * WorkCenter for the work-center one.
     */
    private static Store.BusObj resource(String name, String... interfaces) {
        Store.BusObj o = S.createObject("VPMReference", name, "A", null, "IN_WORK", "admin_platform");
        for (String i : interfaces) {
            S.addInterface(o.interfaces, i);
        }
        return o;
    }

    /**
     * The periods are stored as a JSON array in V_ShiftData; an empty array gives a pattern with
     * no periods.
     */
    private static Store.BusObj shiftPattern(String name, String shiftData) {
        Store.BusObj p = S.createObject("DELRmiShiftReference", name, "A", null, "IN_WORK", "admin_platform");
        S.setAttribute(p, "V_ShiftData", shiftData);
        return p;
    }

    /** An assignment with its dates in the form 003's shift-pattern job writes them ("2026/03/01@00:00:00:GMT"). */
    private static Store.Conn assign(Store.BusObj asset, Store.BusObj pattern, String start, String end, int priority) throws Exception {
        // The relation runs from the asset to the pattern. Dates pass through
        // convertDateTimeToDatabaseFormat so they are stored in the database form. An end left
        // null means no end date is written, and the priority is stored as text.
        Store.Conn c = S.connect("DELRmiShiftRelation", asset.physicalId, pattern.physicalId);
        S.setAttribute(c, "V_StartDate", PlannedDowntimeLiteUtil.convertDateTimeToDatabaseFormat(new Context(""), null, start, null));
        if (end != null) {
            S.setAttribute(c, "V_EndDate", PlannedDowntimeLiteUtil.convertDateTimeToDatabaseFormat(new Context(""), null, end, null));
        }
        S.setAttribute(c, "V_Priority", String.valueOf(priority));
        return c;
    }

    /**
     * Parses an ISO-8601 instant into a Date for comparison with the controller results.
     */
    private static Date d(String iso) {
        return Date.from(Instant.parse(iso));
    }

    @Test
    void shiftPatternReadsItsPeriods() throws Exception {
        // One period on day 1; the test checks that the controller copies its endTime of 960
        // through unchanged.
        Store.BusObj p = shiftPattern("Day shift", "[{\"startDay\":1,\"startTime\":480,\"endDay\":1,\"endTime\":960}]");
        ShiftPattern sp = new ShiftPatternNavigationController().getShiftPattern(new Context(""), p.physicalId);
        assertEquals("Day shift", sp.getTitle());
        assertEquals(1, sp.getPeriods().length);
        assertEquals(960, sp.getPeriods()[0].getEndTime());
        // A plain VPMReference is not a shift pattern, so the controller answers null rather than
        // an empty pattern.
        assertNull(new ShiftPatternNavigationController().getShiftPattern(new Context(""), resource("not a pattern").physicalId));
    }

    @Test
    void workCenterNamesItsOrganization() throws Exception {
        Store.BusObj org = resource("Plant", "Organizational");
        Store.BusObj wc = resource("Cell 1", "WorkCenter");
        // The instance goes from the parent to the child; the controller walks it up with navigate_from_rel.
        S.connect("VPMInstance", org.physicalId, wc.physicalId);
        WorkCenter w = new WorkCenterNavigationController().getWorkCenter(new Context(""), wc.physicalId);
        assertEquals("Cell 1", w.getTitle());
        assertEquals(org.physicalId, w.getOrganization().getId());
        // Asked for the organization's id, the work-center controller answers null because that
        // object lacks the WorkCenter interface.
        assertNull(new WorkCenterNavigationController().getWorkCenter(new Context(""), org.physicalId));
    }

    @Test
    void shiftPatternAssignmentReadsTheRelation() throws Exception {
        Store.BusObj asset = resource("Press 7", "Resource", "DELSerialNumber");
        Store.BusObj p = shiftPattern("Night", "[]");
        // No end date is passed, so getEndDate must stay null, and the stored priority "3" comes
        // back as an Integer.
        Store.Conn c = assign(asset, p, "2026-01-01T00:00:00Z", null, 3);
        ShiftPatternAssignment a = new ShiftPatternAssignmentNavigationController().getShiftPatternAssignment(new Context(""), c.physicalId);
        assertEquals(Integer.valueOf(3), a.getPriority());
        assertEquals(d("2026-01-01T00:00:00Z"), a.getStartDate());
        assertNull(a.getEndDate());
        assertEquals(p.physicalId, a.getShiftPattern().getId());
    }

    @Test
    void availabilityTakesHigherPrioritiesFirstClippedToTheHorizon() throws Exception {
        Store.BusObj asset = resource("Lathe", "Resource", "DELSerialNumber");
        Store.BusObj base = shiftPattern("Base", "[]");
        Store.BusObj overtime = shiftPattern("Overtime", "[]");
        // Priority 1 covers most of the year; priority 5 covers one month inside both it and the
        // horizon.
        assign(asset, base, "2026-01-01T00:00:00Z", "2026-12-31T00:00:00Z", 1);
        assign(asset, overtime, "2026-03-01T00:00:00Z", "2026-04-01T00:00:00Z", 5);
        // Expected: the horizon cuts the base assignment at its start, the overtime pattern
        // replaces base where the two overlap, and base resumes from the overtime end up to the
        // horizon end, giving three intervals.
        List<ShiftPatternAssignmentInterval> in = new AssetResourceNavigationController().getShiftPatternAssignmentIntervals(
                new Context(""), asset.physicalId, d("2026-02-01T00:00:00Z"), d("2026-05-01T00:00:00Z"));
        // Sorted by start date so the checks do not depend on the order the controller returns.
        in.sort((a, b) -> a.getStartDate().compareTo(b.getStartDate()));
        assertEquals(3, in.size());
        assertEquals(d("2026-02-01T00:00:00Z"), in.get(0).getStartDate());
        assertEquals(base.physicalId, in.get(0).getShiftPattern().getId());
        assertEquals(overtime.physicalId, in.get(1).getShiftPattern().getId());
        assertEquals(d("2026-04-01T00:00:00Z"), in.get(2).getStartDate());
        assertEquals(d("2026-05-01T00:00:00Z"), in.get(2).getEndDate());
        // A shift pattern's id instead of an asset's gives null.
        assertNull(new AssetResourceNavigationController().getShiftPatternAssignmentIntervals(
                new Context(""), base.physicalId, d("2026-02-01T00:00:00Z"), d("2026-05-01T00:00:00Z")));
    }

    @Test
    void organizationCloseTimesComeFromTheResource() throws Exception {
        Store.BusObj org = resource("Plant 2", "Resource", "Organizational");
        Context ctx = new Context("");
        // The close time is written through the platform's attribute access, not the Store, as a
        // start and end pair labelled Holidays, so the read side is checked against the write
        // side's format.
        com.lanvebex.platform.model.resource.services.VPLMResourceAttributesAccess.setStartEndCloseTimeDate(ctx,
                com.lanvebex.platform.model.services.NavigationServicesProvider.getNavBusProvider().createNavBusObject(ctx, new matrix.db.BusinessObject(org.physicalId)),
                List.of(new com.lanvebex.platform.model.services.util.Pair<>(new com.lanvebex.platform.model.services.util.Pair<>("2026/12/24@00:00:00:GMT", "2026/12/26@00:00:00:GMT"), "Holidays")));
        List<com.lanvebex.delmia.ppr.resource.asset.webservice.nav.datatransferobject.CloseTime> times = new OrganizationNavigationController().getCloseTimes(ctx, org.physicalId);
        assertEquals(1, times.size());
        assertEquals(d("2026-12-24T00:00:00Z"), times.get(0).getStartDate());
        // A WorkCenter resource is not an organization, so getCloseTimes answers null.
        assertNull(new OrganizationNavigationController().getCloseTimes(ctx, resource("Cell", "Resource", "WorkCenter").physicalId));
    }
}
