/*
 * Sets the time zone attribute on each production plan reference in a batch, resolving temporary
 * ids to real ones and adding the time zone extension to every object first. The first exception
 * stops the loop and returns a false result with its message.
 */
package com.lanvebex.delmia.crud.workorder.attributes.setters;

import com.lanvebex.delmia.crud.corpus.index.tools.context.DELCRUDCorpusToolsIndexContextHelper;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.platform.model.BaseKind;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.vplm.ProcessManagementItf.services.IVPLMProcessExtensionProvider;
import com.lanvebex.vplm.ProcessManagementItf.services.VPLMProcessAttributesAccess;

import java.util.AbstractMap;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

public class AttributeProductionPlanTimeZoneSetter extends AttributeSettersServices {

	@Override
	public AbstractMap.SimpleImmutableEntry<Boolean, String> setUpdateAttrs(final Map<String, Map<String, List<Object>>> attrsByPId,
			final DELCRUDDeclTypesInfoGraphWrapperItf graphWrapper, final DELCRUDCorpusResultItf corpusResult) {
		try {
			Context cxt = DELCRUDCorpusToolsIndexContextHelper.getActiveContext(corpusResult.getContext());
			for (final String pId : attrsByPId.keySet()) {
				String id = corpusResult.getIdFromTempId(pId);
				// An id the corpus result does not know as a temporary id is used as given.
				id = (id == null) ? pId : id;

				final Oxid oxid = new Oxid(id, "DELLmiProductionPlanReference", BaseKind.businessobject);
				INavBusObject busObj = getNavBusProvider().createNavBusObject(cxt, oxid);
				
				// Add the time zone extension before setting the attribute
				IVPLMProcessExtensionProvider.getProcessExtensionItf().setTimeZoneExtension(cxt, busObj);

				String TimeZoneName = "";
				for (final List<Object> values : attrsByPId.get(pId).values()) {
					// The first value of the list seen last becomes the time zone name, converted
					// with toString.
					TimeZoneName = values.get(0).toString();
				}

				VPLMProcessAttributesAccess.setTimeZone(cxt, busObj, TimeZoneName);
			}
		} catch (final Exception e) {
			e.printStackTrace();
			// printStackTrace writes the trace to standard error before the failure result is
			// built.
			return new AbstractMap.SimpleImmutableEntry<>(Boolean.valueOf(false), e.getMessage());
		}

		return new AbstractMap.SimpleImmutableEntry<>(Boolean.valueOf(true), "");
	}

}
