/*
 * Read-side phase model that exposes the values read for a phase, plus a pin, assigned assets and
 * minimum start dates. The attribute list is resolved once and shared by all instances through a
 * static field. After reading, onEndRead turns each minimum start date type that has a date value
 * into an entry.
 */
package com.lanvebex.delmia.ortemspowerby.model;

import com.lanvebex.delmia.ortemspowerby.model.interfaces.IPhaseAssignedAssetGet;
import com.lanvebex.delmia.ortemspowerby.model.interfaces.IPhaseGet;
import com.lanvebex.delmia.ortemspowerby.model.interfaces.IPhaseMinStartDateGet;
import com.lanvebex.delmia.ortemspowerby.model.interfaces.IPhasePingGet;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf;
import com.lanvebex.platform.model.itf.nav.INavBus;
import com.lanvebex.vplm.ProcessManagementItf.interfaces.IVPLMProcessExtensionMngt;

import java.util.ArrayList;
import java.util.List;

public class PhaseGet extends Phase implements IPhaseGet {

	/**
	 * Internal attribute list. This attribute list is built once for  all get
	 * (phase have no sub objects).
	 */
	private static List<IPLMDictionaryPublicAttributeItf> internalAttributeList = null;
	
	
	private IPhasePingGet pin = null;
	private List<IPhaseAssignedAssetGet> assignedAssets = null;
	/**
	 * Stays null until onEndRead finds at least one type with a date, so callers get null rather
	 * than an empty list when there are none.
	 */
	private List<IPhaseMinStartDateGet> minStartDates = null;
	
	
	public PhaseGet(MFContext context) {
		super(context);
	}

	public PhaseGet(MFContext context, INavBus instance) {
		super(context, instance);
	}
	
	public PhaseGet(MFContext context, INavBus instance, boolean getReference) {
		super(context, instance, getReference);
	}


	// Overrides the base method to optimize attribute access
	
	@Override
	public void BuildAttributeList() {
		LOGGER.entry();
		// The first call, from any instance, builds the list through the parent and stores it;
		// every later instance then reuses that same list object instead of rebuilding it.
		if (internalAttributeList == null) {
			LOGGER.debug("Initialize attribute list.");
			super.BuildAttributeList();
			internalAttributeList = attributeList;
		} else {
			LOGGER.debug("Reuse attribute list.");
			attributeList = internalAttributeList;
		}
		LOGGER.exit();
	}
	
	
	@Override
	protected void onEndRead() {
		// Each known JSON type name maps to its enum, which selects the date and description
		// attributes to read; types without a date value are skipped, and entries follow the map's
		// iteration order.
		for(String msdType : msdJsonToEnumMap.keySet()) {
			IVPLMProcessExtensionMngt.MinStartDateType eType = msdJsonToEnumMap.get(msdType);
			if (hasValue(msdDateAtrItfMap.get(eType))) {
				if (minStartDates == null)
					minStartDates = new ArrayList<IPhaseMinStartDateGet>();
				
				PhaseMinStartDate res = new PhaseMinStartDate();
				res.setType(msdType);
				res.setLabel(readString(msdDescriptionAtrItfMap.get(eType)));
				res.setDate(readDate(msdDateAtrItfMap.get(eType)));
				minStartDates.add(res);
			}
		}
	}
	
	@Override
	public IPhasePingGet getPin() {
		return pin;
	}

	public void setPin(IPhasePingGet pin) {
		this.pin = pin;
	}

	@Override
	public List<IPhaseMinStartDateGet> getMinStartDates() {
		return minStartDates;
	}

	@Override
	public List<IPhaseAssignedAssetGet> getAssignedAssets() {
		return assignedAssets;
	}

	@Override
	public void setAssignedAssets(List<IPhaseAssignedAssetGet> assignedAssets) {
		this.assignedAssets = assignedAssets;
	}



}
