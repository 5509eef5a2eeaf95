// Stand-in for the platform: a navigable connection between two elements.
package com.lanvebex.platform.model.itf.nav;

public interface INavBusConnection extends INavBusObject {
    INavBusObject getFrom();

    INavBusObject getTo();
}
