/*
 * Maps one member entry that pairs an operation instance with its operation, each under its own
 * namespaced key, and leaves their contents to dsprcsMfgOperationInstance and dsprcsMfgOperation.
 */
package com.lanvebex.delmia.crs.dsprcs.response.expand;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class dsprcsMfgOperationOcc
{   
    /* Kind of Standard/Mandatory Attrs */
    private static final String _sMfgOperationInst="dsprcs:MfgOperationInstance";
    private static final String _sMfgOperation="dsprcs:MfgOperation";
        
    private dsprcsMfgOperationInstance _mfgOpInst;
    private dsprcsMfgOperation _mfgOp;
    
    /**
     * Both parts start as empty objects, so when a key is missing from the JSON the getter returns
     * an empty item instead of null.
     */
    public dsprcsMfgOperationOcc()
    {
        _mfgOpInst = new dsprcsMfgOperationInstance();
        _mfgOp = new dsprcsMfgOperation();
    }
    
    @JsonProperty(_sMfgOperationInst)
    public dsprcsMfgOperationInstance getMfgOpInstance() {
        return _mfgOpInst;
    }
    @JsonProperty(_sMfgOperationInst)
    public void setMfgOpInstance(dsprcsMfgOperationInstance ioMfgOpInst) {
        _mfgOpInst = ioMfgOpInst;
    }
    
    @JsonProperty(_sMfgOperation)
    public dsprcsMfgOperation getMfgOperation() {
        return _mfgOp;
    }
    @JsonProperty(_sMfgOperation)
    public void setMfgOperation(dsprcsMfgOperation ioMfgOp) {
        _mfgOp = ioMfgOp;
    }
}
