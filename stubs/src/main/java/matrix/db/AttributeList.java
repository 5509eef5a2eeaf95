// Stand-in for the platform: matrix.db.AttributeList, a list of attributes.
package matrix.db;

import java.util.ArrayList;

public class AttributeList extends ArrayList<Attribute> {
    public AttributeList() {
        super();
    }
}
