// Stand-in for the platform: the CSRF token service. The token is kept in the caller's session
// under ENO_CSRF_TOKEN, where ENOCsrfGuard checks it.
package standin.rest;

import jakarta.json.Json;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpSession;
import jakarta.ws.rs.GET;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.Produces;
import jakarta.ws.rs.core.Context;
import jakarta.ws.rs.core.MediaType;
import standin.Store;

@Path("resources/v1/application/CSRF")
public class CsrfResource {
    public static final String TOKEN = "ENO_CSRF_TOKEN";

    @GET
    @Produces(MediaType.APPLICATION_JSON)
    public String token(@Context HttpServletRequest request) {
        HttpSession session = request.getSession(true);
        String token = (String) session.getAttribute(TOKEN);
        if (token == null) {
            token = Store.newId();
            session.setAttribute(TOKEN, token);
        }
        return Json.createObjectBuilder().add("success", true).add("statusCode", 200)
                .add("csrf", Json.createObjectBuilder().add("name", TOKEN).add("value", token)).build().toString();
    }
}
