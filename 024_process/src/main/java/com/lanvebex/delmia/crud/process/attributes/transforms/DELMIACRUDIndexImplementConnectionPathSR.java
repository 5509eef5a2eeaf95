/*
 * Converts between implement connection attributes and the stored path string "pathsr".
 * transformAttrKeys asks the index for the path, plus the usage value where needed.
 * reverseTransformAttrs decodes each object's path by role, fetches type properties for every id
 * found in one batch, and writes operation, item, scope, process and usage attributes back into
 * each object's attribute map. It runs in two stages because the batch fetch needs the full id set
 * first. Objects that lack a path, or whose path ids are not all found, are dropped from the
 * returned data, and relation attribute names are collected in a map kept in the result options.
 */
package com.lanvebex.delmia.crud.process.attributes.transforms;

import com.lanvebex.delmia.crud.corpus.index.tools.behaviors.DELCRUDCorpusToolsIndexFetchAndExpandHelper;
import com.lanvebex.delmia.crud.corpus.index.tools.context.DELCRUDCorpusToolsIndexContextHelper;
import com.lanvebex.delmia.crud.corpus.services.adapter.DELMIACRUDAttrTransformAdapter;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.services.DELMIACRUD3DSpaceCommonServices;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.services.DELMIACRUD3DSpaceSRServices;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusLogger;
import com.lanvebex.delmia.crud.corpus.tools.utilities.DELCRUDCorpusPathSR;
import com.lanvebex.vplm.ProcessImplLink.services.DelImplLinkProvider;
import com.lanvebex.vplm.ProcessImplLinkItf.interfaces.IDelImplementLinkAuthoringItf;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import matrix.db.Context;

public class DELMIACRUDIndexImplementConnectionPathSR extends DELMIACRUDAttrTransformAdapter {

