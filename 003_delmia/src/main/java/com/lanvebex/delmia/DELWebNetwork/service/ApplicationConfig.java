/*
 * Registers GetAppOptionsService as the only REST service class that getServices exposes for this
 * application under /resources/DELWebNetwork.
 */
package com.lanvebex.delmia.DELWebNetwork.service;

import com.lanvebex.platform.restServices.ModelerBase;

import jakarta.ws.rs.ApplicationPath;

@ApplicationPath("/resources/DELWebNetwork")
public class ApplicationConfig extends ModelerBase {


    @Override
    public Class<?>[] getServices() {
        return new Class[]{
                GetAppOptionsService.class
        };
    }
}
