// Stand-in for the platform: matrix.db.BusinessObjectWithSelect, a business object with the
// answers to the selects it was read with.
package matrix.db;

import java.util.Map;

import matrix.util.MatrixException;
import matrix.util.StringList;

public class BusinessObjectWithSelect extends BusinessObject {
    private final Map<String, StringList> data;

    BusinessObjectWithSelect(String id, Map<String, StringList> data) throws MatrixException {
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
