/*
 * Converts between JSON text, Jakarta JSON-P objects and arrays, and plain Java maps, arrays and
 * scalars, with no state of its own. A JsonObject cannot be changed, so the add and remove helpers
 * copy its entries into a fresh JsonObjectBuilder and build a new object. Map-to-JSON conversion
 * recurses between the private object and array compilers, choosing each JSON type from the Java
 * type of the value. JSON-to-Map conversion goes the other way, turning JSON scalars into Boolean,
 * String and Double. Parse failures surface as DELWebInfrastructureException.
 */
package com.lanvebex.delmia.DELWebInfrastructure.util;

import com.lanvebex.delmia.DELWebInfrastructure.exception.DELWebInfrastructureException;

import jakarta.json.Json;
import jakarta.json.JsonArray;
import jakarta.json.JsonArrayBuilder;
import jakarta.json.JsonNumber;
import jakarta.json.JsonObject;
import jakarta.json.JsonObjectBuilder;
import jakarta.json.JsonReader;
import jakarta.json.JsonString;
import jakarta.json.JsonValue;

import java.io.StringReader;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;


public class JSONUtils {
  
	
    /**
     * Null or empty input returns null without parsing. Any parse failure, including text that is
     * a JSON array rather than an object, is logged and rethrown with the input text in the
     * message; the reader is closed either way.
     */
    public static JsonObject getJsonObjectFromString(String istrJsonObject) throws DELWebInfrastructureException{
	JsonObject out = null;
	if(istrJsonObject!=null&&!istrJsonObject.isEmpty()){
	    StringReader reader = null;
        
	    try {
	        reader = new StringReader(istrJsonObject);
	        JsonReader jsonReader = Json.createReader(reader);
	        out = jsonReader.readObject();
	    } catch (Exception e){
	        WebAppLog.logStackTrace(e);
	        throw new DELWebInfrastructureException("Error reading JsonObject str:" +  istrJsonObject + " Verify your key is a string, and that you have double quotations (not single) in both the key and value pairs.");
	    } finally {
	        if (null != reader) {
	            reader.close();
	        }
	    }
	}
	return out;
    }
  
    /**
     * Null or empty input returns null. On failure, the new exception's message includes neither
     * the input nor the cause.
     */
    public static JsonArray getJsonArrayFromString(String istrJsonArray) throws DELWebInfrastructureException{
	JsonArray out = null;
	if(istrJsonArray!=null&&!istrJsonArray.isEmpty()){
	    JsonReader jsonReader = Json.createReader(new StringReader(istrJsonArray));
	    JsonArray array=null; 
	    
	    try {
	        array = jsonReader.readArray();
	        out=array;
	    } catch (Exception e){
	        throw new DELWebInfrastructureException("Error reading JsonArray str. Verify your key is a string, and that you have double quotations (not single) in both the key and value pairs.");
	    } 
	    jsonReader.close();
	}
	return out;
    }
    
    /**
     * Wraps the single key in a list and defers to the list overload.
     */
    public static JsonObject removeObjectsFromJsonObject(JsonObject istrJsonObject,String istrKey){
	List<String> l = new ArrayList<String>();
	l.add(istrKey);
	
	return removeObjectsFromJsonObject(istrJsonObject,l);
    }
    
    /**
     * Returns a new object holding every entry whose key is not in the list. Keys that are absent
     * are ignored, and the input object is left as it is.
     */
    public static JsonObject removeObjectsFromJsonObject(JsonObject istrJsonObject,List<String> istrListOfKeys){
	return JSONUtils._removeObjectsFromJsonObject(istrJsonObject,istrListOfKeys).build();
    }
    
    /**
     * An existing key is replaced, because JsonObjectBuilder.add keeps the last value given for a
     * name.
     */
    public static JsonObject addToJsonObject(JsonObject istrJsonObject,String addKey,Object addValue){
	JsonObjectBuilder builder = compileJsonObjectBuilderFromJsonObject(istrJsonObject);
	builder = addGeneralObjectToJsonObjectBuilder(builder,addKey,addValue);
	
	return builder.build();
    }
    
