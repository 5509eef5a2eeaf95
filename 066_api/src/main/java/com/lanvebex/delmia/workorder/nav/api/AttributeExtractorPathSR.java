package com.lanvebex.delmia.workorder.nav.api;

import java.util.List;

import matrix.util.Pair;

/**
 * Class to extract one to many parameters from PathSR string
 * 
 */
class AttributeExtractorPathSR extends AttributeExtractor {
    private String roleId = null;

    /**
     * Only the pathsr attribute is fetched. roleId selects which ids are read from it.
     */
    protected AttributeExtractorPathSR(Object3DSpace object3DSpace, String roleId) {
        this.roleId = roleId;

        // object
        addObjectInQuery(object3DSpace);

        // pathsr dynamic attribute
        addAttributeNameInQuery("pathsr");
    }

    @Override
    protected Pair<AttributeValue, CreateAttributeException> extract(ObjectEntry objectEntry) {
        AttributeValue result = null;
        String pathSr = objectEntry.getAttributeValue("pathsr");
        if (pathSr != null) {
            PathSR pathSR = new PathSR(pathSr);
            // Only the first id for the role is used. With none, result stays null and no error is
            // raised, unlike a missing pathsr.
            List<String> ids = pathSR.getIdsForRole(roleId);
            if (ids.size() > 0) {
                // TODO For multiple role supported
                // 1. loop all of element of id, and add to list of AttributeValueString
                // 2. pass those list to AttributeValueList
                result = new AttributeValueString(ids.get(0));
            }
            return Pair.make(result, null);
        }

        // Handling error -- no path sr
        return Pair.make(null, new CreateAttributeErrorException(CreateAttributeErrorException.DEFAULT_MESSAGE)
            .setSourceObjectId(objectEntry.getId()));
    }

}
