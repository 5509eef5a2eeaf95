// Stand-in for the platform: the platform's select expressions and where clauses, evaluated on
// the store's objects, connections and paths, and on dictionary interfaces.
// Selects: id physicalid logicalid type name revision policy current owner organization project
// vault description originated modified exists, attribute[A](.value), interface / interface.name /
// interface[I] / interface.kindof[I] / interface.property[P].value, kindof[T] / type.kindof[T],
// from[R] / to[R] (relationships, then .SEL), from / to of a connection (then .SEL),
// paths[T] / paths, .path, .element, path value; on interfaces: name package type derived property[P].value.
// Where: comparisons == != ~= ~~ !~= < > <= >= between a select and a literal, && || AND OR ! NOT, parentheses.
package standin;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import matrix.util.DateFormatUtil;

public final class DbSelect {

    /** A dictionary interface as a select/where subject. */
    public static final class Itf {
        public final String name;

        public Itf(String name) {
            this.name = name;
        }
    }

    private DbSelect() {
    }

    /** The node (object, connection or path) for an id, or null. */
    public static Object node(String id) {
        Store s = Store.get();
        Object n = s.object(id);
        if (n == null) {
            n = s.connection(id);
        }
        return n != null ? n : DbPath.get(id);
    }

    public static String id(Object n) {
        return n instanceof Store.BusObj o ? o.physicalId : n instanceof Store.Conn c ? c.physicalId
                : n instanceof DbPath p ? p.id : n instanceof Itf i ? i.name : String.valueOf(n);
    }

    public static Map<String, String> attributes(Object n) {
        return n instanceof Store.BusObj o ? o.attributes : n instanceof Store.Conn c ? c.attributes
                : n instanceof DbPath p ? p.attributes : Map.of();
    }

    public static Set<String> interfaces(Object n) {
        return n instanceof Store.BusObj o ? o.interfaces : n instanceof Store.Conn c ? c.interfaces
                : n instanceof DbPath p ? p.interfaces : Set.of();
    }

    public static String type(Object n) {
        return n instanceof Store.BusObj o ? o.type : n instanceof Store.Conn c ? c.type
                : n instanceof DbPath p ? p.type : null;
    }

    /** Looks an attribute up by the name given, or by its short name when given "Owner.name". */
    public static String attribute(Object n, String name) {
        Map<String, String> a = attributes(n);
        if (a.containsKey(name)) {
            return a.get(name);
        }
        int dot = name.lastIndexOf('.');
        if (dot > 0 && a.containsKey(name.substring(dot + 1))) {
            return a.get(name.substring(dot + 1));
        }
        for (Map.Entry<String, String> e : a.entrySet()) {
            if (e.getKey().endsWith("." + name)) {
                return e.getValue();
            }
        }
        return null;
    }

    /** The dictionary definition of an attribute on a node (its type's or one of its interfaces'), or null. */
    public static Dictionary.Attr attrDef(Object n, String name) {
        Dictionary.Attr a = Dictionary.attribute(type(n), name);
        for (String i : interfaces(n)) {
            a = a != null ? a : Dictionary.attribute(i, name);
        }
        return a;
    }

    /**
     * True when the node may carry the attribute: it has it already, the dictionary defines it on
     * the node's type or interfaces, or the name is not "Owner.name" with an owner the dictionary
     * knows as an interface missing from the node or as a type the node is not a kind of.
     */
    public static boolean hasAttribute(Object n, String name) {
        if (attribute(n, name) != null || attrDef(n, name) != null) {
            return true;
        }
        int dot = name.lastIndexOf('.');
        Dictionary.Entry owner = dot < 0 ? null : Dictionary.entry(name.substring(0, dot));
        if (owner == null) {
            return true;
        }
        return owner.kind.equals("interface") ? interfaces(n).contains(owner.name) : Dictionary.isKindOf(type(n), owner.name);
    }

