/*
 * Deletes manufacturing item references as one batch. The delete override resolves each input's ID
 * to a navigation object through the active 3DSpace context and stops at the first ID that does
 * not resolve. If every ID resolves, it hands the whole list to the MBOM delete service together
 * with a parameter map. An unresolved ID, or an exception from the lookup or the delete, becomes a
 * DELCRUDCorpusException that is logged and registered on the CRUD result, and that call's return
 * value is the method's result.
 */
package com.lanvebex.delmia.crud.mbom.behavior;

import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.behaviors.DELMIACRUDReferenceExecutionImpl;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.context.DELCRUDCorpusTools3DSpaceContextHelper;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.services.DELMIACRUD3DSpaceCommonServices;
import com.lanvebex.delmia.crud.corpus.tools.error_codes.DELCRUDCommonError;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusException;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusLogger;
import com.lanvebex.delmia.crud.services.base.constants.DELCRUDConceptualKeys;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.mbom.services.MBOMServicesProvider;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

/**
 * Reference execution for manufacturing items.
 */
public class DELMIACRUDPPRMfgItemReferenceExecutionImpl extends DELMIACRUDReferenceExecutionImpl
{

    /**
     * Unique instance of the DELCRUDCorpusLogger for the whole execution
     */
    final static DELCRUDCorpusLogger clogger = new DELCRUDCorpusLogger(DELCRUDCorpusLogger.LOG_NAMES.MBOM_CORPUS_LOG);
    
    /**
     * Returns (true, "") only when every ID resolved and the batch delete threw nothing. Deletion
     * runs only after the loop, so with three inputs whose second ID fails to resolve, none of the
     * three is deleted.
     */
    @Override
    public AbstractMap.SimpleImmutableEntry<Boolean, String> delete(List<Map<String, List<Object>>> input_all,
             DELCRUDDeclTypesInfoGraphWrapperItf declared_types,  DELCRUDCorpusResultItf crud_result){
        // Holds the last ID read, so the catch block can name the object in progress when the
        // exception happened; it stays empty if the failure comes before the first ID is read.
        String mfgRef = "";
        Hashtable<String, Object> paramMap = new Hashtable<String,Object>();
        
        // This map is passed unchanged to the MBOM delete service and applies to every reference
        // in the batch.
        paramMap.put("PARAM_FORCELASTVERSIONDELETION",   true);
            
        Context context = DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(crud_result.getContext());
        try
        {
            List<INavBusObject> mfgRefList = new ArrayList<INavBusObject>();
            for (Map<String, List<Object>> input : input_all)
            {
                // Only the first value under the mandatory ID key is used. A missing key or an
                // empty list throws here, and the catch below reports that as a delete failure.
                mfgRef = input.get(DELCRUDConceptualKeys.MandKey.ID.toString()).get(0).toString();
                INavBusObject mfgRefNavBusObject = DELMIACRUD3DSpaceCommonServices.getINavBusObjectFromPid(context, mfgRef);
                if(null == mfgRefNavBusObject){
                    String exMessage = DELCRUDCommonError.DELETE_FAILED.getString();
                    exMessage +=  ";Invalid Reference PID: " + mfgRef;
                    DELCRUDCorpusException exForThisObject = new DELCRUDCorpusException("Delete", DELCRUDCommonError.DELETE_FAILED.getString(), mfgRef, exMessage);
                    exForThisObject.setParameterizedValue("Invalid Reference PID", mfgRef);
                    return clogger.logAndRegExcep(crud_result, exForThisObject);
                }
                mfgRefList.add(mfgRefNavBusObject);
            }
            // A single call deletes the whole collected list, so references are never deleted one
            // by one here.
            MBOMServicesProvider.getMBOMDeleteServices().deleteMBOMReferences(context,mfgRefList, paramMap);

        }
        catch (Exception e)
        {
        	 // The exception's info map becomes the parameterized values of the registered
        	 // exception, and its text is appended to the message after a ";".
        	 Map<String, Object> parameters = getExceptionInfoMap(context, e);
        	 String exMessage = DELCRUDCommonError.DELETE_FAILED.getString();
             exMessage += ";" + getExceptionInfo(context, e);
             DELCRUDCorpusException exForThisObject = new DELCRUDCorpusException("Delete", DELCRUDCommonError.DELETE_FAILED.getString(),mfgRef, exMessage,e);       
             exForThisObject.setParameterizedValues(parameters);        	 	
        	return clogger.logAndRegExcep(crud_result, exForThisObject);
        }
        return new AbstractMap.SimpleImmutableEntry<Boolean, String>(true, "");
    }

}
