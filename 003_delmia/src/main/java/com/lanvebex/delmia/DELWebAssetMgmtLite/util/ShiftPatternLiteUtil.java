/*
 * Creates, validates, reads and links shift patterns. A shift pattern is an object whose shift
 * data is a JSON array of weekly time ranges, and it is joined to resources by relations that
 * carry a start date, an optional end date, a priority and a description. Weekly ranges are
 * checked for format and overlap, then stored as UTC seconds-of-day and ISO day numbers, and
 * turned back into readable times when read. Relations without an end date are handled as primary;
 * relations with one are exceptions, which are checked for overlap against the resource's other
 * exceptions before being created or moved. Each instance keeps its own caches of relation lists,
 * shift data, start/end dates, relation ends and asset kind, so later reads in the same instance
 * reuse earlier ones unless a method drops an entry. Results go back as nested maps keyed by OXID
 * strings and split into success, failure and already-done buckets.
 */
package com.lanvebex.delmia.DELWebAssetMgmtLite.util;

import com.lanvebex.delmia.DELWebAssetMgmt.exception.DELWebAssetMgmtException;
import com.lanvebex.delmia.DELWebInfrastructure.exception.DELWebInfrastructureException;
import com.lanvebex.delmia.DELWebInfrastructure.util.JSONUtils;
import com.lanvebex.delmia.DELWebInfrastructure.util.TranslateUtil;
import com.lanvebex.delmia.DELWebInfrastructure.util.WebAppLog;
import com.lanvebex.delmia.DELWebInfrastructureLite.util.INavBusObjectUtil;
import com.lanvebex.delmia.DELWebInfrastructureLite.util.IRPCLiteUtil;
import com.lanvebex.delmia.DELWebInfrastructureLite.util.JsonLiteUtil;
import com.lanvebex.platform.model.CommonWebException;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.itf.nav.INavBusConnection;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.itf.nav.IOxIdentifiable;
import com.lanvebex.platform.model.resource.itf.IVPLMGenericAndAssetResourceAuthoring;
import com.lanvebex.platform.model.resource.itf.IVPLMGenericAndAssetResourceNav;
import com.lanvebex.platform.model.resource.services.VPLMGenericAndAssetResourceServicesProvider;
import com.lanvebex.platform.model.resource.services.VPLMResourceAttributesAccess;
import com.lanvebex.platform.model.services.util.Pair;

import jakarta.json.Json;
import jakarta.json.JsonArray;
import jakarta.json.JsonArrayBuilder;
import jakarta.json.JsonObject;
import jakarta.json.JsonObjectBuilder;
import jakarta.json.JsonValue;
import jakarta.servlet.http.HttpServletRequest;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.OffsetDateTime;
import java.time.OffsetTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import matrix.db.Context;
import matrix.util.MatrixException;

public class ShiftPatternLiteUtil {

	/**
	 * Type name passed to the generic creator when createShiftPattern makes a new shift pattern
	 * object.
	 */
	public static final String shiftPatternReferenceType = "DELRmiShiftReference";
	public static final String shiftPatternRelationType = "DELRmiShiftRelation";
	/**
	 * Key under which shift data travels in the attribute map given to updateShiftPattern, and
	 * under which the list methods put the display form of the data into each pattern's property
	 * map.
	 */
	public static final String shiftPatternAttributeName = "V_ShiftData";
	/**
	 * Key for the shift pattern OXID in the per-pair entries built by
	 * associateShiftPatternToExecutionResource; the bulk property maps from JsonLiteUtil are also
	 * read under this key to get each pattern's Oxid.
	 */
	public static final String shiftPatternIDStr = "OXID";
	
	private static final String shiftPatternDefinitionKey = "V_ShiftData";
	
	/**
	 * Keys of the maps handed back to callers. The two date keys hold display-form date-times from
	 * PlannedDowntimeLiteUtil, and the priority and description keys double as the relation
	 * attribute names sent to the generic updater.
	 */
	public static final String shiftPatternAssociationStartDateTimeStr = "StartDateTime";
	public static final String shiftPatternAssociationEndDateTimeStr = "EndDateTime";
	public static final String shiftPatternAssociationPriorityStr = "V_Priority";
	public static final String shiftPatternAssociationDescriptionStr = "V_Description";
	/**
	 * Result bucket keys. associateShiftPatternToExecutionResource appends "Primary" to the first
	 * two when the request has no end date, so callers see either "SuccessfullyAssociated" or
	 * "SuccessfullyAssociatedPrimary".
	 */
	public static final String successfulAssociatedStr = "SuccessfullyAssociated";
	public static final String failedAssociatedStr = "FailedAssociated";
	public static final String alreadyAssociatedStr = "AlreadyAssociated";
	public static final String successfulUnassociatedStr = "SuccessfullyUnassociated";
	public static final String failedUnassociatedStr = "FailedUnassociated";
	public static final String alreadyUnassociatedStr = "AlreadyUnassociated";
	/**
	 * Top-level keys of the map from reassociateAssetToNewShiftPattern, one for the new-pattern
	 * side and one for the old-pattern side.
	 */
	public static final String reassociatedAssociateStr = "reassociateAssociate";
	public static final String reassociatedUnassociateStr = "reassociateUnassociate";
	/**
	 * Key added only to exception association results, holding the raw start and end strings that
	 * were requested.
	 */
	public static final String dayTimeRangeStr = "DayTimeRange";
	/**
	 * JSON keys of one weekly range. Input uses time strings and day names under these keys; the
	 * stored form uses seconds since UTC midnight and day numbers 1 to 7 under the same keys.
	 */
	public static final String startTimeKeyStr = "startTime";
	public static final String endTimeKeyStr = "endTime";
	public static final String startDayKeyStr = "startDay";
	public static final String endDayKeyStr = "endDay";
	/**
	 * Key that holds a relation's own OXID in result maps, so a caller can target that one
	 * relation in later update, unassociate or reassociate calls.
	 */
	public static final String connectionIdStr = "ConnectionOxid";
	
	/**
	 * Attribute filter in bracketed, quoted list form, passed to JsonLiteUtil when only a short
	 * summary of an object is wanted in a result entry.
	 */
	public static final String physicalIdArrayStr = "[\"physicalid\"]";
	
	/**
	 * Exact message that checkCommonWebException compares against, so an empty relation list is
	 * treated as no relations instead of an error.
	 */
	private static final String iNavBusConnectionsIsEmptyStr = "iNavBusConnections is Empty";
	private static final String shiftPatternRelationErrorStr = "Error getting the shift relations. See Log for more info.";
	private static final String shiftPatternRetrievalErrorStr = "Error getting shift data. See Log for more info.";
	/**
	 * Passed as the filter string to the bulk JsonLiteUtil calls.
	 */
	private static final String falseStr = "false";

	/**
	 * Wrap a single attribute name into the same ["name"] list form as physicalIdArrayStr, as done
	 * for the priority key.
	 */
	public static final String frontBracketStr = "[\"";
	public static final String backBracketStr = "\"]";
	
    public static final String primaryToExceptionDefaultDescription = "Converted from primary association to exception";

	/**
	 * Whether a resource passes the serial-number kind test, filled lazily by isSAsset so each
	 * object is tested at most once per instance.
	 */
	private Map<INavBusObject, Boolean> cachedIsAssetMap = new HashMap<INavBusObject, Boolean>();

	/**
	 * Default and exception relations per resource, filled by getNavBusConnectionsForSAsset.
	 * associateShiftPatternToExecutionResource removes a resource's entry after creating an
	 * exception so that the next read in this instance fetches the list again.
	 */
	private Map<INavBusObject, List<INavBusConnection>> cachedShiftPatternConnectionsMap = new HashMap<INavBusObject, List<INavBusConnection>>();

	/**
	 * Relation to its pattern end, filled by getShiftPatternObjectFromConnection so repeated
	 * lookups in the list and unassociate loops call getTo only once per relation.
	 */
	private Map<INavBusConnection, INavBusObject> shiftPatternConnectionToObjectMap = new HashMap<INavBusConnection, INavBusObject>();

	/**
	 * Raw stored shift data string per shift pattern, filled by getShiftData from one bulk read of
	 * the patterns not yet cached.
	 */
	private Map<INavBusObject, String> cachedShiftPatternShiftDataMap = new HashMap<INavBusObject, String>();

	/**
	 * Stored start/end date pair per relation in database form, filled by getStartEndDate;
	 * updateShiftPatternSAssetAssociation drops an entry before reading that relation's new dates
	 * back.
	 */
	private Map<INavBusConnection, Pair<String, String>> cachedStartEndDateMap = new HashMap<INavBusConnection, Pair<String, String>>();

	/**
	 * Context used for every persistence call; updateShiftPattern also commits on it.
	 */
	private Context _context = null;
	private HttpServletRequest _request = null;	
	
	/**
	 * Created once in the constructor and used for every OXID-to-object lookup and every kind test
	 * in this class.
	 */
	private IRPCLiteUtil _irpcLite = null;
	
    public ShiftPatternLiteUtil(Context ctx, HttpServletRequest request) throws DELWebInfrastructureException {
    	// Only the context is checked; the request is stored as given and handed to every helper
    	// that translates messages or formats output.
    	if (ctx == null) {
    		throw new DELWebInfrastructureException("context used to instantiate ShiftPatternLiteUtil cannot be null");
    	}    	
    	
    	_context = ctx;
    	_request = request;
    	
    	_irpcLite = new IRPCLiteUtil(_context, _request);
    }
    
    /**
     * Creates a new Shift Pattern, which includes a name (and an optional revision) and the associated shift data, passed in as JSON and stored as "V_ShiftData".
     * 
     * @param name - string of the name of the new Shift Pattern.
     * @param revision - optional string of the Shift Pattern's revision, will be set to "NULL" if no revision is passed in.
     * @param shiftData - JsonArray of shift pattern objects containing: startTime - time string, endTime - time string, startDay - name of the start day of the week, endDay - name of the end day of the week.
     * 
     * @return the created Shift Pattern object.
     * @throws DELWebAssetMgmtException
     * @throws DELWebInfrastructureException
     * @throws MatrixException
     * @throws CommonWebException 
     */
    public INavBusObject createShiftPattern(String name, String revision, JsonArray shiftData) throws DELWebAssetMgmtException, DELWebInfrastructureException, MatrixException, CommonWebException {
    	// Name and shift data are required, while an empty array passes this check and validates
    	// as zero ranges, giving a pattern with an empty definition.
    	if (name == null || name.isEmpty() || shiftData == null) {
    		throw new DELWebAssetMgmtException("createShiftPattern is missing an argument!");
    	}    
    	
    	String revisionStr = revision;
		// A missing or empty revision is replaced by the literal string "NULL" before the object
		// is created.
		if (revisionStr == null || revisionStr.isEmpty()) {
			revisionStr = "NULL";
		}

		// Validation runs before creation, so an invalid definition throws before any object
		// exists, and what gets stored is the normalized array this returns.
		JsonArray jsonArrayToEcho = validateShiftPatternDefinition(shiftData);
		
    	INavBusObjectUtil iNavBusObjUtil = new INavBusObjectUtil(_context, _request);
    	
    	INavBusObject iNavBusObj = null;
    	try {
    		// Any failure from the generic creator is logged and rethrown with a fixed message, so
    		// the caller sees DELWebAssetMgmtException whatever the cause was.
    		iNavBusObj = iNavBusObjUtil.genericCreateINavBusObject(shiftPatternReferenceType, name, revisionStr);
    	} catch (Exception e) {
    		WebAppLog.logStackTrace(e);
    		throw new DELWebAssetMgmtException("Had trouble creating an INavBusObject. See Log for more info.");
    	}
    	
    	// The stored string is the normalized form from validation, e.g.
    	// [{"startTime":28800,"endTime":61200,"startDay":1,"endDay":1}] for a Monday 08:00 to
    	// 17:00 range in UTC, not the caller's day names and time strings.
    	String shiftDataString = jsonArrayToEcho.toString();
    	
		try {
			// Shift data is written as a separate step after creation; a failure here is logged
			// and rethrown with its own fixed message.
			VPLMResourceAttributesAccess.setShiftData(_context, iNavBusObj, shiftDataString);
		} catch (Exception e) {
			WebAppLog.logStackTrace(e);
			throw new DELWebAssetMgmtException("Had trouble setting the shift data. See Log for more info.");
		}
		
    	return iNavBusObj;
    }    
    
    /**
     * Updates the attributes of an existing ShiftPattern.
     * 
     * @param oxid - Oxid of the Shift Pattern.
     * @param newAttributes Map of attribute key and their corresponding value.
     * 
     * @return Map of the updated attributes succesfull.
     * @throws DELWebAssetMgmtException
     * @throws MatrixException
     */
    public Map<String, Object> updateShiftPattern(Oxid oxid, Map<String, Object> newAttributes) throws DELWebAssetMgmtException, DELWebInfrastructureException, MatrixException {    	
    	// Holds only the shift data part of the response, kept apart so it can be merged over the
    	// generic update's results at the end.
    	Map<String, Object> shiftPatternDefinitionMap = new HashMap<String, Object>();
    	
    	INavBusObjectUtil iNavBusObjUtil = new INavBusObjectUtil(_context, _request);
    	// The object is looked up once and reused for both the shift data write and the generic
    	// attribute update.
    	INavBusObject iNavBusObj = _irpcLite.getNavBusObjectFromOXID(oxid);

    	List<INavBusObject> iNavBusObjList = new ArrayList<INavBusObject>();
    	iNavBusObjList.add(iNavBusObj);
    	
    	// The shift data key is handled here and not by the generic updater: the value is parsed,
    	// validated, stored, then read back and returned in display form.
    	if (newAttributes.containsKey(shiftPatternAttributeName)) {
    		// toString is used on the value, so the caller may pass either a JSON string or any
    		// object whose string form is a JSON array.
    		JsonArray shiftPatternDefinition = JSONUtils.getJsonArrayFromString(newAttributes.get(shiftPatternAttributeName).toString());

    		// Invalid ranges throw here, before anything is written for this call.
    		JsonArray updatedShiftPatternDefinition = validateShiftPatternDefinition(shiftPatternDefinition);
    		
    		try {
				VPLMResourceAttributesAccess.setShiftData(_context, iNavBusObj, updatedShiftPatternDefinition.toString());
				// The value put in the response goes through getShiftData and
				// getUIFriendlyFormatForShiftPatternDefinition, so it holds times like "08:00" and
				// day names like "MONDAY" rather than seconds and numbers.
				shiftPatternDefinitionMap.put(shiftPatternAttributeName, getUIFriendlyFormatForShiftPatternDefinition(getShiftData(iNavBusObjList).get(iNavBusObj)));
			} catch (Exception e) {
				WebAppLog.logStackTrace(e);
				throw new DELWebAssetMgmtException("Error in getting the shift data. See Log for more info.");
			}
    		
    		// The caller's map is changed: the shift data key is removed so the generic updater
    		// below does not receive it.
    		newAttributes.remove(shiftPatternAttributeName);
    	}
    	
    	Map<String, Object> updatedAttributes = new HashMap<String, Object>();
    	// When only shift data was sent, no generic update runs and the merge below starts from an
    	// empty map.
    	if (!newAttributes.isEmpty()) {
        	updatedAttributes = iNavBusObjUtil.genericUpdateINavBus(iNavBusObj, newAttributes);
    	}
    	
    	// The shift data entry is merged last, so it replaces any key of the same name from the
    	// generic update.
    	for (Map.Entry<String, Object> entry : shiftPatternDefinitionMap.entrySet()) {
    		updatedAttributes.put(entry.getKey(), entry.getValue());
    	}
    	
    	// Commits once after both the shift data write and the generic update have run.
    	_context.commit();
    	
    	return updatedAttributes;
    }

