/*
 * Creates manufacturing substitute links for a batch of input instances, each link going from an
 * instance connection to a referenced business object. For each instance, create turns the
 * physical ids under 'instanceObject' and 'referencedObject' into navigation handles through the
 * oxid and navigation providers. It asks the MBOM substitutes service for the links and records
 * each new link's physical id against the instance's temp id. Once every instance is linked,
 * attributes are applied in one prepareUpdateAttrData pass over the whole batch. Update and the
 * createObjects and updateObjects hooks route through the inherited helpers executeCrateOrUpdate,
 * createRelations and prepareUpdateAttrData instead.
 */
package com.lanvebex.delmia.crud.mbom.bytype.impl;

import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.itf.DELMIACRUDAttrCheckerItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.behaviors.DELMIACRUDRelationsAbstractAdapter;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.checker.DELCRUDCorpus3DSpaceToolsAttrChecker;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.context.DELCRUDCorpusTools3DSpaceContextHelper;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.services.DELMIACRUD3DSpaceCommonServices;
import com.lanvebex.delmia.crud.corpus.tools.error_codes.DELCRUDCommonError;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusException;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusLogger;
import com.lanvebex.delmia.crud.corpus.tools.utilities.DELCRUDInputDataUtility;
import com.lanvebex.delmia.crud.services.base.constants.DELCRUDAction;
import com.lanvebex.delmia.crud.services.base.constants.DELCRUDConceptualKeys;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicInterfaceItf;
import com.lanvebex.platform.model.BaseKind;
import com.lanvebex.platform.model.CommonWebException;
import com.lanvebex.platform.model.itf.IOxidService;
import com.lanvebex.platform.model.itf.nav.INavBus;
import com.lanvebex.platform.model.itf.nav.INavBusConnection;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.itf.nav.INavBusProvider;
import com.lanvebex.platform.model.mbom.itf.IMBOMSubstitutesAuthItf;
import com.lanvebex.platform.model.mbom.services.MBOMServicesProvider;
import com.lanvebex.platform.model.services.IdentificationServicesProvider;
import com.lanvebex.platform.model.services.NavigationServicesProvider;
import com.lanvebex.platform.model.services.links.LinkOutputAndErrorInfo;

import java.lang.reflect.Constructor;
import java.util.AbstractMap;
import java.util.AbstractMap.SimpleImmutableEntry;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import matrix.db.Context;
import matrix.util.MatrixException;

public class DELMIACRUDByConceptualTypeSubstitute extends DELMIACRUDRelationsAbstractAdapter  {
	
	
	
	/**
	 * Per-instance logger writing to the MBOM corpus log. Create brackets its work with debug
	 * markers, and failures are registered on the result through logAndRegExcep.
	 */
	DELCRUDCorpusLogger clogger = 
		  new DELCRUDCorpusLogger(DELCRUDCorpusLogger.LOG_NAMES.MBOM_CORPUS_LOG);
	  	
	  @Override
	    public BaseKind getBaseKindByImpl() {
	        return BaseKind.businessobject;
	    }

	  /**
	   * Substitute links start at connections and end at business objects. That is why create
	   * resolves 'instanceObject' ids as connections and 'referencedObject' ids as objects.
	   */
	  private From_To_Type _fromType    = From_To_Type.CONNECTIONS, 
	            _toType      = From_To_Type.OBJECTS;
	  
	  @Override
	  public From_To_Type getFromType() { return _fromType; }

