package com.lanvebex.delmia.lifecycle.impl;

import com.lanvebex.delmia.lifecycle.tools.DELLifecycleCompletionMbomServices;
import com.lanvebex.delmia.lifecycle_infra.abstract_impl.DELLifecycleCompletionSolverBaseImpl;
import com.lanvebex.delmia.lifecycle_infra.tools.DELLifecycleCompletionInputData;
import com.lanvebex.delmia.lifecycle_infra.tools.DELLifecycleCompletionOptionsLoader;
import com.lanvebex.delmia.lifecycle_infra.tools.DELLifecycleCompletionResult;
import com.lanvebex.delmia.param_infra.itf.DELLifecycleOptionsRuleItf;
import com.lanvebex.platform.model.itf.nav.INavBusObject;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

/**
 * This implementation completes manufacturing items with their
 * MBOM structure, resulting product and specification documents
 */
public class DELLifecycleCompletionMbomSolverImpl extends DELLifecycleCompletionSolverBaseImpl {

	/** private logging field */
	private static final XLogger     _log        = XLoggerFactory.getXLogger(DELLifecycleCompletionMbomSolverImpl.class);
	/** The key of the option file */
	private final String 			_modelerKey;
	/**
	 * Option keys
	 */
	private static final String DEPTH ="depth";
	private static final String COMPUTED ="computed";
	private static final String SET ="set";

	/** Constructor */
	public DELLifecycleCompletionMbomSolverImpl() {
		// The key is fixed here and never changes; getModelerKey returns it as is, so it must
		// match the MBOM parameter set the options loader expects.
		this._modelerKey = "DELLifecycleCouplingParam_MBOM";
	}
	
	/**
	 * Allow to precompute completion data prior to traversal
	 * 
	 * @param ctx                 : the user context
	 * @param completionResult    : the coupling result metadata
	 * @param optionsLoader 	  : the related options loader
	 * @param session             : the options session
	 * @param pid                 : the source object pid
	 * 
	 */
	public void preProcess(Context ctx,
						   final DELLifecycleCompletionResult completionResult,
						   final DELLifecycleCompletionOptionsLoader optionsLoader,
						   final String session,
						   final String pid)
	{
		DELLifecycleOptionsRuleItf expandOptions;
		DELLifecycleOptionsRuleItf RPOptions;
		DELLifecycleOptionsRuleItf SpecDocOptions;


		_log.info("DELLifecycleCompletionMbomSolverImpl::preProcess");
		_log.entry(ctx,completionResult,optionsLoader,session,pid);
		
		DELLifecycleCompletionInputData inputData = completionResult.get_inputData();
		
		String objectType = inputData.getObjectTypeFromPid(pid);

		_log.debug("Debug : objectType  = {}"		,objectType);

		// Precompute "expand" options
		expandOptions =optionsLoader.getOption(objectType,"LC_ExpandMbomStructure",session);
		_log.debug("Debug : expandOptions  = {}"		,expandOptions);

		// Expansion runs before the loop, so the valid pid list below is read only after the
		// expanded objects have been added.
		if(checkOption(expandOptions)) {
			resolveExpandMbomStructure(ctx,completionResult, expandOptions, pid);
		}
		
		List<String> validPids = completionResult.get_valid_pids();
		
		_log.debug("Debug : validPids  = {}"		,validPids);


		// Precompute "resultingProduct" & "SpecDoc" options
		for(String currentPid : validPids) {
			// Options are looked up by the type of each valid pid, not by the type of the source
			// object, so each object can follow its own rules.
			String currentObjectType = inputData.getObjectTypeFromPid(currentPid);
			_log.debug("Debug : currentPid  = {}"		,currentPid);
			
			RPOptions =optionsLoader.getOption(currentObjectType,"LC_ResultingProduct",session);
			_log.debug("Debug : RPOptions  = {}"		,RPOptions);
			SpecDocOptions =optionsLoader.getOption(currentObjectType,"LC_SpecificationDocument",session);
			if(checkOption(RPOptions)) {
				// The resulting product is looked up from the current pid but added under the
				// source pid, whereas specification documents are expanded from and added under
				// the current pid.
				resolveResultingProduct(ctx,completionResult,RPOptions,pid,currentPid);
			}
			if(checkOption(SpecDocOptions)) {
				resolveSpecDoc(ctx,completionResult,SpecDocOptions,currentPid);
			}
		}
	}
	
