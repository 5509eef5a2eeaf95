// Stand-in for the platform: matrix.db.BusinessObjectWithSelectList.
package matrix.db;

import java.util.ArrayList;

public class BusinessObjectWithSelectList extends ArrayList<BusinessObjectWithSelect> {
    public BusinessObjectWithSelectList() {
        super();
    }
}
