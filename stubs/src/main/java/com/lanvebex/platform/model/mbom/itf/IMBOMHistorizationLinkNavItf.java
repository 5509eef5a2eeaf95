// Stand-in for the platform: navigation of historization links.
package com.lanvebex.platform.model.mbom.itf;

import com.lanvebex.platform.model.services.links.LinkRelationInformation;
import matrix.db.Context;
import standin.Ppr;

import java.util.List;

public interface IMBOMHistorizationLinkNavItf {

    default List<LinkRelationInformation> getTargetReferencesFromListOfHistorizationLinks(Context ctx, List<?> links, boolean[] options) {
        return Ppr.infos(links, true);
    }
}
