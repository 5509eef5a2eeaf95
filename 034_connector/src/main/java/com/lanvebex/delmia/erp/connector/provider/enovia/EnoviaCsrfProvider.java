/*
 * Fetches a CSRF token through the injected executor and wraps it in a Result. A missing response,
 * a non-200 status or an unusable body each give a failed Outcome with no value. Only a body that
 * marks success and holds a non-empty token value yields a success.
 */
package com.lanvebex.delmia.erp.connector.provider.enovia;

import com.lanvebex.delmia.erp.connector.HttpResponse;
import com.lanvebex.delmia.erp.connector.Log;
import com.lanvebex.delmia.erp.connector.Outcome;
import com.lanvebex.delmia.erp.connector.Result;
import com.lanvebex.delmia.erp.connector.provider.IEnoviaProvider;
import com.lanvebex.delmia.erp.connector.provider.enovia.entity.Csrf;
import com.lanvebex.delmia.erp.connector.provider.enovia.entity.GetEnoCsrfTokenResponse;
import com.lanvebex.delmia.erp.connector.provider.woapi.WorkOrderAPIProvider;
import com.lanvebex.delmia.erp.connector.serializer.json.JsonSerializer;
import com.lanvebex.delmia.erp.connector.web.IServiceExecutor;
import com.lanvebex.delmia.erp.connector.web.UrlResponse;
import com.google.common.base.Strings;

import java.util.Collections;

public class EnoviaCsrfProvider implements IEnoviaProvider {

    private final IServiceExecutor _serviceExecutor;
    private final Log _log = new Log(EnoviaCsrfProvider.class);

    /**
     * The executor is required; passing null throws IllegalArgumentException before any call can
     * be made.
     */
    public EnoviaCsrfProvider(final IServiceExecutor executor) {
        if (executor == null) {
            throw new IllegalArgumentException();
        }
        _serviceExecutor = executor;
    }

    @Override
    public Result<Csrf> GetEnoCsrfToken() {
        _log.Entry("EnoCsrf");
        // Sends no extra parameters and an empty string as the last argument.
        final UrlResponse response = _serviceExecutor.Call(Endpoint.GET_ENO_CSRF_TOKEN, Collections.emptyMap(), "");
        // A null response is reported as INVALID_REQUEST, since there is no status to convert.
        if (response == null) {
            return new Result<>(null, Outcome.Failure(HttpResponse.INVALID_REQUEST));
        }
        // Any status other than 200 is mapped through HttpResponse.From; for example, a 401 reply
        // becomes whatever HttpResponse that code maps to.
        if (response.Status != 200) {
            return new Result<>(null, Outcome.Failure(HttpResponse.From(response.Status)));
        }
        final GetEnoCsrfTokenResponse csrfResponse = new JsonSerializer<>(GetEnoCsrfTokenResponse.class).Deserialize(response.Body);
        // Boolean.TRUE.equals treats a null success as false. Every check must pass, or the call
        // falls through to INVALID_REQUEST.
        if (csrfResponse != null && Boolean.TRUE.equals(csrfResponse.success) && csrfResponse.csrf != null
                && !Strings.isNullOrEmpty(csrfResponse.csrf.value)) {
            return new Result<>(csrfResponse.csrf, Outcome.Success());
        }
        return new Result<>(null, Outcome.Failure(HttpResponse.INVALID_REQUEST));
    }

}
