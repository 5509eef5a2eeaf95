// Stand-in for the platform: matrix.db.QueryParams, a select read of given business objects.
package matrix.db;

import matrix.util.MatrixException;
import matrix.util.StringList;

public class QueryParams {
    private StringList ids = new StringList();
    private StringList selects = new StringList();

    public static QueryParams getParams() {
        return new QueryParams();
    }

    public QueryParams setIds(StringList ids) {
        this.ids = ids;
        return this;
    }

    public QueryParams setSelectStatements(StringList selects) {
        this.selects = selects;
        return this;
    }

    public QueryParams setSubstitute(boolean substitute) {
        return this;
    }

    public QueryIterator exec(Context context) throws MatrixException {
        return new QueryIterator(BusinessObject.getSelectBusinessObjectData(context, ids, selects, false));
    }
}
