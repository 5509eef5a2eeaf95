// Stand-in for the platform: its own REST services that the project calls over HTTP (CSRF token,
// index, search, lifecycle, process expand and locate ...), served at their platform paths. Every
// resource of package standin.rest belongs to this application.
package standin.rest;

import jakarta.ws.rs.ApplicationPath;

import org.glassfish.jersey.server.ResourceConfig;

@ApplicationPath("/")
public class PlatformApplication extends ResourceConfig {
    public PlatformApplication() {
        packages("standin.rest");
    }
}
