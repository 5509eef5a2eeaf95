package com.lanvebex.delmia.workorder.nav.webservices;

import com.lanvebex.delmia.workorder.nav.api.CorpusType;
import com.lanvebex.delmia.workorder.nav.api.DynamicMaskAttributeException;
import com.lanvebex.delmia.workorder.nav.api.DynamicMaskAttributeTypeModifier;
import com.lanvebex.delmia.workorder.nav.api.DynamicParam;
import com.lanvebex.delmia.workorder.nav.api.ExceptionCode;
import com.lanvebex.delmia.workorder.nav.api.LogicalObject;
import com.lanvebex.delmia.workorder.nav.api.MaskGlobal;
import com.lanvebex.delmia.workorder.nav.api.MaskSet;
import com.lanvebex.delmia.workorder.nav.api.Object3DSpace;
import com.lanvebex.delmia.workorder.nav.api.ParameterLocation;
import com.lanvebex.delmia.workorder.nav.api.TypeUtil;
import com.lanvebex.delmia.workorder.nav.api.WorkOrderApiRequestValidationException;
import com.lanvebex.platform.restServices.JsonWebApplicationException;
import com.matrixone.apps.domain.util.ENOCsrfGuard;
import com.matrixone.apps.domain.util.EnoviaResourceBundle;
import com.matrixone.apps.domain.util.FrameworkException;
import com.matrixone.apps.domain.util.FrameworkLicenseUtil;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.ws.rs.WebApplicationException;
import jakarta.ws.rs.core.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import matrix.db.Context;

/**
 * CommonValidation is for validation
 */
public class CommonValidation {
    /**
     * Validates the dynamic mask request parameter.
     * @param paramContainer is the query parameter container.
     * @param maskName is the query parameter.
     * @param maskSet is the mask set for the validation.
     * @return ArrayList of DynamicMaskAttributeException.
     * @throws WorkOrderApiRequestValidationException when invalid parameter is given.
     */
    public static ArrayList<DynamicMaskAttributeException> validateDynamicMaskInParam(DynamicParamContainer paramContainer, String maskName, MaskSet maskSet)
    throws WorkOrderApiRequestValidationException {
        //Check the mask in the query parameter
        DynamicParam dynParam = paramContainer.getDynamicParam();
        // The mask and dynamicMask must agree. dynamicMask is accepted only together with mask
        // 'dswo.DYNAMIC', and that mask in turn requires dynamicMask.
        if (!maskName.equals("dswo.DYNAMIC") && dynParam != null) {
            throw new WorkOrderApiRequestValidationException(ExceptionCode.InvalidParamValue, "mask", ParameterLocation.REQUEST_BODY, "Set the parameter 'mask' in the query parameter to 'dswo.DYNAMIC' or remove dynamicMask from requestBody.").
                   setProblemDetail("dynamicMask in the Request body only supported for mask 'dswo.DYNAMIC'").
                   setAcceptedValue("dswo.DYNAMIC");
        }
        if (maskName.equals("dswo.DYNAMIC") && dynParam == null) {
        	String suggestedFix = ValidationExceptionMessageFactory.createSuggestedFixActionMissingMandatoryParameter("dynamicMask", ParameterLocation.REQUEST_BODY);
        	// The hint names the root corpus of the 'dswo.DYNAMIC' mask. If that corpus were "X",
        	// the hint would read: Example: "dynamicMask": {"X": ["id"]}.
        	suggestedFix = suggestedFix + " Example: \"dynamicMask\": {\"" + maskSet.getMask(maskName).getRootCorpusType().getCorpusTypeName() + "\": [\"id\"]}";
        	String problemDetail = ValidationExceptionMessageFactory.createProblemDetailMissingMandatoryParameter("dynamicMask", ParameterLocation.REQUEST_BODY) + " This parameter is required if 'mask' is 'dswo.DYNAMIC'.";
        	throw new WorkOrderApiRequestValidationException(ExceptionCode.MissingMandatoryParam, "dynamicMask", ParameterLocation.REQUEST_BODY, suggestedFix).
        		setProblemDetail(problemDetail);
        }
        
        List<DynamicMaskAttributeException> exceptions = new ArrayList<>();
        if (dynParam != null) {
        	HashMap<CorpusType, HashMap<String, String>> dynamicMaskInfo = dynParam.getDynamicMaskInfo();
        	String inheritedMask = dynParam.getInheritedMaskName();
        	// The inherited mask is optional and is checked before the attribute modifiers, so an
        	// invalid inherited mask is reported first.
        	if (inheritedMask != null) {
        		validateInheritedMask(inheritedMask, maskSet);
        	}
        	exceptions = validateCustomAttributeModifier(dynamicMaskInfo, maskSet);
        }
        
        // The cast always holds: exceptions starts as an ArrayList and is only reassigned from
        // validateCustomAttributeModifier, which returns an ArrayList.
        return (ArrayList<DynamicMaskAttributeException>) exceptions;
    }
    
