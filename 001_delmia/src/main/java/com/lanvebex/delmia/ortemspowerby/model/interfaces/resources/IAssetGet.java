/*
 * Read-only view of an asset: identifying strings, a time calendar id with its list of exceptions,
 * three load thresholds, cost and capacity figures, and flags for prefrozen and open batch. The
 * thresholds are boxed Integer and so may be null, while costs, working mode and capacities are
 * primitives.
 */
package com.lanvebex.delmia.ortemspowerby.model.interfaces.resources;

import java.util.List;

public interface IAssetGet {
  
   /* =====================================
    * Getters for properties of an asset
    * =================================== */
   public String getId();

   public String getLabel();

   public String getCode();

   public List<ITimeCalendarException> getTimeCalendarExceptions();

   public Integer getLoadThreshold1();

   public Integer getLoadThreshold2();

   public Integer getLoadThreshold3();

   public String getGenericId();

   public String getGroupId();

   public String getSection();

   public String getZone();

   public String getTimeCalendarId();

   public String getUrl();

   public boolean isPrefrozen();

   public double getCostUsage();

   public double getCostSetup();

   public int getWorkingMode();

   public int getMinCapacity();

   public int getMaxCapacity();

   public boolean isOpenBatch();

}
