package com.lanvebex.delmia.DELWebAssetMgmtLite.util;

import com.lanvebex.delmia.DELWebAssetMgmt.exception.DELWebAssetMgmtException;
import com.lanvebex.delmia.DELWebInfrastructure.exception.DELWebInfrastructureException;
import com.lanvebex.delmia.DELWebInfrastructure.util.StringUtils;
import com.lanvebex.delmia.DELWebInfrastructure.util.WebAppLog;
import com.lanvebex.delmia.DELWebInfrastructureLite.util.ProductionPlanUtil;
import com.lanvebex.platform.model.CommonWebException;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.itf.nav.IOxIdentifiable;
import com.lanvebex.platform.model.resource.services.VPLMResourceAttributesAccess;
import com.lanvebex.platform.model.services.util.Pair;

import jakarta.servlet.http.HttpServletRequest;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import matrix.db.Context;
import matrix.util.MatrixException;

/**
 * Planned downtimes are stored on a resource as ((start, end), label) pairs, with start and end in
 * the UTC database format "YYYY/MM/DD@HH:MM:SS:GMT". A downtime has no stored ID. Its ID is the
 * MD5 of label + start + end, so changing any of the three gives a new ID.
 */
public class PlannedDowntimeLiteUtil {

	/**
	 * Keys of the per-downtime maps returned by getPlannedDowntimes() and updatePlannedDowntime().
	 */
	private static final String downtimeIDStr = "id";
	private static final String downtimeLabelStr = "label";
	private static final String downtimeStartStr = "start";
	private static final String downtimeEndStr = "end";
	
