/*
 * Fixed set of response states, each holding its B2MML text. toString returns that text, and
 * ToResponseState builds a separate ResponseStateType carrying it on every call.
 */
package com.lanvebex.delmia.erp.connector.entity.b2mml.extensions;

import com.lanvebex.delmia.erp.connector.entity.b2mml.ResponseStateType;

public enum ResponseState {
    READY("Ready"),
    RUNNING("Running"),
    COMPLETED("Completed"),
    ABORTED("Aborted"),
    HOLDING("Holding"),
    PAUSED("Paused"),
    CLOSED("Closed");

    private String _value;
    
    // Constructor containing string values for enums
    ResponseState(String value) { _value = value; }

    // Returns string representation of this enum
    public String toString() { return _value; }    
    
    public ResponseStateType ToResponseState() {
    	ResponseStateType responseState = new ResponseStateType();
    	responseState.setValue(this._value);
    	return responseState;
    }

}
