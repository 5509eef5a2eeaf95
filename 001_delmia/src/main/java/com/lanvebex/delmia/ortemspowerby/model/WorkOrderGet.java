package com.lanvebex.delmia.ortemspowerby.model;

import com.lanvebex.delmia.ortemspowerby.model.interfaces.IPhaseGet;
import com.lanvebex.delmia.ortemspowerby.model.interfaces.IWorkOrderGet;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf;
import com.lanvebex.platform.model.itf.nav.INavBusObject;

import java.util.List;

/**
 * Model Object that represents a Work Order for Integration with Ortems.
 * 
 */
public class WorkOrderGet extends WorkOrder implements IWorkOrderGet {
	/**
	 * Contains the list of attributes extracted from the dictionary. 
	 * Attributes' retrieval from the dictionary is made (by the super class) only at first call.
	 * Then they are stored in a static field which is shared by any other instance of the class.
	 */
	private static List<IPLMDictionaryPublicAttributeItf> internalAttributeList = null;
	 
	/**
	 * Phases of the work order, returned by GET services. 
	 */ 
	private List<? extends IPhaseGet> phases;
	
	/**
	 * WorkOrder Constructor
	 * @param context Input: MFContext.
     * @param resourceBus Input: Work order navBusObject
	 */
	public WorkOrderGet(MFContext context, INavBusObject resourceBus) {
		super(context, resourceBus);
	}	
	
	/**
	 * Get all the attribute interfaces used by this class.
	 */
	public void BuildAttributeList() {
		LOGGER.entry();
		// This class has its own static list, separate from the one in WorkOrder. The first call
		// builds it through WorkOrder, which still appends the work order attributes.
		if (internalAttributeList == null) {
			LOGGER.debug("Initialize attribute list.");
			super.BuildAttributeList();
			internalAttributeList = attributeList;
		} else {
			LOGGER.debug("Reuse attribute list.");
			// Unlike WorkOrder, later instances get the same list object, not a copy, so a change
			// to attributeList through one instance is seen by all.
			attributeList = internalAttributeList;
		}
		LOGGER.exit();
	}    

	/**
	 * Clean the statics from the non transactional data.
	 */	
	public static void cleanStatics(){
		// This resets only this class's list. The static interfaces in WorkOrder keep their
		// values, and the next WorkOrderGet rebuilds from a copy of WorkOrder's list.
		internalAttributeList = null;
	}	

	/**
	 * Gets the phase objects.
	 * @return an optional IPhaseGet list containing the relative model objects.
	 */
    public List<? extends IPhaseGet> getPhases() {
        return phases;
    }    

	/**
	 * Sets the phase objects.
	 * @param phases, input:an IPhaseGet list containing the relative model objects.
	 */
	public void setPhases(List<? extends IPhaseGet> phases) {
		this.phases = phases;
	}
}
