// Stand-in for the platform: matrix.db.RelationshipWithSelect, a connection with the answers to
// the selects it was read with.
package matrix.db;

import java.util.Map;

import matrix.util.StringList;

public class RelationshipWithSelect extends Relationship {
    private final Map<String, StringList> data;

    RelationshipWithSelect(String id, Map<String, StringList> data) {
        super(id);
        this.data = data;
    }

    /** The first value of a select, or "" when it has none. */
    public String getSelectData(String select) {
        StringList values = data.get(select);
        return values == null || values.isEmpty() ? "" : values.get(0);
    }

    /** All values of a select, or null when it has none. */
    public StringList getSelectDataList(String select) {
        StringList values = data.get(select);
        return values == null || values.isEmpty() ? null : new StringList(values);
    }
}
