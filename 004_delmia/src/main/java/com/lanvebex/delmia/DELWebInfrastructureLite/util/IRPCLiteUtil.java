/*
 * Turns identifiers (OXID text, physical ids and PLM_ExternalID values) into Oxid values and
 * navigation bus objects or connections, then walks the reference/instance structure up and down,
 * either through the expand services or through the index reached via CVUtil. When a request was
 * supplied, single and bulk lookups ask CacheLiteUtil first and fall back to the identification
 * and navigation service providers. Several instance maps memoize parent lookups, occurrence paths
 * and index navigation results; no method here clears them, so results live as long as the object
 * does. Discipline checks read V_discipline and compare dictionary interfaces with isKindOf.
 */
package com.lanvebex.delmia.DELWebInfrastructureLite.util;

import com.lanvebex.delmia.DELWebInfrastructure.exception.DELWebInfrastructureException;
import com.lanvebex.delmia.DELWebInfrastructure.util.IRPCUtil;
import com.lanvebex.delmia.DELWebInfrastructure.util.JSONUtils;
import com.lanvebex.delmia.DELWebInfrastructure.util.WebAppLog;
import com.lanvebex.delmia.DELWebInfrastructureCV.util.CVUtil;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicFactory;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicInterfaceItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicRelationClassItf;
import com.lanvebex.platform.model.CommonWebException;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.itf.IMdExpandBaseServices;
import com.lanvebex.platform.model.itf.nav.INavBus;
import com.lanvebex.platform.model.itf.nav.INavBusConnection;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.itf.nav.IOxIdentifiable;
import com.lanvebex.platform.model.services.IdentificationServicesProvider;
import com.lanvebex.platform.model.services.MdExpandBaseServicesProvider;
import com.lanvebex.platform.model.services.NavigationServicesProvider;
import com.lanvebex.platform.model.services.util.Pair;

import jakarta.json.Json;
import jakarta.json.JsonArray;
import jakarta.json.JsonArrayBuilder;
import jakarta.json.JsonObject;
import jakarta.json.JsonObjectBuilder;
import jakarta.servlet.http.HttpServletRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import matrix.db.Context;
import matrix.db.MQLCommand;
import matrix.util.MatrixException;

/**
 * Each instance carries one context, an optional request and lazily built helpers, so all its
 * lookups and caches belong to that context; both constructors reject a null context before
 * anything else is set.
 */
public class IRPCLiteUtil {

	
	/**
	 * Required; every identification, navigation, dictionary and MQL call in this class passes it.
	 */
	private Context _context = null;
	/**
	 * May be null; each use of _cacheLite sits behind a null check on _request or on _cacheLite,
	 * so with no request every lookup goes straight to the service providers.
	 */
	private HttpServletRequest _request = null;
	private String _appName = null;
	/**
	 * Built on first use by getCVUtility from _request, then reused for every index query of this
	 * instance.
	 */
	private CVUtil _cvUtility = null;
	/**
	 * Created by the constructors only when a request is present; stays null otherwise.
	 */
	private CacheLiteUtil _cacheLite = null;
	
	/**
	 * Used both as a JSON argument key and as the MQL select and index result key for the physical
	 * id.
	 */
	private static final String physicalStr = "physicalid";
	/**
	 * Key under which callers pass OXID text in JSON arguments and under which it is echoed back
	 * in invalid-input maps.
	 */
	private static final String oxidString = "OXID";
	private static final String plmExternaldIDString = "PLM_ExternalID";
	private static final String plmCoreInstanceStr = "PLMCoreInstance";
	private static final String vDisciplineString = "V_discipline";
	/**
	 * Filled on the first call to getExpandServices; the where-used and connections-to helpers ask
	 * the provider directly and do not use this field.
	 */
	private IMdExpandBaseServices expandServices = null;
	
	/**
	 * Outer key is the instance or resource Oxid, inner key is the root Oxid or the string "NULL"
	 * when no root was given, which is why the inner key type is Object; read and written only by
	 * findOccurrenceIDs.
	 */
	Map<Oxid, Map<Object, List<String>>> occurrenceIDCacheMap = new HashMap<Oxid, Map<Object, List<String>>>();
	/**
	 * Memoizes parent PLMCoreInstance Oxids per reference Oxid for getInstParentOxidListForRef and
	 * its bulk variant; entries are never removed here.
	 */
	Map<Oxid, List<Oxid>> instParentOxidListForRefCache = new HashMap<Oxid, List<Oxid>>();
	/**
	 * Same memo as the field above, but for parents over VPMInstance, filled by
	 * getResourceInstParentOxidListForRef.
	 */
	Map<Oxid, List<Oxid>> instResParentOxidListForRefCache = new HashMap<Oxid, List<Oxid>>();
	/**
	 * Memoizes, per instance Oxid, the Oxid at the from-side of that instance connection.
	 */
	Map<Oxid, Oxid> refParentOxidForInstMap = new HashMap<Oxid, Oxid>();
	/**
	 * Keyed by physical id; holds the index navigate-up rows so the recursive index walk asks the
	 * index at most once per physical id.
	 */
	Map<String, List<Map<String, Map<String, String>>>> _NavigateReturnMapCache = new HashMap<String, List<Map<String, Map<String, String>>>>();

	/**
	 * Unlike the three-argument constructor, this one wraps any failure while building the cache
	 * into DELWebInfrastructureException and leaves _appName null.
	 */
	public IRPCLiteUtil(Context context, HttpServletRequest request) throws DELWebInfrastructureException {
		if (context == null) {
		   throw new DELWebInfrastructureException("context used to instantiate IRPCLiteUtil cannot be null");	
		}
		_context = context;
		_request = request;
		
		if (null != _request) {
			try {
				_cacheLite = new CacheLiteUtil(_context, _request);
			} catch (Exception e){
				throw new DELWebInfrastructureException(e);
			}
		}
	}
	
	/**
	 * Created once and then shared; with a null request the null is handed to CVUtil as is.
	 */
	private CVUtil getCVUtility() throws DELWebInfrastructureException {
		if (_cvUtility == null) {
			_cvUtility = new CVUtil(_request);
		}
		return _cvUtility;
	}
	
	/**
	 * Same checks as the two-argument constructor, but the application name is forwarded to
	 * CacheLiteUtil, and exceptions from building the cache are not wrapped here.
	 */
	public IRPCLiteUtil(Context context, HttpServletRequest request, String appName) throws DELWebInfrastructureException {
		if (context == null) {
		   throw new DELWebInfrastructureException("context used to instantiate IRPCLiteUtil cannot be null");	
		}
		_context = context;
		_request = request;
		_appName = appName;
		
		if (null != _request) {
			_cacheLite = new CacheLiteUtil(_context, _request, _appName);
		}
	}

	/**
	 * The cache is tried only when a request exists and the context has an active transaction; a
	 * null result or any exception from the cache is ignored and the lookup moves to the
	 * identification service.
	 */
	public Oxid convertPhysicalID2OXID(String physicalid) throws DELWebInfrastructureException {
		Oxid returnOxid;
		try {
			if (null != _request) {
				if (_context.isTransactionActive()) {
					returnOxid = _cacheLite.getOxidforPhysicalID(physicalid);
					if (returnOxid != null) {
						return returnOxid;
					}
				}
			}
		} catch (Exception getOxid){
		}
		// Reached on a cache miss, on a cache error, without a request, or outside a transaction.
		returnOxid = convertPhysicalID2OXID(physicalid, _context);
		return returnOxid;
	}

	/**
	 * A null physical id gives null without a service call; service failures are logged and
	 * rethrown wrapped.
	 */
	public static Oxid convertPhysicalID2OXID(String physicalid, Context context) throws DELWebInfrastructureException {
		if (physicalid == null) {
			return null;
		}
		Oxid oxid;
		try {
			oxid = IdentificationServicesProvider.getOxidService().getOxidFromPid(context, physicalid);
		} catch (CommonWebException | MatrixException e) {
			WebAppLog.logStackTrace(e);
			throw new DELWebInfrastructureException(e);
		}
		return oxid;
	}

	/**
	 * Two steps: MQL query for the physical id, then Oxid resolution; when the query matches
	 * nothing the null physical id is passed on, and the static overload answers null for null.
	 */
	public Oxid convertPLMExternalID2OXID(String plmExternalId) throws DELWebInfrastructureException {
        String physicalId = convertPLMExternalID2physicalid(plmExternalId);
        return convertPhysicalID2OXID(physicalId);
	}
	
	/**
	 * Returns null for a null id or context, and for ids holding a double quote or backslash,
	 * without querying.
	 */
	public String convertPLMExternalID2physicalid(String plmExternalId) throws DELWebInfrastructureException {
		String physicalId = null;
		if ((null == plmExternalId) || (null == _context)) {
			return physicalId;
		}
		if ((plmExternalId.indexOf('"') >= 0) || (plmExternalId.indexOf('\\') >= 0)) {
			// such a value cannot be expressed inside the quoted where clause literal
			return physicalId;
		}
		MQLCommand mqlCmd = new MQLCommand();
		// The $1 to $5 placeholders are filled in order from the argument array below, so type,
		// name and revision are all the wildcard "*".
		String mqlString = "temp query bus $1 $2 $3 where $4 select $5 dump";
		String busType = "*";
		String busName = "*";
		String busRev = "*";
		// For the id ABC this yields (attribute[PLMEntity.PLM_ExternalID] ~= "ABC"); the value is
		// placed inside double quotes, which is why quotes and backslashes are rejected above.
		String whereClause = "(attribute[PLMEntity.PLM_ExternalID] ~= \"" + plmExternalId + "\")";
		String selectString = physicalStr;
		try {
			mqlCmd.executeCommand(_context, mqlString, new String[] {busType, busName, busRev, whereClause, selectString});
		} catch (MatrixException e) {
			WebAppLog.logStackTrace(e);
			throw new DELWebInfrastructureException(e.getMessage());
		}
		// Only commas split the dumped text, so the id taken is whatever follows the final comma;
		// for example "VPMReference,Part1,A.1,ABCD" yields "ABCD", and an empty result leaves
		// null.
		String result = mqlCmd.getResult();
		if ((null != result) && (result.length() > 0)) {
			result = result.trim();
			String splitResult[] = result.split(",");
			if ((null != splitResult) && (splitResult.length > 0)) {
				physicalId = splitResult[splitResult.length - 1];
			}
		}
		return physicalId;
	}
	
	/**
	 * Parses OXID text into an Oxid; it needs three comma-separated parts, so input missing the
	 * kind part, as in "[P1, T1]", gives null instead of an Oxid.
	 */
	public static Oxid getOxidObjectFromOxidString(String oxidString) throws DELWebInfrastructureException {
		if (oxidString == null) {
			return null;
		}		
    	String physId = getPhysicalIDFromOXIDString(oxidString);
    	String type = getClassFromOXIDString(oxidString);
    	String kind = getKindFromOXIDString(oxidString);
    	if (physId == null || type == null || kind == null) {
    		return null;
    	}
    	try {
			return new Oxid(physId, type, kind);
		} catch (MatrixException e) {
			throw new DELWebInfrastructureException(e);
		}
	}
	
	/**
	 * Needs at least two parts even though only the first is returned, so a one-part string gives
	 * null.
	 */
	public static String getPhysicalIDFromOXIDString(String oxid) {
		if (oxid == null) {
			return null;
		}
		String[] oxidArr = splitOXIDString(oxid);
		if (oxidArr.length < 2) {
			return null;
		}
		return oxidArr[0];
	}
	
	public static String getClassFromOXIDString(String oxid) {
		if (oxid == null) {
			return null;
		}
		String[] oxidArr = splitOXIDString(oxid);
		if (oxidArr.length < 2) {
			return null;
		}
		return oxidArr[1];
	}
	
	/**
	 * The kind is the third part; for "[P1, T1, connection]" this returns "connection", which
	 * isInstance relies on.
	 */
	public static String getKindFromOXIDString(String oxid) {
		if (oxid == null) {
			return null;
		}
		String[] oxidArr = splitOXIDString(oxid);
		if (oxidArr.length < 3) {
			return null;
		}
		return oxidArr[2];
	}
	
	/**
	 * Callers check for null; after trimming, the first and last characters are dropped whatever
	 * they are, then the text is split on commas and each part trimmed, so "[A, B, C]" becomes A,
	 * B and C; input shorter than two characters makes substring throw.
	 */
	public static String[] splitOXIDString(String oxidString) {
		oxidString = oxidString.trim();
		oxidString = oxidString.substring(1,oxidString.length()-1);
		String[] returnStr = oxidString.split(",");
		for (int i = 0; i < returnStr.length; i++) {
			returnStr[i] = returnStr[i].trim();
		}
		return returnStr;
	}
	
