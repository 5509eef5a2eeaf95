package com.lanvebex.delmia.param_infra.tools;

import com.lanvebex.delmia.param_infra.exception.DELLifecycleOptionsImplementationException;
import com.lanvebex.delmia.param_infra.itf.DELLifecycleOptionsModelerItf;

/**
 * static tool class providing a given DELLifecycleOptionsModeler implementation according to the filter criteria input parameter
 *
 */
public class DELLifecycleOptionsModelerProvider {
	
	/**
	 * static variables storing the implementation of the modeler class implementing the DELLifecycleOptionsModeler interface
	 * */
	public static final String mbomModelerClassPath = "com.lanvebex.delmia.parametrization.modeler.DELLifecycleOptionsMbomImpl";
	public static final String workorderModelerClassPath = "com.lanvebex.delmia.parametrization.modeler.DELLifecycleOptionsWorkorderImpl";
	public static final String processModelerClassPath = "com.lanvebex.delmia.parametrization.modeler.DELLifecycleOptionsProcessImpl";
	
	
	/**
	 * the function allows to get the modeler implementation according to the filtering type of the given couplable type
	 * 
	 * @param modelerKey filtering key for the implementation
	 * @throws DELLifecycleOptionsImplementationException if the key is unknown or the implementation cannot be instantiated
	 * */
	public static DELLifecycleOptionsModelerItf getModelerImpl(String modelerKey) throws DELLifecycleOptionsImplementationException {
		
		// The empty string marks an unknown key and the check below relies on it, so none of the
		// class path constants may be empty.
		String classPath = "";
		// A null modelerKey makes the string switch throw NullPointerException before the default
		// branch is reached. The web controller catches it and answers 400.
		switch(modelerKey) {
		case "DELLifecycleCouplingParam_MBOM":
			classPath = mbomModelerClassPath;
			break;
		case "DELLifecycleCouplingParam_Workorder":
			classPath = workorderModelerClassPath;
			break;
		case "DELLifecycleCouplingParam_Process":
			classPath = processModelerClassPath;
			break;
		default:
			break;
		}
		
		if(!classPath.isEmpty()) {
			try { 
			// The implementations are named only by string, so this class compiles without them.
			// Each one needs a public no-argument constructor and must implement the interface. A
			// class that does not implement it fails the cast and is wrapped like any other
			// failure.
			return ((DELLifecycleOptionsModelerItf) Class.forName(classPath).newInstance());
			} 
			catch(Exception e) {
				throw new DELLifecycleOptionsImplementationException(modelerKey, e.getMessage());
			}
		}
		else {
			throw new DELLifecycleOptionsImplementationException(modelerKey);
		}
	}
}
