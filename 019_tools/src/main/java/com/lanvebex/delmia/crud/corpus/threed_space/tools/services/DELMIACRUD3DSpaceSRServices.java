package com.lanvebex.delmia.crud.corpus.threed_space.tools.services;

import com.lanvebex.vplmcoredictionaryinterfaces.IVPLMCoreDictionary;
import com.lanvebex.vplmcoredictionaryinterfaces.IVPLMCoreDictionaryEnum;
import com.lanvebex.vplmcoredictionaryinterfaces.IVPLMCoreDictionaryEnumerator;
import com.lanvebex.vplmcoredictionaryinterfaces.IVPLMCoreDictionaryModeler;
import com.lanvebex.vplmcoredictionaryinterfaces.VPLMCoreDictionaryFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import matrix.db.BusinessObject;
import matrix.db.BusinessObjectWithSelect;
import matrix.db.Context;
import matrix.db.Path;
import matrix.db.PathWithSelect;
import matrix.util.MatrixException;
import matrix.util.StringList;

/**
 * SR Services
 */
public final class DELMIACRUD3DSpaceSRServices {

	/**
	 * Shared instance, built lazily under the class lock in getSRServices. It stays null after a
	 * failed creation, so the next call tries again.
	 */
	private static DELMIACRUD3DSpaceSRServices pDELMIACRUDSRServices ;
	
	/**
	 * Core dictionary and the modeler holding the relation enums.
	 */
	private IVPLMCoreDictionary 				pIVPLMCoreDictionary;
	private IVPLMCoreDictionaryModeler 			pIVPLMCoreDictionaryModeler;
	
	//Role Id/name mapping  
	private Map<Integer,String> roleIdToNameMapping = new HashMap<Integer, String>();  
    private Map<String, Integer> roleNameToIdMapping = new HashMap<String, Integer>();

    //Role Semantics Id/name mapping  
	private Map<Integer,String> roleSemanticIdToNameMapping = new HashMap<Integer, String>();  
    private Map<String, Integer> roleNameToSemanticIdMapping = new HashMap<String, Integer>();

    public static final String _SEL_PATHS_PATH_ID = "paths.path.id";
	public static final String _ID = "id";
	public static final String _VAL = "value";
	public static final String _ATTRIBUTE_ROLE_SEMANTICS = "attribute[RoleSemantics]";
	public static final String _ATTR_TYPE = "type";
	public static final String _ATTR_PHYSICALID = "physicalid";

	
	
	//Construction Code
	private DELMIACRUD3DSpaceSRServices (Context ctx) throws MatrixException {
		// Both role and semantics maps are filled once here. Only the Context given to the first
		// successful getSRServices call is used for this.
		initRolesAndSemantics(ctx);
	}


	/**
	 * Returns the shared instance, creating it on first use.
	 * @param ctx Context
	 * @return the services, or null if the initialization failed
	 */
	public synchronized static DELMIACRUD3DSpaceSRServices getSRServices(Context ctx) {
		// Later calls return the existing instance and ignore their ctx.
		if(pDELMIACRUDSRServices == null){
			try {
				pDELMIACRUDSRServices = new  DELMIACRUD3DSpaceSRServices(ctx);
			} catch (MatrixException e) {
				e.printStackTrace();
				// Callers must handle null here. The failure is only printed, not rethrown.
				return null;
			}
		}
		return pDELMIACRUDSRServices;
	}

