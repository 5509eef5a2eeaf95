// Stand-in for the platform: the JAX-RS application base of the platform's REST framework.
// It serves the classes getServices() lists (and the stand-in platform services under its path,
// standin.rest.Mounts); a listed class with resource methods but no
// class-level @Path is mounted at the application root.
package com.lanvebex.platform.restServices;

import java.lang.reflect.Method;

import jakarta.ws.rs.HttpMethod;
import jakarta.ws.rs.Path;

import org.glassfish.jersey.server.ResourceConfig;
import org.glassfish.jersey.server.model.Resource;

public class ModelerBase extends ResourceConfig {

    public ModelerBase() {
        standin.rest.Mounts.into(this, getClass().getAnnotation(jakarta.ws.rs.ApplicationPath.class));
        for (Class<?> service : getServices()) {
            if (!service.isAnnotationPresent(Path.class) && hasResourceMethods(service)) {
                registerResources(Resource.builder(service, true).path("/").build());
            }
            register(service);
        }
        // Plain Java entities (Boolean, Map, beans) are written as JSON, as the platform's framework does.
        register(com.fasterxml.jackson.jakarta.rs.json.JacksonJsonProvider.class);
    }

    public Class<?>[] getServices() {
        return new Class<?>[0];
    }

    private static boolean hasResourceMethods(Class<?> service) {
        for (Method m : service.getMethods()) {
            if (m.isAnnotationPresent(Path.class)) {
                return true;
            }
            for (var a : m.getAnnotations()) {
                if (a.annotationType().isAnnotationPresent(HttpMethod.class)) {
                    return true;
                }
            }
        }
        return false;
    }
}
