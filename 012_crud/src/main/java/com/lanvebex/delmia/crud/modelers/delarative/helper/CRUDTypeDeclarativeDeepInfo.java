/*
 * Turns a declarative type description into per-database lookup tables used when CRUD operations
 * run. The constructor copies the declaration through the parent constructor, then `init` builds
 * one `ByDataBaseInfo` per declared database. It feeds each attribute to the databases it applies
 * to, records the dependencies, and finally has each database's attribute info resolve attribute
 * dependencies. Later queries only read this state. Most take a DB and return an empty set, an
 * empty string, false or null when the type declares no mapping for that DB.
 */
package com.lanvebex.delmia.crud.modelers.delarative.helper;

import com.lanvebex.delmia.crud.graph.ImplPriorityNonLoopingGraph;
import com.lanvebex.delmia.crud.itf.DB;
import com.lanvebex.delmia.crud.itf.DELMIACRUDAttrCheckerItf;
import com.lanvebex.delmia.crud.itf.DELMIACRUDAttrGetterItf;
import com.lanvebex.delmia.crud.itf.DELMIACRUDAttrSetterItf;
import com.lanvebex.delmia.crud.itf.DELMIACRUDAttrTransformItf;
import com.lanvebex.delmia.crud.itf.DELMIACRUDByConceptualTypeItf;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * class to deeply describe the CRUD Type information by DB
 */
public class CRUDTypeDeclarativeDeepInfo extends CRUDTypeDeclarativeInfo {

	/**
	 * Holds one entry per database listed in the type's DB mapping; its key set is exactly the set
	 * of supported databases.
	 */
	Map<DB, ByDataBaseInfo>	byDatabasesInfoMap				= new HashMap<DB, ByDataBaseInfo>();

	DependenciesDeepInfo 	dependenciesDeepInfo 			= new DependenciesDeepInfo();

	/**
	 * Names of attributes declared with an empty DB mapping; such attributes are given to every
	 * supported database.
	 */
	private Set<String> conceptualAttributes = new HashSet<String>(); //set of Attributes that have no mapping

	private void init() {

		Map<String, Attribute> attrMap = this.getAttributeMapping();
		Map<String, Dependency> depMap = this.getDependencyMapping();
		Map<DB, DBMappingType> dbMap = this.getDbTypesMapping();

		//retreive DB support
		for (DB db:dbMap.keySet()){
			// The map starts empty and the DB keys are unique, so a new `ByDataBaseInfo` is built
			// here with the type's mapping string and its execution object.
			ByDataBaseInfo byDbInfo = this.byDatabasesInfoMap.get(db);
			if (byDbInfo==null){
				byDbInfo = new ByDataBaseInfo(db);
				byDbInfo.setCorrespondingDBTypeMapping(dbMap.get(db).getMapping());
				byDbInfo.setExecutionObject(dbMap.get(db).getExecBehavior(), dbMap.get(db).getExecBehaviorInterface());
			}
			byDatabasesInfoMap.put(db, byDbInfo);
		}

		//retrieve attr mapping

		for (Attribute attr: attrMap.values()){
			Map<DB, DBMapping<String>> attrDbMap = attr.getDBMapping();

			// An attribute with no DB mapping is processed for every database the type supports,
			// not just one.
			if (attrDbMap.isEmpty()){
				//no occurence mapping : conceptual attribute

				this.conceptualAttributes.add(attr.getName());

				for (DB db: this.byDatabasesInfoMap.keySet()) {
					ByDataBaseInfo byDbInfo = this.byDatabasesInfoMap.get(db);
					byDbInfo.processAttribute(attr);
					byDatabasesInfoMap.put(db, byDbInfo);
				}
			} else {
				for (DB db:attrDbMap.keySet()){
					ByDataBaseInfo byDbInfo = this.byDatabasesInfoMap.get(db);
					// An attribute mapped to a DB that the type itself does not declare is skipped
					// for that DB, so it never reaches that DB's attribute info.
					if (byDbInfo==null){
						continue;
					}
					byDbInfo.processAttribute(attr);

					byDatabasesInfoMap.put(db, byDbInfo);
				}
			}
		}

		// The dependency map is keyed by dependency type, so each type contributes one entry.
		for (Dependency dep: depMap.values()){
			dependenciesDeepInfo.processDependency(dep);
		}
		// Runs last so each database resolves dependencies over its complete attribute set.
		this.resolveAttributesDependenciesByDatabase();
	}

	private void resolveAttributesDependenciesByDatabase() {
		for (DB db:this.byDatabasesInfoMap.keySet()){
			ByDataBaseInfo byDbInfo = this.byDatabasesInfoMap.get(db);
			if (byDbInfo==null){
				continue;
			}
			byDbInfo.getAttributesDeepInfo().resolveAttrsDependencies();
		}
	}

