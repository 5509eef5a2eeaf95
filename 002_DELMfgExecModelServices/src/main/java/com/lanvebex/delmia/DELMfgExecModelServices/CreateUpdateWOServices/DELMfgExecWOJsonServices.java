package com.lanvebex.delmia.DELMfgExecModelServices.CreateUpdateWOServices;

import com.lanvebex.delmia.DELMfgExecModelServices.CommonServices.DELMfgExecNLSServices;
import com.lanvebex.delmia.DELMfgExecModelServices.IndexServices.DELMfgExecPathSRServices;
import com.lanvebex.platform.model.itf.IMdRemoteObjectServices;
import com.lanvebex.platform.model.services.MdRemoteObjectServicesProvider;
import com.lanvebex.platform.model.services.util.Pair;

import jakarta.json.Json;
import jakarta.json.JsonArray;
import jakarta.json.JsonArrayBuilder;
import jakarta.json.JsonException;
import jakarta.json.JsonObject;
import jakarta.json.JsonObjectBuilder;
import jakarta.json.JsonReader;
import jakarta.json.JsonString;
import jakarta.json.stream.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Objects;
import java.util.Set;

import matrix.db.Context;
import matrix.util.DateFormatUtil;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

public class DELMfgExecWOJsonServices
{
    /** declares logger */
    private static final XLogger LOGGER = XLoggerFactory.getXLogger(DELMfgExecWOJsonServices.class);

    /** ODT mode */
    protected static int _modeODT = 0;
    /** on premise mode */
    protected static int _onPremise = 1;
    
    /** workplan and workorder expand Index result */
    protected static String _sResultWorkplanExpandIndex;
    protected static String _sResultWorkorderExpandIndex;
    /** MBOM scoped result */
    protected static String _sResultMBOMScoped;
    /** serialized operation result */
    protected static String _sResultSerializeLogicalOpe;
    /** page custo result */
    protected static String _sResultPageCusto;
    /** remote object result */
    protected static String _sResultRemoteObjectExpandIndex;
    /** server response returned */
    protected static String _sResponseReturned = "";
    /** save mode */
    protected static String _sModeSave = "";
    /** performance measure mode */
    protected static String _sModePerfoMeasure = "";

    /** physical id length */
    private static final int PHYSICALID_LENGTH = 32;
    
    /** list of extension */ 
	private static Set<String> _setExtension = new HashSet<>(Arrays.asList("DELLmiTimeConstraintCategoryAbstract", 
																			"DELLmiTCOverlapQty_Each", 
																			"DELLmiTCOverlapQty_Area", 
																			"DELLmiTCOverlapQty_Length", 
																			"DELLmiTCOverlapQty_Weight", 
																			"DELLmiTCOverlapQty_Volume", 
																			"DELLmiTimeConstraintAlternative", 
																			"DELLmiTimeConstraintScrapped", 
																			"DELLmiTimeConstraintFailed", 
																			"DELLmiExecTimeConstraintCategoryAbstract", 
																			"DELLmiExecTimeConstraintAlternative", 
																			"DELLmiExecTimeConstraintScrapped", 
																			"DELLmiExecTimeConstraintFailed", 
																			"DELLmiExecTCOverlapQty_Each", 
																			"DELLmiExecTCOverlapQty_Area", 
																			"DELLmiExecTCOverlapQty_Length", 
																			"DELLmiExecTCOverlapQty_Weight", 
																			"DELLmiExecTCOverlapQty_Volume", 
																			"DELLmiQtyToBeProducedPerTime_Each", 
																			"DELLmiQtyToBeProducedPerTime_Area", 
																			"DELLmiQtyToBeProducedPerTime_Length", 
																			"DELLmiQtyToBeProducedPerTime_Weight", 
																			"DELLmiQtyToBeProducedPerTime_Volume", 
																			"DELLmiAdditionalTime"));
	
    /** hash map transform attribute index to CRUD API */
    private static Map<String, String> _hshAttrIndex_CRUDAttr = new HashMap<String, String>()
    {
        {
            put("V_Name", "title");
            put("PLM_ExternalID", "name");
            put("V_description", "description");
            put("V_UseGanttTimeSolver", "rollup");
            put("V_ManageVariant", "manageVariant");
            put("V_Interruptible", "interruptible");
            put("V_Execution_template_name", "executionTemplate");
            put("V_EstimatedTime_AddedValueRatio", "estimatedTime_AddedValueRatio");
            put("V_EstimatedTime", "operativeTime");
            put("V_IsTimeProportionalToQty", "isTimeProportionalToQty");            
            put("V_DependencyType", "dependencyType");
            put("V_DelayMode", "delayMode");
            put("V_Delay", "delay");
            put("V_MaterialNeed", "isProductFlow");
            put("V_ResourceConstraint", "resourceConstraint");
            put("V_OptionalTimeConstraint", "isOptional");
            put("DELLmiTimeConstraintCategoryAbstract.V_ExecutionReturnCode", "returnCode");
            put("DELLmiTimeConstraintFailed.V_MaximumRetries", "maximumRetries");
        }
    };
    /** list of common class to remove */
    private static Set<String> _setCommonClassToRemove = new HashSet<>(Arrays.asList("DELLmiOperationInstance", "DELLmiOperationPPRInstance","DELLmiTimeConstraintCnx"));
    
