package com.lanvebex.delmia.param_infra.abstract_impl;

import com.lanvebex.delmia.param_infra.itf.DELLifecycleOptionsRuleItf;
import com.lanvebex.delmia.param_infra.tools.DELLifecycleOptionsRulePropertiesContainer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * An abstract class rule that implements the
 * {@link DELLifecycleOptionsRuleItf} interface. It contain some useful methods
 * for manipulating a {@link DELLifecycleOptionsRuleItf}.
 */

public abstract class DELLifecycleOptionsRuleBaseImpl implements
		DELLifecycleOptionsRuleItf {

	private DELLifecycleOptionsRulePropertiesContainer values;
	protected Map<String, List<String>> propsCache;
	/**
	 * The accepted spellings; mixed case such as "True" is not among them.
	 */
	protected static final List<String> booleanValues = Arrays.asList("true",
			"TRUE", "false", "FALSE");

	public DELLifecycleOptionsRuleBaseImpl() {
		super();
	}

	/**
	 * Returns false by default, and can be overridden by child rule implementations.
	 */
	@Override
	public boolean isActivated() {
		return false;
	}

	/**
	 * Default validity check for a rule : every property of validProps() must
	 * be present in the options with one of its allowed values.
	 */
	@Override
	public boolean isValid() {
		// A container must be set before this is called.
		final Map<String, Object> optionsMap = this.getOptionsRulesContainer()
				.getOptions();
		boolean stillValid = true;
		final List<String> validPropertiesNames = new ArrayList<String>(
				validProps().keySet());

		// Stops at the first property that is missing or has a disallowed value. Values are
		// compared through toString(), so a Boolean true matches "true".
		for (int i = 0; stillValid && i < validPropertiesNames.size(); i++) {
			final String key = validPropertiesNames.get(i);
			final List<String> valueArray = validProps().get(key);

			if (!optionsMap.containsKey(key)) {
				// key don't exist
				stillValid = false;
			} else if (!valueArray.contains(optionsMap.get(key).toString())) {
				// value for the key don't exist
				stillValid = false;
			}
		}
		return stillValid;
	}

	/**
	 * Setter for the properties container.
	 */
	@Override
	public void setOptionsRulesContainer(
			DELLifecycleOptionsRulePropertiesContainer optionsRulesContainer) {
		values = optionsRulesContainer;
	}

	/**
	 * Getter for the properties container.
	 */
	@Override
	public DELLifecycleOptionsRulePropertiesContainer getOptionsRulesContainer() {
		return values;
	}

	/**
	 * Returns false when the option is missing, since the exception is printed and swallowed. Text
	 * other than "true", in any case, also gives false.
	 */
	protected boolean getBool(Map<String, Object> optionsMap, String optionName) {
		Boolean result = false;
		try {
			result = Boolean.valueOf(optionsMap.get(optionName).toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
