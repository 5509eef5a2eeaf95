/*
 * Runs each connector REST call through one pipeline shared by every resource subclass. A subclass
 * builds a parameter map and calls HandleRequest, which goes through HandleContextRequest to
 * obtain an authenticated context and check the license. It then runs a Task for the requested
 * operation inside a read transaction and turns the Result into a 200 response or a JSON error.
 * All failures leave as JsonWebApplicationException thrown by the Error overloads. The three
 * protected fields, when set, replace the validator, context and provider that are otherwise built
 * for each request.
 */
package com.lanvebex.delmia.erp.connector.service.rest;

import com.lanvebex.delmia.erp.connector.DataKey;
import com.lanvebex.delmia.erp.connector.HttpResponse;
import com.lanvebex.delmia.erp.connector.Log;
import com.lanvebex.delmia.erp.connector.Operation;
import com.lanvebex.delmia.erp.connector.Outcome;
import com.lanvebex.delmia.erp.connector.Result;
import com.lanvebex.delmia.erp.connector.itf.IThrowingFunction;
import com.lanvebex.delmia.erp.connector.processor.Task;
import com.lanvebex.delmia.erp.connector.provider.IProvider;
import com.lanvebex.delmia.erp.connector.provider.enovia.EnoviaCsrfProvider;
import com.lanvebex.delmia.erp.connector.provider.woapi.WorkOrderAPIProvider;
import com.lanvebex.delmia.erp.connector.security.cas.CasManager;
import com.lanvebex.delmia.erp.connector.security.license.FrameworkLicenseValidator;
import com.lanvebex.delmia.erp.connector.security.license.ILicenseValidator;
import com.lanvebex.delmia.erp.connector.serializer.Serializer;
import com.lanvebex.delmia.erp.connector.web.ServiceExecutor;
import com.lanvebex.delmia.erp.connector.web.ServiceRegistry;
import com.lanvebex.delmia.erp.connector.web.SessionHandler;
import com.lanvebex.delmia.erp.connector.web.UrlLoader;
import com.lanvebex.platform.restServices.JsonWebApplicationException;
import com.lanvebex.platform.restServices.RestService;
import com.google.common.base.MoreObjects;
import com.google.common.base.Strings;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.ws.rs.WebApplicationException;
import jakarta.ws.rs.core.Response;

import java.util.Map;

import matrix.db.Context;

