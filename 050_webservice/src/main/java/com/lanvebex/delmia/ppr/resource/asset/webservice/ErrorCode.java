package com.lanvebex.delmia.ppr.resource.asset.webservice;

/**
 * The list of error codes for the AssetResource Web Service API.
 * 
 *
 */
public enum ErrorCode {

	/** HTTP 404 status code not found */
	DELAST404,

	/** Invalid parameter data type */
	DELAST4002,

	/** Invalid parameter data format */
	DELAST4003,

	/** Invalid parameter value */
	DELAST4004

}
