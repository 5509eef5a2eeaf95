/*
 * Reads a JSON request body as a stream of parser events and fills a GetWorkOrderParam from the
 * keys workOrderIds and mask. readParam walks the events, hands each known key to a helper that
 * consumes that key's value, and throws a plain Exception on a repeated or unknown key. Neither
 * key is required, and an absent mask keeps its default.
 */
package com.lanvebex.delmia.workorder.nav.webservices;

import jakarta.json.Json;
import jakarta.json.stream.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;

public class GetWorkOrderParamInterpreter {
	public static final String CONST_PARAM_WORKORDERIDS = "workOrderIds";
	public static final String CONST_PARAM_MASK = "mask";
    
    public GetWorkOrderParam readParam(InputStream input) throws Exception {
        GetWorkOrderParam ret = new GetWorkOrderParam();
        JsonParser parser = Json.createParserFactory(null).createParser(new InputStreamReader(input, "UTF-8"));
        boolean isWorkOrderIdsParamSeen = false;
        boolean isMaskParamSeen = false;
        while ( parser.hasNext() ) {
        	JsonParser.Event event = parser.next();
        	switch ( event ) {
        		case KEY_NAME:
        			String key = parser.getString();
        			switch (key) {
		        		case CONST_PARAM_WORKORDERIDS : 
		        			// The seen flag is set only after the helper returns, so a second
		        			// occurrence of the key is caught here.
		        			if ( isWorkOrderIdsParamSeen )
		        				throw new Exception("A duplicate key found for: " + CONST_PARAM_WORKORDERIDS);
		        			readParamWorkOrderIds(parser, ret);
		        			isWorkOrderIdsParamSeen = true;
		        			break;
		        		
		        		case CONST_PARAM_MASK: 
		        			if ( isMaskParamSeen )
		        				throw new Exception("A duplicate key found for: " + CONST_PARAM_MASK);
		        			readParamMask(parser, ret);
		        			isMaskParamSeen = true;
		        			break;
		        			
		        		default : 
		        			throw new Exception("An invalid key is found: " + key);
	        		}
        			break;
        		default : ;
        	}
        }
        return ret;
    }
    
    private void readParamMask(JsonParser parser, GetWorkOrderParam ret) throws Exception {
    	/**
    	 * mask has to be a string value.
    	 */
    	JsonParser.Event event = parser.next();
    	// next() lands on the value right after the key, and any non-string value, including null,
    	// is rejected.
    	if ( ! event.equals(JsonParser.Event.VALUE_STRING) ) 
    		throw new Exception("The mask value is not string!");
    	ret.setMask(parser.getString());
	}

	private void readParamWorkOrderIds(JsonParser parser, GetWorkOrderParam ret) throws Exception {
    	/**
    	 * workOrderIds has to be an array of string values.
    	 */
    	JsonParser.Event event = parser.next();
    	if ( ! event.equals(JsonParser.Event.START_ARRAY) ) 
    		throw new Exception("Expecting array in workOrderIds param");
        
        // read the JSON array of physical IDs manually
        while ( parser.hasNext() && ! event.equals(JsonParser.Event.END_ARRAY) ) {
 			event = parser.next();
 	 		switch ( event ) {
				case VALUE_STRING :
					// Repeated IDs, including ones that differ only in case, are merged by the set
					// without error, and an empty array yields no IDs without being rejected.
					ret.addWorkOrderId(parser.getString());
					break;	
				case END_ARRAY : ;
					break;
				default : 
					// Nested arrays, objects, numbers, booleans and nulls all end up here.
					throw new Exception("The workOrderIds parameter contain values that are not String!");
			}
		}
	}
}