	/**
	 * convertDateTimeToZonedDateTime() is used to convert a string representation of a date/time to a ZonedDateTime object. 
	 * The string is tried in order as an ISO zoned date/time, an ISO offset date/time, an ISO local date/time and an ISO local date.
	 * Local date/times and local dates are placed in the time zone of the Organization Resource (GMT/UTC if none is set); a local date
	 * becomes the start of that day.
	 * @param context
	 * @param resourceOxid - the Organization Resource whose time zone is used for local date/times
	 * @param dateTimeString
	 * @param request - the HttpServletRequest for this call
	 * @return - ZonedDateTime representing the date/time given in the dateTimeString, null if the string is null, empty or "NULL"
	 * @throws DELWebAssetMgmtException 
	 */
	public static ZonedDateTime convertDateTimeToZonedDateTime(Context context, Oxid resourceOxid,String dateTimeString, HttpServletRequest request) throws DELWebAssetMgmtException{
		ZonedDateTime zonedDateTime = null;
		// The literal string "NULL" is treated the same as null or empty and yields null.
		if(dateTimeString != null && !dateTimeString.isEmpty() && !dateTimeString.equals("NULL")){
		try{
			// Forms carrying their own zone or offset are tried first. Only strings without one
			// read the resource's time zone, which costs a production plan lookup.
			zonedDateTime = ZonedDateTime.parse(dateTimeString);
		}
		catch(Exception e){
			
		}
		if(zonedDateTime == null){
			try{
				OffsetDateTime dt = OffsetDateTime.parse(dateTimeString);
				zonedDateTime = dt.toZonedDateTime();
			}
			catch(Exception e){
			
			}
		}
		if(zonedDateTime == null){
			try{	
				LocalDateTime dt = LocalDateTime.parse(dateTimeString);		
				// The conflicting time zone error from getZoneIdForOrgResource() is passed on to
				// the caller. Any other exception here is swallowed.
				ZoneId zoneIDToUse =  getZoneIdForOrgResource(context, resourceOxid,request);	
				zonedDateTime = ZonedDateTime.of(dt,zoneIDToUse);
		}
			catch(DELWebAssetMgmtException e){
				throw e;
			}
			catch(Exception e){
			
			}
		}	
		if(zonedDateTime == null){
			try{				
				LocalDate dt = LocalDate.parse(dateTimeString);	
				ZoneId zoneIDToUse =  getZoneIdForOrgResource(context, resourceOxid,request);	
				// atStartOfDay with a zone uses the first valid time of that day, which is not
				// 00:00 on a day that starts in a daylight saving gap.
				zonedDateTime = dt.atStartOfDay(zoneIDToUse);//If we are just given a LocalDate/date the time must be the start of the day
			}
			catch(Exception e){			
				// Only the last form reports an error, so a string that fails all four parses,
				// such as "2024-3-5", ends here.
				String errorStr = "Error on shift pattern validation: '"+dateTimeString+"' is not a valid date! Verify that the month, day, and hour (if applicable) always contains two digits, even if it begins with '0'.";
				throw new DELWebAssetMgmtException(errorStr);
			}
		}
		}
	
		return(zonedDateTime);
	}
	
	
	/**
	 * convertDateTimeToDatabaseFormat() is used to convert a date/time string to the Date/Time format used in the database. The string is first converted 
	 * with convertDateTimeToZonedDateTime() and then shifted to UTC.
	 * The Date/Time format represents a date/time in UTC and is represented in this format: "YYYY/MM/DD@HH:MM:SS:GMT".
	 * @param context
	 * @param resourceOxid - the Organization Resource whose time zone is used for local date/times
	 * @param dateTimeString
	 * @param request - the HttpServletRequest for this call
	 * @return String representing the Date and Time that was given, null if the string is null, empty or "NULL"
	 * @throws DELWebAssetMgmtException 
	 * @throws DELWebInfrastructureException 
	 */
	public static String convertDateTimeToDatabaseFormat(Context context, Oxid resourceOxid, String dateTimeString, HttpServletRequest request) throws DELWebAssetMgmtException, DELWebInfrastructureException{
		String dbFormatStr = null;
		if(dateTimeString != null && !dateTimeString.isEmpty() && !dateTimeString.equals("NULL")){
		dbFormatStr = "";
		ZonedDateTime zonedDateTime = convertDateTimeToZonedDateTime(context, resourceOxid, dateTimeString, request);
		if(zonedDateTime != null){
			
			// Example: "2024-03-05T08:30+02:00" becomes 06:30 UTC and is written as
			// "2024/03/05@06:30:00:GMT". Fractions of a second are dropped.
			OffsetDateTime offsetDateTime = zonedDateTime.toOffsetDateTime().withOffsetSameInstant(ZoneOffset.UTC);
			
			String monthStr,dayStr,hourStr,minuteStr,secondStr;
			String yearStr = String.valueOf(offsetDateTime.getYear());
			
			monthStr = String.valueOf(offsetDateTime.getMonthValue());
			if(monthStr.length() == 1){//make sure the first digit has a '0' to make it "perfect" date/time format
				monthStr = "0"+monthStr;
			}
			dayStr = String.valueOf(offsetDateTime.getDayOfMonth());
			if(dayStr.length() == 1){//make sure the first digit has a '0' to make it "perfect" date/time format
				dayStr = "0"+dayStr;
			}
			
			//Now the Year/Month/Day
			dbFormatStr = yearStr+"/"+monthStr+"/"+dayStr+"@";
			
			hourStr = String.valueOf(offsetDateTime.getHour());
			if(hourStr.length() == 1){//make sure the first digit has a '0' to make it "perfect" date/time format
				hourStr = "0"+hourStr;
			}
			
			//Now the Hours
			dbFormatStr += hourStr+":";
			
			minuteStr = String.valueOf(offsetDateTime.getMinute());
			if(minuteStr.length() == 1){//make sure the first digit has a '0' to make it "perfect" date/time format
				minuteStr = "0"+minuteStr;
			}
			
			//Now the Minutes
			dbFormatStr += minuteStr+":";
			
			secondStr = String.valueOf(offsetDateTime.getSecond());
			if(secondStr.length() == 1){//make sure the first digit has a '0' to make it "perfect" date/time format
				secondStr = "0"+secondStr;
			}
			
			//Now the Seconds
			dbFormatStr += secondStr+":";
			
			//Finish off with the UTC zone id
			dbFormatStr += "GMT";
		}
		
		}
		
		return(dbFormatStr);
	}

