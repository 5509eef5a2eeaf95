/*
 * Serves a POST endpoint that reads states and a last-modified date from a JSON body, searches
 * work orders with SearchWorkOrderV2 and returns the hits as JSON. It starts a transaction if none
 * is active and aborts it before serializing. Exceptions propagate unchanged to the JAX-RS layer
 * rather than being wrapped.
 */
package com.lanvebex.delmia.workorder.nav.webservices;

import com.lanvebex.delmia.workorder.nav.api.SearchWorkOrderResult;
import com.lanvebex.delmia.workorder.nav.api.SearchWorkOrderV2;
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

@Path("/dswo:WorkOrder/searchWorkOrders")
public class DELPPRWorkOrderSearchWebServiceV2 extends RestService {

    
    @POST
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public Response searchWorkOrder(InputStream inputStream, @Context HttpServletRequest request) throws Exception {
        
        try (matrix.db.Context context = getAuthenticatedContext(request, true)) {
           
            // A transaction is started only when none is already active on this context.
            if (!context.isTransactionActive()) {
                context.start(false);
            }
                      
            SearchWorkOrderParamInterpreterV2 paramInterpreter = new SearchWorkOrderParamInterpreterV2();
            SearchWorkOrderParam param = paramInterpreter.readParam(inputStream);
                                
            // A fresh SearchWorkOrderV2 is built per request, so no search state carries across
            // calls.
            SearchWorkOrderV2 WorkOrder = new SearchWorkOrderV2();
            SearchWorkOrderResult res = WorkOrder.search(context, param.getStates(), param.getLastModifiedDate());  
            
            // The transaction is ended without committing before the JSON is produced.
            context.abort();
            
            return Response.ok(res.toJSONString(), MediaType.APPLICATION_JSON).build();
        }
                
    }
   
}
