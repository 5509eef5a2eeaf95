/*
 * Six-mask set: the V2 MPS, MOM, ERP and ERPOP masks, then MaskDefaultV2 in place of MaskDefault,
 * then MaskDynamic last.
 */
package com.lanvebex.delmia.workorder.nav.webservices;

import com.lanvebex.delmia.workorder.nav.api.CorpusType;
import com.lanvebex.delmia.workorder.nav.api.Mask;
import com.lanvebex.delmia.workorder.nav.api.MaskDefaultV2;
import com.lanvebex.delmia.workorder.nav.api.MaskDynamic;
import com.lanvebex.delmia.workorder.nav.api.MaskERPOPV2;
import com.lanvebex.delmia.workorder.nav.api.MaskERPV2;
import com.lanvebex.delmia.workorder.nav.api.MaskMOMV2;
import com.lanvebex.delmia.workorder.nav.api.MaskMPSV2;
import com.lanvebex.delmia.workorder.nav.api.MaskSet;

import java.util.Arrays;

public class MasksV3 extends MaskSet {

	/**
	 * The corpus type is chosen by the caller, as in MasksV1 and MasksV2.
	 */
	public MasksV3(CorpusType corpusType) {
		super(Arrays.asList(new Mask[] { new MaskMPSV2(), new MaskMOMV2(), new MaskERPV2(), new MaskERPOPV2(), new MaskDefaultV2(), new MaskDynamic() }), corpusType);
	}
}
