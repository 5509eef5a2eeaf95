package com.lanvebex.delmia.DELWebInfrastructure.util;

import com.lanvebex.delmia.DELWebInfrastructure.exception.DELWebInfrastructureException;
import com.matrixone.jdl.MatrixSession;
import com.matrixone.servlet.Framework;

import jakarta.servlet.ServletException;
import jakarta.servlet.http.HttpServletRequest;

import java.io.IOException;

import matrix.db.Context;

/**
 * Sets the security role on the PLM context of a request.
 */
public class SecurityContextUtil
{
	/**
	 * Set the PlmContext for the request object
	 * @param request : HttpServletRequest object
	 * @param roleName : role name for the security context
	 * @param businessObjectCurrent : PLM context on which we should reset the role
	 * @return true when the role has been set
	 * @throws ServletException
	 * @throws IOException
	 * @throws DELWebInfrastructureException
	 */
	public static boolean setSecurityContext(HttpServletRequest request, String roleName, Context businessObjectCurrent) throws ServletException, IOException, DELWebInfrastructureException
	{
		Context businessObject = businessObjectCurrent;

		if(null == request)
		{
			throw new DELWebInfrastructureException ("invalid request");
		}

		if(null == roleName || roleName.length() <= 0)
		{
			throw new DELWebInfrastructureException ("invalid credentials");
		}

		try
		{
			if(null == businessObject)
			{
				businessObject = ContextUtil.getStableContext(request);
			}

			// The "ctx::" prefix is added unless it already appears anywhere in the name, so
			// "Admin" becomes "ctx::Admin".
			String safeRole = roleName;
			if(safeRole.indexOf("ctx::") < 0)
				safeRole = "ctx::" + roleName;

			// An initialized context needs resetRole; one not yet initialized takes setRole.
			if(businessObject.isInitialized())
			{
				businessObject.resetRole(safeRole);
			}
			else
			{
				businessObject.setRole(safeRole);
			}

			// The role read back from the context is copied to the main context and the matrix
			// session, so all three agree.
			String strClientLatestRole = businessObject.getRole();

			Context mainBusinessObject = Framework.getMainContext(request);

			if(mainBusinessObject.isInitialized())
			{
				mainBusinessObject.resetRole(strClientLatestRole);
			}
			else
			{
				mainBusinessObject.setRole(strClientLatestRole);
			}

			// also set the role on the matrix session
			MatrixSession mxSess = businessObject.getSession();
			if(mxSess != null)
			{
				mxSess.setRole(strClientLatestRole);
			}

			request.setAttribute("PlmContext", businessObject);
			return true;
		}
		catch (Exception e)
		{
			// When the message ends with "in use by multiple threads", this waits 1 to 1000 ms and
			// retries with the same context. Other failures log, close the context and rethrow
			// wrapped.
			if(e.toString().trim().endsWith("in use by multiple threads"))
			{
				try
				{
					Thread.sleep((int)(Math.random() * 1000.0) + 1);
				}
				catch (InterruptedException e2)
				{
					Thread.currentThread().interrupt();
					throw new DELWebInfrastructureException (e);
				}

				return setSecurityContext(request, roleName, businessObject);
			}

			WebAppLog.logStackTrace(e);
			ContextUtil.closeContext(businessObject);
			throw new DELWebInfrastructureException (e);
		}
	}
}
