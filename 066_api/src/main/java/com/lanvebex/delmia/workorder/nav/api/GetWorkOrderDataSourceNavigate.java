/*
 * Runs a navigate query from a set of physical ids and parses the JSON answer into ObjectEntry
 * objects held by a GetWorkOrderData. The constructor fixes the attribute list and, through the
 * subclass's initTypesToReturn, the type filter. It then freezes both into quoted JSON fragments
 * that every query reuses. query builds the request text, runs it, and turns partial or
 * invalid-parameter failures into JSON it can still parse. processNavigateResult adds each
 * input_object to the data and stores each following outputs block in the returned map under that
 * input's physicalid.
 */
package com.lanvebex.delmia.workorder.nav.api;

import com.lanvebex.cv.query.exception.PartialAnswerException;

import jakarta.json.Json;
import jakarta.json.stream.JsonParser;
import jakarta.json.stream.JsonParserFactory;

import java.io.ByteArrayInputStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import matrix.db.Context;

public abstract class GetWorkOrderDataSourceNavigate extends GetWorkOrderDataSource {	

	private List<String> attributesToReturn = new ArrayList<>();
	private List<Object3DSpace> typesToReturn = new ArrayList<>();
	String queryTypesToReturn;
	String queryAttributesToReturn;

	abstract void initTypesToReturn();
		
	protected NavigateInterface createNavigate(Context context) throws Exception {
		return new NavigateImplement(context);
	}	
	
	public GetWorkOrderDataSourceNavigate(Mask mask) {
		super(mask);
		
		// Order matters: base attributes first, then subclass types, then the two strings are
		// built. Anything added through the add methods after construction never reaches a query.
		initQuerySelectAttributes();
		
		initTypesToReturn();
		
		queryTypesToReturn = buildQueryTypesToReturn (typesToReturn);
		queryAttributesToReturn = buildQueryAttributesToReturn (attributesToReturn);
	}
	
	void addQuerySelecttAttribute(String attributName) {
		attributesToReturn.add(attributName);
	}
	
	void addTypesToReturn(Object3DSpace type) {
		typesToReturn.add(type);
	}

	void initQuerySelectAttributes() {
		attributesToReturn.add("type");
		attributesToReturn.add("physicalid");
		attributesToReturn.add("pathsr");
		attributesToReturn.add("bo.PLMEntity.PLM_ExternalID");
		attributesToReturn.add("bo.PLMEntity.V_discipline");		
		attributesToReturn.add("description");		
	}
			
	/**
	 * Joins names as quoted, comma-separated items, so type and physicalid give
	 * "type","physicalid". An empty collection gives an empty string.
	 */
	String buildQueryAttributesToReturn(Collection<String> attributes) {
		
		String ret = "";		
		for ( String name : attributes) {
			if (ret.isEmpty() == false) {
				ret += ",";
			}
			ret += "\"" + name + "\"";			
		}		
		return ret;
		
	}
	
	String buildQueryTypesToReturn(Collection<Object3DSpace> types) {
		
		String ret = "";		
		for (Object3DSpace type : types) {
			if (ret.isEmpty() == false) {
				ret += ",";
			}
			ret += "\"" + type.toString() + "\"";
		}
		return ret;
		
	}

	/**
	 * Called with the parser on START_OBJECT and returns the END_OBJECT that closes it; an object
	 * with no keys returns at once. Each value must be a string, since JSON-P getString throws on
	 * other events.
	 */
	JsonParser.Event createObject(JsonParser parser, JsonParser.Event event, ObjectEntry apiObject) throws Exception {		
		
		String key = "";
		String value = "";
		
		// Skip start of the object
		event = parser.next();
		
		// No hasNext() between next() and getString(): the parser's look-ahead there drops the
		// current key's text.
		while(event != JsonParser.Event.END_OBJECT) {
			
			switch (event) {
			case KEY_NAME:
				key = parser.getString();
				parser.next();
				value = parser.getString();
				event = parser.next();				
				apiObject.addAttribute(key, value);
				break;
				
			case VALUE_STRING:
				break;
				
			default:
				break;
			
			}
		}
		
		return event;
	}
	
	ObjectEntry addObject(GetWorkOrderData workOrderData, ObjectEntry apiObject) throws Exception {
		ObjectEntry apiObjectNew = workOrderData.addObject(apiObject);
		return apiObjectNew;		
	}
	
	HashSet<ObjectEntry> readOutputObjects(JsonParser parser, GetWorkOrderData workOrderData) throws Exception {
		
		HashSet <ObjectEntry> outputObjects = new HashSet<ObjectEntry>();
		
		JsonParser.Event event = parser.next();
		if (event != JsonParser.Event.START_OBJECT) {
			throw new Exception("Read object: expecting object");
		}
		
		// The loop ends on the END_OBJECT closing the outputs value; keys other than Pattern1 are
		// passed over.
		while(parser.hasNext() && event != JsonParser.Event.END_OBJECT) {
			event = parser.next();
			switch (event) {
			case KEY_NAME:
				String key = parser.getString();
				switch (key) {
				case "Pattern1":

					event = parser.next();
					if (event != JsonParser.Event.START_ARRAY) {
						throw new Exception("Read object: expecting array");
					}
					
					event = parser.next();
					while(parser.hasNext() && event != JsonParser.Event.END_ARRAY) {						
						if (event != JsonParser.Event.START_OBJECT) {
							throw new Exception("Read object: expecting array");
						}
						
						// Read one output object
						while(parser.hasNext() && event != JsonParser.Event.END_OBJECT) {
							
							ObjectEntry apiObject = new ObjectEntry();					
							event = createObject(parser, event, apiObject);						
							ObjectEntry apiObjectNew = addObject(workOrderData, apiObject);
							outputObjects.add(apiObjectNew);
							
						}						
						event = parser.next();
					}
					
					break;
													
				default:
					break;
				}

				break;
			case VALUE_STRING:
				break;
				
			case END_OBJECT:
				break;								

			default:
				break;
			
			}
		}		
		
		return outputObjects;

	}
	
