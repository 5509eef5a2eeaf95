/*
 * Defines a rule with two options: depth, limited to the strings 0, 1 or 2, and the boolean
 * isActivated. The rule counts as active only when isValid() passes and getBool returns true for
 * isActivated.
 */
package com.lanvebex.delmia.parametrization.rules;

import com.lanvebex.delmia.param_infra.abstract_impl.DELLifecycleOptionsRuleBaseImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DELLifecycleOptionsLCExpandMbomStructureImpl extends DELLifecycleOptionsRuleBaseImpl {

    @Override
    public Map<String, List<String>> validProps() {
        // The map is filled on the first call and reused on every later call.
        if (this.propsCache == null) {
            this.propsCache = new HashMap<>();

            this.propsCache.put("depth", Arrays.asList("0", "1", "2"));
            this.propsCache.put("isActivated", booleanValues);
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
        return getBool(props, "isActivated");
    }

}
