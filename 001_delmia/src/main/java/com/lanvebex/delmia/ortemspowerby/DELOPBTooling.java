/*
 * Helpers for JSON-P parsing and small naming tasks. Strings, streams and files all pass through
 * getJoValueFromStream, which reads one JSON structure and closes the reader. The string and file
 * variants add their own handling of empty input, parse failures and missing files.
 * getJoObjectFromFile then narrows the result to a JsonObject or null.
 */
package com.lanvebex.delmia.ortemspowerby;

import jakarta.json.Json;
import jakarta.json.JsonException;
import jakarta.json.JsonObject;
import jakarta.json.JsonObjectBuilder;
import jakarta.json.JsonReader;
import jakarta.json.JsonStructure;
import jakarta.json.JsonValue;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.lang.invoke.MethodHandles;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

public final class DELOPBTooling {
  private static final XLogger LOGGER = XLoggerFactory.getXLogger(MethodHandles.lookup().lookupClass());

  static public final String Attr_physicalId = "physicalid";
  static public final String Attr_V_Name = "PLMEntity.V_Name";

  /**
   * Wraps a name in the attribute[...] selector form, e.g. Attribute("PLMEntity.V_Name") gives
   * "attribute[PLMEntity.V_Name]".
   */
  static public String Attribute(String name) {
    return "attribute[" + name + "]";
  }

  static public JsonObjectBuilder getJoBuilderFromObject(JsonObject o) {
    JsonObjectBuilder builder = Json.createObjectBuilder();
    // Copies each top-level entry of o into a fresh builder, so callers can add or replace keys
    // while the source object stays as it was.
    o.forEach((k, v) -> builder.add(k, v));
    return builder;
  }

  static public JsonValue ExtractJoValueFromRawString(String jsonValue, String filterName) throws JsonException {
    // The cast needs the text to parse as an object; null or empty text yields null, and so does a
    // key that is not present.
    JsonObject jo = (JsonObject) getJoValueFromString(jsonValue);

    return (jo != null) ? jo.get(filterName) : null;
  }

  static public JsonStructure getJoValueFromStream(InputStream is) {
    JsonStructure jStruct = null;

    // The reader consumes the whole stream; read() throws on malformed input, and the reader is
    // closed in either case.
    try (JsonReader reader = Json.createReader(is)) {
      jStruct = reader.read();
    }
    return jStruct;
  }

  static public JsonStructure getJoValueFromString(String jsonValue) throws JsonException {
    JsonStructure jStruct = null;
    // Null or empty text returns null without parsing; any parse failure is rethrown as a
    // JsonException that carries the text.
    if ((jsonValue != null) && !jsonValue.isEmpty()) {
      try {
        jStruct = getJoValueFromStream(new ByteArrayInputStream(jsonValue.getBytes(StandardCharsets.UTF_8)));
      } catch (Exception ex) {
        throw new JsonException("Invalid JsonValue: " + jsonValue, ex);
      }
    }
    return jStruct;
  }

  static public JsonStructure getJoFromFile(String path) {
    JsonStructure jStruct = null;
    try {
      // A missing file is logged and yields null, while malformed content in an existing file
      // still throws from the reader.
      jStruct = getJoValueFromStream(new FileInputStream(path));
    } catch (FileNotFoundException e) {
      LOGGER.catching(e);
    }
    return jStruct;
  }

  static public JsonObject getJoObjectFromFile(String path) {
    JsonStructure jStruct = getJoFromFile(path);
    return (jStruct == null) || (jStruct.getValueType() != JsonValue.ValueType.OBJECT) ? null : (JsonObject) jStruct;
  }

  public static final <P> List<P> ListCast(final List<?> list) {
    // Elements are cast without any check, so a wrong type fails with ClassCastException only
    // where an element is later used as P; a null list throws at size().
    final List<P> result = new ArrayList<P>(list.size());
    for (final Object o : list) {
      @SuppressWarnings("unchecked")
      final P p = (P) o;
      result.add(p);
    }
    return result;
  }
}