    /**
     * Validates the custom attributes (CA) of a dynamic mask.<br/>
     * CA that has attribute-type-modifier must refer to a value attribute. <br/>
     * CA that has attribute-mask-modifier must refer to an object attribute. <br/>
     * CA that has an empty string as modifier is Invalid. It requires the correct modifier value.<br/>
     * @param dynamicMaskInfo is the container of a dynamic mask info.<br/>
     * @param maskSet is the mask set providing the available mask names.
     * @return the list of warnings for attributes whose type modifier is not applicable.
     * @throws WorkOrderApiRequestValidationException for any wrong modifier found.
     */
    private static ArrayList<DynamicMaskAttributeException> validateCustomAttributeModifier(HashMap<CorpusType, HashMap<String, String>> dynamicMaskInfo, MaskSet maskSet){
    	// These two lists are the complete set of accepted modifiers. Type modifiers apply to
    	// value attributes and mask names apply to object attributes.
    	List<String> typeModifierAcceptedValues = DynamicMaskAttributeTypeModifier.getValidNames();
    	List<String> maskModifierAcceptedValues = maskSet.getAvailableMaskNames();
    	maskModifierAcceptedValues.remove("dswo.DYNAMIC"); //Remove "dswo.DYNAMIC" as it is not allowed as object mask.
    	// The message is completed by newModifierType, e.g. "...a valid attribute-mask-modifier
    	// value."
    	String SFA = "Change the attribute modifier value to be a valid ";
    	ArrayList<DynamicMaskAttributeException> exceptions = new ArrayList<>();
    	// HashMap iteration has no defined order, so which invalid attribute is reported first,
    	// and the order of the warnings, can vary between runs.
    	for (CorpusType type : dynamicMaskInfo.keySet()) {
    		HashMap<String, String> attributeAndModifier = dynamicMaskInfo.get(type);
    		Set<String> set = attributeAndModifier.keySet();
    		for (String attributeName : set) {
    			String modifier = attributeAndModifier.get(attributeName);
    			boolean isMaskModifier = DynamicMaskParamInterpreter.checkIsObjectAttribute(attributeName);
    			boolean validMaskModifier = maskModifierAcceptedValues.contains(modifier);
    			boolean validTypeModifier = typeModifierAcceptedValues.contains(modifier);
    			// A null modifier means no modifier was given. It skips every modifier check and
    			// also the predefined-type warning below.
    			if (modifier != null && modifier.length() >0) {
    				// A modifier may match either list. An unknown name is rejected, and the
    				// accepted values shown depend on whether the attribute is an object attribute
    				// (mask names) or a value attribute (type modifier names).
    				if (!validMaskModifier && !validTypeModifier) {
    					List<String> systemValues = isMaskModifier? maskModifierAcceptedValues:typeModifierAcceptedValues;
    					String newModifierType = isMaskModifier?"attribute-mask-modifier value.":"attribute-type-modifier value.";
    					String name = "dynamicMask."+type.getCorpusTypeName()+"."+attributeName;
    					String errorMsg = "Invalid value '" + modifier +"' for the attribute modifier for attribute '" + attributeName + "' in the dynamic mask definition for corpus '" + type.getCorpusTypeName() +"'";
    					throw new WorkOrderApiRequestValidationException(ExceptionCode.InvalidParamValue, name, ParameterLocation.REQUEST_BODY, SFA+newModifierType).
    						setProblemDetail(errorMsg).
    						setAcceptedValues(systemValues);
    				}else if (!isMaskModifier && validMaskModifier){
    					throw constructExceptionForMismatchedDynamicMaskAttributeModifier(type, attributeName, modifier, typeModifierAcceptedValues, "attribute-type-modifier", "attribute-mask-modifier", "value-attribute");
    				} else if (isMaskModifier && validTypeModifier){
    					throw constructExceptionForMismatchedDynamicMaskAttributeModifier(type, attributeName, modifier, maskModifierAcceptedValues, "attribute-mask-modifier", "attribute-type-modifier", "object-attribute");
    				}
    			} else if (modifier != null && modifier.length()==0) {
    				List<String> systemValues = isMaskModifier? maskModifierAcceptedValues:typeModifierAcceptedValues;
    				String newModifierType = isMaskModifier?"attribute-mask-modifier value.":"attribute-type-modifier value.";
    				String name = "dynamicMask."+type.getCorpusTypeName()+"."+attributeName;
					String problemDetail = "The attribute modifier for attribute '" + attributeName + "' in the dynamic mask definition for corpus '" + type.getCorpusTypeName() +"'" + " is empty string. It cannot be empty string.";
					throw new WorkOrderApiRequestValidationException(ExceptionCode.InvalidParamValue, name, ParameterLocation.REQUEST_BODY, SFA+newModifierType).
							setProblemDetail(problemDetail).
							setAcceptedValues(systemValues);
    			}
    			
    			String corpusName = type.getCorpusTypeName();
    			Object3DSpace namespace = TypeUtil.getBOTypeRequiredForRootCorpus(type);
    			boolean isLogicalAttr = TypeUtil.IsLogicalAttributeRequiredForMask(attributeName, new MaskGlobal(), namespace);
    			boolean isPlainAttr =  LogicalObject.getLogicalObjectFromAttributeName(attributeName) ==null;
    			// Only a warning, collected and returned rather than thrown. Any non-null modifier
    			// that reaches here has already passed the checks above. If a later attribute
    			// throws, the warnings gathered so far are lost with the return.
    			if (modifier != null && isPlainAttr && isLogicalAttr) {
    				String eMsg = "Attribute type modifier is not applicable to predefined-value-attributes. The attribute will be returned with its predefined type.";
    				DynamicMaskAttributeException ex = new DynamicMaskAttributeException(eMsg);
    				ex.setObjectName(corpusName);
    				ex.setAttributeName(attributeName);
    				exceptions.add(ex);
    			}
    		}
    	}
    	
    	return exceptions;
    }
    
    
    /**
     * Builds, but does not throw, the error for a modifier of the wrong kind. allowedModifiers
     * must be the list that fits the attribute's kind, so that the accepted values match
     * allowedModifierType.
     */
    private static WorkOrderApiRequestValidationException constructExceptionForMismatchedDynamicMaskAttributeModifier(CorpusType type, String attributeName,
            String modifier, List<String> allowedModifiers, String allowedModifierType, String disallowedModifierType,
            String source) {
        String name = "dynamicMask."+type.getCorpusTypeName()+"."+attributeName;
        String SFA = "Change the attribute-modifier for the attribute '" + attributeName + "' in the dynamic mask corpus '" + type.getCorpusTypeName() + "' to be " + allowedModifierType;
        String problemDetail = "The " + disallowedModifierType + " '" + modifier + "' is not applicable for the " + source + " '" + attributeName + "' in the dynamic mask corpus '"+type.getCorpusTypeName() + "'. Only " + allowedModifierType + " is applicable to " + source + ".";
        return new WorkOrderApiRequestValidationException(ExceptionCode.InvalidParamValue, name, ParameterLocation.REQUEST_BODY, SFA).
            setProblemDetail(problemDetail).
            setAcceptedValues(allowedModifiers);
    }
    
