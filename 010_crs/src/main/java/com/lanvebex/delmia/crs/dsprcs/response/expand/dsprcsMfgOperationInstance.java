/*
 * Maps one operation instance from the expand response. The "parent" and "reference" keys fill
 * typed fields. Every other key is collected in a map through the any-setter and emitted again as
 * top-level fields through the any-getter, so a read-then-write round trip keeps attributes this
 * class does not name.
 */
package com.lanvebex.delmia.crs.dsprcs.response.expand;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;
import java.util.Map;

@JsonIgnoreProperties(ignoreUnknown = true)
public class dsprcsMfgOperationInstance extends dsprcsMfgItem
{
    /* KEY For standard attributes */
    private final String _sParentKey="parent";
    private final String _sReferenceKey="reference";
    
    /* List of Key/Value for specific or xtensibles attrs */
    private Map<String, Object> _properties;	
    
    /* Exposed Standard Property */
    private String _sParent;
    private String _sReference;
    
    /**
     * The map is created here so the any-setter can store entries from the first unbound key
     * onward.
     */
    public dsprcsMfgOperationInstance() {
        _properties = new HashMap<String, Object>();
    }
    
    /* Requested & Standard Attribute */
    @JsonProperty(_sParentKey)
    public String getParent() {
        return _sParent;
    }
    
    @JsonProperty(_sParentKey)
    public void setParent(String ssParent) {
        _sParent = ssParent;
    }
    
    @JsonProperty(_sReferenceKey)
    public String getReference() {
        return _sReference;
    }
    
    @JsonProperty(_sReferenceKey)
    public void setReference(String ssReference) {
        _sReference = ssReference;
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
    	// A key repeated in the JSON keeps only its last value, since HashMap.put replaces the
    	// earlier one.
    	_properties.put(sKey, sValue);
    }	
}
