// Stand-in for the platform: the order data management service's production plans (dswo:production_plan),
// read from the store: a plan is a DELLmiProductionPlanReference, its organizational resource the target of
// its CandidateResourceScopeLink; resource parents and children are the references joined by "...Instance" connections.
// GET {id} answers the plan; GET from_org_rsc?orgrscid=A,B&checkancestors=&checkdescendants= one entry per resource.
package standin.rest;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import com.fasterxml.jackson.databind.ObjectMapper;

import jakarta.ws.rs.GET;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.PathParam;
import jakarta.ws.rs.Produces;
import jakarta.ws.rs.QueryParam;
import jakarta.ws.rs.core.MediaType;
import standin.Store;

@Path("resources/v1/modeler/dswo/dswo:production_plan")
@Produces(MediaType.APPLICATION_JSON)
public class OrderDataProductionPlanResource {

    static final String PLAN = "DELLmiProductionPlanReference";
    static final String SCOPE = "CandidateResourceScopeLink";

    static Map<String, Object> resource(String physicalId) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("source", "3DSpace");
        r.put("type", "VPMReference");
        r.put("identifier", physicalId);
        r.put("relativePath", "/resources/v1/modeler/dsrsc/dsrsc:Resource/" + physicalId);
        return r;
    }

    static Map<String, Object> plan(Store.BusObj p) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", p.physicalId);
        m.put("title", p.attributes.getOrDefault("V_Name", p.name));
        m.put("description", p.attributes.getOrDefault("V_description", ""));
        m.put("timeZone", p.attributes.getOrDefault("V_TimeZone", ""));
        m.put("state", "ACTIVE");
        Store.get().connections(c -> SCOPE.equals(c.type) && c.from.equals(p.physicalId)).stream().findFirst()
                .ifPresent(c -> m.put("dsrsc:OrganizationalResource", resource(c.to)));
        return m;
    }

    static List<Map<String, Object>> plansOf(String resourceId) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Store.Conn c : Store.get().connections(c -> SCOPE.equals(c.type) && c.to.equals(resourceId))) {
            Store.BusObj p = Store.get().object(c.from);
            if (p != null && PLAN.equals(p.type)) {
                l.add(plan(p));
            }
        }
        return l;
    }

    static boolean isInstance(Store.Conn c) {
        return c.type.endsWith("Instance") && Store.get().object(c.from) != null && Store.get().object(c.to) != null;
    }

    /** Plans on the resources one step away (parents or children), then further, each tagged with the occurrence. */
    static List<Map<String, Object>> related(String resourceId, boolean up, List<String> seen) {
        List<Map<String, Object>> l = new ArrayList<>();
        Function<Store.Conn, String> next = up ? c -> c.from : c -> c.to;
        for (Store.Conn c : Store.get().connections(c -> isInstance(c) && (up ? c.to : c.from).equals(resourceId))) {
            String other = next.apply(c);
            if (seen.contains(other)) {
                continue;
            }
            seen.add(other);
            for (Map<String, Object> p : plansOf(other)) {
                p.put(up ? "occurrenceFromAncestor" : "occurrenceToDescendant", c.physicalId);
                l.add(p);
            }
            l.addAll(related(other, up, seen));
        }
        return l;
    }

    @GET
    @Path("{id}")
    public String get(@PathParam("id") String id) throws Exception {
        Store.BusObj p = Store.get().object(id);
        return new ObjectMapper().writeValueAsString(p == null || !PLAN.equals(p.type) ? Map.of() : plan(p));
    }

    @GET
    @Path("from_org_rsc")
    public String fromOrgResource(@QueryParam("orgrscid") String ids, @QueryParam("checkancestors") boolean ancestors,
            @QueryParam("checkdescendants") boolean descendants) throws Exception {
        List<Map<String, Object>> l = new ArrayList<>();
        for (String id : ids == null ? new String[0] : ids.split(",")) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("dsrsc:OrganizationalResource", resource(id));
            m.put("directAssociated", plansOf(id));
            if (ancestors) {
                m.put("ancestorAssociated", related(id, true, new ArrayList<>(List.of(id))));
            }
            if (descendants) {
                m.put("descendantAssociated", related(id, false, new ArrayList<>(List.of(id))));
            }
            l.add(m);
        }
        return new ObjectMapper().writeValueAsString(l);
    }
}
