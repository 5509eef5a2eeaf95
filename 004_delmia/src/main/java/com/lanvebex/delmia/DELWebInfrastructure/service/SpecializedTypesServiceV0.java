/*
 * Serves /v0/plm/getSpecializedTypes by reusing the request handling and doGetWork of the V1
 * service and overriding three of its hooks. The root is stored under "rootClass" instead of
 * "Data". Each element carries extra duplicate keys. The hierarchy is built as nested maps by
 * depth-first recursion rather than as V1's flat name-to-array map. The inherited _Types list,
 * reset by doGetWork, stops a type from being expanded twice.
 */
package com.lanvebex.delmia.DELWebInfrastructure.service;

import com.lanvebex.delmia.DELWebInfrastructure.exception.DELWebInfrastructureException;
import com.lanvebex.delmia.DELWebInfrastructure.util.IRPCUtil;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicEntityItf;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.ws.rs.Path;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

/**
 *Rest Web service to get list of all specialized types
 */
@Path("/v0/plm/getSpecializedTypes")
public class SpecializedTypesServiceV0  extends 
								SpecializedTypesServiceV1{

	public SpecializedTypesServiceV0() {
		super();
	}


	/* (non-Javadoc)
	 * @see com.lanvebex.delmia.DELWebInfrastructure.service.SpecializedTypesServiceV1#_getRootElementForReturnData()
	 */
	@Override
	String _getRootElementForReturnData() {
		// doGetWork places the root class map under this key in the reply.
		return "rootClass";
	}

	/* (non-Javadoc)
	 * @see com.lanvebex.delmia.DELWebInfrastructure.service.SpecializedTypesServiceV1#makeElement(jakarta.servlet.http.HttpServletRequest, matrix.db.Context, com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicEntityItf, java.util.Map, java.lang.String)
	 */
	@Override
	void makeElement(HttpServletRequest request, Context context, IPLMDictionaryPublicEntityItf entity,
			Map<String, Object> outMessage, String lang) throws DELWebInfrastructureException {
		try{
			boolean isCusto=entity.isCusto(context);
			boolean isSpecialization=entity.isSpecialization(context);


			// Icon paths are resolved per entity through IRPCUtil using the current request.
			String iconPath = IRPCUtil.getSmallIconPathForEntity(context,entity,request);
			String largeIconPath = IRPCUtil.getLargeIconPathForEntity(context,entity,request);



			outMessage.put("IconPath",iconPath);
			outMessage.put("LargeIconPath",largeIconPath);

			// The name is written under both "InternalName" and "name", and the NLS value under
			// both "DisplayName" and "nlsName".
			outMessage.put("InternalName", entity.getName());
			outMessage.put("name", entity.getName());
			outMessage.put("DisplayName", entity.getNLSValue(context));
			outMessage.put("nlsName", entity.getNLSValue(context));
			outMessage.put("lang", lang);
			

			outMessage.put("PackName", entity.getPackageName(context));

			// The flags are stored as the strings "true" or "false".
			outMessage.put("IsCusto", String.valueOf(isCusto));
			outMessage.put("IsSpecialization", String.valueOf(isSpecialization));


		}
		catch(Exception e){
			// Any dictionary or icon lookup failure is rethrown wrapped, which aborts the whole
			// doGetWork call.
			throw new DELWebInfrastructureException(e);
		}
	}



	/**
	 * Fills the return data recursively, nesting each child specialized class
	 * under a "SpecializedClass" key
	 * @throws DELWebInfrastructureException 
	 */
	@Override
	void makeHierarchy(HttpServletRequest request,Context context,IPLMDictionaryPublicEntityItf entity,Map<String, Object> outMessage, String lang, boolean isParentIncluded) throws DELWebInfrastructureException {
		// A null entity leaves the map untouched; otherwise the entity's own fields are written
		// into the map before its children are nested.
		if (entity!=null) {
			makeElement(request,context,entity,outMessage, lang);
			try {
				List<IPLMDictionaryPublicEntityItf> children=entity.getChildren(context);
				for (int i=0; i<children.size();i++)
				{
					com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicEntityItf aType=children.get(i);
					String name=aType.getName();
					// A child whose name is already in _Types is skipped, so a type reachable from
					// two parents appears only under the first one visited.
					if (_Types.indexOf(name)<0)
					{
						_Types.add(name);
						Map<String, Object> aTypeElemMap=new HashMap <String, Object>();
						// The key suffix is the child's index in getChildren, so skipped children
						// leave gaps: with three children where the second was already seen, the
						// keys are SpecializedClass0 and SpecializedClass2.
						outMessage.put("SpecializedClass"+Integer.toString(i), aTypeElemMap);
						makeHierarchy(request,context,aType,aTypeElemMap, lang, isParentIncluded);

					}
				}


			} catch (Exception e) {
				throw new DELWebInfrastructureException(e);
			}
		}
	}


}
