/*
 * Builds a map from coupling-parameter keys to lifecycle completion solvers, loading three
 * implementation classes by name through reflection. Any class that cannot be instantiated is
 * logged and left out, so callers may get a partial or empty map. Each call creates fresh
 * instances and keeps no state.
 */
package com.lanvebex.delmia.lifecycle_infra.tools;

import com.lanvebex.delmia.lifecycle_infra.itf.DELLifecycleCompletionSolverItf;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DELLifecycleCompletionSolverProvider {
	/* Error messages */
	private static final Logger logger = LoggerFactory.getLogger(DELLifecycleCompletionSolverProvider.class);

	/**
	 * Prefix joined to each simple class name below to form the fully qualified names given to
	 * Class.forName.
	 */
	private static final String classPath = "com.lanvebex.delmia.lifecycle.impl.";
	private static final String _MbomSolverImpl = classPath + "DELLifecycleCompletionMbomSolverImpl";
	private static final String _ProcessSolverImpl = classPath + "DELLifecycleCompletionProcessSolverImpl";
	private static final String _WorkorderSolverImpl = classPath + "DELLifecycleCompletionWorkorderSolverImpl";
	/**
	 * returns a set of instantiations on Solvers
	 * among
	 * 		Mbom
	 * 		Process
	 * 		Workorder
	 * @return
	 */
	public static Map<String, DELLifecycleCompletionSolverItf> getSolvers(){
		Map<String, DELLifecycleCompletionSolverItf> solvers = new HashMap<>();

		DELLifecycleCompletionSolverItf mbomSolver = getSolver(_MbomSolverImpl);
		DELLifecycleCompletionSolverItf workorderSolver = getSolver(_WorkorderSolverImpl);
		DELLifecycleCompletionSolverItf processSolver = getSolver(_ProcessSolverImpl);

		// Null means instantiation failed, so the key is omitted rather than mapped to null.
		if (null != mbomSolver){
			solvers.put("DELLifecycleCouplingParam_MBOM", mbomSolver);
		}

		if (null != processSolver){
			solvers.put("DELLifecycleCouplingParam_Process", processSolver);
		}

		if (null != workorderSolver){
			solvers.put("DELLifecycleCouplingParam_Workorder", workorderSolver);
		}

		return solvers;
	}

	/**
	 * returns a new instance from a specified class
	 * @param className
	 * @return
	 */
	private static DELLifecycleCompletionSolverItf getSolver(String className){
		DELLifecycleCompletionSolverItf itf = null;

		try {
			// A missing class, no usable no-argument constructor, or a class not implementing the
			// interface all throw here and leave null.
			itf = (DELLifecycleCompletionSolverItf)Class.forName(className).newInstance();
		} catch (Exception e) {
			logger.error("The requested solver ("+className+") could not be instantiated : "+ e.getMessage());
		}

		return itf;
	}

}
