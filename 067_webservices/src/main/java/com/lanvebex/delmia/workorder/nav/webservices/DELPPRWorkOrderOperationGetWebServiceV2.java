/*
 * Serves a POST endpoint that reads 1 to 100 work order operation IDs from a JSON body and returns
 * those operations as JSON. The mask comes from the query parameter when one is given and from the
 * body otherwise. Every failure, including the ID-count checks, is caught and rethrown as an HTTP
 * 500 JSON error with code "DEL001.3" and the original message. The HTTP request is injected into
 * a field instead of being passed as a method parameter.
 */
package com.lanvebex.delmia.workorder.nav.webservices;

import com.lanvebex.delmia.workorder.nav.api.CorpusType;
import com.lanvebex.delmia.workorder.nav.api.GetOperationResult;
import com.lanvebex.delmia.workorder.nav.api.GetWorkOrder;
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

@Path("/dswo:WorkOrderOperation/getWorkOrderOperations")
public class DELPPRWorkOrderOperationGetWebServiceV2 extends RestService {

	private static final int CONST_MAX_PHYSICAL_IDS = 100;

	private static final XLogger LOGGER = XLoggerFactory.getXLogger(DELPPRWorkOrderOperationGetWebServiceV2.class);

	@Context
	public HttpServletRequest request;

	/**
	 * This GetWorkOrder uses the mask set for the work-order-operation corpus, not the one for
	 * work orders.
	 */
	private static GetWorkOrder getWorkOrder = new GetWorkOrder(new MasksV2(CorpusType.WORK_ORDER_OPERATION));

	@POST
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
 	public Response getWorkOrderOperations(InputStream inputStream, @QueryParam("mask") String maskFromQueryParam) throws Exception {

		Response response = Response.ok("", MediaType.APPLICATION_JSON).build();
		
		try (matrix.db.Context context = getAuthenticatedContext(request, true)) {
			

			GetWorkOrderOperationParamInterpreter paramInterpreter = new GetWorkOrderOperationParamInterpreter();
			GetWorkOrderOperationParam param = paramInterpreter.readParam(inputStream);

			int operIdSize = param.getWorkOrderOperationIds().size();

			if (operIdSize == 0) {
				throw new Exception("Missing workOperationIds parameter");
			}

			if (operIdSize > CONST_MAX_PHYSICAL_IDS) {
				throw new Exception("Number of work order operation physical IDs cannot exceed the limit of 100.");
			}

			// A non-empty query value wins, so "?mask=" (empty) or no parameter at all falls back
			// to the mask named in the body.
			String mask = ((maskFromQueryParam == null) || (maskFromQueryParam.isEmpty())) ? param.getMask()
					: maskFromQueryParam;

			long start = System.currentTimeMillis();

			GetOperationResult result = getWorkOrder.getWorkOrderOperations(context, mask,
					param.getWorkOrderOperationIds());

			LogUtil.LogDetails(start, "Finalize GetOperationResult: Total elapsed time: ");

			String json;

			long start2 = System.currentTimeMillis();
			json = result.toJSONString();
			LogUtil.LogDetails(start2, "Build GetOperationResult: Total elapsed time: ");

			response = Response.ok(json, MediaType.APPLICATION_JSON).build();
		} catch (Exception e) {
			LOGGER.catching(e);
			throw new JsonWebApplicationException(Response.Status.INTERNAL_SERVER_ERROR, "DEL001.3", e.getMessage());
		}

		return response;
	}

}
