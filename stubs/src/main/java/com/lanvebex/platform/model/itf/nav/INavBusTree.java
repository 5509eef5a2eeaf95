// Stand-in for the platform: the result of an expand (root, nodes, edges).
package com.lanvebex.platform.model.itf.nav;

import java.util.List;
import java.util.Set;

public interface INavBusTree {
    INavBusObject getTreeRoot();

    List<INavBus> getAll();

    Set<INavBusConnection> outgoingEdgesOf(INavBusObject node);
}
