// Stand-in for the platform: the index query language, read plainly and matched on stored
// elements: terms "[field]:value", "field:value", "[field]>\"value\"" (also <, >=, <=, =), bare
// words, AND / OR / NOT and parentheses; a trailing * in a value matches a prefix.
package standin;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

public final class IndexQuery {

    private final List<String[]> tokens = new ArrayList<>(); // {kind, text}: F field, S string, O op, P paren, W word
    private int pos;

    private IndexQuery(String text) {
        tokenize(text == null ? "" : text);
    }

    /** Parses the query; a blank query matches everything. */
    public static Predicate<Object> parse(String text) {
        IndexQuery q = new IndexQuery(text);
        if (q.tokens.isEmpty()) {
            return e -> true;
        }
        Predicate<Object> p = q.or();
        if (q.pos < q.tokens.size()) {
            throw new IllegalArgumentException("Unexpected '" + q.tokens.get(q.pos)[1] + "' in query: " + text);
        }
        return p;
    }

    private void tokenize(String t) {
        int i = 0;
        while (i < t.length()) {
            char c = t.charAt(i);
            if (Character.isWhitespace(c)) {
                i++;
            } else if (c == '(' || c == ')') {
                tokens.add(new String[] {"P", String.valueOf(c)});
                i++;
            } else if (c == '[' || c == '"') {
                int end = t.indexOf(c == '[' ? ']' : '"', i + 1);
                if (end < 0) {
                    throw new IllegalArgumentException("Unclosed " + c + " in query: " + t);
                }
                tokens.add(new String[] {c == '[' ? "F" : "S", t.substring(i + 1, end)});
                i = end + 1;
            } else if (c == ':' || c == '=' || c == '<' || c == '>') {
                boolean two = (c == '<' || c == '>') && i + 1 < t.length() && t.charAt(i + 1) == '=';
                tokens.add(new String[] {"O", two ? c + "=" : String.valueOf(c)});
                i += two ? 2 : 1;
            } else {
                int j = i;
                while (j < t.length() && !Character.isWhitespace(t.charAt(j)) && "()[\":=<>".indexOf(t.charAt(j)) < 0) {
                    j++;
                }
                tokens.add(new String[] {"W", t.substring(i, j)});
                i = j;
            }
        }
    }

    private String[] peek() {
        return pos < tokens.size() ? tokens.get(pos) : null;
    }

    private boolean word(String w) {
        String[] t = peek();
        if (t != null && t[0].equals("W") && t[1].equalsIgnoreCase(w)) {
            pos++;
            return true;
        }
        return false;
    }

    private Predicate<Object> or() {
        Predicate<Object> p = and();
        while (word("OR")) {
            p = p.or(and());
        }
        return p;
    }

    private Predicate<Object> and() {
        Predicate<Object> p = unary();
        while (true) {
            String[] t = peek();
            if (t == null || (t[0].equals("P") && t[1].equals(")")) || (t[0].equals("W") && t[1].equalsIgnoreCase("OR"))) {
                return p;
            }
            word("AND");
            p = p.and(unary());
        }
    }

    private Predicate<Object> unary() {
        if (word("NOT")) {
            return unary().negate();
        }
        String[] t = peek();
        if (t == null) {
            throw new IllegalArgumentException("Query ends too early");
        }
        pos++;
        if (t[0].equals("P") && t[1].equals("(")) {
            Predicate<Object> p = or();
            String[] close = peek();
            if (close == null || !close[1].equals(")")) {
                throw new IllegalArgumentException("Missing ')' in query");
            }
            pos++;
            return p;
        }
        String[] op = peek();
        if ((t[0].equals("F") || t[0].equals("W")) && op != null && op[0].equals("O")) {
            String field = t[1];
            pos++;
            String[] v = peek();
            // an unbracketed prefixed field such as ds6w:type:Value
            if (t[0].equals("W") && v != null && v[0].equals("W") && pos + 1 < tokens.size()
                    && tokens.get(pos + 1)[0].equals("O") && tokens.get(pos + 1)[1].equals(":")) {
                field = field + ":" + v[1];
                pos += 2;
                v = peek();
            }
            if (v == null || v[0].equals("P") || v[0].equals("O")) {
                throw new IllegalArgumentException("Missing value after " + field);
            }
            pos++;
            return term(field, op[1], v[1]);
        }
        String value = t[1];
        return e -> IndexAttributes.values(e, "label").stream().anyMatch(x -> like(x, value))
                || IndexAttributes.values(e, "name").stream().anyMatch(x -> like(x, value))
                || IndexAttributes.values(e, "physicalid").stream().anyMatch(x -> like(x, value));
    }

    private static Predicate<Object> term(String field, String op, String value) {
        String f = field.toLowerCase(Locale.ROOT);
        if (op.equals(":") || op.equals("=")) {
            if (f.equals("type") || f.equals("ds6w:type")) {
                return e -> IndexAttributes.isKindOf(IndexAttributes.type(e), value);
            }
            if (f.equals("taxonomies") || f.equals("flattenedtaxonomies")) {
                return e -> IndexAttributes.taxonomies(e).stream().anyMatch(t -> inTaxonomy(t, value));
            }
            return e -> IndexAttributes.values(e, field).stream().anyMatch(x -> like(x, value));
        }
        return e -> IndexAttributes.values(e, field).stream().anyMatch(x -> {
            int c = compare(x, value);
            return switch (op) {
                case ">" -> c > 0;
                case "<" -> c < 0;
                case ">=" -> c >= 0;
                default -> c <= 0;
            };
        });
    }

    /** "types/A/B/C" holds "C", "B/C", "types/B" and "types/A/B/C". */
    static boolean inTaxonomy(String taxonomy, String value) {
        String t = taxonomy.toLowerCase(Locale.ROOT);
        String v = value.trim().toLowerCase(Locale.ROOT);
        int slash = t.indexOf('/');
        String kind = t.substring(0, slash + 1);
        if (v.startsWith("types/") || v.startsWith("reltypes/") || v.startsWith("interfaces/")) {
            if (!v.startsWith(kind)) {
                return false;
            }
            v = v.substring(kind.length());
        }
        return ("/" + t.substring(slash + 1) + "/").contains("/" + v + "/");
    }

    static boolean like(String actual, String wanted) {
        if (wanted.endsWith("*")) {
            return actual.toLowerCase(Locale.ROOT).startsWith(wanted.substring(0, wanted.length() - 1).toLowerCase(Locale.ROOT));
        }
        return actual.equalsIgnoreCase(wanted);
    }

    private static int compare(String a, String b) {
        try {
            return Double.compare(Double.parseDouble(a), Double.parseDouble(b));
        } catch (NumberFormatException e) {
            return a.compareTo(b);
        }
    }
}
