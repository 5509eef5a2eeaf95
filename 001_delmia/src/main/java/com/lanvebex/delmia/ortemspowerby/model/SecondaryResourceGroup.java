package com.lanvebex.delmia.ortemspowerby.model;

import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf;
import com.lanvebex.platform.model.itf.nav.INavBus;

import java.lang.invoke.MethodHandles;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

/**
 * The class of the model that corresponds to SecondaryResourceGroup.
 */
public class SecondaryResourceGroup extends EntityAbstract {

  private static final XLogger LOGGER = XLoggerFactory.getXLogger(MethodHandles.lookup().lookupClass());

  // Attribute list
  private static List<IPLMDictionaryPublicAttributeItf> internalAttributeList = null;

  // Resource attribute list
  private static IPLMDictionaryPublicAttributeItf labelAttrItf = null;

  public static final String businessType = "VPMReference";
  public static final String attrLabel = "PLMEntity.V_Name";

  /**
   * @param ctx
   * @param navBus The secondary resource group business object.
   * @throws Exception
   */
  public SecondaryResourceGroup(MFContext ctx, INavBus navBus) throws Exception {
    super(ctx, navBus, false);
  }

  /**
   * @param ctx
   * @param navBus        The secondary resource group business object.
   * @param loadedObjects
   * @throws Exception
   */
  public SecondaryResourceGroup(MFContext ctx, INavBus navBus, boolean loadedObjects) throws Exception {
    super(ctx, navBus, loadedObjects);
  }

  /******************************
   * {@link EntityAbstract} implementation
   ******************************/

  @Override
  protected void BuildAttributeList() {
    LOGGER.entry();
    // The label handle is static and set only on the first build. Later instances copy the cached
    // list so they do not change it.
    if (internalAttributeList == null) {
      LOGGER.debug("Initialize attribute list.");
      super.BuildAttributeList();

      labelAttrItf = AddClassAttribute(businessType, attrLabel);

      // store in intermediate attribute list
      internalAttributeList = attributeList;
    } else {
      LOGGER.debug("Duplicate attribute list.");
      attributeList = new ArrayList<>(internalAttributeList);
    }
    LOGGER.exit();
  }

  @Override
  public void setId(String objectId) {
    setId(objectId, businessType);
  }

  /******************************
   * {@link SecondaryResourceGroup} Getters/Setters
   ******************************/

  public String getLabel() {
    return readString(labelAttrItf);
  }

  public void setLabel(String name) {
    writeString(labelAttrItf, name);
  }

}
