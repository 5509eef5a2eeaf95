// Stand-in for the platform: how the index sees a stored object or connection: the values of an
// index select ("physicalid", "ds6w:modified", "bo.Type.attr", "to.physicalid", "taxonomies", ...),
// the taxonomy paths of its type and interfaces, and their nodes one by one ("flattenedtaxonomies").
// "pathsr" gives the semantic relations (paths) the store holds for the element, and for an instance
// for its reference ("R_<role> PS id .. PE", joined by " Sep "). Dates are answered in ISO form
// ("2026-03-01T00:00:00Z").
package standin;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import matrix.util.DateFormatUtil;
import matrix.util.MatrixException;

public final class IndexAttributes {

    /**
     * Parents of the types, relation types and interfaces the index paths name (child, parent pairs),
     * used before standin.Dictionary (whose tree differs for these names).
     */
    private static final Map<String, String> PARENTS = new ConcurrentHashMap<>();

    static {
        String[] pairs = {
            "PLMReference", "PLMEntity", "PLMCoreReference", "PLMReference",
            "LPAbstractReference", "PLMCoreReference", "PHYSICALAbstractReference", "LPAbstractReference",
            "VPMReference", "PHYSICALAbstractReference", "PLMConnection", "PLMEntity",
            "PLMHistoLinkCnx", "PLMConnection", "HistorizationLinkRefRef", "PLMHistoLinkCnx",
            "DELLmiAbstractProductionEntity", "PLMCoreReference",
            "DELLmiProductionSystemReference", "DELLmiAbstractProductionEntity",
            "DELSProductionPlanAbstract", "DELLmiProductionSystemReference",
            "DELLmiProductionPlanReference", "DELSProductionPlanAbstract",
            "DELRmiCycleReferenceAbstract", "PLMCoreReference", "DELRmiShiftReference", "DELRmiCycleReferenceAbstract",
            "DELRmiShiftRelation", "DELRmiCycleRelationAbstract",
            "Organizational", "Resource", "WorkCenter", "Organizational", "Pool", "Resource",
            "VPMInstance", "PHYSICALAbstractInstance", "PHYSICALAbstractInstance", "LPAbstractInstance",
            "LPAbstractInstance", "PLMCoreInstance", "PLMCoreInstance", "PLMInstance",
        };
        for (int i = 0; i < pairs.length; i += 2) {
            PARENTS.put(pairs[i], pairs[i + 1]);
        }
    }

    private IndexAttributes() {
    }

    /** "VPLMrel/PLMConnection/V_Owner" and "VPLMrel_47_PLMConnection_47_V_Owner" name the same type. */
    static String norm(String typeName) {
        return typeName == null ? "" : typeName.trim().replace("/", "_47_");
    }

    /** The name and its ancestors, the name first. */
    static List<String> lineage(String name) {
        List<String> out = new ArrayList<>();
        for (String n = norm(name); n != null && !n.equals("-") && !out.contains(n); n = parentOf(n)) {
            out.add(n);
        }
        return out;
    }

    /** The table above first (it holds the index paths the code names), then the dictionary; meta roots dropped. */
    private static String parentOf(String name) {
        String p = PARENTS.containsKey(name) ? PARENTS.get(name) : Dictionary.exists(name) ? Dictionary.parent(name) : null;
        return p == null || p.equals("BusinessType") || p.equals("RelationType") ? null : p;
    }

    /** True if the type is the wanted type or one of its descendants (names compared without case). */
    public static boolean isKindOf(String type, String wanted) {
        String w = norm(wanted);
        return lineage(type).stream().anyMatch(t -> t.equalsIgnoreCase(w));
    }

    static String path(String name) {
        List<String> l = lineage(name);
        Collections.reverse(l);
        return String.join("/", l);
    }

    public static List<String> taxonomies(Object element) {
        List<String> out = new ArrayList<>();
        if (element instanceof Store.BusObj o) {
            out.add("types/" + path(o.type));
            o.interfaces.forEach(i -> out.add("interfaces/" + path(i)));
        } else if (element instanceof Store.Conn c) {
            out.add("reltypes/" + path(c.type));
            c.interfaces.forEach(i -> out.add("interfaces/" + path(i)));
        }
        return out;
    }

    /** The object or connection with this physical id, or null. */
    public static Object element(String physicalId) {
        if (physicalId == null) {
            return null;
        }
        for (String id : new String[] {physicalId.trim(), physicalId.trim().toUpperCase(Locale.ROOT)}) {
            Object e = Store.get().object(id);
            e = e != null ? e : Store.get().connection(id);
            if (e != null) {
                return e;
            }
        }
        return null;
    }

    public static String physicalId(Object element) {
        return element instanceof Store.BusObj o ? o.physicalId : ((Store.Conn) element).physicalId;
    }

    public static String type(Object element) {
        return element instanceof Store.BusObj o ? o.type : ((Store.Conn) element).type;
    }

    static Map<String, String> attributes(Object element) {
        return element instanceof Store.BusObj o ? o.attributes : ((Store.Conn) element).attributes;
    }

