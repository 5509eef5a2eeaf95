/*
 * Checks that every listed attribute of an input carries one of two literal values, "TRUE" or
 * "FALSE". checkAttrsConceptualy reads the input's type once, then walks the attribute keys in
 * order. The first attribute whose first value is not in the static list, or cannot be read at
 * all, becomes a parameterized corpus exception that is logged and registered on the result, and
 * the method stops there. If every attribute passes, or the list is empty, it returns true with an
 * empty message.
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

public class MfgItemInstanceAttributeMoveLockedChecker
    extends DELMIACRUDAttrCheckerAdapter
{
    /**
     * Shared by all instances and filled once by the static block below. The membership test is
     * exact and case-sensitive, so "true" or "True" is refused.
     */
    static public ArrayList<String> moveLocked_List = new ArrayList<String>(); 

    static final DELCRUDCorpusLogger clogger = new DELCRUDCorpusLogger(DELCRUDCorpusLogger.LOG_NAMES.MBOM_CORPUS_LOG);
    
    static
    {
        moveLocked_List.add("TRUE");
        moveLocked_List.add("FALSE");

        
    }
        
    public AbstractMap.SimpleImmutableEntry<Boolean, String> checkAttrsConceptualy(List<String> lAttrList,
            Map<String, List<Object>> vTypeInfos, DELCRUDDeclTypeInfoItf rDeclTypeInfo, DELCRUDCorpusResultItf corpusResult)
    {
        // This read is outside the try, so a missing type key propagates to the caller instead of
        // becoming an attribute error.
        String vType = vTypeInfos.get(DELCRUDConceptualKeys.MandKey.TYPE.toString()).get(0).toString();
        for (String aAttrKey : lAttrList)
        {
            try
            {
                List<Object> vStrList = vTypeInfos.get(aAttrKey);

                // A missing attribute key or an empty value list throws here and is reported
                // through the catch as an unauthorized value, the same as a wrong literal.
                String vStr = vStrList.get(0).toString();

                if (moveLocked_List.contains(vStr) == false) {


                    throw (new Exception(DELCRUDCommonError.ATTRIBUTE_VALUES_NOT_AUTHORIZED.getString()+";"+aAttrKey+";"+vType+";"+moveLocked_List.toString()));
                }

            }
            catch(Exception e)
            {
                // The message built in the try is dropped. This one leaves out the authorized
                // list, which is passed as a separate parameter below.
                String mess = DELCRUDCommonError.ATTRIBUTE_VALUES_NOT_AUTHORIZED.getString()+";"+aAttrKey+";"+vType;
                DELCRUDCorpusException aCrudException = new DELCRUDCorpusException(
                        DELCRUDInputDataUtility.getAction(vTypeInfos),
                        DELCRUDCommonError.ATTRIBUTE_VALUES_NOT_AUTHORIZED.getString(),
                        DELCRUDInputDataUtility.getIds(vTypeInfos).get(0).toString(),
                        mess
                        );


                aCrudException.setParameterizedValue("attrKey", aAttrKey);
                aCrudException.setParameterizedValue("type", vType);
                aCrudException.setParameterizedValue("authorizedValues", moveLocked_List);

                // Returns on the first failing attribute, so the attributes after it are not
                // checked.
                return clogger.logAndRegExcep(corpusResult,aCrudException);

            }
        }

        return new AbstractMap.SimpleImmutableEntry<Boolean, String>(true, "");
    }
}
