/*
 * Classifies each time-constraint relationship into a TimeConstraintCategory and writes the
 * category name into the requested attributes. The category comes first from the relationship's
 * business interfaces, checked in the knowledge dictionary for kinds of the abstract category
 * type. If none of those sets a category, the V_MaterialNeed relation attribute decides whether
 * the relationship is Good. A relationship that fits no rule gets an empty string.
 */
package com.lanvebex.delmia.crud.workorder.attributes.getters;

import com.lanvebex.delmia.crud.corpus.index.tools.context.DELCRUDCorpusToolsIndexContextHelper;
import com.lanvebex.delmia.crud.corpus.services.adapter.DELMIACRUDAttrGetterAdapter;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.crud.workorder.utils.TimeConstraintCategory;
import com.lanvebex.knowledge_itfs.IKweDictionary;
import com.lanvebex.knowledge_itfs.IKweType;
import com.lanvebex.knowledge_itfs.KweInterfacesServices;
import com.lanvebex.platform.model.BaseKind;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.itf.IOxidService;
import com.lanvebex.platform.model.services.IdentificationServicesProvider;

import java.util.AbstractMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import matrix.db.Attribute;
import matrix.db.BusinessInterface;
import matrix.db.Context;
import matrix.db.Relationship;

public class AttributeTimeConstraintFlowTypeGetter extends DELMIACRUDAttrGetterAdapter {

	@Override
	public AbstractMap.SimpleImmutableEntry<Boolean, String> getAttributes(Map<String, List<String>> mapPidtoDelCrudIds,
			DELCRUDDeclTypesInfoGraphWrapperItf declaredTypesInfo, DELCRUDCorpusResultItf scanResults) {

		TimeConstraintCategory tcc = null;
		try {
			Context ctx = DELCRUDCorpusToolsIndexContextHelper.getActiveContext(scanResults.getContext());

			IOxidService oxidService = IdentificationServicesProvider.getOxidService();
			IKweDictionary oKweDictionnary = KweInterfacesServices.getKweDictionary();
			for (String sTConstraintPid : mapPidtoDelCrudIds.keySet()) {
				// The category is reset for each key, so a value found for one relationship is not
				// carried over to the next.
				tcc = null;
				Oxid oOxid = oxidService.getOxidFromPidAndKind(ctx, sTConstraintPid, BaseKind.connection);
				Relationship oNavBusObj = new Relationship(oOxid.getPhysicalid());
				// The loop does not stop at a match, so when several interfaces derive from the
				// abstract category, the last one examined decides. An interface of the abstract
				// kind that matches none of the three subtypes leaves the earlier value in place.
				for (Iterator itBi = oNavBusObj.getBusinessInterfaces(ctx).iterator(); itBi.hasNext();) {
					BusinessInterface bi = (BusinessInterface) itBi.next();
					IKweType btp = oKweDictionnary.findType(ctx, bi.getName());
					if (btp.isaKindOf("DELLmiExecTimeConstraintCategoryAbstract")) {
						if (btp.isaKindOf("DELLmiExecTimeConstraintAlternative")) {
							tcc = TimeConstraintCategory.Alternative;
						}
						else if (btp.isaKindOf("DELLmiExecTimeConstraintScrapped")){
							tcc = TimeConstraintCategory.Scrapped;
						}
						else if (btp.isaKindOf("DELLmiExecTimeConstraintFailed")) {
							tcc = TimeConstraintCategory.Failed;
						}
					}
				}
				if (tcc == null) {
					//This is a good one or something else like bad one but we need to check only relation attribute as we don't 
					// have other possibility...
					for (Iterator itAtt = oNavBusObj.getAttributes(ctx).iterator(); itAtt.hasNext();) {
						Attribute att = (Attribute) itAtt.next();
						if (att.getAttributeType().getName().equalsIgnoreCase("DELLmiExecTimeConstraintRelation.V_MaterialNeed")) {
							// Only a case-insensitive TRUE gives Good. Any other value, or no such
							// attribute, leaves the category null, and the attribute is written as
							// an empty string.
							tcc = att.getValue().equalsIgnoreCase("TRUE") ? TimeConstraintCategory.Good : null;
							break;
						}
					}					
				}

				String sDelCrudId = scanResults.getTempIdFromPId(sTConstraintPid);
				if (sDelCrudId == null) {
					sDelCrudId = sTConstraintPid;
				}
				Map<String, Object> mapFinal = scanResults.getRefAttributes(sDelCrudId);
				if (mapFinal == null) {
					mapFinal = new HashMap<String, Object>();
				}
				List<String> sAttToGet= mapPidtoDelCrudIds.get(sTConstraintPid);
				for ( String sAtt : sAttToGet) {
					mapFinal.put(sAtt, tcc != null ? tcc.toString() : "");
				}
				scanResults.setAttributes(sDelCrudId, mapFinal);
			}

		} catch (Exception e) {
			return new AbstractMap.SimpleImmutableEntry<>(false, "Read failed " + e.toString());

		}

		// On success, the message holds the category of the last key processed, or an empty string
		// when that key had none or the map was empty.
		return new AbstractMap.SimpleImmutableEntry<>(true, tcc != null ? tcc.toString() : "");
	}
}