    /**
     * Turns the stored form back into display form. Example: {startTime:28800, endTime:61200,
     * startDay:1, endDay:1} becomes {startTime:"08:00", endTime:"17:00", startDay:"MONDAY",
     * endDay:"MONDAY"}, with times in UTC.
     */
    public static JsonArray getUIFriendlyFormatForShiftPatternDefinition(String shiftPatternDefinition) throws DELWebInfrastructureException {
    	JsonArray shiftPatternDefinitionArray = JSONUtils.getJsonArrayFromString(shiftPatternDefinition);

    	JsonArrayBuilder jAllBuilder = Json.createArrayBuilder();
    	Iterator<JsonValue> jArrayItr = shiftPatternDefinitionArray.iterator();
    	while (jArrayItr.hasNext()) {
    		// Each element is cast to JsonObject outside the inner try, so a non-object element
    		// ends the whole call with ClassCastException.
    		JsonObject jObj = (JsonObject)jArrayItr.next();
    		if (!jObj.containsKey(startTimeKeyStr) || !jObj.containsKey(endTimeKeyStr) || !jObj.containsKey(startDayKeyStr) || !jObj.containsKey(endDayKeyStr)) {
    			// An entry missing any of the four keys stops the loop, so it and every entry
    			// after it are left out of the result.
    			break;
    		} else {
    			try {
    				// Stored values are seconds since midnight UTC and ISO day numbers, 1 for
    				// Monday through 7 for Sunday.
    				long startTime = jObj.getJsonNumber(startTimeKeyStr).longValue();
    				long endTime = jObj.getJsonNumber(endTimeKeyStr).longValue();
    				int startDay = jObj.getInt(startDayKeyStr);
    				int endDay = jObj.getInt(endDayKeyStr);
    				
    				LocalTime newTime = LocalTime.of(0, 0, 0);
    				// LocalTime.plus wraps past midnight, so a stored value of 90000 seconds (25
    				// hours) shows as "01:00".
    				LocalTime startTimeLT = newTime.plus(startTime, ChronoUnit.SECONDS);
    				LocalTime endTimeLT = newTime.plus(endTime, ChronoUnit.SECONDS);

    				// DayOfWeek.of throws for numbers outside 1 to 7; that exception is caught
    				// below, logged, and only that entry is skipped, unlike a missing key, which
    				// ends the loop.
    				DayOfWeek startDayDWEnum = DayOfWeek.of(startDay);
    				DayOfWeek endDayDWEnum = DayOfWeek.of(endDay);
    				
    				JsonObjectBuilder jBuilder = Json.createObjectBuilder();
    				
        			// LocalTime.toString drops zero seconds, so 28800 gives "08:00" while 28830
        			// gives "08:00:30".
        			jBuilder.add(startTimeKeyStr, startTimeLT.toString());
    				jBuilder.add(endTimeKeyStr,endTimeLT.toString());
    				jBuilder.add(startDayKeyStr, startDayDWEnum.toString());
    				jBuilder.add(endDayKeyStr, endDayDWEnum.toString());
    				
    				jAllBuilder.add(jBuilder);
    			} catch (Exception e) {
    				WebAppLog.logStackTrace(e);
    			}
    		}
    	}
    	
    	return jAllBuilder.build();
    }
    
    /**
     * Takes a JsonArray of shift pattern objects and validates the data for their format and for any overlapping days/times. 
     * 
     * @param shiftPatternDefinition JsonArray of shift pattern objects.
     * @return JsonArray of the shift pattern objects with properly formatted data.
     * @throws DELWebAssetMgmtException
     */
    public JsonArray validateShiftPatternDefinition(JsonArray shiftPatternDefinition) throws DELWebAssetMgmtException {
    	// Error texts are looked up through the DELWebAssetMgmt translation bundle for the current
    	// request before being thrown.
    	TranslateUtil translator = new TranslateUtil("DELWebAssetMgmt");

    	// Each range is placed on a two-week timeline: the start list, the start-to-end map and
    	// the start-to-source map all key on a date-time position, and each range is added twice,
    	// the second copy seven days later, so a range that runs past Sunday can be compared with
    	// ranges at the start of the week.
    	List<OffsetDateTime> startTimeList = new ArrayList<OffsetDateTime>();
    	Map<OffsetDateTime, OffsetDateTime> startEndDateTimesMap = new HashMap<OffsetDateTime, OffsetDateTime>();
    	Map<OffsetDateTime, JsonObject> shiftadataPerStartTimeMap = new HashMap<OffsetDateTime, JsonObject>();

    	JsonArrayBuilder jAllBuilder = Json.createArrayBuilder();

    	// The epoch date is only a shared anchor; the ISO day number is added to it in days, so
    	// every range uses the same reference and its own weekday plays no part.
    	LocalDate epoch = LocalDate.ofEpochDay(0);
    	for (int i = 0; i < shiftPatternDefinition.size(); i++) {
    		JsonObject jObj = shiftPatternDefinition.getJsonObject(i);
    		// All four keys are required on every entry. Their values must be JSON strings, since
    		// getString throws ClassCastException for numbers, so the stored numeric form is not
    		// accepted here.
    		if (!jObj.containsKey(startTimeKeyStr) || !jObj.containsKey(endTimeKeyStr)  || !jObj.containsKey(endDayKeyStr) || !jObj.containsKey(startDayKeyStr)) {
    			throw new DELWebAssetMgmtException(translator.TranslateString(_request, "Missing arguments for a shift pattern definition!", new String[0]));
    		}	
    		
    		String startTimeStr = jObj.getString(startTimeKeyStr);
    		String endTimeStr = jObj.getString(endTimeKeyStr);
    		String startDayStr = jObj.getString(startDayKeyStr);
    		String endDayStr = jObj.getString(endDayKeyStr);
    		
    		DayOfWeek startDOW = null;
    		try {
    			// Day names are matched against the English enum names after upper-casing, so
    			// "monday" and "Monday" both give MONDAY, while an abbreviation such as "Mon"
    			// fails and is reported with the message below.
    			startDOW = DayOfWeek.valueOf(startDayStr.toUpperCase(Locale.US));
    		} catch (Exception e) {
    			// The bad value is itself passed through the translator before it is put into the
    			// message.
    			String[] params = {translator.TranslateString(_request, startDayStr, new String[0])};
    			String message = translator.TranslateString(_request, "Error on shift pattern validation: '{0}' is not a valid day of the week! Verify it's the name of the day, fully written out.", params);
				throw new DELWebAssetMgmtException(message);
    		}

    		DayOfWeek endDOW = null;
    		try {
    			endDOW = DayOfWeek.valueOf(endDayStr.toUpperCase(Locale.US));
    		} catch (Exception e) {
    			String[] params = {translator.TranslateString(_request, endDayStr, new String[0])};
    			String message = translator.TranslateString(_request, "Error on shift pattern validation: '{0}' is not a valid day of the week! Verify it's the name of the day, fully written out.", params);
				throw new DELWebAssetMgmtException(message);
    		}
    		
    		OffsetTime startTimeOT = null;
    		try {
    			// A time with an offset, such as "08:00+02:00", is used as is; if that parse
    			// fails, a plain local time such as "08:00" is parsed and taken as UTC. Only when
    			// both parses fail is the message thrown.
    			startTimeOT = OffsetTime.parse(startTimeStr);
    		} catch (Exception e) {
    			LocalTime startTimeLT = null;
    			try {
    				startTimeLT = LocalTime.parse(startTimeStr);
    			} catch (Exception eInside) {
    				String[] params = {startTimeStr};
    				// The hint about two-digit hours matches ISO parsing, where "8:00" fails but
    				// "08:00" passes.
    				String message = translator.TranslateString(_request, "Error on shift pattern validation: '{0}' is not a valid time! Verify that the hour always contains two digits, even if it begins with '0'.", params);
    				throw new DELWebAssetMgmtException(message);
    			}

    			startTimeOT = startTimeLT.atOffset(ZoneOffset.UTC);
    		}
    		
    		OffsetTime endTimeOT = null;
    		try {
    			// Same two-step parse as the start time: offset form first, then plain local time
    			// taken as UTC.
    			endTimeOT = OffsetTime.parse(endTimeStr);
    		} catch (Exception e) {
    			LocalTime endTimeLT = null;
    			try {
    				endTimeLT = LocalTime.parse(endTimeStr);
    			} catch (Exception eInside) {
    				String[] params = {endTimeStr};
    				String message = translator.TranslateString(_request, "Error on shift pattern validation: '{0}' is not a valid time! Verify that the hour always contains two digits, even if it begins with '0'.", params);
    				throw new DELWebAssetMgmtException(message);
    			}
    			
    			endTimeOT = endTimeLT.atOffset(ZoneOffset.UTC); 
    		}
    		
    		// Both times are moved to UTC keeping the instant, so "01:00+02:00" becomes 23:00Z and
    		// "08:00" stays 08:00Z.
    		OffsetTime startTimeUTC = startTimeOT.withOffsetSameInstant(ZoneOffset.UTC);
			OffsetTime endTimeUTC = endTimeOT.withOffsetSameInstant(ZoneOffset.UTC);
			// The day moves with the time when the conversion to UTC crosses midnight.
			startDOW = startDOW.plus(ChronoUnit.DAYS.between(epoch, startTimeOT.atDate(epoch).withOffsetSameInstant(ZoneOffset.UTC).toLocalDate()));
			// Example of the day shift: MONDAY with "01:00+02:00", placed on the epoch date, is
			// 23:00 of the previous day in UTC, a difference of -1 day, so the stored day becomes
			// SUNDAY; DayOfWeek.plus wraps around the week in both directions.
			endDOW = endDOW.plus(ChronoUnit.DAYS.between(epoch, endTimeOT.atDate(epoch).withOffsetSameInstant(ZoneOffset.UTC).toLocalDate()));
			
    		// Position = UTC time on the epoch date plus the ISO day number in days; Monday 08:00Z
    		// sits at epoch plus 1 day at 08:00, and the copy at epoch plus 8 days.
    		OffsetDateTime startDateTimeOT = startTimeUTC.atDate(epoch).plusDays(startDOW.getValue());
    		OffsetDateTime startDateTimeOT1 = startTimeUTC.atDate(epoch).plusDays(startDOW.getValue() + 7);
    		
    		int endDOWOffsetCorrection = 0;
    		// The end lies in the following week when its day is earlier than the start day, or
    		// the same day with an end time not after the start time. Example: Sunday 22:00 to
    		// Monday 06:00 gives start at epoch+7 22:00 and end at epoch+8 06:00, and Monday 08:00
    		// to Monday 08:00 counts as a full week.
    		if (startDOW.getValue() > endDOW.getValue() || startDOW.getValue() == endDOW.getValue() && (startTimeUTC.isAfter(endTimeUTC) || startTimeUTC.isEqual(endTimeUTC))) {
    			endDOWOffsetCorrection = 7;
    		}
    		
			OffsetDateTime endDateTimeOT = endTimeUTC.atDate(epoch).plusDays(endDOW.getValue() + endDOWOffsetCorrection);
			OffsetDateTime endDateTimeOT1 = endTimeUTC.atDate(epoch).plusDays(endDOW.getValue() + endDOWOffsetCorrection + 7);
			
			// A range with exactly the same UTC day and start time as an earlier range is rejected
			// here, before its entries would replace the earlier range's entries in the maps.
			if (startEndDateTimesMap.containsKey(startDateTimeOT)) {
				JsonObject problemJObj = shiftadataPerStartTimeMap.get(startDateTimeOT);
    			// Both ranges are reported using the caller's original day names and time strings,
    			// with the day names translated, rather than the UTC values.
    			String[] params = {translator.TranslateString(_request, startDayStr, new String[0]), startTimeStr,
    					translator.TranslateString(_request, endDayStr, new String[0]), endTimeStr,
						translator.TranslateString(_request, problemJObj.getString(startDayKeyStr), new String[0]), problemJObj.getString(startTimeKeyStr),
						translator.TranslateString(_request, problemJObj.getString(endDayKeyStr), new String[0]), problemJObj.getString(endTimeKeyStr)};
				String message = translator.TranslateString(_request, "ERROR in Shift Pattern Definition: {0} {1} - {2} {3} overlaps with {4} {5} - {6} {7}", params);
				throw new DELWebAssetMgmtException(message);
			}
    		
			// Both copies go into all three structures, so after n ranges the list holds 2n start
			// positions.
			startTimeList.add(startDateTimeOT);
			startTimeList.add(startDateTimeOT1);

			startEndDateTimesMap.put(startDateTimeOT, endDateTimeOT);
			startEndDateTimesMap.put(startDateTimeOT1, endDateTimeOT1);

			shiftadataPerStartTimeMap.put(startDateTimeOT, jObj);
			shiftadataPerStartTimeMap.put(startDateTimeOT1, jObj);
			
    		JsonObjectBuilder jBuilder = Json.createObjectBuilder();
    		
    		// Seconds since UTC midnight, computed by until from a midnight UTC time: 08:00Z gives
    		// 28800 and 17:00Z gives 61200.
    		OffsetTime epochTime = OffsetTime.of(0, 0, 0, 0, ZoneOffset.UTC);
    		long startTimeSec = epochTime.until(startTimeUTC, ChronoUnit.SECONDS);
    		long endTimeSec = epochTime.until(endTimeUTC, ChronoUnit.SECONDS);
    		jBuilder.add(startTimeKeyStr, startTimeSec);
    		jBuilder.add(endTimeKeyStr, endTimeSec);
    		// Days are stored as ISO numbers after the UTC day shift, so the stored day can differ
    		// from the input day name.
    		jBuilder.add(startDayKeyStr, startDOW.getValue());
    		jBuilder.add(endDayKeyStr, endDOW.getValue());
    		
    		jAllBuilder.add(jBuilder);
    	}
    	
    	// OffsetDateTime sorts by instant, and every position here has the UTC offset, so the
    	// order is plain timeline order.
    	Collections.sort(startTimeList);
    	
    	// Each sorted start at index i is compared with the start at i+1, for i from 0 up to half
    	// the list size minus one. Example: Monday 08:00-17:00 and Monday 16:00-20:00 sort to Mon
    	// 08:00, Mon 16:00, Mon+7 08:00, Mon+7 16:00; at i=0 the next start 16:00 is before the
    	// end 17:00, so the overlap is reported.
    	for (int i = 0; i < startTimeList.size() / 2; i++) {
			OffsetDateTime startTimeOT = startTimeList.get(i);
			OffsetDateTime endTimeOT = startEndDateTimesMap.get(startTimeOT);
			
			OffsetDateTime nextStartTimeOT = startTimeList.get(i + 1);
			//if the next start time is before the current end date, there is an overlap
			if (nextStartTimeOT.isBefore(endTimeOT)) {
				// The message names the range with the earlier start first and the range that
				// starts inside it second.
				JsonObject mainJObj = shiftadataPerStartTimeMap.get(startTimeOT);
				JsonObject problemJObj = shiftadataPerStartTimeMap.get(nextStartTimeOT);
				String[] params = {translator.TranslateString(_request, mainJObj.getString(startDayKeyStr), new String[0]), mainJObj.getString(startTimeKeyStr),
						translator.TranslateString(_request, mainJObj.getString(endDayKeyStr), new String[0]), mainJObj.getString(endTimeKeyStr),
						translator.TranslateString(_request, problemJObj.getString(startDayKeyStr), new String[0]), problemJObj.getString(startTimeKeyStr),
						translator.TranslateString(_request, problemJObj.getString(endDayKeyStr), new String[0]), problemJObj.getString(endTimeKeyStr)};
				String message = translator.TranslateString(_request, "ERROR in Shift Pattern Definition: {0} {1} - {2} {3} overlaps with {4} {5} - {6} {7}", params);
				throw new DELWebAssetMgmtException(message);
			}
		}
		
    	// The returned objects keep the input order, not the sorted timeline order.
    	return jAllBuilder.build();
    }

