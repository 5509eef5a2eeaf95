package com.lanvebex.delmia.apriso.connector.service.rest;

import com.lanvebex.delmia.apriso.connector.Literals;
import com.lanvebex.delmia.apriso.connector.MessageIntegratorType;
import com.lanvebex.delmia.apriso.connector.MessageSerializerType;
import com.lanvebex.delmia.apriso.connector.MessageTopic;
import com.lanvebex.delmia.apriso.connector.Outcome;
import com.lanvebex.delmia.apriso.connector.Result;
import com.lanvebex.delmia.apriso.connector.itf.IThrowingFunction;
import com.lanvebex.delmia.apriso.connector.message.Message;
import com.lanvebex.delmia.apriso.connector.processor.GenerateMessageTask;
import com.lanvebex.delmia.apriso.connector.processor.MessageVersion;
import com.lanvebex.delmia.apriso.connector.storage.Version;
import com.lanvebex.platform.restServices.JsonWebApplicationException;
import com.lanvebex.platform.restServices.RestService;
import com.google.common.base.Strings;
import com.google.common.io.CharStreams;
import com.matrixone.apps.domain.util.FrameworkLicenseUtil;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.ws.rs.core.Context;
import jakarta.ws.rs.core.Response;
import jakarta.ws.rs.core.UriBuilder;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.Callable;

import matrix.util.MatrixException;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

/**
 * Common request pipeline for the connector services: authenticates a Context, checks the license,
 * runs the service callback and turns failures into JSON error responses.
 */
