package com.lanvebex.delmia.ppr.nav.crs_utils;

import com.lanvebex.delmia.crud.corpus.threed_space.tools.services.DELMIACRUD3DSpaceCommonServices;
import com.lanvebex.delmia.ppr.nav.utils.DELDBQueryUtil;
import com.lanvebex.enovia.common.json.ENOXJsonObjectBuilder;
import com.lanvebex.enovia.xapps.exception.ENOXException;
import com.lanvebex.enovia.xapps.registry.admin.ENOCorpusRegistryManager;
import com.lanvebex.enovia.xapps.services.context.ENOXContext;
import com.lanvebex.enovia.xapps.services.context.ENOXContextManager;
import com.lanvebex.enovia.xapps.services.interfaces.ENOXCRSFactory;
import com.lanvebex.enovia.xapps.xtools.ENOXMiscTools;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicInterfaceItf;
import com.matrixone.apps.domain.util.FrameworkException;
import com.matrixone.apps.domain.util.MqlUtil;
import com.matrixone.apps.domain.util.PropertyUtil;
import com.matrixone.apps.framework.ui.UINavigatorUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import matrix.db.Attribute;
import matrix.db.AttributeList;
import matrix.db.AttributeWithUnitsList;
import matrix.db.BusinessObject;
import matrix.db.Context;
import matrix.db.Relationship;
import matrix.util.StringList;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

/**
 *This is a helper class providing common utility functions
 *
 */
public class CommonMiscUtil {

	private static final XLogger _logger = XLoggerFactory.getXLogger("DELPPRCommonServicesLogger");
	private static final Map<String, Integer> 	_dcTypeConversionMap 	= new HashMap<String, Integer>();
	private static final int 					CREATE_ITEMS_LIMIT_ONCLOUD 	= 1;
	private static final int 					CREATE_ITEMS_LIMIT_ONPREMISE= 50;

	/**
	 * Enum containing attributes to be skipped while checking in the updateProperty API
	 */
	public enum AttributesToSkip {
		id, type, cestamp, created, collabspace, reference, referencedObject;
	}

	static {

	// Popuate map of DC Types Conversion (to same representation as used in DC CRUD response)
		_dcTypeConversionMap.put("real", 1);
		_dcTypeConversionMap.put("integer", 2);
		_dcTypeConversionMap.put("text", 3);
		_dcTypeConversionMap.put("boolean", 4);
		_dcTypeConversionMap.put("timestamp", 5);
	}


	/**
	* This function returns the type of BO or Rel for a given id
	*
	* @param context
	* @param id 
	* @return type, or null in case of exception
	 */
	public static String getTypeFromID (Context iContext, String id) {
		// Start value is never returned. Every path returns the MQL output or null, so any
		// failure, including one from isBus, gives null.
		String type  = "";
		try {
			// Only an id that exists as a business object is printed as bus; every other id is
			// printed as a connection.
			if (CommonMiscUtil.isBus(iContext, id)) {
				type = MqlUtil.mqlCommand(iContext, "print bus $1 select $2 dump $3",
						new String[]{id, "type", "|"});

			} else {
				type = MqlUtil.mqlCommand(iContext, "print connection $1 select $2 dump $3",
						new String[]{id, "type", "|"});

			}
			return type;
		} catch (Exception e) {
			return null;
		}
	}

    	/**
    	 * True only when the "exists" select prints TRUE, ignoring case. Any other output,
    	 * including empty, means not a bus object. MQL errors are rethrown, not mapped to false.
    	 */
    	public static boolean isBus(Context iContext, String sDrivingItem) throws Exception {
    		int count = 0;
    		boolean isBus = true;
    		
		try {
			String mqlmsg = MqlUtil.mqlCommand(iContext, "print bus $1 select $2 dump", new String[]{sDrivingItem, "exists"});
			if ("TRUE".equalsIgnoreCase(mqlmsg)) {
				isBus = true;
			} else {
				isBus = false;
			}
			return isBus;
		} catch (Exception e) {
			throw e;
		}
    	}
    	
