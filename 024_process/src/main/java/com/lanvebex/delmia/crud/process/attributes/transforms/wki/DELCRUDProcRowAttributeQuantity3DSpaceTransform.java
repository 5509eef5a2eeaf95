package com.lanvebex.delmia.crud.process.attributes.transforms.wki;

import com.lanvebex.delmia.crud.corpus.index.tools.context.DELCRUDCorpusToolsIndexContextHelper;
import com.lanvebex.delmia.crud.corpus.services.adapter.DELMIACRUDAttrTransformAdapter;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypeInfoItf;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.services.DELMIACRUD3DSpaceCommonServices;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.services.ParameterMKSConverter;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusLogger;
import com.lanvebex.delmia.ppr.nav.utils.JsonUtil;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicInterfaceItf;
import com.lanvebex.knowledge_itfs.IKweDictionary;
import com.lanvebex.knowledge_itfs.IKweMagnitude;
import com.lanvebex.knowledge_itfs.IKweUnit;
import com.lanvebex.knowledge_itfs.KweInterfacesServices;
import com.lanvebex.platform.model.services.util.Pair;

import jakarta.json.JsonObject;
import jakarta.json.JsonString;
import jakarta.json.JsonValue;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import matrix.db.Context;

/*
 * This class define a transform for the attribute of WISQuantity concept
 * <p>
 * Value, unit and magnitude will be fetched from following source :
 * definition of attribute(dimension and type), Datacollect attribute of the object(MagnitudeUnitOrFormatDBAttrName).
 * 
 * <p>
 * Once collected those information will be used to format(convert to mks) the value.
 * <p>
 * extension for each attribut of declarative annotation
 */
public class DELCRUDProcRowAttributeQuantity3DSpaceTransform extends DELMIACRUDAttrTransformAdapter {

	/** default logger */
	static DELCRUDCorpusLogger clogger = new DELCRUDCorpusLogger(DELCRUDCorpusLogger.LOG_NAMES.PROCESS_CORPUS_LOG);
	/** name of the index attribute that holds the extension name **/
	protected final static String _interface_IndexAttrName = "interface";
	/** kwe dictionary **/
	private static IKweDictionary _kweDico = KweInterfacesServices.getKweDictionary();

	/** name of the index attribute that holds the MagnitudeUnit or Format information **/
	protected String MagnitudeUnitOrFormatDBAttrName;
	
	/** 
	 * extension attribute mapping<br>
	 * key is the attribute of the input interface, value is a pair of (input interface, output attribute) 
	 */
	private Map<String, Pair<String, String>> _extensionAttrMapping = new HashMap<String, Pair<String, String>>();

	/** property to read **/
	static List<String> clobToRead = new ArrayList<String>();
	static {
		// Shared by all instances. These values are also copied into the converter input for each
		// object (see clobValues below).
		clobToRead.add("DELExtControlLimitsAbstract.V_ControlLimitsMngt");
		clobToRead.add("DELExtTargetValuesWithRangeAbstract.V_TargetValuesMngt");
	}
		
	/**
	 * Allow extended classes to add a mapping for an extension attribute<br>
	 * 
	 * @param attributeKey the name of the attribute that will be added in the DELCRUDCorpusResult
	 * @param extension the name of the extension to read
	 * @param attributeName the name of the attribute to read
	 */
	protected void addExtensionAttrMapping(String attributeKey, String extension, String attributeName) {	
		// A second call with the same key replaces the earlier mapping.
		_extensionAttrMapping.put(attributeKey, new Pair<String, String>(extension, attributeName));
	}

	/**
	 * allocate a new transform
	 */
	public DELCRUDProcRowAttributeQuantity3DSpaceTransform() {
	}