	  @Override
	  public From_To_Type getToType() { return _toType; }

	  
	  /**
	   * Links instance by instance, maps each new link's physical id onto the instance's temp id,
	   * then applies attributes through prepareUpdateAttrData. Returns TRUE with an empty message,
	   * or FALSE with the failure text.
	   */
	  public SimpleImmutableEntry<Boolean, String> create(List<Map<String, List<Object>>> attrValuesForAllInstances, 
			  DELCRUDDeclTypesInfoGraphWrapperItf declTypesInfo, 
			  DELCRUDCorpusResultItf result) {
		  clogger.debug("------------ create ------------");
		  Context activeContext = DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(result.getContext());
		  try {
			  // The service is fetched once before the loop, so a lookup failure lands in the
			  // catch and fails every instance in the batch.
			  IMBOMSubstitutesAuthItf mbomSubstitutesAuthItf = MBOMServicesProvider.getMBOMSubstitutesAuthItf();
			  for (Map<String, List<Object>> attrValuesForOneInstance : attrValuesForAllInstances) {
				  List<INavBusConnection> mfgINavBusconList = getMfgNavBusConnection(activeContext, attrValuesForOneInstance, "instanceObject");
				  List<INavBusObject> mfgINavBusObjectList = getMfgNavBusObject(activeContext, attrValuesForOneInstance, "referencedObject");
				  List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>> usageDatas = new ArrayList<Hashtable<IPLMDictionaryPublicAttributeItf, Object>>();
				  List<LinkOutputAndErrorInfo> linkOutPutErrInfos = new ArrayList<LinkOutputAndErrorInfo>();
				  // A single empty usage table is passed, however many connections the instance
				  // names.
				  usageDatas.add(new Hashtable<IPLMDictionaryPublicAttributeItf, Object>());
				  List<LinkOutputAndErrorInfo> resultCheck = mbomSubstitutesAuthItf.createSubstitueLinks(activeContext, mfgINavBusconList, mfgINavBusObjectList, usageDatas, linkOutPutErrInfos);
				  int listSize = mfgINavBusconList.size();
				  // Results are read by index against the connection list, so the service must
				  // return at least one entry per connection, in the same order. Fewer entries
				  // raise IndexOutOfBoundsException, which the catch turns into a batch-wide
				  // failure.
				  for(int i=0; i<listSize; i++) {
					  LinkOutputAndErrorInfo httResult = resultCheck.get(i);
					  LinkOutputAndErrorInfo.status errCode = httResult == null ? null : httResult.getStatusValue();
					  // A missing result, or any status other than succeeded, stops the whole
					  // create at once. The error is registered for this instance only, and temp
					  // ids already mapped for earlier links stay in place.
					  if (httResult == null || errCode != LinkOutputAndErrorInfo.status.succeeded) {
						  String idInput = DELCRUDInputDataUtility.getIds(attrValuesForOneInstance).get(0).toString();
						  DELCRUDCommonError cBusErr = DELCRUDCommonError.CREATE_FAILED;
						  DELCRUDCorpusException ex = new DELCRUDCorpusException(DELCRUDInputDataUtility.getAction( result.getInput(idInput)),
								  cBusErr.toString(), 
								  idInput, 
								  String.valueOf(errCode));
						  ex.setParameterizedValue("errCode", String.valueOf(errCode));
						  return clogger.logAndRegExcep(result, ex);
						
					  }
					  // Every link created for one instance is recorded under that instance's
					  // single temp id.
					  String resID = DELMIACRUD3DSpaceCommonServices.getPhysicalIdOfINavBus(httResult.getConnection());
					  String tempID = getTempID(attrValuesForOneInstance);
					  result.setIdForTempId(tempID, resID);
				  }
			  }
	
			  // Attributes are set only after all links exist. A FALSE here is rethrown, so the
			  // catch reports it with the same CREATE_FAILED handling as any exception.
			  SimpleImmutableEntry<Boolean, String> prepareUpdateAttrData = prepareUpdateAttrData(activeContext,
					  attrValuesForAllInstances, result);
			  if(!prepareUpdateAttrData.getKey())
				  throw new Exception(prepareUpdateAttrData.getValue());
		  } catch (Exception  e) {
			  // Any exception marks every instance in the batch as CREATE_FAILED, including
			  // instances whose links were already created.
			  for (Map<String, List<Object>> attrValuesForOneInstance: attrValuesForAllInstances) {
				  String idInput = DELCRUDInputDataUtility.getIds(attrValuesForOneInstance).get(0).toString();
				  DELCRUDCommonError cBusErr = DELCRUDCommonError.CREATE_FAILED;
				  DELCRUDCorpusException ex = new DELCRUDCorpusException(DELCRUDInputDataUtility.getAction( result.getInput(idInput)),
						  cBusErr.toString(), 
						  idInput, 
						  getExceptionInfo(activeContext, e),
						  getExceptionInfoMap(activeContext, e));
				  result.addException(ex);
			  }
			  return new AbstractMap.SimpleImmutableEntry<Boolean, String>(Boolean.FALSE, getExceptionInfo(activeContext, e));
		  }
		  clogger.debug("------------ End create ------------");
		  return new AbstractMap.SimpleImmutableEntry<Boolean, String>(Boolean.TRUE, "");
	  }
	  
	  

	      /**
	       * Runs the adapter's shared flow with the Update action. Any exception is logged and
	       * registered on the result instead of propagating.
	       */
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
   * Supplies the no-argument constructor of the 3DSpace attribute checker. If reflection fails,
   * the error is logged and null is returned.
   */
  @Override
  public Constructor<? extends DELMIACRUDAttrCheckerItf> getDefaultCheckerCnst() {
    Constructor<? extends DELMIACRUDAttrCheckerItf> cTor=null;
    try {
      Class<?>                    checkerCls = DELCRUDCorpus3DSpaceToolsAttrChecker.class;
      cTor = (Constructor<? extends DELMIACRUDAttrCheckerItf>) checkerCls.getDeclaredConstructor();
    } catch(Exception e) {clogger.catching(e);}
    return cTor;
  }

