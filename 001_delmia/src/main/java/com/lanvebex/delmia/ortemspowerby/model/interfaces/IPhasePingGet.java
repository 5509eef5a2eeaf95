/*
 * Read view of a phase pin: status, start and end dates, and setup time.
 */
package com.lanvebex.delmia.ortemspowerby.model.interfaces;

public interface IPhasePingGet
{
	String getPinStatus();
	String getPinStartDate();
	String getPinEndDate();
	int getPinSetupTime();
}
