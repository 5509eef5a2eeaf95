/*
 * Registers the JAX-RS application under /resources/DELWebAssetMgmtImportExport; getServices lists
 * the resource classes to publish, here just ImportExportLiteService.
 */
package com.lanvebex.delmia.DELWebAssetMgmtImportExport.service;

import com.lanvebex.platform.restServices.ModelerBase;

import jakarta.ws.rs.ApplicationPath;

@ApplicationPath("/resources/DELWebAssetMgmtImportExport")

/**
 * class where the class of the services are registered.
 */
public class ApplicationConfig extends ModelerBase {

    public Class<?>[] getServices() {
        return new Class[] {
            
            com.lanvebex.delmia.DELWebAssetMgmtImportExport.service.ImportExportLiteService.class
        };
    }
}
