/*
 * Wraps an allocated-resource relationship (UPR_LinkToWhoResource) and maps its attributes to
 * typed getters and setters. The first BuildAttributeList registers relation and extension
 * attributes into static handles and caches the list for later instances until cleanStatics runs.
 * Before a write, the pin extension is added or removed according to the pin status.
 * getExtensionsList chooses which extensions a new link carries. create builds the link from the
 * current public attributes, and the static delete methods remove existing links.
 */
package com.lanvebex.delmia.ortemspowerby.model;

import com.lanvebex.delmia.ortemspowerby.model.interfaces.IPhasePingGet;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicInterfaceItf;
import com.lanvebex.platform.model.BaseKind;
import com.lanvebex.platform.model.CommonWebException;
import com.lanvebex.platform.model.itf.nav.INavBus;
import com.lanvebex.platform.model.itf.nav.INavBusConnection;
import com.lanvebex.platform.model.services.links.LinkOutputAndErrorInfo;

import java.lang.invoke.MethodHandles;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

public class AllocatedResource extends EntityAbstract {
  private static final XLogger LOGGER = XLoggerFactory.getXLogger(MethodHandles.lookup().lookupClass());

  /**
   * Shared by every instance: null until the first BuildAttributeList, then reused; cleanStatics
   * resets it so that the next call rebuilds it.
   */
  static private List<IPLMDictionaryPublicAttributeItf> internalAttributeList = null;  // cache

  public static final String businessType = "UPR_LinkToWhoResource";

  /**
   * Relation attribute names are the business type plus a suffix, e.g.
   * UPR_LinkToWhoResource.V_ForcedAllocation.
   */
  private static final String forcedAllocationAtr = businessType + ".V_ForcedAllocation";
  private static final String toolChangeoverAtr = businessType + ".V_ToolChangeoverTime";
  private static final String primaryRscGroupIndexAtr = businessType + ".V_PrimaryRscGroupIndex";

  private static final String durationRucExt = "DELLmiEstimatedTimeItf";
  private static final String durationRucAtr = durationRucExt + ".V_EstimatedTime_Itf";

  // the "Ruc" is in fact the capacity of the resource
  private static final String rucExtPrefix = "DELLmiQtyToBeProducedPerTime_";
  private static final String rucExtSuffix = "Itf";
  /**
   * Prefix, attribute name and suffix are always passed together to buildQuantityAttrItfList and
   * GetQuantityExtension.
   */
  private static final String rucAtr = "V_QuantityToBeProducedPerTimeItf";

  private static final String pinExt = "DELLmiEOPinInfoItf";
  private static final String pinStatusAtr = pinExt + ".V_PinStatus_Itf";
  private static final String pinStartDateAtr = pinExt + ".V_PinStartDate_Itf";
  private static final String pinEndDateAtr = pinExt + ".V_PinEndDate_Itf";
  private static final String pinSetupTimeAtr = pinExt + ".V_PinSetupTime_Itf";

  /**
   * Static handles assigned only while the attribute list is being built; every instance reads
   * them, so they hold values only after some instance has built the list.
   */
  private static IPLMDictionaryPublicAttributeItf forcedAllocationAtrItf;
  private static IPLMDictionaryPublicAttributeItf toolChangeoverAtrItf;
  private static IPLMDictionaryPublicAttributeItf primaryRscGroupIndexAtrItf;

  private static IPLMDictionaryPublicAttributeItf durationRucAtrItf;

  private static List<IPLMDictionaryPublicAttributeItf> rucAtrItfList;

  private static IPLMDictionaryPublicAttributeItf pinStatusAtrItf;
  private static IPLMDictionaryPublicAttributeItf pinStartDateAtrItf;
  private static IPLMDictionaryPublicAttributeItf pinEndDateAtrItf;
  private static IPLMDictionaryPublicAttributeItf pinSetupTimeAtrItf;

  public AllocatedResource(MFContext context) throws Exception {
    super(context);
  }

  public AllocatedResource(MFContext context, INavBusConnection relationship) throws Exception {
    super(context, relationship);
  }

  public AllocatedResource(MFContext context, INavBusConnection relationship, boolean trustFormat) throws Exception {
    super(context, relationship, trustFormat);
  }