    /**
     * Creates a shift relation between one object and each object of a list, using today's date as the start date.
     * 
     * @param shiftPatternOxid Oxid of the object used as the first end of each relation.
     * @param orgResourceOxids List of Oxids of the objects used as the second end of each relation.
     * 
     * @return Map with "SuccessfullyAssociated" and/or "FailedAssociated", each mapping the OXIDs of the list to the attributes of the first object.
     * @throws DELWebAssetMgmtException
     * @throws DELWebInfrastructureException
     * @throws MatrixException
     */
    public Map<String, Object> associateShiftPatternToTargetOrgResource(Oxid shiftPatternOxid, List<Oxid> orgResourceOxids) throws DELWebAssetMgmtException, DELWebInfrastructureException, MatrixException {
    	// Only nulls are rejected; an empty target list runs no creates and returns an empty map.
    	if (shiftPatternOxid == null || orgResourceOxids == null) {
    		throw new DELWebAssetMgmtException("associateShiftPatternToOrgResource is missing an argument!");
    	}

    	INavBusObject shiftPatternObj = _irpcLite.getNavBusObjectFromOXID(shiftPatternOxid);
    	// A one-element array holding the pattern's physicalid summary is built once and put as
    	// the value for every target, in both the success and the failure bucket.
    	Map navBusObjectHashMap = new JsonLiteUtil(_context).getHashMapFromNavBusObj(shiftPatternObj, physicalIdArrayStr, _request);
    	Map[] navBusObjectHashMapArray = {navBusObjectHashMap};

    	Map<String, Object> successfullyAssociated = new HashMap<String, Object>();
    	Map<String, Object> failedAssociated = new HashMap<String, Object>();

    	// start date as month/day/year
    	LocalDate today = LocalDate.now();
    	String yearStr = String.valueOf(today.getYear());
    	// No zero padding: month 3 and day 5 give "3/5/" followed by the year. The date comes from
    	// LocalDate.now, so it uses the server's default time zone.
    	String startDateStr = String.valueOf(today.getMonthValue()) + "/" + String.valueOf(today.getDayOfMonth()) + "/" + yearStr;

    	for (int i = 0; i < orgResourceOxids.size(); i++) {
    		Oxid orgResourceOxid = orgResourceOxids.get(i);
    		INavBusObject orgResourceObj = _irpcLite.getNavBusObjectFromOXID(orgResourceOxid);

    		INavBusConnection shiftRelation = null;
    		try {
    			// Each target gets its own relation with today as start date; an exception is
    			// logged and that target counts as failed while the loop goes on with the next
    			// one.
    			shiftRelation = VPLMGenericAndAssetResourceServicesProvider.getGenericAndAssetResourceAuthoringFactory().createShiftRelation(_context, shiftPatternObj, orgResourceObj, startDateStr);
    		} catch (Exception e) {
    			WebAppLog.logStackTrace(e);
    		}

    		// A null return from the creator also counts as failure.
    		if (shiftRelation == null) {
    			failedAssociated.put(orgResourceOxid.toString(), navBusObjectHashMapArray);
    		} else {
    			successfullyAssociated.put(orgResourceOxid.toString(), navBusObjectHashMapArray);
    		}
    	}

    	Map<String, Object> associatedMapToEcho = new HashMap<String, Object>();
    	// Empty buckets are left out of the result, so a caller checks for the key rather than for
    	// an empty map.
    	if (successfullyAssociated.isEmpty() == false) {
    		associatedMapToEcho.put(successfulAssociatedStr, successfullyAssociated);
    	}

    	if (failedAssociated.isEmpty() == false) {
    		associatedMapToEcho.put(failedAssociatedStr, failedAssociated);
    	}

    	return associatedMapToEcho;
    }
        
    /**
     * Creates the ShiftPattern to Execution Resource association. There are four global pieces of data to remember: the startDateTime string, the endDateTime string, the priority string, and the description string.  
     * 
     * @param iNavBusOjects List of the Execution Resource OXIDs.
     * @param shiftPatterns List of ShiftPattern OXIDs to associate to the resources.
     * @param startDateTime Date and time string use to represent the start date and time of the association of a shift pattern to Execution Resource.
     * @param endDateTime Date and time string use to represent the end date and time of the association of a shift pattern to Execution Resource.
     * @param ignoreExceptionOverlap boolean that when set, ignore if this is an exception association that overlaps with another one.
     * @param priority string use to represent what the priority of the the association of a shift pattern to Execution Resource is.
     * @param description String use to describe the association of a shift pattern to Execution Resource.
     * 
     * @return Map of the successfully and failed associations, each mapping the OXID of the first list's entries to an array of association attributes.
     * @throws DELWebAssetMgmtException
     * @throws DELWebInfrastructureException
     * @throws MatrixException
     */
    public Map<String, Object> associateShiftPatternToExecutionResource(List<Oxid> iNavBusOjects, List<Oxid> shiftPatterns, String startDateTime, String endDateTime, boolean ignoreExceptionOverlap, String priority, String description) throws DELWebAssetMgmtException, DELWebInfrastructureException, MatrixException {
		// The end date may be absent; its absence is what makes the request a primary association.
		if (shiftPatterns == null || shiftPatterns.isEmpty() || iNavBusOjects == null || iNavBusOjects.isEmpty() || startDateTime == null || startDateTime.isEmpty()) {
			throw new DELWebAssetMgmtException("associateShiftPatternToExecutionResource is missing an argument!");
		}

		// Both dates are converted to database form by PlannedDowntimeLiteUtil; whether the
		// converted end is null decides below between a primary and an exception relation.
		String startDateTimeStr = PlannedDowntimeLiteUtil.convertDateTimeToDatabaseFormat(_context, null, startDateTime, _request);

    	String endDateTimeStr = PlannedDowntimeLiteUtil.convertDateTimeToDatabaseFormat(_context, null, endDateTime, _request);
    	Pair<String, String> startEndDateTimeStr = null;
    	// A non-null converted end makes this an exception request, and the pair carries start and
    	// end together to the exception creator.
    	if (endDateTimeStr != null) {
    		startEndDateTimeStr = new Pair<String, String>(startDateTimeStr, endDateTimeStr);
    	}

    	String actuallyAssociatedStr = "";
    	// The result key suffix is chosen from the raw end string, where the literal "NULL" also
    	// means no end.
    	if (endDateTime == null || endDateTime.isEmpty() || endDateTime.equals("NULL")) {
    		actuallyAssociatedStr = "Primary";
    	}
    	
    	// Priority rule: a primary request always gets "0"; an exception request keeps the
    	// caller's value or, when none is given, the current Unix time in seconds, so an exception
    	// created later without a priority gets a larger number than one created earlier.
    	String priorityStr = priority;
    	if (!actuallyAssociatedStr.isEmpty()) {
    		priorityStr = "0";
    	} else if (priority == null || priority.isEmpty()) {
    		long unixTime = System.currentTimeMillis() / 1000L;
    		priorityStr = Long.toString(unixTime);
    	}

		Map<String, Object> successfullyAssociated = new HashMap<String, Object>();
		Map<String, Object> failedAssociated = new HashMap<String, Object>();
    	
    	INavBusObjectUtil iNavBusObjUtil = new INavBusObjectUtil(_context, _request);
    	try {
    		// The authoring factory is fetched once for all resource and pattern pairs.
    		IVPLMGenericAndAssetResourceAuthoring _resourceAuth = VPLMGenericAndAssetResourceServicesProvider.getGenericAndAssetResourceAuthoringFactory();

            // Every resource is paired with every shift pattern, so 2 resources and 3 patterns
            // give 6 create attempts.
            for (int i = 0; i < iNavBusOjects.size(); i++) {
            	Oxid resourceOxid = iNavBusOjects.get(i);
            	INavBusObject executionResourceObj = _irpcLite.getNavBusObjectFromOXID(resourceOxid);

            	List<Map<String, Object>> propertiesOfSuccessfullyAssociatedShiftPatterns = new ArrayList<Map<String, Object>>();
            	List<Map<String, Object>> propertiesOfFailedAssociatedShiftPatterns = new ArrayList<Map<String, Object>>();

                for(int j = 0; j < shiftPatterns.size(); j++) {
                	Oxid shiftPatternOxid = shiftPatterns.get(j);
                	INavBusObject shiftPattern = _irpcLite.getNavBusObjectFromOXID(shiftPatternOxid);
                	
                	INavBusConnection shiftPatternToResourceInstance = null;
                	try {
                		if (startEndDateTimeStr != null) {
                			// The overlap checks parse the raw input strings, not the converted
                			// database strings.
                			ZonedDateTime startZDT = getZonedDateTimeForTimeString(startDateTime);
                			ZonedDateTime endZDT = getZonedDateTimeForTimeString(endDateTime);
                			boolean endBeforeStart = isEndDateBeforeStartDate(startZDT, endZDT);
                			// Passing no exempt relation means every existing exception of the
                			// resource takes part in the overlap check.
                			boolean validExceptionDate = isAValidExceptionDate(resourceOxid, null, startZDT, endZDT);
                			// An exception relation is created only when the end is not before the
                			// start and it either overlaps no existing exception or overlaps are
                			// ignored; otherwise nothing is created and the pair lands in the
                			// failure bucket without an error being thrown.
                			if (!endBeforeStart && (validExceptionDate || ignoreExceptionOverlap)) {
                   				shiftPatternToResourceInstance = _resourceAuth.createExceptionShiftRelation(_context, executionResourceObj, shiftPattern, startEndDateTimeStr);
                   				// Dropping the resource's cached relation list makes the next
                   				// overlap check, for the next pattern in this loop, read the
                   				// relations again and see the exception just created.
                   				cachedShiftPatternConnectionsMap.remove(executionResourceObj);
                			}
                		} else {
                			// Primary relation from the pattern to the resource with the converted
                			// start date.
                			shiftPatternToResourceInstance = _resourceAuth.createShiftRelation(_context, shiftPattern, executionResourceObj, startDateTimeStr);
                		}    
                	} catch (Exception e) {
            			WebAppLog.logStackTrace(e);                		
                	}

            		// Stays empty when nothing was created, so failure entries carry no priority
            		// or description.
            		Map<String, Object> attributeMap = new HashMap<String, Object>();
            		if (shiftPatternToResourceInstance != null) {
                        // set the priority attribute on Shift Relation
            			Map<String, Object> attributeReqMap = new HashMap<String, Object>();
            			attributeReqMap.put(shiftPatternAssociationPriorityStr, priorityStr);;
            			if (description != null && description.isEmpty() == false) {
                			attributeReqMap.put(shiftPatternAssociationDescriptionStr, description);
                		}
            			// The map returned by the generic updater supplies the priority and
            			// description values echoed back below.
            			attributeMap = iNavBusObjUtil.genericUpdateINavBus(shiftPatternToResourceInstance, attributeReqMap);
            		}
        			Map<String, Object> stringOnlyAttributeMap = new HashMap<String, Object>();
        			// Every entry, success or failure, carries the pattern OXID; exception entries
        			// also echo the raw start and end strings.
        			stringOnlyAttributeMap.put(shiftPatternIDStr, shiftPatternOxid.toString());
        			//Dont TranslateString attribute names
        			if (actuallyAssociatedStr.isEmpty()) {
        				stringOnlyAttributeMap.put(shiftPatternAssociationStartDateTimeStr, startDateTime);
        				stringOnlyAttributeMap.put(shiftPatternAssociationEndDateTimeStr, endDateTime);
        			}
        			if (attributeMap.containsKey(shiftPatternAssociationPriorityStr)) {
        				stringOnlyAttributeMap.put(shiftPatternAssociationPriorityStr, attributeMap.get(shiftPatternAssociationPriorityStr).toString());
        			}
        			if (attributeMap.containsKey(shiftPatternAssociationDescriptionStr)) {
        				stringOnlyAttributeMap.put(shiftPatternAssociationDescriptionStr, attributeMap.get(shiftPatternAssociationDescriptionStr).toString());
        			}
            		//Save the shift pattern with an association to the resource
            		if (shiftPatternToResourceInstance != null) {
            			// The relation OXID is added only for successes and is stored as an Oxid
            			// object, not a string.
            			stringOnlyAttributeMap.put(connectionIdStr, ((IOxIdentifiable) shiftPatternToResourceInstance).getOxid());
    					propertiesOfSuccessfullyAssociatedShiftPatterns.add(stringOnlyAttributeMap);
            		} else {
            			propertiesOfFailedAssociatedShiftPatterns.add(stringOnlyAttributeMap);
            		}
            	}
                
                // The per-resource lists become arrays for the response; a resource with no
                // success, or no failure, gets no key in that bucket.
                Map<String, Object>[] successfullyAssociatedShiftPatternArray = new Map[propertiesOfSuccessfullyAssociatedShiftPatterns.size()];
                for (int m = 0; m < propertiesOfSuccessfullyAssociatedShiftPatterns.size(); m++) {
                	successfullyAssociatedShiftPatternArray[m] = propertiesOfSuccessfullyAssociatedShiftPatterns.get(m);
                }
                Map<String, Object>[] failedAssociatedShiftPatternArray = new Map[propertiesOfFailedAssociatedShiftPatterns.size()];
                for (int m = 0; m < propertiesOfFailedAssociatedShiftPatterns.size(); m++) {
                	failedAssociatedShiftPatternArray[m] = propertiesOfFailedAssociatedShiftPatterns.get(m);
                }
                
                if (successfullyAssociatedShiftPatternArray.length > 0) {
                	successfullyAssociated.put(resourceOxid.toString(), successfullyAssociatedShiftPatternArray);
                }
                
                if (failedAssociatedShiftPatternArray.length > 0) {
                	failedAssociated.put(resourceOxid.toString(), failedAssociatedShiftPatternArray);
                }
    		}
    	} catch (CommonWebException e) {
    		WebAppLog.logStackTrace(e);	
   			throw new DELWebInfrastructureException(e.getMessage());
    	}
        
    	Map<String, Object> associatedMapToEcho = new HashMap<String, Object>();
		if (successfullyAssociated.isEmpty() == false) {
			// Example keys: a primary request gives "SuccessfullyAssociatedPrimary"; an exception
			// request gives "SuccessfullyAssociated" together with the "DayTimeRange" entry added
			// below.
			associatedMapToEcho.put(successfulAssociatedStr+actuallyAssociatedStr, successfullyAssociated);
		}
		
		if (failedAssociated.isEmpty() == false) {
			associatedMapToEcho.put(failedAssociatedStr+actuallyAssociatedStr, failedAssociated);
		}
		
		if (actuallyAssociatedStr.isEmpty()) {
			Map<String, String> rangeDateTime = new HashMap<String, String>();
			rangeDateTime.put(shiftPatternAssociationStartDateTimeStr, startDateTime);
			rangeDateTime.put(shiftPatternAssociationEndDateTimeStr, endDateTime);
			associatedMapToEcho.put(dayTimeRangeStr, rangeDateTime);
		}
		
		return associatedMapToEcho;
    }

    /**
     * Lets relation lookups treat an empty list as no relations: an exception whose localized
     * message equals the fixed empty-list text returns quietly, and any other is logged and
     * rethrown with a fixed message. A null message throws NullPointerException at the comparison.
     */
    private static void checkCommonWebException(Exception e) throws DELWebAssetMgmtException {
    	if (e.getLocalizedMessage().equals(iNavBusConnectionsIsEmptyStr)) {
			return;
    	} else {
    		WebAppLog.logStackTrace(e);
    		throw new DELWebAssetMgmtException("Error getting the list of shift relations. See Log for more info.");
    	}
    }    
    
    /**
     * Gets the list of Shift Patterns for an Execution Resource, including the Shift Pattern's attributes and the association attributes.
     * 
     * @param iNavBusObject Oxid of the Execution Resource.
     * 
     * @return Map of OXIDs of the Shift Patterns pointing to a map with "properties" (the Shift Pattern's attributes) and "connections" (an array of the association attributes).
     * @throws DELWebAssetMgmtException
     * @throws DELWebInfrastructureException
     * @throws MatrixException
     */
    public Map<String, Map> getShiftPatternListForResource(Oxid iNavBusObject) throws DELWebAssetMgmtException, DELWebInfrastructureException, MatrixException {
    	// Delegates with shift data and pattern properties included.
    	return getShiftPatternListForResource(iNavBusObject, true);
    }

