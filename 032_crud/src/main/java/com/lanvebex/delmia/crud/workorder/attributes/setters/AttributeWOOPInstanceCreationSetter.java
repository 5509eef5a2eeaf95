/*
 * Configures the shared instance-creation setter for execution operations. The constructor
 * supplies the instance abstraction and the parent id key, and setUpdateAttrs hands all work to
 * the inherited setUpdateAttrAbstract.
 */
package com.lanvebex.delmia.crud.workorder.attributes.setters;

import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;

import java.util.AbstractMap;
import java.util.List;
import java.util.Map;

public class AttributeWOOPInstanceCreationSetter extends AttributeInstanceCreationSettersAbstract {

	public AttributeWOOPInstanceCreationSetter() {
		super();
		// These inherited fields are set in the constructor, so every instance carries them before
		// any update call.
		_sInstanceAbst = "DELLmiOperationUPRInstance";
		_sParentIdConceptualKey = "Parent_Work_Order_Of_Work_Order_Operation";
	}

	@Override
	public AbstractMap.SimpleImmutableEntry<Boolean, String> setUpdateAttrs(
			Map<String, Map<String, List<Object>>> globalAttrsData,
			DELCRUDDeclTypesInfoGraphWrapperItf typesInfoFilter,
			DELCRUDCorpusResultItf result) {
		return setUpdateAttrAbstract(globalAttrsData, typesInfoFilter, result);
	}

	@Override
	public TYPE instanciationFor() {
		return TYPE.ExecOperation;
	}
}
