/*
 * Holds one HTTP response as the loader builds it: the status code, the body text read as UTF-8,
 * and the headers mapped by name to their values.
 */
package com.lanvebex.delmia.erp.connector.web;

import com.lanvebex.delmia.erp.connector.Log;

import java.util.List;
import java.util.Map;

/******************************************************************************************************************************************************************
 * Value holder for simple web service responses
 *****************************************************************************************************************************************************************/
public class UrlResponse
{
    private static final Log _log = new Log(UrlResponse.class);

    /**
     * Is -1 when the loader could not read a response code.
     */
    public int Status;
    /**
     * Null when no body stream could be read.
     */
    public String Body;
    public Map<String,List<String>> Headers;

    public UrlResponse(final int status, final String body, final Map<String,List<String>> headers)
    {
        _log.Entry(status, body);

        Status = status;
        Body = body;
        Headers = headers;
    }
}
