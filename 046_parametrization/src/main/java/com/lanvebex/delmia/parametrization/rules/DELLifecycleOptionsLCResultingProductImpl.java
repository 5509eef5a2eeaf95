/*
 * Defines a rule with the boolean options computed and set. It counts as active when isValid()
 * passes and either option reads true through getBool.
 */
package com.lanvebex.delmia.parametrization.rules;

import com.lanvebex.delmia.param_infra.abstract_impl.DELLifecycleOptionsRuleBaseImpl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DELLifecycleOptionsLCResultingProductImpl extends DELLifecycleOptionsRuleBaseImpl {

    @Override
    public Map<String, List<String>> validProps() {
        if (this.propsCache == null) {
            this.propsCache = new HashMap<>();
            this.propsCache.put("computed", booleanValues);
            this.propsCache.put("set", booleanValues);
        }

        return this.propsCache;

    }

    @Override
    public boolean isActivated() {
        boolean isOk = isValid();

        if (!isOk) {
            return isOk;
        }

        Map<String, Object> props = getOptionsRulesContainer().getOptions();

        // Because of short-circuiting, set is read only when computed is false; for example,
        // computed true and set false gives true.
        return getBool(props, "computed") || getBool(props, "set");
    }

}
