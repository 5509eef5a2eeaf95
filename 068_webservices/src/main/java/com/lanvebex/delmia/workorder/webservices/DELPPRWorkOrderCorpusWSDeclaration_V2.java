package com.lanvebex.delmia.workorder.webservices;

import com.lanvebex.delmia.rest.workorder.services.DELMfgCreateUpdateWOWebServicesV1;
import com.lanvebex.delmia.rest.workorder.services.DELMfgPrcsHeaderWebServicesV1;
import com.lanvebex.delmia.workorder.nav.webservices.DELPPRWorkOrderGetWebServiceV2;
import com.lanvebex.delmia.workorder.nav.webservices.DELPPRWorkOrderOperationGetWebServiceV2;
import com.lanvebex.delmia.workorder.nav.webservices.DELPPRWorkOrderSearchWebServiceV2;
import com.lanvebex.platform.restServices.ModelerBase;

import jakarta.ws.rs.ApplicationPath;
import jakarta.ws.rs.core.UriInfo;

import java.util.Arrays;
import java.util.List;

/**
 * Declaration of the Work Order CORPUS web services (v2)
 *
 */
@ApplicationPath(value = DELPPRWorkOrderCorpusWSDeclaration_V2.APPLICATION_PATH)
public class DELPPRWorkOrderCorpusWSDeclaration_V2 extends ModelerBase
{
 /**
  * Application path of Work Order CORPUS services
  */
  public static final String APPLICATION_PATH = "/resources/v2/dswo";

  @Override
  public Class<?>[] getServices() {
    // Delegates to the static list, so the same set can be read without an instance.
    return getServicesClass();
  }

  /**
   * Accessor to the static services class list
   * @return services list
   */
  public static Class<?>[] getServicesClass() {
    // The validation filter is listed with the resources, so it is registered as part of this
    // application.
    return  new Class[]{
                DELPPRWorkOrderSearchWebServiceV2.class, 
                DELPPRWorkOrderGetWebServiceV2.class,
                DELPPRWorkOrderOperationGetWebServiceV2.class,
                DELMfgCreateUpdateWOWebServicesV1.class,
                DELMfgPrcsHeaderWebServicesV1.class,
                WorkOrderCorpusValidationFilter.class};
  }

  /**
   * List of API services which uses CORPUS body content-type
   */
  private static List<String> getResourcePaths() {
    // Each entry carries the application path prefix, so a request matches only when its full path
    // contains one of them.
    return Arrays.asList(
                    APPLICATION_PATH+"/dswo:WorkOrderOperation/updateWorkOrderOperations",
                    APPLICATION_PATH+"/dswo:WorkOrder/searchWorkOrders",
                    APPLICATION_PATH+"/dswo:WorkOrder/getWorkOrders",
                    APPLICATION_PATH+"/dswo:WorkOrderOperation/getWorkOrderOperations",
                    APPLICATION_PATH+"/invoke/dswo:createWorkOrdersFromProcess"
    );
  }

  /**
   * Return true if resource path intersects one within the {@link DELPPRWorkOrderCorpusWSDeclaration_V2#getResourcePaths()}
   * @param iInfos request URI information
   * @return true if the resource path intersects one in {@link DELPPRWorkOrderCorpusWSDeclaration_V2#getResourcePaths()}
   */
  public static boolean checkIsWorkOrderApiService(UriInfo iInfos)
  {
    String resourcePath = iInfos.getRequestUri().getPath();
    for (String apiServicePath : getResourcePaths()) {
      // The request path must contain the entry.
      // "/resources/v2/dswo/dswo:WorkOrder/getWorkOrders" matches the third entry. The shorter
      // "/resources/v2/dswo" matches none, because it contains no entry.
      boolean b = resourcePath.contains(apiServicePath);
      if (b) {
        return true;
      }
    }
    return false;
  }

}
