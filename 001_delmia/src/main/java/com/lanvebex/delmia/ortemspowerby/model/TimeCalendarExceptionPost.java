package com.lanvebex.delmia.ortemspowerby.model;

import com.lanvebex.delmia.ortemspowerby.model.interfaces.resources.IExceptionPost;
import com.lanvebex.delmia.ortemspowerby.model.interfaces.resources.ITimeCalendarExceptionPost;
import com.lanvebex.platform.model.CommonWebException;
import com.lanvebex.platform.model.itf.nav.INavBusConnection;
import com.lanvebex.platform.model.itf.nav.INavBusObject;

/**
 * POST time calendar exception
 * 
 */
public class TimeCalendarExceptionPost extends TimeCalendarException implements ITimeCalendarExceptionPost, IExceptionPost {

	/**
	 * This data is part of the payload but not stored in the entity. The object takes on the entity
	 * interface but it's never used fully as an entity because an id is not applicable for a
	 * connection between an exception and a calendar.
	 */
	private String action;
	/**
	 * If available the id is simply used in the context and not as a an id for the entity.
	 */
	private String id;
	
	/**
	 * Constructor
	 * @param context Input: MFContext to read and write data.
	 */
	public TimeCalendarExceptionPost(MFContext context) {
		// The payload id and action stay null until their setters run; prepareForDelete,
		// prepareForUpdate and CreateConnection all use the id.
		super(context);
	}
	
	/**
	 * Getter for the action
	 * @return the action to set up.
	 */
	public String getAction() {
		return action;
	}	    
 
	/**
	 * Setter for the action
	 * @param action to set on an exception.
	 */
	public void setAction(String action) {
		this.action = action;
	}

	/**
	 * An external id is not relevant to a connection.
	 * @param id is a string.
	 */
	public void setId(String id) throws Exception {
		// Unlike the parent, the id is kept. It looks up the existing connection and is mapped to
		// the new id after creation.
		this.id = id;
	}
    
	/**
     * Gets the connection to delete.
     * @return an INavBusConnection.
     */
    public INavBusConnection prepareForDelete() {
		// setId must run first. With a null id the lookup key is null.
		return context.getNavBusConnection("DELRmiShiftRelation", id);
    }

	/**
	 * Gets the connection to update.
	 */
	public void prepareForUpdate() {
		// The entity is attached to the connection found by the payload id, so later writes go to
		// that existing relation.
		setNavBus(context.getNavBusConnection("DELRmiShiftRelation", id));
	}


	/**
	 * Override creation, in order to use RMI specific service.
     * @param busToModify Input: Bus to modify for specific time calendar exceptions
     * @return INavBusConnection
	 * @throws CommonWebException Returns the error code to send by the web service.
	 */
	public INavBusConnection CreateConnection(INavBusObject busToModify) throws CommonWebException, Exception {
		// Recover the reference calendar
		INavBusObject calendarCommonType = context.getNavBusObject("DELRmiShiftReference", getCalendarId());
		INavBusConnection navBusConnection;
		// Create connections
		context.startPerformanceMonitoring("createExceptionShiftRelation");
		try {
			// The calendar is looked up by getCalendarId, so setCalendarId must have been called
			// before creation.
			navBusConnection = context.resourceServices.createExceptionShiftRelation(context.context, busToModify, calendarCommonType, getDatesPair()); 				
		}
		finally {
			// Performance
			context.endPerformanceMonitoring();
		}
		// Add to context for duplicate check
		setNavBus(navBusConnection);
		// This runs after setNavBus, so getId is read with the new connection attached. It maps
		// the payload id to that value.
		context.addMappingNewId(id, getId());
		return navBusConnection;
	}
}
