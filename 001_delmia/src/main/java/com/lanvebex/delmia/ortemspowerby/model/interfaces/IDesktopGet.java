/*
 * Read view of a desktop: its owner, whether it is shared, and its name.
 */
package com.lanvebex.delmia.ortemspowerby.model.interfaces;

public interface IDesktopGet
{
	String getOwner();

	boolean isShared();

	String getName();
}
