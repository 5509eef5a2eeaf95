// Stand-in for the platform: a navigable model element (business object or connection).
package com.lanvebex.platform.model.itf.nav;

public interface INavBus extends IOxIdentifiable {
}
