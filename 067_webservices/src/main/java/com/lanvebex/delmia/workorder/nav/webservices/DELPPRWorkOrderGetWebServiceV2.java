/*
 * Serves a POST endpoint that reads work order IDs from a JSON body and returns the matching work
 * orders as JSON. The response is shaped by the one mask named in the "mask" query parameter. The
 * static mask set is shared by the mask check in validateAndGetMaskFromQueryParam and by the
 * static GetWorkOrder, so both use the same set of masks. Each request opens an authenticated
 * context and starts a transaction only if none is active. It aborts that transaction after the
 * fetch and before the result is turned into JSON.
 */
package com.lanvebex.delmia.workorder.nav.webservices;

import com.lanvebex.delmia.workorder.nav.api.CorpusType;
import com.lanvebex.delmia.workorder.nav.api.ExceptionCode;
import com.lanvebex.delmia.workorder.nav.api.GetWorkOrder;
import com.lanvebex.delmia.workorder.nav.api.GetWorkOrderResult;
import com.lanvebex.delmia.workorder.nav.api.LogUtil;
import com.lanvebex.delmia.workorder.nav.api.MaskSet;
import com.lanvebex.delmia.workorder.nav.api.ParameterLocation;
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
import java.util.List;

@Path("/dswo:WorkOrder/getWorkOrders")
public class DELPPRWorkOrderGetWebServiceV2 extends RestService {

  /**
   * Static initializers run in textual order, so this must stay above getWorkOrder, whose
   * constructor receives it.
   */
  private static MaskSet masks = new MasksV2(CorpusType.WORK_ORDER);
    
  private static GetWorkOrder getWorkOrder = new GetWorkOrder(masks);

  @POST
  @Consumes(MediaType.APPLICATION_JSON)
  @Produces(MediaType.APPLICATION_JSON)
  public Response getWorkOrder(InputStream inputStream, @DefaultValue("Default") @QueryParam("mask") List<String> mask, @Context HttpServletRequest request) throws Exception {

    // The try-with-resources closes the context on every exit, including when parsing or
    // validation throws.
    try (matrix.db.Context context = getAuthenticatedContext(request, true)) {

      if (!context.isTransactionActive()) {
        context.start(false);
      }

      GetWorkOrderParamInterpreterV2 paramInterpreter = new GetWorkOrderParamInterpreterV2();
      GetWorkOrderParam param = paramInterpreter.readParam(inputStream);

      // The body is parsed before the mask is checked, so a malformed body is reported ahead of a
      // bad mask.
      String maskStr = validateAndGetMaskFromQueryParam(mask);

      long start = System.currentTimeMillis();
      GetWorkOrderResult result = getWorkOrder.get(context, maskStr, param.getWorkOrderIds());
      LogUtil.LogDetails(start, "Finalize GetWorkOrderResult GetWorkOrder.get(): Total elapsed time Z: ");

      // The transaction is ended without committing once the data is read, so toJSONString runs
      // with no active transaction.
      context.abort();

      long start2 = System.currentTimeMillis();
      Response result2 = Response.ok(result.toJSONString(), "application/json").build();
      LogUtil.LogDetails(start2, "Build GetWorkOrderResult toJSONString(): Total elapsed time Z: ");

      return result2;
    }
  }
  
  /**
   * Resolves the single mask name to use, for example ["Default"] gives "Default", an empty list
   * gives "Default", and ["a","b"] throws DuplicateParam before the size check is reached. The
   * chosen name must then pass CommonValidation.validateMask against the shared mask set.
   */
  private String validateAndGetMaskFromQueryParam(List<String> maskList) {
    String UNDEFINED_QUERY_PARAM = "Default";
    validateQueryParamMasks(maskList);
    String maskVal = (maskList.size() > 0) ? maskList.get(0) : UNDEFINED_QUERY_PARAM;
    CommonValidation.validateMask(maskVal, masks);
    
    return maskVal;
  }
  
  /**
   * Validates that the mask query parameter is given at most once.
   * @param queryParamList values of the mask query parameter
   * @throws WorkOrderApiRequestValidationException 
   */
  private void validateQueryParamMasks(List<String> queryParamList) throws WorkOrderApiRequestValidationException {
    
    String paramName = "mask";
    final int MAX_DUPLICATES = 1;
    // With MAX_DUPLICATES at 1, a list of size 2 or more fails, while a null or one-element list
    // passes.
    if (queryParamList!=null && queryParamList.size() > MAX_DUPLICATES) { 
      String fix = ValidationExceptionMessageFactory.createSuggestedFixActionDuplicateParameterFound(paramName, ParameterLocation.QUERY_PARAMETER);
      WorkOrderApiRequestValidationException ffe = new WorkOrderApiRequestValidationException(ExceptionCode.DuplicateParam,   paramName,  ParameterLocation.QUERY_PARAMETER,  fix);
      String problemDetail = ValidationExceptionMessageFactory.createProblemDetailDuplicateParameterFound(paramName, ParameterLocation.QUERY_PARAMETER);
      
      // setProblemDetail returns the exception itself, which lets the detail be attached and
      // thrown in one statement.
      throw ffe.setProblemDetail(problemDetail);
    }
  }
  
}
