package com.lanvebex.delmia.parametrization.rules;

import com.lanvebex.delmia.param_infra.abstract_impl.DELLifecycleOptionsRuleBaseImpl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Concrete rule implementation for LC_OrganisationalResource system lifecycle.
 * Defines the valid rule attributes and whether the rule has been activated.
 */
public class DELLifecycleOptionsLCOrganisationalRscUsageImpl extends DELLifecycleOptionsRuleBaseImpl {

	@Override
	public Map<String, List<String>> validProps() {
		// Filled once on first call; later calls return the same cached map.
		if (propsCache== null)
		{
			propsCache=  new HashMap<String, List<String>>();
			propsCache.put("isActivated", booleanValues);
		}
		return propsCache;
	}

	//True if activation rule is on, false if off.
	public boolean isActivated() {
		if (!isValid())
			return false;
		// Invalid rules already returned false; this key must match the one declared in
		// validProps.
		return getBool(getOptionsRulesContainer().getOptions(),"isActivated");
	}
}
