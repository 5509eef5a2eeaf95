/*
 * Same layout as MasksV1, but uses the V2 variants of the MPS, MOM, ERP and ERPOP masks;
 * MaskDefault stays unchanged.
 */
package com.lanvebex.delmia.workorder.nav.webservices;

import com.lanvebex.delmia.workorder.nav.api.CorpusType;
import com.lanvebex.delmia.workorder.nav.api.Mask;
import com.lanvebex.delmia.workorder.nav.api.MaskDefault;
import com.lanvebex.delmia.workorder.nav.api.MaskERPOPV2;
import com.lanvebex.delmia.workorder.nav.api.MaskERPV2;
import com.lanvebex.delmia.workorder.nav.api.MaskMOMV2;
import com.lanvebex.delmia.workorder.nav.api.MaskMPSV2;
import com.lanvebex.delmia.workorder.nav.api.MaskSet;

import java.util.Arrays;

public class MasksV2 extends MaskSet {

	/**
	 * The caller supplies the corpus type, and a new five-mask list is built for each instance.
	 */
	public MasksV2(CorpusType corpusType) {
		super(Arrays.asList(new Mask[] { new MaskMPSV2(), new MaskMOMV2(), new MaskERPV2(), new MaskERPOPV2(), new MaskDefault() }), corpusType);
	}
}
