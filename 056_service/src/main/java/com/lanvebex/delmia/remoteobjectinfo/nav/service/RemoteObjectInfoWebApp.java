package com.lanvebex.delmia.remoteobjectinfo.nav.service;

import com.lanvebex.platform.restServices.ModelerBase;

import jakarta.ws.rs.ApplicationPath;

/*
 * RemoteObjectInfoWebApp entry point builds the web application services to be exposed
 */
@ApplicationPath(RemoteObjectInfoWebApp.APPLICATION_PATH)
public class RemoteObjectInfoWebApp extends ModelerBase {

    /**
     * The controller paths are appended to this base, e.g.
     * ".../remoteObjectInfo/invoke/getRemoteObjectInfo".
     */
    public static final String APPLICATION_PATH = "/resources/v1/modeler/internal/remoteObjectInfo";

    /**
     * The getService method returns a array of all Service or Provider classes that are used.
     * @return array of Service or Provider classes
     */
    @Override
    public Class<?>[] getServices() {
        return getServicesClass();
    }

    /**
     *
     * Returns the service classes of this application
     *
     */
    public static Class<?>[] getServicesClass() {
        // This is the only class exposed. A new controller must be listed here to be served.
        return new Class<?>[] { RemoteObjectInfoServiceController.class };
    }
}
