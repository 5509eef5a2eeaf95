package com.lanvebex.delmia.crud.process.attributes.transforms.wki;

import com.lanvebex.delmia.crud.corpus.services.adapter.DELMIACRUDAttrTransformAdapter;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.ppr.nav.utils.JsonUtil;

import jakarta.json.JsonObject;
import jakarta.json.JsonString;
import jakarta.json.JsonValue;

import java.util.AbstractMap;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Column feature- Column has UserValue and DataCollectType attributes that are JSON Strings. (Identified by *- So there is no DB dependency)
 * So those attributes must be string type and single valued.
 * UserValue = "{"deprecated":false,"friendlyText":"Temperature - C, F, K, Â°R",
 * "storage":"18.72502314193496",
 * "TypeMagnitudeUnitFormat":{
 *                      "Type":"Real",
 *                      "Unit":"kg",
 *                      "Encoding":"",
 *                      "TimeZone":"",
 *                      "MaxLength":"",
 *                      "UnitFormat":"unit_kilogram",
 *                      "Format":"",
 *                      "Magnitude":"Length"
 *                      }
 *  }"; 
 * Column displays the "friendlyText".
 * 
 * Index stores the "Magnitude" field of columns.
 */
public class DataCollectRowAttibuteMagnitudeIndexTransform extends DELMIACRUDAttrTransformAdapter {

	//This is used to get column definition from corpus tool store.
	private static final String _DataCollectRow_MagnitudeUnitOrFormatIndexAttrName = "bo.PLMSpecifyHowToCollectDataCnx.V_DCTypeMagnitudeUnitOrFormat";

	@Override
	public Map<String, List<String>> transformAttrKeys(List<String> root, Map<String, List<Object>> parents, DELCRUDDeclTypesInfoGraphWrapperItf declareStar,
			DELCRUDCorpusResultItf result) {
		Map<String, List<String>> sources = new HashMap<String, List<String>>();
		for (String o : root) {
			// A fresh one-element list per key, holding the magnitude/unit/format JSON attribute.
			sources.put(o, Arrays.asList(new String[]{_DataCollectRow_MagnitudeUnitOrFormatIndexAttrName}));
		}
		return sources;
	}

	@Override
	public AbstractMap.SimpleImmutableEntry<Boolean, String> reverseTransformAttrs(Map<String, List<String>> roots, List<String> unresolved,
			DELCRUDDeclTypesInfoGraphWrapperItf declareStar, DELCRUDCorpusResultItf result) {


		// browse all input object to be resolved in the current execution.
		for(String root : roots.keySet()) {

			String attrResolved = root;


			// Objects lacking the attribute, or holding a non-string value, are left unchanged.
			for(String pId : unresolved){
				//Get all attributes of each root-tree object
				Map<String,Object> treeLineAttrs = result.getRefAttributes(pId);

				// Only objects holding the magnitude/unit/format attribute are handled
				if (treeLineAttrs.containsKey(_DataCollectRow_MagnitudeUnitOrFormatIndexAttrName)) {
					Object manitudeUnitOrFormatObj = treeLineAttrs.get(_DataCollectRow_MagnitudeUnitOrFormatIndexAttrName);

					//Send Magnitude ONLY
					if ((null != manitudeUnitOrFormatObj) && (manitudeUnitOrFormatObj instanceof String)) {
						// Example from the class comment: a "TypeMagnitudeUnitFormat" object with
						// "Magnitude":"Length" stores "Length".
						JsonObject jsonRows = JsonUtil.stringToJsonObject((String)manitudeUnitOrFormatObj);
						JsonValue typeMagnitudeUnitOnFormatJV = jsonRows.get("TypeMagnitudeUnitFormat");
						if(null != typeMagnitudeUnitOnFormatJV
								&&
								typeMagnitudeUnitOnFormatJV.getValueType() == JsonValue.ValueType.OBJECT) {
							JsonObject typeMagnitudeUnitOnFormatJO = (JsonObject)typeMagnitudeUnitOnFormatJV;	
							JsonValue magnituneJV = typeMagnitudeUnitOnFormatJO.get("Magnitude");
							if(null != magnituneJV
									&&
									magnituneJV.getValueType() == JsonValue.ValueType.STRING) {
								JsonString magnituneJS = (JsonString)magnituneJV;
								String magnitudeStr = magnituneJS.getString();
								// Only a string "Magnitude" is written. A missing field, or one of
								// another JSON type, leaves the key unset. Every requested key
								// gets the same value.
								treeLineAttrs.put(attrResolved, magnitudeStr);
							}
						} 
					}
				}
			}
		}
		// Always reports success.
		return new AbstractMap.SimpleImmutableEntry<Boolean, String>(true, "");
	}
}
