// Stand-in for the platform: navigation of substitute links.
package com.lanvebex.platform.model.mbom.itf;

import com.lanvebex.platform.model.services.links.LinkRelationInformation;
import matrix.db.Context;
import standin.Ppr;

import java.util.List;

public interface IMBOMSubstitutesNavItf {

    default List<LinkRelationInformation> getSubstituteSourceFromListOfLinks(Context ctx, List<?> links, boolean[] options) {
        return Ppr.infos(links, false);
    }

    default List<LinkRelationInformation> getSubstituteTargetFromListOfLinks(Context ctx, List<?> links, boolean[] options) {
        return Ppr.infos(links, true);
    }
}
