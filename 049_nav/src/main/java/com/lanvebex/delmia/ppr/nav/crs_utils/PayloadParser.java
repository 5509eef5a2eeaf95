package com.lanvebex.delmia.ppr.nav.crs_utils;

import jakarta.json.JsonNumber;
import jakarta.json.JsonObject;
import jakarta.json.JsonString;
import jakarta.json.JsonValue;

import java.util.ArrayList;
import java.util.List;

import matrix.db.Context;

/**
 * Helper classes to parse specific JSON parameter using the CRS rules
 */
public class PayloadParser {

	/**
	 * Class to parse a Linkable Object
	 */ 
	public static class LinkableObject implements IPayloadParser {
		/**
		 * Get the `entryName` JSON valid value and cast it in linkable object.
		 * @param context the matrix context
		 * @param xrh ressource where the parsing take place
		 * @param payload payload to parse
		 * @param entryName name of the property to parse
		 * @return String payload parsed string
		 * @throws Exception
		 */
		@Override
		public Object parse(Context context, CommonResourceHandler xrh, JsonObject payload, String entryName) throws Exception {
			// The entry must be a JSON object holding a string "identifier". Only that identifier
			// is returned, and other members are ignored.
			JsonObject linkableJsonObject = (JsonObject) CommonPayloadUtil.getValidJsonValueFromPayloadEntry(context, xrh, payload, entryName, JsonValue.ValueType.OBJECT);
			String id = ((JsonString) CommonPayloadUtil.getValidJsonValueFromPayloadEntry(context, xrh, linkableJsonObject, "identifier", JsonValue.ValueType.STRING)).getString();
			return id;
		}	
	}

	/**
	 * Class to parse a Linkable Occurence
	 */ 
	public static class LinkableOccurence implements IPayloadParser {
		/**
		 * Get the `entryName` JSON valid value and cast it in linkable occurence.
		 * @param context the matrix context
		 * @param xrh ressource (modeler) where the parsing take place
		 * @param payload payload to parse
		 * @param entryName name of the property to parse
		 * @return Object payload parsed string list
		 * @throws Exception
		 */
		@Override
		public Object parse(Context context, CommonResourceHandler xrh, JsonObject payload, String entryName) throws Exception {
			List<String> occurrencePath = CommonPayloadUtil.parseOccurrencePathFromPayloadEntry(context, xrh, payload, entryName);
			// Copied into an ArrayList so callers get a concrete list independent of the parsed
			// one.
			ArrayList<String> arrList = new ArrayList<String>(occurrencePath);
			return arrList;
		}
	}
		
	/**
	 * Class to parse a StringType
	 */ 
	public static class StringType implements IPayloadParser {
		/**
		 * Get the `entryName` JSON valid value and cast it in string.
		 * @param context the matrix context
		 * @param xrh ressource where the parsing take place
		 * @param payload payload to parse
		 * @param entryName name of the property to parse
		 * @return String payload parsed string
		 * @throws Exception
		 */
		@Override
		public Object parse(Context context, CommonResourceHandler xrh, JsonObject payload, String entryName) throws Exception {
			// Any string value passes, including an empty one.
			JsonString jsonValue = (JsonString) CommonPayloadUtil.getValidJsonValueFromPayloadEntry(context, xrh, payload, entryName, JsonValue.ValueType.STRING);
			String objectId = jsonValue.getString();
			return objectId;
		}	
	}
	
	/**
	 * Class to parse a IntegerType
	 */ 
	public static class IntegerType implements IPayloadParser {
		/**
		 * Get the `entryName` JSON valid value and cast it in integer.
		 * @param context the matrix context
		 * @param xrh ressource where the parsing take place
		 * @param payload payload to parse
		 * @param entryName name of the property to parse
		 * @return Integer payload parsed integer
		 * @throws Exception
		 */
		@Override
		public Object parse(Context context, CommonResourceHandler xrh, JsonObject payload, String entryName) throws Exception {
			JsonNumber jsonValue = (JsonNumber) CommonPayloadUtil.getValidJsonValueFromPayloadEntry(context, xrh, payload, entryName, JsonValue.ValueType.NUMBER);
			// intValue drops any fraction, so 2.9 gives 2, and values beyond the int range do not
			// keep their value.
			int result = jsonValue.intValue();
			return result;
		}	
	}

}
