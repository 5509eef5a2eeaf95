// Stand-in for the platform: responsibility links from processes to organizations.
package com.lanvebex.vplm.ProcessManagementItf.interfaces;

import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.services.links.LinkOutputAndErrorInfo;
import com.lanvebex.platform.model.services.links.LinkRelationInformation;
import matrix.db.Context;
import standin.Ppr;

import java.util.List;
import java.util.Map;

public interface IProcessResponsibilityAuthAndNavItf {

    String RESPONSIBILITY = "MfgResponsibilityCnx";

    default LinkOutputAndErrorInfo createMfgResponsibilityCnx(Context ctx, INavBusObject from, INavBusObject to, Map<?, ?> attributes) {
        return Ppr.ok(Ppr.link(RESPONSIBILITY, from, to, attributes));
    }

    default LinkOutputAndErrorInfo removeMfgResponsibilityCnx(Context ctx, INavBusObject link) {
        return Ppr.deleteOne(link);
    }

    default List<LinkRelationInformation> getTargetsFromResponsibilityCnxs(Context ctx, List<?> links, boolean[] options) {
        return Ppr.infos(links, true);
    }
}