	/**
	 * Tries the id as a business object first and, on any exception, as a connection; only the
	 * connection failure is logged and rethrown, and the first exception is discarded.
	 */
	public INavBus getNavBusFromPhysicalID(String physicalId) throws DELWebInfrastructureException {
		INavBus returnObj = null;
		try {
			returnObj = getNavBusObjectFromPhysicalID(physicalId);
		} catch (Exception navBusObj) {
			try {
				returnObj = getNavBusConnectionFromPhysicalID(physicalId);
			} catch (Exception navBusConn) {
				WebAppLog.logStackTrace(navBusConn);
				throw new DELWebInfrastructureException(navBusConn);
			}
		}
		return returnObj;
	}
	
	/**
	 * A cached reference is returned when present; cache errors are swallowed, then the id is
	 * resolved to an Oxid and built through getNavBusObjectFromOXID, which may consult the cache
	 * again.
	 */
	public INavBusObject getNavBusObjectFromPhysicalID(String physicalId) throws DELWebInfrastructureException {
		try {
			if (null != _request) {
				INavBusObject returnDataMap = _cacheLite.getReferenceByPhysicalID(physicalId, true);
				if (returnDataMap != null) {
					return returnDataMap;
				}
			}
		} catch (Exception e){
		}
		try {
			Oxid oxid = IdentificationServicesProvider.getOxidService().getOxidFromPid(_context, physicalId);
			return getNavBusObjectFromOXID(oxid);
		} catch (CommonWebException | MatrixException e) {
			WebAppLog.logStackTrace(e);
			// A service message containing "Impossible to retrieve" is reduced to a fixed message,
			// so callers can match on that text; any other failure is wrapped whole.
			if (e.getMessage().contains("Impossible to retrieve")) {
				throw new DELWebInfrastructureException("Impossible to retrieve Oxid!");
			}
			throw new DELWebInfrastructureException(e);
		}
	}
	
	/**
	 * The physical id is parsed out of oxid.toString() with splitOXIDString; any parse or cache
	 * error is swallowed and the navigation provider builds the object instead.
	 */
	public INavBusObject getNavBusObjectFromOXID(Oxid oxid) throws DELWebInfrastructureException{
		if (null != _request) {
			try {
				String physicalid = getPhysicalIDFromOXIDString(oxid.toString());
				INavBusObject returnObj = _cacheLite.getReferenceByPhysicalID(physicalid, true);
				if (returnObj != null) {
					return returnObj;
				}
			} catch (Exception e2){
		    }
		}
		return getNavBusObjectFromOXID(oxid, _context);
	}
	
	/**
	 * Only the exception message is kept when wrapping, so the original stack trace appears only
	 * in the log.
	 */
	public static INavBusObject getNavBusObjectFromOXID(Oxid oxid, Context context) throws DELWebInfrastructureException {
		INavBusObject returnObj = null;
		try {
			returnObj = NavigationServicesProvider.getNavBusProvider().createNavBusObject(context, oxid);
		} catch (CommonWebException e) {
			WebAppLog.logStackTrace(e);
			throw new DELWebInfrastructureException(e.getMessage());
		}
		return returnObj;
	}

	/**
	 * Builds objects one by one in list order; the first failure aborts the whole list.
	 */
	public static List<INavBusObject> getNavBusObjectsForOXIDList(List<Oxid> oxidList, Context context) throws DELWebInfrastructureException {
		List<INavBusObject> returnList = new ArrayList<INavBusObject>();
		for (Oxid oxid : oxidList) {
			returnList.add(getNavBusObjectFromOXID(oxid, context));
		}
		return returnList;
	}
	
	/**
	 * Mirrors getNavBusObjectFromPhysicalID but for connections, with no special handling of
	 * service messages.
	 */
	public INavBusConnection getNavBusConnectionFromPhysicalID(String PhysicalId) throws DELWebInfrastructureException {
		try {
			if (null != _request) {
				INavBusConnection returnDataMap = _cacheLite.getInstanceByPhysicalID(PhysicalId);
				if (returnDataMap != null) {
					return returnDataMap;
				}
			}
		} catch (Exception e) {
		}

		try {
			Oxid oxid = IdentificationServicesProvider.getOxidService().getOxidFromPid(_context, PhysicalId);
			return getNavBusConnectionFromOXID(oxid);
		} catch (CommonWebException | MatrixException e) {
			WebAppLog.logStackTrace(e);
			throw new DELWebInfrastructureException(e);
		}
	}

	/**
	 * Cached connections are taken first; all remaining ids are resolved with a single bulk Oxid
	 * call and a single bulk connection call; duplicate ids collapse to one map entry.
	 */
	public Map<String, INavBusConnection> getNavBusConnectionFromPhysicalID_bulk(List<String> physicalIdList) throws DELWebInfrastructureException {
		Map<String, INavBusConnection> returnMap = new HashMap<String, INavBusConnection>();
		List<String> nonCachedIds = new ArrayList<String>();
		
		if (null != _request) {
			for (String id : physicalIdList) {
				INavBusConnection cachedInst = null;
				try {
					cachedInst = _cacheLite.getInstanceByPhysicalID(id); 
				} catch (Exception e) {
				}
				if (cachedInst != null) {
					returnMap.put(id, cachedInst);
				} else {
					nonCachedIds.add(id);
				}
			}
		} else {
			nonCachedIds.addAll(physicalIdList);
		}

		if (!nonCachedIds.isEmpty()) {
			try {
				List<Oxid> oxidList = IdentificationServicesProvider.getOxidService().getOxidsFromPids(_context, nonCachedIds);
				Map<Oxid, INavBusConnection> connMap = getNavBusConnectionFromOXIDList(oxidList);
				// Pairs ids and Oxids by position, so this relies on getOxidsFromPids returning
				// one Oxid per id in the same order as nonCachedIds.
				for (int i=0; i < oxidList.size(); i++) {
					String matchingPid = nonCachedIds.get(i);
					returnMap.put(matchingPid, connMap.get(oxidList.get(i)));
				}
				
			} catch (CommonWebException | MatrixException e) {
				WebAppLog.logStackTrace(e);
				throw new DELWebInfrastructureException(e);
			}
		}
		return returnMap;
	}

	
	/**
	 * Same cache-then-provider order as the physical-id variant, starting from the physical id
	 * parsed out of the Oxid text.
	 */
	public INavBusConnection getNavBusConnectionFromOXID(Oxid oxid) throws DELWebInfrastructureException {
		String physicalid = getPhysicalIDFromOXIDString(oxid.toString());
		if (null != _request) {
			try {
				INavBusConnection dataMapPID = _cacheLite.getInstanceByPhysicalID(physicalid);
				if ((dataMapPID != null)) {
					return dataMapPID;
				}
			} catch (Exception e) {
			}
		}
		return getNavBusConnectionFromOXID(oxid, _context);
	}
	
	/**
	 * Splits the Oxids into cache hits and misses, fetches all misses with one provider call, and
	 * writes each fetched connection back into the cache when one exists.
	 */
	public Map<Oxid, INavBusConnection> getNavBusConnectionFromOXIDList(List<Oxid> oxidList) throws DELWebInfrastructureException{
		Map<Oxid, INavBusConnection> returnMap = new HashMap<Oxid, INavBusConnection>();
		List<Oxid> nonCachedOxids = new ArrayList<Oxid>();
		
		if (null != _request) {
			for (Oxid oxid : oxidList) {
				INavBusConnection dataMapPID = null;
				try {
					String physicalid = getPhysicalIDFromOXIDString(oxid.toString());
					dataMapPID = _cacheLite.getInstanceByPhysicalID(physicalid);
				} catch (Exception e) {
				}
				if (dataMapPID != null) {
					returnMap.put(oxid, dataMapPID);
				} else {
					nonCachedOxids.add(oxid);
				}
			}
		} else {
			nonCachedOxids.addAll(oxidList);
		}
		Map<Oxid, INavBusConnection> connMap = new HashMap<Oxid, INavBusConnection>();
		if (!nonCachedOxids.isEmpty()) {
			connMap = getNavBusConnectionFromOXIDList(nonCachedOxids, _context);
		}
		// An Oxid the provider did not return still gets an entry, with a null value, and that
		// null is also handed to cacheInstance.
		for (Oxid oxid : nonCachedOxids) {
			INavBusConnection conn = connMap.get(oxid);
			returnMap.put(oxid, conn);
			if (_cacheLite != null) {
			   _cacheLite.cacheInstance(null, conn, null, false);
			}
		}
		return returnMap;
	}
	
	/**
	 * Wraps provider failures with a fixed message and drops the cause, so the reason for failure
	 * is not carried up.
	 */
	private static Map<Oxid, INavBusConnection> getNavBusConnectionFromOXIDList(List<Oxid> oxidList, Context context) throws DELWebInfrastructureException{
		Map<Oxid, INavBusConnection> returnConnMap;
		try {
			returnConnMap = NavigationServicesProvider.getNavBusProvider().createNavBusConnections(context, oxidList);
		}  catch (CommonWebException e) {
			throw new DELWebInfrastructureException("Exception was thrown when getting the navBusConnection from the Oxid!");
		}
		return returnConnMap;
	}
	
	/**
	 * Single-Oxid form of the bulk helper above, with the same fixed failure message.
	 */
	public static INavBusConnection getNavBusConnectionFromOXID(Oxid oxid, Context context) throws DELWebInfrastructureException{
		INavBusConnection returnConn;
		try {
			returnConn = NavigationServicesProvider.getNavBusProvider().createNavBusConnection(context, oxid);
		}  catch (CommonWebException e) {
			throw new DELWebInfrastructureException("Exception was thrown when getting the navBusConnection from the Oxid!");
		}
		return returnConn;
	}
	
	/**
	 * Builds an OR clause matching each ;-separated id against either V_Name or
	 * PLMEntity.PLM_ExternalID; empty segments are skipped and an input with none gives "". For
	 * "A;B'C" the parts are quoted 'A' and "B'C", since a value holding a single quote is wrapped
	 * in double quotes.
	 */
	public static String getMqlExtIdNameWhereString(String objExtIds) {
		String whereStr = "";
		String[] extIdArr = objExtIds.split(";");
		for (String extId : extIdArr) {
			if (extId != null && !extId.isEmpty()) {
				// quoted with a quote it does not hold, so it stays one literal
				String quote = extId.contains("'") ? "\"" : "'";
				extId = quote + extId.replace(quote, "") + quote;
				if (!whereStr.isEmpty()) {
					whereStr += " OR ";
				}
				whereStr += "attribute[V_Name] ~= " + extId + " OR attribute[PLMEntity.PLM_ExternalID] ~= " + extId;
			}
		}
		return whereStr;
	}
	
	
	/**
	 * Assumes the bus implements IOxIdentifiable; any other implementation makes this cast throw
	 * ClassCastException.
	 */
	public static Oxid getOxidFromNavBus(INavBus navBus) {
		return ((IOxIdentifiable)navBus).getOxid();
	}
	
	public static String getPhysicalidFromNavBus(INavBus navBus) {
		return getOxidFromNavBus(navBus).getPhysicalid();
	}
		 
	/**
	 * Reads the three optional identifier keys; jakarta.json getString throws ClassCastException
	 * when a present value is not a JSON string; a null object gives null.
	 */
	public Oxid getOxidFromArguments(JsonObject argsObj) throws DELWebInfrastructureException {

		if (argsObj != null) {
			String oxidStr = null;
	   		if (argsObj.containsKey(oxidString)) {
	   			oxidStr = argsObj.getString(oxidString);
	   		}
	   		String physicalIdStr = null;
	   		if (argsObj.containsKey(physicalStr)) {
	   			physicalIdStr = argsObj.getString(physicalStr);
	   		}
	   		String plmExtIdStr = null;
	   		if (argsObj.containsKey(plmExternaldIDString)) {
	   			plmExtIdStr = argsObj.getString(plmExternaldIDString);
	   		}
	   		return getOxidFromArguments(oxidStr, physicalIdStr, plmExtIdStr);
		}
   		return null;
	}
	
   	/**
   	 * Priority is OXID, then physicalid, then PLM_ExternalID. Parseable OXID text must resolve as
   	 * a bus object or as a connection, otherwise the call throws without trying the other ids;
   	 * unparseable OXID text falls through to them.
   	 */
   	public Oxid getOxidFromArguments(String oxidStr,String physicalIdStr, String plmExtIdStr) throws DELWebInfrastructureException {
		Oxid oxid = null;
   		if ((oxidStr != null) && (!oxidStr.isEmpty())) {
   			oxid = getOxidObjectFromOxidString(oxidStr);
   			if (oxid != null) {
   				try {
   					// The object is built only to prove the Oxid exists; its value is not used.
   					getNavBusObjectFromOXID(oxid);
   				} catch (Exception navObjError) {
   					try {
   						getNavBusConnectionFromOXID(oxid);
   					} catch (Exception navConnError) {
   						throw new DELWebInfrastructureException("Invalid OXID input!"); 
   					}
   				}
   				//The oxid exists and is a valid oxid representing either 
   				// a Navigation Bus Object or a Navigation Bus Connection.
   				return oxid;
   			}
   		}
   		// Failures in this conversion or the external-id one are not caught here, so they
   		// propagate to the caller.
   		if ((physicalIdStr != null) && (!physicalIdStr.isEmpty())) {
   			oxid = convertPhysicalID2OXID(physicalIdStr);
   			if (oxid != null) {
   				return oxid;
   			}
   		}
   		if ((plmExtIdStr != null) && (!plmExtIdStr.isEmpty())) {
   			oxid = convertPLMExternalID2OXID(plmExtIdStr);
   			if (oxid != null) {
   				return oxid;
   			}
   		}
   		return null;
	}
   	
