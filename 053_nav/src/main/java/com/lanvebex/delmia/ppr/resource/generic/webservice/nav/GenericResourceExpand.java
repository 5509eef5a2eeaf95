package com.lanvebex.delmia.ppr.resource.generic.webservice.nav;

import com.lanvebex.cv.query.exception.PartialAnswerException;
import com.lanvebex.cv.query.expandV2.CVExpandV2;
import com.lanvebex.federated_search.exceptions.FederatedSearchException;
import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.core.io.JsonStringEncoder;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

/**
 * Helper class to support REST service 'expand'
 */
public class GenericResourceExpand
{
	
	/**
	 * Shared by all instances and never changed here, so every query asks for expand_iter "1".
	 */
	private static int expandIter = 1;
	
	private String type_filter_bo;
	private String type_filter_rel;
	private String select_bo;
	private String select_rel;
	private List<String> expectedTypeCombinationList;


	public GenericResourceExpand()
	{
		// Empty filters and selections produce empty JSON arrays in the query, for example
		// "select_bo": [].
		this.type_filter_bo = "";
		this.type_filter_rel = "";
		this.select_bo = "";
		this.select_rel = "";
		this.expectedTypeCombinationList = new ArrayList<String>();
	}

	/**
	 * method to define the filter of the BO type
	 * @param type_filter_bo [array of String] BO type filter
	 */
	public void setTypeFilterBo(String... type_filter_bo)
	{
		this.type_filter_bo = this.convertNonEmptyArrToJsonString(type_filter_bo);
	}

	/**
	 * method to define the filter of the relation type
	 * @param type_filter_rel [array of String] relation type filter
	 */
	public void setTypeFilterRel(String... type_filter_rel)
	{
		this.type_filter_rel = this.convertNonEmptyArrToJsonString(type_filter_rel);
	}

	/**
	 * method to define the selection of the BO attribute/property
	 * @param select_bo [array of String] expected BO attribute/property selection
	 */
	public void setSelectBo(String... select_bo)
	{
		this.select_bo = this.convertNonEmptyArrToJsonString(select_bo);
	}

	/**
	 * method to define the selection of the relation attribute
	 * @param select_rel [array of String] expected BO relation attribute selection
	 */
	public void setSelectRel(String... select_rel)
	{
		this.select_rel = this.convertNonEmptyArrToJsonString(select_rel);
	}

	/**
	 * method to add a list of expected type combination for the path
	 * @param expectedTypeCombinationList [array of String] expected type combination path
	 */
	public void setExpectedTypeCombinationList(String... expectedTypeCombinationList)
	{
		// Arrays.asList gives a fixed-size view of the varargs array, so this list cannot grow.
		this.expectedTypeCombinationList = Arrays.asList(expectedTypeCombinationList);
	}


	/**
	 * method to send params to CVExpandV2 REST service & process the return info
	 * @param context [Mandatory] current context
	 * @param physicalId [Mandatory] Physical ID of the object which is used as input in the query
	 * @param gr [Mandatory] GenericResourceResult object to receive the query result
	 */
	public void expandGenericResourceResult(Context context, String physicalId, GenericResourceResult gr) throws FederatedSearchException, IOException, ClassNotFoundException
	{
		List<String> physicalIdList = new ArrayList<String>();
		physicalIdList.add(physicalId.toUpperCase());

		String jsonString = callCVExpand(context, physicalIdList);
		processCVExpandResult(jsonString, gr);
	}


