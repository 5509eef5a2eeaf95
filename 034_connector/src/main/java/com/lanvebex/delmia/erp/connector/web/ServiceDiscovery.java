/*
 * Resolves service URLs for the registry by asking the platform discovery services with the held
 * context; only 3DSpace gets a URL, and anything else gives null.
 */
package com.lanvebex.delmia.erp.connector.web;

import com.lanvebex.delmia.erp.connector.Log;
import com.lanvebex.platform.restServices.DiscoveryServices;

import matrix.db.Context;
import matrix.util.MatrixException;

public class ServiceDiscovery implements IServiceRegistry {
	
	public ServiceDiscovery(Context context)
	{
		// Rejecting null here lets GetServiceUrl use the context without checks.
		if (context == null)
			throw new IllegalArgumentException();
		_context = context;
	}

	@Override
	public String GetServiceUrl(_3DExperienceService service) {
		_log.Entry(service);
		// Only the 3DSpace URL can be resolved from the context
		if (service != _3DExperienceService._3DSpace)
			return null;
		
		try
		{
			return DiscoveryServices.getPublicURL(_context);
		}
		catch (MatrixException ex)
		{
			// A failed lookup is logged and gives null, the same result as an unsupported service.
			_log.Catch(ex);
			return null;
		}
	}

	private final Context _context;
	private final Log _log = new Log(ServiceDiscovery.class);
}
