package com.lanvebex.delmia.param.factory;

import com.lanvebex.delmia.param.interfaces.IDELCommonXPParameter;
import com.matrixone.vplm.ParameterizationInfrastructure.ParameterizationProperties;
import com.matrixone.vplm.parameterizationDefinition.ParameterizationDefinition;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

import matrix.db.Context;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

/**
 * Provides instanciation methods for all the versions of the domain
 */
public class DELCommonXPParameterFactory {
	
	/** The Constant _log. */
	private static final XLogger _log = XLoggerFactory.getXLogger(DELCommonXPParameterFactory.class);

	/**
	 * Create a new instance of the parameter from the properties file
	 *
	 * @param i_context the i_context
	 * @param i_sDomainID the i_s domain id
	 * @param i_sParameterID the i_s parameter id
	 * @return the IDELCommonXPParameter
	 * @throws Exception the exception
	 */
	public static IDELCommonXPParameter createParameterImpl(Context i_context, String i_sDomainID, String i_sParameterID) throws Exception {
		_log.info("DELCommonXPParameterFactory::createParameterImpl");
		_log.entry(i_context, i_sDomainID, i_sParameterID);
		// Null or empty context, domain ID or parameter ID, or a missing parameterization
		// instance, yields null rather than an exception.
		IDELCommonXPParameter param = null;
		// Check valid input
		if(i_context == null || i_sDomainID==null || i_sDomainID.equals("") || i_sParameterID==null || i_sParameterID.equals(""))
			return (param = null);
		try {
			//Get the instance of parameterization
			ParameterizationProperties parameterization = ParameterizationProperties
					.getInstance(i_context);
			if(parameterization==null)
				return (param = null);
			//get the name of the handler
			String sHandlerImpl = null;
			// If the domain has no handler yet, its definition files are loaded first, so that
			// getImplementations below sees the domain's implementations.
			sHandlerImpl = parameterization.getHandlerImplementation(i_sDomainID);
			_log.debug("Debug : handlerimpl = {}",sHandlerImpl);
			// Load the handler file
			if (sHandlerImpl==null || sHandlerImpl.equals("")) {
				// Load infrastructure file
				ParameterizationDefinition.addPropertiesResource("VPLMXPParamInfra");
				
				// Declare your properties file containing parameterization definitions
				ParameterizationDefinition.addPropertiesResource("VPLMXPParamAppli", "ALL", "TEAM", "ALL", "ALL");
				boolean bLoadAllFiles = ParameterizationDefinition.loadAllFilesFromDomain(i_context, i_sDomainID);
				_log.debug("Debug : bLoadAllFiles = {}", bLoadAllFiles);
				sHandlerImpl = parameterization.getHandlerImplementation(i_sDomainID);
			}
			_log.debug("Debug : handlerimpl = {}",sHandlerImpl);
			// Get all the implementations
			String[] listofImpl = parameterization.getImplementations(i_sDomainID);
			_log.debug("Debug : listofImpl = {}",listofImpl);
			// Maps parameter name to implementation class. If two implementations share a
			// parameter name, the later one in listofImpl wins.
			Map<String, String> parameterHandlerMap = new HashMap<String, String>();
			for (String implementation : listofImpl) {
				String sParameterNameTMP = parameterization.getParameterName(i_sDomainID, implementation);
				_log.debug("Debug : sParameterNameTMP = {}",sParameterNameTMP);
				parameterHandlerMap.put(sParameterNameTMP, implementation);
			}
			// Retrieve parameter handler from properties file
			String implementation = null;
			// Exact match on the parameter name comes first.
			implementation = parameterHandlerMap.get(i_sParameterID);
			_log.debug("Debug : implementation = {}",implementation);
			// Fallback: take the first implementation, in listofImpl order, whose parameter name
			// contains the domain ID as a substring. For example, domain "Foo" matches parameter
			// name "FooConfig".
			if (implementation == null) {
				_log.debug("Debug : implementation = {}",implementation);
				_log.debug("Debug : sDomainID = {}",i_sDomainID);
				for (String sImplementationTMP : listofImpl) {
					_log.debug("Debug : sImplementationTMP = {}",sImplementationTMP);
					String sParameterNameTMP = parameterization.getParameterName(i_sDomainID, sImplementationTMP);
					_log.debug("Debug : sParameterNameTMP = {}",sParameterNameTMP);
					if(sParameterNameTMP.contains(i_sDomainID)){
						implementation = sImplementationTMP;
						break;
					}
				}
			}
			// No match, or an empty class name, returns null instead of throwing.
			if (implementation != null && implementation.equals("") == false) {
				//perform instantiation
				Class<?> implClass = Class.forName(implementation);
				_log.debug("Debug : implClass = {}",implClass);
				// Requires a public no-argument constructor. Otherwise NoSuchMethodException
				// propagates without passing through the catch below.
				Constructor<?> ctor = implClass.getConstructor();
				_log.debug("Debug : ctor = {}",ctor);
				param = (IDELCommonXPParameter) ctor.newInstance();
				_log.debug("Debug : param = {}",param);
			}
		} catch (InstantiationException
				| IllegalAccessException exception) {
			// Only these two exceptions are logged here. ClassNotFoundException and other failures
			// propagate unlogged.
			_log.debug("Debug : e = {}",exception);
			throw exception;
		}
		return param;
	}
}
