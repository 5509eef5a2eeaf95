package com.lanvebex.delmia.workorder.nav.api;

import com.lanvebex.cv.query.exception.PartialAnswerException;

import jakarta.json.Json;
import jakarta.json.stream.JsonParser;

import java.io.ByteArrayInputStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import matrix.db.Context;

/**
 * Fetcher, there is multiple implementation for loading data.
 * 
 * Support class to create query for expand
 *
 */
public abstract class GetWorkOrderDataSourceExpand extends GetWorkOrderDataSource {

    /**
     * Subclasses choose types and selects through the init hooks. The constructor turns them into
     * query fragments once.
     */
    private List<Object3DSpace> setTypeBO;
    private List<Object3DSpace> setTypeRO;
    // type filter is default and may be updated by child class
    private List<Object3DSpace> setTypeFilterBO;
    // type filter is optional
    private List<Object3DSpace> setTypeFilterRO;
    private HashSet<String>     setSelectBO;
    private HashSet<String>     setSelectRO;
    private String              queryExpandTypeFilterBO;
    String queryExpandSelectBO ;
    String queryExpandSelectRO;

    // define the level of the query
    int expandIter = 6;

    // set types for BO
    abstract void  initType();
    // Set filter for search on BO type
    abstract void  initTypeFilter();
    // Set select attribute
    abstract void  initSelect();

    /*
     * create object that will perform the expand.  override for child calss with special process.
     */
    protected ExpandInterface createExpand(Context context) throws Exception
    {
    	// Override point for subclasses that need a different expand implementation.
    	return new ExpandImplement(context);
    }
    void addTypeBO(Object3DSpace type)
    {
    	setTypeBO.add(type);
    }
    void setBoTypeFromMask()
    {
    	setTypeBO.addAll(mask.getBoTypes());
    }
    void setRoTypeFromMask()
    {
    	setTypeRO.addAll(mask.getRoTypes());
    }
    void setBoTypeFilterFromMask()
    {
    	setTypeFilterBO.addAll(mask.getBoFilterTypes());
    }
    void addTypeRO(Object3DSpace type)
    {
    	setTypeRO.add(type);
    }
    
    void addTypeFilterBO(Object3DSpace type)
    {
    	setTypeFilterBO.add(type);
    }
    void addTypeFilterRO(Object3DSpace type)
    {
    	setTypeFilterRO.add(type);
    }
    void addSelectBO(String attributeName)
    {
    	setSelectBO.add(attributeName);
    }
    void addSelectRO(String attributeName)
    {
    	setSelectRO.add(attributeName);
    }
    
    /**
     * Utility to build a select for rsultset
     * @param typeSet
     * @param result
     * @return
     */
	String buildQuerySelect(Collection<Object3DSpace> typeSet, HashSet<String> result)
	{
		// Fills result as a side effect and also returns the quoted list. Example: {type,
		// physicalid} gives "type","physicalid", in HashSet iteration order.
		for (Object3DSpace t : typeSet) {
			for (AttributeEx attribute : mask.getAttributes3DSpace(t)) {
				for (String name : attribute.getAttributeNameInQuery()) {
					result.add(name);
				}
			}
		}

		String resultString = "";
		for (String attributeName : result) {
			if (!resultString.isEmpty()) {
				resultString += ",";
			}
			resultString += "\"" + attributeName + "\"";
		}

		return resultString;
	}

	/**
	 * Convert a collection of Object3DSpace to a json array string
	 * @param collection
	 * @return
	 */
	String collectionObject3DSpaceToString(Collection<Object3DSpace> collection)
	{
		// Example: types A and B give "A","B". An empty collection gives "", which becomes [] in
		// the query.
		String result="";
		
		Iterator<Object3DSpace> it=collection.iterator();

		if (it.hasNext()) 
			result += ( "\"" + it.next().toString() + "\"");
		
		while (it.hasNext()) 
			 result +=  ",\""+it.next().toString()+"\"" ;
	
		return(result);
	}

