package com.lanvebex.delmia.ortemspowerby.model;

import com.lanvebex.delmia.ortemspowerby.DELOPBTooling;
import com.lanvebex.platform.model.CommonWebException;
import com.lanvebex.platform.model.itf.nav.INavBus;
import com.lanvebex.platform.model.itf.nav.INavBusObject;

import jakarta.json.Json;
import jakarta.json.JsonObject;
import jakarta.json.JsonObjectBuilder;
import jakarta.json.JsonValue;
import jakarta.xml.bind.annotation.XmlTransient;

import java.lang.invoke.MethodHandles;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

/**
 * Common abstraction for the entities which have associated APS data.
 *
 */
public abstract class EntityAbstractApsData extends EntityAbstract {
	
	private static final XLogger LOGGER = XLoggerFactory.getXLogger(MethodHandles.lookup().lookupClass());

	
	/**
	 * Last APS data read from storage. It is null when nothing was read or the data could not be
	 * parsed.
	 */
	protected JsonObject joApsData;
	/**
	 * Pending property changes, created on the first setApsDataProperty call. While it is null,
	 * writeApsData writes nothing.
	 */
	private JsonObjectBuilder joApsDataToUpdate;
	
	/**
	 * Returns the APS string for each object, so many entities can be read in one call.
	 */
	interface GetDelegate{	
		Map<INavBusObject, String>  getAPSData(MFContext context, List<INavBusObject> objects) throws CommonWebException, Exception;
	}
	
	public EntityAbstractApsData(MFContext context){
		super(context);
		joApsData = null;
	}

	public EntityAbstractApsData(MFContext context, INavBus nbo) {
		super(context, nbo);
		joApsData = null;
	}

	public EntityAbstractApsData(MFContext context, INavBus navBus,  boolean bExists) {
		super(context, navBus, bExists);
		joApsData = null;
	}
	
	public EntityAbstractApsData(MFContext context, INavBusObject nbo, boolean update, boolean readApsData, GetDelegate delegate) {
		super(context, nbo, update);	
		joApsData = null;
		
		if(readApsData){
			readAssociatedInterfaces();
			readApsData(delegate);
		}
	}		
	
	private JsonObjectBuilder getJoApsDataToUpdate(){
		if(joApsDataToUpdate==null){
			joApsDataToUpdate = Json.createObjectBuilder();
		}
		return joApsDataToUpdate;
	}
	
	/**
	 * Used by updateEntities to pass each returned string into its entity.
	 */
	private static final UpdateDelegate<String> updateApsData = new UpdateDelegate<String>(){
		@Override
		public void update(EntityAbstract ea, String value) {
			((EntityAbstractApsData)ea).setApsData(value);
		}
	};
	
	private void setApsData(String value){	
		try{
			// A null, unparseable or non-object value is logged and leaves joApsData null, so the
			// getters fall back to their defaults.
			joApsData = (JsonObject)DELOPBTooling.getJoValueFromString(value);
		}
		catch(Exception e){
			LOGGER.error("[APS-OPB] Unable to parse Json APS data from :" + (value==null?"(null)":value));
			joApsData=null;
		}
	}

	
	/**
	 * Write the APS data, if any has been changed through setApsDataProperty.
	 * @throws Exception
	 */
	public void writeApsData() throws Exception{
		
		// Checked even when no change is pending.
		if (navBus == null) {
			throw new Exception("writeApsData cannot proceed: navBus is NULL.");
		}
		
		if(joApsDataToUpdate!=null){
			String data="";				
			context.startPerformanceMonitoring("build APSData");
			try{
				JsonObjectBuilder tmpJoBuilder = joApsDataToUpdate;
				// Existing keys are added first and pending ones after; a repeated key takes the
				// later value. For example, {"a":1,"b":2} with pending {"b":3} gives
				// {"a":1,"b":3}.
				if(joApsData!=null){
					JsonObjectBuilder newJsonObjBuilder = Json.createObjectBuilder();
					joApsData.forEach((key, value)->newJsonObjBuilder.add(key, value));
					joApsDataToUpdate.build().forEach((key, value)->newJsonObjBuilder.add(key, value));
					tmpJoBuilder=newJsonObjBuilder;
				}
				// With no existing data, only the pending properties are written.
				data=tmpJoBuilder.build().toString();
			}
			finally{
				context.endPerformanceMonitoring();
			}
			context.startPerformanceMonitoring("setAPSData");	
			try{
				writeApsData(data);			
			}
			finally{
				context.endPerformanceMonitoring();
			}
		}
		
	}

	protected abstract void writeApsData(String val) throws Exception;
	
