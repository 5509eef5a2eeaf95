// Stand-in for the platform: navigation of how-to links of manufacturing items.
package com.lanvebex.platform.model.mbom.itf;

import com.lanvebex.platform.model.services.links.LinkRelationInformation;
import matrix.db.Context;
import standin.Ppr;

import java.util.List;

public interface IMBOMHowToCnxNavItf {

    default List<LinkRelationInformation> getHowToLinkTargetsFromListOfLinks(Context ctx, List<?> links, boolean[] options) {
        return Ppr.infos(links, true);
    }
}