public abstract class BaseService
	extends
		RestService
{
	// Members
	// .. general
	protected static XLogger _log;
	/**
	 * Example: "WorkOrderService.Get" becomes "DELMIA 3DMI - WorkOrderService.Get".
	 */
	private static final String _serviceNameFormat = "DELMIA 3DMI - %s";
	
	// .. constants
	private static final String _license = "DELCFA_TP";
	/**
	 * Name of the request header whose value subclasses pass to the service executor as the
	 * security context.
	 */
	protected final String _securityContextHeader = "securityContext";
	
	// .. modifiables
	private MessageSerializerType _serializerType = MessageSerializerType.JSON;
	
	/**
	 * Injected per request by JAX-RS; subclasses read request headers from it.
	 */
	@Context
	public HttpServletRequest Request;

	// Constructor
	public BaseService(Class<?> ownerType)
	{
		_log = XLoggerFactory.getXLogger(ownerType);
	}

	/**
	 * Handles a request that needs a Context
	 * @param serviceName Service name to declare on the web context
	 * @param callback Callback to execute
	 * @return Response produced by the callback
	 */
	protected Response HandleContextRequest(String serviceName, IThrowingFunction<matrix.db.Context, Response> callback)
	{
		this._log.entry(serviceName,
				callback );
		this.declareServiceName(String.format(_serviceNameFormat, serviceName));
        // The Context is closed when this block ends, including on the early return after a failed
        // license check.
        try (matrix.db.Context context = this.getAuthenticatedContext(this.Request, false))
        {
            // The license is checked before the callback, so no integrator work runs without a
            // reserved license.
            if (!this.ValidateLicense(context))
	        	return this.Error(Literals.ERROR_UNAUTHORIZED);
            return callback.apply(context);
        }
        catch (JsonWebApplicationException ex)
        {
		    // Error throws this exception with its own status and code; rethrowing it keeps the
		    // generic handler below from replacing it with ERROR_GENERIC.
		    throw ex;
        }
        catch (Exception e)
        {  
            this._log.catching(e);
            return this.Error(Literals.ERROR_GENERIC);
        }
	}
	
	/**
	 * Handles a GET request generating a message for the given topic
	 * @param serviceName Service name to declare on the web context
	 * @param callback Callback providing the integrator outputs
	 * @return Response holding the generated message
	 */
	protected Response HandleGetRequest(String serviceName,
										MessageTopic topic,
										Map<String, Object> queryParameters,
										IThrowingFunction<matrix.db.Context, Map<MessageIntegratorType, Object>> callback)
	{
		this._log.entry(serviceName,
				topic,
				queryParameters );  
		return this.HandleContextRequest(serviceName,
				(matrix.db.Context context) -> {
    				Map<MessageIntegratorType, Object> integratorOutputs = callback.apply(context);
    				// Integrator outputs are computed inside the authenticated, licensed Context
    				// before generation starts.
    				return this.GetRequestHandler(context, topic, queryParameters, integratorOutputs);
    			});
	}

	private Response GetRequestHandler(matrix.db.Context context, 
									   MessageTopic topic, 
									   Map<String, Object> queryParameters, 
									   Map<MessageIntegratorType, Object> integratorOutputs) throws Exception
	{
        // Only version 2024.0 is requested. When no message exists for the topic at that version,
        // the response is a version-not-implemented error.
        Message<?> message = this.GetMessage(topic, new Version(2024, 0));
        if (message == null)
        	return this.Error(Literals.ERROR_VERSION_NOT_IMPLEMENTED);
        Result<String> result = this.Generate(context,
											  topic, 
											  queryParameters, 
											  integratorOutputs);
        if (result.Outcome.IsFailure())
    		return this.Error(result.Outcome);
	    return this.Ok(result.Response);
	}

	private Result<String> Generate(matrix.db.Context context,
									MessageTopic topic,
					  				Map<String, Object> queryParameters,
					  				Map<MessageIntegratorType, Object> integratorOutputs) throws Exception 
	{
		this._log.entry(context,
				topic,
				queryParameters );
		// Generation runs inside a transaction that is aborted afterwards, so nothing it does is
		// committed.
		context.start(false);
        Callable<?> generateMessageTask = new GenerateMessageTask(topic,
        														  queryParameters,
        														  integratorOutputs,
        														  this._serializerType);
       	Result<String> result = (Result<String>) generateMessageTask.call();
       	context.abort();
        return result;
	}

	protected Response Error(Literals literal,
							 Object... args)
	{
	    // Builds a failure outcome from the literal and its format arguments.
	    return this.Error(Outcome.Failure(literal,
	    								  args));
	}
	
	/**
	 * Never returns normally, so callers can write "return this.Error(...)". An outcome without a
	 * message falls back to a 500 with the generic error code and text.
	 */
	protected Response Error(Outcome outcome)
	{
		if (outcome.HasMessage())
	    {
			// An outcome that has a message but no literal uses the generic literal's status and
			// error code.
			Literals literal = outcome.HasLiteral() ? outcome.GetLiteral() : Literals.ERROR_GENERIC;
		    throw new JsonWebApplicationException(literal.GetStatus(),
		    				   					  literal.GetErrorCode(),
		    				   					  outcome.GetMessage() );
	    }
		throw new JsonWebApplicationException(Response.Status.INTERNAL_SERVER_ERROR,
											  Literals.ERROR_GENERIC.GetErrorCode(),
											  Literals.ERROR_GENERIC.Format() );
	}
	
	/**
	 * Returns a Response object targeting an ok return
	 * @return Ok response without entity
	 */
	protected Response Ok()
	{
		return this.Ok(null);
	}
	
	protected Response Ok(String responseEntity)
	{
		// A null or empty entity yields a 200 with no body.
		return !Strings.isNullOrEmpty(responseEntity) ? Response.ok(responseEntity).build() :  Response.ok().build();
	}
	
	/**
	 * Redirect the request to the same request with overrides of the URL parts
	 * @param request Request to redirect
	 * @param path Overridden path of the request
	 * @param query Overridden query parameters of the request
	 * @param fragment Overridden fragment of the request
	 * @return Redirect response result
	 */
	protected Response Redirect(HttpServletRequest request, 
								String path,
								String query,
	    					    String fragment) throws Exception
	{
		String redirectUri = this.GetRedirectURI(request, path, query, fragment);
		this._log.debug("Redirecting request from {} to {}", request.getRequestURL(), redirectUri);
		return this.Redirect(redirectUri);
	}
	
	/**
	 * Redirects the request to the URI passed in parameter
	 * @param redirectUri URI to redirect the request to
	 * @return  Redirect response result
	 */
	protected Response Redirect(String redirectUri)
	{
		// A 301 tells clients that the move is permanent.
		return Response.status(Response.Status.MOVED_PERMANENTLY)
	    		.header("Location", redirectUri)
	    		.build();
	}
	
	/**
	 * Returns the same request URI but with overrides of the parts
	 * @param request Request to inspect
	 * @param path Overridden path of the request
	 * @param query Overridden query parameters of the request
	 * @param fragment Overridden fragment of the request
	 * @return Redirection URI with the parts overridden
	 */
	protected String GetRedirectURI(HttpServletRequest request,
									String path,
									String query,
									String fragment)
	{
		String requestUrl;
		try
		{
			// The URL is decoded before it is rebuilt. UTF-8 is always supported by the JVM, so
			// the null branch is not reached on a conforming runtime. getRequestURL carries no
			// query string.
			requestUrl = URLDecoder.decode(request.getRequestURL().toString(), StandardCharsets.UTF_8.name());
		}
		catch (UnsupportedEncodingException e)
		{
			this._log.catching(e);
			return null;
		}	
		return this.GetRedirectURI(requestUrl,
								   path,
								   query,
								   fragment);
	}
	
	/**
	 * Returns the same request URI but with an override of the path
	 * @param request Request to inspect
	 * @param path Overridden path of the request
	 * @return Redirection URI with the parts overridden
	 */
	protected String GetRedirectURI(HttpServletRequest request,
									String path)
	{
		String requestUrl;
		try
		{
			// Same decoding as the four-part overload; query and fragment are then removed.
			requestUrl = URLDecoder.decode(request.getRequestURL().toString(), StandardCharsets.UTF_8.name());
		}
		catch (UnsupportedEncodingException e)
		{
			this._log.catching(e);
			return null;
		}	
		return this.GetRedirectURI(requestUrl,
								   path,
								   null,
								   null);
	}
	
	/**
	 * Returns the given URI with overrides of the parts
	 * @param uri URI string to redirect
	 * @param path Overridden path of the request
	 * @param query Overridden query parameters of the request
	 * @param fragment Overridden fragment of the request
	 * @return Redirection URI with the parts overridden
	 */
	protected String GetRedirectURI(String uri,
									String path,
									String query,
									String fragment)
	{
		return UriBuilder
				.fromUri(uri)
				.replacePath(path)
	    		.replaceQuery(query)
	    		.fragment(fragment)
	    		.build()
	    		.toString();
	}
	
	/**
	 * Gets the message type according to requested topic and version
	 * @param topic Requested topic
	 * @param version Requested version
	 * @return Best matching message version
	 */
	private Message<?> GetMessage(MessageTopic topic,
								  Version version) 
	{
		if (version == null) return null;
		// Yields null when no message version matches the topic and version; callers treat null as
		// not implemented.
		MessageVersion messageVersion = MessageVersion.DetermineCorrectMessage(topic, version);
		return messageVersion != null ? (Message<?>) messageVersion.GetMessageReturnFunction().get() : null;
	}

	/**
	 * Validates the license on the requested Context
	 * @param context Context to validate the license on
	 * @return True if the session stored license is reserved, otherwise false
	 */
	private boolean ValidateLicense(matrix.db.Context context)
	{
		try
		{
			// Throws MatrixException when the license is not reserved for this session; that case
			// is reported as false.
			FrameworkLicenseUtil.checkLicenseReserved(context, _license);
			return true;
		}
		catch (MatrixException matrixException)
		{
			this._log.catching(matrixException);
			return false;
		}
	}

	/**
	 * Gets the Request body as a string
	 * @param request Incoming request
	 * @return Body of the request
	 */
	protected String GetRequestBody(HttpServletRequest request)
	{
		try
		{
			// Reads the request reader to its end; returns null when reading fails.
			return CharStreams.toString(request.getReader());
		}
		catch (IOException e)
		{
			this._log.catching(e);
			return null;
		}	
	}
	
	// Accessors
	public void SetSerializerType(MessageSerializerType messageSerializerType)
	{
		// Applies to generations run after this call on this instance; the default is JSON.
		this._serializerType = messageSerializerType;
	}
}
