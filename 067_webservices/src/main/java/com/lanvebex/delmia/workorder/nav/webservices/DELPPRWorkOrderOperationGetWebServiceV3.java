/*
 * Serves two read endpoints for work order operations under "/dswo:WorkOrderOperation", and both
 * share one static mask set and one GetWorkOrder. The POST "/getWorkOrderOperations" endpoint
 * takes IDs and dynamic mask data from a JSON body, validates them, fetches the operations with a
 * resolved Mask object and returns them together with any dynamic-mask warnings. The GET "/{id}"
 * endpoint takes one ID from the path and a named mask from the query. It fetches through the
 * string-mask overload and returns only that operation, or a 404 error when it is absent from the
 * result. Each endpoint checks the license before starting a transaction.
 */
package com.lanvebex.delmia.workorder.nav.webservices;

import com.lanvebex.delmia.workorder.nav.api.DynamicMaskAttributeException;
import com.lanvebex.delmia.workorder.nav.api.ExceptionCode;
import com.lanvebex.delmia.workorder.nav.api.GetOperationResult;
import com.lanvebex.delmia.workorder.nav.api.GetWorkOrder;
import com.lanvebex.delmia.workorder.nav.api.GetWorkOrderResultOperation;
import com.lanvebex.delmia.workorder.nav.api.LogUtil;
import com.lanvebex.delmia.workorder.nav.api.Mask;
import com.lanvebex.delmia.workorder.nav.api.MaskSet;
import com.lanvebex.delmia.workorder.nav.api.ParameterLocation;
import com.lanvebex.delmia.workorder.nav.api.WorkOrderApiRequestValidationException;
import com.lanvebex.platform.restServices.JsonWebApplicationException;
import com.lanvebex.platform.restServices.RestService;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.ws.rs.Consumes;
import jakarta.ws.rs.DefaultValue;
import jakarta.ws.rs.GET;
import jakarta.ws.rs.POST;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.PathParam;
import jakarta.ws.rs.Produces;
import jakarta.ws.rs.QueryParam;
import jakarta.ws.rs.core.Context;
import jakarta.ws.rs.core.MediaType;
import jakarta.ws.rs.core.Response;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

@Path("/dswo:WorkOrderOperation")
public class DELPPRWorkOrderOperationGetWebServiceV3 extends RestService {

	/**
	 * The same set validates masks in both endpoints and backs the GetWorkOrder below, so it must
	 * be initialized first.
	 */
	private static MaskSet masks = new MasksWorkOrderOper();

	private static GetWorkOrder getWorkOrder = new GetWorkOrder(masks);
	
/**
 * Gets multiple work order operations.
 * @param inputStream request body with the operation IDs
 * @param mask mask query parameter
 * @param request the HTTP request
 * @return the operations as JSON
 * @throws Exception
 */
@Path("/getWorkOrderOperations")
    @POST
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public Response getWorkOrderOperations(InputStream inputStream, @DefaultValue("Default") @QueryParam("mask") String mask, @Context HttpServletRequest request) throws Exception {
    	// This placeholder is always overwritten on success, and exceptions leave the method
    	// without returning it.
    	Response result2 = Response.ok("", MediaType.APPLICATION_JSON).build();

        try (matrix.db.Context context = getAuthenticatedContext(request, true)) {
        	
			// The CSRF token is checked before the license here, and both checks precede the
			// transaction and body parsing.
			CommonValidation.validateCsrfToken(request, context);
			
			CommonValidation.checkNavLicense(context);
			
			// The transaction is started before the body is read, so a malformed body fails while
			// a transaction is already open.
			if (!context.isTransactionActive()) {
				context.start(false);
			}
      	  
			GetWorkOrderOperationParamInterpreter paramInterpreter = new GetWorkOrderOperationParamInterpreter();
	        GetWorkOrderOperationParam param = paramInterpreter.readParam(inputStream);
	                             
			CommonValidation.validateMask(mask, masks);
			ArrayList<DynamicMaskAttributeException> wrnMessageArr = CommonValidation.validateDynamicMaskInParam(param, mask, masks);
			
			long start = System.currentTimeMillis();
                         
            // The Mask object combines the validated mask name with the body's dynamic parameter,
            // and the fetch uses this object instead of the plain name.
            Mask maskObj = masks.getMaskOrCreateDynamicMask(mask, param.getDynamicParam());
            
			GetOperationResult result = getWorkOrder.getWorkOrderOperations(context, param.getWorkOrderOperationIds(), maskObj);
			
			result.addDynamicMaskAttributeException(wrnMessageArr);

			LogUtil.LogDetails(start, "Finalize GetOperationResult: Total elapsed time: ");
			
			// The transaction is ended without committing before the JSON is built.
			context.abort();
			
			long start2 = System.currentTimeMillis();
            // toJSONStringWithErrors emits the operations together with the attached dynamic-mask
            // warnings.
            result2 = Response.ok(result.toJSONStringWithErrors(), MediaType.APPLICATION_JSON).build();
            LogUtil.LogDetails(start2, "Build GetOperationResult: Total elapsed time: ");
        }

		return result2;
	}
	