	/**
	 * method to send params to CVExpandV2 REST service
	 * @param context [Mandatory] current context
	 * @param physicalIdList [Mandatory] Physical IDs of the objects which are used as input in the query
	 * @return the JSON answer of the query, "{}" on invalid query parameters
	 */
	private String callCVExpand(Context context, List<String> physicalIdList) throws FederatedSearchException, IOException, ClassNotFoundException
	{
		
		//merge user inputs querying-condition into the query string
		String physicalIdStr = "";
		String query = "";
		// Unlike the filter arrays, an empty id list would be sent as [""] rather than [].
		query += "{\"multi_root_physicalid\": [" + GenericResourceNavigate.convertStringListToJsonString(physicalIdList) + "],";
		query += "\"expand_iter\": \"" + String.valueOf(GenericResourceExpand.expandIter) + "\",";
		query += "\"label\": \"ResourceGetResourceInstance\",";
		query += "\"type_filter_bo\": [" + this.type_filter_bo + "],";
		query += "\"type_filter_rel\": [" + this.type_filter_rel + "],";
		query += "\"select_bo\": [" + this.select_bo + "],";
		query += "\"select_rel\": [" + this.select_rel + "]}";

		String jsonResult = "";
		
		try 
		{
			CVExpandV2 cv = new CVExpandV2(context);
			jsonResult = cv.runString(new ByteArrayInputStream(query.getBytes(StandardCharsets.UTF_8)));
		} 
		catch (PartialAnswerException pae) 
		{
			// A partial answer is processed exactly like a complete one.
			jsonResult = pae.getPartialAnswer();
		}
		catch (Exception e)
		{
			// The exact class is compared, so subclasses are rethrown. If the class cannot be
			// loaded, ClassNotFoundException replaces the original exception.
			Class<?> expClass = Class.forName("com.lanvebex.cv.exception.InvalidQueryParameterException");
			if (e.getClass() == expClass)
			{
				// "{}" parses to no results, so gr only receives what processAttributesWithPath
				// adds from empty maps, which is nothing.
				jsonResult = "{}";
			}
			else
			{
				throw e;
			}	
		}
		System.out.println("Expand result: " + jsonResult);
		
		return jsonResult;
	}


	/**
	 * method to process the JSON format query result by read JSON tokens parallel
	 * @param json [Mandatory] query result in JSON format
	 * @param gr [Mandatory] GenericResourceResult object to receive the query result
	 */
	private void processCVExpandResult(String json, GenericResourceResult gr) throws JsonParseException, IOException
	{
		//the entry with same DWC ID (did) will be overwritten.
		//each entry keeps the BO taxonomy together with the BO attributes, the taxonomy is compared with the expected type in path.
		Map<String, SimpleEntry<String, GenericResourceData>> attributesMap = new HashMap<String, SimpleEntry<String, GenericResourceData>>();
		Map<Integer, List<Integer>> pathMap = new HashMap<Integer, List<Integer>>();
		int pathIndex = 0;


		JsonFactory factory = new JsonFactory();
		JsonParser parser = factory.createParser(json);

		// The loop stops at the first END_OBJECT at any depth, so the inner loops must fully
		// consume every nested object they enter, or the outer object ends early.
		while(parser.nextToken() != JsonToken.END_OBJECT)
		{
			// On START_OBJECT this yields null, so the constant is kept on the left of equals.
			String fieldName = parser.getValueAsString();

			//resource
			if("results".equals(fieldName))
			{
				if (parser.nextToken() == JsonToken.START_ARRAY) 
				{
					while(parser.nextToken() != JsonToken.END_ARRAY)
					{
						// Fields other than attributes and path are stepped over token by token,
						// so an object value in any other field would end this result early.
						while(parser.nextToken() != JsonToken.END_OBJECT)
						{
							fieldName = parser.getValueAsString();
							
							if("attributes".equals(fieldName)) readAttributes(parser, attributesMap, gr);
							if("path".equals(fieldName)) 
							{
								// Path keys run 0, 1, 2, … in read order because pathIndex only
								// advances when a path is read.
								readPath(parser, pathIndex, pathMap);
								pathIndex++;
							}
						}
					}
				}
			}
			
			//error
			if("error".equals(fieldName))
			{
				while(parser.nextToken() != JsonToken.END_OBJECT)
				{
					fieldName = parser.getValueAsString();
					if("errors".equals(fieldName))
					{
						this.readErrors(parser, gr);

					}
				}
			}
		}

		// Runs only after the whole answer is parsed, so a path can refer to a BO whose attributes
		// appear later in the answer.
		this.processAttributesWithPath(attributesMap, pathMap, gr);
	}


