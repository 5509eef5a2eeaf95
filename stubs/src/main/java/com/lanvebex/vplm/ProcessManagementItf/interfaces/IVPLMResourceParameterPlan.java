// Stand-in for the platform: resource parameter plans: parameters created below plan references,
// with kind, type or magnitude, text and unit as parameter attributes.
package com.lanvebex.vplm.ProcessManagementItf.interfaces;

import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.services.links.LinkOutputAndErrorInfo;
import matrix.db.Context;
import standin.Ppr;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public interface IVPLMResourceParameterPlan {

    String PARAMETER = "DELResourceParameter";
    String PARAMETER_INSTANCE = "DELResourceParameterInstance";
    String PARAMETER_LINK = "DELResourceParameterLink";

    enum ParameterKind {
        GET, SET
    }

    /** Per plan, creates one parameter per kind (same indexes for types, extensions and attributes). */
    default Map<INavBusObject, List<INavBusObject>> createResourceParameters(Context ctx, List<? extends INavBusObject> plans,
            List<List<ParameterKind>> kinds, List<List<String>> typesOrMagnitudes, List<List<List<String>>> extensions,
            List<? extends List<? extends Map<?, ?>>> attributes) {
        Map<INavBusObject, List<INavBusObject>> r = new LinkedHashMap<>();
        for (int i = 0; i < plans.size(); i++) {
            List<INavBusObject> created = new ArrayList<>();
            for (int j = 0; kinds != null && i < kinds.size() && j < kinds.get(i).size(); j++) {
                String id = Ppr.createUnder(plans.get(i), PARAMETER, PARAMETER_INSTANCE, ctx.getUser());
                Ppr.set(id, "V_ParameterKind", kinds.get(i).get(j));
                if (typesOrMagnitudes != null && i < typesOrMagnitudes.size() && j < typesOrMagnitudes.get(i).size()) {
                    Ppr.set(id, "V_TypeOrMagnitude", typesOrMagnitudes.get(i).get(j));
                }
                if (extensions != null && i < extensions.size() && j < extensions.get(i).size()) {
                    extensions.get(i).get(j).forEach(e -> Ppr.ext(id, e));
                }
                if (attributes != null && i < attributes.size() && j < attributes.get(i).size()) {
                    attributes.get(i).get(j).forEach((k, v) -> Ppr.set(id, Ppr.name(k), v));
                }
                created.add(Ppr.nav(id));
            }
            r.put(plans.get(i), created);
        }
        return r;
    }

    /** Links each parameter of a list (path) to the parameter of a plan (path) at the same index. */
    default List<LinkOutputAndErrorInfo> LinkParameterFromListToParameterFromPlan(Context ctx, List<?> listParamPaths,
            List<?> listParams, List<?> planParamPaths, List<?> planParams) {
        return Ppr.linkAll(PARAMETER_LINK, planParams, listParams, null);
    }

    default List<ParameterKind> getParameterKind(Context ctx, List<?> parameters) {
        List<ParameterKind> r = new ArrayList<>();
        for (String k : Ppr.readAll(parameters, "V_ParameterKind")) {
            r.add(k == null ? null : ParameterKind.valueOf(k));
        }
        return r;
    }

    default List<String> getParameterTypeOrMagnitude(Context ctx, List<?> parameters) {
        return Ppr.readAll(parameters, "V_TypeOrMagnitude");
    }

    default List<String> getResourceParameterText(Context ctx, List<?> parameters) {
        return Ppr.readAll(parameters, "V_Text");
    }

    default List<String> setResourceParameterText(Context ctx, List<?> parameters, List<String> texts) {
        Ppr.writeAll(parameters, "V_Text", texts);
        return Ppr.readAll(parameters, "V_Text");
    }

    default List<String> getResourceParameterUnit(Context ctx, List<?> parameters) {
        return Ppr.readAll(parameters, "V_Unit");
    }

    default void setResourceParameterUnit(Context ctx, List<?> parameters, List<String> units) {
        Ppr.writeAll(parameters, "V_Unit", units);
    }
}
