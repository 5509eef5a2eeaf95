package com.lanvebex.delmia.parametrization.modeler;

import com.lanvebex.delmia.param_infra.abstract_impl.DELLifecycleOptionsBaseModelerImpl;
import com.lanvebex.delmia.param_infra.abstract_impl.DELLifecycleOptionsRuleBaseImpl;
import com.lanvebex.delmia.parametrization.rules.DELLifecycleOptionsLCOrganisationalRscUsageImpl;

import java.util.HashMap;
import java.util.Map;

/**
 * Concrete modeler implementation for the Process lifecycle options,
 * mapping lifecycle keys to the corresponding rule implementations.
 */
public class DELLifecycleOptionsProcessImpl extends DELLifecycleOptionsBaseModelerImpl {

	@Override
	public String getModelerKey()
	{
		return "DELLifecycleCouplingParam_Process";
	}
	
	//This method returns a dictionary with the lifecycle keys as keys and the rule implementations
	//handling each lifecycle as values.
	@Override
	public Map<String, Class<? extends DELLifecycleOptionsRuleBaseImpl>> ruleMap() {
		// A new map is built on every call, so changes a caller makes to it never reach later
		// calls.
		Map<String, Class<? extends DELLifecycleOptionsRuleBaseImpl>> map = new HashMap<>();
		// Only this one lifecycle key is handled; any other key has no rule class here.
		map.put("LC_OrganisationalResource", DELLifecycleOptionsLCOrganisationalRscUsageImpl.class);
		return map;
	}
}
