/*
 * Builds a process-wide lookup from backend type names to CRS meta type names for four corpora.
 * getInstance creates the single instance under a class lock on first call and loads each corpus's
 * type ID card JSON files from the classpath; later calls return that instance whatever context
 * they pass. Each card entry that is not of kind "extension" adds its schema-resolved
 * classesTypes, or else its beType, as keys pointing to the entry's meta type name.
 * getMetaTypeForBEType then scans those keys for an exact or kind-of match.
 */
package com.lanvebex.delmia.ppr.nav.crs_utils;

import com.lanvebex.delmia.crud.corpus.threed_space.tools.services.DELMIACRUD3DSpaceCommonServices;
import com.lanvebex.enovia.xapps.registry.admin.ENOCorpusRegistryManager;
import com.lanvebex.enovia.xapps.services.context.ENOXContext;

import jakarta.json.Json;
import jakarta.json.JsonObject;
import jakarta.json.JsonReader;
import jakarta.json.JsonString;
import jakarta.json.JsonValue;

import java.io.InputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import matrix.db.Context;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

public final class CRSMetaDataCache {

    /*
     * Private Members
     */

    private static final XLogger _logger = XLoggerFactory.getXLogger("DELPPRCommonServicesLogger");

    /*
     * Constructors
     */

    /**
     * Returns the shared cache, building it on first use
     */
    public static CRSMetaDataCache getInstance(Context ctx) {
        // Check and build share one class lock, so concurrent first callers build once; the first
        // caller's context loads all four corpora, and a corpus that fails to load is left out
        // without stopping the rest.
        synchronized (CRSMetaDataCache.class) {
            if (_crsMetaTypeCache == null) {
                _crsMetaTypeCache = new CRSMetaDataCache();
                _crsMetaTypeCache.initializeCorpusCache(ctx, "dsmfg", true,
                                                    false);
                _crsMetaTypeCache.initializeCorpusCache(ctx, "dsprcs", true, false);
                _crsMetaTypeCache.initializeCorpusCache(ctx, "dsrsc", true, false);
                _crsMetaTypeCache.initializeCorpusCache(ctx, "dspfl", true, false);
            }
            return _crsMetaTypeCache;
        }

    }

    private static CRSMetaDataCache _crsMetaTypeCache = null;

    /**
     * Keys are schema-resolved backend type names and values are meta type names; a later file or
     * entry mapping the same key overwrites the earlier one.
     */
    private Map<String, String> _beTypeMetaTypeMapping = new HashMap<String, String>();

    private CRSMetaDataCache() {
    }

    private boolean initializeCorpusCache(Context ctx, String corpusName, boolean packageEnabled, boolean override) {

        boolean status = false;
        status = initializeTypesIDCache(ctx, corpusName);
        return status;
    }

    private synchronized boolean initializeTypesIDCache(Context ctx, String corpusName) {

        boolean status = false;
        // Reuses the caller's context if one exists, else registers one for this corpus; its
        // version selects which card files the registry lists.
        ENOXContext xContext = CRSMetaTypeUtil.getENOXContext(ctx);
        if (null == xContext)
            xContext = CommonMiscUtil.registerENOXContext(ctx, corpusName);
        try {
            Set<String> fileNames = ENOCorpusRegistryManager.getRegistryManager().getCorpusRegistry(corpusName).getTypeIDCardFileNames(xContext.getVersion());
            for (String fileName : fileNames) {
                JsonObject typeIDCard = null;
                // A file that cannot be opened or parsed is logged at debug level and skipped, and
                // the remaining files still load.
                try (InputStream is = getClass().getClassLoader().getResourceAsStream(fileName);
                        JsonReader reader = Json.createReader(is)) {
                    typeIDCard = reader.readObject();
                } catch (Exception e) {
                    _logger.debug(
                            "CRSMetaDataCache WARNING: MASK FILE " + fileName + " ASSOCIATED TO CORPUS " + corpusName
                                    + " HAS NOT BEEN FOUND ");
                    // and continue but silent ...
                    continue;
                }
                Set<String> metaTypeNames = typeIDCard.keySet();
                for (String metaTypeName : metaTypeNames) {
                    JsonObject metaTypeInfo = typeIDCard.getJsonObject(metaTypeName);
                    JsonValue kindOfObj = metaTypeInfo.get("kindOf");
                    if (kindOfObj != null && kindOfObj.getValueType() == JsonValue.ValueType.STRING && ((JsonString) kindOfObj).getString()
                            .equals("extension")) {
                        continue;
                    }

                    JsonValue value = metaTypeInfo.get("beType");
                    JsonValue classesTypesVal = metaTypeInfo.get("classesTypes");
                    // A string classesTypes takes precedence over beType: "A,B" is split without
                    // trimming into keys A and B, each schema-resolved and mapped to this meta
                    // type; beType is used only when classesTypes is absent or not a string.
                    if (null != classesTypesVal && classesTypesVal.getValueType() == JsonValue.ValueType.STRING) {
                        List<String> classesTypes = Arrays.asList(((JsonString) classesTypesVal).getString().split(","));
                        for (String classType : classesTypes) {
                            _beTypeMetaTypeMapping.put(CommonMiscUtil.getSchemaProperty(ctx, classType), metaTypeName);
                        }
                    } else if (value != null && value.getValueType() == JsonValue.ValueType.STRING) {
                        String type = CommonMiscUtil.getSchemaProperty(ctx, ((JsonString) value).getString());
                        _beTypeMetaTypeMapping.put(type, metaTypeName);
                    }
                }
            }
            // Reached only if the registry lookup and every entry succeed; an exception outside
            // the per-file handler returns false and leaves any entries already added in the map.
            status = true;
        } catch (Exception ex) {
            _logger.catching(ex);
            _logger.debug("CRSMetaDataCache Exception: " + ex.getMessage());
        }
        return status;
    }

    /**
     * Walks keys in HashMap order and returns the meta type of the first key that equals beType or
     * that beType is a kind of, so an exact match is not preferred over an ancestor met earlier;
     * returns null when none matches.
     */
    public String getMetaTypeForBEType(Context ctx, String beType) {
        for (String currentBEType : _beTypeMetaTypeMapping.keySet()) {
            if (currentBEType.equals(beType)
                    || DELMIACRUD3DSpaceCommonServices.isaKindOf(ctx, beType, currentBEType)) {
                return _beTypeMetaTypeMapping.get(currentBEType);
            }
        }
        return null;

    }

}
