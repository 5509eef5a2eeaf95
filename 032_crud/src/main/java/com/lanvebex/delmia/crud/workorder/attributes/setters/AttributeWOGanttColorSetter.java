/*
 * Writes V_GanttColor on work order references. For each item, the id is resolved and a nav bus
 * object of type DELLmiWorkOrderReference is built. The Gantt color extension is applied to it,
 * and only then is the attribute looked up on the DELLmiProdSysAndResourceReferenceExt interface
 * and set. Any exception stops the loop and returns false with its message; otherwise the result
 * is (true, "").
 */
package com.lanvebex.delmia.crud.workorder.attributes.setters;

import com.lanvebex.delmia.crud.corpus.index.tools.context.DELCRUDCorpusToolsIndexContextHelper;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicFactory;
import com.lanvebex.platform.model.BaseKind;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.itf.IAttributesAccess;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.services.BrowseServicesProvider;
import com.lanvebex.vplm.ProcessManagementItf.services.IVPLMProcessExtensionProvider;

import java.util.AbstractMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Updates the non free attribute V_GanttColor of business Object Work Order Reference.
 */
public class AttributeWOGanttColorSetter extends AttributeSettersServices {

  @Override
  public AbstractMap.SimpleImmutableEntry<Boolean, String> setUpdateAttrs(final Map<String, Map<String, List<Object>>> attrUpdMap,
                                                                          final DELCRUDDeclTypesInfoGraphWrapperItf wrapper,
                                                                          final DELCRUDCorpusResultItf result) {
    try {
      final matrix.db.Context ctx = DELCRUDCorpusToolsIndexContextHelper.getActiveContext(result.getContext());

      for (final String itmID : attrUpdMap.keySet()) {
        // A temporary id is mapped to its stored id, and when no mapping exists the map key is
        // used as given.
        String realID = result.getIdFromTempId(itmID);
        if (realID == null) {
          realID = itmID;
        }
        final Oxid oxid = new Oxid(realID, "DELLmiWorkOrderReference", BaseKind.businessobject);
        final INavBusObject mainBus = getNavBusProvider().createNavBusObject(ctx, oxid);

        // This runs before the attribute write, and the target attribute is read from the
        // extension interface looked up below.
        IVPLMProcessExtensionProvider.getProcessExtensionItf().setGanttColorExtension(ctx, mainBus);

        final Map<IPLMDictionaryPublicAttributeItf, Object> attributesMap = new HashMap<>();
        final IAttributesAccess attributesAccess = BrowseServicesProvider.getAttributesAccessServices();

        IPLMDictionaryPublicFactory plmFactory = new IPLMDictionaryPublicFactory();
        // The dictionary interface and the attribute are fetched again for every item.
        var businessObjectExt = plmFactory.getDictionary().getInterface(ctx, "DELLmiProdSysAndResourceReferenceExt");
        IPLMDictionaryPublicAttributeItf targetAttribute = businessObjectExt.getAttribute(ctx, "DELLmiProdSysAndResourceReferenceExt.V_GanttColor");

        // Every entry in the item's update map is stored under the same attribute key. With
        // several entries, only the first value of the last entry iterated is written.
        for (final List<Object> value : attrUpdMap.get(itmID).values()) {
          attributesMap.put(targetAttribute, value.get(0));
        }

        // Each item is written on its own, so items processed before a failing one keep their new
        // color.
        attributesAccess.setNavBusPublicAttributes(ctx, mainBus, attributesMap);

      }
    } catch (final Exception e) {
      e.printStackTrace();
      return new AbstractMap.SimpleImmutableEntry<>(false, e.getMessage());

    }
    return new AbstractMap.SimpleImmutableEntry<>(true, "");
  }

}
