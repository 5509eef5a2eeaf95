// Stand-in for the platform: the process modeler services that work-order creation (002) calls over HTTP,
// answered from the in-memory store.
// POST /resources/v1/modeler/dsprcs/invoke/dsprcs:expand, body {"id": process physical id, "levelExpand": n
// (absent: no limit), "parameters": {"computeOperativeTime": true, ..}}: the process structure as {"member": [{"id",
// "type", "title" (V_Name, else the name), attributes (under the names the process modeler answers: CRUD name,
// Interface.attribute for interface attributes, else the short name),
// "dsprcs:MfgOperation": {"member": [{"id", "type", "title", attributes, "operativeTime" (V_EstimatedTime, when
// computeOperativeTime is asked)}]} (every reference reached),
// "dsprcs:MfgOperationInstance": {"member": [{"id", "name", "parent", "reference", "logicalid"}]} (every
// instance relation reached, kind of DELLmiOperationInstance or DELLmiProductionSystemInstance),
// "dsprcs:TimeConstraint": {"member": [{"id", "fromOperationOcc", "toOperationOcc", attributes}]} (every
// DELLmiTimeConstraintCnx connection between two reached instances, or their references),
// "path": [[process, instance, reference, instance, reference, ...] for each reference reached]}]};
// 404 {"error"} when the process is not in the store.
// POST /resources/v1/modeler/dsprcs/dsprcs:MfgProcess/locate, body {"objectReferences": [{"identifier"}]}:
// {"member": [{"identifier", "dsprcs:ItemSpecification": {"member": [{"itemRef": {"identifier"}}]}}]}, the
// item specifications being the connections from the process to a manufactured item (kind of
// DELFmiFunctionReference).
package standin.rest;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import jakarta.ws.rs.Consumes;
import jakarta.ws.rs.POST;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.Produces;
import jakarta.ws.rs.core.MediaType;
import jakarta.ws.rs.core.Response;
import standin.Dictionary;
import standin.Store;

@Path("resources/v1/modeler/dsprcs")
@Consumes(MediaType.WILDCARD)
@Produces(MediaType.APPLICATION_JSON)
public class ProcessResource {
    private static final ObjectMapper MAPPER = new ObjectMapper();
    /** The process modeler's names of the model attributes. */
    private static final Map<String, String> CRUD_NAMES = Map.ofEntries(Map.entry("V_description", "description"),
            Map.entry("V_UseGanttTimeSolver", "rollup"), Map.entry("V_ManageVariant", "manageVariant"),
            Map.entry("V_Interruptible", "interruptible"), Map.entry("V_Execution_template_name", "executionTemplate"),
            Map.entry("V_EstimatedTime_AddedValueRatio", "estimatedTime_AddedValueRatio"), Map.entry("V_EstimatedTime", "operativeTime"),
            Map.entry("V_IsTimeProportionalToQty", "isTimeProportionalToQty"), Map.entry("V_DependencyType", "dependencyType"),
            Map.entry("V_DelayMode", "delayMode"), Map.entry("V_Delay", "delay"), Map.entry("V_MaterialNeed", "isProductFlow"),
            Map.entry("V_ResourceConstraint", "resourceConstraint"), Map.entry("V_OptionalTimeConstraint", "isOptional"));