    /**
     * Allow to read input json parameters
     * @param context
     * @param inputJson
     * @param modeHTTPPut
     * @param listParam -> parameter filled
     * @param worderIndexParamAttribute -> parameter for Attribute work order
     * @throws Exception
     */
    protected static void ReadJsonParameter(Context context, InputStream inputJson, String modeHTTPPut,
                                            List<Pair<String, Map<String, String>>> listParam,
                                            Map<String, Map<String, String>> worderIndexParamAttribute) throws Exception
    {
        try
        {
            LOGGER.debug("------ReadJsonParameter---------");
            _sResponseReturned = "";
            _sModeSave = "";
            _sModePerfoMeasure = "";
            _modeODT = 0; _onPremise = 1;
            _sResultWorkplanExpandIndex = _sResultWorkorderExpandIndex = _sResultMBOMScoped = null;
            _sResultSerializeLogicalOpe = _sResultPageCusto = _sResultRemoteObjectExpandIndex = null;

            int idxOrder = 0;
            // value of event
            JsonParser.Event event;
            // key name
            String strKeyName = null;
            // process, workorder id and mode
            String processId = null, woId = null;
            // list map of parameter for the current id
            Map<String, String> mapCurrentID = null;
            // serialized operation result to save in memory
            String serilizeOpeJson = null;
            // to fill the attribute corresponding to magnitude e.g. quantity_each...
            String strMagnitudeValue;
            // create parser from inputstream
            final JsonParser parser = Json.createParserFactory(null).createParser(new InputStreamReader(inputJson, "UTF-8"));
            // check the payload
            while( parser.hasNext() )
            {           
                event = parser.next();
                
                switch( event )
                {
                	case START_OBJECT:
	                {
	                    processId = null;woId = null;
	                    mapCurrentID = null;serilizeOpeJson = null;
	                    strMagnitudeValue = null;strKeyName = null;
	                    mapCurrentID = new HashMap<>();
	                    if( null != modeHTTPPut )
	                    {
	                        mapCurrentID.put("mode", modeHTTPPut);
	                    }
	                    break;
	                }                    
                    case KEY_NAME:
                    {                        
                        strKeyName = parser.getString(); // read first: hasNext() may clear the current token
                        if( parser.hasNext() )
                        {
                            if( parser.hasNext() )
                            {
                                parser.next();
                                switch( strKeyName )
                                {
									case "processId", "processplan":
									{
	                                    processId = parser.getString();
	                                    break;
	                                }
	                                case "workorder":
	                                {
	                                    woId = parser.getString();
	                                    break;
	                                }
	                                case "productionPlanId", "productionplan": 
	                                {
	                                    mapCurrentID.put("productionplan", parser.getString());
	                                    break;
	                                }			 
									case "title", "woname": 
	                                {
	                                    mapCurrentID.put("woname", parser.getString());
	                                    break;
	                                }
	                                case "buildId", "build":
	                                {
	                                    mapCurrentID.put("build", parser.getString());
	                                    break;
	                                }
	                                case "type", "wotype":
	                                {
	                                    mapCurrentID.put("wotype", parser.getString());
	                                    break;
	                                }
	                                case "processplanrevision", "serializedItemId", "manufplanconfig", "prodconfig":
	                                {
	                                    mapCurrentID.put(strKeyName, parser.getString());
	                                    break;
	                                }
									case "mfgitemId": 
	                                {
	                                    mapCurrentID.put(strKeyName, parser.getString());
	                                    break;
	                                }
	                                case "magnitude":
	                                {
	                                	strMagnitudeValue = parser.getString();
	                                	String strExtension = BuildMagnitudeExtension(strMagnitudeValue);
	                                	if(null != strExtension)
	                                	{
	                                		mapCurrentID.put(strKeyName, strExtension);
	                                	}
	                                	break;
	                                }
									case "mode", "quantity":
	                                {
	                                    mapCurrentID.put(strKeyName, parser.getString());
	                                    break;
	                                }
	                                case "dueDate", "duedate":
	                                {
	                                	String strDueDate = parser.getString();
	                                	String strDateFormat = BuildDateFormat(strDueDate);
	                                	if(null != strDateFormat)
	                                	{
	                                		mapCurrentID.put("duedate", strDateFormat);
	                                	}
	                                	break;
	                                }    
	                                case "earlieststartdate", "earliestStartDate":
	                                {
	                                	String strDueDate = parser.getString();
	                                	String strDateFormat = BuildDateFormat(strDueDate);
	                                	if(null != strDateFormat)
	                                	{
	                                		mapCurrentID.put("earlieststartdate", strDateFormat);
	                                	}
	                                	break;
	                                }   
	                                case "woOperations":
	                                {
	                                	JsonArray value = GetJsonArrayFromParser(parser);
	                                	if(null != value)
	                                	{
	                                		serilizeOpeJson =  value.toString();
	                                	}
	                                	break;
	                                }                                   
	                                case "opetype":
	                                {
	                                    // to detect page custo activated or not
	                                    String strPageCusto = System.getenv("DELPPRALLOW_CREATEUPDATEWO_PAGECUSTOATTRIBUTE");
	                                    if( null != strPageCusto && false == strPageCusto.isEmpty())
	                                    {
	                                        mapCurrentID.put(strKeyName, parser.getString());
	                                    }
	                                    break;
	                                }                                    
	                                case "ModeODT":
	                                {
	                                    _modeODT = parser.getInt();
	                                    break;
	                                }
	                                case "OnPremise":
	                                {
	                                    _onPremise = parser.getInt();
	                                    break;
	                                }
	                                case "ResultSerializeLogicalOpe":
	                                {
	                                    _sResultSerializeLogicalOpe = parser.getString();
	                                    break;
	                                }
	                                case "ResultPageCusto":
	                                {
	                                    _sResultPageCusto = parser.getString();
	                                    break;
	                                }
	                                case "ResultMBOMScoped":
	                                {
	                                    _sResultMBOMScoped = parser.getString();
	                                    break;
	                                }
	                                case "ResultWorkplanExpandIndex":
	                                {
	                                    _sResultWorkplanExpandIndex = parser.getString();
	                                    break;
	                                }
	                                case "ResultWorkorderExpandIndex":
	                                {
	                                    _sResultWorkorderExpandIndex = parser.getString();
	                                    break;
	                                }
	                                case "ResultRemoteObject":
	                                {
	                                    _sResultRemoteObjectExpandIndex = parser.getString();
	                                    break;
	                                }
	                                case "Response":
	                                {
	                                    _sResponseReturned = parser.getString();
	                                    break;
	                                }
	                                case "ModeSave":
	                                {
	                                    _sModeSave = parser.getString();
	                                    break;
	                                }
	                                case "ModePerfoMeasure":
	                                {
	                                    _sModePerfoMeasure = parser.getString();
	                                    break;
	                                }
	                                default:
	                                {
	                                    throw new JsonException(
	                                    		DELMfgExecNLSServices.GetProperty(context, 
                    							"emxDELSMfgExecModelingStringResource",
                    							"emxWorkOrder.error.payload.unexpectedparameter") + " " + strKeyName);
	                                }
                                }
                            }
                            else
                            {
                                throw new JsonException("Unexpected end of stream no value");
                            }
                        }
                        else
                        {
                            throw new JsonException("Unexpected end of stream no key value");
                        }
                        break;
                    }
                    case END_OBJECT:
                    {
                        if( null == processId && null == woId && 1 != _modeODT )
                        {
                        	throw new JsonException(
                        		DELMfgExecNLSServices.GetProperty(context, 
                    							"emxDELSMfgExecModelingStringResource",
                    							"emxWorkOrder.error.payload.idnotdetectected"));
                        }
                        else if( null == processId && null == woId )
                        {
                            // ODT check content serialized logical operation result
                        }
                        else
                        {
                            // Check if mandatory ID are detected
                            String strCurrentMode = mapCurrentID.get("mode");
                            if( ( true == strCurrentMode.equals("Create") ) ||
                                ( true == strCurrentMode.equals("CreateUpdate") && null != processId ) )
                            {
                                if( null == mapCurrentID.get("magnitude"))
                                {
                                    // set a default value to magnitude
                                    mapCurrentID.put("magnitude", "DELLmiWOQuantity_Each");
                                }
                                if( true == strCurrentMode.equals("Create"))
                                {
                                	String strMagnitude = mapCurrentID.get("magnitude");
                                	if(null != strMagnitude && strMagnitude.equals("DELLmiWOQuantity_Each"))
                                	{
                                		String strQuantity = mapCurrentID.get("quantity");
                                		if(null != strQuantity)
                                		{
                                			double dQuantity = Double.parseDouble(strQuantity);
                                			int iQuantity = Integer.valueOf((int)dQuantity);                                				
                                			if(dQuantity - iQuantity > 1.E-6)
                                			{
                                				throw new JsonException("quantity " + 
                                						strQuantity + " " +
                                						DELMfgExecNLSServices.GetProperty(context, 
                    											"emxDELSMfgExecModelingStringResource",
                    											"emxWorkOrder.error.payload.orderquantityeach"));                                				
                                			}
                                		}
                                	}                                	
                                }
                                
                                // on create_wo process plan revision is not allowed and production plan must be present
                                if( null == mapCurrentID.get("processplanrevision"))
                                {
                                    if( null == mapCurrentID.get("productionplan"))
                                    {
                                    	throw new JsonException(
                                    		DELMfgExecNLSServices.GetProperty(context, 
                                							"emxDELSMfgExecModelingStringResource",
                                							"emxWorkOrder.error.payload.prodplannotdetectected"));
                                    }
                                    else
                                    {
                                        // keep the parameters for the process
                                        listParam.add(new Pair<>(processId, mapCurrentID));
                                        // attach serialized operation if exist
                                        if(null != serilizeOpeJson)
                                        {
                                            mapCurrentID.put("woOperations", serilizeOpeJson);
                                        }
                                        // attach order
                                        mapCurrentID.put("indexOrder", ((Integer)idxOrder).toString());
                                        idxOrder++;
                                    }
                                }
                                else
                                {
                                	throw new JsonException("processplanrevision " + 
                            			DELMfgExecNLSServices.GetProperty(context, 
                    									"emxDELSMfgExecModelingStringResource",
                    									"emxWorkOrder.error.payload.wrongparameter.createWO"));
                                }
                            }
                            else if( ( true == strCurrentMode.equals("Update") ) ||
                                     ( true == strCurrentMode.equals("CreateUpdate") && 
                                    null != woId ) )
                            {
                                // keep the parameters
                                worderIndexParamAttribute.put(woId, mapCurrentID);
                            	// attach order
                                mapCurrentID.put("indexOrder", ((Integer)idxOrder).toString());
                                idxOrder++;
                            }
                        }
                        break;
                    }
                    case START_ARRAY:
                    case END_ARRAY:
                    case VALUE_FALSE:
                    case VALUE_NULL:
                    case VALUE_NUMBER:
                    case VALUE_STRING:
                    case VALUE_TRUE:
                    {
                        break;
                    }
                }    
            }
            parser.close();
        }
        catch( Exception Ex )
        {
            LOGGER.catching(Ex);
            throw Ex;
        }
    }
    
    /**
     * Allow to retrieve JsonArray from current parser
     * @param parser
     * @return
     * @throws Exception
     */
    protected static JsonArray GetJsonArrayFromParser(JsonParser parser) throws Exception
    {
        JsonArrayBuilder jsonArrayBuilder = Json.createArrayBuilder();
        JsonObjectBuilder jsonObjectBuilder = null;
        try
        {
        	LOGGER.debug("------GetJsonArrayFromParser---------");
        	if(null != parser)
        	{
        		JsonParser.Event event;
        		String strKeyName, strKeyValue;
        		// check the payload operations[]
        		while( parser.hasNext() )
        		{
        			event = parser.next();
        			switch( event )
        			{
        				case START_OBJECT:
        				{
        					jsonObjectBuilder = Json.createObjectBuilder();
        					break;
        				}
        				case KEY_NAME:
        				{
        					strKeyName = parser.getString(); // read first: hasNext() may clear the current token
        					if( parser.hasNext() )
        					{
        						if( parser.hasNext() )
        						{
        							parser.next();
        							strKeyValue = parser.getString();
        							jsonObjectBuilder.add(strKeyName, strKeyValue);
        						}
        						else
        						{
        							throw new JsonException("Unexpected end of stream no value");
        						}
        					}
        					else
        					{
        						throw new JsonException("Unexpected end of stream no key value");
        					}
        					break;
        				}
        				case END_OBJECT:
        				{
        					jsonArrayBuilder.add(jsonObjectBuilder);
        					break;
        				}
        				default:
        				{
        					//Not used
        					break;
        				}
        			}
        			if(JsonParser.Event.END_ARRAY == event)
        			{
        				break;
        			}
        		}
        	}
        }
        catch( Exception Ex )
        {
            LOGGER.catching(Ex);
            throw new Exception("GetJsonArrayFromParser failed " + Ex.getMessage());
        }
        return jsonArrayBuilder.build();        
    }
    
