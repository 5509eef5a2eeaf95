/*
 * Fills in lifecycle completion data by sending each object id in a completion table to a solver
 * chosen from the object's type, then reports the outcome as a small JSON string. process resolves
 * each type to a modeler key, creates one options loader per key, and calls the solver hooks with
 * a result object built over the same table. Errors pile up in the instance's errors list across
 * calls. localContext, once set, is reused by later calls, and success() aborts it when its
 * transaction is active. Of the interface entry points, only Preprocess runs process; the other
 * two return success without reading the completion object.
 */
package com.lanvebex.delmia.lifecycle_infra.abstract_impl;

import com.lanvebex.delmia.lifecycle_infra.itf.DELLifecycleCompletionSolverItf;
import com.lanvebex.delmia.lifecycle_infra.tools.DELLifecycleCompletionInputData;
import com.lanvebex.delmia.lifecycle_infra.tools.DELLifecycleCompletionOptionsLoader;
import com.lanvebex.delmia.lifecycle_infra.tools.DELLifecycleCompletionResult;
import com.lanvebex.delmia.tools.DELLifeCycleCouplingCommonServices;
import com.lanvebex.lifecycle.itf.CompletionData;
import com.lanvebex.lifecycle.itf.CompletionObject;
import com.lanvebex.lifecycle.itf.ENOLifecycleExtensionItfv2;

import jakarta.json.Json;
import jakarta.json.JsonObjectBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;

import matrix.db.Context;
import matrix.util.MatrixException;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

public class DELLifecycleCompletionImpl_V2 implements ENOLifecycleExtensionItfv2 {

    private static final XLogger _log = XLoggerFactory.getXLogger(DELLifecycleCompletionImpl_V2.class);

	/**
	 * Loader for the modeler key of the pid being handled; reassigned for each supported pid
	 * inside process.
	 */
	private DELLifecycleCompletionOptionsLoader currentOptionsLoader=null;
	/**
	 * Holds the table read from the completion object; replaced by the result's table when the run
	 * succeeds.
	 */
	private Hashtable<String, CompletionData> completionTable=null ;

	/**
	 * Selects which solver hook process calls before the postProcess hook, which runs for every
	 * processing type.
	 */
	public enum ProcessingTypes {

		BEFOREPROCESS,
		PREPROCESS,
		POSTPROCESS

	};

    /**
     * Taken from the caller context's frame context the first time a supported pid is handled,
     * then kept for all later calls on this instance.
     */
    public Context localContext ;

	public DELLifecycleCompletionImpl_V2() {

	}

