/*
 * Creates, updates and deletes scope links between manufacturing items and the objects they are
 * scoped to, as a relation-type adapter on top of DELMIACRUDRelationsAbstractAdapter. create and
 * update pass the batch to the inherited executeCrateOrUpdate. CustomCreatingRelationMethod asks
 * the MBOM authoring service for one scope link per from/to pair and collects the resulting
 * connections. delete looks up each entry's from-side object and asks the same service to drop its
 * scope link. Errors are logged and registered on the corpus listing, and the first failing entry
 * ends the batch.
 */
package com.lanvebex.delmia.crud.mbom.bytype.impl;

import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.itf.DELMIACRUDAttrCheckerItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.behaviors.DELMIACRUDRelationsAbstractAdapter;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.checker.DELCRUDCorpus3DSpaceToolsAttrChecker;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.context.DELCRUDCorpusTools3DSpaceContextHelper;
import com.lanvebex.delmia.crud.corpus.tools.conceptual_keys.DELCRUDCorpusConceptualKeys;
import com.lanvebex.delmia.crud.corpus.tools.error_codes.DELCRUDCommonError;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusException;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusLogger;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusLogger.LOG_NAMES;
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
import com.lanvebex.platform.model.mbom.itf.IMBOMAuthoringServices;
import com.lanvebex.platform.model.mbom.services.MBOMServicesProvider;
import com.lanvebex.platform.model.services.IdentificationServicesProvider;
import com.lanvebex.platform.model.services.NavigationServicesProvider;
import com.lanvebex.platform.model.services.links.ScopeLinkOutputInfo;
import com.lanvebex.platform.model.services.links.ScopeLinkOutputInfo.errorStatus;

import java.lang.reflect.Constructor;
import java.util.AbstractMap.SimpleImmutableEntry;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

public class DELMIACRUDByConceptualTypeMfgItemScopeLink extends DELMIACRUDRelationsAbstractAdapter
{

	// Get the instance of the CORPUS logger
	static DELCRUDCorpusLogger clogger = new DELCRUDCorpusLogger(LOG_NAMES.MBOM_CORPUS_LOG);

	/**
	 * Both ends are fixed to OBJECTS and never reassigned in this class, so the getters below
	 * always return OBJECTS.
	 */
	private From_To_Type _fromType = From_To_Type.OBJECTS;
	private From_To_Type _toType = From_To_Type.OBJECTS;

	@Override
	public SimpleImmutableEntry<Boolean, String> create(
			List<Map<String, List<Object>>> cvaLst,
			DELCRUDDeclTypesInfoGraphWrapperItf declarationTypesGraph,
			DELCRUDCorpusResultItf corpusListing) 
	{
		try
		{
			// The action constant is the only difference from update; exceptions are caught and
			// registered instead of being thrown.
			return executeCrateOrUpdate(DELCRUDAction.Create,cvaLst, declarationTypesGraph, corpusListing);
		}
		catch ( Exception e )
		{
			return clogger.logAndRegExcep(corpusListing, e);
		}
	}

	@Override
	public SimpleImmutableEntry<Boolean, String> update(
			List<Map<String, List<Object>>> cvaLst,
			DELCRUDDeclTypesInfoGraphWrapperItf declarationTypesGraph,
			DELCRUDCorpusResultItf corpusListing) 
	{
		try
		{
			return executeCrateOrUpdate(DELCRUDAction.Update,cvaLst, declarationTypesGraph, corpusListing);

		}
		catch ( Exception e )
		{
			return clogger.logAndRegExcep(corpusListing, e);
		}
	}

	@Override
	public SimpleImmutableEntry<Boolean, String> delete( List<Map<String, List<Object>>> cvaLst,
			DELCRUDDeclTypesInfoGraphWrapperItf declarationTypesGraph,
			DELCRUDCorpusResultItf corpusListing) 
	{
		String result = "";

		// The active context is resolved once from the listing and used for every lookup and
		// deletion in the batch.
		Context ctx = DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(corpusListing.getContext());
		IOxidService oxfsrv;
		INavBusProvider navbusrv;
		IMBOMAuthoringServices authoringServices;

		try
		{
			// All three services are fetched before the loop, and if any fetch fails, nothing is
			// deleted.
			oxfsrv   = IdentificationServicesProvider.getOxidService();
			navbusrv = NavigationServicesProvider.getNavBusProvider();
			authoringServices = MBOMServicesProvider.getAuthoringServices();
		}
		catch ( Exception e )
		{
			Exception pe = new Exception(getExceptionInfo(ctx,e), e);
			return clogger.logAndRegExcep(corpusListing, pe);
		}

		for (Map<String, List<Object>> cva : cvaLst)
		{
			try {

				// The manufacturing item is taken from the first FROM_IDS entry, not from the
				// mandatory ID key; only the from side is needed to remove its scope link.
				String sid = cva.get(DELCRUDCorpusConceptualKeys.AuthoringKey.FROM_IDS.toString()).get(0).toString();
				
				
				// The PID is resolved as a business object, wrapped as a navigation object, and
				// passed alone to deleteScopeLink.
				ScopeLinkOutputInfo resLinkOutput = authoringServices.deleteScopeLink(ctx, navbusrv.createNavBusObject(ctx, oxfsrv.getOxidFromPidAndKind(ctx, sid,BaseKind.businessobject)));
				if(resLinkOutput.getErrorStatusValue()==errorStatus.ok)
				{
					// Each success adds one line naming the item, so two deletions produce two
					// newline-terminated lines.
					result+="Scope link deletion of mfgItem " + sid + " succeeded\n";
				}
				else 
				{
					// The failure text starts with all success lines gathered so far, and
					// errorDetails puts the status name and ";" in front of it.
					String errormessage = result + "Failed to  Delete Scope link";
					String errorDetails = resLinkOutput.getErrorStatusValue().toString()+";" + errormessage;

					// Delete failed
					DELCRUDCorpusException pe = new DELCRUDCorpusException("Delete", DELCRUDCommonError.DELETE_FAILED.toString(), 
							cva.get(DELCRUDConceptualKeys.MandKey.ID.toString()).get(0).toString(),errorDetails);
					pe.setParameterizedValue("status", resLinkOutput.getErrorStatusValue().toString());
					pe.setParameterizedValue("resultStringDescription", errormessage);
					// Returning here ends the batch; scope links already removed for earlier
					// entries stay removed.
					return clogger.logAndRegExcep(corpusListing, pe);
				}

			}
			catch ( Exception e )
			{
				// Any exception raised while resolving or deleting, including a missing FROM_IDS
				// entry, becomes DELETE_FAILED with the exception details attached.
				String error = getExceptionInfo(ctx,e);
				Map<String,Object> errorVals = getExceptionInfoMap(ctx,e);
				DELCRUDCorpusException pe = new DELCRUDCorpusException("Delete", DELCRUDCommonError.DELETE_FAILED.toString(), 
						cva.get(DELCRUDConceptualKeys.MandKey.ID.toString()).get(0).toString(),error);
				pe.setParameterizedValues(errorVals);
				return clogger.logAndRegExcep(corpusListing, pe);
			}
		}
		// With an empty batch, the loop is skipped and true is returned with an empty message.
		return new SimpleImmutableEntry<>(true,result);
	}

