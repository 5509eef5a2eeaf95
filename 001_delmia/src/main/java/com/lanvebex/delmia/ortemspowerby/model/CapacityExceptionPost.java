/*
 * Carries a posted capacity exception with the client id and action it arrived with. Update and
 * delete look up an existing DELRmiCycleExceptionRelation connection by that id. CreateConnection
 * instead builds a new exception-cycle relation from the given object with the capacity data and
 * date pair, attaches it, and maps the client id to the new one.
 */
package com.lanvebex.delmia.ortemspowerby.model;

import com.lanvebex.delmia.ortemspowerby.model.interfaces.resources.ICapacityException;
import com.lanvebex.delmia.ortemspowerby.model.interfaces.resources.IExceptionPost;
import com.lanvebex.platform.model.CommonWebException;
import com.lanvebex.platform.model.itf.nav.INavBusConnection;
import com.lanvebex.platform.model.itf.nav.INavBusObject;

/**
 * A POJO exposed by the REST service to hold capacity exception data.
 *
 */
public class CapacityExceptionPost extends CapacityException implements ICapacityException, IExceptionPost {


	/**
	 * Client-supplied id, which keys both the connection lookups and the id mapping.
	 */
	private String id= null;
	private String action=null;

	public CapacityExceptionPost(MFContext context){
		super(context);
	}

	@Override
	public String getAction() {
		return action;
	}
	
	public void setAction(String action) {
		this.action=action;
	}

	@Override
	public void setId(String id) throws Exception {
		this.id = id;
	}

	@Override
	public INavBusConnection prepareForDelete(){
		return context.getNavBusConnection("DELRmiCycleExceptionRelation", id);
	}

	@Override
	public void prepareForUpdate() {
	    setNavBus(context.getNavBusConnection("DELRmiCycleExceptionRelation", id));
	}


	@Override
	public INavBusConnection CreateConnection(INavBusObject obj) throws CommonWebException, Exception {
		INavBusConnection nbc;
		context.startPerformanceMonitoring("createCapacityException");
		try{
			nbc = context.resourceServices.createExceptionCycleRelation(context.context, obj, getCapacityData(), getDatesPair());
		}
		finally{
			// Runs even when creation throws, in which case setNavBus and the id mapping are
			// skipped.
			context.endPerformanceMonitoring();
		}
		setNavBus(nbc);		
		context.addMappingNewId(id, getId());
		return nbc;	
	}

}