	/**
	 * Set once in the static block; if the provider throws, the error is logged and the field
	 * stays null.
	 */
	static IDelImplementLinkAuthoringItf _implLinkAuthItf;
	static String type_key = "mxobjecttype";
	static String to_type_key = "to.type";
	static String usage_index_key = "bo.PLMEntity.V_usage";
	static String rel_prop_value = "RELATIONSHIP";
	/**
	 * Maps each supported attribute name to the implement link role whose ids it reads from the
	 * path; only operationOcc and processRef use the source role.
	 */
	static Map<String,String> roleMapping = new HashMap<String,String>();
    static DELCRUDCorpusLogger clogger = new DELCRUDCorpusLogger(DELCRUDCorpusLogger.LOG_NAMES.PROCESS_CORPUS_LOG);
	static{
		roleMapping.put("operationOcc", "PLM_ImplementLink_Source");
		roleMapping.put("itemOcc", "PLM_ImplementLink_Target");
		roleMapping.put("scopeContext", "PLM_ImplementLink_Target");
		roleMapping.put("scopeContextWithRef", "PLM_ImplementLink_Target");
		roleMapping.put("itemRef", "PLM_ImplementLink_Target");
		roleMapping.put("processRef", "PLM_ImplementLink_Source");
		roleMapping.put("usage", "PLM_ImplementLink_Target");
		try {
			_implLinkAuthItf = DelImplLinkProvider.getDelImplLinkAuthItf();
		} catch (Exception e) {
		     clogger.catching(e);
		}
	}
	@Override
	public Map<String, List<String>> transformAttrKeys(List<String> inputData, Map<String, List<Object>> arg1,
			DELCRUDDeclTypesInfoGraphWrapperItf arg2, DELCRUDCorpusResultItf arg3) {
		Map<String, List<String>> components = new HashMap<String, List<String>>();
		for(String name : inputData){
			List<String> keys = new ArrayList<String>();
			keys.add("pathsr");
			// Both usage attributes also request the stored usage value, which the reverse pass
			// reads back to decide whether usage must be computed.
			if(name.equals("usage") || name.equals("computedUsage"))
			{
				keys.add(usage_index_key);
			}
			components.put(name, keys) ;
		}
		return components;
	}
	@Override
	public AbstractMap.SimpleImmutableEntry<Boolean, String> reverseTransformAttrs(Map<String, List<String>> indexAttrNames,
			List<String> objectIds, DELCRUDDeclTypesInfoGraphWrapperItf typesDecl, DELCRUDCorpusResultItf mReturn) {
		Context ctx = DELCRUDCorpusToolsIndexContextHelper.getActiveContext(mReturn.getContext());
		DELMIACRUD3DSpaceSRServices CTRL = DELMIACRUD3DSpaceSRServices.getSRServices(ctx);
		
		// Add the map of relational attribute names
		Map<String,Object> mROptions = mReturn.getOptions();
		@SuppressWarnings("unchecked")
		Map<String, Set<String>> relAttrMap = null;
		// Reusing the map already stored in the options keeps entries added earlier; otherwise a
		// new map is created and registered before it is filled.
		if (mROptions.containsKey("intl_relation_attributes"))
			relAttrMap = (Map<String, Set<String>>) mROptions.get("intl_relation_attributes");
		else {
		    // Create the relational attributes
			relAttrMap = new HashMap<String, Set<String>>();
			mReturn.setOption("intl_relation_attributes", relAttrMap);
		}
		// attrs by id
		Map<String, Map<String, Object>> id2attrs = mReturn.getRefMapOfAttributesByPId();
		// ids whose properties need to be fetched
		Set<String> queryIds = new HashSet<String>();
		// attr->id->path ids
		Map<String, Map<String, List<String>>> toDo = new HashMap<String, Map<String, List<String>>>();
		Map<String, AbstractMap.SimpleImmutableEntry<String, String>> usageSourceTargetsMap = new HashMap<String, AbstractMap.SimpleImmutableEntry<String, String>>();
		for(String attrName : indexAttrNames.keySet()){
			// computedUsage has no role of its own; it is filled as a by-product of the usage
			// case.
			if(attrName.equals( "computedUsage"))
				continue;
			Integer roleId = CTRL.getRoleID(roleMapping.get(attrName));
			// A role that cannot be resolved stops the whole reverse transform with a failure
			// result before the fetch stage runs.
			if(roleId == null )
				return new AbstractMap.SimpleImmutableEntry<Boolean, String> (false, "Role name : "+ attrName +" is not valid for type : "+ "RFLPLMImplementConnection");
			Map<String, List<String>> attrToIds = new HashMap<String, List<String>>();
			for(String id : objectIds){
				
				Map<String, Object> attr = mReturn.getRefAttributes(id);
				if(attr == null)
					continue;
				// Objects without a stored path cannot be resolved, so they are removed from the
				// returned data.
				if(!attr.containsKey("pathsr")) {
					id2attrs.remove(id);// Remove this object from return data map of attributes by id
					continue;
				}
				
				// Register the id in relAttrMap so that attributes can be added
				if(!relAttrMap.containsKey(id))
					relAttrMap.put(id, new HashSet<String>());
				String pathsrValue = attr.get("pathsr").toString();
				DELCRUDCorpusPathSR pathHelper = new DELCRUDCorpusPathSR(pathsrValue);
				// Path ids for a role are read under the key "R_" followed by that role's id.
				List<String> pathToImplement = pathHelper.getIdsForRole("R_"+roleId.toString());
				if(pathToImplement.size() <= 0 )
					continue;
				attrToIds.put(id, pathToImplement);
				
				// scopeContext and usage are not recorded as relation attributes; every other
				// resolved name is.
				if(!attrName.equals("scopeContext") && !attrName.equals("usage"))
					relAttrMap.get(id).add(attrName);
				// For usage, the last source id and last target id are remembered for the
				// default-usage lookup. Both id lists are appended to the same list already stored
				// in attrToIds, so the later stage also checks those ids, and the path's last
				// element becomes the last target id.
				if(attrName.equals("usage")) {
					Integer sourceRoleId = CTRL.getRoleID("PLM_ImplementLink_Source");
					Integer targetRoleId = CTRL.getRoleID("PLM_ImplementLink_Target");
					List<String> sourceIds = pathHelper.getIdsForRole("R_"+sourceRoleId.toString());
					List<String> targetIds = pathHelper.getIdsForRole("R_"+targetRoleId.toString());
					if(sourceIds.size() >= 1 && targetIds.size() >= 1)
						usageSourceTargetsMap.put(id, new AbstractMap.SimpleImmutableEntry<String,String>(sourceIds.get(sourceIds.size() - 1), targetIds.get(targetIds.size() - 1)));
					pathToImplement.addAll(sourceIds);
					pathToImplement.addAll(targetIds);
				}
				queryIds.addAll(pathToImplement);
			}
			toDo.put(attrName, attrToIds);
		}
		// fetch the type properties of all path ids
		long timetaken = System.currentTimeMillis();
		// One fetch for all collected ids returns, for each id found, its object type and
		// relationship end type.
		Map<String, Map<String, Object>> kindIdList = DELCRUDCorpusToolsIndexFetchAndExpandHelper.getProperties(ctx, queryIds, Arrays.asList(type_key, to_type_key));
		clogger.debug("DELMIACRUDIndexImplementConnectionPathSR:: CVFetch time for kindIdList size "+ queryIds.size() + " : " + (System.currentTimeMillis()- timetaken));
		// An object cancelled for one attribute is skipped for all later attributes, since its
		// data has already been removed.
		Set<String> doneIds = new HashSet<String>();
		for(String attrName : indexAttrNames.keySet()){
			Map<String, List<String>> attrToIds = toDo.get(attrName);
			if(attrToIds == null || attrToIds.isEmpty())
				continue;
			for(String id : attrToIds.keySet()){
				if(doneIds.contains(id))
					continue;
				Boolean cancel = Boolean.FALSE;
				List<String> path = attrToIds.get(id);
				if(path == null || path.isEmpty())
					continue;
				for(String targetId : path){
					if(!kindIdList.containsKey(targetId))
					{
						cancel = Boolean.TRUE;
						break;
					}
				}
				// One path id missing from the fetch result drops the whole object from the
				// returned data.
				if(cancel)
				{
					id2attrs.remove(id);// Remove this object from return data map of attributes by id
					doneIds.add(id);
					continue;
				}
				
				// The flag starts true and is cleared only when the last path element's object
				// type is RELATIONSHIP. When it is false, the cases below store whole paths; when
				// it is true, they store the last id or the leading part of the path.
				Boolean isRelation = Boolean.TRUE;
				Map<String, Object> targetMap = kindIdList.get(path.get(path.size() - 1));
				
				if(targetMap.get(type_key).equals(rel_prop_value))
					isRelation = Boolean.FALSE;
				
				Map<String, Object> idAttr = mReturn.getRefAttributes(id);
				if(idAttr == null)
					continue;
				switch(attrName){
					case "operationOcc":
						if(!isRelation)
							idAttr.put(attrName, path);
						break;
					case "itemOcc":
						if(!isRelation)
							idAttr.put(attrName, path);
						break;
					case "itemRef":
						if(isRelation)
							idAttr.put(attrName, path.get(path.size() - 1));
						break;
					case "scopeContextWithRef":
					case "scopeContext":
						// The scope is the path minus its last element; for example, [a, b, c]
						// gives [a, b], and a single-element path sets nothing.
						if(isRelation && (path.size() > 1))
							idAttr.put(attrName, path.subList(0, path.size() - 1));
						break;
					case "processRef":
						if(isRelation)
							idAttr.put(attrName, path.get(path.size() - 1));
						break;
					case "usage":
					{
						// Usage proceeds only when the flag is false and a source/target pair was
						// recorded. A stored usage value, or the first element of a stored list,
						// is kept as is, and computedUsage is then false.
						if (isRelation)
							break;
						try{
							AbstractMap.SimpleImmutableEntry<String, String> sourceTargetIds = usageSourceTargetsMap.get(id);
							if(sourceTargetIds == null)
								break;
							Object usage = idAttr.get(usage_index_key);
							if (usage instanceof List) {
								List usageList = (List)usage;
								if (usageList.size() > 0)
									usage = usageList.get(0);
							}
							Boolean computed = Boolean.FALSE;
							// Without a stored value, the default usage role name is derived from
							// the immediate parent types of the source and target end types; if
							// either parent type is null, nothing is written.
							if(usage == null)
							{
								String sourceImmediateParentType= DELMIACRUD3DSpaceCommonServices.getImmediateOOTBParentType(ctx, (String) kindIdList.get(sourceTargetIds.getKey()).get(to_type_key));
								String targetImmediateParentType = DELMIACRUD3DSpaceCommonServices.getImmediateOOTBParentType(ctx,(String) kindIdList.get(sourceTargetIds.getValue()).get(to_type_key));
								if(sourceImmediateParentType == null || targetImmediateParentType == null)
									break;
								usage = _implLinkAuthItf.getImplLinkUsageDefaultRole(ctx, sourceImmediateParentType, targetImmediateParentType,true).name();
								computed = Boolean.TRUE;
							}
							idAttr.put("usage", usage);
							// computedUsage is written only when it was requested alongside usage.
							if(indexAttrNames.containsKey("computedUsage"))
								idAttr.put("computedUsage", computed);
						}
						catch(Exception e){
						     // Failures are logged for this object only, and the loop continues
						     // with the next id.
						     clogger.catching(e);
						     clogger.error("Reverse transform failed for attribute usage, id: " + id);
						}
					}
						break;
				}
			}
		}
			
		// Success is returned whenever every role resolved, even if objects were dropped along the
		// way.
		return new AbstractMap.SimpleImmutableEntry<Boolean, String>(true,"");
	}
}
