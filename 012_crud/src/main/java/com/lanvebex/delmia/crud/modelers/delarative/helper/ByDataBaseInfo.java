package com.lanvebex.delmia.crud.modelers.delarative.helper;

import com.lanvebex.delmia.crud.adapters.DELMIACRUDByConceptualTypeAdapter;
import com.lanvebex.delmia.crud.factories.DELMIACRUDInstanceExecutionImpl;
import com.lanvebex.delmia.crud.factories.DELMIACRUDInstanceIndexExecutionImpl;
import com.lanvebex.delmia.crud.factories.DELMIACRUDReferenceExecutionImpl;
import com.lanvebex.delmia.crud.factories.DELMIACRUDReferenceIndexExecutionImpl;
import com.lanvebex.delmia.crud.itf.DB;
import com.lanvebex.delmia.crud.itf.DELMIACRUDByConceptualTypeItf;
import com.lanvebex.delmia.crud.services.DELMIACRUDResultImpl;
import com.lanvebex.platform.model.services.util.Pair;

import java.util.List;
import java.util.Map;

import matrix.db.Context;

/**
 * class used to fully describe the CRUD conceptual type for a given kind of DBType
 */
class ByDataBaseInfo {

	/**
	 * The concerned database
	 */
	private DB _DB = DB.Default;

	/**
	 * the attributes informations by DB
	 */
	private AttributesDeepInfo attributesDeepInfo;

	/**
	 * The string mapping of the TypeName for the given DB
	 */
	private String correspondingDbTypeMapping = "";

	/**
	 * The object responsible of Execution actions by DB
	 */
	private DELMIACRUDByConceptualTypeItf executionObject = new DELMIACRUDByConceptualTypeAdapter() {

		// Default object used when setExecutionObject assigns nothing: every operation does no
		// work and reports success as (true, ""). This is the case for REFERENCE or INSTANCE on
		// MongoDB, Cassandra or any other DB not listed below.
		@Override
		public Pair<Boolean, String> create(Context context, List<Map<String, List<Object>>> inputObjectsList, DELMIACRUDResultImpl result) {
			return new Pair<Boolean, String>(true, "");		}

		@Override
		public Pair<Boolean, String> read(Context context, List<Map<String, List<Object>>> inputObjectsList, DELMIACRUDResultImpl result) {
			return new Pair<Boolean, String>(true, "");		}

		@Override
		public Pair<Boolean, String> update(Context context, List<Map<String, List<Object>>> inputObjectsList, DELMIACRUDResultImpl result) {
			return new Pair<Boolean, String>(true, "");		}

		@Override
		public Pair<Boolean, String> delete(Context context, List<Map<String, List<Object>>> inputObjectsList, DELMIACRUDResultImpl result) {
			return new Pair<Boolean, String>(true, "");		}

		@Override
		public Pair<Boolean, String> expand(Context context, List<Map<String, List<Object>>> inputObjectsList, DELMIACRUDResultImpl result) {
			return new Pair<Boolean, String>(true, "");
		}

	};

	/**
	 * The attribute info is built for this same DB, so every attribute processed later is
	 * interpreted for this DB only.
	 */
	public ByDataBaseInfo(DB db) {
		_DB = db;
		this.attributesDeepInfo = new AttributesDeepInfo(_DB);
	}

	/**
	 * process an attribute when configuring the type
	 * @param attribute
	 */
	protected void processAttribute(Attribute attribute) {
		this.attributesDeepInfo.processAttribute(attribute);
	}

	/**
	 * used to configure the string mapping
	 * @param correspondingDbTypeMapping
	 */
	public void setCorrespondingDBTypeMapping(String correspondingDbTypeMapping) {
		this.correspondingDbTypeMapping = correspondingDbTypeMapping;
	}

	/**
	 * used to get attributes informations extracted for the DB of this
	 * @return
	 */
	public AttributesDeepInfo getAttributesDeepInfo() {
		return this.attributesDeepInfo;
	}

	/**
	 * used to get the Type string mapping in the right DB environment
	 * @return
	 */
	public String getCorrespondingDbTypeMapping() {
		return correspondingDbTypeMapping;
	}

	/**
	 * get object that will perform CRUD execution
	 * @return
	 */
	public DELMIACRUDByConceptualTypeItf getExecutionObject() {
		return executionObject;
	}

	/**
	 * CUSTOM is tested before the DB, so it applies on every DB. It needs a non-null class with an
	 * accessible no-arg constructor. If instantiation fails, the stack trace is printed and an
	 * IllegalStateException is thrown.
	 */
	public void setExecutionObject(DBMappingType.EXECUTION_BEHAVIOR behavior, Class<? extends DELMIACRUDByConceptualTypeItf> execBehaviorInterface) {
		if (behavior == DBMappingType.EXECUTION_BEHAVIOR.CUSTOM) {
			try {
				executionObject = execBehaviorInterface.newInstance();
			} catch (InstantiationException | IllegalAccessException e) {
				e.printStackTrace();
				throw new IllegalStateException(e);
			}
		} else if (_DB.equals(DB._3DSpaceDB)) {
			if (behavior.equals(DBMappingType.EXECUTION_BEHAVIOR.REFERENCE)) {
				executionObject = new DELMIACRUDReferenceExecutionImpl();
			} else if (behavior.equals(DBMappingType.EXECUTION_BEHAVIOR.INSTANCE)) {
				executionObject = new DELMIACRUDInstanceExecutionImpl();
			}
		} else if (_DB.equals(DB._Index)) {
			if (behavior.equals(DBMappingType.EXECUTION_BEHAVIOR.REFERENCE)) {
				executionObject = new DELMIACRUDReferenceIndexExecutionImpl();
			} else if (behavior.equals(DBMappingType.EXECUTION_BEHAVIOR.INSTANCE)) {
				executionObject = new DELMIACRUDInstanceIndexExecutionImpl();
			}
		} else if (_DB.equals(DB._MongoDB)) {// $ TODO SUPPORTED DB
			if (behavior.equals(DBMappingType.EXECUTION_BEHAVIOR.REFERENCE)) {

			} else if (behavior.equals(DBMappingType.EXECUTION_BEHAVIOR.INSTANCE)) {

			}
		} else if (_DB.equals(DB._Cassandra)) {// $ TODO SUPPORTED DB
			if (behavior.equals(DBMappingType.EXECUTION_BEHAVIOR.REFERENCE)) {

			} else if (behavior.equals(DBMappingType.EXECUTION_BEHAVIOR.INSTANCE)) {

			}
		}
	}

}
