/*
 * Creates and deletes allocated resource links between business objects through the
 * ExecAllocatedProvider service, and leaves update and generic creation to the relation adapter it
 * extends. create flattens every input entry into parallel lists of from objects, to objects and
 * attribute tables, and makes one batch call. It then stores each new link's physical id in the
 * shared result, under the temp id of the entry that supplied it. delete resolves the ids of each
 * entry and removes the links one at a time, stopping at the first failure. Every public entry
 * point reports through a Boolean and message pair rather than throwing.
 */
package com.lanvebex.delmia.crud.workorder.bytype.impl;

import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.itf.DELMIACRUDAttrCheckerItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.behaviors.DELMIACRUDRelationsAbstractAdapter;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.checker.DELCRUDCorpus3DSpaceToolsAttrChecker;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.context.DELCRUDCorpusTools3DSpaceContextHelper;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.services.DELMIACRUD3DSpaceCommonServices;
import com.lanvebex.delmia.crud.corpus.tools.conceptual_keys.DELCRUDCorpusConceptualKeys;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusLogger;
import com.lanvebex.delmia.crud.services.base.constants.DELCRUDAction;
import com.lanvebex.delmia.crud.services.base.constants.DELCRUDConceptualKeys;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicFactory;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicInterfaceItf;
import com.lanvebex.platform.model.BaseKind;
import com.lanvebex.platform.model.CommonWebException;
import com.lanvebex.platform.model.itf.IOxidService;
import com.lanvebex.platform.model.itf.nav.INavBus;
import com.lanvebex.platform.model.itf.nav.INavBusProvider;
import com.lanvebex.platform.model.itf.nav.IUniversalNavBus;
import com.lanvebex.platform.model.services.IdentificationServicesProvider;
import com.lanvebex.platform.model.services.NavigationServicesProvider;
import com.lanvebex.platform.model.services.links.LinkOutputAndErrorInfo;
import com.lanvebex.vplm.INewAllocatedResourceManagementItf.interfaces.IExecAllocatedRscLinkItf;
import com.lanvebex.vplm.INewAllocatedResourceManagementItf.services.ExecAllocatedProvider;

import java.lang.reflect.Constructor;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import matrix.db.Context;
import matrix.util.MatrixException;

public class DELCRUDByConceptualTypeAssetAssignment extends DELMIACRUDRelationsAbstractAdapter {
   static DELCRUDCorpusLogger  clogger = new DELCRUDCorpusLogger(DELCRUDCorpusLogger.LOG_NAMES.WORKORDER_CORPUS_LOG);

   /**
    * Both ends are reported as OBJECTS through getFromType and getToType; nothing in this class
    * reassigns either field.
    */
   private From_To_Type _fromType = From_To_Type.OBJECTS;
   private From_To_Type _toType = From_To_Type.OBJECTS;

	/**
	 * Returns success with a fixed message and never reads its arguments, so relationOutput is
	 * left unchanged; the link creation this class performs itself lives in create.
	 */
	@Override
	public AbstractMap.SimpleImmutableEntry<Boolean, String> CustomCreatingRelationMethod(Context ctx, List<Object> fromObjects,
			List<Object> toObjects, List<IPLMDictionaryPublicInterfaceItf> theInterface,
			List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>> theAttributeVal, List<INavBus> relationOutput)
	{
		return new AbstractMap.SimpleImmutableEntry<Boolean, String>(true, "No implementation");
	}

