/*
 * Binds the shared serialization update logic to TYPE.ExecOperation. serializationFor reports that
 * kind, and setUpdateAttrs passes its three arguments unchanged to setUpdateAttrsAbstract and
 * returns its result.
 */
package com.lanvebex.delmia.crud.workorder.attributes.setters;

import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;

import java.util.AbstractMap.SimpleImmutableEntry;
import java.util.List;
import java.util.Map;

public class AttributeWOOPSerializationSetter extends AttributeSerializationSettersAbstract{

	@Override
	public TYPE serializationFor() {
		return TYPE.ExecOperation;
	}


	public SimpleImmutableEntry<Boolean, String> setUpdateAttrs(Map<String, Map<String, List<Object>>> inputs,
			DELCRUDDeclTypesInfoGraphWrapperItf declTypesInfo, DELCRUDCorpusResultItf result) {

		return setUpdateAttrsAbstract(inputs, declTypesInfo, result);
	}

}
