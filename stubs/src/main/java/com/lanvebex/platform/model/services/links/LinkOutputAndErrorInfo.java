// Stand-in for the platform: the result of creating, changing or resolving one link.
package com.lanvebex.platform.model.services.links;

import com.lanvebex.platform.model.itf.nav.INavBus;
import com.lanvebex.platform.model.itf.nav.INavBusConnection;
import java.util.ArrayList;
import java.util.List;

public class LinkOutputAndErrorInfo {
    public enum status {
        succeeded, failed
    }

    private final status statusValue;
    private final INavBusConnection connection;
    private final String messageFromBL;
    private final List<INavBus> implementingInstance;
    private final List<INavBus> implementedInstancePath;

    public LinkOutputAndErrorInfo(status statusValue, INavBusConnection connection, String messageFromBL) {
        this(statusValue, connection, messageFromBL, new ArrayList<>(), new ArrayList<>());
    }

    public LinkOutputAndErrorInfo(status statusValue, INavBusConnection connection, String messageFromBL,
            List<INavBus> implementingInstance, List<INavBus> implementedInstancePath) {
        this.statusValue = statusValue;
        this.connection = connection;
        this.messageFromBL = messageFromBL;
        this.implementingInstance = implementingInstance;
        this.implementedInstancePath = implementedInstancePath;
    }

    public status getStatusValue() {
        return statusValue;
    }

    public INavBusConnection getConnection() {
        return connection;
    }

    public INavBusConnection getRelationship() {
        return connection;
    }

    public String getMessageFromBL() {
        return messageFromBL;
    }

    public List<INavBus> getImplementingInstance() {
        return implementingInstance;
    }

    public List<INavBus> getImplementedInstancePath() {
        return implementedInstancePath;
    }
}
