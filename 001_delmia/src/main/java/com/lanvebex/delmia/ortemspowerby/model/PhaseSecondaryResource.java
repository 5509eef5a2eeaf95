/*
 * Models a secondary resource that hangs under a usable resource of a phase. Its time and quantity
 * values are stored as dictionary attributes, and its links are created in bulk.
 * BuildAttributeList resolves the attribute descriptors once into static fields that all instances
 * share. The getters and setters then read and write through those descriptors using inherited
 * helpers. createBulk collects, for every non-null secondary resource of each parent resource, the
 * phase, the parent resource, the target object and the attribute values, and sends them in one
 * link service call. It then binds each returned connection to its model and records the mapping
 * from the old id to the new one.
 */
package com.lanvebex.delmia.ortemspowerby.model;

import com.lanvebex.delmia.ortemspowerby.model.interfaces.IPhaseSecondaryResource;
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

/** Implementation class for IPhaseSecondaryResource */
public class PhaseSecondaryResource extends EntityAbstract implements IPhaseSecondaryResource {
    private static final XLogger LOGGER = XLoggerFactory.getXLogger(MethodHandles.lookup().lookupClass());

    /**
     * Class-wide cache of the attribute list, filled by the first BuildAttributeList call; null
     * means it has not been built yet.
     */
    private static List<IPLMDictionaryPublicAttributeItf> internalAttributeList = null;

	/**
	 * Descriptors for the two time attributes of the link type, assigned together with
	 * internalAttributeList and used by readDuration and writeDuration.
	 */
	private static IPLMDictionaryPublicAttributeItf timeCoeffAttrItf   = null;
	private static IPLMDictionaryPublicAttributeItf timeConstantAttrItf = null;
	
    /**
     * Descriptor lists built from quantityExtPrefix, consumed by the double quantity readers and
     * writers and by getExtensionsList.
     */
    private static List<IPLMDictionaryPublicAttributeItf> quantityCoeffAtrItfList;
    private static List<IPLMDictionaryPublicAttributeItf> quantityConstantAtrItfList;

	private static final String businessType = "SecondaryCandidateResourceLink";

	private static final String timeCoeffAttr    = "SecondaryCandidateResourceLink.V_RscTimePerQtyToProducedPerTime";
	private static final String timeConstantAttr  = "SecondaryCandidateResourceLink.V_RscTimeConst";

    private static final String quantityExtPrefix = "DELLmiRscQty";
    private static final String quantityCoeffAttr = "V_RscQtyPerQtyToProducedPerTime";
    private static final String quantityConstantAttr = "V_RscQtyConst";

    /**
     * Id held before the object is bound to a connection; getId returns it only while
     * super.getId() is null, and createBulk uses it as the key of the id mapping.
     */
    String tempId = null;
    
    /**
     * Stored as given; getSecondaryResourceId translates it through context.getPhysicalId on every
     * read.
     */
    private String secondaryResourceId;
    private String secondaryResourceName;

    private boolean isTool;

    /**
     * Instantiates a new PhaseSecondaryResource
     * @param context : Context
     */
    public PhaseSecondaryResource(MFContext context) {
        super(context);
    }

    /**
     * Instantiates a new PhaseSecondaryResource
     * @param context : Context
     * @param navBus : NavBusObject
     */
    public PhaseSecondaryResource(MFContext context, INavBus navBus) {
        super(context, navBus, false);
    }
    
	@Override
    public void BuildAttributeList() {
		LOGGER.entry();
		
		// Only the first call in the class runs the super call and the lookups; every later
		// instance just points its attributeList at the cached list, so the static descriptors
		// stay in step with it.
		if (PhaseSecondaryResource.internalAttributeList == null)
		{
			LOGGER.debug("Initialize attribute list.");
			super.BuildAttributeList ();
					
			PhaseSecondaryResource.timeCoeffAttrItf   = AddClassAttribute(businessType, timeCoeffAttr);
			PhaseSecondaryResource.timeConstantAttrItf = AddClassAttribute(businessType, timeConstantAttr);
			
			PhaseSecondaryResource.quantityCoeffAtrItfList    = this.buildQuantityAttrItfList(quantityExtPrefix, quantityCoeffAttr);
			PhaseSecondaryResource.quantityConstantAtrItfList  = this.buildQuantityAttrItfList(quantityExtPrefix, quantityConstantAttr);
			
			PhaseSecondaryResource.internalAttributeList = attributeList;
		}
		else
		{
			LOGGER.debug("Reuse attribute list.");
			attributeList = PhaseSecondaryResource.internalAttributeList;
		}
		
        LOGGER.exit();
	}

