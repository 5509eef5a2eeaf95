// Stand-in for the platform: navigation of how-to links.
package com.lanvebex.vplm.ProcessHowToCnx.interfaces;

import com.lanvebex.platform.model.services.links.LinkRelationInformation;
import matrix.db.Context;
import standin.Ppr;

import java.util.List;

public interface IProcessHowToCnxNavItf {

    /** Per link, its requirement target. */
    default List<LinkRelationInformation> getHowToLinkTargetsFromListOfLinks(Context ctx, List<?> links, boolean[] options) {
        return Ppr.infos(links, true);
    }
}
