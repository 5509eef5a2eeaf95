/*
 * Maps a JSON stream read by a jakarta.json JsonParser onto Java objects by reflection, calling
 * one-argument setters named after each key. Subclasses first register a target class and optional
 * callbacks for a key with addJsonPropertyObjecter. They then call skipNext to pass the opening
 * brace and fillObject to walk the object. fillObject handles each parser event: scalars go
 * through CallPrimitiveSetMethod, and nested objects recurse through parseObject, which creates a
 * fresh instance when their key is registered. Objects whose setter takes a JsonValue are instead
 * captured whole by ReadJoObject.
 */
package com.lanvebex.delmia.ortemspowerby.serialization;

import com.lanvebex.delmia.ortemspowerby.model.MFContext;
import com.lanvebex.delmia.ortemspowerby.model.MFException;
import com.lanvebex.platform.restServices.JsonWebApplicationException;

import jakarta.json.Json;
import jakarta.json.JsonArrayBuilder;
import jakarta.json.JsonObjectBuilder;
import jakarta.json.JsonValue;
import jakarta.json.stream.JsonParser;
import jakarta.ws.rs.core.Response;

import java.lang.invoke.MethodHandles;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

@SuppressWarnings({"deprecation","serial"})
public class BaseSetter {
	protected static final XLogger LOGGER = XLoggerFactory.getXLogger(MethodHandles.lookup().lookupClass());
	// Breadcrumb of keys and 1-based array positions for the value being read, such as
	// desktop.items.2, used in log and error messages. It is shared by every recursive call, so
	// each push needs a matching pop or later messages show the wrong key.
	protected List<String> path = new ArrayList<>();
	
	protected MFContext context;
	
	// Hooks around one registered object: OnStart runs before its first key is read and OnEnd
	// after its closing brace, and both receive the enclosing object and the filled one. The
	// default bodies do nothing. As a non-static inner class, each instance belongs to a
	// BaseSetter, so subclasses create them as anonymous classes inside their own methods.
	public abstract class JsonObjectCallback {
		protected MFContext context;
		
		public JsonObjectCallback(MFContext context) {
			this.context=context;
		}
		public void OnStart(Object parent,Object object) {

		}
		public void OnEnd(Object parent,Object object) throws Exception {

		}
	}
	
	// Registration for one key: the class built for it, its optional MFContext constructor, its
	// callbacks, and a cache of setter lookups that GetPrimitiveSetMethod fills lazily.
	protected  class JsonPropertyObjecter {
		public String Name;
		public Class<?> PropertyType;
		public Constructor<?> contextConstructor;
		public JsonObjectCallback PropertyCallbacks;
		public Map<String,Method> SetMethodMap=new HashMap<>();
		
		/**
		 * Prefers the constructor that takes MFContext. If that constructor throws or rejects the
		 * argument, the error is logged and the no-argument constructor is used instead, and any
		 * failure of that one propagates.
		 */
		public Object newInstance(MFContext context,Object parent) throws InstantiationException, IllegalAccessException {
			if(this.contextConstructor!=null) {
				try {
					return this.contextConstructor.newInstance(context);
				} catch (IllegalArgumentException | InvocationTargetException e) {
					LOGGER.catching(e);
				}
			}
			return this.PropertyType.newInstance();
		}
	}
	
	// Registrations keyed by JSON key name. A key found here makes parseObject create a new
	// instance, while any other key reuses the enclosing object.
	protected Map<String,JsonPropertyObjecter> JsonPropertyObjecters=new HashMap<String,JsonPropertyObjecter>();
	
    public BaseSetter(MFContext context) {
        this.context=context;  
    }
    
    // Only the first registration for a name counts, and later calls with the same name are
    // ignored. The MFContext constructor is looked up once here, so newInstance does not reflect
    // again for each object.
    public void addJsonPropertyObjecter(String name,Class<?> propertyType,JsonObjectCallback callbacks) {
		JsonPropertyObjecter jpo = JsonPropertyObjecters.get(name);
    	if (jpo==null) {
    		jpo = new JsonPropertyObjecter();
    		jpo.Name=name;
    		jpo.PropertyType=propertyType;
    		jpo.PropertyCallbacks=callbacks;
        	JsonPropertyObjecters.put(name,jpo);
    		try {
				jpo.contextConstructor = propertyType.getConstructor(MFContext.class);
			} catch (NoSuchMethodException | SecurityException e) {
				// No constructor with context.
				jpo.contextConstructor = null;
			}
    	}
    }
    
    /**
     * @param value
     * @return	Returns "null" when value is null.
     */
    protected static String toStringNull(Object value) {
    	return (value==null) ? "null" : value.toString();
    }
	
