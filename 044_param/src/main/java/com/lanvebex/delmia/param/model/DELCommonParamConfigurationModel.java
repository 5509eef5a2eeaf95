/*
 * Exposes REST endpoints under /configuration that set, list, check and delete parameters and
 * return a timestamp, each delegating storage work to DELCommonParamConfigurationModelServices or
 * DELCommonParamTimeStampServices with a database context taken from the request. The POST
 * endpoints stream-parse the JSON body for the keys domain, family, parameter and argument, then
 * pass the extracted strings together with the raw body to the service layer. The set and delete
 * endpoints treat a service return of 0 as success. The GET endpoints serialise service results as
 * JSON arrays or plain entities. Each method begins from a 500 builder, so a thrown exception or
 * an unmet success check is answered with an empty 500.
 */
package com.lanvebex.delmia.param.model;

import com.lanvebex.delmia.param.rest.DELCommonParamRestServiceContext;
import com.lanvebex.delmia.param.services.DELCommonParamConfigurationModelServices;
import com.lanvebex.delmia.param.services.DELCommonParamJSONService;
import com.lanvebex.delmia.param.services.DELCommonParamTimeStampServices;

import jakarta.json.Json;
import jakarta.json.stream.JsonParser;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.ws.rs.Consumes;
import jakarta.ws.rs.DELETE;
import jakarta.ws.rs.GET;
import jakarta.ws.rs.POST;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.Produces;
import jakarta.ws.rs.QueryParam;
import jakarta.ws.rs.WebApplicationException;
import jakarta.ws.rs.core.Context;
import jakarta.ws.rs.core.Response;
import jakarta.ws.rs.core.Response.ResponseBuilder;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

/**
 * REST Services for DELCommonParameters
 */
@Path("/configuration")
public class DELCommonParamConfigurationModel extends DELCommonParamRestServiceContext {
	private static final XLogger _log = XLoggerFactory.getXLogger(DELCommonParamConfigurationModel.class);

    
	/**
     * set the parameter
     */
	@Path("/setParameter")
	@POST
	@Consumes({"application/json", "application/ds-json"})
	public Response setParameter(@Context HttpServletRequest req, String input) throws WebApplicationException {
		_log.info("DELCommonParamConfigurationModel::setParameter");
		_log.entry(input);
		
		// Both an exception and a nonzero service result leave this empty 500. This endpoint
		// declares no @Produces and never sets an entity.
		ResponseBuilder builder = Response.status(500);
		try {
			matrix.db.Context context = getContext(req);
			_log.debug("Debug : context = {}", context);
			
			String       keyname		   = null;
			String familyID              = null;
			String paramID             = null;
			String argID		     = null;
			String domainID          = null;
			// Convert a string into an input stream for JSON parsing
							
            JsonParser parser = Json.createParser(new ByteArrayInputStream(input.getBytes()));
            // Captures only string values of the four known keys, at any nesting depth, with later
            // occurrences replacing earlier ones. A non-string value is consumed by next() and
            // leaves its variable null.
            while (parser.hasNext()) {
                JsonParser.Event event = parser.next();
                switch (event) {
                    case KEY_NAME:
                        keyname = parser.getString();
                        if (keyname.equals("domain")) {
                            if (parser.next() == JsonParser.Event.VALUE_STRING) {domainID = parser.getString();}
                        }
                        else if (keyname.equals("family")) {
                            if (parser.next() == JsonParser.Event.VALUE_STRING) {familyID = parser.getString(); }
                        }
                        else if (keyname.equals("parameter")) {
                            if (parser.next() == JsonParser.Event.VALUE_STRING) {paramID = parser.getString(); }
                        }
                        else if (keyname.equals("argument")) {
                            if (parser.next() == JsonParser.Event.VALUE_STRING) {argID = parser.getString(); }
                        }
                        		
                        break;
                    default:
                        break;
                }
            }

            // The raw body goes to the service beside the extracted identifiers, and any
            // identifier absent from the body arrives as null.
            int isParameterCreation = DELCommonParamConfigurationModelServices.setParameter(context, domainID, paramID, argID, input);
			// Only a return of 0 switches the response to 200; any other code keeps the 500.
			if(isParameterCreation == 0) {		
			    builder = Response.status(200);
			}

		} catch(Exception e) {
			e.printStackTrace();
		}
		return builder.build();
		
	}
	
