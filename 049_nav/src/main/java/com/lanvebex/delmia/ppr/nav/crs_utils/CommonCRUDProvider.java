package com.lanvebex.delmia.ppr.nav.crs_utils;

import com.lanvebex.delmia.crud.corpus.index.tools.behaviors.DELCRUDCorpusToolsIndexFetchAndExpandHelper;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.services.DELMIACRUD3DSpaceCommonServices;
import com.lanvebex.delmia.crud.corpus.tools.conceptual_keys.DELCRUDCorpusConceptualKeys;
import com.lanvebex.delmia.crud.services.base.constants.DELCRUDAction;
import com.lanvebex.delmia.crud.services.base.constants.DELCRUDConceptualKeys;
import com.lanvebex.delmia.crud.services.base.constants.DELCRUDConceptualKeys.MandKey;
import com.lanvebex.delmia.crud.services.base.constants.DELCRUDSupportedModeler;
import com.lanvebex.delmia.crud.services.exception.itf.DELCRUDExceptionItf;
import com.lanvebex.delmia.crud.services.itf.DELCRUDResultItf;
import com.lanvebex.delmia.crud.services.itf.DELCRUDServicesItf;
import com.lanvebex.delmia.crud.services.provided.versions.DELCRUDProvidedVersions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import matrix.db.Context;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

public class CommonCRUDProvider {
    
    /** logger instance */
    private static final XLogger _logger = XLoggerFactory.getXLogger("DELPPRCommonServicesLogger");

    /** CRUD version used when none is given to the constructor. */
    private static final DELCRUDProvidedVersions _DEFAULT_CRUD_VERSION = DELCRUDProvidedVersions.CRUD_VERSION_PROCESS;
        
    DELCRUDServicesItf dataCrudHandler;
    
    /**
     * This holds the result of the most recent invokeAdd and is replaced on every call. It is null
     * until the first call.
     */
    DELCRUDResultItf resultItf;
    
    /*
     * CRUD Conceptual Keys
     */
    
    /**
     * Action key.
     */
    public static final String Action = DELCRUDConceptualKeys.MandKey.ACTION.toString();
    
    /**
     * Type of the business object.
     */
    public static final String Type = DELCRUDConceptualKeys.MandKey.TYPE.toString();
    
    /**
     * Id of the object. 
     */
    public static final String Id = DELCRUDConceptualKeys.MandKey.ID.toString();
    
    /*
	 * CRUD Authoring Conceptual Keys
	 */
    
	/**
	 * From side id of the connection being authored.
	 */
    public static final String From_IDs = DELCRUDCorpusConceptualKeys.AuthoringKey.FROM_IDS.toString();
    
    /**
     * To side id of the connection being authored.
     */
    public static final String To_IDs = DELCRUDCorpusConceptualKeys.AuthoringKey.TO_IDS.toString();    
    
    /**
     * Extensions of the object being authored.
     */
    public static final String Extensions = DELCRUDCorpusConceptualKeys.AuthoringKey.EXTENSIONS.toString();     
    
    /*
	 * CRUD Read Conceptual Keys
	 */    
    public static final String Select_Attrs  = DELCRUDCorpusConceptualKeys.ReadKey.SELECT_ATTRS.toString();    

    
    /*
	 * CRUD Navigate Conceptual Keys
	 */
    
    /**
     * Navigation rules for navigate action.
     */
    public static final String Navigate_Rules = DELCRUDCorpusConceptualKeys.NavigateKey.NAVIGATE_RULES.toString();
    
    /*
     * CRUD Action Name 
     */
    
    /**
     * Create action key.
     */
	public static final String Action_Create = DELCRUDAction.Create.toString();
	
	/**
     * Delete action key.
     */
	public static final String Action_Delete = DELCRUDAction.Delete.toString();
	
	/**
     * Expand action key.
     */
	public static final String Action_Expand = DELCRUDAction.Expand.toString();
	
