// Stand-in for the platform: resource parameter lists and their parameters (values, ranges, limits, units
// are parameter attributes; lists of values are stored "|"-separated).
package com.lanvebex.platform.model.resource.itf;

import com.lanvebex.platform.model.itf.nav.INavBus;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.services.links.LinkOutputAndErrorInfo;
import matrix.db.Context;
import standin.Dictionary;
import standin.Ppr;
import standin.Store;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public interface IVPLMRscParameterListMngt {

    String LIST_LINK = "DELRscParameterListLink";
    String PARAMETER = "DELResourcePrm";
    String PARAMETER_INSTANCE = "DELResourcePrmInstance";
    /** The values of integer and text parameters, attributes of their value extensions. */
    String INTEGER_VALUES = "DELRscPrmIOIntegerValue.V_Values";
    String TEXT_VALUES = "DELRscPrmIOTextValue.V_Values";

    enum RscParameterRangeLimit {
        Unset, Include, Excluded
    }

    enum RscParameterType {
        DELResourcePrmINPUT, DELResourcePrmOUTPUT
    }

    default List<LinkOutputAndErrorInfo> AttachParameterList(Context ctx, List<?> resources, List<?> lists) {
        return Ppr.linkAll(LIST_LINK, resources, lists, null);
    }

    default List<LinkOutputAndErrorInfo> removeParameterListFromRscReference(Context ctx, List<?> resources, List<?> lists) {
        List<LinkOutputAndErrorInfo> r = new ArrayList<>();
        for (int i = 0; i < Math.min(Ppr.size(resources), Ppr.size(lists)); i++) {
            String target = Ppr.pid(lists.get(i));
            List<Store.Conn> l = Ppr.out(resources.get(i), LIST_LINK).stream().filter(c -> c.to.equals(target)).toList();
            r.add(l.isEmpty() ? Ppr.failed("not attached: " + target) : Ppr.deleteOne(l.get(0).physicalId));
        }
        return r;
    }

    default Map<INavBusObject, List<INavBusObject>> GetParameterLists(Context ctx, List<? extends INavBusObject> resources) {
        Map<INavBusObject, List<INavBusObject>> r = new LinkedHashMap<>();
        resources.forEach(res -> r.put(res, Ppr.navs(Ppr.out(res, LIST_LINK), true)));
        return r;
    }

    default Map<INavBusObject, List<INavBusObject>> GetParameters(Context ctx, List<? extends INavBusObject> lists) {
        Map<INavBusObject, List<INavBusObject>> r = new LinkedHashMap<>();
        lists.forEach(l -> r.put(l, Ppr.navs(Ppr.out(l, PARAMETER_INSTANCE), true)));
        return r;
    }

    /** Creates one parameter below each list; the map goes from the list to its new parameter. */
    @SuppressWarnings("unchecked")
    private <V> Map<INavBusObject, V> create(Context ctx, List<? extends INavBusObject> lists, List<RscParameterType> types,
            String kind, List<String> magnitudes, List<String> units) {
        Map<INavBusObject, V> r = new LinkedHashMap<>();
        for (int i = 0; i < lists.size(); i++) {
            String id = Ppr.createUnder(lists.get(i), PARAMETER, PARAMETER_INSTANCE, ctx.getUser());
            Ppr.set(id, "V_ParameterKind", kind);
            if (!"Magnitude".equals(kind)) {
                Ppr.ext(id, "Integer".equals(kind) ? "DELRscPrmIOIntegerValue" : "DELRscPrmIOTextValue"); // the value extension of that kind
            }
            if (types != null && i < types.size() && types.get(i) != null) {
                Ppr.ext(id, types.get(i).name());
            }
            if (magnitudes != null && i < magnitudes.size()) {
                Ppr.set(id, "V_Magnitude", magnitudes.get(i));
                if (Dictionary.entry(magnitudes.get(i), "interface") != null) {
                    Ppr.ext(id, magnitudes.get(i)); // the range value extension of that magnitude
                }
            }
            if (units != null && i < units.size()) {
                Ppr.set(id, "V_Unit", units.get(i));
            }
            r.put(lists.get(i), (V) Ppr.nav(id));
        }
        return r;
    }

    default <V extends INavBus> Map<INavBusObject, V> CreateResourcePrmInteger(Context ctx, List<? extends INavBusObject> lists,
            List<RscParameterType> types) {
        return create(ctx, lists, types, "Integer", null, null);
    }

    default <V extends INavBus> Map<INavBusObject, V> CreateResourcePrmText(Context ctx, List<? extends INavBusObject> lists,
            List<RscParameterType> types) {
        return create(ctx, lists, types, "Text", null, null);
    }

    default <V extends INavBus> Map<INavBusObject, V> CreateResourcePrmWithMagnitude(Context ctx, List<? extends INavBusObject> lists,
            List<RscParameterType> types, List<String> magnitudes, List<String> units) {
        return create(ctx, lists, types, "Magnitude", magnitudes, units);
    }

    default List<LinkOutputAndErrorInfo> RemoveParameter(Context ctx, List<?> parameters) {
        List<LinkOutputAndErrorInfo> r = new ArrayList<>();
        for (Object p : parameters) {
            LinkOutputAndErrorInfo done = Ppr.success(p); // taken while the parameter still stands
            r.add(Ppr.delete(p) ? done : Ppr.failed("no such parameter " + Ppr.pid(p)));
        }
        return r;
    }

    private List<LinkOutputAndErrorInfo> addValues(List<?> parameters, List<? extends List<?>> values, String attribute) {
        List<LinkOutputAndErrorInfo> r = new ArrayList<>();
        for (int i = 0; i < Math.min(Ppr.size(parameters), Ppr.size(values)); i++) {
            List<String> all = Ppr.unsplit(Ppr.get(parameters.get(i), attribute));
            values.get(i).forEach(v -> all.add(String.valueOf(v)));
            Ppr.set(parameters.get(i), attribute, Ppr.split(all));
            r.add(Ppr.success(parameters.get(i)));
        }
        return r;
    }

    private List<LinkOutputAndErrorInfo> setAll(List<?> parameters, String attribute, List<?> values) {
        List<LinkOutputAndErrorInfo> r = new ArrayList<>();
        for (int i = 0; i < Math.min(Ppr.size(parameters), Ppr.size(values)); i++) {
            Ppr.set(parameters.get(i), attribute, values.get(i));
            r.add(Ppr.success(parameters.get(i)));
        }
        return r;
    }

    default List<LinkOutputAndErrorInfo> AddIntegerValue(Context ctx, List<?> parameters, List<? extends List<?>> values) {
        return addValues(parameters, values, INTEGER_VALUES);
    }

    default List<LinkOutputAndErrorInfo> AddStringValue(Context ctx, List<?> parameters, List<? extends List<?>> values) {
        return addValues(parameters, values, TEXT_VALUES);
    }

    default List<LinkOutputAndErrorInfo> RemoveAllIntegerValues(Context ctx, List<?> parameters) {
        return setAll(parameters, INTEGER_VALUES, java.util.Collections.nCopies(parameters.size(), ""));
    }

    default List<LinkOutputAndErrorInfo> RemoveAllStringValues(Context ctx, List<?> parameters) {
        return setAll(parameters, TEXT_VALUES, java.util.Collections.nCopies(parameters.size(), ""));
    }

    default Map<INavBusObject, List<Integer>> GetAllIntegerValues(Context ctx, List<? extends INavBusObject> parameters) {
        Map<INavBusObject, List<Integer>> r = new LinkedHashMap<>();
        parameters.forEach(p -> r.put(p, Ppr.unsplit(Ppr.get(p, INTEGER_VALUES)).stream().map(Integer::valueOf).toList()));
        return r;
    }

    default Map<INavBusObject, List<String>> GetAllStringValues(Context ctx, List<? extends INavBusObject> parameters) {
        Map<INavBusObject, List<String>> r = new LinkedHashMap<>();
        parameters.forEach(p -> r.put(p, Ppr.unsplit(Ppr.get(p, TEXT_VALUES))));
        return r;
    }

    default List<LinkOutputAndErrorInfo> SetUnit(Context ctx, List<?> parameters, List<String> units) {
        return setAll(parameters, "V_Unit", units);
    }

    default Map<INavBusObject, String> GetUnit(Context ctx, List<? extends INavBusObject> parameters) {
        return Ppr.readMap(parameters, "V_Unit");
    }

    default List<LinkOutputAndErrorInfo> SetMinWithUnit(Context ctx, List<?> parameters, List<String> values,
            List<RscParameterRangeLimit> limits) {
        setAll(parameters, "V_MinLimit", limits);
        return setAll(parameters, "V_MinValue", values);
    }

    default List<LinkOutputAndErrorInfo> SetMaxWithUnit(Context ctx, List<?> parameters, List<String> values,
            List<RscParameterRangeLimit> limits) {
        setAll(parameters, "V_MaxLimit", limits);
        return setAll(parameters, "V_MaxValue", values);
    }

    default List<LinkOutputAndErrorInfo> SetRangeValue(Context ctx, List<?> parameters, List<Double> mins, List<Double> maxs,
            List<RscParameterRangeLimit> minLimits, List<RscParameterRangeLimit> maxLimits) {
        setAll(parameters, "V_MinLimit", minLimits);
        setAll(parameters, "V_MaxLimit", maxLimits);
        setAll(parameters, "V_MinValue", mins);
        return setAll(parameters, "V_MaxValue", maxs);
    }

    /** Per parameter, its [min, max] (a missing bound is null). */
    default Map<INavBusObject, List<Double>> GetRangeValue(Context ctx, List<? extends INavBusObject> parameters) {
        Map<INavBusObject, List<Double>> r = new LinkedHashMap<>();
        for (INavBusObject p : parameters) {
            String min = Ppr.get(p, "V_MinValue"), max = Ppr.get(p, "V_MaxValue");
            r.put(p, java.util.Arrays.asList(min == null ? null : Double.valueOf(min), max == null ? null : Double.valueOf(max)));
        }
        return r;
    }

    default Map<INavBusObject, RscParameterRangeLimit> GetRangeMinLimit(Context ctx, List<? extends INavBusObject> parameters) {
        Map<INavBusObject, RscParameterRangeLimit> r = new LinkedHashMap<>();
        Ppr.readMap(parameters, "V_MinLimit").forEach((k, v) -> r.put(k, v == null ? RscParameterRangeLimit.Unset : RscParameterRangeLimit.valueOf(v)));
        return r;
    }

    default Map<INavBusObject, RscParameterRangeLimit> GetRangeMaxLimit(Context ctx, List<? extends INavBusObject> parameters) {
        Map<INavBusObject, RscParameterRangeLimit> r = new LinkedHashMap<>();
        Ppr.readMap(parameters, "V_MaxLimit").forEach((k, v) -> r.put(k, v == null ? RscParameterRangeLimit.Unset : RscParameterRangeLimit.valueOf(v)));
        return r;
    }
}
