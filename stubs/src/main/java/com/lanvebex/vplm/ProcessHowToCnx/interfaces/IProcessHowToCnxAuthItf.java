// Stand-in for the platform: authoring of how-to links from processes to requirements.
package com.lanvebex.vplm.ProcessHowToCnx.interfaces;

import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicClassItf;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.services.links.ScopeLinkOutputInfo;
import matrix.db.Context;
import standin.Ppr;

import java.util.List;

public interface IProcessHowToCnxAuthItf {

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
