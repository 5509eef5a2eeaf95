/*
 * Supplies the 3DWorkbook configuration parameters and seeds a default set the first time nothing
 * is deployed. getDeployedParameters asks the base handler for deployed parameters and, if there
 * are none, calls initializeParams. That method builds the default list through
 * createDefaultParameters and hands it to the base storeDeploy. Each default is built as a JSON
 * text by one of two factory methods and wrapped in a DEL3DWorkbookParamXPParameter. After a store
 * that returns 0, the deployed list is read again.
 */
package com.lanvebex.delmia.wkbparam.handler;

import com.lanvebex.delmia.param.handler.DELConfigCommonXPHandler;
import com.lanvebex.delmia.wkbparam.implementation.DEL3DWorkbookParamXPParameter;
import com.matrixone.vplm.ParameterizationInfrastructure.IXPParameter;

import jakarta.json.Json;
import jakarta.json.JsonObjectBuilder;

import java.util.ArrayList;
import java.util.List;

import matrix.db.Context;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

public class DEL3DWorkbookParamXPHandler extends DELConfigCommonXPHandler {
	private static final XLogger _log = XLoggerFactory.getXLogger(DEL3DWorkbookParamXPHandler .class);

	/**
	 * Initializes a new instance of the
	 * {@link com.lanvebex.delmia.wkbparam.handler.DEL3DWorkbookParamXPHandler}
	 * class.
	 */
	public DEL3DWorkbookParamXPHandler() {
		super();
	}

	/**
	 * Initializes a new instance of the
	 * {@link com.lanvebex.delmia.wkbparam.handler.DEL3DWorkbookParamXPHandler}
	 * class.
	 * 
	 * @param context An instance of {@link matrix.db.Context}
	 */
	public DEL3DWorkbookParamXPHandler(Context context) {
		// The context is passed to the base handler, which the inherited getDeployedParameters and
		// storeDeploy calls here rely on.
		super(context);
	}

	/**
	 * Retrieves the deployed parameters, storing the default ones first if none are deployed
	 * 
	 * @return Array of {@link com.matrixone.vplm.ParameterizationInfrastructure.IXPParameter}
	 */
	@Override
	public IXPParameter[] getDeployedParameters() {
		_log.info("DEL3DWorkbookParamXPHandler::getDeployedParameters");
		_log.debug("Debug : getDeployedParameters = {}", new Object[]{super.getDeployedParameters()});
		IXPParameter[] params = super.getDeployedParameters();
		// An empty array is the only case that triggers seeding. Once the defaults are stored,
		// later calls find them and return them unchanged.
		if (params.length == 0) {
			_log.info(" getRules() - no XPParameter objects found, initializing objects .. "); 

			int result = initializeParams();
			// On any result other than 0, params is still the empty array from the first read, so
			// the caller gets an empty array rather than an error.
			if (result == 0) {
				params = super.getDeployedParameters();
				_log.debug(" getRules() - no of objects initialized : {}", params.length); 
			}
		}

		return params;
	}

	/**
	 * Stores the default parameters
	 * 
	 * @return The result of storing the parameters, 1 if an exception occurred
	 */
	private int initializeParams(){
		// It starts at 1 so that an exception before storeDeploy returns leaves a non-zero result,
		// and getDeployedParameters then skips the re-read.
		int result = 1;
		try {
			// A parameter whose construction fails throws, so nothing is stored.
			result = super.storeDeploy(createDefaultParameters());
		} catch (Exception e) {
			// The exception is logged and swallowed here, including the IllegalStateException from
			// either factory method, so getDeployedParameters never sees it.
			_log.error("Error : storeDeploy of default parameters failed", e); 
		}
		return result;
	}

