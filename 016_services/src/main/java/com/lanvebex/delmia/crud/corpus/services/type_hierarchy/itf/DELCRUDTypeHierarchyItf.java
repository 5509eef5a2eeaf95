package com.lanvebex.delmia.crud.corpus.services.type_hierarchy.itf;

import java.util.List;
import java.util.Map;

/**
 * Facility to get the type hierarchy
 *
 */
public interface DELCRUDTypeHierarchyItf {
    /**
     * Returns a list holding the list of super types of the type passed in
     * parameter. First entry in the list is the type itself.
     * @param Context The context from where to get the dictionary
     * @param Options The set of options (if any) necessary for the Tenant-aware Get dictionary and/or operational behavior
     * @param theType the type in question
     * @return list holding the list of super types of the type passed in
     * parameter. First entry in the list is the type itself.
     */
    public List<String> getParentHierarchy(Object Context, Map<String, Object> Options, String theType);
}
