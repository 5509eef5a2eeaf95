/*
 * Creates, updates and deletes manufacturing responsibility connections between two business
 * objects. Create and update both run the inherited executeCrateOrUpdate flow, and the
 * createObjects and updateObjects hooks delegate to createRelations and prepareUpdateAttrData.
 * CustomCreatingRelationMethod asks the MBOM responsibility service for one connection per from/to
 * pair and collects the results into navLinkList. Delete resolves each input ID to a business
 * object and asks the same service to remove its responsibility connection. Every path stops at
 * the first failure and reports it on the shared result.
 */
package com.lanvebex.delmia.crud.mbom.bytype.impl;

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
import com.lanvebex.delmia.crud.services.base.constants.DELCRUDAction;
import com.lanvebex.delmia.crud.services.base.constants.DELCRUDConceptualKeys;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicInterfaceItf;
import com.lanvebex.platform.model.BaseKind;
import com.lanvebex.platform.model.itf.IOxidService;
import com.lanvebex.platform.model.itf.nav.INavBus;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.itf.nav.INavBusProvider;
import com.lanvebex.platform.model.mbom.itf.IMBOMResponsibilityAuthAndNavItf;
import com.lanvebex.platform.model.mbom.services.MBOMServicesProvider;
import com.lanvebex.platform.model.services.IdentificationServicesProvider;
import com.lanvebex.platform.model.services.NavigationServicesProvider;
import com.lanvebex.platform.model.services.links.LinkOutputAndErrorInfo;

import java.lang.reflect.Constructor;
import java.util.AbstractMap;
import java.util.AbstractMap.SimpleImmutableEntry;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

public class DELMIACRUDMfgItemResponsibilityCnx extends DELMIACRUDRelationsAbstractAdapter {

	/**
	 * Static, so one logger is shared by all instances of this adapter.
	 */
	static DELCRUDCorpusLogger clogger = 
			new DELCRUDCorpusLogger(DELCRUDCorpusLogger.LOG_NAMES.MBOM_CORPUS_LOG);
	
	@Override
    public BaseKind getBaseKindByImpl() {
        return BaseKind.businessobject;
    }

	/**
	 * Delegates to the adapter's shared flow with the Create action. Any exception is logged and
	 * registered on the result rather than thrown.
	 */
	@Override
    public SimpleImmutableEntry<Boolean, String> create(List<Map<String, List<Object>>> attrValuesForAllInstances, 
    												  DELCRUDDeclTypesInfoGraphWrapperItf declTypesInfo, 
    												  DELCRUDCorpusResultItf result) {
		try {
			return executeCrateOrUpdate(DELCRUDAction.Create, attrValuesForAllInstances, declTypesInfo, result);
		} catch (Exception  e) {
			return clogger.logAndRegExcep(result, e);
		}
    }
	