	/**
	 * Convert a collection of String to a json array string
	 * @param collection
	 * @return
	 */
	String collectionStringToString(Collection<String> collection)
	{
		String result="";
		
		Iterator<String> it=collection.iterator();

		if (it.hasNext()) 
			result += Json.createValue(it.next()).toString();
		
		while (it.hasNext()) 
			 result +=  "," + Json.createValue(it.next()).toString() ;
	
		return(result);
	}

	
	/**
	 * Build the default attribute select for BO
	 */
	 void initSetSelectBO()
	{
		 // type and physicalid must always be selected, because GetWorkOrderData.addObject throws
		 // when either is missing.
		 addSelectBO("type");
		 addSelectBO("physicalid");
		 addSelectBO("pathsr");
 		 addSelectBO("taxonomies");
	}
 
	/**
	 * Build the default attribute select for RO
	 */
	 void initSetSelectRO()
	{
		 addSelectRO("type");
		 addSelectRO("physicalid");
		 addSelectRO("pathsr");
		 // Relation ends are selected so relations can be tied to their objects.
		 addSelectRO("to.physicalid");
		 addSelectRO("from.physicalid");
		 addSelectRO("taxonomies");
	}
 
	/**
	 * Load all Select for BO, RO, TYPEFILTER TYPE  
	 * @param mask
	 * 
	 */
	public GetWorkOrderDataSourceExpand(Mask mask)
	{
		super(mask);
		this.setTypeBO=new ArrayList<>();
		this.setTypeRO=new ArrayList<>();
		this.setTypeFilterBO=new ArrayList<>();
		this.setTypeFilterRO=new ArrayList<>();
		this.setSelectBO=new HashSet<>();
		this.setSelectRO=new HashSet<>();
		// Default selects go in before the subclass hooks. The sets drop any duplicate a subclass
		// adds again.
		initSetSelectBO();
		initSetSelectRO();
		// These hooks are called from this constructor, before subclass field initialisers run, so
		// overrides must not rely on subclass fields.
		initType();
		initTypeFilter();
		initSelect();
		// The query fragments are built once here, so addType or addSelect calls made after
		// construction do not change the query.
		queryExpandTypeFilterBO        = collectionObject3DSpaceToString(setTypeFilterBO);
		queryExpandSelectBO            = buildQuerySelect(setTypeBO, setSelectBO) ;
		queryExpandSelectRO            = buildQuerySelect(setTypeRO, setSelectRO);
	}

    /**
     * Add an computed object to the dictionary
     * @param co : computed object
     * @param idMap : link between DID to computed object (POJO)
     * @throws Exception
     */
    ObjectEntry addObject(GetWorkOrderData workOrderData, HashMap<String, ObjectEntry> idMap, ObjectEntry co) throws Exception {

        // Add object to global map : PI -> OE, R -> OE, IT -> OE
        ObjectEntry object = workOrderData.addObject(co);

        // Add the object to the from/to cache : DID -> OE
        String did = object.getAttributeValue("did");
        // An object without a did is stored but cannot be linked by a path.
        if ( did != null ){
            object.setDid(did);
            idMap.put(did, object);
        }
        return(object);
    }

    /**
     * A path is a flat array of dids. Each did becomes the child of the one before it: [3,7,9]
     * makes 7 a child of 3 and 9 a child of 7.
     */
    void readExpandPath(JsonParser parser, HashMap<String, ObjectEntry> idMap) throws Exception {
        JsonParser.Event current = parser.next();

        // Here any object should have been read by now, so there is no need to remove the entry.
        if ( current != JsonParser.Event.START_ARRAY )
            throw new Exception("Read object: expecting array");

        ObjectEntry first = null;
        // The first END_ARRAY stops the loop, so nested arrays are not followed.
        while (parser.hasNext() && current != JsonParser.Event.END_ARRAY) {
            current = parser.next();

            switch (current) {
                case VALUE_NUMBER:
                    // dids are looked up by their decimal string, so the stored "did" attribute
                    // must have that same form, for example "12".
                    int id = parser.getInt();

                    // Find the previously collect object in dictionary
                    ObjectEntry secondary = idMap.get(Integer.toString(id));

                    if ( first != null) {
                        first.addChildren(secondary);
                    }

                    first = secondary;

                    break;

                case END_ARRAY:
                    break ;

                case START_ARRAY:
                    break;
                case KEY_NAME:
                    break;
                case VALUE_STRING:
                    break;
                case VALUE_TRUE:
                    break;
                case VALUE_FALSE:
                    break;
            }
        }
    }

