/*
 * Registers DELMfgParamConfigurationModel as the only service of the REST application rooted at
 * /resources/delmia/mfgparam/. Its endpoints are reached under that root followed by
 * /configuration.
 */
package com.lanvebex.delmia.mfgparam.rest;

import com.lanvebex.delmia.mfgparam.model.DELMfgParamConfigurationModel;
import com.lanvebex.platform.restServices.ModelerBase;

import jakarta.ws.rs.ApplicationPath;

@ApplicationPath("/resources/delmia/mfgparam/")
public class DELMfgParamModelerBase extends ModelerBase {

	public Class<?>[] getServices() {
		return new Class[] { DELMfgParamConfigurationModel.class };
	}
}
