/*
 * Collects the pool objects found beneath an organizational resource and tests whether a single
 * object is a pool. It offers two lookups: a navigation walk that fetches descendants through
 * ResourceLiteUtil with the "Pool" type as filter, and an index-based progressive expand that
 * keeps results whose "interface" value contains "Pool". Both return Oxid lists.
 * getAllSAssetPoolsForOrgResourceThroughIndex tries the index lookup first and falls back to
 * navigation. The context and request given to the constructor are reused by each lookup to build
 * its own IRPCLiteUtil.
 */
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

public class SerializedAssetPoolLiteUtil {

	protected Context _context = null;

	protected HttpServletRequest _request = null;

	public static final String ASSETPOOL_IRPCTYPE = "VPMReference";
	public static final String ASSETPOOL_EXTENSION_IRPCTYPE = "Pool";

	/**
	 * Only the context is checked; a null request is stored as is and passed on to every helper
	 * built from it.
	 */
	public SerializedAssetPoolLiteUtil(Context context, HttpServletRequest request) throws DELWebInfrastructureException {
		if (context == null) {
			throw new DELWebInfrastructureException("context used to instantiate SerializedAssetPoolLiteUtil cannot be null");
		} else {
			_context = context;
			_request = request;
		}
	}

	public List<Oxid> getAllSAssetPoolsForOrgResource(Oxid orgResourceOID) throws DELWebInfrastructureException {
		// A null maxLevel is passed unchanged to the descendant lookup.
		return getAllSAssetPoolsForOrgResource(orgResourceOID, null);
	}

	public List<Oxid> getAllSAssetPoolsForOrgResource(Oxid orgResourceOID, Integer maxLevel) throws DELWebInfrastructureException {

		IRPCLiteUtil irpcUtil = new IRPCLiteUtil(_context, _request);
		INavBusObject orgResourceNavBusObj = irpcUtil.getNavBusObjectFromOXID(orgResourceOID);
		ResourceLiteUtil resourceUtil = new ResourceLiteUtil(_context);
		// The type filter holds only ASSETPOOL_EXTENSION_IRPCTYPE, so the descendants returned are
		// taken to be pools and converted without further checks.
		List<INavBusObject> poolNavBusList = resourceUtil.getAllDescendantsForResource(irpcUtil, orgResourceNavBusObj, new String[] { SerializedAssetPoolLiteUtil.ASSETPOOL_EXTENSION_IRPCTYPE }, maxLevel, _request);

		// Walks the descendants of the resource and keeps those carrying the pool extension.
		List<Oxid> sAssetPools = new ArrayList<Oxid>();

		for (INavBusObject INB : poolNavBusList) {
			sAssetPools.add(IRPCLiteUtil.getOxidFromNavBus(INB));
		}

		return sAssetPools;
	}

	/**
	 * The index path runs only when cvUtil.useIndex() is true. A DELWebInfrastructureException
	 * from it is dropped and the navigation path runs instead, through the two-argument overload,
	 * with the same maxLevel.
	 */
	public List<Oxid> getAllSAssetPoolsForOrgResourceThroughIndex(CVUtil cvUtil, Oxid orgResourceOID, Integer maxLevel) throws DELWebInfrastructureException {
		try {
			List<Oxid> sAssetPools = null;

			if (cvUtil.useIndex()) {
				try {
					sAssetPools = getAllSAssetPoolsThroughProgressiveExpand(cvUtil, orgResourceOID, maxLevel);
				} catch (DELWebInfrastructureException E) {
				}
			}
			// The list stays null only when the index is not used or its call threw; an empty list
			// from the index is returned as is and does not trigger the fallback.
			if (sAssetPools == null) {
				sAssetPools = getAllSAssetPoolsForOrgResource(orgResourceOID, maxLevel);
			}
			return sAssetPools;
		} catch (Exception E) {
			// Any exception, including a DELWebInfrastructureException from the navigation path,
			// is rethrown wrapped in a new DELWebInfrastructureException.
			throw new DELWebInfrastructureException(E);
		}
	}


	public List<Oxid> getAllSAssetPoolsThroughProgressiveExpand(CVUtil cvUtil, Oxid orgResourceOID, Integer maxLevel) throws DELWebInfrastructureException {
		try {
			//	Build list return lists of tag names
			String[] inTagsList = { "physicalid", "interface" };
			IRPCLiteUtil irpcUtil = new IRPCLiteUtil(_context, _request);
			Integer thisMaxLevel = maxLevel;

			if (thisMaxLevel == null) {
				// With no limit given, the expand is capped at 10000 levels.
				thisMaxLevel = 10000;
			}

			String selectedOXIDPhysID = orgResourceOID.getPhysicalid();
			//	Execute the progressive expand call
			List<Map> DBMaps = cvUtil.indexProgressiveExpand(_context, selectedOXIDPhysID, inTagsList, inTagsList, thisMaxLevel, true, false);

			List<Oxid> sAssetPools = new ArrayList<Oxid>();

			for (Map<String, String> inBaseMap : DBMaps) {
				// This is a substring test on the interface value; a map without an "interface"
				// entry raises a NullPointerException that the catch below wraps.
				if (inBaseMap.get("interface").contains(SerializedAssetPoolLiteUtil.ASSETPOOL_EXTENSION_IRPCTYPE)) {
					String poolPhysicalID = inBaseMap.get("physicalid");
					// Strips one leading and one trailing double quote, so "\"ab12\"" becomes
					// ab12, before the ID is converted to an Oxid.
					poolPhysicalID = poolPhysicalID.replaceAll("^\"|\"$", "");
					sAssetPools.add(irpcUtil.convertPhysicalID2OXID(poolPhysicalID));
				}
			}

			return sAssetPools;

		} catch (Exception E) {
			throw new DELWebInfrastructureException(E);
		}
	}

	/**
	 * Returns true only when the object is a VPMReference with the Pool extension, is a
	 * PRODUCTCFG/VPMReference of kind DELRmiResourceModel/Resource, and is not a VPMReference with
	 * DELSerialNumber; a pool that also has DELSerialNumber gives false.
	 */
	public static boolean isPool(Context context, Oxid partOXID) throws DELWebInfrastructureException {
		IRPCLiteUtil irpcUtil = new IRPCLiteUtil(context,null);
		if(irpcUtil.entityIsKindOf(partOXID, SerializedAssetPoolLiteUtil.ASSETPOOL_IRPCTYPE, 
				SerializedAssetPoolLiteUtil.ASSETPOOL_EXTENSION_IRPCTYPE) && 
				irpcUtil.entityIsKindOf(partOXID, "PRODUCTCFG/VPMReference", "DELRmiResourceModel/Resource")) {
			if(irpcUtil.entityIsKindOf(partOXID, SerializedAssetPoolLiteUtil.ASSETPOOL_IRPCTYPE, 
					"DELSerialNumber")) {
				return false;
			}else {
				return true;
			}
		}else {
			return false;
		}
		
		
	}
}
