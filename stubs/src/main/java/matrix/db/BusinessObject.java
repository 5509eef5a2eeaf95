// Stand-in for the platform: matrix.db.BusinessObject, a business object of the store addressed
// by its physical id (interfaces, attributes, files, access, removal, select reads).
package matrix.db;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import matrix.util.MatrixException;
import matrix.util.StringList;
import standin.DbSelect;
import standin.Store;

public class BusinessObject {
    protected final String id;
    private boolean open;

    public BusinessObject(String id) throws MatrixException {
        this.id = id;
    }

    /** The store object, or a MatrixException when it does not exist. */
    Store.BusObj obj() throws MatrixException {
        Store.BusObj o = Store.get().object(id);
        if (o == null) {
            throw new MatrixException("Business object '" + id + "' does not exist");
        }
        return o;
    }

    public void open(Context context) throws MatrixException {
        obj();
        open = true;
    }

    public void close(Context context) throws MatrixException {
        open = false;
    }

    public boolean isOpen() {
        return open;
    }

    public boolean exists(Context context) throws MatrixException {
        return Store.get().object(id) != null;
    }

    public String getPhysicalId(Context context) throws MatrixException {
        return obj().physicalId;
    }

    public String getTypeName(Context context) throws MatrixException {
        return obj().type;
    }

    /**
     * The vault is a fixed "vplm" in this stub, whatever the object; the platform answers the
     * vault the object actually lives in.
     */
    public String getVault() {
        return "vplm";
    }

    public Access getAccessMask(Context context) throws MatrixException {
        Store.BusObj o = Store.get().object(id);
        return Access.of(context, o == null ? null : o.owner, o != null);
    }

    // ---- interfaces --------------------------------------------------------------------------

    public BusinessInterfaceList getBusinessInterfaces(Context context) throws MatrixException {
        return interfaces(obj(), context);
    }

    static BusinessInterfaceList interfaces(Object node, Context context) {
        BusinessInterfaceList list = new BusinessInterfaceList();
        DbSelect.interfaces(node).forEach(i -> list.add(new BusinessInterface(i, context == null ? null : context.getVault())));
        return list;
    }

    public void addBusinessInterface(Context context, BusinessInterface itf) throws MatrixException {
        addInterface(obj(), itf);
    }

    public void removeBusinessInterface(Context context, BusinessInterface itf) throws MatrixException {
        removeInterface(obj(), itf);
    }

    static void addInterface(Object node, BusinessInterface itf) throws MatrixException {
        if (DbSelect.interfaces(node).contains(itf.getName())) {
            throw new MatrixException("Interface '" + itf.getName() + "' is already on " + DbSelect.id(node));
        }
        DbSelect.setInterface(node, itf.getName(), true);
    }

    /** Removing an interface also removes the attributes it brought ("Interface.name"). */
    static void removeInterface(Object node, BusinessInterface itf) throws MatrixException {
        String name = itf.getName();
        if (!DbSelect.interfaces(node).contains(name)) {
            throw new MatrixException("Interface '" + name + "' is not on " + DbSelect.id(node));
        }
        DbSelect.setInterface(node, name, false);
        for (String key : new ArrayList<>(DbSelect.attributes(node).keySet())) {
            if (key.startsWith(name + ".")) {
                DbSelect.setAttribute(node, key, null);
            }
        }
    }

    // ---- attributes --------------------------------------------------------------------------

    public AttributeList getAttributes(Context context, StringList names) throws MatrixException {
        return attributes(obj(), names, new AttributeList());
    }

    public AttributeList getAttributes(Context context, StringList names, boolean any) throws MatrixException {
        return attributes(obj(), names, new AttributeList());
    }

    public AttributeWithUnitsList getAttributesWithUnits(Context context, StringList names, boolean any) throws MatrixException {
        return attributes(obj(), names, new AttributeWithUnitsList());
    }