	/** 
	 * Adds the objects of the expanded MBOM structure to the completion data
	 */
	private DELLifecycleCompletionResult resolveExpandMbomStructure(Context ctx,
            final DELLifecycleCompletionResult completionResult,
            final DELLifecycleOptionsRuleItf options,
            final String sourcePid) {
			_log.info("DELLifecycleCompletionMbomSolverImpl::resolveExpandMbomStructure");
			_log.entry(ctx,completionResult,options,sourcePid);

			try {
				// Any value whose text parses as an int works, e.g. 2 or "2". A missing key or
				// non-numeric text throws inside the try, so nothing is added and preProcess
				// carries on.
				Object level = options.getOptionsRulesContainer().getOptions().get(DEPTH);
				int depth = Integer.valueOf(level.toString());
				Map<String, INavBusObject> childrenPids = DELLifecycleCompletionMbomServices.expandMbomStructure(ctx,sourcePid,depth);

				// Only the objects are added, all under the expansion root; the root itself was
				// already left out by expandMbomStructure.
				childrenPids.forEach((pid,object) -> {
					completionResult.addToCompletionData(sourcePid,object);
				});
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			return completionResult;

	}
	
	
	/** 
	 * Adds the resulting product to the completion data
	 * according to the "computed" and "set" options
	 */
	private DELLifecycleCompletionResult resolveResultingProduct(Context ctx,
            final DELLifecycleCompletionResult completionResult,
            final DELLifecycleOptionsRuleItf options,
            final String sourcePid,
            final String pid) {
			_log.info("DELLifecycleCompletionMbomSolverImpl::resolveResultingProduct");
			_log.entry(ctx,completionResult,options,sourcePid,pid);

			boolean add_if_set = false;
			boolean add_if_computed = false;
			int counter = 0;
			
			Map<String, Object> op = options.getOptionsRulesContainer().getOptions();
			// These reads are outside the try, so a missing "computed" or "set" key throws out of
			// preProcess. Boolean.valueOf gives true only for "true" in any case; any other text
			// gives false.
			add_if_computed = Boolean.valueOf(op.get(COMPUTED).toString());
			add_if_set = Boolean.valueOf(op.get(SET).toString());

			_log.debug("Debug : add_if_set  = {}"		,add_if_set);
			_log.debug("Debug : add_if_computed  = {}"		,add_if_computed);

			try {
				DELLifecycleCompletionInputData inputData = completionResult.get_inputData();
				
				INavBusObject resultingProduct = DELLifecycleCompletionMbomServices.getResultingProductReferenceFromMfgItemReference(ctx, inputData.getReferenceFromPid(pid));
				_log.debug("Debug : resultingProduct  = {}"		,resultingProduct); 

				if(resultingProduct != null) {
					
					boolean add_resulting_product = false;

					// Check if add if set
					if(add_if_computed && add_if_set) {
						add_resulting_product = true;
					}else if(!add_if_computed && !add_if_set) {
						add_resulting_product = false;		
					}else {
						// The status query runs only in the mixed case, which saves one MQL call
						// otherwise.
						boolean status =  DELLifecycleCompletionMbomServices.getComputationStatus(ctx, inputData.getReferenceFromPid(pid));

						if((status && add_if_computed) || (!status && add_if_set)) {
							add_resulting_product = true;
						}
					}
					_log.debug("Debug : addRpToCompletion  = {}"		,add_resulting_product); 

					if(add_resulting_product) {
						completionResult.addToCompletionData(sourcePid,resultingProduct);
					}

				}
			}
			catch (Exception e) {
				e.printStackTrace();
			}
			return completionResult;
	
	}

	/** 
	 * Adds the specification documents to the completion data
	 */
	private DELLifecycleCompletionResult resolveSpecDoc(Context ctx,
            final DELLifecycleCompletionResult completionResult,
            final DELLifecycleOptionsRuleItf options,
            final String sourcePid) {
		try {
			
				Map<String, INavBusObject> childrenPids = DELLifecycleCompletionMbomServices.expandDocuments(ctx,sourcePid);
				

				// Documents are keyed under the pid they were expanded from.
				childrenPids.forEach((pid,object) -> {
					completionResult.addToCompletionData(sourcePid,object);
				});
			}
			catch (Exception e) {
				_log.error("Specification document expansion failed for pid {}", sourcePid, e);
				throw new RuntimeException("Specification document expansion failed for pid " + sourcePid, e);
			}
			return completionResult;

	}
	
	// GETTERS
	/**
	 * Returns the option file related name
	 * after having been initialized
	 * @return the key word of the configuration file
	 */
	@Override
	public String getModelerKey()
	{
		return this._modelerKey;
	}
	/**
	 * Returns the list of types
	 * which are associated with the solver
	 * @return the list of  supported object types
	 */
	@Override
	public List<String> getValidTypes()
	{
		// The solver applies to this single type only.
		return Arrays.asList(
				"DELFmiFunctionReference"
				);
	}
	/**
	 * Returns the default name of the options file;
	 * Can be overriden by the user so as to parameter
	 * another options file
	 * @return the default options file name
	 */
	@Override
	public String getDefaultOptionsFileName()
	{
		// This gives "DEL_Lifecycle_options_MBOM.json".
		return String.format("DEL_Lifecycle_options_%s.json"
				,"MBOM");
	}
}
