/*
 * Calls the shift-pattern, capacity-calendar and planned-downtime utilities directly against the
 * shared Store, behind the licence check that the HTTP test sees. Helpers parse JSON literals and
 * create VPMReference resources with chosen interfaces, returning an Oxid through the navigation
 * service, which is the form the utilities take. The tests check several things: that stored
 * definitions read back in day form, that malformed definitions are refused, and how associations
 * turn out, read from the utilities' result-map keys. They also check that dated associations and
 * downtimes may not overlap or run backwards. The downtime tests call ctx.start(true) before each
 * write attempt and abort the context at the end.
 */
package com.lanvebex.delmia.DELWebAssetMgmtLite.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.StringReader;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import com.lanvebex.delmia.DELWebAssetMgmt.exception.DELWebAssetMgmtException;
import com.lanvebex.delmia.DELWebInfrastructureLite.util.IRPCLiteUtil;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.services.NavigationServicesProvider;

import jakarta.json.Json;
import jakarta.json.JsonArray;
import jakarta.json.JsonObject;
import matrix.db.BusinessObject;
import matrix.db.Context;
import standin.Store;

/** What the asset-management jobs do behind their licence check: shift patterns and capacity calendars on the store. */
class AssetMgmtRulesTest {
    /**
     * This reader accepts only a top-level JSON array, so an object literal here fails the test at
     * parse time.
     */
    private static JsonArray array(String json) {
        return Json.createReader(new StringReader(json)).readArray();
    }

    /**
     * This reader accepts only a top-level JSON object.
     */
    private static JsonObject object(String json) {
        return Json.createReader(new StringReader(json)).readObject();
    }

    /**
     * Every resource starts in IN_WORK with V_discipline set to "Organizational", whatever
     * interfaces are added, so a test needing another discipline must overwrite it afterwards. The
     * physical id is turned into an Oxid through a navigation bus object.
     */
    private static Oxid resource(Context ctx, String name, String... interfaces) throws Exception {
        Store.BusObj o = Store.get().createObject("VPMReference", name, "A", null, "IN_WORK", "admin_platform");
        Store.get().setAttribute(o, "V_discipline", "Organizational");
        for (String i : interfaces) {
            Store.get().addInterface(o.interfaces, i);
        }
        INavBusObject nav = NavigationServicesProvider.getNavBusProvider().createNavBusObject(ctx, new BusinessObject(o.physicalId));
        return IRPCLiteUtil.getOxidFromNavBus(nav);
    }

    @Test
    void shiftPatternIsStoredInSecondsAndReadBackByDay() throws Exception {
        ShiftPatternLiteUtil util = new ShiftPatternLiteUtil(new Context(""), null);
        // Day names are given in mixed case ("monday", "SUNDAY"), and the second shift runs from
        // Sunday 22:00 across midnight to Monday 06:00.
        INavBusObject p = util.createShiftPattern("Two shifts", null,
                array("[{\"startDay\":\"monday\",\"startTime\":\"06:00\",\"endDay\":\"Monday\",\"endTime\":\"14:00\"},"
                        + "{\"startDay\":\"SUNDAY\",\"startTime\":\"22:00\",\"endDay\":\"monday\",\"endTime\":\"06:00\"}]"));
        // The stored definition is taken as the first attribute value beginning with "[", the JSON
        // array form; orElseThrow fails the test if no such attribute was written.
        String stored = Store.get().object(IRPCLiteUtil.getOxidFromNavBus(p).getPhysicalid()).attributes.values().stream()
                .filter(v -> v.startsWith("[")).findFirst().orElseThrow();
        // Converting the stored form back must give upper-case day names and HH:MM times, so the
        // first shift returns as MONDAY ending at 14:00.
        JsonArray ui = ShiftPatternLiteUtil.getUIFriendlyFormatForShiftPatternDefinition(stored);
        assertEquals(2, ui.size(), stored);
        assertEquals("MONDAY", ui.getJsonObject(0).getString("startDay"));
        assertEquals("14:00", ui.getJsonObject(0).getString("endTime"));
        assertEquals("SUNDAY", ui.getJsonObject(1).getString("startDay"));
    }

