package com.lanvebex.delmia.ortemspowerby.model;

import com.lanvebex.delmia.ortemspowerby.model.interfaces.IPhaseAssignedAssetGet;
import com.lanvebex.delmia.ortemspowerby.model.interfaces.IPhaseAssignedAssetPost;

/**
 * An asset assigned to a phase, with the index of the capable resource group it serves.
 */
public class PhaseAssignedAsset implements IPhaseAssignedAssetGet, IPhaseAssignedAssetPost {

	private String assetId;
	private int capableRscGroupIndex;

	public PhaseAssignedAsset() {
	}

	@Override
	public String getAssetId() {
		return assetId;
	}

	@Override
	public void setAssetId(String assetId) {
		this.assetId = assetId;
	}

	@Override
	public int getCapableRscGroupIndex() {
		return capableRscGroupIndex;
	}

	@Override
	public void setCapableRscGroupIndex(int capableRscGroupIndex) {
		this.capableRscGroupIndex = capableRscGroupIndex;
	}
}
