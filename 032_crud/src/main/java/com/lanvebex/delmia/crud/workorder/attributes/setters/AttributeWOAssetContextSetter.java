/*
 * Sets or replaces the asset context relation of work orders. For each key it reads the full work
 * order input from the corpus result and, when "assetContext" is present, compares it with the
 * asset context now linked to the work order. A differing link is queued for deletion and a new
 * link for creation. A missing link is queued only for creation, and a matching link leads to no
 * change. All deletions run as one batch before all creations, and a false result from either
 * batch is returned at once.
 */
package com.lanvebex.delmia.crud.workorder.attributes.setters;

import com.lanvebex.delmia.crud.corpus.services.adapter.DELMIACRUDAttrSetterAdapter;
import com.lanvebex.delmia.crud.corpus.services.constants.DELCRUDTraceKind;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.context.DELCRUDCorpusTools3DSpaceContextHelper;
import com.lanvebex.delmia.crud.corpus.tools.conceptual_keys.DELCRUDCorpusConceptualKeys;
import com.lanvebex.delmia.crud.services.base.constants.DELCRUDAction;
import com.lanvebex.delmia.crud.services.base.constants.DELCRUDConceptualKeys;
import com.lanvebex.delmia.crud.workorder.utils.DELCRUDByConceptualTypeWOAssetContext;
import com.lanvebex.platform.model.itf.nav.IOxIdentifiable;
import com.lanvebex.platform.model.itf.nav.IRemoteNavBusInfo;
import com.lanvebex.platform.model.itf.nav.IUniversalNavBus;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import matrix.db.Context;

public class AttributeWOAssetContextSetter extends DELMIACRUDAttrSetterAdapter {
	
	/**
	 * Returns the physical id of the linked connection: from its oxid if it is IOxIdentifiable,
	 * otherwise from remote info. Returns null when there is no link or the link is of neither
	 * kind.
	 */
	private String getAssetContextFromWOReferenceId(Context ctx, String workOrderInst) {
		
		String physicalId = null;
		
		IUniversalNavBus connection = new DELCRUDByConceptualTypeWOAssetContext().getAssetContextFromWOReferenceId(ctx, workOrderInst);
		if (connection != null) {
			if (connection instanceof IOxIdentifiable) {
				physicalId = ((IOxIdentifiable)connection).getOxid().getPhysicalid();
			} else if (connection instanceof IRemoteNavBusInfo) {
				physicalId = ((IRemoteNavBusInfo)connection).getPhysicalid();
			}
		}
		
		return physicalId;
	}
	
	/**
	 * The match ignores case, so "ABC" equals "abc". Inputs that are neither a String nor
	 * IRemoteNavBusInfo never match, so they cause a delete and a recreate.
	 */
	private boolean isInputEqualToExistingAssetContext(Object input, String existingAssetContext) {
		
		if (input instanceof String) {
			return input.toString().equalsIgnoreCase(existingAssetContext);
		} else if (input instanceof IRemoteNavBusInfo) {
			return ((IRemoteNavBusInfo)input).getPhysicalid().equalsIgnoreCase(existingAssetContext);
		}
		
		return false;
	}

	@Override
	public AbstractMap.SimpleImmutableEntry<Boolean, String> setUpdateAttrs(
			Map<String, Map<String, List<Object>>> input,
			DELCRUDDeclTypesInfoGraphWrapperItf declarativeType,
			DELCRUDCorpusResultItf corpusResult) {
		
		corpusResult.addToTraceln("=====> AttributeWOAssetContextSetter", DELCRUDTraceKind.LOG);
		AbstractMap.SimpleImmutableEntry<Boolean, String> result = new AbstractMap.SimpleImmutableEntry<Boolean,String>(Boolean.TRUE,"");
		
		List<Map<String, List<Object>>> businessRelationsToDelete = new ArrayList<Map<String, List<Object>>>();
		List<Map<String, List<Object>>> businessRelations = new ArrayList<Map<String, List<Object>>>();
		
		Context ctx = DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(corpusResult.getContext());
		for (Iterator<String> iterator = input.keySet().iterator(); iterator.hasNext();) {
			String key = iterator.next();
			// The passed map only supplies the keys; the attribute data is read from the corpus
			// result.
			Map<String, List<Object>> workOrderInput = corpusResult.getInput(key);
			Map<String, List<Object>> businessRelationToDelete = new HashMap<String, List<Object>>();
			Map<String, List<Object>> businessRelation = new HashMap<String, List<Object>>();
			if (workOrderInput.containsKey("assetContext")) {
				List<Object> assetContextInLst = workOrderInput.get("assetContext");
				
				// The relation requests keep this raw, possibly temporary, id; the resolved id is
				// used only to look up the existing link.
				String id = workOrderInput.get(DELCRUDConceptualKeys.MandKey.ID.toString()).get(0).toString();
				String idFromTempId = corpusResult.getIdFromTempId(id);
				if (idFromTempId == null) {
					idFromTempId = id;
				}
			
				String existingAssetContext = getAssetContextFromWOReferenceId(ctx, idFromTempId);
				boolean needToDelete = (existingAssetContext != null && 
						!isInputEqualToExistingAssetContext(workOrderInput.get("assetContext").get(0), existingAssetContext));
				
				if (needToDelete) {
					// add the relation to the list of relations to delete
					businessRelationToDelete.put(DELCRUDConceptualKeys.MandKey.ACTION.toString(), Arrays.asList(DELCRUDAction.Delete.toString()));
					businessRelationToDelete.put(DELCRUDConceptualKeys.MandKey.ID.toString(), Arrays.asList(id));
				}
				if (needToDelete || existingAssetContext == null) {
					businessRelation.put(DELCRUDConceptualKeys.MandKey.ACTION.toString(), Arrays.asList(DELCRUDAction.Create.toString()));
					// TYPE is empty. FROM is the work order id, TO holds every assetContext value,
					// and a random UUID makes each create request's ID unique.
					businessRelation.put(DELCRUDConceptualKeys.MandKey.TYPE.toString(), Arrays.asList(""));
					businessRelation.put(DELCRUDCorpusConceptualKeys.AuthoringKey.FROM_IDS.toString(), Arrays.asList(id));
					businessRelation.put(DELCRUDCorpusConceptualKeys.AuthoringKey.TO_IDS.toString(), assetContextInLst);
					businessRelation.put(DELCRUDConceptualKeys.MandKey.ID.toString(), Arrays.asList(UUID.randomUUID().toString()));
				} 
				
				if (!businessRelationToDelete.isEmpty()) {
					businessRelationsToDelete.add(businessRelationToDelete);
				}
				if (!businessRelation.isEmpty()) {
					businessRelations.add(businessRelation);
				}
			}
		}
		
		// Deleting first removes the old link before the new one is made. A failed delete skips
		// creation entirely.
		if (!businessRelationsToDelete.isEmpty()) {
			result = new DELCRUDByConceptualTypeWOAssetContext().delete(businessRelationsToDelete, declarativeType, corpusResult);
			if (result.getKey() == false) {
				return result;
			}
		}
		
		if (!businessRelations.isEmpty()) {
			result = new DELCRUDByConceptualTypeWOAssetContext().createRelations(ctx, corpusResult, businessRelations);
			if (result.getKey() == false) {
				return result;
			}
		}
		
		corpusResult.addToTraceln("=====< AttributeWOAssetContextSetter", DELCRUDTraceKind.LOG);
		
		// Holds the last batch's result, or the initial true and "" when nothing was queued. The
		// closing trace is written only on these success paths.
		return result;
	}

}
