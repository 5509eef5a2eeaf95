/*
 * Mask set for the WORK_ORDER corpus: the four V2 masks, then MaskDynamic, then
 * MaskDefaultWorkOrder.
 */
package com.lanvebex.delmia.workorder.nav.webservices;

import com.lanvebex.delmia.workorder.nav.api.CorpusType;
import com.lanvebex.delmia.workorder.nav.api.Mask;
import com.lanvebex.delmia.workorder.nav.api.MaskDefaultWorkOrder;
import com.lanvebex.delmia.workorder.nav.api.MaskDynamic;
import com.lanvebex.delmia.workorder.nav.api.MaskERPOPV2;
import com.lanvebex.delmia.workorder.nav.api.MaskERPV2;
import com.lanvebex.delmia.workorder.nav.api.MaskMOMV2;
import com.lanvebex.delmia.workorder.nav.api.MaskMPSV2;
import com.lanvebex.delmia.workorder.nav.api.MaskSet;

import java.util.Arrays;

public class MasksWorkOrder extends MaskSet {

	/**
	 * The corpus type is fixed; compared with MasksWorkOrderSingle, this list adds MaskDynamic
	 * before the default mask.
	 */
	public MasksWorkOrder() {
		super(Arrays.asList(new Mask[] { new MaskMPSV2(), new MaskMOMV2(), new MaskERPV2(), new MaskERPOPV2(), new MaskDynamic(), new MaskDefaultWorkOrder() }), CorpusType.WORK_ORDER);
	}
}
