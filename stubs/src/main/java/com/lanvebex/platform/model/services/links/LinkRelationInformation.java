// Stand-in for the platform: the objects a link points at (local paths and remote objects).
package com.lanvebex.platform.model.services.links;

import com.lanvebex.platform.model.itf.nav.INavBus;
import com.lanvebex.platform.model.itf.nav.IUniversalNavBus;
import java.util.ArrayList;
import java.util.List;

public class LinkRelationInformation {
    private final List<? extends List<? extends INavBus>> pointedObjects;
    private final List<? extends List<? extends IUniversalNavBus>> remotePointedObjects;

    /** Paths of local elements (each path ends on the pointed object) and lists of remote elements. */
    public LinkRelationInformation(List<? extends List<? extends INavBus>> pointedObjects,
            List<? extends List<? extends IUniversalNavBus>> remotePointedObjects) {
        this.pointedObjects = pointedObjects == null ? new ArrayList<>() : pointedObjects;
        this.remotePointedObjects = remotePointedObjects == null ? new ArrayList<>() : remotePointedObjects;
    }

    /** Each path of pointed objects; callers read them as INavBus, INavBusObject or IUniversalNavBus. */
    @SuppressWarnings("unchecked")
    public <T extends INavBus> List<List<T>> getPointedObjects() {
        return (List<List<T>>) (List<?>) pointedObjects;
    }

    @SuppressWarnings("unchecked")
    public <T extends IUniversalNavBus> List<List<T>> getRemotePointedObjects() {
        return (List<List<T>>) (List<?>) remotePointedObjects;
    }
}
