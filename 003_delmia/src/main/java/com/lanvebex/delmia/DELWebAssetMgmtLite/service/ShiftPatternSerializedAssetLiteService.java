/*
 * Exposes a REST resource that links shift patterns to serialized assets, and lists, changes or
 * removes those links. Each HTTP handler parses the request into an argument map, tags it with an
 * operation word under webServiceKey and passes it to authenticationCheck. doAuthenticationWork
 * then dispatches on that word to the matching work method. Each work method reads its request
 * parameters, resolves identifiers to Oxid values and calls the shift pattern helper; the writing
 * methods then commit. On success the database context is closed and the method returns JSON built
 * from a map whose payload sits under "data". An association without an end time is handled as a
 * primary and one with an end time as an exception, and failures caught inside the work methods
 * are still answered with HTTP 200.
 */
package com.lanvebex.delmia.DELWebAssetMgmtLite.service;

import com.lanvebex.delmia.DELWebAssetMgmt.exception.DELWebAssetMgmtException;
import com.lanvebex.delmia.DELWebAssetMgmt.service.DELWebAssetMgmtBaseRestService;
import com.lanvebex.delmia.DELWebAssetMgmtLite.util.ShiftPatternLiteUtil;
import com.lanvebex.delmia.DELWebInfrastructure.exception.DELWebInfrastructureException;
import com.lanvebex.delmia.DELWebInfrastructure.util.ContextUtil;
import com.lanvebex.delmia.DELWebInfrastructure.util.JSONUtils;
import com.lanvebex.delmia.DELWebInfrastructure.util.TranslateUtil;
import com.lanvebex.delmia.DELWebInfrastructure.util.WebAppLog;
import com.lanvebex.delmia.DELWebInfrastructureLite.util.IRPCLiteUtil;
import com.lanvebex.delmia.DELWebInfrastructureLite.util.JsonLiteUtil;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.itf.nav.INavBusConnection;
import com.lanvebex.platform.model.itf.nav.IOxIdentifiable;
import com.lanvebex.platform.model.services.util.Pair;
import com.lanvebex.platform.restServices.PATCH;

import jakarta.json.JsonArray;
import jakarta.json.JsonObject;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.ws.rs.DELETE;
import jakarta.ws.rs.GET;
import jakarta.ws.rs.POST;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.Produces;
import jakarta.ws.rs.core.Context;
import jakarta.ws.rs.core.MediaType;
import jakarta.ws.rs.core.Response;

import java.io.IOException;
import java.time.ZonedDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The REST Service to provide ability to assign a shift pattern to a serialized asset, or resource
 *
 */
@Path("/v0/shiftPattern/serializedResource")
public class ShiftPatternSerializedAssetLiteService extends DELWebAssetMgmtBaseRestService {
	// Arguments Types
	public static final String webServiceKey="WebServiceType";
	// Default Types
	public static final String MinimumAttributesKey = "Minimum";

	// Serialized Asset Arguments
	public static final String sAssetOXIDKey = "sAsset_OXID";
	/**
	 * Request parameter names for the serialized asset; create accepts any one of OXID,
	 * physicalid, PLM_ExternalID or the query list, and the update and remove paths accept the
	 * first three.
	 */
	public static final String sAssetphysicalidKey= "sAsset_physicalid";
	public static final String sAssetPLMExternalIDKey= "sAsset_PLM_ExternalID";
	/**
	 * The query list is read only by create and get, where it can resolve to several assets at
	 * once.
	 */
	public static final String sAssetQueryListKey = "sAsset_QueryList";
	
	// Shift Pattern Arguments
	public static final String shiftPatternOXIDKey = "shiftPattern_OXID";
	/**
	 * Shift pattern identifiers follow the same scheme as the asset ones; create may resolve
	 * several, but a primary assignment accepts only one.
	 */
	public static final String shiftPatternPhysicalIDKey = "shiftPattern_physicalid";
	public static final String shiftPatternPLMExternalIDKey = "shiftPattern_PLM_ExternalID";
	/**
	 * Read only by doRemoveWork; when either of these is set, the removal becomes a reassociation
	 * of the asset to that shift pattern.
	 */
	public static final String shiftPatternReassignmentOXIDStrKey = "shiftPattern_reassignment_OXID";
	public static final String shiftPatternReassignmentPhysicalidKey = "shiftPattern_reassignment_physicalid";

	// Connection Arguments
	public static final String connectionOxidKey = "connection_OXID";
	/**
	 * In update and remove the connection forms are tried in a fixed order: OXID list, single
	 * OXID, physicalid list, single physicalid, and only the first non-empty one is used.
	 */
	public static final String connectionOxidListKey = "connection_OXIDList";
	/**
	 * Passed to String.split, which treats it as a regular expression; ';' has no special meaning
	 * there, and trailing empty items are dropped, so "a;b;" yields two entries.
	 */
	private static final String connectionOxidListDelimeter = ";";
	
	/**
	 * Connection physicalids are turned into Oxids one by one through convertPhysicalID2OXID
	 * before any other use.
	 */
	public static final String connectionphysicalidKey= "connection_physicalid";
	public static final String connectionphysicalidListKey = "connection_physicalidList";
	private static final String connectionphysicalidListDelimeter = ";";

	// Return Data Object Names

	private static final String ShiftPatterntoExecutionResourceUnassociateKey = "ShiftPatternToSAssetUnassociate";
	/**
	 * doRemoveWork always fills the unassociate key; the associate key is filled only when a
	 * reassignment target is given.
	 */
	private static final String ShiftPatterntoExecutionResourceAssociateKey = "ShiftPatternToSAssetAssociate";
	
	/**
	 * Used only to warn when a JsonObject value turns up while create merges its results.
	 */
	private static final Logger LOGGER = LoggerFactory.getLogger(ShiftPatternSerializedAssetLiteService.class);
	
/** serialized asset ********************************************************/	
	
	// Serialized Asset Arguments
		public static final String sAsset_QueryListKey = "sAsset_QueryList";
	
	// Shift Pattern Arguments (MODIFYING)
		public static final String shiftPattern_QueryListKey = "shiftPattern_QueryList";
	
		// Association properties
		public static final String startDateTimeKey = "StartDateTime";
		/**
		 * An absent or empty EndDateTime marks a primary association in create; in update it must
		 * be present and exactly "" to trigger the primary handling.
		 */
		public static final String endDateTimeKey = "EndDateTime";
		/**
		 * Parsed with Boolean.valueOf, so a missing parameter or any text other than a
		 * case-insensitive "true" gives false.
		 */
		public static final String byPassValidationKey = "byPassValidationBool";
		/**
		 * Priority and description are passed unchanged to the association call in create; the
		 * update path sets its own V_Priority of "0" on converted primaries.
		 */
		public static final String priorityKey = "V_Priority";
		public static final String descriptionKey = "V_Description";
		
		// Return Data Object Names
		private static final String successfullyUpdatedAssociationsStr = "SuccessfullyUpdatedAssociations";
		
	
	// Optional attributes
	public static final String sAsset_physicalIDKey = "sAsset_physicalid";
	/**
	 * These hold the same parameter names as the sAsset and shiftPattern keys above; doUpdateWork
	 * reads through this set.
	 */
	public static final String sAsset_OXIDKey = "sAsset_OXID";
	public static final String sAsset_PLM_ExternalIDKey = "sAsset_PLM_ExternalID";
	
	public static final String shiftPattern_physicalIDKey = "shiftPattern_physicalid";
	public static final String shiftPattern_OXIDKey = "shiftPattern_OXID";
	public static final String shiftPattern_PLM_ExternalIDKey = "shiftPattern_PLM_ExternalID";
	
	// Arguments
	public static final String attributesKey = "attributes";
	
	// Return Data Object Names
	private static final String changedAttributesStr = "ChangedAttributes";
	/**
	 * Key under which a shift pattern's PLM_ExternalID attribute map is returned, both at the top
	 * of the update result and inside each per-pattern entry.
	 */
	private static final String shiftPatternIDsStr = "ShiftPatternIDs";
	
	/**
	 * JSON array texts naming the single attribute to fetch through getHashMapFromNavBusObj.
	 */
	private final static String plmExternalIDArrayString = "[\"PLM_ExternalID\"]";
	private static final String vDescriptionArrayString = "[\"V_Description\"]";
	/**
	 * Every work method places its payload under this key in the response map.
	 */
	private static final String dataString = "data";