	/**
	 * convertToDateTimeFromDatabaseFormat() is used to convert the database format from convertDateTimeToDatabaseFormat() or another date/time saved in a "perfect" format back to a stringified date/time.
	 * The zoneId parameter dictates what ZoneID to use to convert the date to; if no zoneId is passed in then the GMT/UTC ZoneOffset is used ("Z"). The dbString parameter must be in the format of 
	 * "YYYY/MM/DD@HH:MM:SS:tz" in order to convert back to a stringified offset date/time. If it just has YYYY/MM/DD then only the date is returned.
	 * @param dbString
	 * @param zoneId - the ZoneId to convert the date/time to
	 * @return String representing the date/time passed as dbString, null if the string is null, empty or "NULL"
	 * @throws DELWebAssetMgmtException 
	 * @throws DELWebInfrastructureException 
	 */
	public static String convertToDateTimeFromDatabaseFormat(String dbString, ZoneId zoneId) throws DELWebAssetMgmtException, DELWebInfrastructureException{
		String stringDateTimeToReturn = null;
		
	if(dbString != null && !dbString.isEmpty() && !dbString.equals("NULL")){
			// Seven fields for "YYYY/MM/DD@HH:MM:SS:tz", three for "YYYY/MM/DD". The seventh field
			// is never read, so the time is always taken as UTC. Non-numeric fields throw
			// NumberFormatException and out-of-range values throw DateTimeException, not the
			// declared exceptions.
			String[] splitStr = dbString.split("[/:@]");
			if(splitStr.length != 7 && splitStr.length != 3){
				throw(new DELWebAssetMgmtException("Could not split the date/time string in the database format correctly!"));
			}
			
			int year,month,day,hour = 0,min = 0,sec = 0;
			year = Integer.parseInt(splitStr[0]);
			month = Integer.parseInt(splitStr[1]);
			day = Integer.parseInt(splitStr[2]);
			ZoneId zoneIdToUse = zoneId;
			if(zoneIdToUse == null){
				//If no zoneId to use is given, we will assume that we just want the time zone that it was converted to (UTC), ZoneId.of("Z") is the canonical ID that is linked to ZoneOffset.UTC
				zoneIdToUse = ZoneId.of("Z");
			}
			if(splitStr.length == 7){
				hour = Integer.parseInt(splitStr[3]);
				min = Integer.parseInt(splitStr[4]);
				sec = Integer.parseInt(splitStr[5]);
				//since the zoneoffset SHOULD be UTC we want to create a date/time time that uses it then convert it to a ZonedDateTime with the passed in ZoneId (or Zone)
				OffsetDateTime offsetDateTime = OffsetDateTime.of(year, month, day, hour, min, sec, 0, ZoneOffset.UTC);//ZoneOffset of the database format is always at UTC; "Z"
				// Example: "2024/03/05@06:30:00:GMT" with Europe/Paris gives
				// "2024-03-05T07:30+01:00", and with no zone gives "2024-03-05T06:30Z". toString()
				// omits seconds when they are zero.
				ZonedDateTime zonedDateTime = offsetDateTime.atZoneSameInstant(zoneIdToUse);//get the same instant/time in the Zone ID that we want
				offsetDateTime = zonedDateTime.toOffsetDateTime();
				stringDateTimeToReturn = offsetDateTime.toString();
			}
			else{//assume that just the date was put in, in this format "YYYY/MM/DD"
				// The zone is not applied to a date-only value: "2024/03/05" returns "2024-03-05".
				LocalDate localZonedDateTime = LocalDate.of(year, month, day);
				stringDateTimeToReturn = localZonedDateTime.toString();	
			}		
		}
		return(stringDateTimeToReturn);
	}
	
