/*
 * Defines how an input JSON payload and its content type are parsed into a result.
 */
package com.lanvebex.delmia.ppr.nav.crs_utils;

import jakarta.json.JsonObject;

import matrix.db.Context;

public interface IPayloadParser {
    Object parse(Context context, CommonResourceHandler commonResourceHandler,
            JsonObject inputPayload, String pContentType) throws Exception;

}
