/*
 * Validates the partNumber field of the first value of each attribute key. The check runs against
 * the dictionary definition of EnterpriseExtension.V_PartNumber for the type's modeler-mapped
 * name. A dictionary exception is rebuilt so its attrKey and type parameters name partNumber and
 * the input type; any other failure is registered as is.
 */
package com.lanvebex.delmia.crud.mbom.attributes.checkers;

import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypeInfoItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.checker.DELCRUDCorpus3DSpaceToolsAttrChecker;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.context.DELCRUDCorpusTools3DSpaceContextHelper;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.services.DELMIACRUD3DSpaceCommonServices;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusException;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusLogger;
import com.lanvebex.delmia.crud.corpus.tools.utilities.DELCRUDInputDataUtility;
import com.lanvebex.delmia.crud.services.base.constants.DELCRUDConceptualKeys;

import java.util.AbstractMap;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

public class MfgItemEnterpriseReferenceChecker extends DELCRUDCorpus3DSpaceToolsAttrChecker {
	static final DELCRUDCorpusLogger clogger = new DELCRUDCorpusLogger(DELCRUDCorpusLogger.LOG_NAMES.MBOM_CORPUS_LOG);

	private static final String _partNumber = "partNumber";
	private static final String _modelerAttrKey = "EnterpriseExtension.V_PartNumber";

	public AbstractMap.SimpleImmutableEntry<Boolean, String> checkAttrsConceptualy(List<String> iAttrKeys,
			Map<String, List<Object>> iConceptualData, DELCRUDDeclTypeInfoItf iDeclTypeInfo, DELCRUDCorpusResultItf iResults){
		try {
			String modeler = iResults.getModeler();
			// The type name is swapped for the modeler's mapped name only when it equals the
			// declared conceptual name; otherwise it is passed on unchanged.
			String typeName = iConceptualData.get(DELCRUDConceptualKeys.MandKey.TYPE.toString()).get(0).toString();
			String conceptualName = typeName;
			if(typeName.equals(iDeclTypeInfo.getConceptualName())){
				conceptualName = iDeclTypeInfo.getMappedName(modeler);
			}

			for(String attr_key: iAttrKeys) {      
				// attribute value example
				// PartNumber -  [ { "index": "Assembly", "partNumber": "step_t15a9qw51", "version": "A.1" }, { "index": "Component", "partNumber": "step_t15a9qw51", "version": "A.1" } ]
				List<Object> attrValue = iConceptualData.get(attr_key); 

				// Only the first entry is read, so in the example above only the "Assembly" entry
				// is checked; a missing key makes this throw into the outer catch.
				Map<String, String> lmap = (Map<String, String>) attrValue.get(0);

				//validate only part number 
				List<Object> lstrList = Arrays.asList(lmap.get(_partNumber));

				// Arrays.asList over a single null gives a one-element list holding null, which
				// this test catches.
				if(lstrList.get(0) == null){
					throw new Exception(attr_key + " value is empty for the entry "+ iConceptualData.toString());					
				}

				try{
				  Context ctx = DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(iResults.getContext());
				  AbstractMap.SimpleImmutableEntry<?, ?> attrs  = DELMIACRUD3DSpaceCommonServices.isAttributeRespectsDicoDefinition(ctx, conceptualName, _modelerAttrKey, lstrList);
				  Boolean areValuesAuthorized = (Boolean) attrs.getKey();
				  if(!areValuesAuthorized){
				    // An unauthorized value throws a plain Exception, which is not a
				    // DELCRUDCorpusException and so skips the rebuild below and reaches the outer
				    // catch.
				    throw new Exception();
				  }  
				}catch(DELCRUDCorpusException exp) {
          // Copying into a LinkedHashMap keeps the parameter order while attrKey and type are set
          // to the user-facing values.
          LinkedHashMap<String,Object> exceParams = new LinkedHashMap<String,Object>(exp.getParameterizedValues());
          replaceValueInMap(exceParams, "attrKey", _partNumber);
          replaceValueInMap(exceParams, "type", typeName);
          DELCRUDCorpusException exp1 = new DELCRUDCorpusException(DELCRUDInputDataUtility.getAction(iConceptualData), exp.getCode(), DELCRUDInputDataUtility.getIds(iConceptualData).get(0).toString(), exp.getMessage(), exceParams);
          return clogger.logAndRegExcep(iResults, exp1);
        }

			}
		}catch(Exception s_ex) {
			// Covers missing values, failed casts, empty part numbers and unauthorized values
			// alike.
			return clogger.logAndRegExcep(iResults, s_ex);
		}
		return new AbstractMap.SimpleImmutableEntry<Boolean, String>(true, "");

	}
}