	/**
	 * Creates the default parameters
	 * 
	 * @return {@link java.util.List} of {@link IXPParameter}
	 */
	private List<IXPParameter> createDefaultParameters() {
		// Attribute rows carry a rowIndex that restarts at "1" for each type and counts up within
		// it. For example, DELLmiPPRSystemReference gets rows 1 to 3, and
		// DELLmiOperationPPRReference starts again at 1. An empty attrLabel is passed as "" rather
		// than omitted.
		List<IXPParameter> result = new ArrayList<IXPParameter>();
		//DELLmiPPRSystemReference
		result.add(createParameterForAttributesFamily("DELLmiPPRSystemReference", "1", "revision", "OrderVersionLbl"));
		result.add(createParameterForAttributesFamily("DELLmiPPRSystemReference", "2", "state", "OrderMaturityLbl"));
		result.add(createParameterForAttributesFamily("DELLmiPPRSystemReference", "3", "description", ""));
		//DELLmiOperationPPRReference
		result.add(createParameterForAttributesFamily("DELLmiOperationPPRReference", "1", "state", "OperMaturityLbl"));
		result.add(createParameterForAttributesFamily("DELLmiOperationPPRReference", "2", "description", ""));
		
		// Manage Sign-offs
		//DELWkiSignOffReference
		result.add(createParameterForAttributesFamily("DELWkiSignOffReference", "1", "text", ""));
		result.add(createParameterForAttributesFamily("DELWkiSignOffReference", "2", "actors", "SignoffActorLbl"));

		// Manage Data collect
		//DELWkiDataCollectReference
		result.add(createParameterForAttributesFamily("DELWkiDataCollectReference", "1", "description", "")); 
		result.add(createParameterForAttributesFamily("DELWkiDataCollectReference", "2", "text", "")); 
		result.add(createParameterForAttributesFamily("DELWkiDataCollectReference", "3", "sampleSize", "DCSampleSizeLbl")); 
		//PLMSpecifyHowToCollectDataCnx_Real
		result.add(createParameterForAttributesFamily("PLMSpecifyHowToCollectDataCnx_Real", "1", "text", "")); 
		result.add(createParameterForAttributesFamily("PLMSpecifyHowToCollectDataCnx_Real", "2", "numberOfMeasurements", "NumberOfMeasurements")); 
		result.add(createParameterForAttributesFamily("PLMSpecifyHowToCollectDataCnx_Real", "3", "displayUnit", "DCUnit")); 
		result.add(createParameterForAttributesFamily("PLMSpecifyHowToCollectDataCnx_Real", "4", "minValue", "DCMinValue")); 
		result.add(createParameterForAttributesFamily("PLMSpecifyHowToCollectDataCnx_Real", "5", "maxValue", "DCMaxValue")); 
		result.add(createParameterForAttributesFamily("PLMSpecifyHowToCollectDataCnx_Real", "6", "nominalValue", "DCValue")); 
		result.add(createParameterForAttributesFamily("PLMSpecifyHowToCollectDataCnx_Real", "7", "dcType", "DCType")); 
		result.add(createParameterForAttributesFamily("PLMSpecifyHowToCollectDataCnx_Real", "8", "mode", "DCCollectMode")); 
		//PLMSpecifyHowToCollectDataCnx_Integer
		result.add(createParameterForAttributesFamily("PLMSpecifyHowToCollectDataCnx_Integer", "1", "text", "")); 
		result.add(createParameterForAttributesFamily("PLMSpecifyHowToCollectDataCnx_Integer", "2", "numberOfMeasurements", "NumberOfMeasurements")); 
		result.add(createParameterForAttributesFamily("PLMSpecifyHowToCollectDataCnx_Integer", "3", "displayUnit", "DCUnit")); 
		result.add(createParameterForAttributesFamily("PLMSpecifyHowToCollectDataCnx_Integer", "4", "minValue", "DCMinValue")); 
		result.add(createParameterForAttributesFamily("PLMSpecifyHowToCollectDataCnx_Integer", "5", "maxValue", "DCMaxValue")); 
		result.add(createParameterForAttributesFamily("PLMSpecifyHowToCollectDataCnx_Integer", "6", "dcType", "DCType")); 
		result.add(createParameterForAttributesFamily("PLMSpecifyHowToCollectDataCnx_Integer", "7", "mode", "DCCollectMode")); 
		//PLMSpecifyHowToCollectDataCnx_Text
		result.add(createParameterForAttributesFamily("PLMSpecifyHowToCollectDataCnx_Text", "1", "text", "")); 
		result.add(createParameterForAttributesFamily("PLMSpecifyHowToCollectDataCnx_Text", "2", "numberOfMeasurements", "NumberOfMeasurements")); 
		result.add(createParameterForAttributesFamily("PLMSpecifyHowToCollectDataCnx_Text", "3", "possibleValues", "DCPossibleValues")); 
		result.add(createParameterForAttributesFamily("PLMSpecifyHowToCollectDataCnx_Text", "4", "dcType", "DCType")); 
		result.add(createParameterForAttributesFamily("PLMSpecifyHowToCollectDataCnx_Text", "5", "mode", "DCCollectMode")); 
		//PLMSpecifyHowToCollectDataCnx_Boolean
		result.add(createParameterForAttributesFamily("PLMSpecifyHowToCollectDataCnx_Boolean", "1", "text", "")); 
		result.add(createParameterForAttributesFamily("PLMSpecifyHowToCollectDataCnx_Boolean", "2", "numberOfMeasurements", "NumberOfMeasurements")); 
		result.add(createParameterForAttributesFamily("PLMSpecifyHowToCollectDataCnx_Boolean", "3", "possibleValues", "DCPossibleValues")); 
		result.add(createParameterForAttributesFamily("PLMSpecifyHowToCollectDataCnx_Boolean", "4", "dcType", "DCType")); 		
		result.add(createParameterForAttributesFamily("PLMSpecifyHowToCollectDataCnx_Boolean", "5", "mode", "DCCollectMode")); 
		//PLMSpecifyHowToCollectDataCnx_TimeStamp				
		result.add(createParameterForAttributesFamily("PLMSpecifyHowToCollectDataCnx_TimeStamp", "1", "text", ""));
		result.add(createParameterForAttributesFamily("PLMSpecifyHowToCollectDataCnx_TimeStamp", "2", "dcType", "DCType")); 
		result.add(createParameterForAttributesFamily("PLMSpecifyHowToCollectDataCnx_TimeStamp", "3", "mode", "DCCollectMode")); 

		//DELFmiFunctionReference
		result.add(createParameterForAttributesFamily("DELFmiFunctionReference","1","instanceName",""));
		//DELWkiInstructionReference
		result.add(createParameterForAttributesFamily("DELWkiInstructionReference", "1", "text", ""));

		//Orientation Viewer
		result.add(createParameter("DEL3DWorkbookOrientationViewerFamily", "ViewerPositionCombobox", "ViewerPositionArg", "TOP_RIGHT"));
		// Every value is a Java string, so numeric defaults such as 1.0 or 100 are stored as JSON
		// strings, not JSON numbers.
		result.add(createParameter("DEL3DWorkbookOrientationViewerFamily", "ViewerRatio", "ViewerRatioArg", "1.0"));
		result.add(createParameter("DEL3DWorkbookOrientationViewerFamily", "2DViewerHeight", "2DViewerHeightArg", "100"));
		result.add(createParameter("DEL3DWorkbookOrientationViewerFamily", "2DViewerWidth", "2DViewerWidthArg", "150"));
		result.add(createParameter("DEL3DWorkbookOrientationViewerFamily", "2DViewerXPosition", "2DViewerXPositionArg", "300"));
		result.add(createParameter("DEL3DWorkbookOrientationViewerFamily", "2DViewerYPosition", "2DViewerYPositionArg", "100"));
		
		//Model Document
		result.add(createParameter("DEL3DWorkbookOrientationViewerFamily", "ModelDocument", "ModelDocumentArg", ""));
		
		//Timeout
		result.add(createParameter("DEL3DWorkbookWebServiceRequestTimeoutFamily", "WebServiceRequestTimeout", "WebServiceRequestTimeoutArg", ""));
		
		// The list holds 40 attribute rows followed by 8 single-value parameters, 48 in all. The
		// rows are 3+2+2+3+8+7+5+5+3+1+1 across eleven types; the single-value parameters are the
		// six viewer entries, ModelDocument and WebServiceRequestTimeout.
		return result;
	}
	/**
	 * Create the {@link DEL3DWorkbookParamXPParameter}
	 * @param types
	 * @param rowIndex
	 * @param attribute
	 * @param attrLabel
	 * @return {@link DEL3DWorkbookParamXPParameter}; an IllegalStateException is thrown if it could not be created
	 */
	private IXPParameter createParameterForAttributesFamily(String types, String rowIndex, String attribute, String attrLabel) {

		DEL3DWorkbookParamXPParameter result = null;
		// JSON-P accepts a null configuration map here, so the factory uses its default settings.
		JsonObjectBuilder ob = Json.createBuilderFactory(null).createObjectBuilder();

		ob.add("domain", "DEL3DWorkbook");
		// Every attribute row shares the same domain, family, parameter and argument. Only the
		// nested params object tells the rows apart.
		ob.add("family", "DEL3DWorkbookAttributesDisplayFamily");
		ob.add("parameter", "DEL3DWorkbookAttributesListParam");
		ob.add("argument", "DEL3DWorkbookAttributesListArg");

		JsonObjectBuilder paramsObj = Json.createBuilderFactory(null).createObjectBuilder();

		paramsObj.add("types", types);
		paramsObj.add("rowIndex", rowIndex);
		paramsObj.add("attribute", attribute);
		paramsObj.add("attrLabel", attrLabel);
		// newRow is added as a JSON boolean true, unlike the other params entries, which are all
		// strings.
		paramsObj.add("newRow", true);

		// Adding the builder nests the params object as a JSON object inside the outer object, not
		// as a string.
		ob.add("params", paramsObj);

		// The result is compact JSON text, with the first call producing an object such as
		// {"domain":"DEL3DWorkbook",…,"params":{"types":"DELLmiPPRSystemReference","rowIndex":"1","attribute":"revision","attrLabel":"OrderVersionLbl","newRow":true}}.
		// This text is what the parameter constructor receives.
		String paramVal = ob.build().toString();

		try {
			result = new DEL3DWorkbookParamXPParameter(paramVal);
		} catch (Exception e) {
			_log.error("Error : new DEL3DWorkbookParamXPParameter", e); 
			// The unchecked wrapper lets the failure leave createDefaultParameters without a
			// throws clause, so it reaches the catch in initializeParams. The message names only
			// the attribute, and "text" occurs under several types.
			throw new IllegalStateException("Could not create parameter " + attribute, e);
		}
		return result;
	}
	
