/*
 * Mutable, chainable declaration of a CRUD type: its name, optional parent, per-database type
 * mappings, attribute dependencies, attributes and two flags. Each builder method stores its
 * arguments and returns this, so a whole declaration is written as one chained expression. Every
 * map is keyed (DB, dependency type or attribute name), so adding an entry whose key is already
 * present replaces the earlier one. The copy constructor rebuilds each stored value through its
 * own copy constructor, so the copy gets new maps rather than sharing the source's.
 */
package com.lanvebex.delmia.crud.modelers.delarative.helper;

import com.lanvebex.delmia.crud.itf.DB;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class CRUDTypeDeclarativeInfo {

	public enum STATES {
		MANDATORY,
		FORBIDDEN,
		DEFAULT
	}

	private String _Type = "";
	private String _parentType = null;
	private Map<DB,DBMappingType> _dbMapping = new HashMap<DB,DBMappingType>();
	private Map<String,Dependency> _dependencyMap = new HashMap<String,Dependency>();
	private Map<String,Attribute> _attributeMap = new HashMap<String,Attribute>();
	/**
	 * Defaults to true unless `ForceWaitingForSuccessors(false)` is called.
	 */
	private boolean _forceWaitingForSuccessors = true;
	private boolean _isAbstract = false;

	private CRUDTypeDeclarativeInfo(){

	}

	public CRUDTypeDeclarativeInfo(String type){
		this._Type = type;
	}

	/**
	 * Copies scalar fields directly and rebuilds each map entry, so later builder calls on either
	 * object leave the other's maps unchanged.
	 */
	public CRUDTypeDeclarativeInfo(CRUDTypeDeclarativeInfo crudTypePrevInfo) {
		this._Type = crudTypePrevInfo.getType();
		this._parentType = crudTypePrevInfo.getParentType();
		this._forceWaitingForSuccessors = crudTypePrevInfo.isForceWaitingForSuccessors();
		this._isAbstract = crudTypePrevInfo.getAbstractInfo();
		Map<DB, DBMappingType> dbMapping = crudTypePrevInfo.getDbTypesMapping(); 
		for (DB db:dbMapping.keySet()){
			this._dbMapping.put(db, new DBMappingType(dbMapping.get(db)));
		}
		Map<String, Dependency> dependencyMap = crudTypePrevInfo.getDependencyMapping();
		for (String type:dependencyMap.keySet()){
			this._dependencyMap.put(type, new Dependency(dependencyMap.get(type)));
		}
		
		Map<String,Attribute> attributeMap = crudTypePrevInfo.getAttributeMapping();
		for (String attrName:attributeMap.keySet()){
			this._attributeMap.put(attrName, new Attribute(attributeMap.get(attrName)));
		}
	}

	/**
	 * store dependencies
	 * @param dependencies dependencies
	 * @return current instance (with updated dependencies) 
	 */
	public CRUDTypeDeclarativeInfo DependencyMapping(Dependency... dependencies){

		// Keyed by `dep.getType()`; a second dependency for the same type replaces the first.
		for (Dependency dep:dependencies){
			this._dependencyMap.put(dep.getType(), dep);
		}
		return this;
	}


	/** store attributes
	 * @param attribute attributes
	 * @return current instance (with updated attributes)
	 */
	public CRUDTypeDeclarativeInfo AttributeMapping(Attribute... attribute){

		for (Attribute at:attribute){
			// Keyed by attribute name, so redeclaring an attribute replaces the earlier
			// declaration.
			this._attributeMap.put(at.getName(), at);
		}
		return this;
	}

	/** store database mapping
	 * @param dbMapping databases mapping
	 * @return current instance
	 */
	public CRUDTypeDeclarativeInfo DBMapping(DBMappingType... dbMapping){
		// At most one type mapping per DB is kept; the last one given for a DB wins.
		for (DBMappingType m:dbMapping){
			this._dbMapping.put(m.getDB(), m);
		}
		return this;
	}

	/** store parent type
	 * @param type Pqrent type
	 * @return current instance
	 */
	public CRUDTypeDeclarativeInfo ParentType(String type){
		this._parentType = type;
		return this;
	}

	/** store whether the type wait for its children
	 * @param wait whether the type as to wait for its children
	 * @return current instance
	 */
	public CRUDTypeDeclarativeInfo ForceWaitingForSuccessors(boolean wait){
		this._forceWaitingForSuccessors = wait;
		return this;
	}

	public String getType(){
		return _Type;
	}

	public Map<String, Dependency> getDependencyMapping() {
		return _dependencyMap;
	}

	public Map<String, Attribute> getAttributeMapping() {
		return _attributeMap;
	}

	/**
	 * Protected here; the deep-info subclass overrides it as public.
	 */
	protected boolean isForceWaitingForSuccessors(){
		return _forceWaitingForSuccessors;
	}

	public Map<DB, DBMappingType> getDbTypesMapping(){
		return _dbMapping;
	}

	public String getParentType(){
		return _parentType;
	}
	
	public CRUDTypeDeclarativeInfo SetAbstractInfo(boolean isAbstract){
		this._isAbstract = isAbstract;
		return this;
	}
	
	public boolean getAbstractInfo(){
		return _isAbstract;
	}

	@Override
	public String toString() {
		return "Type : "+ _Type +"; forceWaitingForSuccessors : "+this._forceWaitingForSuccessors+"; Attributes : "+_attributeMap+"; Dependencies : "+_dependencyMap+"; dbMapping : "+_dbMapping;
	}

}