	/**
	 * Allow to build a map of the 3D exec operation IDs to their target dates from a service return.
	 * @param troModelerJsonInput
	 * @param mapExecOpeIdAttrValue
	 * @throws Exception
	 */
	protected static void ReadAttributeExecOpeToSet(String troModelerJsonInput, Map<String, Map<String, String>> mapExecOpeIdAttrValue) throws Exception
	{
		try
		{
			LOGGER.debug("------ReadAttributeExecOpeToSet---------");
			JsonParser.Event event;
			String strKeyName, strKeyValue, physicalId = null;
			Map<String, String> mapAttributeName_Value = null;
	        JsonParser jsonParser = Json.createParser(new StringReader(troModelerJsonInput));
	
	        while(jsonParser.hasNext())
	        {
	        	event = jsonParser.next();
	        	switch( event )
	            {
	                case START_OBJECT:
	                {
	                	// new operation
	                	physicalId = null;
	                	mapAttributeName_Value = new HashMap<>();
	                	break;
	                }
	                case KEY_NAME:
	                {
	                    strKeyName = jsonParser.getString(); // read first: hasNext() may clear the current token
	                    if( jsonParser.hasNext() )
	                    {
	                        if( jsonParser.hasNext() )
	                        {
	                            jsonParser.next();
	                            strKeyValue = jsonParser.getString();
	                            switch(strKeyName)
	                            {
	                            	case "operationInstanceId":
	                            	{
	                            		physicalId = strKeyValue;
	                            		break;
	                            	}
	                            	case "targetStartDate":
	                            	{
	                            		mapAttributeName_Value.put("V_TargetStartDate", BuildDateFormat(strKeyValue));
	                            		break;
	                            	}
	                            	case "targetEndDate":
	                            	{
	                            		mapAttributeName_Value.put("V_TargetEndDate", BuildDateFormat(strKeyValue));
	                            		break;
	                            	}
	                            	default:
	                                {
	                            		// do nothing
	                                }
	                            }

	                        }
	                        else
	                        {
	                            throw new JsonException("Unexpected end of stream no value");
	                        }
	                    }
	                    else
	                    {
	                        throw new JsonException("Unexpected end of stream no key value");
	                    }
	                    break;
	                }
	                case END_OBJECT:
	                {
	                	if(null != physicalId)
	                	{
	                		mapExecOpeIdAttrValue.put(physicalId, mapAttributeName_Value);
	                	}
	                	break;
	                }
	                default :
	                {
	                	//do nothing
	                }
	            }
	        }			
		}
		catch( Exception Ex )
      	{
          LOGGER.catching(Ex);
          throw new Exception("ReadAttributeExecOpeToSet failed " + Ex.getMessage());
      	}
	}

	
	/**
	 * Allow to get magnitude extension from string
	 * @param strMagnitude
	 * @return
	 * @throws Exception
	 */
	private static String BuildMagnitudeExtension(String strMagnitude)  throws Exception
	{
		String strMagnitudeRead = null;
		try
		{
			LOGGER.debug("------BuildMagnitudeExtension---------");
        	switch(strMagnitude)
        	{
	        	case "each" :
	        	{
	        		strMagnitudeRead = "DELLmiWOQuantity_Each";
	        		break;
	        	}
	            case "weight" :
	            {
	                strMagnitudeRead = "DELLmiWOQuantity_Weight";
	                break;
	            }
	            case "volume" :
	            {
	                strMagnitudeRead = "DELLmiWOQuantity_Volume";
	                break;
	            }
	            case "length" :
	            {
	                strMagnitudeRead = "DELLmiWOQuantity_Length";
	                break;
	            }
	            case "area" :
	            {
	                strMagnitudeRead = "DELLmiWOQuantity_Area";
	                break;
	            }
	            default:
	            {
	                // do nothing
	            }
        	}					
		}
		catch( Exception Ex )
		{
			LOGGER.catching(Ex);
            throw new Exception("BuildMagnitudeExtension failed " + Ex.getMessage());
        }		
        return strMagnitudeRead;
	}

    /**
     * Transform a date with GMT to spacefmt
     * @param strDate
     * @return
     * @throws Exception
     */
    private static String BuildDateFormat(String strDate) throws Exception
	{
		String strDateConvert = strDate;
		try
		{
			LOGGER.debug("------BuildDateFormat---------");
			DateFormat dateFormat = DateFormatUtil.getGenericDateFormat();
            ZonedDateTime zdt = ZonedDateTime.parse(strDate, DateTimeFormatter.ISO_OFFSET_DATE_TIME);
            Instant instant = zdt.toInstant();
            Date dateSpace = Date.from(instant);
            strDateConvert = dateFormat.format(dateSpace);		
		}
		catch( Exception Ex )
		{
			LOGGER.catching(Ex);
            throw new Exception("BuildDateFormat failed " + Ex.getMessage());
        }	
        
		return strDateConvert;
	}
	
    /**
     * Allow to create hash map workorder, routing
     * @param listOfID -> list of id
     * @param strResultURL -> result of request
     * @param worderIndexCRUDMapToTransformDate -> attributes whose date is transformed to spacedate
     * @param msWorkplanOperation -> hash map workplan -> relationship -> operation
     * @param hshWorkOrderAttr -> attributes per physical id
     * @param hshMapOperationExecTimeRel_Attr -> map exec operation to its exec time relations
     * @param RoleRscToParentId -> role read from path SR, serialized operation to its origin
     * @param PathSR -> resource read from path SR
     * @param mapUoMPathSR -> unit of measure read from path SR
     * @param listPreAssignedWorkCenter -> pre-assigned reference WC
     * @param worderIndexCapableRsc_Master ->  list of capable resource (primary)
     * @param hshMapExecTimeRef_Attr -> capable resource link to its resource ID
     * @throws Exception
     */
    protected static void
    BuildHashMapResponseFromExpandWorkOrder(  List<String> listOfID,
                                            String strResultURL,
                                            Set<String> worderIndexCRUDMapToTransformDate,
                                            Map<String, List<String>> msWorkplanOperation,
                                            Map<String, Map<String,String>> hshWorkOrderAttr,
                                            Map<String, List<Pair<String, String>>> hshMapOperationExecTimeRel_Attr,
                                            Map<String, String> RoleRscToParentId,
                                            Map<String, String> PathSR,
                                            Map<String, String> mapUoMPathSR,
                                            Map<String, Pair<String, String>> listPreAssignedWorkCenter,
                                            Map<String, Map<String, Set<String>>> worderIndexCapableRsc_Master,
                                            Map<String, String> hshMapExecTimeRef_Attr) throws Exception
    {
        try
        {
        LOGGER.debug("------BuildHashMapResponseFromExpandWorkOrder---------");
        // create JsonReader and JsonObject                 
        JsonReader jsonReader = Json.createReader(new StringReader(strResultURL));
        JsonObject jsonObject = jsonReader.readObject();
        
        // check error
        CheckIndexErrorResult(jsonObject);
                        
        // result 
        JsonArray jsonResultArray = jsonObject.getJsonArray("results");

        // hash map relationship
        Set<String> setListOfID = new HashSet<>();
        for(String strID:listOfID)
        {
            setListOfID.add(strID);
        }

        // hash map temp
        Map<String, String> mapOperationPID_WorkplanPID = new HashMap<>();        
        Map<String, Pair<String,String>> hshMapOperationPID_ExecTime_Attr = new HashMap<>();
        // serialized operations to remove
        Set<String> setExecTimeRelAlone = new HashSet<>();
        // list of pre-assigned work center links
        Map<String, String> hshMapOperation_PrimaryCapRcs = new HashMap<>();
        // list of exec operation secondary capable rsc links
		Map<String, String> hshMapEORC_PID = new HashMap<>();
		// list of Capable primary rsc
		Map<String, String> hshMapCPRC_PID = new HashMap<>();

        // browse json
        for( int i = 0; i < jsonResultArray.size(); i++ )
        {
            // get the workplan attributes			
            JsonArray jsonArrayAttr = jsonResultArray.getJsonObject(i)
                                                        .getJsonArray("attributes");
            if( null != jsonArrayAttr )
            {
                // temp ID to hash map correctly
                String strID = null;String strIDFrom = null;String strIDTo = null;
                String strPathToKey = null, strType = null; 
				List<String> listPathSR = null;
				// Role / Rcs
				String strRolePathSR = null, strRscPathSR = null, strUoMPathSR = null;
                Map<String,String> hshMapOperation_Attr = new HashMap<>();
                for( int j = 0; j < jsonArrayAttr.size(); j++ )
                {
                    // get the current attribute
                    JsonObject jsonObjAttr = jsonArrayAttr.getJsonObject(j);
                    // get the name of attribute
                    String strName = jsonObjAttr.getString("name");
                    // ============
                    // physical ID
                    // ============
                    if( 0 == Objects.compare(strName, "physicalid", String::compareTo ))
                    {
                        strID = jsonObjAttr.getString("value");
                    }
                    // ==========
                    // type
                    // ===========
                    else if( ( 0 == Objects.compare(strName, "type", String::compareTo ) ) )
                    {
                        strType = jsonObjAttr.getString("value");
                        hshMapOperation_Attr.put(strName, strType);
                    }
                    // =========
                    // from
                    // =========
                    else if( ( 0 == Objects.compare(strName, "from.physicalid", String::compareTo )) )
                    {
                        strIDFrom = jsonObjAttr.getString("value");
                    }
                    // =========
                    // to
                    // ========
                    else if( ( 0 == Objects.compare(strName, "to.physicalid", String::compareTo )) )
                    {
                        strIDTo = jsonObjAttr.getString("value");
                    }
					// =========
					// pathSR
					// ========
					else if( ( 0 == Objects.compare(strName, "pathsr", String::compareTo )) )
                    {
                        strPathToKey = jsonObjAttr.getString("value");
						if(null == listPathSR)
                        {
							listPathSR = new ArrayList<>();
						}
						listPathSR.add(strPathToKey);
                    }
                    // ==================
                    // all other attribute
                    // ===============
                    else if( 0 != Objects.compare(strName, "did", String::compareTo ) )
                    {
                        // transform attribute name from index to CRUD
                        strName = TransformIndexAttribute(strName);
                        // =============
                        // value
                        // =============
                        String strValue = jsonObjAttr.getString("value");
                        if( 0 == Objects.compare(strValue, "TRUE", String::compareTo ) )
                        {
                            strValue = "true";
                        }
                        if( 0 == Objects.compare(strValue, "FALSE", String::compareTo ) )
                        {
                            strValue = "false";
                        }
                        // transform custo date value
                        String strTransform = TransformCustoDateValue(strName, strValue, worderIndexCRUDMapToTransformDate);
                        // add in hash map , multi-value with separator
                        if(null != hshMapOperation_Attr.get(strName))
                        {
                            hshMapOperation_Attr.put(strName, hshMapOperation_Attr.get(strName) + "\u0007" + strTransform);
                        }
                        else
                        {
                            hshMapOperation_Attr.put(strName, strTransform);
                        }
                    }
                    // nothing to do id DID
                    else
                    {
                        // nothing to do
                    }
                }
				// Read path SR to transform into list of attribute to put in hash map
				if(setListOfID.contains(strID) && null != listPathSR && listPathSR.size() > 0)
				{
					for(String strPathSR:listPathSR)
					{
						Map<String, List<String>> mapRoleRscUoM = new HashMap<>();
						DELMfgExecPathSRServices.ReadRoleAndPathFromPathSR(strPathSR, mapRoleRscUoM);
						// role
						List<String> listRole = mapRoleRscUoM.get("R_460");
						if(null != listRole && 1 == listRole.size())
						{
							strRolePathSR = listRole.get(0);
						}
						if(null != strRolePathSR)
						{
							RoleRscToParentId.put(strID, strRolePathSR);
						}
						// rsc
						List<String> listRsc = mapRoleRscUoM.get("R_361");
						if(null != listRsc && 1 == listRsc.size())
						{
							strRscPathSR = listRsc.get(0);
						}
						if(null != strRscPathSR)
						{
							PathSR.put(strID, strRscPathSR);
						}
						// uom
						List<String> listUoM = mapRoleRscUoM.get("R_51");
						if(null != listUoM && 1 == listUoM.size())
						{
							strUoMPathSR = listUoM.get(0);
						}
						if(null != strUoMPathSR)
						{
							mapUoMPathSR.put(strID, strUoMPathSR);
						}
					}
				}
				// set index work plan operation
                if( null != strIDFrom && null != strIDTo )
                {
                    // hash map workplan to operation
                    if( ( true == strType.equals("DELLmiExecTimeConstraintRelation") ) )
                    {
                    	hshMapOperationPID_ExecTime_Attr.put(strID, new Pair<>(strIDFrom, strIDTo));
                    }
                    else if( ( true == strType.equals("DELIsSerializedFrom") ) )
                    {
                        // replace PRC exec operation by PRC
                        RoleRscToParentId.put(strIDFrom, strIDTo);
                        // add inside drop set
                        setExecTimeRelAlone.add(strIDTo);
                    }
                    else if( setListOfID.contains(strIDFrom) )
                    {
                        List<String> listRelationship = msWorkplanOperation.get(strIDFrom);
                        if( null == listRelationship )
                        {
                            listRelationship = new ArrayList<>();
                            msWorkplanOperation.put(strIDFrom, listRelationship);
                        }
                        listRelationship.add(strID);
                        List<String> listOperation = new ArrayList<>();
                        listOperation.add(strIDTo);
                        msWorkplanOperation.put(strID, listOperation);
                        mapOperationPID_WorkplanPID.put(strIDTo, strIDFrom);
                    }
                }
                // links identified by a single path SR
                if( null != listPathSR && 1 == listPathSR.size() )
                {
                    if( true == strType.equals("AllocatedResourceLink") )
                    {
                        hshMapOperation_PrimaryCapRcs.put(strID, listPathSR.get(0));
                    }
                    else if( true == strType.equals("DELAsmProcessCanUseCnx") )
                    {
                        hshMapCPRC_PID.put(strID, listPathSR.get(0));
                    }
                    else if( true == strType.equals("SecondaryCandidateResourceLink") )
                    {
                        hshMapEORC_PID.put(strID, listPathSR.get(0));
                    }
                }
                // create hash map 
                hshWorkOrderAttr.put(strID, hshMapOperation_Attr);
            }
        }
		// remove the serialize operation
		for(String strId:setExecTimeRelAlone)
		{
			hshWorkOrderAttr.remove(strId);
	    }
        jsonReader.close();              
        // Compute the pair EO EO that are in the same operation
        BuildHashMapForExecTimeRelation( hshMapOperationPID_ExecTime_Attr, mapOperationPID_WorkplanPID, hshWorkOrderAttr,hshMapOperationExecTimeRel_Attr);
        BuildHashMapForPreAssignedWorkCenter(hshMapOperation_PrimaryCapRcs, listPreAssignedWorkCenter);
        BuildHashMapForCapableRsc(hshMapCPRC_PID, hshMapEORC_PID, worderIndexCapableRsc_Master, hshMapExecTimeRef_Attr);
        }
        catch( Exception Ex )
        {
            LOGGER.catching(Ex);
            throw new Exception("BuildHashMapResponseFromExpandWorkOrder " + Ex.getMessage());
        }
    }

	
	/**
	 * Allow to compute the remaining information field for the capable resource
	 * @param hshMapCPRC_PID
	 * @param hshMapEORC_PID
	 * @param worderIndexCapableRsc_Master
	 * @param hshMapExecTimeRef_Attr
	 * @throws Exception 
	 */
	private static void 
	BuildHashMapForCapableRsc(Map<String, String> hshMapCPRC_PID, 
						Map<String, String> hshMapEORC_PID, 
						Map<String, Map<String, Set<String>>> worderIndexCapableRsc_Master, 
						Map<String, String> hshMapExecTimeRef_Attr)  throws Exception
	{
		try
		{
			LOGGER.debug("------BuildHashMapForCapableRsc---------");
			Map<String, Set<String>> worderIndexCapableRsc_Detail = new HashMap<>();
			RetrieveInfoFromUPRCnxSecondaryCapableRscPId(hshMapEORC_PID, worderIndexCapableRsc_Detail, hshMapExecTimeRef_Attr);
	
			// map primary capable rsc
			Map<String, Set<String>> worderIndexCapableRsc_RCS_PID = new HashMap<>();
			RetrieveInfoFromUPRCnxPrimaryCapableRscPId(hshMapCPRC_PID, worderIndexCapableRsc_RCS_PID, hshMapExecTimeRef_Attr);
	
			BuildInfoPrimarySecondaryCapableRsc(worderIndexCapableRsc_RCS_PID, worderIndexCapableRsc_Detail, worderIndexCapableRsc_Master);
		}
		catch( Exception Ex )
		{
			LOGGER.catching(Ex);
			throw new Exception("BuildHashMapForCapableRsc " + Ex.getMessage());
		}
	}
	
