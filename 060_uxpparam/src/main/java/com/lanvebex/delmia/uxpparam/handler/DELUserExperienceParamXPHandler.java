/*
 * Seeds default user-experience parameters for the process flow diagram when none are deployed
 * yet. getDeployedParameters asks the base handler for deployed parameters and, if it gets an
 * empty result, calls initializeParams. initializeParams builds two defaults through
 * createDefaultParameters and createParameter and hands them to the base storeDeploy. On status 0
 * the deployed list is read again. Each default is a JSON text wrapped in a
 * DELUserExperienceParamXPParameter.
 */
package com.lanvebex.delmia.uxpparam.handler;

import com.lanvebex.delmia.param.handler.DELConfigCommonXPHandler;
import com.lanvebex.delmia.uxpparam.implementation.DELUserExperienceParamXPParameter;
import com.matrixone.vplm.ParameterizationInfrastructure.IXPParameter;

import jakarta.json.Json;
import jakarta.json.JsonObjectBuilder;

import java.util.ArrayList;
import java.util.List;

import matrix.db.Context;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

public class DELUserExperienceParamXPHandler extends DELConfigCommonXPHandler {

	private static final XLogger _log = XLoggerFactory.getXLogger( DELUserExperienceParamXPHandler.class );
	/**
	 * Set only by the context constructor; it stays null with the no-argument constructor and is
	 * not read in this class.
	 */
	private Context _context = null;
	
	public DELUserExperienceParamXPHandler() { 
		super();
	}

	public DELUserExperienceParamXPHandler(Context context) { 
		super(context);
		_context = context;
	}

	@Override
	public IXPParameter[] getDeployedParameters() {
		_log.info( "DELUserExperienceParamXPHandler::getDeployedParameters" );
		_log.debug("Debug : getDeployedParameters = {}", new Object[] { super.getDeployedParameters() });
		
		IXPParameter[] rule = super.getDeployedParameters();
		// Only an empty result triggers seeding; a non-empty deployment, even a partial one, is
		// returned as it is.
		if (rule.length == 0) {
			_log.info( " getRules() - no XPParameter objects found, initializing objects .. ");
			// no starting objects - install them
			int _status = initializeParams();
			// Any other status, including the 1 left when storeDeploy throws, skips the re-read,
			// so the empty array is returned.
			if ( _status == 0 ) {
				// created params, now get them
				rule = super.getDeployedParameters();
				_log.debug( " getRules() - no of objects initialized : {}", rule.length );
			}
		}
		return rule;
	}
	
	private int initializeParams() {
		// Starts at 1 so that an exception keeps the status non-zero and the caller treats it as a
		// failure.
		int _status = 1;
		
		// Call the core to store and deploy the defaults
		try {
			// createDefaultParameters runs inside the try, so an IllegalStateException from
			// createParameter is also caught and logged here.
			_status = super.storeDeploy(createDefaultParameters());
		}catch(Exception ex) {
			_log.error("Error : storeDeploy of default parameters failed", ex);
		}

		return _status;
	}

	private List<IXPParameter> createDefaultParameters() {
		List<IXPParameter> iList;
		
		iList = new ArrayList<IXPParameter>();
		iList.add(createParameter("DELProcessFlowDiagram", "DisplayIconCheckbox", "DisplayIconArg", "Enabled"));
		iList.add(createParameter("DELProcessFlowDiagram", "DisplayInformationOnFlowCombobox", "DisplayInformationOnFlowArg", "Disp_Info_None"));

		return iList;
	}

	/**
	 * A method to create the parameter json structure
	 * 
	 * @param family
	 * @param parameterName
	 * @param argument
	 * @param value
	 * @return the parameter; an IllegalStateException is thrown if it could not be created
	 */
	private IXPParameter createParameter(String family, String parameterName, String argument, String value)
	{
		IXPParameter ixpParam = null;
		DELUserExperienceParamXPParameter param = null;
		String jsonStructure = null;
		
		JsonObjectBuilder sbParam = Json.createBuilderFactory(null).createObjectBuilder();
		sbParam.add("domain", "DELUserExperience");
		sbParam.add("family", family);
		sbParam.add("parameter", parameterName);
		sbParam.add("argument", argument);
		
		JsonObjectBuilder sbValue = Json.createBuilderFactory(null).createObjectBuilder();
		sbValue.add("value", value);
		sbParam.add("params", sbValue);
		
		// For example, the first default yields
		// {"domain":"DELUserExperience","family":"DELProcessFlowDiagram","parameter":"DisplayIconCheckbox","argument":"DisplayIconArg","params":{"value":"Enabled"}}.
		jsonStructure = sbParam.build().toString();

		try {
			param = new DELUserExperienceParamXPParameter(jsonStructure);
		} catch(Exception ex) {
			_log.error("Error : new DELProcessFlowDiagramParamXPParameter", ex);
			throw new IllegalStateException("Could not create parameter " + parameterName, ex);
		}
		// Only reached when the constructor succeeds; otherwise the exception is logged and rethrown.
		ixpParam = param;
		
		return ixpParam;
	}
}
