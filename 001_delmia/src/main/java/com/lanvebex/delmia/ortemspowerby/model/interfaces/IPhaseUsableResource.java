/*
 * Read view of a resource a phase can use, with priority, timings, capacities and its secondary
 * resources.
 */
package com.lanvebex.delmia.ortemspowerby.model.interfaces;

import java.util.List;

public interface IPhaseUsableResource
{
	String getAssetId();
	
	int getPriority();

	boolean isManuallyScheduled();

	int getToolChangeover();

	int getCapableRscGroupIndex();

	int getDurationRuc();

	int getRuc();

	int getRunCapacity();

	List<IPhaseSecondaryResource> getSecondaryResources();
}
