// Stand-in for the platform: matrix.db.MQLCommand, the platform's command language, parsed
// plainly against the in-memory store. Arguments $1, $2 ... are substituted as whole words.
// Command forms served (keywords case-insensitive, SEL = a select of standin.DbSelect):
//   temp query bus TYPE NAME REV [limit N] [where W] [orderby [-]SEL]... [select SEL...] [dump [SEP]]
//       -> one "business object T N R" block per object ("    SEL = value" lines), or with dump one
//          line "T,N,R,value..." per object; TYPE matches kind-of and patterns
//   print bus ID|TYPE NAME REV [select SEL...] [dump [SEP]]    (select exists on a non-object: FALSE;
//       a connection's ID prints the connection)
//   print connection ID [select SEL...] [dump [SEP]]
//   print type TYPE select derivative|kindof[T]|... [dump [SEP]]   (an unknown TYPE fails)
//   print transaction                          -> "transaction active update" or "transaction inactive"
//   modify bus ID [ATTRIBUTE VALUE]... [add interface I] [remove interface I]
//       (ATTRIBUTE: a name or attribute[NAME])
//   delete|del bus ID
//   list attribute PATTERN                     -> the matching attribute definitions, "Owner.name"
//   list interface [PATTERN] [where W] [select SEL... [dump [SEP]]]
//       (interface selects: name package type derived property[P].value kindof[I])
//   list type|rel|relationship PATTERN         -> the matching dictionary (and store) names
//   list page|expression NAME [select content|value [dump]] -> NAME when it exists (or its content)
//   print page|expression NAME [select content|value] [dump]
//   add|modify page|expression NAME content|value TEXT
//   delete|del page|expression NAME
package matrix.db;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;

import matrix.util.MatrixException;
import standin.DbSelect;
import standin.Dictionary;
import standin.Store;

public class MQLCommand {
    private String result = "";
    private String error = "";

    /**
     * The context is ignored here: every command runs against the one in-memory store, while the
     * platform runs it in that context's session as its user.
     */
    public boolean executeCommand(Context context, String command, String... args) throws MatrixException {
        result = "";
        error = "";
        try {
            result = run(words(command, args));
            return true;
        } catch (MatrixException e) {
            error = e.getMessage();
            throw e;
        }
    }

    public boolean executeCommand(Context context, String command, List<String> args) throws MatrixException {
        return executeCommand(context, command, args == null ? new String[0] : args.toArray(new String[0]));
    }

    /** Runs a command and answers its result. */
    public static String exec(Context context, String command) throws MatrixException {
        MQLCommand mql = new MQLCommand();
        mql.executeCommand(context, command);
        return mql.getResult();
    }

    public String getResult() {
        return result;
    }

    public String getError() {
        return error;
    }

    /** Splits a command into words (quotes group), replacing $N by the N-th argument. */
    static List<String> words(String command, String... args) {
        List<String> words = new ArrayList<>();
        StringBuilder word = null;
        char quote = 0;
        for (char ch : (command + " ").toCharArray()) {
            if (quote != 0) {
                if (ch == quote) {
                    quote = 0;
                } else {
                    word.append(ch);
                }
            } else if (ch == '"' || ch == '\'') {
                quote = ch;
                word = word == null ? new StringBuilder() : word;
            } else if (Character.isWhitespace(ch)) {
                if (word != null) {
                    String w = word.toString();
                    words.add(w.matches("\\$\\d+") && args != null && Integer.parseInt(w.substring(1)) <= args.length
                            ? args[Integer.parseInt(w.substring(1)) - 1] : w);
                    word = null;
                }
            } else {
                word = word == null ? new StringBuilder() : word;
                word.append(ch);
            }
        }
        return words;
    }

    private static String lower(List<String> w, int i) {
        return i < w.size() ? w.get(i).toLowerCase(Locale.ROOT) : "";
    }

