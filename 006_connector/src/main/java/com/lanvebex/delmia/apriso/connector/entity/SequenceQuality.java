package com.lanvebex.delmia.apriso.connector.entity;

import com.google.common.base.Strings;

import java.util.HashMap;
import java.util.Map;

public enum SequenceQuality {
    ALTERNATIVE("Alternative"),
    GOOD("Good"),
    FAILED("Failed"),
    SCRAPPED("Scrapped"),
    UNKNOWN("");

    private String _quality;

    private SequenceQuality(String quality) {
        _quality = quality;
    }

    /**
     * The literal returned here is also the lookup key, so changing it changes what Convert
     * accepts. UNKNOWN returns "".
     */
    @Override
    public String toString() {
        return _quality;
    }

    /**
     * Reverse name lookup resolution performed from Sequence quality literal
     * Providing a Unknown default value if not found
     */
    private static final Map<String, SequenceQuality> _lookup = new HashMap<>();

    public static SequenceQuality Convert(String quality) {
        if (Strings.isNullOrEmpty(quality)) {
            return SequenceQuality.UNKNOWN;
        }
        // GOTCHA: lower cased matching is assumed for entries stored in lookup dictionary, ensure coherent comparison !!!
        var type = quality.toLowerCase();
        return _lookup.containsKey(type) ? _lookup.get(type) : SequenceQuality.UNKNOWN;
    }

    static {
        for (SequenceQuality q : SequenceQuality.values()) {
            _lookup.put(q.toString().toLowerCase(), q);
        }
    }
}