	// Consumes events up to and including the first one equal to event, and throws DEL001.4 if the
	// stream ends first. Callers use it to step past the opening brace before fillObject.
	public void skipNext(JsonParser jp,JsonParser.Event event) {
		while (jp.hasNext()) {
			if (jp.next() == event) {
				return;
			}
		}
		throw new JsonWebApplicationException(Response.Status.INTERNAL_SERVER_ERROR,"DEL001.4",
				"Unable to find the requested JSON item in the stream : " + event.toString()
				);
	}
	
	// Reads events up to the END_OBJECT that closes an object whose START_OBJECT the caller has
	// already consumed, and applies them to current, or to parent when current is null. jpo
	// decides whose setters are looked up. With a null jpo no callbacks run, and every scalar is
	// dropped because CallPrimitiveSetMethod returns early.
	public void fillObject(JsonParser jp,JsonPropertyObjecter jpo,Object parent,Object current) throws Exception {
		String propertyName=null;
		boolean done=false;
		// Holds -1 outside an array; inside one it counts the objects already seen, which numbers
		// the path entries.
		int index=-1;
		
		try {
		
		LOGGER.debug("[APS-OPB] =====> Parse (size) Path =====>("+Integer.toString(this.path.size())+") > "+String.join(".", this.path));
		
		if(current==null) current=parent;
	    	
		// An MFException from OnStart is rethrown without logging. Any other exception is logged
		// with the path, rethrown, and then wrapped by the outer handler.
		if ((jpo!=null) && (jpo.PropertyCallbacks!=null)) {
			try {
				jpo.PropertyCallbacks.OnStart(parent,current);
			} catch (MFException e) {
				// Rethrow the exception
				throw e;
			} catch (Exception e) {
				LOGGER.catching(e);
				LOGGER.error("[APS-OPB] BaseSetter error calling OnStart" + String.join(".", this.path));
				throw e;
			}
		}
		    	
        while (done==false && jp.hasNext()) {
            switch(jp.next()) {
                
				case START_ARRAY:
					index=0;
					break;
				// Values inside an array do not pop the key pushed at KEY_NAME, so the key stays
				// on path for the whole array and is removed here once the array closes.
				case END_ARRAY:
					if (propertyName!=null) {
						if(index>=0) {
							this.path.remove(this.path.size()-1);
						}
						propertyName=null;
					}
					index=-1;
					break;
                    
                case START_OBJECT:
                	// Elements are numbered from 1: under the key items, the first object pushes
                	// "1" and the second "2", giving items.1 and then items.2.
                	if(index>=0) {
                		this.path.add(Integer.toString(++index));
                	}
                	Method method=null;
                	if((jpo!=null) && 
                			(propertyName!=null) && (!propertyName.isEmpty())
                			) {
                		method= GetPrimitiveSetMethod(jpo.PropertyType,propertyName, jpo.SetMethodMap);
                	}
                	// A setter whose parameter is a JsonValue type receives the nested object
                	// unparsed, as a tree built by ReadJoObject. Otherwise the object is parsed
                	// key by key.
                	if(
            			(method!=null) &&
                		JsonValue.class.isAssignableFrom(method.getParameterTypes()[0])) {
                		JsonValue jo=ReadJoObject(jp);
                		method.invoke(current,jo);
                	}
                	else {
                		// Inside an array, propertyName is still the array's key, so every element
                		// is looked up under that key and, if registered, gets its own new
                		// instance.
                		parseObject(jp,propertyName,current);
                	}
                	// Exactly one entry was pushed for this object: the array index for an
                	// element, or the key for an object outside an array.
                	if(index>=0 || propertyName!=null) {
                		this.path.remove(this.path.size()-1);
                	}
                	break;

                // Only this object's own END_OBJECT arrives here, because the recursive calls
                // consume the nested ones.
                case END_OBJECT:
            		done=true;
                    break;
                    
                case KEY_NAME:
                	propertyName=jp.getString();
                	this.path.add(propertyName);
                	break;
                	
				case VALUE_NULL:
					// Each scalar value outside an array pops the key pushed at KEY_NAME before
					// the setter is called.
					if(index<0) this.path.remove(this.path.size()-1);
					CallPrimitiveSetMethod(jpo,current,propertyName,null);
					break;
                case VALUE_FALSE:                	
					if(index<0) this.path.remove(this.path.size()-1);
					CallPrimitiveSetMethod(jpo,current,propertyName,Boolean.FALSE);
					break;
                case VALUE_TRUE:
					if(index<0) this.path.remove(this.path.size()-1);
					CallPrimitiveSetMethod(jpo,current,propertyName,Boolean.TRUE);
					break;
                case VALUE_STRING:
					if(index<0) this.path.remove(this.path.size()-1);
					CallPrimitiveSetMethod(jpo,current,propertyName,jp.getString());
					break;
				case VALUE_NUMBER:
					if(index<0) this.path.remove(this.path.size()-1);
					CallPrimitiveSetMethod(jpo,current,propertyName,jp.getBigDecimal());
                	break;
                
                	
				default:
					break;
            }
        }
		if ((jpo!=null) && (jpo.PropertyCallbacks!=null)) {
			try {
				jpo.PropertyCallbacks.OnEnd(parent,current);
			} catch (Exception e) {
				LOGGER.catching(e);
				LOGGER.error("[APS-OPB] BaseSetter error calling OnEnd" + String.join(".", this.path));
				throw e;
			}
		}
		
		} catch (MFException e) {
			throw e;
		} catch (JsonWebApplicationException e) {
			throw e;
		} catch (Exception e) {			
			LOGGER.error("[APS-OPB] Error parsing object : " + String.join(".", this.path));

			String errorMessage = "Error parsing object : " + String.join(".", this.path) + ":" + e.getMessage();
			if (e.getCause() != null) {
				errorMessage += " : " + e.getCause().getMessage();
			}
			throw new JsonWebApplicationException(Response.Status.INTERNAL_SERVER_ERROR, "DEL001.8", errorMessage);
		}
	}
	