    /**

     * This method read only one object and add it to the workOrderData object

     *

     * @param parser
     * @param workOrderData
     * @param idMap
     * @throws Exception
     */
	void readExpandObject(JsonParser parser, GetWorkOrderData workOrderData, HashMap<String, ObjectEntry> idMap) throws Exception {
		// Reads an array of name/value pairs. A value is stored under the last name read, or under
		// "" if no name came first.
		JsonParser.Event current = parser.next();
		String attributeKey = "";
		String attributeValue = "";

		// Here any object should have been read by now, so there is no need to remove
		// the entry.
		if (current != JsonParser.Event.START_ARRAY)
			throw new Exception("Read object: expecting array");

		ObjectEntry co = new ObjectEntry();
		while (parser.hasNext() && current != JsonParser.Event.END_ARRAY) {
			current = parser.next();

			switch (current) {
			case KEY_NAME:
				String name = parser.getString();
				switch (name) {
				case "name":
					current = parser.next();
					attributeKey = parser.getString();
					break;
				case "value":
					current = parser.next();
					attributeValue = parser.getString();
					co.addAttribute(attributeKey, attributeValue);
					break;
				default:
					break;
				}
				break;
			default:
				break;
			}
		}
		// The object is added even with no attributes, in which case addObject throws for the
		// missing type.
		addObject(workOrderData, idMap, co);
	}
    
	/**
	 * Get the error string, then identify the PI\or\attribute which have error, and add it on the dictionary
	 * @param parser
	 * @param workOrderData
	 * @param subListKeys the collection of keys in the request
	 * @throws Exception
	 */
	void readError(JsonParser parser, GetWorkOrderData workOrderData, Collection<String> subListKeys) throws Exception {
		JsonParser.Event current = parser.next();

		// Here any object should have been read by now, so there is no need to remove
		// the entry.
		if (current != JsonParser.Event.START_ARRAY)
			throw new Exception("Read object: expecting array");

		String errorExpandString = "";
		while (parser.hasNext() && current != JsonParser.Event.END_ARRAY) {
			current = parser.next();

			switch (current ){
			case KEY_NAME:
				String name = parser.getString();
				switch (name){
				case "errorOptionalMessage":
					current = parser.next();
					errorExpandString = parser.getString();
					// Check if the PI is really invalid.
					// The regex searches for digits in the portion of the string that is preceded by "#path number "
					// "#path number 1 couldn't be initialized, total number of #paths is 2"
					Matcher matcher = Pattern.compile("(?<=#path number )\\d+").matcher(errorExpandString);
					// Index is 1-based: "#path number 2" with keys [a,b,c] marks b as invalid.
					// This relies on subListKeys iterating in the same order as when the query was
					// built.
					if (matcher.find() && errorExpandString.contains("couldn't be initialized, total number of #paths is")) {
						// the number following "#path number "
						String index = matcher.group();
						// which is the nth key in the request
						String key = (String) subListKeys.toArray()[Integer.valueOf(index)-1];
						// add the invalid key to the dictionary in order to return an error message
						workOrderData.getErrorClass().addInvalidPhysicalId(key);
					}
					// "Empty input root path id" <=> invalid PI when there is only one element
					if (errorExpandString.contains("Empty input root path") && subListKeys.size() == 1) {
						// the only key in the request
						String key = (String) subListKeys.toArray()[0];
						// add the invalid key to the dictionary in order to return an error message
						workOrderData.getErrorClass().addInvalidPhysicalId(key);
					}
					break;
				case "errorContextualMessage":
					current = parser.next();
					errorExpandString = parser.getString();
					// Check if the attributes is invalid.
					// The regex is used to find the pattern 'anything between single quotes'
					// example : "ERROR:  The attribute key: 'isapproved' isn't a valid key for the entity: ProcessingE, in internal"
					Matcher m = Pattern.compile("'(.*?)'").matcher(errorExpandString);
					if (m.find()) {
						// get the key contained between single quotes
						String key = m.group(1);
						// add the invalid key to the dictionary in order to return an error message
						workOrderData.getErrorClass().addInvalidAttributes(key);
					}
					break;
				default :
					break ;
				}
			default:
				break ;
			}
		}
	}