	@Override
	public From_To_Type getFromType() 
	{
		return _fromType;
	}
	@Override
	public From_To_Type getToType() 
	{
		return _toType;
	}

	@Override
	public SimpleImmutableEntry<Boolean, String> CustomCreatingRelationMethod(Context ctx, List<Object> fromSide,
			List<Object> toSide, List<IPLMDictionaryPublicInterfaceItf> linkTypes,
			List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>> attrsData, List<INavBus> outLinks) throws Exception 
	{
		String result = "";
		ScopeLinkOutputInfo resLinkOutput;
		IMBOMAuthoringServices authoringServices;

		try
		{
			// If the authoring service is unavailable, the method returns false with the wrapped
			// message and creates no links.
			authoringServices = MBOMServicesProvider.getAuthoringServices();
		}
		catch ( Exception e )
		{
			Exception pe = new Exception(getExceptionInfo(ctx,e), e);
			clogger.catching(pe);
			return new SimpleImmutableEntry<>(false,pe.getMessage());
		}

		// Pairs are matched by index, so toSide must be at least as long as fromSide; linkTypes
		// and attrsData are not read.
		for(int i = 0; i<fromSide.size();i++)
		{
			resLinkOutput = authoringServices.createScopeLink(ctx, (INavBusObject)fromSide.get(i), (INavBusObject)toSide.get(i));
			// A null result is treated the same as a non-ok status.
			if(resLinkOutput==null || resLinkOutput.getErrorStatusValue()!=errorStatus.ok)
			{
				result+= "Failed in creating scope link";
				// String.valueOf turns a null status into the text "null", so the exception is
				// still built when the service returned nothing.
				errorStatus errStatus = (resLinkOutput==null) ? null : resLinkOutput.getErrorStatusValue();
				DELCRUDExtException pe = new DELCRUDExtException(String.valueOf(errStatus)+";"+result);
				pe.setParameterizedValue("errCode", String.valueOf(errStatus));
				pe.setParameterizedValue("resultStringDescription", result);
				// indx gives the failing pair's position; connections from earlier pairs are
				// already in outLinks when the exception is thrown.
				pe.setParameterizedValue("indx", i);
				throw pe;
			}
			else 
			{
				// The success text grows with each pair and includes the output object's toString.
				result+= "Create scope Successfull: " + resLinkOutput.toString();
				outLinks.add(resLinkOutput.getConnection());
			}
		}

		return new SimpleImmutableEntry<Boolean, String>(true, result);

	}
	
	@Override
	public Constructor<? extends DELMIACRUDAttrCheckerItf> getDefaultCheckerCnst() 
	{
		try 
		{
			// The no-argument constructor of the attribute checker is returned for the caller to
			// instantiate.
			return DELCRUDCorpus3DSpaceToolsAttrChecker.class.getDeclaredConstructor();
		}
		catch ( Exception e )
		{
			clogger.catching(e);
			// A reflection failure is logged, and null is returned instead of a constructor.
			return null;
		}
	}
	@Override
	protected SimpleImmutableEntry<Boolean, String> createObjects(List<Map<String, List<Object>>> cvaLst, 
			DELCRUDDeclTypesInfoGraphWrapperItf declarationTypesGraph,
			DELCRUDCorpusResultItf corpusListing) throws Exception
			{
		clogger.debug("------------ create ------------");
		// Creation goes through the inherited createRelations with the active context, wrapped in
		// debug markers.
		SimpleImmutableEntry<Boolean, String> creationRes = createRelations(DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(corpusListing.getContext()), corpusListing, cvaLst);
		clogger.debug("------------ End create ------------");
		return creationRes;
			}

	@Override
	protected SimpleImmutableEntry<Boolean, String> updateObjects(List<Map<String, List<Object>>> cvaLst, 
			DELCRUDDeclTypesInfoGraphWrapperItf declarationTypesGraph,
			DELCRUDCorpusResultItf corpusListing) throws Exception
			{
		// Updates use the inherited attribute-update preparation; the declaration graph argument
		// is not passed on.
		return prepareUpdateAttrData(DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(corpusListing.getContext()), cvaLst, corpusListing);
			}

}
