package com.lanvebex.delmia.workorder.nav.api;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

/**
 * Class for dynamically building the lists of logical attributes for each {@link LogicalObject} to include in the query attributes for a
 * given list of {@link CorpusType}.
 */
public class DynamicMaskBuilder {

    /**
     * A single MaskGlobal is shared by all builders. It is both the last-resort fallback mask and
     * the lookup for predefined attributes.
     */
    private static final MaskGlobal maskGlobal = new MaskGlobal();
    private CorpusType rootCorpusType;
    /**
     * The map is held by reference. build() puts the root entry into this same map, so the
     * caller's map changes.
     */
    private HashMap<CorpusType, HashMap<String, String>> dynamicMaskInfo;
    private MaskSet masksAvailable;
    private Mask inheritedMask;

    /**
     * Constructor
     * @param dynamicMaskInfo the map of {@link CorpusType} keys and a map of the definitions of the masks (with the attribute key {@link String} and its associated mask name {@link String})
     * @param masksAvailable the {@link MaskSet} containing all masks available
     * @param inheritedMask an optional {@link Mask} to set the attributes inherited on parent {@link LogicalObject}'s when custom attributes are not defined on them.
     * @param rootCorpusType the {@link CorpusType} to set as the root of the query
     */
    public DynamicMaskBuilder(HashMap<CorpusType, HashMap<String, String>> dynamicMaskInfo, MaskSet masksAvailable, Mask inheritedMask, CorpusType rootCorpusType) {
        this.rootCorpusType = rootCorpusType;
        this.inheritedMask = inheritedMask;
        this.dynamicMaskInfo = dynamicMaskInfo;
        this.masksAvailable = masksAvailable;
    }

