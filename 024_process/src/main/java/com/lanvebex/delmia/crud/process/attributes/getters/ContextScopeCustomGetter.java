/*
 * Computes the context scope of each object from the payload sent with the request rather than
 * from stored data. For each pid whose input carries "input_payload", the key-value pairs are
 * gathered into a map. Every requested attribute present there is serialized to JSON with Jackson
 * and handed to DELPPRPrimitiveContextScopeServices.GetContextScope. The returned text is parsed
 * into a JSON array and stored as the attribute value. Failures are logged per attribute, and the
 * method always reports success.
 */
package com.lanvebex.delmia.crud.process.attributes.getters;

import com.lanvebex.delmia.crud.corpus.index.tools.context.DELCRUDCorpusToolsIndexContextHelper;
import com.lanvebex.delmia.crud.corpus.services.adapter.DELMIACRUDAttrGetterAdapter;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusLogger;
import com.lanvebex.pprcompletion.services.scope.DELPPRPrimitiveContextScopeServices;
import com.fasterxml.jackson.databind.ObjectMapper;

import jakarta.json.Json;
import jakarta.json.JsonArray;
import jakarta.json.JsonReader;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.AbstractMap;
import java.util.AbstractMap.SimpleImmutableEntry;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

/*
 * 
 * getter class for Context scope
 */
public class ContextScopeCustomGetter extends DELMIACRUDAttrGetterAdapter {

    static DELCRUDCorpusLogger clogger = new DELCRUDCorpusLogger(DELCRUDCorpusLogger.LOG_NAMES.PROCESS_CORPUS_LOG);

    @Override
    public SimpleImmutableEntry<Boolean, String> getAttributes(Map<String, List<String>> attrKeysByPids,
            DELCRUDDeclTypesInfoGraphWrapperItf declInfoGraphs, DELCRUDCorpusResultItf result) {

        for (String pid : attrKeysByPids.keySet()) {

            Map<String, List<Object>> nxInput = result.getInput(pid);

            // Pids without an input payload are left untouched; nothing is fetched from the
            // database for them.
            if (nxInput != null && nxInput.containsKey("input_payload")) {

                Map<String, Object> nxResult = result.getRefAttributes(pid);

                if (nxResult == null)
                    continue;
                List<SimpleImmutableEntry<String, Object>> jsonList = (List) nxInput
                        .get("input_payload");
                Map<String, Object> inputMap = new HashMap<>();

                // When the payload repeats a key, the later pair overwrites the earlier one.
                for (SimpleImmutableEntry<String, Object> jsonEntry : jsonList) {
                    inputMap.put(jsonEntry.getKey(), jsonEntry.getValue());

                }
                List<String> attrs = attrKeysByPids.get(pid);
                for (String attr : attrs) {
                    // Requested attributes missing from the payload are left unset.
                    if (inputMap.containsKey(attr)) {
                        try {
                            // The context lookup sits inside the try, so a failure there only
                            // skips this attribute.
                            Context context = DELCRUDCorpusToolsIndexContextHelper.getActiveContext(result.getContext());
                            ObjectMapper mapper = new ObjectMapper();
                            // The value is re-encoded as JSON text and fed to the service as UTF-8
                            // bytes, because the service reads a stream.
                            String json = mapper.writeValueAsString(inputMap.get(attr));
                            ByteArrayInputStream contextScopePayload = new ByteArrayInputStream(json.getBytes(StandardCharsets.UTF_8));
                            String contextScope = DELPPRPrimitiveContextScopeServices.GetContextScope(context, contextScopePayload);
                            // A null reply leaves the attribute unset, and a reply that is not a
                            // JSON array throws and is logged below.
                            if (contextScope != null) {
                                ByteArrayInputStream iis = new ByteArrayInputStream(contextScope.getBytes(StandardCharsets.UTF_8));
                                JsonReader jsonReader = Json.createReader(iis);
                                JsonArray jsonArray = (jsonReader.readArray());
                                nxResult.put(attr, jsonArray);
                            }
                        } catch (Exception ex) {
                            // The exception is only logged, so the next attribute still runs and
                            // the overall result stays true.
                            clogger.catching(ex);
                        }
                    }
                }
            }
        }
        return new SimpleImmutableEntry<>(true, "");
    }
}
