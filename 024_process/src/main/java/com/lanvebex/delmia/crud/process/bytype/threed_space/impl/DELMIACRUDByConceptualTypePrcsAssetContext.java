/*
 * Creates and deletes pre-assigned resource context links between pairs of platform objects, and
 * routes create and update requests through the inherited CRUD flow. The pre-assigned resource
 * authoring and navigation services are fetched once in a static block and shared by all
 * instances. Creation pairs each source with the target at the same index and asks the authoring
 * service to link all pairs in one call. Deletion handles one input set at a time: it reads the
 * source's current context targets, checks that each one is the requested target, and only then
 * removes the source's context link. Failures are not thrown out of create, update or delete; they
 * are logged and registered on the corpus result as a false entry.
 */
package com.lanvebex.delmia.crud.process.bytype.threed_space.impl;

import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.itf.DELMIACRUDAttrCheckerItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.behaviors.DELMIACRUDRelationsAbstractAdapter;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.checker.DELCRUDCorpus3DSpaceToolsAttrChecker;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.context.DELCRUDCorpusTools3DSpaceContextHelper;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.services.DELMIACRUD3DSpaceCommonServices;
import com.lanvebex.delmia.crud.corpus.tools.conceptual_keys.DELCRUDCorpusConceptualKeys.AuthoringKey;
import com.lanvebex.delmia.crud.corpus.tools.error_codes.DELCRUDCommonError;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusException;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusLogger;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDExtException;
import com.lanvebex.delmia.crud.corpus.tools.utilities.DELCRUDInputDataUtility;
import com.lanvebex.delmia.crud.services.base.constants.DELCRUDAction;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicInterfaceItf;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.itf.nav.INavBus;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.services.IdentificationServicesProvider;
import com.lanvebex.platform.model.services.links.LinkRelationInformation;
import com.lanvebex.platform.model.services.links.ScopeLinkOutputInfo;
import com.lanvebex.vplm.IPreAssignedResourceManagementItf.interfaces.IPreAssignedRscAuthItf;
import com.lanvebex.vplm.IPreAssignedResourceManagementItf.interfaces.IPreAssignedRscNavItf;
import com.lanvebex.vplm.IPreAssignedResourceManagementItf.services.PreAssignedRscProvider;

import java.lang.reflect.Constructor;
import java.util.AbstractMap;
import java.util.AbstractMap.SimpleImmutableEntry;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

public class DELMIACRUDByConceptualTypePrcsAssetContext extends DELMIACRUDRelationsAbstractAdapter
{
	/**
	 * One logger shared by every instance, writing to the process corpus log.
	 */
	static DELCRUDCorpusLogger clogger = new DELCRUDCorpusLogger (DELCRUDCorpusLogger.LOG_NAMES.PROCESS_CORPUS_LOG);
	

	/**
	 * Set once by the static block below and stays null if the provider call throws, because that
	 * block only logs the error.
	 */
	static IPreAssignedRscAuthItf preAssignedRscAuthItf = null;
	static IPreAssignedRscNavItf preAssignedRscNavItf = null;
	
	/**
	 * Both ends report OBJECTS through getFromType and getToType; nothing in this class reassigns
	 * them.
	 */
	private From_To_Type _fromType = From_To_Type.OBJECTS;
	private From_To_Type _toType = From_To_Type.OBJECTS;
	
