// Stand-in for the platform: the federated search service (GET /search?query=..&select_predicate=[..]
// [&start=..&nresults=..]), answered from the in-memory store through the stand-in search client (CVSearch).
package standin.rest;

import java.util.ArrayList;
import java.util.List;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.lanvebex.cv.query.search.CVSearch;
import com.lanvebex.federated_search.search_utils.query.SearchQueryParam;

import jakarta.ws.rs.DefaultValue;
import jakarta.ws.rs.GET;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.Produces;
import jakarta.ws.rs.QueryParam;
import jakarta.ws.rs.WebApplicationException;
import jakarta.ws.rs.core.MediaType;
import jakarta.ws.rs.core.Response;
import matrix.db.Context;

@Path("search")
@Produces(MediaType.APPLICATION_JSON)
public class SearchResource {
    static final ObjectMapper MAPPER = new ObjectMapper();

    @GET
    public String search(@QueryParam("query") String query, @QueryParam("select_predicate") String selects,
            @QueryParam("start") @DefaultValue("0") int start, @QueryParam("nresults") @DefaultValue("100") int nresults) {
        try {
            SearchQueryParam param = new SearchQueryParam();
            param.setQuery(query == null ? "" : query);
            param.setSelectPredicate(selects == null || selects.isBlank() ? new ArrayList<>()
                    : MAPPER.readValue(selects, new TypeReference<List<String>>() { }));
            param.setStart(start);
            param.setNresults(nresults);
            return MAPPER.writeValueAsString(new CVSearch(new Context("localhost")).run(param));
        } catch (Exception e) {
            throw new WebApplicationException(e.getMessage(), Response.Status.BAD_REQUEST);
        }
    }
}
