/*
 * Instance wrapper that forwards APS data reads and quantity or time-zone updates to the static
 * VPLMProcessAttributesAccess service. It unwraps each MFContext into its inner context field. It
 * holds no state, so one instance can serve any context.
 */
package com.lanvebex.delmia.ortemspowerby.accessor;

import com.lanvebex.delmia.ortemspowerby.model.MFContext;
import com.lanvebex.platform.model.CommonWebException;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.vplm.ProcessManagementItf.services.VPLMProcessAttributesAccess;

import java.util.List;
import java.util.Map;

public class ProcessAttributesAccess {

  /**
   * Reads APS data for all given objects in one service call and returns the service's map from
   * each object to its APS string.
   */
  public Map<INavBusObject, String> getAPSData(MFContext context, List<INavBusObject> lParamNavBus)
      throws CommonWebException, Exception {
    return VPLMProcessAttributesAccess.getAPSData(context.context, lParamNavBus);
  }

  public void setAPSData(MFContext context, INavBusObject paramNavBus, String paramAPSData)
      throws CommonWebException, Exception {
    VPLMProcessAttributesAccess.setAPSData(context.context, paramNavBus, paramAPSData);
  }

  /**
   * The four quantity setters differ only in which service method they call. The Integer is passed
   * on unchanged, so null handling is left to the service.
   */
  public void setInitialQuantity(MFContext context, INavBusObject paramNavBus, Integer paramInitQty)
      throws CommonWebException, Exception {
    VPLMProcessAttributesAccess.setInitialQuantity(context.context, paramNavBus, paramInitQty);
  }

  public void setRemainingQuantity(MFContext context, INavBusObject paramNavBus, Integer paramRemainingQty)
      throws CommonWebException, Exception {
    VPLMProcessAttributesAccess.setRemainingQuantity(context.context, paramNavBus, paramRemainingQty);
  }

  public void setCompleteQuantity(MFContext context, INavBusObject paramNavBus, Integer paramCompQty)
      throws CommonWebException, Exception {
    VPLMProcessAttributesAccess.setCompleteQuantity(context.context, paramNavBus, paramCompQty);
  }

  public void setOrderQuantity(MFContext context, INavBusObject paramNavBus, Integer paramOrderQty)
      throws CommonWebException, Exception {
    VPLMProcessAttributesAccess.setOrderQuantity(context.context, paramNavBus, paramOrderQty);
  }

  /**
   * The time-zone string is passed through without any validation here.
   */
  public void setTimeZone(MFContext context, INavBusObject paramNavBus, String paramTimeZone)
      throws CommonWebException, Exception {
    VPLMProcessAttributesAccess.setTimeZone(context.context, paramNavBus, paramTimeZone);
  }
}
