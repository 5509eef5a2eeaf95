// Stand-in for the platform: the index "navigate" request computed on the store.
// Request: input_physical_ids, primitives [{kind: {id, filter {bo_type, rel_type, role, id}, mode}}],
// patterns {name: [{id}, ...]} (primitives chained in order), patternTypeFilters {name: {filterLinksOn,
// typesToReturn}} (on the reached element when filterLinksOn is "elements"), attributes. Kinds:
// navigate_from_rel (up: relations arriving at the element, to their "from" end), navigate_to_rel (down:
// relations leaving it, to their "to" end), navigate_to_sr (ids named in the element's pathsr),
// navigate_from_sr (elements whose pathsr names it). Modes: "path" gives
// {owner, elements}, "return_rel" gives the relation with its "to" and "from", "last" keeps the last id of
// each semantic relation; otherwise the reached elements.
// Answer: {"result": [{"input_object": {...}, "outputs": {pattern: [...]}}], "version": 3, "infos": {"status": "OK"}}.
package standin;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class IndexNavigate {

    static final ObjectMapper MAPPER = new ObjectMapper();

    /** One move: the relation used (null for a semantic relation), the element left and the element reached. */
    record Step(Store.Conn conn, Object source, Object target) {
    }

    private IndexNavigate() {
    }

    public static String run(String request) throws IOException {
        JsonNode req = MAPPER.readTree(request);
        if (req == null || !req.isObject()) {
            throw new IOException("The navigate request is not a JSON object");
        }
        Map<Integer, JsonNode> primitives = new HashMap<>();
        for (JsonNode p : req.path("primitives")) {
            p.fields().forEachRemaining(f -> primitives.put(f.getValue().path("id").asInt(), p));
        }
        List<String> attributes = texts(req.path("attributes"));
        // Every type filter the request names applies to its outputs, whatever name it is given under.
        List<String> typesToReturn = new ArrayList<>();
        req.path("patternTypeFilters").forEach(f -> typesToReturn.addAll(texts(f.path("typesToReturn"))));
        boolean onElements = req.path("patternTypeFilters").findValuesAsText("filterLinksOn").contains("elements");
        ArrayNode result = MAPPER.createArrayNode();
        for (String id : texts(req.path("input_physical_ids"))) {
            Object input = IndexAttributes.element(id);
            if (input == null) {
                continue;
            }
            ObjectNode entry = result.addObject();
            entry.set("input_object", render(input, attributes));
            ObjectNode outputs = entry.putObject("outputs");
            req.path("patterns").fields().forEachRemaining(pattern ->
                    outputs.set(pattern.getKey(), runPattern(input, pattern.getValue(), primitives, typesToReturn, onElements, attributes)));
        }
        ObjectNode answer = MAPPER.createObjectNode();
        answer.set("result", result);
        answer.put("version", 3);
        answer.putObject("infos").put("status", "OK");
        return answer.toString();
    }

    private static ArrayNode runPattern(Object input, JsonNode pattern, Map<Integer, JsonNode> primitives,
            List<String> typesToReturn, boolean onElements, List<String> attributes) throws IllegalArgumentException {
        List<Object> current = List.of(input);
        ArrayNode out = MAPPER.createArrayNode();
        for (int i = 0; i < pattern.size(); i++) {
            JsonNode primitive = primitives.get(pattern.get(i).path("id").asInt());
            if (primitive == null) {
                throw new IllegalArgumentException("Pattern names unknown primitive " + pattern.get(i));
            }
            String kind = primitive.fieldNames().next();
            JsonNode body = primitive.get(kind);
            String mode = body.path("mode").asText("");
            List<Step> steps = new ArrayList<>();
            for (Object e : current) {
                steps.addAll(step(e, kind, body.path("filter"), mode));
            }
            if (i < pattern.size() - 1) {
                Set<Object> next = new LinkedHashSet<>();
                steps.forEach(s -> next.add(s.target()));
                current = new ArrayList<>(next);
                continue;
            }
            Set<String> seen = new LinkedHashSet<>();
            if (mode.equals("path")) {
                Map<Object, ArrayNode> bySource = new LinkedHashMap<>();
                for (Step s : steps) {
                    bySource.computeIfAbsent(s.source(), k -> MAPPER.createArrayNode()).add(render(s.target(), attributes));
                }
                bySource.forEach((source, elements) -> {
                    ObjectNode p = out.addObject();
                    p.set("owner", render(source, attributes));
                    p.set("elements", elements);
                });
            } else {
                for (Step s : steps) {
                    Object shown = mode.equals("return_rel") && s.conn() != null ? s.conn() : s.target();
                    if (!typesToReturn.isEmpty() && !kindOfAny(onElements ? s.target() : shown, typesToReturn)) {
                        shown = !onElements && s.conn() != null && kindOfAny(s.conn(), typesToReturn) ? s.conn() : null;
                    }
                    if (shown != null && seen.add(IndexAttributes.physicalId(shown))) {
                        ObjectNode node = render(shown, attributes);
                        if (shown instanceof Store.Conn c && mode.equals("return_rel")) {
                            addEnd(node, "to", c.to, attributes);
                            addEnd(node, "from", c.from, attributes);
                        }
                        out.add(node);
                    }
                }
            }
        }
        return out;
    }

    private static void addEnd(ObjectNode node, String key, String id, List<String> attributes) {
        Object end = IndexAttributes.element(id);
        if (end != null) {
            node.set(key, render(end, attributes));
        }
    }

    static List<Step> step(Object e, String kind, JsonNode filter, String mode) {
        List<String> boTypes = texts(filter.path("bo_type"));
        List<String> relTypes = texts(filter.path("rel_type"));
        List<String> roles = texts(filter.path("role"));
        roles.addAll(texts(filter.path("id")));
        String id = IndexAttributes.physicalId(e);
        List<Step> out = new ArrayList<>();
        switch (kind) {
            case "navigate_from_rel", "navigate_to_rel" -> {
                boolean from = kind.equals("navigate_from_rel");
                for (Store.Conn c : from ? Store.get().to(id) : Store.get().from(id)) {
                    Object target = IndexAttributes.element(from ? c.from : c.to);
                    if (target != null && (relTypes.isEmpty() || kindOfAny(c, relTypes))
                            && (boTypes.isEmpty() || kindOfAny(target, boTypes))) {
                        out.add(new Step(c, e, target));
                    }
                }
            }
            case "navigate_to_sr" -> {
                for (String pathsr : IndexAttributes.values(e, "pathsr")) {
                    for (List<String> ids : semanticRelations(pathsr, roles)) {
                        List<String> reached = mode.equals("last") && !ids.isEmpty() ? ids.subList(ids.size() - 1, ids.size()) : ids;
                        for (String r : reached) {
                            Object target = IndexAttributes.element(r);
                            if (target != null) {
                                out.add(new Step(null, e, target));
                            }
                        }
                    }
                }
            }
            case "navigate_from_sr" -> {
                List<Object> all = new ArrayList<>(Store.get().objects(o -> true));
                all.addAll(Store.get().connections(c -> true));
                for (Object holder : all) {
                    for (String pathsr : IndexAttributes.values(holder, "pathsr")) {
                        if (semanticRelations(pathsr, roles).stream().anyMatch(ids -> ids.contains(id))) {
                            out.add(new Step(null, e, holder));
                            break;
                        }
                    }
                }
            }
            default -> throw new IllegalArgumentException("Unknown navigation primitive " + kind);
        }
        return out;
    }

    /**
     * The id lists of the semantic relations in a pathsr ("ROLE ... PS id id ... PE", several joined by
     * " Sep "), keeping those whose tokens hold one of the roles (all when no role is given).
     */
    static List<List<String>> semanticRelations(String pathsr, List<String> roles) {
        List<List<String>> out = new ArrayList<>();
        for (String segment : pathsr.split(" Sep ")) {
            List<String> tokens = Arrays.asList(segment.trim().split("\\s+"));
            if (!roles.isEmpty() && tokens.stream().noneMatch(roles::contains)) {
                continue;
            }
            int ps = tokens.indexOf("PS");
            List<String> ids = new ArrayList<>();
            for (String t : ps >= 0 ? tokens.subList(ps + 1, tokens.size()) : tokens) {
                if (t.equals("PE")) {
                    break;
                }
                if (ps >= 0 || IndexAttributes.element(t) != null) {
                    ids.add(t);
                }
            }
            out.add(ids);
        }
        return out;
    }

    static boolean kindOfAny(Object element, List<String> types) {
        String type = IndexAttributes.type(element);
        return types.stream().anyMatch(t -> IndexAttributes.isKindOf(type, t));
    }

    /** physicalid and the requested attributes; one value as a string, several (and taxonomies) as an array. */
    static ObjectNode render(Object element, List<String> attributes) {
        ObjectNode node = MAPPER.createObjectNode();
        node.put("physicalid", IndexAttributes.physicalId(element));
        for (String a : attributes) {
            if (a.isEmpty() || a.equals("physicalid")) {
                continue;
            }
            List<String> values = IndexAttributes.values(element, a);
            if (values.size() == 1 && !a.equalsIgnoreCase("taxonomies")) {
                node.put(a, values.get(0));
            } else if (!values.isEmpty()) {
                ArrayNode arr = node.putArray(a);
                values.forEach(arr::add);
            }
        }
        return node;
    }

    static List<String> texts(JsonNode array) {
        List<String> out = new ArrayList<>();
        if (array.isArray()) {
            array.forEach(v -> out.add(v.asText()));
        } else if (array.isValueNode() && !array.isNull()) {
            out.add(array.asText());
        }
        return out;
    }
}
