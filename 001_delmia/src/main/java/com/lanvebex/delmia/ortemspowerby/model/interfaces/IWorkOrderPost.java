/*
 * Write view of a posted work order: action, identity, descriptive fields, status, dates,
 * priority, quantity and unit, with phases reached through the returned list.
 */
package com.lanvebex.delmia.ortemspowerby.model.interfaces;

import java.util.List;

public interface IWorkOrderPost
{
	void setStartDate(String startDate);

	void setEndDate(String endDate);

	void setCalculatedDueDate(String calculatedDueDate);
	
	/**
	 * In WorkOrderPost the action decides how setId is applied, and an id set before a non-create
	 * action is applied once the action arrives.
	 */
	void setAction(String action);
	
	void setId(String id);

	void setName(String name);

	void setLabel(String label);

	void setUrl(String url);

	void setSeriesId(String seriesId);

	void setCustomer(String customer);

	void setFreeField(String freeField);

	void setFreeFieldDesc(String freeFieldDesc);
	
	void setStatus(int status);

	void setMaturity(int maturity);

	void setEarliestStartDate(String earliestStartDate);

	void setDueDate(String dueDate);

	void setTargetStartDate(String targetStartDate);

	void setTargetEndDate(String targetEndDate);

	void setReferenceStartDate(String referenceStartDate);

	void setReferenceEndDate(String referenceEndDate);

	void setPriority(int priority);

	void setQuantity(int quantity);

	void setUnitId(String unitId);

	void setColor(String color);
	
	List<IPhasePost> getPhases();
}
