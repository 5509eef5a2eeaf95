package com.lanvebex.delmia.ppr.resource.generic.webservice.nav;

import com.lanvebex.cv.query.exception.PartialAnswerException;
import com.lanvebex.cv.query.navigation.CVNavigate;
import com.lanvebex.federated_search.exceptions.FederatedSearchException;
import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.core.io.JsonStringEncoder;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import matrix.db.Context;

/**
 * Helper class to support REST service 'navigate'
 */
public class GenericResourceNavigate 
{
	/**
	 * Joins the parent node name and the field name, for example outputs,PLMExternalID, and must
	 * match the names defined in the mask.
	 */
	private static final String NAME_SPLIT_TOKEN = ",";
	
	
	/**
	 * method to send params to CVNavigate REST service & process the return info
	 * @param context [Mandatory] current context
	 * @param physicalId [Mandatory] Physical ID of the object which is used as input in the query
	 * @param gr [Mandatory] GenericResourceResult object to receive the query result
	 */
	public static void navigateGenericResourceResult(Context context, String physicalId, GenericResourceResult gr) throws Exception
	{
		List<String> physicalIdList = new ArrayList<String>();
		physicalIdList.add(physicalId.toUpperCase());

		String jsonString = callCVNavigate(context, true, "", physicalIdList, gr.getDefinedAttribute3DSpaceNameList(NAME_SPLIT_TOKEN, 1));
		processCVNavigateResult(jsonString, gr);
	}
	
	
	/**
	 * method to send params to CVNavigate REST service
	 * @param context [Mandatory] current context
	 * @param withRel [Mandatory] true to navigate to relations, false to navigate from relations
	 * @param type_filter [Optional] string appended to the navigation primitive, used to set a type related navigation filter
	 * @param trunk_originating_object_id [Mandatory] Physical ID of the object which is used as input in the query
	 * @param attributeList [Optional] array for listing the attributes expected to be returned
	 * @return the JSON answer of the query, "{}" on invalid query parameters
	 */
	private static String callCVNavigate(Context context, boolean withRel, String type_filter, Collection<String> trunk_originating_object_id, Collection<String> attributeList) throws FederatedSearchException, ClassNotFoundException
	{
		String query = "{";
		query += "\"input_physical_ids\" : [" + convertStringListToJsonString(trunk_originating_object_id) + "],";
		query += "\"primitives\" : [{";
		query += "\"" + (withRel?"navigate_to_rel":"navigate_from_rel") + "\":{";
		query += "\"id\":1";
		// Inserted raw after "id":1 without escaping, so a non-empty filter must start with a
		// comma and form valid JSON.
		query += type_filter;
		query += "}}],";
		// The pattern id must equal the primitive id 1. Its name GenericResource is the key
		// readOutputObject looks for.
		query += "\"patterns\" : {\"GenericResource\":[{\"id\":1}]},";
		// An empty attribute list is sent as [""].
		query += "\"attributes\" : [" + convertStringListToJsonString(attributeList) + "],";
		query += "\"fileAttributes\": [],";
		query += "\"patternTypeFilters\" : {},";
		query += "\"patternFlags\" : {},";
		query += "\"version\" : 3.0,";
		query += "\"label\" : \"GenericResource-User-" + Instant.now().toString() + "\"";
		query += "}";

		
		String jsonResult = "";
		
		try 
		{
			CVNavigate cv = new CVNavigate(context);
			jsonResult = cv.run(new ByteArrayInputStream(query.getBytes(StandardCharsets.UTF_8)));
		} 
		catch (PartialAnswerException pae) 
		{
			jsonResult = pae.getPartialAnswer();
		}
		catch (Exception e)
		{
			Class<?> expClass = Class.forName("com.lanvebex.cv.exception.InvalidQueryParameterException");
			if (e.getClass() == expClass)
			{
				jsonResult = "{}";
			}
			else
			{
				throw e;
			}	
		}
		System.out.println("Navigate result: " + jsonResult);
		
		return jsonResult;
	}