    /**
     * Gets the list of Shift Patterns for an Execution Resource.
     * 
     * @param iNavBusObject Oxid of the Execution Resource.
     * @param getShiftData whether the Shift Pattern's attributes ("properties") are included.
     * 
     * @return Map of OXIDs of the Shift Patterns pointing to a map with "connections" and, if requested, "properties".
     * @throws DELWebAssetMgmtException
     * @throws DELWebInfrastructureException
     * @throws MatrixException
     */
    public Map<String, Map> getShiftPatternListForResource(Oxid iNavBusObject, boolean getShiftData) throws DELWebAssetMgmtException, DELWebInfrastructureException, MatrixException {
        // Keyed by pattern OXID string; each value holds "connections" and, when shift data is
        // requested, "properties".
        Map<String, Map> allPrimaryShiftsForResourceMap = new HashMap<String, Map>();

        JsonLiteUtil jsonUtil = new JsonLiteUtil(_context);
    	INavBusObject resourceObj = _irpcLite.getNavBusObjectFromOXID(iNavBusObject);
    	    	
    	List<INavBusObject> resourceObjList = new ArrayList<INavBusObject>();
    	List<INavBusObject> shiftPatternObjects = new ArrayList<INavBusObject>();

    	List<INavBusConnection> shiftRelationsList = null;
    	try {
        	resourceObjList.add(resourceObj);
    		// Relations are read through the per-instance cache, so a list already read in this
    		// instance is reused without a new call.
    		Map<INavBusObject, List<INavBusConnection>> resourceToRelationListMap = getNavBusConnectionsForSAsset(resourceObjList);
    		shiftRelationsList = resourceToRelationListMap.get(resourceObj);
    		// A resource without an entry, as after an empty-list response, is treated as having
    		// no relations.
    		if (shiftRelationsList == null) {
    			shiftRelationsList = new ArrayList<INavBusConnection>();
    		}
    		for (INavBusConnection connection : shiftRelationsList) {
    			shiftPatternObjects.add(getShiftPatternObjectFromConnection(connection));
    		}
    	} catch (Exception e) {
    		WebAppLog.logStackTrace(e);
    		throw new DELWebAssetMgmtException(shiftPatternRelationErrorStr);    		
    	}
    	
		Map<INavBusObject, Map> bulkShiftPatternObjectMap = new HashMap<INavBusObject, Map>();
		// This local map only holds the result for this call; getShiftData fills the field cache
		// of the same name as it goes.
		Map<INavBusObject,String> cachedShiftPatternShiftDataMap = new HashMap<INavBusObject,String>();
		// Pattern properties and shift data are read in bulk, once for all patterns, and only when
		// requested and there is at least one pattern.
		if (getShiftData && !shiftPatternObjects.isEmpty()) {
			bulkShiftPatternObjectMap = jsonUtil.getHashMapFromNavBusObj_bulk(shiftPatternObjects, falseStr, _request);
			
			try {
				cachedShiftPatternShiftDataMap = getShiftData(shiftPatternObjects);
			} catch (Exception e) {
				WebAppLog.logStackTrace(e);
				throw new DELWebAssetMgmtException(shiftPatternRetrievalErrorStr);
			}
		}

    	Map<INavBusConnection, Map> shiftRelationAttributesMap = new HashMap<INavBusConnection, Map>();
    	Map<INavBusConnection, Pair<String, String>> cachedStartEndDateMap = new HashMap<INavBusConnection, Pair<String,String>>();
    	if (!shiftRelationsList.isEmpty()) {
    		// Only priority and description are requested for the relations.
    		String relationAttributes = "[\"V_Priority\",\"V_Description\"]";
        	
    		shiftRelationAttributesMap = jsonUtil.getHashMapFromNavBusConn_bulk(shiftRelationsList, relationAttributes, _request);

    		try {
        		// Dates for all relations come from one call, with cached relations answered
        		// without a call.
        		cachedStartEndDateMap = getStartEndDate(shiftRelationsList);
			} catch (Exception e) {
				WebAppLog.logStackTrace(e);
				throw new DELWebAssetMgmtException("Error getting the start/end date. See Log for more info.");
			}
    	}
    			
    	for (INavBusConnection connection : shiftRelationsList) {    		
    		INavBusObject shiftPatternObj = getShiftPatternObjectFromConnection(connection);    		

    		Oxid shiftPatternOxid = IRPCLiteUtil.getOxidFromNavBus(shiftPatternObj);
    		
    		Map[] shiftPatternMapArray = new HashMap[0];
    		Map<String, Object> shiftPatternArrayToMap = new HashMap<String, Object>();
    		// A pattern reached through several relations is built once; later relations only
    		// append to its connections array.
    		if (allPrimaryShiftsForResourceMap.containsKey(shiftPatternOxid.toString())) {
    			shiftPatternArrayToMap = allPrimaryShiftsForResourceMap.get(shiftPatternOxid.toString());	
    			shiftPatternMapArray = (Map[]) shiftPatternArrayToMap.get("connections");
    		} else if (getShiftData) {
    			Map shiftPatternsProperties = bulkShiftPatternObjectMap.get(shiftPatternObj);
    			// The raw shift data is converted to display form only when the bulk properties do
    			// not already carry it.
    			if (!shiftPatternsProperties.containsKey(shiftPatternAttributeName)) {
    				shiftPatternsProperties.put(shiftPatternAttributeName, getUIFriendlyFormatForShiftPatternDefinition(cachedShiftPatternShiftDataMap.get(shiftPatternObj)));
    			}

    			shiftPatternArrayToMap.put("properties", shiftPatternsProperties);
    		}
    		
    		// The relation's attribute map from the bulk call is changed in place and then placed
    		// into the connections array.
    		Map shiftRelationProps = shiftRelationAttributesMap.get(connection);

    		Pair<String, String> startEndDates = cachedStartEndDateMap.get(connection);

        	// Dates are turned back into display form; a null end becomes an empty string, which
        	// is how callers tell a primary relation.
        	String startDateTime = PlannedDowntimeLiteUtil.convertToDateTimeFromDatabaseFormat(startEndDates.getKey(), null);
    		String endDateTime = PlannedDowntimeLiteUtil.convertToDateTimeFromDatabaseFormat(startEndDates.getValue(), null);
        	
    		shiftRelationProps.put(shiftPatternAssociationStartDateTimeStr, startDateTime);
    		shiftRelationProps.put(shiftPatternAssociationEndDateTimeStr, (endDateTime != null) ? endDateTime : "");
    		shiftRelationProps.put(connectionIdStr, ((IOxIdentifiable) connection).getOxid());
    		
    		// Arrays.copyOf grows the array by one for each relation, so a pattern with three
    		// relations ends with a three-element array in relation order.
    		Map[] combinedAttributeMapArray = Arrays.copyOf(shiftPatternMapArray, shiftPatternMapArray.length + 1);
    		combinedAttributeMapArray[combinedAttributeMapArray.length - 1] = shiftRelationProps;

    		shiftPatternArrayToMap.put("connections", combinedAttributeMapArray);
    		allPrimaryShiftsForResourceMap.put(shiftPatternOxid.toString(), shiftPatternArrayToMap);
    	}
    	
    	return allPrimaryShiftsForResourceMap;
    }
    
    /**
     * Gets the list of the primary Shift Patterns for an Execution Resource. 
     * 
     * @param iNavBusObject - Oxid of the Execution Resource.
     * 
     * @return Map that maps the OXID of the Shift Pattern to an array of attribute maps, one per association.
     * @throws DELWebAssetMgmtException
     * @throws DELWebInfrastructureException
     */
    public Map<String, Map[]> getShiftPatternPrimaryListForResource(Oxid iNavBusObject) throws DELWebAssetMgmtException, DELWebInfrastructureException {
    	// Delegates with no filter string.
    	return getShiftPatternPrimaryListForResource(iNavBusObject, null);
    }
    
    /**
     * Gets the list of Primary Shift Patterns for an Execution Resource.
     * 
     * @param iNavBusObject Oxid of the Execution Resource.
     * @param filterAttrNamesStr (nullable) attribute filter string; it does not change the result.
     * 
     * @return Map that maps the OXID of the Shift Pattern to an array of attribute maps, one per association.
     * @throws DELWebAssetMgmtException
     * @throws DELWebInfrastructureException
     */
    public Map<String, Map[]> getShiftPatternPrimaryListForResource(Oxid iNavBusObject, String filterAttrNamesStr) throws DELWebAssetMgmtException, DELWebInfrastructureException {
    	// Wraps the single OXID in a list to reuse the bulk path.
    	List<Oxid> onlyOneResourceArray = new ArrayList<Oxid>();
    	onlyOneResourceArray.add(iNavBusObject);

    	Map<Oxid, Map<String, Map[]>> primaryListResourceMap = getShiftPatternPrimaryListForResourceOxidList(onlyOneResourceArray, filterAttrNamesStr);
    	
    	// The value is null when the relation lookup reported an empty list, since such a resource
    	// gets no entry further down.
    	return primaryListResourceMap.get(iNavBusObject);
    }
    
    /**
     * Gets the list of the primary Shift Patterns for several Execution Resources. 
     * The Outer Map maps the resource Oxid to the Shift Pattern primary list.
     * The second level Map maps the OXID of the Shift Pattern to an array of maps, one per association to the Execution Resource,
     * each holding the Shift Pattern's attributes and the association specific attributes.
     * 
     * @param iNavBusOjects - List of Execution Resource Oxids.
     * 
     * @return Map mapping the Execution Resource OXID to a Map that maps the Shift Pattern OXID to its association attribute maps.
     * @throws DELWebAssetMgmtException
     * @throws DELWebInfrastructureException
     */    
    public Map<Oxid, Map<String, Map[]>> getShiftPatternPrimaryListForResourceOxidList(List<Oxid> iNavBusOjects) throws DELWebAssetMgmtException, DELWebInfrastructureException {
    	// Delegates with no filter string.
    	return getShiftPatternPrimaryListForResourceOxidList(iNavBusOjects, null);
    }
    
    /**
     * Gets the list of Primary Shift Patterns for several Execution Resources.
     * 
     * @param iNavBusOjects List of the Oxids of the Execution Resources to get the Shift Pattern list for.
     * @param filterAttrNamesStr (nullable) attribute filter string; it does not change the result.
     * 
     * @throws DELWebAssetMgmtException
     * @throws DELWebInfrastructureException
     */    
    public Map<Oxid, Map<String, Map[]>> getShiftPatternPrimaryListForResourceOxidList(List<Oxid> iNavBusOjects, String filterAttrNamesStr) throws DELWebAssetMgmtException, DELWebInfrastructureException {
    	// Each OXID is resolved once and remembered so the results, keyed by object, can be
    	// re-keyed by the caller's OXIDs.
    	List<INavBusObject> resourceList = new ArrayList<INavBusObject>();
    	Map<Oxid, INavBusObject> mapOxidRPs = new HashMap<Oxid, INavBusObject>();
    	for (Oxid iNavBusObjStr : iNavBusOjects) {
    		INavBusObject assetO = _irpcLite.getNavBusObjectFromOXID(iNavBusObjStr);
    		mapOxidRPs.put(iNavBusObjStr, assetO);
    		resourceList.add(assetO);
    	}
    	Map<INavBusObject, Map<String, Map[]>> primaryListResourceMap = getShiftPatternPrimaryListForResourceList(resourceList, filterAttrNamesStr);
    	Map<Oxid, Map<String, Map[]>> mapFinalRPs = new HashMap<Oxid, Map<String, Map[]>>();
    	// Every requested OXID gets a key, with a null value when its resource had no entry;
    	// duplicate OXIDs collapse to one key.
    	for (Oxid oxid : mapOxidRPs.keySet()) {
    		INavBusObject assetO = mapOxidRPs.get(oxid);
    		Map<String, Map[]> info = primaryListResourceMap.get(assetO);
    		mapFinalRPs.put(oxid, info);
    	}
    	
    	return mapFinalRPs;
    }
    
    public Map<INavBusObject, Map<String, Map[]>> getShiftPatternPrimaryListForResourceList(List<INavBusObject> iNavBusOjects, String filterAttrNamesStr) throws DELWebAssetMgmtException, DELWebInfrastructureException {
    	boolean addPhysID = false;
    	if (filterAttrNamesStr != null && !filterAttrNamesStr.isEmpty()) {
    		addPhysID = false;
    	}
    	
    	IVPLMGenericAndAssetResourceNav _resourceNav = null;
    	try {
    		// A factory failure is logged and rethrown wrapped in DELWebAssetMgmtException.
    		_resourceNav = VPLMGenericAndAssetResourceServicesProvider.getGenericAndAssetResourceNavFactory();
   		} catch (CommonWebException e) {
   			WebAppLog.logStackTrace(e);
   			throw new DELWebAssetMgmtException(e);
   		}

    	Map<INavBusObject, List<INavBusConnection>> allPrimaryShifts_forResource_forResourceMap = new HashMap<INavBusObject, List<INavBusConnection>>();
		for (INavBusObject iNavBusObject : iNavBusOjects) {
			try {
				// Relations are read one resource at a time through getShiftRelations, not through
				// the per-instance relation cache that getNavBusConnectionsForSAsset uses.
				List<INavBusConnection> allPrimaryShifts_forResourceList =  _resourceNav.getShiftRelations(_context, iNavBusObject);
				allPrimaryShifts_forResource_forResourceMap.put(iNavBusObject, allPrimaryShifts_forResourceList);
			} catch (CommonWebException e) {
				// an empty relation list is not an error
				checkCommonWebException(e);
			} catch (Exception e) {
				WebAppLog.logStackTrace(e);
				throw new DELWebAssetMgmtException(e);
			}
		}
    	
    	// Relations and their patterns are flattened across all resources so properties, shift
    	// data, priorities and dates are each read in one bulk call; a pattern shared by several
    	// relations appears once per relation in the list.
    	List<INavBusObject> shiftObjects = new ArrayList<INavBusObject>();
    	List<INavBusConnection> allShiftRelations = new ArrayList<INavBusConnection>();
    	for (Map.Entry<INavBusObject, List<INavBusConnection>> resourceToConnectionsMap : allPrimaryShifts_forResource_forResourceMap.entrySet()) {
    		for (INavBusConnection connection : resourceToConnectionsMap.getValue()) {
    			allShiftRelations.add(connection);
    			shiftObjects.add(getShiftPatternObjectFromConnection(connection));
    		}
    	}
    	
		JsonLiteUtil jsonUtil = new JsonLiteUtil(_context);

		
		Map<INavBusObject, Map> bulkShiftsProperties_InodeObjMap = new HashMap<INavBusObject, Map>();
		Map<INavBusObject,String> cachedShiftPatternShiftDataMap = new HashMap<INavBusObject,String>();
		if (!shiftObjects.isEmpty()) {
			bulkShiftsProperties_InodeObjMap = jsonUtil.getHashMapFromNavBusObj_bulk(shiftObjects, 
					addPhysID + "", _request);
			
			try {
				cachedShiftPatternShiftDataMap = getShiftData(shiftObjects);
			} catch (Exception e) {
				WebAppLog.logStackTrace(e);
				throw new DELWebAssetMgmtException(shiftPatternRetrievalErrorStr);
			}
		}

		Map<INavBusConnection, Map> bulkShiftRelationsProperties_InodeObjMap = new HashMap<INavBusConnection, Map>();
		Map<INavBusConnection, Pair<String, String>> cachedStartEndDateMap = new HashMap<INavBusConnection, Pair<String, String>>();
		// Guarded by the pattern list, which is filled together with the relation list and so has
		// the same length.
		if (!shiftObjects.isEmpty()) {
    		// Only the priority is requested here, while getShiftPatternListForResource also asks
    		// for the description.
    		String relationAttributes = "[\"V_Priority\"]";

    		bulkShiftRelationsProperties_InodeObjMap = jsonUtil.getHashMapFromNavBusConn_bulk(allShiftRelations, relationAttributes, _request);
    		
    		try {
    			cachedStartEndDateMap = getStartEndDate(allShiftRelations);
			} catch (Exception e) {
				WebAppLog.logStackTrace(e);
				throw new DELWebAssetMgmtException("Error getting the start/end date. See Log for more info.");
			}
		}

    	Map<INavBusObject, Map<String, Map[]>> primaryList_forEVMap = new HashMap<INavBusObject, Map<String, Map[]>>();
    	for (Map.Entry<INavBusObject, List<INavBusConnection>> entry : allPrimaryShifts_forResource_forResourceMap.entrySet()) {
    		INavBusObject navBusObject = entry.getKey();

    		List<INavBusConnection> allShiftRelationsForResource = entry.getValue();

    		Map<String, Map[]> allPrimaryShiftsForResourceMap = new HashMap<String, Map[]>();
    		for (INavBusConnection connection : allShiftRelationsForResource) {
    			INavBusObject shiftPatternObj = getShiftPatternObjectFromConnection(connection);

    			// The bulk property map is copied so the per-relation dates, relation OXID and
    			// priority added below do not leak into other relations of the same pattern.
    			Map bulkObjAttributeMap = new HashMap(bulkShiftsProperties_InodeObjMap.get(shiftPatternObj));
    			
        		Map[] shiftPatternMapArray = new HashMap[0];
    			// The pattern's Oxid is read from the bulk properties under the "OXID" key.
    			Oxid shiftPatternOxid = (Oxid)bulkObjAttributeMap.get(shiftPatternIDStr);
    			if (allPrimaryShiftsForResourceMap.containsKey(shiftPatternOxid.toString())) {
    				shiftPatternMapArray = allPrimaryShiftsForResourceMap.get(shiftPatternOxid.toString());	
    			}
    			
    			if (!bulkObjAttributeMap.containsKey(shiftPatternAttributeName)) {
    				// The raw shift data is converted to display form only when the bulk
    				// properties do not already carry it.
    				bulkObjAttributeMap.put(shiftPatternAttributeName, getUIFriendlyFormatForShiftPatternDefinition(cachedShiftPatternShiftDataMap.get(shiftPatternObj)));
    			}
    		
        		Pair<String, String> startEndDates = cachedStartEndDateMap.get(connection);

            	// Dates go back to display form; a null end becomes an empty string below.
            	String startDateTime = PlannedDowntimeLiteUtil.convertToDateTimeFromDatabaseFormat(startEndDates.getKey(), null);
        		String endDateTime = PlannedDowntimeLiteUtil.convertToDateTimeFromDatabaseFormat(startEndDates.getValue(), null);
            	
        		bulkObjAttributeMap.put(shiftPatternAssociationStartDateTimeStr, startDateTime);
        		bulkObjAttributeMap.put(shiftPatternAssociationEndDateTimeStr, (endDateTime != null) ? endDateTime : "");
        		bulkObjAttributeMap.put(connectionIdStr, ((IOxIdentifiable) connection).getOxid());
        		
        		Map bulkObjRelationAttributeMap = bulkShiftRelationsProperties_InodeObjMap.get(connection);
        		// The priority is copied as a string only when the relation's bulk map has it.
        		if (bulkObjRelationAttributeMap.containsKey(shiftPatternAssociationPriorityStr)) {
            		bulkObjAttributeMap.put(shiftPatternAssociationPriorityStr, bulkObjRelationAttributeMap.get(shiftPatternAssociationPriorityStr).toString());
        		}
        		
        		Map[] combinedAttributeMapArray = Arrays.copyOf(shiftPatternMapArray, shiftPatternMapArray.length + 1);
        		combinedAttributeMapArray[combinedAttributeMapArray.length - 1] = bulkObjAttributeMap;

        		// Each pattern OXID maps to one merged map per relation, grown by one entry each
        		// time the pattern is met.
        		allPrimaryShiftsForResourceMap.put(shiftPatternOxid.toString(), combinedAttributeMapArray);
    		}
    		
    		primaryList_forEVMap.put(navBusObject, allPrimaryShiftsForResourceMap);
    	}
    	
    	return primaryList_forEVMap;
    }