	/**
	 * Subclass fields are initialised before the constructor body runs, so `init` sees empty maps
	 * and the copied declaration.
	 */
	public CRUDTypeDeclarativeDeepInfo(CRUDTypeDeclarativeInfo info) {
		super(info);
		this.init();
	}

	/**
	 * For an unsupported DB a fresh empty set is returned; otherwise the set held by that DB's
	 * attribute info.
	 */
	public Set<String> getMandatories(DB db ){
		ByDataBaseInfo byDbInfo = this.byDatabasesInfoMap.get(db);
		if (byDbInfo==null){
			return new HashSet<String>();
		}
		return byDbInfo.getAttributesDeepInfo().getMandatoryAttributes();
	}

	public boolean isForbidden(DB db , String  attr){
		ByDataBaseInfo byDbInfo = this.byDatabasesInfoMap.get(db);
		if (byDbInfo==null){
			return false;
		}
		return byDbInfo.getAttributesDeepInfo().getForbiddenAttributes().contains(attr);
	}

	public boolean isAttrSupported(DB db, String attr) {
		ByDataBaseInfo byDbInfo = this.byDatabasesInfoMap.get(db);
		if (byDbInfo==null){
			return false;
		}
		return byDbInfo.getAttributesDeepInfo().getSupportedAttributes().contains(attr);
	}

	/**
	 * Falls back to an empty string both when the DB is unsupported and when the attribute has no
	 * exposure entry.
	 */
	public String getAttrExposure(DB db, String attr){
		ByDataBaseInfo byDbInfo = this.byDatabasesInfoMap.get(db);
		if (byDbInfo==null) {return "";}
		String exposure = byDbInfo.getAttributesDeepInfo().getAttributeExposure().get(attr);
		if (exposure == null){
			exposure = "";
		}
		return exposure;
	}

	public String getDBType(DB db){
		ByDataBaseInfo x = this.byDatabasesInfoMap.get(db);
		if (x==null){
			return "";
		}
		return x.getCorrespondingDbTypeMapping();
	}

	/**
	 * Returns null for an unsupported DB, unlike the string and set queries, which return empty
	 * values.
	 */
	public DELMIACRUDByConceptualTypeItf getExecutionObject(DB db) {
		ByDataBaseInfo x = this.byDatabasesInfoMap.get(db);
		if (x==null){
			return null;
		}
		return x.getExecutionObject();
	}

	public Map<String, List<String>>  getDirectDependenciesMap(){
		return dependenciesDeepInfo.getDependencies();
	}

	/**
	 * Overrides only to widen the parent's protected accessor to public.
	 */
	@Override
	public boolean isForceWaitingForSuccessors(){
		return super.isForceWaitingForSuccessors();
	}

	public String getConceptualType(DB db) {
		return this.getType();
	}

	/*************
	 *************
	 ************* VALUE OBJECTS PROCESSERS CODE
	 *************
	 ************* result by DB
	 *************
	 *************/

	public Set<String> getForbiddenAttrs(DB db) {
		ByDataBaseInfo x = this.byDatabasesInfoMap.get(db);
		if (x==null){
			return new HashSet<String>();
		}
		return x.getAttributesDeepInfo().getForbiddenAttributes();
	}

	/**
	 * Returns the `HashMap` key-set view, so it reflects the map rather than a snapshot.
	 */
	public Set<DB> getSupportedDB() {
		return this.byDatabasesInfoMap.keySet();
	}

	public DELMIACRUDAttrSetterItf getAttributeSetter(DB db, String attr) {
		ByDataBaseInfo byDbInfo = this.byDatabasesInfoMap.get(db);
		if (byDbInfo==null){
			return null;//should not append
		}

		// Exposed names are translated to attribute names first. For example, if exposed name X
		// maps to attribute A, asking for X or for A both return A's setter; a name with no entry
		// is used as is. The getter, checker and transform lookups below do the same.
		String refAttr = attr;
		if (byDbInfo.getAttributesDeepInfo().getExposureToAttributeName().containsKey(refAttr)){
			refAttr = byDbInfo.getAttributesDeepInfo().getExposureToAttributeName().get(refAttr);
		}
		return byDbInfo.getAttributesDeepInfo().getAttributesSetters().get(refAttr);
	}

	public DELMIACRUDAttrGetterItf getAttributeGetter(DB db, String attr) {
		ByDataBaseInfo byDbInfo = this.byDatabasesInfoMap.get(db);
		if (byDbInfo==null){
			return null;//should not append
		}

		String refAttr = attr;
		if (byDbInfo.getAttributesDeepInfo().getExposureToAttributeName().containsKey(refAttr)){
			refAttr = byDbInfo.getAttributesDeepInfo().getExposureToAttributeName().get(refAttr);
		}
		return byDbInfo.getAttributesDeepInfo().getAttributesGetters().get(refAttr);
	}

