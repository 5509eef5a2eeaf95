/*
 * Applies a flow-type category extension and its attribute values to each time constraint named in
 * the output map. For every temp id it reads the flow inputs, rejects incompatible flag
 * combinations, resolves the stored object and maps the flow type to an extension interface
 * through TimeConstraintCategory. It adds that extension when it is missing, then writes the
 * collected values onto the business object. The first failure on any id ends processing and
 * returns the registered exception result; otherwise the method returns (true, "").
 */
package com.lanvebex.delmia.crud.process.attributes.setters;

import com.lanvebex.delmia.crud.corpus.index.tools.context.DELCRUDCorpusToolsIndexContextHelper;
import com.lanvebex.delmia.crud.corpus.services.adapter.DELMIACRUDAttrSetterAdapter;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.checker.DELCRUDCorpus3DSpaceToolsAttributeType;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.checker.DELCRUDCorpus3DSpaceToolsStaticAttributeChecker;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.services.DELMIACRUD3DSpaceExceptionServices;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.services.DELMIACRUD3DSpaceNavBusAuthoringServices;
import com.lanvebex.delmia.crud.corpus.tools.error_codes.DELCRUDCommonError;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusException;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusLogger;
import com.lanvebex.delmia.crud.corpus.tools.utilities.DELCRUDInputDataUtility;
import com.lanvebex.delmia.crud.process.utils.TimeConstraintCategory;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicFactory;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicInterfaceItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicItf;
import com.lanvebex.knowledge_itfs.IKweValue;
import com.lanvebex.knowledge_itfs.IKweValueFactory;
import com.lanvebex.knowledge_itfs.KweInterfacesServices;
import com.lanvebex.platform.model.BaseKind;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.services.NavigationServicesProvider;
import com.lanvebex.platform.model.services.links.LinkOutputAndErrorInfo;
import com.lanvebex.vplm.ProcessManagementItf.interfaces.IVPLMTimeConstraintLinkAuthoring;
import com.lanvebex.vplm.ProcessManagementItf.services.IVPLMTimeConstraintLinkProvider;

import java.util.AbstractMap;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;

import matrix.db.BusinessObject;
import matrix.db.Context;

/**
 * Flow Type is a Time Constraint extension 	
 *
 * Sets the flow type extension and its attributes on time constraints.
 * It extends the attribute setter adapter to integrate with the CRUD framework.
 * 
 */

public class AttributeTimeConstraintFlowTypeSetter extends DELMIACRUDAttrSetterAdapter {
    /**
     * Logger shared by every instance; it records rejected inputs and caught exceptions and
     * registers them on the result.
     */
    static DELCRUDCorpusLogger clogger = new DELCRUDCorpusLogger(DELCRUDCorpusLogger.LOG_NAMES.PROCESS_CORPUS_LOG);
    /**
     * Keys looked up in each temp id's input map; "returnCode" and "maximumRetries" are also
     * looked up inside the flowType map form.
     */
    public static final String flowTypeFEName = "flowType";
    public static final String returnCodeFEName = "returnCode";
    public static final String maximumRetriesFEName = "maximumRetries";
    public static final String isOptionalFEName = "isOptional";
    public static final String isProductFlowFEName="isProductFlow";
    public static final String transferQuantityFEName="transferQuantity";
	public static final String priorityFEName="priority";
	
	
    public static final String returnCodeDBName = "V_ExecutionReturnCode";
    public static final String maximumRetriesDBName = "V_MaximumRetries";
    public static final String transferQuantityDBName="V_TransferQuantity";
    public static final String priorityDBName="V_Priority";
	
	
    /**
     * Stored type used to build the Oxid of each time constraint.
     */
    public static final String timeConstarintDBType = "DELLmiTimeConstraintCnx";
    /**
     * Type name reported in the error raised for an unauthorized flow type value.
     */
    public static final String timeConstaintFEType = "dsprcs:TimeConstraint";