    /**
	 * Gets a single work order operation.
	 * @param id operation ID
	 * @param mask mask query parameter
	 * @param request the HTTP request
	 * @return the operation as JSON
	 * @throws Exception
	 */
	@GET
    @Path("/{id}")
    @Produces(MediaType.APPLICATION_JSON)
	public Response getSingleWorkOrderOperation(@PathParam("id") String id, @DefaultValue("Default") @QueryParam("mask") String mask, @Context HttpServletRequest request) throws Exception {

		// This placeholder is replaced on success, and a missing operation throws instead of
		// returning it.
		Response result2 = Response.ok("", MediaType.APPLICATION_JSON).build();

        try (matrix.db.Context context = getAuthenticatedContext(request, true)) {
        	
        	// Only the license is checked on this GET path; no CSRF token validation happens
        	// before the fetch.
        	CommonValidation.checkNavLicense(context);
            
        	if (!context.isTransactionActive()) {
				context.start(false);
			}

			// GET-specific mask validation is used because there is no body and so no dynamic mask
			// to combine.
			CommonValidation.ValidateMaskForGetRequest(mask, masks);
			
			// The problem detail is built by concatenating the id, so it reads "(null)" in this
			// branch.
			if(id == null) {
				throw new WorkOrderApiRequestValidationException(ExceptionCode.InvalidParamValue, "id", ParameterLocation.PATH_PARAMETER, "Ensure that the value of path parameter 'id' is a valid and existing operation ID.").setProblemDetail("Invalid value for the path parameter 'id' ("+ id +"). " + "The operation with the given ID cannot be found in 3DSpace.");
			}
			
			// The single id is wrapped in a one-element list so the batch fetch method can be
			// reused.
			List<String> ids = new ArrayList<String>();
			
            ids.add(id);          
          
            long start = System.currentTimeMillis();
            
            // The string-mask overload is used here, unlike the POST endpoint, which passes a
            // resolved Mask object.
            GetOperationResult workOrderOperationResult = getWorkOrder.getWorkOrderOperations(context, mask, ids);
            
            LogUtil.LogDetails(start, "Finalize GetOperationResult: Total elapsed time: ");
            
            // The operation is looked up by the same id that was requested, and a null result
            // means the batch fetch did not return it.
            GetWorkOrderResultOperation operationResult = workOrderOperationResult.getWorkOrderOperation(id);
            
            if(operationResult==null) {
                // The error uses status 404 with the NotFound code, for example "Resource with ID
                // 'X' cannot be found" for id X.
                throw new JsonWebApplicationException(Response.Status.NOT_FOUND, ExceptionCode.NotFound.getCode(),  "Resource with ID '" + id + "' cannot be found");
            }
                              
            long start2 = System.currentTimeMillis();
            // Only the one operation object is serialized, not the whole batch result wrapper.
            result2 = Response.ok(workOrderOperationResult.toJSONStringObject(operationResult), MediaType.APPLICATION_JSON).build();
            LogUtil.LogDetails(start2, "Build GetOperationResult: Total elapsed time: ");
        }

		return result2;
	}

}
