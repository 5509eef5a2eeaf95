package com.lanvebex.delmia.crud.itf;

import com.lanvebex.delmia.crud.services.DELMIACRUDResultImpl;
import com.lanvebex.delmia.crud.versioning.DELMIACRUDProvidedVersions;
import com.lanvebex.platform.model.services.util.Pair;

import java.util.List;
import java.util.Map;

import matrix.db.Context;

/**
 * This interface let define how to get/set the attributes on a corpus
 *
 */
public interface DELMIACRUDAttrTransformItf
{
    /**
     * Transform an exposed attribute to a dbmapped attribute
     * @param context The current context
     * @param attributeName the name of the attribute
     * @param attributeValue the value of the attribute
     * @return a map where key are dbmapped attribute name and values are mapped attribute values
     */
    public Map<String, List<Object>> transformAttr(Context context, String attributeName, Map<String, List<Object>> attributeValue);


    /**
     * Transform the key of the attribute to the DBMapped attribute key
     * @param context The current context
     * @param providedVersions the provided versions to efficiently get information related to versions
     * @param attributeName the name of the attribute
     * @param keyValues the key values
     * @return a list of keys with DBMapping
     */
    public List<String> transformAttrKey(Context context, DELMIACRUDProvidedVersions providedVersions, String attributeName, String keyValues, Map<String, List<Object>> otherAttributes);


    /**
     * Reverse transform a list of attribute from the current DB to the exposed attribute
     * @param context
     * @param corpusIdentity the data structure to transfer information to the real connected corpus
     * @param attributeName
     * @param attributeKeyValues
     * @param values
     * @return a pair with a boolean success flag and a message
     */
    public Pair<Boolean, String> reverseTransformAttrs(Context context, DELMIACRUDResultImpl corpusIdentity, String attributeName, List<String> attributeKeyValues, List<String> values);
}
