// Stand-in for the platform: matrix.db.Query, a business object query (type, owner and vault
// patterns, where clause) run on the store.
package matrix.db;

import java.util.List;

import matrix.util.MatrixException;
import matrix.util.StringList;
import standin.DbSelect;
import standin.Store;

public class Query {
    private String type = "*";
    private String owner = "*";
    private String vault = "*";
    private String where = "";

    public Query() {
    }

    public void setBusinessObjectType(String type) {
        this.type = type;
    }

    public void setOwnerPattern(String owner) {
        this.owner = owner;
    }

    public void setVaultPattern(String vault) {
        this.vault = vault;
    }

    public void setWhereExpression(String where) {
        this.where = where;
    }

    /** Runs the query; each object comes with the answers to the selects. */
    public QueryIterator getIterator(Context context, StringList selects, short pageSize) throws MatrixException {
        List<Store.BusObj> found = find(type, "*", "*", owner, vault, where);
        BusinessObjectWithSelectList list = new BusinessObjectWithSelectList();
        for (Store.BusObj o : found) {
            list.add(new BusinessObjectWithSelect(o.physicalId, BusinessObject.selectData(o, selects)));
        }
        return new QueryIterator(list);
    }

    /** The objects matching type (kind-of or pattern), name, revision, owner, vault patterns and where clause. */
    static List<Store.BusObj> find(String type, String name, String revision, String owner, String vault, String where) {
        return Store.get().objects(o -> typeMatches(o.type, type) && DbSelect.glob(o.name, name, false)
                && DbSelect.glob(o.revision, revision == null || revision.isEmpty() ? "*" : revision, false)
                && (owner == null || DbSelect.glob(String.valueOf(o.owner), owner, false))
                && (vault == null || DbSelect.glob("vplm", vault, false))
                && DbSelect.where(o, where));
    }

    static boolean typeMatches(String type, String patterns) {
        for (String p : patterns.split(",")) {
            if (standin.Dictionary.isKindOf(type, p.trim()) || DbSelect.glob(type, p.trim(), false)) {
                return true;
            }
        }
        return false;
    }
}
