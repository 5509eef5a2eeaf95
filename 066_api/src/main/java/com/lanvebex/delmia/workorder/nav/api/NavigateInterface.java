/*
 * Runs a request read from an input stream and returns a string.
 */
package com.lanvebex.delmia.workorder.nav.api;

import java.io.InputStream;

public interface NavigateInterface {
	public String run(InputStream input) throws Exception;
}