    /** Writes an attribute under the key the node already uses for it, else under the name given. */
    public static void setAttribute(Object n, String name, String value) {
        String key = name;
        int dot = name.lastIndexOf('.');
        for (String k : attributes(n).keySet()) {
            if (k.equals(name) || (dot > 0 && k.equals(name.substring(dot + 1))) || k.endsWith("." + name)) {
                key = k;
                break;
            }
        }
        if (n instanceof Store.BusObj o) {
            Store.get().setAttribute(o, key, value);
        } else if (n instanceof Store.Conn c) {
            Store.get().setAttribute(c, key, value);
        } else if (n instanceof DbPath p) {
            p.attributes.put(key, value);
            p.save();
        }
    }

    public static void setInterface(Object n, String name, boolean add) {
        if (n instanceof DbPath p) {
            if (add ? p.interfaces.add(name) : p.interfaces.remove(name)) {
                p.save();
            }
        } else if (add) {
            Store.get().addInterface(interfaces(n), name);
        } else {
            Store.get().removeInterface(interfaces(n), name);
        }
    }

    private static String date(long millis) {
        return DateFormatUtil.getGenericDateFormat().format(new Date(millis));
    }

    /** Splits a select at the first '.' outside brackets. */
    private static String[] head(String sel) {
        int depth = 0;
        for (int i = 0; i < sel.length(); i++) {
            char ch = sel.charAt(i);
            if (ch == '[') {
                depth++;
            } else if (ch == ']') {
                depth--;
            } else if (ch == '.' && depth == 0) {
                return new String[] {sel.substring(0, i), sel.substring(i + 1)};
            }
        }
        return new String[] {sel, null};
    }

    private static String arg(String token) {
        int b = token.indexOf('[');
        return b < 0 ? null : token.substring(b + 1, token.lastIndexOf(']'));
    }

    private static String word(String token) {
        int b = token.indexOf('[');
        return (b < 0 ? token : token.substring(0, b)).toLowerCase();
    }

    private static boolean typeMatches(String type, String pattern) {
        if (pattern == null || pattern.equals("*")) {
            return true;
        }
        for (String p : pattern.split(",")) {
            if (Dictionary.isKindOf(type, p.trim()) || glob(type, p.trim(), false)) {
                return true;
            }
        }
        return false;
    }

    /** MQL pattern match: '*' any run, '?' one character. */
    public static boolean glob(String value, String pattern, boolean ignoreCase) {
        if (value == null || pattern == null) {
            return false;
        }
        StringBuilder re = new StringBuilder();
        for (char ch : pattern.toCharArray()) {
            re.append(ch == '*' ? ".*" : ch == '?' ? "." : Pattern.quote(String.valueOf(ch)));
        }
        return Pattern.compile(re.toString(), ignoreCase ? Pattern.CASE_INSENSITIVE | Pattern.DOTALL : Pattern.DOTALL)
                .matcher(value).matches();
    }

