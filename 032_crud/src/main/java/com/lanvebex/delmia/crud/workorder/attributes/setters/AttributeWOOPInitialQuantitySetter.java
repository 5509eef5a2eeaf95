/*
 * Sets the initial quantity on each operation reference keyed in globalAttrsData through
 * VPLMProcessAttributesAccess, and logs a timed trace line per object. A failed write stops the
 * loop and returns false with the exception message, so objects handled earlier stay updated. If
 * every write succeeds it returns true with an empty message.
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

import java.util.AbstractMap;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

public class AttributeWOOPInitialQuantitySetter extends AttributeSettersServices {

	@Override
	public AbstractMap.SimpleImmutableEntry<Boolean, String> setUpdateAttrs(Map<String, Map<String, List<Object>>> globalAttrsData,
			DELCRUDDeclTypesInfoGraphWrapperItf typesInfoFilter,
			DELCRUDCorpusResultItf result) {
		try {
			Context ctx = DELCRUDCorpusToolsIndexContextHelper.getActiveContext(result.getContext());
			result.addToTraceln("====> AttributeWOOPInitialQuantitySetter", DELCRUDTraceKind.LOG);
			AbstractMap.SimpleImmutableEntry<Boolean, String> ret = new AbstractMap.SimpleImmutableEntry<>(true, "");
			INavBusObject currNavBus;
			for (String oid : globalAttrsData.keySet()) {
				// Trying to find the oid, if the oid we have here is a temp id
				String realOid = result.getIdFromTempId(oid);
				// Keys that are not temporary ids come back null from the lookup and are then used
				// as they are.
				realOid = (realOid == null) ? oid : realOid;
				Oxid currOxid = new Oxid(realOid, "DELLmiOperationUPRReference", BaseKind.businessobject);
				currNavBus = getNavBusProvider().createNavBusObject(ctx, currOxid);
				long start = System.currentTimeMillis();
				// A failure in this block, including an empty value list, returns at once, so
				// later ids are not processed.
				try {
					Object val = null;
					// Only the first element of the last list iterated survives, so when one id
					// has several attributes the map's iteration order picks the value. An empty
					// inner map leaves val null, and null is still passed to the setter.
					for(List<Object> l : globalAttrsData.get(oid).values())
					{
						val = l.get(0);
					}
					VPLMProcessAttributesAccess.setInitialQuantity(ctx, currNavBus, val);
				} catch (Exception e) {
					// return failure when a non free attribute has an exception
					return new AbstractMap.SimpleImmutableEntry<>(false,
							"AttributeWOOPInitialQuantitySetter failure: " + e.getMessage());
				}
				result.addToTraceln("     Update Non Free Attr " + "V_InitialQuantity" + " On : " + realOid
						+ " : " + "VPLMProcessAttributesAccess.setInitialQuantity" + " time = " + (System.currentTimeMillis() - start), DELCRUDTraceKind.LOG);
			}
			result.addToTraceln("====< AttributeWOOPInitialQuantitySetter", DELCRUDTraceKind.LOG);
			return ret;
		} catch (Exception e) {
			// Errors raised outside the per-object block, such as resolving the context or
			// building the navigation object, end up here.
			e.printStackTrace();
			return new AbstractMap.SimpleImmutableEntry<>(false, e.getMessage());

		}
	}
}
