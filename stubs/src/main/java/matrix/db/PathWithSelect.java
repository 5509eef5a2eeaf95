// Stand-in for the platform: matrix.db.PathWithSelect, a path with the answers to its selects.
package matrix.db;

import java.util.Map;

import matrix.util.StringList;

public class PathWithSelect {
    private final Map<String, StringList> data;

    PathWithSelect(Map<String, StringList> data) {
        this.data = data;
    }

    /** All values of a select, or null when it has none. */
    public StringList getSelectDataList(String select) {
        StringList values = data.get(select);
        return values == null || values.isEmpty() ? null : new StringList(values);
    }
}
