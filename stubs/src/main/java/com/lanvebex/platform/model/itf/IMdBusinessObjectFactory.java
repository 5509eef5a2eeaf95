// Stand-in for the platform: creates business objects of a dictionary type.
package com.lanvebex.platform.model.itf;

import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicClassItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicInterfaceItf;
import com.lanvebex.platform.model.CommonWebException;
import com.lanvebex.platform.model.itf.kwe.IBLParameters;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import java.util.List;
import java.util.Map;
import matrix.db.Context;

public interface IMdBusinessObjectFactory {
    /**
     * Creates one object per attribute map (one object when the list is null or empty), with the
     * given interfaces (dictionary items or names) added.
     */
    List<INavBusObject> newBusinessObjectsFromType(Context context, IBLParameters parameters,
            IPLMDictionaryPublicClassItf primaryType, IPLMDictionaryPublicInterfaceItf secondaryType,
            List<?> interfaces, List<INavBusObject> sources, List<? extends Map<?, ?>> attributes, Object options)
            throws CommonWebException;
}
