/*
 * Reads an OpenAPI JSON document from the classpath and wraps it in a JSON builder. The resource
 * path is the service package name, then an "openapi" folder, then any further pieces, each joined
 * with "/". Loading errors are logged rather than thrown.
 */
package com.lanvebex.delmia.ppr.nav.crs_utils;

import com.lanvebex.enovia.common.json.ENOXJsonObjectBuilder;

import jakarta.json.Json;
import jakarta.json.JsonObject;
import jakarta.json.JsonReader;

import java.io.File;
import java.io.InputStream;
import java.util.Arrays;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

public class CommonOpenAPIUtil {
	private static final XLogger _logger 			= XLoggerFactory.getXLogger("DELPPRCommonServicesLogger");
	private static final String _separator 			= "/";
	private static final String _openapi 			= "openapi";
	/**
	 * On any failure, such as an unreadable resource or malformed JSON, this logs the error and
	 * returns the empty builder created first, so callers get an empty object instead of an
	 * exception.
	 */
	public ENOXJsonObjectBuilder getOpenAPIContent (String servicePackageName, String... pieces) {
		ENOXJsonObjectBuilder json = new ENOXJsonObjectBuilder();
		try {
			String path = getOpenAPIFilePath(servicePackageName, pieces);
			// The class loader resolves the path from the classpath root.
			try (InputStream inputStream = getClass().getClassLoader().getResourceAsStream(path);
					JsonReader reader = Json.createReader(inputStream)) {
				JsonObject jsonRootObject = reader.readObject();
				json = new ENOXJsonObjectBuilder(jsonRootObject);
			}
		} catch (Exception e) {
			_logger.catching(e);
			_logger.error("getOpenAPIContent::: Failed to process " + servicePackageName + " OPENAPI file path: " + Arrays.toString(pieces));
		}
		return json;
	}

	public static String getOpenAPIFilePath(String servicePackageName, String... pieces) {
		// Each piece is prefixed with a separator. With "/" as separator,
		// "svc" plus "a", "b.json" gives "svc/openapi/a/b.json".
		String path = servicePackageName + _separator + _openapi;
		// With no pieces the loop adds nothing, so "svc" alone gives "svc/openapi".
		for(String piece: pieces)
			path += _separator + piece;
		return path;
	}
}