    @POST
    @Path("invoke/dsprcs:expand")
    public Response expand(String request) throws IOException {
        JsonNode req = MAPPER.readTree(request == null ? "{}" : request);
        Store store = Store.get();
        Store.BusObj root = store.object(req.path("id").asText(""));
        if (root == null) {
            return Response.status(Response.Status.NOT_FOUND)
                    .entity(MAPPER.createObjectNode().put("error", "No process " + req.path("id").asText()).toString()).build();
        }
        int depth = req.path("levelExpand").asInt(-1);
        boolean time = req.path("parameters").path("computeOperativeTime").asBoolean();
        ObjectNode process = describe(root.physicalId, root.type, root.name, root.attributes, time);
        ArrayNode operations = process.putObject("dsprcs:MfgOperation").putArray("member");
        ArrayNode instances = process.putObject("dsprcs:MfgOperationInstance").putArray("member");
        ArrayNode constraints = process.putObject("dsprcs:TimeConstraint").putArray("member");
        ArrayNode paths = process.putArray("path");
        walk(store, root.physicalId, depth, MAPPER.createArrayNode().add(root.physicalId), new HashSet<>(), operations, instances, paths, time);
        Map<String, String> occurrence = new HashMap<>();
        instances.forEach(i -> {
            occurrence.put(i.get("id").asText(), i.get("id").asText());
            occurrence.putIfAbsent(i.get("reference").asText(), i.get("id").asText());
        });
        for (Store.Conn c : store.connections(c -> Dictionary.isKindOf(c.type, "DELLmiTimeConstraintCnx")
                && occurrence.containsKey(c.from) && occurrence.containsKey(c.to))) {
            constraints.add(describe(c.physicalId, null, null, c.attributes, time).put("fromOperationOcc", occurrence.get(c.from))
                    .put("toOperationOcc", occurrence.get(c.to)));
        }
        ObjectNode answer = MAPPER.createObjectNode();
        answer.putArray("member").add(process);
        return Response.ok(answer.toString()).build();
    }

    @POST
    @Path("dsprcs:MfgProcess/locate")
    public String locate(String request) throws IOException {
        JsonNode req = MAPPER.readTree(request == null ? "{}" : request);
        Store store = Store.get();
        ObjectNode answer = MAPPER.createObjectNode();
        ArrayNode members = answer.putArray("member");
        for (JsonNode ref : req.path("objectReferences")) {
            String id = ref.path("identifier").asText();
            if (store.object(id) == null) {
                continue;
            }
            ObjectNode m = members.addObject().put("identifier", id);
            ArrayNode specs = m.putObject("dsprcs:ItemSpecification").putArray("member");
            for (Store.Conn c : store.from(id)) {
                Store.BusObj item = store.object(c.to);
                if (item != null && Dictionary.isKindOf(item.type, "DELFmiFunctionReference")) {
                    specs.addObject().put("id", c.physicalId).putObject("itemRef").put("identifier", item.physicalId);
                }
            }
        }
        return answer.toString();
    }

    private static void walk(Store store, String refId, int depth, ArrayNode prefix, Set<String> seen, ArrayNode operations,
            ArrayNode instances, ArrayNode paths, boolean time) {
        if (depth == 0) {
            return;
        }
        for (Store.Conn c : store.from(refId)) {
            if (!Dictionary.isKindOf(c.type, "DELLmiOperationInstance") && !Dictionary.isKindOf(c.type, "DELLmiProductionSystemInstance")) {
                continue;
            }
            Store.BusObj child = store.object(c.to);
            if (child == null || !seen.add(c.physicalId)) {
                continue;
            }
            instances.addObject().put("id", c.physicalId).put("name", c.attributes.getOrDefault("PLM_ExternalID", child.name))
                    .put("parent", refId).put("reference", child.physicalId).put("logicalid", c.physicalId);
            operations.add(describe(child.physicalId, child.type, child.name, child.attributes, time));
            ArrayNode path = prefix.deepCopy().add(c.physicalId).add(child.physicalId);
            paths.add(path);
            walk(store, child.physicalId, depth - 1, path, seen, operations, instances, paths, time);
        }
    }

    private static ObjectNode describe(String id, String type, String name, Map<String, String> attributes, boolean time) {
        ObjectNode n = MAPPER.createObjectNode().put("id", id);
        if (type != null) {
            n.put("type", type).put("title", name);
        }
        for (Map.Entry<String, String> a : attributes.entrySet()) {
            List<String> parts = List.of(a.getKey().split("\\."));
            String owner = parts.size() > 1 ? parts.get(parts.size() - 2) : null, attr = parts.get(parts.size() - 1);
            String key = attr.equals("V_Name") ? "title" : CRUD_NAMES.getOrDefault(attr,
                    owner != null && Dictionary.entry(owner, "interface") != null ? owner + "." + attr : attr);
            if (time || !key.equals("operativeTime")) {
                n.put(key, a.getValue());
            }
        }
        return n;
    }
}
