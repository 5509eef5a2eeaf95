/*
 * A relation adapter that treats both ends of a relation as objects and creates relations through
 * the inherited instantiation routine. getFromType and getToType return fields fixed at OBJECTS,
 * since nothing in the class reassigns them. CustomCreatingRelationMethod forwards every argument
 * unchanged to CustomCreatingRelationMethodInstantiation and returns its result. The class is
 * package-private, so only this package can create it.
 */
package com.lanvebex.delmia.crud.bytype.attributes.setters;

import com.lanvebex.delmia.crud.factories.DELMIACRUDRelationsAbstractAdapter;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicInterfaceItf;
import com.lanvebex.platform.model.itf.nav.INavBus;
import com.lanvebex.platform.model.services.util.Pair;

import java.util.Hashtable;
import java.util.List;

import matrix.db.Context;

class InstanceRelationHandler extends DELMIACRUDRelationsAbstractAdapter {

    private From_To_Type _fromType = From_To_Type.OBJECTS;
    private From_To_Type _toType = From_To_Type.OBJECTS;

    public InstanceRelationHandler() {
    }

    @Override
    public From_To_Type getFromType() {
        return _fromType;
    }

    @Override
    public From_To_Type getToType() {
        return _toType;
    }

    @Override
    public Pair<Boolean, String> CustomCreatingRelationMethod(Context context, List<Object> iFromObjs, List<Object> iToObjs,
            List<IPLMDictionaryPublicInterfaceItf> iRelation, List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>> iAttributes, List<INavBus> oCreatedObjects) {
        return CustomCreatingRelationMethodInstantiation(context, iFromObjs, iToObjs, iRelation, iAttributes, oCreatedObjects);
    }

}
