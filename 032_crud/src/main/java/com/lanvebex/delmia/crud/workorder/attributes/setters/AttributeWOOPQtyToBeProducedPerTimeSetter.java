/*
 * Sets V_QuantityToBeProducedPerTime on DELLmiExecHeaderOperationReference objects, choosing the
 * extension by a magnitude name. For each input key, it resolves the id, reads the magnitude from
 * the request input, applies the quantity extension for that magnitude, and writes the attribute
 * of the matching DELLmiQtyToBeProducedPerTime_ interface. The two private switches turn the same
 * magnitude string into the enum for the extension call and into the interface name for the
 * dictionary lookup, so both must cover the same five names.
 */
package com.lanvebex.delmia.crud.workorder.attributes.setters;

import com.lanvebex.delmia.crud.corpus.index.tools.context.DELCRUDCorpusToolsIndexContextHelper;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicFactory;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicItf;
import com.lanvebex.platform.model.BaseKind;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.itf.IAttributesAccess;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.services.BrowseServicesProvider;
import com.lanvebex.vplm.ProcessManagementItf.interfaces.IVPLMProcessExtensionMngt;
import com.lanvebex.vplm.ProcessManagementItf.interfaces.IVPLMProcessExtensionMngt.ProcessQuantityMagnitude;
import com.lanvebex.vplm.ProcessManagementItf.services.IVPLMProcessExtensionProvider;

import java.util.AbstractMap;
import java.util.AbstractMap.SimpleImmutableEntry;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

/**
 *	_Fr IPLM_ExecHeaderOperationReference_Fr/DELLmiExecHeaderOperationReference 如何修改 Extended属性 
 */
public class AttributeWOOPQtyToBeProducedPerTimeSetter extends AttributeSettersServices {
	/**
	 * Returns (true, "") once every key has been written, or (false, message) at the first
	 * exception. An empty inputs map returns success at once.
	 */
	public SimpleImmutableEntry<Boolean, String> setUpdateAttrs(Map<String, Map<String, List<Object>>> inputs,
			DELCRUDDeclTypesInfoGraphWrapperItf declTypesInfo, DELCRUDCorpusResultItf result) {

		try {

			Context ctx = DELCRUDCorpusToolsIndexContextHelper.getActiveContext(result.getContext());
			for (String keyI : inputs.keySet()) {

				String id=keyI;
				String tempId=result.getIdFromTempId(keyI);
				// A key registered as a temporary id in result is swapped for its real id;
				// otherwise the key itself is the id.
				if (tempId!=null) id=tempId;

				Oxid busOxid = new Oxid(id, "DELLmiExecHeaderOperationReference", BaseKind.businessobject);
				INavBusObject opEHORef = getNavBusProvider().createNavBusObject(ctx, busOxid);

				IVPLMProcessExtensionMngt processPMService = IVPLMProcessExtensionProvider.getProcessExtensionItf();
				// The magnitude comes from result.getInput for the key, not from inputs. If either
				// lookup yields null, or the list is empty, the get or toString call throws and
				// the catch reports failure.
				List<Object> magnitude = result.getInput(keyI).get("magnitude");
				
				// Example: magnitude "Area" gives Area_Mag here, and below it gives the interface
				// DELLmiQtyToBeProducedPerTime_Area, whose attribute is
				// DELLmiQtyToBeProducedPerTime_Area.V_QuantityToBeProducedPerTime.
				processPMService.setQuantityToBeProducedExtension(ctx, opEHORef, getProcessQuantityMagnitude(magnitude.get(0).toString()));

				IAttributesAccess itf = BrowseServicesProvider.getAttributesAccessServices();
				Map<INavBusObject, Map<IPLMDictionaryPublicAttributeItf, String>> inputValues = new HashMap<>(); 
				
				Map<IPLMDictionaryPublicAttributeItf, String> attrSetValues = new HashMap<>();
				IPLMDictionaryPublicItf itfDic = new IPLMDictionaryPublicFactory().getDictionary();
				String classExtName = getQtyProdPerTimeExt(magnitude.get(0).toString());

				IPLMDictionaryPublicAttributeItf attr = itfDic.getInterface(ctx, classExtName)
						.getAttribute(ctx, classExtName + ".V_QuantityToBeProducedPerTime");

				// Every value list writes its element 0 under the same attribute key, so only the
				// last one iterated stays in the map.
				for (List<Object> v : inputs.get(keyI).values()) { attrSetValues.put(attr, v.get(0).toString()); }
				inputValues.put(opEHORef, attrSetValues); 
				itf.setNavBusPublicAttributes_bulk(ctx, inputValues);

			}

		} catch (Exception e) {
			e.printStackTrace();
			// Keys processed before the failing one have already had their extension and write
			// calls made.
			return new AbstractMap.SimpleImmutableEntry<Boolean, String>(false, e.getMessage());
		}

		return new SimpleImmutableEntry<>(true, "");
	}

	/**
	 * Matching is exact and case-sensitive, so "area" does not match. Any name outside Length,
	 * Area, Volume, Weight and Each returns null, which is passed unchanged to
	 * setQuantityToBeProducedExtension.
	 */
	private ProcessQuantityMagnitude getProcessQuantityMagnitude(String magnitude) {
		ProcessQuantityMagnitude theMags = null;

		switch (magnitude) {
			case "Length":
				theMags = ProcessQuantityMagnitude.Length_Mag;
				break;
			case "Area":
				theMags = ProcessQuantityMagnitude.Area_Mag;
				break;
			case "Volume":
				theMags = ProcessQuantityMagnitude.Volume_Mag;
				break;
			case "Weight":
				theMags = ProcessQuantityMagnitude.Weight_Mag;
				break;
			case "Each":
				theMags = ProcessQuantityMagnitude.Each_Mag;
				break;
		}
		return theMags;
	}

	/**
	 * Builds the extension interface name for the same five magnitude names. Any other name
	 * returns an empty string, which is then used both for the interface lookup and as the
	 * attribute name prefix.
	 */
	private String getQtyProdPerTimeExt(String magnitude) {
		String theMags = "";

		switch (magnitude) {
			case "Length":
				theMags = "DELLmiQtyToBeProducedPerTime_Length";
				break;
			case "Area":
				theMags = "DELLmiQtyToBeProducedPerTime_Area";
				break;
			case "Volume":
				theMags = "DELLmiQtyToBeProducedPerTime_Volume";
				break;
			case "Weight":
				theMags = "DELLmiQtyToBeProducedPerTime_Weight";
				break;
			case "Each":
				theMags = "DELLmiQtyToBeProducedPerTime_Each";
				break;
		}
		return theMags;
	}

}