    	public static boolean isRelType(Context iContext, String sRelType) throws Exception {
            int count = 0;
            boolean isRel = true;            
        try {
            // True only when the listing prints back exactly the given name, ignoring case. Empty
            // output means no such relationship. MQL errors are rethrown.
            String mqlmsg = MqlUtil.mqlCommand(iContext, "list rel $1", new String[]{sRelType});
            if (!ENOXMiscTools.isNullOrEmpty(mqlmsg) && sRelType.equalsIgnoreCase(mqlmsg)) {
            	isRel = true;
            } else {
                isRel = false;
            }
            return isRel;
        } catch (Exception e) {
            
            throw e;
        }
        }
    	
		/**
		 * check if object is having required interface
		 * 
		 * @param context
		 * @param sContentId
		 * @param sExtensionScName
		 * @return
		 */
		public static boolean hasExtension(Context iContext, String sContentId, String sExtensionScName) {
			boolean hasExtension = false;
			
			try {
				String strExtnSchemaName = null;
				String strMQLCommand = null;
				String strResult = null;
				
				// Any name containing "interface_" anywhere is resolved through getSchemaProperty.
				// Other names are used as given.
				if (sExtensionScName.indexOf("interface_") > -1) {
					strExtnSchemaName = getSchemaProperty(iContext, sExtensionScName);
				} else {
					strExtnSchemaName = sExtensionScName;
				}

					// Bus and connection ids need different print commands. Any exception,
					// including from isBus, is swallowed and the result stays false.
					if (CommonMiscUtil.isBus(iContext, sContentId)) {
					strMQLCommand = "print bus $1 select $2 dump $3";
						strResult = MqlUtil.mqlCommand(iContext, strMQLCommand,
								new String[]{sContentId, "interface[" + strExtnSchemaName + "]", "|"});
					} else {
					strMQLCommand = "print connection $1 select $2 dump $3";
					strResult = MqlUtil.mqlCommand(iContext, strMQLCommand,
							new String[]{sContentId, "interface[" + strExtnSchemaName + "]", "|"});
					}
				// Only a literal "true", ignoring case, counts. "false", empty or other output
				// means the interface is absent.
				hasExtension = (!ENOXMiscTools.isNullOrEmpty(strResult) && "true".equalsIgnoreCase(strResult)) ? true : false;
							
			} catch (Exception e) {
				System.out.println("CommonMiscUtil::hasExtension() failed for : " + sContentId);
			}
			return hasExtension;
		}


	    /**
	     * This API is used to add entry to map
	     *
	     * @param Map<String, List<Object>>, contains key and value in List<Object>
	     * @param key
	     * @param value
	     */
    	@SuppressWarnings("unchecked")
		public static void addEntryToCRUDMap (Map<String, List<Object>> mapCRUDCommands, String key, Object value) {
    		List<Object> list = null;
    		
    		// A single non-list value is wrapped in a fixed-size list, so callers cannot add to it
    		// later. A null value or an empty list leaves the map untouched, and any earlier entry
    		// for the key is kept.
    		if (value != null && !(value instanceof List<?>)) {
    			list = Arrays.asList(value);
    		} else {
    			list = (List<Object>) value;
    		}

            if (list != null && !list.isEmpty()) {
            	mapCRUDCommands.put(key, list);
    		}
    	}

	/**
	* Check if the type of the given id is a kind of the given type
	* @param iContext
	* @param id
	* @param sType
	* @return true if match is found.
	**/
	public static boolean isIDTypeOf(Context iContext, String id, String sType) throws Exception {
		// A failed type lookup counts as "not of that type" instead of raising.
		String strType = CommonMiscUtil.getTypeFromID(iContext, id);
		if (strType == null) {
			return false;
		}
		return CommonMiscUtil.isaKindOf(iContext, strType, sType);
	}