	/**
	 * getZoneIdForOrgResource() is used to get the Zone ID from the production plans directly associated with the Organization Resource.
	 * If two or more different Time Zones are found, the function throws an exception. If no time zone is found a universal ZoneId of Z is used i.e. UTC.
	 * @param context
	 * @param resourceOxid
	 * @param request - the HttpServletRequest for this call
	 * @return ZoneId of the production plans' time zone if present, otherwise UTC
	 * @throws DELWebAssetMgmtException 
	 * @throws DELWebInfrastructureException 
	 */
	private static ZoneId getZoneIdForOrgResource(Context context, Oxid resourceOxid, HttpServletRequest request) throws DELWebAssetMgmtException, DELWebInfrastructureException{
		ZoneId zoneIDToReturn = null;
		String schemaProductionPlanTZAttrJSONStr = "[\"V_TimeZone\"]";
		
		Map[] orgMapArray = null;
		// A null resource skips the lookup and gives UTC.
		if(resourceOxid != null){
			ProductionPlanUtil productionPlanUtil = new ProductionPlanUtil(context,request);
			orgMapArray = productionPlanUtil.getDirectlyAssociatedMapArrayProductionPlanForOrgResource(context, resourceOxid.getPhysicalid(),request, schemaProductionPlanTZAttrJSONStr);
		}
		
		if(orgMapArray != null && orgMapArray.length != 0){	
			for(Map tzMap : orgMapArray){
				if(tzMap.containsKey("V_TimeZone")){
					// An unknown zone ID makes ZoneId.of() throw DateTimeException, which is not
					// caught here.
					ZoneId newZoneID = ZoneId.of((String)tzMap.get("V_TimeZone"));
					if(zoneIDToReturn == null){
						zoneIDToReturn = newZoneID;
					}
					else{//Two time zones have been found!								
						// Several plans with the same zone are accepted. Equality is by zone ID,
						// so "UTC" and "Z" count as different zones.
						if(zoneIDToReturn.equals(newZoneID) == false){//If They are not equal throw the exception!
							throw(new DELWebAssetMgmtException("More than one time zone is being used on the production plans connected to this resource. Can't create a planned downtime without a specific time zone to use!"));
						}
					}
					
				}
			}
			
			// Plans exist but none of them carries V_TimeZone.
			if(zoneIDToReturn == null){//if we didn't find one set it to UTC
				zoneIDToReturn = ZoneId.of("Z");
			}
		}
		else{
			zoneIDToReturn = ZoneId.of("Z");//if no production plans are connected then the planned downtimes will be at UTC
		}
		
		return(zoneIDToReturn);
	}
	
	/**
	 * The ID is only stable if start and end are the exact database format strings. Any change to
	 * that format changes every ID a client already holds.
	 */
	private static String createPlannedDowntimeID(String labelStr, String startTime, String endTime) throws DELWebInfrastructureException{
		String label_StartTime_EndTime = labelStr+startTime+endTime;//YOU MUST USE THE DATE/TIME FORMAT FROM THE DATABASE TO MAKE SURE IT IS THE SAME ;)
		return(StringUtils.generateMD5(label_StartTime_EndTime));
	}
	
