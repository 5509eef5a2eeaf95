// Stand-in for the platform: the platform's path objects (semantic relations): a typed, ordered
// list of elements (objects or connections) owned by an object or connection. Kept in the store
// as admin objects of kind "path" (so transactions undo them), one "key=value" line per field.
package standin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class DbPath {
    public final String id;
    public String type = "SemanticRelation", owner = "";
    public final List<String> elements = new ArrayList<>();
    public final Map<String, String> attributes = new LinkedHashMap<>();
    public final Set<String> interfaces = new LinkedHashSet<>();

    private DbPath(String id) {
        this.id = id;
    }

    /** Creates and saves a path owned by owner, pointing through the given elements. */
    public static DbPath create(String type, String owner, List<String> elements, Map<String, String> attributes) {
        DbPath p = new DbPath(Store.newId());
        p.type = type;
        p.owner = owner;
        p.elements.addAll(elements);
        if (attributes != null) {
            p.attributes.putAll(attributes);
        }
        p.save();
        return p;
    }

    public static DbPath get(String id) {
        String text = id == null ? null : Store.get().admin("path").get(id);
        if (text == null) {
            return null;
        }
        DbPath p = new DbPath(id);
        for (String line : text.split("\n")) {
            int eq = line.indexOf('=');
            String key = line.substring(0, eq), value = line.substring(eq + 1);
            switch (key) {
                case "type" -> p.type = value;
                case "owner" -> p.owner = value;
                case "elements" -> p.elements.addAll(value.isEmpty() ? List.of() : Arrays.asList(value.split(",")));
                case "interfaces" -> p.interfaces.addAll(value.isEmpty() ? List.of() : Arrays.asList(value.split(",")));
                default -> p.attributes.put(key.substring(1), value.replace("\\n", "\n"));
            }
        }
        return p;
    }

    /** The paths owned by an object or connection. */
    public static List<DbPath> ownedBy(String owner) {
        List<DbPath> out = new ArrayList<>();
        for (String id : new ArrayList<>(Store.get().admin("path").keySet())) {
            DbPath p = get(id);
            if (p != null && p.owner.equals(owner)) {
                out.add(p);
            }
        }
        return out;
    }

    /** The path's textual value: a header, then one "^S,index,element" step per element. */
    public String value() {
        StringBuilder sb = new StringBuilder(type);
        for (int i = 0; i < elements.size(); i++) {
            sb.append("^S,").append(i + 1).append(',').append(elements.get(i));
        }
        return sb.toString();
    }

    public void save() {
        StringBuilder sb = new StringBuilder();
        sb.append("type=").append(type).append("\nowner=").append(owner)
                .append("\nelements=").append(String.join(",", elements))
                .append("\ninterfaces=").append(String.join(",", interfaces));
        attributes.forEach((k, v) -> sb.append("\na").append(k).append('=').append(v == null ? "" : v.replace("\n", "\\n")));
        Store.get().setAdmin("path", id, sb.toString());
    }

    public void delete() {
        Store.get().setAdmin("path", id, null);
    }
}
