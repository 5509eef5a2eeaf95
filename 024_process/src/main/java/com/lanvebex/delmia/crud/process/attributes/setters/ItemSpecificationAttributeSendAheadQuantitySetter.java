/*
 * Sets the send-ahead quantity on each object in the input map. The input gives a map with a
 * magnitude and a string value. The magnitude is matched, ignoring case, against the checker's map
 * of attribute names to dimension types to find the target attribute. The matching send-ahead
 * extension is added, and the value is written under that attribute's full name. The first failure
 * returns an error built from the action and the exception details.
 */
package com.lanvebex.delmia.crud.process.attributes.setters;

import com.lanvebex.delmia.crud.corpus.index.tools.context.DELCRUDCorpusToolsIndexContextHelper;
import com.lanvebex.delmia.crud.corpus.services.adapter.DELMIACRUDAttrSetterAdapter;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.services.DELMIACRUD3DSpaceCommonServices;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.services.DELMIACRUD3DSpaceExceptionServices;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusException;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusLogger;
import com.lanvebex.delmia.crud.corpus.tools.utilities.DELCRUDInputDataUtility;
import com.lanvebex.delmia.crud.process.attributes.checkers.DELFmiSendAheadQuantityExtnAttributeChecker;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.vplm.ProcessManagementItf.interfaces.IVPLMProcessExtensionMngt;
import com.lanvebex.vplm.ProcessManagementItf.services.IVPLMProcessExtensionProvider;

import java.util.AbstractMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import matrix.db.BusinessObject;
import matrix.db.Context;

/**
 * Item Specification Attribute Send Ahead Quantity Setter
 */
public class ItemSpecificationAttributeSendAheadQuantitySetter extends DELMIACRUDAttrSetterAdapter {
	static DELCRUDCorpusLogger clogger = new DELCRUDCorpusLogger(DELCRUDCorpusLogger.LOG_NAMES.PROCESS_CORPUS_LOG);

	@Override
	public AbstractMap.SimpleImmutableEntry<Boolean, String> setUpdateAttrs(Map<String, Map<String, List<Object>>> idInputMap,
			DELCRUDDeclTypesInfoGraphWrapperItf relData, DELCRUDCorpusResultItf moRes) {
		Context context = DELCRUDCorpusToolsIndexContextHelper.getActiveContext(moRes.getContext());
		Iterator<String> itr = idInputMap.keySet().iterator();
		while ((itr != null) && (itr.hasNext())) {
			String id = itr.next();
			// The persisted id is resolved before the try, so it is also available to the object
			// lookup and the write below.
			String pid = moRes.getIdFromTempId(id);
			pid = pid != null ? pid : id;
			try {
				INavBusObject busObject = DELMIACRUD3DSpaceCommonServices.getINavBusObjectFromPid(context, pid);

				IVPLMProcessExtensionMngt vplmProcessExtensionMngItf = IVPLMProcessExtensionProvider
						.getProcessExtensionItf();
				// Starting setting sendAheadQuantity

				Map<String, Object> mValue = (Map<String, Object>) idInputMap.get(id).get("sendAheadQuantity").get(0);
				// Both entries are cast to String, so a value given as a number throws and is
				// reported through the catch.
				String magnitude = (String) mValue.get("magnitude");
				String sendAheadQuantityInputValue = (String) mValue.get("inputValue");
				// Find the attribute name mapped to the given magnitude
				String attributeNameForAttrLookup = "";
				// Reverse lookup: the first attribute name whose dimension type equals the
				// magnitude is used. When none matches, the name stays empty.
				for (Map.Entry<String, String> entry : DELFmiSendAheadQuantityExtnAttributeChecker.sendAheadQuantityAttributeNameDimTypeMap.entrySet()) {
					if (entry.getValue().equalsIgnoreCase(magnitude)) {
						attributeNameForAttrLookup = entry.getKey();
						break;
					}
				}
				// The enum constant is the magnitude upper-cased, so mass becomes MASS. An unknown
				// magnitude throws before any attribute is written.
				vplmProcessExtensionMngItf.addDELLmiSendAheadQuantityExtn(context, busObject,
						IVPLMProcessExtensionMngt.SendAheadQtyEnum.valueOf(magnitude.toUpperCase()));

				// The extension name is the part of the attribute name before its first dot, so
				// Ext.Attr looks up Ext and then its attribute Ext.Attr.
				IPLMDictionaryPublicAttributeItf newAttr = DELMIACRUD3DSpaceCommonServices
						.getExtensionFromString(context, attributeNameForAttrLookup.split("\\.")[0])
						.getAttribute(context, attributeNameForAttrLookup);
				// The value is written through a business object opened directly on the persisted
				// id.
				BusinessObject busObj = new BusinessObject(pid);
				busObj.setAttributeValue(context, newAttr.getFullName(context), sendAheadQuantityInputValue);

			} catch (Exception e) {
				clogger.catching(e);
				Map<String, List<Object>> input = moRes.getInput(id);
				// The error code is derived from the input's action, and it also prefixes the
				// message.
				String errorCode = DELMIACRUD3DSpaceExceptionServices.getErrorCodeFromAction(input);
				DELCRUDCorpusException dex = new DELCRUDCorpusException(DELCRUDInputDataUtility.getAction(input), errorCode,
						DELCRUDInputDataUtility.getIds(input).get(0).toString(),
						errorCode + ";" + DELMIACRUD3DSpaceExceptionServices.getExceptionInfo(context, e),
						DELMIACRUD3DSpaceExceptionServices.getExceptionInfoMap(context, e));
				// Returning here stops the loop, so ids after the failing one are not processed.
				return clogger.logAndRegExcep(moRes,dex);
			}
		}
		return new AbstractMap.SimpleImmutableEntry<Boolean, String>(true, "");

	}

}