	/**
     * Read action key.
     */
	public static final String Action_Read = DELCRUDAction.Read.toString();
	
	/**
     * Update action key.
     */
	public static final String Action_Update = DELCRUDAction.Update.toString();
	
	
	/**
     * Navigate action key.
     */
	public static final String Action_Navigate = DELCRUDAction.Navigate.toString();
	
	/*
     * Version of "Modeler/DB Name"
     */
	

	/**
	 * Indicates the provided db type is 3DSPACEDB
	 */
    public static final String DB_3DSpace = DELCRUDSupportedModeler._3DSpaceDB.toString();
    
    /**
     * Indicates the provided db type is Index
     */
    public static final String DB_Index = DELCRUDSupportedModeler._Index.toString();
	

    /*
     * Expand parameter key name 
     */
    /**
     * Expand parameter select children key.
     */
    public static final String Expand_Select_Children  = DELCRUDCorpusConceptualKeys.ExpandKey.SELECT_CHILDREN.toString();     

	/**
	 * Expand parameter grouped kind key.
	 */
    public static final String Expand_Grouped_Kind = DELCRUDCorpusConceptualKeys.ExpandKey.GROUPED_KIND.toString();
   
    /**
     * Expand parameter unit id key.
     */
    public static final String Expand_Unit_Id = DELCRUDCorpusConceptualKeys.ExpandKey.UNIT_ID.toString();   
   

    /**
     * Expand parameter expand iteration key.
     */
    public static final String Expand_Expand_Iter =  DELCRUDCorpusConceptualKeys.ExpandKey.EXPAND_ITER.toString(); 
    
    /**
     *  Expand parameter occurrence rir path key. 
     */   
    public static final String Expand_Occ_Rir_Path =  DELCRUDCorpusConceptualKeys.ExpandKey.OCC_RIR_PATH.toString();
    
    /**
     *  Expand parameter config filter key. 
     */   
    public static final String Expand_Config_Filter = DELCRUDCorpusConceptualKeys.ExpandKey.CONFIG_FILTER.toString();
    
    /**
     * Expand parameter occurrence types key values.
     */
    public static final String Expand_Occurrence_Types = DELCRUDCorpusConceptualKeys.ExpandKey.OCCURRENCE_TYPES.toString();
    
    /**
     * Expand parameter filter connection key value.
     */
    public static final String Expand_Filter_Connections = DELCRUDCorpusConceptualKeys.ExpandKey.FILTER_CONNECTIONS.toString();
    
    /**
     *  Expand parameter composer type values.
     */    
    public static final String Expand_Composer = DELCRUDCorpusConceptualKeys.ExpandKey.COMPOSER.toString();
    
    /**
     *  Expand parameter compute selbo key values.
     */     
   public static final String Expand_Compute_Select_BO = DELCRUDCorpusConceptualKeys.ExpandKey.COMPUTE_SELECT_BO.toString();
   
   /**
    *  Expand parameter filter key values.
    */     
  public static final String Expand_Filter_Key = DELCRUDCorpusConceptualKeys.ExpandKey.FILTER.toString();
  
  /**
   * Expand parameter expand_v2 parameters key value.
   */
 public static final String Expand_Parameters_ExpandV2 = DELCRUDCorpusConceptualKeys.ExpandKey.PARAMETERS_EXPAND_V2.toString();
    
  public static final String IndexClassesWhere_Key = "indexClassesWhere";
  public static final String Progressive_Expand_Key = "progressive_expand";
  public static final String ExcludeBo_Key = "excludeBoQuery";
  public static final String ExcludeRel_Key = "excludeRelQuery";
  
  public static final String Sequence_Filter_Exclude = "sequenceExclude";
  
  /**
   *  Key used to pass the date format to use while fetching the data.
   */
  public static final String DateFormat = "DateFormat".toString();
  
  /**
   *  Key used to pass the attribute formatting information to use
   *  while fetching the data.
   */
  public static final String AttributeFormatting = "AttributeFormatting".toString();
  
