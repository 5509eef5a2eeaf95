// Stand-in for the platform: matrix.db.RelationshipQueryParams, a select read of given connections.
package matrix.db;

import matrix.util.MatrixException;
import matrix.util.StringList;

public class RelationshipQueryParams {
    private StringList ids = new StringList();
    private StringList selects = new StringList();

    public static RelationshipQueryParams getParams() {
        return new RelationshipQueryParams();
    }

    public RelationshipQueryParams setIds(StringList ids) {
        this.ids = ids;
        return this;
    }

    public RelationshipQueryParams setSelectStatements(StringList selects) {
        this.selects = selects;
        return this;
    }

    public RelationshipQueryParams setSubstitute(boolean substitute) {
        return this;
    }

    public RelationshipQueryIterator exec(Context context) throws MatrixException {
        return new RelationshipQueryIterator(Relationship.getSelectRelationshipData(context, ids, selects, false));
    }
}
