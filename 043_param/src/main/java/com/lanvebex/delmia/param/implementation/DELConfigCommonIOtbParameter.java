package com.lanvebex.delmia.param.implementation;

import com.lanvebex.ootbConfiguration.deployment.itf.IOtbParameter;
import com.lanvebex.ootbConfiguration.deployment.itf.IOtbParameterArgs;

import matrix.db.Context;
import matrix.util.MatrixException;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

/** 
 * Public Class DELConfigCommonIOtbParameter
 * Implements an IOtbParameter
 */
public final class DELConfigCommonIOtbParameter implements IOtbParameter {
  // Logger
	private static final XLogger _log = XLoggerFactory.getXLogger(DELConfigCommonIOtbParameter.class);
	private static final String DEFAULT_ARGUMENT = "Argument"; //$NON-NLS-1$
  /**
   * Helper function to retrieve the Argument's name.
   * @param args  An instance of IOtbParameterArgs (cannot be null).
   * @return The Argument's name, or "Argument" if cannot be found.
   */
	private String getArgumentName(final IOtbParameterArgs args)
	{
		// Uses the first argument name only if it is present and not blank after trimming. The
		// untrimmed name is returned.
		String ret = DEFAULT_ARGUMENT;
		final String[] argsNames = args.getArgumentsNames();
		if (argsNames.length > 0 && argsNames[0] != null && !("".equals(argsNames[0].trim()))) {
			ret = argsNames[0];
		}
		return ret;
	}
			
	/**
     * Logs the argument name; no initialization is performed.
     */
	@Override
	public int initParameter(final Context iContext, final IOtbParameterArgs iArguments) throws MatrixException {
		_log.info("DELConfigCommonIOtbParameter::initParameter");
		_log.entry(iContext, iArguments);
		_log.debug("Debug : getArgumentName(iArguments) = {}", getArgumentName(iArguments));
		// Always returns 0, whatever the arguments.
		return 0;
	}

	  /**
     * Logs the argument name and its value; nothing else is deployed.
     */
	@Override
	public int deployParameter(final Context iContext, final IOtbParameterArgs iArguments) throws MatrixException {
		_log.info("DELConfigCommonIOtbParameter::deployParameter");
		_log.entry(iContext, iArguments);
		_log.debug("Debug : getArgumentName(iArguments) = {}", getArgumentName(iArguments));
		// Looks up the value under the resolved name, so it uses the key "Argument" when the name
		// fell back.
		_log.debug("Debug : getArgumentName(iArguments) = {}", iArguments.getArgument(getArgumentName(iArguments)));
		
		return 0;
	}

}
