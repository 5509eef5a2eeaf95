/*
 * Represents a production plan business object. Its dictionary attributes are read and written
 * through typed helpers, and its APS data is a JSON object with lock, criteria and configuration
 * properties, read through processGetDelegate and written back by writeApsData. BuildAttributeList
 * registers the attribute descriptors into static fields on its first call and reuses them
 * afterwards, so the getters and setters depend on that first build. The four-argument constructor
 * hands the delegate to the base class and, when a lock is requested, then reads the current lock
 * from the APS data. cleanStatic can drop the cached attribute list so the next build registers it
 * again.
 */
package com.lanvebex.delmia.ortemspowerby.model;

import com.lanvebex.delmia.ortemspowerby.DELOPBSerializedResourceService;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf;
import com.lanvebex.platform.model.BaseKind;
import com.lanvebex.platform.model.CommonWebException;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.itf.nav.INavBus;
import com.lanvebex.platform.model.itf.nav.INavBusObject;

import jakarta.json.JsonObject;
import jakarta.json.JsonValue;
import jakarta.xml.bind.annotation.XmlTransient;

import java.lang.invoke.MethodHandles;
import java.util.Date;
import java.util.List;
import java.util.Map;

import matrix.util.MatrixException;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

public class ProductionPlan extends EntityAbstractApsData {
  protected static final XLogger LOGGER = XLoggerFactory.getXLogger(MethodHandles.lookup().lookupClass());

  /**
   * Passed to the base constructor so the base class can fetch APS data for a batch of objects; it
   * returns one string per object through context.processAttributesAccess.
   */
  private static final GetDelegate processGetDelegate = new GetDelegate() {
    @Override
    public Map<INavBusObject, String> getAPSData(MFContext context, List<INavBusObject> objectsArray)
        throws CommonWebException, Exception {

      return context.processAttributesAccess.getAPSData(context, objectsArray);
    }
  };

  // Attribute list
  protected static List<IPLMDictionaryPublicAttributeItf> internalAttributeList = null;

  // ProductionPlan attribute list
  protected static IPLMDictionaryPublicAttributeItf compatibilityAttrItf;
  /**
   * Like the other descriptors, these stay null until the first BuildAttributeList call assigns
   * them, and they are then shared by all instances.
   */
  protected static IPLMDictionaryPublicAttributeItf dateMRPAttrItf;
  protected static IPLMDictionaryPublicAttributeItf horizonEndAttrItf;
  protected static IPLMDictionaryPublicAttributeItf horizonStartAttrItf;
  protected static IPLMDictionaryPublicAttributeItf lastSaveAttrItf;
  protected static IPLMDictionaryPublicAttributeItf timeZoneAttrItf;
  protected static IPLMDictionaryPublicAttributeItf ppNameAttrItf;

  // business informations
  public static final String businessType = "DELLmiProductionPlanReference"; // $NON-NLS-1$
  /**
   * Holds the same value as businessType; createOxid uses businessType while attribute
   * registration and setId use this constant.
   */
  public static final String type = "DELLmiProductionPlanReference"; // $NON-NLS-1$
  public static final String compatibilityAttr = "DELSProductionPlanAbstract.V_Compatible"; // $NON-NLS-1$
  public static final String dateMRPAttr = "DELSProductionPlanAbstract.V_DateMRP"; // $NON-NLS-1$
  public static final String horizonEndAttr = "DELSProductionPlanAbstract.V_HorizonEnd"; // $NON-NLS-1$
  public static final String horizonStartAttr = "DELSProductionPlanAbstract.V_HorizonStart"; // $NON-NLS-1$
  public static final String lastSaveAttr = "DELSProductionPlanAbstract.V_LastAPSSave"; // $NON-NLS-1$
  /**
   * Unlike the other attributes, this one belongs to the DELTimeZone interface and is registered
   * with AddInterfaceAttribute rather than as a class attribute.
   */
  public static final String timeZoneAttr = "DELTimeZone.V_TimeZone"; // $NON-NLS-1$
  public static final String ppName = "PLMEntity.V_Name"; // $NON-NLS-1$

