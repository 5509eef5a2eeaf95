/*
 * Maps the flow-type categories of time constraints to extension names and back. Every constant
 * except Good holds an extension name. Lookups first compare constant or extension names ignoring
 * case. The Context-taking methods then fall back to
 * DELMIACRUD3DSpaceCommonServices.isaKindOfExtension to accept derived extensions. The two list
 * methods return extension names and display names in matching order.
 */
package com.lanvebex.delmia.crud.process.utils;

import com.lanvebex.delmia.crud.corpus.threed_space.tools.services.DELMIACRUD3DSpaceCommonServices;

import java.util.ArrayList;
import java.util.List;

import matrix.db.Context;

public enum TimeConstraintCategory {

	Alternative("DELLmiTimeConstraintAlternative"),
	Failed("DELLmiTimeConstraintFailed"),
	/**
	 * Good has no extension; it is the default category, and the lists and exact lookups skip it.
	 */
	Good(null),
	Scrapped("DELLmiTimeConstraintScrapped"),
	QuantityDistribution(
			"DELLmiTimeConstraintQuantityDistribution");

	String extName;

	TimeConstraintCategory(String extName) {
		this.extName = extName;
	}

	public String getExtName() {
		return this.extName;
	}

	/**
	 * Returns the category and writes its extension into the cleared flowTypeExtension. For
	 * example, "failed" matches Failed by name and writes "DELLmiTimeConstraintFailed". A derived
	 * extension writes the input itself, and no match yields Good with an empty builder.
	 */
	public static TimeConstraintCategory getFlowTypeExtension(Context context,
			String flowTypeValue, StringBuilder flowTypeExtension) {
		for (TimeConstraintCategory flowType : TimeConstraintCategory.values()) {
			if (flowType.name().equalsIgnoreCase(flowTypeValue)) {
				flowTypeExtension.setLength(0);
				flowTypeExtension.append(flowType.getExtName());
				return flowType;
			}
		}
		for (TimeConstraintCategory flowType : TimeConstraintCategory.values()) {
			if (DELMIACRUD3DSpaceCommonServices.isaKindOfExtension(context,
					flowTypeValue, flowType.getExtName())) {
				flowTypeExtension.setLength(0);
				flowTypeExtension.append(flowTypeValue);
				return flowType;
			}
		}
		flowTypeExtension.setLength(0);
		return Good;
	}

	public static String getFlowTypeDisplayName(Context context,
			String flowTypeExtension) {
		for (TimeConstraintCategory flowType : TimeConstraintCategory.values()) {
			if (flowType.getExtName() != null && flowType.getExtName().equalsIgnoreCase(flowTypeExtension)) {
				return flowType.name();
			}
		}
		// The input derives from a category's extension, so the input itself serves as its display
		// name.
		for (TimeConstraintCategory flowType : TimeConstraintCategory.values()) {
			if (DELMIACRUD3DSpaceCommonServices.isaKindOfExtension(context,
					flowTypeExtension, flowType.getExtName())) {
				return flowTypeExtension;
			}
		}

		return null;
	}

	public static List<String> getFlowTypeExtensionNames() {
		List<String> flowTypeExtensionNames = new ArrayList<String>();
		for (TimeConstraintCategory flowType : TimeConstraintCategory.values()) {
			if (flowType.getExtName() != null) {
				flowTypeExtensionNames.add(flowType.getExtName());
			}
		}
		return flowTypeExtensionNames;
	}
	
	/**
	 * Uses the same order and filter as getFlowTypeExtensionNames, so index i in both lists names
	 * the same category.
	 */
	public static List<String> getFlowTypeDisplayName() {
		List<String> flowTypeDisplayNames = new ArrayList<String>();
		for (TimeConstraintCategory flowType : TimeConstraintCategory.values()) {
			if (flowType.getExtName() != null) {
				flowTypeDisplayNames.add(flowType.name());
			}
		}
		return flowTypeDisplayNames;
	}

	/**
	 * Exact match only, ignoring case; a null or unknown extension gives null.
	 */
	public static String getFlowTypeDisplayName(String flowTypeExtension) {
		for (TimeConstraintCategory flowType : TimeConstraintCategory.values()) {
			if (flowType.getExtName() != null && flowType.getExtName().equalsIgnoreCase(flowTypeExtension)) {
				return flowType.name();
			}
		}		

		return null;
	}
}
