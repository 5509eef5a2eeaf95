/*
 * Serves a POST endpoint that reads work order IDs and optional dynamic mask data from a JSON body
 * and returns the work orders as JSON. The checks run in a fixed order: license, CSRF token, body
 * parsing, mask name, then the body's dynamic mask attributes. Only after all of them does it
 * start a transaction, resolve a Mask object, fetch the work orders and attach any dynamic-mask
 * warnings. The transaction is aborted before the result, including those warnings, is serialized.
 */
package com.lanvebex.delmia.workorder.nav.webservices;

import com.lanvebex.delmia.workorder.nav.api.DynamicMaskAttributeException;
import com.lanvebex.delmia.workorder.nav.api.GetWorkOrder;
import com.lanvebex.delmia.workorder.nav.api.GetWorkOrderResult;
import com.lanvebex.delmia.workorder.nav.api.LogUtil;
import com.lanvebex.delmia.workorder.nav.api.Mask;
import com.lanvebex.delmia.workorder.nav.api.MaskSet;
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
import java.util.ArrayList;

@Path("/dswo:WorkOrder/getWorkOrders")
public class DELPPRWorkOrderGetWebServiceV3 extends RestService {
	
	/**
	 * The mask set is shared by validation and by the GetWorkOrder built on the next line, so it
	 * must be initialized first.
	 */
	private static MaskSet masks = new MasksWorkOrder();

    private static GetWorkOrder getWorkOrder = new GetWorkOrder(masks);
    
    @POST
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public Response getWorkOrder(InputStream inputStream, @DefaultValue("Default") @QueryParam("mask") String mask, @Context HttpServletRequest request) throws Exception {
        
    	// This placeholder is always replaced on success, and any exception leaves the method
    	// before it is returned.
    	Response result2 = Response.ok("", MediaType.APPLICATION_JSON).build();

        try (matrix.db.Context context = getAuthenticatedContext(request, true)) {
        	
        	CommonValidation.checkNavLicense(context);
            
            CommonValidation.validateCsrfToken(request, context);
           
            GetWorkOrderParamInterpreterV3 paramInterpreter = new GetWorkOrderParamInterpreterV3();
            GetWorkOrderParam param = paramInterpreter.readParam(inputStream);
            
            CommonValidation.validateMask(mask, masks);
            // Problems with dynamic mask attributes are collected as warnings rather than thrown,
            // so the request still succeeds and reports them in the result.
            ArrayList<DynamicMaskAttributeException> wrnMessageArr = CommonValidation.validateDynamicMaskInParam(param, mask, masks);
           
            // The transaction is started only after every validation step, so a rejected request
            // never opens one.
            if (!context.isTransactionActive()) {
                context.start(false);
            }
            
            long start = System.currentTimeMillis();
                         
            // The Mask object is built from the validated name together with the body's dynamic
            // parameter, so it may differ from the named mask alone.
            Mask maskObj = masks.getMaskOrCreateDynamicMask(mask, param.getDynamicParam());
            
            GetWorkOrderResult result = getWorkOrder.get(context, param.getWorkOrderIds(), maskObj);
            
            result.addDynamicMaskAttributeException(wrnMessageArr);
            
            LogUtil.LogDetails(start, "Finalize GetWorkOrderResult GetWorkOrder.get(): Total elapsed time Z: ");
         
            context.abort();
            
            long start2 = System.currentTimeMillis();
            // toJSONStringWithErrors is used instead of toJSONString so the attached warnings are
            // included in the body.
            result2 = Response.ok(result.toJSONStringWithErrors(), MediaType.APPLICATION_JSON).build();
            LogUtil.LogDetails(start2, "Build GetWorkOrderResult toJSONString(): Total elapsed time Z: ");
          
        }
        
        return result2;
    }
   
}
