package com.lanvebex.delmia.crs.dswo.creation.payload;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;

import java.util.HashMap;
import java.util.Map;

/*! 
 * This class is a helper for mapping JSON attributes input as POJO carrying any undefined attributes
 * Whatever are input key, key/value are stored in _properties as Object
 */
public class dswoObjectCreationAttr
{
    private Map<String, Object> _properties;
    
    public dswoObjectCreationAttr () {
        _properties = new HashMap<String, Object>();
    }
    
    /**
     * Entries serialize as the object's own keys; any key read back lands here, a repeated key
     * keeping the last value.
     */
    @JsonAnyGetter
    public Map<String, Object> getProperties() {
        return _properties;
    }
    @JsonAnySetter
    public void addProperty(String sKey, Object sValue) {
    	_properties.put(sKey, sValue);
    }
}