	/**
	* This function compares strTypeString with strIs to check if strTypeString is a kind of strIs
	*
	* @param strTypeString
	* @param strIs
	* @return
	*/
	public static boolean isaKindOf(Context iContext, String strTypeString, String strIs) {
		return DELMIACRUD3DSpaceCommonServices.isaKindOf(iContext, strTypeString, strIs);
	}

    	/**
	 * This Function checks whether the item count is within the On-Cloud or On-Premise limit
	 * @param context The Context object
	 * @param iCountExistingItems Current item count
	 * @return true/false if count is within/exceeding limit
	 */
	public static boolean isItemCountWithinLimit (Context context, int iCountExistingItems) {
		try {
			// Limits are inclusive. On-premise, 50 existing items pass and 51 fail; on cloud, 1
			// passes and 2 fail. If the cloud check throws, the count is treated as over the
			// limit.
			boolean isCloudRemoteMode =  UINavigatorUtil.isCloud(context);
			if(isCloudRemoteMode && iCountExistingItems <= CREATE_ITEMS_LIMIT_ONCLOUD)
				return true;
			else if (isCloudRemoteMode)
				return false;

			if (iCountExistingItems <= CREATE_ITEMS_LIMIT_ONPREMISE)
				return true;
			else
				return false;
		} catch (FrameworkException e) {
			return false;
		}
	}

	/**
	 * This function returns maximum allowed number of Items on-Cloud or On-Premise
	 * @param context the context object.
	 * @return the maximum allowed number of Items on-Cloud or On-Premise.
	 */
	public static int getItemCountLimit (Context context) {
		try {
			// If the cloud check throws, the on-premise limit is returned. isItemCountWithinLimit
			// returns false in the same case.
			if(!UINavigatorUtil.isCloud(context))
				return CREATE_ITEMS_LIMIT_ONPREMISE;
			else
				return CREATE_ITEMS_LIMIT_ONCLOUD;
		} catch (FrameworkException e) {
			return CREATE_ITEMS_LIMIT_ONPREMISE;
		}
	}

	/**
	 * This method returns the integer value of a DC data type
	 * @param context The context object
	 * @param sDCType the DC data type
	 * @return the integer value mapped to the DC data type, or null if it is not known
	 */
	public static Integer getConvertedDCTypeValue (Context context, String sDCType) {
		Integer convertedDCType = null;
		// Lookup ignores case, since map keys are lowercase: "Integer" gives 2. Unknown types give
		// null, and a null sDCType throws.
		if (_dcTypeConversionMap.containsKey(sDCType.toLowerCase())) {
			convertedDCType = _dcTypeConversionMap.get(sDCType.toLowerCase());
		}
		
		return convertedDCType;
	}
	
	/**
	 * This method strips the prefix from BE type
	 * @param context The context object
	 * @return Parsed BE Type in String
	 */
	public static String getParsedBETypeFromMetaType (Context context, String sDCMetaType) {
		// Falls back to the meta type itself when no BE type is mapped.
		String sDCBEType = CRSMetaTypeUtil.getBETypeFromMetaType(context, sDCMetaType);
		if (sDCBEType == null) {
			sDCBEType = sDCMetaType;
		}
		
		// check for prefixes type_, relationship_ or virtual_ and strip them
		
		if (sDCBEType != null) {
			// The three strips run in this order, so stacked prefixes are removed too:
			// "type_virtual_Foo" becomes "virtual_Foo", then "Foo". replace removes every
			// occurrence, not only the leading one.
			if (sDCBEType.startsWith("type_")) {
				sDCBEType = sDCBEType.replace("type_", "");
			}
			
			if (sDCBEType.startsWith("relationship_")) {
				sDCBEType = sDCBEType.replace("relationship_", "");
			}
			
			if (sDCBEType.startsWith("virtual_")) {
				sDCBEType = sDCBEType.replace("virtual_", "");
			}
		}	
		
		return sDCBEType;
	}
	
