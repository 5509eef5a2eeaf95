package com.lanvebex.delmia.ortemspowerby.model;

import com.lanvebex.delmia.ortemspowerby.model.interfaces.resources.ITimeCalendarException;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf;
import com.lanvebex.platform.model.itf.nav.INavBusConnection;

import java.util.ArrayList;
import java.util.List;

/**
 * RMI Time Calendar Exception entity
 * 
 */
public class TimeCalendarException extends CalendarException implements ITimeCalendarException {
	/**
	 * Contains the list of attributes extracted from the dictionary. 
	 * Attributes' retrieval from the dictionary is made (by the super class) only at first call.
	 * Then they are stored in a static copy which is copied into each instance
	 * to preserve the original List of attributes extracted from the dictionary.
	 */
	protected static List<IPLMDictionaryPublicAttributeItf> internalAttributeList = null;	
	/**
	 * Interface to the CAA of the specific attribute in the dictionary.
	 */
	protected static IPLMDictionaryPublicAttributeItf priorityAttrItf;
	/**
	 * This attribute is kept in the context. It's not part of the model.
	 */
	private String calendarId;	 
	
	/**
	 * Constructor
	 * @param context Input: MFContext.
	 */
	public TimeCalendarException(MFContext context) {
		// Builds an empty exception with no connection and no calendarId; setCalendarId must be
		// called before getCalendarId or CreateConnection in the subclass.
		super(context);
	}
	
	/**
	 * Specific Constructor for time calendar exception 
	 * @param context Input: MFContext.
     * @param busConnection Input: Connection between calendar and time calendar exception
     *                             or between time calendar exception and calendar.
	 */
	public TimeCalendarException(MFContext context, INavBusConnection busConnection) {
		// The false flag is passed unchanged to the super constructor, as WorkOrder does for its
		// bus constructor.
		super(context, busConnection, false);
		// The calendar is taken from the "to" end of the connection, so the connection must point
		// toward the calendar for the right id to be kept.
		calendarId = readPhysicalId(busConnection.getTo());
	}
	
	/**
	 * Get me the interfaces used by this class.
	 */
	public void BuildAttributeList() {
		LOGGER.entry();
		// The dictionary lookup runs only for the first instance; later instances reuse the static
		// list and the static priority interface.
		if (internalAttributeList == null) {
			LOGGER.debug("Initialize attribute list.");
			super.BuildAttributeList();
			// Priority is a relation attribute of DELRmiShiftRelation. It is added after the super
			// call, so it comes after the inherited attributes.
			priorityAttrItf = AddRelationAttribute("DELRmiShiftRelation", "DELRmiShiftRelation.V_Priority");
			internalAttributeList = attributeList;
		}
		// Each instance works on its own copy, so attributes added to one instance never reach the
		// shared static list.
		attributeList = new ArrayList<IPLMDictionaryPublicAttributeItf>(internalAttributeList);
		LOGGER.exit();
	}
	
	/**
	 * Time Calendar Exceptions are not top level objects and consequently, they do not have external identifiers.
	 * As such only the underlying connections can be used within mutations.  
	 */
	public void setId(String id) throws Exception {
		return;
	}

	/**
	 * Gets the interface used for priority.
	 * @return IPLMDictionaryPublicAttributeItf
	 */
	protected IPLMDictionaryPublicAttributeItf getPriorityAttrItf() {
		return priorityAttrItf;
	}
	
	/**
	 * Gets the associated Calendar Id from the context.
	 * @return a string.
	 */
	public String getCalendarId() {
		// The stored value is passed through the context, so a key given to setCalendarId is
		// resolved at read time, not when it is set.
		return context.getPhysicalId(calendarId);
	}
	
	/**
	 * Sets the calendar to which is associated this exception calendar.
	 * @param id, a string key.
	 */
	public void setCalendarId(String id) {
		calendarId = id;
	}
	 
}
