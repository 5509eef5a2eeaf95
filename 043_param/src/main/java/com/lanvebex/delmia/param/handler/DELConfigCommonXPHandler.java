/*
 * Passes every store, read, reset, deploy and delete request to XPHandlerBase, handing over this
 * object as the handler. storeParam and storeDeploy check the integer status the base returns and
 * throw on any non-zero value; storeDeploy always stores before it deploys. The two three-argument
 * getters take the base's not-deployed or deployed arrays and keep only the entries whose domain,
 * parameter and argument IDs all match, casting each to DELConfigCommonXPParameter.
 */
package com.lanvebex.delmia.param.handler;

import com.lanvebex.delmia.param.implementation.DELConfigCommonXPParameter;
import com.lanvebex.delmia.param.interfaces.IDELCommonXPHandler;
import com.matrixone.vplm.ParameterizationInfrastructure.IXPParameter;
import com.matrixone.vplm.ParameterizationInfrastructure.XPHandlerBase;

import java.util.ArrayList;
import java.util.List;

import matrix.db.Context;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

/**
* Implements a config handler: store, read, deploy and delete
*/
public class DELConfigCommonXPHandler extends XPHandlerBase implements IDELCommonXPHandler {

	/** The Constant _log. */
	private static final XLogger _log = XLoggerFactory.getXLogger(DELConfigCommonXPHandler.class);

	/**
	 * Instantiates a new dELConfig common xp handler.
	 */
	public DELConfigCommonXPHandler() {
		// DELCommonXPHandlerFactory builds handlers with Class.newInstance(), which needs this
		// public no-argument constructor; the factory then supplies the context through
		// setContext.
		super();
	}

	/**
	 * Instantiates a new dELConfig common xp handler.
	 *
	 * @param i_context the i_context
	 */
	public DELConfigCommonXPHandler(Context i_context) {
		super(i_context);
	}

	/**
	 * Gets the data.
	 * 
	 * @return the data
	 */
	final public int getData() {
		// The base methods take the handler as an argument, so each public wrapper passes this
		// rather than holding its own state.
		return super.getData(this);
	}

	/**
	 * Reads.
	 * 
	 * @return the iXP parameter[]
	 */
	final public IXPParameter[] read() {
		return super.read(this);
	}

	/**
	 * Resets.
	 * 
	 * @return the int
	 */
	final public int reset() {
		return super.reset(this);
	}

	/**
	 * Stores the given parameters.
	 * 
	 * @param i_ixpParameters the parameters to store
	 * @return the int
	 */
	final public int store(IXPParameter[] i_ixpParameters) {
		_log.info("DELConfigCommonXPHandler::store");
		_log.entry(i_ixpParameters);
		// The status code is returned unchanged; storeParam and storeDeploy treat any value other
		// than 0 as failure.
		return super.store(this, i_ixpParameters);
	}

	/**
	 * Deploys.
	 * 
	 * @return the int
	 */
	public int deploy() {
		_log.info("DELConfigCommonXPHandler::deploy");
		int deploy = super.deploy(this);
		_log.debug("Debug : deploy = {}",deploy);
		return deploy;
	}

	/*
	 * (non-Javadoc)
	 * @see com.lanvebex.delmia.param.interfaces.IDELCommonXPHandler#storeParam(com.matrixone.vplm.ParameterizationInfrastructure.IXPParameter)
	 */
	public int storeParam(IXPParameter i_ixpParameter) throws Exception {
		_log.info("DELConfigCommonXPHandler::storeParam");
		_log.entry(i_ixpParameter);
		// A one-element array lets a single parameter reuse store(); a null argument becomes an
		// array holding one null entry rather than being rejected here.
		IXPParameter[] paramArray = new IXPParameter[] {i_ixpParameter};
		int iStore;
		//Check if the store worked
		if ((iStore = store(paramArray)) != 0) {
			throw new Exception("Error while deploying the parameters");
		}
		return iStore;
	}

	/*
	 * (non-Javadoc)
	 * @see com.lanvebex.delmia.param.interfaces.IDELCommonXPHandler#storeDeploy(java.util.List)
	 */
	public int storeDeploy(List<IXPParameter> i_ixpParameters) throws Exception {
		_log.info("DELConfigCommonXPHandler::storeDeploy");
		_log.entry(i_ixpParameters);
		_log.debug("Debug : i_ixpParameters = {}",i_ixpParameters);
		int iReturn;
		//If there are some IXPParameters
		if (i_ixpParameters != null && ((iReturn = store(i_ixpParameters.toArray
				(new IXPParameter[0]))) != 0)) {
			throw new Exception("Error while storing the parameters");
		}
		//Check if the deploy worked
		if ((iReturn = deploy()) != 0) {
			throw new Exception("Error while deploying the parameters");
		}
		return iReturn;
	}
	
	 /*
	 * (non-Javadoc)
	 * @see com.lanvebex.delmia.param.interfaces.IDELCommonXPHandler#deleteParam(com.matrixone.vplm.ParameterizationInfrastructure.IXPParameter)
	 */
	 @Override
	 public int deleteParam(IXPParameter i_ixpParameter) throws Exception {
		_log.info("DELConfigCommonXPHandler::deleteParam");
		_log.entry(i_ixpParameter);
		 // A null parameter returns 1 without reaching the base class.
		 if(i_ixpParameter == null) {
			 return 1;
		 }
		 return super.deleteParameter(i_ixpParameter);
	 }
	 
