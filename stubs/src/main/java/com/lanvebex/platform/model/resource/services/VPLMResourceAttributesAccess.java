// Stand-in for the platform: typed attribute access on resources and their calendar relations.
package com.lanvebex.platform.model.resource.services;

import com.lanvebex.platform.model.itf.nav.INavBusConnection;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.services.util.Pair;
import matrix.db.Context;
import standin.Ppr;
import standin.Store;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class VPLMResourceAttributesAccess {

    static final String PLANNED_DOWNTIMES = "V_PlannedDowntimes";

    private VPLMResourceAttributesAccess() {
    }

    public static <K> Map<K, String> getAPSData(Context ctx, List<? extends K> resources) {
        return Ppr.readMap(resources, "DELAPSData.V_APSData");
    }

    public static void setAPSData(Context ctx, INavBusObject resource, String data) {
        Ppr.set(resource, "DELAPSData.V_APSData", data);
    }

    @SuppressWarnings("unchecked")
    public static <K> Map<K, String> getShiftData(Context ctx, List<?> objects) {
        return Ppr.readMap((List<K>) objects, "V_ShiftData");
    }

    public static void setShiftData(Context ctx, INavBusObject object, String data) {
        Ppr.set(object, "V_ShiftData", data);
    }

    public static <K> Map<K, String> getExceptionData(Context ctx, List<? extends K> relations) {
        return Ppr.readMap(relations, "V_ExceptionData");
    }

    public static void setExceptionData(Context ctx, INavBusConnection relation, String data) {
        Ppr.set(relation, "V_ExceptionData", data);
    }

    /** Per relation, its (start, end) dates. */
    public static <K> Map<K, Pair<String, String>> getStartEndDate(Context ctx, List<? extends K> relations) {
        Map<K, Pair<String, String>> r = new LinkedHashMap<>();
        for (K k : relations) {
            r.put(k, new Pair<>(dbDate(Ppr.get(k, "V_StartDate")), dbDate(Ppr.get(k, "V_EndDate"))));
        }
        return r;
    }

    /** Dates are read in the database form "yyyy/MM/dd@HH:mm:ss:GMT"; a plain "M/d/yyyy" written as input becomes its midnight. */
    private static String dbDate(String v) {
        java.util.regex.Matcher m = v == null ? null : java.util.regex.Pattern.compile("(\\d{1,2})/(\\d{1,2})/(\\d{4})").matcher(v.trim());
        return m != null && m.matches() ? String.format("%s/%02d/%02d@00:00:00:GMT", m.group(3), Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2))) : v;
    }

    public static void setStartEndDate(Context ctx, INavBusConnection relation, Pair<String, String> dates) {
        Ppr.set(relation, "V_StartDate", dates == null ? null : dates.getKey());
        Ppr.set(relation, "V_EndDate", dates == null ? null : dates.getValue());
    }

    /** Per resource, its planned downtimes ((start, end), close time), kept as "start;end;close" entries. */
    @SuppressWarnings("unchecked")
    public static <K, V> Map<K, List<V>> getStartEndCloseTimeDate(Context ctx, List<?> resources) {
        Map<K, List<V>> r = new LinkedHashMap<>();
        for (Object res : resources) {
            List<V> l = new ArrayList<>();
            for (String e : Ppr.unsplit(Ppr.get(res, PLANNED_DOWNTIMES))) {
                String[] f = e.split(";", -1);
                l.add((V) new Pair<>(new Pair<>(f[0], f.length > 1 ? f[1] : null), f.length > 2 ? f[2] : null));
            }
            r.put((K) res, l);
        }
        return r;
    }

    /** Replaces the planned downtimes of the resource. */
    public static void setStartEndCloseTimeDate(Context ctx, INavBusObject resource, List<Pair<Pair<String, String>, String>> downtimes) {
        List<String> l = new ArrayList<>();
        for (Pair<Pair<String, String>, String> d : downtimes) {
            l.add(d.getKey().getKey() + ";" + d.getKey().getValue() + ";" + d.getValue());
        }
        Ppr.set(resource, PLANNED_DOWNTIMES, Ppr.split(l));
    }

    public static void addStartEndCloseTimeDate(Context ctx, INavBusObject resource, List<Pair<Pair<String, String>, String>> downtimes) {
        List<Pair<Pair<String, String>, String>> all = new ArrayList<>();
        Map<Object, List<Pair<Pair<String, String>, String>>> current = getStartEndCloseTimeDate(ctx, List.of(resource));
        all.addAll(current.values().iterator().next());
        all.addAll(downtimes);
        setStartEndCloseTimeDate(ctx, resource, all);
    }

    /** Per resource, whether it is an asset resource. */
    public static Map<INavBusObject, Boolean> isResourceAssets(Context ctx, List<? extends INavBusObject> resources) {
        Map<INavBusObject, Boolean> r = new LinkedHashMap<>();
        resources.forEach(res -> r.put(res, Ppr.hasExt(res, "DELSerialNumber")));
        return r;
    }
}
