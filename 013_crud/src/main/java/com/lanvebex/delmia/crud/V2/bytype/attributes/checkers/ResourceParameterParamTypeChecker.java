/*
 * Validates the paramType attribute of a resource parameter and supplies its value to the other
 * parameter checkers. paramType can only be set on Create. Its value must be a known magnitude or
 * one of Integer and Text. Any other type also requires a displayUnit key in the input.
 * getParamTypeValue reads the type from the input on Create; for other actions it reads the stored
 * magnitude of the existing object.
 */
package com.lanvebex.delmia.crud.V2.bytype.attributes.checkers;

import com.lanvebex.delmia.crud.V2.bytype.attributes.getters.ResourceParameterAttributeParamTypeGetter;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypeInfoItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.checker.DELCRUDCorpus3DSpaceToolsMagnitudeChecker;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.context.DELCRUDCorpusTools3DSpaceContextHelper;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.services.DELMIACRUD3DSpaceCommonServices;
import com.lanvebex.delmia.crud.corpus.tools.error_codes.DELCRUDCommonError;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusException;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusLogger;
import com.lanvebex.delmia.crud.corpus.tools.utilities.DELCRUDInputDataUtility;
import com.lanvebex.delmia.crud.services.base.constants.DELCRUDAction;
import com.lanvebex.platform.model.itf.nav.INavBusObject;

import java.util.AbstractMap;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import matrix.db.Context;

public class ResourceParameterParamTypeChecker extends DELCRUDCorpus3DSpaceToolsMagnitudeChecker {
	
	static final DELCRUDCorpusLogger clogger = new DELCRUDCorpusLogger(DELCRUDCorpusLogger.LOG_NAMES.RESOURCE_CORPUS_LOG);
	/**
	 * Input key under which the parameter type is passed.
	 */
	public static final String paramType = "paramType";

	public AbstractMap.SimpleImmutableEntry<Boolean, String> checkAttrsConceptualy(List<String> attrsToBeSetlist, Map<String, List<Object>> attrsToBeSet,
			DELCRUDDeclTypeInfoItf deltypeInfo, DELCRUDCorpusResultItf result) {
        Context context = DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(result.getContext());
        // The action is read once and decides both modifiability and where the type value comes
        // from.
        String action = DELCRUDInputDataUtility.getAction(attrsToBeSet);
		for (String attrkey : attrsToBeSetlist) 
		{
			String magnitude = null;
	        // Any action other than Create rejects the key as not modifiable, reporting it against
	        // the first id in the input.
	        if(!action.equals(DELCRUDAction.Create.toString()))
	        {
	        	DELCRUDCorpusException cex = new DELCRUDCorpusException(action, DELCRUDCommonError.ATTRIBUTE_VALUE_NOT_MODIFIABLE.getString(),DELCRUDInputDataUtility.getIds(attrsToBeSet).get(0).toString(),null);
	    		cex.setParameterizedValue("attrKey", attrkey);
	        	cex.setParameterizedValue("type", DELCRUDInputDataUtility.getType(attrsToBeSet));
	    		return clogger.logAndRegExcep(result, cex);
	        }
			try {
				List<Object> attrsvalList = attrsToBeSet.get(attrkey);
				// A missing or empty value list becomes a plain Exception and is reported below as
				// an invalid value.
				if(attrsvalList==null || attrsvalList.size()==0)
				{
					throw new Exception("attribute is null");
				}
				magnitude = getParamTypeValue(context, attrsToBeSet);
				Set<String> allValidMagnitudes = getAllValidMagnitudes(context);
				// Valid magnitudes are kept in lowercase, so the input is lowercased before
				// lookup; "Text" becomes "text", which getAllValidMagnitudes adds. A null
				// magnitude throws NullPointerException here and is reported as invalid with a
				// null value.
				if(!allValidMagnitudes.contains(magnitude.toLowerCase()))
				{
					throw new Exception("Invalid value for magnitude: "+magnitude);
				}
				// Integer and Text carry no unit; any other type needs the displayUnit key
				// present, though its value is not checked here.
				if(!magnitude.equalsIgnoreCase("Integer") && !magnitude.equalsIgnoreCase("Text") && !attrsToBeSet.containsKey("displayUnit"))
				{
					DELCRUDCorpusException cex = new DELCRUDCorpusException(action, DELCRUDCommonError.MISSING_MAND_KEYS.getString(),null,null);
	                cex.setParameterizedValue("MAND_KEY", "displayUnit");
	                return clogger.logAndRegExcep(result, cex);
				}
			} catch (DELCRUDCorpusException ex) 
			{
				// Errors already in corpus form are registered as they are.
				return clogger.logAndRegExcep(result, ex);
			}
			catch(Exception ex)
			{
				// All other failures become an invalid-value error that names the key and the
				// offending magnitude.
				DELCRUDCorpusException cex = new DELCRUDCorpusException(action, DELCRUDCommonError.ATTRIBUTE_VALUE_INVALID.toString(),DELCRUDInputDataUtility.getIds(attrsToBeSet).get(0).toString(),null);
				cex.setParameterizedValue("attrKey", attrkey);
				cex.setParameterizedValue("invalidAttrVal", magnitude);
                return clogger.logAndRegExcep(result, cex);
			}
		}
		return new AbstractMap.SimpleImmutableEntry<Boolean, String>(true, "");
	}

	@Override
	public Set<String> getAllValidMagnitudes(Context context)
	{
		// The inherited set is copied before adding to it, and Integer and Text are added in
		// lowercase to match the lookup above.
		Set<String> allValidMagnitudes = new HashSet<>(super.getAllValidMagnitudes(context));
		allValidMagnitudes.add("Integer".toLowerCase());
		allValidMagnitudes.add("Text".toLowerCase());
		return allValidMagnitudes;
	}
	 public static String getParamTypeValue(Context context, Map<String, List<Object>> attributeValues)
	 {
		 String magnitude = null;
			String action = DELCRUDInputDataUtility.getAction(attributeValues);
			// On Create the type comes from the input; otherwise it comes from the stored object
			// named by the first id.
			if(action.equals(DELCRUDAction.Create.toString()))
			{
				magnitude = DELMIACRUD3DSpaceCommonServices.getFormattedValue(attributeValues.get(paramType), String.class);
			}
			else
			{
				try {
					INavBusObject iNavBusObjectFromPid = DELMIACRUD3DSpaceCommonServices.getINavBusObjectFromPid(context,DELCRUDInputDataUtility.getIds(attributeValues).get(0).toString());
					Map<INavBusObject, String> magnitudeMap = ResourceParameterAttributeParamTypeGetter.getMagnitude(context, Arrays.asList(iNavBusObjectFromPid));
					magnitude = magnitudeMap.get(iNavBusObjectFromPid);
				} catch (Exception ex) {
					// A lookup failure is logged and swallowed, so the method returns null and
					// callers must cope with that.
					clogger.catching(ex);
				}
			}
			return magnitude;
	 }
}
