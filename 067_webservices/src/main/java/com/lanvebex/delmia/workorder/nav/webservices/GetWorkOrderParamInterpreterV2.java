package com.lanvebex.delmia.workorder.nav.webservices;

import com.lanvebex.delmia.workorder.nav.api.ExceptionCode;
import com.lanvebex.delmia.workorder.nav.api.ParameterLocation;
import com.lanvebex.delmia.workorder.nav.api.WorkOrderApiRequestValidationException;

import jakarta.json.Json;
import jakarta.json.stream.JsonParser;
import jakarta.json.stream.JsonParsingException;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Parses the JSON body of a work-order request in one pass with a streaming parser. Every
 * rejection is a WorkOrderApiRequestValidationException with a code, the parameter name and
 * location REQUEST_BODY.
 */
public class GetWorkOrderParamInterpreterV2 {

	public static final String CONST_PARAM_WORKORDERIDS = "workOrderIds";

	/**
	 * Max size of the array parameter 'workOrderIds'
	 */
	private static final int CONST_MAXNR_PHYSICALIDS = 100;
    
	/**
	 * This function reads the json request body and parses it into the work order parameters.
	 * 
	 * The parameter 'workOrderIds' is mandatory; unknown, duplicate, null or invalid values
	 * raise a WorkOrderApiRequestValidationException.
	 * 
	 * @param input input stream of the json request body
	 * @return the parameters object that is parsed from the request body
	 * @throws IOException 
	 */
    public GetWorkOrderParam readParam(InputStream input) throws IOException {
        GetWorkOrderParam ret = new GetWorkOrderParam();
        JsonParser parser = Json.createParserFactory(null).createParser(new InputStreamReader(input, StandardCharsets.UTF_8));
        
        /**
         * Set to 1 once the mandatory parameter has been read; used to detect duplicate and missing parameters
        */
        int foundWorkOrderIdsParam = 0;
        
        /** True until the first parsed event has been handled.
         * The request body must be a JSON object, so a START_ARRAY as first event is an error
         * <code>ExceptionCode.InvalidRequestBody</code>.
         */
        boolean isFirst = true;

        try {
	        // This loop sees every KEY_NAME at any depth, so readParamWorkOrderIds must consume
	        // the whole array. Otherwise keys inside it would return here and fail as unknown.
	        while ( parser.hasNext() ) { 
	        	JsonParser.Event event = parser.next();
	        	switch ( event ) {
	        		case KEY_NAME:
	        			String key = parser.getString();
	        			switch (key) {
			        		case CONST_PARAM_WORKORDERIDS: 
			        			// The streaming parser does not reject repeated keys, so this flag
			        			// is the only duplicate guard.
			        			if ( foundWorkOrderIdsParam == 1 )
			        				throw new WorkOrderApiRequestValidationException(ExceptionCode.DuplicateParam, CONST_PARAM_WORKORDERIDS, ParameterLocation.REQUEST_BODY, 
			        					ValidationExceptionMessageFactory.createSuggestedFixActionDuplicateParameterFound(CONST_PARAM_WORKORDERIDS, ParameterLocation.REQUEST_BODY))
			        					.setProblemDetail(ValidationExceptionMessageFactory.createProblemDetailDuplicateParameterFound(CONST_PARAM_WORKORDERIDS, ParameterLocation.REQUEST_BODY));
			        			readParamWorkOrderIds(parser, ret);
			        			foundWorkOrderIdsParam = 1;
			        			break;
			        		// workOrderIds is the only accepted key; dynamicMask or anything else
			        		// fails as UnknownParam.
			        		default: 
			        			/*
								 * Any other parameter in the request body is unknown
								 */
			        			throw new WorkOrderApiRequestValidationException(ExceptionCode.UnknownParam, key, ParameterLocation.REQUEST_BODY, 
			        				ValidationExceptionMessageFactory.createSuggestedFixActionUnknownParameter(key, ParameterLocation.REQUEST_BODY))
		        							.setProblemDetail(ValidationExceptionMessageFactory.createProblemDetailUnknownParameter(key, ParameterLocation.REQUEST_BODY));
		        			
	        			}
	        			break;
	        			
	        		case START_ARRAY : 
	        			if ( isFirst )	// first JsonParser event is START_ARRAY (object start with [), which is invalid!
	        				throw new WorkOrderApiRequestValidationException(ExceptionCode.InvalidRequestBody, "", ParameterLocation.REQUEST_BODY,  
	        					"Ensure that the request body is in JSON object format.")
	        					.setProblemDetail("The request body has invalid content. JSON object is expected.");
	        			break;
	        			
	        		default : ;
	        			
	        	}
	        	// Cleared after the first event, so only a body that opens with '[' gets
	        	// InvalidRequestBody from the START_ARRAY case.
	        	isFirst = false;
	        }
		} catch (JsonParsingException e) {
			// A parser message that mentions the NUL character maps to MissingRequestBody. Any
			// other syntax error maps to InvalidRequestBody, with the parser's text appended and
			// the cause kept.
			if ( e.getMessage().contains("Unexpected character '\0' (Codepoint: 0)") ) {
				throw new WorkOrderApiRequestValidationException(ExceptionCode.MissingRequestBody, "", ParameterLocation.REQUEST_BODY, 
					ValidationExceptionMessageFactory.createSuggestedFixActionMissingRequestBody()).setProblemDetail(ValidationExceptionMessageFactory.createProblemDetailMissingRequestBody());

			} else
				throw new WorkOrderApiRequestValidationException(ExceptionCode.InvalidRequestBody, "", ParameterLocation.REQUEST_BODY, 
					"Fix the request body syntax.", e).setProblemDetail("The request body has invalid syntax. Details: " + e.getMessage());
		}
		
        /**
         * Checking if the mandatory parameter is missing (or misspelled) in the request body
        */
        if ( foundWorkOrderIdsParam == 0 )
			throw new WorkOrderApiRequestValidationException(ExceptionCode.MissingMandatoryParam, CONST_PARAM_WORKORDERIDS, ParameterLocation.REQUEST_BODY,
					ValidationExceptionMessageFactory.createSuggestedFixActionMissingMandatoryParameter(CONST_PARAM_WORKORDERIDS, ParameterLocation.REQUEST_BODY))
						.setProblemDetail(ValidationExceptionMessageFactory.createProblemDetailMissingMandatoryParameter(CONST_PARAM_WORKORDERIDS, ParameterLocation.REQUEST_BODY));
	               
        // Returned only after the body parsed fully and held workOrderIds exactly once.
        return ret;
    }
    