    private static String run(List<String> w) throws MatrixException {
        String verb = lower(w, 0);
        String kind = lower(w, 1);
        if (verb.equals("temp") && kind.equals("query") && lower(w, 2).equals("bus")) {
            return tempQuery(w);
        }
        if (verb.equals("print") && kind.equals("transaction")) {
            return Store.get().inTransaction() ? "transaction active update" : "transaction inactive";
        }
        if (w.size() < 3 && !(verb.equals("list") && w.size() == 2)) {
            throw new MatrixException("Unsupported command: " + w);
        }
        switch (kind) {
            case "bus", "businessobject" -> {
                return bus(verb, w);
            }
            case "connection", "relationship", "rel" -> {
                if (verb.equals("list")) {
                    return names(w.size() > 2 ? w.get(2) : "*", Dictionary.names("relation"), conns());
                }
                return connection(verb, w);
            }
            case "type" -> {
                if (verb.equals("list")) {
                    return names(w.size() > 2 ? w.get(2) : "*", Dictionary.names("class"), List.of());
                }
                if (verb.equals("print")) {
                    require(Dictionary.entry(w.get(2)), w.get(2), "Type");
                    return print(new DbSelect.Itf(w.get(2)), "type " + w.get(2), w, 3);
                }
                throw new MatrixException("Unsupported command: " + w);
            }
            case "attribute" -> {
                return attributes(w.size() > 2 ? w.get(2) : "*");
            }
            case "interface" -> {
                return interfaces(verb, w);
            }
            default -> {
                return admin(verb, kind, w);
            }
        }
    }

    // ---- business objects and connections ----------------------------------------------------

    private static String bus(String verb, List<String> w) throws MatrixException {
        Store store = Store.get();
        int sel = indexOf(w, "select", 3);
        Store.BusObj o = store.object(w.get(2));
        int next = 3;
        if (o == null && w.size() > 4 && (sel < 0 || sel >= 5) && !isKeyword(lower(w, 3))) {
            o = store.object(w.get(2), w.get(3), w.get(4));
            next = o == null ? 3 : 5;
        }
        switch (verb) {
            case "print" -> {
                if (o == null) {
                    List<String> selects = sel < 0 ? List.of() : w.subList(sel + 1, end(w, sel + 1));
                    if (!selects.isEmpty() && selects.stream().allMatch(s -> s.equalsIgnoreCase("exists"))) {
                        return String.join(",", java.util.Collections.nCopies(selects.size(), "FALSE"));
                    }
                    Store.Conn c = require(store.connection(w.get(2)), w.get(2), "Business object");
                    return print(c, "connection " + c.type, w, 3);
                }
                return print(o, "business object " + o.type + " " + o.name + " " + o.revision, w, next);
            }
            case "modify", "mod" -> {
                modify(require(o, w.get(2), "Business object"), w, next);
                return "";
            }
            case "delete", "del" -> {
                store.delete(require(o, w.get(2), "Business object").physicalId);
                return "";
            }
            default -> throw new MatrixException("Unsupported command: " + w);
        }
    }

    private static String connection(String verb, List<String> w) throws MatrixException {
        Store.Conn c = Store.get().connection(w.get(2));
        switch (verb) {
            case "print" -> {
                return print(require(c, w.get(2), "Connection"), "connection " + c.type, w, 3);
            }
            default -> throw new MatrixException("Unsupported command: " + w);
        }
    }

    private static <T> T require(T node, String id, String what) throws MatrixException {
        if (node == null) {
            throw new MatrixException(what + " '" + id + "' does not exist");
        }
        return node;
    }

    private static final List<String> KEYWORDS = List.of("select", "dump", "where", "limit", "orderby", "recordseparator", "tcl");

    private static boolean isKeyword(String word) {
        return KEYWORDS.contains(word);
    }

    private static int indexOf(List<String> w, String keyword, int from) {
        for (int i = from; i < w.size(); i++) {
            if (w.get(i).equalsIgnoreCase(keyword)) {
                return i;
            }
        }
        return -1;
    }

    /** The end of a keyword's words: the next keyword or the end of the command. */
    private static int end(List<String> w, int from) {
        int i = from;
        while (i < w.size() && !isKeyword(lower(w, i))) {
            i++;
        }
        return i;
    }

