/*
 * Fetches a CSRF token from the 3DSpace CSRF endpoint and returns a Result carrying either the
 * token or a failure Outcome. GetCsrfToken makes one call through the injected executor, then
 * fails at the first of three checks that applies: no response, a non-200 status, or a parsed body
 * without a usable token. The serializer only turns the response body into a CsrfResponse.
 */
package com.lanvebex.delmia.apriso.connector.integrator.space;

import com.lanvebex.delmia.apriso.connector.HttpResponse;
import com.lanvebex.delmia.apriso.connector.Outcome;
import com.lanvebex.delmia.apriso.connector.Result;
import com.lanvebex.delmia.apriso.connector.integrator.space.entity.Csrf;
import com.lanvebex.delmia.apriso.connector.integrator.space.entity.CsrfResponse;
import com.lanvebex.delmia.apriso.connector.itf.IMessageSerializer;
import com.lanvebex.delmia.apriso.connector.web.IServiceExecutor;
import com.google.common.base.Strings;

import java.net.HttpURLConnection;
import java.util.Collections;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

public class CsrfService implements ICsrfService {
    private static final XLogger _log = XLoggerFactory.getXLogger(CsrfService.class);
    private final IServiceExecutor _serviceExecutor;
    private final IMessageSerializer<CsrfResponse> _csrfResponseSerializer;

    /**
     * Both dependencies are required; a null for either throws IllegalArgumentException before any
     * field is set.
     */
    public CsrfService(
        IServiceExecutor executor,
        IMessageSerializer<CsrfResponse> serializer
    ) {
        if (executor == null
            || serializer == null) {
            throw new IllegalArgumentException();
        }

        _serviceExecutor = executor;
        _csrfResponseSerializer = serializer;
    }

    @Override
    public Result<Csrf> GetCsrfToken() {
        _log.entry();

        var urlResponse = _serviceExecutor.Call(
            SpaceEndpoint.ENO_CSRF_TOKEN,
            Collections.EMPTY_MAP,
            Collections.EMPTY_MAP,
            "",
            null
        );

        if (urlResponse == null) {
            return new Result<>(
                null,
                Outcome.Failure(HttpResponse.INVALID_REQUEST)
            );
        }

        // Any status other than 200 ends the call, with HttpResponse.From mapping the raw code, so
        // a 403 becomes From(403).
        if (urlResponse.Status != HttpURLConnection.HTTP_OK) {
            return new Result<>(
                null,
                Outcome.Failure(HttpResponse.From(urlResponse.Status))
            );
        }

        var csrfResponse = _csrfResponseSerializer.Deserialize(
            urlResponse.Body,
            CsrfResponse.class
        );

        // A body reporting success false, lacking a csrf object, or holding a null or empty token
        // value is treated as an invalid request.
        if (!csrfResponse.getSuccess()
            || csrfResponse.getCsrf() == null
            || Strings.isNullOrEmpty(csrfResponse.getCsrf().getValue())) {
            return new Result<>(
                null,
                Outcome.Failure(HttpResponse.INVALID_REQUEST)
            );
        }

        return new Result<>(
            csrfResponse.getCsrf(),
            Outcome.Success()
        );
    }

}
