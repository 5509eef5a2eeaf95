package com.lanvebex.delmia.DELWebInfrastructureLite.util;

import com.lanvebex.delmia.DELWebInfrastructure.exception.DELWebInfrastructureException;
import com.lanvebex.delmia.DELWebInfrastructure.util.JSONUtils;
import com.lanvebex.delmia.DELWebInfrastructure.util.TranslateUtil;
import com.lanvebex.delmia.DELWebInfrastructure.util.WebAppLog;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicEntityItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicFactory;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicInterfaceItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicItf;
import com.lanvebex.platform.model.PPRBase.itf.IParameterMKSStorageFlagMngt;
import com.lanvebex.platform.model.PPRBase.itf.IParameterMKSStorageFlagMngt.PrmValueKind;
import com.lanvebex.platform.model.PPRBase.services.IMKSStorageProvider;
import com.lanvebex.platform.model.itf.nav.INavBus;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.resource.itf.IVPLMRscParameterListMngt;
import com.lanvebex.platform.model.resource.itf.IVPLMRscParameterListMngt.RscParameterRangeLimit;
import com.lanvebex.platform.model.resource.itf.IVPLMRscParameterListMngt.RscParameterType;
import com.lanvebex.platform.model.resource.services.IVPLMRscParameterListMngtProvider;
import com.lanvebex.platform.model.services.links.LinkOutputAndErrorInfo;
import com.lanvebex.platform.model.services.util.Pair;

import jakarta.json.JsonArray;
import jakarta.json.JsonObject;
import jakarta.servlet.http.HttpServletRequest;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

/**
 * This is the central Utility class for Resource Parameters
 */
public class ResourceParameterUtil {
	/**
	 * These are the keys of the map returned by deleteAndProcessParameters.
	 */
	public static final String		successfullyDeletedStr		= "SuccessfullyDeleted";
	public static final String		failedDeletionStr			= "FailedToDelete";

	public static final String		resourceParameterStr		= "resourceParameter";
	/**
	 * These are the keys of each per-object entry stored under failedDeletionStr.
	 */
	public static final String 		errorStr 					= "message"; 
	public static final String 		errorStatusStr 				= "details"; 

	private static final String		errorWithSpaceString		= "Error '";
	private static final String		integerString				= "Integer";
	private static final String		inputStr					= "input";
	private static final String		outputStr					= "output";
	private static final String		serialNumberStr				= "SerialNumber";
	private static final String		vSerialNumberStr			= "V_SerialNumber";
	private static final String		serverStr					= "SERVER";

	private static final String		erErrorMsg					= "This service cannot be used to create Execution Resources.";
	private static final String		inputOutputErrorMsg			= "Either 'input' or 'output' needs to be specified for the input/output of a resource parameter";

	/**
	 * These are the type names accepted by isTypeInteger and isTypeString, compared
	 * case-insensitively.
	 */
	public static final String		RSC_PARAM_INTEGER_TYPE_ARRAY[]      = { "Integer", "IntegerValue" };
	public static final String		RSC_PARAM_TEXT_TYPE_ARRAY[]         = { "String", "Text", "TextValue" };
	/**
	 * getParameterType reads these interface names to classify a parameter; the abstract one marks
	 * any resource parameter.
	 */
	public static final String		RSC_PARAM_ABSTRACT_TYPE				= "DELRscPrmIOValueAbstract";
	public static final String		RSC_PARAM_INTEGER_EXTENSION			= "DELRscPrmIOIntegerValue";
	public static final String		RSC_PARAM_TEXT_EXTENSION			= "DELRscPrmIOTextValue";
	/**
	 * These keys are expected in the maps given to the create methods and appear in the maps
	 * returned by the read methods.
	 */
	public static final String		vNameKey							= "V_Name";
	public static final String		vDescriptionKey						= "V_description";
	public static final String		inputOutputKey						= "inputOutput";
	public static final String		resourceParameterExtensionKey		= "resourceParameterExtension";
	public static final String		unitsKey							= "units";
	public static final String		minValueKey							= "minValue";
	/**
	 * Limit values are "NotSet", "Included" or "Excluded", in any case.
	 */
	public static final String		minLimitKey							= "minLimit";
	public static final String		maxValueKey							= "maxValue";
	public static final String		maxLimitKey							= "maxLimit";
	public static final String		vValuesKey							= "V_Values";
	public static final String		extensionObjectKey					= "extensions";
	public static final String 		PARAM_TYPE_INTEGER 					= "Integer";
	public static final String 		PARAM_TYPE_STRING 					= "String";
	public static final String 		PARAM_TYPE_MAGNITUDE 				= "Magnitude";

	// The context for all rplInterface service calls
	private Context						_context					= null;
	private HttpServletRequest			_request					= null;
	private String						_appName					= null;

	// Interfaces
	private IVPLMRscParameterListMngt	_rplInterface				= null;
	private IParameterMKSStorageFlagMngt _mksFlagInterface			= null;

	private TranslateUtil				_transUtil					= null;

	/**
	 * This is the placeholder text; the range methods compare against the same literal.
	 */
	public static final String		NOT_DEFINED_STR				= "Not defined";
	public static final String		VALUE_KEY					= "value";
	public static final String		NLS_VALUE_KEY				= "nlsValue";

	/**
	 * @param i_context
	 * @param request
	 * @param appName
	 * @throws DELWebInfrastructureException
	 */
	public ResourceParameterUtil(Context i_context, HttpServletRequest request, String appName) throws DELWebInfrastructureException {
		_context = i_context;
		_request = request;
		_appName = appName;
		_transUtil = new TranslateUtil(_appName);
		// Both service interfaces are fetched here. If either lookup throws, construction fails,
		// so an instance always holds both.
		try {
			_rplInterface = IVPLMRscParameterListMngtProvider.getRscParameterListMngtItf();
			_mksFlagInterface = IMKSStorageProvider.getIParameterMKSStorageFlagMngt();
		} catch (Exception e) {
			WebAppLog.logStackTrace(e);
			throw new DELWebInfrastructureException(e);
		}
	}

