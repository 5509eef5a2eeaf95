/*
 * Serves a POST endpoint that searches work orders by the states and last-modified date given in a
 * JSON body and returns the hits as JSON. It starts a transaction if none is active, runs a new
 * SearchWorkOrder and aborts the transaction before serializing. Any exception is logged and
 * rethrown as an HTTP 500 JSON error with code "DEL001.2".
 */
package com.lanvebex.delmia.workorder.nav.webservices;

import com.lanvebex.delmia.workorder.nav.api.SearchWorkOrder;
import com.lanvebex.delmia.workorder.nav.api.SearchWorkOrderResult;
import com.lanvebex.platform.restServices.JsonWebApplicationException;
import com.lanvebex.platform.restServices.RestService;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.ws.rs.Consumes;
import jakarta.ws.rs.POST;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.Produces;
import jakarta.ws.rs.core.Context;
import jakarta.ws.rs.core.MediaType;
import jakarta.ws.rs.core.Response;

import java.io.InputStream;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

@Path("/invoke/dswo:searchWorkOrders")
public class DELPPRWorkOrderSearchWebService extends RestService {

	private static final XLogger LOGGER = XLoggerFactory.getXLogger(DELPPRWorkOrderSearchWebService.class);

    @Context
    public HttpServletRequest request;
    
    @POST
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public Response searchWorkOrder(InputStream inputStream) {
        
        Response result2 = Response.ok("", MediaType.APPLICATION_JSON).build();
        
        try (matrix.db.Context context = getAuthenticatedContext(request, true)) {
            
            if (!context.isTransactionActive()) {
                context.start(false);
            }
            
            SearchWorkOrderParamInterpreter paramInterpreter = new SearchWorkOrderParamInterpreter();
            SearchWorkOrderParam param = paramInterpreter.readParam(inputStream);
            
            // A fresh searcher is created for each request, so no search state is shared between
            // calls.
            SearchWorkOrder WorkOrder = new SearchWorkOrder();
            SearchWorkOrderResult res = WorkOrder.search(context, param.getStates(), param.getLastModifiedDate());  
           
            // The transaction is ended without committing before the result is converted to JSON.
            context.abort();
            
            result2 = Response.ok(res.toJSONString(), MediaType.APPLICATION_JSON).build();
        
        } catch (Exception e) {
            // Every failure, including body parse errors, is reported as status 500 with code
            // "DEL001.2" and the exception's message.
            LOGGER.catching(e);
            throw new JsonWebApplicationException(Response.Status.INTERNAL_SERVER_ERROR, "DEL001.2", e.getMessage());
        }
        
        return result2;
    }
   
}
