/*
 * Carries an HTTP status, an optional internal error code and a map of extra parameters, and turns
 * them into a JAX-RS Response whose JSON body mirrors those values. Callers build the exception,
 * add entries with addParameter or addParameters, and then call getResponse. getResponse also
 * prints the same fields as a boxed block to standard output. Extra diagnostic fields from the
 * parent exception are added only when isDebugEnabled returns true.
 */
package com.lanvebex.delmia.ppr.nav.exceptions;

import com.lanvebex.enovia.common.json.ENOXJsonObjectBuilder;
import com.lanvebex.enovia.xapps.exception.ENOXException;

import jakarta.ws.rs.core.Response;

import java.util.LinkedHashMap;
import java.util.Map;

public class CRSCommonException extends ENOXException {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Stays null unless the three-argument constructor is used, and while null getResponse leaves
	 * out the errorCode key.
	 */
	private String is_internalErrorCode = null;
	
	/**
	 * Insertion-ordered, so parameters appear in the JSON body in the order they were first added.
	 */
	private Map<String,Object> parameters = new LinkedHashMap<>();
	public CRSCommonException() {
		super();
	}
	
	public CRSCommonException(int errorStatusCode, String message) 
	{
		super(errorStatusCode,message);
	}

	public CRSCommonException(int errorStatusCode, String is_internalErrorCode, String message) 
	{
		super(errorStatusCode,message);
		this.is_internalErrorCode = is_internalErrorCode;
	}
	
	public void addParameters(Map<String,Object> params)
	{
		// Merges into the current map, so values from earlier addParameter calls are kept,
		// and later additions do not write into the caller's map.
		parameters.putAll(params);
	}
	
	public void addParameter(String key, Object value)
	{
		// An existing key is overwritten in place, and the LinkedHashMap keeps that key at its
		// original position in the output.
		parameters.put(key,value);
	}

	public Response getResponse()
	{
		ENOXJsonObjectBuilder builder = new ENOXJsonObjectBuilder();

		System.out.println("\n**************************************************************************************************************************************************************");
		System.out.println("*\t<CRS ERROR> status: " + this.getErrorStatusCode());
		builder.add("status", this.getErrorStatusCode());

		// Null and empty codes are both skipped, so an empty string never produces an errorCode
		// entry.
		if(getInternalErrorCode()!=null && !getInternalErrorCode().isEmpty())
		{
			System.out.println("*\t<INTERNAL ERROR CODE> errorCode: " + this.getInternalErrorCode());
			builder.add("errorCode", this.getInternalErrorCode());
		}

		System.out.println("*\t<CRS ERROR> message: " + this.getExternalMessage());
		builder.add("message", this.getExternalMessage());
		for(String key : getParameters().keySet())
		{
			System.out.println("*\t<INTERNAL PARAMETER> "+key+": " + this.getParameters().get(key));
			builder.add(key, this.getParameters().get(key));
		}
		
		// Internal error details are only added when debug mode is enabled
		if(isDebugEnabled()) {
			String fatherMessage = getFatherException()!= null ? getFatherException().getMessage() : "";
			System.out.println("*\t<CRS ERROR> internal message: " + this.getInternalMessage());
			builder.add("internal message",this.getInternalMessage());
			System.out.println("*\t<CRS ERROR> father message: " + fatherMessage);
			builder.add("father message",fatherMessage);
			System.out.println("*\t<CRS ERROR> Root Cause:");	
			builder.add("Root Cause",this.getRootCause());
			System.out.println("*\t<CRS ERROR> CRS Root Cause:");	
			builder.add("CRS Root Cause",this.getCRSRootCause());
			System.out.println("*\t<CRS ERROR> CRS First Cause:");
			builder.add("CRS First Cause", this.getCRSFirstCause());
		}
		System.out.println("**************************************************************************************************************************************************************\n");

		// The response status and the JSON status field both come from the same getErrorStatusCode
		// value.
		return Response
				.status(this.getErrorStatusCode())
				.entity(builder.getJSONObjectString())
				.build();
	}

	public String getInternalErrorCode() {
		return is_internalErrorCode;
	}

	public Map<String, Object> getParameters() {
		return parameters;
	}


}
