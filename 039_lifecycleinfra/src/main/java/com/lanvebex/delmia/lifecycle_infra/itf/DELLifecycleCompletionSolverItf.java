/*
 * Contract for a completion solver bound to one modeler key. A solver names its key, its valid
 * types and its default options file, tests option rules, and supplies three hooks. Each hook
 * receives the context, the shared result, the options loader, the lifecycle key and one pid.
 */
package com.lanvebex.delmia.lifecycle_infra.itf;

import com.lanvebex.delmia.lifecycle_infra.tools.DELLifecycleCompletionOptionsLoader;
import com.lanvebex.delmia.lifecycle_infra.tools.DELLifecycleCompletionResult;
import com.lanvebex.delmia.param_infra.itf.DELLifecycleOptionsRuleItf;

import java.util.List;

import matrix.db.Context;

public interface DELLifecycleCompletionSolverItf {

	public final static String MBOM_MODELER_KEY="DELLifecycleCouplingParam_MBOM";
	public final static String PROCESS_MODELER_KEY="DELLifecycleCouplingParam_Process";
	public final static String WORKORDER_MODELER_KEY="DELLifecycleCouplingParam_Workorder";
	/**
	 * Format string with one %s placeholder, used to build an options file name.
	 */
	public final static String FILENAME_FORMAT="DEL_Lifecycle_options_%s.json" ;
	/**
	 * Message format with three placeholders, the second and third wrapped in quotes.
	 */
	public final static String ERROR_MSG_NOT_FOUND="%s \"%s\" could not be found in \"%s\" options resource file" ;

	public String getModelerKey() ;
	public List<String> getValidTypes() ;
	/**
	 * process reads this once per modeler key per run to create that key's options loader.
	 */
	public String getDefaultOptionsFileName() ;
	public boolean checkOption(DELLifecycleOptionsRuleItf optionsRule) ;

	/**
	 * process calls this after beforeProcess or preProcess for each supported pid.
	 */
	public void postProcess(Context context, DELLifecycleCompletionResult completionResult, DELLifecycleCompletionOptionsLoader optionsLoader,String lifecycleKey, String pid_mode) ;
	public void preProcess(Context context, DELLifecycleCompletionResult completionResult, DELLifecycleCompletionOptionsLoader optionsLoader,String lifecycleKey, String pid_mode) ;
	public void beforeProcess(Context context, DELLifecycleCompletionResult completionResult, DELLifecycleCompletionOptionsLoader optionsLoader,String lifecycleKey, String pid_mode) ;

}