	/**
	 * Every mapped key asks for the same extra index attributes: the interface list, the
	 * magnitude/unit JSON and the management properties. Keys without a registered extension
	 * mapping get no entry at all.
	 */
	@Override
	public Map<String, List<String>> transformAttrKeys(List<String> root, Map<String, List<Object>> parents, DELCRUDDeclTypesInfoGraphWrapperItf declareStar,
			DELCRUDCorpusResultItf result) {
		Map<String, List<String>> sources = new HashMap<String, List<String>>();
		for (String o : root) {			
			if(!_extensionAttrMapping.containsKey(o)) {
				continue;
			}
			
			List<String> attrs = new ArrayList<String>();
			sources.put(o, attrs);

			//need interface name 
			attrs.add(_interface_IndexAttrName);
			// need the MagnitudeUnitOrFormarURI for real value conversion
			attrs.add(MagnitudeUnitOrFormatDBAttrName);
			// for some relevant interface, the limits have to be read with the vManagement property of the CV.
			attrs.addAll(clobToRead);
		}
		return sources;
	}

	@Override
	public AbstractMap.SimpleImmutableEntry<Boolean, String> reverseTransformAttrs(Map<String, List<String>> roots, List<String> unresolved,
			DELCRUDDeclTypesInfoGraphWrapperItf declareStar, DELCRUDCorpusResultItf result) {
		// Start of the total time reported in the final debug log.
		long saveTimeInMillis = System.currentTimeMillis();
		
		Context ctx = DELCRUDCorpusToolsIndexContextHelper.getActiveContext(result.getContext());
		
		// perspective of the algorithm
		// - for each object in unresolved and the interface and MagnitudeUnit
		// - search for any of the requested attribut that has to be updated
		// - read the corresponding property, format the value and set in the refattribute
		
		// read the key list of the map
		Map<String /*full attribute name*/, String> requests = new HashMap<String, String>();
		
		// browse all input object to be resolved in the current execution.
		for(String attrResolved : roots.keySet()) {

			// Requests are collected across all keys and objects, so each object is later checked
			// against every collected property name, not only its own.
			for(String object : unresolved) {
				Map<String, Object> refAttrs = result.getRefAttributes(object);
				if(refAttrs.containsKey(attrResolved)) {
					continue;
				}
				// The interface value may be a list, one whitespace-separated string, or a single
				// other object.
				Object p = refAttrs.get("interface");
				if(null == p) {
					continue;	
				}
				
				List<String> interfaceNames = null;
				if(p instanceof List) {
					interfaceNames = (List<String>) p;
				} else if (p instanceof String) {
					// Example: "ExtA ExtB" gives ["ExtA", "ExtB"]; a leading space yields an empty
					// first name.
					interfaceNames = new ArrayList<String>(Arrays.asList(((String)p).split("\\s+")));
				} else {
					// wrap existing object in a list
					interfaceNames = Arrays.asList(p.toString());
				}
				
				Pair<String, String> mapping = _extensionAttrMapping.get(attrResolved);
				for(String interfaceName : interfaceNames) {
					// Prefix match: a mapping on "Ext" accepts any interface whose name starts
					// with "Ext". If two keys produce the same full name, the last one put wins.
					if(!interfaceName.startsWith(mapping.getKey())) {
						continue;
					}
					
					// The full name has no "bo." prefix, e.g. "ExtA.V_Attr".
					String fullName = getBoAtttributeName(interfaceName, mapping.getValue());
					requests.put(fullName, attrResolved);
				}
			}
		}
		
		long CVStartTime = System.currentTimeMillis();
		// One batched read for all unresolved objects and all collected property names.
		Map<String, Map<String, Object>> CVQueryResult = getProperties(ctx, new HashSet<String>(unresolved), new ArrayList<String>(requests.keySet()));
		clogger.debug("Time for DataCollectRowAttributeQuantityIndexTransform CVFetch : " + (System.currentTimeMillis()- CVStartTime));

		Map<String, Object> options = result.getOptions();
		
		boolean applyFormatting = false;
		// When present, the option must hold a Boolean; when absent, raw values are kept.
		if(options.containsKey("AttributeFormatting")) {
			applyFormatting = (Boolean)options.get("AttributeFormatting");
		}
		
		// for each object in unresolved => normally its possible to have properties of the linked CV span in multiple properties
		for(String object : unresolved) {
			
			// Objects for which the batched read returned nothing are left unchanged.
			if(!CVQueryResult.containsKey(object)){
				continue;
			}
			
			Map<String, Object> refAttrs = result.getRefAttributes(object);
			Map<String, Object> CVattrs = CVQueryResult.get(object);
			// These are resolved once per object, from the first property that reaches them, and
			// reused for its remaining properties.
			String unitMKSval = null;
			String magnitudeVal = null;
			String userUnitVal = null;

			Object linkedTypeHint = result.getRefAttributes(object).get("type");
			
			DELCRUDDeclTypeInfoItf declDescription = declareStar.getDeclTypeInfoHnd(result.getModeler(), result, result.getOptions(), linkedTypeHint.toString());

			// for each CV attributes that is known
			for(String requestedCVProperty : requests.keySet()) {
				
				if(null == CVattrs.get(requestedCVProperty)) {
					continue;
				}
				
				Object valueObj = CVattrs.get(requestedCVProperty);
				
				if(valueObj == null || valueObj.toString().isEmpty()) {
					continue;
				}
				
				if(applyFormatting) {
					
					// strip the "bo." prefix
					String simpleAttr = requestedCVProperty;
					// Full names built here have no "bo." prefix, so this only alters names that
					// already start with "bo.".
					if(simpleAttr.startsWith("bo.")) {
						simpleAttr = simpleAttr.substring(3);
					}
					
					Integer format = DELMIACRUD3DSpaceCommonServices.getAttrFormat(ctx, null, simpleAttr);
					// skip the property when no format is known for it
					if(null == format) {
						continue;
					}

					valueObj = DELMIACRUD3DSpaceCommonServices.getFormattedValue(ctx, format, valueObj);
				}
				
				String attr = requests.get(requestedCVProperty);
				
				if(null != valueObj) {
					// resolve the MKS unit from the dimension of the attribute definition
					if(null == unitMKSval) {
						try {
							String[] attrTokens = requestedCVProperty.split("\\.");
							
							String extName = null;
							String attrName = null;
					
							// "bo.Ext.Attr" splits into three tokens and "Ext.Attr" into two; the
							// extension is always the token just before the attribute.
							if(attrTokens.length == 3) {
								extName = attrTokens[1];
								attrName = attrTokens[2];
							} else {
								extName = attrTokens[0];
								attrName = attrTokens[1];								
							}
							
							IPLMDictionaryPublicInterfaceItf ext = DELMIACRUD3DSpaceCommonServices.getExtensionFromString(ctx, extName);
							if(null != ext) {
								IPLMDictionaryPublicAttributeItf extAttr = DELMIACRUD3DSpaceCommonServices.getAttribute(ctx, ext, attrName);
								if(null != extAttr) {
									String dimension = extAttr.getDimension(ctx);
									if(null != dimension) {
										IKweMagnitude dico_mag = _kweDico.findMagnitude(ctx, dimension);
										IKweUnit mksUnit = null != dico_mag ? dico_mag.getMKSUnit() : null;
										// An empty string rather than null marks a dimension with
										// no MKS unit. It stops further lookups for this object
										// and keeps the value unconverted. If the extension,
										// attribute or dimension is missing, the unit stays null
										// and the lookup is retried on the next property.
										unitMKSval = null != mksUnit ? mksUnit.getName() : "";
									}
								}
							}
							
						} catch (Exception e) {
							// A failed lookup is only logged; the value is still written without
							// conversion.
							clogger.catching(e);
						}
					}
					
					// deal with the Magnitude property of Datacollect
					if(null == magnitudeVal) {
						// Read from the object's own index attributes, not from the batched
						// property read.
						Object magUnitOrFormat = refAttrs.get(MagnitudeUnitOrFormatDBAttrName);
						if(null != magUnitOrFormat && magUnitOrFormat instanceof String)
						{
							JsonObject jsonRows = JsonUtil.stringToJsonObject((String)magUnitOrFormat);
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
									magnitudeVal = magnituneJS.getString();
								}
								
								JsonValue userUnitJV = typeMagnitudeUnitOnFormatJO.get("Unit");
								JsonValue typeJV = typeMagnitudeUnitOnFormatJO.get("Type");
								// A display unit is only taken for "Real" types
								// (case-insensitive); other types leave it null.
								if(null != typeJV
										&&
										typeJV.getValueType() == JsonValue.ValueType.STRING
										&&
										((JsonString)typeJV).getString().equalsIgnoreCase("Real")
										&&
										null != userUnitJV
										&&
										userUnitJV.getValueType() == JsonValue.ValueType.STRING) {
									JsonString userUnitJS = (JsonString)userUnitJV;
									userUnitVal = userUnitJS.getString();
									// fall back to the MKS unit when no unit is given
									if(userUnitVal.isEmpty()) {
										// This takes the MKS unit as resolved so far, which may
										// still be null.
										userUnitVal = unitMKSval;
									}
								}

							}
						} 
					}

					// The converter receives the management properties and the interface list
					// along with the value.
					Map<String, Object> clobValues = new HashMap<>();
					for(String clob : clobToRead) {
						clobValues.put(clob, refAttrs.get(clob));
					}
					clobValues.put(_interface_IndexAttrName, refAttrs.get(_interface_IndexAttrName));

					// do some conversion stuff in value : 
					if(
							((null != userUnitVal && !userUnitVal.isEmpty())
							||
							(null != unitMKSval && !unitMKSval.isEmpty()))
							&&
							valueObj instanceof Double) {
						// Conversion only applies to Double values with at least one non-empty
						// unit.
						Double inValue = Double.valueOf(valueObj.toString());
						valueObj = ParameterMKSConverter.convertToMKS(ctx, declDescription.getConceptualName(), attr, clobValues, inValue, userUnitVal, unitMKSval);
					}
					
					// The stored value is a map: "value" is always present, while "unit",
					// "magnitude" and "displayUnit" appear only when not null. An empty "unit" is
					// still written.
					HashMap<String, Object> resultValue = new HashMap<String, Object>();
					resultValue.put("value", valueObj);
					if(null != unitMKSval) {
						resultValue.put("unit", unitMKSval);
					}
					if(null != magnitudeVal) {
						resultValue.put("magnitude", magnitudeVal);
					}
					if(null != userUnitVal) {
						resultValue.put("displayUnit", userUnitVal);
					}
					
					// Replaces any earlier value written for the same key on this object.
					refAttrs.put(attr, resultValue);
				}
			}
		}
		
		clogger.debug("Time for DataCollectRowAttributeQuantityIndexTransform::reverseTransformAttrs(): " + (System.currentTimeMillis()- saveTimeInMillis));		
		// Always reports success; per-object problems are logged or skipped, not returned.
		return new AbstractMap.SimpleImmutableEntry<Boolean, String>(true, "");
	}

	/**
	 * @param extName the interface name
	 * @param attrName the attribute name
	 * @return the full attribute name "extName.attrName"
	 */
	protected String getBoAtttributeName(String extName, String attrName) {
		// Example: ("ExtA", "V_Attr") gives "ExtA.V_Attr".
		StringBuilder sb = new StringBuilder();
		sb.append(extName).append(".").append(attrName);
		return sb.toString();
	}
	
	/*
	 * @param ctx the active context
	 * @param objectIDs the objects to read
	 * @param propertiesToRead the full names of the properties to read
	 */
	protected Map<String, Map<String, Object>> getProperties(Context ctx, Set<String> objectIDs, List<String> propertiesToRead) {	
		// Protected so subclasses may replace how properties are fetched.
		return DELMIACRUD3DSpaceCommonServices.getProperties(ctx, objectIDs, propertiesToRead);
	}
}
