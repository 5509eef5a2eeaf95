package com.lanvebex.delmia.ortemspowerby.model.interfaces.resources;

/**
 * Link between two assets, each end given by the asset's id.
 */
public interface IAssetConnection {
  
   /* =====================================
    * Getters for properties of a Connection
    * =================================== */
   public String getStartAssetId();

   public String getEndAssetId();

}
