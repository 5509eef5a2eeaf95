/*
 * Read-only view of an asset group: id, label and code, integer type and follow-up type codes, and
 * a backward-sequencing flag.
 */
package com.lanvebex.delmia.ortemspowerby.model.interfaces.resources;

public interface IAssetGroup {
  
   /* =====================================
    * Getters for properties of a Group
    * =================================== */
   public String getId();

   public String getLabel();

   public String getCode();

   public int getType();

   public int getFollowUpType();

   public boolean isSequenceBackward();

}
