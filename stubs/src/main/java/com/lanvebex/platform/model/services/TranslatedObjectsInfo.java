// Stand-in for the platform: the content of one translation (per attribute: origin value, translated value)
// for the reference, its composed objects and its instances.
package com.lanvebex.platform.model.services;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TranslatedObjectsInfo {
    private final String referenceId;
    private final Map<String, List<String>> reference = new LinkedHashMap<>();
    private final Map<String, Map<String, List<String>>> composed = new LinkedHashMap<>();
    private final Map<String, Map<String, List<String>>> instance = new LinkedHashMap<>();

    public TranslatedObjectsInfo(String referenceId) {
        this.referenceId = referenceId;
    }

    public String getReferenceId() {
        return referenceId;
    }

    public void SetTranslationForReference(String attribute, String origin, String translated) {
        reference.put(attribute, Arrays.asList(origin, translated));
    }

    public void SetTranslationForComposed(String pid, String attribute, String origin, String translated) {
        composed.computeIfAbsent(pid, k -> new LinkedHashMap<>()).put(attribute, Arrays.asList(origin, translated));
    }

    public void SetTranslationForInstance(String pid, String attribute, String origin, String translated) {
        instance.computeIfAbsent(pid, k -> new LinkedHashMap<>()).put(attribute, Arrays.asList(origin, translated));
    }

    public Map<String, List<String>> GetTranslationForReference() {
        return reference;
    }

    public Map<String, Map<String, List<String>>> GetTranslationForComposed() {
        return composed;
    }

    public Map<String, Map<String, List<String>>> GetTranslationForInstance() {
        return instance;
    }
}
