// Stand-in for the platform: navigation of data materialization links.
package com.lanvebex.platform.model.mbom.itf;

import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.services.links.LinkRelationInformation;
import matrix.db.Context;
import standin.Ppr;
import standin.Store;

import java.util.ArrayList;
import java.util.List;

public interface IMBOMDataMaterializationCnxNavItf {

    /** Per source reference, its data materialization links. */
    default List<List<INavBusObject>> getDataMaterializationCnxfromSourceRef(Context ctx, List<?> sources) {
        return Ppr.linksPer(sources, IMBOMDataMaterializationCnxAuthItf.MATERIALIZATION, true);
    }

    /** Per link (or per source reference), the target engineering item. */
    default List<LinkRelationInformation> getTargetRefListFromDataMaterializationCnx(Context ctx, List<?> linksOrSources, boolean[] options) {
        List<LinkRelationInformation> r = new ArrayList<>();
        for (Object o : linksOrSources) {
            Store.Conn c = Ppr.cnx(o);
            if (c == null) {
                List<Store.Conn> l = Ppr.out(o, IMBOMDataMaterializationCnxAuthItf.MATERIALIZATION);
                c = l.isEmpty() ? null : l.get(0);
            }
            r.add(Ppr.info(c, true));
        }
        return r;
    }
}
