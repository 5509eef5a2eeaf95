// Stand-in for the platform: navigation of implement, scope and partial scope links.
package com.lanvebex.vplm.ImplLinkManagementItf.interfaces;

import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicClassItf;
import com.lanvebex.platform.model.services.links.LinkRelationInformation;
import matrix.db.Context;
import standin.Ppr;

import java.util.List;

public interface ICommonImplementLinkNavigationItf {

    /** Per implementing reference, the links of the class that leave it. */
    default <T> List<List<T>> getImplLinksFromImplementingReference(Context ctx, IPLMDictionaryPublicClassItf linkClass,
            List<?> references) {
        return Ppr.linksPer(references, ICommonImplementLinkAuthoringItf.type(linkClass, ICommonImplementLinkAuthoringItf.IMPLEMENT), true);
    }

    /** Per link, the implemented side (its target). */
    default List<LinkRelationInformation> getImplementedFromListOfLinks(Context ctx, List<?> links, boolean[] options) {
        return Ppr.infos(links, true);
    }

    /** Per link, the implementing side (its source). */
    default List<LinkRelationInformation> getImplementingFromListOfLinks(Context ctx, List<?> links, boolean[] options) {
        return Ppr.infos(links, false);
    }

    default List<LinkRelationInformation> getPartialScopedFromListOfReferences(Context ctx, List<?> references, boolean a,
            boolean b) {
        return Ppr.infosFrom(references, ICommonImplementLinkAuthoringItf.PARTIAL_SCOPE, true);
    }
}