    /**
     * Validate the inherited mask.
     * @param inheritedMask
     * @param maskSet
     * @throws WorkOrderApiRequestValidationException
     */
    private static void validateInheritedMask(String inheritedMask, MaskSet maskSet) {
        List<String> availableMaskNames = maskSet.getAvailableMaskNames();
        //REMOVE "dswo.DYNAMIC" as it is not allowed to be inherited mask
        availableMaskNames.remove("dswo.DYNAMIC");
        // The comparison uses String equality, so "dswo.dynamic" differs from "dswo.DYNAMIC",
        // hence the note about case-sensitivity. The accepted values listed exclude
        // 'dswo.DYNAMIC'.
        if (!availableMaskNames.contains(inheritedMask)) {
			String name = "dynamicMask.inheritedMask";
			String SFA = "Change the value of the parameter '" + name + "' in request body to be a valid value. Note that the value of the mask is case-sensitive.";
			String problemDetail = "Invalid parameter value of parameter '" + name + "' with value \'" + inheritedMask + "\' in request body. Note that the value of the mask is case-sensitive.";
			throw new WorkOrderApiRequestValidationException(ExceptionCode.InvalidParamValue, name, ParameterLocation.REQUEST_BODY, SFA).
				setProblemDetail(problemDetail).
				setAcceptedValues(availableMaskNames).
				setAcceptedDataType("String");
		}
    }

