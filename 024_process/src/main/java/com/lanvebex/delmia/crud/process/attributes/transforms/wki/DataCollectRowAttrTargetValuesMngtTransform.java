/*
 * Exposes V_TargetValuesMngt on the index as a parsed JsonObject rather than as raw text.
 * transformAttrKeys maps each index key to that one stored attribute. reverseTransformAttrs reads
 * it from each result row, parses it and stores the whole object under the key.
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
 * We want to expose V_TargetValuesMngt on index side, parsed as a JSON object
 */
public class DataCollectRowAttrTargetValuesMngtTransform extends DELMIACRUDAttrTransformAdapter {

	/**
	 * The full name includes the "bo." prefix and is used unchanged both when requesting and when
	 * reading back.
	 */
	private static final String _TargetValuesMngt_AttributeName  = "bo.DELExtTargetValuesWithRangeAbstract.V_TargetValuesMngt";
	@Override
	public Map<String, List<String>> transformAttrKeys(List<String> indexKeys,
					Map<String, List<Object>> entities,
					DELCRUDDeclTypesInfoGraphWrapperItf declarativeTypesInfo, DELCRUDCorpusResultItf result) {
		Map<String, List<String>> toReturn = new HashMap<String, List<String>>();

		for ( String indexKey : indexKeys )
		{
			toReturn.put(indexKey, Arrays.asList( _TargetValuesMngt_AttributeName ));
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

				// Rows lacking the attribute are skipped and keep no value for the key.
				if ( !attributes.containsKey(_TargetValuesMngt_AttributeName) )
					continue;

				String stringValue = attributes.get(_TargetValuesMngt_AttributeName).toString();

				try {
					// The text is read as UTF-8 bytes; readObject throws for anything that is not
					// a JSON object, and that is caught below.
					JsonReader jsonReader = Json.createReader(new ByteArrayInputStream(stringValue.getBytes(StandardCharsets.UTF_8)));
					JsonObject jsonObj = jsonReader.readObject();

					// The whole object is stored, not a member of it.
					attributes.put(indexKey, jsonObj);
				} 
				catch (Exception e)
				{
					// The error is only printed: the key stays unset for this row and the
					// remaining rows are still processed.
					e.printStackTrace();
				}
			}
		}
		// Always reports success with an empty message.
		return new AbstractMap.SimpleImmutableEntry<Boolean, String>(true, "");
	}
}
