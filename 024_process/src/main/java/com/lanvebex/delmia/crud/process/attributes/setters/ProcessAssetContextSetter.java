/*
 * Creates pre-assigned resource context links between workplan objects and resources. Each input
 * key names a workplan object, and its "assetContext" feature names the resource. setUpdateAttrs
 * builds the workplan list and the resource list through the two private helpers. It passes both
 * lists to the pre-assigned resource provider in one call, then walks the returned link infos and
 * stops at the first status that is not ok. Any exception thrown on the way is logged and
 * registered on the result by the logger.
 */
package com.lanvebex.delmia.crud.process.attributes.setters;

import com.lanvebex.delmia.crud.corpus.index.tools.context.DELCRUDCorpusToolsIndexContextHelper;
import com.lanvebex.delmia.crud.corpus.services.adapter.DELMIACRUDAttrSetterAdapter;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusLogger;
import com.lanvebex.delmia.ppr.nav.utils.NavBusUtil;
import com.lanvebex.platform.model.CommonWebException;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.services.links.ScopeLinkOutputInfo;
import com.lanvebex.vplm.IPreAssignedResourceManagementItf.services.PreAssignedRscProvider;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import matrix.db.Context;
import matrix.util.MatrixException;

public class ProcessAssetContextSetter extends DELMIACRUDAttrSetterAdapter
{

	/**
	   * Cloger instance
	   */
	  static DELCRUDCorpusLogger clogger = new DELCRUDCorpusLogger(DELCRUDCorpusLogger.LOG_NAMES.PROCESS_CORPUS_LOG);

	/* Creates the asset context links between the workplan references (the input keys)
	 * and the resources given under "assetContext".
	 * @return true with a message if all links were created, false with the error code otherwise
	 */
	@Override
	public AbstractMap.SimpleImmutableEntry<Boolean, String> setUpdateAttrs(Map<String,Map<String, List<Object>>> inputs, DELCRUDDeclTypesInfoGraphWrapperItf tIP, DELCRUDCorpusResultItf oRes) 
	{
		// The context used for every lookup and for the link creation comes from the result
		// object, so this setter works in the caller's session.
		Context ctx = DELCRUDCorpusToolsIndexContextHelper.getActiveContext(oRes.getContext());

		String strErrLog = "";
    Iterator<ScopeLinkOutputInfo> iterSLI;
		try{
			// The two lists are built separately and need not match in length. For example, with
			// two input keys where only one has exactly one assetContext value, the call gets two
			// workplans and one resource.
			iterSLI = PreAssignedRscProvider.getPreAssignedRscAuthItf().createPreAssignedRscContextLink(ctx,getWorkplanReference(ctx,inputs),getResourceReference(ctx,inputs,"assetContext")).iterator();

				while(iterSLI.hasNext())
				{

					ScopeLinkOutputInfo intTest = iterSLI.next();
					ScopeLinkOutputInfo.errorStatus errSts = intTest.getErrorStatusValue();
					
							// The first link that is not ok ends the method with false, and the
							// message carries the status name twice. Links reported before it are
							// left as they are.
							if( errSts != ScopeLinkOutputInfo.errorStatus.ok)
							{
								 strErrLog = errSts.toString()  +"; "+ "Failed to create Asset Context, ErrorCode:" + errSts.toString();
								 return new AbstractMap.SimpleImmutableEntry<>(false, strErrLog);
							}
				
				}

		}
		catch(Exception ep){
			
			// Failures in the object lookups or in link creation are caught here, including a
			// ClassCastException from a non-String resource id, and the logger's entry is
			// returned.
			return clogger.logAndRegExcep(oRes, ep);
			
		}
		
	    // Also reached when the provider returns no link infos at all.
	    return new AbstractMap.SimpleImmutableEntry<>(true, "Asset Context Created Successfully");
		
	}

	private List<INavBusObject> getWorkplanReference(Context ctx, Map<String,Map<String, List<Object>>> inputs) throws CommonWebException, MatrixException
	{

		List<INavBusObject> workplanElements = new ArrayList<>();
		// One object per input key, in the map's iteration order; a lookup that throws aborts the
		// whole setter.
		for( String workplanElemId : inputs.keySet())
		{
			workplanElements.add(NavBusUtil.getNavBusObject(ctx, workplanElemId));
		}
		return workplanElements;

	}
	private List<INavBusObject> getResourceReference(Context ctx, Map<String,Map<String, List<Object>>> inputs,String featureName) throws CommonWebException, MatrixException
	{

		List<INavBusObject> resourceElements = new ArrayList<>();
		INavBusObject ResourceElement = null;
		List<Object> ValueElements = null;
		for( String workplanElemId : inputs.keySet())
		{
			ValueElements = inputs.get(workplanElemId).get(featureName);
			// Only a feature holding exactly one value is used. Keys with no such feature or with
			// several values add nothing, with no error.
			if(null != ValueElements && ValueElements.size() == 1)
			{
				ResourceElement = NavBusUtil.getNavBusObject(ctx, (String) ValueElements.get(0));
				resourceElements.add(ResourceElement);
			}

		}
		return resourceElements;

	}


}
