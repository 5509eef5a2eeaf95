// Stand-in for the platform: the index fetch service (POST /cvservlet/fetch/v2 with {"physicalid":[..],
// "select_predicate":[..]}), answered from the in-memory store through the stand-in fetch client (CVFetch).
package standin.rest;

import java.util.ArrayList;
import java.util.List;

import com.fasterxml.jackson.databind.JsonNode;
import com.lanvebex.cv.query.fetch.CVFetch;
import com.lanvebex.federated_search.fetch_utils.FetchQueryParam;

import jakarta.ws.rs.Consumes;
import jakarta.ws.rs.POST;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.Produces;
import jakarta.ws.rs.WebApplicationException;
import jakarta.ws.rs.core.MediaType;
import jakarta.ws.rs.core.Response;
import matrix.db.Context;

@Path("cvservlet/fetch/v2")
@Consumes(MediaType.WILDCARD)
@Produces(MediaType.APPLICATION_JSON)
public class FetchResource {

    @POST
    public String fetch(String request) {
        try {
            JsonNode req = SearchResource.MAPPER.readTree(request);
            FetchQueryParam param = CVFetch.build();
            param.setResourceID(texts(req.path("physicalid")));
            param.setSelectPredicate(texts(req.path("select_predicate")));
            return SearchResource.MAPPER.writeValueAsString(new CVFetch(new Context("localhost")).run(param));
        } catch (Exception e) {
            throw new WebApplicationException(e.getMessage(), Response.Status.BAD_REQUEST);
        }
    }

    private static List<String> texts(JsonNode array) {
        List<String> out = new ArrayList<>();
        array.forEach(v -> out.add(v.asText()));
        return out;
    }
}