    /**
     * Checks JsonValue before the Java types, so a JsonObject or JsonString is added as it is.
     * Types not listed, such as Float, Short or Character, fall to the last branch and become JSON
     * strings: 1.5f is stored as "1.5". Returns the same builder it was given.
     */
    public static JsonObjectBuilder addGeneralObjectToJsonObjectBuilder(JsonObjectBuilder istrBuilder,String addKey,Object addValue){
	// The key is used as given, so a key a"b is stored under the name a"b.
	if(addValue == null){
	    istrBuilder.add(addKey,JsonValue.NULL);
	}else if(addValue instanceof JsonValue){
	    istrBuilder.add(addKey,(JsonValue) addValue);
	}else if(addValue instanceof BigInteger){
	    istrBuilder.add(addKey,(BigInteger)addValue);
	}else if(addValue instanceof BigDecimal){
	    istrBuilder.add(addKey,(BigDecimal)addValue);
	}else if(addValue instanceof Integer){
	    istrBuilder.add(addKey,(Integer)addValue);
	}else if(addValue instanceof Long){
	    istrBuilder.add(addKey,(Long)addValue);
	}else if(addValue instanceof Double){
	    istrBuilder.add(addKey,(Double)addValue);
	}else if(addValue instanceof Boolean){
	    istrBuilder.add(addKey,(Boolean)addValue);
	}else if(addValue instanceof JsonObjectBuilder){
	    istrBuilder.add(addKey,(JsonObjectBuilder)addValue);
	}else if(addValue instanceof JsonArrayBuilder){
	    istrBuilder.add(addKey,(JsonArrayBuilder)addValue);
	}else{
	    istrBuilder.add(addKey,addValue.toString());
	}
	return istrBuilder;
    }

    /**
     * JsonObject.get yields a JsonValue, so in practice objects and arrays come back as
     * themselves, numbers as JsonNumber, strings as String, and true or false as Boolean through
     * the text check below. A null object, a missing key or a JSON null all give null.
     */
    public static Object generalJsonObjectGet(JsonObject istrJsonObject,String istrKey){
	Object obj = null;
	if (null!=istrJsonObject&&istrJsonObject.containsKey(istrKey)&&!istrJsonObject.isNull(istrKey)){
	    Object test = istrJsonObject.get(istrKey);;
		if(test instanceof JsonObject){
		    obj = istrJsonObject.getJsonObject(istrKey);
		}else if(test instanceof JsonArray){
		    obj = istrJsonObject.getJsonArray(istrKey);
		}else if(test instanceof Boolean){
		    obj = istrJsonObject.getBoolean(istrKey);
		}else if(test instanceof Integer){
		    obj = istrJsonObject.getInt(istrKey);
		}else if(test instanceof JsonNumber){
		    obj = istrJsonObject.getJsonNumber(istrKey);
		}else if(test instanceof String||test instanceof JsonString){
		    obj = istrJsonObject.getString(istrKey);
		}else if(test.toString().equals("true")||test.toString().equals("false")){
		    obj = istrJsonObject.getBoolean(istrKey);
		}else{
		    obj = null;
		}
	}
	return obj;
    }
    
    /**
     * Uses the same order of checks as generalJsonObjectGet but has no branch matching true or
     * false text. An index outside the array makes isNull throw.
     */
    public static Object generalJsonArrayGet(JsonArray istrJsonArray, int i){
	Object obj = null;
	if(istrJsonArray.isNull(i)){
	    obj=null;
	}else{
	    Object test = istrJsonArray.get(i);
	    if(test instanceof JsonObject){
		obj = istrJsonArray.getJsonObject(i);
	    }else if(test instanceof JsonArray){
		obj = istrJsonArray.getJsonArray(i);
	    }else if(test instanceof Boolean){
		obj = istrJsonArray.getBoolean(i);
	    }else if(test instanceof Integer){
		obj = istrJsonArray.getInt(i);
	    }else if(test instanceof JsonNumber){
		obj = istrJsonArray.getJsonNumber(i);
	    }else if(test instanceof String||test instanceof JsonString){
		obj = istrJsonArray.getString(i);
	    }else{
		obj = null;
	    }
	}
	return obj;
    }
    
    /**
     * The cast is unchecked: a map whose keys are not Strings fails with ClassCastException when
     * an entry key is read during the recursion.
     */
    @SuppressWarnings("unchecked")
    public static JsonObject compileJsonObjectFromMap(Map<?,?> istrMap){
    	return recursiveCompileJsonObjectFromMap((Map<String,Object>) istrMap).build();
    }

