/*
 * Exposes three REST endpoints under /application that read, remove and extend one stored
 * expression named DELMIAParameterizationEnvVariable, each first resolving a database context from
 * the HTTP request. The GET endpoint wraps the expression value in a one-entry JSON object. The
 * two POST endpoints stream-parse the request body for that same key, and the activate endpoint
 * appends the found string to any existing expression with a pipe separator, or creates the
 * expression when it is absent. Each method starts from a 500 builder that is replaced only after
 * its steps finish, so an exception is printed to standard error and answered with an empty 500.
 */
package com.lanvebex.delmia.param.model;

import com.lanvebex.delmia.param.rest.DELCommonParamRestServiceContext;
import com.lanvebex.delmia.param.services.DELCommonParamExpressionServices;
import com.lanvebex.delmia.param.services.DELCommonParamJSONService;

import jakarta.json.Json;
import jakarta.json.stream.JsonParser;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.ws.rs.Consumes;
import jakarta.ws.rs.GET;
import jakarta.ws.rs.POST;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.Produces;
import jakarta.ws.rs.WebApplicationException;
import jakarta.ws.rs.core.Context;
import jakarta.ws.rs.core.Response;
import jakarta.ws.rs.core.Response.ResponseBuilder;

import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

/**
 * Rest services linked to the applications
 */
@Path("/application")
public class DELCommonParamApplicationModel extends DELCommonParamRestServiceContext {
	private static final XLogger _log = XLoggerFactory.getXLogger(DELCommonParamApplicationModel.class);
	
    /**
     * Returns the value of the environment variable expression
     */
	@Path("/getEnvVar")
	@GET
	@Produces({"application/json", "application/ds-json"})
	public Response getEnvironmentVariables(@Context HttpServletRequest req) throws WebApplicationException {
		_log.info("DELCommonParamApplicationModel::getEnvironmentVariables");
		// Starting at 500 means an exception anywhere below, including a failed context lookup,
		// skips the reassignment, and the client gets an empty 500.
		ResponseBuilder builder = Response.status(500);
		try {
			matrix.db.Context context = getContext(req);
			_log.debug("Debug : context = {}", context);
			
			// The same name is the expression key in storage and the single key of the returned
			// JSON object, e.g. {"DELMIAParameterizationEnvVariable": <stored value>}.
			String strExpressionValue = DELCommonParamExpressionServices.getExpressionValue(context, "DELMIAParameterizationEnvVariable");

			Map<String, Object> result = new HashMap<String, Object>();
			result.put("DELMIAParameterizationEnvVariable", strExpressionValue);
			builder = Response.status(200).entity(DELCommonParamJSONService.newJsonObjectBuilder(result).build());

		} catch(Exception e) {
			e.printStackTrace();
		}
		return builder.build();
	}
	
	
    /**
     * Deletes the environment variable expression
     */
	@Path("/deleteAllEnvVar")
	@POST
	@Consumes({"application/json", "application/ds-json"})
	@Produces({"application/json", "application/ds-json"})
	public Response deleteAllEnvVar(@Context HttpServletRequest req, String input) throws WebApplicationException {
		_log.info("DELCommonParamApplicationModel::deleteAllEnvVar");
		ResponseBuilder builder = Response.status(500);
		try {
			matrix.db.Context context = getContext(req);
			_log.debug("Debug : context = {}", context);
			
        	String           keyname		    = null;
			String lastValue         			= null;
			// This is both the key looked for in the request body and the name of the stored
			// expression that gets removed.
			String tsper        				= "DELMIAParameterizationEnvVariable";
			
			// Convert a string into an input stream for JSON parsing		
            JsonParser parser = Json.createParser(new ByteArrayInputStream(input.getBytes()));
            // The loop walks every parser event, including those inside nested objects or arrays,
            // so a matching key at any depth is seen. When the key repeats, the last string value
            // wins, and a non-string value is consumed by the inner next() without being recorded.
            // input.getBytes() encodes with the platform default charset.
            while (parser.hasNext()) {
                JsonParser.Event event = parser.next();
                switch (event) {
                    case KEY_NAME:
                        keyname = parser.getString();                           
                        if (keyname.equals(tsper)) {
                            if (parser.next() == JsonParser.Event.VALUE_STRING) {
                            	lastValue = parser.getString();
                            }
                        }
                        break;
                    default:
                        break;
                }
            }     
			// remove the expression if it exists
			if(DELCommonParamExpressionServices.isExpressionExist(context, tsper))
				DELCommonParamExpressionServices.deleteExpression(context, tsper);
						
			// Success is reported with no body whether or not the expression existed, so repeated
			// calls also return 200.
			builder = Response.status(200);

		} catch(Exception e) {
			e.printStackTrace();
		}
		return builder.build();
	}
	
	
    /**
     * Adds a value to the environment variable expression, creating it if needed
     */
	@Path("/activateEnvVar")
	@POST
	@Consumes({"application/json", "application/ds-json"})
	@Produces({"application/json", "application/ds-json"})
	public Response createExpressionEnvVar(@Context HttpServletRequest req, String input) throws WebApplicationException {
		_log.info("DELCommonParamApplicationModel::createExpressionEnvVar");
		ResponseBuilder builder = Response.status(500);
		try {
			matrix.db.Context context = getContext(req);
			_log.debug("Debug : context = {}", context);
			
        	String           keyname		    = null;
			String lastValue         			= null;
			String tsper        				= "DELMIAParameterizationEnvVariable";
			
			// Convert a string into an input stream for JSON parsing		
            JsonParser parser = Json.createParser(new ByteArrayInputStream(input.getBytes()));
            // This is the same event walk as in deleteAllEnvVar: the last string value found for
            // the key, at any depth, is the one appended.
            while (parser.hasNext()) {
                JsonParser.Event event = parser.next();
                switch (event) {
                    case KEY_NAME:
                        keyname = parser.getString();                           
                        if (keyname.equals(tsper)) {
                            if (parser.next() == JsonParser.Event.VALUE_STRING) {
                            	lastValue = parser.getString();
                            }
                        }
                        break;
                    default:
                        break;
                }
            }     
			// A body without the key, or with a non-string value for it, gives 400 before the
			// stored expression is read or changed.
			if (lastValue == null)
				return Response.status(400).build();
			// append the value to the existing expression, or create it
			if(DELCommonParamExpressionServices.isExpressionExist(context, tsper))
				DELCommonParamExpressionServices.updateExpressionValue(context, tsper, DELCommonParamExpressionServices.getExpressionValue(context, tsper) + "|" + lastValue);
			else
				DELCommonParamExpressionServices.createExpression(context, tsper, lastValue);
			// Reached after either branch. For example, a stored value "A" and body
			// {"DELMIAParameterizationEnvVariable":"B"} leave "A|B", while with no stored
			// expression the same body creates it as "B".
			builder = Response.status(200);

		} catch(Exception e) {
			e.printStackTrace();
		}
		return builder.build();
	}
}
