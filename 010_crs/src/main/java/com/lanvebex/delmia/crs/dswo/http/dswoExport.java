package com.lanvebex.delmia.crs.dswo.http;

import com.lanvebex.delmia.crs.http.implementation.HttpServices;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

/**
 * Services to export a work order
 */
public class dswoExport extends HttpServices {

	/////////////////////////////////
	///////// Attributes ////////////
	/////////////////////////////////

	private static final XLogger _log = XLoggerFactory.getXLogger(dswoExport.class);

	/////////////////////////////////
	/////////// Methods //////////////
	/////////////////////////////////

    /**
     * Constructor
     *
     */
	public dswoExport(String sObjectId) {
		_log.info("dswoExport::dswoExport");
		// The object id is inserted into the path as is. For example, "123" gives
		// ".../work_orders/123", the order message 008 serves. The URL goes into this instance's
		// field.
		_sUrl = "/resources/delmia/apriso/connector/v1/work_orders/" + sObjectId;
		constructRequestBody(sObjectId);
	}

    /**
     * Constructs the request body for the given object
     *
     */
	public void constructRequestBody(String sObjectId) {
		_log.info("dswoExport::constructRequestBody");
		// No need to construct a request body in this class
	}
}