    /**
     * Build the {@link MaskDynamic} dynamic mask object by iterating through the masks and attributes in the dynamic mask object model to
     * populate the dynamic mask with {@link AttributeEx}'s. Validates that the attributes are supported and applicable to the root corpus type.
     * @return the new {@link MaskDynamic} built dynamically
     */
    public MaskDynamic build() {
        MaskDynamic maskDynamic = new MaskDynamic();
        maskDynamic.setRootCorpusType(this.rootCorpusType);

        // If no attributes defined for the root corpus type, set the default mask or global mask
        HashMap<String, String> rootCorpusTypeAttributes = dynamicMaskInfo.get(rootCorpusType);
        if ((rootCorpusTypeAttributes == null) || (rootCorpusTypeAttributes.size() == 0)) {
            // A missing root entry uses the inherited mask when one is given, but a present and
            // empty entry always uses the global mask. For example, {} for the root with an
            // inherited mask still yields the global mask's attributes.
            Mask defaultMask = ((rootCorpusTypeAttributes == null) && (inheritedMask != null)) ? inheritedMask : maskGlobal;
            // This runs before the loop so the root entry is never null afterwards;
            // isCorpusTypeDefinedInRootCorpus dereferences it.
            dynamicMaskInfo.put(rootCorpusType, constructCorpusAttributeDefinitionsFromMask(rootCorpusType, defaultMask));
        }

        // Iterate through CorpusTypes
        for (CorpusType corpusType : dynamicMaskInfo.keySet()) {
            // Check for corpusType is compatible with rootCorpusType and for required for rootCorpusType
            if (!(checkIsCorpusTypeSupported(rootCorpusType, corpusType))
                    || !((corpusType.equals(rootCorpusType)) || isCorpusTypeDefinedInRootCorpus(corpusType, dynamicMaskInfo))) {
                // A non-root type is kept only when its logical type key appears in the root's
                // attribute map. Under a PRODUCTION_PLAN root no other type is kept, whatever
                // attributes the caller listed for it.
                continue;
            }

            HashMap<String, String> corpusTypeAttributes = dynamicMaskInfo.get(corpusType);
            // If were processing a non-root corpus type and no attributes identified for the corpus type, default to predefined attributes
            if ((corpusType != rootCorpusType) && corpusTypeAttributes.size() == 0) {
                // Only the local variable is replaced; the map entry for this corpus type stays
                // empty.
                corpusTypeAttributes = constructCorpusAttributeDefinitionsFromMask(corpusType, maskGlobal);
            }

            // Iterate through the list of attributes on the CorpusType
            for (String attributeKey : corpusTypeAttributes.keySet()) {
                // A key that names a logical object is a nested object reference; any other key is
                // a plain attribute of the corpus type.
                LogicalObject obj = LogicalObject.getLogicalObjectFromAttributeName(attributeKey);

                // Indicates whether this is a defined LogicalObject
                boolean isLogicalObject = obj != null;
                // getCorpusTypeFromLogicalObject returns null for objects outside its four cases.
                // The lookup then finds no entry unless a null key was stored, so such objects do
                // not count as having their own definition.
                boolean hasObjectDefinition = isLogicalObject && (dynamicMaskInfo.get(getCorpusTypeFromLogicalObject(obj)) != null);
                // Get the mask identified with the attribute, if any
                String maskName = corpusTypeAttributes.get(attributeKey);
                if (!isLogicalObject) {
                    // Plain attribute of the corpus type: predefined or custom
                    AttributeEx attribute = getPredefinedAttribute(attributeKey, corpusType);
                    if (attribute == null) {
                        // Keys the global mask does not know for this object become custom
                        // attributes, typed from the map value.
                        attribute = constructCustomAttribute(corpusType, attributeKey, maskName);
                    }
                    maskDynamic.addEntry(attribute);
                } else {
                    // Skip builtin objects defined as new CorpusTypes, including objects with their own definitions
                    if (hasObjectDefinition) {
                        // This object's attributes are taken when the loop reaches its own corpus
                        // type entry, provided that entry passes the check above.
                        continue;
                    }
                    ArrayList<AttributeEx> objectAttrs = new ArrayList<AttributeEx>();
                    // Masks are tried in order: the named mask, then the inherited mask, then the
                    // global mask. An empty result at any step moves on to the next.
                    if (maskName != null) {
                        // Find attributes per mask
                        Mask mask = masksAvailable.getMask(maskName);
                        objectAttrs = getAttributesOfObjectFromMask(obj, mask, corpusType);
                    }
                    // If no attributes identified with mask, try using the inherited mask
                    if (objectAttrs.size() == 0 && inheritedMask != null) {
                        objectAttrs = getAttributesOfObjectFromMask(obj, inheritedMask, corpusType);
                    }
                    // If no attributes identified with mask by performing one of above 2 ways, use predefined global mask
                    if (objectAttrs.size() == 0) {
                        objectAttrs = getAttributesOfObjectFromMask(obj, maskGlobal, corpusType);
                    }
                    for (AttributeEx attr : objectAttrs) {
                        maskDynamic.addEntry(attr);
                    }
                }
            }
        }

        // Re-initialize the translation of attributes in case new attributes were added that need translation
        maskDynamic.reInitializeTranslation();
        return maskDynamic;
    }

