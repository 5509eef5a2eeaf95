// Stand-in for the platform: reads and writes the public attributes and interfaces of model elements.
package com.lanvebex.platform.model.itf;

import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicInterfaceItf;
import com.lanvebex.platform.model.CommonWebException;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.itf.nav.INavBus;
import java.util.List;
import java.util.Map;
import matrix.db.Context;

public interface IAttributesAccess {
    /** Values of the given attributes (all set attributes when the list is null). */
    <K> Map<K, Object> getNavBusPublicAttributes(Context context, INavBus bus,
            List<IPLMDictionaryPublicAttributeItf> attributes) throws CommonWebException;

    <T extends INavBus> Map<T, Map<IPLMDictionaryPublicAttributeItf, Object>> getNavBusPublicAttributes_bulk(
            Context context, List<? extends INavBus> buses, List<IPLMDictionaryPublicAttributeItf> attributes)
            throws CommonWebException;

    /** One map per object, in order: attribute name to value. */
    List<Map<String, Object>> getAttributes_bulk(Context context, List<Oxid> objects, List<String> attributes)
            throws CommonWebException;

    void setNavBusPublicAttributes(Context context, INavBus bus, Map<?, ?> values) throws CommonWebException;

    void setNavBusPublicAttributes_bulk(Context context, Map<? extends INavBus, ? extends Map> values)
            throws CommonWebException;

    List<IPLMDictionaryPublicInterfaceItf> getAssociatedInterfaces(Context context, INavBus bus) throws CommonWebException;

    <T extends INavBus> Map<T, List<IPLMDictionaryPublicInterfaceItf>> getAssociatedInterfaces_bulk(Context context,
            List<? extends INavBus> buses) throws CommonWebException;
}
