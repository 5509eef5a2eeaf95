package com.lanvebex.delmia.crud.corpus.threed_space.tools.services;

import jakarta.servlet.http.HttpSession;

/**
 * Utility class for storing information when using cross service references.<br/>
 * It actually contains
 * <ul>
 * <li>The PID of the reference object (the corpus object to dereference)</li>
 * <li>The name of the service to call</li>
 * <li>The http session</li>
 * </ul>
 *
 */
public class CrossServiceReferenceDTO {

	/**
	 * All three fields are set once in the constructor and have no setters.
	 */
	private String physicalId;
	
	private String serviceName;

	/**
	 * The session is kept by reference, not copied.
	 */
	private HttpSession httpSession;

	/**
	 * Constructor.
	 * @param physicalId_p the physical id of the object
	 * @param serviceName_p the name of the service to dereference
	 * @param httpSession_p the http session
	 */
	public CrossServiceReferenceDTO(String physicalId_p, String serviceName_p, HttpSession httpSession_p) {
		this.physicalId = physicalId_p;
		this.serviceName = serviceName_p;
		this.httpSession = httpSession_p;
	}

	public String getPhysicalId() {
		return physicalId;
	}

	public String getServiceName() {
		return serviceName;
	}

	public HttpSession getHttpSession() {
		return httpSession;
	}

}