    /**
     * Gets the Resources associated to a list of Shift Patterns.
     * 
     * @param shiftPatterns List of OXIDs of the Shift Patterns.
     * @param wantSAsset  whether S-Assets (true) or other resources (false) are wanted.
     * 
     * @return Map of OXIDs of the Shift Pattern with the values being the Map of their associated Resources.
     * @throws DELWebInfrastructureException 
     * @throws MatrixException 
     * @throws DELWebAssetMgmtException 
     * @throws CommonWebException 
     */
   public Map<String, Object> getAssetListForShiftPatternList(List<Oxid> shiftPatterns, boolean wantSAsset) throws DELWebInfrastructureException, MatrixException, DELWebAssetMgmtException, CommonWebException {
		Map<String, Object> assetListForShiftPatternMap = new HashMap<String, Object>();

	   	JsonLiteUtil jsonUtil = new JsonLiteUtil(_context);
    	// The factory is called directly here, so its CommonWebException goes straight to the
    	// caller.
    	IVPLMGenericAndAssetResourceNav _resourceNav = VPLMGenericAndAssetResourceServicesProvider.getGenericAndAssetResourceNavFactory();
    	List<INavBusConnection> allShiftPatternToResourceConnectionsForMapList = new ArrayList<INavBusConnection>();
    	Map<Oxid, List<INavBusConnection>> shiftPatternToConnectionListMap = new HashMap<Oxid, List<INavBusConnection>>();
    	
    	List<INavBusObject> assetObjectList = new ArrayList<INavBusObject>(); 
    	Map<INavBusConnection, INavBusObject> shiftPatternToResourceMap = new HashMap<INavBusConnection, INavBusObject>();
    	
    	for (Oxid shiftPatternOxid : shiftPatterns) {
        	INavBusObject shiftPattern = _irpcLite.getNavBusObjectFromOXID(shiftPatternOxid);
    		// All relations of every pattern are collected, including those whose resource is
    		// filtered out below; dates and priorities are then read for all of them.
    		List<INavBusConnection> shiftPatternToResourceList =  _resourceNav.getAllRelationsFromShift(_context, shiftPattern);
    		allShiftPatternToResourceConnectionsForMapList.addAll(shiftPatternToResourceList);
    		shiftPatternToConnectionListMap.put(shiftPatternOxid,shiftPatternToResourceList);
    		
    		for (INavBusConnection connection : shiftPatternToResourceList) {
    			// The resource is taken as the parent of the relation instance.
    			INavBusObject resourceObject = IRPCLiteUtil.getRefParentBusObjForInst(connection);
    			// The kind test is cached per instance; with wantSAsset true only resources
    			// passing it are kept, with false only those failing it.
    			boolean isSAsset = isSAsset(resourceObject);
    			if (wantSAsset == isSAsset) {
    				assetObjectList.add(resourceObject);
    				// Only kept relations get a resource here, so the lookup in the building loop
    				// returns null for the rest and skips them.
    				shiftPatternToResourceMap.put(connection, resourceObject);
    			}
    		}
    	}

    	Map<INavBusConnection, Pair<String, String>> shiftPatternToResourceToStartEndDateTimeConnection = new HashMap<INavBusConnection, Pair<String, String>>();
		try {
			shiftPatternToResourceToStartEndDateTimeConnection = getStartEndDate(allShiftPatternToResourceConnectionsForMapList);
		} catch (Exception e) {
			WebAppLog.logStackTrace(e);
			throw new DELWebAssetMgmtException("Error getting start/end date. See Log for more info.");
		}

    	Map<INavBusObject, Map> bulkResourceAttrs_InodeObjMap = jsonUtil.getHashMapFromNavBus_bulk(assetObjectList, falseStr, _request, null);
    	// The priority is requested as ["V_Priority"] by wrapping the key in the bracket strings.
    	Map<INavBusConnection, Map> bulkShiftPatternToResourceAttrs_InodeObjMap = jsonUtil.getHashMapFromNavBusConn_bulk(allShiftPatternToResourceConnectionsForMapList, frontBracketStr + shiftPatternAssociationPriorityStr + backBracketStr, _request);

    	for (Map.Entry<Oxid, List<INavBusConnection>> entry : shiftPatternToConnectionListMap.entrySet()) {
    		Oxid shiftPatternOxid = entry.getKey();
    		List<INavBusConnection> connectionList = entry.getValue();
    		
    		Map<Oxid, List<Map>> resourceToShiftPatternList = new HashMap<Oxid, List<Map>>();
    		
    		for (INavBusConnection connection : connectionList) {
    			INavBusObject resourceObject = shiftPatternToResourceMap.get(connection);
    			
    			if (resourceObject != null) {
        			Oxid assetObjOxid = IRPCLiteUtil.getOxidFromNavBus(resourceObject);

        			// The resource's bulk map is copied so per-relation keys do not leak between
        			// relations of the same resource.
        			Map alreadyExistingAssetProps = new HashMap(bulkResourceAttrs_InodeObjMap.get(resourceObject));

            		Pair<String, String> startEndDates = shiftPatternToResourceToStartEndDateTimeConnection.get(connection);
        			String startDateTime = PlannedDowntimeLiteUtil.convertToDateTimeFromDatabaseFormat(startEndDates.getKey(), null);
        			String endDateTime = PlannedDowntimeLiteUtil.convertToDateTimeFromDatabaseFormat(startEndDates.getValue(), null);
              	
        			alreadyExistingAssetProps.put(shiftPatternAssociationStartDateTimeStr, startDateTime);
        			alreadyExistingAssetProps.put(shiftPatternAssociationEndDateTimeStr, (endDateTime != null) ? endDateTime : "");				
            		alreadyExistingAssetProps.put(connectionIdStr, ((IOxIdentifiable) connection).getOxid());
        			
            		Map shiftRelationProps = bulkShiftPatternToResourceAttrs_InodeObjMap.get(connection);
            		if (shiftRelationProps.containsKey(shiftPatternAssociationPriorityStr)) {
            			alreadyExistingAssetProps.put(shiftPatternAssociationPriorityStr, shiftRelationProps.get(shiftPatternAssociationPriorityStr).toString());
            		}
            		
        			// A resource linked to the same pattern by several relations gets one list
        			// with an entry per relation.
        			List<Map> resourceList = new ArrayList<Map>();
        			if (resourceToShiftPatternList.containsKey(assetObjOxid)) {
        				resourceList = resourceToShiftPatternList.get(assetObjOxid);
        			}

        			resourceList.add(alreadyExistingAssetProps);
            		resourceToShiftPatternList.put(assetObjOxid, resourceList);
    			}
    		}

    		Map<String, Object[]> sAssetArrayToMap = new HashMap<String, Object[]>();
    		for (Oxid resourceOxid : resourceToShiftPatternList.keySet()) {
    			sAssetArrayToMap.put(resourceOxid.toString(), resourceToShiftPatternList.get(resourceOxid).toArray() );
    		}
    		
    		// Every requested pattern gets a key, with an empty map when none of its resources
    		// were kept; a pattern listed twice is overwritten by its second run.
    		assetListForShiftPatternMap.put(shiftPatternOxid.toString(), sAssetArrayToMap);
    	}
    	
    	return assetListForShiftPatternMap;
   }
   
   /**
    * Removes a shift pattern association from an asset. A resource's only primary association is not removed unless reassignPrimary is true.
    * 
    * @param shiftPatternOxid single Oxid of the Shift Pattern.
    * @param assetOxid Oxid of the S-Asset or Execution Resource.
    * @param connectionOxids (nullable) Oxids of specific associations to remove.
    * @param reassignPrimary boolean that allows removing a resource's only primary association.
    * 
    * @return a Map that has an array of attributes of the S-Asset or Execution Resource with the OXID to identify the association specified.
    * @throws DELWebAssetMgmtException
    * @throws DELWebInfrastructureException
    * @throws CommonWebException 
    * @throws MatrixException 
    */
   public Map<String, Object> unassociateShiftPatternsFromAsset(Oxid shiftPatternOxid, Oxid assetOxid, List<Oxid> connectionOxids, boolean reassignPrimary) throws DELWebAssetMgmtException, DELWebInfrastructureException, CommonWebException, MatrixException {
	   	// Wraps the single pattern in a list and delegates.
	   	List<Oxid> shiftPatternOxidList = new ArrayList<Oxid>();
		shiftPatternOxidList.add(shiftPatternOxid);
	   	return unassociateShiftPatternsFromAsset(shiftPatternOxidList, assetOxid, connectionOxids, reassignPrimary);
   }
   
   /**
    * Removes a shift pattern association(s) from a list of assets. A resource's only primary association is not removed unless reassignPrimary is true.
    * 
    * @param shiftPatternOxid OXID of the Shift Pattern.
    * @param assetOxids list of OXIDs of the S-Assets or Execution Resources.
    * @param connectionOxidList (nullable) Oxids of specific associations to remove.
    * @param reassignPrimary boolean that allows removing a resource's only primary association.
    * 
    * @return a Map mapping the OXID of the Shift Pattern with a Map of attributes identify each association that had successfully or failed to unassociate.
    * @throws DELWebAssetMgmtException
    * @throws DELWebInfrastructureException
    * @throws CommonWebException 
    */
   public Map<String, Object> unassociateShiftPatternsFromAsset(Oxid shiftPatternOxid, List<Oxid> assetOxids, List<Oxid> connectionOxidList, boolean reassignPrimary) throws DELWebAssetMgmtException, DELWebInfrastructureException, CommonWebException, MatrixException {
	   	// Wraps the single pattern in a list and delegates.
	   	List<Oxid> shiftPatternOxidList = new ArrayList<Oxid>();
		shiftPatternOxidList.add(shiftPatternOxid);
	   	return unassociateShiftPatternsFromAsset(shiftPatternOxidList, assetOxids, connectionOxidList, reassignPrimary);
   }

   /**
    * Removes shift pattern association(s) from an asset. A resource's only primary association is not removed unless reassignPrimary is true.
    * 
    * @param shiftPatternOxids list of OXIDs of the Shift Pattern.
    * @param assetOxid OXID of the S-Asset or Execution Resource.
    * @param connectionOxidList (nullable) Oxids of specific associations to remove.
    * @param reassignPrimary boolean that allows removing a resource's only primary association.
    * 
    * @return a Map mapping the OXID of the Shift Pattern with a Map of attributes to identify each association that had successfully or failed to unassociate.
    * @throws DELWebAssetMgmtException
    * @throws DELWebInfrastructureException
    * @throws CommonWebException 
    * @throws MatrixException 
    */
   public Map<String, Object> unassociateShiftPatternsFromAsset(List<Oxid> shiftPatternOxids, Oxid assetOxid, List<Oxid> connectionOxidList, boolean reassignPrimary) throws DELWebAssetMgmtException, DELWebInfrastructureException, CommonWebException, MatrixException {
	   	// Wraps the single asset in a list and delegates.
	   	List<Oxid> assetOxidList = new ArrayList<Oxid>();
	   	assetOxidList.add(assetOxid);
	   	return unassociateShiftPatternsFromAsset(shiftPatternOxids, assetOxidList, connectionOxidList, reassignPrimary);
   }
   