    @Test
    void shiftPatternDefinitionErrors() throws Exception {
        ShiftPatternLiteUtil util = new ShiftPatternLiteUtil(new Context(""), null);
        // An unknown day name is refused by throwing, and the message names the problem.
        String bad = assertThrows(DELWebAssetMgmtException.class, () -> util.validateShiftPatternDefinition(
                array("[{\"startDay\":\"Moonday\",\"startTime\":\"06:00\",\"endDay\":\"Monday\",\"endTime\":\"14:00\"}]"))).getMessage();
        assertTrue(bad.contains("is not a valid day of the week"), bad);
        // Two Monday shifts that share 10:00 to 14:00 overlap, so validation throws.
        assertThrows(DELWebAssetMgmtException.class, () -> util.validateShiftPatternDefinition(
                array("[{\"startDay\":\"Monday\",\"startTime\":\"06:00\",\"endDay\":\"Monday\",\"endTime\":\"14:00\"},"
                        + "{\"startDay\":\"Monday\",\"startTime\":\"10:00\",\"endDay\":\"Monday\",\"endTime\":\"18:00\"}]")));
        // "6:00" lacks the leading zero, and that alone makes the definition invalid.
        assertThrows(DELWebAssetMgmtException.class, () -> util.validateShiftPatternDefinition(
                array("[{\"startDay\":\"Monday\",\"startTime\":\"6:00\",\"endDay\":\"Monday\",\"endTime\":\"14:00\"}]")));
    }

    @Test
    void capacityCalendarAssociatesOnlyToOrganizationalResources() throws Exception {
        Context ctx = new Context("");
        CapacityCalendarUtil util = new CapacityCalendarUtil(ctx, null);
        // A day-bucket calendar with one 8-hour period; bucketStart is given in lower case.
        INavBusObject cal = util.createCapacityCalendar("Week", null,
                object("{\"bucketStart\":\"monday\",\"bucketType\":\"day\",\"periods\":[{\"duration\":8,\"copies\":1,\"throughput\":1}]}"));
        Oxid calOxid = IRPCLiteUtil.getOxidFromNavBus(cal);
        // The formatted cycle data returns bucketStart upper-cased.
        assertEquals("MONDAY", util.getFormattedCycleDataForCapCalendar(cal).getString("bucketStart"));

        Oxid plant = resource(ctx, "Plant", "Resource", "Organizational");
        Map<String, Object> done = util.associateCapacityCalendarToTargetOrgResource(plant, calOxid, false, null);
        assertTrue(done.containsKey(CapacityCalendarUtil.successfulAssociatedStr), done.toString());
        // A duplicate association does not throw; it is reported under alreadyAssociatedStr in the
        // result map.
        Map<String, Object> again = util.associateCapacityCalendarToTargetOrgResource(plant, calOxid, false, null);
        assertTrue(again.containsKey(CapacityCalendarUtil.alreadyAssociatedStr), again.toString());

        // Adding DELSerialNumber makes the resource refused by exception, even though it is also
        // Organizational.
        Oxid asset = resource(ctx, "Press", "Resource", "Organizational", "DELSerialNumber");
        assertThrows(DELWebAssetMgmtException.class, () -> util.associateCapacityCalendarToTargetOrgResource(asset, calOxid, false, null));
        // A bucketType of "year" is rejected when the calendar is created, before any association.
        assertThrows(DELWebAssetMgmtException.class, () -> util.createCapacityCalendar("Bad", null, object("{\"bucketStart\":\"monday\",\"bucketType\":\"year\",\"periods\":[]}")));
    }

