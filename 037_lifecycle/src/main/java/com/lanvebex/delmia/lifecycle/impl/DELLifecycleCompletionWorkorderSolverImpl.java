package com.lanvebex.delmia.lifecycle.impl;

import com.lanvebex.delmia.lifecycle.tools.DELLifecycleCompletionWorkorderInputData;
import com.lanvebex.delmia.lifecycle.tools.DELLifecycleCompletionWorkorderServices;
import com.lanvebex.delmia.lifecycle_infra.abstract_impl.DELLifecycleCompletionSolverBaseImpl;
import com.lanvebex.delmia.lifecycle_infra.tools.DELLifecycleCompletionOptionsLoader;
import com.lanvebex.delmia.lifecycle_infra.tools.DELLifecycleCompletionResult;
import com.lanvebex.delmia.param_infra.itf.DELLifecycleOptionsRuleItf;
import com.lanvebex.delmia.tools.DELLifeCycleCouplingCommonServices;
import com.lanvebex.lifecycle.itf.CompletionData;
import com.lanvebex.platform.model.itf.nav.INavBusObject;

import java.util.Arrays;
import java.util.List;
import java.util.Optional;

import matrix.db.Context;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

/**
 * Lifecycle completion solver for work orders (DELLmiUPRSystemReference) and their execution
 * operations (DELLmiOperationUPRReference). It decides per pid whether promotion or deletion is
 * allowed and which related objects join the request.
 */
public class DELLifecycleCompletionWorkorderSolverImpl extends DELLifecycleCompletionSolverBaseImpl {

	private static final XLogger _log = XLoggerFactory.getXLogger(DELLifecycleCompletionWorkorderSolverImpl.class);
	private        final String                _modelerKey;

	private static final String AUTOSTART = "autoStart";
	private static final String AUTOCOMPLETE = "autoComplete";



	{
		// getModelerKey returns this key, so options are looked up under it.
		_modelerKey = "DELLifecycleCouplingParam_Workorder";
	}
	/**
	 * Default constructor.
	 */
	public DELLifecycleCompletionWorkorderSolverImpl()
	{
		super();
	}
	@Override
	public void preProcess(Context context, DELLifecycleCompletionResult ioResult, DELLifecycleCompletionOptionsLoader option, String command, String pid){
		_log.info("DELLifecycleCompletionWorkorderSolverImpl::preProcess");
		_log.entry(context, ioResult, option, command, pid);
		final DELLifecycleCompletionWorkorderInputData inputData = new DELLifecycleCompletionWorkorderInputData(ioResult.get_inputData());
		String objectType = inputData.getObjectTypeFromPid(pid);
		_log.debug("Debug : objectType  = {}", objectType);
		_log.debug("Debug : inputData  = {}", inputData);

		// Delete is handed to the delete solver only for FIRM or CANCELED maturity. Any other
		// maturity, including null, disables the item.
		if(command.equals("Delete")){


			final DELLifecycleCompletionWorkorderInputData _delInputData = new DELLifecycleCompletionWorkorderInputData(ioResult.get_inputData());
			if(_delInputData!=null) {
				String maturity = _delInputData.getMaturityFromPid(pid);
				// Supported for only FIRM and Canceled state workOrder
				if( maturity!=null && (maturity.equals("FIRM") || maturity.equals("CANCELED"))) {
					DELLifecycleDeleteWorkorderSolverImpl.preProcess(context, ioResult, option, command, pid);
				}else {
					ioResult.disableItemCompletion(pid, String.format("Object %s at current maturity %s cannot be deleted", objectType, maturity));
				}

			}
		}else {

		// Get Options Value for Workorder 
		DELLifecycleOptionsRuleItf woAggregationOption = option.getOption(objectType,"LC_WorkorderAggregation",command);
		_log.debug("Debug : woAggregationOption  = {}", woAggregationOption);

		// Promoting WorkOrder requires only  WorkOrder/ConfiguredWorkOrder as ready
		// Promotion of OP requires to be coupled with Parent WorkOrder 
		if(DELLifecycleCompletionWorkorderServices.isaKindOf(context, objectType, "DELLmiUPRSystemReference"))
		{

			//Setting up WorkOrder for completion  
			preprocessWorkOrder(context, ioResult, woAggregationOption, pid);
		}
		else if(DELLifecycleCompletionWorkorderServices.isaKindOf(context, objectType, "DELLmiOperationUPRReference"))
		{

			//Setting up OP for completion  
			preprocessExecOp(context, ioResult, woAggregationOption, pid);
				
		}
		

	}
	}