	/**
	 * Entry point for the operation word stored by the HTTP handlers; each handler and its work
	 * method must use the same word, and a missing or unknown word throws.
	 */
	@Override
	public Response doAuthenticationWork(Map<Object, Object> inputMap)
			throws DELWebInfrastructureException, IOException {
		// A non-String value under webServiceKey would throw a ClassCastException here rather than
		// the service exception below.
		String strWebServiceType =  (String) inputMap.get(webServiceKey);
		// Calling equals on the literal means a missing word (null) falls through to the exception
		// instead of causing a NullPointerException.
		if ("create".equals(strWebServiceType))
			return doCreateWork(inputMap);
		else if ("get".equals(strWebServiceType))
			return doGetWork(inputMap);
		else if ("update".equals(strWebServiceType))
			return doUpdateWork(inputMap);
		else if ("remove".equals(strWebServiceType))
			return doRemoveWork(inputMap);
		else
			throw new DELWebAssetMgmtException("Invalid web service key for ShiftPatternSerializedAssetLiteService");
	}

	/** create ********************************************************/
	
	
	/**
	 * This service associates an shift pattern to a serialized Asset, or decouples them.
	 * 
	 * @param request Request from the UI with the action and arguments (QueryList and/or PLMID or OXID, OXIDList).
	 *
	 */
	@POST
	@Produces(MediaType.APPLICATION_JSON)
	public Response doCreateJSON(@Context HttpServletRequest request) {
		// Stays null if parsing fails, so the early return below is required before the map is
		// used.
		Map inputMap = null;
		try {
    		inputMap = InitArguments(request);
		} catch (Exception ex) {
			WebAppLog.logStackTrace(ex);
			// Parsing failures skip authentication entirely and are returned as a plain 200 body
			// that holds only the exception message.
			return Response.ok(ex.getMessage()).build();
		}
		// Routes this call to doCreateWork through doAuthenticationWork.
		inputMap.put(webServiceKey, "create");
		return authenticationCheck(inputMap);
	}
	
