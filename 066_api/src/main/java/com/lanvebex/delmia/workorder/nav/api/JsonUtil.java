/*
 * Parses a JSON text into a JsonObject with the jakarta.json reader and returns null instead of
 * throwing when parsing fails.
 */
package com.lanvebex.delmia.workorder.nav.api;

import jakarta.json.Json;
import jakarta.json.JsonObject;
import jakarta.json.JsonReader;

import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;

public class JsonUtil {
	public static JsonObject stringToJsonObject(String jsonStr) {
		// Stays null on any exception, such as bad syntax, a top-level array or a null input
		// string; the message and full stack trace go to LogUtil at debug level, so callers must
		// check for null.
		JsonObject result = null;
		try {
			JsonReader jsonReader = Json.createReader(new StringReader(jsonStr));

			result = jsonReader.readObject();
			jsonReader.close();
		} catch (Exception ex) {
			StringWriter sw = new StringWriter();
			PrintWriter pw = new PrintWriter(sw);
			ex.printStackTrace(pw);
			pw.flush();
			String stack = sw.toString();
			LogUtil.LogDetails("Error stringToJsonObject " + ex.getMessage() + "\n" + " Stack :" + stack);
		}
		return result;
	}
}
