// Stand-in for the platform: authoring of implement links (process occurrence to product occurrence),
// scope links and partial scope links; the link type is the dictionary class given, else a plain name.
package com.lanvebex.vplm.ImplLinkManagementItf.interfaces;

import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicClassItf;
import com.lanvebex.platform.model.services.links.LinkOutputAndErrorInfo;
import com.lanvebex.platform.model.services.links.ScopeLinkOutputInfo;
import matrix.db.Context;
import standin.Ppr;

import java.util.List;

public interface ICommonImplementLinkAuthoringItf {

    String IMPLEMENT = "ImplementLink";
    String SCOPE = "ScopeLink";
    String PARTIAL_SCOPE = "PartialScopeLink";

    static String type(IPLMDictionaryPublicClassItf linkClass, String fallback) {
        return linkClass == null ? fallback : Ppr.name(linkClass);
    }

    /** One link per pair of paths at the same index. */
    default List<LinkOutputAndErrorInfo> createImplementLinks(Context ctx, IPLMDictionaryPublicClassItf linkClass, List<?> fromPaths,
            List<?> toPaths) {
        return Ppr.linkAll(type(linkClass, IMPLEMENT), fromPaths, toPaths, null);
    }

    default List<LinkOutputAndErrorInfo> createImplementLinksOnHeaderOperations(Context ctx, List<?> operations, List<?> toPaths) {
        return Ppr.linkAll(IMPLEMENT, operations, toPaths, null);
    }

    default List<ScopeLinkOutputInfo> createScopeLinks(Context ctx, IPLMDictionaryPublicClassItf linkClass, List<?> from, List<?> to,
            List<?> contextPath, boolean replace) {
        return createScopeLinks(ctx, linkClass, from, to, replace);
    }

    default List<ScopeLinkOutputInfo> createScopeLinks(Context ctx, IPLMDictionaryPublicClassItf linkClass, List<?> from, List<?> to,
            boolean replace) {
        String type = type(linkClass, SCOPE);
        if (replace) {
            from.forEach(f -> Ppr.out(f, type).forEach(c -> Ppr.delete(c.physicalId)));
        }
        return Ppr.scopeAll(type, from, to);
    }

    default List<ScopeLinkOutputInfo> createPartialScopeLinks(Context ctx, List<?> from, List<?> to, List<?> contextPaths,
            boolean replace) {
        if (replace) {
            from.forEach(f -> Ppr.out(f, PARTIAL_SCOPE).forEach(c -> Ppr.delete(c.physicalId)));
        }
        return Ppr.scopeAll(PARTIAL_SCOPE, from, to);
    }
}
