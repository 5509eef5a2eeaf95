package com.lanvebex.delmia.crud.corpus.tools.conceptual_keys;

import com.lanvebex.delmia.crud.services.base.constants.DELCRUDAction;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Allowed conceptual key strings per CRUD action, built once in the static initializer.
 */
public class DELCRUDCorpusConceptualKeys {
    /**
     * A read key can be set on read actions
       and can contain any of the following entries 
     */
	public enum ReadKey {
		SELECT_ATTRS("select_attributes"),
		INPUT_PAYLOAD("input_payload");
		
        /**
         * toString returns this string, not the constant name. The initializer collects keys
         * through toString, so input is matched against e.g. "select_attributes", not
         * "SELECT_ATTRS".
         */
        String value = "";

        ReadKey(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return this.value;
        }
	}
	
	/**
	 * expand conceptual keys
	 *
	 */
	public enum ExpandKey {
		TYPE_KIND("typeKind"),
		COMPOSER("composer"),
		GROUPED_KIND("groupedKind"),
		LABEL("label"),
		FILTER("filter"),
		PARAMETERS_EXPAND_V2("parameters"),
		UNIT_ID("unit_id"),
		EXPAND_ITER("expand_iter"),		//Iteration number 
		CONFIG_FILTER("config_filter"),
		/**
		 * The string is the key itself; changing its spelling changes which inputs match.
		 */
		OCC_RIR_PATH("occrance_rir_path"),
		SELECT_CHILDREN("select_children"),
		OCCURRENCE_TYPES("occurrence_types"),
		COMPUTE_SELECT_BO("compute_select_bo"),
		FILTER_CONNECTIONS("filter_connections");
		
        String value = "";

        ExpandKey(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return this.value;
        }
	}
	/**
	 * Conceptual key for search
	 *
	 */
	public enum SearchKey {
		/**
		 * With no constants, Search maps to an empty set, so no conceptual key is accepted for
		 * search.
		 */
		;
	}
	/*
	 * Verbose Navigate currently not supported
	 */
	public enum NavigateKey {
	       /**
	        * NavigateKey is not put into the mapping below, so no action gets these keys from it.
	        */
	       SELECT_ATTRS("select_attributes"),
	       NAVIGATE_RULES("navigate_rules");  
	        String value = "";

	        NavigateKey(String value) {
	            this.value = value;
	        }

	        @Override
	        public String toString() {
	            return this.value;
	        }		
	}
	/**
	 * Conceptual key for special authoring
	 *
	 */
	public enum AuthoringKey {
		TO_IDS("TO_IDs"),
		FROM_IDS("From_IDs"),
		EXTENSIONS("EXTENSIONS");
		
        String value = "";

        AuthoringKey(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return this.value;
        }
	}
	
	/**
	 * Only Create, Update, Read, Expand and Search get an entry.
	 */
	static final Map<DELCRUDAction, Set<String>> corpusConceptualKeySetMapping = new HashMap<>();
	
	static{
		Set<String> auth = new HashSet<>();
		for(AuthoringKey key : AuthoringKey.values()) {
			auth.add(key.toString());
		}
		// Authoring keys can be present in create and update
		corpusConceptualKeySetMapping.put(DELCRUDAction.Create, auth);
		// Create and Update share one set instance.
		corpusConceptualKeySetMapping.put(DELCRUDAction.Update, auth);
		
		Set<String> read = new HashSet<>();
		for(ReadKey key : ReadKey.values()) {
			read.add(key.toString());
		}
		// Read keys can be present in read only
		corpusConceptualKeySetMapping.put(DELCRUDAction.Read, read);
		
		Set<String> expand = new HashSet<>();
		for(ExpandKey key : ExpandKey.values()) {
			expand.add(key.toString());
		}
		// Expand keys can be present in expand only
		corpusConceptualKeySetMapping.put(DELCRUDAction.Expand, expand);
		
		Set<String> search = new HashSet<>();
		for(SearchKey key : SearchKey.values()) {
			search.add(key.toString());
		}
		//Search keys can be present in search only
		corpusConceptualKeySetMapping.put(DELCRUDAction.Search, search);		
	}
	
    public static Set<String> getCorpusConceptualKeySet(DELCRUDAction key) {
		// For an action with no entry, get returns null and unmodifiableSet throws
		// NullPointerException.
		return Collections.unmodifiableSet(corpusConceptualKeySetMapping.get(key));
	}
	
	public static Map<DELCRUDAction, Set<String>> getCorpusConceptualKeySetMapping() {
		// Only the map is read-only; the inner sets are the originals.
		return Collections.unmodifiableMap(corpusConceptualKeySetMapping);
	}
	
}
