/*
 * Validates the magnitude attribute of a continuous reference. For each listed attribute key it
 * first refuses an Update action with a not-modifiable error. Otherwise it resolves the
 * attribute's first value, upper-cased, against the DELDimensionType enum. Either failure builds a
 * corpus exception whose attrKey parameter is always "magnitude", then logs it, registers it on
 * the result and returns at once. An empty attribute list, or values that all resolve, yields
 * true.
 */
package com.lanvebex.delmia.crud.mbom.attributes.checkers;

import com.lanvebex.delmia.crud.corpus.services.adapter.DELMIACRUDAttrCheckerAdapter;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypeInfoItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.crud.corpus.tools.error_codes.DELCRUDCommonError;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusException;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusLogger;
import com.lanvebex.delmia.crud.corpus.tools.utilities.DELCRUDInputDataUtility;
import com.lanvebex.delmia.crud.services.base.constants.DELCRUDAction;
import com.lanvebex.delmia.crud.services.base.constants.DELCRUDConceptualKeys;
import com.lanvebex.platform.model.mbom.itf.IMBOMExtensionMngt;

import java.util.AbstractMap;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class PPRContinuousReferenceAttributeMagnitudeChecker extends DELMIACRUDAttrCheckerAdapter {

	final static DELCRUDCorpusLogger clogger = new DELCRUDCorpusLogger(DELCRUDCorpusLogger.LOG_NAMES.MBOM_CORPUS_LOG);
	
	public AbstractMap.SimpleImmutableEntry<Boolean, String> checkAttrsConceptualy(List<String> lAttrList, Map<String, List<Object>> vTypeInfos,
			DELCRUDDeclTypeInfoItf rDeclTypeInfo, DELCRUDCorpusResultItf corpusResult) {

        // This read is outside the try, so a missing type key propagates instead of being reported
        // as a corpus error.
        String vType = vTypeInfos.get(DELCRUDConceptualKeys.MandKey.TYPE.toString()).get(0).toString();

		// The action test sits inside the loop. On Update the first attribute therefore fails
		// whatever its value, while an empty attribute list passes even on Update.
		for (String aAttrKey : lAttrList) {
		// if we try to edit Magnitude in Modify -> throw error
		if(vTypeInfos.get(DELCRUDConceptualKeys.MandKey.ACTION.toString()).get(0).toString().equals(DELCRUDAction.Update.toString()))
		{
			// The attribute name in the message is the fixed text "magnitude", not aAttrKey.
			String mess = DELCRUDCommonError.ATTRIBUTE_VALUE_NOT_MODIFIABLE.getString() + ";magnitude;" + vType;
			DELCRUDCorpusException aCrudException = new DELCRUDCorpusException(DELCRUDInputDataUtility.getAction(vTypeInfos),
					DELCRUDCommonError.ATTRIBUTE_VALUE_NOT_MODIFIABLE.getString(),
					DELCRUDInputDataUtility.getIds(vTypeInfos).get(0).toString(),
					mess
					);

			aCrudException.setParameterizedValue("attrKey", "magnitude");
			aCrudException.setParameterizedValue("type", vType);
			return clogger.logAndRegExcep(corpusResult,aCrudException);
		}

		// checks if the provided Magnitude enum is accepted
		try
		{
			// A missing key here gives a null list and an empty list throws on get(0). Both reach
			// the catch and are reported as unauthorized values.
			List<Object> vStrList = vTypeInfos.get(aAttrKey);
			String vStr = vStrList.get(0).toString();
			// Enum.valueOf throws IllegalArgumentException when no constant has the given name, so
			// an unknown value lands in the catch. Upper-casing first means "abc" is looked up as
			// "ABC".
			if(IMBOMExtensionMngt.DELDimensionType.valueOf(vStr.toUpperCase()) == null) {
				throw(new Exception("magnitude is not a DELDimensionType enum"));
			}
		}
		catch(Exception e){
			// The message and the authorizedValues parameter both list every DELDimensionType
			// constant.
			String mess = DELCRUDCommonError.ATTRIBUTE_VALUES_NOT_AUTHORIZED.getString()+";magnitude;" + Arrays.asList(IMBOMExtensionMngt.DELDimensionType.values()).toString();
			DELCRUDCorpusException aCrudException = new DELCRUDCorpusException(
				DELCRUDInputDataUtility.getAction(vTypeInfos),
				DELCRUDCommonError.ATTRIBUTE_VALUES_NOT_AUTHORIZED.getString(),
				DELCRUDInputDataUtility.getIds(vTypeInfos).get(0).toString(),
				mess
				);
			aCrudException.setParameterizedValue("attrKey", "magnitude");
			aCrudException.setParameterizedValue("type", vType);
			aCrudException.setParameterizedValue("authorizedValues", Arrays.asList(IMBOMExtensionMngt.DELDimensionType.values()));

			// Returns on the first failure, so later attributes are left unchecked.
			return clogger.logAndRegExcep(corpusResult,aCrudException);
			}
		}

        // Reached only when the attribute list was empty or every value resolved outside an
        // Update.
        return new AbstractMap.SimpleImmutableEntry<Boolean, String>(true, "");
	}

}
