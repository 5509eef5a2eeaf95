/*
 * Read view of a series: id and label.
 */
package com.lanvebex.delmia.ortemspowerby.model.interfaces;

public interface ISerie
{
	String getId();

	String getLabel();
}
