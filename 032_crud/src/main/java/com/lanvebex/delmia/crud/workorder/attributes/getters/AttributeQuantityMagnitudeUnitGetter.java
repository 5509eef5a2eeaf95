/*
 * Reads a numeric quantity attribute for each pid and stores it as a map holding the value, the
 * magnitude name and the unit symbol. Subclasses choose the attribute name, the extension
 * interfaces that carry it and the object kind used to resolve pids. For each pid,
 * "<extension>.<attribute>" is resolved per extension and all values are read in one call. The
 * first non-empty value is parsed as a Double, and its magnitude is found from the attribute's
 * dimension. The resulting map is stored under every attribute name requested for that pid.
 */
package com.lanvebex.delmia.crud.workorder.attributes.getters;

import com.lanvebex.delmia.crud.corpus.index.tools.context.DELCRUDCorpusToolsIndexContextHelper;
import com.lanvebex.delmia.crud.corpus.services.adapter.DELMIACRUDAttrGetterAdapter;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicFactory;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicItf;
import com.lanvebex.knowledge_itfs.IKweMagnitude;
import com.lanvebex.knowledge_itfs.IKweUnit;
import com.lanvebex.knowledge_itfs.KweInterfacesServices;
import com.lanvebex.platform.model.BaseKind;
import com.lanvebex.platform.model.itf.IAttributesAccess;
import com.lanvebex.platform.model.itf.IOxidService;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.itf.nav.INavBusProvider;
import com.lanvebex.platform.model.services.BrowseServicesProvider;
import com.lanvebex.platform.model.services.IdentificationServicesProvider;
import com.lanvebex.platform.model.services.NavigationServicesProvider;

import java.util.AbstractMap.SimpleImmutableEntry;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

/**
 * @brief Quantities : retrieval of magnitude and unit for real on the corpus. Subclasses define getQuantityAttributeName, getExtensionNames and getObjectKind.
 */
public abstract class AttributeQuantityMagnitudeUnitGetter extends DELMIACRUDAttrGetterAdapter {
	

  // use to customize the quantity name
  protected abstract String getQuantityAttributeName();

  /**
   * Each name must be a dictionary interface carrying the quantity attribute, and the array order
   * sets which extension is checked first.
   */
  protected abstract String[] getExtensionNames();

  /**
   * Kind used to turn each pid into an Oxid before building its nav bus object.
   */
  protected abstract BaseKind getObjectKind();

  /**
   * Returns (true, "") when no exception occurs, even if nothing was written; otherwise it returns
   * false with "Read failed " and the exception text.
   */
  @Override
  public SimpleImmutableEntry<Boolean, String> getAttributes(Map<String, List<String>> pids, DELCRUDDeclTypesInfoGraphWrapperItf dinfo, DELCRUDCorpusResultItf corpusResult) {

    try {
      Context context = DELCRUDCorpusToolsIndexContextHelper.getActiveContext(corpusResult.getContext());
      INavBusProvider nbProvider = NavigationServicesProvider.getNavBusProvider();
      IOxidService oxs = IdentificationServicesProvider.getOxidService();
      IPLMDictionaryPublicFactory factory = new IPLMDictionaryPublicFactory();
      IPLMDictionaryPublicItf dict = factory.getDictionary();
      IAttributesAccess attrAccessServices = BrowseServicesProvider.getAttributesAccessServices();

      for (String pid : pids.keySet()) {
        INavBusObject currNavBus = nbProvider.createNavBusObject(context, oxs.getOxidFromPidAndKind(context, pid, getObjectKind()));

        String[] aExtNames = getExtensionNames();
        List<IPLMDictionaryPublicAttributeItf> attrsItf = new ArrayList<IPLMDictionaryPublicAttributeItf>();

        for(String extName: aExtNames){
          attrsItf.add(dict.getInterface(context, extName).getAttribute(context, extName + "." + getQuantityAttributeName()));
        }

        Map<IPLMDictionaryPublicAttributeItf, Object> attributesMap = attrAccessServices.getNavBusPublicAttributes(context, currNavBus, attrsItf);
        for (IPLMDictionaryPublicAttributeItf attrItf : attrsItf) {
          Object attrValue = attributesMap.get(attrItf);
          // A null or empty value moves on to the next extension; the break below makes the first
          // non-empty value the only one stored.
          if (attrValue != null && attrValue.toString().length() > 0) {
            // Falls back to the pid itself when the corpus result has no temporary id for it.
            String tempId = corpusResult.getTempIdFromPId(pid);

            if (tempId == null) {

              tempId = pid;
            }

            Map<String, Object> attrs = corpusResult.getRefAttributes(tempId);

            if (attrs == null) {

              attrs = new HashMap<String, Object>();
            }

            // Text that is not a number throws a NumberFormatException, which fails the whole
            // call; "2.5" gives 2.5.
            Double dAttrValue = Double.valueOf(attrValue.toString());

            // When no magnitude matches the attribute's dimension, the map omits both the
            // magnitude and the unit keys.
            IKweMagnitude magnitude = KweInterfacesServices.getKweDictionary().findMagnitude(context, attrItf.getDimension(context));
            IKweUnit unit = null;
            // The unit is the magnitude's MKS unit; the value is stored as read, with no
            // conversion.
            if (magnitude != null)
              unit = magnitude.getMKSUnit();

            // With a value of 2.5 and a matching magnitude, the map holds three entries: value
            // 2.5, the magnitude name and the unit symbol.
            Map<String, Object> quantity = new HashMap<String, Object>();
            if (dAttrValue != null)
              quantity.put("value", dAttrValue);

            if (magnitude != null)
              quantity.put("magnitude", magnitude.getName());

            if (unit != null)
              quantity.put("unit", unit.getSymbol());

            // Every requested attribute name receives the same map instance.
            for (String attrName : pids.get(pid)) {
              attrs.put(attrName, quantity);
            }

            corpusResult.setAttributes(tempId, attrs);
            break;
          }
        }
      }
	  
	} catch (Exception e) {     
      // An exception stops the loop; pids handled earlier keep the quantities already set.
      return new SimpleImmutableEntry<Boolean, String>(false, "Read failed " + e.toString());
  	}
		
  	return new SimpleImmutableEntry<Boolean, String>(true, "");
  }

}
