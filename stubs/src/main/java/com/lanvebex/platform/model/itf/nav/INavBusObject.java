// Stand-in for the platform: a navigable business object; children are the connections loaded by expand.
package com.lanvebex.platform.model.itf.nav;

import java.util.List;

public interface INavBusObject extends INavBus, IUniversalNavBus {
    List<INavBusConnection> listChildren();
}