    @Test
    void datedPoolAssociationsMayNotOverlap() throws Exception {
        Context ctx = new Context("");
        CapacityCalendarUtil util = new CapacityCalendarUtil(ctx, null);
        JsonObject week = object("{\"bucketStart\":\"monday\",\"bucketType\":\"week\",\"periods\":[{\"duration\":40,\"copies\":2,\"throughput\":1}]}");
        Oxid winter = IRPCLiteUtil.getOxidFromNavBus(util.createCapacityCalendar("Winter", null, week));
        Oxid spring = IRPCLiteUtil.getOxidFromNavBus(util.createCapacityCalendar("Spring", null, week));
        Oxid pool = resource(ctx, "Welders", "Resource", "Pool");
        // The helper always sets Organizational, so the discipline is overwritten here to make
        // this resource a pool.
        Store.get().setAttribute(Store.get().object(pool.getPhysicalid()), "V_discipline", "Pool");

        Map<String, Object> first = util.associateCapacityCalendarToPool(pool, winter, "2026-01-01T00:00:00Z", "2026-02-01T00:00:00Z", "1", "winter", false, null);
        assertTrue(first.containsKey(CapacityCalendarUtil.successfulAssociatedStr), first.toString());
        // Spring starts on 15 January, inside winter's 1 January to 1 February range, so it is
        // reported under failedAssociatedStr instead of being thrown.
        Map<String, Object> overlap = util.associateCapacityCalendarToPool(pool, spring, "2026-01-15T00:00:00Z", "2026-03-01T00:00:00Z", "1", "spring", false, null);
        // The failed entry is held as an object array, hence the cast before printing.
        String failed = java.util.Arrays.toString((Object[]) overlap.get(CapacityCalendarUtil.failedAssociatedStr));
        assertTrue(failed.contains("Can't have overlapping start/end date/times!"), failed);
        // Starting exactly on 1 February, when winter ends, is accepted, so touching ranges do not
        // count as an overlap.
        Map<String, Object> after = util.associateCapacityCalendarToPool(pool, spring, "2026-02-01T00:00:00Z", "2026-03-01T00:00:00Z", "1", "spring", false, null);
        assertTrue(after.containsKey(CapacityCalendarUtil.successfulAssociatedStr), after.toString());
    }

    @Test
    void exceptionAssignmentsOfAnAssetMayNotOverlap() throws Exception {
        Context ctx = new Context("");
        ShiftPatternLiteUtil util = new ShiftPatternLiteUtil(ctx, null);
        JsonArray day = array("[{\"startDay\":\"Monday\",\"startTime\":\"06:00\",\"endDay\":\"Monday\",\"endTime\":\"14:00\"}]");
        Oxid early = IRPCLiteUtil.getOxidFromNavBus(util.createShiftPattern("Early", null, day));
        Oxid late = IRPCLiteUtil.getOxidFromNavBus(util.createShiftPattern("Late", null, day));
        Oxid asset = resource(ctx, "Robot 4", "Resource", "DELSerialNumber");

        // One util per request, as the service makes it (it keeps the relations it read). The primary as the
        // service asks for it (patterns first); the exceptions with the asset first, the end they are drawn from.
        Map<String, Object> primary = new ShiftPatternLiteUtil(ctx, null).associateShiftPatternToExecutionResource(List.of(early), List.of(asset), "2026-01-01T00:00:00Z", null, false, null, null);
        // With no end date given, the association is reported as the primary one.
        assertTrue(primary.toString().contains("Primary"), primary.toString());
        Map<String, Object> first = new ShiftPatternLiteUtil(ctx, null).associateShiftPatternToExecutionResource(List.of(asset), List.of(late), "2026-01-01T00:00:00Z", "2026-02-01T00:00:00Z", false, "5", "winter");
        // This range, 15 January to 1 March, overlaps the 1 January to 1 February exception
        // already set.
        Map<String, Object> overlap = new ShiftPatternLiteUtil(ctx, null).associateShiftPatternToExecutionResource(List.of(asset), List.of(early), "2026-01-15T00:00:00Z", "2026-03-01T00:00:00Z", false, "6", "spring");
        // Only connections from the asset with a non-empty V_EndDate are counted, so the undated
        // primary is excluded; a missing attribute counts as undated. A count of one means the
        // overlapping exception was not stored.
        assertEquals(1, Store.get().connections(c -> c.from.equals(asset.getPhysicalid()) && !c.attributes.getOrDefault("V_EndDate", "").isEmpty()).size(),
                first + " / " + overlap);
        // The overlap must appear only as a failure, with no success key alongside it.
        assertTrue(overlap.containsKey("FailedAssociated") && !overlap.containsKey("SuccessfullyAssociated"), overlap.toString());
    }