	/**
	 * Returns only the resolved Oxids and drops the list of inputs that failed to resolve.
	 */
	public List<Oxid> getOxidListFromArguments(JsonObject argsObj) throws MatrixException, DELWebInfrastructureException, CommonWebException {
		return getOxidListPairFromArguments(argsObj).getKey();
	}


   	/**
   	 * Extracts the same keys plus QueryList, which is serialized back to text for the string
   	 * overload; a null object gives a pair of two empty lists.
   	 */
   	public Pair<List<Oxid>, List<Map>> getOxidListPairFromArguments(JsonObject argsObj) throws MatrixException, DELWebInfrastructureException, CommonWebException {
		if (argsObj != null) {
			String oxidStr = null;
	   		if (argsObj.containsKey(oxidString)) {
	   			oxidStr = argsObj.getString(oxidString);
	   		}
	   		String physicalIdStr = null;
	   		if (argsObj.containsKey(physicalStr)) {
	   			physicalIdStr = argsObj.getString(physicalStr);
	   		}
	   		String plmExtIdStr = null;
	   		if (argsObj.containsKey(plmExternaldIDString)) {
	   			plmExtIdStr = argsObj.getString(plmExternaldIDString);
	   		}
	   		String queryListStr = null;
		    if (argsObj.containsKey("QueryList")) {
	   			// getJsonArray throws ClassCastException when QueryList is present but not a JSON
	   			// array.
	   			queryListStr = argsObj.getJsonArray("QueryList").toString();
			}
		    return getOxidListPairFromArguments(oxidStr, physicalIdStr, plmExtIdStr, queryListStr);
		}
		List<Oxid> oxidList = new ArrayList<Oxid>();
		List<Map> invalidInputs = new ArrayList<Map>();
		return new Pair<List<Oxid>, List<Map>>( oxidList,invalidInputs);
	}
   	
   	public List<Oxid> getOxidListFromArguments(String oxidStr,String physicalIdStr, String plmExtIdStr, String queryListStr) throws MatrixException, DELWebInfrastructureException, CommonWebException {
		return getOxidListPairFromArguments(oxidStr, physicalIdStr, plmExtIdStr, queryListStr).getKey();
   	}

   	/**
   	 * The key of the returned pair holds resolved Oxids; the value holds one map per failed input
   	 * listing the non-empty ids that were supplied for it.
   	 */
   	public Pair<List<Oxid>, List<Map>> getOxidListPairFromArguments(String oxidStr,String physicalIdStr, String plmExtIdStr, String queryListStr) throws MatrixException, DELWebInfrastructureException, CommonWebException {
		List<Oxid> oxidList = new ArrayList<Oxid>();
		List<Map> invalidInputs = new ArrayList<Map>();
		JsonArray queryListArr = null;

		// A non-empty QueryList replaces the top-level ids completely, and even "[]" is used,
		// giving two empty lists without looking at the top-level ids.
		if ((queryListStr != null) && (!queryListStr.isEmpty())) {
    	    try {
    	    	queryListArr = JSONUtils.getJsonArrayFromString(queryListStr);
    	    } catch (Exception e) {
    	    	throw new DELWebInfrastructureException("Could not convert query list to a JsonArray");
    	    }
    	}
		Oxid oxid = null;
    	if (queryListArr != null) {
    		for (int i = 0; i < queryListArr.size();i++) {
    			JsonObject obj = queryListArr.getJsonObject(i);
    			String tempPLMExtIdStr = null;
    			if (obj.containsKey(plmExternaldIDString)) {
    				tempPLMExtIdStr = obj.getString(plmExternaldIDString);
    			}
    			String tempPhysicalIdStr = null;
    			if (obj.containsKey(physicalStr)) {
    				tempPhysicalIdStr = obj.getString(physicalStr);
    			}
    			String tempOxidStr = null;
    			if (obj.containsKey(oxidString)) {
    				tempOxidStr = obj.getString(oxidString);
    			}
    			// An entry with none of the three ids fails the whole call rather than being
    			// reported as invalid.
    			if (((tempPLMExtIdStr == null) || tempPLMExtIdStr.isEmpty()) &&
    			    ((tempPhysicalIdStr == null) || tempPhysicalIdStr.isEmpty()) &&
    			    ((tempOxidStr == null) || tempOxidStr.isEmpty())) {	
    				throw new DELWebInfrastructureException("Invalid QueryList you must specify one of the following OXID, PLM_ExternalID, physicalid, in each query in the query list");
    			}
    			
    			// Reset per entry so a previous entry's Oxid is not reused; resolution errors are
    			// swallowed and turn into an invalid-input entry. For entries {"physicalid":"P1"}
    			// and {"PLM_ExternalID":"X"}, where X matches nothing, the result is [Oxid of P1]
    			// and [{PLM_ExternalID=X}].
    			oxid = null;
    			try {
    				oxid = getOxidFromArguments(tempOxidStr, tempPhysicalIdStr, tempPLMExtIdStr);
    			} catch (Exception e) {
    			}

    			if (null != oxid) {
       				oxidList.add(oxid);
    			} else {
        			Map<String,String> invalidID = new HashMap<String, String>();
        			if ((tempPLMExtIdStr != null) && (!tempPLMExtIdStr.isEmpty())){
        				invalidID.put(plmExternaldIDString, tempPLMExtIdStr);
        			}
        			if ((tempPhysicalIdStr != null) && (!tempPhysicalIdStr.isEmpty())){
        				invalidID.put(physicalStr, tempPhysicalIdStr);
        			}
        			if ((tempOxidStr != null) && (!tempOxidStr.isEmpty())){
        				invalidID.put(oxidString, tempOxidStr);
        			}
    				invalidInputs.add(invalidID);
    			}
 	       }
    	} else {
    		// Top-level form: with no ids at all, resolution yields null and the invalid list gets
    		// a single empty map.
    		try {
   				oxid = getOxidFromArguments(oxidStr, physicalIdStr, plmExtIdStr);
			} catch (Exception e) {
			}
   			if (null != oxid) {
   				oxidList.add(oxid);
   			} else {
    			Map<String,String> invalidID = new HashMap<String, String>();
    			if ((plmExtIdStr != null) && (!plmExtIdStr.isEmpty())){
    				invalidID.put(plmExternaldIDString, plmExtIdStr);
    			}
    			if ((physicalIdStr != null) && (!physicalIdStr.isEmpty())){
    				invalidID.put(physicalStr, physicalIdStr);
    			}
    			if ((oxidStr != null) && (!oxidStr.isEmpty())){
    				invalidID.put(oxidString, oxidStr);
    			}
				invalidInputs.add(invalidID);
   			}
    	}
		return new Pair<List<Oxid>, List<Map>>( oxidList,invalidInputs);
	}
	
	/**
	 * Reads the V_discipline value through the index-backed JsonLiteUtil, passing the attribute
	 * list as the JSON array text ["V_discipline"]; a missing value gives null.
	 */
	public String getDiscipline(INavBusObject navBusObject) throws DELWebInfrastructureException {
		JsonLiteUtil jsonUtility = new JsonLiteUtil(_context);
		Map<String, String> discDataMap = jsonUtility.getHashMapFromNavBusObjFromIndex(getCVUtility(), navBusObject,"[\"" + vDisciplineString + "\"]",_request, null, true);
		return discDataMap.get(vDisciplineString);
	}
	
	/**
	 * Fetches the discipline of all objects in one bulk attribute call; duplicate objects in the
	 * input share one result key.
	 */
	public Map<INavBusObject, String> getDisciplines_bulk(List<INavBusObject> navBusObjs) throws DELWebInfrastructureException {
		Map<INavBusObject, String> returnMap = new HashMap<INavBusObject, String>();
		INavBusObjectUtil navBusObjectUtility = new INavBusObjectUtil(_context, _request);
		
		List<INavBusObject> uniqueNavBusObjs = new ArrayList<INavBusObject>();
		for (INavBusObject navBusObj : navBusObjs) {
			uniqueNavBusObjs.add(navBusObj);
		}
		
		Map<INavBusObject, Map<String, String>> dataMap = navBusObjectUtility.getStringAttributeMapForObject_bulk(_context, uniqueNavBusObjs, "[\"" + vDisciplineString + "\"]");
		for (INavBusObject navBusObj : navBusObjs) {
			Map<String, String> discDataMap = dataMap.get(navBusObj);
			returnMap.put(navBusObj, discDataMap.get(vDisciplineString));
		}
		
		return  returnMap;
	}
	
	
	/**
	 * Objects with no discipline, or an empty one, are reported as not kind-of without any
	 * dictionary call; otherwise the check uses the object's physical id and type from its Oxid.
	 */
	public boolean isDisciplineKindOf(String type, INavBusObject navBusObject, String tnrForResourceExt) throws DELWebInfrastructureException {
		String disciplineString = getDiscipline(navBusObject);
		if ((disciplineString != null) && (!disciplineString.isEmpty())) {
			Oxid oxid = getOxidFromNavBus(navBusObject);
			String physicalid = oxid.getPhysicalid();
			String oxidString = oxid.getType();
			return isDisciplineKindOfThroughIndex(getCVUtility(), type, physicalid, disciplineString, tnrForResourceExt, oxidString);
		}
		return false;
   	}
   	
   	/**
   	 * Same as the method above, but the caller supplies the discipline, so no attribute read is
   	 * done.
   	 */
   	public boolean isKnownDisciplineKindOf(String type, INavBusObject navBusObject, String discipline, String tnrForResourceExt) throws DELWebInfrastructureException {
		Oxid oxid = getOxidFromNavBus(navBusObject);
		String physicalid = oxid.getPhysicalid();
		String oxidString = oxid.getType();
		return isDisciplineKindOfThroughIndex(getCVUtility(), type, physicalid, discipline, tnrForResourceExt, oxidString);
   	}

   	   	
   	/**
   	 * Reads the discipline by physical id from the index, then applies the interface comparison; a
   	 * missing or empty discipline gives false.
   	 */
   	public boolean isDisciplineKindOf(String type, String physicalid, String oxidString, String tnrForResourceExt) throws DELWebInfrastructureException {
   		JsonLiteUtil jsonUtility = new JsonLiteUtil(_context);
		Map<String, String> discDataMap = jsonUtility.getHashMapFromPhysicalidFromIndex(getCVUtility(), physicalid, "[" + vDisciplineString + "]", _request, null, false, false);
		String disciplineString = discDataMap.get(vDisciplineString);
		if ((disciplineString != null) && (!disciplineString.isEmpty())) {
			return isDisciplineKindOfThroughIndex(getCVUtility(), type, physicalid, disciplineString, oxidString, tnrForResourceExt);
		}
		return false;
   	}

   	/**
   	 * Uses this instance's CVUtil for the bulk check below.
   	 */
   	public Map<String, Boolean> isDisciplineKindOf_bulk(String type, List<String> physicalids, String oxidString, String tnrForResourceExt) throws DELWebInfrastructureException {
   		return isDisciplineKindOf_bulk(getCVUtility(), type, physicalids, oxidString, tnrForResourceExt);
   	}
   	
   	/**
   	 * Each id is resolved separately to a bus object or connection, the check runs in bulk, and
   	 * the answers are rekeyed by the physical id taken back from each Oxid.
   	 */
   	public Map<String, Boolean> isDisciplineKindOf_bulk(CVUtil util, String type, List<String> physicalids, String oxidString, String tnrForResourceExt) throws DELWebInfrastructureException {
   		List<INavBus> navBusList = new ArrayList<INavBus>();
   		for (String id: physicalids) {
   			INavBus navBusObj = getNavBusFromPhysicalID(id);
   			navBusList.add(navBusObj);
   		}
   		
   		Map<INavBus, Boolean> isKindOfMap = isDisciplineKindOf_NavBusbulk(type, navBusList, oxidString, tnrForResourceExt);
   		
   		Map<String, Boolean> returnMap = new HashMap<String, Boolean>();
   		for (INavBus navBus : isKindOfMap.keySet()) {
   			returnMap.put(getPhysicalidFromNavBus(navBus), isKindOfMap.get(navBus));
   		}
   		return returnMap;
   	}

	public Map<INavBus, Boolean> isDisciplineKindOf_NavBusbulk(String type, List<? extends INavBus> navBusObjList, String oxidString, String tnrForResourceExt) throws DELWebInfrastructureException {
		return isDisciplineKindOf_NavBusbulk(getCVUtility(), type, navBusObjList, oxidString, tnrForResourceExt);
	}
	
