// Stand-in for the platform: describes local objects for other services and wraps remote ones.
package com.lanvebex.platform.model.itf;

import com.lanvebex.platform.model.CommonWebException;
import com.lanvebex.platform.model.itf.nav.IUniversalNavBus;
import java.util.List;
import java.util.Map;
import matrix.db.Context;

public interface IMdRemoteObjectServices {
    List<String> getInfoToQueryToCreateRemoteObjects();

    String getInfoToCreateRemoteObjects(Context context, String serviceName, List<Map<String, String>> objects)
            throws CommonWebException;

    String getInfoToCreateRemoteObjects(Context context, String serviceName, List<String> busPhysicalIds,
            List<String> relPhysicalIds) throws CommonWebException;

    List<IUniversalNavBus> createRemoteNavBus(Context context, String content) throws CommonWebException;
}