    @Test
    void plannedDowntimesAreKeptOnTheResource() throws Exception {
        Context ctx = new Context("");
        Oxid cell = resource(ctx, "Cell 9", "Resource", "Organizational");
        INavBusObject bus = new IRPCLiteUtil(ctx, null).getNavBusObjectFromOXID(cell);
        ctx.start(true);
        // Times are given in ISO form with Z, which is UTC.
        PlannedDowntimeLiteUtil.createPlannedDowntime(ctx, null, bus, "Maintenance", "2026-03-02T08:00:00Z", "2026-03-02T12:00:00Z");
        Map<?, ?> downtimes = com.lanvebex.platform.model.resource.services.VPLMResourceAttributesAccess.getStartEndCloseTimeDate(ctx, List.of(bus));
        // The downtime is read back as start and end in yyyy/MM/dd@HH:mm:ss:GMT form, paired with
        // its name.
        assertEquals("[((2026/03/02@08:00:00:GMT, 2026/03/02@12:00:00:GMT), Maintenance)]", String.valueOf(downtimes.get(bus)));
        ctx.start(true);
        // An identical second downtime is refused with an exception.
        assertThrows(DELWebAssetMgmtException.class, () -> PlannedDowntimeLiteUtil.createPlannedDowntime(ctx, null, bus, "Maintenance", "2026-03-02T08:00:00Z", "2026-03-02T12:00:00Z"));
        // A start of 12:00 after an end of 08:00 is refused.
        assertThrows(DELWebAssetMgmtException.class, () -> PlannedDowntimeLiteUtil.createPlannedDowntime(ctx, null, bus, "Late", "2026-03-02T12:00:00Z", "2026-03-02T08:00:00Z"));
        ctx.abort();
    }

    @Test
    void aPlannedDowntimeCannotBeUpdatedToEndBeforeItsStart() throws Exception {
        Context ctx = new Context("");
        Oxid cell = resource(ctx, "Cell 10", "Resource", "Organizational");
        INavBusObject bus = new IRPCLiteUtil(ctx, null).getNavBusObjectFromOXID(cell);
        ctx.start(true);
        PlannedDowntimeLiteUtil.createPlannedDowntime(ctx, null, bus, "Maintenance", "2026-03-02T08:00:00Z", "2026-03-02T12:00:00Z");
        // The downtime id is derived as the MD5 of name, start and end concatenated in the stored
        // date form, with no separators.
        String id = com.lanvebex.delmia.DELWebInfrastructure.util.StringUtils.generateMD5("Maintenance2026/03/02@08:00:00:GMT2026/03/02@12:00:00:GMT");
        ctx.start(true);
        // The new end, 06:00, falls before the 08:00 start. Any exception is caught here so that
        // its exact type can be checked after the stored state is inspected.
        Exception refused = assertThrows(Exception.class, () -> PlannedDowntimeLiteUtil.updatePlannedDowntime(ctx, null, bus, id, Map.of("end", "2026-03-02T06:00:00Z")));
        Map<?, ?> downtimes = com.lanvebex.platform.model.resource.services.VPLMResourceAttributesAccess.getStartEndCloseTimeDate(ctx, List.of(bus));
        // After the refused update, the downtime still reads back with its original 08:00 to 12:00
        // range.
        assertEquals("[((2026/03/02@08:00:00:GMT, 2026/03/02@12:00:00:GMT), Maintenance)]", String.valueOf(downtimes.get(bus)));
        assertTrue(refused instanceof DELWebAssetMgmtException, refused.toString());
        ctx.abort();
    }
}
