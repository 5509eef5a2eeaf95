/*
 * Accepts each listed fastener classification attribute only if its first value is "GeoSpot",
 * "ReSpot" or the empty string. Any other value, or a missing key, stops at the first bad key.
 * That key is reported as ATTRIBUTE_VALUES_NOT_AUTHORIZED, with the list given as the authorized
 * values.
 */
package com.lanvebex.delmia.crud.mbom.attributes.checkers;

import com.lanvebex.delmia.crud.corpus.services.adapter.DELMIACRUDAttrCheckerAdapter;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypeInfoItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.crud.corpus.tools.error_codes.DELCRUDCommonError;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusException;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusLogger;
import com.lanvebex.delmia.crud.corpus.tools.utilities.DELCRUDInputDataUtility;
import com.lanvebex.delmia.crud.services.base.constants.DELCRUDConceptualKeys;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MfgItemInstanceAttributeFastenerClassificationChecker extends DELMIACRUDAttrCheckerAdapter {

  /**
   * Public, static and mutable: whatever it holds at call time decides acceptance and is also
   * echoed in the error.
   */
  public static ArrayList<String> fastener_classification_list = new ArrayList<String>();

  static {
    fastener_classification_list.add("GeoSpot");
    fastener_classification_list.add("ReSpot");
  }

  static final DELCRUDCorpusLogger clogger = new DELCRUDCorpusLogger(DELCRUDCorpusLogger.LOG_NAMES.MBOM_CORPUS_LOG);

  public AbstractMap.SimpleImmutableEntry<Boolean, String> checkAttrsConceptualy(List<String> iAttrKeys,
      final Map<String, List<Object>> iConceptualData,
      DELCRUDDeclTypeInfoItf iDeclTypeInfo,
      DELCRUDCorpusResultItf iResults) {
    // get the input type
    String typeName = iConceptualData.get(DELCRUDConceptualKeys.MandKey.TYPE.toString()).get(0).toString();

    // Each key runs in its own try, so a missing key's NullPointerException becomes the same
    // authorization error for that key.
    for(String attr_key: iAttrKeys) {
      try {
        // Null check   
        String fastener_value = iConceptualData.get(attr_key).get(0).toString();

        //check receiving value is in the authorized list.
        if(!fastener_classification_list.contains(fastener_value) && !fastener_value.equals("")) {
          // Example: "Weld" throws here; "" and "ReSpot" pass.
          throw new Exception("Fastener value is not authorized or empty.");
        }

      } catch(Exception excep) {
        // Despite its name, this string is the exception message (code;key;type); the actual list
        // goes into the authorizedValues parameter.
        String authorized_values = DELCRUDCommonError.ATTRIBUTE_VALUES_NOT_AUTHORIZED.getString()+";"+attr_key+";"+typeName;
        DELCRUDCorpusException coreExep = new DELCRUDCorpusException(DELCRUDInputDataUtility.getAction(iConceptualData),
            DELCRUDCommonError.ATTRIBUTE_VALUES_NOT_AUTHORIZED.getString(),
            DELCRUDInputDataUtility.getIds(iConceptualData).get(0).toString(), authorized_values, excep);

        coreExep.setParameterizedValue("attrKey", attr_key);
        coreExep.setParameterizedValue("type", typeName);
        coreExep.setParameterizedValue("authorizedValues", fastener_classification_list);

        return clogger.logAndRegExcep(iResults, coreExep);
      }

    }

    // Reached only when every key holds an allowed value.
    return new AbstractMap.SimpleImmutableEntry<Boolean, String>(true, "");


  }
}
