/*
 * Checks enumerated attributes by turning each input value into a 1-based position and rejecting
 * any position outside the size of that attribute's entry in enumAttributeValueRangeMap. That
 * field maps an attribute name to a map from authorized label to position string. Only attributes
 * that have an entry there are checked, and the map starts empty. The first invalid attribute
 * stops the loop and its registered error is returned; otherwise the result is true with an empty
 * message.
 */
package com.lanvebex.delmia.crud.corpus.threed_space.tools.checker;

import com.lanvebex.delmia.crud.corpus.services.adapter.DELMIACRUDAttrCheckerAdapter;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypeInfoItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.crud.corpus.tools.error_codes.DELCRUDCommonError;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusException;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusLogger;
import com.lanvebex.delmia.crud.corpus.tools.utilities.DELCRUDInputDataUtility;
import com.lanvebex.delmia.crud.services.base.constants.DELCRUDConceptualKeys;

import java.util.AbstractMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * EnumRange checker inheriting from DELMIACRUDAttrCheckerAdapter and implementing checkAttrsConceptualy()
 * </p>
 * 
 *
 */
public class DELCRUDCorpus3DSpaceToolsEumRangeChecker extends DELMIACRUDAttrCheckerAdapter {
	static final DELCRUDCorpusLogger clogger = new DELCRUDCorpusLogger(DELCRUDCorpusLogger.LOG_NAMES.CORPUS_TOOLS_LOG);
	//value to check for each enum object is within the range or not i.e 1,2..max positive integer
	protected Map<String,Map<String,String>> enumAttributeValueRangeMap = new HashMap<>();

	@Override
	public AbstractMap.SimpleImmutableEntry<Boolean, String> checkAttrsConceptualy(List<String> listOfAttrsToBeChecked,
			Map<String, List<Object>> mapAttrsValues, DELCRUDDeclTypeInfoItf declTypeInfoItf,
			DELCRUDCorpusResultItf resultItf) {
		clogger.entry(
				"Checker for quantity attributes: " + listOfAttrsToBeChecked);
		// The type's first value is read only to name the type in the error message and its
		// parameters.
		String strType = mapAttrsValues.get(DELCRUDConceptualKeys.MandKey.TYPE.toString()).get(0).toString();
		for (String attrToBeChecked : listOfAttrsToBeChecked) {
			// Attributes without a range entry are skipped entirely, so with an empty map every
			// input passes.
			if (enumAttributeValueRangeMap.containsKey(attrToBeChecked)) {

				boolean isVaildRange = true;

				String attrValToBeChecked = mapAttrsValues.get(attrToBeChecked).get(0).toString();
				String enumValueToCheck = attrValToBeChecked;
				int validRange = 1;
				int enumMaxValueToCheck=validRange;

				if (enumAttributeValueRangeMap.containsKey(attrToBeChecked)) {
					enumMaxValueToCheck=enumAttributeValueRangeMap.get(attrToBeChecked).size();

					// A label is replaced by its position string, and any other value is kept as
					// is, so a raw number is accepted too. Example with {Low=1, High=2}: "High"
					// becomes 2 and passes, "2" passes, "3" fails because it is above 2, and
					// "Medium" fails to parse.
					if (enumAttributeValueRangeMap.get(attrToBeChecked).containsKey(attrValToBeChecked)) {
						enumValueToCheck = enumAttributeValueRangeMap.get(attrToBeChecked).get(attrValToBeChecked);
					}
				}

				try {					
					int enumValueToCheckInt = Integer.parseInt(enumValueToCheck);

					// The upper bound is the entry count, not the largest mapped position, so a
					// label passes only if its position lies within 1..n.
					if(enumValueToCheckInt < validRange || enumValueToCheckInt > enumMaxValueToCheck) {
						isVaildRange = false;						 
					}
				} catch (Exception exp) {
					clogger.catching(exp);
					isVaildRange = false;
				}

				// The authorized values in the message and parameters are the labels, not their
				// positions.
				if (!isVaildRange) { // value is not integer or out of range
					DELCRUDCorpusException ceex = new DELCRUDCorpusException(
				      DELCRUDInputDataUtility.getAction(mapAttrsValues),
					  DELCRUDCommonError.ATTRIBUTE_VALUES_NOT_AUTHORIZED.getString(),
					  DELCRUDInputDataUtility.getIds(mapAttrsValues).get(0).toString(),
					  DELCRUDCommonError.ATTRIBUTE_VALUES_NOT_AUTHORIZED.getString() + ";" + attrToBeChecked + ";"
					  + strType + ";" + enumAttributeValueRangeMap.get(attrToBeChecked).keySet());
					ceex.setParameterizedValue("attrKey", attrToBeChecked);
					ceex.setParameterizedValue("type", strType);
					ceex.setParameterizedValue("authorizedValues", enumAttributeValueRangeMap.get(attrToBeChecked).keySet()); 
					
					return clogger.logAndRegExcep(resultItf, ceex);
				}
			}
		}
		return new AbstractMap.SimpleImmutableEntry<Boolean, String>(Boolean.valueOf(Boolean.TRUE), "");
	}

}