    /**
     * Construct a custom {@link AttributeEx} dynamically.
     * @param corpusType the corpus type to associate with the custom attribute
     * @param attributeKey the attribute name {@link String}
     * @param typeModifier the attribute modifier type {@link String} of value from {@link DynamicMaskAttributeTypeModifier}
     * @return the {@link AttributeEx}
     */
    private AttributeEx constructCustomAttribute(CorpusType corpusType, String attributeKey, String typeModifier) {
        DynamicMaskAttributeTypeModifier typeModifierEnum = null;
        if (typeModifier != null) {
            typeModifierEnum = DynamicMaskAttributeTypeModifier.valueFromName(typeModifier);
        }

        // A null or unrecognized modifier yields STRING. Matching is case-sensitive, so "Integer"
        // also becomes a string attribute.
        if (typeModifierEnum == null) {
            typeModifierEnum = DynamicMaskAttributeTypeModifier.STRING;
        }

        AttributeExtractorSingle extractor = null;
        Object3DSpace space = getObject3DSpaceFromCorpusType(corpusType);
        // Every enum value has a case, so extractor is always set after the switch.
        switch (typeModifierEnum) {
            case INTEGER:
                extractor = new AttributeExtractorSingleInteger(space, attributeKey);
                break;
            case DOUBLE:
                extractor = new AttributeExtractorSingleDouble(space, attributeKey);
                break;
            case FLOAT:
                extractor = new AttributeExtractorSingleFloat(space, attributeKey);
                break;
            case BOOLEAN:
                extractor = new AttributeExtractorSingleBoolean(space, attributeKey);
                break;
            case DATE_TIME:
                extractor = new AttributeExtractorSingleStringDateTime(space, attributeKey);
                break;
            case STRING:
                extractor = new AttributeExtractorSingleString(space, attributeKey);
                break;
        }

        LogicalObject logicalObject = TypeUtil.getLogicalObjectFromCorpusType(corpusType);
        // A corpus type without a logical object cannot form the prefixed key, so no attribute is
        // built for it.
        if (logicalObject == null) {
            return null;
        }
        // Custom attribute keys will be of form <LOGICAL_OBJECT_NAME>_<ATTRIBUTE_NAME> in order to be distinguished
        String attributeKeyValue = logicalObject.toString() + "_" + attributeKey;

        return new AttributeEx(logicalObject, attributeKey, extractor, attributeKeyValue);
    }

    /**
     * Constructs the HashMap of attribute keys and null mask names identified with LogicalObjects included in the specified mask object
     * @param corpusType the {@link CorpusType}
     * @param mask the {@link Mask}
     * @return the HashMap of attribute keys {@link String} and values {@link String} set to null mask names
     */
    private HashMap<String, String> constructCorpusAttributeDefinitionsFromMask(CorpusType corpusType, Mask mask) {
        // Every value is null, meaning no mask was named. build() then resolves logical-object
        // keys through the inherited and global masks and types any custom plain key as a string.
        HashMap<String, String> map = new HashMap<String, String>();
        LogicalObject rootLogicalObject = LogicalObject.getLogicalObjectFromCorpusType(corpusType);
        
        // Add attributes directly under object
        Collection<AttributeEx> rootLogicalObjectAttributes = mask.getAttributeEx(rootLogicalObject);
        for (AttributeEx attr : rootLogicalObjectAttributes) {
            map.put(attr.getAttributeLogical(), null);
        }

        // Start from rootLogicalObject logical object, iterate through its child logical objects and add those included in the mask
        Collection<LogicalObject> logicalObjects = TypeUtil.getChildLogicalObjects(rootLogicalObject, corpusType);
        for (LogicalObject logicalObj : logicalObjects) {
            // Only keep child logical objects required by the mask
            if (TypeUtil.IsLogicalTypeRequiredForMask(mask, logicalObj)) {
                // Keyed by getTypeLogical(), which is the same form
                // isCorpusTypeDefinedInRootCorpus looks up.
                map.put(logicalObj.getTypeLogical(), null);
            }
        }
        return map;
    }

    /**
     * Determines if the specified {@link CorpusType} of a lower associated object corpus is defined in the root query corpus definition or not.
     * @param corpusType the {@link CorpusType}
     * @param objectDefinitions the {@link HashMap} containing the current definition of all objects to include in the dynamic mask definition
     * @return true if included, false if not included in definition.
     */
    private boolean isCorpusTypeDefinedInRootCorpus(CorpusType corpusType, HashMap<CorpusType, HashMap<String, String>> objectDefinitions) {
        // Requires an entry for the root corpus type, which build() puts in place before the loop,
        // and a logical object for corpusType.
        LogicalObject obj = LogicalObject.getLogicalObjectFromCorpusType(corpusType);
        HashMap<String, String> rootCorpusTypeDefinitions = objectDefinitions.get(this.rootCorpusType);
        // Determine if the object logical type is included in the root corpus type definitions
        return rootCorpusTypeDefinitions.containsKey(obj.getTypeLogical());
    }

