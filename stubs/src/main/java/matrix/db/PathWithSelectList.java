// Stand-in for the platform: matrix.db.PathWithSelectList.
package matrix.db;

import java.util.ArrayList;

public class PathWithSelectList extends ArrayList<PathWithSelect> {
    public PathWithSelectList() {
        super();
    }
}
