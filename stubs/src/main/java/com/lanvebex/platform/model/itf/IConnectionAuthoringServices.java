// Stand-in for the platform: creates, replaces and deletes connections.
package com.lanvebex.platform.model.itf;

import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicInterfaceItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicRelationClassItf;
import com.lanvebex.platform.model.CommonWebException;
import com.lanvebex.platform.model.itf.kwe.IBLParameters;
import com.lanvebex.platform.model.itf.nav.INavBus;
import com.lanvebex.platform.model.itf.nav.INavBusConnection;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import java.util.Hashtable;
import java.util.List;
import matrix.db.Context;

public interface IConnectionAuthoringServices {
    /** Connects parent to child (the instance type follows the parent's reference type when none is given). */
    INavBusConnection insert(Context context, INavBusObject parent, INavBusObject child,
            IPLMDictionaryPublicRelationClassItf instanceType, IPLMDictionaryPublicInterfaceItf instanceExtension,
            Hashtable<IPLMDictionaryPublicAttributeItf, Object> attributes, IBLParameters parameters,
            Hashtable<String, Object> results) throws CommonWebException;

    /** Creates one connection per wrapper from NavBusConnectionWrapperFactoryProvider. */
    <T extends INavBus> List<T> insert(Context context, List<?> wrappers, IBLParameters parameters, Hashtable<String, Object> results)
            throws CommonWebException;

    /** Moves the connection to point at newChild; returns the connection. */
    INavBus replace(Context context, INavBusObject newChild, INavBusObject newParent, INavBusConnection connection,
            Hashtable<IPLMDictionaryPublicAttributeItf, Object> attributes, IBLParameters parameters,
            Hashtable<String, Object> results) throws CommonWebException;

    /** Deletes the connection; returns 0 when done. */
    int delete(Context context, INavBusConnection connection, Object options) throws CommonWebException;

    int delete(Context context, List<?> connections, Object options) throws CommonWebException;
}
