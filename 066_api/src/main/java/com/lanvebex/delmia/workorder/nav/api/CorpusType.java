/*
 * Names the four corpus kinds and gives each a fixed camel-case name, which getCorpusTypeName
 * reads back.
 */
package com.lanvebex.delmia.workorder.nav.api;

public enum CorpusType {
	WORK_ORDER("workOrder"),
	WORK_ORDER_OPERATION("woOperation"),
	TIME_CONSTRAINT("timeConstraint"),
	PRODUCTION_PLAN("productionPlan");
	

	private String corpusTypeName;

	CorpusType(String incorpusTypeName) {
		this.corpusTypeName = incorpusTypeName;
	}

	public String getCorpusTypeName() {
		return this.corpusTypeName;
	}

}
