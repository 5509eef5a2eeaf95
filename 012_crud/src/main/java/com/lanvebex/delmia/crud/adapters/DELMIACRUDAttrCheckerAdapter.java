/*
 * Answers both attribute-checking queries of DELMIACRUDAttrCheckerItf with the same fixed result:
 * a new Pair whose flag is false and whose text is a fixed message, built on each call without
 * reading the context, form data, provided versions, key or conceptual type.
 */
package com.lanvebex.delmia.crud.adapters;

import com.lanvebex.delmia.crud.itf.DELMIACRUDAttrCheckerItf;
import com.lanvebex.delmia.crud.versioning.DELMIACRUDProvidedVersions;
import com.lanvebex.platform.model.services.util.Pair;

import java.util.List;
import java.util.Map;

import matrix.db.Context;

/**
 *
 * Class that implements DELMIACRUDAttrCheckerItf interface
 *
 * @see DELMIACRUDAttrCheckerItf
 *
 */
public class DELMIACRUDAttrCheckerAdapter implements DELMIACRUDAttrCheckerItf {

    /*
     * (non-Javadoc)
     *
     * @see com.lanvebex.delmia.crud.itf.DELMIACRUDAttrCheckerItf#
     * checkAttributeConceptualy(matrix.db.Context, java.lang.String, java.util.Map,
     * com.lanvebex.delmia.crud.versioning.DELMIACRUDProvidedVersions)
     */
    @Override
    public Pair<Boolean, String> checkAttributeConceptualy(final Context context, final String concType, //
            final Map<String, List<Object>> conceptualFormData, final DELMIACRUDProvidedVersions providedVersions) {
        // The conceptual type, form data and provided versions are never read, so null or empty
        // arguments give the same false flag and message as any other input.
        return new Pair<>(false, "Not implemented");
    }

    /*
     * (non-Javadoc)
     *
     * @see com.lanvebex.delmia.crud.itf.DELMIACRUDAttrCheckerItf#
     * isAttrKeyValid(matrix.db.Context,
     * com.lanvebex.delmia.crud.versioning.DELMIACRUDProvidedVersions,
     * java.lang.String, java.lang.String)
     */
    @Override
    public Pair<Boolean, String> isAttrKeyValid(final Context context, //
            final DELMIACRUDProvidedVersions providedVersions, //
            final String keyAtr, //
            final String concType) {
        // Every key and conceptual type gets a false flag, because no lookup against the context
        // or the provided versions takes place, so nothing here can throw.
        return new Pair<>(false, "Not implemented");
    }

}