	/**
	 * Reads disciplines in bulk, derives the target interface from type and oxidString once, then
	 * tests each discipline's dictionary interface with isKindOf. Each non-empty discipline is
	 * checked once: later objects with the same value reuse the first answer, including when that
	 * answer came from the first object's resource-extension fallback.
	 */
	public Map<INavBus, Boolean> isDisciplineKindOf_NavBusbulk(CVUtil util, String type, List<? extends INavBus> navBusObjList, String oxidString, String tnrForResourceExt) throws DELWebInfrastructureException {
		INavBusObjectUtil navBusObjectUtility = new INavBusObjectUtil(_context, _request);
		Map<INavBusObject, Map<String, String>> dataMap = navBusObjectUtility.getStringAttributeMapForObject_bulk(_context, navBusObjList, "[\"" + vDisciplineString + "\"]");
		Map<INavBus, Boolean> returnMap = new HashMap<INavBus, Boolean>();
		
		// This is the interface every discipline interface is compared against.
		String interfaceNameToCheck = IRPCUtil.getInterfaceNameForDiscipline(_context,type, oxidString);
		IPLMDictionaryPublicFactory dictPubFactory = new IPLMDictionaryPublicFactory();
		IPLMDictionaryPublicItf dictionary = dictPubFactory.getDictionary(); 
		//We will keep the following map, in case there are multiple nav bus objects to check for 
		// a given discipline value, we will only need to do the isKindOf call once for each discipline
		Map<String, Boolean> statusForDisciplineMap = new HashMap<String, Boolean>();
		for (INavBus navBusObj : navBusObjList) {
			Map<String, String> discDataMap = dataMap.get(navBusObj);
			String discipline = discDataMap.get(vDisciplineString);
			//If we have already determined whether or not the discipline is kind of
			// the disc interface, we don't want to have to call that for each 
			// discipline value 
			if (statusForDisciplineMap.containsKey(discipline)) {
				returnMap.put(navBusObj, statusForDisciplineMap.get(discipline));
			} else {
				// A null or empty discipline gives false and is not memoized; a discipline whose
				// interface name is empty also gives false without being memoized.
				if ((discipline != null) && (!discipline.isEmpty())) {
					String disciplineInterfaceName = IRPCUtil.getInterfaceNameForDiscipline(_context, type, discipline);
					Boolean status = false;
					if ((disciplineInterfaceName != null) && (!disciplineInterfaceName.isEmpty())) {
						try {
							IPLMDictionaryPublicInterfaceItf itf = dictionary.getInterface(_context, disciplineInterfaceName);				
							if (itf == null) {
								//no interface found for the discipline, 
								// so fall back to the resource extension
								ResourceLiteUtil resourceUtility = new ResourceLiteUtil(_context);
								String resourceInterfaceFound = resourceUtility.getResourceExtensionThroughIndex(util, _context, getPhysicalidFromNavBus(navBusObj), tnrForResourceExt);
								if (resourceInterfaceFound != null) {
									itf = dictionary.getInterface(_context, resourceInterfaceFound);
								}
								
							}
							// When neither the discipline interface nor a resource extension
							// interface is found, status stays false.
							if (itf != null) {
							    status = itf.isKindOf(_context, interfaceNameToCheck);
							}
							statusForDisciplineMap.put(discipline, status);
						} catch (Exception e) {
							throw new DELWebInfrastructureException(e);
						}
					} 
					returnMap.put(navBusObj, status);
				} else {
					returnMap.put(navBusObj, false);
				}
			}
		}
		return returnMap;
	}

	
	/**
	 * The parameter vDisciplineString shadows the class constant, so here it holds the object's
	 * discipline value. Both values are mapped to interface names; if either is empty the answer
	 * is false without a dictionary call.
	 */
	public boolean isDisciplineKindOfThroughIndex(CVUtil util, String type, String physicalid, String vDisciplineString, String disciplineToCheck, String busType) throws DELWebInfrastructureException {
		String interfaceNameToCheck = IRPCUtil.getInterfaceNameForDiscipline(_context,type, vDisciplineString);
		String defaultInterfaceTocheck = IRPCUtil.getInterfaceNameForDiscipline(_context,type, disciplineToCheck);

		IPLMDictionaryPublicFactory dictPubFactory = new IPLMDictionaryPublicFactory();
		IPLMDictionaryPublicItf dictionary = dictPubFactory.getDictionary(); 
		
		if ((interfaceNameToCheck != null) && (!interfaceNameToCheck.isEmpty())
	     && (defaultInterfaceTocheck != null) && (!defaultInterfaceTocheck.isEmpty())) {
			try {
				IPLMDictionaryPublicInterfaceItf itf = dictionary.getInterface(_context, interfaceNameToCheck);

				// A discipline with no dictionary interface falls back to the object's resource
				// extension found through the index; if that also yields nothing, the answer is
				// false.
				if (itf == null) {
					ResourceLiteUtil resourceUtility = new ResourceLiteUtil(_context);
					String resourceInterfaceFound = resourceUtility.getResourceExtensionThroughIndex(util, _context, physicalid, busType);
					if (resourceInterfaceFound != null) {
						itf = dictionary.getInterface(_context, resourceInterfaceFound);
					}
					if (itf == null) {
						return false;
					}//no interface found with the discipline selected
				}
  			    return itf.isKindOf(_context, defaultInterfaceTocheck);
			} catch (Exception e) {
			    throw new DELWebInfrastructureException(e);
			}
		} else {
			return false; 
		}
	}
	
	/**
	 * The type test decides first; the extension query runs only when it passed and an extension
	 * was given, and its answer then replaces the result.
	 */
	public boolean entityIsKindOf(Oxid oxid, String type, String tnrForResourceExt) throws DELWebInfrastructureException {
		boolean isKindOf = false;
		try {
			isKindOf = IRPCUtil.typeIsKindOf(_context, oxid.getType(), type);
		} catch (Exception e) {
			throw new DELWebInfrastructureException (e);
		}
		if ((isKindOf) && (null != tnrForResourceExt) && (!tnrForResourceExt.isEmpty())) {
		    isKindOf = extensionIsKindOf(oxid, tnrForResourceExt);
		}
		return isKindOf;
	}
	
	
	/**
	 * Keeps the text after the first '/', so "DELRmiResourceModel/Resource" becomes "Resource",
	 * and an extension with no '/' is used whole. Any failure, including a failed query, is logged
	 * and reported as false.
	 */
	public boolean extensionIsKindOf(Oxid resourceOid, String extension) throws DELWebInfrastructureException {
		boolean isKindOf = false;
		try {
			MQLCommand mqlCmd = new MQLCommand(); 
			String tnrType = extension.substring(extension.indexOf('/')+1); 
			String busType = resourceOid.getType();
			String busName = "*";
			String physicalid = resourceOid.getPhysicalid();
			String busRev = "*";
			String select = "interface";
			// Limits the query to the object's type and physical id and to objects having an
			// interface kind of the extension type.
			String where = "physicalid ~= '" + physicalid + "' && interface.kindof[" + tnrType + "]==TRUE";
			String cmd = "temp query bus $1 $2 $3 where $4 select $5";
			mqlCmd.executeCommand(_context, cmd, new String[] {busType, busName, busRev, where, select});
			String result = mqlCmd.getResult();
			// The select prints interface lines only for matching objects, so finding "interface =
			// " in the output means the object matched.
			if ((result != null) && (result.contains("interface = "))) {
				isKindOf = true;
			}
		} catch (Exception e) {
				WebAppLog.logStackTrace(e);
		}
		return isKindOf;
	}	
		
	/**
	 * Same flow as the Oxid overload, with the physical id and type given as separate strings.
	 */
	public boolean entityIsKindOf(String physicalid, String busType, String type, String tnrForResourceExt) throws DELWebInfrastructureException {
		boolean isKindOf = false;
		try {
			isKindOf = IRPCUtil.typeIsKindOf(_context, busType, type);
		} catch (Exception e) {
			throw new DELWebInfrastructureException (e);
		}
		if ((isKindOf) && (null != tnrForResourceExt) && (!tnrForResourceExt.isEmpty())) {
		    isKindOf = extensionIsKindOf(physicalid, busType, tnrForResourceExt);
		}
		return isKindOf;
	}
	
	
	/**
	 * Same query as the Oxid overload; the bus type restricts the search in place of the Oxid's
	 * type.
	 */
	public boolean extensionIsKindOf(String physicalid, String busType, String extension) throws DELWebInfrastructureException {
		boolean isKindOf = false;
		try {
			MQLCommand mqlCmd = new MQLCommand(); 
			String tnrType = extension.substring(extension.indexOf('/')+1); 
			String busName = "*";
			String busRev = "*";
			String select = "interface";
			String where = "physicalid ~= '" + physicalid + "' && interface.kindof[" + tnrType + "]==TRUE";
			String cmd = "temp query bus $1 $2 $3 where $4 select $5";
			mqlCmd.executeCommand(_context, cmd, new String[] {busType, busName, busRev, where, select});
			String result = mqlCmd.getResult();
			if ((result != null) && (result.contains("interface = "))) {
				isKindOf = true;
			}
		} catch (Exception e) {
				WebAppLog.logStackTrace(e);
		}
		return isKindOf;
	}
	
	
	
	/**
	 * Looks up, through where-used over PLMCoreInstance, the instances that use the given
	 * reference, and returns their Oxids. The same list object is stored and returned, so changes
	 * a caller makes to it show up in later calls.
	 */
	public List<Oxid> getInstParentOxidListForRef (Oxid instanceOxid) throws DELWebInfrastructureException {
		if (instParentOxidListForRefCache.containsKey(instanceOxid)) {
			return instParentOxidListForRefCache.get(instanceOxid);
		}
		INavBusObject instNavBusObj = getNavBusObjectFromOXID(instanceOxid); 
		List<INavBusConnection> navBusConnList = getInstParentConnListForRef(instNavBusObj);
		List<Oxid> oxidList = new ArrayList<Oxid>();
		Oxid instOxid = null;
		for (INavBusConnection navBusConn : navBusConnList) {
			instOxid = getOxidFromNavBus(navBusConn);
			oxidList.add(instOxid);
		}
		instParentOxidListForRefCache.put(instanceOxid, oxidList);
		return oxidList;
	}
	
	/**
	 * Cached entries are copied out; all other Oxids are resolved to bus objects and expanded with
	 * one connections-to call, and each result is cached and returned. An object the service
	 * leaves out of its map gets no entry.
	 */
	public Map<Oxid, List<Oxid>> getInstParentOxidListForRef_bulk(List<Oxid> instanceOxidList) throws DELWebInfrastructureException {
		Map<Oxid, List<Oxid>> returnMap = new HashMap<Oxid, List<Oxid>>();
		List<INavBusObject> instNavBusObjList = new ArrayList<INavBusObject>();
		Oxid oxid;
		
        for (int i=0; i < instanceOxidList.size(); i++) {
            oxid = instanceOxidList.get(i);
    		if (instParentOxidListForRefCache.containsKey(oxid)) {
    			returnMap.put(oxid, instParentOxidListForRefCache.get(oxid));
    		} else {
    			INavBusObject instNavBusObj = getNavBusObjectFromOXID(oxid); 
    			instNavBusObjList.add(instNavBusObj);
    		}
        }
        
        Map<INavBusObject, List<INavBusConnection>> returnInstNavBusObjParentConnMap = getInstParentConnListForRef_bulk(instNavBusObjList);
        for (INavBusObject key : returnInstNavBusObjParentConnMap.keySet()) {
        	oxid = getOxidFromNavBus(key);
        	List<INavBusConnection> navBusConnList = returnInstNavBusObjParentConnMap.get(key);
        	List<Oxid> oxidList = new ArrayList<Oxid>();
        	Oxid instOxid = null;
        	for (INavBusConnection navBusConn : navBusConnList) {
        		instOxid = getOxidFromNavBus(navBusConn);
        		oxidList.add(instOxid);
        	}
        	
        	instParentOxidListForRefCache.put(oxid, oxidList);
        	returnMap.put(oxid, oxidList);
        }
 		return returnMap;
	}
	
	
	
	/**
	 * Same as getInstParentOxidListForRef but over VPMInstance, with its own cache, so results of
	 * the two never mix.
	 */
	public List<Oxid> getResourceInstParentOxidListForRef (Oxid instanceOxid) throws DELWebInfrastructureException {
		if (instResParentOxidListForRefCache.containsKey(instanceOxid)) {
			return instResParentOxidListForRefCache.get(instanceOxid);
		}
		INavBusObject instNavBusObj = getNavBusObjectFromOXID(instanceOxid); 
		List<INavBusConnection> navBusConnList = getResourceInstParentConnListForRef(instNavBusObj);
		List<Oxid> oxidList = new ArrayList<Oxid>();
		Oxid instOxid = null;
		for (INavBusConnection navBusConn : navBusConnList) {
			instOxid = getOxidFromNavBus(navBusConn);
			oxidList.add(instOxid);
		}
		instResParentOxidListForRefCache.put(instanceOxid, oxidList);
		return oxidList;
	}
	
