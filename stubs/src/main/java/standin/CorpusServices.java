// Stand-in for the platform: the corpus registry services computed from the store and standin.Corpus.
package standin;

import com.lanvebex.enovia.xapps.services.context.ENOXContext;
import com.lanvebex.enovia.xapps.services.interfaces.IENOXCRS;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;

public final class CorpusServices implements IENOXCRS {

    private static final String METATYPE_CACHE = "CRS_METATYPE_INFORMATION_CACHE";

    @Override
    public String getCEStamp(ENOXContext context, String objectId) {
        Store.BusObj o = Store.get().object(objectId);
        return o == null ? null : Long.toHexString(o.modified) + "." + Integer.toHexString(o.attributes.hashCode());
    }

    @Override
    public boolean validateWhereClause(ENOXContext context, String metaType, String[] ids) {
        Corpus.MetaType m = Corpus.metaType(metaType);
        String where = m == null ? null : m.classesWhere;
        for (String id : ids) {
            Store.BusObj o = Store.get().object(id);
            if (o == null || (where != null && !where.isEmpty() && !matches(o, where))) {
                return false;
            }
        }
        return true;
    }

    /** Terms "lhs==value" or "lhs!=value" joined by "&&"; lhs: type, name, revision, policy, current, owner, attribute[X], interface. */
    static boolean matches(Store.BusObj o, String where) {
        for (String term : where.split("&&|(?i)\\s+and\\s+")) {
            boolean not = term.contains("!=");
            String[] parts = term.split(not ? "!=" : "==", 2);
            if (parts.length < 2) {
                return false;
            }
            String lhs = parts[0].trim();
            String value = parts[1].trim().replaceAll("^['\"]|['\"]$", "");
            boolean eq;
            if (lhs.equals("interface")) {
                eq = o.interfaces.contains(value);
            } else if (lhs.startsWith("attribute[") && lhs.endsWith("]")) {
                eq = value.equals(o.attributes.get(lhs.substring(10, lhs.length() - 1)));
            } else {
                String v = switch (lhs) {
                    case "type" -> o.type;
                    case "name" -> o.name;
                    case "revision" -> o.revision;
                    case "policy" -> o.policy;
                    case "current" -> o.current;
                    case "owner" -> o.owner;
                    default -> null;
                };
                eq = value.equals(v);
            }
            if (eq == not) {
                return false;
            }
        }
        return true;
    }

    @Override
    public String getTypeFromID(ENOXContext context, String id) {
        Store.BusObj o = Store.get().object(id);
        if (o != null) {
            return o.type;
        }
        Store.Conn c = Store.get().connection(id);
        return c == null ? null : c.type;
    }

    @Override
    public Object getFormattedValue(ENOXContext context, String metaType, String formatName, String value) {
        if (value == null || formatName == null) {
            return null;
        }
        try {
            switch (formatName.toLowerCase()) {
                case "string":
                    return value;
                case "integer":
                case "int":
                    return Integer.valueOf(value.trim());
                case "real":
                case "double":
                case "float":
                    return Double.valueOf(value.trim());
                case "boolean":
                    return Boolean.valueOf(value.trim());
                case "date":
                    return value.trim().matches("\\d+") ? Instant.ofEpochMilli(Long.parseLong(value.trim())).toString()
                            : LocalDate.parse(value.trim().substring(0, 10)).atStartOfDay().toInstant(ZoneOffset.UTC).toString();
                default:
                    return null;
            }
        } catch (RuntimeException e) {
            return null;
        }
    }

    @Override
    public Object getCacheObject(ENOXContext context, String key) {
        if (key != null && key.equals(METATYPE_CACHE + context.getVersion())) {
            return Corpus.metaTypeInformation();
        }
        return null;
    }

    @Override
    public boolean hasExtension(ENOXContext context, String objectId, String extension) {
        Store.BusObj o = Store.get().object(objectId);
        if (o == null || extension == null) {
            return false;
        }
        String plain = extension.startsWith("interface_") ? extension.substring("interface_".length()) : extension;
        return o.interfaces.contains(extension) || o.interfaces.contains(plain);
    }
}