	/**
	 * Associates shift patterns with serialized assets. Without an end time it sets one primary:
	 * each asset's existing primaries that start before the new start are cut off there, the
	 * others are removed, and then the new association is made with validation bypass fixed to
	 * true. With an end time it creates exceptions, requires at least one requested asset to
	 * already have a primary, and honours byPassValidationBool.
	 */
	public Response doCreateWork(Map<Object, Object> inputMap)
			throws DELWebAssetMgmtException, DELWebInfrastructureException,
			IOException {
		// Start of the overall timing that is written as a debug line after a successful commit.
		long lStartTime = System.currentTimeMillis();
    	// All parameters are read from the request stored in the argument map under "Request".
    	HttpServletRequest reqArgs = (HttpServletRequest)inputMap.get("Request");
	    
	    String strsAsset_physicalid =	getStringParameter(reqArgs, sAssetphysicalidKey);
	    String strsAsset_OXID= getStringParameter(reqArgs, sAssetOXIDKey);
	    String strsAsset_PLM_ExternalID= getStringParameter(reqArgs, sAssetPLMExternalIDKey);
	    String strsAsset_QueryList= getStringParameter(reqArgs, sAssetQueryListKey);

	    String strshiftPattern_physicalid =	getStringParameter(reqArgs, shiftPatternPhysicalIDKey);
	    String strshiftPattern_OXID= getStringParameter(reqArgs, shiftPatternOXIDKey);
	    String strshiftPattern_PLM_ExternalID= getStringParameter(reqArgs, shiftPatternPLMExternalIDKey);
	    String strshiftPattern_QueryList= getStringParameter(reqArgs, shiftPattern_QueryListKey);

	    String strStartDateTime = getStringParameter(reqArgs, startDateTimeKey);
	    String strEndDateTime = getStringParameter(reqArgs, endDateTimeKey);
	    
	    // Read here but used only on the exception path; the primary path always passes true.
	    boolean bypassValidation= Boolean.valueOf(getStringParameter(reqArgs, byPassValidationKey));
	    String strshiftPriority = getStringParameter(reqArgs, priorityKey);
	    String strshiftDescription = getStringParameter(reqArgs, descriptionKey);
	    
	    // Database context carried in the request; it is committed and then closed at the end of
	    // the try block.
	    matrix.db.Context context =(matrix.db.Context) getParameter(reqArgs, "ContextKey");
		// Paired with endResponse, which is called both on the success path and in the catch.
		startResponse(inputMap);
		Map rtnMap = new HashMap();
		try {
			// The returned map becomes the response envelope; the payload is added under "data"
			// just before the response is built.
			rtnMap = ContextUtil.getJsonWithAuth(context, reqArgs, rtnMap);
			IRPCLiteUtil irpcUtil = new IRPCLiteUtil(context, reqArgs);
			ShiftPatternLiteUtil shiftPatternUtil = new ShiftPatternLiteUtil(context, reqArgs);
			List<Oxid> shiftPatternOxidList = new ArrayList<Oxid>();
			List<Oxid> sAssetOxidList = new ArrayList<Oxid>();
		    
		    // check the required arguments
			if((strsAsset_physicalid == null || strsAsset_physicalid.isEmpty())
					&& (strsAsset_OXID == null || strsAsset_OXID.isEmpty())
					&& (strsAsset_PLM_ExternalID == null || strsAsset_PLM_ExternalID.isEmpty())
					&& (strsAsset_QueryList == null || strsAsset_QueryList.isEmpty())) {
				// At least one non-empty identifier is needed on each side; the asset side is
				// checked first, so when both sides are missing only the asset message is raised.
				throw new DELWebAssetMgmtException("ShiftPatternAssociateToSerializedAssetLiteService::doCreateWork: One of the following are required for a serialized asset: PLMID, OXID, PLM_ExternalID, physicalid, or query list!");
			} else if((strshiftPattern_physicalid == null || strshiftPattern_physicalid.isEmpty())
					&& (strshiftPattern_OXID == null || strshiftPattern_OXID.isEmpty())
					&& (strshiftPattern_PLM_ExternalID == null || strshiftPattern_PLM_ExternalID.isEmpty())
					&& (strshiftPattern_QueryList == null || strshiftPattern_QueryList.isEmpty()) ) {
				throw new DELWebAssetMgmtException("ShiftPatternAssociateToSerializedAssetLiteService::doCreateWork: One of the following are required for a shift pattern: PLMID, OXID, PLM_ExternalID, physicalid, or query list!");
			}
		
			// Resolves all given asset identifiers to Oxids; a null or empty result aborts before
			// anything is written.
			sAssetOxidList = irpcUtil.getOxidListFromArguments(strsAsset_OXID, strsAsset_physicalid, strsAsset_PLM_ExternalID,strsAsset_QueryList);
			if(sAssetOxidList == null || sAssetOxidList.isEmpty()) {
				throw new DELWebAssetMgmtException("ShiftPatternAssociateToSerializedAssetLiteService::doCreateWork: Error grabbing the serialized asset PLMID(s) from arguments");
			}
			// Resolved the same way; more than one shift pattern is accepted here but rejected
			// later on the primary path.
			shiftPatternOxidList = irpcUtil.getOxidListFromArguments(strshiftPattern_OXID, strshiftPattern_physicalid, strshiftPattern_PLM_ExternalID,strshiftPattern_QueryList);
			if(shiftPatternOxidList == null || shiftPatternOxidList.isEmpty()) {
				throw new DELWebAssetMgmtException("ShiftPatternAssociateToSerializedAssetLiteService::doCreateWork: Error grabbing the shift pattern PLMID(s) from arguments");
			}
			long lStartTimeStamp = System.currentTimeMillis();
			// Set when any requested asset has a primary; only the exception branch reads it, so
			// one asset with a primary lets exceptions be created for all assets in the call.
			boolean bPrimaryExists = false;
			// Keeps only assets whose primary map is non-empty, keyed by asset Oxid; the primary
			// branch uses containsKey on it to skip assets that have no primaries.
			Map<Oxid,Map> sAssetPrimaryShiftPatternMapMap = new HashMap<Oxid,Map>();
			long lTime1 = System.currentTimeMillis();
			// Fetched once for the whole asset list; each inner map is keyed by shift pattern and
			// holds an array of connection maps with OXID, StartDateTime and ConnectionOxid
			// entries, as read below.
			Map<Oxid,Map<String,Map[]>> sAssetPrimaryMapMap = shiftPatternUtil.getShiftPatternPrimaryListForResourceOxidList(sAssetOxidList);
			writeDebugTimestampsToConsole(lTime1,"ShiftPatternAssociate"+"::"+"getShiftPatternPrimaryListForResourceOxidList");
			for (int iIndex = 0; iIndex < sAssetOxidList.size(); iIndex ++) {
				Oxid sAssetOxid = sAssetOxidList.get(iIndex);
				// Null when the helper has no entry for this asset, which the checks below treat
				// like an empty map.
				Map sAssetPrimaryShiftPatternMap = sAssetPrimaryMapMap.get(sAssetOxid);
				/* validate that if we are creating a new exception, we MUST have a primary associated! */
				if (null != sAssetPrimaryShiftPatternMap && ! sAssetPrimaryShiftPatternMap.isEmpty()) {
					bPrimaryExists = true;
				}
				if (null != sAssetPrimaryShiftPatternMap && ! sAssetPrimaryShiftPatternMap.isEmpty()) {
					sAssetPrimaryShiftPatternMapMap.put(sAssetOxid,sAssetPrimaryShiftPatternMap);									
				}
			}
			// A missing start time defaults to the current time in the server's default zone,
			// written in ZonedDateTime.toString form, and this value is used for cuts and for the
			// new association.
			if (null == strStartDateTime || strStartDateTime.isEmpty()) {
				strStartDateTime = ZonedDateTime.now().toString();
			}
			writeDebugTimestampsToConsole(lStartTimeStamp,"ShiftPatternAssociate"+"::"+"prep");
			// Stays null until the first cut, removal or association result is stored.
			Map rtnMapMap = null;
			// No end time means the request creates a primary.
			if (null == strEndDateTime || strEndDateTime.isEmpty()) {
				// Only one shift pattern can become primary per call, so two resolved patterns
				// abort here before any write.
				if (shiftPatternOxidList.size() > 1) {
					throw new DELWebAssetMgmtException("Can't assign multiple primary shift patterns!");
					
				}
				
				// Passed as the last argument of every updateShiftPatternSAssetAssociation call in
				// this branch.
				boolean updateToPrimary = true;
				// The new start time, parsed once and compared against the start of each existing
				// primary connection.
				ZonedDateTime zdtNewStartDateTime = ShiftPatternLiteUtil.getZonedDateTimeForTimeString(strStartDateTime);
				
				for (int iASsetOxidIndex = 0 ; iASsetOxidIndex < sAssetOxidList.size(); iASsetOxidIndex++) {
					Oxid sAssetOxid = sAssetOxidList.get(iASsetOxidIndex);
					/* if this serialized asset has any primaries */
					if (sAssetPrimaryShiftPatternMapMap.containsKey(sAssetOxid)) {
						// get map of shift pattern map
						Map shiftPatternPrimaryListMap = sAssetPrimaryShiftPatternMapMap.get(sAssetOxid);
						// Each entry pairs one primary shift pattern with the array of its
						// connections to this asset.
						Set<Map.Entry> shiftPatternConnectionMapIterator = shiftPatternPrimaryListMap.entrySet();			
						Iterator iterator1 = shiftPatternConnectionMapIterator.iterator();
					    while (iterator1.hasNext()) {
					    	Map.Entry entry1= (Map.Entry)iterator1.next();
					    	Map[] connectionPropertyMapList = (Map[])entry1.getValue();
					    	// loop over all connections and update them
					    	for (Map connectionPropertyMap : connectionPropertyMapList) {
					    		// The shift pattern is taken from each connection's OXID entry
					    		// rather than from the entry key.
					    		Oxid shiftPatternOxid = IRPCLiteUtil.getOxidObjectFromOxidString(connectionPropertyMap.get("OXID").toString());
					    		String connectionNewStartDateTimeStr = connectionPropertyMap.get("StartDateTime").toString();
					    		Oxid connectionOxid = IRPCLiteUtil.getOxidObjectFromOxidString(connectionPropertyMap.get("ConnectionOxid").toString());
					    		// A one-element list so that each update or removal below touches
					    		// only this connection.
					    		List<Oxid> connectionOxidList = new ArrayList<Oxid>();
					    		connectionOxidList.add(connectionOxid);
					    		ZonedDateTime zdtConnectionStartDateTime = ShiftPatternLiteUtil.getZonedDateTimeForTimeString(connectionNewStartDateTimeStr);
					    		// Whole days from the old start to the new one, positive when the
					    		// old primary began earlier. DAYS truncates, so a gap under 24
					    		// hours gives 0 and is measured again in seconds: an old start at
					    		// 08:00 and a new start at 14:00 on the same day give 0 days, then
					    		// 21600 seconds, and the old primary is cut rather than removed.
					    		long lDultaDays = ChronoUnit.DAYS.between(zdtConnectionStartDateTime, zdtNewStartDateTime);
					    		if (lDultaDays == 0) {
					    			lDultaDays = ChronoUnit.SECONDS.between(zdtConnectionStartDateTime, zdtNewStartDateTime);
					    		}
					    		// Only a strictly earlier old start keeps the connection; equal
					    		// start times give 0 seconds and lead to removal.
					    		if (lDultaDays > 0) {
								    // the connection starts before the new start time, so it is ended there instead of being removed
				            		Map<Object, Object> timePeriod = new HashMap<Object, Object>();
				            		// The old start is kept, and the connection is ended exactly
				            		// where the new primary begins.
				            		timePeriod.put("StartDateTime", zdtConnectionStartDateTime);
				            		timePeriod.put("EndDateTime", zdtNewStartDateTime);
				            		Map updateAssociationMap = shiftPatternUtil.updateShiftPatternSAssetAssociation(shiftPatternOxid,sAssetOxid,connectionOxidList,timePeriod,updateToPrimary);
				            		// Tags the helper's result map with the pair it belongs to, so
				            		// the client can tell the entries in the array apart.
				            		updateAssociationMap.put("ShiftPatternOxid", shiftPatternOxid.toString());
				            		updateAssociationMap.put("SAssetOxid", sAssetOxid.toString());
				                    
					            	if (null == rtnMapMap) {
					            		rtnMapMap = new HashMap();
					            	}
				                    // Cut results collect in one Map[] that grows by one per cut;
				                    // Arrays.copyOf pads the new slot with null and the next line
				                    // fills it, so after three cuts the array has length 3.
				                    if (! rtnMapMap.containsKey(successfullyUpdatedAssociationsStr)) {
				                    	Map[] updateMapArray = {updateAssociationMap};
				                    	rtnMapMap.put(successfullyUpdatedAssociationsStr,updateMapArray);		                    	
				                    } else {
				                    	Map[] oldUpdateMapArray = (Map[])rtnMapMap.get(successfullyUpdatedAssociationsStr);
				                    	Map[] updateMapArray = Arrays.copyOf(oldUpdateMapArray,oldUpdateMapArray.length + 1);
				                    	updateMapArray[updateMapArray.length - 1] = updateAssociationMap;
				                    	rtnMapMap.put(successfullyUpdatedAssociationsStr,updateMapArray);
				                    }				            		
					    		} else {
							    	// the connection does not start before the new start time, so we delete it
									Map unassociateMap = shiftPatternUtil.unassociateShiftPatternsFromAsset(shiftPatternOxid,sAssetOxid, connectionOxidList,true);
									// When the removal result is keyed by the shift pattern Oxid
									// string, only that inner map is merged; otherwise the result
									// is merged as it is.
									if (unassociateMap.containsKey(shiftPatternOxid.toString())) {
										unassociateMap = (Map)unassociateMap.get(shiftPatternOxid.toString());
									}
									if (null == rtnMapMap) {
										rtnMapMap = new HashMap();
									}
									
									// Merges two levels deep, by result key and then by shift
									// pattern Oxid string. A repeated pattern under the same key
									// must hold Map[] values, which are concatenated, so lengths 1
									// and 2 give one array of length 3; any other value type
									// throws, which leaves the commit below unreached.
									Set<Map.Entry<String, Object>> unassociateMapSet = unassociateMap.entrySet();			
									Iterator myIterator = unassociateMapSet.iterator();
								    while (myIterator.hasNext()) {
								        Map.Entry entry = (Map.Entry)myIterator.next();
								        String strKey = (String)entry.getKey();
								        Object objValue = entry.getValue();
									    // A fresh map for a key seen for the first time; an
									    // existing entry must be a HashMap or the cast fails.
									    Map returnMapTmp = new HashMap();
									    // see if the element is already there
								        if (rtnMapMap.containsKey(strKey)) {
							            	// cast the element
								        	returnMapTmp = (HashMap) rtnMapMap.get(strKey);					            		
								        }
								        if (returnMapTmp.containsKey(shiftPatternOxid.toString())) {
								        	if (objValue instanceof Map[]) {
								        		Map[] oldReturnMapArray = (Map[])returnMapTmp.get(shiftPatternOxid.toString());
								        		int iOldReturnMapArrayLenght = oldReturnMapArray.length;
								        		Map[] objValueArray = (Map[]) objValue;
								        		int iObjValueArrayLenght = objValueArray.length;
								                Map[] newReturnMapArray= new Map[iOldReturnMapArrayLenght + iObjValueArrayLenght];
								            	// concatenate the two arrays
								            	System.arraycopy(oldReturnMapArray, 0, newReturnMapArray, 0,iOldReturnMapArrayLenght);
								            	System.arraycopy(objValueArray, 0, newReturnMapArray, iOldReturnMapArrayLenght,iObjValueArrayLenght);
								            	returnMapTmp.put(shiftPatternOxid.toString(),newReturnMapArray);					            		
								        	} else {
												throw new DELWebAssetMgmtException("Unknown type of object while combining two unassociate objects!");
								        	}
								        } else {
								        	returnMapTmp.put(shiftPatternOxid.toString(), objValue);
								        }
								        // Written back on every pass, which also stores the fresh
								        // map the first time a key appears.
								        rtnMapMap.put(strKey, returnMapTmp);
								    }
					    		}
	                        }
		    			}			
		    		}
				}
				// The new primary is created only after all older primaries have been cut or
				// removed, with validation bypass fixed to true and the start time that may have
				// been defaulted above.
				Map associateMap = shiftPatternUtil.associateShiftPatternToExecutionResource(shiftPatternOxidList, sAssetOxidList,strStartDateTime, strEndDateTime, true ,strshiftPriority,strshiftDescription);
				// When there were no cuts or removals, the association result is returned
				// unchanged.
				if (null == rtnMapMap) {
					rtnMapMap = associateMap;
				} else {
					// Merges the association result key by key: null keys or values are dropped,
					// new keys are added, a Map value is merged into the existing entry with
					// putAll so that same-named keys are replaced, a JsonObject is only logged,
					// and any other type aborts the request.
					Set<Map.Entry<String, Object>> associateMapSet = associateMap.entrySet();			
					Iterator myIterator = associateMapSet.iterator();
				    while (myIterator.hasNext()) {
				        Map.Entry entry = (Map.Entry)myIterator.next();
				        String strKey = (String)entry.getKey();
				        Object objValue = entry.getValue();
					    if (null != strKey && null != objValue) {
						    // see if the element is already there
					        if (rtnMapMap.containsKey(strKey)) {
				            	// cast the element
				            	if (objValue instanceof JsonObject) {
				            		LOGGER.warn("Unable to do anything with JsonObject at strKey = " + strKey);
				            	} else if (objValue instanceof Map) {
			                    	Map currrentReturnMap = (Map) rtnMapMap.get(strKey);
			                    	currrentReturnMap.putAll((Map)objValue);
			                    } else {
									TranslateUtil translationUtil = new TranslateUtil("DELWebAssetMgmt");
									throw new DELWebAssetMgmtException(translationUtil.TranslateString(reqArgs, "Unknown data type while merging return objects.", new String[0]));
								}
					        } else {
					        	rtnMapMap.put(strKey, objValue);
					        }
					    }
				    }
				}
			} else {
				// an exception can only be defined when a primary already exists
				if (!bPrimaryExists) {
					TranslateUtil translationUtil = new TranslateUtil("DELWebAssetMgmt");
					throw new DELWebAssetMgmtException(translationUtil.TranslateString(reqArgs, "Error on shift pattern validation: There must be a primary shift pattern defined before you can define an exception.", new String[0]));
				}
				long lTime2 = System.currentTimeMillis();
				// Exceptions honour the caller's bypass flag, and all resolved shift patterns and
				// assets go to the helper in one call.
				rtnMapMap = shiftPatternUtil.associateShiftPatternToExecutionResource(shiftPatternOxidList, sAssetOxidList,strStartDateTime, strEndDateTime, bypassValidation ,strshiftPriority,strshiftDescription);
				writeDebugTimestampsToConsole(lTime2,"ShiftPatternAssociate:: associateShiftPatternToExecutionResource 2");
			}
	
			// Reached only after every step succeeded; an exception anywhere before this point
			// jumps to the catch without committing.
			context.commit();
			rtnMap.put(dataString, rtnMapMap);
			ContextUtil.closeContext(context);
			writeDebugTimestampsToConsole(lStartTime,"ShiftPatternAssociate"+"::"+"overall");
			
			// The whole envelope, including the fields from getJsonWithAuth and the "data" entry,
			// is converted to JSON and passed through endResponse.
			return Response.ok(endResponse(JSONUtils.compileJsonObjectFromMap(rtnMap).toString(), inputMap)).build();
		}
		catch (Exception ex) {
			// Errors are still answered with HTTP 200; the text is placed under "ERROR" in the
			// envelope that errorResponse receives.
			WebAppLog.logStackTrace(ex);
			endResponse(ex.toString(), inputMap);
			rtnMap.put("ERROR", ex.toString());
			return Response.ok(errorResponse(inputMap, rtnMap, ex)).build();
		}
	}

	
	/**
	 * ********************************************************
     *                               GET
     * ********************************************************
	 */
 	/**
	 * This Get Service can be used to get a list of Shift Pattern(s) associated with a Resource 
	 *
	 *
	 */
	@GET
	@Produces(MediaType.APPLICATION_JSON)
	public Response doGetJSON(@Context HttpServletRequest request) {
		// Stays null if parsing fails, so the early return below is required.
		Map inputMap = null;
		try {
    		inputMap = InitArguments(request);
		} catch (Exception ex) {
			WebAppLog.logStackTrace(ex);
			return Response.ok(ex.getMessage()).build();
		}
		
		// Routes this call to doGetWork through doAuthenticationWork.
		inputMap.put(webServiceKey, "get");
		return authenticationCheck(inputMap);
	}
	

