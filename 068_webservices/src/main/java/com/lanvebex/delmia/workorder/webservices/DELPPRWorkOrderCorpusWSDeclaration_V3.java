/*
 * Declares the version 3 work order web application under APPLICATION_PATH and returns the service
 * classes it serves, including WorkOrderCorpusValidationFilter_V3. The filter decides which
 * requests to check by matching path fragments such as "/dswo:ProductionPlan", not by this
 * application path, so the two stay independent.
 */
package com.lanvebex.delmia.workorder.webservices;

import com.lanvebex.delmia.rest.workorder.services.DELMfgCreateUpdateWOWebServicesV1;
import com.lanvebex.delmia.rest.workorder.services.DELMfgPrcsHeaderWebServicesV1;
import com.lanvebex.delmia.workorder.nav.webservices.DELPPRProductionPlanGetWebService;
import com.lanvebex.delmia.workorder.nav.webservices.DELPPRProductionPlanGetWorkOrderWebService;
import com.lanvebex.delmia.workorder.nav.webservices.DELPPRWorkOrderGetSingleWebService;
import com.lanvebex.delmia.workorder.nav.webservices.DELPPRWorkOrderGetWebServiceV3;
import com.lanvebex.delmia.workorder.nav.webservices.DELPPRWorkOrderOperationGetWebServiceV3;
import com.lanvebex.delmia.workorder.nav.webservices.DELPPRWorkOrderSearchWebServiceV3;
import com.lanvebex.platform.restServices.ModelerBase;

import jakarta.ws.rs.ApplicationPath;

/**
 * Declaration of the Work Order CORPUS web services (v3)
 *
 */
@ApplicationPath(value = DELPPRWorkOrderCorpusWSDeclaration_V3.APPLICATION_PATH)
public class DELPPRWorkOrderCorpusWSDeclaration_V3 extends ModelerBase
{
 /**
  * Application path of Work Order CORPUS services
  */
  public static final String APPLICATION_PATH = "/resources/dswo/v1";

  /**
   * Delegates to the static list so that callers with and without an instance get the same
   * classes.
   */
  @Override
  public Class<?>[] getServices() {
    return getServicesClass();
  }

  /**
   * Accessor to the static services class list
   * @return services list
   */
  public static Class<?>[] getServicesClass() {
    // A new array is built on each call, so changing a returned array does not affect later calls.
    // Adding a service whose paths need media type checks also means adding its fragment to the
    // filter's path list.
    return  new Class[]{
                DELPPRWorkOrderSearchWebServiceV3.class, 
                DELPPRWorkOrderGetWebServiceV3.class,
                DELPPRWorkOrderGetSingleWebService.class,
                DELPPRWorkOrderOperationGetWebServiceV3.class,
                DELPPRProductionPlanGetWebService.class,
                DELPPRProductionPlanGetWorkOrderWebService.class,
                DELMfgCreateUpdateWOWebServicesV1.class,
                DELMfgPrcsHeaderWebServicesV1.class,
                WorkOrderCorpusValidationFilter_V3.class};
  }

  
}
