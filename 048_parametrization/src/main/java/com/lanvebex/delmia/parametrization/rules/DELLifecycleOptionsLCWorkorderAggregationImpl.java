/*
 * Defines the workorder aggregation rule, which accepts two options, each checked against the
 * inherited boolean value list, and is activated when the rule is valid and either option reads
 * true.
 */
package com.lanvebex.delmia.parametrization.rules;

import com.lanvebex.delmia.param_infra.abstract_impl.DELLifecycleOptionsRuleBaseImpl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DELLifecycleOptionsLCWorkorderAggregationImpl extends DELLifecycleOptionsRuleBaseImpl {

	@Override
	public Map<String, List<String>> validProps() {
		// The map is filled on the first call only, and later calls return that same instance.
		if (propsCache == null) {
			propsCache = new HashMap<String, List<String>>();
			propsCache.put(PROPAUTOCOMPLETE, booleanValues);
			propsCache.put(PROPAUTOSTART, booleanValues);
		}

		return propsCache;
	}

	@Override
	public boolean isActivated() {
		if (!isValid())
			return false;
		
		Map options = getOptionsRulesContainer().getOptions();
		boolean autoComplete = getBool(options, PROPAUTOCOMPLETE);
		boolean autoStart = getBool(options, PROPAUTOSTART);

		// One flag is enough: autoComplete true with autoStart false still gives true.
		return autoComplete || autoStart;
	}

	static private final String PROPAUTOCOMPLETE = "autoComplete";
	static private final String PROPAUTOSTART = "autoStart";
}