    /** Evaluates a select on a node; a select that does not apply gives an empty list. */
    public static List<String> select(Object n, String sel) {
        List<String> out = new ArrayList<>();
        if (n == null || sel == null || sel.isEmpty()) {
            return out;
        }
        String[] h = head(sel.trim());
        String token = h[0], rest = h[1], w = word(token), a = arg(token);
        List<Object> next = new ArrayList<>();
        switch (w) {
            case "id", "physicalid" -> out.add(id(n));
            case "logicalid", "majorid" -> out.add(attribute(n, "logicalid") != null ? attribute(n, "logicalid") : id(n));
            case "exists" -> out.add("TRUE");
            case "vault" -> out.add("vplm");
            case "type" -> {
                if (n instanceof Itf) {
                    out.addAll(Dictionary.scopes(((Itf) n).name));
                } else if (rest != null) {
                    return select(new Itf(type(n)), rest);
                } else {
                    out.add(type(n));
                }
                rest = null;
            }
            case "name" -> out.add(n instanceof Store.BusObj o ? o.name : n instanceof Itf i ? i.name : type(n));
            case "revision" -> add(out, n instanceof Store.BusObj o ? o.revision : null);
            case "policy" -> add(out, n instanceof Store.BusObj o ? o.policy : null);
            case "current" -> add(out, n instanceof Store.BusObj o ? o.current : null);
            case "owner" -> add(out, n instanceof Store.BusObj o ? o.owner : n instanceof DbPath p ? p.owner : null);
            case "organization" -> add(out, n instanceof Store.BusObj o ? o.organization : null);
            case "project" -> add(out, n instanceof Store.BusObj o ? o.project : null);
            case "originated" -> add(out, n instanceof Store.BusObj o ? date(o.created) : null);
            case "modified" -> add(out, n instanceof Store.BusObj o ? date(o.modified) : null);
            case "description" -> add(out, attribute(n, "description"));
            case "package" -> add(out, n instanceof Itf i && Dictionary.entry(i.name) != null ? Dictionary.entry(i.name).props.get("package") : null);
            case "derived" -> {
                if (n instanceof Itf i) {
                    add(out, Dictionary.parent(i.name));
                }
            }
            case "derivative" -> out.addAll(Dictionary.derivatives(n instanceof Itf i ? i.name : type(n)));
            case "property" -> {
                Dictionary.Entry e = Dictionary.entry(n instanceof Itf i ? i.name : type(n));
                String key = a == null ? null : a.contains(".") && (e == null || !e.props.containsKey(a)) ? a.substring(a.lastIndexOf('.') + 1) : a;
                add(out, e == null || key == null ? null : e.props.get(key));
                rest = null;
            }
            case "kindof" -> {
                out.add(Dictionary.isKindOf(n instanceof Itf i ? i.name : type(n), a) ? "TRUE" : "FALSE");
            }
            case "attribute" -> {
                add(out, a == null ? null : attribute(n, a));
                rest = null;
            }
            case "value" -> add(out, n instanceof DbPath p ? p.value() : null);
            case "interface" -> {
                if (a != null) {
                    out.add(interfaces(n).contains(a) ? "TRUE" : "FALSE");
                    rest = null;
                } else if (rest == null) {
                    out.addAll(interfaces(n));
                } else {
                    interfaces(n).forEach(i -> next.add(new Itf(i)));
                }
            }
            case "from", "to" -> {
                if (n instanceof Store.Conn c && a == null) {
                    add(next, node(w.equals("from") ? c.from : c.to));
                } else {
                    String id = id(n);
                    for (Store.Conn c : Store.get().connections(c -> (w.equals("from") ? c.from : c.to).equals(id))) {
                        if (typeMatches(c.type, a)) {
                            next.add(c);
                        }
                    }
                }
                if (rest == null) {
                    next.forEach(x -> out.add(n instanceof Store.Conn && a == null ? id(x) : type(x)));
                }
            }
            case "paths" -> {
                for (DbPath p : DbPath.ownedBy(id(n))) {
                    if (a == null || p.type.equals(a)) {
                        next.add(p);
                    }
                }
                if (rest == null) {
                    next.forEach(x -> out.add(((DbPath) x).type));
                }
            }
            case "path" -> {
                next.add(n);
                if (rest == null) {
                    out.add(id(n));
                }
            }
            case "element" -> {
                if (n instanceof DbPath p) {
                    p.elements.forEach(e -> add(next, node(e) != null ? node(e) : e));
                }
                if (rest == null) {
                    next.forEach(x -> out.add(id(x)));
                }
            }
            default -> {
                // Unknown selectable: nothing.
            }
        }
        if (rest != null) {
            if (next.isEmpty() && !out.isEmpty()) {
                return out;
            }
            for (Object x : next) {
                out.addAll(select(x, rest));
            }
        }
        return out;
    }

    private static <T> void add(List<T> list, T value) {
        if (value != null) {
            list.add(value);
        }
    }

    // ---- where clauses -------------------------------------------------------------------------

    /** True when the node satisfies the where clause (null or blank: always). */
    public static boolean where(Object n, String where) {
        if (where == null || where.isBlank()) {
            return true;
        }
        return new Where(tokens(where), n).or();
    }

