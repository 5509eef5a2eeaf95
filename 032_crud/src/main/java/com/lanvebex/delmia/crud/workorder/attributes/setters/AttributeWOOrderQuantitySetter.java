/*
 * Sets the order quantity on work order references, one per key of ioData. For each key it
 * resolves the physical id, builds a navigation object through the inherited provider, and calls
 * VPLMProcessAttributesAccess.setOrderQuantity with the raw input object. It writes entry, exit
 * and per-object timing lines to the result trace. An exception returns false with its message;
 * otherwise the result is true with an empty message.
 */
package com.lanvebex.delmia.crud.workorder.attributes.setters;

import com.lanvebex.delmia.crud.corpus.index.tools.context.DELCRUDCorpusToolsIndexContextHelper;
import com.lanvebex.delmia.crud.corpus.services.constants.DELCRUDTraceKind;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.platform.model.BaseKind;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.vplm.ProcessManagementItf.services.VPLMProcessAttributesAccess;

import java.util.AbstractMap.SimpleImmutableEntry;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

public class AttributeWOOrderQuantitySetter extends AttributeSettersServices {

	@Override
	public SimpleImmutableEntry<Boolean, String> setUpdateAttrs(Map<String, Map<String, List<Object>>> ioData,
			DELCRUDDeclTypesInfoGraphWrapperItf ioDeclTypes, DELCRUDCorpusResultItf ioResult)

	{

		try {
			Context ioContext = DELCRUDCorpusToolsIndexContextHelper.getActiveContext(ioResult.getContext());

			ioResult.addToTraceln("====> AttributeWOOrderQuantitySetter", DELCRUDTraceKind.LOG);

			SimpleImmutableEntry<Boolean, String> retValue = new SimpleImmutableEntry<>(true, "");

			for (String iKey : ioData.keySet()) {

				String physicalId=ioResult.getIdFromTempId(iKey);

				// A key without a temp-id mapping is assumed to already be a physical id.
				if (physicalId==null) physicalId=iKey ;
				



				// Search P-Business Object
				Oxid currOxid = new Oxid(physicalId,"DELLmiWorkOrderReference",BaseKind.businessobject);

				INavBusObject currNavBus = getNavBusProvider().createNavBusObject(ioContext, currOxid);

				// The timer starts before the value is extracted, so the logged time covers that
				// loop as well as the setOrderQuantity call.
				long VPLMProcessAttributesAccess0 = System.currentTimeMillis();

				Object value=null;

				// The value is passed through untouched, not converted to a string. It stays null
				// when the inner map is empty, and the last list iterated supplies element 0
				// otherwise.
				for (List<Object> val : ioData.get(iKey).values()) {

					value=val.get(0);
				}

				VPLMProcessAttributesAccess.setOrderQuantity(ioContext,currNavBus,value);

				long VPLMProcessAttributesAccessTime = (System.currentTimeMillis()- VPLMProcessAttributesAccess0);

				ioResult.addToTraceln("     Update Non Free Attr "+"V_OrderQuantity"+" On : "+physicalId+" : VPLMProcessAttributesAccess.setOrderQuantity time = " + VPLMProcessAttributesAccessTime,
						DELCRUDTraceKind.LOG);
			}



			ioResult.addToTraceln("====< AttributeWOOrderQuantitySetter", DELCRUDTraceKind.LOG);

			// retValue is never reassigned, so reaching this line always means success.
			return retValue;

		} catch (Exception e) {
			e.printStackTrace();
			return new SimpleImmutableEntry<>(false, e.getMessage());

		}
	}

}
