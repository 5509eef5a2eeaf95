package com.lanvebex.delmia.lifecycle.impl;

import com.lanvebex.delmia.lifecycle.tools.DELLifecycleCompletionWorkorderInputData;
import com.lanvebex.delmia.lifecycle_infra.tools.DELLifecycleCompletionOptionsLoader;
import com.lanvebex.delmia.lifecycle_infra.tools.DELLifecycleCompletionResult;
import com.lanvebex.delmia.tools.DELLifeCycleCouplingCommonServices;
import com.lanvebex.platform.model.itf.nav.INavBusConnection;

import java.util.List;

import matrix.db.Context;

/**
 * Deletes a work order's instances and its operations' header-operation instances in one
 * transaction. It then adds the operations to the completion request.
 */
public class DELLifecycleDeleteWorkorderSolverImpl {

	public static void preProcess(Context context, DELLifecycleCompletionResult ioResult,
			DELLifecycleCompletionOptionsLoader option, String command, String pid) {
		
		// The work order is added before any deletion, so it stays in the request even if the
		// steps below throw.
		ioResult.addToCompletionData(pid, DELLifeCycleCouplingCommonServices.createINavBusFromPID(pid, context));
		boolean transactionStarted = false;
		try {
			// Opens an update transaction only when none is active. The commit below runs only for
			// a transaction opened here.
			if (!context.isTransactionActive()) {
				context.start(true);
				transactionStarted = true;
			}

			//deleting instance of WorkOrder if in context of any resource
			List<INavBusConnection> workOrderInstances = DELLifeCycleCouplingCommonServices.whereUsed(context, pid, "DELLmiWorkOrderInstance");
			int instanceCount = workOrderInstances.size();
			if (workOrderInstances != null && instanceCount > 0) {
				for (int i = 0; i < instanceCount; i++) {
					DELLifeCycleCouplingCommonServices.deleteInstance(context, workOrderInstances.get(i));
				}
			}	

			//deleting OP instance associated with parent WorkOrder
			final DELLifecycleCompletionWorkorderInputData _inputData1 = new DELLifecycleCompletionWorkorderInputData(ioResult.get_inputData());
			List<String> listOfOp = _inputData1.getAllOPbyWorkorder(pid);


			if(listOfOp!=null && listOfOp.size()>0) {
				for (int i = 0; i < listOfOp.size(); i++) {
					// Each operation's DELLmiExecHeaderOperationInstance usages are deleted.
					List<INavBusConnection> execOpInstance= DELLifeCycleCouplingCommonServices.whereUsed(context,listOfOp.get(i) , "DELLmiExecHeaderOperationInstance");

					int execOpInstanceCount = execOpInstance.size();
					for(int j=0;j<execOpInstanceCount;j++) {
						DELLifeCycleCouplingCommonServices.deleteInstance(context, execOpInstance.get(j));

					}
				}
			}	




			if (transactionStarted)
				context.commit();
			// Operations are added only after a successful commit. On an exception, only the work
			// order remains in the request, and the failure is thrown to the caller.
			listOfOp.stream().forEach(opPid -> ioResult.addToCompletionData(pid, _inputData1.getReferenceFromPid(opPid)));



		} catch (Exception e) {
			e.getMessage();
			e.printStackTrace();
			if (transactionStarted) {
				try {
					if (context.isTransactionActive())
						context.abort();
				} catch (Exception abortEx) {
					abortEx.printStackTrace();
				}
			}
			throw new RuntimeException("Work order deletion failed for pid " + pid, e);
		}
	}
}
