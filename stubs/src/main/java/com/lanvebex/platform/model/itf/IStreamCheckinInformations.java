// Stand-in for the platform: what one checked-in file is (object, name, correlation id).
package com.lanvebex.platform.model.itf;

import com.lanvebex.platform.model.itf.nav.INavBusObject;

public interface IStreamCheckinInformations {
    INavBusObject getObject();

    String getFileName();

    String getCorrelationId();
}
