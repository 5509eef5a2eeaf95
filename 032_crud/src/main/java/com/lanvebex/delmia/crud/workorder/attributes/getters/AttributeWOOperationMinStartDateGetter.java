/*
 * Reads, for each work order operation PID, the minimum start date and its description, and stores
 * them as one map under every attribute name asked for that PID. Both values come from an
 * extension whose name is built from the type the subclass returns. Each PID is handled on its
 * own: it is resolved to a navigation object, the two dictionary attributes are looked up, and
 * both values are fetched in one bulk call for that single object. The returned pair is true with
 * an empty message, or false with the exception text as soon as any PID fails.
 */
package com.lanvebex.delmia.crud.workorder.attributes.getters;

import com.lanvebex.delmia.crud.corpus.index.tools.context.DELCRUDCorpusToolsIndexContextHelper;
import com.lanvebex.delmia.crud.corpus.services.adapter.DELMIACRUDAttrGetterAdapter;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicFactory;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicInterfaceItf;
import com.lanvebex.platform.model.BaseKind;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.itf.IOxidService;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.itf.nav.INavBusProvider;
import com.lanvebex.platform.model.itf.nav.IUniversalNavBus;
import com.lanvebex.platform.model.services.BrowseServicesProvider;
import com.lanvebex.platform.model.services.IdentificationServicesProvider;
import com.lanvebex.platform.model.services.NavigationServicesProvider;
import com.lanvebex.vplm.ProcessManagementItf.interfaces.IVPLMProcessExtensionMngt;

import java.util.AbstractMap.SimpleImmutableEntry;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

/**
 * This methods provides the Min Start Date of a Work Order Operation, for the type given by the subclass.
 * 
 * DELLmiMinStartDate<type>.V_MinStartDate<type> / DELLmiMinStartDate<type>.V_Description<type>
 *
 */
public abstract class AttributeWOOperationMinStartDateGetter extends DELMIACRUDAttrGetterAdapter
{
  /**
   * This field is set while the object is being constructed, by calling the subclass override
   * before the subclass's own fields are initialised. That override must therefore return a value
   * that needs none of them, as the Auto subclass does with an enum constant.
   */
  private final String DEL_MIN_START_DATE_EXT_NAME = "DELLmiMinStartDate" + getMinStartDateType().name();
  
  /**
   * The enum name is appended to the extension name and to both attribute names; for example, Auto
   * gives DELLmiMinStartDateAuto.V_MinStartDateAuto.
   */
  protected abstract IVPLMProcessExtensionMngt.MinStartDateType getMinStartDateType();
  
  @Override
  public SimpleImmutableEntry<Boolean, String> getAttributes(Map<String, List<String>> in_pidToAttributes,
      DELCRUDDeclTypesInfoGraphWrapperItf in_declTypesInfo, DELCRUDCorpusResultItf io_corpusResult)
  {
    try
    {
      Context context = DELCRUDCorpusToolsIndexContextHelper.getActiveContext(io_corpusResult.getContext());
      // Getters for Navigation service
      final IOxidService oxidService = IdentificationServicesProvider.getOxidService();

      for (String currentPid : in_pidToAttributes.keySet())
      {
        Oxid oxidObject = oxidService.getOxidFromPidAndKind(context, currentPid, BaseKind.businessobject);
        INavBusProvider navBusProvider = NavigationServicesProvider.getNavBusProvider();
        INavBusObject navObject = navBusProvider.createNavBusObject(context, oxidObject);

        // Get all the attributes for the current operation
        List<IPLMDictionaryPublicAttributeItf> minStartDateAttrsList = new ArrayList<>();
        IPLMDictionaryPublicFactory dicPubFactory = new IPLMDictionaryPublicFactory();
        // The dictionary interface and its two attributes are looked up again for every PID.
        IPLMDictionaryPublicInterfaceItf dicPubInterfaceDate = dicPubFactory.getDictionary().getInterface(context, DEL_MIN_START_DATE_EXT_NAME);
        IPLMDictionaryPublicAttributeItf dicPubAttrDate = dicPubInterfaceDate.getAttribute(context,
            DEL_MIN_START_DATE_EXT_NAME + ".V_MinStartDate" + getMinStartDateType().name());
        minStartDateAttrsList.add(dicPubAttrDate);
        IPLMDictionaryPublicAttributeItf dicPubAttrDescription = dicPubInterfaceDate.getAttribute(context,
            DEL_MIN_START_DATE_EXT_NAME + ".V_Description" + getMinStartDateType().name());
        minStartDateAttrsList.add(dicPubAttrDescription);

        // The bulk call is given a one-element list, so the result map is read back using the same
        // navObject as key.
        Map<IUniversalNavBus, Map<IPLMDictionaryPublicAttributeItf, Object>> mapAttributes = BrowseServicesProvider.getAttributesAccessServices()
            .getNavBusPublicAttributes_bulk(context, Collections.singletonList(navObject), minStartDateAttrsList);
        // If the object has no entry, rawDate is null and the next line throws, and the catch then
        // returns false.
        Map<IPLMDictionaryPublicAttributeItf, Object> rawDate = mapAttributes.get(navObject);

        Object valueDate = rawDate.get(dicPubAttrDate);
        Object valueDescription = rawDate.get(dicPubAttrDescription);

        Map <String, String> attrValMap = new HashMap<>();
        // A key is left out when its value is null, so an operation with neither value still gets
        // an empty map written below.
        if(valueDate != null) {attrValMap.put("minStartDate", valueDate.toString());}
        if(valueDescription != null) {attrValMap.put("description", valueDescription.toString());}

        // Get the current TempId or by default the PID is the identifier
        String currentTempId = io_corpusResult.getTempIdFromPId(currentPid);
        if (currentTempId == null)
        {
          currentTempId = currentPid;
        }

        // The object's existing attributes are merged into; a missing map starts empty.
        Map<String,Object> m_attributes = io_corpusResult.getRefAttributes(currentTempId);
        if(m_attributes == null)
          m_attributes = new HashMap<>();

        // Set attr in attrList to obj corresponding with tempId
        List<String> attribute_param_list = in_pidToAttributes.get(currentPid);
        for (String attr_name : attribute_param_list){
          // Every requested attribute name receives the same map instance.
          m_attributes.put(attr_name, attrValMap);
        }

        io_corpusResult.setAttributes(currentTempId, m_attributes);
      }

    } catch (Exception e)
    {
      // Attributes already written for earlier PIDs remain set when a later PID fails.
      return new SimpleImmutableEntry<>(false, "Read failed " + e.toString());
    }
    return new SimpleImmutableEntry<>(true, "");
  }
}
