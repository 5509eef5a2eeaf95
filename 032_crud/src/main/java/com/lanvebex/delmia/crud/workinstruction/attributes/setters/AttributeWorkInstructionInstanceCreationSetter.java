/*
 * Specializes the shared instance-creation setter for work instructions. The constructor sets the
 * parent identifier key, setUpdateAttrs hands every call to the inherited setUpdateAttrAbstract
 * unchanged, and instanciationFor reports TYPE.WorkInstruction.
 */
package com.lanvebex.delmia.crud.workinstruction.attributes.setters;

import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.crud.workorder.attributes.setters.AttributeInstanceCreationSettersAbstract;
import com.lanvebex.delmia.crud.workorder.attributes.setters.TYPE;

import java.util.AbstractMap.SimpleImmutableEntry;
import java.util.List;
import java.util.Map;

public class AttributeWorkInstructionInstanceCreationSetter extends AttributeInstanceCreationSettersAbstract{

	public AttributeWorkInstructionInstanceCreationSetter() {
		// Each new setter stores "aggregatingReference" in the inherited _sParentIdConceptualKey
		// field before any update runs.
		_sParentIdConceptualKey = "aggregatingReference";
	}

	public SimpleImmutableEntry<Boolean, String> setUpdateAttrs(Map<String, Map<String, List<Object>>> updateAttrsMap,
			DELCRUDDeclTypesInfoGraphWrapperItf declTypesRef, DELCRUDCorpusResultItf corpusResult) {
		return setUpdateAttrAbstract(updateAttrsMap, declTypesRef, corpusResult);
	}

	@Override
	public TYPE instanciationFor() {
		return TYPE.WorkInstruction;
	}

}
