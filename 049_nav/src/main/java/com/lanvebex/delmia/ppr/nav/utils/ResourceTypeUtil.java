/*
 * Decides whether PLM objects and type names count as manufacturing resources by walking the
 * dictionary's interface hierarchy. getResourceType prints an object's interfaces through MQL and
 * returns the first one the dictionary reports as a kind of "Resource". checkType then compares
 * that name, ignoring case, against a set of root interfaces plus their descendants gathered by
 * getAllChildren and getChildren. isOrganizational, isPool and isWorker differ only in the roots
 * they pass. Every call obtains its own dictionary, so the methods keep no state between calls
 * beyond the logger and constant names.
 */
package com.lanvebex.delmia.ppr.nav.utils;

import com.lanvebex.enovia.xapps.services.context.ENOXContext;
import com.lanvebex.enovia.xapps.services.context.ENOXContextManager;
import com.lanvebex.enovia.xapps.services.interfaces.ENOXCRSFactory;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicEntityItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicFactory;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicInterfaceItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicItf;
import com.matrixone.apps.domain.util.FrameworkException;
import com.matrixone.apps.domain.util.FrameworkUtil;
import com.matrixone.apps.domain.util.MqlUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import matrix.db.Context;
import matrix.util.StringList;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

public class ResourceTypeUtil {
	private static final XLogger _log = XLoggerFactory.getXLogger(ResourceTypeUtil.class);
	private static final String _sOrganizationalInterfaceName = "Organizational";
	private static final String _sWorkCenterInterfaceName = "WorkCenter";
	private static final String _sAreaInterfaceName = "ResourceArea";
	private static final String _sPoolInterfaceName = "Pool";
	private static final String _sWorkerInterfaceName = "Worker";
	public static final String _sResourceInterfaceName = "Resource";
	
	/**
	 * Works on a type name rather than an object id: a name known as a dictionary class gives
	 * false, and a name that is neither a class nor an interface gives false, so only interfaces
	 * deriving from "Resource" give true.
	 */
	public static boolean isResource(Context ctx, String sbusType) throws Exception {
		boolean rst = false;
		IPLMDictionaryPublicFactory dicoFactory = new IPLMDictionaryPublicFactory();
		IPLMDictionaryPublicItf dicoItf = dicoFactory.getDictionary();
		if (null == dicoItf.getClass(ctx, sbusType)) {
			IPLMDictionaryPublicInterfaceItf dicoInterfaceItf = dicoItf.getInterface(ctx, sbusType);
			if (null != dicoInterfaceItf) {
				rst = dicoInterfaceItf.isKindOf(ctx, _sResourceInterfaceName);
			}
		}
		return rst;
	}
	/**
	 * Counts an object as an asset when the CRS service reports the "interface_DELSerialNumber"
	 * extension on it, independent of the resource interface hierarchy.
	 */
	public static boolean isAsset(Context context, String sChildObjectID)
			throws Exception {

			_log.info("ResourceTypeUtil::isAsset");
			_log.entry(context, sChildObjectID);
		ENOXContext xconext = ENOXContextManager.getContextManager().getXContext(context);
		return ENOXCRSFactory.getXCRS(xconext).hasExtension(xconext, sChildObjectID, "interface_DELSerialNumber");
	}
	
	/**
	 * Matches when the object's resource interface is Organizational, ResourceArea, WorkCenter or
	 * any descendant gathered for those roots.
	 */
	public static boolean isOrganizational(Context context, String sChildObjectID) throws Exception {
		_log.info("ResourceTypeUtil::isOrganizational");
		_log.entry(context, sChildObjectID);
		boolean ret = false;
		List<String> itfList = new ArrayList<String>();
		itfList.add(_sOrganizationalInterfaceName);
		itfList.add(_sAreaInterfaceName);
		itfList.add(_sWorkCenterInterfaceName);
		ret = checkType(context, sChildObjectID, itfList);
		return ret;
	}
	
