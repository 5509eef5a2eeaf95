/*
 * Read view of a minimum start date of a phase: type, date and label.
 */
package com.lanvebex.delmia.ortemspowerby.model.interfaces;

public interface IPhaseMinStartDateGet
{
	String getType();

	String getDate();

	String getLabel();
}
