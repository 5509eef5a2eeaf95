/*
 * Mask set for the production plan corpus: a MaskDynamic followed by the default production plan
 * mask.
 */
package com.lanvebex.delmia.workorder.nav.webservices;

import com.lanvebex.delmia.workorder.nav.api.CorpusType;
import com.lanvebex.delmia.workorder.nav.api.Mask;
import com.lanvebex.delmia.workorder.nav.api.MaskDefaultProductionPlan;
import com.lanvebex.delmia.workorder.nav.api.MaskDynamic;
import com.lanvebex.delmia.workorder.nav.api.MaskSet;

import java.util.Arrays;

public class MasksProdPlan extends MaskSet {

	public MasksProdPlan() {
		// The corpus type is fixed here, so callers pass no arguments.
		super(Arrays.asList(new Mask[] { new MaskDynamic(), new MaskDefaultProductionPlan() }), CorpusType.PRODUCTION_PLAN);
	}
}