  /**
   * Key used to ignore the duplicate id checks between connections.
   */
  public static final String IgnoreIDCheck = "ignore_id_check".toString();
  
  
    /** The Constant NavigatedFrom_Key. */
	public static final String NavigatedFrom_Key = "navigated_from";
  
    /**
     * enum CommonCRUDStatusCode
     * 
     * enumeration describing CommonCRUDStatusCode
     */    
    public enum CommonCRUDStatusCode {
        /**
         * getStatusCode maps result statuses onto these constants by name, so renaming one breaks
         * that mapping.
         */
        CRUD_SUCCESS, CRUD_FAIL, CRUD_PARTIAL_FAIL;
    }
    
    /**
     * These constants wrap DELCRUDProvidedVersions so that callers can pick one without importing
     * the CRUD services package. Each constant is tied to exactly one provided version.
     */
    public enum CRUDVersion {
        CRUD_VERSION_MBOM(DELCRUDProvidedVersions.CRUD_VERSION_MBOM),
        CRUD_VERSION_PROCESS(DELCRUDProvidedVersions.CRUD_VERSION_PROCESS),
        CRUD_VERSION_RESOURCE_ONLY(DELCRUDProvidedVersions.CRUD_VERSION_RESOURCE_ONLY),
        
        CRUD_VERSION_TRANSLATION(DELCRUDProvidedVersions.CRUD_VERSION_TRANSLATION),
        
        CRUD_VERSION_RESOURCE(DELCRUDProvidedVersions.CRUD_VERSION_RESOURCE);
        
        /**
         * This is the provided version that the constructors ask for the services implementation.
         */
        DELCRUDProvidedVersions providedVersion;
        
        private CRUDVersion(DELCRUDProvidedVersions versionToUse) {
            this.providedVersion = versionToUse;
        }
    }
    
    /**
     * Constructor CommonCRUDProvider.
     * 
     * @param dbName -
     *            db name to use for creating services instance
     * @param context -
     *            context object to be used with delivered services implementation
     */
    public CommonCRUDProvider(String dbName, Context context) {
        // Without an explicit version, the services come from CRUD_VERSION_PROCESS.
        dataCrudHandler = _DEFAULT_CRUD_VERSION.getCRUDServicesImpl(dbName, context);
    }
    
    /**
     * Constructor CommonCRUDProvider.
     * 
     * @param dbName -
     *            db name to use for creating services instance
     * @param context -
     *            context object to be used with delivered services implementation
     * @param crudParams -
     *            map of crud parameters needed for delivered implementation apart from the
     *            mandatory context object
     */
    public CommonCRUDProvider(String dbName, Context context, Map<String, Object> crudParams) {
        dataCrudHandler = _DEFAULT_CRUD_VERSION.getCRUDServicesImpl(dbName, context, crudParams);
    }
    
    /**
     * Constructor CommonCRUDProvider.
     * 
     * @param version -
     *            delivered crud version enum value. @see {@link CRUDVersion}
     * @param dbName -
     *            db name to use for creating services instance
     * @param context -
     *            context object to be used with delivered services implementation
     */
    public CommonCRUDProvider(CRUDVersion version, String dbName, Context context) {
        // A null version throws NullPointerException here, before any services are created.
        dataCrudHandler = version.providedVersion.getCRUDServicesImpl(dbName, context);
    }
    
    /**
     * Constructor CommonCRUDProvider.
     * 
     * @param version -
     *            delivered crud version enum value. @see {@link CRUDVersion}
     * @param dbName -
     *            db name to use for creating services instance
     * @param context -
     *            context object to be used with delivered services implementation
     * @param crudParams -
     *            map of crud parameters needed for delivered implementation apart from the
     *            mandatory context object
     */
    public CommonCRUDProvider(CRUDVersion version, String dbName, Context context, Map<String, Object> crudParams) {
        dataCrudHandler = version.providedVersion.getCRUDServicesImpl(dbName, context, crudParams);
    }
    
