/*
 * Creates, updates and deletes the links that tie manufacturing items to their resulting
 * engineering items, as one relation-type adapter on top of DELMIACRUDRelationsAbstractAdapter.
 * create and update hand the whole batch to the inherited executeCrateOrUpdate with the matching
 * action. CustomCreatingRelationMethod builds one materialization link per from/to pair through
 * the MBOM data materialization service. delete resolves each entry's ID to a navigation object
 * and removes its materialization connection. Failures are turned into corpus exceptions and
 * registered on the corpus listing through the shared logger.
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
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusLogger.LOG_NAMES;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDExtException;
import com.lanvebex.delmia.crud.services.base.constants.DELCRUDAction;
import com.lanvebex.delmia.crud.services.base.constants.DELCRUDConceptualKeys;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicInterfaceItf;
import com.lanvebex.platform.model.BaseKind;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.itf.nav.INavBus;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.mbom.itf.IMBOMDataMaterializationCnxAuthItf;
import com.lanvebex.platform.model.mbom.services.MBOMDataMaterializationCnxProvider;
import com.lanvebex.platform.model.services.IdentificationServicesProvider;
import com.lanvebex.platform.model.services.links.LinkOutputAndErrorInfo;
import com.lanvebex.platform.model.services.links.LinkOutputAndErrorInfo.status;

import java.lang.reflect.Constructor;
import java.util.AbstractMap.SimpleImmutableEntry;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

public class DELMIACRUDByConceptualTypeMfgItemResultingEngItemLink extends DELMIACRUDRelationsAbstractAdapter
{

	// Get the instance of the CORPUS logger
	static DELCRUDCorpusLogger clogger = new DELCRUDCorpusLogger(LOG_NAMES.MBOM_CORPUS_LOG);

	/**
	 * Neither end field is reassigned in this class, so getFromType and getToType always report
	 * OBJECTS for both sides of the link.
	 */
	private From_To_Type _fromType=From_To_Type.OBJECTS;
	private From_To_Type _toType=From_To_Type.OBJECTS;

	@Override
	public BaseKind getBaseKindByImpl() 
	{
		return BaseKind.businessobject;
	}
	@Override
	public SimpleImmutableEntry<Boolean, String> create(List<Map<String, List<Object>>> cvaLst, DELCRUDDeclTypesInfoGraphWrapperItf declarationTypesGraph,DELCRUDCorpusResultItf corpusListing) 
	{
		try
		{
			// Any exception thrown during the inherited create flow is caught below and turned
			// into the logger's registered failure result rather than propagating.
			return executeCrateOrUpdate(DELCRUDAction.Create,cvaLst, declarationTypesGraph, corpusListing);
		}
		catch ( Exception e )
		{
			return clogger.logAndRegExcep(corpusListing, e);
		}
	}

	@Override
	public SimpleImmutableEntry<Boolean, String> update(List<Map<String, List<Object>>> cvaLst, DELCRUDDeclTypesInfoGraphWrapperItf declarationTypesGraph,DELCRUDCorpusResultItf corpusListing) 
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
	public SimpleImmutableEntry<Boolean, String> delete(List<Map<String, List<Object>>> cvaLst,	DELCRUDDeclTypesInfoGraphWrapperItf declarationTypesGraph, DELCRUDCorpusResultItf corpusListing) 
	{
		String resultMessages = "";

		// The active context is resolved once and reused for every entry in the batch.
		Context ctx =DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(corpusListing.getContext());
		IMBOMDataMaterializationCnxAuthItf materializeAuthoringServices;
		try
		{
			// If the service cannot be obtained, nothing is deleted and the failure is returned at
			// once.
			materializeAuthoringServices = MBOMDataMaterializationCnxProvider.getMBOMDataMaterializationCnxAuthItf();			
		}
		catch ( Exception e )
		{
			Exception pe = new Exception(getExceptionInfo(ctx,e), e);
			return clogger.logAndRegExcep(corpusListing, pe);
		}

		for (Map<String, List<Object>> cva : cvaLst)
		{
			try 
			{
				// Only the first element of the mandatory ID list is used, and it is cast to
				// String, so a non-string ID fails in the catch below.
				List<Object> lids = cva.get(DELCRUDConceptualKeys.MandKey.ID.toString());
				List<INavBusObject> res = new ArrayList<INavBusObject>();
				String strIdRef = (String) lids.get(0);
				// The ID is turned into an Oxid, and then into the navigation object that the
				// removal service expects.
				Oxid oxid = IdentificationServicesProvider.getOxidService().getOxidFromPid(ctx, strIdRef);
				res.add(getNavBusProvider().createNavBusObject(ctx, oxid));
				// res always holds exactly one object here, so this loop makes one removal call
				// per batch entry.
				for(int i =0;i<res.size();i++)
				{
					LinkOutputAndErrorInfo linkOutputAndErrorInfo = materializeAuthoringServices.removeDataMaterializationCnx(ctx,res.get(i));
					status resultStatus = linkOutputAndErrorInfo.getStatusValue();
					if(resultStatus==status.succeeded) 
					{
						// The success text carries no identifier; with two successful entries the
						// final message is this phrase twice in a row.
						resultMessages+="Resulting Eng Item Link Deleted Successfully : ";
					}
					else 
					{
						resultMessages+="Failed to delete Resulting Eng Item Link ";
						// For example, after one earlier success the text becomes the status name,
						// ";", the earlier success phrase, then the failure phrase.
						String errorMessage = resultStatus.toString()+";" + resultMessages;
						// Delete failed
						DELCRUDCorpusException pe = new DELCRUDCorpusException("Delete", DELCRUDCommonError.DELETE_FAILED.toString(), 
								cva.get(DELCRUDConceptualKeys.MandKey.ID.toString()).get(0).toString(),errorMessage);
						pe.setParameterizedValue("status", resultStatus.toString());
						pe.setParameterizedValue("resultStringDescription", resultMessages);
						// Returning here stops the batch, and removals done for earlier entries
						// are left as they are.
						return clogger.logAndRegExcep(corpusListing, pe);
					}
				}
			}
			catch ( Exception e )
			{
				//failed to delete
				String error = getExceptionInfo(ctx,e);
				// Lookup, cast or service exceptions are reported as DELETE_FAILED against the
				// entry's ID, with the exception details attached as parameters.
				Map<String,Object> errorVals = getExceptionInfoMap(ctx,e);
				DELCRUDCorpusException pe = new DELCRUDCorpusException("Delete", DELCRUDCommonError.DELETE_FAILED.toString(), 
						cva.get(DELCRUDConceptualKeys.MandKey.ID.toString()).get(0).toString(),error);
				pe.setParameterizedValues(errorVals);
				return clogger.logAndRegExcep(corpusListing, pe);
			}
		}
		// An empty batch reaches this line with true and an empty message.
		return new SimpleImmutableEntry<>(true,resultMessages);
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
	public SimpleImmutableEntry<Boolean, String> CustomCreatingRelationMethod(Context ctx, List<Object> fromSide,List<Object> toSide, List<IPLMDictionaryPublicInterfaceItf> linkTypes,List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>> attrsData, List<INavBus> outLinks) throws Exception
	{
		String result = "";
		IMBOMDataMaterializationCnxAuthItf materializeAuthoringServices; 
		try
		{
			// Without the materialization service, the method returns false with the wrapped
			// message instead of throwing.
			materializeAuthoringServices = MBOMDataMaterializationCnxProvider.getMBOMDataMaterializationCnxAuthItf();			
		}
		catch ( Exception e )
		{
			Exception pe = new Exception(getExceptionInfo(ctx,e), e);
			clogger.catching(pe);
			return new SimpleImmutableEntry<>(false,pe.getMessage());
		}

		// The same empty attribute table is passed for every link, so no attributes are set at
		// creation.
		Hashtable<IPLMDictionaryPublicAttributeItf,Object> table = new Hashtable<IPLMDictionaryPublicAttributeItf,Object>();
		// fromSide and toSide are paired by index, so toSide must hold at least as many elements
		// as fromSide, and both must hold INavBusObject instances.
		for(int i=0;i<fromSide.size();i++)
		{
			LinkOutputAndErrorInfo lkerr = materializeAuthoringServices.createDataMaterializationLink(ctx, (INavBusObject)fromSide.get(i), (INavBusObject)toSide.get(i), table);   
			status resultStatus = lkerr.getStatusValue();
			if(resultStatus==status.succeeded)
			{
				result+="Resulting Eng Item Link Create Successfully : ";
				// Each created connection is appended to the caller's outLinks in the same order
				// as fromSide.
				outLinks.add(lkerr.getConnection());
			}
			else
			{
				result+="Failed to create Resulting Eng Item Link ";
				// The exception message is the status name, ";", and the text built so far, so
				// earlier successes appear before the failure phrase.
				DELCRUDExtException pe = new DELCRUDExtException(resultStatus.toString().toString()+";"+result);
				pe.setParameterizedValue("errCode", resultStatus.toString());
				pe.setParameterizedValue("resultStringDescription", result);
				// indx records the failing position; for example, if the second of three pairs
				// fails, indx is 1 and outLinks already holds one connection.
				pe.setParameterizedValue("indx", i);
				throw pe;
			}
		}
		return new SimpleImmutableEntry<Boolean, String>(true, result);
	}
	
	@Override
	public Constructor<? extends DELMIACRUDAttrCheckerItf> getDefaultCheckerCnst() 
	{
		try 
		{
			// The checker is supplied as its no-argument constructor so the caller can build
			// instances of it.
			return DELCRUDCorpus3DSpaceToolsAttrChecker.class.getDeclaredConstructor();
		}
		catch ( Exception e )
		{
			clogger.catching(e);
			// On reflection failure, the error is logged and null is returned.
			return null;
		}
	}
	@Override
	protected SimpleImmutableEntry<Boolean, String> createObjects(List<Map<String, List<Object>>> cvaLst, 
			DELCRUDDeclTypesInfoGraphWrapperItf declarationTypesGraph,
			DELCRUDCorpusResultItf corpusListing) throws Exception
	{
		clogger.debug("------------ create ------------");
		// The inherited relation creation receives the active context; the declaration graph is
		// not used here.
		SimpleImmutableEntry<Boolean, String> creationRes = createRelations(DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(corpusListing.getContext()), corpusListing, cvaLst);
		clogger.debug("------------ End create ------------");
		return creationRes;
	}

	@Override
	protected SimpleImmutableEntry<Boolean, String> updateObjects(List<Map<String, List<Object>>> cvaLst, 
			DELCRUDDeclTypesInfoGraphWrapperItf declarationTypesGraph,
			DELCRUDCorpusResultItf corpusListing) throws Exception
			{
		// Updates only go through the inherited attribute-update preparation with the active
		// context.
		return prepareUpdateAttrData(DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(corpusListing.getContext()), cvaLst, corpusListing);
			}

}
