package com.lanvebex.delmia.crud.modelers.delarative.helper;

import com.lanvebex.delmia.crud.itf.DB;
import com.lanvebex.delmia.crud.itf.DELMIACRUDByConceptualTypeItf;

/**
 * A type's DB mapping string plus how its CRUD execution object is chosen.
 */
public class DBMappingType extends DBMapping<String>{
	
	/**
	 * Enumeration of available execution behaviors proposed by CRUD functional modelers
	 */
	public enum EXECUTION_BEHAVIOR{
		REFERENCE,
		INSTANCE,
		CUSTOM
	}
	
	/**
	 * execution behavior propoposed
	 *  by default : CUSTOM
	 */
	private EXECUTION_BEHAVIOR 									behavior 			= EXECUTION_BEHAVIOR.CUSTOM;
	
	/**
	 * interface class used to execute custom behavior 
	 * available if behavior equals CUSTOM
	 */
	private Class<? extends DELMIACRUDByConceptualTypeItf> 		execBehaviorClass	= null;
	
	/**
	 * execBehaviorClass stays null, so this form fits REFERENCE or INSTANCE.
	 */
	public DBMappingType(String mapping, DB db, EXECUTION_BEHAVIOR behavior) {
		super(mapping, db);
		this.behavior = behavior;
	}
	
	public DBMappingType(DBMappingType prevDBMappingType) {
		super(prevDBMappingType);
		this.behavior = prevDBMappingType.getExecBehavior();
		this.execBehaviorClass = prevDBMappingType.getExecBehaviorInterface();
	}
	
	/**
	 * 
	 * @param mapping 
	 * @param db
	 * @param interfaceBehavior
	 */
	public DBMappingType(String mapping, DB db, Class<? extends DELMIACRUDByConceptualTypeItf> interfaceBehavior) {
		// behavior keeps its CUSTOM default, so the given class is what gets instantiated.
		super(mapping, db);
		this.execBehaviorClass = interfaceBehavior;
	}

	/**
	 * 
	 * @return the execution behavior
	 */
	public EXECUTION_BEHAVIOR getExecBehavior(){
		return this.behavior ;
	}

	/**
	 * 
	 * @return the execution interface's class
	 */
	public Class<? extends DELMIACRUDByConceptualTypeItf> getExecBehaviorInterface() {
		return this.execBehaviorClass;
	}
	
	@Override
	public String toString() {
		return super.toString() + "; behavior = "+ this.behavior.name() + "; execBehaviorClass : "+ this.execBehaviorClass;
	}

	
}