	void readInputObject(JsonParser parser, GetWorkOrderData workOrderData, ObjectEntry apiObject) throws Exception {
		
		JsonParser.Event event = parser.next();
		if (event != JsonParser.Event.START_OBJECT) {
			throw new Exception("Read object: expecting array");
		}
		
		event = createObject(parser, event, apiObject);
		addObject(workOrderData, apiObject);
	
	}
	
	protected HashMap<String, HashSet<ObjectEntry>> processNavigateResult(String jsonResult, GetWorkOrderData workOrderData) throws Exception  {

		ObjectEntry inputObject = null;
		JsonParser.Event event = null;
		JsonParserFactory factory = Json.createParserFactory(null);

		HashMap<String, HashSet<ObjectEntry>> outputObjectsMap = new HashMap<String, HashSet<ObjectEntry>>();

		JsonParser parser = factory.createParser(new StringReader(jsonResult));

		// parsing outputs data
		while (parser.hasNext()) {
			event = parser.next();

			switch (event) {
			case START_OBJECT:
				break;

			case END_OBJECT:
				break;

			case START_ARRAY:
				break;

			case END_ARRAY:
				break;

			case KEY_NAME:
				// The map key comes from the last input_object read, so each outputs block must
				// follow its own input_object. A later block for the same physicalid replaces the
				// earlier set.
				String key = parser.getString();

				switch (key) {
				case "input_object":
					inputObject = new ObjectEntry();
					readInputObject(parser, workOrderData, inputObject);
					break;

				case "outputs":						
					HashSet<ObjectEntry> data = readOutputObjects(parser, workOrderData);
					outputObjectsMap.put(inputObject.getAttributeValue("physicalid"), data);
					break;

				default:
					break;
				}

				break;

			case VALUE_STRING:
				break;

			default:
				break;
			}
		}

		return outputObjectsMap;
	}
	
	String collectionStringToString(Collection<String> collection) {
		
		String ret = "";		
			
		// Each id is quoted and escaped by Json.createValue. An empty collection yields a single
		// pair of quotes rather than nothing.
		Iterator<String> it = collection.iterator();
		if (it.hasNext()) {
			ret += Json.createValue(it.next()).toString();			
		}
		while (it.hasNext()) {
			ret += "," + Json.createValue(it.next()).toString();
		}

		if (ret.isEmpty()) {
			ret = "\"\""; 
		}

		return ret;
	}
	
	public HashMap<String, HashSet<ObjectEntry>> query(Context context, Collection<String> inputPhysicalIds, GetWorkOrderData workOrderData, boolean isReverseDirection) throws Exception {
		
		String jsonOutput = "";
		try {
			// With isReverseDirection false, the request asks for navigate_from_rel with id 1 and
			// returns the matches of Pattern1, filtered by the frozen types and attributes, in
			// mode stop_at_bo. A true value swaps in navigate_to_rel.
			String query = "{";
			query += "\"input_physical_ids\": [" + collectionStringToString(inputPhysicalIds) + "],";
			if ( isReverseDirection ) {
				query += "\"primitives\": [{\"navigate_to_rel\": {\"id\": 1}}],";
			}
			else {
				query += "\"primitives\": [{\"navigate_from_rel\": {\"id\": 1}}],";
			}
			query += "\"patterns\": {\"Pattern1\": [{\"id\": 1}]},";						
			query += "\"patternTypeFilters\": {\"Pattern1\": {\"typesToReturn\":[";			
			query += queryTypesToReturn;
			query += "]}},";
			query += "\"attributes\":[";
			query += queryAttributesToReturn;
			query += "],";
			query += "\"label\": \"GetWorkOrder\",";
			query += "\"version\" : 3,";
			query += "\"mode\": \"stop_at_bo\"";
			query += "}";

			NavigateInterface nav = createNavigate(context);
			jsonOutput = nav.run(new ByteArrayInputStream(query.getBytes(StandardCharsets.UTF_8)));
		} catch (PartialAnswerException ex) {
			jsonOutput = ex.getPartialAnswer();
		} catch (Exception ex) {
			// Only an exception of exactly this class, looked up by name at run time, becomes
			// "{}", which parses to an empty map. Subclasses and every other exception are
			// rethrown.
			Class<?> c = Class.forName("com.lanvebex.cv.exception.InvalidQueryParameterException");
			if (ex.getClass() == c) {
				jsonOutput = "{}";
			}
			else {
				throw ex;
			}
		}
		
		HashMap<String, HashSet<ObjectEntry>> ret = processNavigateResult( jsonOutput, workOrderData);
		return ret;

	}
	
}
