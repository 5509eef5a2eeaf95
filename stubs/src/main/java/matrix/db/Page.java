// Stand-in for the platform: matrix.db.Page, an MQL page (named text content in the store).
package matrix.db;

import matrix.util.MatrixException;
import standin.Store;

public class Page {
    private final String name;

    public Page(String name) {
        this.name = name;
    }

    public boolean exists(Context context) throws MatrixException {
        return Store.get().admin("page").containsKey(name);
    }

    public void open(Context context) throws MatrixException {
        if (!exists(context)) {
            throw new MatrixException("page '" + name + "' does not exist");
        }
    }

    public String getContents(Context context) throws MatrixException {
        open(context);
        return Store.get().admin("page").get(name);
    }

    /**
     * Does nothing here, while the platform's close ends what open began.
     */
    public void close(Context context) throws MatrixException {
    }
}
