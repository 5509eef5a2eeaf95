/*
 * Updates the name of execution operations by passing the attribute key name and
 * TYPE.ExecOperation to the inherited setUpdateAttrsAbstract, which performs the update and
 * returns its success flag and message unchanged.
 */
package com.lanvebex.delmia.crud.workorder.attributes.setters;

import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;

import java.util.AbstractMap;
import java.util.List;
import java.util.Map;

public class AttributeWOOPNameSetter extends FreeInstanceAttributeSetterFromRefIdAbstract {

	@Override
	public AbstractMap.SimpleImmutableEntry<Boolean, String> setUpdateAttrs(
			Map<String, Map<String, List<Object>>> globalAttrsData,
			DELCRUDDeclTypesInfoGraphWrapperItf typesInfoFilter,
			DELCRUDCorpusResultItf result) {
		return setUpdateAttrsAbstract("name", TYPE.ExecOperation, globalAttrsData, typesInfoFilter, result);
	}
}