  @Override
  public void BuildAttributeList() {
    LOGGER.entry();

    // Only the first call, or the first after cleanStatics, runs the parent build and registers
    // the attributes. The list is cached after all registrations, so the cache contains them.
    if (internalAttributeList == null) {
      LOGGER.debug("Initialize attribute list.");
      super.BuildAttributeList();
      forcedAllocationAtrItf = AddRelationAttribute(businessType, forcedAllocationAtr);
      toolChangeoverAtrItf = AddRelationAttribute(businessType, toolChangeoverAtr);
      primaryRscGroupIndexAtrItf = AddRelationAttribute(businessType, primaryRscGroupIndexAtr);
      durationRucAtrItf = AddInterfaceAttribute(durationRucExt, durationRucAtr);
      rucAtrItfList = buildQuantityAttrItfList(rucExtPrefix, rucAtr, rucExtSuffix);
      pinStatusAtrItf = AddInterfaceAttribute(pinExt, pinStatusAtr);
      pinStartDateAtrItf = AddInterfaceAttribute(pinExt, pinStartDateAtr);
      pinEndDateAtrItf = AddInterfaceAttribute(pinExt, pinEndDateAtr);
      pinSetupTimeAtrItf = AddInterfaceAttribute(pinExt, pinSetupTimeAtr);
      internalAttributeList = attributeList;
    } else {
      LOGGER.debug("Reuse attribute list.");
      // Later instances share the cached list object rather than a copy of it.
      attributeList = internalAttributeList;
    }

    LOGGER.exit();
  }

  /**
   * Only the list is reset; the handle fields keep their values until the next build overwrites
   * them.
   */
  static public void cleanStatics() {
    internalAttributeList = null;
  }

  @Override
  protected void beforeWrite() throws Exception {
    // After the parent hook runs, the pin status alone decides: a set status attaches the pin
    // extension, otherwise the extension is removed. The finally blocks keep each start/end
    // monitoring pair balanced even if the call throws.
    super.beforeWrite();
    // Update 'Pinning' based on whether the pinning attributes are set
    if (hasValue(pinStatusAtrItf)) {
      context.startPerformanceMonitoring("setPinInfoItfExtension");
      try {
        context.extensionManagement.setPinInfoItfExtension(context.context, getAsNavBusConnection());
      } finally {
        context.endPerformanceMonitoring();
      }
    } else {
      context.startPerformanceMonitoring("removePinInfoItfExtension");
      try {
        context.extensionManagement.removePinInfoItfExtension(context.context, getAsNavBusConnection());
      } finally {
        context.endPerformanceMonitoring();
      }
    }
  }

  public String getAssetId() {
    return getAssetId((INavBusConnection) getNavBus());
  }

  public static String getAssetId(INavBusConnection iNavBusConnection) {
    String assetId = null;
    // Null when the connection or its target end is missing; otherwise the physical id of the
    // target object.
    if ((iNavBusConnection != null) && (iNavBusConnection.getTo() != null)) {
      assetId = readPhysicalId(iNavBusConnection.getTo());
    }
    return assetId;
  }

  /**
   * Empty override, so ids set on this relationship are ignored.
   */
  @Override
  public void setId(String id) throws Exception {
  }

  public boolean isForcedAllocation() {
    return readBool(forcedAllocationAtrItf);
  }

  public void setForcedAllocation(boolean value) {
    writeBool(forcedAllocationAtrItf, value);
  }

  public int getToolChangeover() {
    return readDuration(toolChangeoverAtrItf);
  }

  public void setToolChangeover(int value) {
    writeDuration(toolChangeoverAtrItf, value);
  }

  public int getCapableRscGroupIndex() {
    return readInt(primaryRscGroupIndexAtrItf);
  }

  public void setCapableRscGroupIndex(int value) {
    writeInt(primaryRscGroupIndexAtrItf, value);
  }

  public int getDurationRuc() {
    return readDuration(durationRucAtrItf);
  }

  public void setDurationRuc(int value) {
    writeDuration(durationRucAtrItf, value);
  }

  public int getRuc() {
    // Reads from the quantity attribute list; setRuc writes using the first entry of the inherited
    // standardUnits.
    return readQuantity(rucAtrItfList, 1);
  }

  public void setRuc(int qtyPerTime) {
    writeQuantity(qtyPerTime, standardUnits[0], rucAtrItfList);
  }

  /**
   * Same value as getRuc, since the Ruc holds the resource capacity.
   */
  public int getRunCapacity() {
    return getRuc();
  }

  public IPhasePingGet getPin() {
    // Without a pin status no pin is returned, even if dates or a setup time are stored.
    PhasePin pin = null;
    // Get the PIN value
    if (hasValue(pinStatusAtrItf)) {
      pin = new PhasePin();
      pin.setPinStatus(readString(pinStatusAtrItf));
      pin.setPinStartDate(readDate(pinStartDateAtrItf));
      pin.setPinEndDate(readDate(pinEndDateAtrItf));
      pin.setPinSetupTime(readDuration(pinSetupTimeAtrItf));
    }
    return pin;
  }

