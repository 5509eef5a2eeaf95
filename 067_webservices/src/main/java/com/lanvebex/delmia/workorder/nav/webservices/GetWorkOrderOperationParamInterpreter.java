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
 * Parses the JSON body of a work-order-operation request in one pass with a streaming parser,
 * checking each rule as events arrive. Every rejection is a WorkOrderApiRequestValidationException
 * carrying the code, the parameter name and location REQUEST_BODY.
 */
public class GetWorkOrderOperationParamInterpreter {

	public static final String CONST_PARAM_WORKORDEROPERIDS = "workOperationIds";

	/**
	 * Max size of the array parameter 'workOperationIds'
	 */
	private static int CONST_MAXNR_PHYSICALIDS = 100;
    
    /**
     * The body must be an object that holds workOperationIds exactly once and may hold
     * dynamicMask; any other key fails as UnknownParam. The returned object has already passed the
     * null, type, empty-string, duplicate, empty-array and size checks.
     */
    public GetWorkOrderOperationParam readParam(InputStream input) throws IOException {
        GetWorkOrderOperationParam ret = new GetWorkOrderOperationParam();
        JsonParser parser = Json.createParserFactory(null).createParser(new InputStreamReader(input, StandardCharsets.UTF_8));
        
        /**
         * Set to 1 once the mandatory parameter has been read; used to detect duplicate and missing parameters
        */
        int foundWorkOrderOperationIdsParam = 0;
        
        /** True until the first parsed event has been handled.
         * The request body must be a JSON object, so a START_ARRAY as first event is an error
         * <code>ExceptionCode.InvalidRequestBody</code>.
         */
        boolean isFirst = true;
        
        try {
	        // This loop sees every KEY_NAME at any depth. Each reader must therefore leave the
	        // parser past its whole value; a key left inside a value would come back here and be
	        // rejected as unknown.
	        while ( parser.hasNext() ) { 
	        	JsonParser.Event event = parser.next();
	        	switch ( event ) {
	        		case KEY_NAME:
	        			String key = parser.getString();
	        			switch (key) {
			        		case CONST_PARAM_WORKORDEROPERIDS : 
			        			// The streaming parser does not reject repeated keys, so a second
			        			// workOperationIds is caught only by this flag.
			        			if ( foundWorkOrderOperationIdsParam == 1 )
			        				throw new WorkOrderApiRequestValidationException(ExceptionCode.DuplicateParam, CONST_PARAM_WORKORDEROPERIDS, ParameterLocation.REQUEST_BODY, 
			        					ValidationExceptionMessageFactory.createSuggestedFixActionDuplicateParameterFound(CONST_PARAM_WORKORDEROPERIDS, ParameterLocation.REQUEST_BODY))
			        					.setProblemDetail(ValidationExceptionMessageFactory.createProblemDetailDuplicateParameterFound(CONST_PARAM_WORKORDEROPERIDS, ParameterLocation.REQUEST_BODY));
			        			readParamWorkOrderIds(parser, ret);
			        			foundWorkOrderOperationIdsParam = 1;
			        			break;
			        		
			        		case "dynamicMask" : 
			        			ret.setDynamicParam(DynamicMaskParamInterpreter.readParamDynamicMask(parser)); 
			        			break;
			        		
			        		default : 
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
	        	// Cleared after any first event, so only a body that opens with '[' is caught by
	        	// the START_ARRAY case.
	        	isFirst = false;
	        }
		} catch (JsonParsingException e) {
			// A parser message that mentions the NUL character is reported as a missing body.
			// Every other syntax error becomes InvalidRequestBody, with the parser's text appended
			// and the cause kept.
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
        if ( foundWorkOrderOperationIdsParam == 0 ) {
			// Reached only when parsing finished without error, so a syntax error is never
			// reported as a missing parameter.
			throw new WorkOrderApiRequestValidationException(ExceptionCode.MissingMandatoryParam, CONST_PARAM_WORKORDEROPERIDS, ParameterLocation.REQUEST_BODY,
					ValidationExceptionMessageFactory.createSuggestedFixActionMissingMandatoryParameter(CONST_PARAM_WORKORDEROPERIDS, ParameterLocation.REQUEST_BODY))
						.setProblemDetail(ValidationExceptionMessageFactory.createProblemDetailMissingMandatoryParameter(CONST_PARAM_WORKORDEROPERIDS, ParameterLocation.REQUEST_BODY));
        }
	               
        return ret;
    }
    
	private void readParamWorkOrderIds(JsonParser parser, GetWorkOrderOperationParam ret) {
		// The next event is the parameter's value. Null is tested before the type so that it gets
		// InvalidParamValue instead of InvalidParamDataType.
		JsonParser.Event event = parser.next();	// expected to be START_ARRAY

    	// null value is not allowed for the parameter
    	if ( event == JsonParser.Event.VALUE_NULL ) 
			throw new WorkOrderApiRequestValidationException(ExceptionCode.InvalidParamValue, CONST_PARAM_WORKORDEROPERIDS, ParameterLocation.REQUEST_BODY, 
				"Ensure that the parameter '" + CONST_PARAM_WORKORDEROPERIDS + "' does not have null value.")
					.setProblemDetail("The parameter '" + CONST_PARAM_WORKORDEROPERIDS + "' cannot have null value.")
					.setAcceptedDataType("array<string>");
    	
    	
    	// workOperationIds is not in array data type
    	if ( ! event.equals(JsonParser.Event.START_ARRAY) ) 
			throw new WorkOrderApiRequestValidationException(ExceptionCode.InvalidParamDataType, CONST_PARAM_WORKORDEROPERIDS, ParameterLocation.REQUEST_BODY, 
				ValidationExceptionMessageFactory.createSuggestedFixActionInvalidParameterDataType(CONST_PARAM_WORKORDEROPERIDS, ParameterLocation.REQUEST_BODY))
					.setProblemDetail(ValidationExceptionMessageFactory.createProblemDetailInvalidParameterDataType(CONST_PARAM_WORKORDEROPERIDS, ParameterLocation.REQUEST_BODY))
					.setAcceptedDataType("array<string>");
    	
        // read the JSON array of physical IDs manually
        // Map that contains physical ID (key) with number of occurences (value)
        Map<String, Integer> mapDupPhysicalId = new HashMap<String, Integer>();
 		// The event starts as START_ARRAY, so the loop runs to the matching END_ARRAY. A nested
 		// array, an object, a number or a boolean falls to default and fails, so the depth never
 		// exceeds one.
 		while ( parser.hasNext() && ! event.equals(JsonParser.Event.END_ARRAY) ) {
 			event = parser.next();
 	 		switch ( event ) {
 				// array is valid array of string
				case VALUE_STRING :
					// physical IDs are case-insensitive and normalized to upper case
					String physicalId = parser.getString().toUpperCase();
					// An empty string fails at once, before any duplicate report.
					if ( physicalId.length() == 0 ) // check empty string
						throw new WorkOrderApiRequestValidationException(ExceptionCode.InvalidParamValue, CONST_PARAM_WORKORDEROPERIDS, ParameterLocation.REQUEST_BODY, "Ensure that the parameter '" + CONST_PARAM_WORKORDEROPERIDS + "' array does not contain empty string.")
								.setProblemDetail("The parameter '" + CONST_PARAM_WORKORDEROPERIDS + "' array contains empty string.").setAcceptedValue("non-empty string value of physical ID");
					// A repeat is not added again, so the count starts at 2 to include the first
					// occurrence. For example, ["ab","AB","ab"] leaves the map as {AB=3}.
					if (ret.getWorkOrderOperationIds().contains(physicalId)) // already present -> dup
						mapDupPhysicalId.put(physicalId, (mapDupPhysicalId.getOrDefault(physicalId, 1) + 1));
					else
						ret.addWorkOrderOperationId(physicalId);
					break;
				// no null value is allowed for element in the array 'workOperationIds'
				case VALUE_NULL :
						throw new WorkOrderApiRequestValidationException(ExceptionCode.InvalidParamValue, CONST_PARAM_WORKORDEROPERIDS, ParameterLocation.REQUEST_BODY, 
								"Ensure that the parameter '" + CONST_PARAM_WORKORDEROPERIDS + "' does not have any array element that is null value.")
									.setProblemDetail("The parameter '" + CONST_PARAM_WORKORDEROPERIDS + "' cannot have null value as element in the array.")
									.setAcceptedDataType("array<string>");
					
				// No action here; the loop condition sees END_ARRAY and stops.
				case END_ARRAY : ;
					break;
				
				// other data type than array of string is invalid
				default : 
					throw new WorkOrderApiRequestValidationException(ExceptionCode.InvalidParamDataType, CONST_PARAM_WORKORDEROPERIDS, ParameterLocation.REQUEST_BODY, 
							ValidationExceptionMessageFactory.createSuggestedFixActionInvalidParameterDataType(CONST_PARAM_WORKORDEROPERIDS, ParameterLocation.REQUEST_BODY))
									.setProblemDetail(ValidationExceptionMessageFactory.createProblemDetailInvalidParameterDataType(CONST_PARAM_WORKORDEROPERIDS, ParameterLocation.REQUEST_BODY))
											.setAcceptedDataType("array<string>");

			}
		}
		
		/** 
		 * check duplicated physical IDs in the array
		 */
		if ( mapDupPhysicalId.size() > 0 ) {	// found duplicated physical ID
			// All duplicates are reported together after the whole array is read. HashMap order
			// means the listing order is not fixed, for example "'A' (2), 'B' (3)".
			StringBuilder sb = new StringBuilder();
			for(String x : mapDupPhysicalId.keySet())
				sb.append((sb.length() == 0 ? "'" : ", '") + x + "' (" + mapDupPhysicalId.get(x) + ")");
			throw new WorkOrderApiRequestValidationException(ExceptionCode.InvalidParamValue, CONST_PARAM_WORKORDEROPERIDS, ParameterLocation.REQUEST_BODY, 
				"Ensure that there is no duplicated physical IDs in the '" + CONST_PARAM_WORKORDEROPERIDS + "' parameter."
						+ " Note that the physical ID is case-insensitive.") // additional message that physical ID value is case insensitive!
					.setProblemDetail("The parameter '" + CONST_PARAM_WORKORDEROPERIDS + "' in the request body contains duplicated physical IDs "
						+ "(with number of occurences): " + sb.toString())
					.setAcceptedValue("unique set (no duplicate, case insensitive) of physical IDs"); // additional message that physical ID value is case insensitive!
		}
			
		// Duplicates were already rejected, so the set size equals the array length here; [] fails
		// with InvalidParamValue.
		if ( ret.getWorkOrderOperationIds().size() == 0 ) 
			throw new WorkOrderApiRequestValidationException(ExceptionCode.InvalidParamValue, CONST_PARAM_WORKORDEROPERIDS, ParameterLocation.REQUEST_BODY,
					"Ensure that the parameter '" + CONST_PARAM_WORKORDEROPERIDS + "' array is not empty")
				.setProblemDetail("The parameter '" + CONST_PARAM_WORKORDEROPERIDS + "' array is empty.").setAcceptedDataType("array<string>");
		
		// The limit is inclusive: 100 ids pass and 101 fail, but only after the whole array has
		// been read.
		if ( ret.getWorkOrderOperationIds().size() > CONST_MAXNR_PHYSICALIDS )	// exceeding arraySizeLimit of 100
			throw new WorkOrderApiRequestValidationException(ExceptionCode.ArrayParamExceedingSizeLimit, CONST_PARAM_WORKORDEROPERIDS, ParameterLocation.REQUEST_BODY,
				"Ensure that the parameter '" + CONST_PARAM_WORKORDEROPERIDS + "' has array size <= " + CONST_MAXNR_PHYSICALIDS)
				.setProblemDetail("The array parameter '" + CONST_PARAM_WORKORDEROPERIDS + "' in the request body exceeds its size limit of " 
					+ CONST_MAXNR_PHYSICALIDS).setArraySizeLimit(CONST_MAXNR_PHYSICALIDS);

	}
}
