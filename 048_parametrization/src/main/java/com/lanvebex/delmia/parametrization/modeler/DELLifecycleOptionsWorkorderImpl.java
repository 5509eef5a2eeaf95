/*
 * Ties the workorder modeler key to one rule key, which maps to the workorder aggregation rule
 * class, so the base modeler can find which rule type handles that key.
 */
package com.lanvebex.delmia.parametrization.modeler;

import com.lanvebex.delmia.param_infra.abstract_impl.DELLifecycleOptionsBaseModelerImpl;
import com.lanvebex.delmia.param_infra.abstract_impl.DELLifecycleOptionsRuleBaseImpl;
import com.lanvebex.delmia.parametrization.rules.DELLifecycleOptionsLCWorkorderAggregationImpl;

import java.util.HashMap;
import java.util.Map;

public class DELLifecycleOptionsWorkorderImpl extends DELLifecycleOptionsBaseModelerImpl {
	@Override
	public String getModelerKey() {
		return MODELERKEY;
	}
	
	@Override
	public Map<String, Class<? extends DELLifecycleOptionsRuleBaseImpl>> ruleMap() {
		// A new map is built on every call, so a caller that changes it does not affect later
		// calls.
		Map<String, Class<? extends DELLifecycleOptionsRuleBaseImpl>> theMap = new HashMap<String, Class<? extends DELLifecycleOptionsRuleBaseImpl>>();

		theMap.put(RULEKEY, DELLifecycleOptionsLCWorkorderAggregationImpl.class);

		return theMap;
	}
	
	static private final String MODELERKEY = "DELLifecycleCouplingParam_Workorder";
	static private final String RULEKEY = "LC_WorkorderAggregation";
}