	/**
	 * Precondition: start and end are non-empty parseable strings. A null or empty value makes the
	 * zoned time null, and isBefore() then fails. Equal start and end are accepted.
	 */
	public static void createPlannedDowntime(Context context, HttpServletRequest request, INavBusObject resourceBus, String label, String startTime, String endTime) throws CommonWebException, DELWebAssetMgmtException, DELWebInfrastructureException, MatrixException{
		Oxid resourceOxid = ((IOxIdentifiable)resourceBus).getOxid();	
		String startTimeDBFormat = PlannedDowntimeLiteUtil.convertDateTimeToDatabaseFormat(context, resourceOxid,startTime,request);
		String endTimeDBFormat = PlannedDowntimeLiteUtil.convertDateTimeToDatabaseFormat(context, resourceOxid,endTime,request);
		ZonedDateTime zonedStartTime = PlannedDowntimeLiteUtil.convertDateTimeToZonedDateTime(context, resourceOxid, startTime,request);
		ZonedDateTime zonedEndTime = PlannedDowntimeLiteUtil.convertDateTimeToZonedDateTime(context, resourceOxid, endTime,request);
		if(zonedEndTime.isBefore(zonedStartTime) == true){//if end date is before that start date throw exception
			throw(new DELWebAssetMgmtException("start date/time MUST be after end date/time!"));
		}		
		List<Pair<Pair<String, String>, String>> listPlannedDowntimes = getResourcePlannedDowntimeList(context, resourceBus);
		
		if(listPlannedDowntimes != null && listPlannedDowntimes.isEmpty() == false){			
			// The duplicate check compares database-format strings, so the same instant written in
			// different zones counts as a duplicate. For example, "2024-03-05T08:30+02:00" and
			// "2024-03-05T06:30Z" both become "2024/03/05@06:30:00:GMT".
			if(returnIndexOfPlannedDowntimeByComponents(listPlannedDowntimes,label,startTimeDBFormat,endTimeDBFormat) >= 0){
				throw(new DELWebAssetMgmtException("A Planned Downtime already exists with that label, start date, and end date!"));
			}
		}
		
		List<Pair<Pair<String, String>, String>> listDowntimesToAdd = new ArrayList<Pair<Pair<String, String>, String>>();
		Pair<String,String> startEndTime = new Pair<String,String>(startTimeDBFormat,endTimeDBFormat);
		Pair<Pair<String, String>, String> labeledStartEndTime = new Pair<Pair<String, String>, String>(startEndTime,label);
		listDowntimesToAdd.add(labeledStartEndTime);//Create the actual pair and add it as the only item in the list
		
		//add the list of DownTimes
		try {
			// Only the new entry is passed here, whereas update and remove write back the whole
			// list.
			VPLMResourceAttributesAccess.addStartEndCloseTimeDate(context, resourceBus, listDowntimesToAdd);
		} catch (Exception e) {
			throw(new DELWebAssetMgmtException(e));
		}
		
		// Reached only when the add succeeded.
		context.commit();		
	}
	
	/**
	 * Returns a map from downtime ID to a map with id, label, start and end, with the times given
	 * in the resource's time zone. Entries with identical label, start and end share an ID, so
	 * only the last one remains. The map is empty when the resource has none.
	 */
	public static Map getPlannedDowntimes(Context context, INavBusObject resourceBus, HttpServletRequest request) throws CommonWebException, DELWebAssetMgmtException, DELWebInfrastructureException, MatrixException{
		List<Pair<Pair<String, String>, String>> listPlannedDowntimes = null;
		try {
			listPlannedDowntimes = getResourcePlannedDowntimeList(context, resourceBus);
		} catch (Exception e) {
			throw(new DELWebAssetMgmtException(e));
		}
		Oxid resourceOxid = ((IOxIdentifiable)resourceBus).getOxid();
		
		Map mapPlannedDowntimes = new HashMap();
		if(listPlannedDowntimes != null && listPlannedDowntimes.isEmpty() == false){//get all downtime info out of list and make it accessible
			// The zone is looked up once for all entries, and only when there is something to
			// convert. This can throw if the resource's plans have conflicting zones.
			ZoneId zoneID = getZoneIdForOrgResource(context, resourceOxid,request);
			String labelStr,startTimeStr,endTimeStr,startTimeDBFormatStr,endTimeDBFormatStr;
			for(int c = 0 ; c < listPlannedDowntimes.size(); c++){
				Pair<Pair<String, String>, String> plannedDowntimePair = listPlannedDowntimes.get(c);
				startTimeDBFormatStr = plannedDowntimePair.getKey().getKey();
				endTimeDBFormatStr = plannedDowntimePair.getKey().getValue();							
				labelStr = plannedDowntimePair.getValue();
				
				startTimeStr = PlannedDowntimeLiteUtil.convertToDateTimeFromDatabaseFormat(startTimeDBFormatStr,zoneID);
				endTimeStr = PlannedDowntimeLiteUtil.convertToDateTimeFromDatabaseFormat(endTimeDBFormatStr,zoneID);				
										
				String downtimeID = createPlannedDowntimeID(labelStr,startTimeDBFormatStr,endTimeDBFormatStr);
				
				Map mapDowntimeComponents = new HashMap();
				mapDowntimeComponents.put(downtimeLabelStr, labelStr);
				mapDowntimeComponents.put(downtimeStartStr, startTimeStr);
				mapDowntimeComponents.put(downtimeEndStr, endTimeStr);
				mapDowntimeComponents.put(downtimeIDStr, downtimeID);//add the ID to the Map component map also
				
				mapPlannedDowntimes.put(downtimeID, mapDowntimeComponents);//put the ID string and Map of component Map into the Map of downtimes
			}
		}
		
		return(mapPlannedDowntimes);
	}
	
