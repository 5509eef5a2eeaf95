// Stand-in for the platform: the reality-to-virtual survey service (point clouds), computed from the store. Survey data
// are stored objects: an R2V_FeatureOfInterest and its R2V_FeatureState objects (attribute featureOfInterestId, state
// in "current", attribute r2v:fsEffectivityDate) carry the cloud store location in attribute cslId; a PointCloud asset
// names its state in attribute featureStateId and holds attribute bbox ("x1,x2,y1,y2,z1,z2").
//   GET /resources/r2v/v1/modeler/csl/{cslId}                          {"type":..,"resourceid":..}
//   GET /resources/r2v/v1/modeler/featureofinterest/{id}/featurestates {"infos":{..},"result":[..]}
//   GET /resources/r2v/v1/modeler/featurestate/{id}/assets             [{"resourceid":..,"bbox":[..]}]
package standin.rest;

import java.util.List;

import jakarta.json.Json;
import jakarta.json.JsonArrayBuilder;
import jakarta.ws.rs.GET;
import jakarta.ws.rs.NotFoundException;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.PathParam;
import jakarta.ws.rs.Produces;
import jakarta.ws.rs.core.MediaType;
import standin.Store;

@Path("resources/r2v/v1/modeler")
@Produces(MediaType.APPLICATION_JSON)
public class SurveyResource {

    @GET
    @Path("csl/{cslId}")
    public String byCsl(@PathParam("cslId") String cslId) {
        Store.BusObj o = Store.get().objects(b -> cslId.equals(b.attributes.get("cslId"))).stream().findFirst()
                .orElseThrow(() -> new NotFoundException("No survey object at " + cslId));
        return Json.createObjectBuilder().add("type", o.type).add("resourceid", o.physicalId).build().toString();
    }

    @GET
    @Path("featureofinterest/{id}/featurestates")
    public String featureStates(@PathParam("id") String id) {
        List<Store.BusObj> states = Store.get().objects(b -> "R2V_FeatureState".equals(b.type)
                && id.equals(b.attributes.get("featureOfInterestId")));
        JsonArrayBuilder result = Json.createArrayBuilder();
        for (Store.BusObj s : states) {
            result.add(Json.createObjectBuilder().add("resourceid", s.physicalId).add("type", s.type)
                    .add("status", s.current == null ? "" : s.current).add("featureOfInterestId", id)
                    .add("cslId", s.attributes.getOrDefault("cslId", ""))
                    .add("grid", Json.createObjectBuilder().add("owner", s.owner == null ? "" : s.owner)
                            .add("r2v:fsEffectivityDate", s.attributes.getOrDefault("r2v:fsEffectivityDate", ""))));
        }
        return Json.createObjectBuilder().add("infos", Json.createObjectBuilder().add("message", "OK").add("code", "0")
                .add("nbResult", states.size())).add("result", result).build().toString();
    }

    @GET
    @Path("featurestate/{id}/assets")
    public String assets(@PathParam("id") String id) {
        JsonArrayBuilder out = Json.createArrayBuilder();
        for (Store.BusObj a : Store.get().objects(b -> id.equals(b.attributes.get("featureStateId")))) {
            JsonArrayBuilder bbox = Json.createArrayBuilder();
            String box = a.attributes.get("bbox");
            if (box != null && !box.isBlank()) {
                for (String v : box.split(",")) {
                    bbox.add(Double.parseDouble(v.trim()));
                }
            }
            out.add(Json.createObjectBuilder().add("resourceid", a.physicalId).add("type", a.type).add("featureStateId", id)
                    .add("featureOfInterestId", a.attributes.getOrDefault("featureOfInterestId", "")).add("bbox", bbox));
        }
        return out.build().toString();
    }
}
