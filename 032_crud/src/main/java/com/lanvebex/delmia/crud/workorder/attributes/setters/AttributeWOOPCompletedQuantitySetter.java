/*
 * Writes the completed quantity of operation references. Each item id is resolved, wrapped as a
 * DELLmiOperationUPRReference nav bus object, and passed with its value to
 * VPLMProcessAttributesAccess.setCompleteQuantity, and the time each call took is traced. The
 * first failure stops the loop, so earlier items keep their update and later ones are not
 * processed.
 */
package com.lanvebex.delmia.crud.workorder.attributes.setters;

import com.lanvebex.delmia.crud.corpus.index.tools.context.DELCRUDCorpusToolsIndexContextHelper;
import com.lanvebex.delmia.crud.corpus.services.constants.DELCRUDTraceKind;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.platform.model.BaseKind;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.vplm.ProcessManagementItf.services.VPLMProcessAttributesAccess;

import java.util.AbstractMap;
import java.util.List;
import java.util.Map;

/**
 * Updates the non free attribute V_CompletedQuantity of business Object Operation UPR Reference.
 */
public class AttributeWOOPCompletedQuantitySetter extends AttributeSettersServices {

  @Override
  public AbstractMap.SimpleImmutableEntry<Boolean, String> setUpdateAttrs(final Map<String, Map<String, List<Object>>> attrUpdMap,
                                                                          final DELCRUDDeclTypesInfoGraphWrapperItf wrapper,
                                                                          final DELCRUDCorpusResultItf result) {
    try {
      final matrix.db.Context ctx = DELCRUDCorpusToolsIndexContextHelper.getActiveContext(result.getContext());

      result.addToTraceln("====> AttributeWOOPCompletedQuantitySetter", DELCRUDTraceKind.LOG);
      AbstractMap.SimpleImmutableEntry<Boolean, String> setResult = new AbstractMap.SimpleImmutableEntry<>(true, "");

      for (final String itmID : attrUpdMap.keySet()) {
        // A temporary id is mapped to its stored id, and when no mapping exists the map key is
        // used as given.
        String oID = result.getIdFromTempId(itmID);
        if (oID == null) {
          oID = itmID;
        }
        final Oxid oxid = new Oxid(oID, "DELLmiOperationUPRReference", BaseKind.businessobject);
        final INavBusObject mainBus = getNavBusProvider().createNavBusObject(ctx, oxid);

        long timePoint = System.currentTimeMillis();
        try {
          // Only the first value of the last entry iterated is kept. An empty update map passes
          // null to the setter.
          Object valueToSet = null;
          for (final List<Object> value : attrUpdMap.get(itmID).values()) {
            valueToSet = value.get(0);
          }
          VPLMProcessAttributesAccess.setCompleteQuantity(ctx, mainBus, valueToSet);
        } catch (final Exception e) {
          // A failure in the write returns a message prefixed with the setter's name. Failures
          // elsewhere, such as building the nav bus object, reach the outer catch and return the
          // bare exception message.
          setResult = new AbstractMap.SimpleImmutableEntry<>(false, "AttributeWOOPCompletedQuantitySetter failure: " + e.getMessage());
          return setResult;
        }
        // The elapsed time is the difference of two System.currentTimeMillis readings, so it is in
        // milliseconds.
        result.addToTraceln("     Update Non Free Attr V_CompletedQuantity On : " + oID + " : VPLMProcessAttributesAccess.setCompleteQuantity time = " + (System.currentTimeMillis() - timePoint),
            DELCRUDTraceKind.LOG);

      }
      result.addToTraceln("====< AttributeWOOPCompletedQuantitySetter", DELCRUDTraceKind.LOG);
      return setResult;

    } catch (final Exception e) {
      e.printStackTrace();
      return new AbstractMap.SimpleImmutableEntry<>(false, e.getMessage());
    }

  }
}
