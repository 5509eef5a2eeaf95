package com.lanvebex.delmia.quintiq;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.io.IOException;
import java.util.List;
import java.util.TreeMap;

/**
 * A custom map that defines the structure for JVM argument configurations.
 * It maps a {@link QJvmArgumentKey} to a list of JVM argument strings.
 * It includes custom serialization and deserialization logic to handle the
 * composite key and allows for hierarchical property definition like
 * {@code 'a.b.c'}, {@code 'a.b.2'}, {@code 'a.b.2+'}, etc.
 */

@JsonSerialize(keyUsing = QJvmArgumentMap.KeySerializer.class, contentUsing = QJvmArgumentMap.ValueSerializer.class)
@JsonDeserialize(keyUsing = QJvmArgumentMap.KeyDeserializer.class, contentUsing = QJvmArgumentMap.ValueDeserializer.class)
public class QJvmArgumentMap extends TreeMap<QJvmArgumentKey, List<String>> {

    /**
     * One mapper is shared by all serializers and deserializers here. ObjectMapper can be used
     * from several threads once configured.
     */
    private static final ObjectMapper LIST_MAPPER = new ObjectMapper();

    public static class KeySerializer extends JsonSerializer<QJvmArgumentKey> {

        @Override
        public void serialize(QJvmArgumentKey value, JsonGenerator gen, SerializerProvider serializers) throws IOException {
            final StringBuilder keyBuilder = new StringBuilder();

            // Produces keys such as "thin_client", "integrator.ibm", "thin_client.17" or
            // "integrator.oracle.11+". DEFAULT vendor and ANY_VERSION are left out, giving the
            // form KeyDeserializer reads back.
            keyBuilder.append(value.getAppId().name().toLowerCase());

            if (value.hasVendor()) {
                keyBuilder.append(".").append(value.getVendor().name().toLowerCase());
            }

            if (value.hasVersion()) {
                keyBuilder.append(".")
                        .append(value.getMajorVersion());

                if (value.isIncludeHigherVersions()) {
                    keyBuilder.append("+");
                }
            }

            gen.writeFieldName(keyBuilder.toString());
        }

    }

    public static class KeyDeserializer extends com.fasterxml.jackson.databind.KeyDeserializer {

        @Override
        public Object deserializeKey(String key, DeserializationContext ctxt) throws IOException {
            // The dot is a regex metacharacter, hence the escape.
            String[] parts = key.split("\\.");
            // An unknown application name throws IllegalArgumentException from valueOf.
            QAppId appId = QAppId.valueOf(parts[0].toUpperCase());
            int currentPartIndex = 1;

            // 2. Handle optional Vendor
            QJvmVendor vendor;
            try {
                // If the second part is not a vendor name (e.g. "17+"), the index stays at 1 so
                // the same part is tried as the version next.
                vendor = QJvmVendor.valueOf(parts[currentPartIndex].toUpperCase());
                currentPartIndex++;
            } catch (IllegalArgumentException | ArrayIndexOutOfBoundsException e) {
                vendor = QJvmVendor.DEFAULT;
            }

            // 3. Handle optional Version
            boolean includeHigherVersions;
            int version;
            try {
                final String versionPart = parts[currentPartIndex];
                includeHigherVersions = versionPart.endsWith("+");
                // "17+" gives 17 with includeHigherVersions true. A part that is not a number
                // throws NumberFormatException, which is not caught here.
                version = Integer.parseInt(versionPart.substring(0, versionPart.length() - (includeHigherVersions ? 1 : 0)));
                currentPartIndex++;
            } catch (ArrayIndexOutOfBoundsException e) {
                includeHigherVersions = false;
                version = QJvmArgumentKey.ANY_VERSION;
            }

            // Ensure all parts of the key have been consumed
            if (currentPartIndex < parts.length) {
                throw new IOException("Unexpected extra parts in key: " + key);
            }

            return new QJvmArgumentKey(appId, vendor, version, includeHigherVersions);
        }

    }

    // Custom serializer to format the value as a comma-separated string.
    public static class ValueSerializer extends JsonSerializer<List<String>> {

        @Override
        public void serialize(List<String> value, JsonGenerator gen, SerializerProvider serializers) throws IOException {
            // Use a temporary mapper to convert the list to a [...] formatted JSON string.
            // Then strip the brackets to leave a comma-separated list.
            final String jsonArrayString = LIST_MAPPER.writeValueAsString(value);
            // Elements stay JSON-quoted: ["-Xmx1g","-Da=b"] becomes "-Xmx1g","-Da=b". An empty
            // list becomes an empty string.
            final String strippedString = jsonArrayString.substring(1, jsonArrayString.length() - 1);
            gen.writeString(strippedString);
        }
    }

    //  Custom deserializer to parse the comma-separated string into a list.
    public static class ValueDeserializer extends JsonDeserializer<List<String>> {

        @Override
        public List<String> deserialize(JsonParser p, DeserializationContext ignoredCtx) throws IOException {
            // Surround the input string with [] to make it a valid JSON array string,
            // then use a temporary mapper to parse it into a List.
            final String jsonArray = JsonToken.START_ARRAY.asString() + p.getValueAsString() + JsonToken.END_ARRAY.asString();

            // The property value must therefore be comma-separated JSON strings, each in double
            // quotes. An empty value yields an empty list.
            return LIST_MAPPER.readValue(jsonArray, new TypeReference<List<String>>() { });
        }
    }

}
