/*
 * Describes one declared attribute: its conceptual name, its state, its dependency names and a
 * mapped name per modeler. For each modeler it also keeps the no-argument constructors of four
 * behavior classes: checker, getter, setter and transform. Each set...Class method resolves a
 * class name with Class.forName and checks that the class implements the matching behavior
 * interface. It then caches the constructor in a static map shared by all instances and keyed by
 * class name, and records it for the modeler. The get...Cnst methods take a modeler name as a
 * string and convert it with DELCRUDSupportedModeler.valueOf.
 */
package com.lanvebex.delmia.crud.corpus.services.declarative;

import com.lanvebex.delmia.crud.corpus.services.constants.DELCRUDAttributeState;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclAttrInfoItf;
import com.lanvebex.delmia.crud.corpus.services.itf.DELMIACRUDAttrCheckerItf;
import com.lanvebex.delmia.crud.corpus.services.itf.DELMIACRUDAttrGetterItf;
import com.lanvebex.delmia.crud.corpus.services.itf.DELMIACRUDAttrSetterItf;
import com.lanvebex.delmia.crud.corpus.services.itf.DELMIACRUDAttrTransformItf;
import com.lanvebex.delmia.crud.services.base.constants.DELCRUDSupportedModeler;
import com.lanvebex.delmia.crud.services.exception.DELCRUDServicesException.ERROR_CODES;
import com.lanvebex.delmia.crud.services.exception.DELCRUDServicesLogger;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class DELCRUDDeclAttrInfo implements DELCRUDDeclAttrInfoItf {
	
	String                                         m_ConceptualName;
	DELCRUDAttributeState                          m_State;
	/**
	 * As a set, it stores a dependency name added twice only once.
	 */
	Set<String>                                    m_DependencyList = new HashSet<String>();
	/**
	 * Its keys are also what getMappedModelerSet returns.
	 */
	Map<DELCRUDSupportedModeler, String>           m_MappedNameByModeler = new HashMap<DELCRUDSupportedModeler, String>();
	
	/**
	 * These per-instance maps hold constructor references, which can be the same objects held in
	 * the static caches below.
	 */
	Map<DELCRUDSupportedModeler, Constructor<?>>   m_CheckerCnstByModeler = new HashMap<DELCRUDSupportedModeler, Constructor<?>>();
	Map<DELCRUDSupportedModeler, Constructor<?>>   m_GetterCnstByModeler = new HashMap<DELCRUDSupportedModeler, Constructor<?>>();
	Map<DELCRUDSupportedModeler, Constructor<?>>   m_SetterCnstByModeler = new HashMap<DELCRUDSupportedModeler, Constructor<?>>();
	Map<DELCRUDSupportedModeler, Constructor<?>>   m_TransformCnstByModeler = new HashMap<DELCRUDSupportedModeler, Constructor<?>>();
	
	/**
	 * Defaults to false until setIsConceptual is called.
	 */
	Boolean                                        m_IsConceptual = false;
	
	/**
	 * Static and shared by every instance, so a class named by several attributes or modelers is
	 * loaded and checked only once until resetCachedBehaviorsCnst runs.
	 */
	static Map<String, Constructor<?>>   cachedCheckerCnstByModeler = new HashMap<String, Constructor<?>>();
	static Map<String, Constructor<?>>   cachedGetterCnstByModeler = new HashMap<String, Constructor<?>>();
	static Map<String, Constructor<?>>   cachedSetterCnstByModeler = new HashMap<String, Constructor<?>>();
	static Map<String, Constructor<?>>   cachedTransformCnstByModeler = new HashMap<String, Constructor<?>>();

   
   DELCRUDDeclAttrInfo(String  name) {
	   m_ConceptualName = name;
   }
   
   public String  getConceptualName() {
	   return m_ConceptualName;
   }
   
   DELCRUDAttributeState  getAttrState() {
	   // Null until setAttrState is called.
	   return m_State;
   }
   
   void   setAttrState(DELCRUDAttributeState attrState) {
	   m_State = attrState;
   }
   
   Set<String>  getDependencySet() {
	   // Returns the live set, so additions made by callers change this attribute's dependencies.
	   return m_DependencyList;
   }
   
   void  addDependencyList(Set<String>    dependencies) {
	   // Merges into the existing dependencies and never removes any.
	   m_DependencyList.addAll(dependencies);
   }
   
   public String  getMappedName(String modeler) {
	   try {
		   // valueOf rejects names outside DELCRUDSupportedModeler. That exception is logged and
		   // null is returned, the same result as a known modeler with no mapped name.
		   return m_MappedNameByModeler.get(DELCRUDSupportedModeler.valueOf(modeler));
	   }
	   catch(Exception exp) {
		   DELCRUDServicesLogger.catching(exp);
		   return null;
	   }
   }
   
   void  setMappedName(DELCRUDSupportedModeler modeler, String mappedName) {
	   // A second call for the same modeler replaces the earlier name.
	   m_MappedNameByModeler.put(modeler, mappedName);
   }
   
   public Constructor<?>     getCheckerCnst(String modeler) {
	   // Unlike the other getters, this one has no catch, so an unknown modeler name throws
	   // IllegalArgumentException to the caller. It returns null only for a known modeler that has
	   // no checker.
	   return m_CheckerCnstByModeler.get(DELCRUDSupportedModeler.valueOf(modeler));
   }

   void                      setCheckerClass(DELCRUDSupportedModeler modeler, String className) throws Exception {
	   try {
		   
		   Constructor<?> cnst;
		   
		   // constructors are cached by class name
		   if ( cachedCheckerCnstByModeler.containsKey(className) ) {
			   cnst = cachedCheckerCnstByModeler.get(className);
		   }
		   else { 
			   Class<?> clazz = Class.forName(className);
			   // The check runs before caching, so a rejected class is never cached and is checked
			   // again on the next call.
			   if (!DELMIACRUDAttrCheckerItf.class.isAssignableFrom(clazz))
				   throw DELCRUDServicesLogger.createExp(ERROR_CODES.CRUD_BEHAVIOR_INSTANCE_CREATION.toString(), "Set checker behavior => " + className + " can't be assignable to  DELMIACRUDAttrCheckerItf");
			   // The class needs a no-argument constructor, otherwise NoSuchMethodException is
			   // wrapped by the catch below.
			   cnst = clazz.getDeclaredConstructor();	
			   cachedCheckerCnstByModeler.put(className, cnst);
		   }
		   // Reached only after a successful lookup, so a failed call leaves this modeler's
		   // previous checker in place.
		   m_CheckerCnstByModeler.put(modeler, cnst);	   
	   }
	   catch(Exception exp) {
		   // Every failure, including the assignability error thrown above, is rethrown wrapped as
		   // CRUD_BEHAVIOR_INSTANCE_CREATION with the class name.
		   throw DELCRUDServicesLogger.createExp(ERROR_CODES.CRUD_BEHAVIOR_INSTANCE_CREATION.toString(), "Set checker behavior => " + className + " attribute checker behavior initialization failed", exp);
	   }
   }	
   
   public Constructor<?>     getGetterCnst(String modeler) {
	   try {
		   // An unknown modeler name is logged and gives null, as does a modeler with no getter
		   // recorded.
		   return m_GetterCnstByModeler.get(DELCRUDSupportedModeler.valueOf(modeler));
	   }
	   catch(Exception exp) {
		   DELCRUDServicesLogger.catching(exp);
		   return null;
	   }
   }

   void                      setGetterClass(DELCRUDSupportedModeler modeler, String className) throws Exception {
	   try {
		   Constructor<?> cnst;
		   // Caches by class name only, as for the checker, so two modelers that name the same
		   // class share one constructor.
		   if ( cachedGetterCnstByModeler.containsKey(className) ) {
			   cnst = cachedGetterCnstByModeler.get(className);
		   }
		   else { 
			   Class<?> clazz = Class.forName(className);
			   if (!DELMIACRUDAttrGetterItf.class.isAssignableFrom(clazz))
				   throw DELCRUDServicesLogger.createExp(ERROR_CODES.CRUD_BEHAVIOR_INSTANCE_CREATION.toString(), "Set getter behavior => " + className + " can't be assignable to  DELMIACRUDAttrGetterItf");
			   cnst = clazz.getDeclaredConstructor();	
			   cachedGetterCnstByModeler.put(className, cnst);
		   }
		   
		   // Replaces any getter previously set for this modeler.
		   m_GetterCnstByModeler.put(modeler, cnst);
	   }
	   catch(Exception exp) {
		   throw DELCRUDServicesLogger.createExp(ERROR_CODES.CRUD_BEHAVIOR_INSTANCE_CREATION.toString(), "Set getter behavior => " + className + " attribute getter behavior initialization failed", exp);
	   }
   }	
   
   public Constructor<?>     getSetterCnst(String modeler) {
	   try {
		   return m_SetterCnstByModeler.get(DELCRUDSupportedModeler.valueOf(modeler));
	   }
	   catch(Exception exp) {
		   DELCRUDServicesLogger.catching(exp);
		   return null;
	   }
   }
   
   void                      setSetterClass(DELCRUDSupportedModeler modeler, String className) throws Exception {
	   try {
		   Constructor<?> cnst;
		   // Follows the same flow as setGetterClass, but checks against DELMIACRUDAttrSetterItf.
		   if ( cachedSetterCnstByModeler.containsKey(className) ) {
			   cnst = cachedSetterCnstByModeler.get(className);
		   }
		   else { 
			   Class<?> clazz = Class.forName(className);
			   if (!DELMIACRUDAttrSetterItf.class.isAssignableFrom(clazz))
				   throw DELCRUDServicesLogger.createExp(ERROR_CODES.CRUD_BEHAVIOR_INSTANCE_CREATION.toString(), "Set setter behavior => " + className + " can't be assignable to  DELMIACRUDAttrSetterItf");
			   cnst = clazz.getDeclaredConstructor();	
			   cachedSetterCnstByModeler.put(className, cnst);
		   }
		   
		   m_SetterCnstByModeler.put(modeler, cnst);
	   }
	   catch(Exception exp) {
		   throw DELCRUDServicesLogger.createExp(ERROR_CODES.CRUD_BEHAVIOR_INSTANCE_CREATION.toString(), "Set setter behavior => " + className + " attribute setter behavior initialization failed", exp);
	   }
   }
  
   public Constructor<?>     getTransformCnst(String modeler) {
	   try {
		   return m_TransformCnstByModeler.get(DELCRUDSupportedModeler.valueOf(modeler));
	   }
	   catch(Exception exp) {
		   DELCRUDServicesLogger.catching(exp);
		   return null;
	   }
   }
   
   void                      setTransformClass(DELCRUDSupportedModeler modeler, String className) throws Exception {
	   try {
		   Constructor<?> cnst;
		   // Follows the same flow, checking against DELMIACRUDAttrTransformItf. A failure leaves
		   // the modeler's previous transform untouched.
		   if ( cachedTransformCnstByModeler.containsKey(className) ) {
			   cnst = cachedTransformCnstByModeler.get(className);
		   }
		   else { 
			   Class<?> clazz = Class.forName(className);
			   if (!DELMIACRUDAttrTransformItf.class.isAssignableFrom(clazz))
				   throw DELCRUDServicesLogger.createExp(ERROR_CODES.CRUD_BEHAVIOR_INSTANCE_CREATION.toString(), "Set tranform behavior => " + className + " can't be assignable to  DELMIACRUDAttrTransformItf");
			   cnst = clazz.getDeclaredConstructor();	
			   cachedTransformCnstByModeler.put(className, cnst);
		   }
		   m_TransformCnstByModeler.put(modeler, cnst);	
	   }
	   catch(Exception exp) {
		   throw DELCRUDServicesLogger.createExp(ERROR_CODES.CRUD_BEHAVIOR_INSTANCE_CREATION.toString(), "Set tranform behavior => " + className + " attribute transform behavior initialization failed", exp);
	   }
   }

   public Boolean            isConceptual() {
	   return m_IsConceptual;
   }

   void                      setIsConceptual(Boolean isConceptual) {
	   m_IsConceptual = isConceptual;
   }
 
   Set<DELCRUDSupportedModeler>      getMappedModelerSet() {
	   // keySet is a live view of the mapped-name map, so removing an element from it removes that
	   // modeler's mapped name.
	   return m_MappedNameByModeler.keySet();
   }
   
   static void resetCachedBehaviorsCnst() {
	   // Replaces the caches with fresh maps instead of clearing them, so later set...Class calls
	   // reload their classes. Constructors already recorded on instances remain recorded.
	   cachedCheckerCnstByModeler   = new HashMap<String, Constructor<?>>();
	   cachedGetterCnstByModeler    = new HashMap<String, Constructor<?>>();
	   cachedSetterCnstByModeler    = new HashMap<String, Constructor<?>>();
	   cachedTransformCnstByModeler = new HashMap<String, Constructor<?>>();
   }


   
}
