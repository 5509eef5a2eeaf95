/*
 * Write view of a phase pin: status, start and end dates, and setup time.
 */
package com.lanvebex.delmia.ortemspowerby.model.interfaces;

public interface IPhasePinPost
{
	void setPinStatus(String pinStatus);
	void setPinStartDate(String pinStartDate);
	void setPinEndDate(String pinEndDate);
	void setPinSetupTime(int pinSetupTime);
}
