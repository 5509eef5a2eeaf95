/*
 * Read and write view of an asset assigned to a phase, with its capable resource group index.
 */
package com.lanvebex.delmia.ortemspowerby.model.interfaces;

public interface IPhaseAssignedAssetPost
{
	String getAssetId();

	void setAssetId(String assetId);

	int getCapableRscGroupIndex();

	void setCapableRscGroupIndex(int capableRscGroupIndex);
}
