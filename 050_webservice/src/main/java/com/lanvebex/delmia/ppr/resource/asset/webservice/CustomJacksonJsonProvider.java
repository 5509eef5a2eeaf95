/*
 * Jackson JSON provider that reads and writes only application/json bodies and adds no code beyond
 * its parent.
 */
package com.lanvebex.delmia.ppr.resource.asset.webservice;

import com.lanvebex.platform.ven.jackson.jaxrs.json.JacksonJsonProvider;

import jakarta.ws.rs.Consumes;
import jakarta.ws.rs.Produces;
import jakarta.ws.rs.core.MediaType;

@Produces({MediaType.APPLICATION_JSON})
@Consumes({MediaType.APPLICATION_JSON})
public class CustomJacksonJsonProvider extends JacksonJsonProvider {
	
}
