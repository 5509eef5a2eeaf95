package com.lanvebex.delmia.workorder.nav.api;

import java.util.ArrayList;

/**
 * Enum to specify the type for a dynamic mask attribute definition.
 */
public enum DynamicMaskAttributeTypeModifier {
	
	/**
	 * valueFromName matches and getValidNames lists these lowercase strings, not the constant
	 * names. "date-time" is accepted, but "DATE_TIME" is not.
	 */
	DATE_TIME("date-time"),
	INTEGER("integer"), 
	DOUBLE("double"), 
	BOOLEAN("boolean"),
	FLOAT("float"),
	STRING("string");

	private String name;

	private DynamicMaskAttributeTypeModifier(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/**
	 * Finds the {@link DynamicMaskAttributeTypeModifier} enum value by its name.
	 * @param name the {@link DynamicMaskAttributeTypeModifier} name
	 * @return the {@link DynamicMaskAttributeTypeModifier} or null if not found
	 */
	public static DynamicMaskAttributeTypeModifier valueFromName(String name) {
		for (DynamicMaskAttributeTypeModifier type : DynamicMaskAttributeTypeModifier.values()) {
			// The match is exact and case-sensitive. A null or unknown name falls through to null.
			if (type.getName().equals(name)) {
				return type;
			}
		}
		return null;
	}

	/**
	 * Gets the String names of the enum values.
	 * @return the list of the enum names
	 */
	public static ArrayList<String> getValidNames() {
		// A new list is built on each call, in declaration order.
		ArrayList<String> names = new ArrayList<String>();
		for (DynamicMaskAttributeTypeModifier type : DynamicMaskAttributeTypeModifier.values()) {
			names.add(type.getName());
		}
		return names;
	}
}