    /**
     * Validates the mask request parameter.
     *
     * @param mask is the query parameter.
     * @param maskSet is the mask set for the validation.
     * @throws WorkOrderApiRequestValidationException when invalid parameter is given.
     */
    public static void validateMask(String mask, MaskSet maskSet) throws WorkOrderApiRequestValidationException {
		List<String> availableMaskNames = maskSet.getAvailableMaskNames();
		// mask must not be null, because length() is called first. The empty string gets its own
		// message before the membership test. This overload accepts 'dswo.DYNAMIC' whenever
		// maskSet lists it.
		if (mask.length() ==0) {
			String name = "mask";
			String SFA = "Change the value of the '" + name + "' parameter to be a valid non-empty string value. Note that the value of the mask is case-sensitive.";
			String problemDetail = "The parameter '" + name + "' in the query parameter is empty. It cannot be empty string.";
			throw new WorkOrderApiRequestValidationException(ExceptionCode.InvalidParamValue, name, ParameterLocation.QUERY_PARAMETER, SFA).
					setProblemDetail(problemDetail).
					setAcceptedValues(availableMaskNames);
		} else if (!availableMaskNames.contains(mask)) {
			String name = "mask";
			String SFA = "Change the value of the '" + name + "' parameter to be a valid value. Note that the value of the mask is case-sensitive.";
			String problemDetail = "The parameter '" + name + "' in the query parameter has invalid value \'" + mask + "\'";
			throw new WorkOrderApiRequestValidationException(ExceptionCode.InvalidParamValue, name, ParameterLocation.QUERY_PARAMETER, SFA).
				setProblemDetail(problemDetail).
				setAcceptedValues(availableMaskNames);
		}
	}

    /**
     * Validates the mask request parameter.
     * @param mask is the query parameter.
     * @param availableMaskNames is the list of available mask to be validated with.
     * @throws WorkOrderApiRequestValidationException when invalid parameter is given.
     */
    public static void validateMask(String mask, List<String> availableMaskNames) throws WorkOrderApiRequestValidationException {
        // Same rules as the MaskSet overload, but the caller chooses the list, e.g. one without
        // 'dswo.DYNAMIC' for GET requests.
        if (mask.length() ==0) {
            String name = "mask";
            String SFA = "Change the value of the '" + name + "' parameter to be a valid non-empty string value. Note that the value of the mask is case-sensitive.";
            String problemDetail = "The parameter '" + name + "' in the query parameter is empty. It cannot be empty string.";
            throw new WorkOrderApiRequestValidationException(ExceptionCode.InvalidParamValue, name, ParameterLocation.QUERY_PARAMETER, SFA).
                    setProblemDetail(problemDetail).
                    setAcceptedValues(availableMaskNames);
        } else if (!availableMaskNames.contains(mask)) {
            String name = "mask";
            String SFA = "Change the value of the '" + name + "' parameter to be a valid value. Note that the value of the mask is case-sensitive.";
            String problemDetail = "The parameter '" + name + "' in the query parameter has invalid value \'" + mask + "\'";
            throw new WorkOrderApiRequestValidationException(ExceptionCode.InvalidParamValue, name, ParameterLocation.QUERY_PARAMETER, SFA).
                    setProblemDetail(problemDetail).
                    setAcceptedValues(availableMaskNames);
        }
    }
    
