// Stand-in for the platform: the xApps corpus registry (meta types, masks, fields), read from standin.Corpus.
package com.lanvebex.enovia.xapps.registry.admin;

import com.lanvebex.enovia.xapps.constants.ENOXCommonConstants.KindOfMetaType;
import com.lanvebex.enovia.xapps.exception.ENOXException;
import com.lanvebex.enovia.xapps.services.context.ENOXContext;
import jakarta.json.Json;
import jakarta.json.JsonArray;
import jakarta.json.JsonArrayBuilder;
import jakarta.json.JsonObject;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import standin.Corpus;

/**
 * Serves registry lookups from standin.Corpus through one shared instance; most meta type queries
 * go through known(), which throws a 404 ENOXException for an unknown name, while
 * getBETypeFromMetaType and getMetaTypeFromID give null instead, and getFieldsDictionary skips
 * unknown fields. getMaskDictionary throws 404 when the mask is unknown; getCorpusRegistry accepts
 * any name.
 */
public final class ENOCorpusRegistryManager {

    private static final ENOCorpusRegistryManager INSTANCE = new ENOCorpusRegistryManager();

    private ENOCorpusRegistryManager() {
    }

    public static ENOCorpusRegistryManager getRegistryManager() {
        return INSTANCE;
    }

    private static Corpus.MetaType known(String metaType) {
        Corpus.MetaType m = Corpus.metaType(metaType);
        if (m == null) {
            throw new ENOXException(404, "Unknown meta type " + metaType);
        }
        return m;
    }

    public ENOCorpusRegistry getCorpusRegistry(String corpus) {
        return new ENOCorpusRegistry(corpus);
    }

    public JsonObject getFieldDefinition(ENOXContext context, String field) {
        return Corpus.field(field);
    }

    public JsonArray getMaskDictionary(ENOXContext context, String maskName) {
        List<JsonObject> dictionary = Corpus.maskDictionary(maskName);
        if (dictionary == null) {
            throw new ENOXException(404, "Unknown mask " + maskName);
        }
        JsonArrayBuilder b = Json.createArrayBuilder();
        dictionary.forEach(b::add);
        return b.build();
    }

    /** The definitions of the known fields among those asked, by key. */
    public Map<String, JsonObject> getFieldsDictionary(ENOXContext context, Set<String> fields) {
        Map<String, JsonObject> result = new LinkedHashMap<>();
        for (String f : fields) {
            if (Corpus.field(f) != null) {
                result.put(f, Corpus.field(f));
            }
        }
        return result;
    }

    public String getDefaultMask(ENOXContext context, String metaType) {
        return known(metaType).defaultMask;
    }

    public String getBETypeFromMetaType(ENOXContext context, String metaType) {
        Corpus.MetaType m = Corpus.metaType(metaType);
        return m == null ? null : m.beType;
    }

    public Set<String> getMetaTypesFromBEType(ENOXContext context, String beType) {
        Set<String> result = new LinkedHashSet<>();
        Corpus.metaTypes().stream().filter(m -> beType != null && beType.equals(m.beType)).forEach(m -> result.add(m.name));
        return result;
    }

    public String getMetaTypeFromID(ENOXContext context, String id) {
        Corpus.MetaType m = Corpus.metaTypeOfId(id);
        return m == null ? null : m.name;
    }

    public KindOfMetaType getKindOfType(ENOXContext context, String metaType) {
        return known(metaType).kind;
    }

    public boolean isPublic(ENOXContext context, String metaType) {
        return known(metaType).isPublic;
    }

    public String getClassesTypes(ENOXContext context, String metaType) {
        return known(metaType).classesTypes;
    }

    public String getClassesWhere(ENOXContext context, String metaType) {
        return known(metaType).classesWhere;
    }

    public String getIndexClassesWhere(ENOXContext context, String metaType) {
        return known(metaType).indexClassesWhere;
    }

    public boolean isCEstampActivated(ENOXContext context, String metaType) {
        return known(metaType).cestamp;
    }

    public String getPublicResourceURI(ENOXContext context, String metaType) {
        return known(metaType).publicResourceURI;
    }

    public int getIndexBulkFetchMaxLimit(ENOXContext context, String metaType) {
        return known(metaType).indexBulkFetchMaxLimit;
    }

    public Set<String> getContentLinks(ENOXContext context, String metaType) {
        return new LinkedHashSet<>(known(metaType).contentLinks);
    }
}
