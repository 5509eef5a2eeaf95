/*
 * Sets the implement link usage on each object in the input map. It uses an authoring interface
 * obtained once when the class loads. For each id the usage value is unwrapped from its list,
 * converted to the enum, the usage extension is added, and then the usage is set. The first
 * failure returns an update-failed error.
 */
package com.lanvebex.delmia.crud.process.attributes.setters;

import com.lanvebex.delmia.crud.corpus.index.tools.context.DELCRUDCorpusToolsIndexContextHelper;
import com.lanvebex.delmia.crud.corpus.services.adapter.DELMIACRUDAttrSetterAdapter;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.services.DELMIACRUD3DSpaceCommonServices;
import com.lanvebex.delmia.crud.corpus.tools.error_codes.DELCRUDCommonError;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusException;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusLogger;
import com.lanvebex.delmia.crud.corpus.tools.utilities.DELCRUDInputDataUtility;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.vplm.ProcessImplLink.services.DelImplLinkProvider;
import com.lanvebex.vplm.ProcessImplLinkItf.interfaces.IDelImplementLinkAuthoringItf;

import java.util.AbstractMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

public class ItemSpecificationAttributeImplLinkUsageSetter extends DELMIACRUDAttrSetterAdapter 
{
    static DELCRUDCorpusLogger clogger = new DELCRUDCorpusLogger(
            DELCRUDCorpusLogger.LOG_NAMES.PROCESS_CORPUS_LOG);

    /**
     * Shared by all instances and calls, and set only by the static block below.
     */
    private static IDelImplementLinkAuthoringItf _implLinkAuthItf;

    /**
     * A failure to obtain the interface is only logged, and the field then stays null.
     */
    static 
    {
        try 
        {
        	_implLinkAuthItf = DelImplLinkProvider.getDelImplLinkAuthItf();
        } 
        catch (Exception e) 
        {
            clogger.catching(e);
        }
    }

	@Override
	public AbstractMap.SimpleImmutableEntry<Boolean, String> setUpdateAttrs(Map<String, Map<String, List<Object>>> idInputMap,
			DELCRUDDeclTypesInfoGraphWrapperItf relData, DELCRUDCorpusResultItf moRes) 
	{
		Context context = DELCRUDCorpusToolsIndexContextHelper.getActiveContext(moRes.getContext());
		Iterator<String> itr = idInputMap.keySet().iterator();
		while ((itr!=null)&&(itr.hasNext())) 
		{
			String id = itr.next();
			try 
			{
				String pid = moRes.getIdFromTempId(id);
				pid = pid != null ? pid : id;
				INavBusObject busObject = DELMIACRUD3DSpaceCommonServices.getINavBusObjectFromPid(context, pid);
				
				Object implLinkUsage = idInputMap.get(id).get("ImplementLinkUsageFamily.V_ImplLinkUsage");
				// A non-empty list is reduced to its first element, while an empty list stays a
				// list and is skipped below.
				if((implLinkUsage != null) && (implLinkUsage instanceof List<?>) && (((List<?>)implLinkUsage).size() > 0))
				{
					implLinkUsage = ((List<?>)implLinkUsage).get(0);
				}
				
				// Ids whose value is missing or not a string are skipped without error.
				if(implLinkUsage instanceof String)
				{
					// A string that names no enum constant throws IllegalArgumentException, which
					// ends in the update-failed path.
					IDelImplementLinkAuthoringItf.ImplLinkUsageEnum implementLinkUsageEnum = IDelImplementLinkAuthoringItf.ImplLinkUsageEnum.valueOf((String)implLinkUsage);

					// The extension is added before the usage is set on it.
					_implLinkAuthItf.addImplementLinkUsageExt(context, busObject);
					_implLinkAuthItf.setImplLinkUsage(context, busObject, implementLinkUsageEnum);
				}
			} 
			catch (Exception e) 
			{
				clogger.catching(e);
				
                // The error carries the action and the first id found in the input, together with
                // the cause's message.
                DELCRUDCorpusException dex = new DELCRUDCorpusException(
                		DELCRUDInputDataUtility.getAction(moRes.getInput(id)),
						DELCRUDCommonError.UPDATE_FAILED.toString(), DELCRUDInputDataUtility.getIds(moRes.getInput(id)).get(0).toString(), 
						e.getMessage(), e);
				
				return(clogger.logAndRegExcep(moRes,dex));
			}
		}

		return new AbstractMap.SimpleImmutableEntry<Boolean, String>(true, "");
	}
}
