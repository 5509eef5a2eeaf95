// Stand-in for the platform: the index service (/cvservlet), answered from the in-memory store
// through the stand-in index clients (standin.IndexNavigate, standin.IndexExpand).
package standin.rest;

import java.io.IOException;

import jakarta.ws.rs.Consumes;
import jakarta.ws.rs.POST;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.Produces;
import jakarta.ws.rs.WebApplicationException;
import jakarta.ws.rs.core.MediaType;
import jakarta.ws.rs.core.Response;
import standin.IndexExpand;
import standin.IndexNavigate;

@Path("cvservlet")
@Consumes(MediaType.WILDCARD)
@Produces(MediaType.APPLICATION_JSON)
public class IndexResource {

    @POST
    @Path("navigate")
    public String navigate(String request) {
        try {
            return IndexNavigate.run(request);
        } catch (IOException e) {
            throw new WebApplicationException(e.getMessage(), Response.Status.BAD_REQUEST);
        }
    }

    @POST
    @Path("progressiveexpand/v2")
    public String expand(String request) {
        try {
            return IndexExpand.run(request);
        } catch (IOException e) {
            throw new WebApplicationException(e.getMessage(), Response.Status.BAD_REQUEST);
        }
    }
}
