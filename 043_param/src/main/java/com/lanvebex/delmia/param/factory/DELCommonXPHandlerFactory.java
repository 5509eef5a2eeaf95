package com.lanvebex.delmia.param.factory;

import com.lanvebex.delmia.param.interfaces.IDELCommonXPHandler;
import com.matrixone.vplm.ParameterizationInfrastructure.IXPHandler;
import com.matrixone.vplm.ParameterizationInfrastructure.ParameterizationProperties;
import com.matrixone.vplm.parameterizationDefinition.ParameterizationDefinition;

import matrix.db.Context;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

/**
 * Provides instanciation methods for all the handlers of the current domain
 */
public class DELCommonXPHandlerFactory {
	
	/** The Constant _log. */
	private static final XLogger _log = XLoggerFactory.getXLogger(DELCommonXPHandlerFactory.class);
	
	/**
	 * Create a new instance of the handler
	 *
	 * @param i_context the i_context
	 * @param i_sDomainID the i_s domain id
	 * @return the i xp handler
	 * @throws Exception the exception
	 */
	public static IDELCommonXPHandler createHandlerImpl(Context i_context, String i_sDomainID) throws Exception {
		// Null or empty context or domain ID, or a missing parameterization instance, yields null
		// rather than an exception.
		_log.info("DELCommonXPHandlerFactory::createHandlerImpl");
		_log.entry(i_context, i_sDomainID);
		IDELCommonXPHandler handler = null;
		// Check valid input
		if(i_context == null || i_sDomainID==null || i_sDomainID.equals(""))
			return (handler = null);
		try {
			//get the instance of parameterization
			ParameterizationProperties parameterization = ParameterizationProperties
					.getInstance(i_context);
			//get the name of the handler
			String sHandlerImpl = null;
			if(parameterization==null)
				return (handler = null);
			// The handler is looked up first without loading anything; domain files are loaded
			// only when this lookup gives null or empty.
			sHandlerImpl = parameterization.getHandlerImplementation(i_sDomainID);
			_log.debug("Debug : handlerimpl = {}",sHandlerImpl);
			// Load the handler file
			if (sHandlerImpl==null || sHandlerImpl.equals("")) {
				// Load infrastructure file
				ParameterizationDefinition
						.addPropertiesResource("VPLMXPParamInfra");
				
				// Declare your properties file containing parameterization definitions
				ParameterizationDefinition
						.addPropertiesResource("VPLMXPParamAppli", "ALL",
								"TEAM", "ALL", "ALL");
				// The load result is only logged; the handler lookup below is retried whatever it
				// returns.
				boolean bLoadAllFiles = ParameterizationDefinition.loadAllFilesFromDomain(i_context, i_sDomainID); 
				_log.debug("Debug : bLoadAllFiles = {}", bLoadAllFiles);
				sHandlerImpl = parameterization.getHandlerImplementation(i_sDomainID);
			}
			
			_log.debug("Debug : handlerimpl = {}",sHandlerImpl);
			
			// Instantiate the handler and give it the context
			Class<?> implClass = Class.forName(sHandlerImpl);
			_log.debug("Debug : implClass = {}",implClass);
			// The configured class needs an accessible no-argument constructor and must implement
			// both IDELCommonXPHandler and IXPHandler, or the casts fail.
			handler = (IDELCommonXPHandler) implClass.newInstance();
			((IXPHandler)handler).setContext(i_context);
		} catch (ClassNotFoundException | InstantiationException
				| IllegalAccessException exception) {
			// Rethrown unchanged; since the method declares Exception, other failures also reach
			// the caller.
			throw exception;
		}

		return handler;
	}
}