	/**
	 * utilites method to convert a list of String into JSON format string like 'item1','item2','item3' -> "item1","item2","item3"
	 * @param listSrc [collection of String]
	 * @return comma separated quoted items, "" (two quotes) for an empty collection
	 */
	public static String convertStringListToJsonString(Collection<String> listSrc)
	{
		String strResult = "";

		Iterator<String> iterator = listSrc.iterator();
		if (iterator.hasNext())
		{
			strResult += "\"" + escapeJsonString(iterator.next()) + "\"";
		}
		while (iterator.hasNext())
		{
			strResult += ",\"" + escapeJsonString(iterator.next()) + "\"";  
		}
		// An empty collection gives "" (two quotes) so the enclosing array is [""], unlike
		// convertNonEmptyArrToJsonString in the expand helper.
		if(strResult.isEmpty()) strResult = "\"\"";

		return strResult;
	}


	/**
	 * escapes a value for use inside a JSON string literal
	 * @param value value to escape
	 * @return escaped content without surrounding quotes
	 */
	private static String escapeJsonString(Object value)
	{
		return new String(JsonStringEncoder.getInstance().quoteAsString(String.valueOf(value)));
	}


	/**
	 * method to process the JSON format query result by read JSON tokens parallel
	 * @param json [Mandatory] query result in JSON format
	 * @param gr [Mandatory] GenericResourceResult object to receive the query result
	 */
	private static void processCVNavigateResult(String json, GenericResourceResult gr) throws Exception
	{
		JsonFactory factory = new JsonFactory();
		JsonParser parser = factory.createParser(json);

		// Ends at the first END_OBJECT at any depth, so the read methods must consume each nested
		// object completely.
		while(parser.nextToken() != JsonToken.END_OBJECT)
		{
			String fieldName = parser.getValueAsString();

			//resource
			if("result".equals(fieldName))
			{	
				if (parser.nextToken() == JsonToken.START_ARRAY) 
				{
					while(parser.nextToken() != JsonToken.END_ARRAY)
					{
						while(parser.nextToken() != JsonToken.END_OBJECT)
						{
							fieldName = parser.getValueAsString();

							if("input_object".equals(fieldName))
							{
								readInputObject(parser, fieldName, gr);
							}

							if("outputs".equals(fieldName))
							{
								readOutputObject(parser, fieldName, gr);
							}
						}
					}
				}
			}
		}

		parser.close();
	}


	/**
	 * read the 3DX object input from parser
	 * @param parser [Mandatory] pointer on JSON input
	 * @param outObjectName [Mandatory] name of the parent node, used as prefix of the attribute names
	 * @param gr [Mandatory] GenericResourceResult object to receive input object data
	 */
	private static void readInputObject(JsonParser parser, String outObjectName, GenericResourceResult gr) throws IOException
	{
		if(parser.nextToken() == JsonToken.START_OBJECT)
		{
			//current outObject attribute result
			GenericResourceData currentGR = new GenericResourceData();

			//fetch each attribute of the object
			//stop until reaching END_OBJECT = }
			while(parser.nextToken() != JsonToken.END_OBJECT)
			{
				//fetch field name & integrate with parent node name by comma
				String uniqueKeyName = outObjectName + NAME_SPLIT_TOKEN + parser.getValueAsString();

				//all the below tokens are associate with a attribute name like {Qualifier,PLMExternalID} = value 
				JsonToken currentToken = parser.nextToken();

				//result value array
				List<String> resultValList = new ArrayList<String>();

				//multi-value
				if(currentToken == JsonToken.START_ARRAY)
				{  
					//stop until reaching END_ARRAY = ]
					while (parser.nextToken() != JsonToken.END_ARRAY) 
					{  
						// Array elements must be scalars, because a nested object would leave its
						// tokens to the enclosing loop.
						resultValList.add(parser.getValueAsString());
					}
				}
				//single-value
				else
				{
					//add the found value into list
					resultValList.add(parser.getValueAsString());
				}

				// Filtering uses the full defined name list, while the query was built from the
				// variant taking the split token and 1.
				if(gr.getDefinedAttribute3DSpaceNameList().contains(uniqueKeyName))
				{
					Attribute attrSimple = gr.getMask().searchAttributeBy3DSpaceName(uniqueKeyName);
	
					for(String resultVal : resultValList) 
					{ 
						currentGR.addAttributeValue(attrSimple.getAttributeGenericName(),  resultVal);
					}
				}			
			}

			//only add non-empty result as GR
			if(!currentGR.isEmptyData()) gr.addGenericResource(currentGR);
		}
	}


