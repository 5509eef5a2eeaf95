/*
 * Serves a paged POST search over work orders by the states and last-modified date in a JSON body,
 * returning the hits as JSON. The order is fixed: license, CSRF token, body parsing, then the top
 * and skip query parameters. Only then does it start a transaction, run SearchWorkOrderV3 with the
 * paging values and abort before serializing. The top parameter defaults to 5 and is bounded by
 * TOP_MAXVALUE, while skip defaults to 0.
 */
package com.lanvebex.delmia.workorder.nav.webservices;

import com.lanvebex.delmia.workorder.nav.api.ExceptionCode;
import com.lanvebex.delmia.workorder.nav.api.ParameterLocation;
import com.lanvebex.delmia.workorder.nav.api.SearchWorkOrderResult;
import com.lanvebex.delmia.workorder.nav.api.SearchWorkOrderV3;
import com.lanvebex.delmia.workorder.nav.api.WorkOrderApiRequestValidationException;
import com.lanvebex.platform.restServices.RestService;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.ws.rs.Consumes;
import jakarta.ws.rs.DefaultValue;
import jakarta.ws.rs.POST;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.Produces;
import jakarta.ws.rs.QueryParam;
import jakarta.ws.rs.core.Context;
import jakarta.ws.rs.core.MediaType;
import jakarta.ws.rs.core.Response;

import java.io.InputStream;

@Path("/dswo:WorkOrder/searchWorkOrders")
public class DELPPRWorkOrderSearchWebServiceV3 extends RestService {

	
	/*
	 * top: Number of work orders to return 
	 * skip: Number of work orders to skip
	 */
	private static final String TOP_PARAM = "top";
	/**
	 * The query parameter annotations use these constants, so renaming a constant's value renames
	 * the parameter the endpoint accepts.
	 */
	private static final String SKIP_PARAM = "skip";
	private static final int TOP_MAXVALUE = 50;
	
    
    @POST
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public Response searchWorkOrder(InputStream inputStream, @Context HttpServletRequest request, @QueryParam(TOP_PARAM) @DefaultValue("5") String topQueryParam, @QueryParam(SKIP_PARAM) @DefaultValue("0") String skipQueryParam) throws Exception {
        
        try (matrix.db.Context context = getAuthenticatedContext(request, true)) {
            
        	// The license is checked first, before the CSRF token, the body or the paging
        	// parameters are examined.
        	CommonValidation.checkNavLicense(context);
        	
            CommonValidation.validateCsrfToken(request, context);              
            
            SearchWorkOrderParamInterpreterV2 paramInterpreter = new SearchWorkOrderParamInterpreterV2();
            SearchWorkOrderParam param = paramInterpreter.readParam(inputStream);
            
            // The raw string is turned into an int and checked against TOP_MAXVALUE, so an invalid
            // top fails before any transaction starts.
            int topParam = CommonValidation.validateTopQueryParam(topQueryParam, TOP_MAXVALUE);
            // Skip is parsed and checked on its own, with no upper bound passed in.
            int skipParam = CommonValidation.validateSkipQueryParam(skipQueryParam);
                              
            // The transaction is opened only after all request validation has passed.
            if (!context.isTransactionActive()) {
                context.start(false);
            }

            SearchWorkOrderV3 WorkOrder = new SearchWorkOrderV3();
            // The paging values go straight to the searcher, so with the defaults a search returns
            // at most the first 5 hits after skipping 0.
            SearchWorkOrderResult res = WorkOrder.search(context, param.getStates(), param.getLastModifiedDate(), topParam, skipParam);  
            
            // The transaction is ended without committing before the JSON is built.
            context.abort();
            
            return Response.ok(res.toJSONString(), MediaType.APPLICATION_JSON).build();
        }
                
    }
    
	/**
	 * Parses the given string value as an integer or
	 * else throws a validation exception
	 * 
	 * @param value
	 * @param paramName
	 * @return integer value
	 * @throws WorkOrderApiRequestValidationException
	 */
	private int getIntValue(String value, String paramName)
	{
		int retvalue = 0;

		try {
			retvalue = new Integer(value).intValue();
			}
			catch(NumberFormatException e) {
				throw new WorkOrderApiRequestValidationException(ExceptionCode.InvalidParamValue, paramName, ParameterLocation.QUERY_PARAMETER, "Change the value of the parameter '"+paramName +"' to be a valid integer value.").setProblemDetail("The parameter '"+paramName+"' has value '"+value +"' that is not a valid integer value. Either it is because of invalid data type or the given number is higher than the maximum possible value of integer.").setAcceptedValue("Integer number less than "+Integer.MAX_VALUE); 	
			}
		return retvalue;
	}

   
}