    private static final List<String> OPS = List.of("!~=", "==", "!=", "~=", "~~", "<=", ">=", "&&", "||", "<", ">", "(", ")", "!");

    private static List<String> tokens(String s) {
        List<String> out = new ArrayList<>();
        int i = 0;
        while (i < s.length()) {
            char ch = s.charAt(i);
            if (Character.isWhitespace(ch)) {
                i++;
                continue;
            }
            if (ch == '"' || ch == '\'') {
                int end = s.indexOf(ch, i + 1);
                end = end < 0 ? s.length() : end;
                out.add("\u0000" + s.substring(i + 1, end));
                i = end + 1;
                continue;
            }
            String op = null;
            for (String o : OPS) {
                if (s.startsWith(o, i)) {
                    op = o;
                    break;
                }
            }
            if (op != null) {
                out.add(op);
                i += op.length();
                continue;
            }
            int start = i, depth = 0;
            while (i < s.length()) {
                char c = s.charAt(i);
                if (c == '[') {
                    depth++;
                } else if (c == ']') {
                    depth--;
                } else if (depth == 0 && (Character.isWhitespace(c) || "()=!~<>&|\"'".indexOf(c) >= 0)) {
                    break;
                }
                i++;
            }
            out.add(s.substring(start, i));
        }
        return out;
    }

    private static final class Where {
        private final List<String> t;
        private final Object n;
        private int p;

        Where(List<String> t, Object n) {
            this.t = t;
            this.n = n;
        }

        private String peek() {
            return p < t.size() ? t.get(p) : null;
        }

        boolean or() {
            boolean v = and();
            while ("||".equals(peek()) || "OR".equalsIgnoreCase(peek())) {
                p++;
                v = and() | v;
            }
            return v;
        }

        boolean and() {
            boolean v = not();
            while ("&&".equals(peek()) || "AND".equalsIgnoreCase(peek())) {
                p++;
                v = not() & v;
            }
            return v;
        }

        boolean not() {
            if ("!".equals(peek()) || "NOT".equalsIgnoreCase(peek())) {
                p++;
                return !not();
            }
            if ("(".equals(peek())) {
                p++;
                boolean v = or();
                if (")".equals(peek())) {
                    p++;
                }
                return v;
            }
            return comparison();
        }

        boolean comparison() {
            String left = t.get(p++);
            String op = peek();
            List<String> values = left.startsWith("\u0000") ? List.of(left.substring(1)) : select(n, left);
            if (op == null || !OPS.contains(op) || op.equals("(") || op.equals(")") || op.equals("&&") || op.equals("||")) {
                return values.stream().anyMatch(v -> v.equalsIgnoreCase("TRUE"));
            }
            p++;
            String right = p < t.size() ? t.get(p++) : "";
            String literal = right.startsWith("\u0000") ? right.substring(1) : right;
            if (values.isEmpty()) {
                values = List.of("");
            }
            List<String> vs = values;
            return op.equals("!=") || op.equals("!~=") ? vs.stream().allMatch(v -> compare(v, op, literal))
                    : vs.stream().anyMatch(v -> compare(v, op, literal));
        }
    }

    private static boolean compare(String v, String op, String literal) {
        switch (op) {
            case "==":
                return v.equals(literal) || (isBool(v) && v.equalsIgnoreCase(literal));
            case "!=":
                return !(v.equals(literal) || (isBool(v) && v.equalsIgnoreCase(literal)));
            case "~=":
                return glob(v, literal, false);
            case "~~":
                return glob(v, literal, true);
            case "!~=":
                return !glob(v, literal, false);
            default:
                int c;
                try {
                    c = Double.compare(Double.parseDouble(v), Double.parseDouble(literal));
                } catch (NumberFormatException e) {
                    c = v.compareTo(literal);
                }
                return op.equals("<") ? c < 0 : op.equals(">") ? c > 0 : op.equals("<=") ? c <= 0 : c >= 0;
        }
    }

    private static boolean isBool(String v) {
        return v.equalsIgnoreCase("TRUE") || v.equalsIgnoreCase("FALSE");
    }
}
