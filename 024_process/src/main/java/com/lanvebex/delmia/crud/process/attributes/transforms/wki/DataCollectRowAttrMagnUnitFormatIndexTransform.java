/*
 * Exposes the "TypeMagnitudeUnitFormat" member of the JSON stored in
 * bo.PLMSpecifyHowToCollectDataCnx.V_DCTypeMagnitudeUnitOrFormat as an index value.
 * transformAttrKeys requests that one stored attribute under each index key. reverseTransformAttrs
 * then reads it from each result row, parses the whole text as a JSON object and writes the nested
 * member under the index key.
 */
package com.lanvebex.delmia.crud.process.attributes.transforms.wki;

import com.lanvebex.delmia.crud.corpus.services.adapter.DELMIACRUDAttrTransformAdapter;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;

import jakarta.json.Json;
import jakarta.json.JsonObject;
import jakarta.json.JsonReader;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.AbstractMap;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Within PLMSpecifyHowToCollectDataCnx, we have a JSON :
 * PLMSpecifyHowToCollectDataCnx:V_DCTypeMagnitudeUnitOrFormat
 * This attribute contains complex data with also a Magnitude Unit or Format attribute we want to store
 * This attribute is "TypeMagnitudeUnitFormat"
 * 
 * We want to expose this attribute in index
 */
public class DataCollectRowAttrMagnUnitFormatIndexTransform extends DELMIACRUDAttrTransformAdapter {


	/**
	 * Full stored name, "bo." prefix included; the same constant is requested and read back, so
	 * both steps agree.
	 */
	private static final String _DCTypeMagnitudeUnitOrFormat_AttributeName  = "bo.PLMSpecifyHowToCollectDataCnx.V_DCTypeMagnitudeUnitOrFormat";
	private static final String _typeMagnitudeUnitFormat = "TypeMagnitudeUnitFormat";

	@Override
	public Map<String, List<String>> transformAttrKeys(List<String> indexKeys,
					Map<String, List<Object>> entities,
					DELCRUDDeclTypesInfoGraphWrapperItf declarativeTypesInfo, DELCRUDCorpusResultItf result) {
		Map<String, List<String>> toReturn = new HashMap<String, List<String>>();

		for ( String indexKey : indexKeys )
		{
			toReturn.put(indexKey, Arrays.asList( _DCTypeMagnitudeUnitOrFormat_AttributeName ));
		}
		return toReturn;
	}


	@SuppressWarnings("unchecked")
	@Override
	public AbstractMap.SimpleImmutableEntry<Boolean, String> reverseTransformAttrs(Map<String, List<String>> transformed,
			List<String> attrIds, DELCRUDDeclTypesInfoGraphWrapperItf declarativeTypesInfo,
			DELCRUDCorpusResultItf result) {
		for ( String indexKey : transformed.keySet())
		{
			for ( String attr : attrIds)
			{
				Map<String, Object> attributes = result.getRefAttributes(attr);

				// Rows lacking the attribute are skipped and keep no value for the index key.
				if ( !attributes.containsKey(_DCTypeMagnitudeUnitOrFormat_AttributeName) )
					continue;

				// toString lets the value be parsed from its text form whatever type the row
				// holds.
				String stringValue = attributes.get(_DCTypeMagnitudeUnitOrFormat_AttributeName).toString();

				try {
					// The text is read as UTF-8 bytes; readObject throws when it is not a JSON
					// object, and that is caught below.
					JsonReader jsonReader = Json.createReader(new ByteArrayInputStream(stringValue.getBytes(StandardCharsets.UTF_8)));
					JsonObject jsonObj = jsonReader.readObject();
					// When the member is absent, get returns null and null is stored under the
					// key; a member that is not an object raises ClassCastException, caught below.
					JsonObject typeMagnitudeUnitFormatJsonObj = (JsonObject) jsonObj.get(_typeMagnitudeUnitFormat);

					attributes.put(indexKey, typeMagnitudeUnitFormatJsonObj);
				} 
				catch (Exception e)
				{
					// The error is only printed: this row keeps no value for the key and the loop
					// moves on to the next row.
					e.printStackTrace();
				}
			}
		}
		// Always reports success with an empty message.
		return new AbstractMap.SimpleImmutableEntry<Boolean, String>(true, "");
	}
}