    /** The named attributes the node has (all of them when names is null), in the order asked. */
    static <L extends AttributeList> L attributes(Object node, List<String> names, L into) {
        if (names == null) {
            DbSelect.attributes(node).forEach((k, v) -> into.add(Attribute.of(node, k, v)));
        } else {
            for (String name : names) {
                String value = DbSelect.attribute(node, name);
                if (value != null) {
                    into.add(Attribute.of(node, name, value));
                }
            }
        }
        return into;
    }

    public void setAttributeValue(Context context, String name, String value) throws MatrixException {
        AttributeList list = new AttributeList();
        list.add(new Attribute(new AttributeType(name), value));
        setAttributeValues(context, list);
    }

    public void setAttributeValues(Context context, AttributeList attributes) throws MatrixException {
        setAttributes(obj(), context, attributes, "Business object");
    }

    /**
     * Writes the attributes the node may carry; for each other one a warning client task
     * "... has no attribute NAME" is left on the context, as the platform does.
     */
    static void setAttributes(Object node, Context context, AttributeList attributes, String what) {
        for (Attribute a : attributes) {
            if (a == null) {
                continue;
            }
            if (DbSelect.hasAttribute(node, a.getName())) {
                DbSelect.setAttribute(node, a.getName(), a.stored());
            } else if (context != null) {
                context.getClientTasks().add(new ClientTask(ClientTask.reasonWarningMsg, what + " has no attribute " + a.getName()));
            }
        }
    }

    // ---- files -------------------------------------------------------------------------------

    public FileList getFiles(Context context) throws MatrixException {
        FileList list = new FileList();
        Store.get().files(obj().physicalId).keySet().stream().sorted().forEach(n -> list.add(new File(n)));
        return list;
    }

    /**
     * This stub ignores lock and format: it locks nothing and finds the file by name alone,
     * whereas the platform locks the object when lock is true and looks for the file in the given
     * format.
     */
    public void checkoutFile(Context context, boolean lock, String format, String fileName, OutputStream out) throws MatrixException {
        byte[] content = Store.get().files(obj().physicalId).get(fileName);
        if (content == null) {
            throw new MatrixException("File '" + fileName + "' is not checked in on " + id);
        }
        try (OutputStream o = out) {
            o.write(content);
        } catch (IOException e) {
            throw new MatrixException(e);
        }
    }

    public void checkoutFiles(Context context, boolean lock, String format, FileList files, String directory) throws MatrixException {
        for (File f : files) {
            try {
                checkoutFile(context, lock, format, f.getName(), new FileOutputStream(new java.io.File(directory, f.getName())));
            } catch (IOException e) {
                throw new MatrixException(e);
            }
        }
    }

    // ---- removal -----------------------------------------------------------------------------

    public void remove(Context context) throws MatrixException {
        Store.get().delete(obj().physicalId);
    }

    /**
     * Removes the objects and connections given as ids prefixed by one kind letter ("B..." or
     * "R..."); answers the prefixed ids actually removed.
     */
    public static String[] remove(Context context, String[] prefixedIds, boolean any) throws MatrixException {
        List<String> removed = new ArrayList<>();
        for (String pid : prefixedIds) {
            String id = pid.substring(1);
            if (Store.get().object(id) != null || Store.get().connection(id) != null) {
                Store.get().delete(id);
                removed.add(pid);
            }
        }
        return removed.toArray(new String[0]);
    }

    // ---- selects -----------------------------------------------------------------------------

    public static BusinessObjectWithSelectList getSelectBusinessObjectData(Context context, StringList ids, StringList selects,
            boolean any) throws MatrixException {
        BusinessObjectWithSelectList list = new BusinessObjectWithSelectList();
        for (String id : ids) {
            Store.BusObj o = Store.get().object(id);
            if (o == null) {
                throw new MatrixException("Business object '" + id + "' does not exist");
            }
            list.add(new BusinessObjectWithSelect(id, selectData(o, selects)));
        }
        return list;
    }

    static Map<String, StringList> selectData(Object node, List<String> selects) {
        Map<String, StringList> data = new java.util.LinkedHashMap<>();
        for (String s : selects) {
            data.put(s, new StringList(DbSelect.select(node, s)));
        }
        return data;
    }
}