    /**
     * Validates the value of 'top' parameter.
     * @param topValue for top query parameter
     * @param maxTop is the maximum value for the topValue.
     * @return the top value.
     * @throws WorkOrderApiRequestValidationException thrown if the topValue is not a valid number, is below 1 or exceeds the maximum limit.
     */
    public static int validateTopQueryParam(int topValue, int maxTop) {
    	// Goes through the String path so both overloads share one set of range checks. An int
    	// always parses, so only the range errors can occur.
    	return validateTopQueryParam(Integer.toString(topValue), maxTop);
    }
    
    /**
     * Validates the value of 'top' parameter.
     * @param topValue for top query parameter
     * @param maxTop is the maximum value for the topValue.
     * @return the top value.
     * @throws WorkOrderApiRequestValidationException thrown if the topValue is not a valid number, is below 1 or exceeds the maximum limit.
     */
    public static int validateTopQueryParam(String topValue, int maxTop) {
    	int defaultTop = 50;
		int top = defaultTop;
        try {
        	// Integer.parseInt does not trim and fails on overflow. "3000000000", " 5" and "abc"
        	// all end in the same invalid-integer error. "+5" parses as 5.
        	top = Integer.parseInt(topValue);
        } catch (NumberFormatException ne) {
        	String name = "top";
        	String SFA = "Change the value of the parameter '" + name + "' to be a valid integer value.";
        	String problemDetail = "The parameter '" + name +"' has value '" + topValue + "' that is not a valid integer value. Either it is because of invalid data type or the given number is higher than the maximum possible value of integer.";
        	throw new WorkOrderApiRequestValidationException(ExceptionCode.InvalidParamValue, name, ParameterLocation.QUERY_PARAMETER, SFA).
                setProblemDetail(problemDetail).
                setAcceptedValue("any positive integer <= " + maxTop);
        }
        // The accepted range is 1..maxTop. With maxTop 100, "150" fails here and "0" or "-5" fail
        // below. The upper bound is checked first, so a value failing both only reports this one.
        if (top > maxTop) {
        	String name = "top";
        	String SFA = "Ensure that the value of query parameter '" + name + "'" + " is below the maximum limit of " + maxTop + ".";
        	String problemDetail = "Invalid value for the query parameter '" + name + "' (" + top + "). The value exceeds the maximum limit of " + maxTop + ".";
			throw new WorkOrderApiRequestValidationException(ExceptionCode.InvalidParamValue, name, ParameterLocation.QUERY_PARAMETER, SFA).
                setProblemDetail(problemDetail).
                setAcceptedValue("any positive integer <= " + maxTop).
                setAcceptedDataType("integer");
        } 
        if (top < 1) {
        	String name = "top";
        	String SFA = "Ensure that the value of query parameter '" + name + "'" + " is equal to or above the minimum value of 1.";
        	String problemDetail = "Invalid value for the query parameter '" + name + "' (" + top + "). The number of items to be searched should be at least 1.";
			throw new WorkOrderApiRequestValidationException(ExceptionCode.InvalidParamValue, name, ParameterLocation.QUERY_PARAMETER, SFA).
                setProblemDetail(problemDetail).
                setAcceptedValue("any positive integer >= 1").
                setAcceptedDataType("integer");
        }
        return top;
    }
	
	/**
	 * Validates the value of 'skip' parameter.
	 * @param skipValue for skip query parameter
	 * @return the skip value.
	 * @throws WorkOrderApiRequestValidationException thrown if the skipValue is not a valid number or is below 0.
	 */
	public static int validateSkipQueryParam(int skipValue) {
		// Same as for top: an int always parses, so only the negative check can fail.
		return validateSkipQueryParam(Integer.toString(skipValue));
	}
	
