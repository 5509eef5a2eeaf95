// Stand-in for the platform: the order data management service's production plans
// (GET /resources/v1/modeler/dswo/dswo:production_plan/{id} and .../from_org_rsc?orgrscid=A,B&checkancestors=&checkdescendants=),
// computed from the store: a production plan is an object, its organizational resource the reference at the end of its
// candidate resource scope link (CandidateResourceScopeLink, to the reference or to an instance of it).
package standin.rest;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import jakarta.json.Json;
import jakarta.json.JsonArrayBuilder;
import jakarta.json.JsonObjectBuilder;
import jakarta.ws.rs.DefaultValue;
import jakarta.ws.rs.GET;
import jakarta.ws.rs.NotFoundException;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.PathParam;
import jakarta.ws.rs.Produces;
import jakarta.ws.rs.QueryParam;
import jakarta.ws.rs.core.MediaType;
import standin.DbSelect;
import standin.Dictionary;
import standin.IndexAttributes;
import standin.Store;

@Path("resources/v1/modeler/dswo/dswo:production_plan")
@Produces(MediaType.APPLICATION_JSON)
public class ProductionPlanResource {
    static final String SCOPE = "CandidateResourceScopeLink";

    @GET
    @Path("{id}")
    public String plan(@PathParam("id") String id) {
        Store.BusObj plan = Store.get().object(id);
        if (plan == null) {
            throw new NotFoundException("No production plan " + id);
        }
        return member(plan, null).build().toString();
    }

    @GET
    @Path("from_org_rsc")
    public String fromOrgResources(@QueryParam("orgrscid") @DefaultValue("") String ids,
            @QueryParam("checkancestors") boolean ancestors, @QueryParam("checkdescendants") boolean descendants) {
        JsonArrayBuilder out = Json.createArrayBuilder();
        for (String id : ids.split(",")) {
            Store.BusObj resource = Store.get().object(id.trim());
            if (resource == null) {
                continue;
            }
            JsonObjectBuilder entry = Json.createObjectBuilder().add("dsrsc:OrganizationalResource", orgResource(resource.physicalId));
            entry.add("directAssociated", plans(Set.of(resource.physicalId)));
            if (ancestors) {
                entry.add("ancestorAssociated", plans(walk(resource.physicalId, true)));
            }
            if (descendants) {
                entry.add("descendantAssociated", plans(walk(resource.physicalId, false)));
            }
            out.add(entry);
        }
        return out.build().toString();
    }

    /** The references above (parents through instances) or below (children) the reference, itself left out. */
    static Set<String> walk(String reference, boolean up) {
        Set<String> found = new LinkedHashSet<>();
        List<String> todo = new ArrayList<>(List.of(reference));
        while (!todo.isEmpty()) {
            String r = todo.remove(0);
            for (Store.Conn c : up ? Store.get().to(r) : Store.get().from(r)) {
                String next = up ? c.from : c.to;
                if (isInstance(c.type) && Store.get().object(next) != null && found.add(next)) {
                    todo.add(next);
                }
            }
        }
        found.remove(reference);
        return found;
    }

    static boolean isInstance(String type) {
        return Dictionary.exists(type) && Dictionary.entry(type).props.containsKey("instanceof");
    }

    /** The reference a scope link ends at: its "to" end, or the reference of the instance it ends at. */
    static String resourceOf(Store.Conn scope) {
        Store.Conn instance = Store.get().connection(scope.to);
        return instance != null ? instance.to : scope.to;
    }

    static JsonArrayBuilder plans(Set<String> references) {
        JsonArrayBuilder a = Json.createArrayBuilder();
        for (Store.Conn c : Store.get().connections(c -> SCOPE.equals(c.type))) {
            Store.BusObj plan = Store.get().object(c.from);
            if (plan != null && references.contains(resourceOf(c))) {
                a.add(member(plan, c));
            }
        }
        return a;
    }

    static JsonObjectBuilder member(Store.BusObj plan, Store.Conn scope) {
        if (scope == null) {
            scope = Store.get().from(plan.physicalId).stream().filter(c -> SCOPE.equals(c.type)).findFirst().orElse(null);
        }
        String title = DbSelect.attribute(plan, "V_Name");
        String description = DbSelect.attribute(plan, "V_description");
        String timeZone = DbSelect.attribute(plan, "V_TimeZone");
        JsonObjectBuilder m = Json.createObjectBuilder().add("id", plan.physicalId).add("identifier", plan.physicalId)
                .add("title", title == null || title.isEmpty() ? plan.name : title)
                .add("description", description == null ? "" : description)
                .add("timeZone", timeZone == null || timeZone.isEmpty() ? "UTC" : timeZone)
                .add("state", plan.current == null ? "" : plan.current).add("createdBy", plan.owner == null ? "" : plan.owner)
                .add("createdDate", IndexAttributes.isoDate(plan.created)).add("lastModifiedDate", IndexAttributes.isoDate(plan.modified));
        if (scope != null) {
            m.add("dsrsc:OrganizationalResource", orgResource(resourceOf(scope)));
        }
        return m;
    }

    static JsonObjectBuilder orgResource(String reference) {
        Store.BusObj r = Store.get().object(reference);
        return Json.createObjectBuilder().add("source", "3DSpace").add("type", r == null ? "VPMReference" : r.type)
                .add("identifier", reference).add("relativePath", "/resources/v1/modeler/dsrsc/dsrsc:Resource/" + reference);
    }
}