   /**
    * Removes shift pattern association(s) from a list of S-Assets or Execution Resources. A resource's only primary association is not removed unless reassignPrimary is true.
    * 
    * @param shiftPatternOxidList list of OXIDs of the Shift Patterns.
    * @param assetOxidList list of OXIDs of the S-Assets or Execution Resources.
    * @param connectionOxidList (nullable) Oxids of specific associations to remove; when given, the other lists are not used.
    * @param reassignPrimary boolean that allows removing a resource's only primary association.
    * 
    * @return a Map mapping the OXID of the Shift Pattern with a Map of attributes to identify each association that had successfully or failed to unassociate.
    * @throws DELWebAssetMgmtException
    * @throws DELWebInfrastructureException
    */
   public Map<String, Object> unassociateShiftPatternsFromAsset(List<Oxid> shiftPatternOxidList, List<Oxid> assetOxidList, List<Oxid> connectionOxidList, boolean reassignPrimary) throws DELWebAssetMgmtException, DELWebInfrastructureException, MatrixException {
    	JsonLiteUtil jsonUtil = new JsonLiteUtil(_context);

       	Map<String, Object> unassociateResultsMap = new HashMap<String, Object>();
       	List<INavBusConnection> connectionList = new ArrayList<INavBusConnection>();
    	// Explicit relation OXIDs take precedence: when given, the pattern and asset lists are not
    	// read and no "AlreadyUnassociated" entries are produced.
    	if (connectionOxidList != null && !connectionOxidList.isEmpty()) {
    		//An individual Inbus relation is specified
        	for (Oxid connectionOxid : connectionOxidList) {
        		connectionList.add(_irpcLite.getNavBusConnectionFromOXID(connectionOxid));
        	}
    	} else {
        	for (Oxid shiftPatternOxid : shiftPatternOxidList) {
        		for (Oxid assetOxid : assetOxidList) {
            		// Every pattern and asset pair is looked up; a pair with no relation is
            		// reported under "AlreadyUnassociated" with the asset's physicalid summary and
            		// adds nothing to delete.
            		List<INavBusConnection> connectionsForShiftPatternAsset = getNavBusConnectionForShiftPatternAssetAssociation(shiftPatternOxid, assetOxid);

            		if (connectionsForShiftPatternAsset.isEmpty()) {
            			INavBusObject assetObj = _irpcLite.getNavBusObjectFromOXID(assetOxid);
            			Map navBusObjectHashMap = jsonUtil.getHashMapFromNavBusObj(assetObj, physicalIdArrayStr, _request);
                		
            			Map<String, Object> responseMap = new HashMap<String, Object>();
            			if (unassociateResultsMap.containsKey(shiftPatternOxid.toString())) {
                    		responseMap = (Map)unassociateResultsMap.get(shiftPatternOxid.toString());
                    	}
            			
            			Map[] resultProps = new HashMap[0];

            			if (responseMap.containsKey(alreadyUnassociatedStr)) {
                    		resultProps = (Map[])responseMap.get(alreadyUnassociatedStr);
            			}
                    	// Grows the bucket array by one and appends, keeping earlier entries for
                    	// the same pattern.
                    	resultProps = Arrays.copyOf(resultProps, resultProps.length + 1);
                        resultProps[resultProps.length - 1] = navBusObjectHashMap;
        	           	responseMap.put(alreadyUnassociatedStr, resultProps);

            			unassociateResultsMap.put(shiftPatternOxid.toString(), responseMap);
            		}
            		
            		connectionList.addAll(connectionsForShiftPatternAsset);
        		}
        	}
    	}
    	
    	IVPLMGenericAndAssetResourceAuthoring _resourceAuth = null;
    	try {
   			_resourceAuth = VPLMGenericAndAssetResourceServicesProvider.getGenericAndAssetResourceAuthoringFactory();
    	} catch (CommonWebException e) {
    		WebAppLog.logStackTrace(e);
   			throw new DELWebAssetMgmtException(e);
    	}

		Map<INavBusConnection, Pair<String, String>> shiftPatternToResourceToStartEndDateTimeConnection = new HashMap<INavBusConnection, Pair<String, String>>();
		try {
			// Dates for all relations are read first so the last-primary check can run before
			// anything is deleted.
			shiftPatternToResourceToStartEndDateTimeConnection = getStartEndDate(connectionList);
		} catch (Exception e) {
			WebAppLog.logStackTrace(e);
			throw new DELWebAssetMgmtException("Error getting start/end date. See Log for more info.");
		}

		// The check runs over the returned date map, so a relation missing from that response is
		// not checked.
		for (Map.Entry<INavBusConnection, Pair<String, String>> connectionToStartEndPair : shiftPatternToResourceToStartEndDateTimeConnection.entrySet()) {
			INavBusConnection connection = connectionToStartEndPair.getKey();
			String endDate = connectionToStartEndPair.getValue().getValue();
			//Only primary associations (no end date) are checked
			if ((endDate == null || endDate.isEmpty())) {
				// The resource is the relation's from end; the pattern is its to end.
				Oxid assetOxid = ((IOxIdentifiable) connection.getFrom()).getOxid();
	    		// Both kind tests must pass for the guard to apply; resources failing either test
	    		// have their primary relations removed without this check.
	    		if (_irpcLite.entityIsKindOf(assetOxid, "VPMReference", "DELSerialNumber") && _irpcLite.entityIsKindOf(assetOxid, "PRODUCTCFG/VPMReference", "DELRmiResourceModel/Resource")) {
	    			// Example: a resource whose list holds one pattern with a one-element array
	    			// makes the guard throw unless reassignPrimary is true; the throw ends the
	    			// call before any relation in it is deleted.
	    			Map primaryShiftListForResource = getShiftPatternPrimaryListForResource(assetOxid);
	    			// the only primary association left can be removed only when reassignPrimary is set
	        		if (primaryShiftListForResource.size() == 1 && ((Map[])primaryShiftListForResource.get(primaryShiftListForResource.keySet().toArray()[0])).length == 1 && !reassignPrimary) {
	    				throw new DELWebAssetMgmtException("Can not unassociate a primary shift pattern without reassigning it to a new primary shift pattern!");
	    			}
	    		}
			}
		}
    	
    	// Each relation is deleted in its own call, so one failure is recorded and the rest still
    	// run; results are grouped under the pattern OXID read from the relation's to end.
    	for (INavBusConnection connection : connectionList) {
    		Oxid shiftPatternOxid = ((IOxIdentifiable) getShiftPatternObjectFromConnection(connection)).getOxid();

    		Oxid assetOxid = ((IOxIdentifiable) connection.getFrom()).getOxid();
    		Oxid connectionOxid = ((IOxIdentifiable) connection).getOxid();

    		INavBusObject assetObj = _irpcLite.getNavBusObjectFromOXID(assetOxid);
    		Map navBusObjectHashMap = jsonUtil.getHashMapFromNavBusObj(assetObj, physicalIdArrayStr, _request);
        	
    		// The asset summary carries the relation OXID as a string so the caller can tell which
    		// relation each entry refers to.
    		navBusObjectHashMap.put(connectionIdStr, connectionOxid.toString());
    		
    		Map<String, Object> responseMap = new HashMap<String, Object>();
    		if (unassociateResultsMap.containsKey(shiftPatternOxid.toString())) {
        		responseMap = (Map)unassociateResultsMap.get(shiftPatternOxid.toString());
        	}

    		try {
    			List<INavBusConnection> connectionArrayObj = new ArrayList<INavBusConnection>();
    			connectionArrayObj.add(connection);
    			// On success the entry goes to the success bucket; an exception here sends it to
    			// the failure bucket instead.
    			_resourceAuth.deleteShiftAndExceptionsRelations(_context, connectionArrayObj);

    			Map[] successfully = new HashMap[0];
    			if (responseMap.containsKey(successfulUnassociatedStr)) {
            		successfully = (Map[])responseMap.get(successfulUnassociatedStr);
    			}	

    			successfully = Arrays.copyOf(successfully, successfully.length + 1);
                successfully[successfully.length - 1] = navBusObjectHashMap;

                responseMap.put(successfulUnassociatedStr, successfully);
			} catch (Exception e) {
				WebAppLog.logStackTrace(e);
    			Map[] failed = new HashMap[0];
    			if (responseMap.containsKey(failedUnassociatedStr)) {
            		failed = (Map[])responseMap.get(failedUnassociatedStr);
    			}	
                failed = Arrays.copyOf(failed, failed.length + 1);
                failed[failed.length - 1] = navBusObjectHashMap;
                
                responseMap.put(failedUnassociatedStr, failed);
			}

    		unassociateResultsMap.put(shiftPatternOxid.toString(), responseMap);
    	}
    	
    	return unassociateResultsMap;
   }
   
   /**
    * Moves associations of assets from one shift pattern to a new one, keeping their start/end dates, then removes the old associations.
    * 
    * @param assetOxidList list of asset OXIDs, used with oldShiftPatternOxid when no connection OXIDs are given.
    * @param oldShiftPatternOxid OXID of the shift pattern the assets are currently associated to.
    * @param newShiftPatternOxid OXID of the shift pattern to associate the assets to.
    * @param connectionOxidList (nullable) OXIDs of specific associations to move.
    * @param forcePrimaryToException when false, assets already associated to the new shift pattern are not associated again.
    * 
    * @return a Map with the association results under "reassociateAssociate" and the unassociation results under "reassociateUnassociate".
    * @throws DELWebInfrastructureException 
    * @throws DELWebAssetMgmtException
    * @throws MatrixException 
    */
   public Map<String, Object> reassociateAssetToNewShiftPattern(List<Oxid> assetOxidList, Oxid oldShiftPatternOxid, Oxid newShiftPatternOxid, List<Oxid> connectionOxidList, boolean forcePrimaryToException) throws DELWebAssetMgmtException, DELWebInfrastructureException, MatrixException {
       	JsonLiteUtil jsonUtil = new JsonLiteUtil(_context);
    	
     	INavBusObject newShiftPatternObj = _irpcLite.getNavBusObjectFromOXID(newShiftPatternOxid);

       	Map<String, Object> overallResultsMap = new HashMap<String, Object>();
       	
    	Map<String, Object> associatedResultsMap = new HashMap<String, Object>();
    	Map<String, Object> unassociatedResultsMap = new HashMap<String, Object>();
    	
    	List<Map> successfullyAssociated = new ArrayList<Map>();
    	List<Map> failedAssociated = new ArrayList<Map>();
    	List<Map> alreadyAssociated = new ArrayList<Map>();
    	List<Map> unassociatedAlreadyAssociatedResult = new ArrayList<Map>();
    	
    	// Without explicit relation OXIDs, the asset list and the old pattern are both required.
    	if (connectionOxidList == null || connectionOxidList.isEmpty()) {
    		if (assetOxidList == null || assetOxidList.isEmpty() || oldShiftPatternOxid == null) {
        		throw new DELWebAssetMgmtException("Not all of the arguments needed are given to reassociateAssetToNewShiftPattern!");
    		}
    	}
    	
		List<INavBusConnection> allConnectionToBeReassociated = new ArrayList<INavBusConnection>();
    	
 		// Explicit relations are used as given, and no entry for the old pattern is prepared in
 		// the unassociate results.
 		if (connectionOxidList != null && !connectionOxidList.isEmpty()) {
 			for (Oxid connectionOxid : connectionOxidList) {
 				allConnectionToBeReassociated.add(_irpcLite.getNavBusConnectionFromOXID(connectionOxid));
 			}
 		} else {
			for (Oxid assetOxid : assetOxidList) {
	    		List<INavBusConnection> revisedConnectionToBeReassociated = getNavBusConnectionForShiftPatternAssetAssociation(oldShiftPatternOxid, assetOxid);
	    		
	    		// An asset with no relation to the old pattern is reported under
	    		// "AlreadyUnassociated" for the old pattern.
	    		if (revisedConnectionToBeReassociated.isEmpty()) {
	    			unassociatedAlreadyAssociatedResult.add(jsonUtil.getHashMapFromNavBusObj(_irpcLite.getNavBusObjectFromOXID(assetOxid), physicalIdArrayStr, _request));
	    		}
	    		
	    		allConnectionToBeReassociated.addAll(revisedConnectionToBeReassociated);
	    	}

			Map[] unassociatedAlreadyAssociatedResultArray = new Map[unassociatedAlreadyAssociatedResult.size()];
			for (int i = 0; i < unassociatedAlreadyAssociatedResult.size(); i++) {
				unassociatedAlreadyAssociatedResultArray[i] = unassociatedAlreadyAssociatedResult.get(i);
			}
			
			Map<String, Object> unassociatedMap = new HashMap<String, Object>();
			if (unassociatedAlreadyAssociatedResultArray.length > 0) {
				unassociatedMap.put(alreadyUnassociatedStr, unassociatedAlreadyAssociatedResultArray);
		    }
			
			// In this branch the old pattern's key is always added, holding an empty map when
			// every asset had a relation.
			unassociatedResultsMap.put(oldShiftPatternOxid.toString(), unassociatedMap);
 		}
    	
    	List<Oxid> newShiftPatternOxidList = new ArrayList<Oxid>();
    	newShiftPatternOxidList.add(newShiftPatternOxid);
    	
    	// With nothing to move, no factory call is made and the association buckets stay empty.
    	if (!allConnectionToBeReassociated.isEmpty()) {
    		IVPLMGenericAndAssetResourceAuthoring _resourceAuth = null;
        	try {
       			_resourceAuth = VPLMGenericAndAssetResourceServicesProvider.getGenericAndAssetResourceAuthoringFactory();
        	} catch (CommonWebException e) {
        		WebAppLog.logStackTrace(e);
       			throw new DELWebInfrastructureException(e);
        	}

        	Map<INavBusConnection, Pair<String, String>> shiftPatternToResourceToStartEndDateTimeConnection = new HashMap<INavBusConnection, Pair<String, String>>();
    		try {
    			shiftPatternToResourceToStartEndDateTimeConnection = getStartEndDate(allConnectionToBeReassociated);
    		} catch (Exception e) {
    			WebAppLog.logStackTrace(e);
    			throw new DELWebAssetMgmtException("Error getting start/end date. See Log for more info.");
    		}
        	
        	List<INavBusConnection> oldConnectionsToDelete = new ArrayList<INavBusConnection>();
        	for (INavBusConnection connection : allConnectionToBeReassociated) {
        		INavBusConnection newConnection = null;
    			Oxid assetOxid = ((IOxIdentifiable) connection.getFrom()).getOxid();
    			INavBusObject assetObj = _irpcLite.getNavBusObjectFromOXID(assetOxid);
    			Map navBusObjectHashMap = jsonUtil.getHashMapFromNavBusObj(assetObj, physicalIdArrayStr, _request);

        		// When forcePrimaryToException is false, an asset that already has a relation to
        		// the new pattern is reported as already associated, with that relation's OXID,
        		// and is not linked again; its old relation is still queued for deletion below.
        		boolean alreadyAssociatedToNewShift = false;
    			//Check if that asset is already associated to newShiftPattern
    			if (!forcePrimaryToException) {
    				List<INavBusConnection> currentResourceConnection = getNavBusConnectionForShiftPatternAssetAssociation(newShiftPatternOxid, assetOxid);
        			if (currentResourceConnection != null && !currentResourceConnection.isEmpty()) {
        				Oxid currentResourceConnectionSpecificEntityOxid = ((IOxIdentifiable) currentResourceConnection.get(0)).getOxid();
        				navBusObjectHashMap.put(connectionIdStr, currentResourceConnectionSpecificEntityOxid.toString());
            			alreadyAssociatedToNewShift = true;
        				alreadyAssociated.add(navBusObjectHashMap);
            		}
    			}

    			if (!alreadyAssociatedToNewShift) {
	    			Pair<String, String> pairOfStartEndDateTime = shiftPatternToResourceToStartEndDateTimeConnection.get(connection);
	    			String priorityStr = null;
	    			// Without an end date the new relation is primary, created with the old start
	    			// date and priority "0"; with an end date an exception relation is created
	    			// with the same start/end pair and the current Unix time in seconds as
	    			// priority.
	    			if (pairOfStartEndDateTime.getValue() == null || pairOfStartEndDateTime.getValue().isEmpty()) {
	    				try {
	    					newConnection = _resourceAuth.createShiftRelation(_context, assetObj, newShiftPatternObj, pairOfStartEndDateTime.getKey());
	    					
	    					//Making sure that this asset does not have an exception and a primary to the same exact shift pattern
	    					Map<String, Object> assetListForNewShiftPattern = getAssetListForShiftPatternList(newShiftPatternOxidList, true);
	    					
	    					Map assetObjMapFromNewShiftPattern = (Map) assetListForNewShiftPattern.get(newShiftPatternOxid);

	    					if (newConnection != null) {
		    					if (assetObjMapFromNewShiftPattern != null && assetObjMapFromNewShiftPattern.containsKey(assetOxid)) {
		        		    		List<INavBusConnection> connectionsToBeDeleted = new ArrayList<INavBusConnection>();
		        		    		connectionsToBeDeleted.add(connection);
	
		    		    			try {
		    		    				_resourceAuth.deleteShiftAndExceptionsRelations(_context, connectionsToBeDeleted);	    		    				
		    		    			} catch (Exception e) {
		    		    				WebAppLog.logStackTrace(e);
		    		    			}
		    					}
	    					}

	    					priorityStr = "0";
	    				} catch (Exception e) {
	    					WebAppLog.logStackTrace(e);
	    				}
	    			} else {
	    				try {
	    					newConnection = _resourceAuth.createExceptionShiftRelation(_context, assetObj, newShiftPatternObj, pairOfStartEndDateTime);
	    					priorityStr = Long.toString(System.currentTimeMillis() / 1000L);
	    				} catch (Exception e) {
	    					WebAppLog.logStackTrace(e);
	    				}
	    			}

	    			// The priority echoed back is the value returned by the generic updater.
	    			Map revisedNewConnectionAttrs = new HashMap();
	    			if (newConnection != null) {
	        			Map<String, Object> attributeReq = new HashMap<String, Object>();
	        			attributeReq.put(shiftPatternAssociationPriorityStr, priorityStr);
		    			//Set the priority
	        			INavBusObjectUtil iNavBusObjUtil = new INavBusObjectUtil(_context, _request);
	        	    	revisedNewConnectionAttrs = iNavBusObjUtil.genericUpdateINavBus(newConnection, attributeReq);
		    			//Record the new connection's OXID
	        	    	Oxid newConnectionOxid = ((IOxIdentifiable) newConnection).getOxid();
	        	    	// The asset summary now carries the new relation's OXID, replacing nothing
	        	    	// since it was built fresh for this relation.
	        	    	navBusObjectHashMap.put(connectionIdStr, newConnectionOxid.toString());
	    			}
	    			
	    			if (revisedNewConnectionAttrs.containsKey(shiftPatternAssociationPriorityStr)) {
	        			navBusObjectHashMap.put(shiftPatternAssociationPriorityStr, revisedNewConnectionAttrs.get(shiftPatternAssociationPriorityStr).toString());
	    			}
	    			if (newConnection == null) {	    			
	    				failedAssociated.add(navBusObjectHashMap);
	    			} else {
	    				successfullyAssociated.add(navBusObjectHashMap);
	    			}
    			}
    			// The old relation is queued for deletion only when the asset has the new pattern,
    			// either already or through the relation just created; when creation failed, the
    			// old relation is kept.
    			if (alreadyAssociatedToNewShift || newConnection != null) {
    				oldConnectionsToDelete.add(connection);
    			}
        	}

			try {
				// The old relations whose asset now has the new pattern are deleted in one call. This includes relations of assets
				// reported above as already associated to the new pattern. Success or failure is
				// recorded for every one of them.
				if (!oldConnectionsToDelete.isEmpty()) {
					_resourceAuth.deleteShiftAndExceptionsRelations(_context, oldConnectionsToDelete);
				}
    			
            	// Success entries are grouped under each old relation's own pattern OXID, which is
            	// the old pattern unless explicit relations point to other patterns.
            	for (INavBusConnection connection : oldConnectionsToDelete) {
            		Oxid shiftPatternOxid = ((IOxIdentifiable) getShiftPatternObjectFromConnection(connection)).getOxid();
            		
            		Oxid assetOxid = ((IOxIdentifiable) connection.getFrom()).getOxid();
        			Oxid connectionOxid = ((IOxIdentifiable) connection).getOxid();

            		INavBusObject assetObj = _irpcLite.getNavBusObjectFromOXID(assetOxid);
            		Map navBusObjectHashMap = jsonUtil.getHashMapFromNavBusObj(assetObj, physicalIdArrayStr, _request);
                	
            		navBusObjectHashMap.put(connectionIdStr, connectionOxid.toString());
            		
            		Map<String, Object> responseMap = new HashMap<String, Object>();
        			if (unassociatedResultsMap.containsKey(shiftPatternOxid.toString())) {
            			responseMap = (Map)unassociatedResultsMap.get(shiftPatternOxid.toString());
                	}
               			
                	Map[] successfuluResult = new HashMap[0];
               		if (responseMap.containsKey(successfulUnassociatedStr)) {
               			successfuluResult = (Map[])responseMap.get(successfulUnassociatedStr);
               		}
            		
            		successfuluResult = Arrays.copyOf(successfuluResult, successfuluResult.length + 1);
            		successfuluResult[successfuluResult.length - 1] = navBusObjectHashMap;

            		responseMap.put(successfulUnassociatedStr, successfuluResult);

            		unassociatedResultsMap.put(shiftPatternOxid.toString(), responseMap);
            	}
			} catch (Exception e) {
				WebAppLog.logStackTrace(e);
				// Since one delete call covers the whole batch, any exception puts every queued
				// relation in the failure bucket.
				for (INavBusConnection connection : oldConnectionsToDelete) {
            		Oxid shiftPatternOxid = ((IOxIdentifiable) getShiftPatternObjectFromConnection(connection)).getOxid();

            		Oxid assetOxid = ((IOxIdentifiable) connection.getFrom()).getOxid();
        			Oxid connectionOxid = ((IOxIdentifiable) connection).getOxid();

            		INavBusObject assetObj = _irpcLite.getNavBusObjectFromOXID(assetOxid);
            		Map navBusObjectHashMap = jsonUtil.getHashMapFromNavBusObj(assetObj, physicalIdArrayStr, _request);
                	
            		navBusObjectHashMap.put(connectionIdStr, connectionOxid.toString());
            		
            		Map<String, Object> responseMap = new HashMap<String, Object>();
        			if (unassociatedResultsMap.containsKey(shiftPatternOxid.toString())) {
            			responseMap = (Map)unassociatedResultsMap.get(shiftPatternOxid.toString());
                	}
               			
                	Map[] failedResult = new HashMap[0];
               		if (responseMap.containsKey(failedUnassociatedStr)) {
               			failedResult = (Map[])responseMap.get(failedUnassociatedStr);
               		}
            		
               		failedResult = Arrays.copyOf(failedResult, failedResult.length + 1);
               		failedResult[failedResult.length - 1] = navBusObjectHashMap;

            		responseMap.put(failedUnassociatedStr, failedResult);

            		unassociatedResultsMap.put(shiftPatternOxid.toString(), responseMap);
            	}
			}
    	}
    	
    	// Lists become Map arrays for the response, the same shape the other association methods
    	// return.
    	Map[] successfullyAssociatedArray = new Map[successfullyAssociated.size()];
    	for (int i = 0; i < successfullyAssociated.size(); i++) {
    		successfullyAssociatedArray[i] = successfullyAssociated.get(i);
    	}
 
    	Map[] failedAssociatedArray = new Map[failedAssociated.size()];
    	for (int i = 0; i < failedAssociated.size(); i++) {
    		failedAssociatedArray[i] = failedAssociated.get(i);
    	}
    	
       	Map<String, Object> associateMap = new HashMap<String, Object>();
		if (successfullyAssociatedArray.length > 0) {
			associateMap.put(successfulAssociatedStr, successfullyAssociatedArray);
	    }
		if (failedAssociatedArray.length > 0) {
			associateMap.put(failedAssociatedStr, failedAssociatedArray);
	    }
		// Already-associated entries are turned into an array with toArray, giving Object[] rather
		// than Map[].
		if (alreadyAssociated.isEmpty() == false) {
			associateMap.put(alreadyAssociatedStr, alreadyAssociated.toArray());
		}

    	// The new pattern's key is always present, holding an empty map when nothing was
    	// attempted.
    	associatedResultsMap.put(newShiftPatternOxid.toString(), associateMap);
    	
    	overallResultsMap.put(reassociatedAssociateStr, associatedResultsMap);
    	overallResultsMap.put(reassociatedUnassociateStr, unassociatedResultsMap);
        
        return overallResultsMap;
   }
   
