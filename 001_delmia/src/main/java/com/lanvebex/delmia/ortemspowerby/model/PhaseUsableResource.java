/*
 * Models the link from a phase to a usable resource. It holds a priority, a scheduling flag, a
 * tool changeover time, a group index, an estimated duration and a quantity per time as dictionary
 * attributes, plus an in-memory list of secondary resources. Attribute descriptors are resolved
 * once per class and then shared by all instances. createBulk creates all primary links for a
 * phase in one service call and binds each returned connection to its model in order. It then
 * passes the same models to PhaseSecondaryResource.createBulk, which creates their secondary
 * links. Per-instance defaults replace duration and run capacity values that are zero or negative.
 */
package com.lanvebex.delmia.ortemspowerby.model;

import com.lanvebex.delmia.ortemspowerby.model.interfaces.IPhaseSecondaryResource;
import com.lanvebex.delmia.ortemspowerby.model.interfaces.IPhaseUsableResource;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicInterfaceItf;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.itf.nav.INavBus;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.services.IdentificationServicesProvider;
import com.lanvebex.platform.model.services.links.LinkOutputAndErrorInfo;

import jakarta.xml.bind.annotation.XmlTransient;

import java.lang.invoke.MethodHandles;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

/** Implementation class for IPhaseUsableResource */

public class PhaseUsableResource extends EntityAbstract implements IPhaseUsableResource {
    private static final XLogger LOGGER = XLoggerFactory.getXLogger(MethodHandles.lookup().lookupClass());

    /**
     * Class-wide cache of the attribute list; null until the first BuildAttributeList call.
     */
    private static List<IPLMDictionaryPublicAttributeItf> internalAttributeList = null;

	private static IPLMDictionaryPublicAttributeItf priorityAttrItf   			 = null;
	private static IPLMDictionaryPublicAttributeItf manuallyScheduledAttrItf     = null;
	private static IPLMDictionaryPublicAttributeItf toolChangeoverAttrItf        = null;
	private static IPLMDictionaryPublicAttributeItf rscGroupIndexAttrItf         = null;
	private static IPLMDictionaryPublicAttributeItf durationRucAttrItf           = null;
	
	/**
	 * Quantity descriptor list built from rucExtPrefix, read by getRuc and written by setRuc.
	 */
	protected static List<IPLMDictionaryPublicAttributeItf> rucAtrItfList;

	private static final String businessType 			= "DELAsmProcessCanUseCnx";

	private static final String priorityAttr           = "DELAsmProcessCanUseCnx.V_Priority";
	private static final String manuallyScheduledAttr  = "DELAsmProcessCanUseCnx.V_ManuallyScheduled";
	private static final String toolChangeoverAttr     = "DELAsmProcessCanUseCnx.V_ToolChangeoverTime";
	private static final String rscGroupIndexAttr          = "DELAsmProcessCanUseCnx.V_CapableRscGroupIndex";
	
	private static final String durationRucExt    = "DELLmiEstimatedTime";
	private static final String durationRucAttr    = "DELLmiEstimatedTime.V_EstimatedTime";
	private static final String rucExtPrefix  = "DELLmiQtyToBeProducedPerTime_";
    private static final String rucAtr = "V_QuantityToBeProducedPerTime";

    /**
     * Raw id; getAssetId translates it through the context on each read.
     */
    private String assetId;


    /**
     * Instantiates a new PhaseUsableResource
     * @param context : Context
     */
    public PhaseUsableResource(MFContext context) {
        super(context);
    }

    /**
     * Instantiates a new PhaseUsableResource
     * @param context : Context
     * @param navBus : NavBusObject
     */
    public PhaseUsableResource(MFContext context, INavBus navBus) {
        super(context, navBus);
    }

    /**
     * Instantiates a new PhaseUsableResource
     * @param context : Context
     * @param nb : connection
     * @param useOnlyId : passed on to the parent constructor
     */
    public PhaseUsableResource(MFContext context, INavBus nb, boolean useOnlyId) {
        super(context, nb, useOnlyId);
    }

