// Stand-in for the platform: matrix.db.Path, a path object (semantic relation) of the store,
// see standin.DbPath.
package matrix.db;

import matrix.util.MatrixException;
import matrix.util.StringList;
import standin.DbPath;

public class Path {
    private final String id;

    public Path(String id) {
        this.id = id;
    }

    DbPath path() throws MatrixException {
        DbPath p = DbPath.get(id);
        if (p == null) {
            throw new MatrixException("Path '" + id + "' does not exist");
        }
        return p;
    }

    /**
     * The context is ignored here, while the platform makes the change in that context's session.
     */
    public void addBusinessInterface(Context context, BusinessInterface itf) throws MatrixException {
        BusinessObject.addInterface(path(), itf);
    }

    public void removeBusinessInterface(Context context, BusinessInterface itf) throws MatrixException {
        BusinessObject.removeInterface(path(), itf);
    }

    public static PathWithSelectList getSelectPathData(Context context, String[] ids, StringList selects, boolean any)
            throws MatrixException {
        PathWithSelectList list = new PathWithSelectList();
        for (String id : ids) {
            list.add(new PathWithSelect(BusinessObject.selectData(new Path(id).path(), selects)));
        }
        return list;
    }
}