	/**
	 * Same delegation as create, but with the Update action.
	 */
	@Override
	public SimpleImmutableEntry<Boolean, String> update(List<Map<String, List<Object>>> attrValuesForAllInstances, 
											  DELCRUDDeclTypesInfoGraphWrapperItf declTypesInfo, 
											  DELCRUDCorpusResultItf result) {
		try {
			return executeCrateOrUpdate(DELCRUDAction.Update, attrValuesForAllInstances, declTypesInfo, result);
		} catch (Exception  e) {
			return clogger.logAndRegExcep(result, e);
		}
	}
	
	
	/**
	 * Removes the responsibility connection of each instance's business object and builds one
	 * running message. Returns TRUE with that message once every instance succeeds. Otherwise it
	 * returns FALSE at the first failure, and removals already done for earlier instances stay
	 * done.
	 */
	public SimpleImmutableEntry<Boolean, String> delete(List<Map<String, List<Object>>> attrValuesForAllInstances, 
			DELCRUDDeclTypesInfoGraphWrapperItf declTypesInfo, 
			DELCRUDCorpusResultItf result) {
			String successMsg = "";
			IOxidService oxidService;
			INavBusProvider navBusService;
			IMBOMResponsibilityAuthAndNavItf IMBomResp;
			Context activeContext = DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(result.getContext());
			// All three services are fetched before the loop, so a lookup failure fails the whole
			// delete before any removal is tried.
			try{
				oxidService = IdentificationServicesProvider.getOxidService();
				navBusService = NavigationServicesProvider.getNavBusProvider();
				IMBomResp = MBOMServicesProvider.getMBOMResponsibilityServices();
			}
			catch(Exception e) {
				Exception ex = new Exception(getExceptionInfo(activeContext, e), e);
				return clogger.logAndRegExcep(result, ex);
			}
			for(Map<String, List<Object>> attrValuesForOneInstance: attrValuesForAllInstances) {
				try{
					List<Object> oxidList=attrValuesForOneInstance.get(DELCRUDConceptualKeys.MandKey.ID.toString());
					INavBusObject newParentBusObject = null;
					// A null ID list, a non-String first value or an id that cannot be resolved
					// all end here. They return FALSE with 'invalidArg;id' and register no
					// exception on the result.
					try{
						newParentBusObject = navBusService.createNavBusObject(activeContext, oxidService.getOxidFromPidAndKind(activeContext, (String) oxidList.get(0), BaseKind.businessobject));
					}
					catch(Exception e){
						return new AbstractMap.SimpleImmutableEntry<Boolean, String>(Boolean.FALSE, DELCRUDCommonError.invalidArg.getString()+";id");
					}
					LinkOutputAndErrorInfo resultCheck = IMBomResp.removeMfgResponsibilityCnx(activeContext, newParentBusObject);
					LinkOutputAndErrorInfo.status errCode = resultCheck.getStatusValue();
					// The message grows by one sentence per success, so two removed instances give
					// that text twice.
					if(errCode==LinkOutputAndErrorInfo.status.succeeded){
						successMsg+="DELMfgResponsibilityCnx Link Deleted Successfully : ";
					}
					else{
						String errMsg = "Failed to delete DELMfgResponsibilityCnx ";
						successMsg+=errMsg;

						// The error text is the status, a semicolon, then the running message. It
						// therefore also carries the success notes of every earlier instance,
						// followed by the failure note.
						String finalError=errCode.toString()+";"+successMsg;
						DELCRUDCorpusException ex = new DELCRUDCorpusException("Delete", 
								DELCRUDCommonError.DELETE_FAILED.toString(), 
								attrValuesForOneInstance.get(DELCRUDConceptualKeys.MandKey.ID.toString()).get(0).toString(), 
								finalError);
						ex.setParameterizedValue("status", errCode.toString());
						ex.setParameterizedValue("resultStringDescription", successMsg);
						return clogger.logAndRegExcep(result, ex);
					}

				}
				catch (Exception  e) {
					final String msg = getExceptionInfo(activeContext, e);
					final Map<String, Object> msgTree = getExceptionInfoMap(activeContext, e);
					DELCRUDCorpusException ex = new DELCRUDCorpusException("Delete", 
							DELCRUDCommonError.DELETE_FAILED.toString(), 
							attrValuesForOneInstance.get(DELCRUDConceptualKeys.MandKey.ID.toString()).get(0).toString(), 
							msg);
					ex.setParameterizedValues(msgTree);
					return clogger.logAndRegExcep(result, ex);
				}
			}
			return new AbstractMap.SimpleImmutableEntry<Boolean, String>(Boolean.TRUE, successMsg);
	}
	/**
	 * Both ends are business objects, unlike the substitute adapter, whose from side is
	 * connections. CustomCreatingRelationMethod casts both sides to INavBusObject.
	 */
	@Override
	public From_To_Type getFromType() {
		return From_To_Type.OBJECTS;
	}

	@Override
	public From_To_Type getToType() {
		return From_To_Type.OBJECTS;
	}