	/**
	 * Initializes a map with the dictionary's values for a given enum.
	 * 
	 * @param ctx Context
	 * @param enumName
	 * @param mappingIdToName
	 * @param mappingNameToId
	 * @throws MatrixException
	 */
	private void InitEnumMapFromDictionary(Context ctx, String enumName, Map<Integer,String>mappingIdToName , Map<String,Integer> mappingNameToId) throws MatrixException
	{
		// Every enum of the modeler is listed. Only the first one whose name equals enumName
		// exactly is read; if none matches, both maps stay empty.
		List<IVPLMCoreDictionaryEnum> enums = pIVPLMCoreDictionaryModeler.getEnums(ctx);

		for(IVPLMCoreDictionaryEnum eNum : enums)
		{
			if(!eNum.getName(ctx).equals(enumName)) {
				continue;
			}

			for(IVPLMCoreDictionaryEnumerator enumerator : (List<IVPLMCoreDictionaryEnumerator>) eNum.getEnumerators())
			{
				Integer idx= Integer.valueOf(enumerator.getValue());
				String enumStr =  enumerator.getName(ctx)  ;

				// If two enumerators share a value or a name, the last one wins in that map, so
				// the two maps can then disagree.
				mappingIdToName.put(idx, enumStr);
				mappingNameToId.put(enumStr, idx);
			}

			// Stop after the first enum with the requested name.
			break;
		}
	}

	/**
	 * Initializes the roles and usage maps.
	 * 
	 * 
	 * @param ctx Context
	 */
	private void initRolesAndSemantics(Context ctx) throws MatrixException 
	{
		pIVPLMCoreDictionary = VPLMCoreDictionaryFactory.createInstance().getDictionary();
		// Both C_RoleEnum and C_SemanticsEnum are looked up in the RELATION_ENUMS modeler only.
		pIVPLMCoreDictionaryModeler = (IVPLMCoreDictionaryModeler) pIVPLMCoreDictionary.getModeler(ctx, "RELATION_ENUMS");

		
		String roleName = "C_RoleEnum";
		InitEnumMapFromDictionary(ctx, roleName, roleIdToNameMapping, roleNameToIdMapping);
		
		String semanticsName = "C_SemanticsEnum"; 	
		InitEnumMapFromDictionary(ctx, semanticsName, roleSemanticIdToNameMapping, roleNameToSemanticIdMapping);

	}

	/**
	 * Retrieve the Role Id from the dictionary given the Role name
	 * 
	 * 
	 * @param roleName String
	 * @return Integer
	 */
	public Integer getRoleID(String roleName) 
	{
		// Returns null for a name that is not in C_RoleEnum.
		return roleNameToIdMapping.get(roleName) ;
	}
	
	/**
	 * Retrieve the Role Name from the dictionary given the Role Id
	 * 
	 * 
	 * @param roleId Integer
	 * @return String
	 */
	public String getRoleName(Integer roleId) 
	{
		// Returns null for an id that is not in C_RoleEnum.
		return roleIdToNameMapping.get(roleId) ;
	}
	