	@Override
    public void BuildAttributeList() {
		LOGGER.entry();
		
		// Only the first call builds the list and the static descriptors; later instances reuse
		// the cached list.
		if (PhaseUsableResource.internalAttributeList == null)
		{
			LOGGER.debug("Initialize attribute list.");
			super.BuildAttributeList ();
			
			PhaseUsableResource.priorityAttrItf  		 = AddClassAttribute(businessType, priorityAttr);
			PhaseUsableResource.manuallyScheduledAttrItf   = AddClassAttribute(businessType, manuallyScheduledAttr);
			PhaseUsableResource.toolChangeoverAttrItf       = AddClassAttribute(businessType, toolChangeoverAttr);
			PhaseUsableResource.rscGroupIndexAttrItf        = AddClassAttribute(businessType, rscGroupIndexAttr);

			// The duration attribute belongs to an extension rather than to the link type, which
			// is why getExtensionsList adds durationRucExt.
			PhaseUsableResource.durationRucAttrItf          = AddInterfaceAttribute(durationRucExt, durationRucAttr);

			PhaseUsableResource.rucAtrItfList = this.buildQuantityAttrItfList(rucExtPrefix, rucAtr);
			
			PhaseUsableResource.internalAttributeList = attributeList;
			
		}
		else
		{
			LOGGER.debug("Reuse attribute list.");
			attributeList = PhaseUsableResource.internalAttributeList;
		}
		
        LOGGER.exit();
	}

    /**
     * getId is not overridden, so the id always comes from super.
     */
    @Override
    public void setId(String id) throws Exception {
        // phaseCapableResource has no unique ID so we have do nothing here (and nothing in internal).
    }
    
	/**
	 * Starts empty and is returned as is by getSecondaryResources, so callers fill it in place;
	 * PhaseSecondaryResource.createBulk reads it.
	 */
	private List<IPhaseSecondaryResource> secondaryResources = new ArrayList<>();
	
    @Override
    public String getAssetId() {
        // A null assetId gives null without consulting the context.
        return assetId == null ? null :context.getPhysicalId(this.assetId);
    }

    public void setAssetId(String assetId) {
        this.assetId = assetId;
    }
	
    @Override
    public int getPriority() {
        return readInt(priorityAttrItf);
    }

    public void setPriority(int priority) {
        writeInt(priorityAttrItf, priority);
    }
    
    @Override
    public boolean isManuallyScheduled() {
        return readBool(manuallyScheduledAttrItf);
    }

    public void setManuallyScheduled(boolean manuallyScheduled) {
        writeBool(manuallyScheduledAttrItf, manuallyScheduled);
    }
    
    @Override
    public int getCapableRscGroupIndex() {
        return readInt(rscGroupIndexAttrItf);
    }
    
    @Override
    public int getToolChangeover() {
        return readDuration(toolChangeoverAttrItf);
    }
    
    public void setToolChangeover(int toolChangeover) {
        writeDuration(toolChangeoverAttrItf, toolChangeover);
    }
	
    @Override
    public int getDurationRuc() {
    	// Example: with defaultDurationRuc 60, a read of 0 returns 60; with the default left at 0,
    	// a read of -5 returns 0.
    	int duration = readDuration(durationRucAttrItf, defaultDurationRuc);
    	
    	// Fall back to the default when no positive value is stored.
    	if (duration <= 0) {
    		duration = defaultDurationRuc;
    	}
    	
    	return duration;
    }

    public void setDurationRuc(final int durationRuc) {
        writeDuration(durationRucAttrItf, durationRuc);
    }

    @Override
    public int getRuc() {
    	// Example: with defaultRuc 10, a read of -3 or 0 returns 10, while a read of 4 returns 4.
    	int ruc = readQuantity(rucAtrItfList, defaultRuc);
    	
    	// Fall back to the default when no positive value is stored.
    	if (ruc <= 0) {
    		ruc = defaultRuc;
    	}
    	
    	return ruc;
    }

    public void setRuc(final int runCapacity) {
    	writeQuantity(runCapacity, EntityAbstract.standardUnits[0], rucAtrItfList);
    }
    
    @Override
	public int getRunCapacity() {
		// Same value as getRuc, including its fallback to the default.
		return getRuc();
	}
    