	/**
	 * This method strips the prefix from a list of classes types
	 * @param context The context object
	 * @param sDCMetaType from which the class types are to be fetched
	 * @return  List of Parsed Class Types 
	 */
	@SuppressWarnings("unchecked")
	public static List<String> getParsedClassesTypesFromMetaType (Context context, String sDCMetaType) {
		// A null result from the meta type util is passed on as null, not as an empty list.
		List<String> lstRawClassesTypes = (List<String>) (List<?>) CRSMetaTypeUtil.getClassesTypesFromMetaType(context, sDCMetaType);
		if (lstRawClassesTypes == null) {
			return null;
		}
		List<String> lstParsedTypes = new ArrayList<String>();
		// check for prefixes type_, relationship_ or virtual_ and strip them from each entry
		for (String sClassesType : lstRawClassesTypes) {
			
			// Same stripping rules as getParsedBETypeFromMetaType, applied to each entry
			// independently.
			if (sClassesType.startsWith("type_")) {
				sClassesType = sClassesType.replace("type_", "");
			}
			
			if (sClassesType.startsWith("relationship_")) {
				sClassesType = sClassesType.replace("relationship_", "");
			}
			
			if (sClassesType.startsWith("virtual_")) {
				sClassesType = sClassesType.replace("virtual_", "");
			}	
			
			lstParsedTypes.add(sClassesType);
		}
		
		return lstParsedTypes;
	}
	
	/**
	 * This method checks if content ID has type that is supported by CRS or its class types
	 * @param iContext The Context
	 * @param sDCContentID Fir which type needs to be checked
	 * @param sDCMetaType Supported object types of CRS
	 * @return  Boolean True if passed DCContentID is of type that is supported by CRS
	 */
	public static boolean checkSupportedType(Context iContext, String sDCContentID, String sDCMetaType) {
		boolean isValidType = false;
		try {
			// When the meta type has a where clause, its validation result replaces the type check
			// result entirely. Any exception leaves false.
			isValidType = CommonMiscUtil.checkClassesTypes(iContext, sDCMetaType, sDCContentID);
			String sWhereClause = CRSMetaTypeUtil.getClassesWhere(iContext, sDCMetaType);
			if (sWhereClause != null && !sWhereClause.isEmpty()) {
				ENOXContext xContext = ENOXContextManager.getContextManager().getXContext(iContext);
				isValidType = ENOXCRSFactory.getXCRS(xContext).validateWhereClause(xContext, sDCMetaType, new String[]{sDCContentID});
			}
		} catch (Exception e) {
			System.out.println("CommonMiscUtil::checkSupportedType() failed for : " + sDCContentID + " and " + sDCMetaType);
		}
		return isValidType;
	}
	
	/**
	 * This method gets all Attributes along with their units for the passed ContentID
	 * @param iContext The Context
	 * @param sDCContentID for which attributes with units are to be computed
	 * @return  AttributeWithUnitsList
	 */
	public static AttributeWithUnitsList getAttributeWithUnitsList(Context iContext, String sDCContentID, List<String> sAttsToRetrieve) {
		
		AttributeWithUnitsList attributesWithUnitsList = null;
		
		try {
			// A null attribute list, an unknown id or any access error is printed and gives a null
			// result, not an empty list.
			String attributesToRetrieve[] = sAttsToRetrieve.toArray(new String[0]);
			StringList attrsList = new StringList(attributesToRetrieve);
			if (CommonMiscUtil.isBus(iContext, sDCContentID)) {
				BusinessObject boObject = new BusinessObject(sDCContentID);
				attributesWithUnitsList =  boObject.getAttributesWithUnits(iContext, attrsList, true);
			} else {
				Relationship relObject = new Relationship(sDCContentID);
				attributesWithUnitsList =  relObject.getAttributesWithUnits(iContext, attrsList, true);
			}
		} catch (Exception e) {
			System.out.println("CommonMiscUtil::getAttributeWithUnitsList() failed for : " + sDCContentID);
		}
		return attributesWithUnitsList;
	}
	