	/**
	 * Get the map business <-> path <-> semantic
	 * @param ctx
	 * @param busObjectIds
	 * @param semanticNames
	 * @return map of business physical id to the pointed path codes per semantic
	 * @throws MatrixException
	 */
	public static Map<String /* BUS id*/, Map<String /* SEM_id */, List<String /* paths names */>>> getPointedThroughPath_fromBusinessObjectsMap(Context ctx , List<String> busObjectIds, Set<String> semanticNames) throws MatrixException 
	{
		StringList slBusSelect = new StringList() ;
		StringList busObjectIds_SL =  StringList.asList(busObjectIds) ;

		slBusSelect.add(_SEL_PATHS_PATH_ID) ;
		slBusSelect.add(_ATTR_PHYSICALID) ;
		
		// One select call covers all the given business objects.
		Iterator<BusinessObjectWithSelect> itrBOC = BusinessObject.getSelectBusinessObjectData(ctx, busObjectIds_SL, slBusSelect, false).iterator();
		
		List<String> listPathId = new ArrayList();
		Map<String , String> mapPathId_busPhysicalId = new HashMap<String , String>();

		while(itrBOC.hasNext()) 
		{
			BusinessObjectWithSelect busObjectWithSelect = itrBOC.next();

			StringList slPathIds = busObjectWithSelect.getSelectDataList(_SEL_PATHS_PATH_ID);
			StringList slBusinessPhysicalId = busObjectWithSelect.getSelectDataList(_ATTR_PHYSICALID);
			
			
			if(slPathIds != null) {
				for (int i = 0; i < slPathIds.size(); i++) {
					String strPathId = slPathIds.get(i);
					// Each path id is kept with the physical id of its owning business object, so
					// path rows can be mapped back to that object.
					listPathId.add(strPathId);
					
					// Only the first physicalid value of the business object is used.
					mapPathId_busPhysicalId.put(strPathId, slBusinessPhysicalId.get(0)) ;
				}
			}
			
	    }
		
		StringList pathSelects = new StringList();
		pathSelects.add(_ATTR_TYPE);
		pathSelects.add(_VAL);
		pathSelects.add(_ID);
		pathSelects.add(_ATTRIBUTE_ROLE_SEMANTICS);
		
		//Map of pointed through path+code+semantic
		Map<String /* BUSiness Physical id*/, Map<String /* SEM_id */, List<String /* paths names */>>> mapPointedThroughPath_fromBusinessObjects = new HashMap<String , Map<String , List<String> > >();
		
		
		// The path query is skipped when no business object has any path.
		if(listPathId.size() > 0) {
			Iterator<PathWithSelect> itrPath =  Path.getSelectPathData(ctx, listPathId.toArray(new String[0]), pathSelects, false).iterator();
			while(itrPath.hasNext()) {
				PathWithSelect pathWithSelect= itrPath.next();
				StringList slPathIds2 =(StringList) pathWithSelect.getSelectDataList(_ID);
				StringList slPathTypes =(StringList) pathWithSelect.getSelectDataList(_ATTR_TYPE);
				StringList slPathVals =(StringList) pathWithSelect.getSelectDataList(_VAL);
				StringList slpathRoleSemantics =(StringList) pathWithSelect.getSelectDataList(_ATTRIBUTE_ROLE_SEMANTICS);

				// A row with no type values adds nothing. Ids, values and semantics are read at
				// the same index i, so those lists must line up with the types.
				for (int i=0; (null != slPathTypes) && (i < slPathTypes.size()); i++) {
					String pathId = slPathIds2.get(i);
					
					String roleSemantic = slpathRoleSemantics.get(i);
					
					//get the code
					String busPhysicalId = mapPathId_busPhysicalId.get(pathId);
					Map<String , List<String>> mapSemantic_pointedThroughCodes = mapPointedThroughPath_fromBusinessObjects.get(busPhysicalId);
					if(mapSemantic_pointedThroughCodes == null) {
						mapSemantic_pointedThroughCodes =new HashMap<String , List<String>>();
						mapPointedThroughPath_fromBusinessObjects.put(busPhysicalId, mapSemantic_pointedThroughCodes) ;
					}

							//add semantic to the semantic array 
							for (String searchedRoleName : semanticNames) {
								// The match ignores case. The key stored is the semantic as read
								// from the path, not the caller's spelling.
								if(roleSemantic.equalsIgnoreCase(searchedRoleName)) { //filer on specific semantic
									// For example, "H^S,1,AA^S,2,BB" splits into ["H", "S,1,AA",
									// "S,2,BB"]. Index 0 is skipped, which gives [AA, BB].
									String[] splitVal = slPathVals.get(i).split("\\^");

									List<String> pathTree_VECTOR = new ArrayList();
									for(int j = 1 ; j < splitVal.length ; ++j) {
										String tree = splitVal[j];
										//each element is like STEP,2,ABCD : keep the third field
										String[] pathTree = tree.split(",");
										// Every segment after the first needs at least three comma
										// fields. Otherwise an ArrayIndexOutOfBoundsException
										// reaches the caller.
										pathTree_VECTOR.add(pathTree[2]) ;
									}
									
									mapSemantic_pointedThroughCodes.put(roleSemantic, pathTree_VECTOR) ;
								}
							}
				}
			}
		}
		
		return mapPointedThroughPath_fromBusinessObjects;
	}

}
