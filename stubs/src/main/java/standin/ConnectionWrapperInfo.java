// Stand-in for the platform: what one connection to create is (ends, interfaces, attributes),
// as NavBusConnectionWrapperFactoryProvider hands it out for the bulk insert services.
package standin;

import com.lanvebex.platform.model.itf.nav.INavBusObject;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ConnectionWrapperInfo {
    public final INavBusObject from;
    public final INavBusObject to;
    public final List<String> interfaces = new ArrayList<>();
    public final Map<Object, Object> attributes = new LinkedHashMap<>();
    /** The connection type, when known; otherwise the instance type of the child's reference type. */
    public final String type;

    public ConnectionWrapperInfo(INavBusObject from, INavBusObject to, Collection<String> interfaces,
            Map<?, ?> attributes, String type) {
        this.from = from;
        this.to = to;
        if (interfaces != null) {
            this.interfaces.addAll(interfaces);
        }
        if (attributes != null) {
            this.attributes.putAll(attributes);
        }
        this.type = type;
    }
}