  /**
   * Unlike the public create, this hook builds links through createRelations rather than through
   * the substitutes service.
   */
  @Override
  protected SimpleImmutableEntry<Boolean, String> createObjects(List<Map<String,List<Object>>>      attrValuesForAllInstances,
                                                                 DELCRUDDeclTypesInfoGraphWrapperItf declTypesInfo, 
                                                                 DELCRUDCorpusResultItf              result) throws Exception { 
	  
	  clogger.debug("------------ create ------------");
	  Context activeContext = DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(result.getContext());
	  SimpleImmutableEntry<Boolean, String> smeResult = createRelations(activeContext, result, attrValuesForAllInstances);
	  clogger.debug("------------ End create ------------");
	  return smeResult;
  }

  @Override
  protected SimpleImmutableEntry<Boolean, String> updateObjects(List<Map<String,List<Object>>> attrValuesForAllInstances, 
                                                                 DELCRUDDeclTypesInfoGraphWrapperItf declTypesInfo, 
                                                                 DELCRUDCorpusResultItf              result) throws Exception {
    // Reuses the same prepareUpdateAttrData step that create runs after linking, with the context
    // taken from the result.
    return  prepareUpdateAttrData(DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(result.getContext()),
                                  attrValuesForAllInstances, result);
  
  } 
  
  /**
   * Reads the first value under the mandatory ID key. A missing key raises NullPointerException,
   * and an empty list raises IndexOutOfBoundsException.
   */
  private String getTempID(Map<String, List<Object>> input1) {
  	return input1.get(DELCRUDConceptualKeys.MandKey.ID.toString()).get(0).toString();
  }
  
  /**
   * Reports success with an empty message and leaves navLinkList unchanged, so no link is built
   * here.
   */
  @Override
	public SimpleImmutableEntry<Boolean, String> CustomCreatingRelationMethod(Context activeContext, List<Object> from,List<Object> to, List<IPLMDictionaryPublicInterfaceItf> lst1,
			List<Hashtable<IPLMDictionaryPublicAttributeItf,Object>> usageDataList,List<INavBus> navLinkList)
					throws Exception  {
		return new AbstractMap.SimpleImmutableEntry<Boolean, String>(
				Boolean.TRUE, "");
	} 
		
	
	/**
	 * Resolves each id listed under the given key into a business-object handle: the id's text
	 * becomes an oxid of kind businessobject, which the navigation provider then wraps. A missing
	 * or empty list yields an empty list, so an instance with no 'referencedObject' values passes
	 * no targets on.
	 */
	private List<INavBusObject> getMfgNavBusObject(Context ctx, Map<String, List<Object>> inputNode, String navEndTime) throws CommonWebException, MatrixException {
		IOxidService oxidService = IdentificationServicesProvider.getOxidService();
		INavBusProvider navBusService = NavigationServicesProvider.getNavBusProvider();
		List<INavBusObject> mfgNavBusObjectList = new ArrayList<INavBusObject>();
		List<Object> input = inputNode.get(navEndTime);
		if(input==null || input.isEmpty()) {
			return mfgNavBusObjectList;
		}
		for(Object inputId: input) {
			mfgNavBusObjectList.add(navBusService.createNavBusObject(ctx, oxidService.getOxidFromPidAndKind(ctx, inputId.toString(), BaseKind.businessobject)));
		}
		return mfgNavBusObjectList;
	}
	
	/**
	 * Same resolution as getMfgNavBusObject, but with kind connection, giving connection handles
	 * for the 'instanceObject' ids. When an instance has no such ids the list is empty, so
	 * create's result loop runs zero times and maps no temp id.
	 */
	private List<INavBusConnection> getMfgNavBusConnection(Context ctx, Map<String, List<Object>> inputNode, String navEndTime) throws CommonWebException, MatrixException {
		IOxidService oxidService = IdentificationServicesProvider.getOxidService();
		INavBusProvider navBusService = NavigationServicesProvider.getNavBusProvider();
		List<INavBusConnection> mfgNavBusObjectList = new ArrayList<INavBusConnection>();
		List<Object> input = inputNode.get(navEndTime);
		if(input==null || input.isEmpty()) {
			return mfgNavBusObjectList;
		}
		for(Object inputId: input) {
			mfgNavBusObjectList.add(navBusService.createNavBusConnection(ctx, oxidService.getOxidFromPidAndKind(ctx, inputId.toString(), BaseKind.connection)));
		}
		return mfgNavBusObjectList;
	}
	
}
