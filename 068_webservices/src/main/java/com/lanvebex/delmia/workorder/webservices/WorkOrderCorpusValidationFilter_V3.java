package com.lanvebex.delmia.workorder.webservices;

import com.lanvebex.delmia.workorder.nav.api.ExceptionCode;
import com.lanvebex.platform.restServices.JsonWebApplicationException;

import jakarta.ws.rs.container.ContainerRequestContext;
import jakarta.ws.rs.container.ContainerRequestFilter;
import jakarta.ws.rs.container.ContainerResponseContext;
import jakarta.ws.rs.container.ContainerResponseFilter;
import jakarta.ws.rs.core.CacheControl;
import jakarta.ws.rs.core.HttpHeaders;
import jakarta.ws.rs.core.MediaType;
import jakarta.ws.rs.core.Response;
import jakarta.ws.rs.core.UriInfo;
import jakarta.ws.rs.ext.Provider;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

/**
 * Provides basic validation for the Corpus Media Types support, ie : "application/json"
 *
 */
@Provider
public class WorkOrderCorpusValidationFilter_V3 implements ContainerRequestFilter, ContainerResponseFilter {
	
	/**
	 * Constructor
	 */
	public WorkOrderCorpusValidationFilter_V3()
	{
	}
	
	/**
	 * Filter a request if it's targeted for Work Order WS. Non-GET requests are aborted with 415 if their Content-Type header is unparsable.
	 * All requests are aborted with 406 if their Accept header is unparsable.
	 */
	@Override
	public void filter(ContainerRequestContext iRequest) throws IOException {
		// Requests whose path matches no entry pass through unchanged. The response filter uses
		// the same test.
		if (checkIsWorkOrderApiService(iRequest.getUriInfo())) {
			// Only non-GET requests have their Content-Type checked. A missing header is never
			// rejected.
			if (!iRequest.getMethod().equalsIgnoreCase("GET")) {
				String contentType = iRequest.getHeaderString(HttpHeaders.CONTENT_TYPE);
				if (contentType != null) {
					try {
						// MediaType.valueOf throws IllegalArgumentException on an unparsable
						// value. The result is discarded, so any well-formed type is accepted, not
						// only JSON.
						MediaType.valueOf(contentType); // Check if Content-Type is unparsable
					} catch (IllegalArgumentException e) {
						// No-cache stops caches from reusing this rejection for a later request.
						CacheControl iCacheControl = new CacheControl();
						iCacheControl.setNoCache(true);
						iRequest.abortWith(Response.status(Response.Status.UNSUPPORTED_MEDIA_TYPE).cacheControl(iCacheControl).build());
						// Returning here skips the Accept check, so a request with two bad headers
						// gets 415, not 406.
						return;
					}
				}
			}
			String acceptType = iRequest.getHeaderString(HttpHeaders.ACCEPT);
			if (acceptType != null) {
				try {
					for (String acceptPart : acceptType.split(",")) {
						MediaType.valueOf(acceptPart.trim()); // Check if Accept is unparsable
					}
				} catch (IllegalArgumentException e) {
					CacheControl iCacheControl = new CacheControl();
					iCacheControl.setNoCache(true);
					iRequest.abortWith(Response.status(Response.Status.NOT_ACCEPTABLE).cacheControl(iCacheControl).build());
					return;
				}
			}
		}
	}

	
	/**
	 * Filter a response for a Work Order WS if Response.Code_415 or Response.Code_406 are sent. It sets a JSON error entity on the response
	 */
	@Override
	public void filter(ContainerRequestContext request, ContainerResponseContext response) throws IOException {
		// Response filters also run on responses built by abortWith, so the 415 and 406 set above
		// get their JSON body here. Any other 415 or 406 on these paths is handled the same way.
		if (checkIsWorkOrderApiService(request.getUriInfo())) {
			if (response.getStatus() == Response.Status.UNSUPPORTED_MEDIA_TYPE.getStatusCode()) {
				String headerName = HttpHeaders.CONTENT_TYPE;
				setEntityMediaTypeError(response, ExceptionCode.UnsupportedMediaType.getCode(), headerName, request.getHeaderString(headerName));
			} else if (response.getStatus() == Response.Status.NOT_ACCEPTABLE.getStatusCode()) {
				String headerName = HttpHeaders.ACCEPT;
				setEntityMediaTypeError(response, ExceptionCode.NotAcceptable.getCode(), headerName, request.getHeaderString(headerName));
			}
		}
	}

	/**
	 * Sets a JSON error entity describing the unsupported media type of the given header.
	 */
	private void setEntityMediaTypeError(ContainerResponseContext iResponse, String intCode, String iHeader, String iHeaderValue) {
		// Replaces any existing Content-Type, so the error body is always labelled JSON.
		iResponse.getHeaders().putSingle(HttpHeaders.CONTENT_TYPE, MediaType.APPLICATION_JSON);
		// The raw header value is echoed. An absent header appears as "null".
		String intMessage = "Unsupported media type '" + iHeaderValue + "' for " + iHeader + " header. Only '" + MediaType.APPLICATION_JSON + "' type is supported.";
		iResponse.setEntity(JsonWebApplicationException.buildJsonObject(intCode, intMessage).toString());
	}

	/**
	 * Return true if resource path intersects one within the {@link #getResourcePaths()}
	 * @param iInfos request URI information
	 * @return true if the resource path intersects one in {@link #getResourcePaths()}
	 */
	public static boolean checkIsWorkOrderApiService(UriInfo iInfos)
	{
		String resourcePath = iInfos.getRequestUri().getPath();
		for (String apiServicePath : getResourcePaths()) {
			// Containment is tested both ways. "/dswo:WorkOrder" is contained in every
			// WorkOrderOperation path, so those match too. A path shorter than an entry, such as
			// "/dswo", matches when the entry contains it.
			boolean b = apiServicePath.length() > resourcePath.length() ? apiServicePath.contains(resourcePath) : resourcePath.contains(apiServicePath);
			if (b) {
				return true;
			}
		}
		return false;
	}

	/**
	 * List of API services which uses CORPUS body content-type
	 */
	private static List<String> getResourcePaths() {
		// Entries have no application path prefix, so they match under any application path. The
		// bare "/dswo:WorkOrderOperation" and "/dswo:ProductionPlan" entries already cover their
		// longer siblings.
		return Arrays.asList(
				"/dswo:WorkOrder",
				"/dswo:WorkOrder/searchWorkOrders",
				"/dswo:WorkOrder/getWorkOrders",
				"/dswo:WorkOrderOperation",
				"/dswo:WorkOrderOperation/getWorkOrderOperations",
				"/dswo:WorkOrderOperation/updateWorkOrderOperations",
				"/invoke/dswo:createWorkOrdersFromProcess",
				"/dswo:ProductionPlan",
				"/dswo:ProductionPlan/getProductionPlans",
				"/dswo:ProductionPlan/getWorkOrders"
		);
	}
}
