// Stand-in for the platform: the one in-memory store behind every stand-in host API
// (business objects, connections, MQL pages and expressions, person properties, files,
// parameterization values). Writes made inside a transaction are undone by its abort.
// Setting standin.data names a JSON file loaded at start:
//   {"objects": [{"id": "<32 hex, optional>", "type", "name", "revision", "policy", "current",
//                 "attributes": {name: value}, "interfaces": [..]}],
//    "connections": [{"type", "from": <id or name of an object>, "to": .., "attributes": {..}}]}
package standin;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public final class Store {

    /** A business object of the platform database. */
    public static final class BusObj {
        public final String physicalId;
        public String type, name, revision, policy, current, owner, organization, project;
        public long created = System.currentTimeMillis(), modified = created;
        public final Map<String, String> attributes = new LinkedHashMap<>();
        public final Set<String> interfaces = new LinkedHashSet<>();

        BusObj(String physicalId) {
            this.physicalId = physicalId;
        }
    }

    /** A connection (relationship) between two objects or connections. */
    public static final class Conn {
        public final String physicalId;
        public String type, from, to;
        public final Map<String, String> attributes = new LinkedHashMap<>();
        public final Set<String> interfaces = new LinkedHashSet<>();

        Conn(String physicalId) {
            this.physicalId = physicalId;
        }
    }

    public static Store get() {
        return INSTANCE;
    }

    private final Map<String, BusObj> objects = new ConcurrentHashMap<>();
    private final Map<String, Conn> connections = new ConcurrentHashMap<>();
    /** Named admin objects by kind ("page", "expression", ...), then by name. */
    private final Map<String, Map<String, String>> admin = new ConcurrentHashMap<>();
    /** Person properties: user, then property name. */
    private final Map<String, Map<String, String>> personProperties = new ConcurrentHashMap<>();
    /** Files checked in on objects: physicalid, then file name. */
    private final Map<String, Map<String, byte[]>> files = new ConcurrentHashMap<>();
    /** Parameterization values: domain, then parameter id. */
    private final Map<String, Map<String, String>> parameters = new ConcurrentHashMap<>();

    /** The open transaction of this thread: its owner (a context and its frames) and its undo log. */
    private static final class Tx {
        final Object owner;
        final Deque<Runnable> undo = new ArrayDeque<>();

        Tx(Object owner) {
            this.owner = owner;
        }
    }

    private static final ThreadLocal<Tx> TX = new ThreadLocal<>();
    private static final Store INSTANCE = new Store();

    private Store() {
        String data = System.getProperty("standin.data");
        if (data != null && !data.isEmpty()) {
            try {
                load(new com.fasterxml.jackson.databind.ObjectMapper().readTree(new java.io.File(data)));
            } catch (java.io.IOException e) {
                throw new IllegalStateException("Cannot read the data file " + data, e);
            }
        }
    }

    private void load(com.fasterxml.jackson.databind.JsonNode data) {
        Map<String, String> ids = new java.util.HashMap<>();
        for (com.fasterxml.jackson.databind.JsonNode n : data.path("objects")) {
            BusObj o = new BusObj(n.hasNonNull("id") ? n.get("id").asText() : newId());
            o.type = n.path("type").asText();
            o.name = n.path("name").asText();
            o.revision = n.path("revision").asText("A");
            o.policy = n.hasNonNull("policy") ? n.get("policy").asText() : null;
            o.current = n.hasNonNull("current") ? n.get("current").asText() : null;
            o.owner = System.getProperty("standin.user", "admin_platform");
            n.path("attributes").fields().forEachRemaining(a -> o.attributes.put(a.getKey(), a.getValue().asText()));
            n.path("interfaces").forEach(i -> o.interfaces.add(i.asText()));
            objects.put(o.physicalId, o);
            ids.put(o.name, o.physicalId);
        }
        for (com.fasterxml.jackson.databind.JsonNode n : data.path("connections")) {
            Conn c = connect(n.path("type").asText(), ids.getOrDefault(n.path("from").asText(), n.path("from").asText()),
                    ids.getOrDefault(n.path("to").asText(), n.path("to").asText()));
            n.path("attributes").fields().forEachRemaining(a -> c.attributes.put(a.getKey(), a.getValue().asText()));
        }
    }

    public static String newId() {
        return UUID.randomUUID().toString().replace("-", "").toUpperCase();
    }

    // ---- transactions -------------------------------------------------------------------

    /** Opens a transaction for the owner; one another owner left open on this thread is kept as done. */
    public void begin(Object owner) {
        TX.set(new Tx(owner));
    }

    public boolean inTransaction() {
        return TX.get() != null;
    }

    public boolean inTransaction(Object owner) {
        Tx tx = TX.get();
        return tx != null && tx.owner == owner;
    }

    public void commit(Object owner) {
        if (inTransaction(owner)) {
            TX.remove();
        }
    }

    public void abort(Object owner) {
        if (inTransaction(owner)) {
            Deque<Runnable> undo = TX.get().undo;
            TX.remove();
            while (!undo.isEmpty()) {
                undo.pop().run();
            }
        }
    }

    private void undo(Runnable r) {
        Tx tx = TX.get();
        if (tx != null) {
            tx.undo.push(r);
        }
    }

    private <K, V> void put(Map<K, V> map, K key, V value) {
        V old = value == null ? map.remove(key) : map.put(key, value);
        undo(() -> {
            if (old == null) {
                map.remove(key);
            } else {
                map.put(key, old);
            }
        });
    }

    // ---- business objects -----------------------------------------------------------------

    public BusObj createObject(String type, String name, String revision, String policy, String state, String owner) {
        BusObj o = new BusObj(newId());
        o.type = type;
        o.name = name;
        o.revision = revision == null ? "" : revision;
        o.policy = policy;
        o.current = state;
        o.owner = owner;
        put(objects, o.physicalId, o);
        return o;
    }

    public BusObj object(String physicalId) {
        return physicalId == null ? null : objects.get(physicalId);
    }

    public BusObj object(String type, String name, String revision) {
        return objects.values().stream().filter(o -> o.type.equals(type) && o.name.equals(name)
                && (revision == null || o.revision.equals(revision))).findFirst().orElse(null);
    }

    public List<BusObj> objects(Predicate<BusObj> filter) {
        return objects.values().stream().filter(filter).sorted((a, b) -> Long.compare(a.created, b.created))
                .collect(Collectors.toList());
    }

    /** Sets one attribute (null removes it) and touches the modified date. */
    public void setAttribute(BusObj o, String name, String value) {
        put(o.attributes, name, value);
        o.modified = System.currentTimeMillis();
    }

    /** Sets the lifecycle state, undone by the transaction's abort. */
    public void setCurrent(BusObj o, String state) {
        String old = o.current;
        o.current = state;
        o.modified = System.currentTimeMillis();
        undo(() -> o.current = old);
    }

    public void setAttribute(Conn c, String name, String value) {
        put(c.attributes, name, value);
    }

    public void addInterface(Set<String> interfaces, String name) {
        if (interfaces.add(name)) {
            undo(() -> interfaces.remove(name));
        }
    }

    public void removeInterface(Set<String> interfaces, String name) {
        if (interfaces.remove(name)) {
            undo(() -> interfaces.add(name));
        }
    }

    /** Deletes an object or connection, with the connections that end on it. */
    public void delete(String physicalId) {
        for (Conn c : new ArrayList<>(connections.values())) {
            if (c.from.equals(physicalId) || c.to.equals(physicalId)) {
                delete(c.physicalId);
            }
        }
        if (objects.containsKey(physicalId)) {
            put(objects, physicalId, null);
        }
        if (connections.containsKey(physicalId)) {
            put(connections, physicalId, null);
        }
    }

    // ---- connections ----------------------------------------------------------------------

    public Conn connect(String type, String from, String to) {
        Conn c = new Conn(newId());
        c.type = type;
        c.from = from;
        c.to = to;
        put(connections, c.physicalId, c);
        return c;
    }

    public Conn connection(String physicalId) {
        return physicalId == null ? null : connections.get(physicalId);
    }

    public List<Conn> connections(Predicate<Conn> filter) {
        return connections.values().stream().filter(filter).collect(Collectors.toList());
    }

    public List<Conn> from(String physicalId) {
        return connections(c -> c.from.equals(physicalId));
    }

    public List<Conn> to(String physicalId) {
        return connections(c -> c.to.equals(physicalId));
    }

    // ---- admin objects, properties, files, parameters ----------------------------------------

    public Map<String, String> admin(String kind) {
        return admin.computeIfAbsent(kind, k -> new ConcurrentHashMap<>());
    }

    public void setAdmin(String kind, String name, String content) {
        put(admin(kind), name, content);
    }

    public Map<String, String> personProperties(String user) {
        return personProperties.computeIfAbsent(user, k -> new ConcurrentHashMap<>());
    }

    public void setPersonProperty(String user, String name, String value) {
        put(personProperties(user), name, value);
    }

    public Map<String, byte[]> files(String physicalId) {
        return files.computeIfAbsent(physicalId, k -> new ConcurrentHashMap<>());
    }

    public void setFile(String physicalId, String fileName, byte[] content) {
        put(files(physicalId), fileName, content);
    }

    public Map<String, String> parameters(String domain) {
        return parameters.computeIfAbsent(domain, k -> new ConcurrentHashMap<>());
    }

    public void setParameter(String domain, String id, String value) {
        put(parameters(domain), id, value);
    }
}