	/**
	 * 	List all the parameters
	 */
	@Path("/getParameters")
	@GET
	@Produces({"application/json", "application/ds-json"})
	public Response getParameters(@Context HttpServletRequest req, @QueryParam("domainID") String domainID, @QueryParam("familyID") String familyID, @QueryParam("paramID") String paramID, @QueryParam("argID") String argID) throws WebApplicationException {
		_log.info("DELCommonParamConfigurationModel::getParameters");
		ResponseBuilder builder = Response.status(500);
		try {
			matrix.db.Context context = getContext(req);
			_log.debug("Debug : context = {}", context);
			
			List<Object> result = new ArrayList<Object>();
			// Query parameters are forwarded without checks, so any omitted from the URL reach the
			// service as null.
			result = DELCommonParamConfigurationModelServices.getParameters(context, domainID, paramID, argID);

            // The list returned by the service becomes a JSON array as the 200 body.
            builder = Response.status(200).entity(DELCommonParamJSONService.newJsonArrayBuilder(result).build());

		} catch(Exception e) {
			e.printStackTrace();
		}
		return builder.build();
	}

	/**
	 * List all the parameters per Domain type
	 */
	@Path("/getAllParameters")
	@GET
	@Produces({"application/json", "application/ds-json"})
	public Response getAllParameters(@Context HttpServletRequest req, @QueryParam("domainID") String domainID) throws WebApplicationException {
		_log.info("DELCommonParamConfigurationModel::getAllParameters");
		ResponseBuilder builder = Response.status(500);
		try {
			// A missing or empty domainID skips both the context lookup and the query, so the
			// response stays at 500 rather than 400.
			if(domainID != null && !domainID.equals("")){ 
					matrix.db.Context context = getContext(req);
					_log.debug("Debug : context = {}", context);

					List<Object> result = new ArrayList<Object>();
					result = DELCommonParamConfigurationModelServices.getAllParameters(context, domainID);
					builder = Response.status(200).entity(DELCommonParamJSONService.newJsonArrayBuilder(result).build());
			}

		} catch(Exception e) {
			e.printStackTrace();
		}
		return builder.build();
	}


    /**
     * Check whether a parameter is deployed
     */
	@Path("/isDeployed")
	@POST
	@Consumes({"application/json", "application/ds-json"})
	@Produces({"application/json", "application/ds-json"})
	public Response isDeployed(@Context HttpServletRequest req, String input) throws WebApplicationException {	
		_log.info("DELCommonParamConfigurationModel::isDeployed");
		_log.entry(input);
		int constructionStatus = 0;		
		
		ResponseBuilder builder = Response.status(500);
		try {
			
			String keyname	 		= null;
			String argID		 	= null;
			String typeID           = null;
			String nameID           = null;
			String revisionID		= null;

			
            JsonParser parser = Json.createParser(new ByteArrayInputStream(input.getBytes()));
            // Here the domain value is stored as typeID and the parameter value as nameID; these
            // are the two identifiers IsDeployed receives along with the raw body.
            while (parser.hasNext()) {
                JsonParser.Event event = parser.next();
                switch (event) {
                    case KEY_NAME:
                        keyname = parser.getString();
                        if (keyname.equals("domain")) {
                            if (parser.next() == JsonParser.Event.VALUE_STRING) {typeID = parser.getString();}
                        }
                        else if (keyname.equals("family")) {
                            if (parser.next() == JsonParser.Event.VALUE_STRING) {revisionID = parser.getString(); }
                        }
                        else if (keyname.equals("parameter")) {
                            if (parser.next() == JsonParser.Event.VALUE_STRING) {nameID = parser.getString(); }
                        }
                        else if (keyname.equals("argument")) {
                            if (parser.next() == JsonParser.Event.VALUE_STRING) {argID = parser.getString(); }
                        }
                        break;
                    default:
                        break;
                }
            } 

            // The body is parsed before the context is obtained, so a malformed body throws from
            // the parser and yields 500 before any context work.
            matrix.db.Context context = getContext(req);
			_log.debug("Debug : context = {}", context);
									
            boolean isCreated = DELCommonParamConfigurationModelServices.IsDeployed(context, typeID, nameID, input);			
            // Both true and false are returned with status 200; only an exception gives 500.
            builder = Response.status(200).entity(isCreated);

		} catch(Exception e) {
			e.printStackTrace();
		}
		return builder.build();
	}

