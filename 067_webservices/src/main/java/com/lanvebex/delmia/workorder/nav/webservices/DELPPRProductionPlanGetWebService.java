package com.lanvebex.delmia.workorder.nav.webservices;

import com.lanvebex.delmia.workorder.nav.api.DynamicMaskAttributeException;
import com.lanvebex.delmia.workorder.nav.api.DynamicParam;
import com.lanvebex.delmia.workorder.nav.api.ExceptionCode;
import com.lanvebex.delmia.workorder.nav.api.GetProductionPlanResult;
import com.lanvebex.delmia.workorder.nav.api.GetWorkOrder;
import com.lanvebex.delmia.workorder.nav.api.GetWorkOrderResultProductionPlan;
import com.lanvebex.delmia.workorder.nav.api.LogUtil;
import com.lanvebex.delmia.workorder.nav.api.Mask;
import com.lanvebex.delmia.workorder.nav.api.MaskSet;
import com.lanvebex.delmia.workorder.nav.api.ParameterLocation;
import com.lanvebex.delmia.workorder.nav.api.SearchProductionPlan;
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
import jakarta.ws.rs.core.CacheControl;
import jakarta.ws.rs.core.Context;
import jakarta.ws.rs.core.MediaType;
import jakarta.ws.rs.core.Response;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Every endpoint below resolves under this path. The single-id GET, the POST batch lookup and the
 * paged search differ by HTTP method and sub-path.
 */
@Path("/dswo:ProductionPlan")
public class DELPPRProductionPlanGetWebService extends RestService{
	

	/**
	 * Upper bound on ids in one POST body. A list of 100 passes and 101 is rejected with 400
	 * InvalidParamValue.
	 */
	private static final int CONST_MAX_PHYSICAL_IDS = 100;

	/**
	 * Static, so shared by all requests. Mask names are checked against this set, while the
	 * GetWorkOrder below resolves them through its own MasksProdPlan instance.
	 */
	private static MaskSet masks =new MasksProdPlan();
	private static GetWorkOrder getProductionPlan =  new GetWorkOrder(new MasksProdPlan());

	/**
	 * Passed as the page-size limit to validateTopQueryParam by the search endpoint.
	 */
	private static final int TOP_MAXVALUE = 50;												//max value of pagination parameters

	/**
	 * Get the Production Plan by physical id.
	 * 
	 * @param id
	 *              the Production Plan physical id
	 * @param mask
	 *              the mask to use to customize result
	 * @param request
	 *              to get the 3DX context
	 * @return the result in JSON format
	 * @throws Exception
	 */
	@GET
	@Path("/{id}")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	public Response getProductionPlan(@DefaultValue("") @PathParam("id") String id,
			@DefaultValue("Default") @QueryParam("mask") String mask ,
			@Context HttpServletRequest request) throws Exception {

		Response.ok("","application/json").build();

		// try-with-resources closes the context on every exit, including the exceptions thrown
		// below.
		try(matrix.db.Context ctx = getAuthenticatedContext(request, true)){

			CommonValidation.checkNavLicense(ctx);
			// A transaction already open on the context is reused; one is started only when none
			// is active.
			if (!ctx.isTransactionActive()) {
				ctx.start(false);
			}


			// Null and empty are both reported as a missing path parameter, which the catch below
			// answers as 400.
			if (id == null || id.isEmpty() ) 
				throw new WorkOrderApiRequestValidationException(ExceptionCode.MissingMandatoryParam, "id", ParameterLocation.PATH_PARAMETER, "Missing Production Plan id path parameter. Include Production Plan physicalids.");


			CommonValidation.ValidateMaskForGetRequest(mask, masks);

			// The lookup is a batch API, so the single id is wrapped in a one-element list.
			List<String> ids = new ArrayList<String>();
			ids.add(id);
			
			long startTime  = System.currentTimeMillis();
			GetProductionPlanResult ProdPlan = getProductionPlan.getProductionPlans(ctx, mask, ids);
			LogUtil.LogDetails(startTime, "Finalize GetProductionPlanResult GetWorkOrder.get(): Total elapsed time Z: ");

			GetWorkOrderResultProductionPlan prodPlan = ProdPlan.getProductionPlan(id);
			
			// A null result means the id matched no plan. JsonWebApplicationException is not
			// caught below, so it goes out as 404 rather than 400.
			if (prodPlan == null) {
				throw new JsonWebApplicationException(Response.Status.NOT_FOUND, ExceptionCode.NotFound.getCode(),
						"Resource with ID '" + id + "' cannot be found");
			}
			
			
			startTime  = System.currentTimeMillis();
			// This returns one plan object built from the batch result, not the list form used by
			// the POST and search endpoints.
			Response aResponse = Response.ok(ProdPlan.toJSONStringObject(prodPlan) ,"application/json").build();
			LogUtil.LogDetails(startTime, "Build GetProductionPlanResult toJSONStringObject(): Total elapsed time Z: ");

			return aResponse;


			
		}
		catch (WorkOrderApiRequestValidationException rq) {
			// builds the response
			CacheControl cc = new CacheControl();
			cc.setNoCache(true);
			// Validation failures become 400 with the error object wrapped in a one-element JSON
			// array, and no-cache so the error is not stored by clients.
			Response.ResponseBuilder rb = Response.status(Response.Status.BAD_REQUEST).type(MediaType.APPLICATION_JSON_TYPE).entity('[' + rq.buildJsonObject().toString() + ']').cacheControl(cc);


			return rb.build();
		}
	}