    @Override
    public void setId(String id) throws Exception {
        // Not forwarded to super, so the value lives only in tempId until a connection is set.
        this.tempId = id;
    }

    @Override
    public String getId() {
        String theId = super.getId();
        if (theId == null) {
            theId = this.tempId;
        }
        return theId;
    }
	
    @Override
    public String getSecondaryResourceId() {
        return context.getPhysicalId(secondaryResourceId);
    }

    public void setSecondaryResourceId(String secondaryResourceId) {
        this.secondaryResourceId = secondaryResourceId;
    }

    @Override
    public String getSecondaryResourceName() {
		return secondaryResourceName;
    }

    public void setSecondaryResourceName(final String secondaryResourceName) {
		this.secondaryResourceName = secondaryResourceName;
    }
	
    @Override
    public double getQuantityCoefficient() {
		// The inherited reader is given 0D as its default argument.
		return readDoubleQuantity(quantityCoeffAtrItfList, 0D);
    }

    public void setQuantityCoefficient(double quantityCoefficient) {
		// Written with the first entry of EntityAbstract.standardUnits as unit.
		writeDoubleQuantity(quantityCoefficient, EntityAbstract.standardUnits[0], quantityCoeffAtrItfList);
    }

    @Override
    public double getQuantityConstant() {
		return readDoubleQuantity(quantityConstantAtrItfList, 0D);
    }

    public void setQuantityConstant(double quantityConstant) {
		writeDoubleQuantity(quantityConstant, EntityAbstract.standardUnits[0], quantityConstantAtrItfList);
    }

    @Override
    public int getTimeCoefficient() {
        return readDuration(timeCoeffAttrItf);
    }

    public void setTimeCoefficient(final int timeCoefficient) {
        writeDuration(timeCoeffAttrItf, timeCoefficient);
    }

    @Override
    public int getTimeConstant() {
        return readDuration(timeConstantAttrItf);
    }

    public void setTimeConstant(final int timeConstant) {
        writeDuration(timeConstantAttrItf, timeConstant);
    }
    
    @Override
    public boolean getIsTool() { return this.isTool; }
 
    public void setIsTool(final boolean isTool) {
      this.isTool = isTool;
    }

    /**
     * Returns the secondary resource as a navigation bus object
     *
     * @throws Exception
     */
    @XmlTransient
    private INavBusObject getResource() throws Exception {
        // Verify that the ID is not null or empty.
        if (null == this.getSecondaryResourceId() || this.getSecondaryResourceId().isEmpty()) {
            // getSecondaryResourceId already maps the raw id through the context, so this check
            // applies to the translated value.
            throw new Exception("getResource failed because assetId is null or empty.");
        }

        Oxid oxid;
        // A lookup failure is rewrapped with the id in the message, keeping the original exception
        // as cause.
        try {
        	oxid =  IdentificationServicesProvider.getOxidService().getOxidFromPid(context.context, this.getSecondaryResourceId());
        } catch (Exception e) {
            throw new Exception("The asset " + this.getSecondaryResourceId() + " does not exist.", e);
        }
        return context.navBusProvider.createNavBusObject(context.context, oxid);
    }