   public Map<String, Object> updateShiftPatternSAssetAssociation(Oxid shiftPatternOxid, Oxid synchResOxid, List<Oxid> connectionOxidList, Map<?, ?> attributesToSet, boolean ignoreExceptionOverlap) throws DELWebAssetMgmtException, CommonWebException, DELWebInfrastructureException, MatrixException {
	   	// The caller's map is copied, after an unchecked cast to String keys, so removing the date
	   	// keys below leaves it unchanged.
	   	Map<String, Object> attributeMapReq = new HashMap<String, Object>((Map<String, Object>) attributesToSet);
    	
    	Map<String, Object> overallResponseMap = new HashMap<String, Object>();
    	
    	List<INavBusConnection> selectedConnectionListToUpdate = new ArrayList<INavBusConnection>();
    	// Without explicit relation OXIDs, every relation between the asset and the pattern is
    	// updated, and finding none is an error.
    	if (connectionOxidList == null || connectionOxidList.isEmpty()) {
        	if (synchResOxid == null || shiftPatternOxid == null) {
        		throw new DELWebAssetMgmtException("Not all of the arguments needed are given to updateShiftPatternSAssetAssociation!");
        	}
        	selectedConnectionListToUpdate = getNavBusConnectionForShiftPatternAssetAssociation(shiftPatternOxid, synchResOxid);
			if (selectedConnectionListToUpdate.isEmpty()) {
				throw new DELWebAssetMgmtException("Could not find the Shift Pattern to Execution Resource association; therefore, could not update!");
			}    		
    	} else {
        	for (Oxid connectionOxid : connectionOxidList) {
        		selectedConnectionListToUpdate.add(_irpcLite.getNavBusConnectionFromOXID(connectionOxid));
        	}
    	}
    	
    	// Dates change only when both keys are present; a single date key stays in the map and is
    	// handed to the generic updater like any other attribute.
    	if (attributeMapReq.containsKey(shiftPatternAssociationStartDateTimeStr) && attributeMapReq.containsKey(shiftPatternAssociationEndDateTimeStr)) {
        	String startDateTimeStr = attributeMapReq.get(shiftPatternAssociationStartDateTimeStr).toString();
        	String endDateTimeStr = attributeMapReq.get(shiftPatternAssociationEndDateTimeStr).toString();

        	// Both dates are converted to database form once and the same pair is written to every
        	// selected relation.
        	String startDateTimeStrDBFormat = PlannedDowntimeLiteUtil.convertDateTimeToDatabaseFormat(_context, null, startDateTimeStr, _request);
        	String endDateTimeStrDBFormat = PlannedDowntimeLiteUtil.convertDateTimeToDatabaseFormat(_context, null, endDateTimeStr, _request);
        	
        	Pair<String, String> startEndDateTimePair = new Pair<String, String>(startDateTimeStrDBFormat, endDateTimeStrDBFormat);
        	
        	for (INavBusConnection selectedConnectionToUpdate : selectedConnectionListToUpdate) {
        		// Each relation is checked against the resource's other exceptions with itself as
        		// the exempt relation, so moving an exception inside its own current range does
        		// not count as overlapping itself.
        		Oxid assetOxid = ((IOxIdentifiable) selectedConnectionToUpdate.getFrom()).getOxid();
        		ZonedDateTime startZDT = getZonedDateTimeForTimeString(startDateTimeStr);
    			ZonedDateTime endZDT = getZonedDateTimeForTimeString(endDateTimeStr);
    			boolean endBeforeStart = isEndDateBeforeStartDate(startZDT, endZDT);
    			boolean validExceptionDate = isAValidExceptionDate(assetOxid, selectedConnectionToUpdate, startZDT, endZDT);
    			
    			if (!endBeforeStart && (validExceptionDate || ignoreExceptionOverlap)) {
	            	Oxid connectionOxid = ((IOxIdentifiable) selectedConnectionToUpdate).getOxid();
	            	
	            	Map<INavBusConnection, Pair<String, String>> revisedNewConnectionAttrs = new HashMap<INavBusConnection, Pair<String, String>>();
		        	try {	            		
	            		VPLMResourceAttributesAccess.setStartEndDate(_context, selectedConnectionToUpdate, startEndDateTimePair);
	            		List<INavBusConnection> selectedConnectionListToUpdateList = new ArrayList<INavBusConnection>();
	            		selectedConnectionListToUpdateList.add(selectedConnectionToUpdate);
	            		// drop the cached dates so the new ones are read back
	            		cachedStartEndDateMap.remove(selectedConnectionToUpdate);
	            		// Reading back returns the dates as stored, which are then formatted for
	            		// display in this relation's response entry.
	            		revisedNewConnectionAttrs = getStartEndDate(selectedConnectionListToUpdateList);
	            	} catch (Exception e) {
	            		WebAppLog.logStackTrace(e);
	               		throw new DELWebAssetMgmtException(e.getMessage());
	            	}
	            	
	            	Pair<String, String> revisedStartEndDatePair = revisedNewConnectionAttrs.get(selectedConnectionToUpdate);
	            	
	            	String revisedStartDateStrDBFormat = PlannedDowntimeLiteUtil.convertToDateTimeFromDatabaseFormat(revisedStartEndDatePair.getKey(), null);
	        		String revisedEndDateStrDBFormat = PlannedDowntimeLiteUtil.convertToDateTimeFromDatabaseFormat(revisedStartEndDatePair.getValue(), null);
	        		
	        		Map<String, String> rangeDateTime = new HashMap<String,String>();
	        		rangeDateTime.put(shiftPatternAssociationStartDateTimeStr, revisedStartDateStrDBFormat);
	        		rangeDateTime.put(shiftPatternAssociationEndDateTimeStr, (revisedEndDateStrDBFormat != null) ? revisedEndDateStrDBFormat : "");
	        		
	            	overallResponseMap.put(connectionOxid.toString(), rangeDateTime);
    			} else {
    				// One failing relation throws at once, after any earlier relations in the list
    				// have already been given the new dates.
    				throw new DELWebAssetMgmtException("Your updated shift pattern exception overlaps with another shift pattern exception!");
    			}
        	}
        	
     		// An empty end date makes the relation primary, so its priority is set to "0", the
     		// same rule as in associateShiftPatternToExecutionResource.
     		if (endDateTimeStr == null || endDateTimeStr.isEmpty()) {
				attributeMapReq.put(shiftPatternAssociationPriorityStr, "0");
			}

			// The date keys are removed so the generic updater sees only the remaining attributes.
			attributeMapReq.remove(shiftPatternAssociationStartDateTimeStr);
			attributeMapReq.remove(shiftPatternAssociationEndDateTimeStr);
    	}
    	
        Map<String, Object> updatedAttributes = new HashMap<String, Object>();  	
    	INavBusObjectUtil iNavBusObjUtil = new INavBusObjectUtil(_context, _request);
		if (!attributeMapReq.isEmpty()) {
			// Each relation's updated attributes are merged into that relation's date entry, if
			// there is one, keyed by relation OXID string.
			for (INavBusConnection selectedConnectionToUpdate : selectedConnectionListToUpdate) {
				updatedAttributes = iNavBusObjUtil.genericUpdateINavBus(selectedConnectionToUpdate, attributeMapReq);

				Oxid connectionOxid = ((IOxIdentifiable) selectedConnectionToUpdate).getOxid();
	        	
				Map<String, Object> mapResponse = new HashMap<String, Object>();
				if (overallResponseMap.containsKey(connectionOxid.toString())) {
					mapResponse = (Map<String, Object>)overallResponseMap.get(connectionOxid.toString());
				}

				for (Map.Entry<String, Object> entry : updatedAttributes.entrySet()) {
					mapResponse.put(entry.getKey(), entry.getValue());
				}
	    		overallResponseMap.put(connectionOxid.toString(), mapResponse);
	    	}
		}

        return overallResponseMap;
   }

