/*
 * Plugs the resource parameter plan into the inherited data-collect row setter logic by overriding
 * getTypeOrMagnitude, which classifies each row as Integer, Text, Boolean or a magnitude. The plan
 * interfaces are looked up once, when the class loads.
 */
package com.lanvebex.delmia.crud.process.attributes.setters;

import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusLogger;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.vplm.ProcessManagementItf.interfaces.IVPLMResourceParameterPlan;
import com.lanvebex.vplm.ProcessManagementItf.interfaces.IVPLMResourceParameterPlanSetValues;
import com.lanvebex.vplm.ProcessManagementItf.services.IVPLMGenericExtensionsProvider;
import com.lanvebex.vplm.ProcessManagementItf.services.IVPLMResourceParameterPlanProvider;

import java.util.List;

import matrix.db.Context;

/**
 * DELCRUD setter to set Resource Parameter row properties
 * Types or magnitudes of the rows are read from the resource parameter plan.
 */
public class ResourcePrmRowAttributeRangeValuesSetter extends WkiDataCollectRowAttributeRangeValuesSetter {
  static DELCRUDCorpusLogger clogger = new DELCRUDCorpusLogger(DELCRUDCorpusLogger.LOG_NAMES.PROCESS_CORPUS_LOG);

  /**
   * Shared by every instance and set only by the static block below; it stays null if the provider
   * lookup throws.
   */
  static IVPLMResourceParameterPlan rscparamPlanItf = null;
  static IVPLMResourceParameterPlanSetValues rscparamsetValues = null;

  static {
    try {
      // This lookup runs first, so if it throws, the next line is skipped and both fields stay
      // null.
      rscparamsetValues = IVPLMGenericExtensionsProvider.getRscPrmPlanSetValuesItf();
      rscparamPlanItf = IVPLMResourceParameterPlanProvider.getResourceParameterPlanItf();
    } catch (Exception e) {
      clogger.catching(e);
    }
  }

  @Override
  protected List<String> getTypeOrMagnitude(Context context, List<INavBusObject> navBusLst)
      throws Exception {
    // Callers read the returned list by position, so entry i must describe navBusLst entry i.
    return rscparamPlanItf.getParameterTypeOrMagnitude(context, navBusLst);
  }
}
