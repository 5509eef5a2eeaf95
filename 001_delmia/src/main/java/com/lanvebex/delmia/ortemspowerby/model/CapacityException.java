/*
 * Capacity exception relation that adds a priority attribute and a capacity definition to
 * CalendarException. The definition is kept as JSON text in capacityData, which is filled in bulk
 * by readCapacityDefinition or from a JsonObject. It is parsed on demand into a cached JsonObject,
 * and any new text clears that cache.
 */
package com.lanvebex.delmia.ortemspowerby.model;

import com.lanvebex.delmia.ortemspowerby.DELOPBTooling;
import com.lanvebex.delmia.ortemspowerby.model.interfaces.resources.ICapacityException;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf;
import com.lanvebex.platform.model.itf.nav.INavBus;
import com.lanvebex.platform.model.itf.nav.INavBusConnection;
import com.lanvebex.platform.model.resource.services.VPLMResourceAttributesAccess;

import jakarta.json.JsonObject;
import jakarta.xml.bind.annotation.XmlTransient;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CapacityException extends CalendarException implements ICapacityException {
	
	/**
	 * Kept separate from CalendarException's cache because this list also holds the priority
	 * descriptor.
	 */
	private static List<IPLMDictionaryPublicAttributeItf> internalAttributeList = null;


	protected static IPLMDictionaryPublicAttributeItf priorityAttrItf = null;
	
	private static final String businessType = "DELRmiCycleExceptionRelation";
	private static final String priorityAttr = businessType+".V_Priority";	
	
	/** Constructor */
	public CapacityException(MFContext context){
		super(context);
	}
	
	public CapacityException(MFContext context, INavBusConnection instance){
		super(context,instance,false);
	}
	
	/** Build attribute list */
	@Override
	public void BuildAttributeList() {

		LOGGER.entry();
		if(internalAttributeList == null) {

			LOGGER.debug("Initialize attribute list.");
			super.BuildAttributeList();
			priorityAttrItf = AddRelationAttribute(businessType,priorityAttr);
			internalAttributeList = attributeList;
		}

		// Each instance gets its own copy, as in CalendarException, so the cached list is never
		// changed through an instance.
		this.attributeList = new ArrayList<IPLMDictionaryPublicAttributeItf>(internalAttributeList);
		LOGGER.exit();
	}

	@Override
	public void setId(String id) throws Exception {
	}


	
	/**
	 * Supplies the descriptor used by CalendarException's getPriority and setPriority.
	 */
	@Override
	protected IPLMDictionaryPublicAttributeItf getPriorityAttrItf() {
		return priorityAttrItf;
	}


	private String capacityData = null;
	private JsonObject capacityDefinition = null;
	@Override // ICapacityException
	public JsonObject getCapacityDefinition() {

		// Parsed lazily and cached. A parse failure logs and leaves the field null, so the next
		// call retries. Setting new capacityData clears the cached definition.
		if(capacityDefinition == null ) {
			if(capacityData != null && !capacityData.isEmpty()) {
				try {
					capacityDefinition = (JsonObject)DELOPBTooling.getJoValueFromString(capacityData);
				} catch(Exception ex) {
					LOGGER.error("Error in capacity exception {}. Unable to parse capacityData: {}",getId(),capacityData);
					LOGGER.catching(ex);
				}
			}
		}
		return capacityDefinition;
	}

	@Override
	@XmlTransient
	public String getCapacityData() {
		return capacityData;
	}

	/**
	 * Clearing capacityDefinition keeps the cached object in step with the text.
	 */
	protected void setCapacityData(String capacityData) {
		this.capacityData = capacityData;
		this.capacityDefinition = null;
	}

	/**
	 * Fetches the data for all periods in one bulk service call, and any error is logged rather
	 * than thrown. A missing or empty string leaves that period's capacityData unchanged.
	 * Otherwise setCapacityData stores the string and drops any cached definition.
	 */
	public static void readCapacityDefinition(MFContext context,List<CapacityException> periods) {

		Map<INavBus,String> periodDatas = null;
		List<INavBusConnection> periodBusList = buildBusList(periods);
		
		context.startPerformanceMonitoring("getExceptionData");
		try {
			periodDatas = VPLMResourceAttributesAccess.getExceptionData(context.context, periodBusList);
		} catch (Exception e) {
			LOGGER.catching(e);
		} finally {
			context.endPerformanceMonitoring();
		}
		if(periodDatas != null) {
			for(CapacityException ex:periods) {
				String dates = periodDatas.get(ex.getNavBus());
				if(dates != null && !dates.isEmpty()) {
					ex.setCapacityData(dates);
				}
			}
		}
		else {
			LOGGER.error("getStartEndDate failed");
		}
	}
	
	/**
	 * Stored as JSON text. getCapacityDefinition reparses it on its next call.
	 */
	public void setCapacityDefinition(JsonObject jo) {
		// jo must be non-null, since toString is called on it.
		setCapacityData(jo.toString());
	}
}
