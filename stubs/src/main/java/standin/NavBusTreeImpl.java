// Stand-in for the platform: the tree an expand returns (root, every node and edge).
package standin;

import com.lanvebex.platform.model.itf.nav.INavBus;
import com.lanvebex.platform.model.itf.nav.INavBusConnection;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.itf.nav.INavBusTree;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class NavBusTreeImpl implements INavBusTree {
    private final INavBusObject root;
    private final List<INavBus> all = new ArrayList<>();

    public NavBusTreeImpl(INavBusObject root) {
        this.root = root;
        collect(root);
    }

    private void collect(INavBusObject node) {
        all.add(node);
        for (INavBusConnection c : node.listChildren()) {
            all.add(c);
            if (c.getTo() != null) {
                collect(c.getTo());
            }
        }
    }

    @Override
    public INavBusObject getTreeRoot() {
        return root;
    }

    @Override
    public List<INavBus> getAll() {
        return all;
    }

    @Override
    public Set<INavBusConnection> outgoingEdgesOf(INavBusObject node) {
        for (INavBus n : all) {
            if (n.equals(node) && n instanceof INavBusObject o) {
                return new LinkedHashSet<>(o.listChildren());
            }
        }
        return new LinkedHashSet<>();
    }
}
