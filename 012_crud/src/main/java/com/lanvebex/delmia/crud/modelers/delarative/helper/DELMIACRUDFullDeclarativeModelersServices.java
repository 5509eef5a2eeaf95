/*
 * Static shorthand factories that form a small declarative vocabulary: `New` starts a type
 * declaration, and the other methods build attributes, dependencies and DB mappings to pass to its
 * chained builder methods. Each call simply constructs one object with the given arguments.
 */
package com.lanvebex.delmia.crud.modelers.delarative.helper;

import com.lanvebex.delmia.crud.itf.DB;
import com.lanvebex.delmia.crud.itf.DELMIACRUDAttrCheckerItf;
import com.lanvebex.delmia.crud.itf.DELMIACRUDAttrSetterItf;
import com.lanvebex.delmia.crud.itf.DELMIACRUDAttrTransformItf;
import com.lanvebex.delmia.crud.itf.DELMIACRUDByConceptualTypeItf;

public class DELMIACRUDFullDeclarativeModelersServices {
	 
	public static CRUDTypeDeclarativeInfo New(String type){
		return new CRUDTypeDeclarativeInfo(type);
	}

	public static Attribute attr(String name){
		return new Attribute(name);
	}
	
	/**
	 * The dependent type plus at least one attribute is required by the signature; further
	 * attributes are optional.
	 */
	public static Dependency dep(String type, String attr, String... attrs){
		return new Dependency(type, attr, attrs);
	}
	
	public static AttrDependency dep(String attr){
		return new AttrDependency(attr);
	}
	
	public static AttrDependency dep(String attr, DB db){
		return new AttrDependency(attr, db);
	}
	
	/**
	 * Plain string mapping for a DB, without an execution behavior, as used in attribute DB
	 * mappings.
	 */
	public static DBMapping<String> dbmap(String mapping, DB db){
		return new DBMapping<String>(mapping, db);
	}
	public static DBMapping<Class<? extends DELMIACRUDAttrSetterItf>> dbmapSetter(Class<? extends DELMIACRUDAttrSetterItf> mapping, DB db){
		return new DBMapping<Class<? extends DELMIACRUDAttrSetterItf>>(mapping, db);
	}
	public static DBMapping<Class<? extends DELMIACRUDAttrCheckerItf>> dbmapChecker(Class<? extends DELMIACRUDAttrCheckerItf> mapping, DB db){
		
		return new DBMapping<Class<? extends DELMIACRUDAttrCheckerItf>>(mapping, db);
	}
	public static DBMapping<Class<? extends DELMIACRUDAttrTransformItf>> dbmapTransform(Class<? extends DELMIACRUDAttrTransformItf> mapping, DB db){
		return new DBMapping<Class<? extends DELMIACRUDAttrTransformItf>>(mapping, db);
	}
	
	/**
	 * The execution class stays null here, so the behavior selects a built-in execution object
	 * when the type's per-DB info is built.
	 */
	public static DBMappingType dbmap(String mapping, DB db, DBMappingType.EXECUTION_BEHAVIOR behavior){
		return new DBMappingType(mapping, db, behavior);
	}

	/**
	 * The behavior keeps its default CUSTOM, so the given class is instantiated through its no-arg
	 * constructor when the per-DB info is built.
	 */
	public static DBMappingType dbmap(String mapping, DB db, Class<? extends DELMIACRUDByConceptualTypeItf> execBehaviorInterface) {
		return new DBMappingType(mapping, db, execBehaviorInterface);
	}


}
