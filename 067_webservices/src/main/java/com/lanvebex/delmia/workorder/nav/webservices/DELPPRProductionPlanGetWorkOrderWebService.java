package com.lanvebex.delmia.workorder.nav.webservices;

import com.lanvebex.delmia.workorder.nav.api.ExceptionCode;
import com.lanvebex.delmia.workorder.nav.api.GetProductionPlanResult;
import com.lanvebex.delmia.workorder.nav.api.GetWorkOrder;
import com.lanvebex.delmia.workorder.nav.api.LogUtil;
import com.lanvebex.delmia.workorder.nav.api.MaskSet;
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
 * GET and POST on /{id} both answer with the work order ids of one production plan.
 */
@Path("/dswo:ProductionPlan/getWorkOrders")
public class DELPPRProductionPlanGetWorkOrderWebService  extends RestService{


	/**
	 * Static and shared by both endpoints. It uses its own MasksProdPlanWorkOrders instance,
	 * separate from the set used for mask validation.
	 */
	private static GetWorkOrder GETPROD_PLAN =  new GetWorkOrder(new MasksProdPlanWorkOrders());
	private static MaskSet masks = new MasksProdPlanWorkOrders();
	/**
	 * Upper bound for top on both endpoints.
	 */
	private static final int TOP_MAXVALUE = 50;		
	/**
	 * Get the Work Orders from a production plan.
	 * 
	 * @param id
	 *              the Production Plan physical id
	 * @param mask
	 *              the mask to use to customize result, accepts main mask.
	 * @param top
	 *              the top amount of records to return
	 * @param skip
	 *              the amount of records to skip
	 * @param request
	 *              to get the 3DX context
	 * @return the result in JSON format
	 * @throws Exception
	 */

	@GET
	@Path("/{id}")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	public Response getWorkOrdersFromProductionPlan(@DefaultValue("") @PathParam("id") String id,
			@DefaultValue("Default") @QueryParam("mask") String mask ,
			@DefaultValue("0") @QueryParam("skip") String skip,
			@DefaultValue("10") @QueryParam("top") String top,
			@Context HttpServletRequest request) throws Exception {

		Response.ok("", MediaType.APPLICATION_JSON).build();

		try(matrix.db.Context ctx = getAuthenticatedContext(request, true)){

			CommonValidation.checkNavLicense(ctx);
			// The mask is validated before the transaction starts and before any lookup.
			CommonValidation.ValidateMaskForGetRequest(mask, masks);
			if (!ctx.isTransactionActive()) {
				ctx.start(false);
			}


			// Paging values are validated before the plan is loaded, so a bad top or skip costs no
			// query.
			int pageSizeValue = CommonValidation.validateTopQueryParam(top, TOP_MAXVALUE);						//validate the top and put in pageSizeValue
			int skipValue = CommonValidation.validateSkipQueryParam(skip);										//validate the skip and put in skipValue

			List<String> ids = new ArrayList<String>();
			// The id is passed unchanged here, while the POST endpoint upper-cases it.
			ids.add(id);

			long startTime  = System.currentTimeMillis();
			GetProductionPlanResult ProdPlan =  GETPROD_PLAN.getProductionPlans(ctx, mask, ids);
			LogUtil.LogDetails(startTime, "Finalize GetProductionPlanResult GetWorkOrder.getProductionPlans(): Total elapsed time Z: ");

			startTime  = System.currentTimeMillis();
			// The whole plan is loaded first. top and skip are applied afterwards to its work
			// order ids.
			Response aResponse = Response.ok(ProdPlan.getWorkOrderIdsArray(pageSizeValue, skipValue) ,MediaType.APPLICATION_JSON).build();
			LogUtil.LogDetails(startTime, "Build GetProductionPlanResult toJSONStringObject(): Total elapsed time Z: ");

			return aResponse;

		}catch (WorkOrderApiRequestValidationException rq) {
			// builds the response
			CacheControl cc = new CacheControl();
			cc.setNoCache(true);
			Response.ResponseBuilder rb = Response.status(Response.Status.BAD_REQUEST).type(MediaType.APPLICATION_JSON_TYPE).entity('[' + rq.buildJsonObject().toString() + ']').cacheControl(cc);
			return rb.build();
		}
	}



