// Stand-in for the platform: com.matrixone.apps.domain.DomainObject, a business object with the
// framework's select reads (getInfo), query (findObjects) and expansion (getRelatedObjects), all
// computed on the store through standin.DbSelect. A select relationship[R].SEL reads SEL on the
// connections of type R at either end; where clauses also take "match" and "matchlist".
package com.matrixone.apps.domain;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.matrixone.apps.domain.util.FrameworkException;
import com.matrixone.apps.domain.util.MapList;

import matrix.db.BusinessObject;
import matrix.db.Context;
import matrix.util.MatrixException;
import matrix.util.StringList;
import standin.DbSelect;
import standin.Dictionary;
import standin.Store;

/**
 * Every read here walks the in-memory store through DbSelect rather than querying the database,
 * and the context argument is never used, so no access rules of the signed-in user filter the
 * results as they would on the platform.
 */
public class DomainObject extends BusinessObject {

    public DomainObject(String id) throws MatrixException {
        super(id);
    }

    public static DomainObject newInstance(Context context, String id) throws FrameworkException {
        try {
            return new DomainObject(id);
        } catch (MatrixException e) {
            throw new FrameworkException(e.getMessage());
        }
    }

    /** One map of select values per id, in the order of the ids. */
    public static MapList getInfo(Context context, String[] ids, StringList selects) throws FrameworkException {
        MapList out = new MapList();
        for (String id : ids) {
            Store.BusObj o = Store.get().object(id);
            if (o == null) {
                throw new FrameworkException("Business object '" + id + "' does not exist");
            }
            Map<String, Object> row = new HashMap<>();
            put(row, o, selects);
            out.add(row);
        }
        return out;
    }

    /**
     * The vault pattern, query name, search format, search text, interfaces and multi-value
     * selects are ignored here, while the platform's query also limits its search by vault.
     */
    public static MapList findObjects(Context context, String typePattern, String namePattern, String revisionPattern,
            String ownerPattern, String vaultPattern, String where, String queryName, boolean expandType,
            StringList selects, short limit, String searchFormat, String searchText, String interfaces,
            StringList multiValueSelects) throws FrameworkException {
        String w = where(where);
        MapList out = new MapList();
        for (Store.BusObj o : Store.get().objects(o -> true)) {
            if (limit > 0 && out.size() >= limit) {
                break;
            }
            if ((expandType ? typeMatches(o.type, typePattern) : glob(o.type, typePattern)) && glob(o.name, namePattern)
                    && glob(o.revision, revisionPattern) && glob(o.owner, ownerPattern) && DbSelect.where(o, w)) {
                Map<String, Object> row = new HashMap<>();
                put(row, o, selects);
                out.add(row);
            }
        }
        return out;
    }

    /** The objects connected to this one, level by level (level 0: all levels). */
    public MapList getRelatedObjects(Context context, String relPattern, String typePattern, StringList busSelects,
            StringList relSelects, boolean getTo, boolean getFrom, short level, String objectWhere,
            String relWhere, int limit) throws FrameworkException {
        if (Store.get().object(id) == null) {
            throw new FrameworkException("Business object '" + id + "' does not exist");
        }
        String ow = where(objectWhere), rw = where(relWhere);
        MapList out = new MapList();
        Set<String> seen = new HashSet<>(List.of(id));
        List<String> current = List.of(id);
        for (int lvl = 1; !current.isEmpty() && (level <= 0 || lvl <= level); lvl++) {
            List<String> next = new ArrayList<>();
            for (String from : current) {
                for (Store.Conn c : Store.get().connections(c -> c.from.equals(from) || c.to.equals(from))) {
                    boolean forward = c.from.equals(from);
                    Store.BusObj other = Store.get().object(forward ? c.to : c.from);
                    if (!(forward ? getFrom : getTo) || other == null || !typeMatches(c.type, relPattern)
                            || !typeMatches(other.type, typePattern) || !DbSelect.where(other, ow) || !DbSelect.where(c, rw)) {
                        continue;
                    }
                    if (limit > 0 && out.size() >= limit) {
                        return out;
                    }
                    Map<String, Object> row = new HashMap<>();
                    row.put("id", other.physicalId);
                    row.put("type", other.type);
                    row.put("name", other.name);
                    row.put("revision", other.revision);
                    row.put("level", String.valueOf(lvl));
                    row.put("relationship", c.type);
                    row.put("direction", forward ? "from" : "to");
                    row.put("id[connection]", c.physicalId);
                    put(row, other, busSelects);
                    put(row, c, relSelects);
                    out.add(row);
                    if (seen.add(other.physicalId)) {
                        next.add(other.physicalId);
                    }
                }
            }
            current = next;
        }
        return out;
    }

    private static void put(Map<String, Object> row, Object node, StringList selects) {
        if (selects == null) {
            return;
        }
        for (String sel : selects) {
            List<String> values = select(node, sel);
            if (values.size() == 1) {
                row.put(sel, values.get(0));
            } else if (!values.isEmpty()) {
                row.put(sel, new StringList(values));
            }
        }
    }

    private static final Pattern RELATIONSHIP = Pattern.compile("relationship\\[([^\\]]*)\\](.*)");

    private static List<String> select(Object node, String sel) {
        Matcher m = RELATIONSHIP.matcher(sel.trim());
        if (!m.matches()) {
            return DbSelect.select(node, sel);
        }
        List<String> values = new ArrayList<>(DbSelect.select(node, "to[" + m.group(1) + "]" + m.group(2)));
        values.addAll(DbSelect.select(node, "from[" + m.group(1) + "]" + m.group(2)));
        return values;
    }

    private static final Pattern MATCHLIST = Pattern.compile("(\\S+)\\s+matchlist\\s+'([^']*)'\\s+'([^']*)'",
            Pattern.CASE_INSENSITIVE);

    /** The where clause with "SEL matchlist 'A,B' ','" and "match" in the comparisons DbSelect reads. */
    private static String where(String where) {
        if (where == null) {
            return null;
        }
        Matcher m = MATCHLIST.matcher(where);
        StringBuilder sb = new StringBuilder();
        while (m.find()) {
            List<String> tests = new ArrayList<>();
            for (String item : m.group(2).split(Pattern.quote(m.group(3).isEmpty() ? "," : m.group(3)))) {
                if (!item.isBlank()) {
                    tests.add(m.group(1) + " == '" + item.trim() + "'");
                }
            }
            m.appendReplacement(sb, Matcher.quoteReplacement("(" + (tests.isEmpty() ? "FALSE" : String.join(" || ", tests)) + ")"));
        }
        m.appendTail(sb);
        return sb.toString().replaceAll("(?i)\\bmatch\\b", "~=");
    }

    private static boolean glob(String value, String pattern) {
        return pattern == null || pattern.isEmpty() || pattern.equals("*") || DbSelect.glob(value == null ? "" : value, pattern, false);
    }

    private static boolean typeMatches(String type, String pattern) {
        if (pattern == null || pattern.isEmpty() || pattern.equals("*")) {
            return true;
        }
        for (String p : pattern.split(",")) {
            if (Dictionary.isKindOf(type, p.trim()) || DbSelect.glob(type, p.trim(), false)) {
                return true;
            }
        }
        return false;
    }
}
