/*
 * Serves POST, PUT and GET on /v0/validation/execution to start, stop and query an execution
 * validation for one organizational resource. As in the other services, each entry method tags the
 * InitArguments map with a WebServiceType and calls authenticationCheck, and doAuthenticationWork
 * dispatches on it. Every work method builds an ExecutionValidationUtil from the "resource" JSON,
 * APP_NAME and preventIntermediateOrganizationalNodes request parameters. The call's result goes
 * under "Data" on top of ContextUtil.getJsonWithAuth, and failures are logged and returned through
 * errorResponse with an ok status.
 */
package com.lanvebex.delmia.DELWebAssetMgmtLite.service;

import com.lanvebex.delmia.DELWebAssetMgmt.exception.DELWebAssetMgmtException;
import com.lanvebex.delmia.DELWebAssetMgmt.service.DELWebAssetMgmtBaseRestService;
import com.lanvebex.delmia.DELWebAssetMgmtLite.util.ExecutionValidationUtil;
import com.lanvebex.delmia.DELWebAssetMgmtLite.util.ValidationInterface;
import com.lanvebex.delmia.DELWebInfrastructure.exception.DELWebInfrastructureException;
import com.lanvebex.delmia.DELWebInfrastructure.util.ContextUtil;
import com.lanvebex.delmia.DELWebInfrastructure.util.JSONUtils;
import com.lanvebex.delmia.DELWebInfrastructure.util.WebAppLog;
import com.lanvebex.delmia.DELWebInfrastructureLite.util.IRPCLiteUtil;
import com.lanvebex.platform.model.Oxid;

import jakarta.json.JsonObject;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.ws.rs.GET;
import jakarta.ws.rs.POST;
import jakarta.ws.rs.PUT;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.Produces;
import jakarta.ws.rs.core.Context;
import jakarta.ws.rs.core.MediaType;
import jakarta.ws.rs.core.Response;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

@Path("/v0/validation/execution")
public class ExecutionObjectValidationLiteService extends DELWebAssetMgmtBaseRestService
{
  /**
   * Request parameter names; WebServiceType is the internal dispatch tag written by the entry
   * methods.
   */
  public static final String resourceKey = "resource";
  public static final String webServiceKey = "WebServiceType";
  public static final String APP_NAMEkey = "APP_NAME";
  public static final String forceRestartBoolKey = "forceRestart";
  public static final String preventIntermediateOrganizationalNodesBoolKey = "preventIntermediateOrganizationalNodes";
  
  /**
   * "create" starts, "put" stops and "get" reports status; any other tag throws.
   */
  public Response doAuthenticationWork(Map<Object, Object> parms) throws DELWebInfrastructureException, IOException
  {
    String inService = (String)parms.get(webServiceKey);
    if("create".equals(inService))
      return doCreateWork(parms);
    else if("put".equals(inService))
      return doPutWork(parms);  
    else if("get".equals(inService))
      return doGetWork(parms);
    else
      throw new DELWebAssetMgmtException("Invalid web service key for " + ExecutionObjectValidationLiteService.class.getSimpleName());
  }
  
  @POST
  @Produces(MediaType.APPLICATION_JSON)
  public Response doCreateJSON(@Context HttpServletRequest request)
  {
    Map<Object,Object> args = null;

    try
    {
      // A failure here returns the exception message as the ok body without an authentication
      // check.
      args = InitArguments(request);
    }
    catch(Exception e)
    {
      WebAppLog.logStackTrace(e);
      return Response.ok(e.getMessage()).build();
    }
    
    args.put(webServiceKey, "create");
    
    return authenticationCheck(args);
  }

  public Response doCreateWork(Map<Object, Object> parms) throws DELWebAssetMgmtException, DELWebInfrastructureException, IOException
  {
    // The argument map must carry the servlet request under "Request", or no parameters can be
    // read.
    if(!parms.containsKey("Request"))
      throw new DELWebInfrastructureException("ExecutionValidationStartService::doAuthenticationWork Request not included in arguments");
    
    HttpServletRequest request = (HttpServletRequest)parms.get("Request");
    
    // forceRestart is passed to startValidation, which decides what a restart means for a run
    // already in progress.
    boolean forceRestart = evaluateBoolean(getStringParameter(request, forceRestartBoolKey));
    matrix.db.Context context = (matrix.db.Context)getParameter(request,"ContextKey");
    
    // startResponse precedes the try so that both outcomes end with endResponse.
    startResponse(parms);
    
    Map<Object,Object> jsonMap = new HashMap<>();
    
    try
    {
      jsonMap = ContextUtil.getJsonWithAuth(context, request, jsonMap);
      // A new validation helper is built for each call from the request parameters, so nothing is
      // kept between requests.
      ValidationInterface execValUtil = generateValidationUtil(request,context);         
      
      jsonMap.put("Data", execValUtil.startValidation(forceRestart));
      
      return Response.ok(endResponse(JSONUtils.compileJsonObjectFromMap(jsonMap).toString(), parms)).build();
    }
    catch (Exception e)
    {
      // Unlike the success path, the error path calls endResponse without a body and then builds
      // the error through errorResponse.
      endResponse(parms);    
      WebAppLog.logStackTrace(e);
      return Response.ok(errorResponse(parms, jsonMap, e)).build();
    }
  }
  
