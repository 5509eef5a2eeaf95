/*
 * Registers the JAX-RS application under the WorkOrderFollowUp resources path and exposes a single
 * service class, ProdFollowUpServiceV1, through the getServices override.
 */
package com.lanvebex.delmia.workorder.followUp;

import com.lanvebex.platform.restServices.ModelerBase;

import jakarta.ws.rs.ApplicationPath;

@ApplicationPath("/resources/delmia/xapp/WorkOrderFollowUp")
public class ApplicationConfig extends ModelerBase
{
   	public ApplicationConfig() {
		super();
	}

   	@Override
    @SuppressWarnings("rawtypes")
    public Class[] getServices()
    {
        return new Class[] { ProdFollowUpServiceV1.class };
    }
}
