/*
 * Write view of a minimum start date of a phase: type, date and label.
 */
package com.lanvebex.delmia.ortemspowerby.model.interfaces;

public interface IPhaseMinStartDatePost
{
	void setType(String type);

	void setDate(String date);

	void setLabel(String label);
}
