/*
 * Entity kinds a magnitude transform reports; only WorkOrder selects WO extension names.
 */
package com.lanvebex.delmia.crud.workorder.attributes.setters;

public enum TYPE { 
	
	WorkOrder, 
    
	ExecOperation,
	
	Step,

	WorkInstruction,

}
