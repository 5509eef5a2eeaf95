/*
 * Cycle exception read from a relation connection, with the cycle id taken from the connection's
 * target. The relation attribute list, which includes the V_Priority attribute, is built once into
 * a static cache shared by all instances. Each instance then works on its own copy of that list.
 */
package com.lanvebex.delmia.ortemspowerby.model;

import com.lanvebex.delmia.ortemspowerby.model.interfaces.resources.ICycleExceptionGet;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf;
import com.lanvebex.platform.model.itf.nav.INavBusConnection;

import java.util.ArrayList;
import java.util.List;

/**
 * Base class for cycle exceptions
 *
 */
public class CycleException extends CalendarException implements ICycleExceptionGet {

	
	private static List<IPLMDictionaryPublicAttributeItf> internalAttributeList = null;


	protected static IPLMDictionaryPublicAttributeItf priorityAttrItf;

	private String  cycleId;
	
	public CycleException(MFContext context){
		super(context);
	}
	
	public CycleException(MFContext context, INavBusConnection nbc){
		super(context, nbc, false);	
		cycleId = readPhysicalId(nbc.getTo());		
	}
	
	
	@Override
	public void BuildAttributeList() {
		LOGGER.entry();		
		if(internalAttributeList == null){
			LOGGER.debug("Initialize attribute list.");
			super.BuildAttributeList();		
			priorityAttrItf = AddRelationAttribute("DELRmiCycleRelation", "DELRmiCycleRelation.V_Priority");
			internalAttributeList = attributeList;
		}
		// Copies on every call, the first one included, so changes an instance makes to its list
		// never reach the cache.
		attributeList = new ArrayList<>(internalAttributeList);
		LOGGER.exit();
	}
	
	/**
	 * Left empty, so an id given to a plain cycle exception is dropped.
	 */
	@Override
	public void  setId(String id) throws Exception {
		
	}

	@Override
	protected IPLMDictionaryPublicAttributeItf getPriorityAttrItf(){
		return priorityAttrItf;
	}

	@Override
	public String getCycleId() {
		return cycleId;
	}

	public void setCycleId(String cycleId) {
		this.cycleId = cycleId;
	}

	
}
