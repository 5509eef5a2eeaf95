// Stand-in for the platform: the index "expand" request computed on the store. From each root it
// follows the relations leaving an object (from -> to) down to expand_iter levels (-1: no limit).
// Plain form: root_physicalid or multi_root_physicalid, expand_iter, type_filter_bo, type_filter_rel,
// select_bo, select_rel. Batch form: batch.expands[] {root.physical_id, graph.descending_condition_object.uql,
// graph.descending_condition_relation.uql, aggregation_processors[].truncate.max_distance_from_prefix},
// outputs.select_object, outputs.select_relation.
// Answer: {"results": [{"attributes": [{"name", "value"}, ...]} for each element (with its "did"),
// {"path": [did, did, ...]} for each element reached: root, relation, object, relation, ...],
// "errors": [...] when a root is unknown, "infos": {...}}. The batch form answers each element as one
// flat object {"resourceid", "physicalid", "type", select: first value, ...; relations also give
// "from" and "to", the physical ids of their ends}, each path as {"Path": [physical ids]} when
// outputs.format is "entity_relation_occurrence", and, when
// outputs.synthesis asks for them, {"synthesis": {"name", "value"}} with the count of paths
// (ProgressiveExpand_OccSynthesis) and of paths ending on a leaf (ProgressiveExpand_LeafSynthesis).
package standin;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public final class IndexExpand {

    private final ArrayNode results = IndexNavigate.MAPPER.createArrayNode();
    private final ArrayNode errors = IndexNavigate.MAPPER.createArrayNode();
    private final Map<String, Integer> dids = new HashMap<>();
    private List<String> selectBo = List.of();
    private List<String> selectRel = List.of();
    private boolean flat;
    private boolean withPaths = true;
    private final List<String> pids = new ArrayList<>();
    private final List<List<Integer>> paths = new ArrayList<>();

    private IndexExpand() {
    }

    public static String run(String request) throws IOException {
        JsonNode req = IndexNavigate.MAPPER.readTree(request);
        if (req == null || !req.isObject()) {
            throw new IOException("The expand request is not a JSON object");
        }
        IndexExpand x = new IndexExpand();
        if (req.has("batch")) {
            x.flat = true;
            x.withPaths = "entity_relation_occurrence".equals(req.path("outputs").path("format").asText());
            x.selectBo = IndexNavigate.texts(req.path("outputs").path("select_object"));
            x.selectRel = IndexNavigate.texts(req.path("outputs").path("select_relation"));
            JsonNode expands = req.path("batch").path("expands");
            for (int i = 0; i < expands.size(); i++) {
                JsonNode e = expands.get(i);
                int depth = -1;
                for (JsonNode p : e.path("aggregation_processors")) {
                    if (p.has("truncate")) {
                        depth = p.path("truncate").path("max_distance_from_prefix").asInt(-1);
                    }
                }
                Predicate<Object> bo = condition(e.path("graph").path("descending_condition_object").path("uql"));
                Predicate<Object> rel = condition(e.path("graph").path("descending_condition_relation").path("uql"));
                x.expandRoot(e.path("root").path("physical_id").asText(), i + 1, expands.size(), depth, bo, rel);
            }
        } else {
            x.selectBo = IndexNavigate.texts(req.path("select_bo"));
            x.selectRel = IndexNavigate.texts(req.path("select_rel"));
            List<String> roots = IndexNavigate.texts(req.path("multi_root_physicalid"));
            roots.addAll(IndexNavigate.texts(req.path("root_physicalid")));
            int depth = req.path("expand_iter").asInt(1);
            Predicate<Object> bo = types(IndexNavigate.texts(req.path("type_filter_bo")));
            Predicate<Object> rel = types(IndexNavigate.texts(req.path("type_filter_rel")));
            for (int i = 0; i < roots.size(); i++) {
                x.expandRoot(roots.get(i), i + 1, roots.size(), depth, bo, rel);
            }
        }
        for (String name : IndexNavigate.texts(req.path("outputs").path("synthesis"))) {
            long value = name.equals("ProgressiveExpand_LeafSynthesis")
                    ? x.paths.stream().filter(p -> x.paths.stream().noneMatch(q -> q.size() > p.size() && q.subList(0, p.size()).equals(p))).count()
                    : x.paths.size();
            x.results.addObject().putObject("synthesis").put("name", name).put("value", value);
        }
        ObjectNode answer = IndexNavigate.MAPPER.createObjectNode();
        answer.set("results", x.results);
        if (!x.errors.isEmpty()) {
            answer.set("errors", x.errors);
        }
        answer.putObject("infos").put("nmatches", x.dids.size());
        return answer.toString();
    }

    private static Predicate<Object> condition(JsonNode uql) {
        return uql.isMissingNode() || uql.asText().isBlank() ? e -> true : IndexQuery.parse(uql.asText());
    }

    private static Predicate<Object> types(List<String> types) {
        return e -> types.isEmpty() || IndexNavigate.kindOfAny(e, types);
    }

    private void expandRoot(String rootId, int index, int count, int depth, Predicate<Object> bo, Predicate<Object> rel) {
        Object root = IndexAttributes.element(rootId);
        if (root == null) {
            ObjectNode err = errors.addObject();
            err.put("code", "INVALID_ROOT");
            err.put("reason", "Unknown root physical id " + rootId);
            err.put("errorOptionalMessage", count == 1 ? "Empty input root path id " + rootId
                    : "#path number " + index + " couldn't be initialized, total number of #paths is " + count);
            return;
        }
        List<Integer> path = new ArrayList<>();
        path.add(did(root));
        addPath(path);
        walk(root, path, 1, depth, bo, rel);
    }

    private void walk(Object node, List<Integer> path, int level, int depth, Predicate<Object> bo, Predicate<Object> rel) {
        if (depth >= 0 && level > depth || level > 100) {
            return;
        }
        for (Store.Conn c : Store.get().from(IndexAttributes.physicalId(node))) {
            Object child = IndexAttributes.element(c.to);
            if (child == null || !rel.test(c) || !bo.test(child) || path.contains(dids.get(c.to))) {
                continue;
            }
            List<Integer> next = new ArrayList<>(path);
            next.add(did(c));
            next.add(did(child));
            addPath(next);
            walk(child, next, level + 1, depth, bo, rel);
        }
    }

    /** The element's number in this answer; its attributes are written the first time. */
    private int did(Object element) {
        String id = IndexAttributes.physicalId(element);
        Integer known = dids.get(id);
        if (known != null) {
            return known;
        }
        int did = dids.size() + 1;
        dids.put(id, did);
        pids.add(id);
        List<String> selects = new ArrayList<>(List.of("physicalid", "type"));
        if (flat) {
            ObjectNode node = results.addObject().put("resourceid", id);
            if (element instanceof Store.Conn) {
                selects.addAll(List.of("from", "to"));
            }
            selects.addAll(element instanceof Store.Conn ? selectRel : selectBo);
            for (String s : selects) {
                List<String> values = IndexAttributes.values(element, s);
                if (!values.isEmpty() && !node.has(s)) {
                    node.put(s, values.get(0));
                }
            }
            return did;
        }
        ArrayNode attrs = results.addObject().putArray("attributes");
        attrs.addObject().put("name", "did").put("value", String.valueOf(did));
        for (String s : element instanceof Store.Conn ? selectRel : selectBo) {
            if (!selects.contains(s)) {
                selects.add(s);
            }
        }
        for (String s : selects) {
            for (String v : IndexAttributes.values(element, s)) {
                attrs.addObject().put("name", s).put("value", v);
            }
        }
        return did;
    }

    private void addPath(List<Integer> path) {
        paths.add(path);
        if (!withPaths) {
            return;
        }
        ArrayNode a = results.addObject().putArray(flat ? "Path" : "path");
        for (int did : path) {
            if (flat) {
                a.add(pids.get(did - 1));
            } else {
                a.add(did);
            }
        }
    }
}
