/*
 * Offers two POST endpoints under /invoke that take a JSON body of physical ids and return either
 * work orders or work order operations as JSON. Both use one shared GetWorkOrder built on the
 * work-order masks. Each call parses the body, rejects an empty id list or one longer than the
 * limit, and uses the body's mask when the query mask is missing or empty. It then times the
 * lookup and the JSON build with LogUtil. Every exception inside the try, including the size
 * checks, is logged and rethrown as a 500 with a per-endpoint code.
 */
package com.lanvebex.delmia.workorder.nav.webservices;

import com.lanvebex.delmia.workorder.nav.api.CorpusType;
import com.lanvebex.delmia.workorder.nav.api.GetOperationResult;
import com.lanvebex.delmia.workorder.nav.api.GetWorkOrder;
import com.lanvebex.delmia.workorder.nav.api.GetWorkOrderResult;
import com.lanvebex.delmia.workorder.nav.api.LogUtil;
import com.lanvebex.platform.restServices.JsonWebApplicationException;
import com.lanvebex.platform.restServices.RestService;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.ws.rs.Consumes;
import jakarta.ws.rs.POST;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.Produces;
import jakarta.ws.rs.QueryParam;
import jakarta.ws.rs.core.Context;
import jakarta.ws.rs.core.MediaType;
import jakarta.ws.rs.core.Response;

import java.io.InputStream;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

@Path("/invoke")
public class DELPPRWorkOrderGetWebService extends RestService {

	private static final int CONST_MAX_PHYSICAL_IDS = 100;

	private static final XLogger LOGGER = XLoggerFactory.getXLogger(DELPPRWorkOrderGetWebService.class);

	/**
	 * Injected per request by JAX-RS and read by both endpoints to get the authenticated context.
	 */
	@Context
	public HttpServletRequest request;

	/**
	 * Static, so one instance serves every request on both endpoints.
	 */
	private static GetWorkOrder getWorkOrder =  new GetWorkOrder(new MasksV1(CorpusType.WORK_ORDER)); 


	/**
	 * Get work order
	 *  
	 * @param stream : stream to parse json
	 * @param mask
	 * @throws Exception
	 */

	@POST
	@Path("/dswo:getWorkOrders")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	public Response getWorkOrder(InputStream stream , @QueryParam("mask") String mask) throws Exception {
		Response.ok("", MediaType.APPLICATION_JSON).build();	

		try (matrix.db.Context vault = getAuthenticatedContext(request, true)) {

			if (!vault.isTransactionActive()) {
				vault.start(false);
			}

			GetWorkOrderParam getWorkOrderParam = new GetWorkOrderParamInterpreter().readParam(stream);

			int size = getWorkOrderParam.getWorkOrderIds().size();

			// This uses a plain Exception rather than a validation exception, so the catch below
			// turns an empty list into a 500, not a 400.
			if (size == 0) {
				throw new Exception("Missing workOrderIds parameter");
			}

			// The limit is inclusive: 100 ids pass, and 101 fail.
			if (size > CONST_MAX_PHYSICAL_IDS) {
				throw new Exception("Number of work order physical IDs cannot exceed the limit of " + CONST_MAX_PHYSICAL_IDS + ".");
			}

			// A non-empty query mask takes precedence; for example, ?mask=X overrides the body's
			// mask.
			if (mask == null || mask.isEmpty()) {
				mask = getWorkOrderParam.getMask();
			}

			long startTime  = System.currentTimeMillis();
			GetWorkOrderResult getWorkOrderResult = getWorkOrder.get(vault, mask  ,getWorkOrderParam.getWorkOrderIds());
			LogUtil.LogDetails(startTime, "Finalize GetWorkOrderResult GetWorkOrder.get(): Total elapsed time Z: ");

			//Abort the transaction
			vault.abort();

			// The JSON is built after the transaction has been aborted, from data already held in
			// the result.
			startTime  = System.currentTimeMillis();
			Response aResponse = Response.ok(getWorkOrderResult.toJSONString() ,MediaType.APPLICATION_JSON).build();
			LogUtil.LogDetails(startTime, "Build GetWorkOrderResult toJSONString(): Total elapsed time Z: ");

			return aResponse;
		}
		catch (Exception ex) {
			// The exception is logged before it is wrapped, because the rethrown error keeps only
			// its message.
			LOGGER.catching(ex);
			throw new JsonWebApplicationException(Response.Status.INTERNAL_SERVER_ERROR, "DEL001.2", ex.getMessage());
		}
	}
	
	/**
	 * Get work order operations
	 *  
	 * @param stream : stream to parse json
	 * @param mask
	 * @throws Exception
	 */
	
	@POST
	@Path("/dswo:getWorkOrderOperations")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	public Response getWorkOrderOperations(InputStream stream , @QueryParam("mask") String mask) throws Exception {
		Response.ok("", MediaType.APPLICATION_JSON).build();	

		// Unlike getWorkOrder, this path neither starts nor aborts a transaction around the
		// lookup.
		try (matrix.db.Context vault = getAuthenticatedContext(request, true)) {
			
			GetWorkOrderOperationParam getWorkOrderOperationsParam = new GetWorkOrderOperationParamInterpreter().readParam(stream);

			int size = getWorkOrderOperationsParam.getWorkOrderOperationIds().size();

			if (size == 0) {
				throw new Exception("Missing workOperationIds parameter");
			}

			if (size > CONST_MAX_PHYSICAL_IDS) {
				throw new Exception("Number of work order operation physical IDs cannot exceed the limit of " + CONST_MAX_PHYSICAL_IDS + ".");
			}

			if (mask == null || mask.isEmpty()) {
				mask = getWorkOrderOperationsParam.getMask();
			}

			long startTime  = System.currentTimeMillis();
			GetOperationResult getWorkOrderOperations = getWorkOrder.getWorkOrderOperations(vault, mask, getWorkOrderOperationsParam.getWorkOrderOperationIds());
			LogUtil.LogDetails(startTime, "Finalize GetOperationResult: Total elapsed time: ");

			startTime  = System.currentTimeMillis();
			Response aResponse = Response.ok(getWorkOrderOperations.toJSONString() ,MediaType.APPLICATION_JSON).build();
			LogUtil.LogDetails(startTime, "Build GetOperationResult: Total elapsed time: ");

			return aResponse;
		}
		catch (Exception ex) {
			LOGGER.catching(ex);
			// DEL001.3 marks failures from the operations endpoint, and DEL001.2 marks failures
			// from the work-order endpoint.
			throw new JsonWebApplicationException(Response.Status.INTERNAL_SERVER_ERROR, "DEL001.3", ex.getMessage());
		}	
	}

}
