// Stand-in for the platform: the versioning services (adding versions of objects).
package com.lanvebex.enovia.versioning.interfaces;

import com.lanvebex.enovia.versioning.util.ENOVersioningException;
import com.lanvebex.enovia.versioning.util.ENOVersioningSemanticRelationType;
import java.util.Map;
import matrix.db.Context;

public interface IVersioningServices {

    /**
     * @param attributes attribute values for the new version (null keeps the source's values)
     * @param semanticRelations source physical id to how the new version relates to it
     */
    IRequestAddVersion newRequestAddVersion(Map<String, String> attributes,
            Map<String, ENOVersioningSemanticRelationType> semanticRelations) throws ENOVersioningException;

    /** Adds one new version per entry (key: physical id of the source object). */
    void addVersions(Context context, Map<String, IRequestAddVersion> requests) throws ENOVersioningException;
}
