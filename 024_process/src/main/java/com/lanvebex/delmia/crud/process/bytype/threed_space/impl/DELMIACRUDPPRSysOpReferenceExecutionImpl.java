/*
 * Deletes system-operation references in 3DSpace as one batch. Each input's ID is resolved to a
 * navigation object through the active context. All resolved objects are then passed together to
 * the process delete-objects service. If an ID does not resolve, one exception is registered for
 * that input and the method returns before the delete service is called. If resolving or deleting
 * throws, every input gets a DELETE_FAILED exception and false is returned; otherwise the result
 * is true with an empty message.
 */
package com.lanvebex.delmia.crud.process.bytype.threed_space.impl;

import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.behaviors.DELMIACRUDReferenceExecutionImpl;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.context.DELCRUDCorpusTools3DSpaceContextHelper;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.services.DELMIACRUD3DSpaceCommonServices;
import com.lanvebex.delmia.crud.corpus.tools.error_codes.DELCRUDCommonError;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusException;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusLogger;
import com.lanvebex.delmia.crud.corpus.tools.utilities.DELCRUDInputDataUtility;
import com.lanvebex.delmia.crud.services.base.constants.DELCRUDConceptualKeys;
import com.lanvebex.platform.model.itf.nav.INavBus;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.vplm.ProcessManagementItf.services.ProcessServicesProvider;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

/**
 * Impl for DELMIA SystemOperation reference execution 
 *
 *
 */
public class DELMIACRUDPPRSysOpReferenceExecutionImpl extends DELMIACRUDReferenceExecutionImpl{

	/**
	 * A single static logger, shared by all instances, records caught exceptions and registers
	 * them on the result.
	 */
	static DELCRUDCorpusLogger clogger = new DELCRUDCorpusLogger(DELCRUDCorpusLogger.LOG_NAMES.PROCESS_CORPUS_LOG);
	/**
	 * Implementation for  delete method for DELMIACRUDReferenceExecutionItf
	 * only 3DSpace related operations   
	 * @param inputs:list of input parameters(PID's)
	 * @param declTypesInfo
	 * @param result
	 * @return simpleImmutableEntry  with true or false,error or success message
	 */


	@Override
	public AbstractMap.SimpleImmutableEntry<Boolean, String> delete(List<Map<String, List<Object>>> inputs, DELCRUDDeclTypesInfoGraphWrapperItf declTypesInfo,
			DELCRUDCorpusResultItf result) {

		Hashtable<String, Object> hashTableParams = new Hashtable<String, Object>();
		// This is the only entry in the parameter table, and it is passed unchanged to
		// deleteProcessReferences.
		hashTableParams.put("PARAM_FORCELASTVERSIONDELETION", true);
		Context context = DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(result.getContext());
		try{
			List<INavBus> listLinksToDelete=new ArrayList<INavBus>();
			for (Map<String, List<Object>> input : inputs) {
				// Only the first value under the mandatory ID key is used. A missing key or an
				// empty list throws here and lands in the catch below, so every input is reported
				// as failed.
				String inputPID=input.get(DELCRUDConceptualKeys.MandKey.ID.toString()).get(0).toString();
				INavBusObject inputNavObject=DELMIACRUD3DSpaceCommonServices.getINavBusObjectFromPid(context, inputPID);
				if(inputNavObject==null){
					// The exception is keyed by the input's first ID from getIds, because
					// result.getInput looks inputs up by that key.
					String key = DELCRUDInputDataUtility.getIds(input).get(0).toString();
					final DELCRUDCorpusException exception = new DELCRUDCorpusException(DELCRUDInputDataUtility.getAction(result.getInput(key)),DELCRUDCommonError.DELETE_FAILED.toString(), key, DELCRUDCommonError.DELETE_FAILED.getString() + ";Invalid Reference PID: " + inputPID);
					exception.setParameterizedValue("errMsg", "Invalid Reference PID: "+inputPID);
					// The method stops at the first PID that cannot be resolved; objects collected
					// so far are not deleted.
					return clogger.logAndRegExcep(result, exception);
				}
				listLinksToDelete.add(inputNavObject);
			}
			// One call deletes every collected object, so a failure cannot be traced to a single
			// input.
			ProcessServicesProvider.getProcessDeleteObjectsServicesFactory().deleteProcessReferences(context, listLinksToDelete, hashTableParams);
		}catch(Exception e){
			clogger.catching(e);
			// Every input gets its own exception, including inputs that resolved correctly, since
			// the batch failure has no per-object detail.
			for (Map<String, List<Object>> input : inputs) {  
				String key = DELCRUDInputDataUtility.getIds(input).get(0).toString();
				final DELCRUDCorpusException exception = new DELCRUDCorpusException(DELCRUDInputDataUtility.getAction(result.getInput(key)),DELCRUDCommonError.DELETE_FAILED.toString(), key, DELCRUDCommonError.DELETE_FAILED.getString() + ";" + getExceptionInfo(context, e));
				exception.setParameterizedValues(getExceptionInfoMap(context, e));
				result.addException(exception);
			}
			// The returned message repeats the text that was registered for each input.
			return new AbstractMap.SimpleImmutableEntry<Boolean, String>(Boolean.FALSE, DELCRUDCommonError.DELETE_FAILED.getString() + ";" + getExceptionInfo(context, e));
		}
		return new AbstractMap.SimpleImmutableEntry<Boolean, String>(Boolean.TRUE, "");	
	}
}
