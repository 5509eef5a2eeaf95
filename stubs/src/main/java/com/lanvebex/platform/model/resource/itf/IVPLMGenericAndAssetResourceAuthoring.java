// Stand-in for the platform: authoring of resources: instances, generic-to-asset links, shift and cycle relations.
package com.lanvebex.platform.model.resource.itf;

import com.lanvebex.platform.model.CommonWebException;
import com.lanvebex.platform.model.services.util.Pair;
import standin.ConnectionWrapperInfo;
import com.lanvebex.platform.model.itf.kwe.IBLParameters;
import com.lanvebex.platform.model.itf.nav.INavBusConnection;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import matrix.db.Context;
import standin.ModelAuthoring;
import standin.Ppr;
import standin.Store;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public interface IVPLMGenericAndAssetResourceAuthoring {

    String INSTANCE = "DELRmiResourceInstance";
    String GENERIC_ASSET = "DELRmiGenericAssetLink";
    String SHIFT = "DELRmiShiftRelation";
    String SHIFT_EXCEPTION = "DELRmiShiftExceptionRelation";
    String ASSET_EXT = "DELSerialNumber";

    /** Inserts the child resource below the parent as a new instance with the given attributes. */
    default INavBusConnection insertResource(Context ctx, INavBusObject parent, INavBusObject child, Object a, Set<?> b,
            Map<?, ?> attributes, IBLParameters parameters, Object c) {
        Store.Conn cnx = Ppr.link(INSTANCE, parent, child, attributes);
        if (cnx == null) {
            throw new IllegalArgumentException("Cannot insert " + Ppr.pid(child) + " below " + Ppr.pid(parent));
        }
        return Ppr.nav(cnx.physicalId);
    }

    /** Per generic resource, links it to each asset of the list at the same index. */
    @SuppressWarnings("unchecked")
    default <T> List<T> associateAssetResourceToGenericResource(Context ctx, List<?> generics, List<? extends List<?>> assets) {
        List<Object> r = new ArrayList<>();
        for (int i = 0; i < Math.min(Ppr.size(generics), Ppr.size(assets)); i++) {
            Object g = generics.get(i);
            r.add(Ppr.scopeAll(GENERIC_ASSET, assets.get(i).stream().map(x -> g).toList(), assets.get(i)));
        }
        return (List<T>) r;
    }

    @SuppressWarnings("unchecked")
    default <T> List<T> dissociateAssetResourceFromGenericResource(Context ctx, List<?> generics, List<? extends List<?>> assets) {
        List<Object> r = new ArrayList<>();
        for (int i = 0; i < Math.min(Ppr.size(generics), Ppr.size(assets)); i++) {
            List<Object> links = new ArrayList<>();
            for (Object a : assets.get(i)) {
                String target = Ppr.pid(a);
                Ppr.out(generics.get(i), GENERIC_ASSET).stream().filter(c -> c.to.equals(target)).forEach(c -> links.add(c.physicalId));
            }
            r.add(Ppr.deleteScopes(links));
        }
        return (List<T>) r;
    }

    /** Makes the resource an asset resource carrying the serial number. */
    default void transformOrUpdateToResourceAsset(Context ctx, INavBusObject resource, String serialNumber) {
        Ppr.ext(resource, ASSET_EXT);
        Ppr.set(resource, ASSET_EXT + ".V_SerialNumber", serialNumber);
    }

    /** Links the resource to the shift pattern from the given start date. */
    default INavBusConnection createShiftRelation(Context ctx, INavBusObject resource, INavBusObject shiftPattern, String startDate)
            throws CommonWebException {
        Store.Conn c = Ppr.link(SHIFT, resource, shiftPattern, null);
        if (c == null) {
            throw new CommonWebException("Cannot link " + Ppr.pid(resource) + " to " + Ppr.pid(shiftPattern));
        }
        Ppr.set(c.physicalId, "V_StartDate", startDate);
        return Ppr.nav(c.physicalId);
    }

    /** Creates one instance per wrapper (parent, child, interfaces, attributes). */
    default List<INavBusConnection> insertResources(Context ctx, List<?> wrappers, Object a, Object b) {
        List<INavBusConnection> r = new ArrayList<>();
        for (Object o : wrappers) {
            ConnectionWrapperInfo w = (ConnectionWrapperInfo) o;
            Store.Conn c = Ppr.link(w.type == null ? INSTANCE : w.type, w.from, w.to, w.attributes);
            if (c == null) {
                throw new IllegalArgumentException("Cannot insert " + Ppr.pid(w.to) + " below " + Ppr.pid(w.from));
            }
            w.interfaces.forEach(i -> Ppr.ext(c.physicalId, i));
            ModelAuthoring.externalId(c);
            r.add(Ppr.nav(c.physicalId));
        }
        return r;
    }

    /** Links the resource to a calendar (cycle) for the (start, end) dates. */
    default INavBusConnection createCycleRelation(Context ctx, INavBusObject resource, INavBusObject calendar, Pair<String, String> dates)
            throws CommonWebException {
        return dated(IVPLMGenericAndAssetResourceNav.CYCLE, resource, calendar, dates);
    }

    /** Links the resource to itself as a capacity exception holding the cycle data for the dates. */
    default INavBusConnection createExceptionCycleRelation(Context ctx, INavBusObject resource, String data, Pair<String, String> dates)
            throws CommonWebException {
        INavBusConnection c = dated(IVPLMGenericAndAssetResourceNav.CYCLE_EXCEPTION, resource, resource, dates);
        Ppr.set(c, "V_ExceptionData", data);
        return c;
    }

    /** Links the resource to an exception shift pattern for the (start, end) dates. */
    default INavBusConnection createExceptionShiftRelation(Context ctx, INavBusObject resource, INavBusObject shiftPattern,
            Pair<String, String> dates)
            throws CommonWebException {
        return dated(SHIFT_EXCEPTION, resource, shiftPattern, dates);
    }

    private INavBusConnection dated(String type, INavBusObject from, INavBusObject to, Pair<String, String> dates)
            throws CommonWebException {
        Store.Conn c = Ppr.link(type, from, to, null);
        if (c == null) {
            throw new CommonWebException("Cannot link " + Ppr.pid(from) + " to " + Ppr.pid(to));
        }
        if (dates != null) {
            Ppr.set(c.physicalId, "V_StartDate", dates.getKey());
            Ppr.set(c.physicalId, "V_EndDate", dates.getValue());
        }
        return Ppr.nav(c.physicalId);
    }

    default void deleteShiftAndExceptionsRelations(Context ctx, List<?> relations) throws CommonWebException {
        relations.forEach(Ppr::delete);
    }
}
