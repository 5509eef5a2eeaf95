/*
 * Mask set of five masks, MaskMPS, MaskMOM, MaskERP, MaskERPOP and MaskDefault, passed to MaskSet
 * in that order.
 */
package com.lanvebex.delmia.workorder.nav.webservices;

import com.lanvebex.delmia.workorder.nav.api.CorpusType;
import com.lanvebex.delmia.workorder.nav.api.Mask;
import com.lanvebex.delmia.workorder.nav.api.MaskDefault;
import com.lanvebex.delmia.workorder.nav.api.MaskERP;
import com.lanvebex.delmia.workorder.nav.api.MaskERPOP;
import com.lanvebex.delmia.workorder.nav.api.MaskMOM;
import com.lanvebex.delmia.workorder.nav.api.MaskMPS;
import com.lanvebex.delmia.workorder.nav.api.MaskSet;

import java.util.Arrays;

public class MasksV1 extends MaskSet {

	/**
	 * The corpus type comes from the caller, so the same mask list serves any CorpusType value.
	 */
	public MasksV1(CorpusType corpusType) {
		super(Arrays.asList(new Mask[] { new MaskMPS(), new MaskMOM(), new MaskERP(), new MaskERPOP(), new MaskDefault() }), corpusType);
	}
}
