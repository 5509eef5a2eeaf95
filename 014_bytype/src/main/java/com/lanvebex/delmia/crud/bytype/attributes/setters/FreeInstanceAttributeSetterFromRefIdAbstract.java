/*
 * Collects free-attribute values for instance connections so they are written later in one bulk
 * update. For each CRUD id, setUpdateAttrAbstract finds the instance, either through the parent
 * connection named in the request input or from the reference. The work order or operation
 * instance type is chosen by the TYPE argument. It then maps the attribute label to its 3DSpace
 * name through the type's declarative info. The collected maps reach the result only after the
 * whole input is processed, so an early failure queues nothing.
 */
package com.lanvebex.delmia.crud.bytype.attributes.setters;

import com.lanvebex.delmia.crud.itf.DB;
import com.lanvebex.delmia.crud.itf.DELMIACRUDItf;
import com.lanvebex.delmia.crud.modelers.delarative.helper.CRUDTypeDeclarativeDeepInfo;
import com.lanvebex.delmia.crud.services.DELMIACRUDCommonServices;
import com.lanvebex.delmia.crud.services.DELMIACRUDConceptualTypeImplMapping;
import com.lanvebex.delmia.crud.services.DELMIACRUDResultImpl;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf;
import com.lanvebex.platform.model.BaseKind;
import com.lanvebex.platform.model.CommonWebException;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.itf.nav.INavBusConnection;
import com.lanvebex.platform.model.services.util.Pair;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import matrix.db.Context;
import matrix.util.MatrixException;

public abstract class FreeInstanceAttributeSetterFromRefIdAbstract extends AttributeSettersServices {

    /**
     * Returns failure with a message at the first entry whose type has no implementation or whose
     * connection handle can't be created; otherwise it returns success with an empty message.
     */
    public Pair<Boolean, String> setUpdateAttrAbstract(Context iContext, String iAttrLabel, TYPE wotype, DELMIACRUDResultImpl iResult, Map<String, Object> iAttrs) throws Exception {
        Pair<Boolean, String> rest = new Pair<Boolean, String>(true, "");
        // Free attr
        Map<com.lanvebex.platform.model.itf.nav.INavBus, Map<IPLMDictionaryPublicAttributeItf, Object>> mapOfFreeAttr = new HashMap<>();
        for (String ecrudId : iAttrs.keySet()) {
            Map<IPLMDictionaryPublicAttributeItf, Object> freeAttrsMap = new Hashtable<>();
            INavBusConnection currNavBus = null;
            Map inputAsFromId = iResult.getCrudInputFromId(ecrudId);

            // Any value other than WorkOrder (that is, ExecOperation) selects the operation
            // instance and the work-order-to-operation connection.
            String instanceType = wotype.equals(TYPE.WorkOrder) ? "DELLmiWorkOrderInstance" : "DELLmiOperationUPRInstance";
            String conncType = wotype.equals(TYPE.WorkOrder) ? "Parent_Production_Plan_Of_Work_Order" : "Parent_Work_Order_Of_Work_Order_Operation";
            String instanceCrudId = getInstanceIdFromInputData(inputAsFromId, iResult, conncType, true);

            // shouldn't be null , else retrieve oxid from Refpid
            String pid = "";
            // When the input names no instance id, the instance physical id is derived from the
            // reference described by the input.
            if (instanceCrudId == null) {
                Object instanceOxid = getInstancePidFromReferencePid(iContext, inputAsFromId, iResult, instanceType);
                pid = instanceOxid.toString();
            } else {
                pid = iResult.GetIdFromTempId(instanceCrudId);
                if (pid == null)
                    pid = instanceCrudId;
            }

            // The first value under the conceptual TYPE key selects the 3DSpace implementation at
            // the request's CRUD version, whose deep info gives the attribute exposure.
            Pair refType = DELMIACRUDConceptualTypeImplMapping.GetImplementation(iContext,
                    ((List) inputAsFromId.get(DELMIACRUDItf.KEYS.CONCEPTUAL_KEYS.TYPE.toString())).get(0).toString(),
                    DB._3DSpaceDB, iResult.getCRUDVersion());

            if (refType != null && refType.getValue() != null) {
                CRUDTypeDeclarativeDeepInfo deepInfo = (CRUDTypeDeclarativeDeepInfo) refType.getValue();

                // Free attr
                String db_free_attr_name = deepInfo.getAttrExposure(DB._3DSpaceDB, iAttrLabel);

                // If the type exposes no 3DSpace name for the label, the label itself is used as
                // the database attribute name.
                if (db_free_attr_name == null || db_free_attr_name.isEmpty()) {
                    db_free_attr_name = iAttrLabel;
                }
                // The attribute is looked up on the instance connection type, not on the reference
                // type.
                IPLMDictionaryPublicAttributeItf db_attr = DELMIACRUDCommonServices.getAttribute(iContext,
                        DELMIACRUDCommonServices.getType(iContext, instanceType, BaseKind.connection), db_free_attr_name);
                freeAttrsMap.put(db_attr, iAttrs.get(ecrudId));

                try {
                    Oxid currOxid = new Oxid(pid, instanceType, BaseKind.connection);
                    currNavBus = getNavBusProvider().createNavBusConnection(iContext, currOxid);
                } catch (CommonWebException e) {
                    e.printStackTrace();
                    return new Pair<Boolean, String>(false, "Can't create currOxid or currNavBus with physicalId : " + ecrudId
                            + "; type = " + wotype + "; BaseKind : " + BaseKind.connection + " for entry : " + inputAsFromId);
                }
                // Each id contributes a map holding only this one attribute, keyed by its
                // connection handle.
                mapOfFreeAttr.put(currNavBus, freeAttrsMap);
            } else {
                return new Pair<Boolean, String>(false, "Type not supported for entry : " + inputAsFromId.toString());
            }

        }

        iResult.addToMapOfFreeAttrToUpdateByBulk(mapOfFreeAttr);
        return rest;
    }
}
