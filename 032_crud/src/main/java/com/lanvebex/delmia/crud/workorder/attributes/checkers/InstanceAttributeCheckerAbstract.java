package com.lanvebex.delmia.crud.workorder.attributes.checkers;

import com.lanvebex.delmia.crud.corpus.services.adapter.DELMIACRUDAttrCheckerAdapter;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclAttrInfoItf;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypeInfoItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.context.DELCRUDCorpusTools3DSpaceContextHelper;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.services.DELMIACRUD3DSpaceCommonServices;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusException;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusLogger;
import com.lanvebex.delmia.crud.corpus.tools.utilities.DELCRUDInputDataUtility;
import com.lanvebex.delmia.crud.services.base.constants.DELCRUDSupportedModeler;

import java.util.AbstractMap.SimpleImmutableEntry;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

//Class used to check if an attribute we want to link hardfiled to an instance is respecting the instance definition.
public abstract class InstanceAttributeCheckerAbstract extends DELMIACRUDAttrCheckerAdapter{
	static DELCRUDCorpusLogger clogger = new DELCRUDCorpusLogger(DELCRUDCorpusLogger.LOG_NAMES.WORKORDER_CORPUS_LOG);
	/**
	 * Subclasses supply the 3DSpace type whose dictionary definition the attribute values are
	 * checked against.
	 */
	abstract String getInstanceType();
	/*
	 * checkAttrsConceptualyAbstract
	 * 
	 * This method is used to check if an attribute is supported by the instance definition and if the value we want to set
	 * Is coherent with its definition :
	 * 
	 *  Ex : For a lineId, we want to set a string with a specific format like : "*_S1_R1" according to the Instance definition
	 */
	public SimpleImmutableEntry<Boolean, String> checkAttrsConceptualyAbstract(List<String> attrConcKeys,
			Map<String, List<Object>> attrs, DELCRUDDeclTypeInfoItf declAttrInfoHnd,
			DELCRUDCorpusResultItf corpusResult) {

		// The active context is resolved once before the loop, because the dictionary check needs
		// it.
		Context ctx = DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(corpusResult.getContext());
		// Every key is checked; the first failing result is returned
		SimpleImmutableEntry<Boolean, String> result = null;
		for(String attrCKey: attrConcKeys) {
			List<Object> attrVal = attrs.get(attrCKey);
			//Transform the conceptual Key into the Mapped Name
			DELCRUDDeclAttrInfoItf declAttrInfo = declAttrInfoHnd.getDeclAttrInfoHnd(DELCRUDSupportedModeler._3DSpaceDB.toString(), attrCKey);
			if(declAttrInfo == null) {
				return new SimpleImmutableEntry<Boolean, String>(false, "Type not supported for entry : " + attrs.toString());
			}

			String mappedName = declAttrInfo.getMappedName(DELCRUDSupportedModeler._3DSpaceDB.toString());
			// With no mapped name, the conceptual key itself is used as the database attribute
			// name.
			if(mappedName== null || mappedName.isEmpty()) {
				mappedName = attrCKey;
			}
			try {
				result = DELMIACRUD3DSpaceCommonServices.isAttributeRespectsDicoDefinition(ctx, getInstanceType(), mappedName, attrVal);
				if(result == null || !Boolean.TRUE.equals(result.getKey())) {
					return result;
				}
			} catch (DELCRUDCorpusException del) {
				// The exception is rewrapped with the input's action and first id so the logged
				// error names the object. This expects getIds to return at least one entry.
				DELCRUDCorpusException del2 = new DELCRUDCorpusException(DELCRUDInputDataUtility.getAction(attrs), del.getCode(), DELCRUDInputDataUtility.getIds(attrs).get(0).toString(), del.getMessage(),
						del.getParameterizedValues());
						
				return clogger.logAndRegExcep(corpusResult, del2);
			}catch (Exception e ) {
				// The result carries only the message, so the stack trace is printed here.
				e.printStackTrace();
				return new SimpleImmutableEntry<Boolean, String>(false, e.getMessage());
			}
		}
		if(result != null) {
			return result;
		}
		// Reached only when attrConcKeys is empty.
		return new SimpleImmutableEntry<Boolean, String>(false, "InstanceAttributeCheckerAbstract - No attrKey found");
	}

}
