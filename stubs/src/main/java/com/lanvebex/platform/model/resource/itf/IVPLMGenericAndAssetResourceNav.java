// Stand-in for the platform: navigation of resources: generic and asset links, shift and cycle relations.
package com.lanvebex.platform.model.resource.itf;

import com.lanvebex.platform.model.CommonWebException;
import com.lanvebex.platform.model.itf.nav.INavBusConnection;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.services.links.LinkRelationInformation;
import matrix.db.Context;
import standin.Ppr;
import standin.Store;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public interface IVPLMGenericAndAssetResourceNav {

    String CYCLE = "DELRmiCycleRelation";
    String CYCLE_EXCEPTION = "DELRmiCycleExceptionRelation";

    /** Per asset resource, the information on the links from its generic resources. */
    default List<List<LinkRelationInformation>> getGenericResourceReferenceFromAssetResource(Context ctx, List<?> assets,
            boolean[] options) {
        List<List<LinkRelationInformation>> r = new ArrayList<>();
        for (Object a : assets) {
            r.add(Ppr.infos(Ppr.navCnx(Ppr.in(a, IVPLMGenericAndAssetResourceAuthoring.GENERIC_ASSET)), false));
        }
        return r;
    }

    default List<List<INavBusObject>> getResourceAssetsReferencesFromGenericResource(Context ctx, List<?> generics) {
        List<List<INavBusObject>> r = new ArrayList<>();
        for (Object g : generics) {
            r.add(Ppr.navs(Ppr.out(g, IVPLMGenericAndAssetResourceAuthoring.GENERIC_ASSET), true));
        }
        return r;
    }

    /** The relations, or CommonWebException "iNavBusConnections is Empty" when there are none. */
    private static <T> T notEmpty(T result, boolean empty) throws CommonWebException {
        if (empty) {
            throw new CommonWebException("iNavBusConnections is Empty");
        }
        return result;
    }

    default List<INavBusConnection> getShiftRelations(Context ctx, INavBusObject resource) throws CommonWebException {
        List<INavBusConnection> l = Ppr.navCnx(Ppr.out(resource, IVPLMGenericAndAssetResourceAuthoring.SHIFT));
        return notEmpty(l, l.isEmpty());
    }

    default List<INavBusConnection> getAllRelationsFromShift(Context ctx, INavBusObject shiftPattern) {
        List<Store.Conn> l = new ArrayList<>(Ppr.in(shiftPattern, IVPLMGenericAndAssetResourceAuthoring.SHIFT));
        l.addAll(Ppr.in(shiftPattern, IVPLMGenericAndAssetResourceAuthoring.SHIFT_EXCEPTION));
        return Ppr.navCnx(l);
    }

    default List<INavBusConnection> getCycleRelations(Context ctx, INavBusObject resource) throws CommonWebException {
        List<INavBusConnection> l = Ppr.navCnx(Ppr.out(resource, CYCLE));
        return notEmpty(l, l.isEmpty());
    }

    default List<INavBusConnection> getExceptionCycleRelations(Context ctx, INavBusObject resource) throws CommonWebException {
        List<INavBusConnection> l = Ppr.navCnx(Ppr.out(resource, CYCLE_EXCEPTION));
        return notEmpty(l, l.isEmpty());
    }

    default List<INavBusConnection> getAllRelationsFromCycle(Context ctx, INavBusObject cycle) {
        List<Store.Conn> l = new ArrayList<>(Ppr.in(cycle, CYCLE));
        l.addAll(Ppr.in(cycle, CYCLE_EXCEPTION));
        return Ppr.navCnx(l);
    }

    default Map<INavBusObject, List<INavBusConnection>> getDefaultAndExceptionCycleRelations(Context ctx, List<? extends INavBusObject> resources) {
        Map<INavBusObject, List<INavBusConnection>> r = new LinkedHashMap<>();
        for (INavBusObject res : resources) {
            List<INavBusConnection> l = new ArrayList<>(Ppr.navCnx(Ppr.out(res, CYCLE)));
            l.addAll(Ppr.navCnx(Ppr.out(res, CYCLE_EXCEPTION)));
            r.put(res, l);
        }
        return r;
    }

    default Map<INavBusObject, List<INavBusConnection>> getDefaultAndExceptionShiftRelations(Context ctx, List<? extends INavBusObject> resources)
            throws CommonWebException {
        Map<INavBusObject, List<INavBusConnection>> r = new LinkedHashMap<>();
        for (INavBusObject res : resources) {
            List<INavBusConnection> l = new ArrayList<>(Ppr.navCnx(Ppr.out(res, IVPLMGenericAndAssetResourceAuthoring.SHIFT)));
            l.addAll(Ppr.navCnx(Ppr.out(res, IVPLMGenericAndAssetResourceAuthoring.SHIFT_EXCEPTION)));
            r.put(res, l);
        }
        return notEmpty(r, r.values().stream().allMatch(List::isEmpty));
    }
}