	/**
	 * Lists the shift pattern associations of each requested serialized asset, keyed by asset Oxid
	 * string; it only reads, so it never commits.
	 */
	public Response doGetWork(Map<Object, Object> inputMap) throws DELWebAssetMgmtException,
			DELWebInfrastructureException, IOException {
		// This throw happens before the try, so it reaches the caller as an exception instead of
		// becoming an error response.
		if(!inputMap.containsKey("Request"))
			throw new DELWebInfrastructureException("SerializedAssetGetAssociatedShiftPatternService::doAuthenticationWork Request not included in arguments");
		HttpServletRequest reqArgs = (HttpServletRequest)inputMap.get("Request");
		String strsAsset_OXID= getStringParameter(reqArgs, sAssetOXIDKey);
		String strsAsset_physicalid =	getStringParameter(reqArgs, sAssetphysicalidKey);
	    String strsAsset_PLM_ExternalID= getStringParameter(reqArgs, sAssetPLMExternalIDKey);
	    String strsAsset_QueryList= getStringParameter(reqArgs, sAssetQueryListKey);
	    matrix.db.Context context =(matrix.db.Context) getParameter(reqArgs, "ContextKey");
		startResponse(inputMap);
		Map rtnMap = new HashMap();
		try {
			rtnMap = ContextUtil.getJsonWithAuth(context, reqArgs, rtnMap);
			IRPCLiteUtil irpcUtil = new IRPCLiteUtil(context, reqArgs);
			ShiftPatternLiteUtil shiftPatternUtil = new ShiftPatternLiteUtil(context, reqArgs);
			List<Oxid> sAssetOxidList = new ArrayList<Oxid>();
			
			// check arugment type / if OXID / PLMID / Physicalid is included, get Oxid objects
			if((strsAsset_QueryList != null) && (!strsAsset_QueryList.isEmpty()) 
					|| (strsAsset_OXID != null) && (!strsAsset_OXID.isEmpty()) 
					|| (strsAsset_physicalid != null) && (!strsAsset_physicalid.isEmpty())
					|| (strsAsset_PLM_ExternalID != null) && (!strsAsset_PLM_ExternalID.isEmpty())) {
				// && binds tighter than ||, so the condition holds when any single identifier is
				// non-empty.
				sAssetOxidList = irpcUtil.getOxidListFromArguments(strsAsset_OXID, strsAsset_physicalid, strsAsset_PLM_ExternalID, strsAsset_QueryList);
			}
			// The list stays empty when no identifier is given, so this one check covers both
			// missing input and identifiers that resolve to nothing.
			if(sAssetOxidList.isEmpty()) {
				throw new DELWebAssetMgmtException("ShiftPatternSerializedAssetLiteService::doGetWork: At least one of the following are required for an organizational resource: Oxid, PLMID, physicalid, or query list!");
			}
			// Results are keyed by asset Oxid string in HashMap order, not request order, and a
			// repeated asset writes over its earlier entry.
			Map sAssetMapMap = new HashMap();
			Iterator<Oxid> sAssetOxidIterator = sAssetOxidList.iterator();
			while (sAssetOxidIterator.hasNext()) {
				Oxid sAssetOxid=  sAssetOxidIterator.next();
				// One helper call per asset, so the cost grows with the number of requested
				// assets.
				Map sAssetResponseListMap = shiftPatternUtil.getShiftPatternListForResource(sAssetOxid);
				sAssetMapMap.put(sAssetOxid.toString(), sAssetResponseListMap);
			}		
			rtnMap.put(dataString, sAssetMapMap);
			ContextUtil.closeContext(context);
			return Response.ok(endResponse(JSONUtils.compileJsonObjectFromMap(rtnMap).toString(), inputMap)).build();
		} catch (Exception ex) {
			// Read-only failures are turned into an error response like the other paths, with
			// nothing to roll back.
			return Response.ok(errorResponse(inputMap, rtnMap,ex)).build();
		}
	}

