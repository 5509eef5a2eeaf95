package com.lanvebex.delmia.lifecycle_infra.abstract_impl;

import com.lanvebex.delmia.lifecycle_infra.itf.DELLifecycleCompletionSolverItf;
import com.lanvebex.delmia.lifecycle_infra.tools.DELLifecycleCompletionOptionsLoader;
import com.lanvebex.delmia.lifecycle_infra.tools.DELLifecycleCompletionResult;
import com.lanvebex.delmia.param_infra.itf.DELLifecycleOptionsRuleItf;

import matrix.db.Context;

/**
 * Gives solvers empty phase hooks, so each solver overrides only the phases it needs.
 */
public abstract class DELLifecycleCompletionSolverBaseImpl implements DELLifecycleCompletionSolverItf {

	// in case of shared (inheritted) logic for the processing between solvers it
	// should be coded on this base class.

	@Override
	public boolean checkOption(DELLifecycleOptionsRuleItf optionsRule) {

		// Short-circuit order matters: a null rule is never dereferenced. True only if the rule is
		// both valid and activated.
		return (null!=optionsRule)&&(optionsRule.isValid())&&((optionsRule.isActivated()));

	}

	@Override
	public void postProcess(Context context, DELLifecycleCompletionResult completionResult, DELLifecycleCompletionOptionsLoader optionsLoader,String lifecycleKey, String pid_mode) {
		// default empty implementation
	}

	@Override
	public void preProcess(Context context, DELLifecycleCompletionResult completionResult, DELLifecycleCompletionOptionsLoader optionsLoader,String lifecycleKey, String pid_mode) {
		// default empty implementation
	}

	@Override
	public void beforeProcess(Context context, DELLifecycleCompletionResult completionResult, DELLifecycleCompletionOptionsLoader optionsLoader,String lifecycleKey, String pid_mode) {
		// default empty implementation
	}



}
