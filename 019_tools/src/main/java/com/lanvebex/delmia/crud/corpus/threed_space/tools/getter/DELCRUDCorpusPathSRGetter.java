package com.lanvebex.delmia.crud.corpus.threed_space.tools.getter;

import com.lanvebex.delmia.crud.corpus.services.adapter.DELMIACRUDAttrGetterAdapter;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.context.DELCRUDCorpusTools3DSpaceContextHelper;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.services.DELMIACRUD3DSpaceCommonServices;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.services.DELMIACRUD3DSpaceSRServices;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusLogger;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import matrix.db.Context;

/**
 * Getter filling the requested role name attributes with the objects pointed through semantic relation paths.
 *
 */
public class DELCRUDCorpusPathSRGetter extends DELMIACRUDAttrGetterAdapter{

	final static DELCRUDCorpusLogger clogger = new DELCRUDCorpusLogger( DELCRUDCorpusLogger.LOG_NAMES.CORPUS_TOOLS_LOG);


	/**
	 * Keyed by object type, then by requested role name, giving the real role name. Shared by all
	 * instances and filled only through addRoleMapping.
	 */
	private static Map<String,Map<String,String>> roleNamesMappingByType = new HashMap<String,Map<String,String>>();

	/**
	 * Add correspondence for each role name request by extension type.
	 * @param aRequestedTypeExtension_p requested type extension for which the request will be performed
	 * @param aRequestedRoleName_p role name the value of which is requested for the ref object through this attribute
	 * @param aRealRoleName_p real role name to be retrieved according to the extension of type.
	 */
	public synchronized static void addRoleMapping(String aRequestedTypeExtension_p,String aRequestedRoleName_p,String aRealRoleName_p){
		// A later call with the same type and requested role replaces the earlier real role name.
		if(!DELCRUDCorpusPathSRGetter.roleNamesMappingByType.containsKey(aRequestedTypeExtension_p)){
			DELCRUDCorpusPathSRGetter.roleNamesMappingByType.put(aRequestedTypeExtension_p, new HashMap<String,String>());
		}
		DELCRUDCorpusPathSRGetter.roleNamesMappingByType.get(aRequestedTypeExtension_p).put(aRequestedRoleName_p, aRealRoleName_p);
	}

	@SuppressWarnings("unchecked")
	@Override
	public AbstractMap.SimpleImmutableEntry<Boolean, String> getAttributes(Map<String,List<String>> requestedRoleNamesPerObjectPID_p, DELCRUDDeclTypesInfoGraphWrapperItf infoGraphWrapper_p, DELCRUDCorpusResultItf reply_p) {


		Context context = DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(reply_p.getContext());

		// Union of real role names over all objects; the batch fetch asks every fetched object for
		// all of them.
		Set<String> roleNames = new HashSet<String>();
		try{
			// PIDs are gathered first so that one call after the loop fetches every object and
			// role at once.
			List<String> busObjectsToFetch = new ArrayList<String>();
			// Role names are still collected for PIDs that do not resolve to a navigation object,
			// but only resolving PIDs are fetched.
			for(String pid : requestedRoleNamesPerObjectPID_p.keySet()){
				//first get all the bus objects to fetch
				if( null != DELMIACRUD3DSpaceCommonServices.getINavBusObjectFromPid(context, pid) ){
					busObjectsToFetch.add(pid);
				}

				Map<String, Object> attrValues = reply_p.getRefAttributes(pid);
				if(null == attrValues) continue;//can't deal with null attributes
				String type = attrValues.get("type").toString();
				// get real role name that correspond to each generic role name requested, for each eligible type
				Map<String,String> roleMapping = roleNamesMappingByType.get(type);
				for(String roleName : requestedRoleNamesPerObjectPID_p.get(pid)){
					//get the real role name of the requested extension
					if(null == roleMapping || !roleMapping.containsKey(roleName)){
						continue;
					}
					roleNames.add(roleMapping.get(roleName));
				}

			}
			//compute for all the objects at once
			Map<String,Map<String,List<String>>> pidsByRoleByObjPid = DELMIACRUD3DSpaceSRServices.getPointedThroughPath_fromBusinessObjectsMap(context, busObjectsToFetch, roleNames);

			//assign the values to each requested attribute
			for(Map.Entry<String, Map<String, List<String>>> entry : pidsByRoleByObjPid.entrySet()){
				String objPid = entry.getKey();
				Map<String, List<String>> valuesByRoleName = entry.getValue();
				//get the map that will store the values
				Map<String, Object> attrValues = reply_p.getRefAttributes(objPid);
				if(null == attrValues) continue;//can't deal with null attributes
				Map<String,String> objRoleMapping = roleNamesMappingByType.get(attrValues.get("type").toString());
				if(null == objRoleMapping) continue;

				for(String realRoleName : roleNames){
					List<String> tmp = valuesByRoleName.get(realRoleName);
					// Roles with no pointed objects leave the requested attribute unset.
					if(null == tmp || tmp.isEmpty()) continue;
					for(String roleName : requestedRoleNamesPerObjectPID_p.get(objPid)){
						if(realRoleName.equals(objRoleMapping.get(roleName))){
							attrValues.put(roleName, tmp);
						}
					}
				}
			}
		}
		catch (Exception e) {
			// Values already written into the reply before the failure stay there.
			clogger.catching(e);
			return new AbstractMap.SimpleImmutableEntry<Boolean, String>(Boolean.valueOf(false),
					"Read failed " + e.toString());
		}
		return new AbstractMap.SimpleImmutableEntry<Boolean, String>(Boolean.valueOf(true), "");
	}

}
