/*
 * Creates, updates and deletes changeover operation links between pairs of business objects, as an
 * adapter inside the inherited relations framework. create and update pass their action to the
 * inherited executeCrateOrUpdate, and createObjects and updateObjects are the overridden steps for
 * creation and update. createObjects turns each input's first FROM and TO physical ids into
 * navigation objects and sends all pairs to the capable/allocated resource service in one call. It
 * then maps each input's temporary id to the physical id of the new link. delete resolves each
 * input's id to its link and removes the links one at a time, and both paths stop at the first
 * failure after registering an error on the result object under the failing input's id.
 */
package com.lanvebex.delmia.crud.process.bytype.threed_space.impl;

import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.itf.DELMIACRUDAttrCheckerItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.behaviors.DELMIACRUDRelationsAbstractAdapter;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.checker.DELCRUDCorpus3DSpaceToolsAttrChecker;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.context.DELCRUDCorpusTools3DSpaceContextHelper;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.services.DELMIACRUD3DSpaceCommonServices;
import com.lanvebex.delmia.crud.corpus.tools.conceptual_keys.DELCRUDCorpusConceptualKeys;
import com.lanvebex.delmia.crud.corpus.tools.error_codes.DELCRUDCommonError;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusException;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusLogger;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDExtException;
import com.lanvebex.delmia.crud.corpus.tools.utilities.DELCRUDInputDataUtility;
import com.lanvebex.delmia.crud.services.base.constants.DELCRUDAction;
import com.lanvebex.delmia.crud.services.base.constants.DELCRUDConceptualKeys;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicInterfaceItf;
import com.lanvebex.platform.model.BaseKind;
import com.lanvebex.platform.model.itf.IOxidService;
import com.lanvebex.platform.model.itf.nav.INavBus;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.itf.nav.INavBusProvider;
import com.lanvebex.platform.model.services.IdentificationServicesProvider;
import com.lanvebex.platform.model.services.NavigationServicesProvider;
import com.lanvebex.platform.model.services.links.LinkOutputAndErrorInfo;
import com.lanvebex.vplm.ICapableAndAllocatedResourceManagementItf.interfaces.ICapableAllocatedRscAuthItf;
import com.lanvebex.vplm.ICapableAndAllocatedResourceManagementItf.services.CapableAllocatedProvider;

import java.lang.reflect.Constructor;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

public class DELMIACRUDChangeoverOperLink extends DELMIACRUDRelationsAbstractAdapter  {

	/**
	 * Logger shared by every instance; logAndRegExcep is given the result object, and the entry it
	 * returns is handed back as the method's result wherever an error ends processing.
	 */
	static DELCRUDCorpusLogger clogger = new DELCRUDCorpusLogger(DELCRUDCorpusLogger.LOG_NAMES.PROCESS_CORPUS_LOG);
	/**
	 * Neither field is reassigned anywhere in this class, so getFromType and getToType report
	 * OBJECTS for both ends of the link.
	 */
	private From_To_Type _fromType = From_To_Type.OBJECTS;
	private From_To_Type _toType = From_To_Type.OBJECTS;
	
	@Override
	public BaseKind getBaseKindByImpl() {
		return BaseKind.businessobject;
	}
	
	@Override
	public AbstractMap.SimpleImmutableEntry<Boolean, String> create(List<Map<String, List<Object>>> inputs,
			DELCRUDDeclTypesInfoGraphWrapperItf declaration, DELCRUDCorpusResultItf resultObject) {
		// An exception escaping the inherited flow does not propagate; it is logged and
		// registered, and the resulting entry is returned instead.
		try {
			return executeCrateOrUpdate(DELCRUDAction.Create, inputs, declaration, resultObject);
		} catch (Exception e) {
			return clogger.logAndRegExcep(resultObject, e);
		}
	}

	@Override
	public AbstractMap.SimpleImmutableEntry<Boolean, String> update(List<Map<String, List<Object>>> inputs,
			DELCRUDDeclTypesInfoGraphWrapperItf declaration, DELCRUDCorpusResultItf resultObject) {
		// Same wrapping as create, but with the Update action.
		try {
			return executeCrateOrUpdate(DELCRUDAction.Update, inputs, declaration, resultObject);
		} catch (Exception e) {
			return clogger.logAndRegExcep(resultObject, e);
		}
	}
	
	@Override
	public From_To_Type getFromType() {
		return this._fromType;
	}

