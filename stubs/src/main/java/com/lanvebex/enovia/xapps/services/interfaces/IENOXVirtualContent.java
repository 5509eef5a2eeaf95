// Stand-in for the platform: a provider of virtual content (ids computed rather than stored) for the corpus registry.
package com.lanvebex.enovia.xapps.services.interfaces;

import com.lanvebex.enovia.xapps.exception.ENOXException;
import com.lanvebex.enovia.xapps.services.context.ENOXContext;
import java.util.Map;
import java.util.Set;

public interface IENOXVirtualContent {

    Set<String> getAllContentIds(ENOXContext context, String objectId, String firstRelType, String isFrom,
            String parentOID) throws ENOXException;

    void setAttributes(ENOXContext context, String objectId, String extensionName, Map<String, Object> attributesMap)
            throws ENOXException;
}
