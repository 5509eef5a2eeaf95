// Stand-in for the platform: the xApps corpus registry data. Meta types ("corpus:Name") map to a
// database type (beType) with their kind, masks and index settings; masks list field keys; fields
// are JSON definitions {"key","name","label","format","schemaProperty"}. Filled through the
// define* methods, and on first use of a corpus from the class-path files
// corpus/<corpus>/TypeIDCard.json ({metaType:{"beType","kindOf","classesTypes","classesWhere",
// "indexClassesWhere","defaultMask","public","cestamp","publicResourceURI",
// "indexBulkFetchMaxLimit","contentLinks":[..]}}) and corpus/<corpus>/Dictionary.json
// ({"masks":{name:[field keys]},"fields":{key:{"name","label","format","schemaProperty"}}}).
package standin;

import com.lanvebex.enovia.xapps.constants.ENOXCommonConstants.KindOfMetaType;
import jakarta.json.Json;
import jakarta.json.JsonArrayBuilder;
import jakarta.json.JsonObject;
import jakarta.json.JsonObjectBuilder;
import jakarta.json.JsonString;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class Corpus {

    /** One meta type of a corpus. */
    public static final class MetaType {
        public final String name;
        public String beType;
        public KindOfMetaType kind = KindOfMetaType.root;
        public boolean isPublic = true;
        public boolean cestamp;
        public String classesTypes;
        public String classesWhere;
        public String indexClassesWhere;
        public String defaultMask;
        public String publicResourceURI;
        public int indexBulkFetchMaxLimit = 1000;
        public final Set<String> contentLinks = new LinkedHashSet<>();

        MetaType(String name) {
            this.name = name;
        }

        JsonObject info() {
            JsonObjectBuilder b = Json.createObjectBuilder().add("name", name).add("kind", kind.name())
                    .add("public", isPublic).add("cestamp", cestamp)
                    .add("indexBulkFetchMaxLimit", indexBulkFetchMaxLimit);
            if (beType != null) {
                b.add("beType", beType);
            }
            if (defaultMask != null) {
                b.add("defaultMask", defaultMask);
            }
            if (publicResourceURI != null) {
                b.add("publicResourceURI", publicResourceURI);
            }
            return b.build();
        }
    }

    private static final Map<String, MetaType> META_TYPES = new ConcurrentHashMap<>();
    private static final Map<String, List<String>> MASKS = new ConcurrentHashMap<>();
    private static final Map<String, JsonObject> FIELDS = new ConcurrentHashMap<>();

    private static final Set<String> LOADED = ConcurrentHashMap.newKeySet();

    private Corpus() {
    }

    /** The class-path name of a corpus's type ID card. */
    public static String typeIdCard(String corpus) {
        return "corpus/" + corpus + "/TypeIDCard.json";
    }

    /** Loads the files of the corpus named by the prefix of name ("corpus:..."), once. */
    private static void load(String name) {
        int colon = name == null ? -1 : name.indexOf(':');
        String corpus = colon > 0 ? name.substring(0, colon) : null;
        if (corpus == null || !LOADED.add(corpus)) {
            return;
        }
        JsonObject card = read(typeIdCard(corpus));
        if (card != null) {
            card.forEach((mt, v) -> {
                JsonObject o = v.asJsonObject();
                MetaType m = defineMetaType(mt, o.getString("beType", null));
                m.kind = KindOfMetaType.valueOf(o.getString("kindOf", "root"));
                m.isPublic = o.getBoolean("public", true);
                m.cestamp = o.getBoolean("cestamp", false);
                m.classesTypes = o.getString("classesTypes", null);
                m.classesWhere = o.getString("classesWhere", null);
                m.indexClassesWhere = o.getString("indexClassesWhere", null);
                m.defaultMask = o.getString("defaultMask", null);
                m.publicResourceURI = o.getString("publicResourceURI", null);
                m.indexBulkFetchMaxLimit = o.getInt("indexBulkFetchMaxLimit", 1000);
                if (o.containsKey("contentLinks")) {
                    o.getJsonArray("contentLinks").getValuesAs(JsonString.class).forEach(x -> m.contentLinks.add(x.getString()));
                }
            });
        }
        JsonObject dictionary = read("corpus/" + corpus + "/Dictionary.json");
        if (dictionary != null) {
            dictionary.getJsonObject("fields").forEach((k, v) -> {
                JsonObject f = v.asJsonObject();
                defineField(k, f.getString("name", null), f.getString("label", null), f.getString("format", null),
                        f.getString("schemaProperty", null));
            });
            dictionary.getJsonObject("masks").forEach((k, v) -> defineMask(k,
                    v.asJsonArray().getValuesAs(JsonString.class).stream().map(JsonString::getString).toArray(String[]::new)));
        }
    }

    private static JsonObject read(String resource) {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        try (InputStream in = (loader == null ? Corpus.class.getClassLoader() : loader).getResourceAsStream(resource)) {
            return in == null ? null : Json.createReader(in).readObject();
        } catch (IOException e) {
            return null;
        }
    }

    private static MetaType defineMetaType(String name, String beType) {
        MetaType m = META_TYPES.computeIfAbsent(name, MetaType::new);
        m.beType = beType;
        return m;
    }

    public static MetaType metaType(String name) {
        load(name);
        return name == null ? null : META_TYPES.get(name);
    }

    public static List<MetaType> metaTypes() {
        return new ArrayList<>(META_TYPES.values());
    }

    private static void defineMask(String mask, String... fieldKeys) {
        MASKS.put(mask, List.of(fieldKeys));
    }

    private static List<String> mask(String mask) {
        load(mask);
        return mask == null ? null : MASKS.get(mask);
    }

    /** Defines a field; schemaProperty is the database attribute it reads, format how its values are typed. */
    private static void defineField(String key, String name, String label, String format, String schemaProperty) {
        JsonObjectBuilder b = Json.createObjectBuilder().add("key", key).add("name", name == null ? key : name)
                .add("label", label == null ? key : label);
        if (format != null) {
            b.add("format", format);
        }
        if (schemaProperty != null) {
            b.add("schemaProperty", schemaProperty);
        }
        FIELDS.put(key, b.build());
    }

    public static JsonObject field(String key) {
        return key == null ? null : FIELDS.get(key);
    }

    /** The mask entry {"mask":name,"fields":[keys]} followed by the definitions of its fields. */
    public static List<JsonObject> maskDictionary(String mask) {
        List<String> keys = mask(mask);
        if (keys == null) {
            return null;
        }
        List<JsonObject> result = new ArrayList<>();
        JsonArrayBuilder fields = Json.createArrayBuilder();
        keys.forEach(fields::add);
        result.add(Json.createObjectBuilder().add("mask", mask).add("fields", fields).build());
        for (String k : keys) {
            if (FIELDS.containsKey(k)) {
                result.add(FIELDS.get(k));
            }
        }
        return result;
    }

    /** Meta type name to its information, as cached by the registry. */
    public static Map<String, JsonObject> metaTypeInformation() {
        Map<String, JsonObject> result = new LinkedHashMap<>();
        META_TYPES.values().forEach(m -> result.put(m.name, m.info()));
        return result;
    }

    /** The meta type of a store object or connection: the one whose beType is nearest in its type's ancestry. */
    public static MetaType metaTypeOfId(String physicalId) {
        Store.BusObj o = Store.get().object(physicalId);
        Store.Conn c = o == null ? Store.get().connection(physicalId) : null;
        String type = o != null ? o.type : c != null ? c.type : null;
        for (String t = type; t != null; t = Corpus.parentType(t)) {
            for (MetaType m : META_TYPES.values()) {
                if (t.equals(m.beType) && m.kind != KindOfMetaType.extension) {
                    return m;
                }
            }
        }
        return null;
    }

    /** The parent type in the dictionary (standin.Dictionary), null at the top. */
    static String parentType(String type) {
        String parent = Dictionary.parent(type);
        return parent == null || parent.isEmpty() || parent.equals(type) ? null : parent;
    }
}
