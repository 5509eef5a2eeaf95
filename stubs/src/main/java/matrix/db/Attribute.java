// Stand-in for the platform: matrix.db.Attribute, one attribute value (single or multi-valued)
// read from or written to a store object or connection. Multi values are kept "|"-joined.
package matrix.db;

import java.util.Arrays;

import matrix.util.StringList;

public class Attribute {
    private final AttributeType type;
    private final StringList values = new StringList();
    private final boolean multi;
    private short kind = 1;

    public Attribute(AttributeType type, String value) {
        this.type = type;
        this.multi = false;
        values.add(value == null ? "" : value);
    }

    public Attribute(AttributeType type, StringList values) {
        this.type = type;
        this.multi = true;
        this.values.addAll(values);
    }

    /** An attribute as stored on a node: multi-valued when the dictionary says so. */
    static Attribute of(Object node, String name, String stored) {
        standin.Dictionary.Attr def = standin.DbSelect.attrDef(node, name);
        Attribute a;
        if (def == null || !def.props.containsKey("multi")) {
            a = new Attribute(new AttributeType(name), stored);
        } else {
            StringList list = new StringList();
            if (stored != null && !stored.isEmpty()) {
                list.addAll(Arrays.asList(stored.split("\\|", -1)));
            }
            a = new Attribute(new AttributeType(name), list);
        }
        String p = def == null ? "string" : def.primitive.toLowerCase();
        a.kind = (short) (p.startsWith("int") ? 2 : p.startsWith("real") || p.startsWith("double") || p.startsWith("float") ? 3
                : p.startsWith("date") || p.startsWith("timestamp") ? 4 : p.startsWith("bool") ? 5 : 1);
        return a;
    }

    /** The value as the store keeps it. */
    String stored() {
        return String.join("|", values);
    }

    public AttributeType getAttributeType() {
        return type;
    }

    public String getName() {
        return type.getName();
    }

    public String getValue() {
        return values.isEmpty() ? "" : multi ? stored() : values.get(0);
    }

    public StringList getValueList() {
        return new StringList(values);
    }

    /** The value kind: 1 string, 2 integer, 3 real, 4 date, 5 boolean (from the dictionary). */
    public short getType() {
        return kind;
    }

    public boolean isMultiVal() {
        return multi;
    }
}
