package com.lanvebex.delmia.param_infra.web;

import com.lanvebex.delmia.param_infra.exception.DELLifecycleOptionsParseException;
import com.lanvebex.delmia.param_infra.itf.DELLifecycleOptionsModelerItf;
import com.lanvebex.delmia.param_infra.parser.DELLifecycleOptionsParser;
import com.lanvebex.delmia.param_infra.tools.DELLifecycleOptionsModelerProvider;
import com.lanvebex.delmia.param_infra.tools.DELLifecycleOptionsResult;
import com.lanvebex.delmia.param_infra.tools.DELLifecycleOptionsRulePropertiesContainer;
import com.lanvebex.platform.restServices.JsonWebApplicationException;
import com.lanvebex.platform.restServices.RestService;

import jakarta.json.Json;
import jakarta.json.JsonArray;
import jakarta.json.JsonObject;
import jakarta.json.JsonObjectBuilder;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.ws.rs.Consumes;
import jakarta.ws.rs.GET;
import jakarta.ws.rs.PUT;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.Produces;
import jakarta.ws.rs.QueryParam;
import jakarta.ws.rs.core.Context;
import jakarta.ws.rs.core.MediaType;
import jakarta.ws.rs.core.Response;

import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/**
 * web controller defining PLM applications requests access points
 *
 */
@Path("/lifecycle")
public class DELLifecycleOptionsWebController extends RestService {
	
	/**
	 * attributes
	 * */
	@Context 
	public HttpServletRequest request; // http request
       
    /**
     * expose a read services endpoint returning the lifecycle options read by the modeler
     * creates an authenticated repository context
     * 
     * @param inStream request body stream
     * @param modelerKey string parameter defining further content and processing of the request
     * 
     * @return a Response output built from a JsonObject
     * 
     * */
    @GET
    @Path("/options")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public Response readOptions(InputStream inStream, @QueryParam("modelerKey") String modelerKey) {
        matrix.db.Context ctx = null;
        try {
        	
        	// User Authentication
            try {
                ctx = getAuthenticatedContext(this.request, false);
                // An already active transaction is reused, and a new one is started only when none
                // is running.
                if (!ctx.isTransactionActive()) {
                	ctx.start(true);
                }
            } catch (Exception e) {
                // Any failure while getting the context or starting the transaction answers 403,
                // not only bad credentials.
                return createErrorResponse("Authentication failed, check your credentials", 403, e);
            }
            // Getting a relevant modeler implementation
            DELLifecycleOptionsModelerItf modeler = null;
            try {
            	// A null or unknown modelerKey, or an implementation that cannot be instantiated,
            	// answers 400.
            	modeler = DELLifecycleOptionsModelerProvider.getModelerImpl(modelerKey);
            }catch(Exception e) {
            	return createErrorResponse("Unable to retrieve modeler service with provided modelerKey parameter (" + modelerKey + ")", 400, e);
            }
            
            // read option service
            DELLifecycleOptionsResult result = modeler.read(ctx);
            
            // converting read options to JsonObject
            try {
            	// The options are converted even when the read reports failure. The status then
            	// follows the result flag, so a failed read still answers 400 with its message.
            	return createResponseFromResult(result, DELLifecycleOptionsParser.convertFromLCOptionsItfToWeb(result.getOptions(), modelerKey));
            }catch(DELLifecycleOptionsParseException e) {
            	return createErrorResponse("Unable to parse read results to web format", 400, e);
            }
        } 
        
        // wraps unexpected exceptions
        catch (Exception e) {
            // Anything not handled above, including exceptions from the modeler's read, becomes a
            // 500 carrying code "DEL001.2" and the exception text.
            throw new JsonWebApplicationException(Response.Status.INTERNAL_SERVER_ERROR, "DEL001.2", e.toString());
        } 
    }
    
