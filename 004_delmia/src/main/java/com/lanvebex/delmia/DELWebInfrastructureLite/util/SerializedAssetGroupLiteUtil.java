package com.lanvebex.delmia.DELWebInfrastructureLite.util;

import com.lanvebex.delmia.DELWebInfrastructure.exception.DELWebInfrastructureException;
import com.lanvebex.delmia.DELWebInfrastructureCV.util.CVUtil;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.itf.nav.INavBusObject;

import jakarta.servlet.http.HttpServletRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

/**
 * Utility class to query Serialized asset groups
 */
public class SerializedAssetGroupLiteUtil 
{
	private Context _context = null;
	private HttpServletRequest _request = null;

	/*Part irpc and model for Asset group*/
	public static final String ASSETGROUP_IRPCTYPE = "VPMReference";
	public static final String ASSETGROUP_EXTENSION_IRPCTYPE = "WorkCenter";
	
	/**
	 * Instantiate a new SerializedAssetGroupLiteUtil
	 * @param context
	 * 			the user context for requests
	 * @param request
	 * 			the servlet request
	 * @throws DELWebInfrastructureException
	 * 			if the context is null
	 */
	public SerializedAssetGroupLiteUtil(Context context, HttpServletRequest request) throws DELWebInfrastructureException
	{
		if (context == null)
			throw new DELWebInfrastructureException("context used to instantiate SerializedAssetGroupLiteUtil cannot be null");
		_context = context;
		_request = request;
	}

	
	/**
	 * Get all asset groups associated with a Organizational resource
	 * @param oxid
	 * 			the oxid of the organzational resource
	 * @return
	 * 			a list of oxids for all the asset groups associated to the input organizational resource
	 * @throws DELWebInfrastructureException
	 * 			error getting the asset groups
	 */
	public List<Oxid> getAllSAssetGroupsForOrgResource(Oxid oxid) throws DELWebInfrastructureException
	{
		IRPCLiteUtil util = new IRPCLiteUtil(_context, _request);
		INavBusObject inavBusObj = util.getNavBusObjectFromOXID(oxid);
		ResourceLiteUtil resourceUtil = new ResourceLiteUtil(_context);
		// The descendant search is restricted to the asset-group extension type, and no further
		// filter is applied.
		List<INavBusObject> listNavAssetGroup = resourceUtil.getAllDescendantsForResource(util, inavBusObj, new String[] {ASSETGROUP_EXTENSION_IRPCTYPE}, null, _request);

		List<Oxid> listOxidAssetGroups = new ArrayList<Oxid>();
		for (INavBusObject navBusObj :  listNavAssetGroup)
		{
				listOxidAssetGroups.add(IRPCLiteUtil.getOxidFromNavBus(navBusObj));
		}

		return listOxidAssetGroups;
	}
	
	/**
	 * Get all asset groups associated with an Organizational resource using the index for progressively expanding through
	 * the structure
	 * @param cvUtil 		the utility used to query the index
	 * @param oxid 		the oxid of the organizational resource
	 * @param maxResults 	maximum number of results to return
	 * @return						if index is enabled, all the asset group children using index expandProgressive 
	 * 												if error, by querying the server 
	 * @throws DELWebInfrastructureException 	unknown error
	 */
	public List<Oxid> getAllSAssetGroupsForOrgResourceThroughIndex(CVUtil cvUtil, Oxid oxid, Integer maxResults) throws DELWebInfrastructureException
	{
		List<Oxid> listAssetGroups = null;
		try 
		{
			
			if (cvUtil.useIndex())
			{
				// Only DELWebInfrastructureException from the index path is swallowed, which
				// allows the server fallback below. Any other exception skips the fallback and is
				// wrapped by the outer catch.
				try
				{
					listAssetGroups = getAllSAssetGroupsThroughProgressiveExpand(cvUtil, oxid, maxResults);
				}
				catch (com.lanvebex.delmia.DELWebInfrastructure.exception.DELWebInfrastructureException e) {}
				
			}
			
			// The fallback runs only on null. An empty list from the index is returned as-is.
			if (listAssetGroups == null) // when index was not set or when index call failed,  use server call as a backup 
				listAssetGroups = getAllSAssetGroupsForOrgResource(oxid);	

			return listAssetGroups;
		}
		catch (Exception e)
		{
			throw new DELWebInfrastructureException(e);
		}
	}
	
