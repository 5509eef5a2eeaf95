/*
 * Read view of a work order: identity, customer fields, status, dates, priority, quantity, unit,
 * color, item and phases.
 */
package com.lanvebex.delmia.ortemspowerby.model.interfaces;

import java.util.List;

public interface IWorkOrderGet
{
	String getId();
	
	String getName();
	
	String getLabel();
	
	String getUrl();
	
	String getSeriesId();
	
	String getCustomer();
	
	String getFreeField();

	String getFreeFieldDesc();
	
	int getStatus();
	
	int getMaturity();
	
	String getEarliestStartDate();
	
	String getDueDate();
	
	String getCalculatedDueDate();
	
	String getTargetStartDate();
	
	String getTargetEndDate();
	
	String getReferenceStartDate();
	
	String getReferenceEndDate();
	
	int getPriority();
	
	int getQuantity();
	
	String getUnitId();
	
	String getColor();
	
	String getItem();

	/**
	 * The wildcard lets an implementation return a list of its own phase type, such as the
	 * PhaseGet list that WorkOrderGetIterator sets.
	 */
	List<? extends IPhaseGet> getPhases();
}
