/*
 * Carries a posted cycle exception that links an object to a cycle. Update and delete look up an
 * existing DELRmiCycleRelation connection by the client id. CreateConnection fetches the
 * DELRmiCycleReference object for the cycle id and creates the cycle relation from the given
 * object to it with the date pair. It then attaches the relation and maps the client id to the new
 * one.
 */
package com.lanvebex.delmia.ortemspowerby.model;

import com.lanvebex.delmia.ortemspowerby.model.interfaces.resources.ICycleExceptionGet;
import com.lanvebex.delmia.ortemspowerby.model.interfaces.resources.IExceptionPost;
import com.lanvebex.platform.model.CommonWebException;
import com.lanvebex.platform.model.itf.nav.INavBusConnection;
import com.lanvebex.platform.model.itf.nav.INavBusObject;

/**
 * POJO class used for input of a cycle exception REST POST.
 *
 */
public class CycleExceptionPost extends CycleException implements ICycleExceptionGet, IExceptionPost {

	private String id= null;
	private String action=null;

	public CycleExceptionPost(MFContext context){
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

	/**
	 * Translates the stored cycle id through context.getPhysicalId, and CreateConnection looks up
	 * the cycle reference by the result.
	 */
	@Override
	public String getCycleId() {	
		return context.getPhysicalId(super.getCycleId());
	}

	@Override
	public INavBusConnection prepareForDelete(){
		return context.getNavBusConnection("DELRmiCycleRelation", id);
	}

	@Override
	public void prepareForUpdate() {
	    setNavBus(context.getNavBusConnection("DELRmiCycleRelation", id));
	}
	
	@Override
	public INavBusConnection CreateConnection(INavBusObject objFrom) throws CommonWebException, Exception {
		INavBusObject nboTo;
		INavBusConnection nbc;

		nboTo = context.getNavBusObject("DELRmiCycleReference", getCycleId());

		context.startPerformanceMonitoring("createCycleRelation");
		try{
			nbc = context.resourceServices.createCycleRelation(context.context,  objFrom, nboTo, getDatesPair());
		}
		finally{
			context.endPerformanceMonitoring();
		}
		setNavBus(nbc);
		context.addMappingNewId(id, getId());
		return nbc;
	}


}
