/*
 * Creates partial scope links between pairs of source and target business objects. The public
 * create and update methods pass the records to the inherited executeCrateOrUpdate, createObjects
 * hands them to the inherited createRelations, and updateObjects only prepares attribute updates.
 * CustomCreatingRelationMethod is the overridden relation step: it keeps the index-aligned pairs
 * whose two ends are both business navigation objects and passes them, with no scope context, to
 * createPartialScopeLinks. Any status other than ok, or any failure during that call, is rethrown
 * as a DELCRUDExtException that carries the context's exception details.
 */
package com.lanvebex.delmia.crud.process.bytype.threed_space.impl;

import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.itf.DELMIACRUDAttrCheckerItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.behaviors.DELMIACRUDRelationsAbstractAdapter;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.checker.DELCRUDCorpus3DSpaceToolsAttrChecker;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.context.DELCRUDCorpusTools3DSpaceContextHelper;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusLogger;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDExtException;
import com.lanvebex.delmia.crud.services.base.constants.DELCRUDAction;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicInterfaceItf;
import com.lanvebex.platform.model.itf.nav.INavBus;
import com.lanvebex.platform.model.itf.nav.INavBusConnection;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.services.links.ScopeLinkOutputInfo;
import com.lanvebex.vplm.ImplLinkManagementItf.interfaces.ICommonImplementLinkAuthoringItf;
import com.lanvebex.vplm.ImplLinkManagementItf.services.CommonImplementLinkProvider;

import java.lang.reflect.Constructor;
import java.util.AbstractMap;
import java.util.AbstractMap.SimpleImmutableEntry;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

public class DELMIACRUDSystemPartialScopeLink extends DELMIACRUDRelationsAbstractAdapter 
{
	/**
	 * This static logger writes to the MBOM corpus log.
	 */
	static DELCRUDCorpusLogger clogger = 
			new DELCRUDCorpusLogger(DELCRUDCorpusLogger.LOG_NAMES.MBOM_CORPUS_LOG);
	
	/**
	 * Both ends are fixed to OBJECTS, and the class never reassigns them, so relations here
	 * connect business objects rather than connections.
	 */
	private From_To_Type _fromType = From_To_Type.OBJECTS;
	private From_To_Type _toType = From_To_Type.OBJECTS;
	
	@Override
	public SimpleImmutableEntry<Boolean, String> create(
			List<Map<String, List<Object>>> listOfInputData,
			DELCRUDDeclTypesInfoGraphWrapperItf declTypesInfo,
			DELCRUDCorpusResultItf corpusRes) {
		try {	
			// Exceptions are converted into a registered failure entry instead of being thrown.
			return executeCrateOrUpdate(DELCRUDAction.Create, listOfInputData, declTypesInfo, corpusRes);
		} catch (Exception e) {
			return clogger.logAndRegExcep(corpusRes, e);
		}
	}