	/**
	 * Get all Serialized asset groups associated with the input organizational resource using the index
	 * @param cvUtil 		the utility used to query the index
	 * @param oxid 		the oxid of the organizational resource
	 * @param maxResults 	maximum number of results to return
	 * @return a list of the Oxid of the serialized asset groups
	 * @throws DELWebInfrastructureException 	error making expand progressive call
	 */
	public List<Oxid> getAllSAssetGroupsThroughProgressiveExpand(CVUtil cvUtil,  Oxid oxid, Integer maxResults) throws DELWebInfrastructureException
	{
		try
		{
			String[] listOfAttributes = {"physicalid", "interface"};
			IRPCLiteUtil irpcUtil = new IRPCLiteUtil(_context, _request);
			
			// When no limit is given, the index expand is capped at 10000 results.
			if (maxResults == null)
				maxResults = 10000;
			
			String phid = oxid.getPhysicalid();                                      
			// The same attribute array is passed for both attribute parameters, so each returned
			// map carries "physicalid" and "interface".
			List<Map<String,String>> assetGroupList = cvUtil.indexProgressiveExpand(_context, phid, listOfAttributes,listOfAttributes, maxResults,true, false); 			
			
			List <Oxid> assetGroupsOxid = new ArrayList<Oxid>();			
			
			for(Map<String,String> assetGroup : assetGroupList) 
			{
				String title=assetGroup.get("interface");						
				// Entries are kept when the interface value merely contains the text, not only on
				// an exact match. A missing "interface" value throws, and the error is wrapped
				// below.
				if(title.contains("WorkCenter"))   
				{
					// Index values may arrive quoted. One leading and one trailing double quote
					// are stripped before conversion, so "\"X\"" becomes X.
					Oxid assetGroupOxid = irpcUtil.convertPhysicalID2OXID(assetGroup.get("physicalid").replaceAll("^\"|\"$", ""));
					assetGroupsOxid.add(assetGroupOxid);
				}
			}

			return assetGroupsOxid;

		}
		catch (Exception e)
		{
			throw new DELWebInfrastructureException(e);
		}
	}
	
	/**
	 * Get the serialized asset groups associated with the Serialized asset
	 * @param oxid
	 * 			the oxid of serialized asset
	 * @return
	 * 			a list of the serialized asset groups
	 * @throws DELWebInfrastructureException
	 * 			error getting serialized asset groups
	 */
	public List<INavBusObject> getAllSAssetGroupsForSAsset(Oxid oxid) throws DELWebInfrastructureException
	{
		IRPCLiteUtil util = new IRPCLiteUtil(_context, _request);
		List<Oxid> listOxidParentRef = util.getRefParentOxidListForRef(oxid);

		List<INavBusObject> listAssetGroup = new ArrayList<INavBusObject>();
		for (Oxid parentoxid : listOxidParentRef)
		{
			// Each direct parent is checked separately, so only parents passing both kind checks
			// are returned.
			if (isSerializedAssetGroup(_context, parentoxid))
			{
				listAssetGroup.add(util.getNavBusObjectFromOXID(parentoxid));
			}
		}

		return listAssetGroup;
	}
	
	/**
	 * Check if the input Oxid is a serialized asset group 
	 * @param context
	 * 			the user context for server calls
	 * @param oxid
	 * 			the oxid to check 
	 * @return
	 * 			true if instance of Serialized asset group otherwise false
	 * @throws DELWebInfrastructureException
	 * 			unable to get the object for input oxid
	 */
	public static boolean isSerializedAssetGroup(Context context, Oxid oxid) throws DELWebInfrastructureException
	{
		// No request is passed here. Both kind checks must pass, and the second uses the type name
		// with its prefix.
		IRPCLiteUtil util = new IRPCLiteUtil(context, null);
		return util.entityIsKindOf(oxid, ASSETGROUP_IRPCTYPE, ASSETGROUP_EXTENSION_IRPCTYPE) &&
				util.entityIsKindOf(oxid, "PRODUCTCFG/" + ASSETGROUP_IRPCTYPE, "DELRmiResourceModel/Resource");
	}
}