  @GET
  @Produces(MediaType.APPLICATION_JSON)
  public Response doGetJSON(@Context HttpServletRequest request)
  {
    Map<Object,Object> args = null;

    try
    {
      args = InitArguments(request);
    }
    catch(Exception e)
    {
      WebAppLog.logStackTrace(e);
      return Response.ok(e.getMessage()).build();
    }
    
    args.put(webServiceKey, "get");
    
    return authenticationCheck(args);
  }

  public Response doGetWork(Map<Object, Object> parms) throws DELWebAssetMgmtException, DELWebInfrastructureException, IOException
  {
    // Same guard as doCreateWork; the status query also needs the request to read its parameters.
    if(!parms.containsKey("Request"))
      throw new DELWebInfrastructureException("ShiftPatternCreateLiteService::doAuthenticationWork Request not included in arguments");
    
    HttpServletRequest request = (HttpServletRequest)parms.get("Request");
    matrix.db.Context context = (matrix.db.Context)getParameter(request,"ContextKey");
    
    startResponse(parms);
    
    Map<Object,Object> jsonMap = new HashMap<>();
    
    try
    {
      jsonMap = ContextUtil.getJsonWithAuth(context, request, jsonMap);
      // Status comes from a fresh ExecutionValidationUtil, whose checkStatus JsonObject is stored
      // under "Data".
      jsonMap.put("Data", checkStatusForValidations(request,context));
      
      return Response.ok(endResponse(JSONUtils.compileJsonObjectFromMap(jsonMap).toString(), parms)).build();
    }
    catch (Exception e)
    {
      endResponse(parms);    
      WebAppLog.logStackTrace(e);
      return Response.ok(errorResponse(parms, jsonMap, e)).build();
    }
  }

  @PUT
  @Produces(MediaType.APPLICATION_JSON)
  public Response doPutJSON(@Context HttpServletRequest request)
  {
    Map<Object,Object> args = null;

    try
    {
      args = InitArguments(request);
    }
    catch(Exception e)
    {
      WebAppLog.logStackTrace(e);
      return Response.ok(e.getMessage()).build();
    }
    
    args.put(webServiceKey, "put");
    
    return authenticationCheck(args);
  }
  
  /**
   * Stops the validation that generateValidationUtil describes; PUT is mapped to stop, not update.
   */
  public Response doPutWork(Map<Object, Object> parms) throws DELWebAssetMgmtException, DELWebInfrastructureException, IOException
  {

    if(!parms.containsKey("Request"))
      throw new DELWebInfrastructureException("ShiftPatternCreateLiteService::doAuthenticationWork Request not included in arguments");
    
    HttpServletRequest request = (HttpServletRequest)parms.get("Request");
    matrix.db.Context context = (matrix.db.Context)getParameter(request,"ContextKey");
    
    startResponse(parms);
    
    Map<Object,Object> jsonMap = new HashMap<>();
    
    try
    {
      jsonMap = ContextUtil.getJsonWithAuth(context, request, jsonMap);
      ValidationInterface execValUtil = generateValidationUtil(request,context);

      // stopValidation receives the database context, whereas startValidation receives only the
      // restart flag.
      jsonMap.put("Data", execValUtil.stopValidation(context));
      return Response.ok(endResponse(JSONUtils.compileJsonObjectFromMap(jsonMap).toString(), parms)).build();
    }
    catch (Exception e)
    {
      endResponse(parms);    
      WebAppLog.logStackTrace(e);
      return Response.ok(errorResponse(parms, jsonMap, e)).build();
    }
  }
  
  /**
   * Parses the "resource" parameter into an Oxid through IRPCLiteUtil, and passes APP_NAME and the
   * prevent flag to the util as raw strings without converting them.
   */
  protected ValidationInterface generateValidationUtil(HttpServletRequest request, matrix.db.Context context) throws DELWebInfrastructureException, DELWebAssetMgmtException
  {
    JsonObject resourceJson = JSONUtils.getJsonObjectFromString(getStringParameter(request, resourceKey));
    Oxid orgResourceOxid = new IRPCLiteUtil(context,request).getOxidFromArguments(resourceJson);
    String APP_NAME = getStringParameter(request, APP_NAMEkey);
    String preventIntermediateOrganizationalNodes = getStringParameter(request, preventIntermediateOrganizationalNodesBoolKey);
    
    return new ExecutionValidationUtil(request,APP_NAME,orgResourceOxid,preventIntermediateOrganizationalNodes);
  }
  
  /**
   * Reads the same parameters as generateValidationUtil but returns the status JSON directly
   * instead of the util.
   */
  protected JsonObject checkStatusForValidations(HttpServletRequest request, matrix.db.Context context) throws DELWebInfrastructureException, DELWebAssetMgmtException
  {  
    JsonObject resourceJson = JSONUtils.getJsonObjectFromString(getStringParameter(request, resourceKey));
    Oxid orgResourceOxid = new IRPCLiteUtil(context,request).getOxidFromArguments(resourceJson);
    String APP_NAME = getStringParameter(request, APP_NAMEkey);
    String preventIntermediateOrganizationalNodes = getStringParameter(request, preventIntermediateOrganizationalNodesBoolKey);
    
    return new ExecutionValidationUtil(request,APP_NAME, orgResourceOxid,preventIntermediateOrganizationalNodes).checkStatus();
  }
}
