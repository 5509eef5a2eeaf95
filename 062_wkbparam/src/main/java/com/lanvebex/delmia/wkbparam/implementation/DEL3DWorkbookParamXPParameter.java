package com.lanvebex.delmia.wkbparam.implementation;

import com.lanvebex.delmia.param.implementation.DELConfigCommonXPParameter;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

/**
 * Parameter of the 3DWorkbook configuration.
 */
public class DEL3DWorkbookParamXPParameter extends DELConfigCommonXPParameter {
	private static final XLogger _log = XLoggerFactory.getXLogger(DEL3DWorkbookParamXPParameter.class);

	/**
	 * Initializes a new instance of the {@link DEL3DWorkbookParamXPParameter}
	 * class.
	 */
	public DEL3DWorkbookParamXPParameter() {
		super();
	}

	/**
	 * Initializes a new instance of the {@link DEL3DWorkbookParamXPParameter}
	 * class.
	 * 
	 * @param value The raw value of the parameter
	 * @throws Exception Thrown when the parameter cannot be created from the raw value
	 */
	public DEL3DWorkbookParamXPParameter(String value) throws Exception {
		// Any exception from the superclass constructor propagates to the caller. The handler's
		// factory methods log it and rethrow it, so no null parameter is stored.
		super(value);
	}
}
