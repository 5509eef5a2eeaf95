// Stand-in for the platform: the index expand service (POST /cvservlet/expand), answered from the in-memory
// store by the stand-in index expand (standin.IndexExpand, plain form: multi_root_physicalid, expand_iter,
// type_filter_bo, type_filter_rel, select_bo, select_rel; answer {"results": [{"attributes": [...]}, ...]}).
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

@Path("cvservlet/expand")
@Consumes(MediaType.WILDCARD)
@Produces(MediaType.APPLICATION_JSON)
public class ExpandResource {

    @POST
    public String expand(String request) {
        try {
            return IndexExpand.run(request);
        } catch (IOException e) {
            throw new WebApplicationException(e.getMessage(), Response.Status.BAD_REQUEST);
        }
    }
}
