/*
 * Creates, updates and deletes manufacturing responsibility connections between business objects
 * through the process responsibility service, as an adapter inside the inherited relations
 * framework. create and update pass their action to the inherited executeCrateOrUpdate.
 * createObjects hands creation to the inherited createRelations, and updateObjects hands attribute
 * updates to prepareUpdateAttrData. CustomCreatingRelationMethod is the override that creates one
 * connection per from/to pair and collects the results in the caller's list. delete resolves each
 * input's id to its connection and removes it, stopping at the first failure.
 */
package com.lanvebex.delmia.crud.process.bytype.threed_space.impl;

import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.itf.DELMIACRUDAttrCheckerItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.behaviors.DELMIACRUDRelationsAbstractAdapter;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.checker.DELCRUDCorpus3DSpaceToolsAttrChecker;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.context.DELCRUDCorpusTools3DSpaceContextHelper;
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
import com.lanvebex.vplm.ProcessManagementItf.interfaces.IProcessResponsibilityAuthAndNavItf;
import com.lanvebex.vplm.ProcessManagementItf.services.ProcessServicesProvider;

import java.lang.reflect.Constructor;
import java.util.AbstractMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

public class DELMIACRUDMfgResponsibilityCnx extends DELMIACRUDRelationsAbstractAdapter{

	/**
	 * Logger shared by all instances; wherever an error ends processing, the entry from
	 * logAndRegExcep is returned as the method's outcome.
	 */
	static DELCRUDCorpusLogger clogger = new DELCRUDCorpusLogger(DELCRUDCorpusLogger.LOG_NAMES.PROCESS_CORPUS_LOG);
	
	@Override
	public BaseKind getBaseKindByImpl() {
		return BaseKind.businessobject;
	}

	@Override
	public AbstractMap.SimpleImmutableEntry<Boolean, String> create(List<Map<String, List<Object>>> inputs,
			DELCRUDDeclTypesInfoGraphWrapperItf declaration, DELCRUDCorpusResultItf resultObject) {
		// Exceptions from the inherited flow come back as a logged, registered error entry rather
		// than propagating; update does the same with the Update action.
		try {
			return executeCrateOrUpdate(DELCRUDAction.Create, inputs, declaration, resultObject);
		} catch (Exception e) {
			return clogger.logAndRegExcep(resultObject, e);
		}
	}

	@Override
	public AbstractMap.SimpleImmutableEntry<Boolean, String> update(List<Map<String, List<Object>>> inputs,
			DELCRUDDeclTypesInfoGraphWrapperItf declaration, DELCRUDCorpusResultItf resultObject) {
		try {
			return executeCrateOrUpdate(DELCRUDAction.Update, inputs, declaration, resultObject);
		} catch (Exception e) {
			return clogger.logAndRegExcep(resultObject, e);
		}
	}
	