    public static JsonObjectBuilder compileJsonObjectBuilderFromMap(Map<String,Object> istrMap){
    	return recursiveCompileJsonObjectFromMap(istrMap);
    }
    
    public static JsonArray compileJsonArrayFromMapArray(Object[] istrArray){
	return recursiveCompileJsonArrayFromMapArray(istrArray).build();
    }
    
    /**
     * Nested Map becomes an object, Object[] becomes an array, and null becomes JSON null. Other
     * types, Float included, become their toString text. Keys are not escaped here, as in
     * addGeneralObjectToJsonObjectBuilder.
     */
    private static JsonObjectBuilder recursiveCompileJsonObjectFromMap(Map<String,Object> istrMap){
	JsonObjectBuilder out = Json.createObjectBuilder();
	for(Entry<String, Object> entry:istrMap.entrySet()){
	    String key = entry.getKey();
	    Object val = entry.getValue();
	    // A JsonObject is itself a Map, so it takes this branch and is rebuilt entry by entry
	    // rather than added whole. A JsonArray is not an Object[], so it is added by the JsonValue
	    // branch.
	    if(val instanceof Map<?,?>){
	    	@SuppressWarnings("unchecked")
		    JsonObjectBuilder recurr = recursiveCompileJsonObjectFromMap((Map<String,Object>) val);
			out.add(key,recurr);
		}else if(val instanceof JsonValue){
			out.add(key, (JsonValue)val);
	    }else if(val instanceof Object[]){
			JsonArrayBuilder recurr2 = recursiveCompileJsonArrayFromMapArray((Object[])val);
			out.add(key,recurr2);
	    }else if( val instanceof Double || val instanceof Integer || val instanceof Long ){
			if(val instanceof Double){
				out.add(key, (Double)val);
			}else if(val instanceof Integer){
				out.add(key, (Integer)val);
			}else if(val instanceof Long){
				out.add(key, (Long)val);
			}
	    }else if(val instanceof Boolean){
	    	out.add(key, (Boolean)val);
	    }else if(val==null){
		out.addNull(key);
	    }else{
	    	out.add(key,val.toString());
	    }
	}
	return out;
    }
    
    private static JsonArrayBuilder recursiveCompileJsonArrayFromMapArray(Object[] istrArray){
	JsonArrayBuilder out =Json.createArrayBuilder();
	// The first element alone picks the branch, and every element is cast to its type. So {1, "a"}
	// throws ClassCastException at "a", and a null after a numeric or Boolean first element throws
	// NullPointerException on unboxing. If the first element is null or of another type, all
	// elements go through the last branch: {null, 2} becomes ["2"]. An empty array gives [].
	if(	istrArray.length>0){
			if(istrArray[0] instanceof Map<?,?>){
				for(int i =0;i<istrArray.length;i++){
					@SuppressWarnings("unchecked")
					JsonObjectBuilder recurr = recursiveCompileJsonObjectFromMap((Map<String,Object>)istrArray[i]);
					out.add(recurr);
				}
			}else if(istrArray[0] instanceof Object[]){
				for(int i =0;i<istrArray.length;i++){
					JsonArrayBuilder recurr = recursiveCompileJsonArrayFromMapArray((Object[])istrArray[i]);
					out.add(recurr);
				}
			}else if( istrArray[0] instanceof Double || istrArray[0] instanceof Integer || istrArray[0] instanceof Long ){
				if(istrArray[0] instanceof Double){
					for(int i =0;i<istrArray.length;i++){
						out.add((Double)istrArray[i]);
					}
				}else if(istrArray[0] instanceof Integer){
					for(int i =0;i<istrArray.length;i++){
						out.add((Integer)istrArray[i]);
					}
				}else if(istrArray[0] instanceof Long){
					for(int i =0;i<istrArray.length;i++){
						out.add((Long)istrArray[i]);
					}
				}
			}else if(istrArray[0] instanceof Boolean){
				for(int i =0;i<istrArray.length;i++){
					out.add((Boolean)istrArray[i]);
				}
			}else{
				// null elements are skipped
				for(int i =0;i<istrArray.length;i++){
					if(istrArray[i] != null){
						out.add(istrArray[i].toString());
					}
				}
			}
	}

	return out;
    }
    
