/*
 * Handles a JSON POST that records a production follow-up transaction. post authenticates the
 * request, checks licenses, reads and validates the body, then builds a FollowUp through
 * FollowUpFactory from the transaction type, sets its id, parsed time and optional reason, and
 * executes it. Reading or validation failures become error DEL200.0, while creation or execution
 * failures abort the transaction and become DEL200.1.
 */
package com.lanvebex.delmia.workorder.followUp;

import com.lanvebex.platform.restServices.JsonWebApplicationException;
import com.lanvebex.platform.restServices.RestService;
import com.matrixone.apps.domain.util.FrameworkLicenseUtil;

import jakarta.json.Json;
import jakarta.json.JsonObject;
import jakarta.json.JsonReader;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.ws.rs.Consumes;
import jakarta.ws.rs.POST;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.Produces;
import jakarta.ws.rs.core.Context;
import jakarta.ws.rs.core.Response;

import java.lang.invoke.MethodHandles;
import java.text.DateFormat;
import java.text.SimpleDateFormat;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

@Produces({ "application/json" })
@Path("v1")
public class ProdFollowUpServiceV1 extends RestService {

	@Context
	public HttpServletRequest request;

	private static final XLogger LOGGER = XLoggerFactory.getXLogger(MethodHandles.lookup().lookupClass());

	private static final String isoDateFormat = "yyyy-MM-dd'T'HH:mm:ss.SSSX";

    // Not static, so each service instance holds its own parser; the pattern needs milliseconds
    // and a zone suffix such as Z.
    private DateFormat isoFormat = new SimpleDateFormat(isoDateFormat);

	// JSON key names read from the request body.
	private static final String transactionType = "transactionType";
	private static final String transactionTime = "transactionTime";
	private static final String id = "id";
	private static final String reasonCode = "reasonCode";


	// Swallows abort errors so the caller can still throw the original failure.
	public static void safeTransactionAbort(matrix.db.Context ctx) {
		try {
			ctx.abort();
		} catch (Exception e) {
			e.printStackTrace();
			LOGGER.catching(e);
		}
	}

	// An existing JsonWebApplicationException is returned unchanged; otherwise the message falls
	// back to the exception's simple class name when null.
	public static JsonWebApplicationException HandleInternalException(Response.Status status, String errorCode, Exception exception) {
		LOGGER.catching(exception);
		if (exception instanceof JsonWebApplicationException)
			return (JsonWebApplicationException) exception;
		String message = exception.getMessage() != null ? exception.getMessage() : exception.getClass().getSimpleName();
		return new JsonWebApplicationException(status, errorCode, message);
	}

	public static void checkLicense(matrix.db.Context ctx) {
		String[] licenses = {
			"DELCFA_TP",
			"DELFSCW_TP",
		};

		try {
			FrameworkLicenseUtil.checkLicenseReserved(ctx, licenses);
		} catch (Exception e) {
			// Any failure of the reservation check, whatever its cause, is reported as DEL201.0.
			throw new JsonWebApplicationException(Response.Status.INTERNAL_SERVER_ERROR, "DEL201.0", "Invalid license !");
		}
	}
	
	/**
	 * Records a follow-up transaction described by the JSON request body.
	 * @return an empty response on success; failures are thrown as JsonWebApplicationException
	 */
	@POST
	@Consumes("application/json")
	@Produces("application/json")
	public Response post() {
        matrix.db.Context ctx = getAuthenticatedContext(request, true);

		checkLicense(ctx);

		JsonObject jsonObject = null;

        try
        {
        	JsonReader reader = Json.createReader(request.getInputStream());
        	try {
        		// A body that is a JSON array fails this cast and ends up as DEL200.0.
        		jsonObject = (JsonObject) reader.read();
        	} finally {
        		reader.close();
        	}
        	// Runs inside the try so a missing field is reported as DEL200.0.
        	checkMandatoryFields(jsonObject);
        }
        catch (Exception exception)
        {
			throw HandleInternalException(Response.Status.INTERNAL_SERVER_ERROR, "DEL200.0", exception);
        }

		try {
			// getSession(false) yields null when the caller has no session.
			FollowUp followUp = FollowUpFactory.createFollowUp(ctx, jsonObject.getString(transactionType), request.getSession(false));

			followUp.setPhysicalId(jsonObject.getString(id));
		    // A malformed time throws ParseException here, reported as DEL200.1.
		    followUp.setTransactionTime(isoFormat.parse(jsonObject.getString(transactionTime)));

			// reasonCode is optional and only applied when present.
			if (jsonObject.containsKey(reasonCode))
		    	followUp.setOnHoldComment(jsonObject.getString(reasonCode));

			followUp.execute();
			return Response.ok().build();

		} catch (Exception exception) {
			// Aborts before rethrowing so partial changes from the follow-up are not kept.
			safeTransactionAbort(ctx);
			throw HandleInternalException(Response.Status.INTERNAL_SERVER_ERROR, "DEL200.1", exception);
		}
	}

	private void checkMandatoryFields(JsonObject jsonObject) throws Exception {
		String[] mandatoryFields= {
			transactionType, 
			transactionTime,
			id
		};
		for (String field: mandatoryFields) {
			// Only presence is checked; a non-string value fails later at getString with error
			// DEL200.1.
			if (!jsonObject.containsKey(field)) {
				throw new Exception("Missing mandatory attribute: " + field);
			}
		}
	}
}