	/**
	 * Uses the PLMCoreInstance relation class.
	 */
	public List<INavBusConnection> getInstParentConnListForRef(INavBusObject instNavBusObject) throws DELWebInfrastructureException {
		return getInstParentConnListForRef(instNavBusObject, plmCoreInstanceStr);
	}
	
	/**
	 * Uses the VPMInstance relation class instead of PLMCoreInstance.
	 */
	public List<INavBusConnection> getResourceInstParentConnListForRef(INavBusObject instNavBusObject) throws DELWebInfrastructureException {
		return getInstParentConnListForRef(instNavBusObject, "VPMInstance");
	}
	
	/**
	 * Resolves the relation class by name from the dictionary, then asks the expand services where
	 * the object is used through it; failures keep only the message.
	 */
	public List<INavBusConnection> getInstParentConnListForRef(INavBusObject instNavBusObject, String connectionName) throws DELWebInfrastructureException {
		List<INavBusConnection> navBusConnList = new ArrayList<INavBusConnection>();		
		try {
			IPLMDictionaryPublicFactory dictPubFactory = new IPLMDictionaryPublicFactory();
			IPLMDictionaryPublicItf dictionary = dictPubFactory.getDictionary(); 
			IPLMDictionaryPublicRelationClassItf relClsItf = dictionary.getRelationClass(_context,connectionName);
			IMdExpandBaseServices exs = MdExpandBaseServicesProvider.getMdExpandBaseServices();
			navBusConnList = exs.whereUsed (_context, instNavBusObject, relClsItf );
		} catch (CommonWebException | MatrixException e) {
			WebAppLog.logStackTrace(e);
			throw new DELWebInfrastructureException(e.getMessage());
		}
		return navBusConnList;
	}
	
	/**
	 * Bulk form of the PLMCoreInstance lookup.
	 */
	public Map<INavBusObject, List<INavBusConnection>> getInstParentConnListForRef_bulk(List<INavBusObject> instNavBusObjectList) throws DELWebInfrastructureException {
		return getInstParentConnListForRef_bulk(instNavBusObjectList, plmCoreInstanceStr);
	}
	
	public Map<INavBusObject, List<INavBusConnection>> getResourceInstParentConnListForRef_bulk(List<INavBusObject> instNavBusObjectList) throws DELWebInfrastructureException {
		return getInstParentConnListForRef_bulk(instNavBusObjectList, "VPMInstance");
	}
	
	/**
	 * One connections-to call covers the whole list; the map returned by the service is handed
	 * back as is.
	 */
	public Map<INavBusObject, List<INavBusConnection>> getInstParentConnListForRef_bulk(List<INavBusObject> instNavBusObjectList, String connectionName) throws DELWebInfrastructureException {
		Map<INavBusObject, List<INavBusConnection>> returnNavBusObjParentConnMap = new HashMap<INavBusObject, List<INavBusConnection>>();
		try {
			IPLMDictionaryPublicFactory dictPubFactory = new IPLMDictionaryPublicFactory();
			IPLMDictionaryPublicItf dictionary = dictPubFactory.getDictionary(); 
			IPLMDictionaryPublicRelationClassItf relClsItf = dictionary.getRelationClass(_context,connectionName);
			IMdExpandBaseServices exs = MdExpandBaseServicesProvider.getMdExpandBaseServices();
			returnNavBusObjParentConnMap = exs.getConnectionsTo (_context, instNavBusObjectList, relClsItf );
		} catch (CommonWebException | MatrixException e) {
			WebAppLog.logStackTrace(e);
			throw new DELWebInfrastructureException(e.getMessage());
		}
		
		return returnNavBusObjParentConnMap;
	}
	
	/**
	 * For each object, turns its incoming VPMInstance connections into the bus objects at their
	 * from-side, keeping the order of the connection lists.
	 */
	public Map<INavBusObject, List<INavBusObject>> getRefParentConnListForRef_bulk(List<INavBusObject> instNavBusObjectList) throws DELWebInfrastructureException {
		Map<INavBusObject, List<INavBusObject>> returnNavBusObjParentConnMap = new HashMap<INavBusObject, List<INavBusObject>>();
		try {
			IPLMDictionaryPublicFactory dictPubFactory = new IPLMDictionaryPublicFactory();
			IPLMDictionaryPublicItf dictionary = dictPubFactory.getDictionary(); 
			IPLMDictionaryPublicRelationClassItf relClsItf = dictionary.getRelationClass(_context,"VPMInstance");
			IMdExpandBaseServices exs = MdExpandBaseServicesProvider.getMdExpandBaseServices();
			Map<INavBusObject, List<INavBusConnection>> navBusObjParentConnMap = exs.getConnectionsTo (_context, instNavBusObjectList, relClsItf );
			for (INavBusObject navBusObj : navBusObjParentConnMap.keySet()) {
				List<INavBusObject> listNavBusObjs = new ArrayList<INavBusObject>();
				List<INavBusConnection> navBusConnList = navBusObjParentConnMap.get(navBusObj);
				for (INavBusConnection navBusConn : navBusConnList) {
					listNavBusObjs.add(getRefParentBusObjForInst(navBusConn));
				}
				returnNavBusObjParentConnMap.put(navBusObj, listNavBusObjs);
			}
		} catch (CommonWebException | MatrixException e) {
			WebAppLog.logStackTrace(e);
			throw new DELWebInfrastructureException(e.getMessage());
		}
		return returnNavBusObjParentConnMap;
	}
	
	/**
	 * Memoized per instance Oxid; on a miss the connection is built and its from-end Oxid is
	 * taken.
	 */
	public Oxid getRefParentOxidForInst(Oxid instanceOxid) throws DELWebInfrastructureException {
		if (refParentOxidForInstMap.containsKey(instanceOxid)) {
			return refParentOxidForInstMap.get(instanceOxid);
		}
		INavBusConnection instNavBusConn = getNavBusConnectionFromOXID(instanceOxid);
		Oxid refParentOxid = getRefParentOxidForInst(instNavBusConn);
		refParentOxidForInstMap.put(instanceOxid, refParentOxid);
		return refParentOxid;
	}
	
    /**
     * Reads the Oxid of the connection's from-side, the reference that holds the instance.
     */
    public static Oxid getRefParentOxidForInst(INavBusConnection instanceNavConnObj) {
    	INavBusObject parentInstBusObj = getRefParentBusObjForInst(instanceNavConnObj);
        return ((IOxIdentifiable)parentInstBusObj).getOxid();
    }
    
    public static INavBusObject getRefParentBusObjForInst(INavBusConnection instanceNavConnObj) {
       return  instanceNavConnObj.getFrom();
    }
	
	/**
	 * For each reference, collects the Oxids of its PLMCoreInstance child connections, leaving out
	 * any equal to the reference's own Oxid.
	 */
	public Map<Oxid, List<Oxid>> getInstChildOxidListForRef_bulk(List<Oxid> instOxidList) throws DELWebInfrastructureException {
		Map<Oxid, List<INavBusConnection>> oxidNavBusConnListMap = getInstChildNavBusConnectionForRefOxid_bulk(instOxidList);
		Map<Oxid, List<Oxid>> returnMap = new HashMap<Oxid, List<Oxid>>(); 
		for (Oxid refOxid : instOxidList) {
			List<INavBusConnection> instNavBusConnList = oxidNavBusConnListMap.get(refOxid);
			List<Oxid> instOxidList2 = new ArrayList<Oxid>();
			for (INavBusConnection instNavBusConn : instNavBusConnList ) {
				Oxid returnOxid = getOxidFromNavBus(instNavBusConn);
				if (!returnOxid.equals(refOxid)) {
				    instOxidList2.add(returnOxid);
				}
			}
			returnMap.put(refOxid, instOxidList2);
		}
		return returnMap;
	}
	
	public Map<Oxid, List<INavBusConnection>> getInstChildNavBusConnectionForRefOxid_bulk(List<Oxid> refOxidList) throws DELWebInfrastructureException {
		return getInstChildNavBusConnectionForRefOxid_bulk(refOxidList, plmCoreInstanceStr);
	}
	
	/**
	 * Builds a bus object per Oxid, loads children in one call, then maps results back to Oxids;
	 * if two Oxids give equal bus objects, the later Oxid wins.
	 */
	public Map<Oxid, List<INavBusConnection>> getInstChildNavBusConnectionForRefOxid_bulk(List<Oxid> refOxidList, String instRelName) throws DELWebInfrastructureException {
		List<INavBusObject> refNavBusObjList = new ArrayList<INavBusObject>();
        Map<INavBusObject, Oxid> refNavBusObjListMap = new HashMap<INavBusObject, Oxid>();
		
        for (Oxid refOxid : refOxidList) {
        	INavBusObject refNavBusObj = getNavBusObjectFromOXID(refOxid); 
        	refNavBusObjListMap.put(refNavBusObj, refOxid);
        	refNavBusObjList.add(refNavBusObj);
        }
        
        Map<INavBusObject, List<INavBusConnection>> returnMap = getInstChildNavBusConnectionForRefObj_bulk(refNavBusObjList,instRelName);
        Map<Oxid, List<INavBusConnection>> returnMap2 = new HashMap<Oxid, List<INavBusConnection>>();
 
        for (INavBusObject refNavBusObj: returnMap.keySet()) {
        	returnMap2.put(refNavBusObjListMap.get(refNavBusObj), returnMap.get(refNavBusObj));
        }
 		return returnMap2;
	}
	
	/**
	 * loadChildren must run before listChildren, since listChildren reads what the load filled in;
	 * any failure is logged and wrapped.
	 */
	public Map<INavBusObject, List<INavBusConnection>> getInstChildNavBusConnectionForRefObj_bulk(List<INavBusObject> refNavBusObjList, String instRelName) throws DELWebInfrastructureException {
		IMdExpandBaseServices exs = null;
		Map<INavBusObject, List<INavBusConnection>> returnMap = new HashMap<INavBusObject, List<INavBusConnection>>();  
		try {
	   	     IPLMDictionaryPublicFactory dictPubFactory = new IPLMDictionaryPublicFactory();
	    	 IPLMDictionaryPublicItf dictionary = dictPubFactory.getDictionary(); 
	    	 IPLMDictionaryPublicRelationClassItf relClsItf = dictionary.getRelationClass(_context,instRelName);
	    	 exs = getExpandServices();
	    	 exs.loadChildren(_context, refNavBusObjList, relClsItf);
	    	 for (INavBusObject refNavBusObj : refNavBusObjList) {
	    		 returnMap.put(refNavBusObj, refNavBusObj.listChildren());  
	    	 }
		} catch (Exception e) {
				WebAppLog.logStackTrace(e);
				throw new DELWebInfrastructureException(e);
		}
		return returnMap;
	}
	
	
	/**
	 * Single-reference form of the bulk method above, with the same self-exclusion.
	 */
	public List<Oxid> getInstChildOxidListForRef (Oxid refOxid) throws DELWebInfrastructureException {
		List<INavBusConnection> instNavBusConnList = getInstChildNavBusConnectionForRef(refOxid);
		List<Oxid> returnList = new ArrayList<Oxid>();
		for (INavBusConnection instNavBusConn : instNavBusConnList ) {
			Oxid returnOxid = getOxidFromNavBus(instNavBusConn);
			if (!returnOxid.equals(refOxid)) {
			    returnList.add(returnOxid);
			}
		}
		return returnList;
	}

	public List<INavBusConnection> getInstChildNavBusConnectionForRef (Oxid refOxid) throws DELWebInfrastructureException {
		return getInstChildNavBusConnectionForRef(refOxid, plmCoreInstanceStr);
    }
	
	public List<INavBusConnection> getInstChildNavBusConnectionForRef (Oxid refOxid, String instRelName) throws DELWebInfrastructureException {
		INavBusObject refNavBusObj = getNavBusObjectFromOXID(refOxid); 
		return getInstChildNavBusConnectionForRef(refNavBusObj, instRelName);
	}
	