    /**
     * Delete a parameter
     */
	@Path("/deleteParameter")
	@POST
	@Consumes({"application/json", "application/ds-json"})
	public Response deleteParameter(@Context HttpServletRequest req, String input) throws WebApplicationException {
		_log.info("DELCommonParamConfigurationModel::deleteParameter");
		_log.entry(input);
		ResponseBuilder builder = Response.status(500);
		 try
	        {
	          String keyname=null;
	          String argID=null;
	          String typeID=null;
	          String revisionID=null;
	          String nameID=null;
	          String jsonObject=null;
	          
	          JsonParser parser = Json.createParser(new ByteArrayInputStream(input.getBytes()));
	    		// Uses the same key-to-variable mapping as isDeployed, plus handling for a params
	    		// key whose value kind, not its content, is recorded.
	    		while(parser.hasNext()) 
	    		{	    			
	    			JsonParser.Event event = parser.next();
	    			switch(event) 
	    			{
	    				case KEY_NAME:	    				
	    					      keyname = parser.getString();
	    					      
	    					      if(keyname.equals("domain"))
	    					      {
	    					    	  if (parser.next() == JsonParser.Event.VALUE_STRING) {typeID = parser.getString();}
	    					      }
	    					      else if(keyname.equals("family"))
	    					      {
	    					    	  if (parser.next() == JsonParser.Event.VALUE_STRING) {revisionID = parser.getString();}
	    					      }
	    					      else if(keyname.equals("parameter"))
	    					      {
	    					    	  if (parser.next() == JsonParser.Event.VALUE_STRING) {nameID = parser.getString();}
	    					      }
	    					      else if(keyname.equals("argument"))
	    					      {		    					    	  
	    					    	  if (parser.next() == JsonParser.Event.VALUE_STRING) {argID = parser.getString();}		    					    	 
	    					      }
	    					      else if(keyname.equals("params"))
	    					      {
						    		  // The event right after the params key decides the marker:
						    		  // null sets jsonObject to null, an object start sets it to
						    		  // an empty string, and any other kind leaves it unchanged.
						    		  // Because the loop keeps running inside that object, keys
						    		  // named domain, family, parameter or argument within params
						    		  // are matched by the same switch and replace any values read
						    		  // before them.
						    		  JsonParser.Event event1 = parser.next();
						    		  _log.debug("Debug : event = {}", event1);
						    		  if (event1 == JsonParser.Event.VALUE_NULL) {
						    			  jsonObject=null;
						    		  }
						    		  else if (event1 == JsonParser.Event.START_OBJECT) {
						    			  jsonObject = "";
	    					      }
	    					      }
	    					     	    				
	    		      break;
	    		    default:
	    		      break;
	    		}
	    	}
	    		matrix.db.Context context = getContext(req);
				_log.debug("Debug : context = {}", context);
				// The service receives null or an empty string for params as a marker of the value
				// kind, together with the full body; a result of 0 gives 200 with no body.
				if(DELCommonParamConfigurationModelServices.deleteParameter(context, typeID, nameID, argID, jsonObject, input) == 0)
				{
					builder = Response.status(200);
				}					
	        }
	    catch (Exception e)
		 {
	    	 e.printStackTrace();
		 }
		return builder.build();		
	}
	 
	/**
	 * Delete all the parameters of a domain
	 */
		@Path("/deleteAllParameters")
		@DELETE
	    public Response deleteAllParameters(@Context HttpServletRequest req, @QueryParam("domainID") String domainID) throws WebApplicationException {
			_log.info("DELCommonParamConfigurationModel::deleteAllParameters");
			ResponseBuilder builder = Response.status(500);
			 try
		        {
				 	matrix.db.Context context = getContext(req);
					_log.debug("Debug : context = {}", context);
					
					// Unlike getAllParameters, domainID is forwarded without a null or empty
					// check; only a 0 result turns the response into 200.
					if(DELCommonParamConfigurationModelServices.deleteAllParameters(context, domainID) == 0)
						builder = Response.status(200);						
		        }
		    catch (Exception e)
			 {
		    	 e.printStackTrace();
			 }
			return builder.build();	
	    }
		
	/**
	 * Return the timestamp for the given argument
	 */
	@Path("/getDomainTimeStamp")
	@GET
	@Produces({"application/json", "application/ds-json"})
	public Response getDomainTimeStamp(@Context HttpServletRequest req, @QueryParam("domainID") String domainID, @QueryParam("argID") String argID) throws WebApplicationException {
		_log.info("DELCommonParamConfigurationModel::getDomainTimeStamp");
		ResponseBuilder builder = Response.status(500);
		try {
			matrix.db.Context context = getContext(req);
			_log.debug("Debug : context = {}", context);

            // Whatever getTimestamp returns for the context and argID is used directly as the 200
            // entity.
            builder = Response.status(200).entity(DELCommonParamTimeStampServices.getTimestamp(context, argID));
				
		} catch(Exception e) {
			e.printStackTrace();
		}
		return builder.build();
	}
}