	/**
	 * Parser and build information about primary capable resource
	 * @param hshMapCPRC_PID
	 * @param worderIndexCapableRsc_RCS_PID
	 * @param hshMapExecTimeRef_Attr
	 * @throws Exception
	 */
	private static void
	RetrieveInfoFromUPRCnxPrimaryCapableRscPId(Map<String, String> hshMapCPRC_PID, 
											Map<String, Set<String>> worderIndexCapableRsc_RCS_PID,
											Map<String, String> hshMapExecTimeRef_Attr)  throws Exception
	{
		try
		{
			LOGGER.debug("------RetrieveInfoFromUPRCnxPrimaryCapableRscPId---------");
			String strRCS_PID = null, strRscRole = null;
			for( Entry<String, String> entryCPRC : hshMapCPRC_PID.entrySet() )
			{
				String strKey = entryCPRC.getKey();
				String strPathTransform = entryCPRC.getValue();
				if(null != strKey && null != strPathTransform)
				{
					StringBuilder sbListOfRole = new StringBuilder();
					StringBuilder sbRscID = new StringBuilder();
					DELMfgExecPathSRServices.TranslatePathSRPrimaryCapableRscLink(strPathTransform, sbListOfRole, sbRscID);
					strRscRole = sbListOfRole.toString();
					strRCS_PID = sbRscID.toString();
					if(null != strRscRole && false == strRscRole.isEmpty() && 
						null != strRCS_PID && false == strRCS_PID.isEmpty())
					{
						// add rsc to list
						Set<String> setSecondaryCapableRSC = worderIndexCapableRsc_RCS_PID.get(strRscRole);
						if(null == setSecondaryCapableRSC)
						{
							setSecondaryCapableRSC = new HashSet<>();
							worderIndexCapableRsc_RCS_PID.put(strRscRole, setSecondaryCapableRSC);
						}
						setSecondaryCapableRSC.add(strRCS_PID);
						// new mapping primary link ID -> capable rsc ID
						hshMapExecTimeRef_Attr.put(strKey, strRCS_PID);
					}
				}
			}
		}
		catch( Exception Ex )
		{
			LOGGER.catching(Ex);
			throw new Exception("RetrieveInfoFromUPRCnxPrimaryCapableRscPId " + Ex.getMessage());
		}
	}
	
	/**
	 * Browse all exec operation to secondary capable resource link to retrieve exec operation capable PID + capable resource PID
	 * @param hshMapEORC_PID
	 * @param worderIndexCapableRsc_Detail
	 * @param hshMapExecTimeRef_Attr
	 * @throws Exception
	 */
	private static void
	RetrieveInfoFromUPRCnxSecondaryCapableRscPId(Map<String, String> hshMapEORC_PID, 
												Map<String, Set<String>> worderIndexCapableRsc_Detail,
												Map<String, String> hshMapExecTimeRef_Attr)  throws Exception
	{
		try
		{
			LOGGER.debug("------RetrieveInfoFromUPRCnxSecondaryCapableRscPId---------");
			String strRCS_PID = null, strRscRole = null;
			for( Entry<String, String> entryEORC : hshMapEORC_PID.entrySet() )
			{
				// operation role ID to capable RSC PID
				String strKey = entryEORC.getKey();
				String strPathTransform = entryEORC.getValue();
				if(null != strKey && null != strPathTransform)
				{
					StringBuilder sbListOfRole = new StringBuilder();
					StringBuilder sbRscID = new StringBuilder();
					DELMfgExecPathSRServices.TranslatePathSRSecondaryCapableRscLink(strPathTransform, sbListOfRole, sbRscID);
					strRscRole = sbListOfRole.toString();
					strRCS_PID = sbRscID.toString();
					if(null != strRscRole && false == strRscRole.isEmpty() && 
						null != strRCS_PID && false == strRCS_PID.isEmpty())
					{
						// add rsc to list
						Set<String> setSecondaryCapableRSC = worderIndexCapableRsc_Detail.get(strRscRole);
						if(null == setSecondaryCapableRSC)
						{
							setSecondaryCapableRSC = new HashSet<>();
							worderIndexCapableRsc_Detail.put(strRscRole, setSecondaryCapableRSC);
						}
						setSecondaryCapableRSC.add(strKey);
					    hshMapExecTimeRef_Attr.put(strKey, strRCS_PID);
					}					
				}
			}
		}
		catch( Exception Ex )
		{
			LOGGER.catching(Ex);
			throw new Exception("RetrieveInfoFromUPRCnxSecondaryCapableRscPId " + Ex.getMessage());
		}
	}
	
