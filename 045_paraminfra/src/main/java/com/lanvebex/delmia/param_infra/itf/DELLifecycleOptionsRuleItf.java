/*
 * Contract for one lifecycle rule bound to a DELLifecycleOptionsRulePropertiesContainer, with
 * activation and validity checks and a map from property names to string lists.
 */
package com.lanvebex.delmia.param_infra.itf;

import com.lanvebex.delmia.param_infra.tools.DELLifecycleOptionsRulePropertiesContainer;

import java.util.List;
import java.util.Map;

public interface DELLifecycleOptionsRuleItf {
    /**
     * Rule names matched by the default-options switch in DELLifecycleOptionsParser.
     */
    public static final String LC_RESULTINGPRODUCT = "LC_ResultingProduct",
            LC_EXPANDMBOMSTRUCTURE = "LC_ExpandMbomStructure", LC_SPECDOC = "LC_SpecificationDocument",
            LC_WOAGGREGATION = "LC_WorkorderAggregation", LC_ORGANISATIONALRSC = "LC_OrganisationalResource";

    boolean isActivated();

    boolean isValid();

    void setOptionsRulesContainer(DELLifecycleOptionsRulePropertiesContainer optionsRulesContainer);

    DELLifecycleOptionsRulePropertiesContainer getOptionsRulesContainer();

    Map<String, List<String>> validProps();
}
