// Stand-in for the platform: the corpus registry services on objects (stamps, types, formats, caches).
package com.lanvebex.enovia.xapps.services.interfaces;

import com.lanvebex.enovia.xapps.services.context.ENOXContext;

public interface IENOXCRS {

    /** The change stamp of an object; it changes whenever the object is modified. */
    String getCEStamp(ENOXContext context, String objectId);

    /** True when every id satisfies the "classes where" clause of the meta type. */
    boolean validateWhereClause(ENOXContext context, String metaType, String[] ids);

    String getTypeFromID(ENOXContext context, String id);

    /** The value typed by the format ("integer", "real", "boolean", "date", "string"); null for an unknown format. */
    Object getFormattedValue(ENOXContext context, String metaType, String formatName, String value);

    Object getCacheObject(ENOXContext context, String key);

    boolean hasExtension(ENOXContext context, String objectId, String extension);
}
