/*
 * Writes control min and max values and their limit statuses onto data-collect plan rows.
 * setUpdateAttrs turns each input id, temporary or physical, into a navigation object and gets
 * each row's type or magnitude through the overridable getTypeOrMagnitude. It then sorts the rows
 * into an Integer batch and a with-unit batch, and skips Text and Boolean rows. Each batch is
 * written with bulk calls on the inherited targetValuesItf. Any exception is turned into a
 * registered error result.
 */
package com.lanvebex.delmia.crud.process.attributes.setters;

import com.lanvebex.delmia.crud.corpus.index.tools.context.DELCRUDCorpusToolsIndexContextHelper;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.checker.DELCRUDCorpus3DSpaceToolsQuantityChecker;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.services.DELMIACRUD3DSpaceCommonServices;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.services.DELMIACRUD3DSpaceExceptionServices;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusException;
import com.lanvebex.delmia.crud.corpus.tools.utilities.DELCRUDInputDataUtility;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.vplm.ProcessManagementItf.interfaces.IVPLMTargetValues;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

/**
 * DELCRUD setter to set Control Values and Control Limits of Data Collect Plan Rows
 * Integer rows and rows with a unit are set separately; Text and Boolean rows are skipped.
 */
public class WkiDataCollectRowAttributeRangeControlValuesSetter extends WkiDataCollectRowAttributeRangeValuesSetter {
  /**
   * Method to Set both Control Values and Control Limits for each Data Collect
   * Plan Row
   */
  @Override
  public AbstractMap.SimpleImmutableEntry<Boolean, String> setUpdateAttrs(Map<String, Map<String, List<Object>>> currentData,
      DELCRUDDeclTypesInfoGraphWrapperItf wrapper, DELCRUDCorpusResultItf result) {
    clogger.entry(new Object[] {currentData, wrapper, result});

    // This one active context is used for every lookup and every write below.
    Context context = DELCRUDCorpusToolsIndexContextHelper.getActiveContext(result.getContext());
    try {
      List<INavBusObject> navBusLst = new ArrayList<>();
      // An id with no matching object is dropped here, so navBusLst can be shorter than
      // currentData and its order need not match it. For that reason, the second loop gets each
      // row's key back from the object itself.
      for (String id : currentData.keySet()) {
        // we retrieve the physical id
        String physId = result.getIdFromTempId(id);
        // When no temporary-id mapping exists, the key is already a physical id and is used as it
        // is.
        if (physId == null) {
          physId = id;
        }
        // we retrieve the corresponding ITF
        INavBusObject navBusObj = DELMIACRUD3DSpaceCommonServices.getINavBusObjectFromPid(context, physId);
        if (navBusObj == null) {
          continue;
        }
        navBusLst.add(navBusObj);
      }
      clogger.debug("navBusLst: \t\t\t\t\t" + navBusLst);
      // 2. For each object we retrieve its type or magnitude in order to update its right attributes
      List<String> typesOrMagnitudesLst = getTypeOrMagnitude(context, navBusLst);

      RangeValuesInputInfo inputsToSet = new RangeValuesInputInfo();
      RangeValuesInputInfo unitValuesToSet = new RangeValuesInputInfo();

      // Index i lines up navBusLst with typesOrMagnitudesLst.
      for (int i = 0; i < navBusLst.size(); i++) {
        // we get the physical id
        String phId = DELMIACRUD3DSpaceCommonServices.getPhysicalIdOfINavBus(navBusLst.get(i));
        // if it is a result physical id, we retrieve its temporary id
        String tempId = result.getTempIdFromPId(phId);
        // Inputs for objects created in this request are stored under their temporary id. For
        // example, key "T1" becomes physical "P9" in the first loop, and "P9" maps back to "T1"
        // here, so the input is read under "T1".
        if (tempId == null) {
          tempId = phId;
        }

        String type = typesOrMagnitudesLst.get(i);
        // The input comes from the result, keyed by the id resolved above, not from currentData.
        Map<String, List<Object>> input = result.getInput(tempId);

        // for each attribute type we set some values and their status
        if (type.equalsIgnoreCase("Integer")) {
          // Integer rows read their bounds as Integer values with no unit.
          Integer controlMinValue = DELCRUDCorpus3DSpaceToolsQuantityChecker.getValueFromQuantity(context, input, type, null,
              "controlMinValue", Integer.class, true);

          Integer controlMaxValue = DELCRUDCorpus3DSpaceToolsQuantityChecker.getValueFromQuantity(context, input, type, null,
              "controlMaxValue", Integer.class, true);

          // The inherited getBoundPropertyValue builds each limit status from the
          // controlMin/MaxLimit input and the bound value just read.
          IVPLMTargetValues.BoundProperty minLimitStatus = getBoundPropertyValue(input.get("controlMinLimit"), controlMinValue);
          IVPLMTargetValues.BoundProperty maxLimitStatus = getBoundPropertyValue(input.get("controlMaxLimit"), controlMaxValue);
          // The first two value slots are passed as null, so only the control bounds and their
          // statuses are queued for this row.
          inputsToSet.addRowToUpdate(navBusLst.get(i), null, null, controlMinValue, controlMaxValue, minLimitStatus,
              maxLimitStatus);

        } else if (!type.equalsIgnoreCase("Text") && !type.equalsIgnoreCase("Boolean")) {
          // Any type other than Integer, Text or Boolean is taken as a magnitude, so its bounds
          // are read as String values that carry a unit.
          String controlMinValue = DELCRUDCorpus3DSpaceToolsQuantityChecker.getValueFromQuantity(context, input, type, null,
              "controlMinValue", String.class, true);

          String controlMaxValue = DELCRUDCorpus3DSpaceToolsQuantityChecker.getValueFromQuantity(context, input, type, null,
              "controlMaxValue", String.class, true);

          IVPLMTargetValues.BoundProperty minLimitStatus = getBoundPropertyValue(input.get("controlMinLimit"), controlMinValue);
          IVPLMTargetValues.BoundProperty maxLimitStatus = getBoundPropertyValue(input.get("controlMaxLimit"), controlMaxValue);
          // Magnitude rows go to their own batch because their values need the with-unit setters.
          unitValuesToSet.addRowToUpdate(navBusLst.get(i), null, null, controlMinValue, controlMaxValue, minLimitStatus,
              maxLimitStatus);
        }
      }

      clogger.debug("Integers to set: " + inputsToSet);
      // Each bulk call is made only when its list is not empty. Within each batch, statuses are
      // written before values.
      if (inputsToSet.minLimitToSet.size() > 0) {
        targetValuesItf.setMinControlLimitStatus(context, inputsToSet.minLimitToSet.params, inputsToSet.minLimitToSet.values);
      }
      if (inputsToSet.maxLimitToSet.size() > 0) {
        targetValuesItf.setMaxControlLimitStatus(context, inputsToSet.maxLimitToSet.params, inputsToSet.maxLimitToSet.values);
      }

      // Integer bounds are written with the AsInteger setters.
      if (inputsToSet.minValueToSet.size() > 0) {
        targetValuesItf.setMinControlLimitAsInteger(context, inputsToSet.minValueToSet.params, inputsToSet.minValueToSet.values);
      }
      if (inputsToSet.maxValueToSet.size() > 0) {
        targetValuesItf.setMaxControlLimitAsInteger(context, inputsToSet.maxValueToSet.params, inputsToSet.maxValueToSet.values);
      }
      // Only the Integer batch has this values flush.
      if (inputsToSet.valuesToSet.size() > 0) {
        targetValuesItf.setValuesAsInteger(context, inputsToSet.valuesToSet.params, inputsToSet.valuesToSet.values);
      }

      // The with-unit batch uses the same status setters as the Integer batch, but writes its
      // bounds with the WithUnit setters.
      clogger.debug("Unit values to set: " + unitValuesToSet);
      if (unitValuesToSet.minLimitToSet.size() > 0) {
        targetValuesItf.setMinControlLimitStatus(context, unitValuesToSet.minLimitToSet.params,
            unitValuesToSet.minLimitToSet.values);
      }
      if (unitValuesToSet.maxLimitToSet.size() > 0) {
        targetValuesItf.setMaxControlLimitStatus(context, unitValuesToSet.maxLimitToSet.params,
            unitValuesToSet.maxLimitToSet.values);
      }
      if (unitValuesToSet.minValueToSet.size() > 0) {
        targetValuesItf.setMinControlLimitWithUnit(context, unitValuesToSet.minValueToSet.params,
            unitValuesToSet.minValueToSet.values);
      }
      if (unitValuesToSet.maxValueToSet.size() > 0) {
        targetValuesItf.setMaxControlLimitWithUnit(context, unitValuesToSet.maxValueToSet.params,
            unitValuesToSet.maxValueToSet.values);
      }

    } catch (DELCRUDCorpusException exc) {
      // A corpus exception already carries its action and error code, so it is registered as it
      // is.
      return clogger.logAndRegExcep(result, exc);
    } catch (Exception exc) {
      // Any other exception is wrapped into a single corpus exception. The return inside the loop
      // stops it after the first key of currentData, and if currentData is empty, control falls
      // through to the success return.
      clogger.catching(exc);
      for (String id : currentData.keySet()) {
        // One error to raise, built from the first input
        Map<String, List<Object>> input = result.getInput(id);
        String errorCode = DELMIACRUD3DSpaceExceptionServices.getErrorCodeFromAction(input);
        // The error is built from the first id in that input, and its message is the error code, a
        // ";", and the exception details.
        DELCRUDCorpusException exception = new DELCRUDCorpusException(DELCRUDInputDataUtility.getAction(input), errorCode,
            (DELCRUDInputDataUtility.getIds(input).get(0)).toString(), errorCode + ";"
                + DELMIACRUD3DSpaceExceptionServices.getExceptionInfo(context, exc),
            DELMIACRUD3DSpaceExceptionServices.getExceptionInfoMap(context, exc));
        return clogger.logAndRegExcep(result, exception);
      }
    }
    clogger.exit(new Object[] {result});
    // A true flag with an empty message means success.
    return new AbstractMap.SimpleImmutableEntry<>(true, "");
  }
}
