/*
 * Read view of a secondary resource of a phase, with quantity and time coefficients and constants
 * and whether it is a tool.
 */
package com.lanvebex.delmia.ortemspowerby.model.interfaces;

public interface IPhaseSecondaryResource
{
	String getSecondaryResourceId();

	String getSecondaryResourceName();

	double getQuantityCoefficient();

	double getQuantityConstant();

	int getTimeCoefficient();

	int getTimeConstant();

	boolean getIsTool();
}
