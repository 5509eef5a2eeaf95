/*
 * Contract for running an expand request from a stream and returning a string.
 */
package com.lanvebex.delmia.workorder.nav.api;

import java.io.InputStream;

public interface ExpandInterface {
	public String runString(InputStream entity) throws Exception; 
}