	/**
	 * @param i_typeStr
	 * @return
	 */
	public static boolean isTypeInteger(String i_typeStr) {
		// The comparison is case-insensitive against RSC_PARAM_INTEGER_TYPE_ARRAY: "integervalue"
		// matches, and null never matches.
		String types[] = RSC_PARAM_INTEGER_TYPE_ARRAY;

		for (String currentInteger : types) {
			if (currentInteger.equalsIgnoreCase(i_typeStr)) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * @param i_typeStr
	 * @return
	 */
	public static boolean isTypeString(String i_typeStr){
		// The comparison is case-insensitive against RSC_PARAM_TEXT_TYPE_ARRAY: "text" matches,
		// and null never matches.
		String types[] = RSC_PARAM_TEXT_TYPE_ARRAY;

		for (String currentInteger : types) {
			if (currentInteger.equalsIgnoreCase(i_typeStr)) {
				return true;
			}
		}
		return false;
	}


	/**
	 * @param i_paramList
	 * @return
	 * @throws DELWebInfrastructureException
	 */
	public Map<INavBusObject, String> getParameterType(List<INavBusObject> i_paramList) throws DELWebInfrastructureException {
		// The lookup receives its own copy of the list.
		List<INavBusObject> traversedList = new ArrayList<INavBusObject>();

		for (INavBusObject currentObj : i_paramList) {
			traversedList.add(currentObj);
		}

		Map<INavBusObject, List<String[]>> dicoAllInterfaces_bulk = INavBusObjectUtil.getAllInterfaces_bulk(_context, traversedList);
		Map<INavBusObject, String> typeMap = new HashMap<INavBusObject, String>();

		for (INavBusObject currentObj : i_paramList) {
			List<String[]> interfaceList = dicoAllInterfaces_bulk.get(currentObj);

			boolean isResourceParameter = false;
			// Magnitude is the default: an object carrying the abstract interface but neither the
			// integer nor the text extension is a magnitude parameter. The first interface group
			// holding either extension decides the type and ends the scan.
			String type = PARAM_TYPE_MAGNITUDE;
			for (String[] currentArray : interfaceList) {
				List<String> currentInterfaceList = Arrays.asList(currentArray);

				if (currentInterfaceList.indexOf(RSC_PARAM_ABSTRACT_TYPE) >= 0) {
					isResourceParameter = true;
				}

				if (currentInterfaceList.indexOf(RSC_PARAM_INTEGER_EXTENSION) >= 0) {
					type = PARAM_TYPE_INTEGER;
					isResourceParameter = true;
					break;
				} else if (currentInterfaceList.indexOf(RSC_PARAM_TEXT_EXTENSION) >= 0) {
					type = PARAM_TYPE_STRING;
					isResourceParameter = true;
					break;
				}
			}

			// A single object without any of the three interfaces fails the whole call, so no
			// partial map is returned.
			if(!isResourceParameter){
				throw new DELWebInfrastructureException("Trying to find a parameter type for something that is not a resource parameter!");
			}

			typeMap.put(currentObj, type);
		}
		return typeMap;
	}

	/**
	 * @param i_inputOutputList
	 * @return
	 * @throws DELWebInfrastructureException
	 */
	public List<RscParameterType> getInputOutputType(List<String> i_inputOutputList) throws DELWebInfrastructureException {
		// Matching is case-insensitive, so "INPUT" and "Output" are both accepted. Any other
		// value, null included, rejects the whole list. The result order follows the input.
		List<RscParameterType> rscParameterList = new ArrayList<RscParameterType>();

		for (String currentInputOutputStr : i_inputOutputList) {
			if (inputStr.equalsIgnoreCase(currentInputOutputStr)) {
				rscParameterList.add(RscParameterType.DELResourcePrmINPUT);
			} else if (outputStr.equalsIgnoreCase(currentInputOutputStr)) {
				rscParameterList.add(RscParameterType.DELResourcePrmOUTPUT);
			} else {
				throw new DELWebInfrastructureException(inputOutputErrorMsg);
			}
		}

		return rscParameterList;
	}

	/**
	 * @param i_rangeLimitStrList
	 * @return
	 * @throws DELWebInfrastructureException
	 */
	public List<RscParameterRangeLimit> getRangeLimit(List<String> i_rangeLimitStrList) throws DELWebInfrastructureException {
		// Case-insensitive mapping: NotSet to Unset, Included to Include, Excluded to Excluded.
		// Null or any other text rejects the whole list.
		List<RscParameterRangeLimit> rangeLimitList = new ArrayList<RscParameterRangeLimit>();

		for (String currentInputOutputStr : i_rangeLimitStrList) {
			if ("NotSet".equalsIgnoreCase(currentInputOutputStr)) {
				rangeLimitList.add(RscParameterRangeLimit.Unset);
			} else if ("Included".equalsIgnoreCase(currentInputOutputStr)) {
				rangeLimitList.add(RscParameterRangeLimit.Include);
			} else if ("Excluded".equalsIgnoreCase(currentInputOutputStr)) {
				rangeLimitList.add(RscParameterRangeLimit.Excluded);
			} else {
				throw new DELWebInfrastructureException("Either 'NotSet', 'Included' or 'Excluded' needs to be specified for the range limit of a resource parameter");
			}
		}

		return rangeLimitList;
	}

	/**
	 * @param i_rangeLimit
	 * @return
	 * @throws DELWebInfrastructureException
	 */
	public String getStringFromRangeLimit(RscParameterRangeLimit i_rangeLimit) throws DELWebInfrastructureException {
		// This is the inverse of getRangeLimit, so its output parses back to the same value. A
		// null limit throws NullPointerException.
		String rangeLimitStr = "";
		
		if(i_rangeLimit.equals(RscParameterRangeLimit.Unset)){
			rangeLimitStr = "NotSet";
		}else if(i_rangeLimit.equals(RscParameterRangeLimit.Include)){
				rangeLimitStr =  "Included";
		}else if(i_rangeLimit.equals(RscParameterRangeLimit.Excluded)){
				rangeLimitStr = "Excluded";
		}else {
				throw new DELWebInfrastructureException("Either 'NotSet', 'Included' or 'Excluded' needs to be specified for the range limit of a resource parameter");
		}
		
		return rangeLimitStr;
	}

	/**
	 * @param i_Dico
	 * @param i_typeName
	 * @return
	 * @throws DELWebInfrastructureException
	 */
	private IPLMDictionaryPublicEntityItf getDicoEntityItfFromType(IPLMDictionaryPublicItf i_Dico, String i_typeName) throws DELWebInfrastructureException {

		if (i_Dico == null) {
			throw new DELWebInfrastructureException("Could not find dictionary");
		}

		// The name is looked up as a class, then as a relation class, then as an interface, and
		// the first match wins. The not-found exception below is thrown inside the try and wrapped
		// again by its catch.
		IPLMDictionaryPublicEntityItf entityItf = null;

		try {
			// Find the proper INPUT/OUTPUT entity item
			entityItf = i_Dico.getClass(_context, i_typeName);

			// Check relationship
			if (entityItf == null) {
				entityItf = i_Dico.getRelationClass(_context, i_typeName);
			}

			// Failed relationship, try interface
			if (entityItf == null) {
				entityItf = i_Dico.getInterface(_context, i_typeName);
			}

			// If we still don't have an entity item itf then it doesn't exist!
			if (entityItf == null) {
				throw new DELWebInfrastructureException("Could not find the dictionary to update attributes!");
			}
		} catch (Exception e) {
			throw new DELWebInfrastructureException(e);
		}

		return entityItf;

	}


	/**
	 * Creates one or more resource range parameters given a List of Map objects
	 * These Maps contain the values needed to create a Resource Range Parameter
	 * The Keys to the Maps are in this class in static String form (ie inputOutputKey for "inputOutput")
	 * 
	 * @param i_executionResource
	 * @param i_resourceParameterList
	 * @return
	 * @throws DELWebInfrastructureException
	 */
	public List<INavBusObject> createResourceRangeParameter(INavBusObject i_executionResource, List<Map<String, Object>> i_resourceParameterList) throws DELWebInfrastructureException {

		// Separate all of our values and store them in places that this map can not be used for
		List<INavBusObject> executionResourceList = new ArrayList<INavBusObject>();
		// Each list below gets exactly one entry per input map, in input order. The list-based
		// createResourceRangeParameter pairs them by index.
		List<String> inputOutputList = new ArrayList<>();
		List<String> resourceParameterExtensionList = new ArrayList<>();
		List<String> unitsList = new ArrayList<>();
		List<Double> minValueList = new ArrayList<>();
		List<Double> maxValueList = new ArrayList<>();
		List<String> minLimitList = new ArrayList<>();
		List<String> maxLimitList = new ArrayList<>();
		List<Map<IPLMDictionaryPublicAttributeItf, Object>> attributesToChangeList = new ArrayList<>();
		List<List<String>> currentExtensionLists = new ArrayList<>();
		
		IPLMDictionaryPublicItf dico = new IPLMDictionaryPublicFactory().getDictionary();

		UnitConversionUtil unitConversionUtil = new UnitConversionUtil(_context);
		
		// Parse each input map and store the values
		for (Map<String, Object> currentMap : i_resourceParameterList) {
			String type = "";
			// The direction is checked here as well as in getInputOutputType, because the INPUT or
			// OUTPUT dictionary entity is needed now to resolve V_Name and V_description. A null
			// or unknown value throws before anything is created.
			String inputOutputVal = (String) currentMap.get(inputOutputKey);

			if (inputStr.equalsIgnoreCase(inputOutputVal)) {
				type = RscParameterType.DELResourcePrmINPUT.toString();
			} else if (outputStr.equalsIgnoreCase(inputOutputVal)) {
				type = RscParameterType.DELResourcePrmOUTPUT.toString();
			} else {
				throw new DELWebInfrastructureException(inputOutputErrorMsg);
			}

			IPLMDictionaryPublicEntityItf dicoEntityItf = getDicoEntityItfFromType(dico, type);
			
			// The same execution resource is repeated once per parameter, because the bulk create
			// takes one owner per entry.
			executionResourceList.add(i_executionResource);
			inputOutputList.add((String) currentMap.get(inputOutputKey));

			String resourceParameterExtension = (String) currentMap.get(resourceParameterExtensionKey);
			resourceParameterExtensionList.add(resourceParameterExtension);

			String currentUnitValue = (String) currentMap.get(unitsKey);
			unitsList.add(currentUnitValue);

			minLimitList.add((String) currentMap.get(minLimitKey));
			maxLimitList.add((String) currentMap.get(maxLimitKey));

			// Convert the min/max values given in the current unit to MKS
			List<Double> temp = new ArrayList<>();
			// These casts need Double instances; an Integer in the map throws ClassCastException.
			// Min and max are converted in one call, with resourceParameterExtension passed as the
			// dimension.
			temp.add((Double) currentMap.get(minValueKey));
			temp.add((Double) currentMap.get(maxValueKey));
			
			List<Double> convertedTemp = unitConversionUtil.convertToMKS(temp, currentUnitValue, resourceParameterExtension);
			// Index 0 of the converted list is the min and index 1 the max, matching the order in
			// which they were added.
			minValueList.add(convertedTemp.get(0));
			maxValueList.add(convertedTemp.get(1));

			// Create the attribute map for storing the non-structural values
			Map<IPLMDictionaryPublicAttributeItf, Object> attributeMap = new HashMap<IPLMDictionaryPublicAttributeItf, Object>();
			List<String> currentExtensionList = new ArrayList<String>();

			try {
				// V_Name attribute
				if (currentMap.containsKey(vNameKey) && currentMap.get(vNameKey) != null && !((String) currentMap.get(vNameKey)).isEmpty()) {
					// Absent, null and empty names are all skipped. A non-String value throws
					// ClassCastException, which the catch below wraps.
					IPLMDictionaryPublicAttributeItf attribute = dicoEntityItf.getAttribute(_context, vNameKey);
					attributeMap.put(attribute, currentMap.get(vNameKey));
				}

				// V_description attribute
				if (currentMap.containsKey(vDescriptionKey) && currentMap.get(vDescriptionKey) != null && !((String) currentMap.get(vDescriptionKey)).isEmpty()) {
					IPLMDictionaryPublicAttributeItf attribute = dicoEntityItf.getAttribute(_context, vDescriptionKey);
					attributeMap.put(attribute, currentMap.get(vDescriptionKey));
				}

				// Any additional extension attributes
				JsonObject extensionAttributeObj = (JsonObject) currentMap.get(extensionObjectKey);
				// The extensions value must be a JsonObject mapping extension names to JsonObjects
				// of attribute name to value. Any other shape throws ClassCastException in
				// getJsonObject.
				if (extensionAttributeObj != null) {
					
					// Each key must resolve through getDicoEntityItfFromType, so one unknown
					// extension name fails the whole batch before anything is created.
					WebAppLog.log("RPDebug :: extensionObject = " + extensionAttributeObj.toString());
					// Grab the list of values for each key
					for (String key : extensionAttributeObj.keySet()) {
						// Add extension to current extension list if it's there
						if (!currentExtensionList.contains(key)) {
							currentExtensionList.add(key);
						}

						// Grab the associated json object for this extension key, to retrieve its values
						JsonObject extensionAttributeJsonObj = extensionAttributeObj.getJsonObject(key);
						
						// Get the Extension Dictionary item that the others are dependent upon
						IPLMDictionaryPublicEntityItf extensionEntityItf = getDicoEntityItfFromType(dico, key);

						// list of values for a certain extension
						for (String extensionAttributeKey : extensionAttributeJsonObj.keySet()) {
							// Serial Number cannot be added in a create call
							if (!serialNumberStr.equals(key) && !vSerialNumberStr.equals(extensionAttributeKey)) {
								// An empty SerialNumber object passes this check and is still
								// added to the extension list. The rejection thrown below is
								// wrapped again by the surrounding catch.
								IPLMDictionaryPublicAttributeItf extensionAttribute = extensionEntityItf.getAttribute(_context, extensionAttributeKey);
								attributeMap.put(extensionAttribute, getAttributeAsType(extensionAttribute, extensionAttributeJsonObj, extensionAttributeKey));
							} else {
								// Do not allow an execution resource to be created while this service is called
								throw new DELWebInfrastructureException(erErrorMsg);
							}
						}
					}
				}
			} catch (Exception e) {
				// Every failure in this block, including the serial-number rejection, reaches the
				// caller as a DELWebInfrastructureException wrapping the original.
				throw new DELWebInfrastructureException(e);
			}
			
			WebAppLog.log("RPDebug :: currentExtensionList = " + currentExtensionList.toString());
			currentExtensionLists.add(currentExtensionList);
			attributesToChangeList.add(attributeMap);
		}
		
		// Get the output to be handled by the next method
		List<RscParameterType> inputOutputTypeList = getInputOutputType(inputOutputList);

		// Range limit strings are parsed only here. An invalid minLimit or maxLimit therefore
		// fails after all maps were read, but still before anything is created.
		return createResourceRangeParameter(executionResourceList,
				inputOutputTypeList,
				resourceParameterExtensionList,
				unitsList,
				minValueList,
				maxValueList,
				getRangeLimit(minLimitList),
				getRangeLimit(maxLimitList),
				currentExtensionLists,
				attributesToChangeList);
	}

	/**
	 * Retrieves an extension attribute value as the intended type
	 * @param attributeItf
	 * @param jsonObj
	 * @param key
	 * @return
	 * @throws DELWebInfrastructureException
	 */
	private Object getAttributeAsType(IPLMDictionaryPublicAttributeItf attributeItf, JsonObject jsonObj, String key) throws DELWebInfrastructureException {
		// Primitive names other than String, Integer, Double and Boolean are read as strings. A
		// JSON type mismatch, a missing key or a JSON null all end in the single "Wrong type for
		// attribute" message, with the cause only in the log.
		Object attributeValue = null;
		
		try {
			WebAppLog.log("----------------------------------------------");
			WebAppLog.log("getAttributeAsType :: extensionAttributeJsonObj = " + jsonObj.toString());
			WebAppLog.log("getAttributeAsType :: extensionAttributeKey = " + key);
			
			
			String attrPrimitive = attributeItf.getPrimitive(_context);
			boolean attrMultiValued = attributeItf.isMultiValuated(_context);
			
			WebAppLog.log("getAttributeAsType :: attrType = " + attrPrimitive);
			WebAppLog.log("getAttributeAsType :: multiValued = " + attrMultiValued);
			
			// A multi-valued attribute expects a JSON array under the key, even for one value; a
			// lone value is reported as a wrong type.
			if(attrMultiValued){
				List<Object> valueList = new ArrayList<>();
				JsonArray jsonArray = jsonObj.getJsonArray(key);
				
				for (int i = 0;i<jsonArray.size();i++){
					switch(attrPrimitive){
					case "String":
						valueList.add(jsonArray.getString(i));
						break;
					case "Integer":
						// getInt keeps only the integer part of the JSON number, so 2.7 is stored
						// as 2.
						valueList.add(jsonArray.getInt(i));
						break;
					case "Double":
						// A whole JSON number such as 3 comes back as 3.0.
						valueList.add(jsonArray.getJsonNumber(i).doubleValue());
						break;
					case "Boolean":
						valueList.add(jsonArray.getBoolean(i));
						break;
					default:
						valueList.add(jsonArray.getString(i));
					}
				}
				attributeValue = valueList;
			}else{
				switch(attrPrimitive){
				case "String":
					attributeValue = jsonObj.getString(key);
					break;
				case "Integer":
					attributeValue = jsonObj.getInt(key);
					break;
				case "Double":
					attributeValue = jsonObj.getJsonNumber(key).doubleValue();
					break;
				case "Boolean":
					attributeValue = jsonObj.getBoolean(key);
					break;
				default:
					attributeValue = jsonObj.getString(key);
				}
			}
		} catch (Exception e) {
			WebAppLog.logStackTrace(e);
			throw new DELWebInfrastructureException("Wrong type for attribute " + key);
		}
		
		WebAppLog.log("getAttributeAsType :: extensionAttributeAsType = " + attributeValue);
		return attributeValue;
	}

	/**
	 * Creates one or more resource range parameters given the following parameters:
	 * 
	 * @param i_executionResourceList
	 * @param i_inputOutputList
	 * @param i_resourceParameterExtensionList
	 * @param i_unitsList
	 * @param i_minValueList
	 * @param i_maxValueList
	 * @param i_minLimitList
	 * @param i_maxLimitList
	 * @param i_extensionLists
	 * @param attributesToChangeList
	 * @return
	 * @throws DELWebInfrastructureException
	 */
	public List<INavBusObject> createResourceRangeParameter(List<INavBusObject> i_executionResourceList,
			List<RscParameterType> i_inputOutputList,
			List<String> i_resourceParameterExtensionList,
			List<String> i_unitsList,
			List<Double> i_minValueList,
			List<Double> i_maxValueList,
			List<RscParameterRangeLimit> i_minLimitList,
			List<RscParameterRangeLimit> i_maxLimitList,
			List<List<String>> i_extensionLists,
			List<Map<IPLMDictionaryPublicAttributeItf, Object>> attributesToChangeList) throws DELWebInfrastructureException {

		// First verify the min/max limits
		verifyMinMaxLimits(i_minValueList, i_maxValueList, i_minLimitList, i_maxLimitList);

		// Now create the resource parameters
		try {
			// verifyMinMaxLimits has already run at this point, so an inconsistent range creates
			// nothing.
			Map<INavBusObject, INavBusObject> outputMap = _rplInterface.CreateResourcePrmWithMagnitude(_context, i_executionResourceList, i_inputOutputList, i_resourceParameterExtensionList, i_unitsList);

			// Create output list to return
			List<INavBusObject> outputList = new ArrayList<INavBusObject>();

			// Retrieve all of the output parameters for the following bulk operations, and provide an ordered output list
			for(INavBusObject firstPart : outputMap.keySet()){
				// Every later step pairs outputList.get(i) with index i of the input lists. The
				// returned map must therefore hold one entry per input and iterate in input order.
				// Extensions are added first, so that extension attributes in
				// attributesToChangeList have their interface in place when written.
				outputList.add(outputMap.get(firstPart));
			}

			// Add the extensions
			addExtensionsToRPList(outputList, i_extensionLists);

			// Set the range
			setRangeValue_bulk(outputList, i_minValueList, i_maxValueList, i_minLimitList, i_maxLimitList);

			// Add other additional values
			INavBusObjectUtil io = new INavBusObjectUtil(_context, _request);
			// Parameters whose attribute map is empty are skipped. If the map has fewer entries
			// than the inputs, outputList.get(i) throws IndexOutOfBoundsException here.
			for(int i = 0;i < attributesToChangeList.size();i++){
				INavBusObject currentObj = outputList.get(i);
				Map<IPLMDictionaryPublicAttributeItf, Object> attributesToChangeMap = attributesToChangeList.get(i);
				WebAppLog.log("RPDebug :: attributesToChangeMap = " + attributesToChangeMap.toString());
				if (attributesToChangeMap != null && !attributesToChangeMap.isEmpty()) {
					try {
						io.genericUpdateINavBusWithAttrItf(currentObj, attributesToChangeMap);
					} catch (Exception e) {
						WebAppLog.logStackTrace(e);
						throw new DELWebInfrastructureException(e);
					}
				}
			}

			return outputList;
		} catch (Exception e) {
			throw new DELWebInfrastructureException(e);
		}
	}

	/**
	 * Used internally to add extensions to resource parameters
	 * 
	 * @param i_modifiedParameters
	 * @param i_interfacesToAdd
	 * @return
	 * @throws DELWebInfrastructureException
	 */
	private List<String> addExtensionsToRPList(List<INavBusObject> i_modifiedParameters, List<List<String>> i_interfacesToAdd) throws DELWebInfrastructureException {
		List <INavBusObject> traversedList = new ArrayList<INavBusObject>();

		for (INavBusObject currentObj : i_modifiedParameters) {
			traversedList.add(currentObj);
		}

		List<String> extensionList = new ArrayList<String>();

		// Interfaces are read once for all parameters before any is added, so the check below sees
		// the state at entry.
		try {
			// Get a map of the current interfaces
			Map<INavBusObject , List<String[]>> dicoAllInterfaces_bulk = INavBusObjectUtil.getAllInterfaces_bulk(_context, traversedList);

			// Go through and get each RP to add their extensions
			INavBusObjectUtil navBusObjUtil = new INavBusObjectUtil(_context, _request);
			// The loop runs over i_interfacesToAdd, whose entries pair with i_modifiedParameters
			// by index and must not outnumber them.
			for (int i = 0; i < i_interfacesToAdd.size(); i++) {
				INavBusObject currentRP = i_modifiedParameters.get(i);
				List<String> currentExtensionList = i_interfacesToAdd.get(i);

				List<String[]> currentInterfacesList = dicoAllInterfaces_bulk.get(currentRP);
				List<String> currentInterfaces = new ArrayList<>();
				List<String> currentAddedList = new ArrayList<String>();

				//Need do a flatten here
				for (String[] array : currentInterfacesList){
					for (String string : array){
						currentInterfaces.add(string);
					}
				}

				//Here we have our currentInterfaces
				
				for (String extensionName : currentExtensionList) {
					// Only names the parameter does not already carry are collected. Requesting an
					// existing extension does nothing and is not reported as added.
					if (!currentInterfaces.contains(extensionName)) {
						//If we don't already have this extension, add it
						currentAddedList.add(extensionName);
					}
				}

				WebAppLog.log("RPDebug :: extensionList = " + currentAddedList.toString());
				INavBusObjectUtil.addMultipleInterfaces(_context, currentAddedList, currentRP);
				extensionList.addAll(currentAddedList);
			}
		} catch (Exception e) {
			throw new DELWebInfrastructureException(e);
		}

		// The returned list holds exactly the names that were added, parameter after parameter.
		return extensionList;
	}
	
	/**
	 * Used internally to remove extensions from a resource parameter
	 * 
	 * @param i_modifiedParameter
	 * @param i_interfacesToRemove
	 * @return
	 * @throws DELWebInfrastructureException
	 */
	private List<String> removeExtensionsFromRPList(INavBusObject i_modifiedParameter, List<String> i_interfacesToRemove) throws DELWebInfrastructureException {

		List<String> extensionList = new ArrayList<String>();
		
		try {
			
			List<INavBusObject> traversedList = new ArrayList<INavBusObject>();
			traversedList.add(i_modifiedParameter);
			
			Map<INavBusObject, List<IPLMDictionaryPublicInterfaceItf>> getAllInterfaceDicoObjs_bulk = INavBusObjectUtil.getAllInterfaceDicoObjs_bulk(_context, traversedList);
			
			// Go through and get each RP to remove their extensions
			INavBusObjectUtil navBusObjUtil = new INavBusObjectUtil(_context, _request);
			List<IPLMDictionaryPublicInterfaceItf> currentInterfaceList = getAllInterfaceDicoObjs_bulk.get(i_modifiedParameter);
			List<String> currentInterfaceNames = new ArrayList<>();
			Map<String, IPLMDictionaryPublicInterfaceItf> itfMap = new HashMap<>();
			for(IPLMDictionaryPublicInterfaceItf currentInterface : currentInterfaceList){
				currentInterfaceNames.add(currentInterface.getName());
				itfMap.put(currentInterface.getName(), currentInterface);
			}
			
			// Names the parameter does not carry are ignored. The automatic-interface check runs
			// for every name before the single removal call, so one automatic extension cancels
			// the whole removal.
			for (String extensionName : i_interfacesToRemove) {
				if (currentInterfaceNames.contains(extensionName)) {
					//Make sure we are not trying to remove an automatic interface
					IPLMDictionaryPublicInterfaceItf interfaceToRemoveItf = itfMap.get(extensionName);
					if(interfaceToRemoveItf.isAutomaticDeploymentInterface(_context)){
						throw new DELWebInfrastructureException("Cannot remove automatic extension " + extensionName + " from Resource Parameter.");
					}
					extensionList.add(extensionName);
				}
			}
			WebAppLog.log("RPDebug :: extensionList = " + extensionList.toString());
			INavBusObjectUtil.removeInterfaceListOnNavBus(_context, extensionList, i_modifiedParameter);
		} catch (Exception e) {
			throw new DELWebInfrastructureException(e);
		}

		return extensionList;
	}

	/**
	 * Used internally to verify the min/max limits when setting magnitude values
	 * 
	 * @param minValueList
	 * @param maxValueList
	 * @param minLimitList
	 * @param maxLimitList
	 * @throws DELWebInfrastructureException
	 */
	private void verifyMinMaxLimits(List<Double> minValueList, List<Double> maxValueList, List<RscParameterRangeLimit> minLimitList, List<RscParameterRangeLimit> maxLimitList) throws DELWebInfrastructureException{
		// All four lists are read at the same index and must be at least as long as minValueList.
		// A pair with a null min or a null max is not checked at all. In the create path these
		// values are already in MKS.
		for(int i = 0;i < minValueList.size() ;i++){
			Double minVal = minValueList.get(i);
			Double maxVal = maxValueList.get(i);
			RscParameterRangeLimit minLimit = minLimitList.get(i);
			RscParameterRangeLimit maxLimit = maxLimitList.get(i);
			if (minVal != null && maxVal != null) {
				// Order is only checked when both limits are set. Min 5 and max 3 with Included
				// and Excluded fails, while the same numbers pass this test if either limit is
				// NotSet.
				if (minLimit != RscParameterRangeLimit.Unset && maxLimit != RscParameterRangeLimit.Unset) {
					if (minVal > maxVal) {
						throw new DELWebInfrastructureException(_transUtil.TranslateString(_request, "Minimum Value cannot be greater than the Maximum Value", new String[0], false));
					}
				}
				
				// This check runs whatever the limits are. [2, 2] with both limits Included
				// passes, but 2 and 2 with any Excluded limit fails. That includes 0 and 0 with
				// one side NotSet and the other Excluded.
				if(minVal.equals(maxVal)){
					if(minLimit == RscParameterRangeLimit.Excluded || maxLimit == RscParameterRangeLimit.Excluded){
						throw new DELWebInfrastructureException(_transUtil.TranslateString(_request, "Minimum Value cannot be equal to the Maximum Value unless both limits are 'Included'", new String[0], false));
					}
				}
				
				// A value of 0.0 stands for no value, so a NotSet limit accepts only 0; a min of
				// 0.5 with NotSet fails.
				if (minVal != 0.0 && minLimit == RscParameterRangeLimit.Unset) {
					throw new DELWebInfrastructureException(_transUtil.TranslateString(_request, "Minimum Value cannot be set if the limit is 'NotSet'", new String[0], false));
				}

				if (maxVal != 0.0 && maxLimit == RscParameterRangeLimit.Unset) {
					throw new DELWebInfrastructureException(_transUtil.TranslateString(_request, "Maximum Value cannot be set if the limit is 'NotSet'", new String[0], false));
				}
			}
		}
	}

	/**
	 * Creates one or more resource integer parameters given a List of Map objects
	 * These Maps contain the values needed to create a Resource Integer Parameter
	 * The Keys to the Maps are in this class in static String form (ie inputOutputKey for "inputOutput")
	 * 
	 * @param i_executionResource
	 * @param i_resourceParameterList
	 * @return
	 * @throws DELWebInfrastructureException
	 */
	public List<INavBusObject> createResourceIntegerParameter(INavBusObject i_executionResource, List<Map<String, Object>> i_resourceParameterList) throws DELWebInfrastructureException {
		// Separate all of our values and store them in places that this map can not be used for
		List<INavBusObject> executionResourceList = new ArrayList<INavBusObject>();
		// Each list below gets one entry per input map, in input order, and is paired by index in
		// the list-based overload.
		List<String> inputOutputList = new ArrayList<>();
		List<List<Integer>> valueList = new ArrayList<>();
		List<Map<IPLMDictionaryPublicAttributeItf, Object>> attributesToChangeList = new ArrayList<>();
		List<List<String>> currentExtensionLists = new ArrayList<>();
		
		IPLMDictionaryPublicItf dico = new IPLMDictionaryPublicFactory().getDictionary();
		
		//Parse each input map and store the values
		for (Map<String, Object> currentMap : i_resourceParameterList) {
			String type = "";
			String inputOutputVal = (String) currentMap.get(inputOutputKey);

			if (inputStr.equalsIgnoreCase(inputOutputVal)) {
				type = RscParameterType.DELResourcePrmINPUT.toString();
			} else if (outputStr.equalsIgnoreCase(inputOutputVal)) {
				type = RscParameterType.DELResourcePrmOUTPUT.toString();
			} else {
				throw new DELWebInfrastructureException(inputOutputErrorMsg);
			}

			IPLMDictionaryPublicEntityItf dicoEntityItf = getDicoEntityItfFromType(dico, type);
			
			executionResourceList.add(i_executionResource);
			inputOutputList.add((String) currentMap.get(inputOutputKey));

			// The elements of V_Values are not checked here, so the list must hold Integers only.
			valueList.add((List<Integer>) currentMap.get(vValuesKey));
		
			// Create the attribute map for storing the non-structural values
			Map<IPLMDictionaryPublicAttributeItf, Object> attributeMap = new HashMap<IPLMDictionaryPublicAttributeItf, Object>();
			List<String> currentExtensionList = new ArrayList<String>();

			try {
				// V_Name attribute
				if (currentMap.containsKey(vNameKey) && currentMap.get(vNameKey) != null && !((String) currentMap.get(vNameKey)).isEmpty()) {
					IPLMDictionaryPublicAttributeItf attribute = dicoEntityItf.getAttribute(_context, vNameKey);
					attributeMap.put(attribute, currentMap.get(vNameKey));
				}

				// V_description attribute
				if (currentMap.containsKey(vDescriptionKey) && currentMap.get(vDescriptionKey) != null && !((String) currentMap.get(vDescriptionKey)).isEmpty()) {
					IPLMDictionaryPublicAttributeItf attribute = dicoEntityItf.getAttribute(_context, vDescriptionKey);
					attributeMap.put(attribute, currentMap.get(vDescriptionKey));
				}

				// Any additional extension attributes
				JsonObject extensionAttributeObj = (JsonObject) currentMap.get(extensionObjectKey);
				if (extensionAttributeObj != null) {
					
					// Grab the list of values for each key
					for (String key : extensionAttributeObj.keySet()) {
						// Add extension to current extension list if it's there
						if (!currentExtensionList.contains(key)) {
							currentExtensionList.add(key);
						}

						// Grab the associated json object for this extension key, to retrieve its values
						JsonObject extensionAttributeJsonObj = extensionAttributeObj.getJsonObject(key);
						
						// Get the Extension Dictionary item that the others are dependent upon
						IPLMDictionaryPublicEntityItf extensionEntityItf = getDicoEntityItfFromType(dico, key);

						// list of values for a certain extension
						for (String extensionAttributeKey : extensionAttributeJsonObj.keySet()) {
							// Serial Number cannot be added in a create call
							if (!serialNumberStr.equals(key) && !vSerialNumberStr.equals(extensionAttributeKey)) {
								IPLMDictionaryPublicAttributeItf extensionAttribute = extensionEntityItf.getAttribute(_context, extensionAttributeKey);
								attributeMap.put(extensionAttribute, getAttributeAsType(extensionAttribute, extensionAttributeJsonObj, extensionAttributeKey));
							} else {
								// Do not allow an execution resource to be created while this service is called
								throw new DELWebInfrastructureException(erErrorMsg);
							}
						}

					}
				}
			} catch (Exception e) {
				throw new DELWebInfrastructureException(e);
			}
			
			WebAppLog.log("RPDebug :: currentExtensionList = " + currentExtensionList.toString());
			currentExtensionLists.add(currentExtensionList);
			attributesToChangeList.add(attributeMap);
		}
		
		// Get the output to be handled by the next method
		List<RscParameterType> inputOutputTypeList = getInputOutputType(inputOutputList);

		return createResourceIntegerParameter(executionResourceList, inputOutputTypeList, valueList,currentExtensionLists, attributesToChangeList);
	}

	/**
	 * Creates one or more resource integer parameters given the following parameters:
	 * 
	 * @param i_executionResourceList
	 * @param i_inputOutputList
	 * @param valueLists
	 * @param i_extensionLists
	 * @param attributesToChangeList
	 * @return
	 * @throws DELWebInfrastructureException
	 */
	public List<INavBusObject> createResourceIntegerParameter(List<INavBusObject> i_executionResourceList, List<RscParameterType> i_inputOutputList, List<List<Integer>> valueLists,
			List<List<String>> i_extensionLists,
			List<Map<IPLMDictionaryPublicAttributeItf, Object>> attributesToChangeList
			) throws DELWebInfrastructureException {
		
		try {
			Map<INavBusObject, INavBusObject> tempMap = _rplInterface.CreateResourcePrmInteger(_context, i_executionResourceList, i_inputOutputList);
			List<INavBusObject> outputList = new ArrayList<INavBusObject>();
		
			// Retrieve all of the output parameters for the following bulk operations, and provide an ordered output list
			for(INavBusObject firstPart : tempMap.keySet()){
				// The same pairing rule applies as for magnitude parameters: index i of outputList
				// must match index i of every input list. Extensions are added before values and
				// attributes.
				outputList.add(tempMap.get(firstPart));
			}

			// Now we must add extensions to this where applicable
			addExtensionsToRPList(outputList, i_extensionLists);
		
			// Then add the values to the new list
			addIntegerValues_bulk(outputList, valueLists);
		
			// Add other additional values
			INavBusObjectUtil io = new INavBusObjectUtil(_context, _request);
		
			for(int i = 0;i < attributesToChangeList.size();i++){
				INavBusObject currentObj = outputList.get(i);
				Map<IPLMDictionaryPublicAttributeItf, Object> attributesToChangeMap = attributesToChangeList.get(i);
				WebAppLog.log("RPDebug :: attributesToChangeMap = " + attributesToChangeMap.toString());
				if (attributesToChangeMap != null && !attributesToChangeMap.isEmpty()) {
					try {
						io.genericUpdateINavBusWithAttrItf(currentObj, attributesToChangeMap);
					} catch (Exception e) {
						WebAppLog.logStackTrace(e);
						throw new DELWebInfrastructureException(e);
					}
				}	
			}
	
			return outputList;
		} catch (Exception e) {
			throw new DELWebInfrastructureException(e);
		}
	}

	/**
	 * Creates one or more resource string parameters given a List of Map objects
	 * These Maps contain the values needed to create a Resource String Parameter
	 * The Keys to the Maps are in this class in static String form (ie inputOutputKey for "inputOutput")
	 * 
	 * @param i_executionResource
	 * @param i_resourceParameterList
	 * @return
	 * @throws DELWebInfrastructureException
	 */
	public List<INavBusObject> createResourceStringParameter(INavBusObject i_executionResource, List<Map<String, Object>> i_resourceParameterList) throws DELWebInfrastructureException {
		// Separate all of our values and store them in places that this map can not be used for
		List<INavBusObject> executionResourceList = new ArrayList<INavBusObject>();
		List<String> inputOutputList = new ArrayList<>();
		List<List<String>> valueList = new ArrayList<>();
		List<Map<IPLMDictionaryPublicAttributeItf, Object>> attributesToChangeList = new ArrayList<>();
		List<List<String>> currentExtensionLists = new ArrayList<>();
		
		IPLMDictionaryPublicItf dico = new IPLMDictionaryPublicFactory().getDictionary();
		
		//Parse each input map and store the values
		for (Map<String, Object> currentMap : i_resourceParameterList) {
			String type = "";
			String inputOutputVal = (String) currentMap.get(inputOutputKey);

			if (inputStr.equalsIgnoreCase(inputOutputVal)) {
				type = RscParameterType.DELResourcePrmINPUT.toString();
			} else if (outputStr.equalsIgnoreCase(inputOutputVal)) {
				type = RscParameterType.DELResourcePrmOUTPUT.toString();
			} else {
				throw new DELWebInfrastructureException(inputOutputErrorMsg);
			}

			IPLMDictionaryPublicEntityItf dicoEntityItf = getDicoEntityItfFromType(dico, type);
			
			executionResourceList.add(i_executionResource);
			inputOutputList.add((String) currentMap.get(inputOutputKey));

			// The elements of V_Values are not checked here, so the list must hold Strings only.
			valueList.add((List<String>) currentMap.get(vValuesKey));

			// Create the attribute map for storing the non-structural values
			Map<IPLMDictionaryPublicAttributeItf, Object> attributeMap = new HashMap<IPLMDictionaryPublicAttributeItf, Object>();
			List<String> currentExtensionList = new ArrayList<String>();

			try {
				// V_Name attribute
				if (currentMap.containsKey(vNameKey) && currentMap.get(vNameKey) != null && !((String) currentMap.get(vNameKey)).isEmpty()) {
					IPLMDictionaryPublicAttributeItf attribute = dicoEntityItf.getAttribute(_context, vNameKey);
					attributeMap.put(attribute, currentMap.get(vNameKey));
				}

				// V_description attribute
				if (currentMap.containsKey(vDescriptionKey) && currentMap.get(vDescriptionKey) != null && !((String) currentMap.get(vDescriptionKey)).isEmpty()) {
					IPLMDictionaryPublicAttributeItf attribute = dicoEntityItf.getAttribute(_context, vDescriptionKey);
					attributeMap.put(attribute, currentMap.get(vDescriptionKey));
				}

				// Any additional extension attributes
				JsonObject extensionAttributeObj = (JsonObject) currentMap.get(extensionObjectKey);
				if (extensionAttributeObj != null) {
					
					// Grab the list of values for each key
					for (String key : extensionAttributeObj.keySet()) {
						// Add extension to current extension list if it's there
						if (!currentExtensionList.contains(key)) {
							currentExtensionList.add(key);
						}

						// Grab the associated json object for this extension key, to retrieve its values
						JsonObject extensionAttributeJsonObj = extensionAttributeObj.getJsonObject(key);
						
						// Get the Extension Dictionary item that the others are dependant upon
						IPLMDictionaryPublicEntityItf extensionEntityItf = getDicoEntityItfFromType(dico, key);

						// list of values for a certain extension
						for (String extensionAttributeKey : extensionAttributeJsonObj.keySet()) {
							// Serial Number cannot be added in a create call
							if (!serialNumberStr.equals(key) && !vSerialNumberStr.equals(extensionAttributeKey)) {
								IPLMDictionaryPublicAttributeItf extensionAttribute = extensionEntityItf.getAttribute(_context, extensionAttributeKey);
								attributeMap.put(extensionAttribute, getAttributeAsType(extensionAttribute, extensionAttributeJsonObj, extensionAttributeKey));
							} else {
								// Do not allow an execution resource to be created while this service is called
								throw new DELWebInfrastructureException(erErrorMsg);
							}
						}

					}
				}
			} catch (Exception e) {
				throw new DELWebInfrastructureException(e);
			}
			
			WebAppLog.log("RPDebug :: currentExtensionList = " + currentExtensionList.toString());
			currentExtensionLists.add(currentExtensionList);
			attributesToChangeList.add(attributeMap);
		}

		// Get the output to be handled by the next method
		List<RscParameterType> inputOutputTypeList = getInputOutputType(inputOutputList);

		return createResourceStringParameter(executionResourceList, inputOutputTypeList, valueList,currentExtensionLists, attributesToChangeList);
	}

	/**
	 * Creates one or more resource String parameters given the following parameters:
	 * 
	 * @param i_executionResourceList
	 * @param i_inputOutputList
	 * @param valueLists
	 * @param i_extensionLists
	 * @param attributesToChangeList
	 * @return
	 * @throws DELWebInfrastructureException
	 */
	public List<INavBusObject> createResourceStringParameter(List<INavBusObject> i_executionResourceList, List<RscParameterType> i_inputOutputList, List<List<String>> valueLists,
			List<List<String>> i_extensionLists,
			List<Map<IPLMDictionaryPublicAttributeItf, Object>> attributesToChangeList
			) throws DELWebInfrastructureException {
		
		try {
			Map<INavBusObject, INavBusObject> tempMap = _rplInterface.CreateResourcePrmText(_context, i_executionResourceList, i_inputOutputList);
			List<INavBusObject> outputList = new ArrayList<INavBusObject>();
		
			// Retrieve all of the output parameters for the following bulk operations, and provide an ordered output list
			for(INavBusObject firstPart : tempMap.keySet()){
				// Index i of outputList must match index i of every input list, and extensions are
				// added before values and attributes.
				outputList.add(tempMap.get(firstPart));
			}

			// Now we must add extensions to this where applicable
			addExtensionsToRPList(outputList, i_extensionLists);
		
			// Then add the values to the new list
			addStringValues_bulk(outputList, valueLists);
		
			// Add other additional values
			INavBusObjectUtil io = new INavBusObjectUtil(_context, _request);
			for(int i = 0;i < attributesToChangeList.size();i++){
				INavBusObject currentObj = outputList.get(i);
				Map<IPLMDictionaryPublicAttributeItf, Object> attributesToChangeMap = attributesToChangeList.get(i);
				WebAppLog.log("RPDebug :: attributesToChangeMap = " + attributesToChangeMap.toString());
				if (attributesToChangeMap != null && !attributesToChangeMap.isEmpty()) {
					try {
						io.genericUpdateINavBusWithAttrItf(currentObj, attributesToChangeMap);
					} catch (Exception e) {
						WebAppLog.logStackTrace(e);
						throw new DELWebInfrastructureException(e);
					}
				}
			}
	
			return outputList;
		} catch (Exception e) {
			throw new DELWebInfrastructureException(e);
		}
	}

	/**
	 * Grabs the resource parameters of each given Resource Parameter List.
	 * 
	 * @param i_parameterList
	 * @return
	 * @throws DELWebInfrastructureException
	 */
	public Map<INavBusObject, List<INavBusObject>> getParametersForParameterList(List<INavBusObject> i_parameterList) throws DELWebInfrastructureException {
		try {
			return _rplInterface.GetParameters(_context, i_parameterList);
		} catch (Exception e) {
			throw new DELWebInfrastructureException(e);
		}
	}

	/**
	 * @param i_objectsToDelete
	 * @param searchCache
	 * @return
	 * @throws DELWebInfrastructureException
	 */
	public Map<String, Object> deleteAndProcessParameters(List<INavBusObject> i_objectsToDelete, String searchCache) throws DELWebInfrastructureException{
		
		Map<String, Object> outputMap = new HashMap<String, Object>();
	
		// Empty input returns an empty map, without either result key.
		if(i_objectsToDelete.isEmpty()){
			return outputMap;
		}
		
		// Attributes are read before deletion so the result can still describe each object. If any
		// object in the list is not a resource parameter, this read throws and nothing is deleted.
		List<INavBusObject> objectsToDeleteCopy = new ArrayList<INavBusObject>(i_objectsToDelete);
		
		//Grab the NavBusObjects we will delete for error handling
		Map<INavBus, Map<String, Object>> navBusObjMap = getResourceParameterAttributeMap_bulk(objectsToDeleteCopy);
		
		//Delete them from database
		List<LinkOutputAndErrorInfo> bulkDelete = null;
		try {
			bulkDelete = _rplInterface.RemoveParameter(_context, objectsToDeleteCopy);
		} catch (Exception e) {
			WebAppLog.logStackTrace(e);
			throw new DELWebInfrastructureException(e);
		}

		//First see any errors and mark those which have them, if any
		Map<String, Object> errorMap = new HashMap<String, Object>();
		
		// A link that did not succeed marks its object as failed, keyed by physical id, with the
		// status name under "details".
		for(LinkOutputAndErrorInfo currentLink : bulkDelete){
			if(currentLink.getStatusValue() != LinkOutputAndErrorInfo.status.succeeded){
				INavBusObject currentObj = currentLink.getConnection();
				String phyId = IRPCLiteUtil.getPhysicalidFromNavBus(currentObj);
				
				errorMap.put(phyId, makeErrorMapForDeletionOfParameter(navBusObjMap.get(currentObj), "Error deleting Resource Flow in database", currentLink.getStatusValue().name()));
			}
		}
		
		//Every parameter without an error was deleted
		Map<String, Object> deletedOutputMap = new HashMap<String, Object>();
		
		// Every object read above that has no failed link counts as deleted. Objects are matched
		// to failures by physical id.
		for(INavBus currentObj : navBusObjMap.keySet()){
			String phyId = IRPCLiteUtil.getPhysicalidFromNavBus(currentObj);
			
			if(!errorMap.containsKey(phyId)){
				deletedOutputMap.put(phyId, navBusObjMap.get(currentObj));
			}
		}
		
		// Each result key is present only when its map is non-empty.
		if(!deletedOutputMap.isEmpty()){
			outputMap.put(successfullyDeletedStr, deletedOutputMap);
		}
		
		if(!errorMap.isEmpty()){
			outputMap.put(failedDeletionStr, errorMap);
		}
	
		return outputMap;
	}
	
	/**
	 * Sets the unit that a magnitude parameter uses.
	 * 
	 * @param i_parameterList List of the resource parameters we need to set the unit on
	 * @param i_unitList List of units to set on the parameters
	 * @throws DELWebInfrastructureException
	 */
	private void setUnit_bulk(List<INavBusObject> i_parameterList, List<String> i_unitList) throws DELWebInfrastructureException {
		List<LinkOutputAndErrorInfo> links = null;
		try {
			links = _rplInterface.SetUnit(_context, i_parameterList, i_unitList);
		} catch (Exception e) {
			WebAppLog.logStackTrace(e);
			throw new DELWebInfrastructureException(e);
		}

		// Any link that did not succeed fails the call with its status name; links already
		// processed in the batch are not reverted here.
		for(LinkOutputAndErrorInfo currentLink : links){
			if(currentLink.getStatusValue() != LinkOutputAndErrorInfo.status.succeeded){
				throw new DELWebInfrastructureException(errorWithSpaceString + currentLink.getStatusValue().name() + "' updating the unit on the Resource Parameter");
			}
		}
	}

	/**
	 * Grabs the value of units on a given list of resource parameters
	 * 
	 * @param i_parameterList The list of resource parameters
	 * @return A map associating each resource parameter to their units
	 * @throws DELWebInfrastructureException
	 */
	private Map<INavBusObject, String> getUnit_bulk(List<INavBusObject> i_parameterList) throws DELWebInfrastructureException {
		try {
			return _rplInterface.GetUnit(_context, i_parameterList);
		} catch (Exception e) {
			throw new DELWebInfrastructureException(e);
		}
	}
	
	/**
	 * Given an INavBusObject and a JsonObject containing the attributes to update, this tries to update the attributes
	 * It will determine if the object is a magnitude, integer, or string resource parameter and handle it accordingly.
	 * 
	 * @param i_attributes The attributes we are trying to update
	 * @param i_object The object that we are updating
	 * @param i_extensionsToUpdate The attributes to update on each extension stored in a map
	 * @param i_extensionsToRemove The extensions to remove from the object
	 * @return The attributes that were changed and what they have changed to
	 * @throws DELWebInfrastructureException
	 */
	public Map<String, Object> updateParameterAttributes(INavBusObject i_object, JsonObject i_attributes, JsonObject i_extensionsToUpdate, List<String> i_extensionsToRemove) throws DELWebInfrastructureException {
		//Compile the JSONObject to our Map format
		Map<String, Object> attributesToChangeMap = new HashMap<String, Object>();
		
		//Create the output map
		Map<String, Object> outputMap = new HashMap<String, Object>();
		
		if(i_attributes != null){
			attributesToChangeMap = JSONUtils.compileSpecificTypedMapFromOneLevelJsonObject(i_attributes);
		}
		
		// Having nothing to do is an error rather than a no-op. Callers must send at least one
		// attribute, extension update or extension removal.
		if((attributesToChangeMap == null || attributesToChangeMap.isEmpty()) && (i_extensionsToUpdate == null || i_extensionsToUpdate.isEmpty()) && (i_extensionsToRemove == null || i_extensionsToRemove.isEmpty())){
			throw new DELWebInfrastructureException("No attributes to update!");
		}
		
		//This assumes a single parameter type (our application is designed such that only one thing will be edited at a time)
		
		//This is the modified list of attributes on the resource parameter we are updating
		List<INavBusObject> traversedList = new ArrayList<INavBusObject>();
		traversedList.add(i_object);
		
		// This throws for an object that is not a resource parameter, before anything is written.
		String type = getParameterType(traversedList).get(i_object);
		
		if(PARAM_TYPE_MAGNITUDE.equals(type)){
			boolean shouldUpdateRange = false;
			
			//Multi set: units, minLimit, maxLimit, minVal, maxVal
			
			Map<String, Object> allAttrMap = getResourceParameterAttributeMap(i_object, type);
			
			String currentUnits = (String) allAttrMap.get(unitsKey);
			
			// A unit change forces the range to be rewritten even if no range field was sent.
			// allAttrMap was read before the new unit is stored, so the min and max kept below are
			// the numbers shown under the old unit. They are reinterpreted in the new unit: a min
			// shown as 5 under the old unit is stored as 5 of the new unit.
			if(attributesToChangeMap.containsKey(unitsKey)){
				currentUnits = (String) attributesToChangeMap.get(unitsKey);
				List<INavBusObject> listOne = new ArrayList<INavBusObject>();
				List<String> listTwo = new ArrayList<String>();
				listOne.add(i_object);
				listTwo.add(currentUnits);
				setUnit_bulk(listOne, listTwo);
				// Units, minValue, maxValue, minLimit and maxLimit are each removed once handled,
				// so getBasicDicoAttrItf further down only receives generic attributes.
				attributesToChangeMap.remove(unitsKey);
				outputMap.put(unitsKey, currentUnits);
				shouldUpdateRange = true;
			}
			
			UnitConversionUtil converter = new UnitConversionUtil(_context);
			
			List<Double> listA = new ArrayList<>();
			
			Object tempObj = allAttrMap.get(minValueKey);
			// The stored range arrives as formatted strings from getRangeValue_bulk, which is why
			// it is parsed here. A missing entry stays null and counts as 0 below.
			Double currentMinValue = tempObj instanceof Double ? (Double) tempObj : (tempObj == null ? null : Double.parseDouble((String) tempObj));
			
			tempObj = allAttrMap.get(maxValueKey);
			Double currentMaxValue = tempObj instanceof Double ? (Double) tempObj : (tempObj == null ? null : Double.parseDouble((String) tempObj));
			
			// A missing stored min counts as 0, so sending 0 for it does not by itself mark the
			// range as changed.
			Double minValue = currentMinValue == null ? 0 : currentMinValue;
			
			if(attributesToChangeMap.containsKey(minValueKey)){
				Double attrMinValue = (Double) attributesToChangeMap.get(minValueKey);
				// Double.equals compares exactly, so 0.1 against 0.10000001 counts as a change.
				// The cast needs the compiled map to hold a Double here; any other number type
				// throws ClassCastException.
				shouldUpdateRange = shouldUpdateRange || !minValue.equals(attrMinValue);
				minValue = attrMinValue;
				attributesToChangeMap.remove(minValueKey);
			}
			
			Double maxValue = currentMaxValue == null ? 0 : currentMaxValue;
			
			if(attributesToChangeMap.containsKey(maxValueKey)){
				Double attrMaxValue = (Double) attributesToChangeMap.get(maxValueKey);
				shouldUpdateRange = shouldUpdateRange || !maxValue.equals(attrMaxValue);
				maxValue = attrMaxValue;
				attributesToChangeMap.remove(maxValueKey);
			}
			
			String dimension = getDimensionFromAttributesMap(allAttrMap);
			
			listA.add(minValue); listA.add(maxValue);
			// The conversion uses currentUnits, which is the new unit when one was sent. The
			// dimension comes from the interface list of the stored object.
			List<Double> convertedListA = converter.convertToMKS(listA, currentUnits, dimension);
			
			Double currentMinMKS = convertedListA.get(0);
			Double currentMaxMKS = convertedListA.get(1);
			
			//Min/max limits are a string, not double, so parse differently
			String currentMinLimit = (String) allAttrMap.get(minLimitKey);
			
			if(attributesToChangeMap.containsKey(minLimitKey)){
				String attrMinLimit = (String) attributesToChangeMap.get(minLimitKey);
				// The stored limit is one of "NotSet", "Included" or "Excluded", and this
				// comparison is case-sensitive. So "included" against "Included" still marks the
				// range as changed, while getRangeLimit below accepts either spelling.
				shouldUpdateRange = shouldUpdateRange || !currentMinLimit.equals(attrMinLimit);
				currentMinLimit = attrMinLimit;
				attributesToChangeMap.remove(minLimitKey);
			}
			
			String currentMaxLimit = (String) allAttrMap.get(maxLimitKey);
			
			if(attributesToChangeMap.containsKey(maxLimitKey)){
				String attrMaxLimit = (String) attributesToChangeMap.get(maxLimitKey);
				shouldUpdateRange = shouldUpdateRange || !currentMaxLimit.equals(attrMaxLimit);
				currentMaxLimit = attrMaxLimit;
				attributesToChangeMap.remove(maxLimitKey);
			}
			
			//Now cast these  and set them once
			if(shouldUpdateRange){
				// This is reached only when the unit or some part of the range changed. All four
				// parts are written together, because SetRangeValue takes min, max and both limits
				// in one call.
				List<Double> minList = new ArrayList<>();
				minList.add(currentMinMKS);
				
				List<Double> maxList = new ArrayList<>();
				maxList.add(currentMaxMKS);
				
				List<String> minLimitList = new ArrayList<>();
				minLimitList.add(currentMinLimit);
				
				List<String> maxLimitList = new ArrayList<>();
				maxLimitList.add(currentMaxLimit);
				
				List<RscParameterRangeLimit> minRangeLimits = getRangeLimit(minLimitList);
				List<RscParameterRangeLimit> maxRangeLimits = getRangeLimit(maxLimitList);
				if (!RscParameterRangeLimit.Unset.equals(minRangeLimits.get(0)) && !RscParameterRangeLimit.Unset.equals(maxRangeLimits.get(0))) {
					verifyMinMaxLimits(minList, maxList, minRangeLimits, maxRangeLimits);
				}
				
				//POST Min/Max that user sees to the UI as they set it (no MKS)
				setRangeValue_bulk(traversedList, minList, maxList, minRangeLimits, maxRangeLimits);
				outputMap.put("minValue", minValue); outputMap.put("maxValue", maxValue);
				outputMap.put("minLimit", currentMinLimit); outputMap.put("maxLimit", currentMaxLimit);
			}
			
		}else if(PARAM_TYPE_INTEGER.equals(type)){
			if(attributesToChangeMap.containsKey(vValuesKey)){
				// Values are read from the raw JSON array, not from the compiled map. getInt keeps
				// only the integer part, so 2.7 becomes 2, and a non-number element throws. The
				// new list replaces all existing values.
				JsonArray jsonArray = i_attributes.getJsonArray(vValuesKey);
				List<Integer> newValuesList = new ArrayList<Integer>();
				
				for (int i = 0;i<jsonArray.size();i++){
					newValuesList.add(jsonArray.getInt(i));
				}
				
				List<List<Integer>> valuesList = new ArrayList<List<Integer>>();
				valuesList.add(newValuesList);
				updateIntegerValues_bulk(traversedList, valuesList);
				attributesToChangeMap.remove(vValuesKey);
				outputMap.put(vValuesKey, newValuesList.toArray(new Integer[newValuesList.size()]));
			}
			
		}else{
			// Anything that is neither Magnitude nor Integer is handled as a String parameter;
			// getParameterType returns only these three.
			if(attributesToChangeMap.containsKey(vValuesKey)){
				// A non-string element throws ClassCastException. The new list replaces all
				// existing values.
				JsonArray jsonArray = i_attributes.getJsonArray(vValuesKey);
				List<String> newValuesList = new ArrayList<String>();
				
				for (int i = 0;i<jsonArray.size();i++){
					newValuesList.add(jsonArray.getString(i));
				}
				
				List<List<String>> valuesList = new ArrayList<List<String>>();
				valuesList.add(newValuesList);
				updateStringValues_bulk(traversedList, valuesList);
				attributesToChangeMap.remove(vValuesKey);
				outputMap.put(vValuesKey, newValuesList.toArray(new String[newValuesList.size()]));
			}
		}
		
		INavBusObjectUtil navBusObjUtil = new INavBusObjectUtil(_context, _request);
		
		// Map the remaining basic attributes to their dictionary attribute items
		Map<IPLMDictionaryPublicAttributeItf, Object> basicDicoAttrItf = navBusObjUtil.getBasicDicoAttrItf(i_object, attributesToChangeMap);
		
		// Every extension named in i_extensionsToUpdate is also added to the object if missing.
		// Updating attributes of an extension the parameter lacks therefore adds that extension
		// first.
		List<String> extensionsToLoop = new ArrayList<String>();
		
		//Have the attribute map handled, so now we can handle the extensions key
		if(i_extensionsToUpdate != null){
			try {
				WebAppLog.log("RPDebug :: extensionsAttributesToUpdate = " + i_extensionsToUpdate.toString());
				// Grab the list of values for each key
				for (String key : i_extensionsToUpdate.keySet()) {
					// Add extension to current extension list if it's there
					if (!extensionsToLoop.contains(key)) {
						extensionsToLoop.add(key);
					}
				}
			} catch (Exception e) {
				throw new DELWebInfrastructureException(e);
			}
			
			WebAppLog.log("RPDebug :: additionalExtensionsList = " + extensionsToLoop.toString());
		}
		
		List<String> extensionsAdded = new ArrayList<String>();
		
		if(!extensionsToLoop.isEmpty()){
			List<List<String>> tempList = new ArrayList<List<String>>();
			tempList.add(extensionsToLoop);
			extensionsAdded = addExtensionsToRPList(traversedList, tempList);
			if(!extensionsAdded.isEmpty()){
				outputMap.put("addedExtensions", extensionsAdded.toArray(new String[extensionsAdded.size()]));
			}
		}
		
		//Now let's handle removing extensions
		List<String> extensionsRemoved = new ArrayList<String>();
		
		if(i_extensionsToRemove != null && !i_extensionsToRemove.isEmpty()){			
			
			extensionsRemoved = removeExtensionsFromRPList(i_object, i_extensionsToRemove);
			
			if(!extensionsRemoved.isEmpty()){
				outputMap.put("removedExtensions", extensionsRemoved.toArray(new String[extensionsRemoved.size()]));
			}
		}
		
		// This runs when interfaces were actually added, or when a removal was requested even if
		// none of the requested names were present.
		if(!extensionsAdded.isEmpty() || (i_extensionsToRemove != null && !i_extensionsToRemove.isEmpty())){
			//We changed the interfaces on the resource parameter, so output schema of interfaces
			
			//Get our interfaces and output them to the UI
			List<INavBusObject> tempList = new ArrayList<INavBusObject>();
			tempList.add(i_object);
			// The new interface set is returned so the caller sees the interfaces as they are
			// after the change.
			List<String[]> list = INavBusObjectUtil.getAllInterfaces_bulk(_context, tempList).get(i_object);
			if(list != null && !list.isEmpty()){
				outputMap.put("interfaces", list.toArray());
			}
				
			try {
				// The commit makes every change made so far in this call permanent before the
				// extension attributes are written below: units, range, values and interface
				// changes. A later failure in this method does not undo them. When the commit
				// leaves no transaction active, start and connect are called so the writes below
				// have one.
				_context.commit();
				if(!_context.isTransactionActive()){
					_context.start(true);
					_context.connect();
				}
			}
			catch (Exception e ) {
				throw new DELWebInfrastructureException(e);
			}
		}
		
		WebAppLog.log("updateParameterAttributes :: starting extensionsAttributesToUpdate...");
		
		//Create our extension map to pass in
		Map<String, Map<String, Object>> extensionAttributesMapToPass = new HashMap<>();
		
		if(i_extensionsToUpdate != null){
			
			WebAppLog.log("updateParameterAttributes :: extensionsAttributesToUpdate = " + i_extensionsToUpdate.toString());
			
			IPLMDictionaryPublicItf dico = new IPLMDictionaryPublicFactory().getDictionary();
			
			for (String extensionKey : i_extensionsToUpdate.keySet()) {

				WebAppLog.log("updateParameterAttributes :: extensionName = " + extensionKey);
				
				JsonObject extensionAttributeJsonObj = i_extensionsToUpdate.getJsonObject(extensionKey);
				
				IPLMDictionaryPublicEntityItf dicoItf = getDicoEntityItfFromType(dico, extensionKey);
				
				// Get all attributes now if any from this extension to change
				Map<String, Object> currentExtensionAttributesMap = new HashMap<>();
				
				WebAppLog.log("updateParameterAttributes :: extensionAttributeJsonObj = " + extensionAttributeJsonObj.toString());

				for (String extensionAttributeKey : extensionAttributeJsonObj.keySet()) {

					WebAppLog.log("updateParameterAttributes :: extensionAttributeKey = " + extensionAttributeKey);
					
					// Serial Number cannot be set by this service
					if (!serialNumberStr.equals(extensionKey) && !vSerialNumberStr.equals(extensionAttributeKey)) {
						// Rejected here: every attribute under an extension named SerialNumber,
						// and an attribute named V_SerialNumber under any extension. An empty
						// SerialNumber object has no keys and is not rejected.
						IPLMDictionaryPublicAttributeItf extensionAttribute;
						try {
							extensionAttribute = dicoItf.getAttribute(_context, extensionAttributeKey);
							Object attributeValue = getAttributeAsType(extensionAttribute, extensionAttributeJsonObj, extensionAttributeKey);
							// Extension attributes join the basic ones and are written in the
							// single genericUpdateINavBusWithAttrItf call below.
							basicDicoAttrItf.put(extensionAttribute, attributeValue);
							WebAppLog.log("updateParameterAttributes :: attributeValue = " + attributeValue);
							WebAppLog.log("updateParameterAttributes :: attributeValue type = " + attributeValue.getClass().toString());
							
							Object actualValue = attributeValue;
							if(attributeValue instanceof List){
								WebAppLog.log("updateParameterAttributes :: instanceof List");
								// List values are turned into arrays for the response map only;
								// the list itself is what gets written.
								actualValue = ((List) attributeValue).toArray();
							}
							
							currentExtensionAttributesMap.put(extensionAttribute.getName(), actualValue);
						} catch (Exception e) {
							throw new DELWebInfrastructureException(e);
						}
					} else {
						// Do not allow an execution resource to be created while this service is called
						throw new DELWebInfrastructureException(erErrorMsg);
					}
				}
				
				WebAppLog.log("updateParameterAttributes :: attributesForExtensionMap = " + currentExtensionAttributesMap.toString());

				extensionAttributesMapToPass.put(extensionKey, currentExtensionAttributesMap);
			}
		}
		
		WebAppLog.log("updateParameterAttributes :: extensionMap = " + extensionAttributesMapToPass.toString());

		//Here we will update the basic dico attributes
		if(basicDicoAttrItf != null && !basicDicoAttrItf.isEmpty()){
			try {
				attributesToChangeMap = navBusObjUtil.genericUpdateINavBusWithAttrItf(i_object, basicDicoAttrItf);
			} catch (Exception e) {
				WebAppLog.logStackTrace(e);
				throw new DELWebInfrastructureException(e);
			}
				
			// Values returned by the update overwrite any keys of the same name already placed in
			// outputMap.
			for (String key : attributesToChangeMap.keySet()) {
				outputMap.put(key, attributesToChangeMap.get(key));
			}
				
			//Handle the extension storing here so that it does not become inaccessible
			if(!extensionAttributesMapToPass.isEmpty()){
				// The extensions key appears only when some attribute was written. Every extension
				// attribute is also put into basicDicoAttrItf, so this is always the case when
				// extensionAttributesMapToPass has entries.
				outputMap.put(extensionObjectKey, extensionAttributesMapToPass);
			}
		}
		
		return outputMap;
	}

	/**
	 * Returns the dimension of the given INavBusObject as a string representing the type of attribute it is stored under
	 * 
	 * @param i_attrsOnNavBusObj The hash map of attributes (name => value including dimension)
	 * @return The dimension of the INavBusObject
	 * @throws DELWebInfrastructureException
	 */
	private String getDimensionFromAttributesMap(Map<String, Object> i_attrsOnNavBusObj) throws DELWebInfrastructureException{
		//We need to find the dimension, loop through attributes
		String dimension = "";
		
		// The dimension is the first name of the first interface hierarchy in which some entry
		// contains the abstract resource parameter type as a substring. It is "" when no hierarchy
		// matches. This throws when the interfaces entry is missing, or holds anything other than
		// String arrays.
		if(i_attrsOnNavBusObj.get("interfaces") instanceof Object[]){
			
			for (Object taxonomyObj : (Object[]) i_attrsOnNavBusObj.get("interfaces")){
				
				if(taxonomyObj instanceof String[]){
					String[] taxonomyArray = (String[]) taxonomyObj;
					
					boolean found = false;
					
					for (String taxonomyItem : taxonomyArray){
						if (taxonomyItem.contains(RSC_PARAM_ABSTRACT_TYPE)){
							found = true;
							break;
						}
					}
					
					if(found){
						dimension = taxonomyArray[0];
						break;
					}
				}else{
					throw new DELWebInfrastructureException("Need to handle taxonomyObject that is not an String[]!");
				}
			}
			
			try {
				IPLMDictionaryPublicItf dicoI = new IPLMDictionaryPublicFactory().getDictionary();
				dicoI.getInterface(_context, dimension).getProperties(_context);
			} catch (Exception e) {
				//Ignored
			}
			
		}else{
			throw new DELWebInfrastructureException("Need to handle interfacesObject that is null OR not an Object[]!");
		}
		
		return dimension;
	}
	
	
	/**
	 * Sets the minimum and maximum value, as well as the limit of each value, to the given resource parameters
	 * 
	 * @param i_parameterList The list of resource parameters
	 * @param i_minValueList The list of minimum values corresponding to the resource parameter
	 * @param i_maxValueList The list of maximum values corresponding to the resource parameter
	 * @param i_minLimitList The list of minimum limits corresponding to the resource parameter
	 * @param i_maxLimitList The list of maximum limits corresponding to the resource parameter
	 * @throws DELWebInfrastructureException
	 */
	private void setRangeValue_bulk(List<INavBusObject> i_parameterList, List<Double> i_minValueList, List<Double> i_maxValueList,
			List<RscParameterRangeLimit> i_minLimitList, List<RscParameterRangeLimit> i_maxLimitList) throws DELWebInfrastructureException {
		
		WebAppLog.log("resourceParameterUtil setRangeValue_bulk :: i_minValueList = " + i_minValueList.toString());
		WebAppLog.log("resourceParameterUtil setRangeValue_bulk :: i_maxValueList = " + i_maxValueList.toString());
		
		// Unset or missing values are stored as the integer bounds
		List<Double> minValueList = new ArrayList<Double>();
		// Example of the rule above: a min of 2.5 with limit Included is sent as 2.5. A null min,
		// or any min paired with NotSet, is sent as -2147483648.0, and a max in the same position
		// as 2147483647.0. Each limit list is read at the same index as its value list, so it must
		// be at least as long.
		for (int i = 0;i<i_minValueList.size();i++){
			Double currentValue = i_minValueList.get(i);
			minValueList.add((currentValue != null && !RscParameterRangeLimit.Unset.equals(i_minLimitList.get(i))) ? (double) currentValue : Integer.MIN_VALUE);
		}
		
		List<Double> maxValueList = new ArrayList<Double>();
		for (int i = 0;i<i_maxValueList.size();i++){
			Double currentValue = i_maxValueList.get(i);
			maxValueList.add((currentValue != null && !RscParameterRangeLimit.Unset.equals(i_maxLimitList.get(i))) ? (double) i_maxValueList.get(i) : Integer.MAX_VALUE);
		}
		
		List<LinkOutputAndErrorInfo> links = null;
		
		try {
			// Once every link succeeds, both MKS flags are set on every parameter in the list,
			// sentinel values included. getRangeValue_bulk will then convert these numbers from
			// MKS on read, so callers must pass values already converted with convertToMKS.
			links = _rplInterface.SetRangeValue(_context, i_parameterList, minValueList, maxValueList, i_minLimitList, i_maxLimitList);
		} catch (Exception e1) {
			throw new DELWebInfrastructureException(e1);	
		}
		

		for(LinkOutputAndErrorInfo currentLink : links){
			if(currentLink.getStatusValue() != LinkOutputAndErrorInfo.status.succeeded){
				throw new DELWebInfrastructureException(errorWithSpaceString + currentLink.getStatusValue().name() + "' updating the unit on the Resource Parameter '" + IRPCLiteUtil.getPhysicalidFromNavBus(currentLink.getConnection()) + "'");
			}
		}
		
		//We successfully set this, now set these flags
		setMKSFlagOnRscPrmList(i_parameterList);
	}

	/**
	 * Grabs the minimum and maximum values of a list of resource parameters
	 * 
	 * @param i_parameterList The list of resource parameters we need to find the range values of
	 * @return A map associating each resource parameter to their respective range values
	 * @throws DELWebInfrastructureException
	 */
	public Map<INavBusObject, List<String>> getRangeValue_bulk(List<INavBusObject> i_parameterList) throws DELWebInfrastructureException {
		try {
			JsonLiteUtil jsonUtil = new JsonLiteUtil(_context);
			Map<String, Object> options = new HashMap<>();
			options.put("addListOfInterfaces", true);
			// This map is fetched only to give getDimensionFromAttributesMap the interface list it
			// needs for unit conversion.
			Map<INavBus, Map<String, Object>> rscPrmJsonObjMap = jsonUtil.getHashMapFromNavBusObj_bulk(i_parameterList, "[\"V_Name\",\"V_description\"]", _request, options);
			
			UnitConversionUtil converter = new UnitConversionUtil(_context);
			
			Map<INavBusObject, List<Double>> outputMap = _rplInterface.GetRangeValue(_context, i_parameterList);
			Map<INavBusObject, Pair<Boolean, Boolean>> mksFlagMap = getMKSFlagOnRscPrmList(i_parameterList);
			
			Map<INavBusObject, String> unitMap = getUnit_bulk(i_parameterList);
			
			Map<INavBusObject, List<String>> tempMap = new HashMap<>();
			
			for (INavBusObject currentObj : outputMap.keySet()) {
				List<Double> minMaxList = outputMap.get(currentObj);
				
				List<String> minMaxListStr = null;
				if(minMaxList != null){
					Map<String, Object> jsonObjForCurrentNavBus = rscPrmJsonObjMap.get(currentObj);
					String unitStr = unitMap.get(currentObj);
					// A flag that could not be read is null and treated as false, so the stored
					// number is returned unconverted.
					Boolean minIsMKS = mksFlagMap.get(currentObj).getKey();
					Boolean maxIsMKS = mksFlagMap.get(currentObj).getValue();
					
					//If one of them are MKS, convert from MKS
					List<Double> convertedList = new ArrayList<>();
					// Both values are converted in one call when either flag is set. Each side
					// takes the converted number only if its own flag is true.
					if((minIsMKS != null && minIsMKS) || (maxIsMKS != null && maxIsMKS)){
						convertedList = converter.convertFromMKS(minMaxList, unitStr, getDimensionFromAttributesMap(jsonObjForCurrentNavBus));
					}
					
					//Regardless, we will set both minMaxList args to the correct list
					minMaxListStr = new ArrayList<String>();
					Double minArg = (minIsMKS != null && minIsMKS) ? convertedList.get(0) : minMaxList.get(0);
					Double maxArg = (maxIsMKS != null && maxIsMKS) ? convertedList.get(1) : minMaxList.get(1);
					
					//Let's change this to a string setting
					DecimalFormat df = new DecimalFormat("#.######");
					// At most six decimals, trailing zeros dropped, no grouping: 0.1234567 gives
					// "0.123457", 2.50 gives "2.5", 3.0 gives "3", and the -2147483648.0 sentinel
					// gives "-2147483648".
					String minStr = (minArg != null) ? minArg.toString() : null;
					// If formatting throws, the Double.toString text set just above is kept.
					try {
						minStr = (minArg != null) ? df.format(minArg) : null;
					} catch (Exception e) {}
					minMaxListStr.add(minStr);
					
					String maxStr = (maxArg != null) ? maxArg.toString() : null;
					try {
						maxStr = (maxArg != null) ? df.format(maxArg) : null;
					} catch (Exception e) {}
					minMaxListStr.add(maxStr);
				}
				// A parameter for which no range is returned maps to null instead of a list.
				tempMap.put(currentObj, minMaxListStr);
			}
			
			return tempMap;
		} catch (Exception e) {
			throw new DELWebInfrastructureException(e);
		}

	}
	
	/**
	 * Returns the maximum limit of each resource parameter given in a list of resource parameters
	 * 
	 * @param i_parameterList The list of resource parameters that we need the corresponding maximum limits of
	 * @return A map associating each resource parameter with their maximum limit
	 * @throws DELWebInfrastructureException
	 */
	private Map<INavBusObject, String> getRangeMaxLimit_bulk(List<INavBusObject> i_parameterList) throws DELWebInfrastructureException {
		Map<INavBusObject, String> tempMap;
		
		try {
			Map<INavBusObject, RscParameterRangeLimit> outputMap = _rplInterface.GetRangeMaxLimit(_context, i_parameterList);
			tempMap = new HashMap<>();
			
			// A null limit from the service makes getStringFromRangeLimit throw, which fails the
			// whole call.
			for (INavBusObject currentObj : outputMap.keySet()){
				tempMap.put(currentObj, getStringFromRangeLimit(outputMap.get(currentObj)));
			}
		} catch (Exception e) {
			throw new DELWebInfrastructureException(e);
		}

		return tempMap;
	}

	/**
	 * Returns the minimum limit of each resource parameter given in a list of resource parameters
	 * 
	 * @param i_parameterList The list of resource parameters that we need the corresponding minimum limits of
	 * @return A map associating each resource parameter with their minimum limit
	 * @throws DELWebInfrastructureException
	 */
	private Map<INavBusObject, String> getRangeMinLimit_bulk(List<INavBusObject> i_parameterList) throws DELWebInfrastructureException {
		Map<INavBusObject, String> tempMap;
		
		try {
			Map<INavBusObject, RscParameterRangeLimit> outputMap = _rplInterface.GetRangeMinLimit(_context, i_parameterList);
			tempMap = new HashMap<>();
			
			for (INavBusObject currentObj : outputMap.keySet()){
				tempMap.put(currentObj, getStringFromRangeLimit(outputMap.get(currentObj)));
			}
		} catch (Exception e) {
			throw new DELWebInfrastructureException(e);
		}

		return tempMap;
	}
	
	/**
	 * Returns a Map storing each parameter in a resource list packed with a pair of booleans representing whether each value is stored in
	 * MKS format or not.
	 * 
	 * @param i_rscParametersList
	 * @return
	 * @throws DELWebInfrastructureException
	 */
	private Map<INavBusObject, Pair<Boolean, Boolean>> getMKSFlagOnRscPrmList(List<INavBusObject> i_rscParametersList) throws DELWebInfrastructureException{
		
		Map<INavBusObject, Pair<Boolean, Boolean>> outputMap = new HashMap<INavBusObject, Pair<Boolean,Boolean>>();
		
		try {
			for(INavBusObject currentObj : i_rscParametersList){
				// Min and max flags are read separately, so one may be null while the other is
				// set.
				Boolean outputMin = null;
				try{
					outputMin = _mksFlagInterface.GetMKSStorageFlag(_context, currentObj, PrmValueKind.Min);	
				}catch(Exception e){
					//Left null when the flag cannot be read
				}
				
				Boolean outputMax = null;
				try{
					outputMax = _mksFlagInterface.GetMKSStorageFlag(_context, currentObj, PrmValueKind.Max);
				}catch(Exception e){
					//Left null when the flag cannot be read
				}
				
				outputMap.put(currentObj, new Pair<Boolean, Boolean>(outputMin, outputMax));
			}
		} catch (Exception e) {
			throw new DELWebInfrastructureException(e);
		}	
		
		return outputMap;
	}
	
	/**
	 * Sets the MKS storage flag for the min and max value of each parameter in the list
	 * 
	 * @param i_rscParametersList
	 * @throws DELWebInfrastructureException
	 */
	private void setMKSFlagOnRscPrmList(List<INavBusObject> i_rscParametersList) throws DELWebInfrastructureException{
		
		try {
			for(INavBusObject currentObj : i_rscParametersList){
				// Both flags are always set together, so min and max are always flagged as a pair.
				_mksFlagInterface.SetMKSStorageFlag(_context, currentObj, PrmValueKind.Min);
				_mksFlagInterface.SetMKSStorageFlag(_context, currentObj, PrmValueKind.Max);
			}
		} catch (Exception e) {
			throw new DELWebInfrastructureException(e);
		}
	}
	
	/**
	 * Given a list of Resource Parameter NavBusObjects and a list of list of integers, this first removes all integers on them 
	 * and then adds the integers given. Note that the list of parameters MUST be the same length as the list of integers
	 * 
	 * @param i_paramList The list of Resource Parameters we are updating
	 * @param i_integerList The list of list of Integers we are updating and placing
	 * @throws DELWebInfrastructureException
	 */
	public void updateIntegerValues_bulk(List<INavBusObject> i_paramList, List<List<Integer>> i_integerList) throws DELWebInfrastructureException{
		//First clear all values in our overview
		removeAllIntegerValues_bulk(i_paramList);
		
		//Then add our values
		addIntegerValues_bulk(i_paramList, i_integerList);
	}

	/**
	 * Given a list of Resource Parameter NavBusObjects and a list of list of integers, this adds all integers to them 
	 * given. Note that the list of parameters MUST be the same length as the list of integers
	 * 
	 * @param i_paramList The list of Resource Parameters we are updating
	 * @param i_integerList The list of list of Integers we are placing
	 * @throws DELWebInfrastructureException
	 */
	private void addIntegerValues_bulk(List<INavBusObject> i_paramList, List<List<Integer>> i_integerList) throws DELWebInfrastructureException {
		List<LinkOutputAndErrorInfo> links = null;
		
		try {
			links = _rplInterface.AddIntegerValue(_context, i_paramList, i_integerList);
		} catch (Exception e) {
			WebAppLog.logStackTrace(e);
			throw new DELWebInfrastructureException(e);
		}
		
		// The first failed link aborts with its status and physical id; links already processed in
		// this batch are not undone here.
		for(LinkOutputAndErrorInfo currentLink : links){
			if(currentLink.getStatusValue() != LinkOutputAndErrorInfo.status.succeeded){
				throw new DELWebInfrastructureException(errorWithSpaceString + currentLink.getStatusValue().name() + "' adding the integer list on the Resource Parameter '" + IRPCLiteUtil.getPhysicalidFromNavBus(currentLink.getConnection()) + "'");
			}
		}
	}

	/**
	 * Removes all integers on each resource parameter given.
	 * 
	 * @param i_paramList The list of resource parameters that we are removing all their values from
	 * @throws DELWebInfrastructureException
	 */
	private void removeAllIntegerValues_bulk(List<INavBusObject> i_paramList) throws DELWebInfrastructureException {
		List<LinkOutputAndErrorInfo> links = null;
		
		try {
			links = _rplInterface.RemoveAllIntegerValues(_context, i_paramList);
		} catch (Exception e) {
			WebAppLog.logStackTrace(e);
			throw new DELWebInfrastructureException(e);
		}
		
		for(LinkOutputAndErrorInfo currentLink : links){
			if(currentLink.getStatusValue() != LinkOutputAndErrorInfo.status.succeeded){
				throw new DELWebInfrastructureException(errorWithSpaceString + currentLink.getStatusValue().name() + "' removing the integer list on the Resource Parameter '" + IRPCLiteUtil.getPhysicalidFromNavBus(currentLink.getConnection()) + "'");
			}
		}
	}

	/**
	 * Grabs all of the integers stored on each resource parameter in the list given. 
	 * 
	 * @param i_paramList A list of resource parameters who are storing a list of integers
	 * @return A map correlating each resource parameter with the integers it stores
	 * @throws DELWebInfrastructureException
	 */
	private Map<INavBusObject, List<Integer>> getAllIntegerValues_bulk(List<INavBusObject> i_paramList) throws DELWebInfrastructureException {
		try {
			return _rplInterface.GetAllIntegerValues(_context, i_paramList);
		} catch (Exception e) {
			throw new DELWebInfrastructureException(e);
		}
	}
	
	/**
	 * Given a list of Resource Parameter NavBusObjects and a list of list of strings, this first removes all strings on them 
	 * and then adds the strings given. Note that the list of parameters MUST be the same length as the list of strings
	 * 
	 * @param i_paramList The list of Resource Parameters we are updating
	 * @param i_stringList The list of list of Strings we are updating and placing
	 * @throws DELWebInfrastructureException
	 */
	public void updateStringValues_bulk(List<INavBusObject> i_paramList, List<List<String>> i_stringList) throws DELWebInfrastructureException{
		//First clear all values in our overview
		removeAllStringValues_bulk(i_paramList);
		
		//Then add our values
		addStringValues_bulk(i_paramList, i_stringList);
	}

	/**
	 * Given a list of Resource Parameter NavBusObjects and a list of list of strings, this adds all strings to them 
	 * given. Note that the list of parameters MUST be the same length as the list of strings
	 * 
	 * @param i_paramList The list of Resource Parameters we are updating
	 * @param i_stringList The list of list of Strings we are placing
	 * @throws DELWebInfrastructureException
	 */
	private void addStringValues_bulk(List<INavBusObject> i_paramList, List<List<String>> i_stringList) throws DELWebInfrastructureException {
		List<LinkOutputAndErrorInfo> links = null;
		
		try {
			links = _rplInterface.AddStringValue(_context, i_paramList, i_stringList);
		} catch (Exception e) {
			WebAppLog.logStackTrace(e);
			throw new DELWebInfrastructureException(e);
		}
		
		for(LinkOutputAndErrorInfo currentLink : links){
			if(currentLink.getStatusValue() != LinkOutputAndErrorInfo.status.succeeded){
				throw new DELWebInfrastructureException(errorWithSpaceString + currentLink.getStatusValue().name() + "' adding the String list on the Resource Parameter '" + IRPCLiteUtil.getPhysicalidFromNavBus(currentLink.getConnection()) + "'");
			}
		}
	}

	/**
	 * Removes all strings on each resource parameter given.
	 * 
	 * @param i_paramList The list of resource parameters that we are removing all their values from
	 * @throws DELWebInfrastructureException
	 */
	private void removeAllStringValues_bulk(List<INavBusObject> i_paramList) throws DELWebInfrastructureException {
		List<LinkOutputAndErrorInfo> links = null;
		
		try {
			links = _rplInterface.RemoveAllStringValues(_context, i_paramList);
		} catch (Exception e) {
			WebAppLog.logStackTrace(e);
			throw new DELWebInfrastructureException(e);
		}
		
		for(LinkOutputAndErrorInfo currentLink : links){
			if(currentLink.getStatusValue() != LinkOutputAndErrorInfo.status.succeeded){
				throw new DELWebInfrastructureException(errorWithSpaceString + currentLink.getStatusValue().name() + "' removing the string list on the Resource Parameter '" + IRPCLiteUtil.getPhysicalidFromNavBus(currentLink.getConnection()) + "'");
			}
		}
	}

	/**
	 * Grabs all of the strings stored on each resource parameter in the list given. 
	 * 
	 * @param i_paramList A list of resource parameters who are storing a list of Strings
	 * @return A map correlating each resource parameter with the strings it stores
	 * @throws DELWebInfrastructureException
	 */
	private Map<INavBusObject, List<String>> getAllStringValues_bulk(List<INavBusObject> i_paramList) throws DELWebInfrastructureException {
		try {
			return _rplInterface.GetAllStringValues(_context, i_paramList);
		} catch (Exception e) {
			throw new DELWebInfrastructureException(e);
		}
	}
	
	/**
	 * Creates a map out of the input given. Used to specify information about an error or a general status for a resource parameter
	 * 
	 * @param i_resourceParameter The resource parameter we are trying to keep error information on
	 * @param i_message A general message of the status
	 * @param i_errorStatus A string that specifies the details of an error, if any
	 * @return Information on the status of the resource parameter in Map form
	 */
	private Map<String, Object> makeErrorMapForDeletionOfParameter(Map<String, Object> i_resourceParameter, String i_message, String i_errorStatus ) {
		// "message" is always present. "resourceParameter" is left out when null, and "details"
		// when null or empty.
		Map<String, Object> outputMap = new HashMap<String, Object>();
		
		outputMap.put(errorStr, i_message);
		if(i_resourceParameter != null){
			outputMap.put(resourceParameterStr, i_resourceParameter);
		}
		
		if(!(i_errorStatus == null || i_errorStatus.isEmpty())){
			outputMap.put(errorStatusStr, i_errorStatus);
		}
		
		return outputMap;
	}
	
	/**
	 * Returns a map out of an individual resource parameter. The map is a map of String keys to Object values that represents
	 * each resource parameter as a JsonObject to the UI, whereas the Map<String, Object> is the object equivalent.
	 * 
	 * @param i_rscParameter The resource parameter we are getting the Map for
	 * @param i_type The type of resource parameter (INTEGER, STRING, MAGNITUDE). This allows us to know which values we need to set
	 * @return The map representation of this resource parameter
	 * @throws DELWebInfrastructureException
	 */
	private Map<String, Object> getResourceParameterAttributeMap(INavBusObject i_rscParameter, String i_type) throws DELWebInfrastructureException{
		List<INavBusObject> tempListA = new ArrayList<>();
		tempListA.add(i_rscParameter);
		Map<INavBus, Map<String, Object>> rscParameterAttributeMap_bulk = getResourceParameterAttributeMap_bulk(tempListA, i_type);
		return rscParameterAttributeMap_bulk.get(i_rscParameter);
	}
	
	/**
	 * Returns the map out of each individual resource parameter. This map is filled with String Keys that represent information on the resource parameter such as "V_Name"
	 * and this value as Object value.
	 * 
	 * @param i_rscParameters The list of resource parameters we are processing
	 * @return A map associating each resource parameter with their map representation
	 * @throws DELWebInfrastructureException
	 */
	public Map<INavBus, Map<String, Object>> getResourceParameterAttributeMap_bulk(List<INavBusObject> i_rscParameters) throws DELWebInfrastructureException{
		// Parameters are grouped by type because the typed overload takes the attribute list from
		// its first parameter only and fills type-specific keys.
		List<INavBusObject> magnitudeParams = new ArrayList<>();
		List<INavBusObject> integerParams = new ArrayList<>();
		List<INavBusObject> stringParams = new ArrayList<>();
		
		Map<INavBusObject, String> parameterType = getParameterType(i_rscParameters);
		
		
		//Split the parameters by type and process each group separately
		for(INavBusObject currentObj : i_rscParameters){
			if(PARAM_TYPE_INTEGER.equals(parameterType.get(currentObj))){
				integerParams.add(currentObj);
			}else if(PARAM_TYPE_STRING.equals(parameterType.get(currentObj))){
				stringParams.add(currentObj);
			}else{
				magnitudeParams.add(currentObj);
			}
		}
		
		// Each object lands in exactly one group, so merging the three results never overwrites an
		// entry.
		Map<INavBus, Map<String, Object>> outputMap = new HashMap<>();
		
		if(!magnitudeParams.isEmpty()){
			Map<INavBus, Map<String, Object>> resourceParameterAttributeMap_bulk = getResourceParameterAttributeMap_bulk(magnitudeParams, PARAM_TYPE_MAGNITUDE);
			for(INavBus currentObj : resourceParameterAttributeMap_bulk.keySet()){
				outputMap.put(currentObj, resourceParameterAttributeMap_bulk.get(currentObj));
			}
		}
		
		if(!integerParams.isEmpty()){
			Map<INavBus, Map<String, Object>> resourceParameterAttributeMap_bulk = getResourceParameterAttributeMap_bulk(integerParams, PARAM_TYPE_INTEGER);
			for(INavBus currentObj : resourceParameterAttributeMap_bulk.keySet()){
				outputMap.put(currentObj, resourceParameterAttributeMap_bulk.get(currentObj));
			}
		}
		
		if(!stringParams.isEmpty()){
			Map<INavBus, Map<String, Object>> resourceParameterAttributeMap_bulk = getResourceParameterAttributeMap_bulk(stringParams, PARAM_TYPE_STRING);
			for(INavBus currentObj : resourceParameterAttributeMap_bulk.keySet()){
				outputMap.put(currentObj, resourceParameterAttributeMap_bulk.get(currentObj));
			}
		}
		
		return outputMap;
	}
	
	/**
	 * Returns the map out of each individual resource parameter. This map is filled with String Keys that represent information on the resource parameter such as "V_Name"
	 * and this value as Object value.
	 * 
	 * @param i_rscParameters The list of resource parameters we are processing
	 * @param i_type The common resource parameter type shared by all the resource parameters we are processing
	 * @return A map associating each resource parameter with their map representation
	 * @throws DELWebInfrastructureException
	 */
	public Map<INavBus, Map<String, Object>> getResourceParameterAttributeMap_bulk(List<INavBusObject> i_rscParameters, String i_type) throws DELWebInfrastructureException{
		//Create a new traversed list
		List<INavBusObject> traversedTraversedList = new ArrayList<INavBusObject>();
		
		// i_rscParameters must not be empty, and all its entries must have type i_type: the
		// attribute list comes from the first element and is applied to all.
		for(INavBusObject currentParam : i_rscParameters){
			traversedTraversedList.add(currentParam);
		}
		
		//Make our attr set here (to use in future Json utils)
		String attributeSet = "[\"V_Name\",\"V_description\"]";
		
		JsonLiteUtil jsonUtil = new JsonLiteUtil(_context);
		
		Map<String, Object> options = new HashMap<>();
		options.put("addListOfInterfaces", true);
		
		//Get the basic info on the NavBus
		Map<INavBus, Map<String, Object>> jsonObjInterface = jsonUtil.getHashMapFromNavBus_bulk(traversedTraversedList, attributeSet, _request, options);
		
		//Get whatever extensions the object has.
		Map<INavBus, List<IPLMDictionaryPublicEntityItf[]>> allInterfaceDictoObjs = INavBusObjectUtil.getAllInterfaceDictoObjs(_context, traversedTraversedList);
		
		Map<INavBus, Map<String, Object>> outputMap = new HashMap<>();
		
		if(PARAM_TYPE_INTEGER.equals(i_type)){
			//Store all Integer V_Values here
			Map<INavBusObject, List<Integer>> allIntegerValues_bulk = getAllIntegerValues_bulk(i_rscParameters);
			
			for(INavBusObject currentObj : i_rscParameters){
				Map<String, Object> attributesMap = jsonObjInterface.get(currentObj); 
				
				List<Integer> valuesList = allIntegerValues_bulk.get(currentObj);
				
				// A V_Values already present in the JSON map is kept in preference to the values
				// read from the service. Arrays rather than lists are stored.
				if(!attributesMap.containsKey(vValuesKey)){
					attributesMap.put(vValuesKey, valuesList.toArray(new Integer[valuesList.size()]));
				}
				
				//Add the extensions
				attributesMap.put(extensionObjectKey, getAllExtensionAttributesForRP(currentObj, allInterfaceDictoObjs));
				outputMap.put(currentObj, attributesMap);
			}
			
		}else if(PARAM_TYPE_STRING.equals(i_type)){
			Map<INavBusObject, List<String>> allIntegerValues_bulk = getAllStringValues_bulk(i_rscParameters);
			
			for(INavBusObject currentObj : i_rscParameters){
				Map<String, Object> attributesMap = jsonObjInterface.get(currentObj); 
				
				List<String> valuesList = allIntegerValues_bulk.get(currentObj);
				
				if(!attributesMap.containsKey(vValuesKey)){
					//Force this array to act as what the UI thinks of as a list here
					attributesMap.put(vValuesKey, valuesList.toArray(new String[valuesList.size()]));
				}
				
				//Add the extensions
				attributesMap.put(extensionObjectKey, getAllExtensionAttributesForRP(currentObj, allInterfaceDictoObjs));
				outputMap.put(currentObj, attributesMap);
			}
			
		}else{
			//These are all the magnitude parameter cases
			
			//Other values to store:
			//----------------------
			//Units Name
			//Min Value
			//Max Value
			//Min Limit Included
			//Max Limit Included
			
			Map<INavBusObject, String> unitMap = getUnit_bulk(i_rscParameters);
			Map<INavBusObject, String> minLimitIncludedMap = getRangeMinLimit_bulk(i_rscParameters);
			Map<INavBusObject, String> maxLimitIncludedMap = getRangeMaxLimit_bulk(i_rscParameters);
			Map<INavBusObject, List<String>> rangeValue_bulk = getRangeValue_bulk(i_rscParameters);
			
			for(INavBusObject currentObj : i_rscParameters){
				Map<String, Object> attributesMap = jsonObjInterface.get(currentObj);
				
				// Magnitude entries carry the unit as stored, limits as NotSet, Included or
				// Excluded, and min and max as the formatted strings from getRangeValue_bulk.
				attributesMap.put(unitsKey, unitMap.get(currentObj));
				attributesMap.put(minLimitKey, minLimitIncludedMap.get(currentObj));
				attributesMap.put(maxLimitKey, maxLimitIncludedMap.get(currentObj));
				attributesMap.put(minValueKey, rangeValue_bulk.get(currentObj).get(0));
				attributesMap.put(maxValueKey, rangeValue_bulk.get(currentObj).get(1));
				
				//Add the extensions
				attributesMap.put(extensionObjectKey, getAllExtensionAttributesForRP(currentObj, allInterfaceDictoObjs));
				outputMap.put(currentObj, attributesMap);							
			}
			
		}
		
		return outputMap;
	}

	/**
	 * Loops through the extension interface hierarchies of the object (skipping the abstract resource parameter one) and collects
	 * the value of each of their attributes, grouped by interface name.
	 * @param i_currentNavBus The object we are getting all of our extension interfaces from.
	 * @param i_allInterfaceDictoObjs The list of all the dictionary objects associated with our current navBus
	 * @return An Object which houses those attributes in list form to be stored in the final Map<String, Object>
	 * @throws DELWebInfrastructureException
	 */
	private Map<String, Object> getAllExtensionAttributesForRP(INavBusObject i_currentNavBus, Map<INavBus, List<IPLMDictionaryPublicEntityItf[]>> i_allInterfaceDictoObjs) throws DELWebInfrastructureException{
		try {
			// Hierarchies whose last entry is the abstract resource parameter type are skipped in
			// both passes, so only add-on extensions are reported.
			List<IPLMDictionaryPublicEntityItf[]> currentInterfaceDictoList = i_allInterfaceDictoObjs.get(i_currentNavBus);
			List<IPLMDictionaryPublicAttributeItf> allAttributeDictoList = new ArrayList<>();
			Map<IPLMDictionaryPublicEntityItf, List<IPLMDictionaryPublicAttributeItf>> allAddOnExtensionAttributes = new HashMap<>();
			
			for(IPLMDictionaryPublicEntityItf[] currentArray : currentInterfaceDictoList){
				//We want no dealings with abstracts
				if(RSC_PARAM_ABSTRACT_TYPE.equals(currentArray[currentArray.length - 1].getName())){
					continue;
				}
				
				for(IPLMDictionaryPublicEntityItf currentItf : currentArray){
					List<IPLMDictionaryPublicAttributeItf> currentAttributes = currentItf.getAttributes(_context, false);
					allAddOnExtensionAttributes.put(currentItf, currentAttributes);
					allAttributeDictoList.addAll(currentAttributes);
				}
			}
			
			
			//With this method, get all attributes currently on the remaining interfaces
			Map<IPLMDictionaryPublicAttributeItf, Object> attributeMap = new HashMap<>();
			// All attributes of all remaining interfaces are read in one call; when there are no
			// attributes at all, no read is made.
			if(!allAttributeDictoList.isEmpty()){
				WebAppLog.log("getAllExtensionAttributesForRP :: calling getAttributeMapForObject");
				attributeMap = INavBusObjectUtil.getAttributeMapForObject(_context, i_currentNavBus, allAttributeDictoList);
			}
			
			WebAppLog.log("getAllExtensionAttributesForRP :: allAttributeDictoList = " + allAttributeDictoList.toString());
			WebAppLog.log("getAllExtensionAttributesForRP :: currentInterfaceDictoList = " + currentInterfaceDictoList.toString());
			WebAppLog.log("getAllExtensionAttributesForRP :: attributeMap = " + attributeMap.toString());
			
			for(IPLMDictionaryPublicAttributeItf currentAttr : attributeMap.keySet()){
				WebAppLog.log("getAllExtensionAttributesForRP :: currentAttr = " + currentAttr.getName() + " : " + attributeMap.get(currentAttr));
			}
			
			Map<String, Object> outputMap = new HashMap<>();
			
			//Now the attributeMap contains the attributes we need to display. We need to find them now
			for(IPLMDictionaryPublicEntityItf[] currentArray : currentInterfaceDictoList){
				//We want no dealings with abstracts
				if(RSC_PARAM_ABSTRACT_TYPE.equals(currentArray[currentArray.length - 1].getName())){
					continue;
				}
				
				for(IPLMDictionaryPublicEntityItf currentItf : currentArray){
					
					//The value of our current node of the tree, which we will add after all setting
					Map<String, Object> valueForCurrentNode = new HashMap<>();
					
					//Using our newly found info (current interfaces and all of his attributes + values,
					for(IPLMDictionaryPublicAttributeItf currentDictoItf : allAddOnExtensionAttributes.get(currentItf)){
						WebAppLog.log("getAllExtensionAttributesForRP :: currentDictoItf = " + currentDictoItf.toString());
						WebAppLog.log("getAllExtensionAttributesForRP :: attributeMap.get(currentDictoItf) = " + attributeMap.get(currentDictoItf));
						//The currentItf we are on now
						valueForCurrentNode.put(currentDictoItf.getName(), attributeMap.get(currentDictoItf));
					}
					
					// Keys are interface names, and an attribute without a value is reported as
					// null instead of being left out. An interface appearing in more than one
					// hierarchy is written again with the same content.
					outputMap.put(currentItf.getName(), valueForCurrentNode);
				}
			}
			
			return outputMap;
		} catch (Exception e) {
			throw new DELWebInfrastructureException(e);
		}
	}

	/**
	 * Returns the minimum range value of the given NavBusObject represented by the physical ID
	 * 
	 * @param i_physicalID The physical ID of the resource parameter we are retrieving the range from
	 * @param i_bundleName Name of the bundle we are finding the string equivalent for
	 * @return A map associating the minimum range value with a JsonString
	 * @throws DELWebInfrastructureException
	 */
	public Map<String, String> getMinRangeFromPhysicalid(String i_physicalID, String i_bundleName) throws DELWebInfrastructureException{
		List<String> minMaxValues = getRangeValuesFromPhysicalid(i_physicalID);
		// The placeholder is the same text as NOT_DEFINED_STR. Only the placeholder is translated;
		// a real value is returned unchanged under both keys.
		String minValue = (minMaxValues == null) ? "Not defined" : minMaxValues.get(0);
		
		Map<String, String> minJsonObjectPres = new HashMap<>();
		minJsonObjectPres.put(VALUE_KEY, minValue);
		minJsonObjectPres.put(NLS_VALUE_KEY, ("Not defined".equals(minValue)) ? _transUtil.getTranslateString(_context, null, null, i_bundleName, serverStr, "Not defined", null) : minValue);
		
		return minJsonObjectPres;
	}

	/**
	 * Returns the maximum range value of the given NavBusObject represented by the physical ID
	 * 
	 * @param i_physicalID The physical ID of the resource parameter we are retrieving the range from
	 * @param i_bundleName Name of the bundle we are finding the string equivalent for
	 * @return A map associating the maximum range value with a JsonString
	 * @throws DELWebInfrastructureException
	 */
	public Map<String, String> getMaxRangeFromPhysicalid(String i_physicalID, String i_bundleName) throws DELWebInfrastructureException{
		List<String> minMaxValues = getRangeValuesFromPhysicalid(i_physicalID);
		String maxValue = (minMaxValues == null) ? "Not defined" : minMaxValues.get(1);
		
		Map<String, String> maxJsonObjectPres = new HashMap<>();
		maxJsonObjectPres.put(VALUE_KEY, maxValue);
		maxJsonObjectPres.put(NLS_VALUE_KEY, ("Not defined".equals(maxValue)) ? _transUtil.getTranslateString(_context, null, null, i_bundleName, serverStr, "Not defined", null) : maxValue);
		
		return maxJsonObjectPres;
	}

	/**
	 * Returns a String List of the minimum and maximum range value of a given NavBusObject represented by the physical ID
	 * 
	 * @param i_physicalID The physical ID of the resource parameter we are retrieving the range from
	 * @return The list of strings with index 0 as minimum range value and index 1 as maximum string value
	 * @throws DELWebInfrastructureException
	 */
	private List<String> getRangeValuesFromPhysicalid(String i_physicalID) throws DELWebInfrastructureException{
		IRPCLiteUtil rpcLiteUtil = new IRPCLiteUtil(_context, _request);
		INavBusObject rscParameter = rpcLiteUtil.getNavBusObjectFromPhysicalID(i_physicalID);
	
		List<INavBusObject> rscParameterList = new ArrayList<>();
		rscParameterList.add(rscParameter);
		
		Map<INavBusObject, List<String>> rangeValue_bulk = getRangeValue_bulk(rscParameterList);
		return rangeValue_bulk.get(rscParameter);
	}

	/**
	 * Returns a Json representation of a String representing the unit given by the physical ID
	 * 
	 * @param i_physicalID The physical ID of the given Resource Parameter to retrieve its units from
	 * @param i_bundleName The key of the dictionary we are getting the original language visual string representation from
	 * @return A String representing the unit of the Resource Parameter
	 * @throws DELWebInfrastructureException
	 */
	public String getUnitsFromPhysicalid(String i_physicalID, String i_bundleName) throws DELWebInfrastructureException{
		IRPCLiteUtil rpcLiteUtil = new IRPCLiteUtil(_context, _request);
		INavBusObject rscParameter = rpcLiteUtil.getNavBusObjectFromPhysicalID(i_physicalID);
		
		List<INavBusObject> rscParameterList = new ArrayList<>();
		rscParameterList.add(rscParameter);
		
		String units = getUnit_bulk(rscParameterList).get(rscParameter);
		
		UnitConversionUtil converter = new UnitConversionUtil(_context);
		
		String dimension = getDimension(i_physicalID);
		
		// A missing unit yields the translated placeholder. A dimension with no matching hierarchy
		// comes back as "" and goes on to translateUnitStr.
		if(units == null || dimension == null){
			return _transUtil.getTranslateString(_context, null, null, i_bundleName, serverStr, "Not defined", null);
		}
		return converter.translateUnitStr(units, dimension);
	}
	
	/**
	 * @param i_physicalID
	 * @return
	 * @throws DELWebInfrastructureException
	 */
	private String getDimension(String i_physicalID) throws DELWebInfrastructureException{
		IRPCLiteUtil rpcLiteUtil = new IRPCLiteUtil(_context, _request);
		INavBusObject rscParameter = rpcLiteUtil.getNavBusObjectFromPhysicalID(i_physicalID);

		List<INavBusObject> rscParameterList = new ArrayList<>();
		rscParameterList.add(rscParameter);
		
		JsonLiteUtil jsonUtil = new JsonLiteUtil(_context);
		
		Map<String, Object> options = new HashMap<>();
		options.put("addListOfInterfaces", true);
		
		return getDimensionFromAttributesMap((Map<String, Object>) jsonUtil.getHashMapFromNavBusObj_bulk(rscParameterList, "[\"V_Name\",\"V_description\"]", null, options).get(rscParameter));
	}

	/**
	 * Returns a Json representation of a String representing the dimension of the resource parameter given by the physical ID in natural language
	 * 
	 * @param i_physicalID The physical ID of the given Resource Parameter to retrieve its dimension from
	 * @return A Json representation of the natural language of the units on the Resource Parameter given by the ENOVIA ID
	 * @throws DELWebInfrastructureException
	 */
	public String getDimensionNLS(String i_physicalID) throws DELWebInfrastructureException{
		String dimension = getDimension(i_physicalID);		
		
		UnitConversionUtil converter = new UnitConversionUtil(_context);
		return converter.translateDimension(dimension);
	}
	
	/**
	 * Returns a Json representation of a boolean, true if the minimum limit is included
	 * 
	 * @param i_physicalID The physical ID of the given Resource Parameter to check if the minimum limit if included
	 * @param i_bundleName Name of the bundle we are finding the string equivalent for
	 * @return A Json representation of a boolean, true if the minimum limit is included
	 * @throws DELWebInfrastructureException
	 */
	public String isMinLimitIncludedNLS(String i_physicalID, String i_bundleName) throws DELWebInfrastructureException{
		IRPCLiteUtil rpcLiteUtil = new IRPCLiteUtil(_context, _request);
		INavBusObject rscParameter = rpcLiteUtil.getNavBusObjectFromPhysicalID(i_physicalID);
		
		List<INavBusObject> rscParameterList = new ArrayList<>();
		rscParameterList.add(rscParameter);
		
		String minLimitIncluded = getRangeMinLimit_bulk(rscParameterList).get(rscParameter);
		return _transUtil.getTranslateString(_context, null, null, i_bundleName, serverStr, minLimitIncluded, null);
	}

	/**
	 * Returns a Json representation of a boolean, true if the maximum limit is included
	 * 
	 * @param i_physicalID The physical ID of the given Resource Parameter to check if the maximum limit if included
	 * @param i_bundleName Name of the bundle we are finding the string equivalent for
	 * @return A Json representation of a boolean, true if the maximum limit is included
	 * @throws DELWebInfrastructureException
	 */
	public String isMaxLimitIncludedNLS(String i_physicalID, String i_bundleName) throws DELWebInfrastructureException{
		IRPCLiteUtil rpcLiteUtil = new IRPCLiteUtil(_context, _request);
		INavBusObject rscParameter = rpcLiteUtil.getNavBusObjectFromPhysicalID(i_physicalID);
		
		List<INavBusObject> rscParameterList = new ArrayList<>();
		rscParameterList.add(rscParameter);
		
		String maxLimitIncluded = getRangeMaxLimit_bulk(rscParameterList).get(rscParameter);
		WebAppLog.log("maxLimitIncluded = " + maxLimitIncluded);
		String outputStr = _transUtil.getTranslateString(_context, null, null, i_bundleName, serverStr, maxLimitIncluded, null);
		WebAppLog.log("maxLimitIncluded translated = " + outputStr);
		return outputStr;
	}

	/**
	 * Returns a Json representation of a String representing "input", "output", "Input", or "Output" in a given language from the given resource parameter
	 * 
	 * @param i_physicalID The physical ID of the given Resource Parameter to retrieve the type from
	 * @param i_bundleName Name of the bundle we are finding the string equivalent for
	 * @return A JsonString containing the corresponding natural language option for INPUT or OUTPUT
	 * @throws DELWebInfrastructureException
	 */
	public String getInputOrOutputNLS(String i_physicalID, String i_bundleName) throws DELWebInfrastructureException{
		IRPCLiteUtil rpcLiteUtil = new IRPCLiteUtil(_context, _request);
		
		String type = rpcLiteUtil.convertPhysicalID2OXID(i_physicalID).getType();
		
		// The type name is matched by substring, INPUT first; a type containing neither throws.
		if(type.contains("INPUT")){
			return _transUtil.getTranslateString(_context, null, null, i_bundleName, serverStr, "input", null);
		}else if(type.contains("OUTPUT")){
			return _transUtil.getTranslateString(_context, null, null, i_bundleName, serverStr, "Output", null);
		}
		throw new DELWebInfrastructureException("Invalid resource parameter type!");
	}
	
	/**
	 * Returns a String containing a visual representation of an integer or string array
	 * 
	 * @param i_physicalID The physical ID of the given Resource Parameter to retrieve V_Values from
	 * @param i_bundleName Name of the bundle we are finding the string equivalent for
	 * @return A String containing a visual representation of an integer or string array
	 * @throws DELWebInfrastructureException
	 */
	public String getVValues(String i_physicalID, String i_bundleName) throws DELWebInfrastructureException{
		IRPCLiteUtil rpcLiteUtil = new IRPCLiteUtil(_context, _request);
		INavBusObject rscParameter = rpcLiteUtil.getNavBusObjectFromPhysicalID(i_physicalID);
		
		String outputStr = "";
		
		List<INavBusObject> rscParameterList = new ArrayList<>();
		rscParameterList.add(rscParameter);
	
		// String values are tried first and integer values second. Errors from either read are
		// swallowed, so a parameter of the other kind falls through. The output is List.toString
		// text such as "[1, 2]", and an empty or missing list gives the translated placeholder.
		try{
			Map<INavBusObject, List<String>> allStringValues = _rplInterface.GetAllStringValues(_context, rscParameterList);
			List<String> list = allStringValues.get(rscParameter);
			if(list != null && !list.isEmpty()){
				outputStr = list.toString();
			}
		}catch(Exception e){
			
		}
		
		if(outputStr == null || outputStr.isEmpty()){
			try{
				
				Map<INavBusObject, List<Integer>> allIntegerValues = _rplInterface.GetAllIntegerValues(_context, rscParameterList);
				List<Integer> list = allIntegerValues.get(rscParameter);
				if(list != null && !list.isEmpty()){
					outputStr = list.toString();
				}
			}catch(Exception e){
				
			}
		}
		
		if(outputStr == null || outputStr.isEmpty()){
			outputStr = _transUtil.getTranslateString(_context, null, null, i_bundleName, serverStr, "Not defined", null);
		}
		
		return outputStr;
	}
	
	
	
}