	/**
	 * Wraps the single object in a list so the same bulk loadChildren call can be used.
	 */
	public List<INavBusConnection> getInstChildNavBusConnectionForRef (INavBusObject refNavBusObj, String instRelName) throws DELWebInfrastructureException {
		IMdExpandBaseServices exs = null;
		List<INavBusConnection> instNavBusConnList = new ArrayList<INavBusConnection>();
		try {
	   	     IPLMDictionaryPublicFactory dictPubFactory = new IPLMDictionaryPublicFactory();
	    	 IPLMDictionaryPublicItf dictionary = dictPubFactory.getDictionary(); 
	    	 IPLMDictionaryPublicRelationClassItf relClsItf = dictionary.getRelationClass(_context,instRelName);
	    	 exs = getExpandServices();
	    	 List<INavBusObject> tempList = new ArrayList<INavBusObject>();
	    	 tempList.add(refNavBusObj);
	    	 exs.loadChildren(_context, tempList, relClsItf);
	    	 instNavBusConnList = refNavBusObj.listChildren();  
		} catch (Exception e) {
				WebAppLog.logStackTrace(e);
				throw new DELWebInfrastructureException(e);
		}
		return instNavBusConnList;
	}
	
	
	/**
	 * Fetches the expand services once and reuses them in later calls on this instance.
	 */
	protected IMdExpandBaseServices getExpandServices() throws DELWebInfrastructureException{
		if (expandServices == null) {
			try {
				expandServices = MdExpandBaseServicesProvider.getMdExpandBaseServices();
			} catch (CommonWebException e) {
				WebAppLog.logStackTrace(e);
				throw new DELWebInfrastructureException(e);
			}
		}
		return expandServices;
	}
	
	  
	
	
	/**
	 * Expands over PLMCoreInstance and replaces each child connection with its to-side, giving the
	 * child references per parent.
	 */
	public Map<INavBusObject, List<INavBusObject>> getRefChildBusObjForRefBusObj_bulk (List<INavBusObject> refNavBusObjList) throws DELWebInfrastructureException {
		Map<INavBusObject, List<INavBusConnection>> instNavBusConnMap = getInstChildNavBusConnectionForRef_bulk(refNavBusObjList);
		Map<INavBusObject, List<INavBusObject>> returnListMap = new HashMap<INavBusObject, List<INavBusObject>>();
		List<INavBusConnection> instNavBusConnList;
		List<INavBusObject> returnList;
		for (Map.Entry<INavBusObject, List<INavBusConnection>> entry : instNavBusConnMap.entrySet()) {
			instNavBusConnList = entry.getValue();
			returnList = new ArrayList<INavBusObject>();
			for (INavBusConnection instNavBusConn : instNavBusConnList) {
				returnList.add(instNavBusConn.getTo());
			}
			returnListMap.put(entry.getKey(), returnList);
		}
		return returnListMap;
	}
	
	public Map<INavBusObject, List<INavBusConnection>> getInstChildNavBusConnectionForRef_bulk (List<INavBusObject> refNavBusObjList) throws DELWebInfrastructureException {
		return getInstChildNavBusConnectionForRef_bulk (refNavBusObjList, plmCoreInstanceStr);
	}
	
	/**
	 * Same load-then-list order as getInstChildNavBusConnectionForRefObj_bulk.
	 */
	public Map<INavBusObject, List<INavBusConnection>> getInstChildNavBusConnectionForRef_bulk (List<INavBusObject> refNavBusObjList, String instRelName) throws DELWebInfrastructureException {
		IMdExpandBaseServices exs = null;
		Map<INavBusObject, List<INavBusConnection>> returnMap = new HashMap<INavBusObject, List<INavBusConnection>>();  
		try {
	   	     IPLMDictionaryPublicFactory dictPubFactory = new IPLMDictionaryPublicFactory();
	    	 IPLMDictionaryPublicItf dictionary = dictPubFactory.getDictionary(); 
	    	 IPLMDictionaryPublicRelationClassItf relClsItf = dictionary.getRelationClass(_context,instRelName);
	    	 exs = getExpandServices();
	    	 exs.loadChildren(_context, refNavBusObjList, relClsItf);
	    	 for (INavBusObject refNavBusObj : refNavBusObjList) {
	    		 returnMap.put(refNavBusObj, refNavBusObj.listChildren());  
	    	 }
		} catch (Exception e) {
				WebAppLog.logStackTrace(e);
				throw new DELWebInfrastructureException(e);
		}
		return returnMap;
	}
	

	/**
	 * Builds the instance connection, then reads its to-side.
	 */
	public Oxid getRefChildOxidForInst (Oxid instOxid) throws DELWebInfrastructureException {
		INavBusConnection instNavBusConn = getNavBusConnectionFromOXID(instOxid);
		return getRefChildOxidForInst(instNavBusConn);
    }

    /**
     * Casts the to-side to INavBusObject, so this is meant for connections that end on a business
     * object.
     */
    public static Oxid getRefChildOxidForInst(INavBusConnection instanceNavConnObj) throws DELWebInfrastructureException {
       INavBusObject childInstBusObj = (INavBusObject)instanceNavConnObj.getTo();
       return ((IOxIdentifiable)childInstBusObj).getOxid();
    }
    
    public static INavBusObject getRefChildBusObjForInst(INavBusConnection instanceNavConnObj) throws DELWebInfrastructureException {
       return (INavBusObject)instanceNavConnObj.getTo();
    }
  
    /**
     * Two resolutions: the instance's child Oxid, then that Oxid's bus object.
     */
    public INavBusObject getRefChildBusObjForInst(Oxid refInstOxid) throws DELWebInfrastructureException {
    	return getNavBusObjectFromOXID(getRefChildOxidForInst(refInstOxid)); 
    }
    
	/**
	 * Asks the index for the first child reference when indexing is on; an index
	 * DELWebInfrastructureException or a null Oxid leads to the navigation route.
	 */
	public Oxid getRefChildOxidForInstThroughIndex (CVUtil util, Oxid instOxid) throws DELWebInfrastructureException {
		Oxid returnOxid = null;
		if (util.useIndex()) {
			try {
				List<String> pidList = navigateDownTheTreeThroughIndex(util, instOxid.getPhysicalid(), false);
				returnOxid = convertPhysicalID2OXID(pidList.get(0));
			} catch (DELWebInfrastructureException e1) {
			}
		}
		if (returnOxid == null) {
			returnOxid = getRefChildOxidForInst(instOxid);
		}
		return returnOxid;
    }
	
	/**
	 * Child references found through the expand services, in the order of the child connections.
	 */
	public List<INavBusObject> getRefChildBusObjForRefBusObj(INavBusObject refNavBusObj) throws DELWebInfrastructureException {
		Oxid refOxid = getOxidFromNavBus(refNavBusObj);
		List<INavBusObject> returnList = new ArrayList<INavBusObject>();
		for (INavBusConnection instNavBusConn : getInstChildNavBusConnectionForRef(refOxid)) {
			returnList.add(instNavBusConn.getTo());
		}
		return returnList;

	}
	
	/**
	 * Uses the index only with a non-null util that has indexing on; if any index step throws
	 * DELWebInfrastructureException, the whole list is rebuilt through the expand services.
	 */
	public List<INavBusObject> getRefChildBusObjForRefBusObjThroughIndex (CVUtil util, INavBusObject refNavBusObj) throws DELWebInfrastructureException {
		List<INavBusObject> returnList = null;
		
		if (util != null) {
			if (util.useIndex()) {
				try {
					Oxid refOxid = getOxidFromNavBus(refNavBusObj);
					List<String> pidList = navigateDownTheTreeThroughIndex(util, refOxid.getPhysicalid(), false);
					List<INavBusObject> childList = new ArrayList<INavBusObject>();
					for (String pid: pidList) {
						childList.add(getNavBusObjectFromPhysicalID(pid));
					}
					returnList = childList;
				} catch (DELWebInfrastructureException e1) {
				}
			}
		}
		if (returnList == null) {
			returnList = getRefChildBusObjForRefBusObj(refNavBusObj);
		}
		return returnList;
    }

	
	/**
	 * Returns the Oxids of the parent references of the given reference.
	 * 
	 * @param instanceObj
	 * @return list of parent reference Oxids
	 * @throws DELWebInfrastructureException
	 */
	public List<Oxid> getRefParentOxidListForRef (Oxid instanceObj) throws DELWebInfrastructureException {
		// Both steps go through the instance caches, so repeated calls for the same reference
		// avoid service calls.
		List<Oxid> returnOxidList = new ArrayList<Oxid>();
		List<Oxid> parentInstList = getInstParentOxidListForRef (instanceObj);
		for (Oxid parentInstNavBusConn : parentInstList) {
			returnOxidList.add(getRefParentOxidForInst(parentInstNavBusConn));
		}

		return returnOxidList;
	} 
	

	   
	/**
	 * Depth-first up the PLMCoreInstance parents, stopping at the first match. If A holds B
	 * through I1 and B holds C through I2, asking about (A, C) finds I2 with parent B, not A,
	 * recurses to (A, B), finds I1 with parent A and returns true.
	 */
	public boolean isOxidAnAncestor(Oxid olderOxEntity, Oxid youngerOxEntity) throws DELWebInfrastructureException {
		boolean returnVal = false;
		List<Oxid> instParentOxidList = getInstParentOxidListForRef(youngerOxEntity);
		
		if (!instParentOxidList.isEmpty()) {
			for (Oxid instNavBusConn : instParentOxidList) {
				Oxid refParentOxid = getRefParentOxidForInst(instNavBusConn);
				if (refParentOxid.equals(olderOxEntity)) {
					returnVal = true;
				} else {
					returnVal = isOxidAnAncestor(olderOxEntity, refParentOxid);
				}
				if (returnVal) {
					break;
				}
			}
		}
		return returnVal;
	}
	
	/**
	 * Returns dotted occurrence paths from the root down to the given instance or resource; when
	 * it is itself the root the path is just its physical id. Results are cached per (object,
	 * root), and an empty cached list counts as a miss.
	 */
	public List<String> findOccurrenceIDs(Oxid rootRMOxid, Oxid instanceOrResourceOxid) throws DELWebInfrastructureException {
		List<String> returnIDList = new ArrayList<String>();
		String suffix = "";

		if ((rootRMOxid != null) && (rootRMOxid.equals(instanceOrResourceOxid))) {
			returnIDList.add(instanceOrResourceOxid.getPhysicalid());
		} else {
			if (occurrenceIDCacheMap.containsKey(instanceOrResourceOxid)) {
				Map<Object, List<String>> instanceOrResourceOIdMap = occurrenceIDCacheMap.get(instanceOrResourceOxid);
				if (instanceOrResourceOIdMap.containsKey(rootRMOxid)) {
					// A cache hit returns the cached list object itself, while a miss stores a
					// copy, so a caller changing a missed result leaves the cache untouched.
					returnIDList = instanceOrResourceOIdMap.get(rootRMOxid);
				} else if ((rootRMOxid == null) && (instanceOrResourceOIdMap.containsKey("NULL"))) {
					returnIDList = instanceOrResourceOIdMap.get("NULL");
				}
				
			}
			if (returnIDList.isEmpty()) {
				getOIDsRecursivley(suffix,instanceOrResourceOxid, rootRMOxid, returnIDList);
				List<String> cachedIdList = new ArrayList<String>();
				cachedIdList.addAll(returnIDList);
				if (!occurrenceIDCacheMap.containsKey(instanceOrResourceOxid)) {
					occurrenceIDCacheMap.put(instanceOrResourceOxid, new HashMap<Object, List<String> >());
				}
				Map<Object, List<String>> instanceOrResourceOIDMap = occurrenceIDCacheMap.get(instanceOrResourceOxid);
				instanceOrResourceOIDMap.put(((rootRMOxid != null)? rootRMOxid : "NULL"), cachedIdList);
				occurrenceIDCacheMap.put(instanceOrResourceOxid,instanceOrResourceOIDMap);
			}
		}

		return returnIDList;
	}

	/**
	 * Builds paths bottom-up. For resource R placed by instance I1 under reference P, which has no
	 * parents, and a null root: the call sees "R", finds I1, forms "I1.R", recurses on P with that
	 * suffix, and adds "P.I1.R". With root P the same path is added at the first level.
	 */
	private void getOIDsRecursivley(String suffix, Oxid startingInstOxid, Oxid rootRMOxid, List<String> idList ) throws DELWebInfrastructureException {
		String father_physicalid = startingInstOxid.getPhysicalid();
		// The dot is added only when a suffix exists, so the first level starts with a bare
		// physical id.
		if (suffix.length() > 0) {
			father_physicalid += ".";
		}
		father_physicalid += suffix;
		List<Oxid> instParentOxidList = getResourceInstParentOxidListForRef(startingInstOxid);
		List<Oxid> filteredOxidList = new ArrayList<Oxid>();

		for (Oxid potentialOxid : instParentOxidList) {
			Oxid rootOxid = getRefParentOxidForInst(potentialOxid);
			String rootType = rootOxid.getType();
			// Parents whose holding reference has type PPRContext are skipped, so paths do not
			// climb into them.
			if (!"PPRContext".equals(rootType)) {
			    filteredOxidList.add(potentialOxid);
			}
		}
		
        // A path that reaches the top without meeting a given root is dropped; only a null root
        // keeps such paths.
        if (filteredOxidList.isEmpty()) {
        	if (rootRMOxid == null) {
          	   idList.add(father_physicalid);		
            }
		} else {
		    for (Oxid instParentNavBusConn : filteredOxidList) {
		    	Oxid ancestorInstOxid = getRefParentOxidForInst(instParentNavBusConn);
		    	String child_physicalid = instParentNavBusConn.getPhysicalid() + ".";
		    	child_physicalid += father_physicalid;
		        if ((ancestorInstOxid != null) && (rootRMOxid != null) && (ancestorInstOxid.equals(rootRMOxid))){
			        String parent_physicalid = rootRMOxid.getPhysicalid() + ".";
				    idList.add(parent_physicalid + child_physicalid);
		        } else {
	    			getOIDsRecursivley(child_physicalid,ancestorInstOxid, rootRMOxid, idList);
			    }
		    }
		 }
	 }

