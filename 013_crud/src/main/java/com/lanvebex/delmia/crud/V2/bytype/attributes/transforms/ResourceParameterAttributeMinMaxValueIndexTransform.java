/*
 * Indexes the minimum and maximum values of resource parameters, read from extension attributes,
 * in two passes. transformAttrKeys asks the corpus for the interface list and the JSON format CLOB
 * of each mapped attribute. reverseTransformAttrs then turns each id's interface names into
 * "bo.<interface>.<attr>" property names and fetches them for all ids in one batched call. For
 * every non-empty string value, it stores a map with the MKS-converted value, MKS unit, magnitude
 * and display unit under the requested attribute. The static mapping and clobToRead list are
 * filled once in the static block and shared by every instance.
 */
package com.lanvebex.delmia.crud.V2.bytype.attributes.transforms;

import com.lanvebex.delmia.crud.corpus.index.tools.behaviors.DELCRUDCorpusToolsIndexFetchAndExpandHelper;
import com.lanvebex.delmia.crud.corpus.index.tools.context.DELCRUDCorpusToolsIndexContextHelper;
import com.lanvebex.delmia.crud.corpus.services.adapter.DELMIACRUDAttrTransformAdapter;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.services.DELMIACRUD3DSpaceCommonServices;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.services.ParameterMKSConverter;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusLogger;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicInterfaceItf;
import com.lanvebex.knowledge_itfs.IKweDictionary;
import com.lanvebex.knowledge_itfs.IKweMagnitude;
import com.lanvebex.knowledge_itfs.IKweUnit;
import com.lanvebex.knowledge_itfs.KweInterfacesServices;
import com.lanvebex.platform.model.services.util.Pair;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import matrix.db.Context;

/**
 * Reads the min/max values of resource parameters from their DELRscPrmIO
 * extensions and indexes them, converted to MKS units, together with the
 * unit, magnitude and display unit.
 */
public class ResourceParameterAttributeMinMaxValueIndexTransform extends DELMIACRUDAttrTransformAdapter {
	static DELCRUDCorpusLogger clogger = new DELCRUDCorpusLogger(DELCRUDCorpusLogger.LOG_NAMES.RESOURCE_CORPUS_LOG);
	/**
	 * Reference attributes to request for each mapped attribute; their values are also copied into
	 * the extract data handed to the MKS converter.
	 */
	static List<String> clobToRead = new ArrayList<>();

	protected static final String _interface_IndexAttrName = "interface";
	/**
	 * Maps the index attribute key to the extension name prefix and the extension attribute, for
	 * example "maxValue" to ("DELRscPrmIO", "V_MaxValue").
	 */
	private static Map<String, Pair<String, String>> _extensionAttrMapping = new HashMap<>();

	static {
		clobToRead.add(ResourceParameterAttributeParamTypeIndexTransform.MagnitudeUnitOrFormatDBAttrName);
		addExtensionAttrMapping("maxValue", "DELRscPrmIO", "V_MaxValue");
		addExtensionAttrMapping("minValue", "DELRscPrmIO", "V_MinValue");
	}

	private static void addExtensionAttrMapping(final String attrKey, final String extensionName, final String extensionAttr) {
		_extensionAttrMapping.put(attrKey, new Pair<String, String>(extensionName, extensionAttr));
	}

	/**
	 * Magnitude dictionary used to look up the MKS unit of an attribute's dimension.
	 */
	private static IKweDictionary _kweDico = KweInterfacesServices.getKweDictionary();

	/**
	 * Attributes not in the extension mapping get no entry, so reverseTransformAttrs only ever
	 * sees "minValue" and "maxValue".
	 */
	@Override
	public Map<String, List<String>> transformAttrKeys(List<String> attrNames, Map<String, List<Object>> attrValues, DELCRUDDeclTypesInfoGraphWrapperItf declTypesInfo, DELCRUDCorpusResultItf corpusResult) {
		Map<String, List<String>> attrKeyMap = new HashMap<String, List<String>>();
		for (String attrName : attrNames) {
			if (!_extensionAttrMapping.containsKey(attrName)) {
				continue;
			}
			List<String> keys = new ArrayList<String>();
			attrKeyMap.put(attrName, keys);
			keys.add(_interface_IndexAttrName);
			keys.add(ResourceParameterAttributeParamTypeIndexTransform.MagnitudeUnitOrFormatDBAttrName);
			keys.addAll(clobToRead);
		}
		return attrKeyMap;
	}