	/**
	 * read the resource attribute input from parser
	 * @param parser [Mandatory] pointer on JSON input
	 * @param attributesMap [Mandatory] map of DWC id to taxonomy and attribute data of the BO
	 * @param gr [Mandatory] GenericResourceResult object to receive the query result
	 */
	public void readAttributes(JsonParser parser, Map<String, SimpleEntry<String, GenericResourceData>> attributesMap, GenericResourceResult gr) throws IOException
	{
		GenericResourceData currentGR = new GenericResourceData();

		String nameAttr = "";
		String valueAttr = "";
		String taxonomyAttr = "";
		String dwcIdAttr = "";


		if (parser.nextToken() == JsonToken.START_ARRAY)
		{  
			while (parser.nextToken() != JsonToken.END_ARRAY) 
			{  
				nameAttr = "";
				valueAttr = "";
				while (parser.nextToken() != JsonToken.END_OBJECT) 
				{
					String tokenName = parser.getValueAsString();
					parser.nextToken();

					if(tokenName.equals("name")) nameAttr = parser.getValueAsString();
					else if(tokenName.equals("value")) 
					{
						// The name must come before the value inside each attribute object.
						// Otherwise the value is stored under "", because nameAttr is reset for
						// every attribute.
						valueAttr = parser.getValueAsString();
						
						currentGR.addAttributeValue(nameAttr, valueAttr);
						
						// Only a taxonomies value starting with types/ or reltypes/ is kept, and
						// the last one read wins.
						if(nameAttr.equals("taxonomies") && (valueAttr.startsWith("types/") || valueAttr.startsWith("reltypes/"))) taxonomyAttr = valueAttr;
						if(nameAttr.equals("did")) dwcIdAttr = valueAttr;
					}
				}
			}
		}
		
		//the first BO read is always added to the result
		if(attributesMap.isEmpty()) gr.addGenericResource(currentGR);
		// Keyed by the did value, so a repeated did replaces the earlier entry. A BO without a did
		// is stored under "", and such BOs overwrite each other.
		attributesMap.put(dwcIdAttr, new SimpleEntry<String, GenericResourceData>(taxonomyAttr, currentGR));
	}


	/**
	 * read the resource path (DWC id) input from parser
	 * @param parser [Mandatory] pointer on JSON input
	 * @param pathIndex [Mandatory] path index
	 * @param pathMap [Mandatory] map of index to DWC id path
	 */
	public void readPath(JsonParser parser, int pathIndex, Map<Integer, List<Integer>> pathMap) throws NumberFormatException, IOException
	{

		String pathAttr = "";

		if (parser.nextToken() == JsonToken.START_ARRAY)
		{  
			List<Integer> listPathDwcId = new ArrayList<Integer>();

			while (parser.nextToken() != JsonToken.END_ARRAY) 
			{  
				pathAttr = parser.getValueAsString();
				// Path entries must parse as ints, or NumberFormatException is thrown. They are
				// matched back to did values through toString, so a did like "007" would never
				// match the path id 7.
				listPathDwcId.add(Integer.parseInt(pathAttr));
			}

			pathMap.put(pathIndex, listPathDwcId);
		}
	}


	/**
	 * read the error message input from parser
	 * @param parser [Mandatory] pointer on JSON input
	 * @param gr [Mandatory] GenericResourceResult object to receive error message
	 */
	public void readErrors(JsonParser parser, GenericResourceResult gr) throws IOException
	{
		String tokenName;
		String tokenValue;

		if (parser.nextToken() == JsonToken.START_ARRAY)
		{  
			while (parser.nextToken() != JsonToken.END_ARRAY) 
			{  
				while (parser.nextToken() != JsonToken.END_OBJECT) 
				{
					tokenName = parser.getValueAsString();
					parser.nextToken();
					tokenValue = parser.getValueAsString();

					if(tokenName.equals("errorOptionalMessage")) gr.addError(tokenValue);
				}	
			}
		}
	}