	/**
	 * A resource here is a PRODUCTCFG/VPMReference kind whose object also carries the
	 * DELRmiResourceModel/Resource extension.
	 */
	public boolean isResource (INavBusObject navBusObj) throws DELWebInfrastructureException {
	     return (entityIsKindOf(((IOxIdentifiable)navBusObj).getOxid(), "PRODUCTCFG/VPMReference", "DELRmiResourceModel/Resource"));
	}
	
	
	/**
	 * The answer comes from the kind-of test of type against PLMCoreReference.
	 */
	public boolean isReference (String physicalid, String type) throws DELWebInfrastructureException {
		boolean returnValue = false;
		try {
			returnValue= IRPCUtil.typeIsKindOf(_context, type,"PLMCoreReference");
		} catch (Exception e) {
			throw new DELWebInfrastructureException(e);
		}
		return returnValue;
	}
	
	/**
	 * Anything whose kind is not "connection" counts as a reference.
	 */
	public static boolean isReference (Oxid testOxid) {
		return !isInstance(testOxid);
	}
	
	/**
	 * Compares the third part of the Oxid text with "connection".
	 */
	public static boolean isInstance (Oxid testOxid) {
		return getKindFromOXIDString(testOxid.toString()).equals("connection");
	}

	/**
	 * An instance is replaced by the reference at its to-side; a reference Oxid is returned
	 * unchanged.
	 */
	public Oxid getReferenceOxid(Oxid oxid) throws DELWebInfrastructureException {
		Oxid returnOxid = oxid;
		if (isInstance(oxid)) {
			returnOxid = getRefChildOxidForInst(oxid);
		}
		return returnOxid;
	}
	


	/**
	 * With indexing on, each object's parent instance ids come from the index, all of them are
	 * resolved in one bulk connection call, and the results are grouped back per object; otherwise
	 * the expand services are used.
	 */
	public Map<INavBusObject, List<INavBusConnection>> getInstParentConnListForRefThroughIndex_bulk (List<INavBusObject> instNavBusObjList) throws DELWebInfrastructureException {
		if (CVUtil.useIndex(_request)) {
			List<String> physicalIdList = new ArrayList<String>();
			Map<INavBusObject, String> navBusObjPhysicalIdMap = new HashMap<INavBusObject, String>();
			for (INavBusObject navBusObj : instNavBusObjList) {
				String physicalId = getPhysicalidFromNavBus(navBusObj); 
				navBusObjPhysicalIdMap.put(navBusObj, physicalId);
				physicalIdList.add(physicalId);
			}

			Map<String, List<String>> parentLinkedPidMap = navigateUpTheTreeThroughIndex_bulk(getCVUtility(), physicalIdList, true);
			List<String> linkedIdList = new ArrayList<String>();
			for (List<String> tempPidList : parentLinkedPidMap.values()) {
				linkedIdList.addAll(tempPidList);
			}
			Map<String, INavBusConnection> navBusConnMap = getNavBusConnectionFromPhysicalID_bulk(linkedIdList);
			Map<INavBusObject, List<INavBusConnection>> returnMap = new HashMap<INavBusObject, List<INavBusConnection>>();
			for (INavBusObject navBusObj : navBusObjPhysicalIdMap.keySet()) {
				List<String> parentPhysicalIdList = parentLinkedPidMap.get(navBusObjPhysicalIdMap.get(navBusObj));
				List<INavBusConnection> parentInstNavBusConnList = new ArrayList<INavBusConnection>();
				for (String parentPhysicalId : parentPhysicalIdList) {
					parentInstNavBusConnList.add(navBusConnMap.get(parentPhysicalId));
				}
				returnMap.put(navBusObj, parentInstNavBusConnList);
			}
			return returnMap;
		} else {
			return getInstParentConnListForRef_bulk(instNavBusObjList);
		}
	}
	
	public Oxid getRefParentOxidForInstThroughIndex(Oxid instOxid) throws DELWebInfrastructureException {
		return getRefParentOxidForInstThroughIndex(getCVUtility(), instOxid);
	}
	
	/**
	 * With indexing on, only the first parent reference the index reports is used.
	 */
	public Oxid getRefParentOxidForInstThroughIndex(CVUtil util, Oxid instOxid) throws DELWebInfrastructureException {
		if (util.useIndex()) {
			List<String> pidList = navigateUpTheTreeThroughIndex(util, instOxid.getPhysicalid(), false);
			return convertPhysicalID2OXID(pidList.get(0));
		} else {
			return getRefParentOxidForInst(instOxid);
		}
	}

	public Oxid getRefParentOxidForInstThroughIndex(INavBusConnection instNavBusConn) throws DELWebInfrastructureException {
		Oxid instOxid = getOxidFromNavBus(instNavBusConn);
		return getRefParentOxidForInstThroughIndex(instOxid);
	}

	
	public List<String> navigateUpTheTreeThroughIndex (String physicalid, boolean returnAllSet) throws DELWebInfrastructureException {
		return navigateUpTheTreeThroughIndex(getCVUtility(), physicalid, returnAllSet);
	}
	

	/**
	 * Each index row has "Instance" and "ParentReference" maps; returnAllSet picks the instance's
	 * physical id, otherwise the parent reference's.
	 */
	public List<String> navigateUpTheTreeThroughIndex (CVUtil util, String physicalid, boolean returnAllSet) throws DELWebInfrastructureException {
		List<Map<String, Map<String, String>>> navigateReturnMap = navigateUpTheTreeGrabbingEverythingThroughIndex(util, physicalid);
		List<String> returnList = new ArrayList<String>();		
		for (Map<String, Map<String, String>> map: navigateReturnMap) {
			String returnID = null;
			if (returnAllSet){
			    returnID = map.get("Instance").get("physicalid");
			} else {
				returnID = map.get("ParentReference").get("physicalid"); 
		    }
			returnList.add(returnID);
		}
		return returnList;
	}
	
	
	/**
	 * Bulk form of the above, keyed by whatever physical ids the index returns rows for.
	 */
	public Map<String, List<String>> navigateUpTheTreeThroughIndex_bulk (CVUtil util, List<String> physicalidList, boolean returnAllSet) throws DELWebInfrastructureException {
		Map<String, List<Map<String, Map<String, String>>>> navigateReturnMap = navigateUpTheTreeGrabbingEverythingThroughIndex_bulk(util, physicalidList);
		Map<String, List<String>> returnValues = new HashMap<String, List<String>>();
		for (Map.Entry<String, List<Map<String, Map<String, String>>>> entry : navigateReturnMap.entrySet()) {
			String key = entry.getKey();
			List<Map<String, Map<String, String>>> navReturnValue = entry.getValue();
			List<String> returnList = new ArrayList<String>();		
			for (Map<String, Map<String, String>> map: navReturnValue) {
				String returnID = null;
				if (returnAllSet){
				    returnID = map.get("Instance").get("physicalid");
				} else {
					returnID = map.get("ParentReference").get("physicalid"); 
			    }
				returnList.add(returnID);
			}
			returnValues.put(key, returnList);
		}
		return returnValues;
	}
	
	/**
	 * Sends navigate_from_rel with metadata
	 * {"parent":{"filterLinksOn":"elements","typesToReturn":["VPMReference"]}} and asks only for
	 * physicalid, one entry per input id.
	 */
	private Map<String, List<Map<String, Map<String, String>>>> navigateUpTheTreeGrabbingEverythingThroughIndex_bulk (CVUtil util, List<String> physicalidList) throws DELWebInfrastructureException {
		String[] physicalidArr = physicalidList.toArray(new String[physicalidList.size()]);
		String[] resultFilterArr = {"physicalid"};
		String navigateUpString = "navigate_from_rel";
		
		JsonArrayBuilder _jsonIncludeArrayBuilder = Json.createArrayBuilder();
		_jsonIncludeArrayBuilder.add("VPMReference");
		JsonArray includeJSON = _jsonIncludeArrayBuilder.build();
		
		JsonObjectBuilder MetadataJSONBuilder = Json.createObjectBuilder();
		
		JsonObjectBuilder rcvm_Seq_Obj_Parent = Json.createObjectBuilder();
		rcvm_Seq_Obj_Parent.add("filterLinksOn", "elements");
		rcvm_Seq_Obj_Parent.add("typesToReturn",includeJSON);
		JsonObject finalNavigationFilterJSON = rcvm_Seq_Obj_Parent.build();

		MetadataJSONBuilder.add("parent", finalNavigationFilterJSON);
		JsonObject MetadataJSON = MetadataJSONBuilder.build();

	    return util.navigateFromIndex_GetInstanceAndEndPoints(_context, physicalidArr, resultFilterArr, MetadataJSON, navigateUpString);
	}
	
	/**
	 * Wraps the id in a one-element list; the result is null if the index returns no entry for it.
	 */
	public List<Map<String, Map<String, String>>> navigateUpTheTreeGrabbingEverythingThroughIndex (CVUtil util, String physicalid) throws DELWebInfrastructureException {
		List<String> tempPIDList = new ArrayList<String>();
		tempPIDList.add(physicalid);
		Map<String, List<Map<String, Map<String, String>>>> dataMapList = navigateUpTheTreeGrabbingEverythingThroughIndex_bulk(util, tempPIDList);
		return dataMapList.get(physicalid);
	}

	/**
	 * Downward counterpart of navigateUpTheTreeThroughIndex, taking "ChildReference" when
	 * returnAllSet is false.
	 */
	public List<String> navigateDownTheTreeThroughIndex (CVUtil util, String physicalid, boolean returnAllSet) throws DELWebInfrastructureException {
		List<Map<String, Map<String, String>>> navigateReturnMap = navigateDownTheTreeGrabbingEverythingThroughIndex(util, physicalid);
		List<String> returnList = new ArrayList<String>();		
		for (Map<String, Map<String, String>> map: navigateReturnMap) {
			String returnID = null;
			if (returnAllSet){
			    returnID = map.get("Instance").get("physicalid");
			} else {
				returnID = map.get("ChildReference").get("physicalid"); 
		    }
			returnList.add(returnID);
		}
		return returnList;
	}
	
	/**
	 * Same metadata as the upward query, still under the "parent" key, but with navigate_to_rel.
	 */
	private Map<String, List<Map<String, Map<String, String>>>> navigateDownTheTreeGrabbingEverythingThroughIndex_bulk (CVUtil util, List<String> physicalidList) throws DELWebInfrastructureException {
		String[] physicalidArr = physicalidList.toArray(new String[physicalidList.size()]);
		String[] resultFilterArr = {"physicalid"};
		String navigateDownString = "navigate_to_rel";
		
		JsonArrayBuilder _jsonIncludeArrayBuilder = Json.createArrayBuilder();
		_jsonIncludeArrayBuilder.add("VPMReference");
		JsonArray includeJSON = _jsonIncludeArrayBuilder.build();
		
		JsonObjectBuilder MetadataJSONBuilder = Json.createObjectBuilder();
		
		JsonObjectBuilder rcvm_Seq_Obj_Parent = Json.createObjectBuilder();
		rcvm_Seq_Obj_Parent.add("filterLinksOn", "elements");
		rcvm_Seq_Obj_Parent.add("typesToReturn",includeJSON);
		JsonObject finalNavigationFilterJSON = rcvm_Seq_Obj_Parent.build();

		MetadataJSONBuilder.add("parent", finalNavigationFilterJSON);
		JsonObject MetadataJSON = MetadataJSONBuilder.build();

	    return util.navigateFromIndex_GetInstanceAndEndPoints(_context, physicalidArr, resultFilterArr, MetadataJSON, navigateDownString);
	}
	
	
	private List<Map<String, Map<String, String>>> navigateDownTheTreeGrabbingEverythingThroughIndex (CVUtil util, String physicalid) throws DELWebInfrastructureException {
		List<String> tempPIDList = new ArrayList<String>();
		tempPIDList.add(physicalid);
		Map<String, List<Map<String, Map<String, String>>>> dataMapList = navigateDownTheTreeGrabbingEverythingThroughIndex_bulk(util, tempPIDList);
		return dataMapList.get(physicalid);
	}
	
