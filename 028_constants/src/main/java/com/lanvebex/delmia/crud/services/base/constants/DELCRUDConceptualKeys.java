package com.lanvebex.delmia.crud.services.base.constants;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * This class contains constants as Conceptual Keys
 *
 */
public class DELCRUDConceptualKeys {

	public enum MandKey	{
		TYPE ("Type"),
		ID ("ID"),
		ACTION ("Action_To_Perform");

		String value = "";
		private MandKey(String value) {
			this.value = value;
		}

		/**
		 * Returns the key string, not the constant name; the set below depends on this.
		 */
		public String toString() {
			return this.value;
		}
	}

	// Set holding the values of standard conceptual keys
	static final Set<String> conceptualKeySet;

	static {
		// Filled once at class load from toString(), so it holds "Type", "ID" and
		// "Action_To_Perform".
		conceptualKeySet = new HashSet<>();
		for (MandKey key : MandKey.values()) {
			conceptualKeySet.add(key.toString());
		}
	}

	/**
	 * Getter for conceptual key set
	 *
	 * @return Unmodifiable set of strings containing all conceptual keys
	 */
	static public Set<String> getConceptualKeySet() {
		return Collections.unmodifiableSet(conceptualKeySet);
	}
}