    /*
     * Indicates whether the specified CorpusType is supported by the provided root CorpusType
     */
    private boolean checkIsCorpusTypeSupported(CorpusType rootCorpusType, CorpusType queryCorpusType) {
        // Only PRODUCTION_PLAN requires differentiating currently
        if (rootCorpusType == CorpusType.PRODUCTION_PLAN) {
            // A PRODUCTION_PLAN root accepts only itself; any other root accepts every corpus
            // type.
            return queryCorpusType == CorpusType.PRODUCTION_PLAN;
        }
        return true;
    }

    /**
     * Gets a predefined {@link AttributeEx}
     * @param attributeKey the attribute key {@link String} of a predefined attribute defined in the system
     * @param queryCorpusType the optional {@link CorpusType} to limit the search of the predefined specified attribute
     * @return the {@link AttributeEx} if found, else null if not found
     */
    private AttributeEx getPredefinedAttribute(String attributeKey, CorpusType queryCorpusType) {
        LogicalObject queryLogicalObject = TypeUtil.getLogicalObjectFromCorpusType(queryCorpusType);
        String attributeEntryKey = null;
        // The global mask acts as the registry of predefined attributes. A key it lacks for this
        // object leaves attributeEntryKey null.
        AttributeEx attributeGlobal = maskGlobal.getAttributeEx(queryLogicalObject, attributeKey);
        if (attributeGlobal != null) {
            attributeEntryKey = attributeGlobal.getAttributeKeyString();
        }
        return AttributeMap.getAttribute(attributeEntryKey);
    }

    /**
     * Gets a list of {@link AttributeEx} for all logical objects recursively based on the provided {@link LogicalObject}
     * @param logicalObject the {@link LogicalObject} key attribute
     * @param mask the {@link Mask} object used in conjunction with the provided {@link LogicalObject} to identify the associated {@link AttributeEx}
     * @param queryCorpusType the {@link CorpusType}
     * @return the list of associated {@link AttributeEx}
     */
    private ArrayList<AttributeEx> getAttributesOfObjectFromMask(LogicalObject logicalObject, Mask mask, CorpusType queryCorpusType) {
        ArrayList<String> allObjectKeys = new ArrayList<String>();
        // The mask must require the object, and the object must be a child of the query corpus
        // type. Otherwise the list stays empty, which makes build() try the next mask.
        if (TypeUtil.IsLogicalTypeRequiredForMask(mask, logicalObject) && IsValidLogicalTypeForCorpusType(queryCorpusType, logicalObject)) {
            // Find any children of the provided logical object
            ArrayList<LogicalObject> targetLogicalObjects = new ArrayList<LogicalObject>();
            // Children are resolved against the root corpus type, not the query corpus type.
            Collection<LogicalObject> children = TypeUtil.getRecursiveChildLogicalObjects(logicalObject, this.rootCorpusType);
            for (LogicalObject child : children) {
                if (TypeUtil.IsLogicalTypeRequiredForMask(mask, child))
                    targetLogicalObjects.add(child);
            }

            // The object itself goes last, so its keys follow those of its children.
            targetLogicalObjects.add(logicalObject);

            allObjectKeys = getAttributeKeys(mask, targetLogicalObjects);

            if (allObjectKeys != null && allObjectKeys.size() > 0) {
                // If a common logical type (ex. ALERT, DOCUMENT) is among the target logical objects, add the
                // collection attribute keys of the related types as filtered by the mask
                if (checkIsContainCommonLogicalType(targetLogicalObjects)) {
                    // if the logical object being processed is of one of the common types which can be a corpus type
                    if (checkIsCommonLogicalType(logicalObject)) {
                        // share the attributes of collection type too.
                        targetLogicalObjects.add(TypeUtil.getLogicalObjectFromCorpusType(queryCorpusType));
                    }
                    // Appends to allObjectKeys in place.
                    updateObjectKeysForCommonObjectsPerType(mask, targetLogicalObjects, allObjectKeys);
                }
            }
        }

        ArrayList<AttributeEx> listAttributeEx = new ArrayList<AttributeEx>();
        for (String entry : allObjectKeys) {
            listAttributeEx.add(AttributeMap.getAttribute(entry));
        }
        return listAttributeEx;
    }