	public DELMIACRUDAttrCheckerItf getAttributeChecker(DB db, String attr) {
		ByDataBaseInfo byDbInfo = this.byDatabasesInfoMap.get(db);
		if (byDbInfo==null){
			return null;//should not append
		}
		String refAttr = attr;
		if (byDbInfo.getAttributesDeepInfo().getExposureToAttributeName().containsKey(refAttr)){
			refAttr = byDbInfo.getAttributesDeepInfo().getExposureToAttributeName().get(refAttr);
		}
		return byDbInfo.getAttributesDeepInfo().getAttributesCheckers().get(refAttr);
	}

	public DELMIACRUDAttrTransformItf getAttributeTransform(DB db, String attr) {
		ByDataBaseInfo byDbInfo = this.byDatabasesInfoMap.get(db);
		if (byDbInfo==null){
			return null;//should not append
		}
		String refAttr = attr;
		if (byDbInfo.getAttributesDeepInfo().getExposureToAttributeName().containsKey(refAttr)){
			refAttr = byDbInfo.getAttributesDeepInfo().getExposureToAttributeName().get(refAttr);
		}
		return byDbInfo.getAttributesDeepInfo().getAttributesTransforms().get(refAttr);
	}

	/**
	 * return the attribute name from the nodeId representing the DELMIACRUDAttrSetterItf of the attr
	 * @param db
	 * @param nodeId
	 * @return
	 */
	public String getAttrNameFromNodeId(DB db, int nodeId) {
		ByDataBaseInfo byDbInfo = this.byDatabasesInfoMap.get(db);
		if (byDbInfo==null){
			return null;//should not append
		}
		return byDbInfo.getAttributesDeepInfo().getAttrNameFromNodeId(nodeId);
	}

	/**
	 * Stores, for each dependent type, the list of attribute names it depends on, exactly as
	 * declared.
	 */
	private class DependenciesDeepInfo {

		Map<String, List<String>> dependencies = new HashMap<String, List<String>>();

		private void processDependency(Dependency dep) {

			// Stores the `Dependency`'s own list, so the returned map shares it.
			dependencies.put(dep.getType(), dep.getAttrs());
		}

		public Map<String, List<String>> getDependencies() {
			return this.dependencies;
		}

	}

	/**
	 * return the attribute name from its exposed one
	 * TODO incoherent with other methods waiting as parameter a "reference" attribute name
	 * @param db
	 * @param exposedAttrName
	 * @return
	 */
	public String getAttrNameFromExposedOne(DB db, String exposedAttrName) {
		ByDataBaseInfo byDbInfo = this.byDatabasesInfoMap.get(db);
		if (byDbInfo==null){
			return null;//should not append
		}

		// Yields null when the name is not an exposed name, because `Map.get` finds no entry.
		return byDbInfo.getAttributesDeepInfo().getExposureToAttributeName().get(exposedAttrName);
	}

	public boolean isAnExposedAttrName(DB db, String exposedAttrName) {
		ByDataBaseInfo byDbInfo = this.byDatabasesInfoMap.get(db);
		if (byDbInfo==null){
			return false;//should not append
		}

		return byDbInfo.getAttributesDeepInfo().getExposureToAttributeName().containsKey(exposedAttrName);
	}

	public boolean isConceptualAttribute(String attrName) {

		return conceptualAttributes.contains(attrName);
	}

	/**
	 * Builds the set of setter node ids for the requested attributes, then asks the full setters
	 * graph for the solved sub-graph over those ids.
	 */
	public  ImplPriorityNonLoopingGraph<DELMIACRUDAttrSetterItf> getSubGraphOfAttributesSettersExecutors(DB db, Set<String> attributesNameSet){

		ByDataBaseInfo byDbInfo = this.byDatabasesInfoMap.get(db);
		if (byDbInfo==null){
			return null;//should not append
		}

		Set<Integer> attrsSetters_idSet = new HashSet<Integer>();
		for (String attrName : attributesNameSet){
			String refAttr = attrName;
			if (byDbInfo.getAttributesDeepInfo().getExposureToAttributeName().containsKey(refAttr)){
				refAttr = byDbInfo.getAttributesDeepInfo().getExposureToAttributeName().get(refAttr);
			}
			// Names are translated from exposed to attribute names first. A result of -1 means the
			// attribute has no setter node; such names are left out rather than causing an error.
			int attrNodeId = byDbInfo.getAttributesDeepInfo().getNodeIdFromAttrName(refAttr);
			if (attrNodeId != -1) {
				attrsSetters_idSet.add(attrNodeId);
			}
		}
		// An empty or fully unknown name set passes an empty id set to the graph.
		return byDbInfo.getAttributesDeepInfo().getFullGraphOfSetters().GetSolvedSubGraph(attrsSetters_idSet);
	}

}