	/**
	 * This method validates and returns boolean True if validation successful, False otherwise
	 * @param iContext The Context
	 * @param iTop top query parameter for astHQL REST call
	 * @param iSkip query parameter for skipping particular number of records
	 * @param iLocateMaxRows max number of allowed records by top.
	 * @return  boolean
	 */
	public static Boolean  parseAndValidateTopAndSkip(Context iContext, int iTop	, int iSkip, int iLocateMaxRows,
											CommonResourceHandler resourceBundle) throws Exception {
		int iLocateMinRows = 1;
		
		// Accepted top is 0 to iLocateMaxRows inclusive, although the message quotes 1 as the
		// minimum. Skip must be zero or more. Invalid input throws a 400 error instead of
		// returning false.
		if (iTop < 0 || iTop > iLocateMaxRows) {
			// return INVALID error code, as top value is outside acceptable range

			String strMessage = resourceBundle.getTranslationForErrorCode(iContext, CommonResourceUtil.COMMON_NLS_KEY.LOCATE_TOP_INVALID.toString(),
					String.valueOf(iLocateMinRows), String.valueOf(iLocateMaxRows));
			throw new ENOXException(400, strMessage);

		} else {
			if(iSkip < 0) {
				String strMessage = resourceBundle.getTranslationForErrorCode(iContext, CommonResourceUtil.COMMON_NLS_KEY.LOCATE_SKIP_INVALID.toString(), String.valueOf(iSkip));
				throw new ENOXException(400, strMessage);

			}

			if (iTop == 0) {
				iTop = iLocateMaxRows;
			}
		}

		return true;
	}

	/**
	 * This method checks if a BO or Rel belogs to a particular type or not.<br/>
	 * @param context the context object.
	 * @param sDCContentID The content ID
	 * @param sDCMetaType the ID type
	 * @return boolean True if check to pass else False
	 */
	public static Boolean checkClassesTypes (Context iContext, String sDCMetaType, String sDCContentID) 
				throws Exception {
		Boolean validTypeCheck = false;
			// The BE type is tried first. The class types are consulted only if it does not match,
			// and the loop stops at the first match.
			String strType = getParsedBETypeFromMetaType(iContext, sDCMetaType);
			if (CommonMiscUtil.isIDTypeOf(iContext, sDCContentID, strType)) {
				validTypeCheck = true;
			}

		if (validTypeCheck == false) {
			List<String> lstTypes = getParsedClassesTypesFromMetaType(iContext, sDCMetaType);
			if (lstTypes != null) {
				for (String type : lstTypes) {
					if (CommonMiscUtil.isIDTypeOf(iContext, sDCContentID, type)) {
						validTypeCheck = true;
						break;
					}
				}				
			}
		}

		return validTypeCheck;
	}
	
	/**
	* This function compares input Type with Supported type to check if the supported type is parent of the input type
	* It determines that the subtype definition does not change the purpose of the parent type definition.
	*
 	* @param context
	* @param strTypeString input Type
	* @param strIs Supported Type
	* @return boolean for the result 
	*/
	public static boolean IsSupportedType(Context iContext, List<String> strTypesList, String strTypeString) {
		// An empty list always gives false. The order only affects how many kind-of checks run.
		for(int i = 0 ; i < strTypesList.size() ; i++) {
			String strTypeIs = strTypesList.get(i);
			if(isaKindOf(iContext, strTypeString, strTypeIs)) {
				return true;
			}
		}
		return false;	
	}
	