    /**
     * Keeps each value as its JsonValue with no conversion; the HashMap does not keep the key
     * order.
     */
    public static Map<String,Object> compileMapFromOneLevelJsonObject(JsonObject strObj){
    	Set<String> keys = strObj.keySet();
    	Map<String,Object> out = new HashMap<String,Object>();
    	for(String key:keys){
    		out.put(key, strObj.get(key));
    	}
    	return out;
    }
    
    /**
     * Logs the type of every value. Numbers become Double, so 3 comes back as 3.0 and integers
     * above 2^53 can lose digits. A JSON null becomes a null map value, and nested objects and
     * arrays stay as JsonValue.
     */
    public static Map<String,Object> compileSpecificTypedMapFromOneLevelJsonObject(JsonObject strObj){
    	Set<String> keys = strObj.keySet();
    	Map<String,Object> out = new HashMap<String,Object>();
    	for(String key:keys){
    		Object o = null;
    		JsonValue jsonObjValue = strObj.get(key);
	    	WebAppLog.log("jsonObjValue.getValueType() = " + jsonObjValue.getValueType().toString());
    		switch (jsonObjValue.getValueType()) {
	    		case TRUE: 
	    			o = true;
	    			break;
	    		case FALSE: 
	    			o = false;
	    			break;
	    		case STRING:
	    			o = ((JsonString)jsonObjValue).getString();
	    			break;
	    		case NULL: 
	    			o = null;
	    			break;
	    		case NUMBER:
	    			o = ((JsonNumber)jsonObjValue).doubleValue();
	    			break;
	    		default: 
	    			o = jsonObjValue;
	    			break;
    		} //switch (jsonObjValue.getValueType()) {
    		out.put(key, o);
    	}
    	return out;
    }

    /**
     * Works like the one-level variant but recurses into nested objects, so they come back as
     * maps. Arrays stay as JsonArray, and JSON null has no case here, so it is stored as
     * JsonValue.NULL rather than as null.
     */
    public static Map<String,Object> compileSpecificTypedMapFromJsonObject(JsonObject istrJsonObject){
    	Set<String> keys = istrJsonObject.keySet();
    	Map<String,Object> out = new HashMap<String,Object>();
    	for(String key:keys){
    		Object o = null;
    		JsonValue jsonObjValue = istrJsonObject.get(key);
    		switch (jsonObjValue.getValueType()) {
	    		case TRUE: 
	    			o = true;
	    			break;
	    		case FALSE: 
	    			o = false;
	    			break;
	    		case STRING:
	    			o = ((JsonString)jsonObjValue).getString();
	    			break;
	    		case NUMBER:
	    			o = ((JsonNumber)jsonObjValue).doubleValue();
	    			break;
	    		case OBJECT:
	    			o = compileSpecificTypedMapFromJsonObject((JsonObject)jsonObjValue);
	    			break;
	    		default: 
	    			o = jsonObjValue;
	    			break;
    		} //switch (jsonObjValue.getValueType()) {
    		out.put(key, o);
    	}
    	return out;
    }

    
    /**
     * Copies every entry so the caller can add to or override them before building.
     */
    private static JsonObjectBuilder compileJsonObjectBuilderFromJsonObject(JsonObject istrJsonObject){
    	JsonObjectBuilder out = Json.createObjectBuilder();
    	Set<Entry<String, JsonValue>> keys = istrJsonObject.entrySet();
    	for(Entry<String, JsonValue> key:keys){
    		out.add(key.getKey(),key.getValue());
    	}
    	return out;
    }
    
    /**
     * Keys are matched with List.contains, so the match is exact and case-sensitive, and each key
     * costs a scan of the list.
     */
    private static JsonObjectBuilder _removeObjectsFromJsonObject(JsonObject istrJsonObject,List<String> istrListOfKeys){
	JsonObjectBuilder out = Json.createObjectBuilder();
	Set<Entry<String, JsonValue>> keys = istrJsonObject.entrySet();
	for(Entry<String, JsonValue> key:keys){
	    String keyStr = key.getKey();
	    if(!istrListOfKeys.contains(keyStr)){
	    	out.add(keyStr,key.getValue());
	    }
	}
	return out;
	
    }

}
