package com.lanvebex.delmia.crud.corpus.services.declarative.itf;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * This interface declares all need methods to get intrinsic informations about a CMP/Corpus Type
 *
 *
 */
public interface DELCRUDDeclTypeInfoItf {

    /**
     * Returns the name of the type handler in the conceptual(neutral)
     * @return type conceptual(neutral) name
     */
    public String getConceptualName();

    /**
     * Returns the name of the parent type handler in the conceptual(neutral)
     * @return name of the parent type handler in the conceptual(neutral)
     */
    public String getParentConceptulaName();

    /**
     * Returns the mapped type name in the modeler in parameter
     * @param theModeler the modeler
     * @return the mapped type name in the modeler in parameter
     */
    public String getMappedName(String theModeler);

    /**
     * Returns a set of attribute keys handler in the conceptual(neutral) of this type
     * @return the set of attribute keys handler in the conceptual(neutral)
     */
    public Set<String> getConceptualAttrKeySet();

    /**
     * Returns a list of maps of Attribute key sets (one map type modeler-attr-key set)
     * ordered from the most dependent/dependencies to the most requested/dependant
     * @return a list of maps of attribute key sets ordered from the most cited to the movtcited
     */
    public List<Map<String, Set<String>>> getDependencyList();

    /**
     * Returns an attribute Info corresponding to this attribute and modeler in parameters
     * @param attrNpcName attribute name in the conceptual (neutral )
     * @param theModeler  modeler
     * @return Returns an attribute Info corresponding to this attribute and modeler in parameters
     */
    public DELCRUDDeclAttrInfoItf getDeclAttrInfoHnd(String attrNpcName, String theModeler);

    /**
     * Return the attribute execution order within a list of batch. The order/index of each batch is the order of transformation.
     * A list of attribute with more than 1 batch can be reordered into one batch of not ([], [A] ==> [A] as if A is the first for transformation,
     * order is never kept inside the batch. A's group of intermediate attributes which is referred by the tranforms of A are put into ordered subbatch
     * as the attribute B requires the particular actions of the intermediate attributes for flag and tranform.
     * @return Returns a list of attribute execution order batch as a list of lists
     */
    public List<List<String>> getAttrExecOrderByBatch();

    /**
     * Returns a DB attribute execution order by batch. DB attributes only are sent and in case of updating
     * DB attributes it is impacted by the attribute execution order, the propagation order will impact the result.
     * @param theModeler modeler
     * @return a list of batch sets of attribute keys ordered by execution order.
     */
    public List<Set<String>> getDBAttrExecOrderByBatch(String theModeler);

    /**
     * Returns a Set of conceptual attributes belonging to the state passed as parameter
     * @param theState state
     * @return Set of conceptual attributes belonging to the state
     */
    public Set<String> getAttrsPerState(String theState);
}
