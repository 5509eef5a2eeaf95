/*
 * Maps one manufacturing process from the expand response, including its nested children. The
 * "dsprcs:MfgOperationInstance" and "dsprcs:MfgOperation" keys each hold a full envelope with
 * totalItems and member, mapped by the two ExpandResponse classes. Every other key, "id" among
 * them, is kept in the property map.
 */
package com.lanvebex.delmia.crs.dsprcs.response.expand;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;
import java.util.Map;

@JsonIgnoreProperties(ignoreUnknown = true)
public class dsprcsMfgProcess extends dsprcsMfgItem
{
    /* Keys For Kind Of Attributes */
    private static final String _sMfgOperationInst="dsprcs:MfgOperationInstance";
    private static final String _sMfgOperation="dsprcs:MfgOperation";
    /* Keys For StandardAttributes */
    private static final String _sID="id";
    
    /* Variables for Standard & Xtensible Attributes */
    private Map<String, Object> _properties;	
    
    /* Kind of Property */
    private dsprcsMfgOperationInstanceExpandResponse _mfgOpInst;
    private dsprcsMfgOperationExpandResponse _mfgOp;
    
    /**
     * Both envelopes start empty, so a process without children gives getTotalItems of 0 and a
     * null member list rather than a null envelope.
     */
    public dsprcsMfgProcess() {
        _properties = new HashMap<String, Object>();
        _mfgOpInst = new dsprcsMfgOperationInstanceExpandResponse();
        _mfgOp = new dsprcsMfgOperationExpandResponse();
    }
    
    /* Kind of Property */
    @JsonProperty(_sMfgOperationInst)
    public dsprcsMfgOperationInstanceExpandResponse getMfgOpInstance() {
        return _mfgOpInst;
    }
    @JsonProperty(_sMfgOperationInst)
    public void setMfgOpInstance(dsprcsMfgOperationInstanceExpandResponse iResp) {
        _mfgOpInst = iResp;
    }
    
    @JsonProperty(_sMfgOperation)
    public dsprcsMfgOperationExpandResponse getMfgOperation() {
        return _mfgOp;
    }
    @JsonProperty(_sMfgOperation)
    public void setMfgOperation(dsprcsMfgOperationExpandResponse iResp) {
        _mfgOp = iResp;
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
    	// Receives each key not bound above, so the process id is read with
    	// getProperties().get("id").
    	_properties.put(sKey, sValue);
    }	
}