	@Override
	public AbstractMap.SimpleImmutableEntry<Boolean, String> delete(List<Map<String, List<Object>>> inputs,
			DELCRUDDeclTypesInfoGraphWrapperItf declaration, DELCRUDCorpusResultItf resultObject) {
		String outputMsg = "";
		Context ctx = DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(resultObject.getContext());
        try {
        	// Provider lookups happen once, before the loop. Their failures, and any exception
        	// thrown by removeMfgResponsibilityCnx, reach the outer catch and are reported as an
        	// external error with the exception details.
        	IOxidService iOxidService = IdentificationServicesProvider.getOxidService();
            INavBusProvider iNavBusProvider = NavigationServicesProvider.getNavBusProvider();
            IProcessResponsibilityAuthAndNavItf iProcessResponsibilityLinkService = ProcessServicesProvider.getProcessResponsibilityInterface();
            for (Map<String, List<Object>> inputData : inputs) {
                // Declared before the inner try so the resolved object can be used after it; the
                // inner try guards only the id resolution.
                INavBusObject toInav = null;
                List<Object> ids = inputData.get(DELCRUDConceptualKeys.MandKey.ID.toString());
                try {            	   
   	                // The first ID value is the connection's physical id, resolved to an oxid of
   	                // kind business object.
   	                toInav = iNavBusProvider.createNavBusObject(ctx, iOxidService.getOxidFromPidAndKind(ctx, (String) (ids.get(0)), BaseKind.businessobject));
                } catch (Exception e) {
                	// A missing or unresolvable id stops the whole delete with an invalidArg error
                	// under that input's id; connections removed for earlier inputs stay removed.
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
                /* Delete link */
                LinkOutputAndErrorInfo delResult = iProcessResponsibilityLinkService.removeMfgResponsibilityCnx(ctx, toInav);
                LinkOutputAndErrorInfo.status delStatus = delResult.getStatusValue();
                if ((delStatus == LinkOutputAndErrorInfo.status.succeeded)) {
                    // The success line does not include the deleted id, so several inputs produce
                    // the same text once per connection.
                    outputMsg += "DELMfgResponsibilityCnx Link Deleted Successfully : ";
                } else {
                      outputMsg += "Failed to delete DELMfgResponsibilityCnx ";
                      // A failed status ends processing too, registering DELETE_FAILED under the
                      // input's first id with the status as errCode.
                      String idObject =DELCRUDInputDataUtility.getIds(inputData).get(0).toString();
					  DELCRUDCorpusException dCEx = new DELCRUDCorpusException(
	                                        DELCRUDInputDataUtility.getAction(
	                                                resultObject.getInput(idObject)),
	                                        DELCRUDCommonError.DELETE_FAILED.toString(),
	                                        idObject,
	                                        delStatus.toString() + ";" + outputMsg);
					  dCEx.setParameterizedValue("errCode", delStatus.toString());
                      dCEx.setParameterizedValue("errMsg", outputMsg);
                      return clogger.logAndRegExcep(resultObject, dCEx);
                      
                }
            }       
        } catch (Exception e) {
            DELCRUDExtException delCorpusEx = new DELCRUDExtException(getExceptionInfo(ctx, e));
            return clogger.logAndRegExcep(resultObject, delCorpusEx);
        }
        return new AbstractMap.SimpleImmutableEntry<Boolean, String>(true, 
        		outputMsg);
	}
	
	@Override
	public From_To_Type getFromType() {
		return From_To_Type.OBJECTS;
	}
	
	@Override
	public From_To_Type getToType() {
		return From_To_Type.OBJECTS;
	}

	@Override
	public AbstractMap.SimpleImmutableEntry<Boolean, String> CustomCreatingRelationMethod(Context context,
			List<Object> fromObjects, List<Object> toObjects,
			List<IPLMDictionaryPublicInterfaceItf> interfaceItfList,
			List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>> listAttributes, List<INavBus> createdLinksList) throws Exception {
	
		// Pairs are matched by index: from, to and attribute table i form connection i.
		// fromObjects sets the count, so toObjects and listAttributes must be at least as long,
		// and every element must be an INavBusObject or the cast fails.
		IProcessResponsibilityAuthAndNavItf iProcessResponsibilityLinkService = ProcessServicesProvider.getProcessResponsibilityInterface();
		String outputMsg = "";
		int elementIndex;
		int outputListSize = fromObjects.size();
		for (elementIndex = 0; elementIndex < outputListSize; elementIndex++) {		
			LinkOutputAndErrorInfo result =null;		
			// Each connection is created in its own service call with its own attribute table.
			result = iProcessResponsibilityLinkService.createMfgResponsibilityCnx(context,
			(INavBusObject) fromObjects.get(elementIndex), (INavBusObject) toObjects.get(elementIndex), listAttributes.get(elementIndex));			
			LinkOutputAndErrorInfo.status status = result.getStatusValue();
			if ((status == LinkOutputAndErrorInfo.status.succeeded)) {
				// createdLinksList belongs to the caller and is filled in place. It is the only
				// way created connections are reported back, since the returned message stays
				// empty.
				createdLinksList.add(result.getConnection());
			} else {
				// The first failure throws, so outputMsg only ever holds this one line. For
				// example, with three pairs where the second fails, createdLinksList holds one
				// connection, and nothing here removes that connection when the exception
				// propagates.
				outputMsg += "Failed create link DELMfgResponsibilityCnx:" + status.toString();
				DELCRUDExtException delCorpusEx = new DELCRUDExtException(status.toString() + ";" + outputMsg);    			
    			delCorpusEx.setParameterizedValue("errCode", status.toString());
    			delCorpusEx.setParameterizedValue("errMsg", outputMsg);
    			throw delCorpusEx;							
			}
		}
		
		// An empty fromObjects skips the loop and returns success with no links added.
		return new AbstractMap.SimpleImmutableEntry<Boolean, String>(true, "");
	}
		
	@Override
	public Constructor<? extends DELMIACRUDAttrCheckerItf> getDefaultCheckerCnst() {
		try {
			// Reflective lookup of the checker's no-argument constructor; on failure the error is
			// logged and null is returned.
			return DELCRUDCorpus3DSpaceToolsAttrChecker.class.getDeclaredConstructor();
		} catch (Exception e) {
			clogger.catching(e);
			return null;
		}
	}
	
    @Override
    protected AbstractMap.SimpleImmutableEntry<Boolean, String> createObjects(List<Map<String, List<Object>>> inputs,
            DELCRUDDeclTypesInfoGraphWrapperItf declaration, DELCRUDCorpusResultItf resultObject) throws Exception{
		// Creation is delegated to the inherited createRelations, using the active database
		// context.
		Context ctx = DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(resultObject.getContext());
		return createRelations(ctx,resultObject,inputs);
    }
    
    protected AbstractMap.SimpleImmutableEntry<Boolean, String> updateObjects(List<Map<String, List<Object>>> inputs,
    		DELCRUDDeclTypesInfoGraphWrapperItf declaration, DELCRUDCorpusResultItf resultObject) throws Exception{
    	
    	// Attribute updates are delegated to the inherited prepareUpdateAttrData, using the active
    	// context.
    	Context ctx = DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(resultObject.getContext());    	
    	return prepareUpdateAttrData(ctx, inputs, resultObject);
    }
 
}
