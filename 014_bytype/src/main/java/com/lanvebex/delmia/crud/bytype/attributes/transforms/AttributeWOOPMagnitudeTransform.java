/*
 * The execution-operation variant of the magnitude transform: transformationFor returns
 * ExecOperation, so magnitudes map to DELLmiEOQuantity_ extensions, and transformAttr delegates to
 * the shared method.
 */
package com.lanvebex.delmia.crud.bytype.attributes.transforms;

import com.lanvebex.delmia.crud.bytype.attributes.setters.TYPE;

import java.util.List;
import java.util.Map;

import matrix.db.Context;

public class AttributeWOOPMagnitudeTransform extends AttributeMagnitudeTransform{

    @Override
    public Map<String, List<Object>> transformAttr(Context iContext, String iType, Map<String, List<Object>> iAttrs) {
        return transformAttrAbstract(iContext, iType, iAttrs);
    }

    @Override
    public TYPE transformationFor() {
        return TYPE.ExecOperation;
    }
}
