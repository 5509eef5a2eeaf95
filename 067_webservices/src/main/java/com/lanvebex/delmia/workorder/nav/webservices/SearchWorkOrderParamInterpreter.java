/*
 * Turns a search-work-order JSON body into a SearchWorkOrderParam by streaming parser events,
 * accepting the keys state and lastModifiedDate, each at most once. Neither key is mandatory: an
 * absent key leaves the SearchWorkOrderParam default in place. Errors are reported as a plain
 * Exception with a text message, and parser syntax errors propagate as the parser throws them.
 */
package com.lanvebex.delmia.workorder.nav.webservices;

import com.lanvebex.delmia.workorder.nav.api.SearchWorkOrderState;

import jakarta.json.Json;
import jakarta.json.stream.JsonParser;
import jakarta.json.stream.JsonParserFactory;

import java.io.InputStream;
import java.io.InputStreamReader;

public class SearchWorkOrderParamInterpreter {

	public static final String CONST_PARAM_STATE = "state";

	public static final String CONST_PARAM_LASTMODIFIEDDATE = "lastModifiedDate";

	public SearchWorkOrderParam readParam(InputStream inputStream) throws Exception {

		SearchWorkOrderParam searchWorkOrderParam = new SearchWorkOrderParam();
		JsonParserFactory parserFactory = Json.createParserFactory(null);
		JsonParser parser = parserFactory.createParser(new InputStreamReader(inputStream, "UTF-8"));
		boolean hasState = false;
		boolean hasLastModifiedDate = false;
		// There is no check on the first event, so a top-level array such as ["x"] is not refused
		// and returns the defaults; only KEY_NAME events are acted on.
		while (parser.hasNext()) {
			JsonParser.Event nextEvent = parser.next();
			switch (nextEvent) {
			case KEY_NAME:
				String paramName = parser.getString();
				switch (paramName) {
				case CONST_PARAM_STATE:
					if (hasState) {
						throw new Exception("A duplicate key found for: " + CONST_PARAM_STATE);
					}
					readParamState(parser, searchWorkOrderParam);
					hasState = true;
					break;
				case CONST_PARAM_LASTMODIFIEDDATE:
					if (hasLastModifiedDate) {
						throw new Exception("A duplicate key found for: " + CONST_PARAM_LASTMODIFIEDDATE);
					}
					readParamLastModifiedDate(parser, searchWorkOrderParam);
					hasLastModifiedDate = true;
					break;
				default:
					throw new Exception("An invalid key found in the parameter: " + paramName);
				}
				break;
			default:
				break;
			}
		}
		return searchWorkOrderParam;
	}

	/**
	 * Requires a JSON string, so null, numbers and other types fail; the text is stored without
	 * any date format check.
	 */
	private void readParamLastModifiedDate(JsonParser parser, SearchWorkOrderParam searchWorkOrderParam) throws Exception {
		String lastModifiedDate;

		if (!parser.next().equals(JsonParser.Event.VALUE_STRING)) {
			throw new Exception("Non-string value found for lastModifiedDate parameter. The lastModifiedDate parameter should be String value!");
		}
		lastModifiedDate = parser.getString();
		searchWorkOrderParam.setLastModifiedDate(lastModifiedDate);
	}

	private void readParamState(JsonParser parser, SearchWorkOrderParam searchWorkOrderParam) throws Exception {
		JsonParser.Event parserEvent = parser.next();
		if (parserEvent != JsonParser.Event.START_ARRAY) {
			throw new Exception("Expecting array in state param");
		}

		// fill the list of states
		while (parser.hasNext() && parserEvent != JsonParser.Event.END_ARRAY) {
			parserEvent = parser.next();
			switch (parserEvent) {
			case VALUE_STRING:
				// Each string goes through SearchWorkOrderState.valueOf; repeated states are
				// appended again, and an empty array leaves the list empty.
				searchWorkOrderParam.addState(SearchWorkOrderState.valueOf(parser.getString()));
				break;
			case END_ARRAY:
				break;
			default:
				// Nested arrays, nested objects, numbers and null all end here.
				throw new Exception("The state parameter contain values that are not String!");
			}
		}
	}
}