	private static List<Pair<Pair<String, String>, String>> getResourcePlannedDowntimeList(Context context, INavBusObject resourceBus) throws CommonWebException, DELWebAssetMgmtException{		
		// The attribute access works on a list of resources, and the result is read back with the
		// same object as key. Returns null when the resource has no entry.
		List listResources = new ArrayList();
		listResources.add(resourceBus);
		Map mapResourceBusToPlannedDowntimes = null;
		try {
			mapResourceBusToPlannedDowntimes = VPLMResourceAttributesAccess.getStartEndCloseTimeDate(context, listResources);
		} catch (Exception e) {
			throw(new DELWebAssetMgmtException(e));
		}
		List<Pair<Pair<String, String>, String>> listPlannedDowntimes = (List<Pair<Pair<String, String>, String>>)mapResourceBusToPlannedDowntimes.get(resourceBus);
		
		return(listPlannedDowntimes);
	}
	
	/**
	 * returnIndexOfPlannedDowntimeByComponents() is used to hash the label, start, and end times in the database format into a downtime ID
	 * and then get the index of the Planned downtime based on that.
	 * @param listPlannedDowntimes
	 * @param downtimeLabel
	 * @param startTimeStrInDBFormat
	 * @param endTimeStrInDBFormat
	 * @return index of the Planned downtime list. <0 if nothing was found
	 * @throws DELWebInfrastructureException 
	 */
	private static int returnIndexOfPlannedDowntimeByComponents(List<Pair<Pair<String, String>, String>> listPlannedDowntimes, String downtimeLabel,String startTimeStrInDBFormat,String endTimeStrInDBFormat) throws DELWebInfrastructureException{
		String hashDowntimeID = createPlannedDowntimeID(downtimeLabel,startTimeStrInDBFormat,endTimeStrInDBFormat);
		
		return(returnIndexOfPlannedDowntimeID(listPlannedDowntimes,hashDowntimeID));
	}
	