	/**
	 * Method to perform operation preprocess on Operation
	 * @param context
	 * @param ioResult
	 * @param optionsRule
	 * @param pid
	 */

	private void preprocessExecOp(Context context,	DELLifecycleCompletionResult ioResult, DELLifecycleOptionsRuleItf optionsRule, String pid)  {

		_log.info("DELLifecycleCompletionWorkorderSolverImpl::preprocessExecOp");
		_log.entry(context, ioResult,optionsRule, pid);
		final DELLifecycleCompletionWorkorderInputData _inputData = new DELLifecycleCompletionWorkorderInputData(ioResult.get_inputData());
		boolean autoStart = false;
		boolean autoComplete = false;

		//Get the Options for AutoStart, autoComplete
		if(checkOption(optionsRule)){
			// Option values go through toString and Boolean.valueOf, so anything other than "true"
			// (in any case) gives false. If checkOption fails, both flags stay false.
			autoStart = (boolean) Boolean.valueOf(optionsRule.getOptionsRulesContainer().getOptions().get(AUTOSTART).toString());
			autoComplete = (boolean) Boolean.valueOf(optionsRule.getOptionsRulesContainer().getOptions().get(AUTOCOMPLETE).toString());;
		}

		//Get Maturity of OP
		final String maturity = _inputData.getMaturityFromPid(pid);
		_log.debug("Debug : autoStart  = {}", autoStart);
		_log.debug("Debug : autoComplete  = {}", autoComplete);
		_log.debug("Debug : maturity  = {}", maturity);
		//When OP is promoted at other status then Auto-start and Auto-Complete will not be considered
		switch (maturity){
		// With AutoStart, an operation reaching READY_FOR_EXECUTION pulls its parent work order
		// into the request, but only when that work order is also READY_FOR_EXECUTION. Lookup
		// failures are printed and leave the operation itself enabled.
		case "READY_FOR_EXECUTION":
			// Getting parent WorkerOrder in ReadyForExec status
			if(autoStart) {

				try {
					INavBusObject navbusObj	= DELLifecycleCompletionWorkorderServices.getParentWorkOrder(_inputData.getReferenceFromPid(pid),context);
					//Adding parent workorder for completion if it is also in Ready_for_Execution status
					if (_inputData.getMaturityFromPid(_inputData.getPidFromReference(navbusObj))
							.equals("READY_FOR_EXECUTION")) {
						ioResult.addToCompletionData(pid, navbusObj);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		// With AutoComplete, the parent work order joins the request once every other operation of
		// it is COMPLETED. The operation being promoted is excluded from the check. With no other
		// operations, allMatch is true, so the parent is added.
		case "WORK_IN_PROGRESS":


			if(autoComplete)
			{
				try {
					INavBusObject navbusObj;
						navbusObj = DELLifecycleCompletionWorkorderServices.getParentWorkOrder(_inputData.getReferenceFromPid(pid),context);

						List <INavBusObject> parentWorkorderOP=DELLifecycleCompletionWorkorderServices.getAllExecOperationsByWorkOrder(navbusObj, context);
						if (parentWorkorderOP.stream().filter(opPid -> !_inputData.getPidFromReference(opPid).equals(pid))
								.allMatch(opPid -> _inputData.getMaturityFromPid(_inputData.getPidFromReference(opPid)).equals("COMPLETED"))) {
							ioResult.addToCompletionData(pid, navbusObj);
						}

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
			break;

		// Any other maturity, or READY_FOR_EXECUTION or WORK_IN_PROGRESS without the matching
		// option, falls through or breaks here. Only other maturities are disabled.
		default:
			final String errorMessage = String.format("Object %s at current maturity %s cannot be promoted", _inputData.getObjectTypeFromPid(pid),maturity	);
			ioResult.disableItemCompletion(pid,	errorMessage);
			_log.debug("Debug : errorMessage  = {}", errorMessage);
		}

		_log.debug("Debug : ioResult  = {}", ioResult);
	}

	/**
	 * Method to perform operation preprocess on Workorder
	 * @param context
	 * @param ioResult
	 * @param optionsRule
	 * @param pid
	 */
	private void preprocessWorkOrder(
			Context context,
			DELLifecycleCompletionResult ioResult,
			DELLifecycleOptionsRuleItf optionsRule, 
			String pid){

		_log.info("DELLifecycleCompletionWorkorderSolverImpl::preprocessWorkOrder");
		_log.entry(context, ioResult,optionsRule, pid );
		final CompletionData completionData = ioResult.getCompletionTable().get(pid);
		final DELLifecycleCompletionWorkorderInputData _inputData = new DELLifecycleCompletionWorkorderInputData(ioResult.get_inputData());
		// Target state is used only in the refusal messages below.
		final String toState=completionData.getObjectValue("tostate");
		String objectType=_inputData.getObjectTypeFromPid(pid);
		//Get the Maturity of WorkOrder
		final	String maturity = _inputData.getMaturityFromPid(pid);
		boolean autoStart=false,autoComplete=false;
		//Get the Options for AutoStart, autoComplete
		if(checkOption(optionsRule)){
			autoStart = (boolean) Boolean.valueOf(optionsRule.getOptionsRulesContainer().getOptions().get(AUTOSTART).toString());
			autoComplete = (boolean) Boolean.valueOf(optionsRule.getOptionsRulesContainer().getOptions().get(AUTOCOMPLETE).toString());
		}
		// Both flags are constant true, so the FIRM check below always runs. The condition at the
		// inner if reduces to "no configuration context".
		boolean bCanSerializeFromUnReleasedWorkplan = true;
		boolean bIsWITXOnly = true;

		_log.debug("Debug : autoStart  = {}", autoStart);
		_log.debug("Debug : autoComplete  = {}", autoComplete);
		_log.debug("Debug : maturity  = {}", maturity);
		//When Workorder is promoted to other status then Auto-start and Auto-Complete will not be considered
		switch (maturity){
		// A FIRM work order is refused when its work plan has no configuration context and is not
		// RELEASED. If the work plan cannot be found, no refusal is recorded; if a lookup throws,
		// promotion is refused.
		case "FIRM":
			/**
			 * WorkOrder coupling from Firm to RFE (ready_for_execution) maturity is refused when 
			 * it has no configuration context and is serialized from a work plan which is not in Released state.
			 */

			if (bCanSerializeFromUnReleasedWorkplan || bIsWITXOnly) {
				INavBusObject relatedProcess=null;
				try {
					relatedProcess = DELLifecycleCompletionWorkorderServices.getRelatedProcess(_inputData.getReferenceFromPid(pid),context);//Get the Related WorkPlan for a WorkOrder
				} catch (Exception e) {

					e.printStackTrace();
					ioResult.disableItemCompletion(pid,	"Cannot promote WorkOrder as its related work plan could not be retrieved");
				}
				if(relatedProcess!=null) {
					String processPID=_inputData.getPidFromReference(relatedProcess);
					boolean hasConfigurationContext=false;
					try {
						if(bIsWITXOnly) {
						 hasConfigurationContext=DELLifecycleCompletionWorkorderServices.hasConfigurationContext(context, processPID);
						}
						if(!hasConfigurationContext&&bCanSerializeFromUnReleasedWorkplan||!bIsWITXOnly) {

					String proMaturity=DELLifecycleCompletionWorkorderServices.getMaturityFromReference(relatedProcess, context);
					if(!proMaturity.equals("RELEASED")) {

						//No ContextSoarce is available on WorkOrder and it is serialized from unreleased work plan
						ioResult.disableItemCompletion(pid,	"Cannot promote WorkOrder as it is serialized from an unreleased work plan");

					}
						}
					} catch (Exception e) {
						e.printStackTrace();
						ioResult.disableItemCompletion(pid,	"Cannot promote WorkOrder as its related work plan could not be checked");
					}
				}

			}
			//Add the resultList if WorkOrder is allowed for Coupling based on above condition
			if(ioResult.getCompletionTable().containsKey(pid) && ioResult.getCompletionTable().get(pid).getValidForCommand()) {//Ensure WorkOrder is eligible for promotion one more time
			final List<String> operations =	_inputData.getAllOPbyWorkorder(pid);//Get OP refrences of WorkOrder

			// Only FIRM operations are promoted together with the work order. Operations at other
			// maturities are left out.
			operations.stream().filter(opPid -> _inputData.getMaturityFromPid(opPid).equals("FIRM"))//promote only those OP which are in Firm maturity
			.forEach(opPid -> ioResult.addToCompletionData(pid, _inputData.getReferenceFromPid(opPid)));//Add the selected OP to the request for promotion 
			}
			break;
		case "READY_FOR_EXECUTION":
			// With AutoStart, this work order is promoted through its operations (see
			// preprocessExecOp), so a direct promotion is refused.
			if(autoStart)
			{
				final String errorMessage =String.format("Object %s at current maturity %s cannot be promoted to %s when AutoStart life cycle option is enabled",
						objectType,
						DELLifeCycleCouplingCommonServices.getMaturityTranslation(context,maturity),
						DELLifeCycleCouplingCommonServices.getMaturityTranslation(context, toState));
				ioResult.disableItemCompletion(pid,	errorMessage);
				_log.debug("Debug : errorMessage  = {}", errorMessage);
			}
			break;
		case "WORK_IN_PROGRESS":
			// With AutoComplete, the work order is promoted when its last operation completes, so
			// a direct promotion is refused.
			if(autoComplete)
			{
				final String errorMessage =	String.format("Object %s at current maturity %s cannot be promoted to %s when AutoComplete life cycle option is enabled",
						objectType,
						DELLifeCycleCouplingCommonServices.getMaturityTranslation(context,maturity),
						DELLifeCycleCouplingCommonServices.getMaturityTranslation(context, toState));
				ioResult.disableItemCompletion(pid,	errorMessage);
				_log.debug("Debug : errorMessage  = {}", errorMessage);
			}
			break;
		default:
			final String errorMessage =	String.format("Object %s at current maturity %s cannot be promoted", _inputData.getObjectTypeFromPid(pid),maturity);
			ioResult.disableItemCompletion(pid,	errorMessage);
			_log.debug("Debug : errorMessage  = {}", errorMessage);
		}


		_log.debug("Debug : ioResult  = {}", ioResult);

	}

	public boolean isValidType(Context context, final String type)
	{
		// A null type is checked as an empty string.
		String tmpType = Optional.ofNullable(type).orElse("");
		return DELLifecycleCompletionWorkorderServices.isaKindOf(context,tmpType, "DELLmiUPRSystemReference") ||
				DELLifecycleCompletionWorkorderServices.isaKindOf(context,tmpType, "DELLmiOperationUPRReference");
	}

	@Override
	public String getModelerKey() {
		return _modelerKey;
	}

	@Override
	public List<String> getValidTypes() {
		return Arrays.asList("DELLmiUPRSystemReference", "DELLmiOperationUPRReference");
	}

	@Override
	public String getDefaultOptionsFileName() {
		// Produces "DEL_Lifecycle_options_Workorder.json".
		return String.format("DEL_Lifecycle_options_%s.json", "Workorder");
	}





	
}
