/*
 * Converts nested Maps and Collections into jakarta.json builders by walking them recursively. The
 * two methods call each other for nested maps and collections and map values to JSON types the
 * same way, and the caller builds the final JSON value from the returned builder.
 */
package com.lanvebex.delmia.param.services;

import jakarta.json.Json;
import jakarta.json.JsonArrayBuilder;
import jakarta.json.JsonObjectBuilder;

import java.util.Collection;
import java.util.Map;

public class DELCommonParamJSONService {

	/**
	 * Return a JsonBuilder returning a JsonObject from a Map.
	 * @param map
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public static JsonObjectBuilder newJsonObjectBuilder(Map<String, Object> map) throws Exception {

       // A new builder factory with no configuration is created on every call, including each
       // recursive one.
       JsonObjectBuilder job = Json.createBuilderFactory(null).createObjectBuilder();
       for (@SuppressWarnings("rawtypes") Map.Entry entry : map.entrySet()) {

           Object value = entry.getValue();
           // Keys are cast to String, so a map with keys of any other type throws
           // ClassCastException here.
           String key = (String)entry.getKey();

           if(value instanceof Map<?, ?>) {
               job.add(key, newJsonObjectBuilder((Map<String, Object>)value));
           }
           else if (value instanceof Boolean) {
               job.add(key, (Boolean)value);
           }
           else if (value instanceof String) {
               job.add(key, (String)value);
           }
           else if (value instanceof Double) {
               job.add(key, (Double)value);
           }
           else if (value instanceof Collection<?>) {
               job.add(key, newJsonArrayBuilder((Collection<Object>)value));
           }
           else if (value == null) {
               job.addNull(key);
           }
           else {
               job.add(key, value.toString());
           }
       }
       return job;
   }

	/**
	 * Return a JsonBuilder returning a JsonArray from a Collection.
	 * @param collection
	 * @return
	 */

	@SuppressWarnings("unchecked")
	
	public static JsonArrayBuilder newJsonArrayBuilder(Collection<Object> collection) throws Exception {
   	   JsonArrayBuilder jab = Json.createBuilderFactory(null).createArrayBuilder();
       for (Object value : collection) {
           // The type mapping matches the one for map values, except that null is tested first;
           // elements are appended in the collection's iteration order.
           if(value == null) {
               jab.addNull();
           }
           else if (value instanceof String) {
               jab.add((String)value);
           }
           else if (value instanceof Double) {
               jab.add((Double)value);
           }
           else if (value instanceof Boolean) {
               jab.add((Boolean)value);
           }
           else if (value instanceof Map<?, ?>) {
               jab.add(newJsonObjectBuilder((Map<String, Object>)value));
           }
           else if (value instanceof Collection<?>) {
               jab.add(newJsonArrayBuilder((Collection<Object>)value));
           }
           else {
               jab.add(value.toString());
           }
       }
       return jab;
   }
}