	/**
	 * Get a list of Production Plans by list of Ids 
	 * @param stream
	 *              POST body
	 * @param mask
	 *              The mask used cutomize the list of return properties.
	 * @param request
	 *              Used to get the 3DX context.
	 * @return the result in JSON format. If ok, it will include {@code physicalId} plus all other properties defined in the {@code mask}
	 * @throws Exception
	 */
	@POST
	@Path("/getProductionPlans")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	public Response productionPlans(InputStream stream,
			@DefaultValue("Default") @QueryParam("mask") String mask ,
			@Context HttpServletRequest request) throws Exception {

		Response.ok("", MediaType.APPLICATION_JSON).build();


		try(matrix.db.Context ctx = getAuthenticatedContext(request, true)){

			// Only the POST endpoints in this class check the CSRF token.
			CommonValidation.validateCsrfToken(request, ctx);
			CommonValidation.checkNavLicense(ctx);
			if (!ctx.isTransactionActive()) {
				ctx.start(false);
			}

			GetProductionPlanParam param = new GetProductionPlanParamInterpreter().readParam(stream);
			CommonValidation.validateMask(mask, masks.getAvailableMaskNames());

			// Dynamic-mask problems are collected rather than thrown. They are attached to the
			// result later, so they do not fail the request.
			ArrayList<DynamicMaskAttributeException> listOfException = CommonValidation.validateDynamicMaskInParam(param, mask, masks);

			// Counted after the body is parsed. 0 ids gives 400 MissingMandatoryParam, and more
			// than 100 gives 400 InvalidParamValue.
			int size = param.getProductionPlanIds().size();

			if (size == 0) 
				throw new WorkOrderApiRequestValidationException(ExceptionCode.MissingMandatoryParam, "productionPlanIds", ParameterLocation.REQUEST_BODY, "Missing productionPlanId. Include Production Plan physicalids.");

			if (size > CONST_MAX_PHYSICAL_IDS) 
				throw new WorkOrderApiRequestValidationException(ExceptionCode.InvalidParamValue, "productionPlanIds", ParameterLocation.REQUEST_BODY, "Number of production plan physical IDs cannot exceed the limit of " + CONST_MAX_PHYSICAL_IDS + ".");



			return getProductionPlanResponse( ctx,mask, param.getProductionPlanIds(), param.getDynamicParam(), listOfException);
		}
		catch (WorkOrderApiRequestValidationException rq) {
			// builds the response
			CacheControl cc = new CacheControl();
			cc.setNoCache(true);
			Response.ResponseBuilder rb = Response.status(Response.Status.BAD_REQUEST).type(MediaType.APPLICATION_JSON_TYPE).entity('[' + rq.buildJsonObject().toString() + ']').cacheControl(cc);
			return rb.build();
		}

	}
	
	
	/**
	 * Search Production Plans with pagination and return them using the given mask.
	 * 
	 * @param mask
	 *              the mask to use to customize result
	 * @param skip
	 *              the amount of records to skip
	 * @param top
	 *              the amount of records to return
	 * @param request
	 *              to get the 3DX context
	 * @return the result in JSON format.
	 * @throws Exception
	 */
	@GET
	@Produces(MediaType.APPLICATION_JSON)
	public Response searchProductionPlans(
			@DefaultValue("Default") @QueryParam("mask") String mask,								//get mask to use	
			@DefaultValue("0") @QueryParam("skip") String skip,										//get the skip amount
			@DefaultValue("10") @QueryParam("top") String top,										//get the top amount
			@Context HttpServletRequest request) throws Exception 

