// Stand-in for the platform: expand, where-used and connection look-ups.
package com.lanvebex.platform.model.itf;

import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicRelationClassItf;
import com.lanvebex.platform.model.CommonWebException;
import com.lanvebex.platform.model.itf.nav.INavBusConnection;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.itf.nav.INavBusTree;
import java.util.List;
import java.util.Map;
import matrix.db.Context;

public interface IMdExpandBaseServices {
    INavBusTree expand(Context context, INavBusObject root, IExpandProfile profile) throws CommonWebException;

    List<INavBusConnection> whereUsed(Context context, INavBusObject object, IPLMDictionaryPublicRelationClassItf relation)
            throws CommonWebException;

    Map<INavBusObject, List<INavBusConnection>> getConnectionsFrom(Context context, List<INavBusObject> objects,
            IPLMDictionaryPublicRelationClassItf relation) throws CommonWebException;

    Map<INavBusObject, List<INavBusConnection>> getConnectionsTo(Context context, List<INavBusObject> objects,
            IPLMDictionaryPublicRelationClassItf relation) throws CommonWebException;

    void loadChildren(Context context, List<INavBusObject> objects, IPLMDictionaryPublicRelationClassItf relation)
            throws CommonWebException;
}