   /**
    * Tries four ISO forms in turn: zoned date-time, offset date-time, local date-time read as UTC,
    * and plain date read as UTC midnight. Null or empty input returns null, and only a failure of
    * the last form throws, with the message about two-digit fields.
    */
   public static ZonedDateTime getZonedDateTimeForTimeString(String dateTimeStr) throws DELWebAssetMgmtException {
	   	ZonedDateTime startZDT = null;
	   	if (dateTimeStr != null && !dateTimeStr.isEmpty()) {
			try {
		   		startZDT = ZonedDateTime.parse(dateTimeStr);							   			
		   	} catch (Exception e) {}
			if (startZDT == null) {
				try {
					OffsetDateTime startODT = OffsetDateTime.parse(dateTimeStr);							   			
					startZDT = startODT.toZonedDateTime();
				} catch (Exception e) {}
			}
			if (startZDT == null) {
				try {
		   			LocalDateTime startLDT = LocalDateTime.parse(dateTimeStr);			   			
		   			// ZoneId.of("Z") is UTC, so a date-time without offset or zone is read as UTC.
		   			startZDT = startLDT.atZone(ZoneId.of("Z"));
				} catch (Exception e) {}
			}
			if (startZDT == null) {
		   		try {
		   			LocalDate startLD = LocalDate.parse(dateTimeStr);
		   			startZDT = startLD.atStartOfDay(ZoneId.of("Z"));
		   		} catch (Exception e) {
		   			String message = "Error on date/time validation: '" + dateTimeStr + "' is not a valid date! Verify that the month, day, and hour (if applicable) always contains two digits, even if it begins with '0'.";
				    throw new DELWebAssetMgmtException(message);
		   		}
			}
		}
	   	
	   	return startZDT;
   }
	   
   public boolean isAValidExceptionDate(Oxid assetOxid, INavBusConnection exemptedConnection, ZonedDateTime startZDT, ZonedDateTime endZDT) throws DELWebAssetMgmtException, DELWebInfrastructureException, MatrixException {
	   // No end date means a primary association, which is never checked for overlap.
	   if (endZDT == null) {
		   return true;
	   }
	   
	   if (assetOxid == null || startZDT == null) {
    		throw new DELWebAssetMgmtException("Invalid arguments given for isAValidExceptionDate");
	   }
	   
	   // An end before the start is reported as invalid rather than thrown.
	   if (isEndDateBeforeStartDate(startZDT, endZDT)) {
		   return false;
	   }
	   
	   String startDateTimeDBStr = null;
	   String endDateTimeDBStr = null;
	   
	   String connectionOxid = null;
	   if (exemptedConnection != null) {
		   connectionOxid = ((IOxIdentifiable) exemptedConnection).getOxid().toString(); 
	   }
	   
	   // Reads every relation of the resource without pattern properties; primary relations are
	   // skipped below because their end is empty.
	   Map<String, Map> shiftPatternList = getShiftPatternListForResource(assetOxid, false);
	   for (Map.Entry<String, Map> shiftPatternEntry : shiftPatternList.entrySet()) {
		   Map<String, Map[]> shiftAndConnectionsForResource = shiftPatternEntry.getValue();

		   Map[] connectionsListForShiftPattern = shiftAndConnectionsForResource.get("connections");
		   
		   for (Map connectionAttributeMap : connectionsListForShiftPattern) {
			   if (connectionOxid != null) {
				   // The relation being edited is skipped, compared by OXID string.
				   if (connectionAttributeMap.get(connectionIdStr).toString().equals(connectionOxid)) {
					   continue;
				   }
			   }

			   // These are the display-form strings built by getShiftPatternListForResource,
			   // parsed back through getZonedDateTimeForTimeString.
			   startDateTimeDBStr = (String)connectionAttributeMap.get(shiftPatternAssociationStartDateTimeStr);
			   endDateTimeDBStr = (String)connectionAttributeMap.get(shiftPatternAssociationEndDateTimeStr);
			   
			   if (endDateTimeDBStr == null || endDateTimeDBStr.isEmpty()) {
				   continue;
			   }

	   			ZonedDateTime startDBZDT = getZonedDateTimeForTimeString(startDateTimeDBStr);
	   			ZonedDateTime endDBZDT = getZonedDateTimeForTimeString(endDateTimeDBStr);
				   
				// Three conflict tests against each existing exception from S to E: the new start
				// is strictly inside or equals S; the new end is strictly inside or equals E; or
				// the new range strictly contains S to E. Example: existing 10:00 to 12:00 and new
				// 12:00 to 14:00 pass all three, since touching at 12:00 matches neither equality
				// test.
				if (startZDT.isAfter(startDBZDT) && startZDT.isBefore(endDBZDT) || startZDT.isEqual(startDBZDT)) {
					return false;
				} 
				
				if (endZDT.isAfter(startDBZDT) && endZDT.isBefore(endDBZDT) || endZDT.isEqual(endDBZDT)) {
					return false;
				}
				
				if (startZDT.isBefore(startDBZDT) && endZDT.isAfter(endDBZDT)) {					
					return false;
				}
		   }
	   }
	   return true;
   }
   
   public static boolean isEndDateBeforeStartDate(ZonedDateTime startZDT, ZonedDateTime endZDT) {
	   // No end date is never before the start.
	   if (endZDT == null) {
		   return false;
	   }
	   
	   // Whole days are compared first and seconds only when less than a day apart. Example: an
	   // end 3 hours before the start gives 0 days, then -10800 seconds, so true; an end equal to
	   // the start gives 0 and false.
	   long timeDifferenceSeconds = ChronoUnit.DAYS.between(startZDT, endZDT);
	   if (timeDifferenceSeconds == 0) {
		   timeDifferenceSeconds = ChronoUnit.SECONDS.between(startZDT, endZDT);
	   }
	   
	   if (timeDifferenceSeconds < 0) {
		   return true;
	   } else {
		   return false;
	   }
   }
   
   public boolean isShiftPatternConnectionAPrimary(INavBusConnection shiftPrimaryToResource) throws DELWebAssetMgmtException {
	   List<INavBusConnection> iNavBusConnectionList = new ArrayList<INavBusConnection>();
	   iNavBusConnectionList.add(shiftPrimaryToResource);
	   
	   Map<INavBusConnection, Pair<String, String>> shiftPatternConnection_startEndDateMap = new HashMap<INavBusConnection, Pair<String,String>>();
	   
	   // Starts as an empty string, so the result is true only when the conversion returns null
	   // for the stored end.
	   String endDateTimeStr = "";
	   try {
		   shiftPatternConnection_startEndDateMap = getStartEndDate(iNavBusConnectionList);
		   Pair<String, String> startEndDateTime = shiftPatternConnection_startEndDateMap.get(shiftPrimaryToResource);

		   // A missing pair makes getValue throw NullPointerException, which is logged and wrapped
		   // like any other failure.
		   endDateTimeStr = PlannedDowntimeLiteUtil.convertToDateTimeFromDatabaseFormat(startEndDateTime.getValue(), null);
	   } catch (Exception e) {
		   WebAppLog.logStackTrace(e);
		   throw new DELWebAssetMgmtException(e);
	   }
	   
	   //If there is no end day, then we assume that it is a primary shift
	   return endDateTimeStr == null;
   }

   /**
    * Cached per instance so each resource is tested once; the result is entityIsKindOf with
    * "VPMReference" and "DELSerialNumber" on the resource's Oxid.
    */
   private boolean isSAsset(INavBusObject resourceObject) throws DELWebInfrastructureException {
    	if (!cachedIsAssetMap.containsKey(resourceObject)) {
    		boolean isAsset = _irpcLite.entityIsKindOf(IRPCLiteUtil.getOxidFromNavBus(resourceObject), "VPMReference", "DELSerialNumber");

    		cachedIsAssetMap.put(resourceObject, isAsset);
    	}
    	
    	return cachedIsAssetMap.get(resourceObject);
    }
    
    /**
     * Narrows the asset's default and exception relations to those whose pattern end has the given
     * OXID; the result can hold several relations, such as a primary and an exception to the same
     * pattern.
     */
    private List<INavBusConnection> getNavBusConnectionForShiftPatternAssetAssociation(Oxid shiftPatternOxid, Oxid assetUUIDOxid) throws DELWebInfrastructureException {
    	INavBusObject syncresSHSA = _irpcLite.getNavBusObjectFromOXID(assetUUIDOxid);
    	
    	List<INavBusConnection> selectedConnectionListToUpdate = new ArrayList<INavBusConnection>();

		try {
			List<INavBusObject> syncresSHSAList = new ArrayList<INavBusObject>();
			syncresSHSAList.add(syncresSHSA);
			// Goes through the per-instance relation cache, so repeated calls for the same asset
			// reuse one read.
			Map<INavBusObject, List<INavBusConnection>> shiftRelationsPerEVMap = getNavBusConnectionsForSAsset(syncresSHSAList);

			List<INavBusConnection> shiftRelationsList = shiftRelationsPerEVMap.get(syncresSHSA);
			for (INavBusConnection connectionObj : shiftRelationsList) {
				INavBusObject foundShiftPatternObjectForInstance = getShiftPatternObjectFromConnection(connectionObj);

				Oxid foundShiftPatternOxid = ((IOxIdentifiable) foundShiftPatternObjectForInstance).getOxid();
				
				// Patterns are matched by Oxid equality, not by object identity.
				if (foundShiftPatternOxid.equals(shiftPatternOxid)) {
    				selectedConnectionListToUpdate.add(connectionObj);
				}
			}
		} catch (Exception e) {
			WebAppLog.logStackTrace(e);
    		throw new DELWebAssetMgmtException(e.getMessage());
		}
    	
    	return selectedConnectionListToUpdate;
    }
    
    /**
     * Returns default and exception relations per object. Objects already cached are answered from
     * the cache, and the rest are fetched in one call and then cached. An entry is dropped when an
     * exception is created for its object, so the next read fetches its relations again.
     */
    private Map<INavBusObject, List<INavBusConnection>> getNavBusConnectionsForSAsset(List<INavBusObject> iNavBusObjectList) throws DELWebAssetMgmtException {
    	Map<INavBusObject, List<INavBusConnection>> shiftRelations = new HashMap<INavBusObject, List<INavBusConnection>>();
    	
    	List<INavBusObject> relationsToBeCalled = new ArrayList<INavBusObject>();
    	for (INavBusObject assetObj : iNavBusObjectList) {
    		// Objects already cached are answered without any call.
    		if (cachedShiftPatternConnectionsMap.containsKey(assetObj)) {
    			shiftRelations.put(assetObj, cachedShiftPatternConnectionsMap.get(assetObj));
    		} else {
    			relationsToBeCalled.add(assetObj);
    		}
    	}
    	
    	if (relationsToBeCalled != null && !relationsToBeCalled.isEmpty()) {
	   		try {
	        	IVPLMGenericAndAssetResourceNav _resourceNav = null;
		    	try {
		    		_resourceNav = VPLMGenericAndAssetResourceServicesProvider.getGenericAndAssetResourceNavFactory();
		   		} catch (CommonWebException e) {
		   			WebAppLog.logStackTrace(e);
		   			throw new DELWebAssetMgmtException(e);
		   		}

		    	// One call covers all uncached objects; objects the response leaves out get no
		    	// entry and are not cached.
		    	Map<INavBusObject, List<INavBusConnection>> relationPerSyncResMap_API = _resourceNav.getDefaultAndExceptionShiftRelations(_context, relationsToBeCalled);
		    	
		    	for (INavBusObject assetObj : relationPerSyncResMap_API.keySet()) {
		    		shiftRelations.put(assetObj, relationPerSyncResMap_API.get(assetObj));		    		
		    		cachedShiftPatternConnectionsMap.put(assetObj, relationPerSyncResMap_API.get(assetObj));
		    	}
	   		} catch (CommonWebException e) {
	   			// On an empty-list response the map holds only what came from the cache, with no
	   			// entries for the uncached objects.
	   			checkCommonWebException(e);
	   		} catch (Exception e) {
	   			WebAppLog.logStackTrace(e);
	    		throw new DELWebAssetMgmtException(shiftPatternRelationErrorStr);
	    	}
    	}
    	
    	return shiftRelations;
    }

    /**
     * getTo gives the pattern end of the relation; the result is cached per relation for the life
     * of the instance.
     */
    private INavBusObject getShiftPatternObjectFromConnection(INavBusConnection connection) {
    	INavBusObject foundShiftPatternObjectForInstance = null;
    	if (shiftPatternConnectionToObjectMap.containsKey(connection)) {
    		foundShiftPatternObjectForInstance = shiftPatternConnectionToObjectMap.get(connection);
    	} else {
    		foundShiftPatternObjectForInstance = connection.getTo();
    		
    		shiftPatternConnectionToObjectMap.put(connection, foundShiftPatternObjectForInstance);
    	}
    	
		return foundShiftPatternObjectForInstance;
    }
    
    /**
     * Cached patterns are answered directly and the rest are read in one bulk call and cached.
     * Example: three patterns with one cached give a single call for the other two.
     */
    private Map<INavBusObject, String> getShiftData(List<INavBusObject> iNavBusObjectList) throws DELWebAssetMgmtException {
    	Map<INavBusObject, String> shiftDataMap = new HashMap<INavBusObject, String>();
    	
    	List<INavBusObject> iNavBusObjectToBeCalledList = new ArrayList<INavBusObject>();
    	
    	for (INavBusObject iNavBusObject : iNavBusObjectList) {
    		if (cachedShiftPatternShiftDataMap.containsKey(iNavBusObject)) {
    			shiftDataMap.put(iNavBusObject, cachedShiftPatternShiftDataMap.get(iNavBusObject));
    		} else {
    			iNavBusObjectToBeCalledList.add(iNavBusObject);
    		}
    	}
    	
    	if (!iNavBusObjectToBeCalledList.isEmpty()) {
        	try {    		
        		Map<INavBusObject, String> responseMap = VPLMResourceAttributesAccess.getShiftData(_context, iNavBusObjectToBeCalledList);
        		
        		for (INavBusObject iNavBusObject : responseMap.keySet()) {
        			shiftDataMap.put(iNavBusObject, responseMap.get(iNavBusObject));
        			cachedShiftPatternShiftDataMap.put(iNavBusObject, responseMap.get(iNavBusObject));
        		}
        	} catch (Exception e) {
        		WebAppLog.logStackTrace(e);
        		throw new DELWebAssetMgmtException(shiftPatternRetrievalErrorStr);
        	}
    	}
    	
    	return shiftDataMap;
    }

    /**
     * Same cache-then-bulk scheme as getShiftData. Each pair holds the start then the end in
     * database form, and callers treat a null or empty end as a primary relation.
     */
    private Map<INavBusConnection, Pair<String, String>> getStartEndDate(List<INavBusConnection> iNavBusConnectionList) throws DELWebAssetMgmtException {
    	Map<INavBusConnection, Pair<String, String>> startEndDateMap = new HashMap<INavBusConnection, Pair<String, String>>();
    	
    	List<INavBusConnection> iNavBusConnectionToBeCalledList = new ArrayList<INavBusConnection>();
    	
    	for (INavBusConnection iNavBusConnection : iNavBusConnectionList) {
    		if (cachedStartEndDateMap.containsKey(iNavBusConnection)) {
    			startEndDateMap.put(iNavBusConnection, cachedStartEndDateMap.get(iNavBusConnection));
    		} else {
    			iNavBusConnectionToBeCalledList.add(iNavBusConnection);
    		}
    	}
    	
    	if (!iNavBusConnectionToBeCalledList.isEmpty()) {
        	try {    		
        		Map<INavBusConnection,Pair<String,String>> responseMap = VPLMResourceAttributesAccess.getStartEndDate(_context, iNavBusConnectionToBeCalledList);
        		
        		for (INavBusConnection iNavBusConnection : responseMap.keySet()) {
        			startEndDateMap.put(iNavBusConnection, responseMap.get(iNavBusConnection));
        			cachedStartEndDateMap.put(iNavBusConnection, responseMap.get(iNavBusConnection));
        		}
        	} catch (Exception e) {
        		WebAppLog.logStackTrace(e);
        		throw new DELWebAssetMgmtException(shiftPatternRetrievalErrorStr);
        	}
    	}
    	
    	return startEndDateMap;
    }
}
