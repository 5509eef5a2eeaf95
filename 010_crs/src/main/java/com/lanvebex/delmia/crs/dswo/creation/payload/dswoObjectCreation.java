package com.lanvebex.delmia.crs.dswo.creation.payload;

import com.fasterxml.jackson.annotation.JsonProperty;

/*! Class of Creation objects for PLM
 * Only attribute is its unique 'attributes' mapped as JSON Object
 */
public class dswoObjectCreation
{
    private static final String _sAttributes="attributes";
    private dswoObjectCreationAttr _objectAttributes;
    
    /**
     * Jackson needs this no-argument constructor; attributes stays null until setAttributes is
     * called.
     */
    public dswoObjectCreation() {
        // Empty for Object Mapping
    }
    
    /**
     * Its content is written as the nested attributes object.
     */
    @JsonProperty(_sAttributes)
    public dswoObjectCreationAttr getAttributes() {
        return _objectAttributes;
    }
    @JsonProperty(_sAttributes)
    public void setAttributes(dswoObjectCreationAttr iAttr) {
        _objectAttributes = iAttr;
    }
}