	@Override
	public From_To_Type getToType() {
		return this._toType;
	}


	@Override
	public AbstractMap.SimpleImmutableEntry<Boolean, String> CustomCreatingRelationMethod(Context context,
			List<Object> fromObjects, List<Object> toObjects,
			List<IPLMDictionaryPublicInterfaceItf> interfaceItfList,
			List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>> listAttributes, 
			List<INavBus> createdLinksList) {
		AbstractMap.SimpleImmutableEntry<Boolean, String> result = new AbstractMap.SimpleImmutableEntry<>(true, "");
		return result;
	}
	
	/**
	 * Temporary id of an input, taken as the first value under the mandatory ID key. After a link
	 * is created, this id is mapped to the link's physical id.
	 */
	private String getTempID(Map<String, List<Object>> inputData) {
		return inputData.get(DELCRUDConceptualKeys.MandKey.ID.toString()).get(0).toString();
	}

	/**
	 * Looks up the attribute checker's no-argument constructor by reflection; if the lookup fails,
	 * the error is logged and null is returned, so callers must cope with having no checker.
	 */
	public Constructor<? extends DELMIACRUDAttrCheckerItf> getDefaultCheckerCnst() {
	      try
	      {
	         return DELCRUDCorpus3DSpaceToolsAttrChecker.class.getDeclaredConstructor();
	      }
	      catch(Exception e)
	      {
	    	  clogger.catching(e);
	         return null ;
	      }
	}