	/**
	 * Pairs from, to and usageDataList by index, so to and usageDataList need at least from.size()
	 * entries and each end must be an INavBusObject. Created connections are appended to
	 * navLinkList in input order.
	 */
	@Override
	public SimpleImmutableEntry<Boolean, String> CustomCreatingRelationMethod(Context activeContext, List<Object> from,List<Object> to, List<IPLMDictionaryPublicInterfaceItf> lst1,
			List<Hashtable<IPLMDictionaryPublicAttributeItf,Object>> usageDataList,List<INavBus> navLinkList)
					throws Exception {
		String errMsg = "";
		IMBOMResponsibilityAuthAndNavItf mfgRespAuthNavServ;
		// A service lookup failure is returned as FALSE with the CREATE_FAILED text, a semicolon
		// and the detail, rather than being thrown as a link failure is.
		try{
			mfgRespAuthNavServ = MBOMServicesProvider.getMBOMResponsibilityServices();
		}
		catch(Exception e){
			DELCRUDCommonError cbusErr = DELCRUDCommonError.CREATE_FAILED;
			Exception ex = new Exception(cbusErr.getString() + ";" + getExceptionInfo(activeContext, e), e);
			clogger.catching(ex);
			return new AbstractMap.SimpleImmutableEntry<Boolean, String>(Boolean.FALSE, ex.getMessage());
		}
		for(int i=0; i<from.size(); i++) {
			INavBusObject fromObj = (INavBusObject) from.get(i);
			INavBusObject toObj = (INavBusObject) to.get(i);
			
			LinkOutputAndErrorInfo resultCheck = mfgRespAuthNavServ.createMfgResponsibilityCnx(activeContext, fromObj, toObj, usageDataList.get(i));
			LinkOutputAndErrorInfo.status errCode = resultCheck.getStatusValue();
			if(errCode==LinkOutputAndErrorInfo.status.succeeded){
				navLinkList.add(resultCheck.getConnection());
			}
			else{
				// Only one failure is ever appended, since the method throws right after.
				errMsg += "Failed create link DELMfgResponsibilityCnx:" + errCode.toString();
				String finalError=errCode.toString()+";"+errMsg;
				DELCRUDExtException ex = new DELCRUDExtException(finalError);
				ex.setParameterizedValue("errCode", errCode.toString());
				ex.setParameterizedValue("resultStringDescription", errMsg);
				// The index shows how far creation got: a failure at i=2 means pairs 0 and 1 were
				// created and are already in navLinkList.
				ex.setParameterizedValue("indx", i);
				
				throw ex; 
			}
		}
		return new AbstractMap.SimpleImmutableEntry<Boolean, String>(Boolean.TRUE, "");
	}
	
	/**
	 * Returns the checker's no-argument constructor. If reflection fails, it prints the stack
	 * trace and returns null.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public Constructor<? extends DELMIACRUDAttrCheckerItf> getDefaultCheckerCnst() {
		Constructor<? extends DELMIACRUDAttrCheckerItf> cTor=null;
		try {
			Class<?>                    checkerCls = DELCRUDCorpus3DSpaceToolsAttrChecker.class;
			cTor = (Constructor<? extends DELMIACRUDAttrCheckerItf>) checkerCls.getDeclaredConstructor();
		} catch(Exception e) {e.printStackTrace();}
		return cTor;
	}
	
	@Override
	protected SimpleImmutableEntry<Boolean, String> createObjects(List<Map<String,List<Object>>>      attrValuesForAllInstances,
																   DELCRUDDeclTypesInfoGraphWrapperItf declTypesInfo, 
																   DELCRUDCorpusResultItf              result) throws Exception { 
		// The active context comes from the result, so this hook needs no context from its caller.
		return createRelations(DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(result.getContext()), result, attrValuesForAllInstances);
	}

	@Override
	protected SimpleImmutableEntry<Boolean, String> updateObjects(List<Map<String,List<Object>>> attrValuesForAllInstances, 
			  													   DELCRUDDeclTypesInfoGraphWrapperItf declTypesInfo, 
			  													   DELCRUDCorpusResultItf              result) throws Exception {
		// Delegates wholly to prepareUpdateAttrData with the active context; no connection is
		// created here.
		return  prepareUpdateAttrData(DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(result.getContext()),
				attrValuesForAllInstances, result);
	}

}
