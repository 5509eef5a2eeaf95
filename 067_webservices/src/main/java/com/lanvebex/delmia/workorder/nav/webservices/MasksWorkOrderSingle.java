/*
 * Mask set for the WORK_ORDER corpus with the four V2 masks and MaskDefaultWorkOrder, and no
 * MaskDynamic.
 */
package com.lanvebex.delmia.workorder.nav.webservices;

import com.lanvebex.delmia.workorder.nav.api.CorpusType;
import com.lanvebex.delmia.workorder.nav.api.Mask;
import com.lanvebex.delmia.workorder.nav.api.MaskDefaultWorkOrder;
import com.lanvebex.delmia.workorder.nav.api.MaskERPOPV2;
import com.lanvebex.delmia.workorder.nav.api.MaskERPV2;
import com.lanvebex.delmia.workorder.nav.api.MaskMOMV2;
import com.lanvebex.delmia.workorder.nav.api.MaskMPSV2;
import com.lanvebex.delmia.workorder.nav.api.MaskSet;

import java.util.Arrays;

public class MasksWorkOrderSingle extends MaskSet {

	/**
	 * Takes no arguments, and the corpus type is always WORK_ORDER.
	 */
	public MasksWorkOrderSingle() {
		super(Arrays.asList(new Mask[] { new MaskMPSV2(), new MaskMOMV2(), new MaskERPV2(), new MaskERPOPV2(), new MaskDefaultWorkOrder() }), CorpusType.WORK_ORDER);
	}
}