	/**
	 * from attributes Map, path Map checks if the path matched the expected type combination
	 * @param attributesMap [Mandatory] map of DWC id to taxonomy and attribute data, each entry of this map records 1 BO data
	 * @param pathMap [Mandatory] map of index to DWC id path
	 * @param gr [Mandatory] GenericResourceResult object to receive query result
	*/
	public void processAttributesWithPath(Map<String, SimpleEntry<String, GenericResourceData>> attributesMap, Map<Integer, List<Integer>> pathMap, GenericResourceResult gr)
	{
		//prefilter with path
		//each index in the path is matched with the same index of expectedTypeCombinationList

		Map<Integer, List<String>> dubugMap = new HashMap<Integer, List<String>>();


		for(Integer eachPath: pathMap.keySet())
		{
			List<String> listTypePath = new ArrayList<String>();

			for(Integer eachId: pathMap.get(eachPath))
			{
				// Every id in a path must have a did entry read from attributes, otherwise
				// dwcEntry is null here.
				SimpleEntry<String, GenericResourceData> dwcEntry = attributesMap.get(eachId.toString());
				listTypePath.add(dwcEntry.getKey());
			}

			dubugMap.put(eachPath, listTypePath);
		}


		// Paths are visited in HashMap key order, which is not guaranteed to be read order.
		for(Integer eachPath : dubugMap.keySet())
		{
			int pathMatchCounter = 0;
			// Positions are compared pairwise by prefix. Path elements beyond the expected list
			// are ignored, and a shorter path cannot reach the full count. For example, expected
			// types/A, reltypes/R, types/B against types/A1, reltypes/R, types/B gives 3 of 3.
			for(int i = 0; i < this.expectedTypeCombinationList.size(); i++)
			{
				if(i < dubugMap.get(eachPath).size())
				{
					if(dubugMap.get(eachPath).get(i).startsWith(this.expectedTypeCombinationList.get(i))) pathMatchCounter++;
				}
			}

			//all path elements are matched: add the attribute of BO in path to return results
			//in the order of type found in path
			if(pathMatchCounter == this.expectedTypeCombinationList.size())
			{
				for(int i = 0; i < this.expectedTypeCombinationList.size(); i++)
				{	
					String pathIndex = pathMap.get(eachPath).get(i).toString();
					SimpleEntry<String, GenericResourceData> dwcEntry = attributesMap.get(pathIndex);
					gr.addGenericResource(dwcEntry.getValue());
				}
			}
		}
	}


	/**
	 * utilites method to convert an array into JSON format string like item1,item2 -> "item1","item2", empty array gives an empty string
	 * @param arr array of items
	 * @return comma separated quoted items
	 */
	public String convertNonEmptyArrToJsonString(Object[] arr)
	{
		// An empty array yields "", which the query turns into []. For example, a and b"c give
		// "a","b\"c".
		String strResult = "";
		Iterator<?> iterator = Arrays.asList(arr).iterator();
		if (iterator.hasNext())
		{
			strResult += "\"" + escapeJsonString(iterator.next()) + "\"";
		}
		while (iterator.hasNext())
		{
			strResult += ",\"" + escapeJsonString(iterator.next()) + "\"";  
		}

		return strResult;
	}


	/**
	 * escapes a value for use inside a JSON string literal
	 * @param value value to escape
	 * @return escaped content without surrounding quotes
	 */
	private static String escapeJsonString(Object value)
	{
		// String.valueOf turns a null element into the text null.
		return new String(JsonStringEncoder.getInstance().quoteAsString(String.valueOf(value)));
	}
}
