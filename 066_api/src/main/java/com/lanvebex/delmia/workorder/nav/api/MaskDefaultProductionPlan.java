/*
 * Production-plan mask that registers eight plan-level attributes plus a resource id and a
 * resource link attribute, under the name Default. It sets no output name overrides, so
 * getLogicalObjectOutputName returns null for every kind.
 */
package com.lanvebex.delmia.workorder.nav.api;

public class MaskDefaultProductionPlan extends Mask {

	public MaskDefaultProductionPlan() {
		super(Mask.DEFAULTNAME);
	}

	@Override
	protected void initLogicalObjectOutputNameMap() {

	}

	@Override
	protected void initMask() {

		// Entry order here becomes the order of each translation list built by initTranslation.
		addEntry(AttributeMap.getAttribute(AttributeKey.PRODUCTION_PLAN_ID));
		addEntry(AttributeMap.getAttribute(AttributeKey.PRODUCTION_PLAN_NAME));
		addEntry(AttributeMap.getAttribute(AttributeKey.PRODUCTION_PLAN_TITLE));
		addEntry(AttributeMap.getAttribute(AttributeKey.PRODUCTION_PLAN_DESCRIPTION));
		addEntry(AttributeMap.getAttribute(AttributeKey.PRODUCTION_PLAN_HORIZON_START_DATE));
		addEntry(AttributeMap.getAttribute(AttributeKey.PRODUCTION_PLAN_HORIZON_END_DATE));
		addEntry(AttributeMap.getAttribute(AttributeKey.PRODUCTION_PLAN_HORIZON_DATE_MRP));
		addEntry(AttributeMap.getAttribute(AttributeKey.PRODUCTION_PLAN_LAST_SCHEDULING_SAVE));
		
		// These are grouped under whatever logical object each returned AttributeEx reports, like
		// the plan attributes above.
		addEntry(AttributeMap.getAttribute(AttributeKey.PRODUCTION_PLAN_RESOURCE_ID));
		addEntry(AttributeMap.getAttribute(AttributeKey.PRODUCTION_PLAN_RESOURCE_LINK));
	}

}
