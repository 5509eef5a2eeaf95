/*
 * Reconciles the link between each work order reference in the update map and a build object. For
 * every reference it looks up the currently linked build and compares its physical id with the
 * first serializedItemId value in that reference's CRUD input. Depending on the result it queues a
 * delete entry, a create entry, both or neither. All deletes are then sent in one batch through
 * DELMIACRUDByConceptualTypeBuildLink, followed by all creates, and the first failing batch's
 * result is returned unchanged.
 */
package com.lanvebex.delmia.crud.bytype.attributes.setters;

import com.lanvebex.delmia.crud.bytype.utils.DELMIACRUDByConceptualTypeBuildLink;
import com.lanvebex.delmia.crud.itf.DELMIACRUDItf;
import com.lanvebex.delmia.crud.services.DELMIACRUDCommonServices;
import com.lanvebex.delmia.crud.services.DELMIACRUDResultImpl;
import com.lanvebex.platform.model.CommonWebException;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.services.util.Pair;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import matrix.db.Context;

public class AttributeWOBuildLinkSetter extends AttributeSettersServices {

    /**
     * Resolves the physical id of the build linked to a work order reference. A CommonWebException
     * is printed and turned into null, which the caller handles like a reference with no build.
     */
    private String getBuildIdFromWOReferenceId(Context context, String pid) {
        try {
            final DELMIACRUDByConceptualTypeBuildLink buildType = new DELMIACRUDByConceptualTypeBuildLink();
            final com.lanvebex.platform.model.itf.nav.INavBus buildObj = buildType.getBuildFromWOReferenceId(context, pid);
            return DELMIACRUDCommonServices.getPhysicalIdOfINavBus(buildObj);
        } catch (CommonWebException e) {
            e.printStackTrace();
        }
        return null;
    }

    public Pair<Boolean, String> setUpdateAttr(Context context, DELMIACRUDResultImpl resInstance, Map<String, Object> currSetUpdateMap) throws Exception {
        resInstance.addToTraceln("====> AttributeWOOrderQuantitySetter");

        Pair<Boolean, String> resP = new Pair<>(true, "");
        List lstDeleteMap = new ArrayList();
        List lstCreateMap = new ArrayList();
        // Each key is an id used to fetch that entry's CRUD input, which supplies both the
        // reference id and the target serializedItemId.
        for (String wrPid : currSetUpdateMap.keySet()) {
            Map wrAttr = resInstance.getCrudInputFromId(wrPid);

            Map deleteMap = new HashMap();
            Map createMap = new HashMap();
            // Only the first element of the ID list is taken as the reference id.
            String workorderRefID = ((List)wrAttr.get(DELMIACRUDItf.KEYS.CONCEPTUAL_KEYS.ID.toString())).get(0).toString();
            workorderRefID = resInstance.GetIdFromTempId(workorderRefID); // If tempId is received, get realId from map <tempID, realId>
            if (workorderRefID == null)
                workorderRefID = ((List)wrAttr.get(DELMIACRUDItf.KEYS.CONCEPTUAL_KEYS.ID.toString())).get(0).toString();


            // Retrieve Build id associated to WorkOrderReference
            // and check equality with attribute value
            String buildID = getBuildIdFromWOReferenceId( context,  workorderRefID);
            // Example: linked build B1 with serializedItemId [B2] gives true, so the old link is
            // deleted and a new one created. With [B1] it gives false and nothing is queued. With
            // no linked build it gives false, but the next check still creates a link.
            boolean isModified = ( (buildID != null)?(  !((List)wrAttr.get("serializedItemId")).get(0).toString().equals( buildID )):false );
            if (isModified) {
                deleteMap.put(DELMIACRUDItf.KEYS.CONCEPTUAL_KEYS.ACTION.toString(), Arrays.asList("Delete".toString()));
                deleteMap.put(DELMIACRUDItf.KEYS.CONCEPTUAL_KEYS.ID.toString(), Arrays.asList(workorderRefID));
            }


            // The new link goes from the reference (FROM_IDS) to the whole serializedItemId list
            // (TO_IDS), whenever the target differs or no build is linked yet.
            if (isModified || buildID == null) {
                createMap.put(DELMIACRUDItf.KEYS.CONCEPTUAL_KEYS.ACTION.toString(), Arrays.asList("Create".toString()));
                createMap.put(DELMIACRUDItf.KEYS.CONCEPTUAL_KEYS.TYPE.toString(),  Arrays.asList(""));
                createMap.put(DELMIACRUDItf.KEYS.CONCEPTUAL_KEYS.FROM_IDS.toString(),  Arrays.asList(workorderRefID));
                createMap.put(DELMIACRUDItf.KEYS.CONCEPTUAL_KEYS.TO_IDS.toString(),  wrAttr.get("serializedItemId") );
                // A fresh random UUID gives each create entry its own id.
                createMap.put(DELMIACRUDItf.KEYS.CONCEPTUAL_KEYS.ID.toString(),  Arrays.asList(UUID.randomUUID().toString() ));
            }

            // An empty map means nothing changed for this reference, so it is not queued.
            if (!createMap.isEmpty()) {
                lstCreateMap.add(createMap);
            }

            if (!deleteMap.isEmpty()) {
                lstDeleteMap.add(deleteMap);
            }
        }
        // Deletes run before creates. A failed delete returns at once and no link is created.
        if(!lstDeleteMap.isEmpty()) {
            resP=new DELMIACRUDByConceptualTypeBuildLink().delete(context, lstDeleteMap, resInstance);
            if (!resP.getKey()) {
                return resP;
            }
        }
        if(!lstCreateMap.isEmpty()){
            resP=new DELMIACRUDByConceptualTypeBuildLink().createRelations(context, resInstance, lstCreateMap);
            if (!resP.getKey()) {
                return resP;
            }
        }

        resInstance.addToTraceln("====< AttributeWOOrderQuantitySetter");
        // This is the create result if creates ran, else the delete result if deletes ran, else
        // the initial (true, "").
        return resP;
    }
}