	/**
	 * Objects equal to the root get their own physical id; the rest are resolved through the index
	 * in one batch, and if that throws, every remaining object goes through the recursive
	 * expand-service walk.
	 */
	public Map<Oxid, List<String>> findOccurrenceIDsThroughIndex_bulk(CVUtil util, Oxid rootRMOxid, List<Oxid> instanceOrResourceOxidList) throws DELWebInfrastructureException {
		List<Oxid> oxidList = new ArrayList<Oxid>();
		oxidList.addAll(instanceOrResourceOxidList);
		
		Map<Oxid, List<String>> returnMap = new HashMap<Oxid, List<String>>();
		for (Oxid oxid : instanceOrResourceOxidList) {
			List<String> idList = new ArrayList<String>();
			if ((rootRMOxid != null) && (rootRMOxid.equals(oxid))) {
				idList.add(oxid.getPhysicalid());
				oxidList.remove(oxid);
			}
			returnMap.put(oxid, idList);
		}
		
		if ((!oxidList.isEmpty()) && (util != null)) {
			if (util.useIndex()) {
				try {
					String rootRMPid = (rootRMOxid == null)? null: rootRMOxid.getPhysicalid();
					List<String> instPhysicalIDList = new ArrayList<String>();
					for (Oxid childOxid : oxidList) {
						instPhysicalIDList.add(childOxid.getPhysicalid());
					}
					
					Map<String, List<String>> idMap = getOIDsThroughIndex_bulk(util, instPhysicalIDList, rootRMPid);
					List<Oxid> removeList = new ArrayList<Oxid>();
					// On success every remaining Oxid is taken from the index map, so the fallback
					// loop below sees an empty list.
					for (Oxid instanceOxid: oxidList) {
						returnMap.put(instanceOxid, idMap.get(instanceOxid.getPhysicalid()));
						removeList.add(instanceOxid);
					}
					oxidList.removeAll(removeList);
					
				} catch(DELWebInfrastructureException iError) {
					//We were unable to navigate up the tree using the index.
					// ... follow up with standard approach
				}
			} 
		}
		if (!oxidList.isEmpty()) {
			List<String> tempIdList = null;
			for (Oxid instanceOxid : oxidList) {
				tempIdList = new ArrayList<String>();
				String dummyCacheStr = "";
				getOIDsRecursivley(dummyCacheStr, instanceOxid, rootRMOxid, tempIdList);
				returnMap.put(instanceOxid,tempIdList);
			}
		}
		return returnMap;
	}

	/**
	 * Breadth-first: each path starts as the instance's own id, and each round one bulk
	 * navigate-up call covers the current frontier. For start R, row (P, I) and root P, the path
	 * becomes "P.I.R" and P is not queued, so the loop ends.
	 */
	private Map<String, List<String>> getOIDsThroughIndex_bulk(CVUtil util, List<String> instancePhysicalIdList, String rootRMPid) throws DELWebInfrastructureException {
		Map<String, List<String>> returnMap = new HashMap<String, List<String>>();
		for (String instPhysicalID : instancePhysicalIdList) {
			List<String> tempPIdList = new ArrayList<String>();
			tempPIdList.add(instPhysicalID);
			returnMap.put(instPhysicalID, tempPIdList);
		}
		
		List<String> pIdList = instancePhysicalIdList;
		Map<String, List<Map<String, Map<String, String>>>> navigateUpReturnMap;
		while (!pIdList.isEmpty()) {
		    navigateUpReturnMap = navigateUpTheTreeGrabbingEverythingThroughIndex_bulk(util, pIdList);
		    pIdList = new ArrayList<String>();
		    for (String instPID : returnMap.keySet()) {
			    List<String> childInstancePathList = returnMap.get(instPID);
			    List<String> expandedChildInstancePathList = new ArrayList<String>();
			    for (String childInstancePath : childInstancePathList) {
			    	String instPid = childInstancePath;
			    	// Only the text before the first dot is the id to climb from, since completed
			    	// paths are prefixed with parentRef.instance.
			    	if (instPid.contains(".")) {
			    		int index = instPid.indexOf('.');
			    		instPid = instPid.substring(0, index);
			    	}
			    	List<Map<String, Map<String, String>>> navigateReturnMap = navigateUpReturnMap.get(instPid);
			    	if ((navigateReturnMap != null) && (!navigateReturnMap.isEmpty())) {
			    		for (Map<String, Map<String, String>> map: navigateReturnMap) {
			    			String parentReferencePID = map.get("ParentReference").get("physicalid");
			    			String parentInstancePID = map.get("Instance").get("physicalid");
			    			String expandedPath = parentReferencePID + "." + parentInstancePID + "." + childInstancePath;
			    			expandedChildInstancePathList.add(expandedPath);
			    			// The root, or any parent when the util is ODT, is not queued, which
			    			// ends that path's climb.
			    			if (!((parentReferencePID.equals(rootRMPid)) || util.isODT())) {
			    				pIdList.add(parentReferencePID);
			    			}
			    		}
			    	} else if (rootRMPid == null) {
			    		expandedChildInstancePathList.add(childInstancePath);
			    	}
			    }
			    returnMap.put(instPID, expandedChildInstancePathList);
		    }
		}
		return returnMap;
	}

	public List<String> findOccurrenceIDsThroughIndex(Oxid rootRMOxid,
			Oxid instanceOrResourceOxid) throws DELWebInfrastructureException  {
		return findOccurrenceIDsThroughIndex(getCVUtility(), rootRMOxid, instanceOrResourceOxid);
	}
	
	/**
	 * Tries the index first when available; an index failure or an empty result falls back to the
	 * recursive expand-service walk and logs that the index was not used.
	 */
	public List<String> findOccurrenceIDsThroughIndex(CVUtil util, Oxid rootRMOxid, Oxid instanceOrResourceOxid) throws DELWebInfrastructureException {
		List<String> instanceIDList = new ArrayList<String>();
		String suffix = "";

		if ((rootRMOxid != null) && (rootRMOxid.equals(instanceOrResourceOxid))) {
			instanceIDList.add(instanceOrResourceOxid.getPhysicalid());
		}else if (util != null) {
			if (util.useIndex()) {
				try {
					String rootRMPid = (rootRMOxid == null)? null: rootRMOxid.getPhysicalid();
					getOIDsRecursivleyThroughIndex(util, suffix, instanceOrResourceOxid.getPhysicalid(), rootRMPid, instanceIDList);
				} catch(DELWebInfrastructureException iError) {
					//We were unable to navigate up the tree using the index.
					// ... follow up with standard approach
				}
			} 
		}
		if (instanceIDList.isEmpty()) {
			WebAppLog.log("NOT USING THE INDEX!");	
			getOIDsRecursivley(suffix,instanceOrResourceOxid, rootRMOxid, instanceIDList);
		}
		return instanceIDList;
	}
	
	/*
	 * Walks up the tree through the index and collects the occurrence paths of startingInstPid.
	 */
	private void getOIDsRecursivleyThroughIndex(CVUtil util, String suffix, String startingInstPid, String rootRMPid, List<String> instPhysicalIdList ) throws DELWebInfrastructureException 
	{
		// Path text grows leftwards: for start R and an empty suffix it is "R"; a row (P, I) gives
		// "I.R", and either the root is P and "P.I.R" is added, or the walk recurses on P with
		// suffix "I.R".
		String instancePathStr = suffix;
		if (instancePathStr.length() > 0) {
			instancePathStr = "." + instancePathStr;
		}
		instancePathStr = startingInstPid + instancePathStr;
		List<Map<String, Map<String, String>>> navigateReturnMap = null;
		// Reuses navigate-up rows already fetched for this physical id during this instance's
		// lifetime.
		if (_NavigateReturnMapCache.containsKey(startingInstPid)) {
			navigateReturnMap = _NavigateReturnMapCache.get(startingInstPid);
		}
		if (navigateReturnMap == null) {
			navigateReturnMap = navigateUpTheTreeGrabbingEverythingThroughIndex(util, startingInstPid);
			_NavigateReturnMapCache.put(startingInstPid, navigateReturnMap);
		}

        if (navigateReturnMap.isEmpty()) {
        	if (rootRMPid == null) {
           	   instPhysicalIdList.add(instancePathStr);
            }
		} else {
			for (Map<String, Map<String, String>> navMap: navigateReturnMap) {
			    String parentPID = navMap.get("ParentReference").get("physicalid");
			    String childPID = navMap.get("Instance").get("physicalid");
		    	String child_physicalid = (childPID + "." + instancePathStr);
		        // Because && binds tighter than ||, an ODT util ends each branch at the first
		        // parent whatever the root is.
		        if ((parentPID != null) && (rootRMPid != null) && (parentPID.equals(rootRMPid)) || util.isODT()){
			        String parent_physicalid = parentPID + ".";
				    instPhysicalIdList.add(parent_physicalid + child_physicalid);
		        } else {
	    			getOIDsRecursivleyThroughIndex(util, child_physicalid, parentPID, rootRMPid, instPhysicalIdList);
			    }
			}
		 }
	}
	
	
	/**
	 * Uses the static useIndex check on the request, then climbs level by level through the index
	 * from the younger entity's physical id.
	 */
	public boolean isOxidAnAncestorThroughIndex(Oxid olderEntity, Oxid youngerEntity) throws DELWebInfrastructureException {
		if (CVUtil.useIndex(_request)) {
			List<String> tempList = new ArrayList<String> ();
			tempList.add(youngerEntity.getPhysicalid());
			return indexAncestorCheck(getCVUtility(), olderEntity.getPhysicalid(), tempList);
		} else {
			return isOxidAnAncestor(olderEntity, youngerEntity);
		}
	}
	
	/**
	 * Tests each level of parent references for the older id, returns true at the first hit,
	 * otherwise climbs from all parents found at once; it ends with false when a level has no
	 * parents.
	 */
	private boolean indexAncestorCheck(CVUtil util, String olderPhysicalid, List<String> instancePhysicalidList) throws DELWebInfrastructureException {
		boolean returnValue = false;
		Map<String, List<String>> parentIDMap = navigateUpTheTreeThroughIndex_bulk(util, instancePhysicalidList, false);
		List<String> nextSetOfIDsToCheck = new ArrayList<String>();
		for (Map.Entry <String, List<String>> entry : parentIDMap.entrySet()) {
		    List<String> parentLinkedPIDList = entry.getValue();
		    if (parentLinkedPIDList.contains(olderPhysicalid)) {
		    	return true;
		    }
		    nextSetOfIDsToCheck.addAll(parentLinkedPIDList);
		}
		if ((returnValue == false) && (!nextSetOfIDsToCheck.isEmpty())) {
		    returnValue = indexAncestorCheck(util, olderPhysicalid, nextSetOfIDsToCheck);		
		}
		return returnValue;
	}

	/**
	 * The index answer is used only when exactly one descendant reference is found; any other
	 * count or index error falls back to the navigation route.
	 */
	public INavBusObject getRefChildBusObjForInstThroughIndex(Oxid instOxid) throws DELWebInfrastructureException {
		INavBusObject returnObj = null;
		if (CVUtil.useIndex(_request)) {
			try {
				List<String> descendantsPID = getDescendantsThroughProgressiveExpand(instOxid.getPhysicalid());
				if (descendantsPID.size() == 1) {
				    returnObj = getNavBusObjectFromPhysicalID(descendantsPID.get(0));
				} else {
					throw new DELWebInfrastructureException("IRPCLiteUtil::getRefChildBusObjForInstThroughIndex - instance does not have 1 descendant reference!");
				}
			} catch (DELWebInfrastructureException e1) {
			}						
		}
		if (returnObj == null) {
			returnObj =  getRefChildBusObjForInst(instOxid);
		}
		return returnObj;
	}
	
	
	/**
	 * Goes down through the index with navigate_to_rel and the stop_at_bo flag, keeping only
	 * VPMReference end points for the given id.
	 */
	public List<String> getDescendantsThroughProgressiveExpand(String physicalid) throws DELWebInfrastructureException {
		String[] physicalidArr = {physicalid};
		String[] resultFilterArr = {"physicalid"};
		String navigateDownString = "navigate_to_rel";
		String navigateUpFlag = "stop_at_bo";
		
		JsonArrayBuilder _jsonIncludeArrayBuilder = Json.createArrayBuilder();
		_jsonIncludeArrayBuilder.add("VPMReference");
		JsonArray includeJSON = _jsonIncludeArrayBuilder.build();
		
		JsonObjectBuilder MetadataJSONBuilder = Json.createObjectBuilder();
		
		JsonObjectBuilder rcvm_Seq_Obj_Parent = Json.createObjectBuilder();
		rcvm_Seq_Obj_Parent.add("filterLinksOn", "elements");
		rcvm_Seq_Obj_Parent.add("typesToReturn",includeJSON);
		JsonObject finalNavigationFilterJSON = rcvm_Seq_Obj_Parent.build();

		MetadataJSONBuilder.add("parent", finalNavigationFilterJSON);
		JsonObject MetadataJSON = MetadataJSONBuilder.build();
		
		CVUtil util = getCVUtility();
		Map<String, List<Map<String, String>>> navigateMap = (Map) util.navigateFromIndex_GetEndPoint(_context, physicalidArr, resultFilterArr, MetadataJSON, navigateDownString, navigateUpFlag);
		List<Map<String, String>> navReturnList = navigateMap.get(physicalid);
		List<String> returnList = new ArrayList<String>();
		for (Map<String, String> navReturnMap : navReturnList) {
			// Strips one leading and one trailing double quote, so a value "ABC" in quotes becomes
			// ABC while inner quotes stay.
			returnList.add(navReturnMap.get(physicalStr).replaceAll("^\"|\"$", ""));//strip surrounding quotes
		}
		return returnList;
	}
	
}