    /**
     * Handles the ids in key order and returns the logger's result for the first id that fails, so
     * later ids are not processed.
     */
    @Override
    public AbstractMap.SimpleImmutableEntry<Boolean, String> setUpdateAttrs(Map<String, Map<String, List<Object>>> outputMap, DELCRUDDeclTypesInfoGraphWrapperItf declTypesInfo, DELCRUDCorpusResultItf result) {
        // Resolved once before the loop; every id and both catch blocks use this same context.
        Context activeContext = DELCRUDCorpusToolsIndexContextHelper.getActiveContext(result.getContext());

        Set<String> tempIds = outputMap.keySet();
        for (String inTempId : tempIds) {
            try  {
                Map<String, List<Object>> inputMap = result.getInput(inTempId);
                String action = DELCRUDInputDataUtility.getAction(inputMap);
                // Each of these values stays null when its input is absent, and a null value means
                // that attribute is left untouched.
                String returnCode = (String) DELCRUDCorpus3DSpaceToolsStaticAttributeChecker.getAttributeValueFromInputMap(inputMap, action, inTempId,
                        returnCodeFEName, DELCRUDCorpus3DSpaceToolsAttributeType.STRING, true);
                
                Integer maximumRetries = (Integer) DELCRUDCorpus3DSpaceToolsStaticAttributeChecker.getAttributeValueFromInputMap(inputMap, action, inTempId,
                        maximumRetriesFEName, DELCRUDCorpus3DSpaceToolsAttributeType.INTEGER, true);
                
                Boolean isOptional = (Boolean) DELCRUDCorpus3DSpaceToolsStaticAttributeChecker.getAttributeValueFromInputMap(inputMap, action, inTempId,
                    	isOptionalFEName, DELCRUDCorpus3DSpaceToolsAttributeType.BOOLEAN, true);
                
                Boolean isProductFlow = (Boolean) DELCRUDCorpus3DSpaceToolsStaticAttributeChecker.getAttributeValueFromInputMap(inputMap, action, inTempId,
                        isProductFlowFEName, DELCRUDCorpus3DSpaceToolsAttributeType.BOOLEAN, true);
                
                Double transferQuantity = (Double) DELCRUDCorpus3DSpaceToolsStaticAttributeChecker.getAttributeValueFromInputMap(inputMap, action, inTempId,
                    	transferQuantityFEName, DELCRUDCorpus3DSpaceToolsAttributeType.DOUBLE, true);
                
                Integer priority = (Integer) DELCRUDCorpus3DSpaceToolsStaticAttributeChecker.getAttributeValueFromInputMap(inputMap, action, inTempId,
                    	priorityFEName, DELCRUDCorpus3DSpaceToolsAttributeType.INTEGER, true);
                // The flow type may arrive as a plain string or as a map; the string form is read
                // first, with false as the last argument unlike the other reads.
                String flowType = null;
                flowType = (String) DELCRUDCorpus3DSpaceToolsStaticAttributeChecker.getAttributeValueFromInputMap(inputMap, action, inTempId,
                        flowTypeFEName, DELCRUDCorpus3DSpaceToolsAttributeType.STRING, false);
                
                if (flowType == null) {
                	// Read only when the string form gave null, this time as a map that carries
                	// the type and optional overrides.
                	HashMap<String, Object> flowTypeAttrsMap = (HashMap<String, Object>) DELCRUDCorpus3DSpaceToolsStaticAttributeChecker.getAttributeValueFromInputMap(inputMap, action,
    	                    		inTempId, flowTypeFEName, DELCRUDCorpus3DSpaceToolsAttributeType.MAP, true);
                    
                	if (flowTypeAttrsMap != null) {
            	        
                		// The map must hold a "type" entry, and its string form becomes the flow
                		// type.
                		flowType = flowTypeAttrsMap.get("type").toString();
                		
        	            // Values inside the flowType map replace the top-level ones: a top-level
        	            // maximumRetries of 3 and a map entry of "5" leave 5.
        	            if (flowTypeAttrsMap.containsKey(returnCodeFEName))
        	                returnCode = flowTypeAttrsMap.get(returnCodeFEName).toString();
        	            // The map value is parsed from its string form; a non-numeric value throws
        	            // and is turned into a corpus exception by the generic catch.
        	            if (flowTypeAttrsMap.containsKey(maximumRetriesFEName))
        	                maximumRetries = Integer.valueOf(flowTypeAttrsMap.get(maximumRetriesFEName).toString());
                	}
                }
                // A flow type cannot be combined with isOptional true or with isProductFlow set
                // explicitly to false; a null isProductFlow does not block it, so isOptional null,
                // isProductFlow false and flowType set gives this error.
                if ((((isOptional !=null && isOptional.booleanValue())  == true) || (isProductFlow!=null && !isProductFlow.booleanValue())) && (flowType!=null)) {
    				// error
    				String excpMsg = "Not possible to set flow type for specified arguments, Error code:invalidArg" ;
    				clogger.debug(excpMsg); 
    	        	// Reported as CREATE_FAILED with the code invalidArg.
    	        	DELCRUDCorpus3DSpaceToolsStaticAttributeChecker.throwErrorCodeException(DELCRUDInputDataUtility.getAction(inputMap), inTempId, DELCRUDCommonError.CREATE_FAILED.toString(), 					
						     "invalidArg", excpMsg);

			   	}
                
                IVPLMTimeConstraintLinkAuthoring timeConstraintAuthoringServices = IVPLMTimeConstraintLinkProvider.getTimeConstraintLinkAuthoringItf();
                
                // When the result holds no output id for this temp id, the temp id is used
                // directly as the object id.
                String outId = result.getIdFromTempId(inTempId);
                if (outId == null)
                    outId = inTempId;

                Oxid timeConstraintOxid = new Oxid(outId, timeConstarintDBType, BaseKind.businessobject);
                // This navigation object is used both to look up existing extensions and as the
                // target when an extension is added.
                INavBusObject timeConstraintNavBusObj = NavigationServicesProvider.getNavBusProvider().createNavBusObject(activeContext, timeConstraintOxid);

                // Without an input flow type, any flow-type extension already on the object stands
                // in for it, so its attributes can still be updated; the value may stay null.
                if (flowType == null) { // In case not specified, verify the link don't have already an extension
                    flowType = DELMIACRUD3DSpaceNavBusAuthoringServices.hasExtension(activeContext, timeConstraintNavBusObj, TimeConstraintCategory.getFlowTypeExtensionNames());
                }
				TimeConstraintCategory tcCategory = TimeConstraintCategory.Good;
				StringBuilder extensionInterfaceName = new StringBuilder();
				// getFlowTypeExtension returns the category and fills extensionInterfaceName as an
				// out-parameter; the Good default set just above is always overwritten.
				tcCategory = TimeConstraintCategory.getFlowTypeExtension(activeContext,flowType,extensionInterfaceName);
				String interfaceName=extensionInterfaceName.toString();
                
                // A flow type that maps to no interface is rejected as an unauthorized value, and
                // the error lists the allowed display names.
                if ((flowType != null) && ((interfaceName == null) || (interfaceName.isEmpty() == true))) {
                	DELCRUDCorpus3DSpaceToolsStaticAttributeChecker.throwExceptionAttributeValueNotAuthorized(DELCRUDInputDataUtility.getAction(inputMap), outId, timeConstaintFEType, flowTypeFEName, flowType, TimeConstraintCategory.getFlowTypeDisplayName().toString());
                }
				// A Good category writes nothing for this id; every other category gathers values
				// and makes sure the extension exists.
				if (tcCategory.equals(TimeConstraintCategory.Good)  != true && interfaceName != null) {
				    IPLMDictionaryPublicItf dictionaryItf = new IPLMDictionaryPublicFactory().getDictionary();
				    IPLMDictionaryPublicInterfaceItf  extensionInterface = dictionaryItf.getInterface(activeContext, interfaceName);
                    // Collects each attribute with its new value; these are written only after the
                    // extension is confirmed or created.
                    Hashtable<IPLMDictionaryPublicAttributeItf, IKweValue> htKweValueForAttributeToSet = new Hashtable<IPLMDictionaryPublicAttributeItf, IKweValue>();
                    
				    // Only the QuantityDistribution category carries transfer quantity and
				    // priority, and each is added only when it was supplied.
				    if (tcCategory.equals(TimeConstraintCategory.QuantityDistribution))
   	                {			
		                    IPLMDictionaryPublicInterfaceItf quantityInterface = dictionaryItf.getInterface(activeContext, interfaceName);
		                    IKweValueFactory kweValueFactory = KweInterfacesServices.getKweValueFactory();
		                    
		                    if (transferQuantity != null) {
		                    	// Full attribute name is the interface name, a dot and
		                    	// V_TransferQuantity; the value is stored as a real.
		                    	IPLMDictionaryPublicAttributeItf transferQuantityAttrib = quantityInterface.getAttribute(activeContext,quantityInterface.getName() + "."+ transferQuantityDBName);
		    					htKweValueForAttributeToSet.put(transferQuantityAttrib, kweValueFactory.createReal(activeContext, transferQuantity));						
		                    }
		                    
		                    if (priority != null) {
		                    	// Priority uses the same naming pattern and is stored as an
		                    	// integer.
		                    	IPLMDictionaryPublicAttributeItf priorityAttrib = quantityInterface.getAttribute(activeContext,quantityInterface.getName() + "."+priorityDBName);
		                    	htKweValueForAttributeToSet.put(priorityAttrib, kweValueFactory.createInteger(activeContext, priority));						
		                    }
	                        
					}		 
				    
				    // Return code belongs to the abstract parent interface, so it is set for any
				    // non-Good category when supplied.
				    if (returnCode != null) {
					    IPLMDictionaryPublicInterfaceItf parentInterface = dictionaryItf.getInterface(activeContext, "DELLmiTimeConstraintCategoryAbstract");
					    IPLMDictionaryPublicAttributeItf parentInterfaceAttributeReturnCode = parentInterface.getAttribute(activeContext, parentInterface.getName() + "." + returnCodeDBName);
						htKweValueForAttributeToSet.put(parentInterfaceAttributeReturnCode, KweInterfacesServices.getKweValueFactory().createString(activeContext, returnCode));	
				    }
				    // Maximum retries applies only to the Failed category; for any other category
				    // a supplied value is ignored.
				    if ((tcCategory.equals(TimeConstraintCategory.Failed) == true) && maximumRetries != null) {
	                    // set maximum retries if needed
				    	IPLMDictionaryPublicInterfaceItf retriesInterface = dictionaryItf.getInterface(activeContext, interfaceName);
				    	IPLMDictionaryPublicAttributeItf maximumRetriesAttrib = retriesInterface.getAttribute(activeContext,retriesInterface.getName() + "."+maximumRetriesDBName);
						htKweValueForAttributeToSet.put(maximumRetriesAttrib, KweInterfacesServices.getKweValueFactory().createInteger(activeContext, maximumRetries));			
				    }

				    // An extension is added only when it is absent, so a second call with the same
				    // flow type just rewrites the attributes.
				    if (DELMIACRUD3DSpaceNavBusAuthoringServices.isExtensionAddedOnNavBus(activeContext, timeConstraintNavBusObj, interfaceName) == false) {
					    // extension does not exist => create it then create attributes
    				    List<LinkOutputAndErrorInfo> creationStatus = timeConstraintAuthoringServices.addCategoryConditionExtensionOnTimeConstraints(activeContext,
    				            Arrays.asList(timeConstraintNavBusObj), extensionInterface, Arrays.asList(new Hashtable<IPLMDictionaryPublicAttributeItf, IKweValue>()));
    				    // Exactly one object is passed, so only the first status is checked.
    				    LinkOutputAndErrorInfo.status linkStatus = creationStatus == null ? null : creationStatus.get(0).getStatusValue();
    				    // A null status list or any status other than succeeded raises
    				    // CREATE_FAILED with the status text as the error code.
    				    if (creationStatus == null || linkStatus != LinkOutputAndErrorInfo.status.succeeded) {
						    String excpMsg =  "Failed to Set flow type";
						    clogger.debug(excpMsg); 
	                        DELCRUDCorpus3DSpaceToolsStaticAttributeChecker.throwErrorCodeException(DELMIACRUD3DSpaceExceptionServices.getErrorCodeFromAction(inputMap), outId,
				    	                DELCRUDCommonError.CREATE_FAILED.toString(), String.valueOf(linkStatus), excpMsg);			
    				    }
					    
				    }

                    // Values are written through the business object addressed by the physical id,
                    // not through the extension call above.
                    BusinessObject timeConstraintBO = new BusinessObject(timeConstraintOxid.getPhysicalid());
                    
                    // Each collected attribute is written under its full name as the string form
                    // of its value; Hashtable order is unspecified.
                    for (Map.Entry<IPLMDictionaryPublicAttributeItf, IKweValue> kwvaluebyAttrib : htKweValueForAttributeToSet.entrySet()) {
                        timeConstraintBO.setAttributeValue(activeContext, kwvaluebyAttrib.getKey().getFullName(activeContext),(String) kwvaluebyAttrib.getValue().asString());
                    }                     

				}
            	
            } catch (DELCRUDCorpusException exception) {
                // Corpus exceptions, including the ones raised by the checks above, are logged and
                // registered, and the return stops the loop.
                return clogger.logAndRegExcep(result, exception);
            } catch (Exception e) {
        		// Any other exception is wrapped into a corpus exception built from the action and
        		// the first input id of this temp id.
        		clogger.catching(e);
				// transformation d'une java exception en corpus exception
        		Map<String, List<Object>> inputMap = result.getInput(inTempId);
        		String errorCode = DELMIACRUD3DSpaceExceptionServices.getErrorCodeFromAction(inputMap);
        		// The message joins the error code and the exception details with a semicolon, and
        		// the detail map is attached.
        		DELCRUDCorpusException crudExcep = new DELCRUDCorpusException(DELCRUDInputDataUtility.getAction(inputMap), errorCode, DELCRUDInputDataUtility.getIds(inputMap).get(0).toString(), errorCode+";"+DELMIACRUD3DSpaceExceptionServices.getExceptionInfo(activeContext, e), DELMIACRUD3DSpaceExceptionServices.getExceptionInfoMap(activeContext, e));
        		return clogger.logAndRegExcep(result, crudExcep);
            }
            	
        }
        // Reached only after every id completed without an exception.
        return new AbstractMap.SimpleImmutableEntry<Boolean, String>(true, "");

          
    	
    }
}