    /*
     * Indicates whether the list of provided logical object informations contains any commonly used logical object which can be used as a corpus type.
     */
    private Boolean checkIsContainCommonLogicalType(List<LogicalObject> logicalObjects) {
        for (LogicalObject logicalObj : logicalObjects) {
            if (checkIsCommonLogicalType(logicalObj)) {
                return true;
            }
        }
        return false;
    }

    /*
     * Indicates whether the provided the logical object is one of the commonly used logical object which is commonly used as child as well as corpus type 
     */
    private Boolean checkIsCommonLogicalType(LogicalObject logicalObject) {
      // Adding a type here only has an effect if updateObjectKeysForCommonObjectsPerType adds a
      // collection key for it.
      return (logicalObject == LogicalObject.DOCUMENT ||
    		  logicalObject == LogicalObject.WORK_ORDER_OPERATION_INPUT ||
    		  logicalObject == LogicalObject.ALERT ||
    		  logicalObject == LogicalObject.SIGN_OFF  ||
    		  logicalObject == LogicalObject.WORK_INSTRUCTION ||
    		  logicalObject == LogicalObject.DATA_COLLECT ||
    		  logicalObject == LogicalObject.DATA_COLLECT_PLAN ||
    		  logicalObject == LogicalObject.SPECIFICATION);
    }