	/**
	 * Collects property names per id, fetches them in one call, and then writes the formatted
	 * values into each id's reference attributes; ids that already hold the attribute are left
	 * untouched.
	 */
	@Override
	public AbstractMap.SimpleImmutableEntry<Boolean, String> reverseTransformAttrs(Map<String, List<String>> attrKeys, List<String> ids, DELCRUDDeclTypesInfoGraphWrapperItf declTypesInfo, DELCRUDCorpusResultItf corpusResult) {
		Context activeContext = DELCRUDCorpusToolsIndexContextHelper.getActiveContext(corpusResult.getContext());

		Map<String, String> boAttrNames = new HashMap<>();

		for (String attrName : attrKeys.keySet()) {

			for (String id : ids) {
				Map<String, Object> refAttributes = corpusResult.getRefAttributes(id);
				if (refAttributes.containsKey(attrName)) {
					continue;
				}

				Object interfaceObj = refAttributes.get(_interface_IndexAttrName);
				if (interfaceObj == null) {
					continue;
				}

				Object tmpInterfaces = null;
				List<String> interfaces = null;
				// The interface value may arrive as a list, a whitespace-separated string or
				// another object; all three are normalised to a list of names.
				if (interfaceObj instanceof List) {
					interfaces = (List) interfaceObj;
				} else if (interfaceObj instanceof String) {
					interfaces = new ArrayList<>(Arrays.asList(((String) interfaceObj).split("\\s+")));
				} else {
					interfaces = Arrays.asList(interfaceObj.toString());
				}

				Pair<String, String> extensionAttr = _extensionAttrMapping.get(attrName);
				for (String interfaceName : interfaces) {
					// Prefix match: any interface whose name begins with the mapped extension name
					// yields a property, e.g. "DELRscPrmIO" with maxValue gives
					// "bo.DELRscPrmIO.V_MaxValue".
					if (interfaceName.startsWith(extensionAttr.getKey())) {
						// Keyed by property name across all ids, so the same name found on several
						// ids is fetched once and maps back to one attribute name.
						boAttrNames.put(getBoAtttributeName(interfaceName, extensionAttr.getValue()), attrName);
					}
				}

			}

		}

		long t0 = System.currentTimeMillis();
		// One fetch for every id and every collected name; ids missing from the result are skipped
		// below.
		Map<String, Map<String, Object>> boProperties = DELCRUDCorpusToolsIndexFetchAndExpandHelper.getProperties(activeContext, new HashSet<String>(ids), new ArrayList<>(boAttrNames.keySet()));
		clogger.debug("Time for ResourceParameterAttributeMinMaxValueIndexTransform CVFetch : " + (System.currentTimeMillis() - t0));

		for (String id : ids) {

			if (!boProperties.containsKey(id)) {
				continue;
			}
			Map<String, Object> refAttributes = corpusResult.getRefAttributes(id);
			Map<String, Object> boAttributes = boProperties.get(id);

			// Unit, magnitude and display unit are per id and resolved on the first usable value,
			// then reused for that id's other attributes, such as max after min.
			String mksUnit = null;
			String magnitude = null;
			String displayUnit = null;
			for (String boAttrName : boAttrNames.keySet()) {

				if (!boAttributes.containsKey(boAttrName)) {
					continue;
				}

				Object value = boAttributes.get(boAttrName);
				String attrName = boAttrNames.get(boAttrName);

				// Only non-empty string values are indexed; anything else leaves the attribute
				// unset for this id.
				if (value != null && value instanceof String && !((String) value).isEmpty()) {

					if (mksUnit == null) {

						try {

							String extName = null;
							String attr = null;
							// Names built by getBoAtttributeName have three parts, e.g.
							// "bo.DELRscPrmIO.V_MaxValue" gives extension "DELRscPrmIO" and
							// attribute "V_MaxValue"; otherwise the first two parts are used.
							String[] split = boAttrName.split("\\.");
							if (split.length == 3) {
								extName = split[1];
								attr = split[2];
							} else {
								extName = split[0];
								attr = split[1];
							}

							IPLMDictionaryPublicInterfaceItf extension = DELMIACRUD3DSpaceCommonServices.getExtensionFromString(activeContext, extName);
							if (extension != null) {
								IPLMDictionaryPublicAttributeItf attribute = DELMIACRUD3DSpaceCommonServices.getAttribute(activeContext, extension, attr);
								if (attribute != null) {
									String magnitudeStr = attribute.getDimension(activeContext);
									if (magnitudeStr != null) {
										IKweMagnitude magnitude2 = _kweDico.findMagnitude(activeContext, magnitudeStr);
										IKweUnit mksUnitObj = magnitude2 != null ? magnitude2.getMKSUnit() : null;
										// An empty string marks "no MKS unit", which stops the
										// lookup from being retried for this id; a missing
										// dimension or a caught exception leaves it null, so the
										// next attribute tries again.
										mksUnit = mksUnitObj != null ? mksUnitObj.getName() : "";
									}
								}
							}
						} catch (Exception e) {
							clogger.catching(e);
						}

					}

					// Magnitude and display unit come from the JSON CLOB, not from the dictionary;
					// an empty "Unit" falls back to the MKS unit found above.
					if (magnitude == null) {
						Object stringFormat = refAttributes.get(ResourceParameterAttributeParamTypeIndexTransform.MagnitudeUnitOrFormatDBAttrName);
						if (stringFormat != null && stringFormat instanceof String) {

							Map<String, Object> jsonResults = ResourceParameterAttributeParamTypeIndexTransform.jsonStringToMap((String) stringFormat);
							Object typeFormatmap = jsonResults != null ? jsonResults.get("TypeMagnitudeUnitFormat") : null;
							if (typeFormatmap != null && typeFormatmap instanceof Map) {

								magnitude = ResourceParameterAttributeParamTypeIndexTransform.getMagnitudeFromJSONString(jsonResults);
								Object format = ((Map) typeFormatmap).get("Unit");
								if (format != null && format instanceof String) {
									displayUnit = (String) format;
									if (displayUnit.isEmpty()) {
										displayUnit = mksUnit;
									}
								}

							}

						}
					}

					// Passes the raw CLOB values to the converter alongside the value.
					Map<String, Object> extractData = new HashMap<>();
					for (String extract : clobToRead) {
						extractData.put(extract, refAttributes.get(extract));
					}

					Object newValue = value;
					// Conversion runs only when a display unit or MKS unit is non-empty; the
					// string must parse as a double, and a NumberFormatException from
					// Double.valueOf is not caught here.
					if ((displayUnit != null && !displayUnit.isEmpty()) || (mksUnit != null && !mksUnit.isEmpty())) {

						if (newValue != null) {
							newValue = ParameterMKSConverter.convertToMKS(activeContext, "dsrsc:ResourceParameter", attrName, extractData, Double.valueOf(newValue.toString()), displayUnit, mksUnit);
						}

					}

					// Only non-null parts are added, so an id with no unit information gets just
					// {"value": original string}.
					Map<String, Object> formattedValue = new HashMap<String, Object>();
					formattedValue.put("value", newValue);
					if (mksUnit != null) {
						formattedValue.put("unit", mksUnit);
					}
					if (magnitude != null) {
						formattedValue.put("magnitude", magnitude);
					}
					if (displayUnit != null) {
						formattedValue.put("displayUnit", displayUnit);
					}
					refAttributes.put(attrName, formattedValue);
				}

			}

		}

		// The same success entry is returned however many ids were filled.
		return new AbstractMap.SimpleImmutableEntry<Boolean, String>(true, "");
	}

	/**
	 * Builds the three-part "bo.<extension>.<attribute>" name that the split in
	 * reverseTransformAttrs takes apart.
	 */
	private String getBoAtttributeName(final String extension, final String attribute) {
		return "bo" + "." + extension + "." + attribute;
	}

}