	/**
	* This function creates an ENOXContext through the xContext class of the first modeler of the corpus registry.
	 *
	* @param iContext, sCorpus
	* @return ENOXContext, or null if it could not be created
	 */
	public static ENOXContext registerENOXContext(Context iContext, String Corpus) {
    	ENOXContext oXContext = null ;
		try {

    			// Takes the modeler at index 1 and its constructor of (Object, int), passing 1 as
    			// the second argument. Any failure is printed and yields null.
    			oXContext = (ENOXContext)ENOCorpusRegistryManager.getRegistryManager().getCorpusRegistry(Corpus).getModeler(1)
    					.getxContextClass().getDeclaredConstructor(Object.class, int.class).newInstance(iContext,1);
    			
		}catch(Exception e) {
			System.out.println("CommonMiscUtil::registerENOXContext() failed : " + e.getMessage());
		}
    	return oXContext;
    }
	
	
	/**
	* This function returns the count of content ids or the content ids themselves, depending on the requested fields and the filter
	 *
	* @param context
	* @param iTop
	* @param iSkip
	* @param requestedFields
	* @param iLocateMaxRows
	* @param resourceBundle
	* @return Object could be a JsonObjectBuilder with totalItems or the result of getAllContentIds
	*/
	public static Object readAllContentTypes(Context iContext, String sContentType, String sWhere, String attributes, int iTop	, 
			int iSkip, String sFilter, Set<String> requestedFields, int iLocateMaxRows, CommonResourceHandler resourceBundle) throws Exception {
			ENOXJsonObjectBuilder jsonResponseBuilder = new ENOXJsonObjectBuilder();

			// The count path applies only when no filter is given. It ignores top, skip and the
			// content type. With a filter, the paged read runs even when totalItems is requested.
			if(requestedFields.contains("totalItems") && (sFilter==null || sFilter.isEmpty())) {
				int size = DELDBQueryUtil.getAllContentIds(iContext, sWhere, attributes).size();
				jsonResponseBuilder.add("totalItems", size);
				return jsonResponseBuilder;	
			}else {
				return DELDBQueryUtil.getAllContentIds (iContext, sContentType, sWhere , attributes, iTop, iSkip, iLocateMaxRows, resourceBundle);
			}
	}
	
	/**
	* This function returns the schema property.
	*
	* @param context
	* @param strSelect
	* @return String 
	*/
	public static String getSchemaProperty (Context iContext, String strSelect) {
		
		// Matches are by substring, not prefix, tested in this order. virtual_ names are only
		// stripped locally, with no schema lookup.
		if (strSelect.indexOf("type_") > -1) {
			return PropertyUtil.getSchemaProperty(iContext, strSelect);
		} else if (strSelect.indexOf("relationship_") > -1) {
			return PropertyUtil.getSchemaProperty(iContext, strSelect);
		} else if (strSelect.indexOf("interface_") > -1) {
			return PropertyUtil.getSchemaProperty(iContext, strSelect);
		} else if (strSelect.indexOf("virtual_") > -1) {
			return (strSelect.replace("virtual_", ""));
		} else {
			return strSelect;
		}
	}

	/**
	 * Returns the given id unchanged unless it is a Product Configuration. Then it returns the
	 * "Filter Compiled Form" attribute value; if several attributes come back, the last one wins.
	 * Errors are logged and the value reached so far is returned.
	 */
	public static String getConfigFilterBinaryID (Context iContext, String sConfigurationID) {
		String sConfigFilterBinaryID = sConfigurationID;
		
		try {
			if (CommonMiscUtil.isIDTypeOf(iContext, sConfigurationID, "Product Configuration")) {
				// get FilterBinary ID
				String sFilterBinaryName = "Filter Compiled Form";
				StringList selects = new StringList();
				selects.add(sFilterBinaryName);
				BusinessObject boConfig = new BusinessObject(sConfigurationID);
				AttributeList attrConfigs =  boConfig.getAttributes(iContext, selects, true);
				for (Iterator itrConfigs = attrConfigs.iterator(); itrConfigs.hasNext();) {
					Attribute attrConfig = (Attribute) itrConfigs.next();
        			sConfigFilterBinaryID =  attrConfig.getValue();
				}
			}
		} catch (Exception e) {
			_logger.catching(e);
		}
		
		return sConfigFilterBinaryID;
	}
	
