package com.lanvebex.delmia.crud.process.attributes.setters;

import com.lanvebex.delmia.crud.corpus.services.adapter.DELMIACRUDAttrSetterAdapter;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.context.DELCRUDCorpusTools3DSpaceContextHelper;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.services.DELMIACRUD3DSpaceCommonServices;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.transform.DELCRUDQuantityAttribute3DSpaceTransform;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusLogger;
import com.lanvebex.platform.model.itf.nav.INavBusObject;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

/**
 * DELCRUD setter to set Display Unit of some Data Collect Row attributes
 */
public final class WkiDataCollectRowAttributeDisplayUnitSetter extends DELMIACRUDAttrSetterAdapter {
  static DELCRUDCorpusLogger clogger = new DELCRUDCorpusLogger(DELCRUDCorpusLogger.LOG_NAMES.PROCESS_CORPUS_LOG);


  public AbstractMap.SimpleImmutableEntry<Boolean, String> setUpdateAttrs(Map<String, Map<String, List<Object>>> currentData,
      DELCRUDDeclTypesInfoGraphWrapperItf wrapper, DELCRUDCorpusResultItf result) {
    clogger.entry(new Object[] {currentData, wrapper, result});

    Context context = DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(result.getContext());
    try {
      List<INavBusObject> navBusLst = new ArrayList<>();
      // Keys may be temporary ids; any id that resolves to no object is skipped, so navBusLst can
      // be shorter than currentData.
      for (String id : currentData.keySet()) {
        // we retrieve the physical id
        String physId = result.getIdFromTempId(id);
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

      // 2. For each object we retrieve its type or magnitude in order to update its right attributes
      List<String> typesOrMagnitudesLst = WkiDataCollectRowAttributeRangeValuesSetter.dataCollectPlanItf
          .getDCPlanRowTypeOrMagnitude(context, navBusLst);

      // navBusToUpdate and unitsToSet are filled together, so the unit at position i belongs to
      // the object at position i.
      List<INavBusObject> navBusToUpdate = new ArrayList<>();
      List<String> unitsToSet = new ArrayList<>();

      for (int i = 0; i < navBusLst.size(); i++) {
        String phId = DELMIACRUD3DSpaceCommonServices.getPhysicalIdOfINavBus(navBusLst.get(i));
        // currentData is keyed by the ids as given, so the physical id is mapped back to its
        // temporary id when one exists.
        String tempId = result.getTempIdFromPId(phId);
        if (tempId != null) {
          phId = tempId;
        }

        Map<String, List<Object>> values = currentData.get(phId);

        // type of the attribute OR its magnitude
        String typeOrMagnitude = typesOrMagnitudesLst.get(i);

        // only magnitudes (not Text, Integer or Boolean) carry a display unit
        if (!typeOrMagnitude.equalsIgnoreCase("Text") && !typeOrMagnitude.equalsIgnoreCase("Integer")
            && !typeOrMagnitude.equalsIgnoreCase("Boolean")) {

          // Without a given unit, we fall back to the mks unit of the magnitude
          String withUnit = DELMIACRUD3DSpaceCommonServices.getFormattedValue(values.get("displayUnit"), String.class);
          // A missing displayUnit falls back to the MKS unit of the magnitude.
          if (withUnit == null) {
            withUnit = DELCRUDQuantityAttribute3DSpaceTransform.getMKSUnitFromMagnitude(context, typeOrMagnitude);
          }

          // we add one object to set its UNIT
          navBusToUpdate.add(navBusLst.get(i));
          unitsToSet.add(withUnit);
        }
      }
      // A single batch call covers all rows and is made even when both lists are empty.
      WkiDataCollectRowAttributeRangeValuesSetter.dataCollectPlanItf.setDCPlanRowUnit(context, navBusToUpdate, unitsToSet);

    } catch (Exception exc) {
      // Errors are registered on the result and returned instead of thrown; exit is then not
      // logged.
      return clogger.logAndRegExcep(result, exc);
    }
    clogger.exit(new Object[] {result});
    return new AbstractMap.SimpleImmutableEntry<>(true, "");
  }

}