	/**
	 * Search for Work Order provided using a filters
	 * 
	 * @param request used to get the 3DX context.
	 * @param stream contain all the filters to used search all the Work Order in the Production Plan
	 * @param top the amount if items to return in the JSON
	 * @param skip the amount of items to skip
	 * @param idparent the physical id of the Production Plan holding the Work Orders.
	 * @return the result in JSON format. 
	 * @throws Exception
	 */
	@POST
	@Path("/{id}")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	public Response getWorkOrdersFromProductionPlan(@PathParam("id") @DefaultValue("") String idparent, 
			@QueryParam("top")@DefaultValue("10") String top, 
			@QueryParam("skip")@DefaultValue("0") String skip,
			InputStream stream,			
			@Context HttpServletRequest request) throws Exception {

		Response.ok("","application/json").build();

		try(matrix.db.Context ctx = getAuthenticatedContext(request, true)){

			CommonValidation.checkNavLicense(ctx);
			// Here the CSRF check follows the license check. Both run before the transaction is
			// started.
			CommonValidation.validateCsrfToken(request, ctx);
			if (!ctx.isTransactionActive()) {
				ctx.start(false);
			}

			int pageSizeValue = CommonValidation.validateTopQueryParam(top, TOP_MAXVALUE);						//validate the top and put in pageSizeValue
			int skipValue = CommonValidation.validateSkipQueryParam(skip);										//validate the skip and put in skipValue

			SearchWorkOrderParam searchParam = new SearchWorkOrderParamInterpreterV2().readParam(stream);

			// Lookup uses the upper-cased id, while the 404 message still quotes the caller's
			// spelling.
			String upperIdParent = idparent.toUpperCase();

			List<String> ids = new ArrayList<String>();
			ids.add(upperIdParent);

			long startTime  = System.currentTimeMillis();
			// The mask is fixed to Default, because this endpoint takes no mask parameter.
			GetProductionPlanResult ProdPlan =  GETPROD_PLAN.getProductionPlans(ctx, "Default", ids);

			// An empty result means no plan matched. The exception escapes the catch below and is
			// sent as 404.
			if (ProdPlan.resultProductionPlans.isEmpty()) {
				throw new JsonWebApplicationException(Response.Status.NOT_FOUND, ExceptionCode.NotFound.getCode(), "Resource with ID '" + idparent + "' cannot be found");
			}

			// Filtering by last-modified date and states happens before paging, so top and skip
			// count only matching work orders.
			ProdPlan.filterWorkOrderResult(searchParam.getLastModifiedDate(), searchParam.getStates());

			LogUtil.LogDetails(startTime, "Finalize GetProductionPlanResult GetWorkOrder.getProductionPlans(): Total elapsed time Z: ");

			startTime  = System.currentTimeMillis();
			Response aResponse = Response.ok(ProdPlan.getWorkOrderIdsArray(pageSizeValue, skipValue) ,MediaType.APPLICATION_JSON).build();
			LogUtil.LogDetails(startTime, "Build GetProductionPlanResult toJSONStringObject(): Total elapsed time Z: ");

			return aResponse;
		}catch (WorkOrderApiRequestValidationException rq) {
			// builds the response
			CacheControl cc = new CacheControl();
			cc.setNoCache(true);
			Response.ResponseBuilder rb = Response.status(Response.Status.BAD_REQUEST).type(MediaType.APPLICATION_JSON_TYPE).entity('[' + rq.buildJsonObject().toString() + ']').cacheControl(cc);

			return rb.build();
		}

	}

}