    public static String isoDate(long millis) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ROOT);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(millis));
    }

    /** The values an index select gives on this element; empty when it has none. */
    public static List<String> values(Object element, String select) {
        String s = select.trim();
        String k = s.toLowerCase(Locale.ROOT);
        if (element instanceof Store.Conn c && (k.startsWith("to.") || k.startsWith("from."))) {
            String end = k.startsWith("to.") ? c.to : c.from;
            String rest = s.substring(s.indexOf('.') + 1);
            Object e = element(end);
            if (e == null) {
                return rest.equalsIgnoreCase("physicalid") ? List.of(end) : List.of();
            }
            return values(e, rest);
        }
        // an instance's "parent" and "reference" (as the process expand selects them) are its from and to
        if (element instanceof Store.Conn c && (k.equals("to") || k.equals("from") || k.equals("parent") || k.equals("reference"))) {
            return List.of(k.equals("to") || k.equals("reference") ? c.to : c.from);
        }
        Store.BusObj o = element instanceof Store.BusObj b ? b : null;
        String basic = k.startsWith("ds6w:") ? k.substring(5) : k;
        switch (basic) {
            case "physicalid", "resourceid", "id":
                return List.of(physicalId(element));
            case "type":
                return List.of(type(element));
            case "taxonomies":
                return taxonomies(element);
            case "flattenedtaxonomies":
                // one entry a node of each path, prefixed by its kind: types/PLMEntity, ..., interfaces/WorkCenter
                List<String> flat = new ArrayList<>();
                for (String t : taxonomies(element)) {
                    String[] nodes = t.split("/");
                    for (int i = 1; i < nodes.length; i++) {
                        flat.add(nodes[0] + "/" + nodes[i]);
                    }
                }
                return flat;
            case "interface", "interfaces":
                return new ArrayList<>(element instanceof Store.BusObj b ? b.interfaces : ((Store.Conn) element).interfaces);
            case "name", "identifier":
                return o == null ? List.of() : List.of(o.name);
            case "revision":
                return o == null ? List.of() : List.of(o.revision);
            case "current", "status", "state":
                return o == null || o.current == null ? List.of() : List.of(o.current);
            case "policy":
                return o == null || o.policy == null ? List.of() : List.of(o.policy);
            case "owner", "responsible":
                return o == null || o.owner == null ? List.of() : List.of(o.owner);
            case "organization":
                return o == null || o.organization == null ? List.of() : List.of(o.organization);
            case "project":
                return o == null || o.project == null ? List.of() : List.of(o.project);
            case "created", "originated":
                return o == null ? List.of() : List.of(isoDate(o.created));
            case "modified":
                return o == null ? List.of() : List.of(isoDate(o.modified));
            case "label", "title":
                String label = firstAttribute(element, "V_Name", "PLMEntity.V_Name", "Title");
                return label != null ? List.of(label) : o == null ? List.of() : List.of(o.name);
            case "description":
                String d = firstAttribute(element, "V_description", "PLMEntity.V_description", "description");
                return d == null ? List.of() : List.of(d);
            case "pathsr":
                List<String> paths = new ArrayList<>();
                if (attribute(element, "pathsr") != null) { // one kept as an attribute by the stand-in's scope links
                    paths.add(attribute(element, "pathsr"));
                }
                for (String owner : element instanceof Store.Conn c ? List.of(c.physicalId, c.to) : List.of(physicalId(element))) {
                    DbPath.ownedBy(owner).forEach(p -> paths.add("R_" + p.attributes.get("Role") + " PS " + String.join(" ", p.elements) + " PE"));
                }
                return paths.isEmpty() ? List.of() : List.of(String.join(" Sep ", paths));
            default:
                break;
        }
        String name = s;
        for (String prefix : new String[] {"bo.", "ro.", "itf.", "ds6wg:", "ds6w:"}) {
            if (k.startsWith(prefix)) {
                name = s.substring(prefix.length());
                break;
            }
        }
        String v = attribute(element, name);
        return v == null ? List.of() : List.of(indexForm(v));
    }

    /** A date (stored in the generic form) as the index answers it, in ISO form; any other value as it is. */
    private static String indexForm(String value) {
        try {
            return value.endsWith(":GMT") ? isoDate(DateFormatUtil.parseGeneric(value).getTime()) : value;
        } catch (MatrixException e) {
            return value;
        }
    }

    private static String firstAttribute(Object element, String... names) {
        for (String n : names) {
            String v = attribute(element, n);
            if (v != null && !v.isEmpty()) {
                return v;
            }
        }
        return null;
    }

    /** The attribute named exactly (without case), else the one whose last dotted part matches. */
    static String attribute(Object element, String name) {
        Map<String, String> attrs = attributes(element);
        for (Map.Entry<String, String> e : attrs.entrySet()) {
            if (e.getKey().equalsIgnoreCase(name)) {
                return e.getValue();
            }
        }
        String last = name.substring(name.lastIndexOf('.') + 1);
        for (Map.Entry<String, String> e : attrs.entrySet()) {
            String key = e.getKey();
            if (key.substring(key.lastIndexOf('.') + 1).equalsIgnoreCase(last)) {
                return e.getValue();
            }
        }
        return null;
    }
}
