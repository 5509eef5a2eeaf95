/*
 * Execution-operation magnitude transform: it passes attrs straight to transformAttrAbstract and
 * ignores its other arguments. Because transformationFor returns ExecOperation, the appended
 * extension uses the DELLmiEOQuantity_ prefix.
 */
package com.lanvebex.delmia.crud.workorder.attributes.transforms;

import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.crud.workorder.attributes.setters.TYPE;

import java.util.List;
import java.util.Map;

public class AttributeWOOPMagnitudeTransform extends AttributeMagnitudeTransform {
	
	public Map<String, Map<String, List<Object>>> transformAttrs(List<String> attrNames, Map<String, List<Object>> attrs, DELCRUDDeclTypesInfoGraphWrapperItf declTypeInfoGraph, DELCRUDCorpusResultItf currentResult) {
        Map<String, Map<String, List<Object>>> result = this.transformAttrAbstract(attrs);
		return result;        
	}

	@Override
	public TYPE transformationFor() {
		return TYPE.ExecOperation;
	}
}
