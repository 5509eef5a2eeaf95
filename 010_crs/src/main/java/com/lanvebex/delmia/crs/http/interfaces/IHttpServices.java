/*
 * Declares operations that take a matrix.db Context and a URI, optionally an HttpSession, content
 * type, int method and payload, and return an InputStream. The other members return a security
 * context string or a service URL looked up by name, or take and return a StringBuilder holding a
 * request URI.
 */
package com.lanvebex.delmia.crs.http.interfaces;

import com.matrixone.apps.domain.util.FrameworkException;

import jakarta.servlet.http.HttpSession;

import java.io.InputStream;

import matrix.db.Context;

public interface IHttpServices {

	public InputStream getWebService(Context context, HttpSession proxy, String URI) throws Exception;

	public InputStream getWebService(Context context, String URI) throws Exception;

	public InputStream getWebService(Context context, HttpSession proxy, String URI, String contentType, int method)
			throws Exception;

	public InputStream postWebService(Context context, HttpSession proxy, String URI) throws Exception;

	public InputStream postWebService(Context context, HttpSession proxy, String URI, String contentType, String payload,
			int method) throws Exception;

	public String getSecurityContext(Context context) throws Exception;

	public StringBuilder addProxyTicketToURL(HttpSession proxy, StringBuilder requestURI) throws Exception;

	/**
	 * Unlike most members, this one declares only FrameworkException rather than the general
	 * Exception.
	 */
	public String getServiceURL(Context context, String serviceName) throws FrameworkException;

	public void constructRequestBody();
	
}