	@Override
	protected AbstractMap.SimpleImmutableEntry<Boolean, String> createObjects(List<Map<String, List<Object>>> inputs,
			DELCRUDDeclTypesInfoGraphWrapperItf declaration, DELCRUDCorpusResultItf resultObject) throws Exception {
		clogger.debug("------------ create ------------");
		String outputMsg = "";
        
		// Every platform call below uses this active database context, derived from the result
		// object's context.
		Context ctx = DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(resultObject.getContext()); 
		
        IOxidService iOxidService = IdentificationServicesProvider.getOxidService();
        INavBusProvider iNavProvider = NavigationServicesProvider.getNavBusProvider();
        /* Validate From and To */
        try {
	          
	          // Parallel lists: position i in both holds the from and to objects of inputs[i].
	          // This is what lets the result loop below match results to inputs by position.
	          List<INavBusObject> fromNavBusObjectList = new ArrayList<>();
	          List<INavBusObject> toNavBusObjectList = new ArrayList<>();
	          
	          for (Map<String, List<Object>> inputData : inputs) {
	        	  try {        	    
		        	  // Only the first value under FROM_IDS and under TO_IDS is used. Each is a
		        	  // physical id, resolved to an oxid of kind business object and wrapped as a
		        	  // navigation object. A missing key, an empty list, a non-string value or an
		        	  // unresolvable id all fail inside this try.
		        	  List<Object> fromIds = inputData.get(DELCRUDCorpusConceptualKeys.AuthoringKey.FROM_IDS.toString());; 
		        	  List<Object> toIds   = inputData.get(DELCRUDCorpusConceptualKeys.AuthoringKey.TO_IDS.toString());
		        	  
		                INavBusObject fromInav = iNavProvider.createNavBusObject(ctx, iOxidService.getOxidFromPidAndKind(ctx, (String) (fromIds.get(0)), BaseKind.businessobject));
		                fromNavBusObjectList.add(fromInav);
		                
		                INavBusObject toInav = iNavProvider.createNavBusObject(ctx, iOxidService.getOxidFromPidAndKind(ctx, (String) (toIds.get(0)), BaseKind.businessobject));
		                toNavBusObjectList.add(toInav);      
	          
		            } catch (Exception e) {
		            	// A resolution failure for any input stops the whole batch before any link
		            	// is created. An invalidArg error is registered under that input's first
		            	// id and returned at once.
		            	String idObject =DELCRUDInputDataUtility.getIds(inputData).get(0).toString();
		                DELCRUDCorpusException dCEx = new DELCRUDCorpusException(
		                        DELCRUDInputDataUtility.getAction(
		                                resultObject.getInput(idObject)),
		                        DELCRUDCommonError.CREATE_FAILED.toString(),
		                        idObject,
		                        DELCRUDCommonError.invalidArg.getString() + ";id");
		                dCEx.setParameterizedValue("errCode", DELCRUDCommonError.invalidArg.getString());
		                
		                return clogger.logAndRegExcep(resultObject, dCEx);
		            }
	          }
	          
	          // With no inputs both lists stay empty, the service is never called, and the method
	          // returns success with an empty message.
	          if ((fromNavBusObjectList.size() > 0 && toNavBusObjectList.size() > 0)) {
	        	  
	        	  ICapableAllocatedRscAuthItf iNavChangeLinkService = CapableAllocatedProvider.getCapableAndAllocatedResourceAuthItf();
	        	  
	        	  /*Creating link */
		          List<LinkOutputAndErrorInfo> listResults = iNavChangeLinkService.createChangeOverOpeLink(ctx, fromNavBusObjectList, toNavBusObjectList);
		          
		          // dataIndex tracks which input the current result belongs to. It advances only
		          // on success, which keeps it aligned because the first failure returns at once.
		          // For example, results [succeeded, failed] map inputs[0]'s temp id to its new
		          // link, then report the failure under inputs[1].
		          int dataIndex = 0;
		          for (LinkOutputAndErrorInfo result : listResults) {
		        	  LinkOutputAndErrorInfo.status linkStatus = result.getStatusValue();
		        	  if (linkStatus == LinkOutputAndErrorInfo.status.succeeded) {
		        		  INavBus iNavBusInfo = result.getConnection();
			        	  // The physical id of the link is used both in the message and as the
			        	  // value stored for the input's temporary id. This lets the result object
			        	  // translate the temp id into the created link's id.
			        	  String iCOperLinkPID = DELMIACRUD3DSpaceCommonServices.getPhysicalIdOfINavBus(iNavBusInfo);
			        	  outputMsg += "Changeover link created successfully : " + iCOperLinkPID;
			        	
			        	  /* After creation, set temporary Id with original Link Id */
			        	  resultObject.setIdForTempId(getTempID(inputs.get(dataIndex)), iCOperLinkPID);
			        	  ++dataIndex;
		        	  }
		        	  else {
	                      // Links already created for earlier pairs in this call are kept; only
	                      // the handling of the remaining results stops here.
	                      outputMsg += "Failed to create Primary Capable Resource, ErrorCode:" +linkStatus.toString(); 
	                      // The error is registered under the id of the input whose pair
	                      // failed. Its message also includes the success lines accumulated so
	                      // far.
	                      String idObject =DELCRUDInputDataUtility.getIds(inputs.get(dataIndex)).get(0).toString();
	                      DELCRUDCorpusException dCEx = new DELCRUDCorpusException(
	                                        DELCRUDInputDataUtility.getAction(
	                                                resultObject.getInput(idObject)),
	                                        DELCRUDCommonError.CREATE_FAILED.toString(),
	                                        idObject,
	                                        linkStatus.toString() + ";" + outputMsg); 
	                            dCEx.setParameterizedValue("errCode", linkStatus.toString());
	                            dCEx.setParameterizedValue("errMsg", outputMsg);                      
	                            return clogger.logAndRegExcep(resultObject, dCEx);               
	        		  }
		          }
		          
	           }
        } catch (Exception e) {
        	/* Handling multiple exception */
        	for (Map<String, List<Object>> inputData : inputs) {
                // Reached for failures outside the per-input resolution, such as the service call
                // itself or getTempID. Because such a failure is not tied to one input, the same
                // CREATE_FAILED error with the exception details is registered for every input.
                String idObject =DELCRUDInputDataUtility.getIds(inputData).get(0).toString();
                DELCRUDCorpusException dCEx = new DELCRUDCorpusException(DELCRUDInputDataUtility.getAction(resultObject.getInput(idObject)),
                                        DELCRUDCommonError.CREATE_FAILED.toString(),
                                        idObject,
                                        DELCRUDCommonError.CREATE_FAILED.getString() + ";" + getExceptionInfo(ctx, e));
                // Errors are added directly with addException rather than logAndRegExcep, so one
                // error per input can be registered before a single false entry is returned.
                dCEx.setParameterizedValues(getExceptionInfoMap(ctx, e));
                resultObject.addException(dCEx);
        	}
        	return new AbstractMap.SimpleImmutableEntry<>(false, DELCRUDCommonError.CREATE_FAILED.getString() + ";" + getExceptionInfo(ctx, e));            
        }
        // On success, the message holds one line per created link.
        clogger.exit("------------ End create ------------");
        return new AbstractMap.SimpleImmutableEntry<Boolean, String>(true,  outputMsg);
	}
	
	
	
