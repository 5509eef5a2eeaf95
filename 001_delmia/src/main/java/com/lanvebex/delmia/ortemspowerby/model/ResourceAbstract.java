/*
 * Base for resources stored as VPMReference objects. It registers code, revision and label
 * attributes once, reads APS data in batches through the static readApsData with a delegate over
 * VPLMResourceAttributesAccess, and writes it back one object at a time through writeApsData.
 * attachToParent inserts the resource under a parent business object through the resource
 * services. getCode returns the plain code, or the code followed by the revision once
 * compareCodeWithPrevious has found another resource with the same code.
 */
package com.lanvebex.delmia.ortemspowerby.model;

import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf;
import com.lanvebex.platform.model.CommonWebException;
import com.lanvebex.platform.model.implement.kwe.BLParameters;
import com.lanvebex.platform.model.itf.kwe.IBLParameters;
import com.lanvebex.platform.model.itf.nav.INavBus;
import com.lanvebex.platform.model.itf.nav.INavBusConnection;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.resource.services.VPLMResourceAttributesAccess;

import jakarta.xml.bind.annotation.XmlTransient;

import java.lang.invoke.MethodHandles;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

public abstract class ResourceAbstract extends EntityAbstractApsData {

  private static final XLogger LOGGER = XLoggerFactory.getXLogger(MethodHandles.lookup().lookupClass());

  // Attribute list
  private static List<IPLMDictionaryPublicAttributeItf> internalAttributeList = null;

  // Resource attribute list
  private static IPLMDictionaryPublicAttributeItf codeAttrItf = null;
  private static IPLMDictionaryPublicAttributeItf revisionAttrItf = null;
  private static IPLMDictionaryPublicAttributeItf labelAttrItf = null;

  // business informations
  public static final String businessType = "VPMReference";
  public static final String attrCode = "PLMEntity.PLM_ExternalID";
  public static final String attrRevision = "revision";
  public static final String attrLabel = "PLMEntity.V_Name";

  /**
   * Used only by the static readApsData below; maps each requested object to its APS data string
   * through VPLMResourceAttributesAccess.
   */
  private static final GetDelegate resourceGetDelegate = new GetDelegate() {
    @Override
    public Map<INavBusObject, String> getAPSData(MFContext context, List<INavBusObject> objectsArray)
        throws CommonWebException, Exception {
      return VPLMResourceAttributesAccess.getAPSData(context.context, objectsArray);
    }
  };

  public ResourceAbstract(MFContext context) {
    super(context);
  }

  public ResourceAbstract(MFContext context, INavBus parentBus) throws Exception {
    super(context, parentBus);
  }

  public ResourceAbstract(MFContext context, INavBus navBus, boolean processLoaded) throws Exception {
    super(context, navBus, processLoaded);
  }

  /******************************
   * {@link EntityAbstract} implementation
   ******************************/

  @Override
  protected void BuildAttributeList() {
    LOGGER.entry();
    // The first call registers the base attributes plus code, revision and label, and caches that
    // list. Each later instance gets its own copy, so additions made to one instance's list do not
    // reach the cache or other instances.
    if (internalAttributeList == null) {
      LOGGER.debug("Initialize attribute list.");
      super.BuildAttributeList();

      codeAttrItf = AddClassAttribute(businessType, attrCode);
      revisionAttrItf = AddClassAttribute(businessType, attrRevision);
      labelAttrItf = AddClassAttribute(businessType, attrLabel);

      // store in intermediate attribute list
      internalAttributeList = attributeList;
    } else {
      LOGGER.debug("Duplicate attribute list.");
      attributeList = new ArrayList<>(internalAttributeList);
    }
    LOGGER.exit();
  }

  /**********************
   * Handle the inclusion of the revision in the code
   *********************/

  private boolean includeRevisionInCode = false;

  /**
   * When this resource and the other one have the same code, both will include
   * their revision in the code returned by {@link #getCode()}.
   * 
   * @param other the resource to compare with
   */
  public void compareCodeWithPrevious(ResourceAbstract other) {
    // Marks both resources, and the flag is never reset, so each keeps returning code plus
    // revision afterwards. For two resources with code "R1" and revisions "A" and "B", getCode
    // then gives "R1 A" and "R1 B"; differing codes leave both flags unchanged.
    if (getCodeOnly().equals(other.getCodeOnly())) {
      other.includeRevisionInCode = true;
      includeRevisionInCode = true;
    }
  }

  @XmlTransient
  public String getCodeRevision() {
    // Joins code and revision with one space, so "R1" and "A" give "R1 A".
    return readString(codeAttrItf) + " " + readString(revisionAttrItf);
  }

  public void setCodeRevision(String code, String revision) {
    writeString(codeAttrItf, code);
    writeString(revisionAttrItf, revision);
  }

  @XmlTransient
  public String getCodeOnly() {
    return readString(codeAttrItf);
  }

  @Override
  protected void writeApsData(String data) throws Exception {
    VPLMResourceAttributesAccess.setAPSData(context.context, getAsNavBusObject(), data);
  }

  /**
   * Convenience overload that supplies the resource delegate to the base batch read.
   */
  public static void readApsData(MFContext context, List<? extends EntityAbstractApsData> entities)
      throws CommonWebException, Exception {
    readApsData(context, entities, resourceGetDelegate);
  }

  @Override
  public void setId(String objectId) {
    setId(objectId, ResourceAbstract.businessType);
  }

  /**
   * Associate a resource to another, by using the {@link IBLParameters} mechanism.
   */
  @Override
  public INavBusConnection attachToParent(MFContext ctx, INavBusObject parentBusObj,
      Hashtable<IPLMDictionaryPublicAttributeItf, Object> nameToValue) throws Exception {
    LOGGER.debug("attachToParent for ResourceAbstract");
    // The operation is declared as a "New"/"Create" initialization before the insert.
    IBLParameters blParams = new BLParameters(ctx.context);
    blParams.setOperationIdAndDetailForInit("New", "Create");

    ctx.startPerformanceMonitoring("resourceServices.insert");
    INavBusConnection result = null;

    // The finally block closes the performance monitoring started above even when the insert
    // throws.
    try {
      result = ctx.resourceServices.insertResource(ctx.context, parentBusObj, this.getAsNavBusObject(), null, null,
          nameToValue, blParams, null);
    } finally {
      ctx.endPerformanceMonitoring();
    }
    // A null connection is turned into an exception, so a returned value is never null.
    if (result == null)
      throw new Exception("=== Failed to insert child into parent "); //$NON-NLS-1$
    LOGGER.exit(result);
    return result;
  }

  /******************************
   * {@link ResourceAbstract} Getters/Setters
   ******************************/

  public String getCode() {
    // The result depends on whether compareCodeWithPrevious matched this resource earlier.
    if (includeRevisionInCode)
      return getCodeRevision();
    else
      return getCodeOnly();
  }

  /**
   * The argument is written to the code attribute only; the revision is left unchanged.
   */
  public void setCode(String objectId) {
    writeString(codeAttrItf, objectId);
  }

  public String getLabel() {
    return readString(labelAttrItf);
  }

  public void setLabel(String name) {
    writeString(labelAttrItf, name);
  }

}
