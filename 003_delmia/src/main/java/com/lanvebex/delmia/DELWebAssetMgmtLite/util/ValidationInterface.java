/*
 * Declares a validation lifecycle whose calls return JSON: start with a relation-validity flag,
 * check status, and stop with a database context.
 */
package com.lanvebex.delmia.DELWebAssetMgmtLite.util;

import com.lanvebex.delmia.DELWebAssetMgmt.exception.DELWebAssetMgmtException;

import jakarta.json.JsonObject;

import matrix.db.Context;

public interface  ValidationInterface {
	JsonObject	startValidation(final boolean relationValidity) throws DELWebAssetMgmtException;
	JsonObject	checkStatus() throws DELWebAssetMgmtException;
	JsonObject	stopValidation(Context context) throws DELWebAssetMgmtException;
}
