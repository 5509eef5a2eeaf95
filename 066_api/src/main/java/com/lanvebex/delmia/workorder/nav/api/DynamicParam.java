package com.lanvebex.delmia.workorder.nav.api;

import java.util.HashMap;

/**
 * Used to represent a simple model for dynamically defining query attributes for a set of {@link CorpusType}
 */
public class DynamicParam {

    public static final String CONST_PARAM_DYNAMICMASK = "dynamicMask";
    public static final String CONST_PARAM_INHERITEDMASK = "inheritedMask";
    public static final String CONST_PARAM_DYNAMICMASK_NAME = "dswo.DYNAMIC";

    /**
     * Stays null until setInheritedMaskName is called.
     */
    private String maskInheritedName = null;
    private HashMap<CorpusType, HashMap<String,String>> corpusTypeAttributesMap;

    /**
     * Constructor
     */
    public DynamicParam() {
        this.corpusTypeAttributesMap = new HashMap<CorpusType, HashMap<String,String>>();
    }

    /**
     * Add a {@link CorpusType} definition with the list of attributes to query
     * @param corpusType the {@link CorpusType}
     * @param attributes the attribute definitions {@link HashMap} of attribute keys with optional values {@link String} of the specific mask to apply when resolving the attributes
     */
    public void setCorpusTypeAttribute(CorpusType corpusType, HashMap<String, String> attributes) {
        // Replaces any earlier definition for the same corpus type. For the root type,
        // DynamicMaskBuilder treats an empty map as "use the global mask" and a missing or null
        // entry as "use the inherited mask if one exists".
        this.corpusTypeAttributesMap.put(corpusType, attributes);
    }

    /**
     * Gets the definition of the dynamic mask criteria as specified by {@link CorpusType}, attribute keys, and associated mask names.
     * @return the HashMap of {@link CorpusType} keys and {@link String} atribute values
     */
    public HashMap<CorpusType, HashMap<String, String>> getDynamicMaskInfo() {
        // The map itself is returned, not a copy. Passing it to DynamicMaskBuilder lets build()
        // write a root entry into it when none, or an empty one, was given.
        return this.corpusTypeAttributesMap;
    }

    /**
     * Sets the inherited mask name
     * @param maskName the name of the mask to extract the inherited attributes from when custom attributes are not defined on "lower" child objects
     */
    public void setInheritedMaskName(String maskName) {
        this.maskInheritedName = maskName;
    }

    /**
     * Gets the inherited mask name
     * @return the inherited mask name
     */
    public String getInheritedMaskName() {
        return this.maskInheritedName;
    }
}