	/**
	 * Parse and post-build information for capable resource linking primary and secondary capable resources
	 * @param worderIndexCapableRsc_RCS_PID
	 * @param worderIndexCapableRsc_Detail
	 * @param worderIndexCapableRsc_Master
	 * @throws Exception
	 */
	protected static void
	BuildInfoPrimarySecondaryCapableRsc(Map<String, Set<String>> worderIndexCapableRsc_RCS_PID, 
										Map<String, Set<String>> worderIndexCapableRsc_Detail,
										Map<String, Map<String, Set<String>>> worderIndexCapableRsc_Master )  throws Exception
	{
		try
		{
			LOGGER.debug("------BuildInfoPrimarySecondaryCapableRsc---------");
			Set<String> slistPreAssignedPID = null;
			Set<String> listCapableRscPID = null;
			// First all primary capable resource
			Map<String, Set<String>> hshListCapableRsc_Exec_To_Capable = null;
			for( Entry<String, Set<String>> primaryCapableRsc : worderIndexCapableRsc_RCS_PID.entrySet() )
			{
				String strKey = primaryCapableRsc.getKey();
				slistPreAssignedPID = primaryCapableRsc.getValue();
				if(null != strKey && null != slistPreAssignedPID)
				{
					hshListCapableRsc_Exec_To_Capable = worderIndexCapableRsc_Master.get(strKey);
					if(null == hshListCapableRsc_Exec_To_Capable)
					{
						hshListCapableRsc_Exec_To_Capable = new HashMap<>();
						worderIndexCapableRsc_Master.put(strKey, hshListCapableRsc_Exec_To_Capable);
					}
					// Search all secondary resource, if exist capable resource
					for(String preAssignedPIDKey:slistPreAssignedPID)
					{
						listCapableRscPID = hshListCapableRsc_Exec_To_Capable.get(preAssignedPIDKey);
						if(null == listCapableRscPID)
						{
							listCapableRscPID = new HashSet<>();
							hshListCapableRsc_Exec_To_Capable.put(preAssignedPIDKey, listCapableRscPID);
						}
						// Second detect if has secondary capable resource
						Set<String> setSecondaryExecRsc = worderIndexCapableRsc_Detail.get(preAssignedPIDKey);
						if(null != setSecondaryExecRsc)
						{
							for(String strSecRsc:setSecondaryExecRsc)
							{
								listCapableRscPID.add(strSecRsc);
							}
						}
					}
				}
			}
		}
		catch( Exception Ex )
		{
			LOGGER.catching(Ex);
			throw new Exception("BuildInfoPrimarySecondaryCapableRsc " + Ex.getMessage());
		}
	}
	
	
	/**
	 * Read link from operation PC to work center
	 * @param hshMapOperation_PrimaryCapRcs
	 * @param listPreAssignedWorkCenter
	 * @throws Exception
	 */
	private static void BuildHashMapForPreAssignedWorkCenter(
			Map<String, String> hshMapOperation_PrimaryCapRcs, 
			Map<String, Pair<String, String>> listPreAssignedWorkCenter)  throws Exception
	{
		try
		{
			LOGGER.debug("------BuildHashMapForPreAssignedWorkCenter---------");
			for( Entry<String, String> operation_PrimaryCapRcs : hshMapOperation_PrimaryCapRcs.entrySet() )
			{
				String strKey = operation_PrimaryCapRcs.getKey();
				String strPathTransform = operation_PrimaryCapRcs.getValue();
				if(null != strKey && null != strPathTransform)
				{
					StringBuilder sbRoleRscLink = new StringBuilder();
					StringBuilder sbRoleID = new StringBuilder();
					DELMfgExecPathSRServices.TranslatePathSRPreAssigneWorkCenterLink(strPathTransform, sbRoleRscLink, sbRoleID);
					String strIDRole = sbRoleRscLink.toString();
					String strRoleID = sbRoleID.toString();
					if(null != strIDRole && false == strIDRole.isEmpty() && 
						null != strRoleID && false == strRoleID.isEmpty())
					{
						// add work center to list
						listPreAssignedWorkCenter.put(strIDRole, new Pair<>(strRoleID, strKey));
					}
				}
			}
		}
		catch( Exception Ex )
		{
			LOGGER.catching(Ex);
			throw new Exception("BuildHashMapForPreAssignedWorkCenter " + Ex.getMessage());
		}
	}
	
	
	
	/**
	 * Extract information within exec operation, browse and remove relations not within the same operation
	 * @param hshMapOperationPID_ExecTime_Attr
	 * @param roleRscToParentID
	 * @param hshWorkOrderAttr
	 * @param hshMapOperationExecTimeRel_Attr
	 * @throws Exception
	 */
	private static void BuildHashMapForExecTimeRelation(
			Map<String, Pair<String, String>> hshMapOperationPID_ExecTime_Attr, 
			Map<String, String> roleRscToParentID,
			Map<String, Map<String,String>> hshWorkOrderAttr,
			Map<String, List<Pair<String, String>>> hshMapOperationExecTimeRel_Attr) throws Exception
	{
		String strExecOperationFrom = null, strExecOperationTo = null;
		try
		{
			LOGGER.debug("------BuildHashMapForExecTimeRelation---------");
			
			for( Entry<String, Pair<String, String>> entryExecTime : hshMapOperationPID_ExecTime_Attr.entrySet() )
			{
				String strKey = entryExecTime.getKey();
				Pair<String, String> execTimeValue = entryExecTime.getValue();
				if(null != execTimeValue )
				{
					strExecOperationFrom = execTimeValue.getKey();
					strExecOperationTo = execTimeValue.getValue();
					String strOperationIDFrom = roleRscToParentID.get(strExecOperationFrom);
					String strOperationIDWhere = roleRscToParentID.get(strExecOperationTo);

					if(null != strOperationIDFrom && 
						null != strOperationIDWhere && 
							true == strOperationIDFrom.equals(strOperationIDWhere) )
					{
						List<Pair<String,String>> execOperationList = hshMapOperationExecTimeRel_Attr.get(strExecOperationFrom);
						if(null == execOperationList)
						{
							execOperationList = new ArrayList<>();
							hshMapOperationExecTimeRel_Attr.put(strExecOperationFrom, execOperationList);
						}
						execOperationList.add(new Pair<>(strKey, strExecOperationTo));
					}
					else
					{
						hshWorkOrderAttr.remove(strKey);
					}
				}
			}
		}
		catch( Exception Ex )
		{
			LOGGER.catching(Ex);
			throw new Exception("BuildHashMapForExecTimeRelation " + Ex.getMessage());
		}
	}	
	
    /**
     * transform attribute name from index to CRUD custo
     * @param strKey
     * @return
     */
    protected static String TransformIndexAttribute(String strKey)
    {
        String strNameValue = strKey;
        try
        {
            LOGGER.debug("------TransformIndexAttribute---------");
            // remove class
            String[] tableName = strKey.split("\\.");
            if((3 == tableName.length))
            {
            	 String strNameAttChange = tableName[1];
                 if( _setExtension.contains( strNameAttChange ) )
             	{
             		strNameValue = tableName[1] + "." + tableName[2];
             	}
             	else
             	{
             		strNameValue = tableName[2];
             	}                            		
            	
                // magnitude quantity
                String strMagnitude = _hshAttrIndex_CRUDAttr.get(strNameValue);
                if( null != strMagnitude )
                {
                    strNameValue = strMagnitude;
                }
            }
        }
        catch( Exception Ex )
        {
            LOGGER.catching(Ex);
        }
        return strNameValue;
    }
    

    /**
     * Allow to remove class name from custo attribute fro page custo
     * @return
     */
    protected static String TransformIndexCustoAttribute(String strAttrbute)
    {
        String strCustoAttribute = strAttrbute;
        try
        {
            LOGGER.debug("------TransformIndexCustoAttribute---------");
            String[] arrayCustoAtt = strCustoAttribute.split("\\.");
            int iLength = arrayCustoAtt.length;
            if( iLength > 1 )
            {
                strCustoAttribute = arrayCustoAtt[1];
                for( int iIterator = 2; iIterator < iLength; iIterator++ )
                {
                    strCustoAttribute = strCustoAttribute + "." + arrayCustoAtt[iIterator];
                }
            }
        }
        catch( Exception Ex )
        {
            LOGGER.catching(Ex);
        }
        return strCustoAttribute;
    }
 
    
    /**
     * transform custo date with GMT to spacedate
     * @param strAttrName
     * @param strAttrValue
     * @param worderIndexCRUDDateCusto
     * @return
     */
    private static String TransformCustoDateValue(String strAttrName,
                                                    String strAttrValue,
                                                    Set<String> worderIndexCRUDDateCusto)
    {
    	// attribute with custo date
        String strDateTransformed = strAttrValue;
        try
        {	            
            if( true == worderIndexCRUDDateCusto.contains(strAttrName) )
            {
                // check with space date parser
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                try
                {
                    formatter.parse(strAttrValue);
                    String[] substrings = strAttrValue.split(" ");
                    if( 2 == substrings.length )
                    {
                        strDateTransformed = substrings[0] + "@" + substrings[1] + ":GMT";
                    }
                }
                catch( Exception Ex )
                {
                    // test with spacedate
                    formatter = new SimpleDateFormat("yyyy/MM/dd");
                    Date date = formatter.parse(strAttrValue);
                    strDateTransformed = DateFormatUtil.getGenericDateFormat().format(date);
                }
            }
        }
        catch( Exception Ex )
        {
            LOGGER.catching(Ex);
        }
        return strDateTransformed;
    }

