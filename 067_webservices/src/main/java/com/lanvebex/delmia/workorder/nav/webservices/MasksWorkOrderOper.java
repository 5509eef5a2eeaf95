/*
 * Mask set for the WORK_ORDER_OPERATION corpus: MaskMPSV2, MaskMOMV2, MaskERPOPV2,
 * MaskDefaultWorkOrderOper, and MaskDynamic last.
 */
package com.lanvebex.delmia.workorder.nav.webservices;

import com.lanvebex.delmia.workorder.nav.api.CorpusType;
import com.lanvebex.delmia.workorder.nav.api.Mask;
import com.lanvebex.delmia.workorder.nav.api.MaskDefaultWorkOrderOper;
import com.lanvebex.delmia.workorder.nav.api.MaskDynamic;
import com.lanvebex.delmia.workorder.nav.api.MaskERPOPV2;
import com.lanvebex.delmia.workorder.nav.api.MaskMOMV2;
import com.lanvebex.delmia.workorder.nav.api.MaskMPSV2;
import com.lanvebex.delmia.workorder.nav.api.MaskSet;

import java.util.Arrays;

public class MasksWorkOrderOper extends MaskSet {

	/**
	 * Unlike the work order sets, this list has no MaskERPV2; the corpus type is fixed.
	 */
	public MasksWorkOrderOper() {
		super(Arrays.asList(new Mask[] { new MaskMPSV2(), new MaskMOMV2(), new MaskERPOPV2(), new MaskDefaultWorkOrderOper(), new MaskDynamic() }), CorpusType.WORK_ORDER_OPERATION);
	}
}
