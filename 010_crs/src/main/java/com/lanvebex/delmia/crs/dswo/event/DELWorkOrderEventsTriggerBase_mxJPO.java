package com.lanvebex.delmia.crs.dswo.event;

import com.lanvebex.delmia.crs.dswo.http.dswoExport;
import com.lanvebex.enovia.e6wv2.foundation.FoundationException;

import java.io.InputStream;

import matrix.db.Context;

import org.apache.commons.io.IOUtils;
import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

/**
 * DELWorkOrderEventsTriggerBase_mxJPO
 */
public class DELWorkOrderEventsTriggerBase_mxJPO {

	/////////////////////////////////
	///////// Attributes ////////////
	/////////////////////////////////
	
	private static final XLogger _log = XLoggerFactory.getXLogger(DELWorkOrderEventsTriggerBase_mxJPO.class);

	private static final String EVENT_CREATED = "created";
	private static final String EVENT_STATUS_CHANGED = "statusChanged";
	
	/////////////////////////////////
	/////////// Methods //////////////
	/////////////////////////////////
	
	
	/**
	 * Calls publishEvents method when the lifecycle state of a MOMWorkOrder is modified
	 * 
	 * @param master : Enovia Context
	 * @return Error code or not
	 */
	 public int publishEvents(Context master, String[] args) throws FoundationException { 
		
		 _log.info("DELWorkOrderEventsTriggerBase_mxJPO::publishEvents");
		 _log.entry(master,args);
		 // args must hold at least five entries, or these reads throw before any check.
		 _log.debug("args[0]" + args[0]);
		 _log.debug("args[1]" + args[1]);
		 _log.debug("args[2]" + args[2]);
		 _log.debug("args[3]" + args[3]);
		 _log.debug("args[4]" + args[4]);
		 
		 int iReturn = 0;
		 
		 String sObjectId = args[0];
		 String sState = args[1];
		 String sPolicy = args[2];
		 String sType = args[3];
		 String sAction = args[4];
		 
		_log.debug("Debug : type = {}, objectId = {}" , sType);
		
		// Only this type triggers an export, and sType must not be null. Every other type returns
		// 0.
		if (sType.equals("DELLmiWorkOrderReference")) {
			
			String sEvent = EVENT_STATUS_CHANGED;
			// "create" in any letter case selects "created". A null or other action gives
			// "statusChanged".
			if (sAction != null && sAction.equalsIgnoreCase("create"))
				sEvent = EVENT_CREATED;
			
			try {
				// Export the work order once it is ready for execution
				if (sState.equals("READY_FOR_EXECUTION")){
					// The export URL is the one this dswoExport's constructor set. "3DSpace" is
					// also, with the user, the key for cached cookies.
					try (InputStream responseInputStream = (new dswoExport(sObjectId)).getWebService(master,"3DSpace")) {
						_log.debug("Debug : responseInputStream = {}}" , responseInputStream);
						String sExport = IOUtils.toString(responseInputStream,"UTF-8");
						_log.debug("Debug : sExport = {}}" , sExport);
					}
				}
				
			} 
			catch (Exception e) {
				// A failed export is only logged, and the method still returns 0.
				_log.error("DELMOMWorkOrderEventsTriggerBase_mxJPO : Error in  Event Publishing trigger .........."+ e.getMessage());
				_log.catching(e);
				
				iReturn = 0;
			}
		}
		
		return iReturn;
	 }
}