	/**
	 * Runs the matching solver hook for every pid in the completion table. Failures are recorded
	 * through addError and returned as the failure JSON; otherwise the success JSON is returned.
	 */
	public String process(Context context, String lifecycleKey, boolean isWEF, CompletionObject completionObject, ProcessingTypes processingType) {

        _log.info("DELLifecycleCompletionImpl_V2::process");
        _log.entry(context, lifecycleKey, isWEF, completionObject, processingType);
        // Counts the errors already present so only those added by this call decide the outcome;
        // for example, 2 earlier errors plus 1 new one gives subList(2, 3), a single message.
        int firstError = (errors == null) ? 0 : errors.size();

		try {

			if (null != completionObject) {

				completionTable = completionObject.getCompletionTable();

				_log.debug("Debug : completionTable  = {}",completionTable);

				if (null != completionTable) {
					// Input data and result are built over the same table, so solvers read from
					// and write to one shared view.
					DELLifecycleCompletionInputData inputData=new DELLifecycleCompletionInputData(completionTable,context);
	                DELLifecycleCompletionResult result = new DELLifecycleCompletionResult(completionTable,inputData);

	                String currentType="";
	                String _modelerKey="";

	                List<String> completionPidList=new ArrayList<String>() ;
	                // The pids are copied into a list before any solver runs, so the loop visits
	                // the keys present at this point.
	                completionTable.keySet().forEach(e -> completionPidList.add(e));

	                Map<String,DELLifecycleCompletionSolverItf> solvers=inputData.getSolvers();
	                Set<String> definedTypes_cache=inputData.getDefinedTypes();
	                Set<String> UnsupportedTypes_cache=inputData.getUnsupportedTypes();
	                Map<String,String> modelerKeyByType_cache=inputData.getModelerKeyByType() ;
	                // Created fresh for each call, so within one run an options loader is built at
	                // most once per modeler key.
	                Map<String,DELLifecycleCompletionOptionsLoader> optionsLoaderByModelerKey=new HashMap<String,DELLifecycleCompletionOptionsLoader>();

            		_modelerKey="";
            		String defaultOptionsFileName;
            		DELLifecycleCompletionSolverItf solverItf;
            		boolean currentTypeIsSupported;

		            for (String _pid : completionPidList) {

		            	currentType=inputData.getObjectTypeFromPid(_pid);

		            	_log.debug("Debug : currentType  = {}",currentType);

		            	_modelerKey="";
		            	currentTypeIsSupported=false;

		            	_log.debug("Debug : _modelerKey  = {}",_modelerKey);
		            	_log.debug("Debug : _modelerKey.isEmpty  = {}",_modelerKey.isEmpty());
		            	_log.debug("Debug : UnsupportedTypes_cache  = {}",UnsupportedTypes_cache);
		            	_log.debug("Debug : definedTypes_cache  = {}",definedTypes_cache);



			            boolean match=false;

			            // A type already known as defined maps straight to its key, a type known
			            // as unsupported is skipped, and any other type is tested with isaKindOf
			            // against the defined types.
			            if (definedTypes_cache.contains(currentType)) {
			            	_modelerKey=modelerKeyByType_cache.get(currentType);
			            	_log.debug("Debug : _modelerKey  = {}",_modelerKey);
			            	currentTypeIsSupported=true;
			            }
			            else if (UnsupportedTypes_cache.contains(currentType) ) {

			            	// Setting match here does not make the type supported, because the
			            	// kind-of branch below is not reached.
			            	match=true; // not a match but no more analysis

			            }
			            else
			            {

				            // The first defined type, in set iteration order, that currentType is
				            // a kind of wins, and its modeler key is used.
				            for (String definedType : definedTypes_cache) {

				            	match=DELLifeCycleCouplingCommonServices.isaKindOf(context, currentType, definedType);

				            	if (match) {
				            		_modelerKey=modelerKeyByType_cache.get(definedType);
					            	_log.debug("Debug : _modelerKey  = {}",_modelerKey);
				            		break;
				            	}

				            }
				            // A matched subtype is cached as a defined type with that key, so
				            // later pids of the same type take the direct lookup.
				            if (match) {
				            	modelerKeyByType_cache.put(currentType,_modelerKey);
				            	definedTypes_cache.add(currentType);
				            	currentTypeIsSupported=true;
				            }
			            }

		            	_log.debug("Debug : currentTypeIsSupported  = {}",currentTypeIsSupported);
		            	_log.debug("Debug : _modelerKey  = {}",_modelerKey);


			            if (currentTypeIsSupported) {

			            	solverItf=solvers.get(_modelerKey);

			            	_log.debug("Debug : solverItf  = {}",solverItf);


			            	// getDefaultOptionsFileName is asked only the first time a key appears
			            	// in this run.
			            	if (!optionsLoaderByModelerKey.containsKey(_modelerKey)) {
			            		defaultOptionsFileName=solverItf.getDefaultOptionsFileName();
			            		optionsLoaderByModelerKey.put(_modelerKey, new DELLifecycleCompletionOptionsLoader(_modelerKey,defaultOptionsFileName , context));
			            	}

			            	currentOptionsLoader=optionsLoaderByModelerKey.get(_modelerKey);

			            	_log.debug("Debug : currentOptionsLoader  = {}",currentOptionsLoader);


		                     if(localContext == null) {
		                          localContext = context.getFrameContext();
		                     }


									// BEFOREPROCESS and PREPROCESS each call their own hook;
									// POSTPROCESS calls none here, since postProcess below runs
									// for every type.
									switch (processingType) {

									case BEFOREPROCESS:

										solverItf.beforeProcess(localContext, result, currentOptionsLoader, lifecycleKey, _pid);

										break;

									case PREPROCESS:

										solverItf.preProcess(localContext, result, currentOptionsLoader, lifecycleKey, _pid);

										break;

									case POSTPROCESS:

										break;

									}

									// Runs after the selected hook for each supported pid, so a
									// PREPROCESS run calls preProcess and then postProcess for
									// each pid.
									solverItf.postProcess(localContext, result, currentOptionsLoader, lifecycleKey, _pid);

			            }
			            else {
			            	// Recording the type lets later pids of the same type skip the
			            	// isaKindOf checks.
			            	UnsupportedTypes_cache.add(currentType);
			            }

		            }

	            	// On success the field takes the result's table; otherwise each invalid pid
	            	// becomes one error that names the pid and its message.
	            	if (result.getStatus()) {

	                    _log.debug(result.toString());
	            		_log.debug("Debug : result.getStatus()  = {}",result.getStatus());

			            completionTable=result.getCompletionTable();
	            	}
	            	else {

	                    List<String> invalidPIds_list=result.get_invalid_pids();
	                    invalidPIds_list.forEach(e -> addError(String.format("Completion for object %s failed. Cause : %s",e,result.getMessage(e))));

	            	}

				} //completionTable !null
			}

		} catch (Exception e) {
			// Any exception from the loop ends processing, and the caller receives the failure
			// result.
			addError(e.toString());
			e.printStackTrace();
		}

		// success() runs on both paths, so an active transaction is aborted even when failure JSON
		// is returned; the new errors are joined with newlines into the failure message.
		String status = success();
		if (errors != null && errors.size() > firstError) {
			return fail(String.join("\n", errors.subList(firstError, errors.size())));
		}
		return status;
	}