	{
		Response.ok("","application/json").build();


		try(matrix.db.Context ctx = getAuthenticatedContext(request, true)){
			if (!ctx.isTransactionActive()) {
				ctx.start(false);
			}
			
			CommonValidation.checkNavLicense(ctx);
			CommonValidation.ValidateMaskForGetRequest(mask, masks);
			// skip and top arrive as strings, so validation parses and range-checks them. top
			// defaults to 10 and its limit is TOP_MAXVALUE (50).
			int pageSizeValue = CommonValidation.validateTopQueryParam(top, TOP_MAXVALUE);						//validate the top and put in pageSizeValue
			int skipValue = CommonValidation.validateSkipQueryParam(skip);										//validate the skip and put in skipValue

			// The search yields the ids of one page, and the three-argument overload then loads
			// them with the named mask.
			return getProductionPlanResponse(ctx, new SearchProductionPlan().search(ctx, skipValue, pageSizeValue) ,mask);			
		}
		catch (WorkOrderApiRequestValidationException rq) {
			// builds the response
			CacheControl cc = new CacheControl();
			cc.setNoCache(true);
			Response.ResponseBuilder rb = Response.status(Response.Status.BAD_REQUEST).type(MediaType.APPLICATION_JSON_TYPE).entity('[' + rq.buildJsonObject().toString() + ']').cacheControl(cc);
			return rb.build();
		}
	}


	
	/**
	 * Build and return the response using the given mask name
	 * 
	 * @param ids
	 *              the production plan physical IDs retrieved
	 * 
	 * @param mask
	 *                to get mask to use
	 * @return the result in JSON format. If ok, it will include {@code physicalId} plus all other properties defined in the {@code mask}
	 * @throws Exception
	 */
	public Response getProductionPlanResponse  (matrix.db.Context ctx ,List<String> ids, String mask) throws Exception {

		// Shared by the search endpoint. The body is serialized with errors included, so ids that
		// fail to load do not fail the whole response.
		long startTime  = System.currentTimeMillis();
		GetProductionPlanResult getPlanResult = getProductionPlan.getProductionPlans(ctx,  mask, ids);
		LogUtil.LogDetails(startTime, "Finalize GetProductionPlanResult GetWorkOrder.getProductionPlans(): Total elapsed time Z: ");

		startTime  = System.currentTimeMillis();
		Response aResponse = Response.ok(getPlanResult.toJSONStringWithErrors() ,MediaType.APPLICATION_JSON).build();
		LogUtil.LogDetails(startTime, "Build GetProductionPlanResult toJSONString(): Total elapsed time Z: ");

		return aResponse;
	}




	/**
	 * Build the response using given mask
	 * 
	 * @param ctx
	 *              the 3DX context
	 * @param maskName
	 *              the name of the mask to use, or to base the dynamic mask on
	 * @param ids
	 *              the Production Plan physical IDs to retrieve
	 * @param dynamicParam
	 *              the dynamic mask parameters
	 * @param listOfException
	 *              the list of DynamicMaskAttributeException to add to the result
	 * @return the result in JSON format.
	 * @throws Exception
	 */
	public Response getProductionPlanResponse(matrix.db.Context ctx, String maskName , List<String> ids, DynamicParam dynamicParam, ArrayList<DynamicMaskAttributeException> listOfException) throws Exception {

		long startTime  = System.currentTimeMillis();

		// The named mask is used as is or as the base of a dynamic mask built from dynamicParam.
		// The Mask object, not the name, drives the lookup.
		Mask mask =  masks.getMaskOrCreateDynamicMask(maskName, dynamicParam);
		GetProductionPlanResult getPlanResult = getProductionPlan.getProductionPlans(ctx,ids,mask);
		// Problems found while validating the dynamic mask end up in the 200 body, next to the
		// found plans.
		getPlanResult.addDynamicMaskAttributeException(listOfException);
		LogUtil.LogDetails(startTime, "Finalize GetProductionPlanResult GetWorkOrder.getProductionPlans(): Total elapsed time Z: ");

		startTime  = System.currentTimeMillis();
		Response aResponse = Response.ok(getPlanResult.toJSONStringWithErrors() ,MediaType.APPLICATION_JSON).build();
		LogUtil.LogDetails(startTime, "Build GetProductionPlanResult toJSONString(): Total elapsed time Z: ");

		return aResponse;
	}


}