	/**
	 * Validates the value of 'skip' parameter.
	 * @param skip for skip query parameter
	 * @return the skip value.
	 * @throws WorkOrderApiRequestValidationException thrown if the skip is not a valid number or is below 0.
	 */
	public static int validateSkipQueryParam (String skip) {
		int defaultSkip = 0;
		int value = defaultSkip;
		try {
			value = Integer.parseInt(skip);
		} catch (NumberFormatException ne) {
        	String name = "skip";
        	String SFA = "Change the value of the parameter '" + name + "' to be a valid integer value.";
        	String problemDetail = "The parameter '" + name + "' has value '" + skip +"' that is not a valid integer value. Either it is because of invalid data type or the given number is higher than the maximum possible value of integer.";
			throw new WorkOrderApiRequestValidationException(ExceptionCode.InvalidParamValue, name, ParameterLocation.QUERY_PARAMETER, SFA).
	            setProblemDetail(problemDetail).
	            setAcceptedValue("any positive integer <= " + Integer.MAX_VALUE);
		}
		// The accepted range is 0..Integer.MAX_VALUE. "0" is allowed, "-1" is rejected here, and
		// "2147483648" fails parsing above.
		if (value < 0) {
        	String name = "skip";
        	String SFA = "Ensure that the value of query parameter '" + name + "'" + " is equal to or above the minimum value of 0.";
        	String problemDetail = "Invalid value for the query parameter '" + name + "' (" + value + "). The value is less than the minimum value of 0.";
			throw new WorkOrderApiRequestValidationException(ExceptionCode.InvalidParamValue, name, ParameterLocation.QUERY_PARAMETER, SFA).
	            setProblemDetail(problemDetail).
	            setAcceptedValue("any positive integer >= " + 0).
	            setAcceptedDataType("integer");
		}
		return value;
	}

    /**
     * Get the mask list excluding dynamic mask.
     * @param maskSet
     */
    public static List<String> getMaskListExcludeDyanmicMaks(MaskSet maskSet){
        // The names are copied so that the removal below only touches this local list.
        List<String> maskList = new ArrayList<>();
        maskList.addAll(maskSet.getAvailableMaskNames());
        //REMOVE "dswo.DYNAMIC"
        maskList.remove("dswo.DYNAMIC");
        return maskList;
    }
    
    /**
	 * This method validates mask for GET
	 * 
	 * @param mask - The mask to validate
	 * @param maskSet - The MaskSet to validate against
	 */
	public static void ValidateMaskForGetRequest(String mask, MaskSet maskSet) {
		// The dynamic mask is not valid for a GET request, so remove it from the list of available masks
        List<String> maskList = getMaskListExcludeDyanmicMaks(maskSet);
        // 'dswo.DYNAMIC' is absent from maskList, so passing it here fails as an invalid value.
        validateMask(mask, maskList);
	}
	
	/**
	 * Validate authorization licenses
	 * @param context for the license check
	 */
	public static void checkNavLicense(Context context) {
		// Both CSV and FSC are passed in one check.
		String[] licenseNames = new String[2];
		licenseNames[0] = "CSV";
        licenseNames[1] = "FSC";
		try {
			FrameworkLicenseUtil.checkLicenseReserved(context, licenseNames);
		} catch (Exception frameWorkEx) {
			throw new JsonWebApplicationException(Response.Status.UNAUTHORIZED, "INF105", "Invalid license !");
		}
	}
	
	/**
	 * Validate authorization licenses
	 * @param context for the license check
	 */
	public static void checkAuthLicense(Context context) {
		// Only FSC is checked here, unlike checkNavLicense.
		String[] licenseNames = new String[1];
        licenseNames[0] = "FSC";
		try {
			FrameworkLicenseUtil.checkLicenseReserved(context, licenseNames);
		} catch (Exception frameWorkEx) {
			throw new JsonWebApplicationException(Response.Status.UNAUTHORIZED, "INF105", "Invalid license !");
		}
	}

	/**
	 * Checks the CSRF token against the current session. Only a WebApplicationException is
	 * translated. Other exceptions propagate unchanged.
	 */
	public static void validateCsrfToken(HttpServletRequest request, Context context) 
			throws FrameworkException, Exception {
		try {
			String cookie = "ENO_CSRF_TOKEN";
	        // The token is read from a request header with the same name as the cookie.
	        // getSession(false) does not create a new session.
	        ENOCsrfGuard.validateRequest(context, request.getSession(false), cookie, request.getHeader(cookie));
	    } catch (WebApplicationException wae) {
	        String i18nErrorCode = "emxFramework.ValidationError.CSRFError";
	        String errorMessage = EnoviaResourceBundle.getFrameworkStringResourceProperty(context, i18nErrorCode, request.getLocale());
	        // The HTTP status of the original failure is kept, but the error code is always
	        // Unauthorized and the message is localized to the request's locale.
	        throw new JsonWebApplicationException(Response.Status.fromStatusCode(wae.getResponse().getStatus()), ExceptionCode.Unauthorized.getCode(), errorMessage);
	    }
	}
}