    /**
     * For each container object, adds the collection key of every common type the mask requires on
     * that container's 3D space. For example, an operation whose mask requires ALERT gains
     * OPERATION_ALERTS. Objects without a case here add nothing.
     */
    private void updateObjectKeysForCommonObjectsPerType(Mask mask, List<LogicalObject> logicalObjects, Collection<String> objectkeys) {
        // For each logical object, add the collection attribute keys of the common types as filtered by the mask at hand.
        for (LogicalObject logicalObj : logicalObjects) {
			switch (logicalObj) {
			case WORK_ORDER:
				if (TypeUtil.IsLogicalAttributeRequiredForMask(LogicalObject.DOCUMENT.getTypeLogical(), mask,
						Object3DSpace.DELLmiWorkOrderReference)) {
					objectkeys.add(AttributeKey.WORKORDER_DOCUMENTS.name());
				}
				break;
			case WORK_ORDER_OPERATION:
				if (TypeUtil.IsLogicalAttributeRequiredForMask(LogicalObject.DOCUMENT.getTypeLogical(), mask,
						Object3DSpace.DELLmiExecHeaderOperationReference)) {
					objectkeys.add(AttributeKey.OPERATION_DOCUMENTS.name());
				}

				if (TypeUtil.IsLogicalAttributeRequiredForMask(LogicalObject.WORK_ORDER_OPERATION_INPUT.getTypeLogical(), mask,
						Object3DSpace.DELLmiExecHeaderOperationReference)) {
					objectkeys.add(AttributeKey.OPERATION_ITEMSPECIFICATIONS.name());
				}

				if (TypeUtil.IsLogicalAttributeRequiredForMask(LogicalObject.ALERT.getTypeLogical(), mask,
						Object3DSpace.DELLmiExecHeaderOperationReference)) {
					objectkeys.add(AttributeKey.OPERATION_ALERTS.name());
				}

				if (TypeUtil.IsLogicalAttributeRequiredForMask(LogicalObject.SIGN_OFF.getTypeLogical(), mask,
						Object3DSpace.DELLmiExecHeaderOperationReference)) {
					objectkeys.add(AttributeKey.OPERATION_SIGN_OFFS.name());
				}

				if (TypeUtil.IsLogicalAttributeRequiredForMask(LogicalObject.WORK_INSTRUCTION.getTypeLogical(), mask,
						Object3DSpace.DELLmiExecHeaderOperationReference)) {
					objectkeys.add(AttributeKey.OPERATION_WORK_INSTRUCTIONS.name());
				}
				if (TypeUtil.IsLogicalAttributeRequiredForMask(LogicalObject.DATA_COLLECT.getTypeLogical(), mask,
						Object3DSpace.DELLmiExecHeaderOperationReference)) {
					objectkeys.add(AttributeKey.OPERATION_DATA_COLLECTS.name());
				}

				if (TypeUtil.IsLogicalAttributeRequiredForMask(LogicalObject.DATA_COLLECT_PLAN.getTypeLogical(), mask,
						Object3DSpace.DELLmiExecHeaderOperationReference)) {
					objectkeys.add(AttributeKey.OPERATION_DATA_COLLECT_PLANS.name());
				}
				if (TypeUtil.IsLogicalAttributeRequiredForMask(LogicalObject.SPECIFICATION.getTypeLogical(), mask,
						Object3DSpace.DELLmiExecHeaderOperationReference)) {
					objectkeys.add(AttributeKey.OPERATION_SPECIFICATIONS.name());
				}
				break;

			case STEP:
				if (TypeUtil.IsLogicalAttributeRequiredForMask(LogicalObject.DOCUMENT.getTypeLogical(), mask,
						Object3DSpace.StepReference)) {
					objectkeys.add(AttributeKey.STEP_DOCUMENTS.name());
				}
				if (TypeUtil.IsLogicalAttributeRequiredForMask(LogicalObject.WORK_ORDER_OPERATION_INPUT.getTypeLogical(), mask,
						Object3DSpace.StepReference)) {
					objectkeys.add(AttributeKey.STEP_ITEMSPECIFICATIONS.name());
				}

				if (TypeUtil.IsLogicalAttributeRequiredForMask(LogicalObject.ALERT.getTypeLogical(), mask,
						Object3DSpace.StepReference)) {
					objectkeys.add(AttributeKey.STEP_ALERTS.name());
				}

				if (TypeUtil.IsLogicalAttributeRequiredForMask(LogicalObject.SIGN_OFF.getTypeLogical(), mask,
						Object3DSpace.StepReference)) {
					objectkeys.add(AttributeKey.STEP_SIGN_OFFS.name());
				}

				if (TypeUtil.IsLogicalAttributeRequiredForMask(LogicalObject.WORK_INSTRUCTION.getTypeLogical(), mask,
						Object3DSpace.StepReference)) {
					objectkeys.add(AttributeKey.STEP_WORK_INSTRUCTIONS.name());
				}
				if (TypeUtil.IsLogicalAttributeRequiredForMask(LogicalObject.DATA_COLLECT.getTypeLogical(), mask,
						Object3DSpace.StepReference)) {
					objectkeys.add(AttributeKey.STEP_DATA_COLLECTS.name());
				}
				if (TypeUtil.IsLogicalAttributeRequiredForMask(LogicalObject.DATA_COLLECT_PLAN.getTypeLogical(), mask,
						Object3DSpace.StepReference)) {
					objectkeys.add(AttributeKey.STEP_DATA_COLLECT_PLANS.name());
				}
				if (TypeUtil.IsLogicalAttributeRequiredForMask(LogicalObject.SPECIFICATION.getTypeLogical(), mask,
						Object3DSpace.StepReference)) {
					objectkeys.add(AttributeKey.STEP_SPECIFICATIONS.name());
				}
				break;

			case WORK_ORDER_OPERATION_CAPABLE_RESOURCES:
				if (TypeUtil.IsLogicalAttributeRequiredForMask(LogicalObject.DOCUMENT.getTypeLogical(), mask,
						Object3DSpace.CandidateResourceScopeLink)) {
					objectkeys.add(AttributeKey.CAPABLERESOURCE_DOCUMENTS.name());
				}
				break;

			case WORK_ORDER_OPERATION_SECONDARY_CAPABLE_RESOURCES:
				if (TypeUtil.IsLogicalAttributeRequiredForMask(LogicalObject.DOCUMENT.getTypeLogical(), mask,
						Object3DSpace.SecondaryCandidateResourceLink)) {
					objectkeys.add(AttributeKey.SECONDARYCAPABLERESOURCE_DOCUMENTS.name());
				}
				break;
			default:
				break;
			}
		}

    }

