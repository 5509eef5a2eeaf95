/*
 * Turns a StreamingOutput into a JAX-RS response. It buffers the output in memory when the request
 * is the ODT null request class, and otherwise lets the container stream it.
 */
package com.lanvebex.delmia.DELWebInfrastructure.service;

import com.lanvebex.delmia.DELWebInfrastructure.util.WebAppLog;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.ws.rs.core.Response;
import jakarta.ws.rs.core.StreamingOutput;

import java.io.ByteArrayOutputStream;

public class DELFOEResponseCreator {
	
/**
 * Compared against the request's canonical class name to detect ODT requests.
 */
private static final String ODTImplementedClassName = "com.lanvebex.delmia.DELWebInfrastructure.odt.DELWebInfrastructureODTServices.NullHttpServletRequest";
	
    static public Response GetResponse(final HttpServletRequest request, Object os) 
    {
    	String aName = null;
    	if (null!=request) {
    		aName = request.getClass().getCanonicalName();
    	}
    	Response ret_resp = null;
    	try {
    		StreamingOutput streamOut = (StreamingOutput) os;
    		// A null output, or any failure including a failed cast or write, gives an empty 204
    		// response.
    		if (null==streamOut) {
    			ret_resp = Response.status(Response.Status.NO_CONTENT).build();
    		} else {
				// ODT requests get the output buffered in memory
				if ((null!=aName) && (0==aName.compareTo(ODTImplementedClassName))) {
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					// Writing eagerly produces the content now instead of when the container sends
					// it, so any write exception reaches the catch below.
					streamOut.write(baos);
		        	ret_resp = Response.ok(baos).build();    			
		        } else {
		        	ret_resp = Response.ok(streamOut).build();
		        }
    			
    		}
    	} catch (Exception e2) {
    		WebAppLog.logStackTrace(e2);
    		ret_resp = Response.status(Response.Status.NO_CONTENT).build();
    	}
    	return(ret_resp);
    }
}
