/*
 * Base for the asset-management REST services. It adjusts request arguments before handing them to
 * the infrastructure base class. On any request that is not multipart form data, APP_NAME is
 * forced to "FAM" unless it already equals "ODT". Setup failures are logged, and the request is
 * marked as not initialized.
 */
package com.lanvebex.delmia.DELWebAssetMgmt.service;

import com.lanvebex.delmia.DELWebInfrastructure.exception.DELWebInfrastructureException;
import com.lanvebex.delmia.DELWebInfrastructure.service.DELWebInfrastructureBaseRestService;
import com.lanvebex.delmia.DELWebInfrastructure.util.WebAppLog;

import jakarta.servlet.http.HttpServletRequest;

import java.util.Map;

public abstract class DELWebAssetMgmtBaseRestService extends DELWebInfrastructureBaseRestService 
{

	@Override
	protected Map<Object, Object> InitArguments(HttpServletRequest req) throws DELWebInfrastructureException 
	{
		try 
		{
			String contentType = req.getContentType();
			
			// A missing content type counts as non-multipart, so such requests also get the
			// APP_NAME default; multipart uploads keep whatever they sent.
			if( contentType == null || !contentType.contains("multipart/form-data") )
			{
				if (!"ODT".equals(getStringParameter(req, "APP_NAME"))) 
					setParameter(req, "APP_NAME", "FAM");
			}
			
			return super.InitArguments(req);
		}
		catch (DELWebInfrastructureException e) 
		{
			WebAppLog.logStackTrace(e);
			// Inconsistency Servlet instance not initialized
			req.setAttribute("initialized", Boolean.valueOf(false));
			// The new exception carries no cause, so the original stack trace is only in the log
			// written above.
			throw new DELWebInfrastructureException("Servlet Init Arguments failed");
		}
	}
}