  /**
   * Builds an identifier for the given object id, typed as a production plan business object.
   */
  public static final Oxid createOxid(String objectId) throws MatrixException {
    return new Oxid(objectId, businessType, BaseKind.businessobject);
  }

  /**
   * Calls the base with the context only, so no delegate is given and no lock is read; getLock
   * returns null until setLock is called.
   */
  protected ProductionPlan(MFContext context) {
    super(context);
  }

  /**
   * readCurrentLock runs only after the base constructor returns and only when needLock is true;
   * otherwise the lock field stays null.
   */
  public ProductionPlan(MFContext context, boolean processLoaded, boolean needLock) {
    super(context, context.productionPlan, processLoaded, needLock, processGetDelegate);
    if (needLock)
      readCurrentLock();
  }

  /******************************
   * {@link EntityAbstract} implementation
   ******************************/

  @Override
  public void BuildAttributeList() {
    LOGGER.entry();
    // The first call builds the base attributes and then the seven plan attributes, and keeps the
    // resulting list in the static cache.
    if (internalAttributeList == null) {
      LOGGER.debug("Initialize attribute list.");
      super.BuildAttributeList();

      // Add attributes
      compatibilityAttrItf = AddClassAttribute(type, compatibilityAttr);
      dateMRPAttrItf = AddClassAttribute(type, dateMRPAttr);
      horizonEndAttrItf = AddClassAttribute(type, horizonEndAttr);
      horizonStartAttrItf = AddClassAttribute(type, horizonStartAttr);
      lastSaveAttrItf = AddClassAttribute(type, lastSaveAttr);
      timeZoneAttrItf = AddInterfaceAttribute("DELTimeZone", timeZoneAttr);
      ppNameAttrItf = AddClassAttribute(type, ppName);

      // store in intermediate attribute list
      internalAttributeList = attributeList;
    } else {
      // Later instances receive the cached list object itself rather than a copy, so every
      // instance shares one list, and cleanStatic clearing it affects all of them.
      attributeList = internalAttributeList;
    }
    LOGGER.exit();
  }

  /******************************
   * {@link EntityAbstractApsData} implementation
   ******************************/

  private JsonObject lock;

  private static final String APS_PROPERTY_CONFIGURATION = "configuration";
  private static final String APS_PROPERTY_CRITERIA = "criteria";
  public static final String APS_PROPERTY_LOCK = "lock";

  public static final String APS_PROPERTY_LOCK_ID = "id";
  public static final String APS_PROPERTY_LOCK_DATE = "date";
  public static final String APS_PROPERTY_LOCK_OWNER = "owner";

  private void readCurrentLock() {
    lock = null;
    // An absent property or a JSON null leaves lock as null, which means no lock is held.
    JsonValue lockValue = getApsDataProperty(APS_PROPERTY_LOCK);
    if ((lockValue != null) && (lockValue != JsonValue.NULL)) {
      try {
        lock = (JsonObject) lockValue;
        // The date works as an expiry time. A missing or non-string date falls back to the default
        // timestamp, which lies before the current time, so the lock is dropped; a date later than
        // now keeps the lock.
        Date lockDate = isoDateParse(lock.getString(APS_PROPERTY_LOCK_DATE, "2000-01-01T00:00:00.000Z"));
        Date now = new Date();
        if (lockDate.before(now))
          lock = null; // lock expired
      } catch (Exception e) {
        // A failed cast leaves lock null because the assignment never happened, while a failed
        // date parse leaves the JSON object in place as the lock.
        LOGGER.catching(e);
      }
    }
  }

  @Override
  protected void onEndRead() {
    super.onEndRead();
  }

  @Override
  protected void writeApsData(String data) throws Exception {
    // Objects lacking the DELLmiAPSInternalInfo interface get the APS data extension first, so the
    // interface is present before setAPSData writes the string.
    if (!hasAssociatedInterface("DELLmiAPSInternalInfo")) {
      context.extensionManagement.setAPSDataExtension(context.context, getAsNavBusObject());
    }
    context.processAttributesAccess.setAPSData(context, getAsNavBusObject(), data);
  }