    /*
     * Gets the {@link Object3DSpace} based on the specified {@link CorpusType}.
     */
    private Object3DSpace getObject3DSpaceFromCorpusType(CorpusType corpusType) {
        // There is no default branch, so corpus types other than these four give a null space.
        Object3DSpace object3DSpace = null;
        switch (corpusType) {
            case WORK_ORDER:
                object3DSpace = Object3DSpace.DELLmiWorkOrderReference;
                break;
            case WORK_ORDER_OPERATION:
                object3DSpace = Object3DSpace.DELLmiExecHeaderOperationReference;
                break;
            case TIME_CONSTRAINT:
                object3DSpace = Object3DSpace.DELLmiExecTimeConstraintRelation;
                break;
            case PRODUCTION_PLAN:
                object3DSpace = Object3DSpace.DELLmiProductionPlanReference;
                break;
        }
        return object3DSpace;
    }

    /*
     * Gets the {@link CorpusType} based on the specified {@link LogicalObject}.
     */
    private CorpusType getCorpusTypeFromLogicalObject(LogicalObject logicalObj) {
        // Likewise, any other logical object gives null; build() relies on this to treat such
        // objects as having no definition of their own.
        CorpusType corpusType = null;
        switch (logicalObj) {
            case WORK_ORDER:
                corpusType = CorpusType.WORK_ORDER;
                break;
            case WORK_ORDER_OPERATION:
                corpusType = CorpusType.WORK_ORDER_OPERATION;
                break;
            case TIME_CONSTRAINT:
                corpusType = CorpusType.TIME_CONSTRAINT;
                break;
            case PRODUCTION_PLAN:
                corpusType = CorpusType.PRODUCTION_PLAN;
                break;
        }
        return corpusType;
    }

    /*
     * Detects whether the specified LogicalType is in the list of valid child LogicalObjects for the specified CorpusType or not.
     */
    private boolean IsValidLogicalTypeForCorpusType(CorpusType corpusType, LogicalObject logicalObject) {
        LogicalObject queryLogicalObject = TypeUtil.getLogicalObjectFromCorpusType(corpusType);
        // Children are taken relative to the root corpus type, so the same object can be valid
        // under one root and not under another.
        Collection<LogicalObject> logicalTypesList = TypeUtil.getChildLogicalObjects(queryLogicalObject, this.rootCorpusType);
        if (logicalTypesList.contains(logicalObject)) {
            return true;
        }
        return false;
    }

    /*
     * Gets the list of {@link Mask} attribute keys for a list of {@link LogicalObject}
     */
    private ArrayList<String> getAttributeKeys(Mask mask, List<LogicalObject> logicalObjects) {
        ArrayList<String> entries = new ArrayList<String>();
        for (LogicalObject logicalObject : logicalObjects) {
            Collection<AttributeEx> objectAttributes = mask.getAttributeEx(logicalObject);
            for (AttributeEx obj : objectAttributes) {
                // Null entries in the mask's list are skipped.
                if (obj != null)
                    entries.add(obj.getAttributeKeyString());
            }
        }
        return entries;
    }
}
