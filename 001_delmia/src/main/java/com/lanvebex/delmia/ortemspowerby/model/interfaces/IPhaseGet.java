/*
 * Read view of a phase: identity, status and hold state, quantities, coefficients, planned and
 * reference dates, timings, the pin, minimum start dates and usable resources.
 */
package com.lanvebex.delmia.ortemspowerby.model.interfaces;

import java.util.List;

public interface IPhaseGet
{
	String getId();

	String getPhaseNo();

	String getReferenceId();

	String getLabel();

	String getDescription();

	String getUrl();

	int getStatus();
	
	boolean getOnHold();
	
	String getOnHoldComment();

	boolean isScheduled();
	
	List<IPhaseAssignedAssetGet> getAssignedAssets();
	
	/**
	 * The only setter in this read view, so the assigned assets can be replaced after the phase
	 * has been read.
	 */
	void setAssignedAssets(List<IPhaseAssignedAssetGet> iAssignedAssets);

	boolean isForcedAllocation();

	int getPriority();

	int getInitialQuantity();
	
	int getRemainingQuantity();

	int getCompletedQuantity();

	String getUnitId();

	double getQuantityCoefficient();

	double getTimeCoefficient();

	String getStartDate();

	String getEndDate();

	String getTargetStartDate();

	String getTargetEndDate();

	String getReferenceStartDate();

	String getReferenceEndDate();
	
	String getFollowUpDate();

	String getFollowUpStartDate();
	
	boolean isInterruptible();

	boolean isTechnologicalTime();

	int getPreparationTime();

	int getTomBefore();

	int getTomAfter();

	int getDuration();

	int getCompletedDuration();
	
	int getDurationRuc();

	int getRuc();

	int getRunCapacity();
	
	String getPreassignedWC();
	
	/**
	 * The pin is exposed as IPhasePingGet, the read counterpart of IPhasePinPost.
	 */
	IPhasePingGet getPin();

	List<IPhaseMinStartDateGet> getMinStartDates();

	List<IPhaseUsableResource> getUsableResources();
}
