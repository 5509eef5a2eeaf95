// Stand-in for the platform: how-to links from manufacturing items to requirements.
package com.lanvebex.platform.model.mbom.itf;

import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicClassItf;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.services.links.ScopeLinkOutputInfo;
import matrix.db.Context;
import standin.Ppr;

import java.util.List;

public interface IMBOMHowToCnxAuthItf {

    String HOW_TO = "HowToLink";

    default List<ScopeLinkOutputInfo> createGlobalHowToOrHowToLinks(Context ctx, IPLMDictionaryPublicClassItf linkClass, List<?> from,
            List<?> to) {
        return Ppr.scopeAll(linkClass == null ? HOW_TO : Ppr.name(linkClass), from, to);
    }

    default List<ScopeLinkOutputInfo> deleteGlobalHowToOrHowToLinks(Context ctx, List<?> links) {
        return Ppr.deleteScopes(links);
    }

    default void setContextual_Req_Info(Context ctx, INavBusObject link, String info) {
        Ppr.set(link, "V_Contextual_Req_Info", info);
    }
}
