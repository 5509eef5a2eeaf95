// Stand-in for the platform: matrix.db.Relationship, a connection of the store addressed by its
// physical id (interfaces, attributes, access, select reads).
package matrix.db;

import matrix.util.MatrixException;
import matrix.util.StringList;
import standin.Store;

public class Relationship {
    protected final String id;

    public Relationship(String id) {
        this.id = id;
    }

    Store.Conn conn() throws MatrixException {
        Store.Conn c = Store.get().connection(id);
        if (c == null) {
            throw new MatrixException("Connection '" + id + "' does not exist");
        }
        return c;
    }

    /** Access i on the connection: that of its from-object (see Access.of). */
    public boolean checkAccess(Context context, short access) throws MatrixException {
        Store.Conn c = conn();
        Store.BusObj from = Store.get().object(c.from);
        return Access.of(context, from == null ? null : from.owner, true).has(access);
    }

    public BusinessInterfaceList getBusinessInterfaces(Context context) throws MatrixException {
        return BusinessObject.interfaces(conn(), context);
    }

    public void addBusinessInterface(Context context, BusinessInterface itf) throws MatrixException {
        BusinessObject.addInterface(conn(), itf);
    }

    public void removeBusinessInterface(Context context, BusinessInterface itf) throws MatrixException {
        BusinessObject.removeInterface(conn(), itf);
    }

    public AttributeList getAttributes(Context context) throws MatrixException {
        return BusinessObject.attributes(conn(), null, new AttributeList());
    }

    public AttributeWithUnitsList getAttributesWithUnits(Context context, StringList names) throws MatrixException {
        return BusinessObject.attributes(conn(), names, new AttributeWithUnitsList());
    }

    public AttributeWithUnitsList getAttributesWithUnits(Context context, StringList names, boolean any) throws MatrixException {
        return BusinessObject.attributes(conn(), names, new AttributeWithUnitsList());
    }

    public void setAttributeValues(Context context, AttributeList attributes) throws MatrixException {
        BusinessObject.setAttributes(conn(), context, attributes, "Relationship");
    }

    public static RelationshipWithSelectList getSelectRelationshipData(Context context, StringList ids, StringList selects,
            boolean any) throws MatrixException {
        RelationshipWithSelectList list = new RelationshipWithSelectList();
        for (String id : ids) {
            Store.Conn c = Store.get().connection(id);
            if (c == null) {
                throw new MatrixException("Connection '" + id + "' does not exist");
            }
            list.add(new RelationshipWithSelect(id, BusinessObject.selectData(c, selects)));
        }
        return list;
    }
}
