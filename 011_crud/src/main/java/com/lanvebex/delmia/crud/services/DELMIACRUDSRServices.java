/*
 * Builds lookup tables from the dictionary's relation enumerations and shares them through one
 * lazily created instance. The first getSRServices call runs the private constructor. The
 * constructor loads the "RELATION_ENUMS" modeler and fills two pairs of maps, one pair for
 * "C_RoleEnum" and one for "C_SemanticsEnum". After that, getRoleID and getRoleName only read the
 * role pair, with no further dictionary access.
 */
package com.lanvebex.delmia.crud.services;

import com.lanvebex.vplmcoredictionaryinterfaces.IVPLMCoreDictionary;
import com.lanvebex.vplmcoredictionaryinterfaces.IVPLMCoreDictionaryEnum;
import com.lanvebex.vplmcoredictionaryinterfaces.IVPLMCoreDictionaryEnumerator;
import com.lanvebex.vplmcoredictionaryinterfaces.IVPLMCoreDictionaryModeler;
import com.lanvebex.vplmcoredictionaryinterfaces.VPLMCoreDictionaryFactory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import matrix.db.Context;
import matrix.util.MatrixException;

/**
 * Singleton giving access to the relation role and semantics enumerations of the dictionary.
 *
 */
public class DELMIACRUDSRServices {
	
	/**
	 * The shared instance. It stays null until a construction succeeds.
	 */
	private static DELMIACRUDSRServices	pDELMIACRUDSRServices=null;

	 /**
     * pIVPLMCoreDictionary: The input dictionary.
     */

    private IVPLMCoreDictionary         pIVPLMCoreDictionary;

    /**
     * pIVPLMCoreDictionaryModeler: The input dictionary modeler.
     */

    private IVPLMCoreDictionaryModeler  pIVPLMCoreDictionaryModeler;

    /**
     * Filled together with roleNameToIdMapping, so each entry here has its inverse there.
     * getRoleName reads this map.
     */
    private Map<Integer, String> roleIdToNameMapping                   = new HashMap<Integer, String>();

    private Map<String, Integer> roleNameToIdMapping                   = new HashMap<String, Integer>();

    /**
     * This pair is filled from "C_SemanticsEnum" in the same way as the role pair.
     */
    private Map<Integer, String> roleSemanticIdToNameMapping           = new HashMap<Integer, String>();

    private Map<String, Integer> roleNameToSemanticIdMapping           = new HashMap<String, Integer>();

	private DELMIACRUDSRServices(Context context ) throws MatrixException
	{

		initRolesAndSemantics(context);
	}

    /**
     * Synchronized so that concurrent first calls build only one instance. Only the context of the
     * call that builds it is used, and later contexts are ignored.
     */
    public static synchronized DELMIACRUDSRServices getSRServices(Context context)
    {
    	if (pDELMIACRUDSRServices==null)
    	{
    		try
    		{
    			pDELMIACRUDSRServices=new DELMIACRUDSRServices(context);
    		} catch (MatrixException e) {
    			// On failure the field stays null, so this call returns null and the next call
    			// tries construction again.
    			e.printStackTrace();
    			pDELMIACRUDSRServices=null;
    		}
    	}
    	return pDELMIACRUDSRServices;
    }

    /**
     * Scans the modeler's enums for the one named enumName and records each of its enumerators in
     * both directions, from value to name and from name to value.
     */
    private void InitEnumMapFromDictionary(Context context, String enumName, Map<Integer, String> enumIdToNameMap,
            Map<String, Integer> enumNameToIdMap) throws MatrixException
    {
        List<IVPLMCoreDictionaryEnum> listEnums = pIVPLMCoreDictionaryModeler.getEnums(context);
        for (int i = 0; i < listEnums.size(); i++)
        {
            IVPLMCoreDictionaryEnum pIVPLMCoreDictionaryEnum = listEnums.get(i);
            String enumNameRead = pIVPLMCoreDictionaryEnum.getName(context);
            // The match is exact and case-sensitive.
            if (enumNameRead.equals(enumName))
            {
                List<IVPLMCoreDictionaryEnumerator> listEnumerators = pIVPLMCoreDictionaryEnum.getEnumerators();
                for (int j = 0; j < listEnumerators.size(); j++)
                {
                    IVPLMCoreDictionaryEnumerator enumerator = listEnumerators.get(j);

                    Integer enumId = Integer.valueOf(enumerator.getValue());
                    String enumeratorName = enumerator.getName(context);

                    enumIdToNameMap.put(enumId, enumeratorName);
                    // If two enumerators share a name, the later one's value wins in the
                    // name-to-id map, while both ids stay in the id-to-name map.
                    enumNameToIdMap.put(enumeratorName, enumId);
                }
                // The scan stops at the first matching enum. If no enum matches, both maps stay
                // empty and the getters return null.
                break;
            }
        }
    }

    /**
     * Initializes objects needed for role and semantics functions.
     * 
     * @param context
     *            the user's session context
     * @throws MatrixException
     *             thrown if an error occurs in getting objects for role and semantics functions
     */
    private void initRolesAndSemantics(Context context) throws MatrixException
    {
        pIVPLMCoreDictionary = VPLMCoreDictionaryFactory.createInstance().getDictionary();
        // Must run before either InitEnumMapFromDictionary call, because that method reads this
        // field.
        pIVPLMCoreDictionaryModeler = pIVPLMCoreDictionary.getModeler(context, "RELATION_ENUMS");

        InitEnumMapFromDictionary(context, "C_RoleEnum", roleIdToNameMapping, roleNameToIdMapping);

        InitEnumMapFromDictionary(context, "C_SemanticsEnum", roleSemanticIdToNameMapping, roleNameToSemanticIdMapping);

    }

	/**
	 * Returns null for a name that is not in C_RoleEnum.
	 */
	public Integer getRoleID(String rolename)
	{
		return roleNameToIdMapping.get(rolename);
	}
	
	public String getRoleName(Integer roleId)
	{
		return roleIdToNameMapping.get(roleId);
	}
	
	
}