	/**
	 * read the 3DX object in output node from parser
	 * @param parser [Mandatory] pointer on JSON input
	 * @param outObjectName [Mandatory] name of the output node, used as prefix of the attribute names
	 * @param gr [Mandatory] GenericResourceResult object to receive output object
	 */
	private static void readOutputObject(JsonParser parser, String outObjectName, GenericResourceResult gr) throws IOException
	{
		if(parser.nextToken() == JsonToken.START_OBJECT)
		{
			while(parser.nextToken() != JsonToken.END_OBJECT)
			{
				// Only the GenericResource field is read. Tokens of other fields are stepped over
				// one by one, so an object value there would end this loop early.
				if("GenericResource".equals(parser.getValueAsString()))
				{
					GenericResourceData gr_fetchResult = readGenericResource(parser, outObjectName, gr);
					
					if(!gr_fetchResult.isEmptyData()) gr.addGenericResource(gr_fetchResult);
				}
			}
		}
	}


	/**
	 * read the 3DX object from parser 
	 * @param parser [Mandatory] pointer on JSON input
	 * @param outObjectName [Mandatory] output object name
	 * @param gr [Mandatory] GenericResourceResult object giving the defined attributes
	 * @return the attribute data read for the object
	 */
	public static GenericResourceData readGenericResource(JsonParser parser, String outObjectName, GenericResourceResult gr) throws IOException
	{
		// All objects in the GenericResource array are merged into this one data object. If the
		// value is not an array, it stays empty and the caller skips it.
		GenericResourceData currentGR = new GenericResourceData();
		
		if(parser.nextToken() == JsonToken.START_ARRAY)
		{
			while(parser.nextToken() != JsonToken.END_ARRAY)
			{
				//fetch each attribute of the object
				//stop until reaching END_OBJECT = }
				while(parser.nextToken() != JsonToken.END_OBJECT)
				{

					//fetch field name & integrate with parent node name by comma
					String uniqueKeyName = outObjectName + NAME_SPLIT_TOKEN + parser.getValueAsString();

					//all the below tokens are associate with a attribute name like {Qualifier,PLMExternalID} = value 
					JsonToken currentToken = parser.nextToken();

					//result value array
					List<String> resultValList = new ArrayList<String>();

					//multi-value
					if(currentToken == JsonToken.START_ARRAY)
					{  
						//stop until reaching END_ARRAY = ]
						while (parser.nextToken() != JsonToken.END_ARRAY) 
						{  
							resultValList.add(parser.getValueAsString());
						}
					}
					//single-value
					else
					{
						//add the found value into list
						resultValList.add(parser.getValueAsString());
					}

					if(gr.getDefinedAttribute3DSpaceNameList().contains(uniqueKeyName))
					{
						Attribute attrSimple = gr.getMask().searchAttributeBy3DSpaceName(uniqueKeyName);
		
						for(String resultVal : resultValList) 
						{ 
							currentGR.addAttributeValue(attrSimple.getAttributeGenericName(),  resultVal); 
						}
					}
				}
			}
		}
		
		return currentGR;
	}
}