    /**
     * Check if serialized information in JSOn for ODT case
     * @param workorderJsonInput
     * @param worderSerializedLogicalOperation -> hash map logical operation to pair (master id and logical id)
     * @throws Exception
     */
    protected static void ReadOpeSerializedFromJsonForODT(String workorderJsonInput,
                                                            Map<String, Pair<String, String>> worderSerializedLogicalOperation) throws Exception
    {
        try
        {
            LOGGER.debug("------ReadOpeSerializedFromJsonForODT---------");
            String strID = null, strIDPRC = null, strLobjLogical = null;
            JsonReader jsonObjectReader = Json.createReader(new StringReader(workorderJsonInput));
            // create array
            JsonArray jsonArray = jsonObjectReader.readArray();
            for( int i = 0; i < jsonArray.size(); i++ )
            {
                JsonObject currentOpe = jsonArray.getJsonObject(i);
                if( null != currentOpe )
                {
                    // operation id
                    strID = currentOpe.getString("id");
                    // exec logical operation
                    strIDPRC = currentOpe.getString("sr_id");
                    // logical id
                    strLobjLogical = currentOpe.getString("sr_logicalid");
                    // store in big hash map
                    worderSerializedLogicalOperation.put(strID, new Pair<>(strIDPRC, strLobjLogical));
                }
            }
        }
		catch( Exception Ex )
		{
			LOGGER.catching(Ex);
			throw new Exception("ReadOpeSerializedFromJsonForODT " + Ex.getMessage());
		}
    }

    /**
     * Create an hash map for custo attribute key and their value
     * @param custoAttributePageCusto -> key to get the content (attribute in E-R) and its type
     * @param custoAttributePageCustoValue -> hash map key custo and its value
     * @throws Exception
     */
    protected static void BuildHashMapCustoAttribute1(String custoAttributePageCusto, Map<String, Map<String, String>> custoAttributePageCustoValue) throws Exception
    {
        try
        {
            LOGGER.debug("------BuildHashMapCustoAttribute1---------");
            JsonObject json = Json.createReader(new StringReader(custoAttributePageCusto)).readObject();
            String key;
            // create parser from JsonObject
            final JsonParser parser = Json.createParserFactory(null).createParser(json);
            while( parser.hasNext() )
            {
                final JsonParser.Event event = parser.next();
                switch( event )
                {
                    case KEY_NAME:
                    {
                        key = parser.getString();
                        if( parser.hasNext() )
                        {
                            parser.next();
                            Map<String, String> mapValue = new HashMap<>();
                            BuildInfoMapJsonObjectFromParser(parser, mapValue);
                            custoAttributePageCustoValue.put(key, mapValue);
                        }
                        else
                        {
                            throw new JsonException("Unexpected end of stream no value");
                        }
                        break;
                    }
                    case END_OBJECT:
                    default:
                    {
                        //Not used
                        break;
                    }
                }
            }
            parser.close();
        }
        catch( Exception Ex )
        {
            LOGGER.catching(Ex);
            throw new Exception("BuildHashMapCustoAttribute1 " + Ex.getMessage());
        }
    }

    /**
     * Read the current object from the parser and extract the hash map
     * @param parser
     * @param mapExtract
     * @throws Exception
     */
    private static void BuildInfoMapJsonObjectFromParser( JsonParser parser, Map<String, String> mapExtract) throws Exception
    {
        try
        {
            LOGGER.debug("------BuildInfoMapJsonObjectFromParser---------");
            if( null != parser )
            {
                JsonParser.Event event;
                String strKeyName, strKeyValue;
                // check the payload operations[]
                while( parser.hasNext() )
                {
                    event = parser.next();
                    switch( event )
                    {
                        case KEY_NAME:
                        {
                            strKeyName = parser.getString(); // read first: hasNext() may clear the current token
                            if( parser.hasNext() )
                            {
                                if( parser.hasNext() )
                                {
                                    parser.next();
                                    strKeyValue = parser.getString();
                                    mapExtract.put(strKeyName, "bo." + strKeyValue);
                                }
                                else
                                {
                                    throw new JsonException("Unexpected end of stream no value");
                                }
                            }
                            else
                            {
                                throw new JsonException("Unexpected end of stream no key value");
                            }
                            break;
                        }
                        case START_OBJECT:
                        case END_OBJECT:
                        default:
                            break;
                    }
                    if( JsonParser.Event.END_OBJECT == event )
                    {
                        break;
                    }
                }
            }
        }
        catch( Exception Ex )
        {
            LOGGER.catching(Ex);
            throw new Exception("BuildInfoMapJsonObjectFromParser failed " + Ex.getMessage());
        }
    }
    
    /**
     * Allow to check if error append from the index
     * @param jsonObjectIndex
     * @throws Exception
     */
    private static void CheckIndexErrorResult( JsonObject jsonObjectIndex ) throws Exception
    {
    	JsonObject strErrorIndex = jsonObjectIndex.getJsonObject("error");
        if( null != strErrorIndex )
        {
            throw new Exception(strErrorIndex.toString());
        }    	
    }

	/**
	 * Allow to parse the path field and extract only the physical ID from workplan return
	 * @param pathField -> each path field is a json array
	 * @param listPID
	 * @param mapAttributePathSR
	 * @throws Exception 
	 */
	private static void RetrieveInfoFromPathUnderWorkplan(JsonArray pathField, List<String> listPID, Map<String, Set<String>> mapAttributePathSR) throws Exception
	{
		try
		{
			LOGGER.debug("------RetrieveInfoFromPathUnderWorkplan---------");
			if(null != pathField)
			{
				Set<String> setPIDAttributePathSR = new HashSet<>();
				Set<String> setPID = null;
				int maxListPathField = pathField.size();
				int sizeCurrentEntryPath = 0;
				String strPIdPathField = null, strAttributePathSR = null;
				for(int indexPath = 0;indexPath<maxListPathField;indexPath++)
				{
					JsonArray currentEntryPathField = pathField.getJsonArray(indexPath);
					if(null != currentEntryPathField)
					{
						sizeCurrentEntryPath = currentEntryPathField.size();
						// extract the ID only from paths of odd size
						if( 1 == sizeCurrentEntryPath % 2 && sizeCurrentEntryPath > 1)
						{
							strPIdPathField = currentEntryPathField.getString(1);
							// check if already exists
							if(false == setPIDAttributePathSR.contains(strPIdPathField))
							{
								setPIDAttributePathSR.add(strPIdPathField);
								listPID.add(strPIdPathField);
							}
							setPID = mapAttributePathSR.get(strPIdPathField);
							if(null == setPID)
							{
								setPID = new HashSet<>();
								mapAttributePathSR.put(strPIdPathField, setPID);
							}
							if(sizeCurrentEntryPath > 3)
							{
								strAttributePathSR = currentEntryPathField.getString(3);
								setPID.add(strAttributePathSR);
							}
						}
					}
				}
			}
		}
		catch( Exception Ex )
		{
			LOGGER.catching(Ex);
			throw new Exception("RetrieveInfoFromPathUnderWorkplan " + Ex.getMessage());
		}		
	}