	// Entry point for a top-level object: it resets path to the single root key and looks up that
	// key's registration, so its callbacks wrap the whole object.
	public void fillObject(JsonParser jp,String propertyName,Object parent,Object current) throws Exception {
		this.path.clear();
		this.path.add(propertyName);
		JsonPropertyObjecter jpo=null;
		if(propertyName!=null) {
            jpo = JsonPropertyObjecters.get(propertyName);
        }
		fillObject(jp,jpo,parent,current);
	}
	
	public void parseObject(JsonParser jp,String propertyName,Object parent) throws Exception {
		JsonPropertyObjecter jpo=null;
		Object newObject=null;
		if(propertyName!=null) {
            jpo = JsonPropertyObjecters.get(propertyName);
        }
        // With no registration, the nested keys are applied to parent itself. Because jpo is then
        // null, none of its scalars are set.
        if(jpo==null) {
        	newObject=parent;
        }
        else {
        	newObject=jpo.newInstance(this.context,parent);
        }

		fillObject(jp,jpo,parent,newObject);
	}
	
	// JSON null never reaches a setter, because a null value returns here, as does a missing
	// registration or key. Numbers arrive as BigDecimal and are narrowed to the parameter type:
	// 3.7 passed to an int setter gives 3, and 65 passed to a char setter gives 'A'.
	protected void CallPrimitiveSetMethod(JsonPropertyObjecter jpo,Object newObject,String propertyName,Object value) {
		if(	(jpo==null) ||
			(newObject==null) ||
			(value==null) ||
			(propertyName==null)
		) return;
		Method setter= GetPrimitiveSetMethod(jpo.PropertyType,propertyName,jpo.SetMethodMap);
		if(setter!=null) {
			Class<?> myClass=setter.getParameterTypes()[0];
			try {
				if(String.class==myClass) {
					setter.invoke(newObject, value);
				}
				else if(int.class==myClass) { 
					setter.invoke(newObject,((BigDecimal)value).intValue()); 
				}
				else if(byte.class==myClass) { 
					setter.invoke(newObject,((BigDecimal)value).byteValue()); 
				}
				else if(short.class==myClass) { 
					setter.invoke(newObject,((BigDecimal)value).shortValue());
				}
				else if(long.class==myClass) { 
					setter.invoke(newObject,((BigDecimal)value).longValue());
				}
				else if(float.class==myClass) { 
					setter.invoke(newObject,((BigDecimal)value).floatValue()); 
				}
				else if(double.class==myClass) {
					setter.invoke(newObject,((BigDecimal)value).doubleValue());
				}
				else if(char.class==myClass) {
					setter.invoke(newObject,(char)((BigDecimal)value).intValue());
				}
				else if(boolean.class==myClass) {
					// A boolean setter accepts a JSON boolean, a string read by
					// Boolean.parseBoolean ("TRUE" gives true, "yes" gives false), or a number.
					if(Boolean.class==value.getClass()) { 
						setter.invoke(newObject,((Boolean)value).booleanValue());
					}
					else if(String.class==value.getClass()) { 
						setter.invoke(newObject,Boolean.parseBoolean((String)value));
					}
					else if(BigDecimal.class==value.getClass()) {
						// Any non-zero number is true
						boolean isNonZero = 0 != ((BigDecimal)value).compareTo(BigDecimal.ZERO);
						setter.invoke(newObject,isNonZero);
					}
				}
				else {
					LOGGER.error("[APS-OPB] CallPrimitiveSetMethod:undefined type="+myClass.toString());
				}
			} catch (IllegalAccessException e) {
				LOGGER.catching(e);
			} catch (IllegalArgumentException e) {
				LOGGER.catching(e);
			} catch (InvocationTargetException e) {
				LOGGER.catching(e);
			}
		}
		else {
			LOGGER.error("[APS-OPB] Unable to find setter : (type/property) " + 
					toStringNull(jpo.PropertyType) + "/" + toStringNull(propertyName) + " = " + toStringNull(value)
					);
		}
	}
	
