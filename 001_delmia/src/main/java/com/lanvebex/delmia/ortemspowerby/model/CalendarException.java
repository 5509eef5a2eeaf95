/*
 * Base for calendar exception relations, each wrapping a navigation connection. Start and end
 * dates are kept in fields in the format convertDateM1ToIso reads, and the accessors convert them,
 * so callers see ISO strings. Label and priority come from relation attributes, and subclasses
 * supply the priority descriptor. readStartAndEndDates fills the dates for a whole list in one
 * bulk call, matched to each entity by its navigation object.
 */
package com.lanvebex.delmia.ortemspowerby.model;

import com.lanvebex.delmia.ortemspowerby.model.interfaces.resources.ICalendarException;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf;
import com.lanvebex.platform.model.itf.nav.INavBus;
import com.lanvebex.platform.model.itf.nav.INavBusConnection;
import com.lanvebex.platform.model.resource.services.VPLMResourceAttributesAccess;
import com.lanvebex.platform.model.services.util.Pair;

import jakarta.xml.bind.annotation.XmlTransient;

import java.lang.invoke.MethodHandles;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

public abstract class CalendarException extends EntityAbstract implements ICalendarException {
	
	/** Logger */
	@SuppressWarnings("hiding")
	protected static final  XLogger LOGGER = XLoggerFactory.getXLogger(MethodHandles.lookup().lookupClass());
	private static List<IPLMDictionaryPublicAttributeItf> internalAttributeList = null;

	protected static IPLMDictionaryPublicAttributeItf labelAttrItf= null;
	
	private static final String businessType = "DELRmiCycleRelationAbstract";
	private static final String labelAttr = businessType+".V_Description";	

	protected String startDate;
	protected String endDate;
	
	/** Constructor */
	public CalendarException(MFContext context){
		super(context);
	}

	public CalendarException(MFContext context, INavBus instance, boolean check){
		super(context,instance,check);
	}

	/** Build attribute list */
	@Override
	public void BuildAttributeList() {

		LOGGER.entry();
		if(internalAttributeList == null) {
			
			LOGGER.debug("Initialize attribute list.");
			super.BuildAttributeList();
			labelAttrItf = AddRelationAttribute(businessType,labelAttr);
			internalAttributeList = attributeList;
		}

		// Each instance gets its own copy. CapacityException calls this method and then adds its
		// priority attribute to attributeList, which would otherwise land in the list shared by
		// every CalendarException subclass.
		this.attributeList = new ArrayList<IPLMDictionaryPublicAttributeItf>(internalAttributeList);
		LOGGER.exit();
	}


	@XmlTransient
	protected abstract IPLMDictionaryPublicAttributeItf getPriorityAttrItf();
	
	@Override
	public String getLabel() {
		return readString(labelAttrItf);
	}

	public void setLabel(String label) {
		writeString(labelAttrItf,label);
	}

	@Override
	public String getStartDate() {
		// Converts on every call; the startDate field itself stays in the stored format, which
		// getDatesPair exposes unconverted.
		return convertDateM1ToIso(startDate);
	}

	public void setStartDate(String startDate) {
		this.startDate = convertDateIsoToM1(startDate);
	}

	@Override
	public String getEndDate() {
		return convertDateM1ToIso(endDate);
	}

	public void setEndDate(String endDate) {
		this.endDate = convertDateIsoToM1(endDate);
	}
	
	@Override
	public String getPriority() {
		return readString(getPriorityAttrItf());
	}

	public void setPriority(String priority) {
		writeString(getPriorityAttrItf(),priority);
	}

	
	/**
	 * Builds one connection per period, in list order, for the bulk service calls.
	 */
	protected static List<INavBusConnection> buildBusList(List<? extends CalendarException> periods) {
		
		List<INavBusConnection> periodBusList = new ArrayList<INavBusConnection>(periods.size());

		for(int i=0; i<periods.size(); i++) {
			periodBusList.add(((CalendarException)periods.get(i)).getAsNavBusConnection());
		}
		return periodBusList;
	}


	/**
	 * Service errors are logged, not thrown, and then no dates change. A period whose navigation
	 * object is absent from the returned map keeps the dates it had.
	 */
	public static void readStartAndEndDates(MFContext context,List<? extends CalendarException> periods) {

		Map<INavBus,Pair<String,String>> periodDatas = null;
		List<INavBusConnection> periodBusList = buildBusList(periods);
		
		context.startPerformanceMonitoring("getStartEndDate");
		try {
			periodDatas = VPLMResourceAttributesAccess.getStartEndDate(context.context, periodBusList);
		} catch (Exception e) {
			LOGGER.catching(e);
		} finally {
			context.endPerformanceMonitoring();
		}
		if(periodDatas != null) {
			for(CalendarException ct:periods) {
				Pair<String,String> dates = periodDatas.get(ct.getNavBus());
				if(dates != null) {
					ct.startDate = dates.getKey();
					ct.endDate = dates.getValue();
				}
			}
		}
		else {
			LOGGER.error("getStartEndDate failed");
		}
	}
 
	@XmlTransient
	public Pair<String,String> getDatesPair() {
		return new Pair<String,String>(startDate,endDate);
	}

	@XmlTransient
	public String getCapacityData() {
		return null;
	}

}
