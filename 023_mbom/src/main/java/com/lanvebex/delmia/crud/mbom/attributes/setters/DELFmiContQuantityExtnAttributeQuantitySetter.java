/*
 * For each graph id, a "quantity" map is read, its string "inputValue" is parsed to a double, and
 * the result is applied to the matching connection through the MBOM extension interface. Ids whose
 * connection cannot be found, or whose quantity entry does not have the expected shape, are
 * skipped without error. A CommonWebException is wrapped in an Update corpus exception carrying
 * its code and message. Any other exception is registered as is. Either one ends the loop and is
 * returned.
 */
package com.lanvebex.delmia.crud.mbom.attributes.setters;

import com.lanvebex.delmia.crud.corpus.services.adapter.DELMIACRUDAttrSetterAdapter;
import com.lanvebex.delmia.crud.corpus.services.constants.DELCRUDTraceKind;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.context.DELCRUDCorpusTools3DSpaceContextHelper;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.services.DELMIACRUD3DSpaceCommonServices;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusException;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusLogger;
import com.lanvebex.platform.model.CommonWebException;
import com.lanvebex.platform.model.itf.nav.INavBusConnection;
import com.lanvebex.platform.model.mbom.itf.IMBOMExtensionMngt;
import com.lanvebex.platform.model.mbom.services.MBOMExtensionProvider;

import java.util.AbstractMap;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

/**
 * Sets the quantity on the connection.
 */
public class DELFmiContQuantityExtnAttributeQuantitySetter extends DELMIACRUDAttrSetterAdapter {
	
	/**
	 * Input key whose list must hold exactly one Map.
	 */
	private static final String _quantity_AttributeName = "quantity";
	/**
	 * Key inside that map whose value must be a numeric String.
	 */
	private static final String _inputValueInQuantity_AttributeName = "inputValue";
	
	/* Logger */
	static final DELCRUDCorpusLogger clogger = new DELCRUDCorpusLogger(DELCRUDCorpusLogger.LOG_NAMES.MBOM_CORPUS_LOG);
	
	@Override
    public AbstractMap.SimpleImmutableEntry<Boolean, String> setUpdateAttrs(Map<String, Map<String, List<Object>>> infos, DELCRUDDeclTypesInfoGraphWrapperItf gw2Process,
            DELCRUDCorpusResultItf itfResult) {
    	
        itfResult.addToTraceln("====> DELFmiContQuantityExtnAttributeQuantitySetter", DELCRUDTraceKind.LOG);
        Context ctx = DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(itfResult.getContext());
        for (String gwId : infos.keySet()) {

			// Retrieve id of element to set the value for
			String idToUse = itfResult.getIdFromTempId(gwId);
			if (idToUse == null) 
				idToUse = gwId;

			try {
				// Get INav business connection from object
				INavBusConnection nav = DELMIACRUD3DSpaceCommonServices.getINavBusConnectionFromPid(ctx, idToUse);
				// A missing connection is skipped rather than reported, so the call can still
				// return true.
				if (nav == null) {
					continue;
				}
				// Get Value to set on attribute
				Map<String, Object> attrMap = null;
				Double quantityValue = null;

				List<Object> quantity = infos.get(gwId).get(_quantity_AttributeName);				 
				// The value is applied only when the list has exactly one element and that element
				// is a Map; any other shape leaves the connection unchanged.
				if (quantity != null && quantity.size() == 1 && quantity.get(0) instanceof Map) {
					attrMap = (Map<String, Object>) quantity.get(0);
					String quantityValueString = (String) attrMap.get(_inputValueInQuantity_AttributeName);
					// Example: "2.5" becomes 2.5. A null string or non-numeric text throws, and
					// the generic catch handles it.
					quantityValue = Double.parseDouble(quantityValueString);
					IMBOMExtensionMngt mbomExtensionItf = MBOMExtensionProvider.getMBOMExtensionItf();
					mbomExtensionItf.setQuantity(ctx, nav, quantityValue.doubleValue());
				}
				
				
			} catch (CommonWebException  e) {
				// Log error on result
				DELCRUDCorpusException ex = new DELCRUDCorpusException("Update", e.getErrorCode(), idToUse, e.getInternalMessage(), e);
				// The exception is tied to the resolved id and always labelled as an Update
				// action, whatever the input's action is.
				return clogger.logAndRegExcep(itfResult, ex);				
			} catch (Exception e) {
				// Stops at the first failure; connections already updated keep their new quantity.
				return clogger.logAndRegExcep(itfResult, e);
			}
		}

		itfResult.addToTraceln("====< DELFmiContQuantityExtnAttributeQuantitySetter", DELCRUDTraceKind.LOG);
		
		// An empty infos map, or only skipped ids, still returns true.
		return new AbstractMap.SimpleImmutableEntry<>(true, "");
	}
}
