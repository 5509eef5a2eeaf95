/*
 * Expands an exposed continuous quantity key into the raw attribute names it needs, then rebuilds
 * the exposed value on each relation from those raw values. Both steps share the inherited
 * quantityAttributeNameDimTypeMap, which is filled at construction. Relations whose own quantity
 * attributes give no response are deferred and resolved from their target's attribute names,
 * fetched through the overridable getProperties.
 */
package com.lanvebex.delmia.crud.mbom.attributes.transforms;

import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.context.DELCRUDCorpusTools3DSpaceContextHelper;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.services.DELMIACRUD3DSpaceCommonServices;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.transform.DELCRUDQuantityAttribute3DSpaceTransform;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusLogger;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import matrix.db.Context;

/**
 * 
 * Transform {@link IFmiContQuantityExtn} attributes to normalized form and vice versa. The class uses {@link DELCRUDQuantityAttribute3DSpaceTransform} to
 * deal with normalization. {@link #quantityAttributeNameDimTypeMap} holds a mapping between extension attribute names and their DimensionType (as defined
 * in {@link IMBOMExtensionMngt.DELDimensionType}. Rest of the underlying logic and procedure for normalization/de-normalization is handled in {@link DELCRUDQuantityAttribute3DSpaceTransform}
 */
public class DELFmiContQuantityExtnAttributeQuantityTransform extends DELCRUDQuantityAttribute3DSpaceTransform {
	static final DELCRUDCorpusLogger clogger = new DELCRUDCorpusLogger(DELCRUDCorpusLogger.LOG_NAMES.MBOM_CORPUS_LOG);
	/**
	 * Key under which the relation's target physical id arrives; transformAttrKeys requests it so
	 * that deferred relations can be looked up.
	 */
	private static final String attrName_to_physicalid = "to.physicalid";
	public static final String attrName_ProcessInstanceContinuous_UsageContCoeff = "ProcessInstanceContinuous" + "."
			+ "V_UsageContCoeff";

	{
		// Copied per instance at construction; subclass initializers run afterwards and may add or
		// replace entries.
		quantityAttributeNameDimTypeMap.putAll(AttributePPRContinuousReferenceMagnitudeTransform.quantityAttributeNameDimTypeMap);
	}

	@Override
	public Map<String, List<String>> transformAttrKeys(final List<String> exposedKeys, final Map<String, List<Object>> runtimeAttributes,
			final DELCRUDDeclTypesInfoGraphWrapperItf declTypesInfoGraphWrapper, final DELCRUDCorpusResultItf corpusResult) {
		Map<String, List<String>> transformedAttrKeys = new HashMap<>();
		for (String exposedAttrName : exposedKeys) {
			// A new list is built for each exposed key, holding every quantity attribute name plus
			// the two extra keys: with four quantity names, each key maps to six names. An empty
			// exposedKeys gives an empty map.
			List<String> mappedAttrNames = new ArrayList<>(quantityAttributeNameDimTypeMap.keySet());
			mappedAttrNames.add(attrName_ProcessInstanceContinuous_UsageContCoeff);
			mappedAttrNames.add(attrName_to_physicalid);
			transformedAttrKeys.put(exposedAttrName, mappedAttrNames);
		}

		return transformedAttrKeys;
	}

	@Override
	public AbstractMap.SimpleImmutableEntry<Boolean, String> reverseTransformAttrs(Map<String, List<String>> transformedAttrKeys, List<String> refIds,
			DELCRUDDeclTypesInfoGraphWrapperItf declTypesInfoGraphWrapper, DELCRUDCorpusResultItf corpusResult) {
		Context context = DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(corpusResult.getContext());
		Map<String, String> relToPhysicalIdMap = new HashMap<>();
		for (String exposedAttrName : transformedAttrKeys.keySet()) {
			for (String relId : refIds) {
				boolean attrWritten = false;
				Map<String, Object> relAttrMap = corpusResult.getRefAttributes(relId);
				// Relations without attributes, and those already holding the exposed key, are
				// skipped, so an existing value is never overwritten.
				if (relAttrMap != null && !relAttrMap.containsKey(exposedAttrName)) {
					// Takes the first attribute, in the map's iteration order, whose value yields
					// a non-null response; a null response moves on to the next name.
					for (String mappedAttrName : quantityAttributeNameDimTypeMap.keySet()) {
						if (relAttrMap.containsKey(mappedAttrName)) {
							Map<String, Object> responseMap = buildQuantityResponseMap(context, mappedAttrName, relAttrMap.get(mappedAttrName));
							if (responseMap != null) {
								relAttrMap.put(exposedAttrName, responseMap);
								attrWritten = true;
								break;
							}
						}
					}
					// No quantity on the relation itself: resolve it later from the target object
					if (!attrWritten && relAttrMap.containsKey(attrName_ProcessInstanceContinuous_UsageContCoeff)
							&& relAttrMap.containsKey(attrName_to_physicalid)) {
						// The target id value is cast to String, so a value of any other type
						// fails here with a ClassCastException.
						relToPhysicalIdMap.put(relId, (String) relAttrMap.get(attrName_to_physicalid));
					}
				}
			}

		}
		if (relToPhysicalIdMap.isEmpty()) {
			return new AbstractMap.SimpleImmutableEntry<>(true, "");
		}
		// The HashSet means relations that share a target cost one lookup, and only the quantity
		// attribute names are requested.
		Map<String, Map<String, Object>> mapToPropMap = getProperties(context, new HashSet<>(relToPhysicalIdMap.values()),
				new ArrayList<>(quantityAttributeNameDimTypeMap.keySet()));
		for (String exposedAttrName : transformedAttrKeys.keySet()) {

			for (String relId : relToPhysicalIdMap.keySet()) {
				Map<String, Object> relAttrMap = corpusResult.getRefAttributes(relId);
				String physicalId = relToPhysicalIdMap.get(relId);
				Map<String, Object> properties = mapToPropMap.get(physicalId);
				if (properties != null && !properties.isEmpty()) {
					// Only the attribute name from the target is used: the first one, in the
					// returned map's order, that is a quantity attribute.
					Optional<String> dimName = properties.keySet().stream().filter(key -> new ArrayList<>(quantityAttributeNameDimTypeMap.keySet()).contains(key))
							.findFirst();
					if (dimName.isPresent()) {
						Object usageContCoef = relAttrMap.get(attrName_ProcessInstanceContinuous_UsageContCoeff);
						if (usageContCoef == null) {
							continue;
						}
						// The value passed is the relation's own usage coefficient, not the
						// target's quantity; the target only decides which quantity attribute name
						// is passed.
						Map<String, Object> responseMap = buildQuantityResponseMap(context, dimName.get(), usageContCoef);
						if (responseMap != null) {
							relAttrMap.put(exposedAttrName, responseMap);
						}
					}
				}

			}
		}
		// Both returns report success with an empty message; a relation that cannot be resolved
		// simply keeps no exposed value.
		return new AbstractMap.SimpleImmutableEntry<>(true, "");
	}

	/**
	 * Hook for the target lookup; the index subclass replaces it.
	 */
	protected Map<String, Map<String, Object>> getProperties(final Context context, final Set<String> physicalIds, final List<String> attributeNames) {
		return DELMIACRUD3DSpaceCommonServices.getProperties(context, physicalIds, attributeNames);
	}
}
