// Stand-in for the platform: the navigable business object the model services hand out
// (a store object or connection known by physicalid; children are filled by expand / loadChildren).
package standin;

import com.lanvebex.platform.model.BaseKind;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.itf.nav.INavBus;
import com.lanvebex.platform.model.itf.nav.INavBusConnection;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.itf.nav.IOxIdentifiable;
import com.lanvebex.platform.model.itf.nav.IRemoteNavBusInfo;
import java.util.ArrayList;
import java.util.List;

public class NavBusObjectImpl implements INavBusObject {
    protected final String physicalId;
    private final List<INavBusConnection> children = new ArrayList<>();

    public NavBusObjectImpl(String physicalId) {
        this.physicalId = physicalId;
    }

    /** The wrapper for a store object or connection, or null when the id is unknown. */
    public static INavBus of(String physicalId) {
        if (Store.get().object(physicalId) != null) {
            return new NavBusObjectImpl(physicalId);
        }
        return Store.get().connection(physicalId) != null ? new NavBusConnectionImpl(physicalId) : null;
    }

    /** The physicalid of any navigable element (local or remote), or null. */
    public static String idOf(Object nav) {
        if (nav instanceof NavBusObjectImpl n) {
            return n.physicalId;
        }
        if (nav instanceof IOxIdentifiable o && o.getOxid() != null) {
            return o.getOxid().getPhysicalid();
        }
        return nav instanceof IRemoteNavBusInfo r ? r.getPhysicalid() : null;
    }

    public String getPhysicalId() {
        return physicalId;
    }

    /** The store element (Store.BusObj or Store.Conn), or null when deleted. */
    public Object node() {
        Object o = Store.get().object(physicalId);
        return o != null ? o : Store.get().connection(physicalId);
    }

    public String type() {
        return DbSelect.type(node());
    }

    public BaseKind kind() {
        return BaseKind.businessobject;
    }

    @Override
    public Oxid getOxid() {
        return new Oxid(physicalId, type(), kind());
    }

    @Override
    public List<INavBusConnection> listChildren() {
        return children;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof NavBusObjectImpl n && n.physicalId.equals(physicalId);
    }

    @Override
    public int hashCode() {
        return physicalId.hashCode();
    }

    @Override
    public String toString() {
        return type() + " " + physicalId;
    }
}