	public static boolean isPool(Context context, String sChildObjectID)
			throws Exception {

			_log.info("ResourceTypeUtil::isPool");
			_log.entry(context, sChildObjectID);
		boolean ret = false;
		List<String> itfList = new ArrayList<String>();
		itfList.add(_sPoolInterfaceName);
		ret = checkType(context, sChildObjectID, itfList);
		return ret;
	}
	
	public static boolean isWorker(Context context, String sChildObjectID)
			throws Exception {

			_log.info("ResourceTypeUtil::isWorker");
			_log.entry(context, sChildObjectID);
		boolean ret = false;
		List<String> itfList = new ArrayList<String>();
		itfList.add(_sWorkerInterfaceName);
		ret = checkType(context, sChildObjectID, itfList);
		return ret;
	}
	
	/**
	 * Returns false when the object has no resource interface, since equalsIgnoreCase of a null
	 * type is false, and roots unknown to the dictionary are silently skipped.
	 */
	private static boolean checkType(Context context, String sChildObjectID,List<String> sDelmiaItfList) throws Exception {
		_log.info("dsrscTypeServices::checkType");
		_log.entry(context, sChildObjectID);
		
		boolean ret = false;
		String childType = getResourceType(context, sChildObjectID);
		List<IPLMDictionaryPublicEntityItf> listAllChildren = new ArrayList<IPLMDictionaryPublicEntityItf>();
		//Get type hierarchy of the given interfaces
		IPLMDictionaryPublicFactory dicoFactory = new IPLMDictionaryPublicFactory();
		IPLMDictionaryPublicItf dicoItf = dicoFactory.getDictionary();
		if(dicoItf != null){
			_log.debug("Debug : dico = {}",dicoItf);
			Iterator<String> itrItfList = sDelmiaItfList.iterator();
			for (; itrItfList.hasNext();) {
				String itfName = itrItfList.next();
					IPLMDictionaryPublicInterfaceItf dicoEntity = dicoItf.getInterface(context, itfName);
					if(dicoEntity != null){
						// The root itself is added before its descendants, so an object typed
						// directly with a root interface matches.
						listAllChildren.add(dicoEntity);
						_log.debug("Debug : dicoEntity = {}",dicoEntity);
						List<IPLMDictionaryPublicEntityItf> listTmpChildren = getAllChildren(context, dicoEntity);
						if(listTmpChildren != null && listTmpChildren.size() > 0){
							listAllChildren.addAll(listTmpChildren);
						}
					}
			}
		}
		_log.debug("Debug : listAllChildren = {}",listAllChildren);
		if(listAllChildren != null){
			int listAllChildrenSize = listAllChildren.size();
			_log.debug("Debug : listAllChildrenSize = {}",listAllChildrenSize);
			// The loop condition stops scanning at the first matching name.
			for (int i = 0; i < listAllChildrenSize && !ret; i++) {
				IPLMDictionaryPublicEntityItf dicoEntityTMP = listAllChildren.get(i);
				_log.debug("Debug : dicoEntityTMP = {}",dicoEntityTMP.getName());
				if(dicoEntityTMP != null){
					_log.debug("Debug : dicoEntityTMP.getName = {}",dicoEntityTMP.getName());
					if(dicoEntityTMP.getName().equalsIgnoreCase(childType)){
						ret = true;
					}
				}
				
			}
		}

		return ret;
	}
	
	
	