	/**
	 * Parse the result from the workplan advanced expand request
	 * @param jsonResultFromRequestUrl
	 * @param custoAttributePageCustoValue
	 * @param listPathID
	 * @param mapAttributePathSR
	 * @param aoIdToAttrAndValue
	 * @param remoteObjectinfo
	 * @param timeIdToAttrAndValue 
	 * @param setPreAssignedWorkCenter 
	 * @param setCapableRsc 
	 * @param setExecRsc 
	 * @param assetContext 
	 */
	protected static void BuildInfoFromExpandAdvWorkplan(String jsonResultFromRequestUrl, 
														Map<String, Map<String, String>> custoAttributePageCustoValue,
														List<String> listPathID,
														Map<String, Set<String>> mapAttributePathSR,														
														Map<String, Map<String, String>> aoIdToAttrAndValue,
														Map<String, String> remoteObjectinfo,
														Set<String> timeIdToAttrAndValue,
														Set<String> setPreAssignedWorkCenter,
														Set<String> setCapableRsc,
														Set<String> setExecRsc,
														StringBuilder assetContext) throws Exception
	{
		try
		{
			LOGGER.debug("------BuildInfoFromExpandAdvWorkplan---------");
			// get online version
			if(null != jsonResultFromRequestUrl && false == jsonResultFromRequestUrl.isEmpty())
			{
				// create JsonReader and JsonObject                 
				JsonReader jsonReader = Json.createReader(new StringReader(jsonResultFromRequestUrl));
				JsonObject jsonObject = jsonReader.readObject();
				// operation
				JsonObject jsonObjPathResult = null;
				JsonArray jsonArrayVersion = jsonObject.getJsonArray("member");
				// should be equal to one -> workplan detected
				if(1 == jsonArrayVersion.size())
				{
					jsonObjPathResult = jsonArrayVersion.getJsonObject(0);
					if(null != jsonObjPathResult)
					{
						// RSL_Path attributes returned									
						List<String> listNominalFieldRslWorkplan = new ArrayList<>(Arrays.asList("type")); 
						// retrive custo attributes key
						List<String> listCustoAttributesKeys = new ArrayList<>();
						// Retrieve the atribute value for path
						RetrieveListCustoAttributeKey(custoAttributePageCustoValue, "dsprcs:MfgProcess", listCustoAttributesKeys);
						listNominalFieldRslWorkplan.addAll(listCustoAttributesKeys);
						BuildInfoAttributeAdvExpand(jsonObjPathResult, 
															listNominalFieldRslWorkplan, 
															aoIdToAttrAndValue,
															remoteObjectinfo, null);
						// MANUF_Operation attributes returned
						List<String> listNominalFieldOperation = new ArrayList<>(Arrays.asList("title", "type","description", "rollup", "manageVariant", "interruptible", "executionTemplate", "estimatedTime_AddedValueRatio", "isTimeProportionalToQty", "operativeTime", "DELLmiQtyToBeProducedPerTime_Each.V_QuantityToBeProducedPerTime", 
																								"DELLmiQtyToBeProducedPerTime_Area.V_QuantityToBeProducedPerTime", "DELLmiQtyToBeProducedPerTime_Length.V_QuantityToBeProducedPerTime", 
																								"DELLmiQtyToBeProducedPerTime_Weight.V_QuantityToBeProducedPerTime", "DELLmiQtyToBeProducedPerTime_Volume.V_QuantityToBeProducedPerTime", 
																								"DELLmiAdditionalTime.V_PreparationTime", "DELLmiAdditionalTime.V_TimeOutMachineAfter", "DELLmiAdditionalTime.V_TimeOutMachineBefore")); 
						listCustoAttributesKeys = new ArrayList<>();
						RetrieveListCustoAttributeKey(custoAttributePageCustoValue, "dsprcs:MfgOperation", listCustoAttributesKeys);
						listNominalFieldOperation.addAll(listCustoAttributesKeys);
						BuildInfoKindAttributeAdvExpand(jsonObjPathResult, 
															"dsprcs:MfgOperation", 
															listNominalFieldOperation, 
															aoIdToAttrAndValue,
															remoteObjectinfo, null);
						// MANUF_OperationInstance attributes returned
						List<String> listNominalFieldRslOpe = new ArrayList<>(Arrays.asList("name","parent","reference","DELLmiOperationPPRInstance.V_Balanceable","DELLmiOperationInstance.V_X2DPos","DELLmiOperationInstance.V_Y2DPos","logicalid"));
						BuildInfoKindAttributeAdvExpand(jsonObjPathResult, 
								"dsprcs:MfgOperationInstance", 
								listNominalFieldRslOpe, 
								aoIdToAttrAndValue,
								remoteObjectinfo, null);
						// TimeConstraint
						List<String> listNominalFieldTimeRel = new ArrayList<>(Arrays.asList
																						("toOperationOcc","fromOperationOcc",
																						 "operativeTime","dependencyType",
																						 "delayMode", "delay",
																						 // common executable
																						 "isProductFlow", "flowType", 
																						 "resourceConstraint","isOptional", 
																						 "returnCode", "maximumRetries"));
						BuildInfoKindAttributeAdvExpand(jsonObjPathResult, 
								"dsprcs:TimeConstraint", 
								listNominalFieldTimeRel, 
								aoIdToAttrAndValue,
								remoteObjectinfo, timeIdToAttrAndValue);
						BuildInfoKindAttributeAdvExpand(jsonObjPathResult, 
								"dsprcs:TransientTimeCnxSeq", 
								listNominalFieldTimeRel, 
								aoIdToAttrAndValue,
								remoteObjectinfo, timeIdToAttrAndValue);
						BuildInfoKindAttributeAdvExpand(jsonObjPathResult, 
								"dsprcs:TransientTimeCnxFilter", 
								listNominalFieldTimeRel, 
								aoIdToAttrAndValue,
								remoteObjectinfo, timeIdToAttrAndValue);						
						// PreAssignedWorkCenter
						List<String> listNominalFieldPreAssignedCenter = new ArrayList<>(Arrays.asList("operationOcc","resource")); 
						BuildInfoKindAttributeAdvExpand(jsonObjPathResult, 
								"dsprcs:PreAssignedWorkCenter", 
								listNominalFieldPreAssignedCenter, 
								aoIdToAttrAndValue,
								remoteObjectinfo, setPreAssignedWorkCenter);
						// PrimaryCapableResource
						List<String> listNominalFieldPrimaryCapRsc = new ArrayList<>(Arrays.asList("resourcesQuantity", "isPreferred","manuallyScheduled", "priority", "toolChangeoverTime","isReservedFromFirstStep","capableRscGroupIndex",
																								 	// common executable
								 		 															"flowType","resourceConstraint","isOptional", "returnCode", "maximumRetries",
								 		 															"resource","composer","estimatedTime")); 
						BuildInfoKindAttributeAdvExpand(jsonObjPathResult, 
								"dsprcs:PrimaryCapableResource", 
								listNominalFieldPrimaryCapRsc, 
								aoIdToAttrAndValue,
								remoteObjectinfo, setCapableRsc);
						// SecondaryCapableResource
						List<String> listNominalFieldSecondaryCapRsc = new ArrayList<>(Arrays.asList("rscTimeConst","rscTimePerQtyToProducedPerTime","resource", "dependsOn"));
						BuildInfoKindAttributeAdvExpand(jsonObjPathResult, 
								"dsprcs:SecondaryCapableResource", 
								listNominalFieldSecondaryCapRsc, 
								aoIdToAttrAndValue,
								remoteObjectinfo, setExecRsc);
						// asset contexte (capture workcenter)
						BuildInfoAssetContextAdvExpand(jsonObjPathResult, assetContext);
						// add path attributes in pathID
						JsonArray jsonArrayPathField = jsonObjPathResult.getJsonArray("path");
						RetrieveInfoFromPathUnderWorkplan(jsonArrayPathField, listPathID,  mapAttributePathSR);
					}
				}
				// close
				jsonReader.close();		
			}
		}
		catch( Exception Ex )
		{
			LOGGER.catching(Ex);
			throw new Exception("BuildInfoFromExpandAdvWorkplan " + Ex.getMessage());
		}		
	}

	/**
	 * Extract all key ID of custo attribute for a given type
	 * @param mapAttributePathSR
	 * @param strKindKey
	 * @param listCustoAttributesKeys
	 * @throws Exception
	 */
	private static void RetrieveListCustoAttributeKey(Map<String, Map<String, String>> mapAttributePathSR, String strKindKey, List<String> listCustoAttributesKeys) throws Exception
	{
		try
		{
			LOGGER.debug("------RetrieveListCustoAttributeKey---------");
			if(null != mapAttributePathSR)
			{
				String[] arrayTypeCusto = null;
				Map<String, String> mapTypeCustoValue = mapAttributePathSR.get(strKindKey);
				if(null != mapTypeCustoValue)
				{						
					for(Entry<String, String> entryTypeCustoValue : mapTypeCustoValue.entrySet())
					{
						String strKey = entryTypeCustoValue.getKey();
						listCustoAttributesKeys.add(strKey);
						arrayTypeCusto = strKey.split("\\.");
						if(2 == arrayTypeCusto.length)
						{
							listCustoAttributesKeys.add(arrayTypeCusto[1]);
						}
					}
				}
			}

		}
		catch( Exception Ex )
		{
			LOGGER.catching(Ex);
			throw new Exception("RetrieveListCustoAttributeKey " + Ex.getMessage());
		}
	}


	/**
	 * Allow to parse the expand response for each nominal attribute, store the attribute and its value within hash map for type and the id within the given set
	 * @param data -> json object for the current line
	 * @param nominalAttributes -> list of nominal attributes
	 * @param aoIdToAttrAndValue -> aoId to its attributes
	 * @param remoteObjectinfo 
	 * @param timeIdToAttrAndValue 
	 * @throws Exception
	 */
	private static void BuildInfoAttributeAdvExpand(JsonObject data, List<String> nominalAttributes, Map<String, Map<String, String>> aoIdToAttrAndValue, Map<String, String> remoteObjectinfo, Set<String> timeIdToAttrAndValue) throws Exception
	{
		try
		{
			LOGGER.debug("------BuildInfoAttributeAdvExpand---------");
			if((null != data) && (null != nominalAttributes))
			{
				String strIDCurrent = data.getString("id",null);
				if(null != strIDCurrent)
				{
					String strValue = null;
					Object objValue = null;
					Map<String,String> mapAttrToValue = new HashMap<>();
					for(String nominalAttribute:nominalAttributes)
					{
						strValue = null;
						objValue = data.get(nominalAttribute);
						if(null != objValue)
						{
							if(objValue instanceof JsonString)
							{
								strValue = data.getString(nominalAttribute, null);
							}
							else if(objValue instanceof JsonArray)
							{
								JsonArray arrayTemp = (JsonArray)objValue;
								int iSize = arrayTemp.size();
								if(iSize > 0)
								{
									strValue = arrayTemp.getString(0);
									for(int iIterator = 1; iIterator < iSize; iIterator++)
									{
										strValue += "\u0007" + arrayTemp.getString(iIterator);
									}
								}
							}
							else
							{
								strValue = objValue.toString();
							}
							if(null != strValue)
							{
								if( 0 == Objects.compare(strValue, "TRUE", String::compareTo ) )
		                        {
		                            strValue = "true";
		                        }
		                        if( 0 == Objects.compare(strValue, "FALSE", String::compareTo ) )
		                        {
		                            strValue = "false";
		                        }								
								mapAttrToValue.put(TransformAttrNameRemoveCommonClass(nominalAttribute),strValue);
							}
						}
					}					
					objValue = null;
					// add inside big hash map
					aoIdToAttrAndValue.put(strIDCurrent, mapAttrToValue);
					if(null != timeIdToAttrAndValue)
					{
						timeIdToAttrAndValue.add(strIDCurrent);
					}
					// add logical remote object info id
					objValue = data.get("remoteObjectInfo");	
					if(null != objValue)
					{
						strValue = objValue.toString(); 
						remoteObjectinfo.put(strIDCurrent, strValue);
					}					
				}
			}
		}
		catch( Exception Ex )
		{
			LOGGER.catching(Ex);
			throw new Exception("BuildInfoAttributeAdvExpand " + Ex.getMessage());
		}		
	}		