    /** The dump separator, or null when the command has no dump. */
    private static String dump(List<String> w, int from) {
        int d = indexOf(w, "dump", from);
        if (d < 0) {
            return null;
        }
        return d + 1 < w.size() && !isKeyword(lower(w, d + 1)) ? w.get(d + 1) : ",";
    }

    private static List<String> selects(List<String> w, int from) {
        int s = indexOf(w, "select", from);
        return s < 0 ? List.of() : new ArrayList<>(w.subList(s + 1, end(w, s + 1)));
    }

    /** A print answer: the header and "    SEL = value" lines, or the dumped values. */
    private static String print(Object node, String header, List<String> w, int from) {
        List<String> selects = selects(w, from);
        String sep = dump(w, from);
        if (sep != null) {
            List<String> values = new ArrayList<>();
            selects.forEach(s -> values.addAll(DbSelect.select(node, s)));
            return String.join(sep, values);
        }
        StringBuilder sb = new StringBuilder(header);
        for (String s : selects) {
            for (String v : DbSelect.select(node, s)) {
                sb.append("\n    ").append(s).append(" = ").append(v);
            }
        }
        return sb.toString();
    }

    private static String tempQuery(List<String> w) throws MatrixException {
        if (w.size() < 6) {
            throw new MatrixException("temp query bus needs TYPE NAME REVISION: " + w);
        }
        int limit = indexOf(w, "limit", 6);
        int where = indexOf(w, "where", 6);
        List<Store.BusObj> found = Query.find(w.get(3), w.get(4), w.get(5), null, null,
                where < 0 ? null : String.join(" ", w.subList(where + 1, end(w, where + 1))));
        for (int o = indexOf(w, "orderby", 6); o >= 0; o = indexOf(w, "orderby", o + 1)) {
            String key = w.get(o + 1);
            boolean desc = key.startsWith("-");
            String sel = key.replaceFirst("^[-+]", "");
            Comparator<Store.BusObj> by = sel.equals("modified") || sel.equals("originated")
                    ? Comparator.comparingLong(b -> sel.equals("modified") ? b.modified : b.created)
                    : Comparator.comparing(b -> String.join(",", DbSelect.select(b, sel)));
            found.sort(desc ? by.reversed() : by);
        }
        if (limit >= 0) {
            int n = Integer.parseInt(w.get(limit + 1));
            found = found.subList(0, Math.min(n, found.size()));
        }
        List<String> selects = selects(w, 6);
        String sep = dump(w, 6);
        List<String> out = new ArrayList<>();
        for (Store.BusObj o : found) {
            if (sep != null) {
                List<String> values = new ArrayList<>(List.of(o.type, o.name, o.revision));
                selects.forEach(s -> values.addAll(DbSelect.select(o, s)));
                out.add(String.join(sep, values));
            } else {
                StringBuilder sb = new StringBuilder("business object " + o.type + " " + o.name + " " + o.revision);
                selects.forEach(s -> DbSelect.select(o, s).forEach(v -> sb.append("\n    ").append(s).append(" = ").append(v)));
                out.add(sb.toString());
            }
        }
        return String.join("\n", out);
    }

    /** ATTRIBUTE VALUE pairs and add|remove interface I, applied to an object or a connection. */
    private static void modify(Object node, List<String> w, int from) throws MatrixException {
        int i = from;
        while (i < w.size()) {
            String key = w.get(i);
            String lk = key.toLowerCase(Locale.ROOT);
            if ((lk.equals("add") || lk.equals("remove")) && lower(w, i + 1).equals("interface") && i + 2 < w.size()) {
                BusinessInterface itf = new BusinessInterface(w.get(i + 2), null);
                if (lk.equals("add")) {
                    BusinessObject.addInterface(node, itf);
                } else {
                    BusinessObject.removeInterface(node, itf);
                }
                i += 3;
                continue;
            }
            if (i + 1 >= w.size()) {
                throw new MatrixException("No value for '" + key + "'");
            }
            String value = w.get(i + 1);
            String name = lk.startsWith("attribute[") ? key.substring(10, key.lastIndexOf(']')) : key;
            DbSelect.setAttribute(node, name, value);
            i += 2;
        }
    }