 	/** ********************************************************
     *                               UPDATE
     *  *********************************************************
	 */
	@PATCH
	@Produces(MediaType.APPLICATION_JSON)
	public Response doUpdateJSON(@Context HttpServletRequest request) {
		// Stays null if parsing fails, so the early return below is required.
		Map inputMap = null;
		try {
    		inputMap = InitArguments(request);
		} catch (Exception ex) {
			WebAppLog.logStackTrace(ex);
			return Response.ok(ex.getMessage()).build();
		}
		
		// Routes this call to doUpdateWork through doAuthenticationWork.
		inputMap.put(webServiceKey, "update");
		return authenticationCheck(inputMap);
	}

	/**
	 * Changes the attributes of shift pattern to asset associations addressed by identifiers, by
	 * connections, or both. Before writing, it refuses to turn an asset's only primary into an
	 * exception. After writing, an empty EndDateTime makes the association primary, and each other
	 * primary of the asset is cut at the new start or removed. The result holds the changed
	 * attributes, per-pattern results of those cuts and removals, and PLM_ExternalID maps for the
	 * asset and shift pattern.
	 */
	public Response doUpdateWork(Map<Object, Object> inputMap) throws DELWebAssetMgmtException,
			DELWebInfrastructureException, IOException {
    	HttpServletRequest reqArgs = (HttpServletRequest)inputMap.get("Request");
	    
	    String strShiftPattern_physicalid =	getStringParameter(reqArgs, shiftPattern_physicalIDKey);
	    String strShiftPattern_OXID= getStringParameter(reqArgs, shiftPattern_OXIDKey);
	    String strShiftPattern_PLM_ExternalID= getStringParameter(reqArgs, shiftPattern_PLM_ExternalIDKey);
	    String strSAsset_physicalid =	getStringParameter(reqArgs, sAsset_physicalIDKey);
	    String strSAsset_OXID= getStringParameter(reqArgs, sAsset_OXIDKey);
	    String strSAsset_PLM_ExternalID= getStringParameter(reqArgs, sAsset_PLM_ExternalIDKey);
	    
	    String connection_OXID = getStringParameter(reqArgs, connectionOxidKey);
	    String connection_OXIDList = getStringParameter(reqArgs, connectionOxidListKey);
	    
	    String connection_physicalid =	getStringParameter(reqArgs, connectionphysicalidKey);
	    String connection_physicalidList =	getStringParameter(reqArgs, connectionphysicalidListKey);
	    
	    // Passed to getShiftPatternPrimaryListForResource only in the guard before the write.
	    String strMinimumArg = getStringParameter(reqArgs, MinimumAttributesKey);
	    
	    boolean bypassValidation= Boolean.valueOf(getStringParameter(reqArgs, byPassValidationKey));
	    // A JSON object text whose keys are the association attributes to change, such as
	    // StartDateTime, EndDateTime, V_Priority or V_Description.
	    String strattributes= getStringParameter(reqArgs, attributesKey);
		matrix.db.Context context =(matrix.db.Context) getParameter(reqArgs, "ContextKey");
		startResponse(inputMap);
		Map rtnMap = new HashMap();
		try {
			rtnMap = ContextUtil.getJsonWithAuth(context, reqArgs, rtnMap);
			IRPCLiteUtil irpcUtil = new IRPCLiteUtil(context, reqArgs);
			JsonLiteUtil jsonUtil = new JsonLiteUtil(context);
			ShiftPatternLiteUtil shiftPatternUtil = new ShiftPatternLiteUtil(context, reqArgs);
			// Only the first non-empty connection form is used, so if both connection_OXIDList and
			// connection_physicalid are given, the physicalid is ignored.
			List<Oxid> connectionOxidList = new ArrayList<Oxid>();
		    if (null != connection_OXIDList && ! connection_OXIDList.isEmpty()) {
		    	String[] connectionOxidStringArray = connection_OXIDList.split(connectionOxidListDelimeter);
		    	for (String strConnectionOxid : connectionOxidStringArray) {
    				connectionOxidList.add(IRPCLiteUtil.getOxidObjectFromOxidString(strConnectionOxid));					
		    	}

		    } else if (null != connection_OXID && ! connection_OXID.isEmpty()) {
		    	connectionOxidList.add(IRPCLiteUtil.getOxidObjectFromOxidString(connection_OXID));			
		    } else if (null != connection_physicalidList && ! connection_physicalidList.isEmpty()) {
		    	String[] connectionphysicalidStringArray = connection_physicalidList.split(connectionphysicalidListDelimeter);
		    	for (String strConnectionphysicalidKey : connectionphysicalidStringArray) {
    				connectionOxidList.add(irpcUtil.convertPhysicalID2OXID(strConnectionphysicalidKey));					
		    	}
		    } else if (null != connection_physicalid && ! connection_physicalid.isEmpty()) {
		    	connectionOxidList.add(irpcUtil.convertPhysicalID2OXID(connection_physicalid));
		    }
			
			// Asset identifiers are optional when connections are given; getOxidFromArguments is
			// still called whenever this check passes, even when all three identifiers are empty.
			Oxid sAssetOxid = null;
			// check the required arguments
			if(((strSAsset_physicalid == null || strSAsset_physicalid.isEmpty())
					&& (strSAsset_OXID == null || strSAsset_OXID.isEmpty())
					&& (strSAsset_PLM_ExternalID == null || strSAsset_PLM_ExternalID.isEmpty()))
					&& (null == connectionOxidList || connectionOxidList.isEmpty())) {
				throw new DELWebAssetMgmtException("ShiftPatternSerializedAssetLiteService::doUpdateWork: One of the following are required: A serialized asset: PLMID, OXID, PLM_ExternalID, physicalid, or query list; or a connection OXID or list!");
			} else {
				sAssetOxid = irpcUtil.getOxidFromArguments(strSAsset_OXID, strSAsset_physicalid, strSAsset_PLM_ExternalID);
			}
		    
		    // Same rule as for the asset: the shift pattern identifiers may be left out when
		    // connections are given.
		    Oxid shiftPatternOxid = null;
			if((strShiftPattern_physicalid == null || strShiftPattern_physicalid.isEmpty())
					&& (strShiftPattern_OXID == null || strShiftPattern_OXID.isEmpty())
					&& (strShiftPattern_PLM_ExternalID == null || strShiftPattern_PLM_ExternalID.isEmpty()) 
					&& (null == connectionOxidList || connectionOxidList.isEmpty())) {
				throw new DELWebAssetMgmtException("ShiftPatternSerializedAssetLiteService::doUpdateWork: One of the following are required: A shift pattern: PLMID, OXID, PLM_ExternalID, physicalid, or query list; or a connection OXID or list!");
			} else {
				shiftPatternOxid = irpcUtil.getOxidFromArguments(strShiftPattern_OXID, strShiftPattern_physicalid, strShiftPattern_PLM_ExternalID);
			}
			 // The attributes parameter is required for every update, whether the association is
			 // addressed by identifiers or by connections.
			 if(null == strattributes || strattributes.isEmpty()) {
				 throw new DELWebAssetMgmtException("ShiftPatternSerializedAssetLiteService::doUpdateWork: attributes are required!");
			 }
			 
			 // Copies the JSON attributes into a plain map; arrays stay JsonArray and every other
			 // value is read with getString, so a number, boolean or JSON null value throws and
			 // ends in the error response.
			 HashMap<Object, Object> attObj = new HashMap<Object, Object>();
			 JsonObject attJsonObject = JSONUtils.getJsonObjectFromString(strattributes);
			 for (String key : attJsonObject.keySet()) {
				if (attJsonObject.get(key) instanceof JsonArray) {
					 attObj.put(key, attJsonObject.getJsonArray(key));
				} else {
					attObj.put(key, attJsonObject.getString(key));
				}
			 }
			 
			
			 /**
			 * Error check to prevent turning the only primary connection into an exception using update.
			 */
			 if (attObj.containsKey(endDateTimeKey) && attObj.containsKey(startDateTimeKey)) {
				 // The guard applies only when both times are given and EndDateTime is non-empty,
				 // that is, when the update would make the association an exception.
				 if (! attObj.get(endDateTimeKey).toString().isEmpty()) {
					 WebAppLog.log("DEBUG:: inside start end date string!");
					 Map primaryShiftPatternMap;
					 Map[] primaryMap;
					 // Each primary connection among those given is checked, and the change is
					 // refused when the asset's primaries are one shift pattern with one
					 // connection: primaries {P1: [c1]} fail, while {P1: [c1, c2]} or {P1: [c1],
					 // P2: [c3]} pass.
					 if ((null != connectionOxidList && ! connectionOxidList.isEmpty())) {
						 WebAppLog.log("DEBUG:: connectionOxidList != null || empty");
						 for (Oxid connectionOxid : connectionOxidList) {
							INavBusConnection navBusConnection = irpcUtil.getNavBusConnectionFromOXID(connectionOxid);
							if (shiftPatternUtil.isShiftPatternConnectionAPrimary(navBusConnection)) {
								WebAppLog.log("DEBUG:: shift pattern IS a primary");
								// The connection's from end is taken as the asset and its to end
								// as the shift pattern; both must be IOxIdentifiable for these
								// casts.
								Oxid sAssetOxid2 = ((IOxIdentifiable) navBusConnection.getFrom()).getOxid();
								Oxid shiftPatternOxid2 = ((IOxIdentifiable) navBusConnection.getTo()).getOxid();
				                primaryShiftPatternMap = shiftPatternUtil.getShiftPatternPrimaryListForResource(sAssetOxid2,strMinimumArg);
								WebAppLog.log("DEBUG:: primaryShiftPatternMap = " + primaryShiftPatternMap.toString());
				                if (primaryShiftPatternMap.containsKey(shiftPatternOxid2.toString())) {
									WebAppLog.log("DEBUG:: primaryShiftPatternMap contains primaryShiftPatternMap");
				                	primaryMap = (Map[]) primaryShiftPatternMap.get(shiftPatternOxid2.toString());
									WebAppLog.log("DEBUG::primaryMapArray size = " + primaryMap.length);
									if (primaryShiftPatternMap.size() == 1) {
										if (primaryMap.length == 1) {
											throw new DELWebAssetMgmtException("Cannot update a primary relation to an exception relation without reassigning it to another primary. Try associating a new primary, then updating the exception.");
										}	
									}
				                } else {
									WebAppLog.log("DEBUG:: primaryShiftPatternMap does NOT contain primaryShiftPatternMap");
				                }
		    					
		    				} else {
								WebAppLog.log("DEBUG:: shift pattern is NOT a primary");
		    				}
						}
					 } else if (null != sAssetOxid && null != shiftPatternOxid) {
						 // Without connections the guard refuses whenever the named shift pattern
						 // is the asset's only primary pattern, however many connections it has.
						 WebAppLog.log("DEBUG:: sAssetOxid != null || empty");
						 primaryShiftPatternMap = shiftPatternUtil.getShiftPatternPrimaryListForResource(sAssetOxid,strMinimumArg);
								WebAppLog.log("DEBUG:: primaryShiftPatternMap = " + primaryShiftPatternMap.toString());
		                if (primaryShiftPatternMap.containsKey(shiftPatternOxid.toString())) {
								WebAppLog.log("DEBUG:: primaryShiftPatternMap = " + primaryShiftPatternMap.toString());
		                	if (primaryShiftPatternMap.size() == 1) {
								throw new DELWebAssetMgmtException("Cannot update a primary relation to an exception relation without reassigning it to another primary. Try associating a new primary, then updating the exception.");
		                	}
		                }
					 }
				 }
			 }
			 
		    // Collects the whole "data" payload; the follow-up loop adds entries keyed by shift
		    // pattern Oxid string beside the fixed keys.
		    Map updateMap = new HashMap();
		    // The requested change is written before any other primary is touched; the request's
		    // bypass flag applies here and to every follow-up update.
		    Map<?, ?> modifiedConnectionAttributeMap = shiftPatternUtil.updateShiftPatternSAssetAssociation(shiftPatternOxid,sAssetOxid,connectionOxidList,attObj,bypassValidation);
            updateMap.put(changedAttributesStr, modifiedConnectionAttributeMap);
            
            /**
             * An empty EndDateTime makes the association a primary: every other primary of the asset
             * that starts before the new start time is ended there and becomes an exception,
             * the other ones are removed.
             */
			 if (attObj.containsKey(endDateTimeKey) && attObj.containsKey(startDateTimeKey)) {
				 // Only an EndDateTime that is present and exactly "" starts the primary handling;
				 // an absent EndDateTime skips it.
				 if (attObj.get(endDateTimeKey).toString().equals("")) {
					 // Gathers the asset and shift pattern pairs whose other primaries must be
					 // adjusted, from the identifiers and from each given connection.
					 Set<Pair> assetShiftPairSet = new HashSet<Pair>();					 
					 if (null != sAssetOxid && null != shiftPatternOxid) {
						 assetShiftPairSet.add(new Pair(sAssetOxid,shiftPatternOxid));
					 }
					 if (null != connectionOxidList && ! connectionOxidList.isEmpty()) {
						 for (Oxid connectionOxid : connectionOxidList) {
							INavBusConnection navBusConnection = irpcUtil.getNavBusConnectionFromOXID(connectionOxid);
							Oxid sAssetOxid2 = ((IOxIdentifiable) navBusConnection.getFrom()).getOxid();
							Oxid shiftPatternOxid2 = ((IOxIdentifiable) navBusConnection.getTo()).getOxid();
							assetShiftPairSet.add(new Pair(sAssetOxid2,shiftPatternOxid2));
						 }
					 }
					 // Every other primary's start time is compared with this start time from the
					 // attributes.
					 ZonedDateTime zdtNewStartDateTime = ShiftPatternLiteUtil.getZonedDateTimeForTimeString(attObj.get(startDateTimeKey).toString());
					 Iterator<Pair> assetShiftPairSetIterator = assetShiftPairSet.iterator();
					 while (assetShiftPairSetIterator.hasNext()) {
						Pair assetShiftPairOxids = assetShiftPairSetIterator.next();
						Oxid sAssetOxid2 = (Oxid)assetShiftPairOxids.getKey();
						Oxid shiftPatternOxid2 = (Oxid)assetShiftPairOxids.getValue();
						// Read after the write above; keyed by shift pattern Oxid string, each
						// value a Map[] of connection maps as in create.
						Map shiftPatternPrimaryListForResourceMap = shiftPatternUtil.getShiftPatternPrimaryListForResource(sAssetOxid2);
						Set<Map.Entry<String, Object>> shiftPatternPrimaryListForResourceSet = shiftPatternPrimaryListForResourceMap.entrySet();
						Iterator iterator = shiftPatternPrimaryListForResourceSet.iterator(); 
						while (iterator.hasNext()) { 
							Map.Entry entry = (Map.Entry)iterator.next();
							Oxid shiftPatternOxid3 = IRPCLiteUtil.getOxidObjectFromOxidString(entry.getKey().toString());
							// without a connection list, the shift pattern of the updated association is skipped
							if ((null != connectionOxidList && ! connectionOxidList.isEmpty()) || ! shiftPatternOxid3.equals(shiftPatternOxid2)) {
						    	Map[] sAssetConnectionMap = (Map[])entry.getValue();
						    	for (Map connectionObject : sAssetConnectionMap) {
						    		String connectionStartDateTimeStr = connectionObject.get("StartDateTime").toString();
						    		Oxid connectionOxid = IRPCLiteUtil.getOxidObjectFromOxidString(connectionObject.get("ConnectionOxid").toString());
						    		// Only connections outside the given list are cut or removed,
						    		// so the association just updated is left alone.
						    		if (null == connectionOxidList || connectionOxidList.isEmpty() || ! connectionOxidList.contains(connectionOxid)) {
						    			List<Oxid> tmpConnectionOxidList = new ArrayList<Oxid>();
						    			tmpConnectionOxidList.add(connectionOxid);
						    			// for each of connected shift pattern Connection, check dates.
						    			if (null != connectionStartDateTimeStr && ! connectionStartDateTimeStr.isEmpty()) {
											ZonedDateTime zdtConnectionStartDateTime = ShiftPatternLiteUtil.getZonedDateTimeForTimeString(connectionStartDateTimeStr);
											// Same two-step measure as in create: an old start 3
											// days before the new one gives 3 and the connection
											// is cut, while one 2 hours after gives 0 days, then
											// -7200 seconds, and it is removed.
											long lDultaDays = ChronoUnit.DAYS.between(zdtConnectionStartDateTime, zdtNewStartDateTime);
				    			    		if (lDultaDays == 0) {
				    			    			lDultaDays = ChronoUnit.SECONDS.between(zdtConnectionStartDateTime, zdtNewStartDateTime);										    		
				    			    		}
				    			    		Map<Object, Object> modifiedConnectionAttributeMap2 = new HashMap<Object, Object>();
											if (lDultaDays > 0) {
											    // the connection starts before the new start time, so it is ended there and turned into an exception
												modifiedConnectionAttributeMap2.put("StartDateTime", zdtConnectionStartDateTime);
												modifiedConnectionAttributeMap2.put("EndDateTime", zdtNewStartDateTime);
										    	// Converted connections get priority "0"; a
										    	// translated default description is set only when
										    	// the stored one is missing, empty or the text
										    	// "NULL", so an existing description is kept.
										    	modifiedConnectionAttributeMap2.put("V_Priority", "0");
								    			Map connectionMap = jsonUtil.getHashMapFromNavBusObj(irpcUtil.getNavBusConnectionFromOXID(connectionOxid), vDescriptionArrayString,reqArgs);
					    		                String description = null;
					    		                if (connectionMap.containsKey("V_Description")) {
						    		    			description = (String)connectionMap.get("V_Description");							    		    			
					    		                }
					    						if (null == description || description.isEmpty() || description.equals("NULL")) {
						    		    			TranslateUtil translationUtil = new TranslateUtil("DELWebAssetMgmt");
								    		    	description = translationUtil.TranslateString(reqArgs, "Converted from primary association to exception", new String[0],false);
								    		    	modifiedConnectionAttributeMap2.put("V_Description", description);
					    						}
				            		            // The cut result and the shift pattern's
				            		            // PLM_ExternalID map are stored under the shift
				            		            // pattern Oxid string.
				            		            Map updateAssociationMap = shiftPatternUtil.updateShiftPatternSAssetAssociation(shiftPatternOxid3,sAssetOxid2,tmpConnectionOxidList,modifiedConnectionAttributeMap2,bypassValidation);
	                                            Map rtnMapPart = new HashMap();
	                                            rtnMapPart.put(changedAttributesStr,updateAssociationMap);
	                                            rtnMapPart.put(shiftPatternIDsStr,jsonUtil.getHashMapFromNavBusObj(irpcUtil.getNavBusObjectFromOXID(shiftPatternOxid3), plmExternalIDArrayString,reqArgs));
	                                            updateMap.put(shiftPatternOxid3.toString(), rtnMapPart); 
											} else {
												// the connection does not start before the new start time, so it is removed
												Map unassociatedMap = shiftPatternUtil.unassociateShiftPatternsFromAsset(shiftPatternOxid3,sAssetOxid2, tmpConnectionOxidList,false);
												// Only the part of the removal result stored under
												// the shift pattern Oxid string is merged.
												Map unassociatedMap2 = (Map) unassociatedMap.get(shiftPatternOxid3.toString());
												Map rtnMapTmp = new HashMap();
												// Removals for the same shift pattern are merged.
												// For a key seen before, the new Map array is
												// appended to the stored one. Otherwise the value is
												// stored as it is.
												if (updateMap.containsKey(shiftPatternOxid3.toString())) {
													rtnMapTmp = (Map) updateMap.get(shiftPatternOxid3.toString());
												}
												
												// The shift pattern IDs are fetched only once per
												// pattern entry, even after several removals.
												if (! rtnMapTmp.containsKey(shiftPatternIDsStr)) {
													rtnMapTmp.put(shiftPatternIDsStr,jsonUtil.getHashMapFromNavBusObj(irpcUtil.getNavBusObjectFromOXID(shiftPatternOxid3), plmExternalIDArrayString,reqArgs));
												}
						                    	Set<Map.Entry<String, Object>> tmpReturnSet = unassociatedMap2.entrySet();	
												Iterator iterator3 = tmpReturnSet.iterator();
											    while (iterator3.hasNext()) {
											        Map.Entry entry3 = (Map.Entry)iterator3.next();
											        String strKey = (String)entry3.getKey();
											        // Values for a key already present must both be
											        // Map[]; a stored length of 2 and a new length of 1
											        // give an array of length 3, with the older entries
											        // first.
											        if (rtnMapTmp.containsKey(strKey)) {							            		
											    		Map[] oldReturnMapArray = (Map[])rtnMapTmp.get(strKey);
											    		int iOldReturnMapArrayLenght = oldReturnMapArray.length;
											    		Map[] objValueArray = (Map[]) entry3.getValue();
											            Map[] newReturnMapArray= new Map[iOldReturnMapArrayLenght+objValueArray.length];
														System.arraycopy(oldReturnMapArray, 0, newReturnMapArray, 0,iOldReturnMapArrayLenght);
														System.arraycopy(objValueArray, 0, newReturnMapArray, iOldReturnMapArrayLenght,objValueArray.length);
										            	
										            	//Add the new association array to the return map
										            	rtnMapTmp.put(strKey,newReturnMapArray);
											        } else {
										            	rtnMapTmp.put(strKey,entry3.getValue());
											        }
											    }
								                updateMap.put(shiftPatternOxid3.toString(),rtnMapTmp);  
											}
						    			}
						    		}
						    	}
				    		}
						}
					 }
				 }
			 }
			 				
			// IDs are added only for identifiers that resolved to Oxids; updates addressed purely
			// by connections may return neither.
			if(sAssetOxid != null)				
				updateMap.put("AssetIDs",jsonUtil.getHashMapFromNavBusObj(irpcUtil.getNavBusObjectFromOXID(sAssetOxid), plmExternalIDArrayString,reqArgs));				
			if(shiftPatternOxid != null)				
				updateMap.put(shiftPatternIDsStr,jsonUtil.getHashMapFromNavBusObj(irpcUtil.getNavBusObjectFromOXID(shiftPatternOxid), plmExternalIDArrayString,reqArgs));
			rtnMap.put(dataString, updateMap);
			// Committed only after the requested change and all follow-up cuts and removals have
			// succeeded.
			context.commit();
			ContextUtil.closeContext(context);
			return Response.ok(endResponse(JSONUtils.compileJsonObjectFromMap(rtnMap).toString(), inputMap)).build();
		}
		catch (Exception ex) 
		{
			// Errors are still answered with HTTP 200, with the text under "ERROR" in the
			// envelope.
			WebAppLog.logStackTrace(ex);
			endResponse(ex.toString(), inputMap);
			rtnMap.put("ERROR", ex.toString());
			return Response.ok(errorResponse(inputMap, rtnMap, ex)).build();
		}
			
		
	}
	
