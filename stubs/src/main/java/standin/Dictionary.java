// Stand-in for the platform: the data dictionary (types, relations, interfaces, attributes,
// magnitudes and units, enums, packages), read once from resource standin/dictionary.txt, then
// from the file the setting standin.dictionary names, if any.
package standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The dictionary data. File format: one entry a line, '#' starts a comment, tokens split on blanks.
 * <pre>
 * class     NAME [PARENT|-] [key=value|flag ...]   business object type
 * relation  NAME [PARENT|-] [key=value|flag ...]   relation (connection) type
 * interface NAME [PARENT|-] [on=TYPE,TYPE] [key=value|flag ...]   interface (extension)
 * attribute OWNER.NAME PRIMITIVE [default=V] [range=A|B] [dim=MAGNITUDE] [unit=U] [multi] [maxlength=N] [protection=N]
 *           PRIMITIVE: String Integer Double Boolean Date; maxlength 0 (default) is no limit;
 *           protection: 2 (default) free, 8 set at creation only, 1 read-only
 * basic     NAME PRIMITIVE [...]                     basic attribute, on every class and relation
 * package   NAME [custo] [deployment] [specialization]
 * magnitude NAME MKSUNIT
 * unit      MAGNITUDE NAME SYMBOL FACTOR [OFFSET]    value in MKS = value * FACTOR + OFFSET
 * enum      MODELER ENUM NAME=VALUE ...
 * </pre>
 * Flags: abstract custo specialization deployment automatic customer. Other keys are properties
 * (package=, uri=, nls=, instanceof= on a relation: the reference type its instances aggregate,
 * IconName=, ...). Attribute flags: multi multiline impacting resetoncloning resetonrevision; other
 * attribute keys: enum= uiaccess= nls= and properties (SIXW=, ...). "%20" in any token stands for a blank.
 */
public final class Dictionary {

    /** A class, relation or interface. */
    public static final class Entry {
        public final String name, kind, parent;
        public final Map<String, String> props = new LinkedHashMap<>();
        public final Map<String, Attr> attributes = new LinkedHashMap<>();

        Entry(String name, String kind, String parent) {
            this.name = name;
            this.kind = kind;
            this.parent = parent;
        }

        public boolean flag(String f) {
            return "true".equalsIgnoreCase(props.get(f));
        }
    }

    /** An attribute definition; owner is null for a basic attribute. */
    public static final class Attr {
        public final String owner, name, primitive;
        public final Map<String, String> props = new LinkedHashMap<>();

        Attr(String owner, String name, String primitive) {
            this.owner = owner;
            this.name = name;
            this.primitive = primitive;
        }

        public String fullName() {
            return owner == null ? name : owner + "." + name;
        }

        public String defaultValue() {
            return props.get("default");
        }

        public List<String> range() {
            String r = props.get("range");
            return r == null ? Collections.emptyList() : Arrays.asList(r.split("\\|"));
        }
    }

    /** A unit of a magnitude: value in MKS = value * factor + offset. */
    public static final class Unit {
        public final String magnitude, name, symbol;
        public final double factor, offset;

        Unit(String magnitude, String name, String symbol, double factor, double offset) {
            this.magnitude = magnitude;
            this.name = name;
            this.symbol = symbol;
            this.factor = factor;
            this.offset = offset;
        }
    }

    private static final Map<String, Entry> ENTRIES = new LinkedHashMap<>();
    private static final List<Attr> BASICS = new ArrayList<>();
    private static final Map<String, Map<String, String>> PACKAGES = new LinkedHashMap<>();
    private static final Map<String, String> MAGNITUDES = new LinkedHashMap<>();
    private static final List<Unit> UNITS = new ArrayList<>();
    private static final Map<String, Map<String, Map<String, String>>> ENUMS = new LinkedHashMap<>();

