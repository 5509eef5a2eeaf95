// Stand-in for the platform: data materialization links (manufacturing item to resulting engineering item).
package com.lanvebex.platform.model.mbom.itf;

import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.services.links.LinkOutputAndErrorInfo;
import matrix.db.Context;
import standin.Ppr;

import java.util.Map;

public interface IMBOMDataMaterializationCnxAuthItf {

    String MATERIALIZATION = "DataMaterializationCnx";

    default LinkOutputAndErrorInfo createDataMaterializationLink(Context ctx, INavBusObject mfgItem, INavBusObject engItem,
            Map<?, ?> attributes) {
        return Ppr.ok(Ppr.link(MATERIALIZATION, mfgItem, engItem, attributes));
    }

    default LinkOutputAndErrorInfo removeDataMaterializationCnx(Context ctx, INavBusObject link) {
        return Ppr.deleteOne(link);
    }

    default void setOverload(Context ctx, INavBusObject link, String usage) {
        Ppr.set(link, "V_Overload", usage);
    }
}
