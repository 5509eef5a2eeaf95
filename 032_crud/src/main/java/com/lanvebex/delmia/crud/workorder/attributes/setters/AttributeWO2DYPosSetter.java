/*
 * Sets Y2DPos on work orders through the shared free-instance setter, passing the attribute name
 * and the work order type.
 */
package com.lanvebex.delmia.crud.workorder.attributes.setters;

import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;

import java.util.AbstractMap;
import java.util.List;
import java.util.Map;

public class AttributeWO2DYPosSetter extends FreeInstanceAttributeSetterFromRefIdAbstract {

	public AttributeWO2DYPosSetter()
	{
		super();
	}

	@Override
	public AbstractMap.SimpleImmutableEntry<Boolean, String> setUpdateAttrs(Map<String, Map<String, List<Object>>> input, DELCRUDDeclTypesInfoGraphWrapperItf declarativeType, DELCRUDCorpusResultItf corpusResult)
	{
		// The attribute name and TYPE.WorkOrder choose what the shared logic updates; the other
		// arguments pass through unchanged.
		return setUpdateAttrsAbstract("Y2DPos", TYPE.WorkOrder, input, declarativeType, corpusResult);
	}
	
}
