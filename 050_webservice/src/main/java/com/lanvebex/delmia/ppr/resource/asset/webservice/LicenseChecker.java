package com.lanvebex.delmia.ppr.resource.asset.webservice;

import com.lanvebex.platform.restServices.JsonWebApplicationException;
import com.matrixone.apps.domain.util.FrameworkLicenseUtil;

import jakarta.ws.rs.core.Response;

import matrix.db.Context;
import matrix.util.MatrixException;

/**
 * The LicenseChecker is greeter guard used to return 401 Unauthorized
 * when the license for NavigationServices is not available.
 */
public class LicenseChecker {
	
	/**
	 * Validates the CSV license.
	 * If it is not available throw 401 Unauthorized HTTP Response.
	 * 
	 * @param context The MQL context.
	 */
	public static void validateNavLicense(Context context) {
		// Requires the "CSV" license to be reserved for the context's user. Any MatrixException
		// from the check becomes a 401 with code INF105 and the underlying message.
		try {
				  FrameworkLicenseUtil.checkLicenseReserved(context, new String[]{"CSV"}, "");
		  } catch (MatrixException e) {
		    throw new JsonWebApplicationException(Response.Status.UNAUTHORIZED, "INF105", e.getMessage());
		  }		
	}
}