 	/** ********************************************************
     *                               REMOVE
     *  *********************************************************
	 */
	/**
	 * This service decouples a shift pattern from a serialized asset.
	 * 
	 * @param request Request from the UI with the action and arguments (QueryList and/or PLMID or OXID, OXIDList).
	 */
	@DELETE
	@Produces(MediaType.APPLICATION_JSON)
	public Response doRemoveJSON(@Context HttpServletRequest request) {
		// Stays null if parsing fails, so the early return below is required.
		Map inputMap = null;
		try {
    		inputMap = InitArguments(request);
		} catch (Exception ex) {
			WebAppLog.logStackTrace(ex);
			return Response.ok(ex.getMessage()).build();
		}
		
		// Routes this call to doRemoveWork through doAuthenticationWork.
		inputMap.put(webServiceKey, "remove");
		return authenticationCheck(inputMap);
	}

	/**
	 * Removes shift pattern associations from a serialized asset, addressed by asset and shift
	 * pattern identifiers, by connections, or both. When a reassignment shift pattern is given, it
	 * calls reassociateAssetToNewShiftPattern instead and returns the unassociate and associate
	 * parts of that result.
	 */
	public Response doRemoveWork(Map<Object, Object> inputMap) throws DELWebAssetMgmtException,
			DELWebInfrastructureException, IOException {
		// This throw happens before the try, so it reaches the caller as an exception instead of
		// becoming an error response.
		if(!inputMap.containsKey("Request"))
			throw new DELWebInfrastructureException("ShiftPatternSerializedAssetLiteService::doRemoveWork Request not included in arguments");
		HttpServletRequest reqArgs = (HttpServletRequest)inputMap.get("Request");
		String strsAsset_OXID= getStringParameter(reqArgs, sAssetOXIDKey);
		String strsAsset_physicalid =	getStringParameter(reqArgs, sAssetphysicalidKey);
	    String strsAsset_PLM_ExternalID= getStringParameter(reqArgs, sAssetPLMExternalIDKey);

	    String strshiftPattern_OXID= getStringParameter(reqArgs, shiftPatternOXIDKey);
	    String strshiftPattern_physicalid =	getStringParameter(reqArgs, shiftPatternPhysicalIDKey);
	    String strshiftPattern_PLM_ExternalID= getStringParameter(reqArgs, shiftPatternPLMExternalIDKey);
		String strshiftPattern_reassignment_OXID= getStringParameter(reqArgs, shiftPatternReassignmentOXIDStrKey);
		String strshiftPattern_reassignment_physicalid= getStringParameter(reqArgs, shiftPatternReassignmentPhysicalidKey);
	    
	    
	    String strConnection_OXID= getStringParameter(reqArgs, connectionOxidKey);
	    String strConnection_OXIDList=	getStringParameter(reqArgs, connectionOxidListKey);

	    String strconnection_physicalid =	getStringParameter(reqArgs, connectionphysicalidKey);
	    String strconnection_physicalidList =	getStringParameter(reqArgs, connectionphysicalidListKey);
	    
	    matrix.db.Context context =(matrix.db.Context) getParameter(reqArgs, "ContextKey");
		startResponse(inputMap);
		Map rtnMap = new HashMap();
		try {
			rtnMap = ContextUtil.getJsonWithAuth(context, reqArgs, rtnMap);
			IRPCLiteUtil irpcUtil = new IRPCLiteUtil(context, reqArgs);
			ShiftPatternLiteUtil shiftPatternUtil = new ShiftPatternLiteUtil(context, reqArgs);
						
			// collect the connection oxids from the connection arguments
			List<Oxid> connectionOxidList = new ArrayList<Oxid>();
		    // Same order of precedence as in doUpdateWork: OXID list, single OXID, physicalid
		    // list, single physicalid.
		    if (null != strConnection_OXIDList && ! strConnection_OXIDList.isEmpty()) {
		    	String[] connectionOxidStringArray = strConnection_OXIDList.split(connectionOxidListDelimeter);
		    	for (String strConnectionOxid : connectionOxidStringArray) {
    				connectionOxidList.add(IRPCLiteUtil.getOxidObjectFromOxidString(strConnectionOxid));					
		    	}

		    } else if (null != strConnection_OXID && ! strConnection_OXID.isEmpty()) {
		    	connectionOxidList.add(IRPCLiteUtil.getOxidObjectFromOxidString(strConnection_OXID));			
		    } else if (null != strconnection_physicalidList && ! strconnection_physicalidList.isEmpty()) {
		    	String[] connectionphysicalidStringArray = strconnection_physicalidList.split(connectionphysicalidListDelimeter);
		    	for (String strConnectionphysicalidKey : connectionphysicalidStringArray) {
    				connectionOxidList.add(irpcUtil.convertPhysicalID2OXID(strConnectionphysicalidKey));					
		    	}
		    } else if (null != strconnection_physicalid && ! strconnection_physicalid.isEmpty()) {
		    	connectionOxidList.add(irpcUtil.convertPhysicalID2OXID(strconnection_physicalid));
		    }
		    Oxid sAssetOxid = null;
			// Asset identifiers may be left out only when connections are given; when both are
			// missing, this check throws before the shift pattern is looked at.
			if((strsAsset_OXID != null && ! strsAsset_OXID.isEmpty())
					|| (strsAsset_physicalid != null && ! strsAsset_physicalid.isEmpty())
					|| (strsAsset_PLM_ExternalID != null && ! strsAsset_PLM_ExternalID.isEmpty())) {
				sAssetOxid = irpcUtil.getOxidFromArguments(strsAsset_OXID, strsAsset_physicalid, strsAsset_PLM_ExternalID);
			} else if (null == connectionOxidList || connectionOxidList.isEmpty()) {
				throw new DELWebAssetMgmtException("ShiftPatternSerializedAssetLiteService::doRemoveWork: At least one of the following are required for an organizational resource: Oxid, PLMID, or physicalid; else, a connection oxid is required!");
			}

			// The shift pattern follows the same rule, so a request with only connections leaves
			// both Oxids null.
			Oxid shiftPatternOxid = null;
			if((strshiftPattern_OXID != null && !strshiftPattern_OXID.isEmpty())
					|| (strshiftPattern_physicalid != null && !strshiftPattern_physicalid.isEmpty())
					|| (strshiftPattern_PLM_ExternalID != null && !strshiftPattern_PLM_ExternalID.isEmpty())) {
				shiftPatternOxid = irpcUtil.getOxidFromArguments(strshiftPattern_OXID, strshiftPattern_physicalid, strshiftPattern_PLM_ExternalID);
			} else if (null == connectionOxidList || connectionOxidList.isEmpty()) {
				throw new DELWebAssetMgmtException("ShiftPatternSerializedAssetLiteService::doRemoveWork: At least one of the following are required for an organizational resource: Oxid, PLMID, or physicalid; else, a connection oxid is required!");
			}
			
			// The reassignment target is taken from its OXID or physicalid only; null is passed in
			// place of PLM_ExternalID.
			Oxid reassignmentShiftPatternOxid = null;
			if((strshiftPattern_reassignment_OXID != null && ! strshiftPattern_reassignment_OXID.isEmpty())
					|| (strshiftPattern_reassignment_physicalid != null && ! strshiftPattern_reassignment_physicalid.isEmpty())) {
				reassignmentShiftPatternOxid = irpcUtil.getOxidFromArguments(strshiftPattern_reassignment_OXID, strshiftPattern_reassignment_physicalid, null);
			}

			// Holds the result under this service's own key names rather than the helper's.
			Map rtnMapTmp = new HashMap();

			/* if re-assignemnt of shift parttern is required */
			
			if (reassignmentShiftPatternOxid != null) {
				List<Oxid> sAssetList = new ArrayList<Oxid>();
				sAssetList.add(sAssetOxid);
				// The asset is passed as a one-element list together with the old pattern, the
				// target pattern and any connections, with true as the final flag.
				Map<String, Object>  reassignmentShiftPatternMapMap = shiftPatternUtil.reassociateAssetToNewShiftPattern(sAssetList,shiftPatternOxid,reassignmentShiftPatternOxid,connectionOxidList,true);
				// The helper's reassociateUnassociate and reassociateAssociate parts are copied
				// under the names this service returns.
				rtnMapTmp.put(ShiftPatterntoExecutionResourceUnassociateKey, reassignmentShiftPatternMapMap.get("reassociateUnassociate"));
				rtnMapTmp.put(ShiftPatterntoExecutionResourceAssociateKey, reassignmentShiftPatternMapMap.get("reassociateAssociate"));
			} else {
				// unassociate the Shift Pattern(s) from the Resource
				Map<String, Object>  unassociateProductionScheduleOxidsMapMap = shiftPatternUtil.unassociateShiftPatternsFromAsset(shiftPatternOxid,sAssetOxid,connectionOxidList,false);
				rtnMapTmp.put(ShiftPatterntoExecutionResourceUnassociateKey, unassociateProductionScheduleOxidsMapMap);
			}
			
			// Committed only after the removal or reassociation returned without an exception.
			context.commit();
			rtnMap.put(dataString, rtnMapTmp);
			ContextUtil.closeContext(context);
			return Response.ok(endResponse(JSONUtils.compileJsonObjectFromMap(rtnMap).toString(), inputMap)).build();
		} catch (Exception ex) {
			// endResponse is called here without a message before the error response is built.
			endResponse(inputMap);
			WebAppLog.logStackTrace(ex);
			return Response.ok(errorResponse(inputMap, rtnMap, ex)).build();
		}
	}


	
}
