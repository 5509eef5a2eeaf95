package com.lanvebex.delmia.param_infra.web;

import com.lanvebex.platform.restServices.ModelerBase;

import jakarta.ws.rs.ApplicationPath;

/**
 * Class dedicated to the application configuration
 * It defines the application path accessible through web
 *
 */
@ApplicationPath("/resources/DELLifecycleParametrization")
public class ApplicationConfig extends ModelerBase {

	/**
	 * Only classes listed here are served, e.g.
	 * /resources/DELLifecycleParametrization/lifecycle/options. A new controller must be added to
	 * this array.
	 */
	public Class<?>[] getServices() {
    return new Class[]{DELLifecycleOptionsWebController.class};
  }
}
