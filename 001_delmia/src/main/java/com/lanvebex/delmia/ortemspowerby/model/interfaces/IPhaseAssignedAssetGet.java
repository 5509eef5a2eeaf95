/*
 * Read view of an asset assigned to a phase, with its capable resource group index.
 */
package com.lanvebex.delmia.ortemspowerby.model.interfaces;

public interface IPhaseAssignedAssetGet
{
	String getAssetId();

	int getCapableRscGroupIndex();
}
