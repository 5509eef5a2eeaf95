/*
 * Checks that the first value of each attribute in attrNames parses as a double that is not
 * negative. A missing value, an unparsable value and a negative number all raise an exception
 * inside the per-attribute try. The catch turns it into an ATTRIBUTE_VALUE_TYPE_POSITIVE_DOUBLE
 * exception with the cause attached, registered through the logger. The first failing attribute
 * ends the loop.
 */
package com.lanvebex.delmia.crud.process.attributes.checkers;

import com.lanvebex.delmia.crud.corpus.services.adapter.DELMIACRUDAttrCheckerAdapter;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypeInfoItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.crud.corpus.tools.error_codes.DELCRUDCommonError;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusException;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusLogger;
import com.lanvebex.delmia.crud.corpus.tools.utilities.DELCRUDInputDataUtility;
import com.lanvebex.delmia.crud.services.base.constants.DELCRUDConceptualKeys;

import java.util.AbstractMap;
import java.util.List;
import java.util.Map;

/**
 * this class is used to check that track time attributes are positive numbers
 */

public class AttributeTrackTimeChecker extends DELMIACRUDAttrCheckerAdapter
{

	static DELCRUDCorpusLogger clogger = new DELCRUDCorpusLogger(DELCRUDCorpusLogger.LOG_NAMES.PROCESS_CORPUS_LOG);

	@Override
	public AbstractMap.SimpleImmutableEntry<Boolean, String> checkAttrsConceptualy(List<String> attrNames, Map<String, List<Object>> mapDataValues, DELCRUDDeclTypeInfoItf usage_Attrdecltypeifc,
	        DELCRUDCorpusResultItf crudresult)
	{
		String type = mapDataValues.get(DELCRUDConceptualKeys.MandKey.TYPE.toString()).get(0).toString();
		for(String attrkey : attrNames)
		{
			// The try wraps the whole per-attribute check, so a NumberFormatException from parsing
			// is reported the same way as the explicit throws.
			try
			{
				// Check if null to avoid bypassing the prediction.
				List<Object> attributeValue = mapDataValues.get(attrkey);
				if(attributeValue == null || attributeValue.size() == 0)
				{
					throw new Exception("attribute is null");
				}
				// The value goes through toString, so both Double 2.5 and the String "2.5" are
				// accepted, as is "1e3".
				Double attrValue = Double.parseDouble(mapDataValues.get(attrkey).get(0).toString());
				// Zero is accepted: "0" passes, "-0.5" fails.
				if(attrValue < 0)
					throw new Exception("attribute value is less than 0");
			}
			catch(Exception e)
			{
				// The caught exception is passed as the cause, which keeps the specific reason
				// (null, parse error or negative) alongside the common error code.
				DELCRUDCorpusException delCRUDException = new DELCRUDCorpusException(DELCRUDInputDataUtility.getAction(mapDataValues), DELCRUDCommonError.ATTRIBUTE_VALUE_TYPE_POSITIVE_DOUBLE.getString(),
				        DELCRUDInputDataUtility.getIds(mapDataValues).get(0).toString(), DELCRUDCommonError.ATTRIBUTE_VALUE_TYPE_POSITIVE_DOUBLE.getString() + ";" + attrkey + ";" + type, e);
				delCRUDException.setParameterizedValue("attrKey", attrkey);
				delCRUDException.setParameterizedValue("type", type);
				return clogger.logAndRegExcep(crudresult, delCRUDException);
			}
		}
		// Returned only when every listed attribute parsed as a double that is not negative.
		return new AbstractMap.SimpleImmutableEntry<Boolean, String>(true, "");
	}
}