	@Override
	public SimpleImmutableEntry<Boolean, String> update(
			List<Map<String, List<Object>>> listOfInputData,
			DELCRUDDeclTypesInfoGraphWrapperItf declTypesInfo,
			DELCRUDCorpusResultItf corpusRes) {
		try {	
			return executeCrateOrUpdate(DELCRUDAction.Update, listOfInputData, declTypesInfo, corpusRes);
		} catch (Exception e) {
			return clogger.logAndRegExcep(corpusRes, e);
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
	public AbstractMap.SimpleImmutableEntry<Boolean, String> CustomCreatingRelationMethod(Context ctx,
			List<Object> srcNavBusObjs, List<Object> tgtNavBusObjs, List<IPLMDictionaryPublicInterfaceItf> relBaseItfs,
			List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>> attributeValues, List<INavBus> relNavBusObjs)
			throws Exception {
		
		ICommonImplementLinkAuthoringItf commImplLinkAuthor;
		
		try {
			// Failing to obtain the authoring interface returns a false result with the exception
			// text, while later failures are thrown instead.
			commImplLinkAuthor = CommonImplementLinkProvider.getCommonImplementLinkAuthoringItf();
		} catch (Exception e) {
			Exception ex = new Exception(getExceptionInfo(ctx, e), e);
			clogger.catching(ex);
			return new AbstractMap.SimpleImmutableEntry<Boolean, String>(Boolean.valueOf(false),
					ex.getMessage());
		}
		
		List<INavBusObject> srcNavBusObj = new ArrayList<INavBusObject>();
		List<INavBusObject> tgtNavBusObj = new ArrayList<INavBusObject>();
		
		// The source and target lists are index-aligned, and the target list must be at least as
		// long as the source list. A pair is silently dropped unless both ends are INavBusObject;
		// for example, sources [A, conn] with targets [B, C] link only A to B.
		for(int i = 0; i < srcNavBusObjs.size(); i++) {
			 if((srcNavBusObjs.get(i) instanceof INavBusObject) && (tgtNavBusObjs.get(i) instanceof INavBusObject)) {
				 srcNavBusObj.add((INavBusObject) srcNavBusObjs.get(i));
				 tgtNavBusObj.add((INavBusObject) tgtNavBusObjs.get(i));
			 } 
		 }
		
		// No scope context for any of the pairs
		List<List<INavBusConnection>> scopeContextPaths = new ArrayList<List<INavBusConnection>>();
		// One null entry is added per kept pair, so the scope-context list matches the pair lists
		// in length.
		for(int i = 0 ;i < srcNavBusObj.size(); i++) {
			scopeContextPaths.add(null);
		}
		
		List<ScopeLinkOutputInfo> result_links;
		try {
			result_links = commImplLinkAuthor.createPartialScopeLinks(ctx, 
					srcNavBusObj, tgtNavBusObj, scopeContextPaths, true);
			// The first link whose status is not ok throws with that status as both message and
			// errCode, and no later link status is examined.
			for(ScopeLinkOutputInfo temp: result_links) {
				ScopeLinkOutputInfo.errorStatus errStatus = temp.getErrorStatusValue();
				if(errStatus != ScopeLinkOutputInfo.errorStatus.ok) {
					DELCRUDExtException eciChDs =  new DELCRUDExtException(errStatus.toString());
					
					eciChDs.setParameterizedValue("errCode", errStatus.toString());
					throw eciChDs;
				}
			}
		} catch (Exception e) {
			// Every failure, including the status error above, is logged and then replaced by a
			// new DELCRUDExtException built from the context's exception info and parameter map.
			clogger.catching(e);
			DELCRUDExtException ex = new DELCRUDExtException(getExceptionInfo(ctx, e));
			ex.setParameterizedValues(getExceptionInfoMap(ctx, e));
			throw ex;
		}
		clogger.exit("Creation of Partial Scope");
		// Success returns a fixed message.
		return new AbstractMap.SimpleImmutableEntry<Boolean, String>(Boolean.valueOf(true),
				"Partial Scope Created Successfully");
	}
	
	@Override
	public Constructor<? extends DELMIACRUDAttrCheckerItf> getDefaultCheckerCnst() {
		try {
			// The checker is built through its no-argument constructor; if reflection fails, the
			// error is logged and null is returned.
			return DELCRUDCorpus3DSpaceToolsAttrChecker.class
					.getDeclaredConstructor();
		} catch (Exception e) {
			clogger.catching(e);
		}
		return null;
	}

	
	@Override
	protected SimpleImmutableEntry<Boolean, String> createObjects(
			List<Map<String, List<Object>>> listOfInputData,
			DELCRUDDeclTypesInfoGraphWrapperItf declTypesInfo,
			DELCRUDCorpusResultItf corpusRes) throws Exception {
		clogger.debug("------------ create ------------");
		Context ctx = DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(corpusRes.getContext());
		// Creation goes through the inherited createRelations, with the active context resolved
		// from the corpus result.
		SimpleImmutableEntry<Boolean, String> result = createRelations(ctx, corpusRes, listOfInputData);
		clogger.debug("------------ End create ------------");
		return result;
	}

	@Override
	protected SimpleImmutableEntry<Boolean, String> updateObjects(
			List<Map<String, List<Object>>> listOfInputData,
			DELCRUDDeclTypesInfoGraphWrapperItf declTypesInfo,
			DELCRUDCorpusResultItf corpusRes) throws Exception {
	
		SimpleImmutableEntry<Boolean, String> result;
		Context ctx = DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(corpusRes.getContext());
		// Update changes no links and only prepares attribute data for the records.
		result = prepareUpdateAttrData(ctx, listOfInputData, corpusRes);
		return result;
	}
}