	/**
	 * One read command covers all ids. Ids with no attribute map or a null value are left out of
	 * the result. A per-id conversion failure, such as a non-numeric string for Integer, is logged
	 * and that id is left out too.
	 */
	public static <T> Map<String,T> invokeCRUDReadForComputedProperty(Context iContext, List<String> sDCContentIDsList, String sDCType, String sDCPropertyName, Class<T> conversionClass) {
        _logger.entry(iContext, sDCContentIDsList, sDCType, sDCPropertyName, conversionClass);
        Map<String,T> mapOfValues = new HashMap<String,T>();
		CommonCRUDProvider provider = new CommonCRUDProvider(CommonCRUDProvider.DB_3DSpace, iContext);
		List<Map<String,Object>> listOfCommandMaps = new ArrayList<Map<String,Object>>();
		Map<String,Object> command = new HashMap<String,Object>();
		
        provider.addEntryToCRUDMap(command, CommonCRUDProvider.Action, Arrays.asList(CommonCRUDProvider.Action_Read));
        provider.addEntryToCRUDMap(command, CommonCRUDProvider.Select_Attrs, Arrays.asList(sDCPropertyName));
		provider.addEntryToCRUDMap(command, CommonCRUDProvider.Type, Arrays.asList(sDCType));
		provider.addEntryToCRUDMap(command, CommonCRUDProvider.Id, sDCContentIDsList);
		listOfCommandMaps.add(command);
		
        provider.invokeAdd(listOfCommandMaps);
        // The attribute map is read only after both invokeAdd and invokeSave have run.
        provider.invokeSave();
        Map<String, Map<String,Object>> mapOfAttributesByPId = provider.getMapOfAttributesByPId();
        for (String contentID : sDCContentIDsList) {
        	try {
	            Map<String, Object> attributesMap = mapOfAttributesByPId.get(contentID);
	        	if (attributesMap == null) {
	        		continue;
	        	}
	        	
	        	Object value = attributesMap.get(sDCPropertyName);
	        	if (value == null) {
	        		continue;
	        	}
	        	
	        	// Only String values are converted to Boolean, Double or Integer. Boolean.valueOf
	        	// yields true only for "true", ignoring case. HashMap values pass through
	        	// unconverted. Any other mismatch skips the id.
	        	if (conversionClass != null && !conversionClass.isInstance(value)) {
	        		if (conversionClass == Boolean.class && value instanceof String) {
	        			value = (T) Boolean.valueOf((String)value);
	        		} else if (conversionClass == Double.class && value instanceof String) {
	        			value = (T) Double.valueOf((String)value);
	        		} else if (conversionClass == Integer.class && value instanceof String) {
	        			value = (T) Integer.valueOf((String)value);
	        		} else if (value instanceof HashMap) {
	        			@SuppressWarnings("unchecked")
	        			T tvalue = (T) value;
	        			value = tvalue;
	        		} else if (conversionClass == ENOXJsonObjectBuilder.class) {
	                	value = (T) ObjectReferenceUtil.getReferencedObjectMetatypePublicURI(iContext, 1, (String) value);
	        		} else {
	        			continue;
	        		}
	        	}
	      		mapOfValues.put(contentID, (T) value);
	        } catch (Exception e) {
	            _logger.catching(e);
	            _logger.debug("Debug : contentID = {}", contentID);
	        }
        }
        
        return _logger.exit(mapOfValues);
	}
	
	public static IPLMDictionaryPublicInterfaceItf getExtensionFromString(Context iContext, String sExtnName) throws Exception {
		return DELMIACRUD3DSpaceCommonServices.getExtensionFromString(iContext, sExtnName);
	}
}
