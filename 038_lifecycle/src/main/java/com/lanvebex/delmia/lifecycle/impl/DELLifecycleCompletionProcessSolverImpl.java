/*
 * Completes process references with their organisational resource. preProcess looks up the
 * "LC_OrganisationalResource" option for the source's object type and command, and when
 * checkOption accepts it, resolveOrganisationalResource reads the option's isActivated flag, asks
 * the process services for the organisational resource id and adds the matching reference to the
 * result's completion data. A disabled option or a thrown exception records a failed status
 * message for that source instead.
 */
package com.lanvebex.delmia.lifecycle.impl;

import com.lanvebex.delmia.lifecycle.tools.DELLifecycleCompletionProcessServices;
import com.lanvebex.delmia.lifecycle_infra.abstract_impl.DELLifecycleCompletionSolverBaseImpl;
import com.lanvebex.delmia.lifecycle_infra.tools.DELLifecycleCompletionOptionsLoader;
import com.lanvebex.delmia.lifecycle_infra.tools.DELLifecycleCompletionResult;
import com.lanvebex.delmia.param_infra.itf.DELLifecycleOptionsRuleItf;

import java.util.Arrays;
import java.util.List;

import matrix.db.Context;

public class DELLifecycleCompletionProcessSolverImpl extends DELLifecycleCompletionSolverBaseImpl {

    /**
     * 	Modeler Key for the current Solver
     */
    private final String _modelerKey = "DELLifecycleCouplingParam_Process";

    private static final String IS_ACTIVATED = "isActivated";

    public DELLifecycleCompletionProcessSolverImpl() {
    	super();
    }

    @Override
    public void preProcess(Context context, DELLifecycleCompletionResult result, DELLifecycleCompletionOptionsLoader loader, String command, String source) {
    	DELLifecycleOptionsRuleItf option = loader.getOption(result.get_inputData().getObjectTypeFromPid(source), "LC_OrganisationalResource", command);
    	if (this.checkOption(option)) 
    		this.resolveOrganisationalResource(context, result, option, source);
}

    private DELLifecycleCompletionResult resolveOrganisationalResource(Context context,
    															   DELLifecycleCompletionResult result, 
    															   DELLifecycleOptionsRuleItf option, 
    															   String source) {
    	// Boolean.valueOf yields true only for the text "true" in any letter case, so any other
    	// value takes the disabled branch.
    	if (Boolean.valueOf((option.getOptionsRulesContainer().getOptions().get(IS_ACTIVATED)).toString()))
    	{
    		try {
				String id = DELLifecycleCompletionProcessServices.getOrganisationalResourceUsage(context, source);
				// An empty or null id means no resource was found: nothing is added and no status
				// message is set.
				if (id != null && !id.equals("")) {
				    result.addToCompletionData(source, result.get_inputData().getReferenceFromPid(id));
				}
			} catch (Exception e) {
				// A failure is printed and recorded as a failed status message for this source.
				e.printStackTrace();
				result.setStatusMessage(source, false,
										String.format("Organisational Resource completion failed on DELLmiWorkPlanSystemReference[%s] : %s",
													  source, e.getMessage()));
			}
    	} else
    		result.setStatusMessage(source, false, 
    								String.format("Organisational Resource completion is disabled : %s will be performed only on DELLmiWorkPlanSystemReference[%s]", 
    											  option.getOptionsRulesContainer().getCommand(), source));
    	
    	// The same result object passed in is returned, and preProcess ignores this return value.
    	return result;
	}

    @Override
    public String getModelerKey() {
    	return _modelerKey;
    }

    @Override
    public List<String> getValidTypes() {
    	return Arrays.asList("DELLmiPPRSystemReference");
    }
    
    @Override
    public String getDefaultOptionsFileName() {
    	// Formats to "DEL_Lifecycle_options_Process.json".
    	return String.format("DEL_Lifecycle_options_%s.json", "Process");
    }
}
