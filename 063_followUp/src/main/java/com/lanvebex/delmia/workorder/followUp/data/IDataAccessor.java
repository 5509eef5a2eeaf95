/*
 * Contract for reading and writing one process object's follow-up data: bind it with setPhysicalId
 * first, then read its maturity, read or write actual start and end dates, and manage its hold
 * comment and hold interface.
 */
package com.lanvebex.delmia.workorder.followUp.data;

import java.util.Date;

public interface IDataAccessor {
	String getEntityName4Log();
	
	void setPhysicalId(String physicalId) throws Exception;
	
	String readMaturity() throws Exception;

	void resetCache();
	
	Date readActualStartDate() throws Exception;
	void writeActualStartDate(Date date) throws Exception;
	Date readActualEndDate() throws Exception;
	void writeActualEndDate(Date date) throws Exception;
	
	/**
	 * @return the text value, or an empty string if unset.
	 */
	String readHoldComment() throws Exception;
	void writeHoldComment(String comment) throws Exception;

	void removeHold(String comment) throws Exception;
}
