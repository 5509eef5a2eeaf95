// Stand-in for the platform: matrix.db.AttributeType, an attribute definition named by its
// (possibly "Owner.name") attribute name.
package matrix.db;

public class AttributeType {
    private final String name;

    public AttributeType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
