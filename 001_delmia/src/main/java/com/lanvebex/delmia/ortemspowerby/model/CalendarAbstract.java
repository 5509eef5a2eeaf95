/*
 * Base for calendar entities that carry a name label and shift data held on the resource side.
 * BuildAttributeList resolves the label descriptor only once, into a static field. readShiftData
 * fetches shift data for a whole list of entities in a single bulk service call. It then gives
 * each entity its string through an update delegate supplied by the subclass.
 */
package com.lanvebex.delmia.ortemspowerby.model;

import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf;
import com.lanvebex.platform.model.CommonWebException;
import com.lanvebex.platform.model.itf.nav.INavBus;
import com.lanvebex.platform.model.resource.services.VPLMResourceAttributesAccess;

import java.lang.invoke.MethodHandles;
import java.util.List;
import java.util.Map;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

public abstract class CalendarAbstract extends EntityAbstract {
	
	/** Logger */
	@SuppressWarnings("hiding")
	protected static final  XLogger LOGGER = XLoggerFactory.getXLogger(MethodHandles.lookup().lookupClass());
	private static List<IPLMDictionaryPublicAttributeItf> internalAttributeList = null;

	private static IPLMDictionaryPublicAttributeItf labelAttrItf = null;
	
	private static final String labelAttr = "PLMEntity.V_Name";	
	
	/** Constructor */
	public CalendarAbstract(MFContext context, INavBus instance, boolean check){
		super(context,instance,check);
	}
	
	
	/** Build attribute list */
	@Override
	public void BuildAttributeList() {

		LOGGER.entry();
		// Only the first call resolves labelAttrItf; later instances reuse the same list object.
		if(internalAttributeList == null) {
			
			LOGGER.debug("Initialize attribute list.");
			super.BuildAttributeList();
			labelAttrItf = AddClassAttribute("DELRmiCycleReferenceAbstract",labelAttr);
			internalAttributeList = attributeList;
		}
		else {
			LOGGER.debug("Reuse attribute list.");
			this.attributeList = internalAttributeList;
		}
		LOGGER.exit();
	}


	/** Id setter */
	@Override
	abstract public void setId(String id) throws Exception;

	public String getLabel() {
		return readString(labelAttrItf);
	}

	public void setLabel(String label) {
		writeString(labelAttrItf,label);
	}

	/**
	 * Skips the service call entirely when getFirstNotNull finds no entity in the list. The raw
	 * casts widen the typed collections to the forms used by buildNavBusList and getShiftData. An
	 * exception from getShiftData propagates to the caller after monitoring is closed.
	 */
	protected static void readShiftData(MFContext context, List<CalendarAbstract> entities,
			EntityAbstract.UpdateDelegate<String> updateDelegate) throws CommonWebException, Exception{
		
		if(EntityAbstract.getFirstNotNull(entities) != null) { // retrieve capacity cycle definition
			 
			Map<INavBus,String> shiftDatas = null;
			List<INavBus> periodBusList = (List)EntityAbstract.buildNavBusList(entities);
			
			context.startPerformanceMonitoring("Get Time calendar periods (bulk)");
			try {
				shiftDatas = (Map)VPLMResourceAttributesAccess.getShiftData(context.context, periodBusList);
			} finally {
				context.endPerformanceMonitoring();
			}

			EntityAbstract.updateEntities(entities,shiftDatas,updateDelegate);
		}
	}

	
}
