/*
 * Models an abstract capacity resource whose planning data is kept in three places: plain Java
 * fields, dictionary attributes read through the ResourceAbstract helpers, and APS data properties
 * for the load thresholds. BuildAttributeList resolves the working-mode descriptor and the min and
 * max capacity descriptor lists only once, into static fields, and later instances reuse that same
 * list. The working mode and open-batch flag are decoded from one attribute on the first query.
 * They are then cached per instance, so getWorkingMode and isOpenBatch share a single read.
 */
package com.lanvebex.delmia.ortemspowerby.model;

import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf;
import com.lanvebex.platform.model.itf.nav.INavBus;

import java.lang.invoke.MethodHandles;
import java.util.List;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

public abstract class Asset extends ResourceAbstract {
	
	/** Logger */
	private static final XLogger LOGGER = XLoggerFactory.getXLogger(MethodHandles.lookup().lookupClass());
	/**
	 * Static, so it is shared by every instance of every Asset subclass; it stays null until the
	 * first BuildAttributeList call fills it.
	 */
	private static List<IPLMDictionaryPublicAttributeItf> internalAttributeList = null;
	
	/** Attributes */
	protected static IPLMDictionaryPublicAttributeItf workingModeAttrItf = null;
	protected static List<IPLMDictionaryPublicAttributeItf> minCapacityAtrItfList = null;
	protected static List<IPLMDictionaryPublicAttributeItf> maxCapacityAtrItfList = null;
	
	protected static final String capacityRscExtension = "DELCapacityRscAbstract";
	protected static final String attrWorkingMode = capacityRscExtension+".V_CapacityRscType";
	protected static final String capacityExtPrefix = "DELCapacityRsc";
	protected static final String minCapacityAtr = "V_MinCapacity";
	protected static final String maxCapacityAtr = "V_MaxCapacity";
	
	/** Working mode values */
	protected static final String WorkingMode_Run = "Run";
	protected static final String WorkingMode_Batch = "Batch";
	protected static final String WorkingMode_BatchWithPartialOpening = "BatchWithPartialOpening";

	private static final String loadThreshold1Attr = "loadThreshold1";
	private static final String loadThreshold2Attr = "loadThreshold2";
	private static final String loadThreshold3Attr = "loadThreshold3";
	
	
	/** Constructor */
	public Asset(MFContext context) {
		super(context);
	}
	
	public Asset(MFContext context, INavBus instance) throws Exception {
		super(context,instance);
	}
	
	public Asset(MFContext context, INavBus instance, boolean check) throws Exception {
		super(context,instance,check);
	}
	
	/** Build attribute list */
	@Override
	public void BuildAttributeList() {

		LOGGER.entry();
		// Only the first call queries the dictionary; the static descriptors set here must exist
		// before readCapacityType, getMinCapacity or getMaxCapacity run.
		if(internalAttributeList == null) {

			LOGGER.debug("Initialize attribute list.");
			super.BuildAttributeList();
			workingModeAttrItf = AddInterfaceAttribute(capacityRscExtension,attrWorkingMode);
			minCapacityAtrItfList = buildQuantityAttrItfList(capacityExtPrefix,minCapacityAtr);
			maxCapacityAtrItfList = buildQuantityAttrItfList(capacityExtPrefix,maxCapacityAtr);
			// Later instances are given this same list object rather than a copy, so adding to one
			// instance's attributeList would also change every later one.
			internalAttributeList = attributeList;
		}
		else {
			LOGGER.debug("Reuse attribute list.");
			this.attributeList = internalAttributeList;
		}
		LOGGER.exit();
	}

	/**
	 * Maps the capacity type string to workingMode. Missing or empty gives 0, Batch gives 1,
	 * BatchWithPartialOpening gives 1 and sets openBatch to true, and Run gives 2. Any other value
	 * is logged and leaves workingMode at 0.
	 */
	private void readCapacityType() {
		
		// openBatch doubles as the "already read" marker: once it is non-null, later calls return
		// the cached workingMode without reading the attribute again.
		if(openBatch == null) {
			openBatch = false;
			workingMode = 0;
			
			// Read capacity type
			String capacityType = readString(workingModeAttrItf);
			
			if(capacityType == null || capacityType.isEmpty()) {
				workingMode = 0;
			}
			else if(capacityType.equals(WorkingMode_Batch))
				workingMode = 1;
			else if(capacityType.equals(WorkingMode_BatchWithPartialOpening)) {
				workingMode = 1;
				openBatch = true;
			}
			else if(capacityType.equals(WorkingMode_Run))
				workingMode = 2;
			else {
				LOGGER.error("Unknown value for FollowUpType: "+capacityType);
			}
		}
	}

	private String genericId = null;
	private String groupId;
	private String section;
	private String zone;
	private String timeCalendarId;
	private String url;
	private boolean prefrozen;
	private double costUsage;
	private double costSetup;
	
	/**
	 * Codes are 0 (none or unknown), 1 (batch) and 2 (run); the value is only meaningful after
	 * readCapacityType, so read it through getWorkingMode.
	 */
	protected int workingMode = 0;
	/**
	 * A Boolean rather than a boolean so that null can mark the capacity type as not yet read.
	 */
	protected Boolean openBatch = null;
	
	/**
	 * Unlike the fields below, the three thresholds are kept as APS data properties under the
	 * loadThreshold names.
	 */
	public Integer getLoadThreshold1() {
		return getApsInt(loadThreshold1Attr,null);
	}
	
	public void setLoadThreshold1(int value) {
		setApsDataProperty(loadThreshold1Attr, value);
	}
	
	public Integer getLoadThreshold2() {
		return getApsInt(loadThreshold2Attr,null);
	}
	
	public void setLoadThreshold2(int value) {
		setApsDataProperty(loadThreshold2Attr, value);
	}
	
	public Integer getLoadThreshold3() {
		return getApsInt(loadThreshold3Attr,null);
	}
	
	public void setLoadThreshold3(int value) {
		setApsDataProperty(loadThreshold3Attr, value);
	}

	public String getGenericId() {
		return genericId;
	}

	public void setGenericId(String genericId) {
		this.genericId = genericId;
	}
	
	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getSection() {
		return section;
	}

	public void setSection(String section) {
		this.section = section;
	}

	public String getZone() {
		return zone;
	}

	public void setZone(String zone) {
		this.zone = zone;
	}

	public String getTimeCalendarId() {
		return timeCalendarId;
	}

	public void setTimeCalendarId(String timeCalendarId) {
		this.timeCalendarId = timeCalendarId;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public boolean isPrefrozen() {
		return prefrozen;
	}

	public void setPrefrozen(boolean prefrozen) {
		this.prefrozen = prefrozen;
	}

	public double getCostUsage() {
		return costUsage;
	}

	public void setCostUsage(double costUsage) {
		this.costUsage = costUsage;
	}

	public double getCostSetup() {
		return costSetup;
	}

	public void setCostSetup(double costSetup) {
		this.costSetup = costSetup;
	}

	public int getWorkingMode() {
		// Triggers the lazy read, so the first call already returns the decoded mode.
		readCapacityType();
		return workingMode;
	}

	public int getMinCapacity() {
		// Depends on BuildAttributeList having filled minCapacityAtrItfList.
		return readQuantity(minCapacityAtrItfList,1);
	}

	public int getMaxCapacity() {
		return readQuantity(maxCapacityAtrItfList,1);
	}
	
	public boolean isOpenBatch() {
		// After this call openBatch is non-null, so the unboxing on return cannot meet null.
		readCapacityType();
		return openBatch;
	}
	
}