	/**
	 * returnIndexOfPlannedDowntimeID() is used to compare the ID passed with the hashed MD5 ID of each of the downtimes in the list 
	 * and get the index of the first Planned downtime that matches.
	 * @param listPlannedDowntimes
	 * @param downtimeID
	 * @return index of the Planned downtime list. <0 if nothing was found
	 * @throws DELWebInfrastructureException 
	 */
	private static int returnIndexOfPlannedDowntimeID(List<Pair<Pair<String, String>, String>> listPlannedDowntimes, String downtimeID) throws DELWebInfrastructureException{
		
		int foundIndex = -1;
		String currentDowntimeID;
		// Linear scan that recomputes the MD5 of every entry. The first match wins, so with
		// duplicates only the earliest is found.
		for(int c = 0; c < listPlannedDowntimes.size(); c++){
			Pair<Pair<String, String>, String> plannedDowntimePair = listPlannedDowntimes.get(c);
			String startTimeDBFormatStr = plannedDowntimePair.getKey().getKey();
			String endTimeDBFormatStr = plannedDowntimePair.getKey().getValue();							
			String labelStr = plannedDowntimePair.getValue();
			
			currentDowntimeID = createPlannedDowntimeID(labelStr,startTimeDBFormatStr,endTimeDBFormatStr);
			if(downtimeID.equals(currentDowntimeID)){
				foundIndex = c;
				break;
			}
		}
		
		return(foundIndex);
	}
	
	
	/**
	 * Only keys present in downtimeComponents change; the others keep their stored values. The
	 * whole list is written back with the entry replaced at the same index. The returned map
	 * carries the new ID, since the old one stops matching once label, start or end changes.
	 */
	public static Map updatePlannedDowntime(Context context, HttpServletRequest request, INavBusObject resourceBus, String downtimeID, Map downtimeComponents) throws DELWebAssetMgmtException, DELWebInfrastructureException, MatrixException, CommonWebException{
		Map successResultsMap = new HashMap();//component key strings are at top of class
		Oxid resourceOXID = ((IOxIdentifiable)resourceBus).getOxid();
		//get the existing hash list:
		List<Pair<Pair<String, String>, String>> listPlannedDowntimes = null;
		try {
			listPlannedDowntimes = getResourcePlannedDowntimeList(context, resourceBus);
		} catch (Exception e) {
			WebAppLog.logStackTrace(e);
			throw(new DELWebAssetMgmtException("Could not get the list of planned downtimes for the resource!"));
		}
		
		if(listPlannedDowntimes != null && listPlannedDowntimes.isEmpty() == false){//we already have some planned down time stored on the resource
			// An unknown ID is an error here, while removePlannedDowntime() treats it as already
			// deleted.
			int downtimeToUpdateIndex = returnIndexOfPlannedDowntimeID(listPlannedDowntimes,downtimeID);
			if(downtimeToUpdateIndex >= 0){//only proceed to update if a planned downtime matches this ID
				
				String updatedStartTimeDBStr,updatedEndTimeDBStr,updatedLabelStr;
				Pair<Pair<String, String>, String> plannedDowntimePairToUpdate = listPlannedDowntimes.get(downtimeToUpdateIndex);
				updatedStartTimeDBStr = plannedDowntimePairToUpdate.getKey().getKey();
				updatedEndTimeDBStr = plannedDowntimePairToUpdate.getKey().getValue();							
				updatedLabelStr = plannedDowntimePairToUpdate.getValue();
				
				if(downtimeComponents.containsKey(downtimeStartStr)){
					updatedStartTimeDBStr = convertDateTimeToDatabaseFormat(context, resourceOXID,(String)downtimeComponents.get(downtimeStartStr), request);
				}
				
				if(downtimeComponents.containsKey(downtimeEndStr)){
					updatedEndTimeDBStr = convertDateTimeToDatabaseFormat(context, resourceOXID,(String)downtimeComponents.get(downtimeEndStr), request);
				}
				
				if(downtimeComponents.containsKey(downtimeLabelStr)){
					updatedLabelStr = (String)downtimeComponents.get(downtimeLabelStr);
				}
				
				ZonedDateTime zonedStartTime = convertDateTimeToZonedDateTime(context, resourceOXID, convertToDateTimeFromDatabaseFormat(updatedStartTimeDBStr,null), request);
				ZonedDateTime zonedEndTime = convertDateTimeToZonedDateTime(context, resourceOXID, convertToDateTimeFromDatabaseFormat(updatedEndTimeDBStr,null), request);
				if(zonedStartTime != null && zonedEndTime != null && zonedEndTime.isBefore(zonedStartTime)){//if end date is before that start date throw exception
					throw(new DELWebAssetMgmtException("start date/time MUST be after end date/time!"));
				}
				
				//Now begin the updates
				Pair<Pair<String, String>, String> updatedPlannedDowntimePair;
				Pair<String,String> updatedDowntimeTimePair = new Pair(updatedStartTimeDBStr,updatedEndTimeDBStr);
				updatedPlannedDowntimePair = new Pair(updatedDowntimeTimePair,updatedLabelStr);
				listPlannedDowntimes.set(downtimeToUpdateIndex, updatedPlannedDowntimePair);
							
				//set the list of DownTimes
				try {
					VPLMResourceAttributesAccess.setStartEndCloseTimeDate(context, resourceBus, listPlannedDowntimes);
				} catch (Exception e) {
					WebAppLog.logStackTrace(e);
					throw(new DELWebAssetMgmtException("Could not update the planned downtime"));	
				}
				
				ZoneId zoneIDToUse = getZoneIdForOrgResource(context, resourceOXID,request);
				String startTimeStr = convertToDateTimeFromDatabaseFormat(updatedStartTimeDBStr,zoneIDToUse);
				String endTimeStr = convertToDateTimeFromDatabaseFormat(updatedEndTimeDBStr,zoneIDToUse);
				String updatedDowntimeID = createPlannedDowntimeID(updatedLabelStr,updatedStartTimeDBStr,updatedEndTimeDBStr);
				
				successResultsMap.put(downtimeLabelStr, updatedLabelStr);
				successResultsMap.put(downtimeStartStr, startTimeStr);
				successResultsMap.put(downtimeEndStr, endTimeStr);
				successResultsMap.put(downtimeIDStr, updatedDowntimeID);//add the ID to the Map component map also
				
			}
			else{
				throw(new DELWebAssetMgmtException("Could not find the planned downtime that corresponds to that ID!"));			
			}
		}
		else{
			throw(new DELWebAssetMgmtException("There are no planned downtimes to update for the given resource!"));
		}
		
		return(successResultsMap);
	}
	
	
	
