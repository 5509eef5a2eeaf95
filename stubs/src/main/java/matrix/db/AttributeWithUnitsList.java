// Stand-in for the platform: matrix.db.AttributeWithUnitsList, attributes read with their units
// (the store keeps values in the dictionary's unit, so the values are as stored).
package matrix.db;

public class AttributeWithUnitsList extends AttributeList {
    public AttributeWithUnitsList() {
        super();
    }
}
