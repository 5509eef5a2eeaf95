/*
 * Defines a rule with a single boolean option, isActivated, which counts as active only when
 * isValid() passes and getBool returns true for that option.
 */
package com.lanvebex.delmia.parametrization.rules;

import com.lanvebex.delmia.param_infra.abstract_impl.DELLifecycleOptionsRuleBaseImpl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DELLifecycleOptionsLCSpecificationDocumentImpl extends DELLifecycleOptionsRuleBaseImpl {


    @Override
    public Map<String, List<String>> validProps() {
        if (this.propsCache == null) {
            this.propsCache = new HashMap<>();

            this.propsCache.put("isActivated", booleanValues);
        }

        return this.propsCache;

    }

    @Override
    public boolean isActivated() {
        // An invalid rule returns false before the options container is fetched.
        if (!isValid()) {
            return false;
        }

        Map<String, Object> props = getOptionsRulesContainer().getOptions();
        return getBool(props, "isActivated");
    }

}