    /**
     * Read Expand output to convert dump to POJO ( Work order data )
     * @param expandOutput to read
     * @param workOrderData to update
     * @param subListKeys the collection of keys in the request
     * @throws Exception generic exception
     */
    protected void processExpandResult(String expandOutput, GetWorkOrderData workOrderData, Collection<String> subListKeys) throws Exception {

        // dids are local to one response, so the did map starts empty for each call.
        HashMap<String, ObjectEntry> idMap = new HashMap<>();
        
        
        JsonParser parser = Json.createParserFactory(null).createParser(new StringReader(expandOutput));
        while ( parser.hasNext() ){
            JsonParser.Event current = parser.next();

            switch ( current ){
                case KEY_NAME:
                    String name=parser.getString();

                    switch ( name ) {
                        case "path":
                            readExpandPath(parser, idMap);
                            break;
                        case "attributes":
                            readExpandObject(parser, workOrderData, idMap);
                            break;
                        case "errors":
							readError(parser, workOrderData, subListKeys);
							break;
                        default:
                            break;
                    }
                    break;
                default:
                    break;
            }
        }

    }

	/**
	 * This method do the call to expand the BOM, and call the method to manage the expand result from a list of Physicalid
	 * @param context - Matrix context object
	 * @param subListKeys - the collection of partial list of PI to expands
	 * @param workOrderData - pojo to be populated from expand call
	 * @throws Exception
	 */
	public void query(Context context, Collection<String> subListKeys, GetWorkOrderData workOrderData) throws Exception {

		String expandResult = "";

		String SUB_QUERY_ALL_INT = "";
		// The request JSON is built by concatenation. Ids are escaped as JSON strings, and names
		// are inserted unescaped.
		// expand_iter is sent as a string, for example "6".
		String QUERY_ALL_INT = "{\"multi_root_physicalid\": [" + collectionStringToString(subListKeys);

		QUERY_ALL_INT += "],\"expand_iter\": \"" + String.valueOf(expandIter) + "\"";

		QUERY_ALL_INT += ",\"label\": \"GetWorkOrder\",\"type_filter_bo\": [" + queryExpandTypeFilterBO + "]";

		QUERY_ALL_INT += ",\"select_bo\": [" + queryExpandSelectBO + "],\"select_rel\": [" + queryExpandSelectRO + "]" +
				"}";

		try {
			// Create the expand in parser mode
			ExpandInterface expandInstance = createExpand(context);

			long t0 = System.currentTimeMillis();
			// run the request
			expandResult = expandInstance.runString(
					new ByteArrayInputStream(QUERY_ALL_INT.getBytes(StandardCharsets.UTF_8)));
			LogUtil.LogDetails(t0, "Expand WorkOrder: elapsed time D: ");
		} catch (PartialAnswerException e) {
			// this type exception can be accepted
			String ExpandResultException = e.getPartialAnswer();
			// A partial answer is processed exactly like a complete one.
			expandResult = ExpandResultException;
		} catch (Exception ce) {
			// an invalid query parameter gives an empty result
			String EXCLASS = "com.lanvebex.cv.exception.InvalidQueryParameterException";
			// Only this exact class matches. Subclasses and every other exception are rethrown.
			if (ce.getClass() == Class.forName(EXCLASS)) {
				// "{}" adds no objects and records no errors.
				expandResult = "{}";
			}
			// else throw the Exception
			else {
				throw ce;
			}
		}

		// get the result of expand and put into the data class
		long t0 = System.currentTimeMillis();
		// subListKeys is passed so that error indices in the response can be mapped back to
		// requested ids.
		processExpandResult(expandResult, workOrderData, subListKeys);
		LogUtil.LogDetails(t0, "Process Expand WorkOrder: elapsed time D: ");


	}
}