	/**
	 * Create the {@link DEL3DWorkbookParamXPParameter}
	 * @param family
	 * @param parameter
	 * @param argument
	 * @param value
	 * @return {@link DEL3DWorkbookParamXPParameter}; an IllegalStateException is thrown if it could not be created
	 */
	private IXPParameter createParameter(String family, String parameter, String argument, String value) {
		// Builds the same outer shape as the attribute rows, but family, parameter and argument
		// come from the caller.
		DEL3DWorkbookParamXPParameter result = null;
		JsonObjectBuilder ob = Json.createBuilderFactory(null).createObjectBuilder();
		ob.add("domain", "DEL3DWorkbook");
		ob.add("family", family);
		ob.add("parameter", parameter);
		ob.add("argument", argument);

		JsonObjectBuilder paramsObj = Json.createBuilderFactory(null).createObjectBuilder();

		// value is the only entry in params. The ModelDocument and WebServiceRequestTimeout
		// defaults pass an empty string.
		paramsObj.add("value", value);
		ob.add("params", paramsObj);
		String paramVal = ob.build().toString();

		try {
			result = new DEL3DWorkbookParamXPParameter(paramVal);
		} catch (Exception e) {
			_log.error("Error : new DEL3DWorkbookParamXPParameter", e); 
			// The message carries the parameter name, such as ViewerRatio, which is unique within
			// this default list.
			throw new IllegalStateException("Could not create parameter " + parameter, e);
		}
		return result;
	}
}
