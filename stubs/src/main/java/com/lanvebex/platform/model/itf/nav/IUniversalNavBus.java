// Stand-in for the platform: a navigable element held here (INavBusObject) or by another service (IRemoteNavBusInfo).
package com.lanvebex.platform.model.itf.nav;

public interface IUniversalNavBus extends INavBus {
}
