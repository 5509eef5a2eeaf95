/*
 * Checks the objects of a "Change Status" lifecycle command against their maturity before it runs,
 * and lets a FIRM work order pull its FIRM operations into the command. Preprocess stores the
 * completion table in a field and passes each entry of a snapshot to applyCompletionRules. That
 * method routes work orders and operations to their own rules, which either flag input entries
 * invalid or add new entries in the shared table.
 */
package com.lanvebex.delmia.workorder.lifecycle.impl;

import static com.lanvebex.delmia.workorder.lifecycle.tools.DELLifeCycleServicesConstants.COMPLETED;
import static com.lanvebex.delmia.workorder.lifecycle.tools.DELLifeCycleServicesConstants.ERROR_INCORRECT_MATURITY;
import static com.lanvebex.delmia.workorder.lifecycle.tools.DELLifeCycleServicesConstants.FIRM;
import static com.lanvebex.delmia.workorder.lifecycle.tools.DELLifeCycleServicesConstants.RESULT;
import static com.lanvebex.delmia.workorder.lifecycle.tools.DELLifeCycleServicesConstants.RFE;
import static com.lanvebex.delmia.workorder.lifecycle.tools.DELLifeCycleServicesConstants.SUCCESS;
import static com.lanvebex.delmia.workorder.lifecycle.tools.DELLifeCycleServicesConstants.WIP;
import static com.lanvebex.delmia.workorder.lifecycle.tools.DELLifeCycleServicesConstants.WO_GENERIC_REFERENCE;
import static com.lanvebex.delmia.workorder.lifecycle.tools.DELLifeCycleServicesConstants.WO_OP_GENERIC_REFERENCE;

import com.lanvebex.delmia.workorder.lifecycle.tools.DELLifecycleCompletionWorkorderServices;
import com.lanvebex.lifecycle.itf.CompletionData;
import com.lanvebex.lifecycle.itf.CompletionObject;
import com.lanvebex.lifecycle.itf.ENOLifecycleExtensionItf;
import com.lanvebex.platform.model.itf.nav.INavBusObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import javax.json.Json;

import matrix.db.Context;

public class DELLifecycleCompletionWorkorderImpl implements ENOLifecycleExtensionItf{

	/**
	 * Completion table of the current Preprocess call, shared with the helpers that flag or add
	 * entries.
	 */
	private Hashtable<String, CompletionData> completionTable;
	
