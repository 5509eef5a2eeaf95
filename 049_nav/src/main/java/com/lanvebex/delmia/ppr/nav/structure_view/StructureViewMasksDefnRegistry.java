/*
 * Loads mask definitions from JSON resources on the class path and caches each one, parsed, in a
 * static map shared by every instance, keyed by corpus, version and mask name. The constructor
 * stores the context, corpus and version, then calls the subclass's addMasksDefinitions, which
 * registers masks through addMaskDefinition. Each registration marks the name as allowed and,
 * unless the definition is already cached, reads the file, copies the top-level flags, builds one
 * StructureViewMetaType per object-valued key and caches the result. Because loading happens
 * inside the constructor, the field registry handed to each meta type is whatever _fieldsDefnReg
 * holds at that moment, so a registry set later through setFieldDefinitionRegistry does not reach
 * those definitions.
 */
package com.lanvebex.delmia.ppr.nav.structure_view;

import com.lanvebex.delmia.ppr.nav.crs_utils.ObjectReferenceUtil;
import com.lanvebex.delmia.ppr.nav.utils.JsonUtil;

import jakarta.json.Json;
import jakarta.json.JsonObject;
import jakarta.json.JsonReader;
import jakarta.json.JsonValue;
import jakarta.json.JsonValue.ValueType;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import matrix.db.Context;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

/*
 * Class:Registry class containing all the corpus definition
 */
public abstract class StructureViewMasksDefnRegistry {

    private static final XLogger _logger = XLoggerFactory.getXLogger("StructureViewMaskDefinitionLog");
    protected static final String _separator = File.separator;
    private static final String _V = "V";
    private static final String _masks_defn = "masks_defn";
    private Context _i_Context = null;
    /**
     * The default of 1 is always replaced by the constructor argument before any path or cache key
     * is built.
     */
    private int _i_version = 1;
    protected String _i_Corpus = null;
    private StructureViewFieldsDefnRegistry _fieldsDefnReg = null;
    /**
     * Kept per instance and only appended to, so registering a name twice stores it twice.
     */
    private List<String> _allowedMasks = new ArrayList<String>();

    /**
     * Static, so one cache is shared by every registry instance and every corpus. Keys are the
     * corpus, version and upper-cased mask name plus "_MASK_DEFINITION_META_INFO", so the first
     * definition loaded under a name for a corpus and version is the one that is kept.
     */
    private static final Map<String, MaskDefinitionMetaInfo> _MASK_DEFINITION_META_INFO_CACHE = new HashMap<String, MaskDefinitionMetaInfo>();

    public StructureViewMasksDefnRegistry(Context context, int version, String Corpus) {
        // These three fields must be set before addMasksDefinitions runs, because the resource
        // path and the cache key are both built from them.
        _i_Context = context;
        _i_Corpus = Corpus;
        _i_version = version;
        addMasksDefinitions();
    }

    protected String getMaskDefnFilePath(String maskFileName) {
        // Example: corpus "abc", version 2, file "m.json" gives "abc/V2/masks_defn/m.json".
        // The result is used as a class-loader resource path, which always uses "/".
        return "" + _i_Corpus + "/" + _V + Integer.toString(_i_version) + "/" + _masks_defn + "/"
                + maskFileName;
    }

    protected abstract void addMasksDefinitions();

    /**
     * Any failure in the lookup is logged only at debug level and gives null, so callers must
     * handle a null map rather than an exception.
     */
    protected Map<String, Object> getReferencedObject(Context context, String objectId, String osName,
            String entityName) throws Exception {
        Map<String, Object> refMap = null;
        try {
            refMap = ObjectReferenceUtil.getReferencedObjectProperties(context, objectId, osName, entityName);
        } catch (Exception ex) {
            _logger.debug(
                    "StructureViewMasksDefnRegistry::getReferencedObject() failed for ID: " + objectId);
        }

        return refMap;
    }

    public void setFieldDefinitionRegistry(StructureViewFieldsDefnRegistry defnRegistry) {
        _fieldsDefnReg = defnRegistry;
    }

    public void addMaskDefinition(String maskName, String maskFileName) {
        _allowedMasks.add(maskName);
        updateCacheWithMaskDefn(maskName, maskFileName);
    }

    /**
     * Exact, case-sensitive match on the registered name, while getMaskDefinition upper-cases the
     * name, so "mask" can be found in the cache yet not be allowed if it was registered as "Mask".
     */
    public boolean isMaskAllowed(String maskName) {
        if (_allowedMasks.contains(maskName))
            return true;
        return false;
    }

