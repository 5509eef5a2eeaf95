/*
 * Sets the text of resource parameter plan rows. setUpdateAttrs resolves each input id to a
 * navigation object and takes the first element of each attribute as that row's text. It sends all
 * rows and texts to the plan interface in a single setResourceParameterText call. It then checks
 * the returned status of each row and registers an error for the first row that did not succeed,
 * filed under the id the caller used. Any exception is registered directly through the logger.
 */
package com.lanvebex.delmia.crud.process.attributes.setters;

import com.lanvebex.delmia.crud.corpus.index.tools.context.DELCRUDCorpusToolsIndexContextHelper;
import com.lanvebex.delmia.crud.corpus.services.adapter.DELMIACRUDAttrSetterAdapter;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.services.DELMIACRUD3DSpaceCommonServices;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.services.DELMIACRUD3DSpaceExceptionServices;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusException;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusLogger;
import com.lanvebex.delmia.crud.corpus.tools.utilities.DELCRUDInputDataUtility;
import com.lanvebex.platform.model.itf.nav.INavBus;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.services.links.LinkOutputAndErrorInfo;
import com.lanvebex.vplm.ProcessManagementItf.interfaces.IVPLMResourceParameterPlan;
import com.lanvebex.vplm.ProcessManagementItf.services.IVPLMResourceParameterPlanProvider;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

/**
 * ResourcePrmPlanAttributeTextSetter class - sets the text of
 * resource parameter plan rows
 */
public class ResourcePrmPlanAttributeTextSetter extends DELMIACRUDAttrSetterAdapter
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
     * If loading the interface throws, the field stays null and each later call fails with a
     * NullPointerException, which setUpdateAttrs registers.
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
     * Update the text of the resource parameter plan rows
     * 
     * @param tInputs per row id, the attributes holding the text to set
     * @param tIP
     * @param oRes
     * @return true on success, otherwise the registered error
     */
    @Override
    public AbstractMap.SimpleImmutableEntry<Boolean, String> setUpdateAttrs(Map<String, Map<String, List<Object>>> tInputs,
            DELCRUDDeclTypesInfoGraphWrapperItf tIP, DELCRUDCorpusResultItf oRes)
    {
    	clogger.entry(new Object[]{tInputs, tIP, oRes});
        Context context = DELCRUDCorpusToolsIndexContextHelper.getActiveContext(oRes.getContext());
        try
        {
            // Set Resource Param Values
            List<INavBusObject> navBusLst = new ArrayList<>();
            List<String> paramValuesToSet = new ArrayList<>();
            for (String rscTempId : tInputs.keySet())
            {
                // Temporary ids are mapped to stored ids when the result knows them; otherwise the
                // key is used as given.
                String rscId = oRes.getIdFromTempId(rscTempId);
                if (rscId == null)
                    rscId = rscTempId;

                INavBusObject iNavBusObj = DELMIACRUD3DSpaceCommonServices.getINavBusObjectFromPid(context, rscId);
                if (iNavBusObj == null)
                {
                    // Ids that resolve to no object are skipped with no error.
                    continue;
                }

                navBusLst.add(iNavBusObj);
                
                // Add the Param Values to set
                Map<String, List<Object>> rscProperties = tInputs.get(rscTempId);
                // Every attribute adds one text, so the texts stay paired with navBusLst only when
                // each row has exactly one attribute. A value that is not a String is logged and
                // dropped, and a row that yields no text is taken out again.
                int valuesBefore = paramValuesToSet.size();
                for (String pAttr : rscProperties.keySet())
                {
                    try
                    {
                    	// A non-String first element, or an empty or missing list, is logged and
                    	// adds no text.
                    	String paramValues = (String)rscProperties.get(pAttr).get(0);
                		paramValuesToSet.add(paramValues);
                    }
                    catch (Exception e1)
                    {
                        clogger.catching(e1);
                    }
                }
                // A row that produced no text is removed so that the objects and the texts stay
                // paired by index.
                if (paramValuesToSet.size() == valuesBefore)
                    navBusLst.remove(navBusLst.size() - 1);
                
            }
            
    	    // One call covers all rows, so both lists must have the same length and order.
    	    List<?> resultLst = rscparamPlanItf.setResourceParameterText(context, navBusLst, paramValuesToSet);

    	    // Result i is read as the status of navBusLst row i.
    	    for(int i=0; i < resultLst.size(); i++)
            {

       	    LinkOutputAndErrorInfo linkInfo = (LinkOutputAndErrorInfo)resultLst.get(i);
	            if(linkInfo.getStatusValue() != LinkOutputAndErrorInfo.status.succeeded)
	            {
	            	// The row's physical id is mapped back to its temporary id when one exists, so
	            	// the error is registered under the key the caller supplied.
	            	String rscTempId = DELMIACRUD3DSpaceCommonServices.getPhysicalIdOfINavBus((INavBus)navBusLst.get(i));
	           		if( oRes.getTempIdFromPId(rscTempId) != null)
	           			rscTempId = oRes.getTempIdFromPId(rscTempId);
	           		DELCRUDCorpusException delE = new DELCRUDCorpusException(
	                    DELCRUDInputDataUtility.getAction(oRes.getInput(rscTempId)),
	                    DELMIACRUD3DSpaceExceptionServices.getErrorCodeFromAction(oRes.getInput(rscTempId)),
	           		    rscTempId, linkInfo.getStatusValue().toString());
	                // The status is also attached as the "errCode" parameter of the exception.
	                delE.setParameterizedValue("errCode", linkInfo.getStatusValue());
	                    
	                // The first failed row ends the method; statuses after it are not examined.
	                return clogger.logAndRegExcep(oRes, delE);
	            }
       	    }
                
        }
        catch (Exception e)
        {
            return clogger.logAndRegExcep(oRes, e);
        }
        clogger.exit(new Object[]{oRes});
        return new AbstractMap.SimpleImmutableEntry<>(true, "");
    }

}