    static {
        try (InputStream in = Dictionary.class.getResourceAsStream("/standin/dictionary.txt")) {
            if (in == null) {
                throw new IllegalStateException("resource standin/dictionary.txt is missing");
            }
            read(new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8)));
            // Setting standin.dictionary: a file of more lines in the same format, read after.
            String extra = System.getProperty("standin.dictionary");
            if (extra != null) {
                try (BufferedReader r = Files.newBufferedReader(Path.of(extra))) {
                    read(r);
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private Dictionary() {
    }

    private static void read(BufferedReader r) throws IOException {
        for (String line; (line = r.readLine()) != null;) {
            int hash = line.indexOf('#');
            String[] t = (hash < 0 ? line : line.substring(0, hash)).trim().split("\\s+");
            for (int i = 0; i < t.length; i++) {
                t[i] = t[i].replace("%20", " ");
            }
            if (t.length >= 2) {
                read(t);
            }
        }
    }

    private static void read(String[] t) {
        switch (t[0]) {
            case "class", "relation", "interface" -> {
                boolean hasParent = t.length > 2 && !t[2].contains("=");
                String parent = hasParent && !t[2].equals("-") ? t[2] : null;
                Entry e = new Entry(t[1], t[0], parent);
                props(e.props, t, hasParent ? 3 : 2);
                ENTRIES.put(e.name, e);
            }
            case "attribute" -> {
                int dot = t[1].lastIndexOf('.');
                Attr a = new Attr(t[1].substring(0, dot), t[1].substring(dot + 1), t[2]);
                props(a.props, t, 3);
                Entry owner = ENTRIES.get(a.owner);
                if (owner == null) {
                    throw new IllegalStateException("dictionary: attribute before its owner: " + t[1]);
                }
                owner.attributes.put(a.name, a);
            }
            case "basic" -> {
                Attr a = new Attr(null, t[1], t[2]);
                props(a.props, t, 3);
                BASICS.add(a);
            }
            case "package" -> props(PACKAGES.computeIfAbsent(t[1], k -> new LinkedHashMap<>()), t, 2);
            case "magnitude" -> MAGNITUDES.put(t[1], t[2]);
            case "unit" -> UNITS.add(new Unit(t[1], t[2], t[3], Double.parseDouble(t[4]),
                    t.length > 5 ? Double.parseDouble(t[5]) : 0));
            case "enum" -> props(ENUMS.computeIfAbsent(t[1], k -> new LinkedHashMap<>())
                    .computeIfAbsent(t[2], k -> new LinkedHashMap<>()), t, 3);
            default -> throw new IllegalStateException("dictionary: unknown line kind " + t[0]);
        }
    }

    private static void props(Map<String, String> into, String[] t, int from) {
        for (int i = from; i < t.length; i++) {
            int eq = t[i].indexOf('=');
            if (eq < 0) {
                into.put(t[i], "true");
            } else {
                into.put(t[i].substring(0, eq), t[i].substring(eq + 1));
            }
        }
    }

    // ---- types and interfaces -------------------------------------------------------------

    public static boolean exists(String name) {
        return name != null && ENTRIES.containsKey(name);
    }

    public static Entry entry(String name) {
        return name == null ? null : ENTRIES.get(name);
    }

    /** The entry of that name when it is of that kind ("class", "relation", "interface"), else null. */
    public static Entry entry(String name, String kind) {
        Entry e = entry(name);
        return e != null && e.kind.equals(kind) ? e : null;
    }

    public static String parent(String name) {
        Entry e = entry(name);
        return e == null ? null : e.parent;
    }

    /** The ancestors of a type or interface, nearest first. */
    public static List<String> parents(String name) {
        List<String> out = new ArrayList<>();
        for (String p = parent(name); p != null && !out.contains(p); p = parent(p)) {
            out.add(p);
        }
        return out;
    }

    /** True when type is parent or derives from it. */
    public static boolean isKindOf(String type, String parent) {
        return type != null && parent != null && (type.equals(parent) || parents(type).contains(parent));
    }

    /** The types or interfaces that derive from name: the direct ones, or all of them when deep. */
    public static List<String> derivatives(String name, boolean deep) {
        List<String> out = new ArrayList<>();
        for (Entry e : ENTRIES.values()) {
            if (e.parent != null && (deep ? isKindOf(e.parent, name) : e.parent.equals(name))) {
                out.add(e.name);
            }
        }
        return out;
    }

    public static List<String> derivatives(String name) {
        return derivatives(name, false);
    }

    /** All entries of a kind, in file order. */
    public static List<String> names(String kind) {
        List<String> out = new ArrayList<>();
        ENTRIES.values().stream().filter(e -> e.kind.equals(kind)).forEach(e -> out.add(e.name));
        return out;
    }

    /** The types an interface may extend (its own on= list, else its parent's). */
    public static List<String> scopes(String interfaceName) {
        for (String n = interfaceName; n != null; n = parent(n)) {
            Entry e = entry(n);
            if (e != null && e.props.containsKey("on")) {
                return Arrays.asList(e.props.get("on").split(","));
            }
        }
        return Collections.emptyList();
    }

    /**
     * The interfaces that may extend a type: those whose scope is the type itself, or, when
     * inherited, one of its ancestors.
     */
    public static List<String> interfaces(String type, boolean inherited) {
        List<String> out = new ArrayList<>();
        for (String i : names("interface")) {
            for (String scope : scopes(i)) {
                if (inherited ? isKindOf(type, scope) : type.equals(scope)) {
                    out.add(i);
                    break;
                }
            }
        }
        return out;
    }

    /**
     * The relation types whose instances aggregate a reference type (their instanceof= property
     * names the type or an ancestor), those of the nearest type first.
     */
    public static List<String> instances(String referenceType) {
        List<String> out = new ArrayList<>();
        if (!exists(referenceType)) {
            return out;
        }
        List<String> line = new ArrayList<>(List.of(referenceType));
        line.addAll(parents(referenceType));
        for (String t : line) {
            ENTRIES.values().stream().filter(e -> e.kind.equals("relation") && t.equals(e.props.get("instanceof")))
                    .forEach(e -> out.add(e.name));
        }
        return out;
    }

    // ---- attributes -------------------------------------------------------------------------

    /** Attributes of a type or interface: its own, then its ancestors' when inherited, then the basics of a class or relation. */
    public static List<Attr> attributes(String name, boolean inherited) {
        List<Attr> out = new ArrayList<>();
        Entry e = entry(name);
        if (e == null) {
            return out;
        }
        out.addAll(e.attributes.values());
        if (inherited) {
            for (String p : parents(name)) {
                out.addAll(entry(p) == null ? List.of() : entry(p).attributes.values());
            }
            if (!e.kind.equals("interface")) {
                out.addAll(BASICS);
            }
        }
        return out;
    }

    /**
     * One attribute of a type or interface, by short name, full name (Owner.name, Owner being the
     * entry or an ancestor that has the attribute) or basic name; null when there is none.
     */
    public static Attr attribute(String name, String attrName) {
        if (attrName == null) {
            return null;
        }
        for (Attr a : attributes(name, true)) {
            if (a.name.equals(attrName) || a.fullName().equals(attrName)) {
                return a;
            }
        }
        int dot = attrName.lastIndexOf('.');
        if (dot > 0 && isKindOf(name, attrName.substring(0, dot))) {
            // Owner.name where Owner (the entry or an ancestor) inherits the attribute from further up
            String shortName = attrName.substring(dot + 1);
            return attributes(attrName.substring(0, dot), true).stream().filter(a -> a.name.equals(shortName))
                    .findFirst().orElse(null);
        }
        return null;
    }

    // ---- packages, magnitudes, units, enums -------------------------------------------------

    public static Map<String, String> packageFlags(String name) {
        return PACKAGES.get(name);
    }

    public static List<String> magnitudes() {
        return new ArrayList<>(MAGNITUDES.keySet());
    }

    public static String mksUnit(String magnitude) {
        return MAGNITUDES.get(magnitude);
    }

    public static List<Unit> units(String magnitude) {
        List<Unit> out = new ArrayList<>();
        UNITS.stream().filter(u -> u.magnitude.equals(magnitude)).forEach(out::add);
        return out;
    }

    /** A unit by name, or by symbol when bySymbol; null when there is none. */
    public static Unit unit(String nameOrSymbol, boolean bySymbol) {
        return UNITS.stream().filter(u -> (bySymbol ? u.symbol : u.name).equals(nameOrSymbol)).findFirst().orElse(null);
    }

    /** The enums of a modeler: enum name, then enumerator name to value. */
    public static Map<String, Map<String, String>> enums(String modeler) {
        return ENUMS.getOrDefault(modeler, Collections.emptyMap());
    }
}