    // ---- dictionary lists -------------------------------------------------------------------

    private static List<String> conns() {
        TreeSet<String> types = new TreeSet<>();
        Store.get().connections(c -> true).forEach(c -> types.add(c.type));
        return new ArrayList<>(types);
    }

    private static String names(String pattern, List<String> dictionary, List<String> more) {
        List<String> out = new ArrayList<>();
        for (List<String> names : List.of(dictionary, more)) {
            for (String n : names) {
                if (!out.contains(n) && DbSelect.glob(n, pattern, false)) {
                    out.add(n);
                }
            }
        }
        return String.join("\n", out);
    }

    /** Attribute definitions whose full or short name matches, as "Owner.name". */
    private static String attributes(String pattern) {
        List<String> out = new ArrayList<>();
        for (String kind : List.of("class", "relation", "interface")) {
            for (String owner : Dictionary.names(kind)) {
                for (Dictionary.Attr a : Dictionary.attributes(owner, false)) {
                    if ((DbSelect.glob(a.fullName(), pattern, false) || DbSelect.glob(a.name, pattern, false))
                            && !out.contains(a.fullName())) {
                        out.add(a.fullName());
                    }
                }
            }
        }
        return String.join("\n", out);
    }

    private static String interfaces(String verb, List<String> w) throws MatrixException {
        if (!verb.equals("list")) {
            if (verb.equals("print") && w.size() > 2) {
                return print(new DbSelect.Itf(w.get(2)), "interface " + w.get(2), w, 3);
            }
            throw new MatrixException("Unsupported command: " + w);
        }
        String pattern = w.size() > 2 && !isKeyword(lower(w, 2)) ? w.get(2) : "*";
        int where = indexOf(w, "where", 2);
        String clause = where < 0 ? null : String.join(" ", w.subList(where + 1, end(w, where + 1)));
        List<String> selects = selects(w, 2);
        String sep = dump(w, 2);
        List<String> out = new ArrayList<>();
        for (String name : Dictionary.names("interface")) {
            DbSelect.Itf itf = new DbSelect.Itf(name);
            if (!DbSelect.glob(name, pattern, false) || !DbSelect.where(itf, clause)) {
                continue;
            }
            if (selects.isEmpty()) {
                out.add(name);
            } else if (sep != null) {
                List<String> values = new ArrayList<>();
                selects.forEach(s -> values.addAll(DbSelect.select(itf, s)));
                out.add(String.join(sep, values));
            } else {
                out.add(print(itf, "interface " + name, w, 2));
            }
        }
        return String.join("\n", out);
    }

    // ---- pages and expressions ----------------------------------------------------------------

    private static String admin(String verb, String kind, List<String> w) throws MatrixException {
        if (w.size() < 3) {
            throw new MatrixException("Unsupported command: " + w);
        }
        String name = w.get(2);
        Store store = Store.get();
        Map<String, String> admin = store.admin(kind);
        switch (verb) {
            case "list":
                if (!admin.containsKey(name)) {
                    return "";
                }
                return indexOf(w, "select", 3) > 0 ? admin.get(name) : name;
            case "print":
                if (!admin.containsKey(name)) {
                    throw new MatrixException(kind + " '" + name + "' does not exist");
                }
                // Any print of a page or expression answers its bare content here, select or not,
                // while the platform prints the object's whole description unless selects narrow
                // it.
                return admin.get(name);
            case "add":
            case "modify":
            case "mod":
                if (verb.equals("add") == admin.containsKey(name)) {
                    throw new MatrixException(kind + " '" + name + "' " + (verb.equals("add") ? "already exists" : "does not exist"));
                }
                int content = Math.max(indexOf(w, "content", 3), indexOf(w, "value", 3));
                store.setAdmin(kind, name, content > 0 && content + 1 < w.size() ? w.get(content + 1) : admin.getOrDefault(name, ""));
                return "";
            case "delete":
            case "del":
                // Deleting a name that does not exist passes silently here, while the platform's
                // MQL reports that it does not exist.
                store.setAdmin(kind, name, null);
                return "";
            default:
                throw new MatrixException("Unsupported command: " + w);
        }
    }
}