    @Override
    protected List<IPLMDictionaryPublicInterfaceItf> getExtensionsList() {
        
    	// Get the list of required interfaces.
		final List<IPLMDictionaryPublicInterfaceItf> itfList = super.getExtensionsList();
		
        // Quantity
    	final IPLMDictionaryPublicInterfaceItf quantityExtItf = this.GetQuantityExtension(quantityExtPrefix, quantityConstantAtrItfList);
	    // When no quantity extension is returned, the list keeps only the interfaces from super.
	    if (quantityExtItf != null) {
	    	itfList.add(quantityExtItf);
	    }
	    
	    // Returns the template list.
	    this.setAssociatedInterfaces(itfList);
	    return itfList;
    }

    public static void createBulk(MFContext context, Phase parentPhase, List<? extends PhaseUsableResource> parentResources) throws Exception {
    	
        // The first non-null secondary resource supplies the interface list used for every link in
        // the batch; with none at all, nothing is created.
        PhaseSecondaryResource firstModel = findNotNull(parentResources);
        if (firstModel == null) return;
        
        List<INavBusObject> parents = new ArrayList<>(parentResources.size()); 
        List<INavBusObject> parentHooks = new ArrayList<>();
        List<PhaseSecondaryResource> models = new ArrayList<>();
        
        // Computed once on firstModel, which also stores the list on that model through
        // setAssociatedInterfaces.
        List<IPLMDictionaryPublicInterfaceItf> itfList = firstModel.getExtensionsList();
        
        List<List<INavBusObject>> resources = new ArrayList<>();
        
    	List<Hashtable<IPLMDictionaryPublicAttributeItf,Object>> publicAttributes = new ArrayList<>();
    	List<List<Oxid>> hiddenOid = new ArrayList<>();
    	
        // The parents, hooks, models, resources, attribute and hidden-oid lists grow in step, so
        // index i of each describes the same link. Null parents, null secondary lists and null
        // entries are skipped.
        for (PhaseUsableResource r : parentResources) {
            if (r == null || r.getSecondaryResources() == null) continue;
            for (IPhaseSecondaryResource model : r.getSecondaryResources()) {
                if (model == null) continue;
                parents.add(parentPhase.getAsNavBusObject());
                parentHooks.add(r.getAsNavBusObject());
                PhaseSecondaryResource m = (PhaseSecondaryResource) model;
                models.add(m);
                List<INavBusObject> sourceToConnect = new ArrayList<>(1);
                sourceToConnect.add(m.getResource());
                resources.add(sourceToConnect);
                
                // Each link gets its own copy of the attribute table and an empty hidden oid list.
                publicAttributes.add(new Hashtable<>(m.getPublicAttributes()));
                hiddenOid.add(new ArrayList<>(0));
            }
        }

        List<LinkOutputAndErrorInfo> links = context.capableRscAuthItf.createSecondaryCapableResourceLink(context.context, parents, resources, itfList, publicAttributes, parentHooks, hiddenOid);
        // Verifies the result against the number of requested links before the results are matched
        // to models by position.
        checkConnectionCreation(links, parents.size(), "createPrimaryCapableResourceLink");
        for (int i = 0; i < links.size(); i++) {
            PhaseSecondaryResource model = models.get(i);
            LinkOutputAndErrorInfo l = links.get(i);
            // The key is read before setNavBus so it can still be the temporary id; the getId call
            // after binding gives the id paired with it.
            String key = model.getId();
            model.setNavBus(l.getConnection());
            context.addMappingNewId(key, model.getId());
        }
    }

    /**
     * Scans parents in order and returns the first non-null secondary resource, or null when there
     * is none.
     */
    private static PhaseSecondaryResource findNotNull(List<? extends PhaseUsableResource> parentResources) {
        PhaseSecondaryResource firstModel = null;
        for (PhaseUsableResource r : parentResources) 
        {
            if (r != null) {  // for some unkown reason, r may be null ...
                if (r.getSecondaryResources() != null) {
                    for (IPhaseSecondaryResource m : r.getSecondaryResources()) {
                        if (m != null) {
                            firstModel = (PhaseSecondaryResource) m;
                            // The break leaves only the inner loop; the check below then returns
                            // the match.
                            break;
                        }
                    }
                    if (firstModel != null) { return firstModel; }
                }
            }
        }
        return firstModel;
    }
}
