// Stand-in for the platform: hands out navigable elements for identifiers.
package com.lanvebex.platform.model.itf.nav;

import com.lanvebex.platform.model.CommonWebException;
import com.lanvebex.platform.model.Oxid;
import java.util.List;
import java.util.Map;
import matrix.db.BusinessObject;
import matrix.db.Context;

public interface INavBusProvider {
    INavBusObject createNavBusObject(Context context, Oxid oxid) throws CommonWebException;

    INavBusObject createNavBusObject(Context context, BusinessObject bo) throws CommonWebException;

    INavBusConnection createNavBusConnection(Context context, Oxid oxid) throws CommonWebException;

    Map<Oxid, INavBusConnection> createNavBusConnections(Context context, List<Oxid> oxids) throws CommonWebException;
}