	/**
	 * Read existing APS data.
	 */
	protected void readApsData(GetDelegate delegate){
		LOGGER.entry();		
		// Reuses the bulk path with a list of one entity.
		List<EntityAbstractApsData> nbo = new ArrayList<>(1);
		nbo.add(this);		
		try{
			readApsData(context, nbo, delegate);
		}
		catch(Exception e){
			LOGGER.error("[APS-OPB] Empty APS data for object:" + getId());
			LOGGER.catching(e);
		}		
		LOGGER.exit();
	}	

	/**
	 * @param property Name of the property to add to the APS data.
	 * @param value New value for this property. Erase existing property value if value==null.
	 */
	public void setApsDataProperty(String property, JsonValue value){
		LOGGER.entry(property);

		// Null is stored as JSON null, so the written property overwrites the old value with null
		// instead of being dropped.
		if(value==null){
			value=JsonValue.NULL;
		}
		getJoApsDataToUpdate().add(property, value);

		LOGGER.exit();	
	}
	
	/**
	 * @param property Name of the property to add to the APS data.
	 * @param value New value for this property
	 */
	public void setApsDataProperty(String property, boolean value){
		LOGGER.entry(property);
			
		getJoApsDataToUpdate().add(property, value);
			
		LOGGER.exit();	
	}
	
	/**
	 * @param property Name of the property to add to the APS data.
	 * @param value New value for this property
	 */
	public void setApsDataProperty(String property, int value){
		LOGGER.entry(property);
			
		getJoApsDataToUpdate().add(property, value);
			
		LOGGER.exit();	
	}
	
	/**
	 * @param property Name of the property to add to the APS data.
	 * @param value New value for this property
	 */
	public void setApsDataProperty(String property, String value){
		LOGGER.entry(property);
		
		
		// Unlike the JsonValue overload, a null string is not mapped to JSON null.
		getJoApsDataToUpdate().add(property, value);
		
		LOGGER.exit();	
	}
	
	/**
	 * @param property Name of the APS data to retrieve.
	 * @return The APS Json for the given property, null if not found.
	 */
	@XmlTransient
	public JsonValue getApsDataProperty(String property){
		LOGGER.entry(property);
		JsonValue result = null;
		// Returns null both for a missing key and when no data was read. A stored JSON null comes
		// back as JsonValue.NULL.
		if(joApsData!=null && !joApsData.isEmpty()){
			result=joApsData.get(property);			
		}	
		LOGGER.exit(result);
		return result;
	}
	
	/**
	 * @param attr Name of the Json property to retrieve.
	 * @param defaultValue Value to use if not present or null.
	 * @return The APS Json value for the given property, or defaultValue if not found.
	 */
	@XmlTransient
	protected String getApsString(String attr, String defaultValue){
		if(joApsData!=null){
			// Also returns defaultValue when the value is present but not a JSON string.
			return joApsData.getString(attr, defaultValue);
		}
		return defaultValue;
	}
	
	@XmlTransient
	protected Boolean getApsBoolean(String attr, Boolean defaultValue){
		if(joApsData!=null && joApsData.containsKey(attr)){
			// A key that is present with a null or non-boolean value throws instead of returning
			// defaultValue.
			return joApsData.getBoolean(attr);
		}
		return defaultValue;
	}
	
	@XmlTransient
	protected Integer getApsInt(String attr, Integer defaultValue){
		if(joApsData!=null && joApsData.containsKey(attr)){
			// A key that is present with a non-number value throws instead of returning
			// defaultValue.
			return joApsData.getInt(attr);
		}
		return defaultValue;			
	}

	
	protected static void readApsData(MFContext context, List<? extends EntityAbstractApsData> entity, GetDelegate delegate) throws CommonWebException, Exception{
		EntityAbstract entityInstance = getFirstNotNull(entity);
		// With no entity found, the delegate is never called.
		if (entityInstance == null) {
			return;
		}
		
		List<INavBusObject> naObject = null;	
		naObject = buildNavBusList(entity);
		Map<INavBusObject, String> mapStrings;
		context.startPerformanceMonitoring("Get " + entityInstance.getClass().getSimpleName() + " APS DATA (bulk)");
		try{
			mapStrings = delegate.getAPSData(context, naObject);
		}
		finally{
			context.endPerformanceMonitoring();
		}
		// Each entity's joApsData is replaced from the string returned for its object.
		updateEntities(entity, mapStrings, updateApsData);	
	}

	
	public static void writeApsData(MFContext context, List<? extends EntityAbstractApsData> entity) throws CommonWebException, Exception{
		/*
		 * Writes the entities one by one.
		 */
		if(entity==null || entity.isEmpty()){
			return;
		}
		for(EntityAbstractApsData o : entity){
			if(o!=null){
				o.writeApsData();
			}
		}
	}
	
	public static void cleanStatic(MFContext context){
		EntityAbstract.cleanStatic(context);
		if(context.isDebugEnable()){
			//nothing to do.
		}
	}

}
