package com.lanvebex.delmia.ortemspowerby;

import com.lanvebex.delmia.ortemspowerby.model.CapacityCycle;
import com.lanvebex.delmia.ortemspowerby.model.EntityAbstract;
import com.lanvebex.delmia.ortemspowerby.model.GlobalClosedPeriod;
import com.lanvebex.delmia.ortemspowerby.model.MFContext;
import com.lanvebex.delmia.ortemspowerby.model.TimeCalendar;
import com.lanvebex.platform.model.itf.nav.INavBusConnection;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.resource.services.VPLMResourceAttributesAccess;
import com.lanvebex.platform.model.services.util.Pair;

import java.lang.invoke.MethodHandles;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

/**
 * Calendar & capacity tightly linked services.
 * Centralize class for manipulation (read and write).
 */
public class DELOPBCalendarService {
    private static final XLogger LOGGER = XLoggerFactory.getXLogger(MethodHandles.lookup().lookupClass());

    private MFContext context;

    /**
     * Constructor using this objects as source for information.
     * @param context Database context.
     */
    public DELOPBCalendarService(MFContext context) {
        this.context = context;
    }

    /**
     * Apply inner type change on generic type.
     * @param <P> Target type.
     * @param list Object to apply on.
     * @return The clonned collection casted to the new type.
     */
    @SuppressWarnings("unchecked")
    private static final <P> List<P> ListCast(List<?> list) {
        ArrayList<P> result = new ArrayList<>(list.size());
        list.forEach((e) -> result.add((P)e));
        
        return result;
    }

    /**
     * Get closed periods for the root organizational resources.
     * @return The related list of periods.
     */
    public final List<GlobalClosedPeriod> getGlobalClosedPeriods() {
        LOGGER.entry(context.physicalId);
        List<GlobalClosedPeriod> closePeriodList = new ArrayList<>();
        try {
            List<INavBusObject> list = ListCast(DELOPBSerializedResourceService.GetRootOrganizationalResource(context));
            Map<INavBusObject, List<Pair<Pair<String,String>,Pair<String,String>>>> responses = VPLMResourceAttributesAccess.getStartEndCloseTimeDate(context.context, list);
            if (responses != null) {
                for (List<Pair<Pair<String,String>,Pair<String,String>>> periods : responses.values()){
                    if (periods != null) {
                        for (Pair<Pair<String, String>, Pair<String, String>> periodInfo : periods) {
                            GlobalClosedPeriod closedPeriod = new GlobalClosedPeriod();
                            closedPeriod.setStart(EntityAbstract.convertDateM1ToIso(periodInfo.getKey().getKey()));
                            closedPeriod.setEnd(EntityAbstract.convertDateM1ToIso(periodInfo.getKey().getValue()));
                            closePeriodList.add(closedPeriod);
                        }
                    }
                }
            }
            LOGGER.debug("<< getClosedPeriods" + context.physicalId);
        } catch (Exception ex) {
            LOGGER.catching(ex);
            throw new RuntimeException(ex);
        }
        LOGGER.exit(closePeriodList);
        return closePeriodList;
    }

    /**
     * Retrieve all shift calendar attached to the production site.
     * 
     * Pre-read attributes and periods to avoid recalculation for each cycle.
     * @return Related collection of time calendars.
     */
    public final List<TimeCalendar> getShiftCalendar() {
        try {
            LOGGER.entry(context.physicalId);
            List<TimeCalendar> resources = new ArrayList<>();
            // Get root organizational resource (the first element is used)
            List<INavBusObject> roots = ListCast(DELOPBSerializedResourceService.GetRootOrganizationalResource(context));
            if (roots != null && !roots.isEmpty()){
                // Extract list of shift calendar
                List<INavBusConnection> connections = this.context.resourceNav.getShiftRelations(context.context, roots.get(0));
                if (connections != null && !connections.isEmpty()) {
                    for (INavBusConnection connection : connections) {
                        resources.add(new TimeCalendar(context, connection.getTo(), false));
                    }
                    // Associate reader
                    TimeCalendar.readPublicAttributes(context, resources);
                    TimeCalendar.readPeriods(context, resources);
                }
            }
            LOGGER.exit(resources);
            return resources;
        }
        catch (Exception e) {
            // Nothing to recover.
            throw new RuntimeException(e);
        }
    }

    /**
     * Retrieve capacity cycles.
     * @return The related list of cycles.
     */
    public List<CapacityCycle> getCapacityCycles() {
        try {
            LOGGER.entry(context.physicalId);
            List<CapacityCycle> cycles = new ArrayList<>();
            // Get root organizational resource (the first element is used)
            List<INavBusObject> roots = ListCast(DELOPBSerializedResourceService.GetRootOrganizationalResource(context));
            if (roots != null && !roots.isEmpty()){
                // Extract list of cycle relations
                List<INavBusConnection> connections = context.resourceNav.getCycleRelations(context.context, roots.get(0));
                if (connections != null && !connections.isEmpty()) {
                    for (INavBusConnection connection : connections) {
                        if ("DELRmiCycleRelation".equals(EntityAbstract.readBusinessType(connection))) {
                            cycles.add(new CapacityCycle(context, connection.getTo(), false));
                        }
                    }
                    // Associate reader
                    CapacityCycle.readPublicAttributes(context, cycles);
                    CapacityCycle.readShiftData(context, cycles);
                }
            }
            LOGGER.exit(cycles);
            return cycles;
        }
        catch (Exception e) {
            // Nothing to recover.
            throw new RuntimeException(e);
        }
    }
}