	/**
	 * Each entry must hold FROM_IDS and TO_IDS lists and an ID list whose first value is the temp
	 * id. A missing list throws inside the try and becomes a failed result. Example: one entry
	 * with from ids A and B, to object R and group indexes 1 and 2 adds two from objects, one to
	 * object and two attribute tables, and queues its temp id twice in entryOfLink.
	 */
	public AbstractMap.SimpleImmutableEntry<Boolean, String> create(List<Map<String, List<Object>>> attr,
            DELCRUDDeclTypesInfoGraphWrapperItf wrapper, DELCRUDCorpusResultItf result) {

        clogger.debug("------------ create ------------");
        
        // The context is resolved once here, and the lambdas below capture it.
        Context ctx = DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(result.getContext());
        try {
            IOxidService oxidService = IdentificationServicesProvider.getOxidService();
        	INavBusProvider iNavBusProvider = NavigationServicesProvider.getNavBusProvider();
            IExecAllocatedRscLinkItf execAllocatedRscLinkItf = ExecAllocatedProvider.getExecAllocatedResourceItf();
            // eoParent, fromIdList and entryOfLink each grow by one per from id, so position i in
            // eoParent and in entryOfLink refers to the same input entry.
            List<IUniversalNavBus> eoParent = new ArrayList<>();
            List<String> fromIdList = new ArrayList<>();
            List<Map<String, List<Object>>> entryOfLink = new ArrayList<>();
            List<IUniversalNavBus> rfParent = new ArrayList<>();
            // Handed to the service as its output collection; results are read from the returned
            // list, not from this one.
            List<INavBus> allocatedRelations =   new ArrayList<>();
            // Never filled, so no interface is passed to the link service.
            List<IPLMDictionaryPublicInterfaceItf> theAllocatedInterface = new ArrayList<>();
            List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>> theAllocatedAttributeVal = new ArrayList<>();
            for (Map<String, List<Object>> sObjectsForLink : attr) {
            	List<Object> fromIds = sObjectsForLink.get(DELCRUDCorpusConceptualKeys.AuthoringKey.FROM_IDS.toString());
            	List<Object> toIds = sObjectsForLink.get(DELCRUDCorpusConceptualKeys.AuthoringKey.TO_IDS.toString());
            	List<Object> prmsIds = sObjectsForLink.get("groupIndex");
            	// Each from id is treated as a physical id, turned into an Oxid of kind
            	// businessobject, and then into a navigation object. Checked failures are rethrown
            	// unchecked and reach the outer catch as a failed result.
            	eoParent.addAll(fromIds.stream().map(x -> {
            		String id = x.toString();
            		fromIdList.add(id);
            		entryOfLink.add(sObjectsForLink);
            		try {
						return iNavBusProvider.createNavBusObject(ctx, oxidService.getOxidFromPidAndKind(ctx, id, BaseKind.businessobject));
					} catch (CommonWebException|MatrixException e) {
						e.printStackTrace();
						throw  new RuntimeException(e);
					}
            	}).collect(Collectors.toList()));

            	// To ids must already be navigation objects, not id strings; any other type throws
            	// ClassCastException, which the outer catch turns into a failed result.
            	rfParent.addAll(toIds.stream().map(x -> (IUniversalNavBus)x).collect(Collectors.toList()));

				List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>> newAttrs = new ArrayList<>();
				if (prmsIds != null && !prmsIds.isEmpty()) {
					// Builds one attribute table per group index value, each setting
					// ExecAllocatedResourceLink.V_PrimaryRscGroupIndex to that value; the
					// dictionary lookup is repeated for every value.
					newAttrs = prmsIds.stream().map(x -> {
						try {
							IPLMDictionaryPublicAttributeItf iPLMDictionaryPublicAttributeItf =
									(new IPLMDictionaryPublicFactory()).getDictionary().getClass(ctx, "ExecAllocatedResourceLink")
											.getAttribute(ctx, "ExecAllocatedResourceLink.V_PrimaryRscGroupIndex");
							Hashtable<IPLMDictionaryPublicAttributeItf, Object> map = new Hashtable<>();
							map.put(iPLMDictionaryPublicAttributeItf, x);
							return map;
						} catch (MatrixException e) {
							e.printStackTrace();
							throw  new RuntimeException(e);
						}
					}).collect(Collectors.toList());
				} else {
					// No group index: one link with no attribute values
					newAttrs.add(new Hashtable<>());
				}

				// Tables are appended in entry order, beside the from and to objects collected for
				// the same entry.
				theAllocatedAttributeVal.addAll(newAttrs);

            }
            // A single batch call covers every entry; no link is created entry by entry.
            List<LinkOutputAndErrorInfo> linkOutputs = execAllocatedRscLinkItf.createExecAllocatedResourceLink(
                    ctx, eoParent, rfParent, theAllocatedInterface, theAllocatedAttributeVal, allocatedRelations);

        	if(null!=linkOutputs && !linkOutputs.isEmpty()) {
            	for(LinkOutputAndErrorInfo lOutput:linkOutputs)
            	{
            		// The first output that did not succeed ends the method with false and its
            		// status; temp ids already mapped for earlier outputs stay set in result.
            		if(!lOutput.getStatusValue().equals(LinkOutputAndErrorInfo.status.succeeded)) {
                		return new AbstractMap.SimpleImmutableEntry<Boolean, String>(false, "Create failed;"+ lOutput.getStatusValue().toString());
            		}else if(lOutput.getStatusValue().equals(LinkOutputAndErrorInfo.status.succeeded)){
            			// Récupération du Id de la relation
						String strId = DELMIACRUD3DSpaceCommonServices.getPhysicalIdOfINavBus(lOutput.getConnection());
         				// The position of the output in the list picks the from id at the same
         				// position, and the temp id of its input entry is mapped to the new relation id.
         				int index = linkOutputs.indexOf(lOutput);
        				// getTempID reads only the first value of the entry's ID list, so an entry
        				// that gave two from ids maps both of its links to the same temp id.
        				result.setIdForTempId(getTempID(entryOfLink.get(index)),strId);
        			}
            	}      	
        	}
        } catch (Exception e) {
            // Failures in id resolution, casting, dictionary lookup or the batch call all end
            // here, with the text built by getExceptionInfo.
            return  new AbstractMap.SimpleImmutableEntry<Boolean, String>(false, "Create failed;"+getExceptionInfo(ctx, e));
        }

        clogger.debug("------------ End create ------------");

        return new AbstractMap.SimpleImmutableEntry<Boolean, String>(true,"");
    }