	/**
	 * Allow to retrieve the asset context identifier
	 * @param data -> json object
	 * @param assetContext -> pass by reference the string builder
	 * @throws Exception
	 */
	private static void BuildInfoAssetContextAdvExpand(JsonObject data, StringBuilder assetContext) throws Exception
	{
		try
		{
			LOGGER.debug("------BuildInfoAssetContextAdvExpand---------");
			if(null != data)
			{
				JsonObject jsonObjAssetContext = data.getJsonObject("dsprcs:AssetContext");
				if(null != jsonObjAssetContext)
				{
					String strIDCurrent = jsonObjAssetContext.getString("identifier",null);
					if(null != strIDCurrent)
					{
						assetContext.append(strIDCurrent);																
					}
				}
			}
		}
		catch( Exception Ex )
		{
			LOGGER.catching(Ex);
			throw new Exception("BuildInfoAssetContextAdvExpand " + Ex.getMessage());
		}
	}	
	

	/**
	 * Allow to parse the expand response for each nominal attribute of kind found in dataID, store the attribute and its value within hash map for type
	 * @param data -> Json object
	 * @param strKind -> type of attribute
	 * @param nominalAttributes -> list of nominal attributes
	 * @param aoIdToAttrAndValue -> aoId to its attributes
	 * @param remoteObjectinfo 
	 * @param timeIdToAttrAndValue 
	 * @throws Exception
	 */
	private static void BuildInfoKindAttributeAdvExpand(JsonObject data,
														String strKind, 
														List<String> nominalAttributes, 
														Map<String, Map<String, String>> aoIdToAttrAndValue, 
														Map<String,String> remoteObjectinfo,
														Set<String> timeIdToAttrAndValue) throws Exception
	{
		try
		{
			LOGGER.debug("------BuildInfoKindAttributeAdvExpand---------");
			if((null != data) && (null != strKind) && (null != nominalAttributes))
			{
				JsonObject jsonObjTemp = data.getJsonObject(strKind);
				if(null !=  jsonObjTemp)
				{
					JsonArray jsonArrayTemp = jsonObjTemp.getJsonArray("member");
					int iLength = jsonArrayTemp.size();
					JsonObject jsonObjTempEntry = null;
					for(int iIterator = 0; iIterator < iLength; iIterator++)
					{
						jsonObjTempEntry = jsonArrayTemp.getJsonObject(iIterator);
						BuildInfoAttributeAdvExpand(jsonObjTempEntry, nominalAttributes,aoIdToAttrAndValue, remoteObjectinfo, timeIdToAttrAndValue);
						jsonObjTempEntry = null;
					}
				}
			}
		}
		catch( Exception Ex )
		{
			LOGGER.catching(Ex);
			throw new Exception("BuildInfoKindAttributeAdvExpand " + Ex.getMessage());
		}
	}		

	/**
	 * Remove extra class from attribute
	 * @param strKeyAttribute
	 * @return
	 * @throws Exception
	 */
	private static String TransformAttrNameRemoveCommonClass(String strKeyAttribute) throws Exception
	{
		String strReturnAttribute = strKeyAttribute;
		try
		{
			LOGGER.debug("------TransformAttrNameRemoveCommonClass---------");
			String[] strTab = strReturnAttribute.split("\\.");
			if(2 == strTab.length)
			{
				String strFirstHasClass = strTab[0];
				if(_setCommonClassToRemove.contains(strFirstHasClass))
				{
					strReturnAttribute = strTab[1];
				}
			}
		}
		catch( Exception Ex )
		{
			LOGGER.catching(Ex);
			throw new Exception("TransformAttrNameRemoveCommonClass "  + Ex.getMessage());
		}
		return strReturnAttribute;
	}

	/**
	 * Parse the response from prcs locate, store list of process identifier with set of items physical id in Mbom scoped.
	 * @param strResponseFromPrcsLocate
	 * @param mapPrcs_listItemID
	 * @throws Exception
	 */
	protected static void RetrieveScopeMBOMFromResponsePrcsLocate(String strResponseFromPrcsLocate, Map<String, Set<String>> mapPrcs_listItemID) throws Exception
	{
		try
		{
			LOGGER.debug("------RetrieveScopeMBOMFromResponsePrcsLocate---------");
			if(null != strResponseFromPrcsLocate)
			{
				JsonReader jsonReader = Json.createReader(new StringReader(strResponseFromPrcsLocate));
				JsonObject jsonObject = jsonReader.readObject();
				JsonArray jsonArrayPrcs = jsonObject.getJsonArray("member");
				String strPrcsID = null, strItemID = null;
				Set<String> setItemID = null;
				JsonObject jsonObjPrcsID = null, jsonObjItemID = null;
				JsonArray jsonArrItemID_Ref = null;
				JsonObject jsonObjectReferencedMember = null;
				int iSizePrc = jsonArrayPrcs.size();
				int iSizeItem = 0;
				for(int iIterator = 0; iIterator < iSizePrc; iIterator++)
				{
					jsonObjPrcsID = jsonArrayPrcs.getJsonObject(iIterator);
					strPrcsID = jsonObjPrcsID.getString("identifier");						
					// Get all item physical ID
					jsonObjectReferencedMember = jsonObjPrcsID.getJsonObject("dsprcs:ItemSpecification");
					jsonArrItemID_Ref = jsonObjectReferencedMember.getJsonArray("member");
					setItemID = new HashSet<>();
					iSizeItem = jsonArrItemID_Ref.size();
					for(int iIteratorItem = 0; iIteratorItem < iSizeItem; iIteratorItem++)
					{
						jsonObjItemID = jsonArrItemID_Ref.getJsonObject(iIteratorItem);
						jsonObjectReferencedMember = jsonObjItemID.getJsonObject("itemRef");
						strItemID = jsonObjectReferencedMember.getString("identifier");
						if(null != strItemID)
						{
							setItemID.add(strItemID);
						}
					}
					mapPrcs_listItemID.put(strPrcsID, setItemID);
				}
			}
		}
		catch( Exception Ex )
		{
			LOGGER.catching(Ex);
			throw new Exception("RetrieveScopeMBOMFromResponsePrcsLocate " + Ex.getMessage());
		}
	}

	/**
	 * Create hash map value for remote object
	 * @param context
	 * @param listParamRemoteObject
	 * @param listParamRemoteObject_5
	 * @param remoteObjectInfoPerPId
	 * @throws Exception
	 */
    protected static void BuildInfoRemoteObjectFromExpandIndex(Context context, String listParamRemoteObject, List<String> listParamRemoteObject_5, Map<String, String> remoteObjectInfoPerPId) throws Exception
    {
        try
        {
            LOGGER.debug("------BuildInfoRemoteObjectFromExpandIndex---------");
            if((null != listParamRemoteObject) && (null != listParamRemoteObject_5))
            {
                Set<String> setAttributes = new HashSet<>();
                setAttributes.addAll(listParamRemoteObject_5);
                IMdRemoteObjectServices remoteObjectServices = MdRemoteObjectServicesProvider.getMdRemoteObjectServices();
                if(null != remoteObjectServices)
                {
                	// variables
                    String strPhysicalID = null, strRefId = null;
                    JsonReader jsonReader = Json.createReader(new StringReader(listParamRemoteObject));
                    JsonObject jsonObjectResult = jsonReader.readObject();
                                        
                    // check error
                    CheckIndexErrorResult(jsonObjectResult);

                    JsonArray jsonArrayResults = jsonObjectResult.getJsonArray("results");
                    JsonArray jsonArrayAttributes = null;
                    JsonObject currentEntry = null;

                    for( int i = 0, iSize = jsonArrayResults.size(); i < iSize; i++ )
                    {
                    	// init variables before loop
                    	strPhysicalID = null;
                        jsonArrayAttributes = jsonArrayResults.getJsonObject(i).getJsonArray("attributes");
                        if(null != jsonArrayAttributes)
                        {
                            List<Map<String,String>> listRemoteObjectParam = new ArrayList<>();
                            Map<String,String> mapRemoteObjectParam = new HashMap<>();
                            listRemoteObjectParam.add(mapRemoteObjectParam);
                            for(String strParam_5 : listParamRemoteObject_5)
                            {
                                mapRemoteObjectParam.put(strParam_5, "");
                            }
                            for( int j = 0, jSize = jsonArrayAttributes.size(); j < jSize; j++ )
                            {
                                currentEntry = jsonArrayAttributes.getJsonObject(j);
                                strRefId = currentEntry.getString("name");
                                if(setAttributes.contains(strRefId))
                                {
                                	if( 0 ==
                                            Objects.compare(strRefId, "physicalid", String::compareTo ))
                                    {
                                        strPhysicalID = currentEntry.getString("value");
                                    }
                                    strRefId = currentEntry.getString("value");
                                    // majorid is truncated to the physical id length
                                    if( 0 ==
                                            Objects.compare(currentEntry.getString("name"), "majorid", String::compareTo ))
                                    {
                                        if (null != strRefId && strRefId.length() >= PHYSICALID_LENGTH)
                                        {
                                        	strRefId = strRefId.substring(0,PHYSICALID_LENGTH);
                                        }
                                    }
                                    mapRemoteObjectParam.put(currentEntry.getString("name"),strRefId);
                                }
                            }
                            // check physical ID present
                            if(null != strPhysicalID)
                            {
                            	// store
                            	mapRemoteObjectParam.put("kind", "businessobject");
                                strRefId = remoteObjectServices.getInfoToCreateRemoteObjects(context, "3DSpace", listRemoteObjectParam);
                                if(null != strRefId)
                                {
                                    remoteObjectInfoPerPId.put(strPhysicalID,strRefId);
                                }
                            }
                        }
                    }
                    jsonReader.close();
                }
            }
        }
        catch( Exception Ex )
        {
            LOGGER.catching(Ex);
        	throw new Exception("BuildInfoRemoteObjectFromExpandIndex " + Ex.getMessage());
        }
    }
}
