/*
 * Binds the modeler key DELLifecycleCouplingParam_MBOM to three lifecycle option rules, each
 * listed under a rule name and mapped to its rule class rather than to an instance.
 */
package com.lanvebex.delmia.parametrization.modeler;

import com.lanvebex.delmia.param_infra.abstract_impl.DELLifecycleOptionsRuleBaseImpl;
import com.lanvebex.delmia.param_infra.abstract_impl_xpparam.DELLifecycleOptionsBaseModelerImpl;
import com.lanvebex.delmia.parametrization.rules.DELLifecycleOptionsLCExpandMbomStructureImpl;
import com.lanvebex.delmia.parametrization.rules.DELLifecycleOptionsLCResultingProductImpl;
import com.lanvebex.delmia.parametrization.rules.DELLifecycleOptionsLCSpecificationDocumentImpl;

import java.util.HashMap;
import java.util.Map;

public class DELLifecycleOptionsMbomImpl extends DELLifecycleOptionsBaseModelerImpl {

    @Override
    public String getModelerKey() {
        return "DELLifecycleCouplingParam_MBOM";
    }

    @Override
    public Map<String, Class<? extends DELLifecycleOptionsRuleBaseImpl>> ruleMap() {
        // A new HashMap is built on every call, so callers share no map between calls, and its
        // iteration order follows hashing, not the order of the puts below.
        Map<String, Class<? extends DELLifecycleOptionsRuleBaseImpl>> ruleMap = new HashMap<>();
        ruleMap.put("LC_ResultingProduct", DELLifecycleOptionsLCResultingProductImpl.class);
        ruleMap.put("LC_ExpandMbomStructure", DELLifecycleOptionsLCExpandMbomStructureImpl.class);
        ruleMap.put("LC_SpecificationDocument", DELLifecycleOptionsLCSpecificationDocumentImpl.class);
        return ruleMap;
    }
}
