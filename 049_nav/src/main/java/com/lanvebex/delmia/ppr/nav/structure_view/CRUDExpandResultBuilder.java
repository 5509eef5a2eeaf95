package com.lanvebex.delmia.ppr.nav.structure_view;

import com.lanvebex.delmia.ppr.nav.crs_utils.CommonCRUDProvider;

import java.util.List;
import java.util.Map;

import matrix.db.Context;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

/**
 * It builds the N Level Expanded result from a CRUD expand result.
 * 
 */
public class CRUDExpandResultBuilder
{

    private static final XLogger _logger = XLoggerFactory.getXLogger("StructureViewMaskDefinitionLog");

    /**
     * @return the conceptual type attribute name
     */
    public static String getConceptualTypeAttributeName()
    {
        return CommonCRUDProvider.Expand_Grouped_Kind;
    }

    /**
     * @return the composerAttributeName
     */
    public static String getComposerAttributeName()
    {
        return CommonCRUDProvider.Expand_Composer;
    }

    /**
	 * @param context
	 * @param crsMetaInfo
	 * @param expandDataMap
	 * @param expandPathData
	 * @return GetEntityData
	 */
	public GetEntityData buildEntityDataFromCRUDExpandResult(Context context,
			MaskDefinitionMetaInfo crsMetaInfo, Map<String, Map<String, Object>> expandDataMap,
			List<List<String>> expandPathData) {

		GetEntityData entityData = new GetEntityData();
		ObjectEntry parentObjEntry = null;
		ObjectEntry childObjEntry = null;
		
		// Any exception, including those thrown from addObjectEntryById, is only logged, and the
		// entries built up to that point are still returned.
		try {

			// objects of a path are chained parent to child;
			// an object holding a composer becomes a child of that composer
			if (expandPathData != null && !expandPathData.isEmpty()) {
				entityData.setOccPaths(expandPathData);
			}

			// all object ids in paths list in order
			if (expandPathData != null)
			for (List<String> path : expandPathData) {
				// parent object entry
				parentObjEntry = null;
				// all objects Ids for given path order
				for (String objectId : path) {
					// Ids in a path are looked up in expandDataMap. The first id with no or empty
					// attributes ends that path, so deeper ids of the same path are not chained in
					// this pass.
					Map<String, Object> attrMap = expandDataMap.get(objectId);
					if (null != attrMap && !attrMap.isEmpty()) {
						// each element becomes a child of the previous one
						attrMap.put("id", objectId);
						// An id already seen in an earlier path resolves to its existing entry, so
						// shared path prefixes share one entry.
						childObjEntry = addObjectEntryById(crsMetaInfo, entityData, objectId, attrMap);
						if (parentObjEntry !=null && childObjEntry!=null) {
							 parentObjEntry.addChildren(childObjEntry);
						}
						// this will be the parent for next object
						parentObjEntry = childObjEntry;
					} else {
						break;
					}
				}
			}
			String composerId = null;
			// add every object that has a composer first, so composers are present before attaching
			for(String phyid : expandDataMap.keySet()) {
				Map<String, Object> attrMap = expandDataMap.get(phyid);
				if (null != attrMap && attrMap.get(getComposerAttributeName()) instanceof String) {
					attrMap.put("id", phyid);
					addObjectEntryById(crsMetaInfo, entityData, phyid, attrMap);
				}
			}
			// attach every object that has a composer to its composer entry
			for(String phyid : expandDataMap.keySet()) {
				Map<String, Object> attrMap = expandDataMap.get(phyid);
				Object value = attrMap.get(getComposerAttributeName());
				if (null == value || !(value instanceof String)) {
					continue;
				}
				
				composerId = (String) value;
				if (null != attrMap && !attrMap.isEmpty()) {
					attrMap.put("id", phyid);
					childObjEntry = addObjectEntryById(crsMetaInfo, entityData, phyid, attrMap);
					// A composer id that was never added gives null; the object is still added but
					// stays unattached.
					parentObjEntry = entityData.getObjectEntryById(composerId);
					if (parentObjEntry !=null && childObjEntry!=null) {
						 parentObjEntry.addChildren(childObjEntry);
					}
				} else {
					break;
				}
			}
		}

		catch (Exception e) {
			_logger.catching(e);
			_logger.debug("CRUDExpandResultBuilder::buildEntityDataFromCRUDExpandResult() failed.");
		}

		return entityData;
	}
    
    /**
     * @param crsMetaInfo
     * @param entityData
     * @param objectId
     * @param attrMap
     * @return the existing or newly added entry, or null if no conceptual type is available
     * @throws Exception
     */
    public ObjectEntry addObjectEntryById(MaskDefinitionMetaInfo crsMetaInfo, GetEntityData entityData, String objectId, Map<String, Object> attrMap) throws Exception {

        ObjectEntry objectEntry = null;

        if (null == entityData || null == objectId || objectId.isEmpty()) {
            return null;
        }

        Object conceptualTypeObj = attrMap.get(CRUDExpandResultBuilder.getConceptualTypeAttributeName());
        String conceptualType = null;
        if (conceptualTypeObj == null || !(conceptualTypeObj instanceof String)) {
            return null;
        }

        // A grouped kind found by the meta info replaces the raw value; otherwise the raw string
        // is used as the conceptual type.
        if (conceptualTypeObj != null && (conceptualTypeObj instanceof String) && crsMetaInfo != null && crsMetaInfo.getGroupedKindForOtherBEType((String)conceptualTypeObj) != null) {
            conceptualTypeObj = crsMetaInfo.getGroupedKindForOtherBEType((String)conceptualTypeObj);
        }
        conceptualType = (String) conceptualTypeObj;
        objectEntry = entityData.getObjectEntryById(objectId);
        // An existing entry is returned as is, and attrMap is not merged into it.
        if (objectEntry == null) {
            objectEntry = new ObjectEntry();
            objectEntry.addAttributes(attrMap);
            // as we know its conceptual Type so there is no need to have separate key in objectEntry to hold its conceptual type.
            objectEntry.removeAttribute(CRUDExpandResultBuilder.getConceptualTypeAttributeName());
            objectEntry = entityData.addObjectUsingPhysicalIDAndConceptualType(objectEntry, objectId, conceptualType);
        }

        return objectEntry;
    }
}
