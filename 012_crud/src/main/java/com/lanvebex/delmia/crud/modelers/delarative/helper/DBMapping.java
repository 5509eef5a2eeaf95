package com.lanvebex.delmia.crud.modelers.delarative.helper;

import com.lanvebex.delmia.crud.itf.DB;

/**
 * Class which can be used to store and identify mapping for a given DB
 * @param <T> the type of stored mapping
 */
public class DBMapping<T> {

	/**
	 * the stored mapping 
	 */
	private T _Mapping;

	/**
	 * the database name
	 */
	private DB _DB = DB.Default;

	/**
	 * Constructor
	 * @param mapping the stored mapping
	 * @param db the database information
	 */
	public DBMapping(T mapping, DB db){
		_Mapping = mapping;
		_DB = db;
	}

	/**
	 * The copy shares the same mapping object; it is not cloned.
	 */
	public DBMapping(DBMapping<T> prevDbMapping){
		this._Mapping = prevDbMapping.getMapping();
		this._DB = prevDbMapping.getDB();
	}
	
	/**
	 * 
	 * @return the stored mapping
	 */
	public T getMapping(){
		return _Mapping;
	}

	/**
	 * 
	 * @return the database name of the stored mapping
	 */
	public DB getDB(){
		return _DB;
	}

	@Override
	public String toString() {
		// The DB must be non-null here, because name() is called on it.
		return "DB : "+_DB.name()+"; mapping : "+_Mapping;
	}


}