	/**
	 * Idempotent: an unknown ID, or a resource without downtimes, reports "AlreadyDeleted" instead
	 * of failing. The result map always holds exactly one key.
	 */
	public static Map removePlannedDowntime(Context context, INavBusObject resourceBus, String downtimeID) throws DELWebAssetMgmtException, DELWebInfrastructureException, MatrixException, CommonWebException{
		Map successResultsMap = new HashMap();//add a result key string: result key -> downtimeID
		
		//get the existing hash list:
		List<Pair<Pair<String, String>, String>> listPlannedDowntimes = null;
		try {
			listPlannedDowntimes = getResourcePlannedDowntimeList(context, resourceBus);
		} catch (Exception e) {
			WebAppLog.logStackTrace(e);
			throw(new DELWebAssetMgmtException("Could not get the list of planned downtimes for the resource!"));
		}
		
		if(listPlannedDowntimes != null && listPlannedDowntimes.isEmpty() == false){//we already have some planned down time stored on the resource
			int downtimeToUpdateIndex = returnIndexOfPlannedDowntimeID(listPlannedDowntimes,downtimeID);
			if(downtimeToUpdateIndex>=0){
				// The index is an int, so List.remove(int) is chosen and removes by position.
				listPlannedDowntimes.remove(downtimeToUpdateIndex);
						
				//set the remaining list of DownTimes
				try {
					VPLMResourceAttributesAccess.setStartEndCloseTimeDate(context, resourceBus, listPlannedDowntimes);
				} catch (Exception e) {
					WebAppLog.logStackTrace(e);
					throw(new DELWebAssetMgmtException("Could not delete the planned downtime"));	
				}
				
				successResultsMap.put("SuccessfullyDeleted", downtimeID);
			}
			else{
				successResultsMap.put("AlreadyDeleted", downtimeID);
			}
		}
		else{//no downtimes present build response map
			successResultsMap.put("AlreadyDeleted", downtimeID);
		}
		
		return(successResultsMap);
	}
}