    /**
     * Hands the work to the base adapter's executeCrateOrUpdate as an Update; any exception is
     * logged and registered on result, and logAndRegExcep supplies the return value.
     */
    public AbstractMap.SimpleImmutableEntry<Boolean, String> update(List<Map<String, List<Object>>> attr,
            DELCRUDDeclTypesInfoGraphWrapperItf wrapper, DELCRUDCorpusResultItf result) {

        try {            
            return executeCrateOrUpdate(DELCRUDAction.Update, attr, wrapper, result);
        } catch (Exception e) {
            return clogger.logAndRegExcep(result, e);
        }
    }
	/**
	 * The ID list of each entry holds physical ids of links. Within one entry every id is resolved
	 * first, since collect finishes before forEach starts, and then each link is deleted in list
	 * order. A status other than succeeded throws; the outer catch returns false with that text
	 * and processes no further ids or entries.
	 */
	public AbstractMap.SimpleImmutableEntry<Boolean, String> delete(List<Map<String, List<Object>>> attr,
            DELCRUDDeclTypesInfoGraphWrapperItf wrapper, DELCRUDCorpusResultItf result) {

        try {
            Context ctx = DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(result.getContext());
            IOxidService oxidService = IdentificationServicesProvider.getOxidService();
            INavBusProvider iNavBusProvider = NavigationServicesProvider.getNavBusProvider();
            IExecAllocatedRscLinkItf execAllocatedRscLinkItf = ExecAllocatedProvider.getExecAllocatedResourceItf();

            for (Map<String, List<Object>> tempResult : attr) {
            	// A missing ID list throws NullPointerException here, which ends as a failed
            	// delete.
            	List<Object> objectsToBeDeletedIds =  tempResult.get(DELCRUDConceptualKeys.MandKey.ID.toString());
            	objectsToBeDeletedIds.stream().map(x -> {
            		String id = x.toString();
            		try {
						return iNavBusProvider.createNavBusObject(ctx, oxidService.getOxidFromPidAndKind(ctx, id, BaseKind.businessobject));
					} catch (CommonWebException|MatrixException e) {
						e.printStackTrace();
						throw  new RuntimeException(e);
					}
            	}).collect(Collectors.toList()).stream().forEach(x -> {
            		try {
            			LinkOutputAndErrorInfo linkOutput = execAllocatedRscLinkItf.deleteExecAllocatedResourceLink(ctx, x);
            			if(!linkOutput.getStatusValue().equals(LinkOutputAndErrorInfo.status.succeeded)) {
							throw (new RuntimeException("Delete failed;"+ linkOutput.getStatusValue().toString()));
            			}
            		}catch (Exception e) {
            			e.printStackTrace();
            			throw  new RuntimeException(e);
    				}
            	});
            }
        } catch (Exception e) {
            return new AbstractMap.SimpleImmutableEntry<Boolean, String>(false, "Delete failed "+ e.toString());
        }

        return new AbstractMap.SimpleImmutableEntry<Boolean, String>(true, "");
    }

	@Override
	public From_To_Type getFromType() {
		return _fromType;
	}

	@Override
	public From_To_Type getToType() {
		return _toType;
	}
	
	@Override
	public BaseKind getBaseKindByImpl() {
		return BaseKind.businessobject;
	}
	
    /**
     * Returns the no-argument constructor of the 3DSpace attribute checker, or null after printing
     * the stack trace if the lookup fails.
     */
    @Override
    public Constructor<? extends DELMIACRUDAttrCheckerItf> getDefaultCheckerCnst() {
        try {
            return DELCRUDCorpus3DSpaceToolsAttrChecker.class.getDeclaredConstructor();
        } catch(Exception e) {
            e.printStackTrace();
        }
        return null;
    }

	/**
	 * Creation reached through the base adapter runs its createRelations with the active context.
	 */
	@Override
	protected AbstractMap.SimpleImmutableEntry<Boolean, String> createObjects(List<Map<String, List<Object>>> attr,
			DELCRUDDeclTypesInfoGraphWrapperItf wrapper, DELCRUDCorpusResultItf result) throws Exception
	{
        clogger.debug("------------ create ------------");
        AbstractMap.SimpleImmutableEntry<Boolean, String> res = createRelations(DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(result.getContext()),result ,attr);
        clogger.debug("------------ End create ------------");
        return res;		
	}

    /**
     * Updates reached through the base adapter are passed on to its prepareUpdateAttrData with the
     * active context.
     */
    @Override
    protected AbstractMap.SimpleImmutableEntry<Boolean, String> updateObjects(List<Map<String, List<Object>>> attr,
                                                                  DELCRUDDeclTypesInfoGraphWrapperItf wrapper, DELCRUDCorpusResultItf result) throws Exception {

        return prepareUpdateAttrData(DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(result.getContext()), attr, result);
    }
   /**
    * Throws if the ID list is missing or empty; the first value is converted with toString.
    */
   private String getTempID(Map<String,List<Object>>  tempResult1){
	  return tempResult1.get(DELCRUDConceptualKeys.MandKey.ID.toString()).get(0).toString();
   }
}
