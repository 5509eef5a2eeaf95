// Stand-in for the platform: matrix.db.BusinessInterfaceList, the interfaces (extensions) of an
// object or connection.
package matrix.db;

import java.util.ArrayList;

public class BusinessInterfaceList extends ArrayList<BusinessInterface> {
    public BusinessInterfaceList() {
        super();
    }
}
