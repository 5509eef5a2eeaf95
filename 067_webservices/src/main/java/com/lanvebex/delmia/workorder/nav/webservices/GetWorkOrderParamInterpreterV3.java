/*
 * Turns the JSON body of a get-work-order POST into a GetWorkOrderParam by streaming parser events
 * instead of building a tree. readParam walks the events and hands each key to
 * readParamWorkOrderIds or to DynamicMaskParamInterpreter. Every rule break becomes a
 * WorkOrderApiRequestValidationException carrying an ExceptionCode, the parameter name,
 * REQUEST_BODY as location, and fix and problem texts. readParamWorkOrderIds shares the parser
 * with readParam and must be called right after the workOrderIds key, because it pulls the value's
 * events itself and stops once it has read the closing bracket.
 */
package com.lanvebex.delmia.workorder.nav.webservices;

import com.lanvebex.delmia.workorder.nav.api.ExceptionCode;
import com.lanvebex.delmia.workorder.nav.api.ParameterLocation;
import com.lanvebex.delmia.workorder.nav.api.WorkOrderApiRequestValidationException;

import jakarta.json.Json;
import jakarta.json.stream.JsonParser;
import jakarta.json.stream.JsonParserFactory;
import jakarta.json.stream.JsonParsingException;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class GetWorkOrderParamInterpreterV3 {

	/**
	 * Key name that is matched in the body and also named in every workOrderIds error.
	 */
	public static final String CONST_PARAM_WORKORDERIDS = "workOrderIds";

	/**
	 * Upper bound on IDs, checked only after the whole array has been read; 50 IDs pass and 51
	 * fail.
	 */
	private static final int CONST_MAXNR_PHYSICALIDS = 50;

	public GetWorkOrderParamInterpreterV3() {
	}

	/**
	 * Read the parameter from the InputStream of the WebService invocation and
	 * return the entire Get Work Order parameter.
	 * 
	 * @param inputStream HTTP POST request body
	 * @return entire Get Work Order parameter
	 * @throws IOException if an I/O error occurs from input stream
	 */
	public GetWorkOrderParam readParam(InputStream inputStream) throws IOException {

		GetWorkOrderParam getWorkOrderParam = new GetWorkOrderParam();
		JsonParserFactory parserFactory = Json.createParserFactory(null);
		JsonParser parser = parserFactory.createParser(new InputStreamReader(inputStream, StandardCharsets.UTF_8));
		boolean hasWorkOrderIDs = false;
		boolean isFirstEvent = true;
		try {
			// The loop does not track depth, so any KEY_NAME event it reads goes through the
			// switch below; readParamWorkOrderIds therefore takes the array's events off the
			// parser itself.
			while (parser.hasNext()) {
				JsonParser.Event nextEvent = parser.next();
				switch (nextEvent) {
				case KEY_NAME:
					String paramName = parser.getString();
					switch (paramName) {
					case CONST_PARAM_WORKORDERIDS:
						// A second workOrderIds key is rejected rather than merged, so
						// {"workOrderIds":["A"],"workOrderIds":["B"]} fails here before B is read.
						if (hasWorkOrderIDs) {
							throw new WorkOrderApiRequestValidationException(ExceptionCode.DuplicateParam,
									CONST_PARAM_WORKORDERIDS, ParameterLocation.REQUEST_BODY,
									ValidationExceptionMessageFactory.createSuggestedFixActionDuplicateParameterFound(
											CONST_PARAM_WORKORDERIDS, ParameterLocation.REQUEST_BODY))
											.setProblemDetail(
													ValidationExceptionMessageFactory
															.createProblemDetailDuplicateParameterFound(
																	CONST_PARAM_WORKORDERIDS,
																	ParameterLocation.REQUEST_BODY));
						}
						readParamWorkOrderIds(parser, getWorkOrderParam);
						hasWorkOrderIDs = true;
						break;
					case "dynamicMask":
						// dynamicMask has no duplicate check, and each occurrence calls
						// setDynamicParam again.
						getWorkOrderParam.setDynamicParam(DynamicMaskParamInterpreter.readParamDynamicMask(parser));
						break;
					default:
						// Any other key name that the loop meets is reported as UnknownParam under
						// that name.
						throw new WorkOrderApiRequestValidationException(ExceptionCode.UnknownParam, paramName,
								ParameterLocation.REQUEST_BODY,
								ValidationExceptionMessageFactory.createSuggestedFixActionUnknownParameter(paramName,
										ParameterLocation.REQUEST_BODY))
										.setProblemDetail(ValidationExceptionMessageFactory
												.createProblemDetailUnknownParameter(paramName,
														ParameterLocation.REQUEST_BODY));
					}
					break;
				case START_ARRAY:
					// Only an array as the very first event, a top-level body such as ["A"], is
					// refused; later START_ARRAY events that reach this loop are skipped.
					if (isFirstEvent) {
						throw new WorkOrderApiRequestValidationException(ExceptionCode.InvalidRequestBody, "",
								ParameterLocation.REQUEST_BODY,
								"Ensure that the request body is in JSON object format.")
										.setProblemDetail("The request body has invalid content. JSON object is expected.");
					}
					break;
				default:
					break;
				}
				// Cleared after the first event of any kind, so the top-level array check can fire
				// only once.
				isFirstEvent = false;
			}
		} catch (JsonParsingException e) {
			// The parser's message text is matched to tell a body that yields a NUL character
			// apart from other syntax errors, and that case is reported as MissingRequestBody.
			if (e.getMessage().contains("Unexpected character '\0' (Codepoint: 0)")) {
				throw new WorkOrderApiRequestValidationException(ExceptionCode.MissingRequestBody, "",
						ParameterLocation.REQUEST_BODY,
						ValidationExceptionMessageFactory.createSuggestedFixActionMissingRequestBody())
								.setProblemDetail(ValidationExceptionMessageFactory.createProblemDetailMissingRequestBody());
			}
			// Other syntax errors keep the parser exception as the cause and copy its message into
			// the problem detail.
			throw new WorkOrderApiRequestValidationException(ExceptionCode.InvalidRequestBody, "",
					ParameterLocation.REQUEST_BODY, "Fix the request body syntax.", e)
							.setProblemDetail("The request body has invalid syntax. Details: " + e.getMessage());
		}
		// Checked only after the whole body has parsed, so syntax and unknown-key errors win over
		// a missing workOrderIds; a body of {} ends here.
		if (!hasWorkOrderIDs) {
			throw new WorkOrderApiRequestValidationException(ExceptionCode.MissingMandatoryParam, CONST_PARAM_WORKORDERIDS,
					ParameterLocation.REQUEST_BODY,
					ValidationExceptionMessageFactory.createSuggestedFixActionMissingMandatoryParameter(CONST_PARAM_WORKORDERIDS,
							ParameterLocation.REQUEST_BODY))
									.setProblemDetail(ValidationExceptionMessageFactory
											.createProblemDetailMissingMandatoryParameter(CONST_PARAM_WORKORDERIDS,
													ParameterLocation.REQUEST_BODY));
		}
		return getWorkOrderParam;
	}

	private void readParamWorkOrderIds(JsonParser parser, GetWorkOrderParam getWorkOrderParam) {
		// Reads the value event that follows the workOrderIds key; a null value and a non-array
		// value get different exception codes.
		JsonParser.Event parserEvent = parser.next();
		if (parserEvent == JsonParser.Event.VALUE_NULL) {
			throw new WorkOrderApiRequestValidationException(ExceptionCode.InvalidParamValue, CONST_PARAM_WORKORDERIDS,
					ParameterLocation.REQUEST_BODY,
					"Ensure that the parameter 'workOrderIds' does not have null value.")
							.setProblemDetail("The parameter 'workOrderIds' cannot have null value.")
							.setAcceptedDataType("array<string>");
		}
		if (parserEvent != JsonParser.Event.START_ARRAY) {
			throw new WorkOrderApiRequestValidationException(ExceptionCode.InvalidParamDataType, CONST_PARAM_WORKORDERIDS,
					ParameterLocation.REQUEST_BODY,
					ValidationExceptionMessageFactory.createSuggestedFixActionInvalidParameterDataType(CONST_PARAM_WORKORDERIDS,
							ParameterLocation.REQUEST_BODY))
									.setProblemDetail(
											ValidationExceptionMessageFactory.createProblemDetailInvalidParameterDataType(
													CONST_PARAM_WORKORDERIDS, ParameterLocation.REQUEST_BODY))
													.setAcceptedDataType("array<string>");
		}
		// read Physical ID in the array elements
		Map<String, Integer> duplicateMap = new HashMap<>();
		// Stops once END_ARRAY has been read; the END_ARRAY case below only lets this condition
		// end the loop.
		while (parser.hasNext() && parserEvent != JsonParser.Event.END_ARRAY) {
			parserEvent = parser.next();
			switch (parserEvent) {
			case VALUE_STRING:
				// IDs are upper-cased before they are stored and compared, so "wo1" and "WO1"
				// count as the same ID.
				String id = parser.getString().toUpperCase();
				// The empty check runs on the upper-cased text and tests length only, so a string
				// of spaces passes.
				if (id.length() == 0) {
					throw new WorkOrderApiRequestValidationException(ExceptionCode.InvalidParamValue,
							CONST_PARAM_WORKORDERIDS, ParameterLocation.REQUEST_BODY,
							"Ensure that the parameter 'workOrderIds' array does not contain empty string.")
									.setProblemDetail("The parameter 'workOrderIds' array contains empty string.")
									.setAcceptedValue("non-empty string value of physical ID");
				}
				// A false return from addWorkOrderId is counted as a duplicate, with the count
				// starting at 1 for the stored copy: ["a","A","a"] stores A once, then counts A as
				// 2 and then 3.
				if (!getWorkOrderParam.addWorkOrderId(id)) {
					duplicateMap.put(id, duplicateMap.getOrDefault(id, 1) + 1);
				}
				break;
			case VALUE_NULL:
				throw new WorkOrderApiRequestValidationException(ExceptionCode.InvalidParamValue,
						CONST_PARAM_WORKORDERIDS, ParameterLocation.REQUEST_BODY,
						"Ensure that the parameter 'workOrderIds' does not have any array element that is null value.")
								.setProblemDetail("The parameter 'workOrderIds' cannot have null value as element in the array.")
								.setAcceptedDataType("array<string>");
			case END_ARRAY:
				break;
			// Numbers, booleans, nested arrays and nested objects all end as InvalidParamDataType.
			default:
				throw new WorkOrderApiRequestValidationException(ExceptionCode.InvalidParamDataType,
						CONST_PARAM_WORKORDERIDS, ParameterLocation.REQUEST_BODY,
						ValidationExceptionMessageFactory.createSuggestedFixActionInvalidParameterDataType(
								CONST_PARAM_WORKORDERIDS, ParameterLocation.REQUEST_BODY))
										.setProblemDetail(
												ValidationExceptionMessageFactory.createProblemDetailInvalidParameterDataType(
														CONST_PARAM_WORKORDERIDS, ParameterLocation.REQUEST_BODY))
														.setAcceptedDataType("array<string>");
			}
		}
		// All duplicates are collected before one error is thrown, listing each ID with its count,
		// for example 'A' (3), 'B' (2); the HashMap's key order decides the listing order.
		if (duplicateMap.size() > 0) {
			StringBuilder sb = new StringBuilder();
			for (String id : duplicateMap.keySet()) {
				sb.append((sb.length() == 0 ? "'" : ", '") + id + "' (" + duplicateMap.get(id) + ")");
			}
			throw new WorkOrderApiRequestValidationException(ExceptionCode.InvalidParamValue, CONST_PARAM_WORKORDERIDS,
					ParameterLocation.REQUEST_BODY,
					"Ensure that there is no duplicated physical IDs in the 'workOrderIds' parameter. Note that the physical ID is case-insensitive.")
							.setProblemDetail("The parameter 'workOrderIds' in the request body contains duplicated physical IDs (with number of occurences): " + sb.toString())
							.setAcceptedValue("unique set (no duplicate, case insensitive) of physical IDs");
		}
		// Runs only when no duplicates were found, so an array of [] fails here.
		if (getWorkOrderParam.getWorkOrderIds().size() == 0) {
			throw new WorkOrderApiRequestValidationException(ExceptionCode.InvalidParamValue, CONST_PARAM_WORKORDERIDS,
					ParameterLocation.REQUEST_BODY, "Ensure that the parameter 'workOrderIds' array is not empty")
							.setProblemDetail("The parameter 'workOrderIds' array is empty.")
							.setAcceptedDataType("array<string>");
		}
		// Duplicates are already ruled out at this point, so the stored count equals the number of
		// array elements.
		if (getWorkOrderParam.getWorkOrderIds().size() > CONST_MAXNR_PHYSICALIDS) {
			throw new WorkOrderApiRequestValidationException(ExceptionCode.ArrayParamExceedingSizeLimit,
					CONST_PARAM_WORKORDERIDS, ParameterLocation.REQUEST_BODY,
					"Ensure that the parameter 'workOrderIds' has array size <= "
							+ String.valueOf(CONST_MAXNR_PHYSICALIDS))
									.setProblemDetail("The array parameter 'workOrderIds' in the request body exceeds its size limit of "
											+ String.valueOf(CONST_MAXNR_PHYSICALIDS))
											.setArraySizeLimit(CONST_MAXNR_PHYSICALIDS);
		}
	}
}