	private void readParamWorkOrderIds(JsonParser parser, GetWorkOrderParam ret) {
		// Null is tested before the type so that it gets InvalidParamValue instead of
		// InvalidParamDataType.
		JsonParser.Event event = parser.next();	// expected to be START_ARRAY

    	// null value is not allowed for the parameter
    	if ( event == JsonParser.Event.VALUE_NULL ) 
			throw new WorkOrderApiRequestValidationException(ExceptionCode.InvalidParamValue, CONST_PARAM_WORKORDERIDS, ParameterLocation.REQUEST_BODY, 
				"Ensure that the parameter '" + CONST_PARAM_WORKORDERIDS + "' does not have null value.")
					.setProblemDetail("The parameter '" + CONST_PARAM_WORKORDERIDS + "' cannot have null value.")
					.setAcceptedDataType("array<string>");
    	
    	
    	// workOrderIds is not in array data type
    	if ( ! event.equals(JsonParser.Event.START_ARRAY) ) 
			throw new WorkOrderApiRequestValidationException(ExceptionCode.InvalidParamDataType, CONST_PARAM_WORKORDERIDS, ParameterLocation.REQUEST_BODY, 
				ValidationExceptionMessageFactory.createSuggestedFixActionInvalidParameterDataType(CONST_PARAM_WORKORDERIDS, ParameterLocation.REQUEST_BODY))
					.setProblemDetail(ValidationExceptionMessageFactory.createProblemDetailInvalidParameterDataType(CONST_PARAM_WORKORDERIDS, ParameterLocation.REQUEST_BODY))
					.setAcceptedDataType("array<string>");
    	
        // read the JSON array of physical IDs manually
        // Map that contains physical ID (key) with number of occurences (value)
        Map<String, Integer> mapDupPhysicalId = new HashMap<String, Integer>();
 		// The event starts as START_ARRAY, so the loop runs to the matching END_ARRAY. Nested
 		// arrays, objects, numbers and booleans fall to default and fail, so the depth never
 		// exceeds one.
 		while ( parser.hasNext() && ! event.equals(JsonParser.Event.END_ARRAY) ) {
 			event = parser.next();
 	 		switch ( event ) {
 				// array is valid array of string
				case VALUE_STRING :
					// physical IDs are case-insensitive and normalized to upper case
					String physicalId = parser.getString().toUpperCase();
					// An empty string fails at once, before duplicates are reported.
					if ( physicalId.length() == 0 ) // check empty string
						throw new WorkOrderApiRequestValidationException(ExceptionCode.InvalidParamValue, CONST_PARAM_WORKORDERIDS, ParameterLocation.REQUEST_BODY, "Ensure that the parameter '" + CONST_PARAM_WORKORDERIDS + "' array does not contain empty string.")
								.setProblemDetail("The parameter '" + CONST_PARAM_WORKORDERIDS + "' array contains empty string.").setAcceptedValue("non-empty string value of physical ID");
					// The set refuses a repeat, so the count starts at 2 to include the first
					// occurrence. For example, ["x","X","x"] gives {X=3}.
					if (!ret.addWorkOrderId(physicalId)) // true -> new object, false -> dup
						mapDupPhysicalId.put(physicalId, (mapDupPhysicalId.getOrDefault(physicalId, 1) + 1));
					break;
				// no null value is allowed for element in the array 'workOrderIds'
				case VALUE_NULL :
						throw new WorkOrderApiRequestValidationException(ExceptionCode.InvalidParamValue, CONST_PARAM_WORKORDERIDS, ParameterLocation.REQUEST_BODY, 
								"Ensure that the parameter '" + CONST_PARAM_WORKORDERIDS + "' does not have any array element that is null value.")
									.setProblemDetail("The parameter '" + CONST_PARAM_WORKORDERIDS + "' cannot have null value as element in the array.")
									.setAcceptedDataType("array<string>");
					
				// No action here; the loop condition sees END_ARRAY and ends the loop.
				case END_ARRAY : ;
					break;
				
				// other data type than array of string is invalid
				default : 
					throw new WorkOrderApiRequestValidationException(ExceptionCode.InvalidParamDataType, CONST_PARAM_WORKORDERIDS, ParameterLocation.REQUEST_BODY, 
							ValidationExceptionMessageFactory.createSuggestedFixActionInvalidParameterDataType(CONST_PARAM_WORKORDERIDS, ParameterLocation.REQUEST_BODY))
									.setProblemDetail(ValidationExceptionMessageFactory.createProblemDetailInvalidParameterDataType(CONST_PARAM_WORKORDERIDS, ParameterLocation.REQUEST_BODY))
											.setAcceptedDataType("array<string>");

			}
		}
		
		/** 
		 * check duplicated physical IDs in the array
		 */
		if ( mapDupPhysicalId.size() > 0 ) {	// found duplicated physical ID
			// Duplicates are listed together once the array is fully read. HashMap order means the
			// listing order varies, for example "'A' (2), 'B' (3)".
			StringBuilder sb = new StringBuilder();
			for(String x : mapDupPhysicalId.keySet())
				sb.append((sb.length() == 0 ? "'" : ", '") + x + "' (" + mapDupPhysicalId.get(x) + ")");
			throw new WorkOrderApiRequestValidationException(ExceptionCode.InvalidParamValue, CONST_PARAM_WORKORDERIDS, ParameterLocation.REQUEST_BODY, 
				"Ensure that there is no duplicated physical IDs in the '" + CONST_PARAM_WORKORDERIDS + "' parameter."
						+ " Note that the physical ID is case-insensitive.") // additional message that physical ID value is case insensitive!
					.setProblemDetail("The parameter '" + CONST_PARAM_WORKORDERIDS + "' in the request body contains duplicated physical IDs "
						+ "(with number of occurences): " + sb.toString())
					.setAcceptedValue("unique set (no duplicate, case insensitive) of physical IDs"); // additional message that physical ID value is case insensitive!
		}
			
		// After the duplicate check the set size equals the array length; [] fails with
		// InvalidParamValue.
		if ( ret.getWorkOrderIds().size() == 0 ) 
			throw new WorkOrderApiRequestValidationException(ExceptionCode.InvalidParamValue, CONST_PARAM_WORKORDERIDS, ParameterLocation.REQUEST_BODY,
					"Ensure that the parameter '" + CONST_PARAM_WORKORDERIDS + "' array is not empty")
				.setProblemDetail("The parameter '" + CONST_PARAM_WORKORDERIDS + "' array is empty.").setAcceptedDataType("array<string>");
		
		// The limit is inclusive: 100 ids pass and 101 fail, checked only after the whole array
		// has been read.
		if ( ret.getWorkOrderIds().size() > CONST_MAXNR_PHYSICALIDS )	// exceeding arraySizeLimit of 100
			throw new WorkOrderApiRequestValidationException(ExceptionCode.ArrayParamExceedingSizeLimit, CONST_PARAM_WORKORDERIDS, ParameterLocation.REQUEST_BODY,
				"Ensure that the parameter '" + CONST_PARAM_WORKORDERIDS + "' has array size <= " + CONST_MAXNR_PHYSICALIDS)
				.setProblemDetail("The array parameter '" + CONST_PARAM_WORKORDERIDS + "' in the request body exceeds its size limit of " 
					+ CONST_MAXNR_PHYSICALIDS).setArraySizeLimit(CONST_MAXNR_PHYSICALIDS);

	}
}