    /**
     * addEntryToCRUDMap.
     * 
     * Method used to add an entry for crud key and value in crud parameters map
     * 
     * @param crudMap -
     *            crud map to add into
     * @param crudKey -
     *            crud key to use while add into crud parameter map
     * @param crudParamVal -
     *            value of the crud key to use while add into crud parameter map
     *            
     */
    public void addEntryToCRUDMap(Map<String, ? super List<Object>> crudMap, String crudKey, Object crudParamVal) {
        
        if (crudMap == null) {
            crudMap = new HashMap<String, List<Object>>();
        }
        List<Object> valueList = null;
        // A non-null value that is not a List is wrapped with Arrays.asList into a fixed-size
        // one-element list, so later code cannot add to that entry. A List value is stored as the
        // same instance without copying, and the cast does not check its element type.
        if (!(crudParamVal instanceof List) && crudParamVal != null) {
            valueList = Arrays.asList(crudParamVal);
        } else {
            valueList = (List<Object>) crudParamVal;
        }
        
        // A null value or an empty list adds nothing and leaves any existing entry for the key in
        // place. Any other value replaces the list already stored under that key.
        if (valueList != null && !valueList.isEmpty()) {
            crudMap.put(crudKey, valueList);
        }
        
    }
    
    /**
     * getNewId.
     * <p>
     * Generate new ids for the crud operations
     * </p>
     * 
     * @return String String
     */
    public String getNewId() {
        return dataCrudHandler.getNewId();
    }

    /**
     * invokeAdd.
     * 
     * crud method
     * <p>
     * Invokes CRUD add method internally using DELCRUDServicesItf interface
     * </p>
     * 
     * @param crudParametersList -
     *            list of crud parameters used while preparing the content for post operation
     */
    public void invokeAdd(List<?> crudParametersList) {
        // This overwrites the previous result, so the status, exceptions and temp-id mappings of
        // an earlier add are no longer reachable.
        resultItf = dataCrudHandler.add((List<Map<String, List<Object>>>) (List) crudParametersList);
    }

    /**
     * getStatusCode.
     * <p>
     * Fetch status code of the crud operation performed using the CRUDResultItf
     * implementation object.
     * </p>
     * 
     * @return CommonCRUDStatusCode CommonCRUDStatusCode
     */
    public CommonCRUDStatusCode getStatusCode() {
        // This maps the result status to this enum by constant name, so the result status must be
        // named CRUD_SUCCESS, CRUD_FAIL or CRUD_PARTIAL_FAIL, or valueOf throws
        // IllegalArgumentException. Like the other result getters, it needs invokeAdd to have run
        // first, because resultItf is null until then.
        return CommonCRUDStatusCode.valueOf(resultItf.getStatusCode().toString());
    }
    
    public String getStatusMessage() {
    	// This delegates to getExceptionMessage, so it returns the first corpus exception when one
    	// exists, not the plain status message.
    	return getExceptionMessage();
    }