	 /*
	 * (non-Javadoc)
	 * @see com.lanvebex.delmia.param.interfaces.IDELCommonXPHandler#deleteParameters()
	 */
	 @Override
	public int deleteParameters() throws Exception {
		_log.info("DELConfigCommonXPHandler::deleteParameters");
		// The in-memory, not-deployed and deployed sets are each deleted before
		// deleteAllParameters. The status codes of these three calls are discarded, so only the
		// final call's result reaches the caller.
		super.deleteParameters(getParameters());
		super.deleteParameters(getStoredParameters());
		super.deleteParameters(getDeployedParameters());
		return super.deleteAllParameters();
	}

	 /*
	 * (non-Javadoc)
	 * @see com.lanvebex.delmia.param.interfaces.IDELCommonXPHandler#getStoredParameters()
	 */
	@Override
	public IXPParameter[] getStoredParameters() {
		_log.info("DELConfigCommonXPHandler::getStoredParameters");
		_log.debug("Debug : getNotDeployedParameters = {}",super.getNotDeployedParameters());
		// In this handler "stored" means stored but not yet deployed; the base getter is called
		// twice, once for the log line and once for the result.
		return super.getNotDeployedParameters();
	}

	 /*
	 * (non-Javadoc)
	 * @see com.lanvebex.delmia.param.interfaces.IDELCommonXPHandler#getDeployedParameters()
	 */
	@Override
	public IXPParameter[] getDeployedParameters() {
		_log.info("DELConfigCommonXPHandler::getDeployedParameters");
		_log.debug("Debug : getDeployedParameters = {}",super.getDeployedParameters());
		return super.getDeployedParameters();
	}

	 /*
	 * (non-Javadoc)
	 * @see com.lanvebex.delmia.param.interfaces.IDELCommonXPHandler#getStoredParameters(java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	public IXPParameter[] getStoredParameters(String i_sDomainID,
			String i_sParameterID, String i_sArgumentID) {
		_log.info("DELConfigCommonXPHandler::getStoredParameters");
		_log.debug("Debug : getNotDeployedParameters = {}",super.getNotDeployedParameters());
		List<IXPParameter> listParamStored = new ArrayList<IXPParameter>();

		 // All three IDs must be non-null: equals is called on them, so a null ID throws as soon
		 // as a non-null entry is checked. A null ID on an entry never matches. Any entry that is
		 // not a DELConfigCommonXPParameter makes the cast throw ClassCastException. Example: a
		 // filter of D/P/A against entries D/P/A and D/P/B returns only the first.
		 IXPParameter[] o_arrStoredParameters = super.getNotDeployedParameters();
         int nlen = o_arrStoredParameters.length;
         for (int i = 0; i < nlen; i++) {
        	 DELConfigCommonXPParameter paramStored = (DELConfigCommonXPParameter)o_arrStoredParameters[i];
             if(paramStored != null) {
				String sDomain = paramStored.getDomainID();
				_log.debug("Debug : sDomain = {}",sDomain);
				_log.debug("Debug : sDomainID = {}",i_sDomainID);
				String sParameter = paramStored.getParameterID();
				_log.debug("Debug : sParameter = {}",sParameter);
				_log.debug("Debug : sParameterID = {}",i_sParameterID);
				String sArgument = paramStored.getArgumentID();
				_log.debug("Debug : sArgument = {}",sArgument);
				_log.debug("Debug : sArgumentID = {}",i_sArgumentID);
				if (i_sDomainID.equals(sDomain)
						&& i_sParameterID.equals(sParameter)
						&& i_sArgumentID.equals(sArgument)) {
					listParamStored.add(paramStored);
				}
			}
         }
		 // The result is a new array sized to the matches, empty when none match.
		 return listParamStored.toArray(new IXPParameter[listParamStored.size()]);
	}

	 /*
	 * (non-Javadoc)
	 * @see com.lanvebex.delmia.param.interfaces.IDELCommonXPHandler#getDeployedParameters(java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	public IXPParameter[] getDeployedParameters(String i_sDomainID,
			String i_sParameterID, String i_sArgumentID) {
		_log.info("DELConfigCommonXPHandler::getDeployedParameters");
		_log.debug("Debug : getDeployedParameters = {}",super.getDeployedParameters());
		List<IXPParameter> listParamStored = new ArrayList<IXPParameter>();

		 // This applies the same three-way exact match to the deployed parameters, with the same
		 // null and cast rules as getStoredParameters.
		 IXPParameter[] o_arrStoredParameters = super.getDeployedParameters();
         int nlen = o_arrStoredParameters.length;
         for (int i = 0; i < nlen; i++) {
        	 DELConfigCommonXPParameter paramStored = (DELConfigCommonXPParameter)o_arrStoredParameters[i];
             if(paramStored != null) {
				String sDomain = paramStored.getDomainID();
				_log.debug("Debug : sDomain = {}",sDomain);
				_log.debug("Debug : sDomainID = {}",i_sDomainID);
				String sParameter = paramStored.getParameterID();
				_log.debug("Debug : sParameter = {}",sParameter);
				_log.debug("Debug : sParameterID = {}",i_sParameterID);
				String sArgument = paramStored.getArgumentID();
				_log.debug("Debug : sArgument = {}",sArgument);
				_log.debug("Debug : sArgumentID = {}",i_sArgumentID);
				if (i_sDomainID.equals(sDomain)
						&& i_sParameterID.equals(sParameter)
						&& i_sArgumentID.equals(sArgument)) {
					listParamStored.add(paramStored);
				}
			}
         }
		 return listParamStored.toArray(new IXPParameter[listParamStored.size()]);
	}

}
