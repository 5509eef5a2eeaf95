/*
 * Maps one manufacturing operation from the expand response. The "id" key fills a typed field.
 * Every other key goes into a key/value map, which is written back out as top-level fields when
 * the object is serialized.
 */
package com.lanvebex.delmia.crs.dsprcs.response.expand;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;
import java.util.Map;

@JsonIgnoreProperties(ignoreUnknown = true)
public class dsprcsMfgOperation extends dsprcsMfgItem {
    
    /* Key For standard attributes */
    private final String _sIDKey="id";
    
    /* List of Key/Value for specific or xtensibles attrs */
    private Map<String, Object> _properties;	
    
    /* Exposed Standard Property */
    private String _sID;
    
    public dsprcsMfgOperation() {
        _properties = new HashMap<String, Object>();
    }
    
    /* Requested & standard Property */
    @JsonProperty(_sIDKey)
    public String getID() {
        return _sID;
    }
    @JsonProperty(_sIDKey)
    public void setID(String ssID) {
        _sID = ssID;
    }
    
    /* Xtensible Property */
    @Override
    @JsonAnyGetter
    public Map<String, Object> getProperties() {
        return _properties;
    }
    
    @Override
    @JsonAnySetter
    public void addProperty(String sKey, Object sValue) {
    	// Jackson calls this for each key not bound to a property, so "id" never reaches the map;
    	// a repeated key overwrites the earlier value.
    	_properties.put(sKey, sValue);
    }	
}
