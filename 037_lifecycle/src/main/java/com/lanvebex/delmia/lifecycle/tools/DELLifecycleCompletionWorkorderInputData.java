/*
 * Lists the execution operations under a workorder and caches what it learns about them in
 * inherited per-pid maps. getAllOPbyWorkorder resolves the workorder from its pid and expands it
 * through DELLifecycleCompletionWorkorderServices. It stores each operation's object and type in
 * those maps, then fetches maturity in one batch for the pids that had none cached.
 */
package com.lanvebex.delmia.lifecycle.tools;

import com.lanvebex.delmia.lifecycle_infra.tools.DELLifecycleCompletionInputData;
import com.lanvebex.lifecycle.itf.CompletionData;
import com.lanvebex.platform.model.itf.nav.INavBusObject;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import matrix.db.Context;

public class DELLifecycleCompletionWorkorderInputData extends DELLifecycleCompletionInputData {
 
	public DELLifecycleCompletionWorkorderInputData(Hashtable<String, CompletionData> inputObjects, Context context) {
		super(inputObjects, context);
	}
	public DELLifecycleCompletionWorkorderInputData(DELLifecycleCompletionInputData allExec) {
		super(allExec);
	}
	
	/**
	 * Returns operation pids in expansion order, without filtering out those already cached.
	 */
	public List<String> getAllOPbyWorkorder(String woref) {
		INavBusObject refworkorder = getReferenceFromPid(woref);
		List<String> pids = new ArrayList<String>();
		try {
			List<INavBusObject> ret = DELLifecycleCompletionWorkorderServices.getAllExecOperationsByWorkOrder(refworkorder, context);

			List<String> maturitypids = new ArrayList<String>();
			for (INavBusObject execop : ret) {
				String pid = DELLifecycleCompletionWorkorderServices.getPidFromINavBusObject(execop);
				if (!maturityByPid_Map.containsKey(pid))
					maturitypids.add(pid);
				// Type is written only alongside a newly cached object, so existing entries keep
				// their recorded type.
				if (!INavBusObjectByPid_Map.containsKey(pid)) {
					INavBusObjectByPid_Map.put(pid, execop);
					objectTypeByPid_Map.put(pid, "DELLmiOperationUPRReference");
				}
				pids.add(pid);
			
			}
			if(!maturitypids.isEmpty())
				retrieveMaturityFromValidReferences(maturitypids);
		} catch (Exception e) {
			// Exceptions are printed, not propagated, so callers may receive a partial or empty
			// list.
			e.printStackTrace();
		}
		return pids;
	}

}
