/*
 * Secondary resource that adds no dictionary attributes of its own but keeps a separate static
 * cache of the attribute list inherited from ResourceAbstract. The generic id and name, and the
 * default capacity cycle with its start, are plain in-memory fields set by callers and not written
 * through the attribute helpers. Three properties are fixed at null.
 */
package com.lanvebex.delmia.ortemspowerby.model;

import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf;
import com.lanvebex.platform.model.itf.nav.INavBus;

import java.lang.invoke.MethodHandles;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

public class SecondaryResource extends ResourceAbstract {

  private static final XLogger LOGGER = XLoggerFactory.getXLogger(MethodHandles.lookup().lookupClass());

  // Attribute list
  private static List<IPLMDictionaryPublicAttributeItf> internalAttributeList = null;

  // generic id and name
  private String genericId;
  private String genericName;
  // default capacity cycle and its start
  private String defaultCapacityCycle;
  private String defaultCapacityCycleStart;


  public SecondaryResource(MFContext ctx) throws Exception {
    super(ctx);
  }

  public SecondaryResource(MFContext ctx, INavBus navBus, boolean processLoaded) throws Exception {
    super(ctx, navBus, processLoaded);
  }

  /******************************
   * {@link EntityAbstract} implementation
   ******************************/

  @Override
  protected void BuildAttributeList() {
    LOGGER.entry();
    // The first instance builds the list through ResourceAbstract, which may itself hand back a
    // copy of its own cache, and stores the result here; later instances get a fresh copy of this
    // cache.
    if (internalAttributeList == null) {
      LOGGER.debug("Initialize attribute list.");
      super.BuildAttributeList();

      // store in intermediate attribute list
      internalAttributeList = attributeList;
    } else {
      LOGGER.debug("Duplicate attribute list.");
      attributeList = new ArrayList<>(internalAttributeList);
    }
    LOGGER.exit();
  }

  /******************************
   * {@link SecondaryResource} Getters/Setters
   ******************************/

  public String getGenericId() {
    return genericId;
  }

  /**
   * The setters only update the field; nothing in this class writes these values to the business
   * object.
   */
  public void setGenericId(String id) {
    this.genericId = id;
  }

  public String getGenericName() {
    return genericName;
  }

  public void setGenericName(String name) {
    this.genericName = name;
  }

  /**
   * @return always null, not managed
   */
  public Boolean getFixedLoadTime() {
    return null;
  }

  /**
   * @return always null, not managed
   */
  public Boolean getFixedLoadQuantity() {
    return null;
  }

  /**
   * @return always null, not managed
   */
  public Integer getDistributionMode() {
    return null;
  }

  public String getDefaultCapacityCycleStart() {
    return defaultCapacityCycleStart;
  }

  public void setDefaultCapacityCycleStart(String defaultCapacityCycleStart) {
    this.defaultCapacityCycleStart = defaultCapacityCycleStart;
  }

  public String getDefaultCapacityCycle() {
    return defaultCapacityCycle;
  }

  public void setDefaultCapacityCycle(String defaultCapacityCycle) {
    this.defaultCapacityCycle = defaultCapacityCycle;
  }

}
