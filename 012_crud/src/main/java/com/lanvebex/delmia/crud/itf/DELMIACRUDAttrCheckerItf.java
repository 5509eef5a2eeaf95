package com.lanvebex.delmia.crud.itf;

import com.lanvebex.delmia.crud.versioning.DELMIACRUDProvidedVersions;
import com.lanvebex.platform.model.services.util.Pair;

import java.util.List;
import java.util.Map;

import matrix.db.Context;

/**
 * Interface of an attribute checker
 *
 */
public interface DELMIACRUDAttrCheckerItf
{

    /**
     * Conceptual Check of an exposed attribute.
     *
     * @param context the current context.
     * @param attributeName the exposed attribute name.
     * @param attributeValue the exposed attribute value.
     * @param providedVersions versions provided(from corpuses of types) by the interpreter.
     * @return a pair with a boolean success flag(true means ok) and a defect message if necessary.
     */
    public Pair<Boolean, String> checkAttributeConceptualy(Context context, String attributeName,  Map<String, List<Object>> attributeValue, DELMIACRUDProvidedVersions providedVersions);

    /**
     * Check if a provided key used to identify a unique object is valid.
     * @param context the current context.
     * @param providedVersions versions provided(from corpuses of types) by the interpreter.
     * @param className the current CRUD type name.
     * @param key The provided key
     * @return a pair with a boolean success flag(true means ok) and a defect message if necessary.
     */
    Pair<Boolean, String> isAttrKeyValid(Context context, DELMIACRUDProvidedVersions providedVersions, String className,  String key);

}