  public void setPin(PhasePin pin) {
    // A null pin leaves all attributes untouched; the status written here is what beforeWrite and
    // getExtensionsList later check.
    if (pin != null) {
      writeString(pinStatusAtrItf, pin.getPinStatus());
      writeDate(pinStartDateAtrItf, pin.getPinStartDate());
      writeDate(pinEndDateAtrItf, pin.getPinEndDate());
      writeDuration(pinSetupTimeAtrItf, pin.getPinSetupTime());
    }
  }

  @Override
  protected List<IPLMDictionaryPublicInterfaceItf> getExtensionsList() {
    // Keep the super/parent extensions
    List<IPLMDictionaryPublicInterfaceItf> extensionList = super.getExtensionsList();
    // The parent's list is extended in place. The estimated-time and capacity extensions are added
    // whenever they resolve, while the pin extension is added only when a pin status is set.
    IPLMDictionaryPublicInterfaceItf estimatedTimeExt = GetInterface(durationRucExt);

    if (estimatedTimeExt != null) {
      extensionList.add(estimatedTimeExt);
    }
    // If one of the attributes is set, we add the extension
    if (hasValue(pinStatusAtrItf)) {
      IPLMDictionaryPublicInterfaceItf pinExt = GetInterface(AllocatedResource.pinExt);
      if (pinExt != null) {
        extensionList.add(pinExt);
      }
    }
    IPLMDictionaryPublicInterfaceItf qtyPerTimeExt = GetQuantityExtension(rucExtPrefix, rucAtrItfList, rucExtSuffix);
    if (qtyPerTimeExt != null) {
      extensionList.add(qtyPerTimeExt);
    }
    return extensionList;

  }

  public void create(INavBus who, String where) throws Exception {
    // Does nothing when who or where is null; where is an id that is resolved as a VPMReference
    // business object.
    if ((who != null) && (where != null)) {
      context.startPerformanceMonitoring("create Allocated");
      try {
        List<INavBus> whoIn = new ArrayList<>();
        whoIn.add(who);

        List<INavBus> whereIn = new ArrayList<>(1);
        whereIn.add(context.getNavBus(where, "VPMReference", BaseKind.businessobject));

        // One map for the single link, filled from the public attributes and keyed by each
        // attribute's full name.
        List<Map<String, Object>> attributList = new ArrayList<>(1);
        Map<String, Object> attributActions = new HashMap<>();

        // Collect the public attribute values keyed by their full name
        for (Map.Entry<IPLMDictionaryPublicAttributeItf, Object> currentMapEntry : getPublicAttributes().entrySet()) {
          attributActions.put(currentMapEntry.getKey().getFullName(context.context), currentMapEntry.getValue());
        }

        attributList.add(attributActions);

        List<LinkOutputAndErrorInfo> links = context.allocatedRscAuthItf.createAllocatedResourceLink(context.context,
            whoIn, whereIn, getExtensionsList(), attributList, null);

        // Exactly one successful link is required and anything else throws; on success the new
        // relationship becomes this entity's navigation object.
        if ((links == null) || (links.size() != 1) || (links.get(0).getStatusValue() != LinkOutputAndErrorInfo.status.succeeded)) {
          throw new Exception("createAllocatedResourceLink failed between " + who.toString() + " and " + where + ".");
        }
        setNavBus(links.get(0).getRelationship());
      } finally {
        context.endPerformanceMonitoring();
      }
    }
  }

  public static LinkOutputAndErrorInfo delete(MFContext in_context, INavBusConnection busRelation)
      throws CommonWebException, Exception {
    // The link service's result is returned without any check, so callers must inspect its status
    // themselves.
    LinkOutputAndErrorInfo linkOutputErrorInfo = null;
    in_context.startPerformanceMonitoring("delete Allocated");
    try {
      linkOutputErrorInfo = in_context.allocatedRscAuthItf.deleteAllocatedResourceOrAllocScopeLink(in_context.context,
          busRelation);
    } finally {
      in_context.endPerformanceMonitoring();
    }
    return linkOutputErrorInfo;
  }

  public static void deleteFromList(MFContext in_context, List<INavBus> busList)
      throws CommonWebException, Exception {
    in_context.startPerformanceMonitoring("delete Allocated from list");
    try {
      // Per-link results are discarded, and an exception stops the loop, leaving the remaining
      // links in place.
      for (INavBus bus : busList) {
        in_context.allocatedRscAuthItf.deleteAllocatedResourceOrAllocScopeLink(in_context.context, bus);
      }
    } finally {
      in_context.endPerformanceMonitoring();
    }
  }
}