	@Override
	public String Beforeprocess(Context context, String lifecycleKey, boolean isWEF, CompletionObject completionObject) {
		return success();
	}

	@Override
	public String Preprocess(Context context, String lifecycleKey, boolean isWEF, CompletionObject completionObject) {

		return process(context, lifecycleKey, isWEF, completionObject,ProcessingTypes.PREPROCESS);

	}

	@Override
	public String Postprocess(Context context, String lifecycleKey, boolean isWEF, CompletionObject completionObject) {
		return success();
	}

	/**
	 * Always false: this implementation accepts no source type through this check.
	 */
	@Override
	public boolean isValidType(Context ctx, String souceObjectType) {
		return false;
	}

	/**
	 * Creates the list on the first error; the list is shared by every call on this instance.
	 */
	public void addError(String inError) {

		if (errors == null)
			errors = new ArrayList<String>();

		errors.add(inError);

	}

	private List<String> errors;

	public List<String> getErrors() {

		return errors;

	}

	/**
	 * Aborts any active transaction on localContext before building {"result":"success"}; a
	 * MatrixException from that step is printed and success is still returned.
	 */
	private String success() {

		try {

			if (null != localContext) {

				if ( localContext.isTransactionActive()) {
						localContext.abort();
				}

			}

		} catch (MatrixException e) {
			e.printStackTrace();
		}

		JsonObjectBuilder jsonObjectBuilder = Json.createObjectBuilder().add("result", "success");
		return jsonObjectBuilder.build().toString();
	}

	private String fail(final String message) {
		JsonObjectBuilder jsonObjectBuilder = Json.createObjectBuilder().add("result", "failure").add("message", message);
		return jsonObjectBuilder.build().toString();
	}

}
