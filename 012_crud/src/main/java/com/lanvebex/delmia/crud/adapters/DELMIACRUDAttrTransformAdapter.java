package com.lanvebex.delmia.crud.adapters;

import com.lanvebex.delmia.crud.itf.DELMIACRUDAttrTransformItf;
import com.lanvebex.delmia.crud.services.DELMIACRUDResultImpl;
import com.lanvebex.delmia.crud.versioning.DELMIACRUDProvidedVersions;
import com.lanvebex.platform.model.services.util.Pair;

import java.util.List;
import java.util.Map;

import matrix.db.Context;

/**
 *
 * Class that implements DELMIACRUDAttrTransformItf interface
 *
 * @see DELMIACRUDAttrTransformItf
 *
 */
public class DELMIACRUDAttrTransformAdapter implements DELMIACRUDAttrTransformItf {

    /**
     * (non-Javadoc).
     *
     * @param context
     *            the context
     * @param typeName
     *            type of object
     * @param attrData
     *            the attribute data
     * @return always null
     *
     * @see
     * com.lanvebex.delmia.crud.itf.DELMIACRUDAttrTransformItf#transformAttr
     * (matrix.db.Context, java.lang.String, java.util.Map)
     */
    @Override
    public Map<String, List<Object>> transformAttr(Context context, String typeName, //
            Map<String, List<Object>> attrData) {
        // Null here is not an empty map, so code that consumes this value must check for null
        // before iterating it.
        return null;
    }

    /**
     * (non-Javadoc).
     *
     * @param context
     *            the matrix context to use
     * @param providedVersions
     *            the provided versions
     * @param keyAtr
     *            the key
     * @param value
     *            the value
     * @param attrData
     *            the attribute data
     * @return always null
     * @see
     * com.lanvebex.delmia.crud.itf.DELMIACRUDAttrTransformItf#transformAttrKey(matrix.db.
     * Context, com.lanvebex.delmia.crud.versioning.DELMIACRUDProvidedVersions,
     * java.lang.String, java.lang.String, java.util.Map)
     */
    @Override
    public List<String> transformAttrKey(Context context, DELMIACRUDProvidedVersions providedVersions, //
            String keyAtr, String value, Map<String, List<Object>> attrData) {
        // Also null rather than an empty list, for any key or value. None of the arguments is
        // read.
        return null;
    }

    /**
     * (non-Javadoc).
     *
     * @param context
     *            the context to work on
     * @param result
     *            the result of crud
     * @param keyAtr
     *            to transform back
     * @param tabResults
     *            the results
     * @param tabValues
     *            the values to transform back
     * @return the pair
     * @see
     * com.lanvebex.delmia.crud.itf.DELMIACRUDAttrTransformItf#reverseTransformAttrs(
     * matrix.db.Context, com.lanvebex.delmia.crud.services.DELMIACRUDResultImpl,
     * java.lang.String, java.util.List, java.util.List)
     */

    @Override
    public Pair<Boolean, String> reverseTransformAttrs(Context context, DELMIACRUDResultImpl result, //
            String keyAtr, List<String> tabResults, List<String> tabValues) {
        // Unlike the two forward transforms, this returns a failure pair instead of null. It
        // leaves result, tabResults and tabValues unchanged.
        return new Pair<>(false, "Not implemented");
    }

}