    /*
     * Returns the first corpus exception as its code followed by its parameterized values,
     * or the result status message when there is none.
     */
	public String getExceptionMessage() 
    { 
        String exception = null;
        
        List<String> exceptions = new ArrayList<String>();
        // This is the fallback that is returned when the result reports no corpus exceptions.
        exception = resultItf.getStatusMessage();
        
        Map<String, Map<String, Map<String, List<DELCRUDExceptionItf>>>> corpusExceptionsByAction 
         																= new HashMap<String, Map<String, Map<String, List<DELCRUDExceptionItf>>>>();
          
        // The result fills the map passed in, keyed by action, then by mandatory key, then by id.
        resultItf.getCorpusExceptionsByAction(corpusExceptionsByAction);
        // All four levels are HashMaps, so with several exceptions the one that ends up first
        // follows map iteration order, not the order in which the exceptions were raised.
        for (Entry<String, Map<String, Map<String, List<DELCRUDExceptionItf>>>> actionEntry : corpusExceptionsByAction.entrySet()) 
        {
            Map<String, Map<String, List<DELCRUDExceptionItf>>> exceptionByMandKey = actionEntry.getValue();
            for(Entry<String, Map<String, List<DELCRUDExceptionItf>>> mandKeyEntry : exceptionByMandKey.entrySet())
            {
            	Map<String, List<DELCRUDExceptionItf>> exceptionById = mandKeyEntry.getValue();
            	for(Entry<String, List<DELCRUDExceptionItf>> exceptionEntry : exceptionById.entrySet())
            	{
            		List<DELCRUDExceptionItf> exceptionItfList = exceptionEntry.getValue();
            		for(DELCRUDExceptionItf exceptionItf : exceptionItfList)
            		{
            			Map<String, Object> paramExceptionMap = exceptionItf.getParameterizedValues();
            			// Each exception starts a fresh string from its code, so values from one
            			// exception never carry over into the next.
            			exception = exceptionItf.getCode();
            			if(paramExceptionMap != null && paramExceptionMap.size() > 0)
            			{
            				Collection<Object> paramExceptionValues = paramExceptionMap.values();
            				for(Object paramException : paramExceptionValues)
            				{
            					// For example, code C with parameter values p1 and p2 gives
            					// "C;p1;p2". Values are appended in the parameter map's values()
            					// order.
            					exception = exception + ";" + paramException;
            				}
            			}
            			
            			exceptions.add(exception);
            		}
            	}
            }
        }
        
        // Every exception is formatted, but only the first one is returned.
        if(exceptions.size() > 0)
        {
        	exception = exceptions.get(0);
        }
        
		return exception; 
    }
    
    public void invokeSave() {
        dataCrudHandler.save();
    }
    
    /*getIdFromTempId
     * return permanent ID for given temporary ID
     * @param tempId : temporary ID, it is given after add createAction
     */
    public String getIdFromTempId(String tempId) {
        // Temporary ids resolve only against the most recent invokeAdd result.
        return resultItf.getIdFromTempId(tempId);
    }
    
    public Map<String, Object> getAttributes(String objectId) {
    	return this.resultItf.getAttributes(objectId);
    }
    
    public Map<String, Map<String, Object>> getMapOfAttributesByPId() {
    	return this.resultItf.getMapOfAttributesByPId();
    }
    
    public List<List<String>> getOccPaths() {
        return this.resultItf.getOccPaths();
    }
    
    public static Map<String, Map<String, Object>> getProperties(Context context,
    		String modelerName, Set<String> pIds, List<String> propsList) {
    	long startTS = System.currentTimeMillis();
		// pIds must not be null, because toString is called while the message is built, even when
		// debug logging is off.
		_logger.debug("CommonCRUDProvider::getProperties() pIdList : " + pIds.toString());
    	Map<String, Map<String, Object>> getPropertiesResultMap = new HashMap<String, Map<String, Object>>();
    	// modelerName must not be null, because it is the receiver of equals. Only DB_3DSpace and
    	// DB_Index are recognised.
    	if(modelerName.equals(DB_3DSpace)){
    		// For any other modeler name the method returns the initial empty map, not null.
    		getPropertiesResultMap = DELMIACRUD3DSpaceCommonServices.getProperties(context, pIds, propsList);
		} else if (modelerName.equals(DB_Index)) {
			getPropertiesResultMap = DELCRUDCorpusToolsIndexFetchAndExpandHelper.getProperties(context, pIds, propsList);
		}
    	long endTS = System.currentTimeMillis();
		// The logged duration is wall-clock milliseconds and includes the whole fetch.
		_logger.debug("CommonCRUDProvider::getProperties() Time using " + modelerName + " DB : " + String.valueOf(endTS - startTS));
        
    	return getPropertiesResultMap;
    }
}