	@Override
	protected AbstractMap.SimpleImmutableEntry<Boolean, String> updateObjects(List<Map<String, List<Object>>> inputs,
			DELCRUDDeclTypesInfoGraphWrapperItf declaration, DELCRUDCorpusResultItf resultObject) throws Exception {
		// Update is delegated entirely to the inherited prepareUpdateAttrData, using the active
		// context.
		Context ctx = DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(resultObject.getContext()); 
		return prepareUpdateAttrData(ctx, inputs, resultObject);
	}	
	
	@Override
	public AbstractMap.SimpleImmutableEntry<Boolean, String> delete(List<Map<String, List<Object>>> inputs,
			DELCRUDDeclTypesInfoGraphWrapperItf declaration, DELCRUDCorpusResultItf resultObject) {
		String outputMsg = "";
		Context ctx = DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(resultObject.getContext());
        try {
        	// Provider lookups sit outside the per-input loop. A failure here reaches the outer
        	// catch and is reported as an external error carrying the exception details.
        	IOxidService iOxidService = IdentificationServicesProvider.getOxidService();
            INavBusProvider iNavProvider = NavigationServicesProvider.getNavBusProvider();
            ICapableAllocatedRscAuthItf CapableAllocatedAuthItf = CapableAllocatedProvider.getCapableAndAllocatedResourceAuthItf();
            
            for (Map<String, List<Object>> inputData : inputs) {
                List<Object> ids = inputData.get(DELCRUDConceptualKeys.MandKey.ID.toString());
                try {            	   
                    // The input's first ID value is the link's own physical id, resolved the same
                    // way as the link ends in createObjects.
                    String linkId = (String) (ids.get(0));
   	                INavBusObject toInav = iNavProvider.createNavBusObject(ctx, iOxidService.getOxidFromPidAndKind(ctx, linkId, BaseKind.businessobject));
                    /* Deleteing link */
                    LinkOutputAndErrorInfo delResult = CapableAllocatedAuthItf.deleteCapableOrAllocatedResourceLink(ctx, toInav);
                    // Links are removed one call at a time, so deletions that succeeded for
                    // earlier inputs stay done when a later one fails.
                    LinkOutputAndErrorInfo.status delStatus = delResult.getStatusValue();
                    if ((delStatus == LinkOutputAndErrorInfo.status.succeeded)) {
                        outputMsg += "Changeover link deleted  successfully : " + linkId;
                    } else {
                          outputMsg += "Failed to delete Changeover, ErrorCode:" + delStatus.toString();
                          // The failure is registered under the link id, and the remaining inputs
                          // are not attempted.
                          DELCRUDCorpusException dCEx = new DELCRUDCorpusException(
                                            DELCRUDInputDataUtility.getAction(
                                                    resultObject.getInput(linkId)),
                                            DELCRUDCommonError.DELETE_FAILED.toString(),
                                            linkId,
                                            delStatus.toString() + ";" + outputMsg); 
                          dCEx.setParameterizedValue("errCode", delStatus.toString());
                          dCEx.setParameterizedValue("errMsg", outputMsg);
                          return clogger.logAndRegExcep(resultObject, dCEx);                     
                    }
                } catch (Exception e) {
                	// This catch also covers exceptions thrown by the delete service itself, so
                	// those are reported as an invalid id argument rather than as a delete status.
                	String idObject =DELCRUDInputDataUtility.getIds(inputData).get(0).toString();
	                DELCRUDCorpusException dCEx = new DELCRUDCorpusException(
	                        DELCRUDInputDataUtility.getAction(
	                                resultObject.getInput(idObject)),
	                        		DELCRUDCommonError.DELETE_FAILED.toString(),
	                                idObject,
	                        DELCRUDCommonError.invalidArg.getString() + ";id");
	                dCEx.setParameterizedValue("errCode", DELCRUDCommonError.invalidArg.getString());	                
	                return clogger.logAndRegExcep(resultObject, dCEx);
                }
            }       
        } catch (Exception e) {
            DELCRUDExtException delCorpusEx = new DELCRUDExtException(getExceptionInfo(ctx, e));
            return clogger.logAndRegExcep(resultObject, delCorpusEx);
        }
        // Reached only after every input's link was deleted; the message joins one line per link.
        return new AbstractMap.SimpleImmutableEntry<Boolean, String>(true, 
        		outputMsg);
	}

}