    @Override
    public List<IPhaseSecondaryResource> getSecondaryResources() {
    	return secondaryResources;
    }

    /**
     * Both defaults start at 0, so until set, a non-positive stored value comes back as 0.
     */
    private int defaultRuc = 0;
    public void setDefaultRuc(int defaultRuc) {
    	this.defaultRuc = defaultRuc;
    }

    private int defaultDurationRuc = 0;
    public void setDefaultDurationRuc(int defaultDurationRuc) {
    	this.defaultDurationRuc = defaultDurationRuc;
    }

    /**
     * Returns the asset as a navigation bus object
     *
     * @throws Exception
     */
    @XmlTransient
    private INavBusObject getResource() throws Exception {
        // Verify that the ID is not null or empty.
        if (null == this.assetId || this.assetId.isEmpty()) {
            throw new Exception("getResource failed because assetId is null or empty.");
        }

        Oxid oxid;
        try {
        	// The null check uses the raw assetId, but the lookup uses the translated id, and the
        	// error message shows the raw one.
        	oxid =  IdentificationServicesProvider.getOxidService().getOxidFromPid(context.context, this.getAssetId());
        } catch (Exception e) {
            throw new Exception("The asset " + this.assetId + " does not exist.", e);
        }
        return context.navBusProvider.createNavBusObject(context.context, oxid);
    }

    @Override
    protected List<IPLMDictionaryPublicInterfaceItf> getExtensionsList() {
    	
    	// Get the list of required interfaces.
		final List<IPLMDictionaryPublicInterfaceItf> itfList = super.getExtensionsList();

		// Duration
		this.addExtension(itfList, durationRucExt);
	    
        // Quantity
    	final IPLMDictionaryPublicInterfaceItf quantityExtItf = this.GetQuantityExtension(rucExtPrefix, rucAtrItfList);
	    if (quantityExtItf != null) {
	    	itfList.add(quantityExtItf);
	    }
	    
	    // Returns the template list.
	    this.setAssociatedInterfaces(itfList);
	    return itfList;
    }

    public static void createBulk(MFContext context, Phase parentPhase, List<? extends PhaseUsableResource> models) throws Exception {
        // An empty list or a null first entry creates nothing, and no secondary links either.
        if (models == null || models.isEmpty() || models.get(0) == null) return;

        List<INavBusObject> parents = new ArrayList<>(models.size());
        // The interface list comes from the first model and is shared by every link in the batch.
        List<IPLMDictionaryPublicInterfaceItf> itfList = models.get(0).getExtensionsList();
        List<List<INavBusObject>> resources = new ArrayList<>(models.size());
    	List<Hashtable<IPLMDictionaryPublicAttributeItf,Object>> publicAttributes = new ArrayList<>(models.size());
    	List<List<Oxid>> hiddenOid = new ArrayList<>(models.size());
    	
        // The parents, resources, attribute and hidden-oid lists grow in step, so index i of each
        // describes models.get(i).
        for (PhaseUsableResource m : models) {
            parents.add(parentPhase.getAsNavBusObject());
            List<INavBusObject> sourceToConnect = new ArrayList<>(1);
            sourceToConnect.add(m.getResource());
            resources.add(sourceToConnect);
            
            publicAttributes.add(new Hashtable<IPLMDictionaryPublicAttributeItf,Object>(m.getPublicAttributes()));
            hiddenOid.add(new ArrayList <Oxid> (0));
        }
        // One service call creates every primary link for the phase.
        List<LinkOutputAndErrorInfo> links = context.capableRscAuthItf.createPrimaryCapableResourceLink(context.context, parents, resources, itfList, publicAttributes, hiddenOid);
        checkConnectionCreation(links, models.size(), "createPrimaryCapableResourceLink");
        // Connections are bound by position before the secondary pass, which reads each resource's
        // getAsNavBusObject as the hook for its secondary links.
        for (int i = 0; i < models.size(); i++) {
            models.get(i).setNavBus(links.get(i).getConnection());
        }
        PhaseSecondaryResource.createBulk(context, parentPhase, models);
    }

}
