/*
 * Write view of a posted phase: an action, identity, status, quantities, coefficients, dates,
 * timings, a pin, assigned assets and minimum start dates.
 */
package com.lanvebex.delmia.ortemspowerby.model.interfaces;

import java.util.List;

public interface IPhasePost
{
	void setAction(String name);

	void setCompletionMemory(boolean completionMemory);

	void setToolChangeover(int toolChangeover);

	void setToolChangeoverStartDate(String toolChangeoverStartDate);

	void setToolChangeoverEndDate(String toolChangeoverEndDate);
	
	void setId(String id);

	void setPhaseNo(String phaseNo);

	/**
	 * The only setter here that declares a checked exception, so callers must handle or pass on
	 * its failure.
	 */
	void setReferenceId(String referenceId) throws Exception;

	void setLabel(String label);

	void setDescription(String description);

	void setUrl(String url);

	void setStatus(int status);

	void setScheduled(boolean scheduled);

	/**
	 * No setter is declared for assigned assets; the list is reached only through this getter.
	 */
	List<IPhaseAssignedAssetPost> getAssignedAssets();

	void setForcedAllocation(boolean forcedAllocation);

	void setPriority(int priority);

	void setInitialQuantity(int initialQuantity);

	void setRemainingQuantity(int remainingQuantity);

	void setCompletedQuantity(int completedQuantity);

	void setUnitId(String unitId);

	void setQuantityCoefficient(double quantityCoefficient);

	void setTimeCoefficient(double timeCoefficient);

	void setStartDate(String startDate);

	void setEndDate(String endDate);

	void setTargetStartDate(String targetStartDate);

	void setTargetEndDate(String targetEndDate);

	void setReferenceStartDate(String referenceStartDate);

	void setReferenceEndDate(String referenceEndDate);
	
	void setFollowUpDate(String followUpDate);

	void setFollowUpStartDate(String followUpStartDate);

	void setInterruptible(boolean interruptible);

	void setTechnologicalTime(boolean technologicalTime);

	void setPreparationTime(int preparationTime);

	void setTomBefore(int tomBefore);

	void setTomAfter(int tomAfter);

	void setDuration(int duration);
	
	void setCompletedDuration(int completedDuration);

	void setDurationRuc(int durationRuc);

	void setRuc(int ruc);
	
	/**
	 * Unlike the lists, the pin has both a getter and a setter, so a whole pin can be replaced.
	 */
	IPhasePinPost getPin();
	
	void setPin(IPhasePinPost iPin);
	
	/**
	 * Like assigned assets, minimum start dates have no setter and are reached only through this
	 * getter.
	 */
	List<IPhaseMinStartDatePost> getMinStartDates();
}
