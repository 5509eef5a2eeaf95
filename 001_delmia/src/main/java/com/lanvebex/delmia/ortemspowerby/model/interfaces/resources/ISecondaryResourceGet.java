/*
 * Read-only view of a secondary resource: id, label, code and generic reference, boxed load flags
 * and a distribution mode that may be null, a default capacity cycle with its start, and two
 * exception lists. Cycle exceptions and capacity exceptions are typed by separate interfaces that
 * share the calendar exception getters.
 */
package com.lanvebex.delmia.ortemspowerby.model.interfaces.resources;

import java.util.List;

public interface ISecondaryResourceGet {
  /* =====================================
    * Getters for properties of  Secondary Resource
    * ================================= */

  public String getId();

  public String getLabel();

  public String getCode();

  public String getGenericId();

  public String getGenericName();

  public Boolean getFixedLoadTime();

  public Boolean getFixedLoadQuantity();

  public Integer getDistributionMode();

  public String getDefaultCapacityCycle();

  public String getDefaultCapacityCycleStart();

  public List<ICycleExceptionGet> getCycleExceptions();

  public List<ICapacityException> getCapacityExceptions();

}
