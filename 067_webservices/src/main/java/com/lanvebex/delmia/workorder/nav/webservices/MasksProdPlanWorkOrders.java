/*
 * Mask set for the production plan corpus, holding only the MaskDefaultProductionPlanGetWorkOrders
 * mask.
 */
package com.lanvebex.delmia.workorder.nav.webservices;

import com.lanvebex.delmia.workorder.nav.api.CorpusType;
import com.lanvebex.delmia.workorder.nav.api.Mask;
import com.lanvebex.delmia.workorder.nav.api.MaskDefaultProductionPlanGetWorkOrders;
import com.lanvebex.delmia.workorder.nav.api.MaskSet;

import java.util.Arrays;

public class MasksProdPlanWorkOrders extends MaskSet {

	public MasksProdPlanWorkOrders() {
		// Unlike MasksProdPlan, this list has no MaskDynamic, and the corpus type is fixed.
		super(Arrays.asList(new Mask[] { new MaskDefaultProductionPlanGetWorkOrders() }), CorpusType.PRODUCTION_PLAN);
	}
}
