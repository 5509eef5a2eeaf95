// Stand-in for the platform: historization (origin) links between manufacturing items.
package com.lanvebex.platform.model.mbom.itf;

import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.services.links.ScopeLinkOutputInfo;
import matrix.db.Context;
import standin.Ppr;

public interface IMBOMHistorizationLinkAuthItf {

    String HISTORIZATION = "MBOMHistorizationLink";

    default ScopeLinkOutputInfo createHistorizationLink(Context ctx, INavBusObject item, INavBusObject origin) {
        return Ppr.scope(Ppr.link(HISTORIZATION, item, origin, null));
    }
}
