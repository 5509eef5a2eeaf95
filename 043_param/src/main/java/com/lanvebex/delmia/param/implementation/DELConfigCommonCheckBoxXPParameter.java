/*
 * Stores a checkbox-style value and immediately deploys it through the application integration
 * connector. setArguments takes either the full five-entry form (domain, family, parameter,
 * argument, "{value=...}") or a single raw value. The single-value form reuses the identifiers
 * already stored on the object, so the JSON constructor or an earlier call must have set them.
 * Both paths have the parent rebuild its fields and value map before the connector reads them.
 */
package com.lanvebex.delmia.param.implementation;

import com.matrixone.vplm.applicationsIntegrationInfra.AppIntUIConnector;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

/** 
 * Public Class DELConfigCommonCheckBoxXPParameter
 * Implements a checkbox parameter
 */
@SuppressWarnings({ "javadoc" })
public class DELConfigCommonCheckBoxXPParameter extends DELConfigCommonXPParameter
{
	private static final XLogger _log = XLoggerFactory.getXLogger(DELConfigCommonCheckBoxXPParameter.class);
	// Constructor
	public DELConfigCommonCheckBoxXPParameter() {}

	// Constructor
	public DELConfigCommonCheckBoxXPParameter(final String iJson) throws Exception {
		super(iJson);
	}

	@Override
	public int setArguments(final String[] iArguments) {
		_log.info("DELConfigCommonCheckBoxXPParameter::setArguments");
		_log.entry(iArguments.length + " " + iArguments.toString());
		final String sArgumentDomain2 = iArguments[0];
		_log.debug("Debug : sArgumentDomain2 = {}", sArgumentDomain2);
		try {
			if (iArguments.length == 5)
			{
				// Common code Start
				final String sArgumentDomain = iArguments[0];
				_log.debug("Debug : sArgumentDomain = {}", sArgumentDomain);
				final String sArgumentFamily = iArguments[1];
				_log.debug("Debug : sArgumentFamily = {}", sArgumentFamily);
				final String sArgumentParameter = iArguments[2];
				_log.debug("Debug : sArgumentParameter = {}", sArgumentParameter);
				final String sArgumentArg = iArguments[3];
				_log.debug("Debug : sArgumentArg = {}", sArgumentArg);
				String sArgumentValue = iArguments[4];
				_log.debug("Debug : sArgumentValue = {}", sArgumentValue);
				// The literal text "null", not a Java null, marks a missing domain, parameter or
				// argument. Such a call returns 1 and nothing is stored or deployed; family is not
				// checked.
				if ( sArgumentDomain.equals("null") || sArgumentParameter.equals("null") || sArgumentArg.equals("null")) {
					return 1;
				}
				// The parent parses these five entries into _sDomain, _sFamily, _sParameter, _sArg
				// and _map. The connector calls below read those fields, so this call must come
				// first.
				super.setArguments(iArguments);
				
				_log.debug("Debug : sArgumentValue = {}", sArgumentValue);
				// Unwraps the map form by taking the text between the first "=" and the first "}".
				// For example, "{value=true}" gives "true".
				if (sArgumentValue.indexOf("=") > -1) {
					sArgumentValue = sArgumentValue.substring(
							sArgumentValue.indexOf("=") + 1,
							sArgumentValue.indexOf("}"));
				}
				_log.debug("Debug : sArgumentValue = {}", sArgumentValue);
				// Common code End
				
				// Deployment
				final AppIntUIConnector connector = new AppIntUIConnector(this.getContext());

				connector.setValues(_sDomain, _sParameter, _sArg, sArgumentValue);
				
				// Immediate deployment
				connector.deploy(_sDomain, _sParameter, true);
			} else {
				// Common code Start
				
				final String sArgumentValue = iArguments[0];
				_log.debug("Debug : sArgumentValue = {}", sArgumentValue);
				_log.debug("Debug : _sDomain = {}", _sDomain);
				_log.debug("Debug : _sParameter = {}", _sParameter);
				_log.debug("Debug : _sArg = {}", _sArg);
				_log.debug("Debug : sArgumentValue = {}", sArgumentValue);
				
				// Building super iArguments
				final String[] sSuperArgumentparamMap = new String[5];
				sSuperArgumentparamMap[0] = _sDomain;
				sSuperArgumentparamMap[1] = _sFamily;
				sSuperArgumentparamMap[2] = _sParameter;
				sSuperArgumentparamMap[3] = _sArg;
				
				// Wraps the raw value in the "{key=value}" form the parent's parser expects, so
				// "true" becomes "{value=true}".
				final String sSuperArgumentvalue = "{value=" + sArgumentValue + "}";
				sSuperArgumentparamMap[4] = sSuperArgumentvalue;
				
				super.setArguments(sSuperArgumentparamMap);
				// Common code End
				
				final AppIntUIConnector connector = new AppIntUIConnector(this.getContext());
				
				connector.setValues(_sDomain, _sParameter, _sArg, sArgumentValue);
				
				// Immediate deployment
				connector.deploy(_sDomain, _sParameter, true);
			}
		} catch (Exception ex) {
			// Any failure, including one from the connector, is reported as 1; 0 means the value
			// was stored and deployed.
			ex.printStackTrace();
			return 1;
		} 

		return 0;
	}
}