	/**
	 * Expands breadth-first over one list: each entry's children are appended only when that entry
	 * is not OOTB, so OOTB children are kept as matches but not expanded further. Returns null if
	 * either argument is null.
	 */
	private static List<IPLMDictionaryPublicEntityItf> getAllChildren(Context context, IPLMDictionaryPublicEntityItf dicoEntity) throws Exception{
		_log.info("ResourceTypeUtil::getAllChildren");
		_log.entry(context, dicoEntity);
		List<IPLMDictionaryPublicEntityItf> listAllChildren = null;
		if (context != null && dicoEntity != null) {
			listAllChildren = getChildren(context, dicoEntity);
			// The list grows while iterating, so descendants of non-OOTB children are visited too
			for (int i = 0; i < listAllChildren.size(); i++) {
				IPLMDictionaryPublicEntityItf dicoEntityTmp = listAllChildren.get(i);
				_log.debug("Debug : dicoEntityTMP = {}",dicoEntityTmp.getName());
				_log.debug("Debug : dicoEntityTMP.isCusto = {}",dicoEntityTmp.isCusto(context));
				_log.debug("Debug : dicoEntityTMP.isOOTB = {}",dicoEntityTmp.isOOTB(context));
				// Example: root Pool with children A (custom) and B (OOTB) yields A, B, then A's
				// children; B's subtree is never fetched.
				if(dicoEntityTmp != null && !dicoEntityTmp.isOOTB(context)){
					listAllChildren.addAll(getChildren(context, dicoEntityTmp));
				}
			}
			
		}
		return listAllChildren;
	}
	private static List<IPLMDictionaryPublicEntityItf> getChildren(Context context, IPLMDictionaryPublicEntityItf dicoEntity) throws Exception{
		_log.info("ResourceTypeUtil::getChildren");
		_log.entry(context, dicoEntity);
		List<IPLMDictionaryPublicEntityItf> listChildren = null;
		if (context != null && dicoEntity != null) {
			listChildren = dicoEntity.getChildren(context);
			_log.debug("Debug : listChildren = {}",listChildren);
		}
		return listChildren;
	}

	/**
	 * Returns the first of the object's interfaces that derives from "Resource", or null when none
	 * does.
	 */
	public static String getResourceType(Context context, String objectId) throws Exception {
		_log.info("ResourceTypeUtil::getResourceType");
		_log.entry(context, objectId);
		
		StringList itrStrList = new StringList();
		try
		{
			//Retrieve the interface of the Ressource in text format
			String strResult = MqlUtil.mqlCommand(context, "print bus $1 select $2", new String[] { objectId, "interface.name" });

			// Split to string list (applied separator \n)
			itrStrList = FrameworkUtil.split(strResult, "\n");
			_log.debug("Debug : itfStrList = {}",itrStrList);
		}catch(FrameworkException ex){
			ex.printStackTrace();
			throw new Exception(ex.getMessage());
		}

		_log.debug("Debug : itfStrList = {}",itrStrList);
		String rstITrName = null;
		int i=itrStrList.indexOf("interface.name");

		_log.debug("Debug : itfNameIndex = {}",i);
		// A single line means only the header came back, that is, the object has no interfaces, so
		// the method falls through to null.
		if(itrStrList.size() > 1){
			_log.debug("Debug : itfStrList.size() = {}",itrStrList.size());
			IPLMDictionaryPublicFactory dictoFactory = new IPLMDictionaryPublicFactory();
			IPLMDictionaryPublicItf dictoItf = dictoFactory.getDictionary();
			for ( i=1; i< itrStrList.size(); i++) {                  
				try{
					String itrStrTrimmed = itrStrList.get(i).trim();
					_log.debug("Debug : itrStrTrimmed = {}",itrStrTrimmed);
					// Keeps the text after the first '=', trimmed, so "interface.name = Pool"
					// gives "Pool"; a line without '=' keeps the whole trimmed line.
					rstITrName = itrStrTrimmed.substring(itrStrTrimmed.indexOf('=') + 1).trim();
					//Check if the interface is a kind of "Resource"
					IPLMDictionaryPublicInterfaceItf itfEntity = dictoItf.getInterface(context, rstITrName);
					if(itfEntity.isKindOf(context, _sResourceInterfaceName))
						return rstITrName;
				}
				catch (Exception ex) {
					_log.catching(ex);
				}
			}
		}
		return null;
	}
	/**
	 * Any exception, including a failed MQL query or missing object, is reported as false rather
	 * than propagated, so callers cannot tell an error from a non-resource.
	 */
	public static Boolean isResourceCheck(Context context, String objectId) {
		try{
			Object result = getResourceType(context, objectId);
			if (result == null)
				return false;
			return true;
		}
		catch (Exception ex)
		{
			return false;
		}
	}
}
