/*
 * Fixed set of material-use labels, each holding its exact B2MML text. toString returns that text,
 * and ToMaterialUse wraps it in a new MaterialUseType.
 */
package com.lanvebex.delmia.erp.connector.entity.b2mml.extensions;

import com.lanvebex.delmia.erp.connector.entity.b2mml.MaterialUseType;

public enum MaterialUse {    
    CONSUMED("Consumed"),
    PRODUCED("Produced"),
    CONSUMABLE("Consumable"),
    OTHER("Other");

    private String _value;
    
    // Constructor containing string values for enums
    MaterialUse(String value) { _value = value; }

    // Returns string representation of this enum
    public String toString() { return _value; }
    
    public MaterialUseType ToMaterialUse() {
    	MaterialUseType materialUse = new MaterialUseType();
    	materialUse.setValue(this._value);
    	return materialUse;
    }

}
