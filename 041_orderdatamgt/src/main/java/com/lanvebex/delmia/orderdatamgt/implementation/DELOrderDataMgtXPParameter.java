package com.lanvebex.delmia.orderdatamgt.implementation;

import com.lanvebex.delmia.param.implementation.DELConfigCommonXPParameter;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

/**
 * Order Data Management parameter object. Extends
 * {@link DELConfigCommonXPParameter} and inherits its services.
 */
@SuppressWarnings("nls")
public class DELOrderDataMgtXPParameter extends DELConfigCommonXPParameter {
	// To record traces
	private static final XLogger	_log	= XLoggerFactory.getXLogger(DELOrderDataMgtXPParameter.class);

	/** Default constructor */
	public DELOrderDataMgtXPParameter() {
		// Default constructor
	}

	/**
	 * Constructor with the parameter object name.
	 * 
	 * @param _objectName
	 *            : name of the parameter object
	 * @throws Exception
	 *             if the parent constructor fails
	 */
	public DELOrderDataMgtXPParameter(String _objectName) throws Exception {
		// Constructor with object name
		super(_objectName);
	}

}
