package standin;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.nio.file.Path;

import org.eclipse.jetty.ee10.annotations.AnnotationConfiguration;
import org.eclipse.jetty.ee10.webapp.WebAppContext;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;

/** Starts the webapp once per test JVM (embedded Jetty, free port), as mvn jetty:run serves it. */
public final class TestWebApp {
    private static String baseUrl;

    public static synchronized String url() throws Exception {
        if (baseUrl == null) {
            Server server = new Server(0);
            WebAppContext webapp = new WebAppContext();
            webapp.setContextPath("/");
            webapp.setBaseResourceAsPath(Files.createTempDirectory("webapp"));
            webapp.setExtraClasspath(Path.of(System.getProperty("classesDir", "target/classes")).toAbsolutePath().toString());
            webapp.setParentLoaderPriority(true);
            webapp.addConfiguration(new AnnotationConfiguration());
            server.setHandler(webapp);
            server.start();
            baseUrl = "http://localhost:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort();
            System.setProperty("standin.url", baseUrl);
        }
        return baseUrl;
    }

    /** Sends a request with an optional JSON body; answers the status and the body. */
    public static HttpResponse<String> send(String method, String path, String body) throws Exception {
        HttpRequest.Builder b = HttpRequest.newBuilder(URI.create(url() + path)).header("Content-Type", "application/json")
                .method(method, body == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofString(body));
        // A client of its own: the server may close a connection after refusing a request unread.
        return HttpClient.newHttpClient().send(b.build(), HttpResponse.BodyHandlers.ofString());
    }
}
