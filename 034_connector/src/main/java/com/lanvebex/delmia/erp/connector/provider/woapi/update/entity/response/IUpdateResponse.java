package com.lanvebex.delmia.erp.connector.provider.woapi.update.entity.response;

import com.lanvebex.delmia.erp.connector.Outcome;

/**
 * This interface describes objects returned by Datasource repository when executing update operation
 *
 * @param <T>
 *            Type of the object to be returned
 */
public interface IUpdateResponse<T>
{

	/**
	 * The shown implementations return this and leave their fields untouched when outcome is null.
	 */
	T OverrideFromOutcome(Outcome outcome);

}