    private void updateCacheWithMaskDefn(String maskName, String maskFileName) {
        // Check if the mask is already exist
        MaskDefinitionMetaInfo maskMetaInfo = getMaskDefinition(maskName);
        if (maskMetaInfo != null)
            return;

        String maskFilePath = getMaskDefnFilePath(maskFileName);
         InputStream ins = this.getClass().getClassLoader().getResourceAsStream(maskFilePath) ;
         JsonReader jsonReader = null; 
         jakarta.json.JsonObject jobj = null ;
         // Any failure to create the reader or read a JSON object is treated as a missing file: it
         // is logged and the method returns with nothing cached.
         try
         {
             jsonReader = Json.createReader(ins);
             jobj = jsonReader.readObject();
         }
         catch ( Exception ex )
         {
         _logger.error(
                "WARNING: MASK DEFINITION FILE " + maskFilePath + " ASSOCIATED TO CORPUS " + _i_Corpus + " HAS NOT BEEN FOUND ");
        System.out.println(
                "WARNING: MASK DEFINITION FILE " + maskFilePath + " ASSOCIATED TO CORPUS " + _i_Corpus + " HAS NOT BEEN FOUND ");
        return;
        }
        finally
        {
            // Closing the reader also closes the stream, so the stream is closed directly only
            // when no reader was created.
            if (jsonReader != null)
                jsonReader.close();
            else if (ins != null)
                try { ins.close(); } catch (Exception e) { }
        }

            // A parsing error, including one thrown by a StructureViewMetaType constructor, is
            // logged, and nothing is cached for the mask, so one bad meta type drops the whole
            // mask and a later registration reads the file again.
            try {
                MaskDefinitionMetaInfo metaInfo = new MaskDefinitionMetaInfo(maskName);

                if (jobj.containsKey("addPathsToResponse"))
                    metaInfo.setAddPathsToResponse(jobj.getBoolean("addPathsToResponse"));

                if (jobj.containsKey("rootMetaType"))
                    metaInfo.setRootMetaType(jobj.getString("rootMetaType"));
                
                if (jobj.containsKey("useConceptualNames"))
                    metaInfo.setUseConceptualNames(jobj.getBoolean("useConceptualNames"));

                if (jobj.containsKey("excludeBoQuery"))
                    metaInfo.setExcludeBo((String) JsonUtil.convertJsonValueToObject(jobj.get("excludeBoQuery")));

                if (jobj.containsKey("excludeRelQuery"))
                    metaInfo.setExcludeRel((String) JsonUtil.convertJsonValueToObject(jobj.get("excludeRelQuery")));

                if (jobj.containsKey("sequenceExclude"))
                    metaInfo.setSequenceExclude((String) JsonUtil.convertJsonValueToObject(jobj.get("sequenceExclude")));

                Set<String> metaTypeKeys = jobj.keySet();
                // Every top-level key whose value is a JSON object becomes a meta type named by
                // that key; scalar and array values such as the flags above are skipped by the
                // type check.
                for (String key : metaTypeKeys) {
                    JsonValue jsVal = jobj.get(key);
                    if (jsVal.getValueType() != ValueType.OBJECT)
                        continue;

                    JsonObject metaTypeObject = (JsonObject) jsVal;
                    metaInfo.addStructureViewMetaTypeObj(key,
                            new StructureViewMetaType(getContext(), key, metaTypeObject, _fieldsDefnReg));
                }

                // Runs after all meta types are added and before caching, so the cached object is
                // already filled in.
                metaInfo.fillAllMaskMetaInfo(_i_Context);
                // Example: corpus "abc", version 2, mask "m" gives the key
                // "abc/V2/M_MASK_DEFINITION_META_INFO".
                setCacheObject(_i_Context, _i_Corpus + "/" + _V + _i_version + "/" + maskName.toUpperCase() + "_MASK_DEFINITION_META_INFO", metaInfo);

            } catch (Exception ex) {
                _logger.catching(ex);
                _logger.error(
                        "ERROR: MASK DEFINITION FILE " + maskFilePath + " ASSOCIATED TO CORPUS " + _i_Corpus
                                + " PARSING FAILED ");
                System.out.println(
                        "ERROR: MASK DEFINITION FILE " + maskFilePath + " ASSOCIATED TO CORPUS " + _i_Corpus
                                + " PARSING FAILED ");
            }
    }

    public String getCorpus() {
        return _i_Corpus;
    }

    public Context getContext() {
        return _i_Context;
    }

    public StructureViewFieldsDefnRegistry getFieldsDefnRegistry() {
        return _fieldsDefnReg;
    }

    public MaskDefinitionMetaInfo getMaskDefinition(String maskName) {
        // Returns null when nothing is cached under the key, for example when the file was missing
        // or failed to parse.
        return getCacheObject(_i_Context, _i_Corpus + "/" + _V + _i_version + "/" + maskName.toUpperCase() + "_MASK_DEFINITION_META_INFO");
    }

    /**
     * The map is static, so the lock on the map is what serializes access across instances; the
     * method lock only covers this instance.
     */
    private synchronized void setCacheObject(Context context, String cacheKey, MaskDefinitionMetaInfo mMetaInfo) {
        synchronized (_MASK_DEFINITION_META_INFO_CACHE) {
            _MASK_DEFINITION_META_INFO_CACHE.put(cacheKey, mMetaInfo);
        }
    }

    private MaskDefinitionMetaInfo getCacheObject(Context context, String cacheKey) {
        synchronized (_MASK_DEFINITION_META_INFO_CACHE) {
            return _MASK_DEFINITION_META_INFO_CACHE.get(cacheKey);
        }
    }

}
