/*
 * Range and possible-values setter for resource parameter plan rows. All of its behaviour is
 * inherited from WkiDataCollectRowAttributeRangeControlValuesSetter, except the getTypeOrMagnitude
 * hook, which it answers from the resource parameter plan interface.
 */
package com.lanvebex.delmia.crud.process.attributes.setters;

import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusLogger;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.vplm.ProcessManagementItf.interfaces.IVPLMResourceParameterPlan;
import com.lanvebex.vplm.ProcessManagementItf.services.IVPLMResourceParameterPlanProvider;

import java.util.List;

import matrix.db.Context;

/**
 * ResourcePrmRowAttributeRangeControlValuesSetter class - Range/PossibleValues setter
 * for Resource Param Plan rows, taking the type or magnitude from the resource parameter plan
 */
public final class ResourcePrmRowAttributeRangeControlValuesSetter extends WkiDataCollectRowAttributeRangeControlValuesSetter
{
    
	/**
     * Cloger instance
     */
    static DELCRUDCorpusLogger clogger = new DELCRUDCorpusLogger(DELCRUDCorpusLogger.LOG_NAMES.PROCESS_CORPUS_LOG);    

    /**
     * RscParamPlanItf
     */
    private static IVPLMResourceParameterPlan rscparamPlanItf;
    /**
     * A failure while loading the interface is only logged; the field then stays null, and the
     * hook throws a NullPointerException to its caller.
     */
    static
    {
        try
        {
            rscparamPlanItf = IVPLMResourceParameterPlanProvider.getResourceParameterPlanItf();
        }
        catch (Exception e1)
        {
            clogger.catching(e1);
        }
    }
    
    /**
     * The rows' types or magnitudes come from the resource parameter plan interface, requested for
     * the whole list in one call.
     */
    @Override
    protected List<String> getTypeOrMagnitude(Context ctx, List<INavBusObject> navBusLst) throws Exception
    {	
    	return rscparamPlanItf.getParameterTypeOrMagnitude(ctx, navBusLst);
    }
}