    /**
     * expose a save services endpoint to save the deserialized list of couplable object parameters 
     * creates an authenticated repository context
     * 
     * @param stream request body stream containing the options as a Json array
     * @param modelerKey string parameter defining further content and processing of the request
     * 
     * @return a Response output built from a JsonObject
     * 
     * */
    @PUT
    @Path("/options")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public Response saveOptions(InputStream stream, @QueryParam("modelerKey") String modelerKey) {
        matrix.db.Context ctx = null;
        try {
        	
        	// User Authentication
            try {
                ctx = getAuthenticatedContext(this.request, false);
                if (!ctx.isTransactionActive()) {
                	ctx.start(true);
                }
            } catch (Exception e) {
                return createErrorResponse("Authentication failed, please check your credentials", 403, e);
            }
            
            // Getting a relevant modeler implementation
            DELLifecycleOptionsModelerItf modeler = null;
            try {
            	modeler = DELLifecycleOptionsModelerProvider.getModelerImpl(modelerKey);
            }catch(Exception e) {
            	return createErrorResponse("Unable to retrieve modeler service with provided modelerKey parameter (" + modelerKey + ")", 400, e);
            }
            
            // parsing input to list of options with implementation class format
            List<DELLifecycleOptionsRulePropertiesContainer> inputContainerList = new ArrayList<>();
            JsonArray ja;
            try {
            	// The parsed array is kept because the response echoes it back.
            	ja = DELLifecycleOptionsParser.readJsonArray(stream);
            	inputContainerList = DELLifecycleOptionsParser.convertFromWebToLCOptionsItf(ja);
            }catch(DELLifecycleOptionsParseException e) {
            	return createErrorResponse("Unable to parse input options from web to Java format", 400, e);
            }
            	
            // save option service
            DELLifecycleOptionsResult result = modeler.save(inputContainerList, ctx);
            
            // commit transaction in ctx context
            try {
            	// A result flagged as failed aborts the transaction, otherwise it is committed.
            	// A commit failure answers 400.
            	if (result != null && !result.isSuccess()) {
            		ctx.abort();
            	} else {
            		ctx.commit();
            	}
            }catch(Exception e) {
            	return createErrorResponse("Commit error", 400, e);
            }
            // The response carries the request's parameters, not the saved state, and its status
            // follows the save result.
            return createResponseFromResult(result, Json.createObjectBuilder().add("parameters", ja).build());
        } 
        
        // wraps unexpected exceptions
        catch (Exception e) {
        	// Uses the same code "DEL001.2" as the read endpoint, so the two cannot be told apart
        	// by code.
        	throw new JsonWebApplicationException(Response.Status.INTERNAL_SERVER_ERROR, "DEL001.2", e.toString());
        } 
    }
    
    
    /**
     * function allowing to  read a request result data and convert it in JsonObject well-formatted as expected by Web application
     * 
     * @param result request result additional data, can be provided as null value in such case, 
     * a well-processed and with no supplementary message will be exposed as a default value considering there is no error
     * @param optional_ja data to populate the "result" member of the resulting Json object, an empty object is used if null
     * 
     * @return a response object built from the Json object containing the result
     * 
     * 
     * */
    private Response createResponseFromResult(DELLifecycleOptionsResult result, JsonObject optional_ja) {
    	
    	/**
    	 * test if result is null to provide a default initiated instance representative of a successfully processed request
    	 * */
    	if(result==null) {
    		// A null result is treated as a success with message "ok".
    		result = new DELLifecycleOptionsResult(true, "ok");
    	}
    	// Only 200 or 400 is ever produced here.
    	int status = result.isSuccess() ? 200 : 400;
    	
    	/**
    	 * create a Json object from the given data
    	 * */
        JsonObject mainJO = Json.createObjectBuilder()
                                .add("success",   result.isSuccess())
                                .add("message",   result.getMessage())
                                .add("result",  Optional.ofNullable(optional_ja).orElse(Json.createObjectBuilder().build()))
                                .build();
        
        /**
    	 * build an http response from it
    	 * */
        return Response.status(status).entity(mainJO.toString()).type(MediaType.APPLICATION_JSON).build();
    }
    /**
     * creates an error http response depending on the exception thrown
     * macro setting the success value to false and add an error message describing the error
	 * also contains error trace
	 * 
     * @param message error message describing the exception thrown
     * @param status http status value
     * @param e exception responsible for the malfunction of the algorithm encapsulating it
     * 
     * @return an http response
     * */
    private Response createErrorResponse(String message, int status, Exception e) {
    	StringWriter sw = new StringWriter();
    	// The full stack trace is sent to the client in the "trace" member.
    	e.printStackTrace(new PrintWriter(sw));
    	JsonObjectBuilder job = Json.createObjectBuilder()
    			.add("success", false)
    			.add("message", String.format("%s\n error cause : %s", message, e.getMessage()));
    	if(!sw.toString().isEmpty())
    	job.add("trace", sw.toString());
    	return Response.status(status).entity(job.build().toString()).type(MediaType.APPLICATION_JSON).build();
    }
}