	// Builds the setter name by capitalising the key's first character and prefixing "set", so
	// startDate gives setStartDate. It takes the first public method of that name, inherited ones
	// included, with one parameter that is primitive, String or a JsonValue type. The result is
	// cached even when null, so each registration scans for a missing setter only once.
	static protected Method GetPrimitiveSetMethod(Class<?> objectClass,String propertyName,Map<String,Method> setMethodMap) {
		Method method=null;
		if(propertyName==null) {
			method=null;
		}
		else if(setMethodMap.containsKey(propertyName)) {
			method=setMethodMap.get(propertyName);
		}
		else {
			char[] arr = propertyName.toCharArray(); 
	  
			arr[0] = Character.toUpperCase(arr[0]); 

			String modifiedSentence = new String(arr);

			String setMethodName="set" + modifiedSentence;
			for(Method pMethod:objectClass.getMethods())
			{
				if(pMethod.getName().equals(setMethodName))
				{
					if(pMethod.getParameterTypes().length == 1)
					{
						Class<?> myClass=pMethod.getParameterTypes()[0];
						if(myClass.isPrimitive() ||
								String.class==myClass ||
								JsonValue.class.isAssignableFrom(myClass)
								)
						{
							method=pMethod;
							break;
						}
					}
				}
			}
			setMethodMap.put(propertyName, method);
		}
		return method;
	}
	
	
	// Builds a JsonObject from an object whose START_OBJECT was already consumed, stopping at its
	// END_OBJECT. Each key is pushed on path and popped once its value is read, so path is
	// unchanged on return.
	public JsonValue ReadJoObject(JsonParser jp) {
        String fieldName=null;
        JsonObjectBuilder job=Json.createObjectBuilder();
        while(jp.hasNext()) {
            switch(jp.next()) {
			case START_ARRAY:
				job.add(fieldName,ReadJoArray(jp));
				path.remove(path.size()-1);
				break;
			case START_OBJECT:
				job.add(fieldName,ReadJoObject(jp));
				path.remove(path.size()-1);
				break;
			case END_OBJECT:
				return  job.build();
			case KEY_NAME:
				fieldName=jp.getString();
				path.add(fieldName);
				break;
			case VALUE_NULL:
				job.add(fieldName, JsonValue.NULL);
				path.remove(path.size()-1);
				break;
			case VALUE_FALSE:
				job.add(fieldName, JsonValue.FALSE);
				path.remove(path.size()-1);
				break;
			case VALUE_TRUE:
				job.add(fieldName, JsonValue.TRUE);
				path.remove(path.size()-1);
				break;
			case VALUE_STRING:
				job.add(fieldName, jp.getString());
				path.remove(path.size()-1);
				break;
			case VALUE_NUMBER:
				job.add(fieldName, jp.getBigDecimal());
				path.remove(path.size()-1);
				break;
			default:
				break;
            }
        }
        return  job.build();
	}

	// Collects items until END_ARRAY or END_OBJECT. Items carry no key, so path is not touched.
	public JsonValue ReadJoArray(JsonParser jp) {
        JsonArrayBuilder jarb=Json.createArrayBuilder();
        while(jp.hasNext()) {
            switch(jp.next()) {
			case START_ARRAY:
				jarb.add(ReadJoArray(jp));
				break;
			case END_ARRAY:
				return  jarb.build();
			case START_OBJECT:
				jarb.add(ReadJoObject(jp));
				break;
			case END_OBJECT:
				return  jarb.build();
			case VALUE_NULL:
				jarb.add(JsonValue.NULL);
				break;
			case VALUE_FALSE:
				jarb.add(JsonValue.FALSE);
				break;
			case VALUE_TRUE:
				jarb.add(JsonValue.TRUE);
				break;
			case VALUE_STRING:
				jarb.add(jp.getString());
				break;
			case VALUE_NUMBER:
				jarb.add(jp.getBigDecimal());
				break;
			default:
				break;
            }
        }
        return  jarb.build();
	}
}