	static
	{
		// The catch keeps a failing provider from stopping class loading; the two static fields
		// keep whatever was assigned before the failure.
		try
		{
			preAssignedRscAuthItf = PreAssignedRscProvider.getPreAssignedRscAuthItf();
			preAssignedRscNavItf = PreAssignedRscProvider.getPreAssignedRscNavItf();
		}
		catch (Exception e)
		{
			clogger.catching(e);
		}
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
	public SimpleImmutableEntry<Boolean, String> CustomCreatingRelationMethod(Context ctx,
			List<Object> from, List<Object> to,
			List<IPLMDictionaryPublicInterfaceItf> ifaceTypes,
			List<Hashtable<IPLMDictionaryPublicAttributeItf,Object>> attributes,
			List<INavBus> theInstances)
			throws Exception
	{
		clogger.entry(new Object[]{"Creation of asset context"});

		List<INavBusObject> realFrom = new ArrayList<>();
		List<INavBusObject> realTo = new ArrayList<>();
		
		// The loop runs over from and reads to at the same index, so to must hold at least as many
		// entries as from. A pair is kept or dropped as a whole, which keeps realFrom and realTo
		// index-aligned: from [A, "x", B] with to [C, D, E] gives realFrom [A, B] and realTo [C,
		// E].
		for (int i=0 ; i<from.size() ; i++)
		{
			if ((from.get(i) instanceof INavBusObject) && (to.get(i) instanceof INavBusObject))
			{
				realFrom.add((INavBusObject) from.get(i));
				realTo.add((INavBusObject) to.get(i));
			}
		}
		clogger.debug("From IDs for asset context creation : "+realFrom);
		clogger.debug("To IDs for asset context creation : "+realTo);
		// One call links every kept pair, and the code reads one status back per pair.
		List<ScopeLinkOutputInfo> infos = preAssignedRscAuthItf.createPreAssignedRscContextLink(ctx, realFrom, realTo);
		
        // Status i is matched to realFrom[i] and realTo[i]. The first status other than ok throws,
        // carrying the code and the physical ids of both ends; links for earlier pairs are not
        // undone here.
        for (int i=0 ; i<infos.size() ; i++)
        {
			ScopeLinkOutputInfo.errorStatus errStatus = infos.get(i).getErrorStatusValue();
        	if (errStatus != ScopeLinkOutputInfo.errorStatus.ok)
			  {			  
				DELCRUDExtException cruderr = new DELCRUDExtException(errStatus.toString());
	            cruderr.setParameterizedValue("errCode", errStatus.toString()); 
	            cruderr.setParameterizedValue(AuthoringKey.FROM_IDS.toString(), DELMIACRUD3DSpaceCommonServices.getPhysicalIdOfINavBus(realFrom.get(i)));
	            cruderr.setParameterizedValue(AuthoringKey.TO_IDS.toString(), DELMIACRUD3DSpaceCommonServices.getPhysicalIdOfINavBus(realTo.get(i)));
	            throw cruderr;
			  }
		}
		
		clogger.exit(new Object[]{"Creation of asset context"});
		
		// Reached only when every returned status is ok, including when no pair survived the
		// filtering.
		return new AbstractMap.SimpleImmutableEntry<>(true, "Asset Context Created Successfully");
	}
	/**
	 * The checker is supplied as its no-argument constructor. If the lookup throws, the error is
	 * logged and null is returned instead of an exception.
	 */
	@Override
	public Constructor<? extends DELMIACRUDAttrCheckerItf> getDefaultCheckerCnst()
	{
			try 
            {
				return DELCRUDCorpus3DSpaceToolsAttrChecker.class.getDeclaredConstructor();
			} 
            catch (Exception e)
			{
                clogger.catching(e);
				return null;
			}
	}
	
	@Override
	protected SimpleImmutableEntry<Boolean, String> updateObjects(List<Map<String, List<Object>>> inputData, DELCRUDDeclTypesInfoGraphWrapperItf declResult,
			DELCRUDCorpusResultItf crudCorpusResult) throws Exception
	{
		// Resolves the active context from the corpus result, then hands attribute updates to the
		// inherited prepareUpdateAttrData.
		Context ctx = DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(crudCorpusResult.getContext());
		
		return prepareUpdateAttrData(ctx, inputData, crudCorpusResult);
		
	}
	@Override
	public SimpleImmutableEntry<Boolean, String> create(List<Map<String, List<Object>>> theInputData, DELCRUDDeclTypesInfoGraphWrapperItf declResult, DELCRUDCorpusResultItf crudCorpusResult)
	{
		try 
		{
			// Any exception from the shared create path is logged and registered on
			// crudCorpusResult, and the returned entry reports the failure.
			return executeCrateOrUpdate(DELCRUDAction.Create, theInputData, declResult, crudCorpusResult);
		}
		catch (Exception e)
		{
			return clogger.logAndRegExcep(crudCorpusResult, e);
		}
	}
	
	@Override
	public SimpleImmutableEntry<Boolean, String> update(List<Map<String, List<Object>>> theInputData, DELCRUDDeclTypesInfoGraphWrapperItf declResult, DELCRUDCorpusResultItf crudCorpusResult)
	{
		try 
		{
			return executeCrateOrUpdate(DELCRUDAction.Update, theInputData, declResult, crudCorpusResult);
		}
		catch (Exception e)
		{
			return clogger.logAndRegExcep(crudCorpusResult, e);
		}
	}
	
	@Override
	public SimpleImmutableEntry<Boolean, String> delete(List<Map<String, List<Object>>> theInputData, DELCRUDDeclTypesInfoGraphWrapperItf declResult, DELCRUDCorpusResultItf crudCorpusResult)
	{
		// Input sets are processed in order, and the first failure returns at once. Sets that come
		// later are skipped, while context links already detached for earlier sets remain
		// detached.
		Context ctx = DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(crudCorpusResult.getContext());
		for(Map<String, List<Object>> inputDataSet : theInputData)
		{
			INavBusObject realFrom = null;
			String fromId = null;

			String toId = null;

			try 
			{
				// Only the first entry of the FROM_IDS and TO_IDS lists is used. A missing key or
				// an empty list throws, and the generic catch below reports that as DELETE_FAILED.
				fromId = ((List)inputDataSet.get(AuthoringKey.FROM_IDS.toString())).get(0).toString();
				toId = ((List)inputDataSet.get(AuthoringKey.TO_IDS.toString())).get(0).toString();
				
				Oxid fromOxid = IdentificationServicesProvider.getOxidService().getOxidFromPid(ctx, fromId);
				realFrom = getNavBusProvider().createNavBusObject(ctx, fromOxid);
				
				Oxid toOxid = IdentificationServicesProvider.getOxidService().getOxidFromPid(ctx, toId);
				// The target bus object is built but not kept; only the string toId is compared
				// below.
				getNavBusProvider().createNavBusObject(ctx, toOxid);
				
				List<INavBus> tmpList = new ArrayList<INavBus>();
				tmpList.add(realFrom);
				boolean[] addUnsigned = { false, false };
				List<LinkRelationInformation> q = preAssignedRscNavItf.getPreAssignedContextTargetList(ctx, tmpList, addUnsigned );
				
				// every existing context link must point to the requested target
				for (LinkRelationInformation info : q)
				{
					// If any level of the pointed-objects chain is null or empty, the set fails
					// with noExistingScope and the source id as identifier.
					if ((info == null) || (info.getPointedObjects() == null) || (info.getPointedObjects().isEmpty())
							|| (info.getPointedObjects().get(0) == null) || (info.getPointedObjects().get(0).isEmpty())
							|| (info.getPointedObjects().get(0).get(0) == null))
					{
						DELCRUDCorpusException cruderr = new DELCRUDCorpusException(DELCRUDInputDataUtility.getAction(inputDataSet), DELCRUDCommonError.DELETE_FAILED.toString(), DELCRUDInputDataUtility.getIds(inputDataSet).get(0).toString(), ScopeLinkOutputInfo.errorStatus.noExistingScope.toString());
			            cruderr.setParameterizedValue("errCode", ScopeLinkOutputInfo.errorStatus.noExistingScope.toString()); 
			            cruderr.setParameterizedValue("identifier", fromId);
			            throw cruderr;					
					}
					else if (!DELMIACRUD3DSpaceCommonServices.getPhysicalIdOfINavBus(info.getPointedObjects().get(0).get(0)).equalsIgnoreCase(toId))
					{
						DELCRUDCorpusException cruderr = new DELCRUDCorpusException(DELCRUDInputDataUtility.getAction(inputDataSet), DELCRUDCommonError.DELETE_FAILED.toString(), DELCRUDInputDataUtility.getIds(inputDataSet).get(0).toString(), ScopeLinkOutputInfo.errorStatus.invalidArg.toString());
			            cruderr.setParameterizedValue("errCode", ScopeLinkOutputInfo.errorStatus.invalidArg.toString()); 
			            cruderr.setParameterizedValue("identifier", toId);
		                throw cruderr;
					}
				}
		        
		        
				clogger.debug("From IDs for asset context detach : "+tmpList);
				// The delete call takes only the source, so the context link is removed from the
				// source rather than from a specific source-target pair.
				List<ScopeLinkOutputInfo> infos = preAssignedRscAuthItf.deletePreAssignedRscContextLink(ctx,tmpList);
				
		        for (int i=0 ; i<infos.size() ; i++)
		        {
					ScopeLinkOutputInfo.errorStatus errStatus = infos.get(i).getErrorStatusValue();
		        	// A status other than ok fails the set. The identifier recorded is the bus
		        	// object from tmpList, not the string id.
		        	if (errStatus != ScopeLinkOutputInfo.errorStatus.ok)
					  {			  
			        	DELCRUDCorpusException cruderr = new DELCRUDCorpusException(DELCRUDInputDataUtility.getAction(inputDataSet), DELCRUDCommonError.DELETE_FAILED.toString(), DELCRUDInputDataUtility.getIds(inputDataSet).get(0).toString(), errStatus.toString());
			            cruderr.setParameterizedValue("errCode", errStatus.toString()); 
			            cruderr.setParameterizedValue("identifier", tmpList.get(i));
		                throw cruderr;
					  }
				}
			}
	        catch (DELCRUDCorpusException e) 
	        {
	            return clogger.logAndRegExcep(crudCorpusResult, e);
        	}
			catch (Exception e) 
	        {
	        	DELCRUDCorpusException corpusE = new DELCRUDCorpusException(DELCRUDInputDataUtility.getAction(inputDataSet), DELCRUDCommonError.DELETE_FAILED.toString(), DELCRUDInputDataUtility.getIds(inputDataSet).get(0).toString(), getExceptionInfo(ctx, e));
	        	corpusE.setParameterizedValues(getExceptionInfoMap(ctx, e));
				return clogger.logAndRegExcep(crudCorpusResult, corpusE);
	        }
			
		}
		// Returned only when every input set passed its checks and deletion; an empty input list
		// also returns success.
		return new AbstractMap.SimpleImmutableEntry<>(true, "Asset Context detached Successfully");
	}
	
	@Override
	protected SimpleImmutableEntry<Boolean, String> createObjects(List<Map<String, List<Object>>> inputData, DELCRUDDeclTypesInfoGraphWrapperItf declResult,
			DELCRUDCorpusResultItf crudCorpusResult) throws Exception
	{
		clogger.debug("------------ create ------------"); //$NON-NLS-1$
		// Resolves the active context before the inherited createRelations builds the links for
		// the whole input.
		Context ctx = DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(crudCorpusResult.getContext());
		SimpleImmutableEntry<Boolean, String> result = createRelations(ctx, crudCorpusResult, inputData) ;
		clogger.debug("------------ End create ------------"); //$NON-NLS-1$
		return result;
	}
}