	/**
	 * Only "Change Status" with a non-null completion object and table is examined. Every path,
	 * including a caught exception, returns the default success JSON, so rejections travel only as
	 * flags on the entries.
	 */
	@Override
	public String Preprocess(Context context, String commandName, boolean objectOrigin, CompletionObject completionObject) {
		
		try {
			if (!"Change Status".equals(commandName)) {
				return generateDefaultSuccess();
			}
			
			if (null == completionObject) {
				return generateDefaultSuccess();
			}
			
			completionTable = completionObject.getCompletionTable();
			
			if (null == completionTable) {
				return generateDefaultSuccess();
			}
			
			// iterate over a copy, since the rules may add entries to completionTable
			Hashtable clonelist = (Hashtable) completionTable.clone();
			// A transaction is started here only when none is active on the frame context. Only
			// that transaction is committed after all entries, or aborted on an exception.
			Context ctx = context.getFrameContext();
			
			boolean started = !ctx.isTransactionActive();
			if (started) {
				ctx.start(false);
			}
			
			try {
				// Entries added during the loop go into completionTable but not into the snapshot,
				// so they are not checked in this pass.
				clonelist.entrySet().forEach(object -> applyCompletionRules(ctx, (Map.Entry<String, CompletionData>) object));
				if (started) {
					ctx.commit();
				}
			} catch (Exception e) {
				if (started) {
					ctx.abort();
				}
				throw e;
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return generateDefaultSuccess();
	}

	@Override
	public String Postprocess(Context context, String commandName, boolean objectOrigin, CompletionObject completionObject) {		
		return generateDefaultSuccess();
	}

	/**
	 * Accepts kinds of either generic reference; a null type is looked up as an empty string.
	 */
	@Override
	public boolean isValidType(Context context, String type) {
		String type_tmp = Optional.ofNullable(type).orElse("");
		return DELLifecycleCompletionWorkorderServices.isaKindOf(context, type_tmp, WO_GENERIC_REFERENCE) || DELLifecycleCompletionWorkorderServices.isaKindOf(context, type_tmp, WO_OP_GENERIC_REFERENCE);
	}

	/**
	 * Dispatches on the object's type and ignores any other type. Any exception, such as from a
	 * pid that cannot be resolved or a null maturity, is printed so the remaining entries still
	 * run.
	 */
	private void applyCompletionRules(Context context, Map.Entry<String, CompletionData> entry){
		
		// pid of an object got from the completionTable
		String pid = entry.getKey();
		
		try {
			INavBusObject workOrderOrOperation = DELLifecycleCompletionWorkorderServices.createINavBusFromPID(pid, context);
						
			String maturity = DELLifecycleCompletionWorkorderServices.getMaturity(workOrderOrOperation, context);
			String type = DELLifecycleCompletionWorkorderServices.getTypeFromINavBusObject(workOrderOrOperation);
			
			if (DELLifecycleCompletionWorkorderServices.isaKindOf(context, type, WO_GENERIC_REFERENCE)) {
				preprocessWorkOrder(maturity, pid, context, workOrderOrOperation, type);
			}
			else if (DELLifecycleCompletionWorkorderServices.isaKindOf(context, type, WO_OP_GENERIC_REFERENCE)) {
				preprocessExecOp(maturity, pid, context, workOrderOrOperation, type);	
			}
			
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	/**
	 * Only READY_FOR_EXECUTION or WORK_IN_PROGRESS pass. FIRM, for example, flags the entry with
	 * "Object (T) at current maturity (FIRM) cannot be promoted", where T is the operation's type.
	 */
	private void preprocessExecOp(String maturity, String pid, Context context, INavBusObject workOrderOrOperation, String type) {
		
		switch (maturity) {
		
			case RFE:
			case WIP:
				break;
			default:
				// INVALID PROMOTION
				disableItemCompletion(pid, String.format(ERROR_INCORRECT_MATURITY, type, maturity));
		}
	}
	
	/**
	 * READY_FOR_EXECUTION and WORK_IN_PROGRESS pass, and COMPLETED or any other value flags the
	 * entry. FIRM adds each direct child operation that is also at FIRM as a completion entry
	 * sourced from this work order.
	 */
	private void preprocessWorkOrder(String maturity, String pid, Context context, INavBusObject workOrderOrOperation, String type) throws Exception {
		
		switch (maturity) {
			
			case FIRM:
				// VALID PROMOTION - the FIRM operations of the work order are added to the completion
				List<INavBusObject> collections = DELLifecycleCompletionWorkorderServices.getAllExecOperationsByWorkOrder(workOrderOrOperation, context);
				collections.stream()
				 			.filter(operation -> DELLifecycleCompletionWorkorderServices.getMaturity(operation, context).equals(FIRM))
						 	.forEach(operation -> addToCompletionData(pid, operation));
				break;
											
			case RFE:
			case WIP:
				break;
				
			case COMPLETED:
			default:
				// INVALID PROMOTION
				disableItemCompletion(pid, String.format(ERROR_INCORRECT_MATURITY, type, maturity));
		}
	}

	/**
	 * Returns whether the pid is in the table. Only an entry of origin "Input" is flagged, yet a
	 * "Completion" entry still yields true.
	 */
	private boolean disableItemCompletion(String pid, String errorMessage) {
		// disable item completion
		if (completionTable.containsKey(pid)) {
			// only an input object is marked as invalid
			CompletionData cd = completionTable.get(pid);
			if (cd.getObjectOrigin().equals("Input")) {			
				cd.setValidForCommand(false);
				cd.setValidForCommandMessage(errorMessage);			
			}
			return true;
		}
		return false;
	}

	/**
	 * The new entry records the work order's pid as its single source; put replaces any entry
	 * already stored under the operation's pid.
	 */
	private void addToCompletionData(String pidWO, INavBusObject iNavBusObject) {
		String pid = DELLifecycleCompletionWorkorderServices.getPidFromINavBusObject(iNavBusObject);
		String type = DELLifecycleCompletionWorkorderServices.getTypeFromINavBusObject(iNavBusObject);
		CompletionData cd = new CompletionData();
		cd.setObjectOrigin("Completion");
		cd.setObjectSource(new ArrayList<>(Arrays.asList(pidWO)));
		cd.setObjectType(type);
		System.out.println("Adding id:"+ pid);
		completionTable.put(pid, cd);
	}
	
	/**
	 * Yields {"result":"success"} with the shown constants.
	 */
	private String generateDefaultSuccess() {
		return Json.createObjectBuilder().add(RESULT, SUCCESS).build().toString();
	}
}