public abstract class BaseService
    extends RestService
{
    /**
     * Static, so every subclass shares it, and each constructor replaces it with a logger for its
     * own class.
     */
    private static Log _log;
    private static final String _serviceNameFormat = "DELMIA ERP - %s";
    private static final String _license = "FSC";
    private static final String _securityContextHeader = "SecurityContext";

    /**
     * Null by default; any non-null value here is used instead of the per-request default through
     * firstNonNull.
     */
    protected ILicenseValidator _licenseValidator = null;
    protected Context _context = null;
    protected IProvider _provider = null;

    /**
     * Injected by JAX-RS for each request; GetProvider and the subclasses read its session,
     * headers, scheme and server name.
     */
    @jakarta.ws.rs.core.Context
    public HttpServletRequest Request;

    public BaseService(final Class<? extends BaseService> cls)
    {
        // The class is required because it names the logger created below.
        if (cls == null)
        {
            throw new IllegalArgumentException("cls cannot be null");
        }

        _log = new Log(cls);
    }

    /**
     * Callers pass a function that receives the authenticated context; its Response is returned
     * unless licensing or the function fails.
     */
    protected Response HandleContextRequest(final String name,
                                            final IThrowingFunction<Context, Response> function)
    {
        _log.Entry(name, function);

        declareServiceName(String.format(_serviceNameFormat, name));

        // Try-with-resources closes the context after the function returns or throws.
        try
        (
            Context context = GetContext(Request)
        )
        {
            if (!ValidateLicense(context))
            {
                // Error always throws, so a failed license check stops here and the function is
                // never applied.
                Error(HttpResponse.UNAUTHORIZED);
            }

            return function.apply(context);
        }
        catch (JsonWebApplicationException ex)
        {
            // Errors already built by Error, including the license failure above, pass through
            // unchanged instead of being caught as generic exceptions below.
            throw ex;
        }
        catch (WebApplicationException ex)
        {
            _log.Catch(ex);
            // Any other JAX-RS exception, whether from obtaining the context or from the handler,
            // is logged and reported as unauthorized.
            Error(HttpResponse.UNAUTHORIZED);
        }
        catch (Exception ex)
        {
            _log.Catch(ex);
            Error(HttpResponse.ERROR);
        }

        // Each catch ends in a throwing Error call, so this return exists only because Java cannot
        // see that Error always throws.
        return null;
    }

    protected Response HandleRequest(final String name,
                                     final Operation operation,
                                     final Serializer serializer,
                                     final Map<DataKey, Object> parameters)
    {
        _log.Entry(name, operation, parameters);

        return HandleContextRequest(name, context -> DefaultRequestHandler(context, operation, serializer, parameters));
    }

    private Response DefaultRequestHandler(Context context,
                                           final Operation operation,
                                           final Serializer serializer,
                                           final Map<DataKey, Object> parameters)
        throws Exception
    {
        _log.Entry(context, operation, parameters);

        final Result result = Generate(context, operation, serializer, parameters);

        // A successful outcome gives a 200 with the result body; any other outcome is turned into
        // a thrown error.
        return result.Outcome.IsSuccess() ? Ok(result.Response) : Error(result.Outcome);
    }

    protected Response Ok(final Object body)
    {
        // A null body gives an empty 200 response rather than one with a null entity.
        return body == null ? Response.ok().build() : Response.ok(body).build();
    }

    private Response Error(final HttpResponse response)
        throws JsonWebApplicationException
    {
        return Error(response.GetStatus(), response.GetErrorCode(), response.Format());
    }

    private Response Error(final Outcome outcome)
        throws JsonWebApplicationException
    {
        _log.Entry(outcome);

        // Message with response uses that response's status and code with the outcome message;
        // message alone uses the generic ERROR status; response alone uses its own formatted text;
        // neither gives the generic ERROR.
        if (outcome.HasMessage() && outcome.HasResponse())
        {
            return Error(outcome.GetResponse().GetStatus(), outcome.GetResponse().GetErrorCode(), outcome.GetMessage());
        }
        else if (outcome.HasMessage())
        {
            return Error(HttpResponse.ERROR.GetStatus(), HttpResponse.ERROR.GetErrorCode(), outcome.GetMessage());
        }
        else if (outcome.HasResponse())
        {
            return Error(outcome.GetResponse());
        }
        else
        {
            return Error(HttpResponse.ERROR);
        }
    }

    private Response Error(final Response.Status status,
                           final String errorCode,
                           final String message)
        throws JsonWebApplicationException
    {
        // Declared to return Response so callers can write return Error(...), but it never
        // returns.
        throw new JsonWebApplicationException(status, errorCode, message);
    }

    private Result<Object> Generate(final Context context,
                                    final Operation operation,
                                    final Serializer serializer,
                                    final Map<DataKey, Object> parameters)
        throws Exception
    {
        _log.Entry(context, operation, parameters);

        // Opens a read-only transaction on the context before the task runs.
        context.start(false);

        Result result = new Task(operation, parameters, serializer, GetProvider(context)).call();

        // The transaction is aborted, not committed, once the task returns, so the task's result
        // is read under a transaction that is then discarded.
        context.abort();

        return result;
    }

    private boolean ValidateLicense(final Context context)
    {
        // A preset validator wins; otherwise a framework validator for this context checks the
        // _license key.
        return MoreObjects.firstNonNull(_licenseValidator, new FrameworkLicenseValidator(context)).Validate(_license);
    }

    private Context GetContext(final HttpServletRequest request)
    {
        // Guava evaluates both arguments first, so getAuthenticatedContext is called even when
        // _context is preset.
        return MoreObjects.firstNonNull(_context, getAuthenticatedContext(request, true));
    }

    private IProvider GetProvider(final Context context)
    {
        // getSession(false) yields null when no session exists rather than creating one; the
        // SecurityContext header value is passed to the executor as received.
        ServiceExecutor executor =
            new ServiceExecutor(new SessionHandler(new UrlLoader()),
                                new CasManager(Request.getSession(false)),
                                new ServiceRegistry(context),
                                Request.getHeader(_securityContextHeader));

        // The same executor backs both the work order API provider and the CSRF provider it wraps.
        return MoreObjects.firstNonNull(
            _provider,
            new WorkOrderAPIProvider(executor, new EnoviaCsrfProvider(executor)));
    }

    protected Serializer GetSerializer(final String data)
    {
        // Null or empty gives XML, so does a body like "  <orders/>" after trimming, and anything
        // else, such as "{...}", gives JSON.
        return Strings.isNullOrEmpty(data) ? Serializer.XML
                                           : data.trim().startsWith("<") ? Serializer.XML
                                                                         : Serializer.JSON;
    }

}
