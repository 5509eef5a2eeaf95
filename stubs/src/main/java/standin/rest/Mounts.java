// Stand-in for the platform (internals): platform REST services whose platform path lies inside the path of a project
// application (a ModelerBase) are served by that application, since its servlet takes every request
// under its path; each is mounted there at the rest of its @Path.
package standin.rest;

import java.util.List;

import jakarta.ws.rs.ApplicationPath;
import jakarta.ws.rs.Path;

import org.glassfish.jersey.server.ResourceConfig;
import org.glassfish.jersey.server.model.Resource;

public final class Mounts {
    private static final List<Class<?>> INSIDE_PROJECT_APPLICATIONS = List.of(WorkOrderOperationResource.class);

    private Mounts() {
    }

    public static void into(ResourceConfig application, ApplicationPath applicationPath) {
        if (applicationPath == null) {
            return;
        }
        String base = applicationPath.value().replaceAll("^/+|/+$", "") + "/";
        for (Class<?> resource : INSIDE_PROJECT_APPLICATIONS) {
            String path = resource.getAnnotation(Path.class).value().replaceAll("^/+", "");
            if (path.startsWith(base)) {
                application.registerResources(Resource.builder(resource, true).path(path.substring(base.length())).build());
            }
        }
    }
}
