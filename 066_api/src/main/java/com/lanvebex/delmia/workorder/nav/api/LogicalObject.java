/*
 * Lists the logical object kinds of a work-order result, each with the JSON key its data is
 * written under; for example, WORK_ORDER_OPERATION writes woOperations. Lookups run both ways:
 * from a CorpusType to the matching constant, and from a key string back to its constant.
 */
package com.lanvebex.delmia.workorder.nav.api;

public enum LogicalObject {

	WORK_ORDER("workOrder"),
	WORK_ORDER_OPERATION("woOperations"),
	WORK_ORDER_OPERATION_ASSIGNED_ASSETS("assignedAssets"),
	WORK_ORDER_OPERATION_SECONDARY_CAPABLE_RESOURCES("secondaryCapableResources"),
	WORK_ORDER_OPERATION_CAPABLE_RESOURCES("capableResources"),
	TIME_CONSTRAINT("timeConstraints"),
	WORK_ORDER_OPERATION_INPUT("itemSpecifications"),
	STEP("steps"),
	DOCUMENT("documents"),
	SIGN_OFF("signOffs"),
	DATA_COLLECT("dataCollects"),
	ALERT("alerts"),
	WORK_INSTRUCTION("instructions"),
	WORK_CENTER("workCenter"),
	DATA_COLLECT_PLAN("dataCollectPlans"),
	SPECIFICATION("specifications"),
	PRODUCTION_PLAN("productionPlan"),
	PRODUCTION_PLAN_RESOURCE_SCOPE_LINK("resourceOrg");

	/**
	 * The JSON key, used as the output name and matched by getLogicalObjectFromAttributeName.
	 */
	private String logicalTypeName;

	private LogicalObject(String logicalTypeName) {
		this.logicalTypeName = logicalTypeName;
	}

	public String getTypeLogical() {
		return logicalTypeName;
	}

	/**
	 * Only four corpus types map; any other value falls to the default and yields null. A null
	 * corpusType throws NullPointerException at the switch.
	 */
	public static LogicalObject getLogicalObjectFromCorpusType(CorpusType corpusType) {
		LogicalObject result = null;

		switch (corpusType) {
		case WORK_ORDER:
			result = WORK_ORDER;
			break;
		case WORK_ORDER_OPERATION:
			result = WORK_ORDER_OPERATION;
			break;
		case TIME_CONSTRAINT:
			result = TIME_CONSTRAINT;
			break;
		case PRODUCTION_PLAN:
			result = PRODUCTION_PLAN;
			break;
		default:
			break;
		}

		return result;
	}

	/**
	 * Linear scan with exact, case-sensitive equality: "steps" returns STEP, while "Steps", an
	 * unknown name or null returns null. All key strings differ, so at most one constant can
	 * match.
	 */
	public static LogicalObject getLogicalObjectFromAttributeName(String attributeName) {

		for (LogicalObject logicalObject : LogicalObject.values()) {
			if (logicalObject.getTypeLogical().equals(attributeName))
				return logicalObject;
		}

		return null;
	}

}
