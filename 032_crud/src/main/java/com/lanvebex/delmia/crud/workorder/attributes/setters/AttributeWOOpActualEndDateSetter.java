/*
 * Writes the actual end date of operation header references from CRUD update data. Each key of
 * ioData is resolved to a physical id, its value is read, and the date goes to
 * VPLMProcessAttributesAccess with the start date argument left null. Any exception ends the loop
 * and returns false with the exception message.
 */
package com.lanvebex.delmia.crud.workorder.attributes.setters;

import com.lanvebex.delmia.crud.corpus.index.tools.context.DELCRUDCorpusToolsIndexContextHelper;
import com.lanvebex.delmia.crud.corpus.services.adapter.DELMIACRUDAttrSetterAdapter;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.platform.model.BaseKind;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.services.NavigationServicesProvider;
import com.lanvebex.vplm.ProcessManagementItf.services.VPLMProcessAttributesAccess;

import java.util.AbstractMap.SimpleImmutableEntry;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

public class AttributeWOOpActualEndDateSetter  extends DELMIACRUDAttrSetterAdapter {
	public AttributeWOOpActualEndDateSetter() {
		super();
	}

	@Override
	public SimpleImmutableEntry<Boolean, String> setUpdateAttrs(Map<String, Map<String, List<Object>>> ioData,
			DELCRUDDeclTypesInfoGraphWrapperItf declType, DELCRUDCorpusResultItf corpusResult)

	{
		try {
			Context context=DELCRUDCorpusToolsIndexContextHelper.getActiveContext(corpusResult.getContext());
			for (String key : ioData.keySet()) {
				String physicalId=corpusResult.getIdFromTempId(key);

				// A key with no temp-id mapping in the result object is used as the physical id
				// directly.
				if (physicalId==null) physicalId=key ;

				String AttrValue="";
				// Only the first element of each list is read, and if the inner map holds several
				// lists the last one iterated wins. An empty inner map leaves the value as the
				// empty string. An empty list throws, which the catch turns into a false result.
				for (List<Object> val : ioData.get(key).values()) {
					AttrValue=val.get(0).toString();
				}

				Oxid currOxid;
				currOxid = new Oxid(physicalId,"DELLmiExecHeaderOperationReference",BaseKind.businessobject);

				INavBusObject currNavBus = NavigationServicesProvider.getNavBusProvider().createNavBusObject(context, currOxid);
				// The value goes in the end-date position, with null in the start-date position.
				VPLMProcessAttributesAccess.setActualStartAndEndDate(context, currNavBus,null,AttrValue);

			}
		} catch (Exception e) {
			e.printStackTrace();
			return new SimpleImmutableEntry<>(false, e.getMessage());
		}
		return new SimpleImmutableEntry<>(true, "") ;
	}

}
