// Stand-in for the platform: one hit of an index answer, a list of name/value attributes.
package com.lanvebex.federated_search.search_utils.answer;

import java.util.ArrayList;
import java.util.List;

public class JSONHit {
    public List<HitAttribute> attributes = new ArrayList<>();

    /** One attribute value of a hit; a multi-valued attribute appears once per value. */
    public static class HitAttribute {
        private final String name;
        private final String value;

        public HitAttribute(String name, String value) {
            this.name = name;
            this.value = value;
        }

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }
    }
}
