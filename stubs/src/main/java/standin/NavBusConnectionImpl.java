// Stand-in for the platform: the navigable connection the model services hand out (a store connection).
package standin;

import com.lanvebex.platform.model.BaseKind;
import com.lanvebex.platform.model.itf.nav.INavBus;
import com.lanvebex.platform.model.itf.nav.INavBusConnection;
import com.lanvebex.platform.model.itf.nav.INavBusObject;

public class NavBusConnectionImpl extends NavBusObjectImpl implements INavBusConnection {
    private INavBus from;
    private INavBus to;

    public NavBusConnectionImpl(String physicalId) {
        super(physicalId);
    }

    /** A connection whose ends are given wrappers (so an expanded tree keeps its loaded children). */
    public NavBusConnectionImpl(String physicalId, INavBus from, INavBus to) {
        super(physicalId);
        this.from = from;
        this.to = to;
    }

    public Store.Conn conn() {
        return Store.get().connection(physicalId);
    }

    @Override
    public BaseKind kind() {
        return BaseKind.connection;
    }

    @Override
    public INavBusObject getFrom() {
        Store.Conn c = conn();
        return (INavBusObject) (from != null ? from : c == null ? null : NavBusObjectImpl.of(c.from));
    }

    @Override
    public INavBusObject getTo() {
        Store.Conn c = conn();
        return (INavBusObject) (to != null ? to : c == null ? null : NavBusObjectImpl.of(c.to));
    }
}
