// Stand-in for the platform: an element held by another service, known by id, type, kind and service name.
package com.lanvebex.platform.model.itf.nav;

import com.lanvebex.platform.model.BaseKind;

public interface IRemoteNavBusInfo extends IUniversalNavBus {
    String getPhysicalid();

    String getType();

    BaseKind getKind();

    String getServiceName();
}