  /******************************
   * {@link ProductionPlan} Getters/Setters
   ******************************/

  public String getDateMRP() {
    // Dates are exposed as strings; readDate and writeDate do the conversion for every date
    // attribute of the plan.
    return readDate(dateMRPAttrItf);
  }

  public void setDateMRP(String value) {
    writeDate(dateMRPAttrItf, value);
  }

  public String getName() {
    return readString(ppNameAttrItf);
  }

  public String getLastSave() {
    return readDate(lastSaveAttrItf);
  }

  public void setLastSave(String value) {
    writeDate(lastSaveAttrItf, value);
  }

  public String getHorizonEnd() {
    return readDate(horizonEndAttrItf);
  }

  public void setHorizonEnd(String value) {
    writeDate(horizonEndAttrItf, value);
  }

  public String getHorizonStart() {
    return readDate(horizonStartAttrItf);
  }

  public void setHorizonStart(String value) {
    writeDate(horizonStartAttrItf, value);
  }

  public boolean isCompatibility() {
    return readBool(compatibilityAttrItf);
  }

  public void setCompatibility(boolean value) {
    writeBool(compatibilityAttrItf, value);
  }

  @Override
  public void setId(String objectId) throws Exception {
    setId(objectId, type);
  }

  public String getTimezone() {
    // Passes null as the fallback, so an unset time zone yields null.
    return readString(timeZoneAttrItf, null);
  }

  public JsonObject getLock() {
    return lock;
  }

  public void setLock(JsonObject ca) {
    // Updates both the cached field and the lock property in the APS data; no expiry check is
    // applied here, unlike in readCurrentLock.
    this.lock = ca;
    setApsDataProperty(APS_PROPERTY_LOCK, ca);
  }

  @XmlTransient
  public JsonValue getCriteria() {
    // Read straight from the APS data on each call and excluded from XML binding by XmlTransient,
    // like the configuration below.
    return getApsDataProperty(APS_PROPERTY_CRITERIA);
  }

  public void setCriteria(JsonValue criteria) {
    setApsDataProperty(APS_PROPERTY_CRITERIA, criteria);
  }

  @XmlTransient
  public JsonValue getConfiguration() {
    return getApsDataProperty(APS_PROPERTY_CONFIGURATION);
  }

  public void setConfiguration(JsonValue configuration) {
    setApsDataProperty(APS_PROPERTY_CONFIGURATION, configuration);
  }

  @XmlTransient
  public INavBusObject getRootResourceNavBus() throws Exception {
    // Looks up root organizational resources from the context, not from this plan, and returns the
    // first one; a null or empty result gives null.
    List<INavBus> objects = DELOPBSerializedResourceService.GetRootOrganizationalResource(context);
    if ((objects != null) && (objects.size() > 0)) {
      return (INavBusObject) objects.get(0);
    }
    return null;
  }

  @XmlTransient
  public String getRootResource() {
    // Returns the text "(unknown)" both when no root resource exists and when the lookup or the id
    // read throws, so callers get neither null nor an exception.
    try {
      INavBusObject object = getRootResourceNavBus();
      if (object == null)
        return "(unknown)";
      return readPhysicalId(object);
    } catch (Exception e) {
      LOGGER.catching(e);
      return "(unknown)";
    }
  }

  /**
   * Cleans the static data; the cached attribute list is dropped when debug is
   * enabled.
   * 
   * @param context
   */
  public static void cleanStatic(MFContext context) {
    // The base static data is always cleaned; the cached list is emptied and dropped only in debug
    // mode, which makes the next BuildAttributeList call register the attributes again.
    EntityAbstractApsData.cleanStatic(context);
    if (context.isDebugEnable()) {
      if (internalAttributeList != null)
        internalAttributeList.clear();
      internalAttributeList = null;
    }
  }

}
