/*
 * Filters a process expansion result in place: a map of attribute maps keyed by physical id, plus
 * a list of occurrence paths. It drops implementation-link connexions whose item side falls
 * outside the scoped MBOM or the configuration filter and, when implicit filtering is asked for,
 * prunes the operation branches those connexions implemented. The entry method collects link data,
 * gathers a set of "out" connexion ids, then prunes a copied "fake" view where multi-instantiated
 * references are split per parent. It then rebuilds the paths and drops attribute entries no
 * longer reached. The out set, the fake view and two adjacency maps are passed between helpers and
 * mutated in place, so the call order in the entry method matters. Most helpers log a caught
 * exception and rethrow a plain Exception whose message starts with a method name, so a nested
 * failure reads as a chain of names before the first message.
 */
package com.lanvebex.delmia.crud.process.bytype.index;

import com.lanvebex.delmia.crud.corpus.index.tools.behaviors.DELCRUDCorpusToolsIndexFetchAndExpandHelper;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusLogger;
import com.lanvebex.delmia.crud.process.conceptual_keys.DELCRUDProcessConceptualKeys.PROC_OPTIONS;
import com.lanvebex.platform.model.services.util.Pair;
import com.lanvebex.vplm.config.nav.effectivity.EffectivityPathInformation.CfgEffectivityValidity;
import com.lanvebex.vplm.config.nav.factory.ConfigurationNavFactory;
import com.lanvebex.vplm.config.nav.interfaces.services.IConfigEffectivitiesIntersectionsServices;
import com.lanvebex.vplm.config.nav.interfaces.services.IConfigEffectivitiesIntersectionsServices.CfgOccurenceAndFilterIntersectionReport;
import com.lanvebex.vplm.config.nav.interfaces.services.IConfigEffectivitiesIntersectionsServices.CfgPathElement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import matrix.db.Context;

/**
 * Holds only static helpers; the logger is the sole shared field, so calls keep no state between
 * invocations.
 */
public class DELPPRFilterImplLinkServices {

	private static final DELCRUDCorpusLogger LOGGER = new DELCRUDCorpusLogger(DELCRUDCorpusLogger.LOG_NAMES.PROCESS_CORPUS_LOG);
		
	/**
	 * Returns nothing and changes pMapAttribute and pListOCC in place. pPrcsRootId keys the
	 * process root entry, pMBOMRootRef is the scoped MBOM reference id and pConfigFilter a
	 * compiled configuration filter; a null or empty pMBOMRootRef or pConfigFilter skips the
	 * matching check. filterOptions is read with contains, so it must not be null.
	 */
	protected static void FilterImplicitImplLinkWithMfgItemScoped(Context context,
			String pPrcsRootId,
			String pMBOMRootRef,
			String pConfigFilter,
			Set<PROC_OPTIONS.FILTER_OPTIONS> filterOptions,			
			Map<String, Map<String, Object>> pMapAttribute,
			List<List<String>> pListOCC) throws Exception {
		try {
			
			// The root's filtering mode is read only when IMPLICIT_FILTER_NOTASKED is set;
			// otherwise it stays null and only the IMPLICIT_FILTER option can turn pruning on.
			String implicitFilteringMode = null;
			if (filterOptions.contains(PROC_OPTIONS.FILTER_OPTIONS.IMPLICIT_FILTER_NOTASKED)) {
				Map<String, Object> attributes = pMapAttribute.get(pPrcsRootId);
				if(attributes != null) {
					Object implicitFilteringModeAttr = attributes.get("DELLmiImplicitFilteringExt.V_ImplicitFilteringMode");
					if( implicitFilteringModeAttr != null) {
						implicitFilteringMode = implicitFilteringModeAttr.toString();
					}
				}
			}			
			
			LOGGER.debug("------Start::RetrieveInfoFromImplLinkCnx()---------");
			// Keyed by connexion id, each pair holds the link's operationOcc as key and itemOcc as
			// value; only implementation links with both values land here.
			Map<String, Pair<Object, Object>> hshImplLinkInfo = new HashMap<String, Pair<Object, Object>>();
			// alImplLink receives every scope-link id; alImplLinkOwn only those whose composer is
			// the process root.
			List<String> alImplLink = new ArrayList<String>();
			List<String> alImplLinkOwn = new ArrayList<String>();
			
			RetrieveInfoFromImplLinkCnx(context, pPrcsRootId, pMapAttribute,
					hshImplLinkInfo, alImplLink, alImplLinkOwn);
			LOGGER.debug("------END::RetrieveInfoFromImplLinkCnx()---------");
			
			// Filled by the MBOM and configuration checks, read by the pruning steps, and its ids
			// are finally removed from pMapAttribute.
			Set<String> setImplLinkCnxOut = new HashSet<String>();
			
			// Depending in which MBOM is scoped, we remove implLink connexion scoped by on outside MBOM
			if( pMBOMRootRef != null && !pMBOMRootRef.isEmpty()  && alImplLinkOwn.size() > 1 ) {
				// The MBOM check only runs when the root composes more than one scope link and an
				// MBOM reference is given. It first deletes the root's scope links to other MBOM
				// references, then marks implementation links whose item path starts under a
				// different MBOM reference.
				RemoveScopeLinkCnxFromOtherMBOM(pPrcsRootId,
						pMBOMRootRef,
						alImplLink,
						pMapAttribute);
				
				RetrieveImplLinkCnxOutMBOMScoped(context,
						pPrcsRootId,
						pMBOMRootRef,
						hshImplLinkInfo,
						setImplLinkCnxOut);
			}
			

			if (pConfigFilter != null && !pConfigFilter.isEmpty() ) {
				// if a configuration filter is set, find which implLinks are inside and which ones are outside
				LOGGER.debug("------Start::RetrieveImplLinkCnxOutConfFilter()---------");
				// Connexions already marked out by the MBOM step are skipped here, so each one is
				// checked against the filter at most once.
				RetrieveImplLinkCnxOutConfFilter(context,
						pConfigFilter,
						hshImplLinkInfo,
						setImplLinkCnxOut);
				LOGGER.debug("------END::RetrieveImplLinkCnxOutConfFilter()---------");
			}
			
			// in case of multi instanciation, the fake model view where the multi instanciation have been replaced by one instance has to be build
			if ((pConfigFilter != null && !pConfigFilter.isEmpty() || (alImplLinkOwn.size() > 1 && pMBOMRootRef != null && !pMBOMRootRef.isEmpty())) &&
					(filterOptions.contains(PROC_OPTIONS.FILTER_OPTIONS.IMPLICIT_FILTER) || (implicitFilteringMode != null && !implicitFilteringMode.equals("NoImplicitFiltering")))){
				
				LOGGER.debug("------Start::BuildFakeModelView()---------");
				// The pruning works on this copy so the caller's map changes only through
				// BuildValidMapAttributeAndOcc and RemoveInvalidCnxAndRep further down.
				Map<String, Map<String, Object>> hshFakeModelView = new HashMap<String, Map<String, Object>>();
				BuildFakeModelView(context, pMapAttribute, pListOCC, hshFakeModelView);
				LOGGER.debug("------END::BuildFakeModelView()---------");
				
				// These two maps describe a graph that alternates reference, instance, reference;
				// later removals update the parent-children map and the view but never the
				// child-parent map.
				Map<String, Set<String>> hshFakeParentChildren = new HashMap<String, Set<String>>();
				Map<String, Set<String>> hshFakeChildParent = new HashMap<String, Set<String>>();
				
				LOGGER.debug("------Start::RetrieveParentChildrenAndChildParentNode()---------");
				RetrieveParentChildrenAndChildParentNode(context, hshFakeModelView,
						hshFakeParentChildren, hshFakeChildParent);
				LOGGER.debug("------END::RetrieveParentChildrenAndChildParentNode()---------");
				
				Set<String> setValiOpeInstImplLink = new HashSet<String>();
				// retrieves operation instance which implementation is implLink valid instance level
				LOGGER.debug("------Start::RetrieveOpeInstWithValidImplLink()---------");
				// Sub-operation detection below reads the fake view before any removal, and this
				// step must run before FindOpeInstToRemoveFromImplLink, which tests its keys.
				RetrieveOpeInstWithValidImplLink(hshImplLinkInfo, 
						setImplLinkCnxOut, 
						hshFakeModelView,
						setValiOpeInstImplLink);
				LOGGER.debug("------END::RetrieveOpeInstWithValidImplLink()---------");
				
				LOGGER.debug("------Start::FindOpeInstToRemoveFromImplLink()---------");
				// setOpeToRemove gets operation instances implemented by an out connexion;
				// setOpetoSearch gets the first element of those operation paths when it differs
				// from the removed instance.
				Set<String> setOpeToRemove = new HashSet<String>();
				Set<String> setOpetoSearch = new HashSet<String>();
				// Retrieves operation instance which have to be removed
				FindOpeInstToRemoveFromImplLink(setImplLinkCnxOut, setValiOpeInstImplLink,
						hshFakeChildParent, hshFakeModelView, setOpeToRemove, setOpetoSearch);
				LOGGER.debug("------END::FindOpeInstToRemoveFromImplLink()---------");
				
				
				Set<String> setAllSonOfOpeInstNotIpl = new HashSet<String>();
				Set<String> setSubOpeNotImplNeverFiltered = new HashSet<String>();
				LOGGER.debug("------Start::RetrieveSubOpeInstNotImplementedMBOMNeverFiltered()---------");
				RetrieveSubOpeInstNotImplementedMBOMNeverFiltered(context, hshImplLinkInfo, hshFakeModelView,
						hshFakeChildParent, setAllSonOfOpeInstNotIpl, setSubOpeNotImplNeverFiltered);
				LOGGER.debug("------END::RetrieveSubOpeInstNotImplementedMBOMNeverFiltered()---------");
				
				
				// remove operation instances of invalid implLink with their children
				LOGGER.debug("------Start::RemoveAllChildrenFromInstOpe()---------");
				// First removal pass: each listed operation instance with a single parent is cut
				// out of the fake view together with everything below it.
				RemoveAllChildrenFromInstOpe(setOpeToRemove, hshFakeChildParent,
						hshFakeParentChildren, hshFakeModelView);
				LOGGER.debug("------END::RemoveAllChildrenFromInstOpe()---------");
				
				
				Set<String> setParentOpeWithInvalidChild = new HashSet<String>();
				LOGGER.debug("------Start::RetrieveOpeInstWithInvalidSubOpe()---------");
				// Runs after the first pass so that reference children sets already lack the
				// removed instances; an operation whose reference was left with no child outside
				// setAllSonOfOpeInstNotIpl is then selected for the second pass.
				RetrieveOpeInstWithInvalidSubOpe(setSubOpeNotImplNeverFiltered, setOpetoSearch,
						setAllSonOfOpeInstNotIpl, hshFakeParentChildren, setParentOpeWithInvalidChild);
				LOGGER.debug("------END::RetrieveOpeInstWithInvalidSubOpe()---------");
			
				
				LOGGER.debug("------Start::RemoveAllChildrenFromInstOpe()---------");
				RemoveAllChildrenFromInstOpe(setParentOpeWithInvalidChild, hshFakeChildParent,
						hshFakeParentChildren, hshFakeModelView);
				LOGGER.debug("------END::RemoveAllChildrenFromInstOpe()---------");
				
				
				// With no out connexion, setOpeToRemove and setOpetoSearch stay empty and nothing
				// was pruned, so the caller's paths and map are left as given.
				if (setImplLinkCnxOut.size() > 0) {
					LOGGER.debug("------Start::BuildValidMapAttributeAndOcc()---------");
					BuildValidMapAttributeAndOcc(pPrcsRootId, hshFakeParentChildren, pMapAttribute,
							pListOCC);
					LOGGER.debug("------END::BuildValidMapAttributeAndOcc()---------");
					
					if( filterOptions.contains(PROC_OPTIONS.FILTER_OPTIONS.IMPLICIT_FILTER) ||
							(implicitFilteringMode != null && !implicitFilteringMode.equals("NoImplicitFiltering")) ){
												
						LOGGER.debug("------Start::RemoveInvalidCnxAndRep()---------");
						// Works on pListOCC as rebuilt just above, so it must come after
						// BuildValidMapAttributeAndOcc.
						RemoveInvalidCnxAndRep(pListOCC,
								pMapAttribute);
						LOGGER.debug("------END::RemoveInvalidCnxAndRep()---------");
					}
				}
			}
			
			if (setImplLinkCnxOut.size() > 0) {
				LOGGER.debug("------Start::RemoveOutImplLinkCnx()---------");
				// Runs whether or not the pruning block ran, so out connexions always leave the
				// caller's map.
				RemoveOutImplLinkCnx(setImplLinkCnxOut, pMapAttribute);
				LOGGER.debug("------END::RemoveOutImplLinkCnx()---------");
			}
			
		} catch (Exception ex) {
			LOGGER.catching(ex);
			throw new Exception("FilterImplicitImplLinkWithMfgItemScoped "+ ex.getMessage());
		}
	}
	
	/**
	 * 
	 * based on map, where we have pair Operation/MBOM which have been implemented
	 * collects the operation instance paths of the implLinks whose connexion is not out,
	 * or whose operation instance is NeverFiltered
	 * 
	 * @param hshImplLinkInfo
	 * @param setImplLinkCnxOut
	 * @param hshFakeModelView
	 * @param setValiOpeInstImplLink
	 * @throws Exception
	 */
	private static void RetrieveOpeInstWithValidImplLink(Map<String, Pair<Object, Object>> hshImplLinkInfo,
			Set<String> setImplLinkCnxOut,
			Map<String, Map<String, Object>> hshFakeModelView,
			Set<String> setValiOpeInstImplLink) throws Exception {
		try { 
			LOGGER.debug("------RetrieveOpeInstWithValidImplLink---------");
			
			String szOverload = null;
			Map<String, Object> hshAttribute = null;
			for (Entry<String, Pair<Object, Object>> mapEntry : hshImplLinkInfo.entrySet()) {
				szOverload = null;
				String szPIdCnx = mapEntry.getKey();
				Pair<Object, Object> pairValue = mapEntry.getValue();
				
				String szPathInstPId = null;
				Object operationoccObj = pairValue.getKey();
				if(operationoccObj != null) {
					// operationOcc may be a List or a single value; either way it becomes a list
					// of strings.
					List<String> pIDList = new ArrayList<String>();
					if(operationoccObj instanceof List) {
						List occObjList = (List<?>) operationoccObj;
						for(Object item: occObjList) {
							pIDList.add(item.toString());
						}
					}
					else {
						pIDList.add(operationoccObj.toString());
					}
					if(pIDList != null && !pIDList.isEmpty()) {
						int iPIDListSize = pIDList.size();
						// The key is the elements in reverse order joined by underscores, e.g. [A,
						// B, C] gives C_B_A; FindOpeInstToRemoveFromImplLink builds the same key
						// so the two can be compared.
						szPathInstPId = pIDList.get(iPIDListSize -1);
						for(int iIndexPId = iPIDListSize - 2; iIndexPId >= 0; iIndexPId--) {
							szPathInstPId += "_" + pIDList.get(iIndexPId);
						}
						
						if(szPathInstPId != null) {
							hshAttribute =  hshFakeModelView.get(szPathInstPId);
							if(hshAttribute != null) {
								Object overloadObj = hshAttribute.get("DELLmiOperationFilteringExt.V_ImplicitFilteringOverload");
								if(overloadObj != null) {
									szOverload = overloadObj.toString();
								}
							}
						}
					}
				}
				
				// Null only when operationOcc is null or an empty list; such links add nothing.
				if(szPathInstPId == null) {
					continue;
				}
				
				// An out connexion still counts as valid when its operation instance is
				// NeverFiltered; an inside connexion is valid even if its key is absent from the
				// fake view.
				if (setImplLinkCnxOut.contains(szPIdCnx)) {
					if(szOverload != null && szOverload.equals("NeverFiltered")) {
						setValiOpeInstImplLink.add(szPathInstPId);
					}
				}
				else {
					setValiOpeInstImplLink.add(szPathInstPId);
				}
			}
		} catch (Exception ex) {
			LOGGER.catching(ex);
			throw new Exception("RetrieveOpeInstWithValidImplLink "+ ex.getMessage());
		}
	}

	/**
	 * sProcePIdPAramkey receives the process root id and sProcessCorpusPId the MBOM reference id.
	 * Scope links composed by the root whose itemRef is another id are deleted from pMapAttribute;
	 * links without itemRef or composed by another node stay. lImplLinkPId itself is not changed,
	 * so it may still list deleted ids.
	 */
	private static void RemoveScopeLinkCnxFromOtherMBOM(String sProcePIdPAramkey, 
			String sProcessCorpusPId,
			List<String> lImplLinkPId,
			Map<String, Map<String, Object>> pMapAttribute) throws Exception {
		try { 
			LOGGER.debug("------RemoveScopeLinkCnxFromOtherMBOM---------");

			if( sProcessCorpusPId != null && !sProcessCorpusPId.isEmpty()) {
				Map<String, Object> hshValue = null;
				Set<String> setLinkToRemove = new HashSet<>();
				for (String sIdImplLink : lImplLinkPId) {
					hshValue = pMapAttribute.get(sIdImplLink);
					if(hshValue != null && hshValue.containsKey("composer") && 
							hshValue.get("composer").toString().equals(sProcePIdPAramkey)) {
						if( hshValue.containsKey("itemRef") && 
								!hshValue.get("itemRef").toString().equals(sProcessCorpusPId)) {
							setLinkToRemove.add(sIdImplLink);
						}
					}
				}
				
				for (String sPIdToRemove : setLinkToRemove) {
					pMapAttribute.remove(sPIdToRemove);
				}
			}
			
		} catch (Exception ex) {
			LOGGER.catching(ex);
			throw new Exception("RemoveScopeLinkCnxFromOtherMBOM "+ ex.getMessage());
		}
	}

	/**
	 * 
	 * Adds to setImplLinkCnxOut the implLink connexions whose item occurrence
	 * is not valid for the compiled configuration filter
	 * 
	 * @param iContext
	 * @param iCompiledConfigFilter
	 * @param hshImplLinkInfo
	 * @param setImplLinkCnxOut
	 * @throws Exception
	 */
	private static void RetrieveImplLinkCnxOutConfFilter(Context iContext,
			String iCompiledConfigFilter,
			Map<String, Pair<Object, Object>> hshImplLinkInfo,
			Set<String> setImplLinkCnxOut) throws Exception {
		try {
			LOGGER.debug("------RetrieveImplLinkCnxOutConfFilter---------");
			if (iCompiledConfigFilter != null && !iCompiledConfigFilter.isEmpty()) {
				// Maps connexion id to itemOcc for the connexions not yet out, so only these are
				// sent to the configuration service.
				Map<String, Object> hshMapInstAndOcc = new HashMap<String, Object>();
				RemoveImplLinkCnxOutFromScope(hshImplLinkInfo,
						setImplLinkCnxOut, hshMapInstAndOcc);
				
				// Index-aligned: entry i of aInstToCheck is the connexion whose item path is entry
				// i of aOccurrencesPaths, and FindImplLinkCnxOutConfig relies on the report
				// listing statuses in that same order.
				List<String> aInstToCheck = new ArrayList<String>();
				List<List<CfgPathElement>> aOccurrencesPaths = new ArrayList<List<CfgPathElement>>();
				BuildInstancePathElement(hshMapInstAndOcc,
						aInstToCheck, aOccurrencesPaths);
				
				CfgOccurenceAndFilterIntersectionReport aCfgOccurenceAndFilterIntersectionReport = ComputeIntersectionConfig(iContext,
						aOccurrencesPaths,
						iCompiledConfigFilter);
				
				FindImplLinkCnxOutConfig(aInstToCheck, aOccurrencesPaths,
						aCfgOccurenceAndFilterIntersectionReport, setImplLinkCnxOut);
			}
			
		} catch (Exception ex) {
			LOGGER.catching(ex);
			throw new Exception("RetrieveImplLinkCnxOutConfFilter "+ ex.getMessage());
		}
	}

	/**
	 * 	Adds to setImplLinkCnxOut the instances whose occurrence path is not valid
	 * in the intersection report
	 * 
	 * @param aInstToCheck
	 * @param aOccurrencesPaths 
	 * @param iCfgOccurenceAndFilterIntersectionReport 
	 * @param setImplLinkCnxOut
	 * @throws Exception
	 */
	private static void FindImplLinkCnxOutConfig(List<String> aInstToCheck,
			List<List<CfgPathElement>> aOccurrencesPaths,
			CfgOccurenceAndFilterIntersectionReport iCfgOccurenceAndFilterIntersectionReport,
			Set<String> setImplLinkCnxOut) throws Exception {
		try {
			LOGGER.debug("------FindImplLinkCnxOutConfig---------");
			if (iCfgOccurenceAndFilterIntersectionReport != null) {
				List<CfgEffectivityValidity> listResult = iCfgOccurenceAndFilterIntersectionReport.get_statusForOccurenceList();
				// If any of the three sizes differ, no connexion is marked out by the
				// configuration check.
				if (aOccurrencesPaths.size() == listResult.size() && aOccurrencesPaths.size() == aInstToCheck.size()) {
					CfgEffectivityValidity cfgEffectivityValidity = null;
					
					int iSizeLoop = aOccurrencesPaths.size();
					for (int iIndex = 0; iIndex < iSizeLoop; ++iIndex) {
						cfgEffectivityValidity = listResult.get(iIndex);
						// Any status other than Valid marks the connexion out, not only an
						// explicit invalid one.
						if( CfgEffectivityValidity.Valid != cfgEffectivityValidity ) {
							setImplLinkCnxOut.add(aInstToCheck.get(iIndex));
						}
					}
				}
			}
		} catch (Exception ex) {
			LOGGER.catching(ex);
			throw new Exception("FindImplLinkCnxOutConfig "+ ex.getMessage());
		}
	}
	
	/**
	 * 	Computes the intersection of the occurrence paths with the compiled configuration filter
	 * 
	 * @param iContext
	 * @param aOccurrencesPaths 
	 * @param iCompiledConfigFilter 
	 * @return the intersection report
	 * @throws Exception
	 */
	private static CfgOccurenceAndFilterIntersectionReport ComputeIntersectionConfig(Context iContext,
			List<List<CfgPathElement>> aOccurrencesPaths,
			String iCompiledConfigFilter) throws Exception {
		CfgOccurenceAndFilterIntersectionReport aCfgOccurenceAndFilterIntersectionReport= null;
		try {
			LOGGER.debug("------ComputeIntersection---------");
			// Paths are added in list order so the statuses returned line up with aInstToCheck.
			aCfgOccurenceAndFilterIntersectionReport = new CfgOccurenceAndFilterIntersectionReport();
			// Getting the service
			IConfigEffectivitiesIntersectionsServices aCfgEffectivitiesIntersectionsServicesInterface = new ConfigurationNavFactory().getConfigEffectivitiesIntersectionsServices();
			int iSizeOccurencePathLoop = aOccurrencesPaths.size();
			for( int iIndexOccurencePath = 0; iIndexOccurencePath < iSizeOccurencePathLoop; ++iIndexOccurencePath) {
				aCfgOccurenceAndFilterIntersectionReport.addPath(aOccurrencesPaths.get(iIndexOccurencePath));
			}
			aCfgOccurenceAndFilterIntersectionReport.set_FilterCompiledForm(iCompiledConfigFilter);
			
			// The service returns a report that replaces the local one; the two boolean flags are
			// passed unchanged.
			aCfgOccurenceAndFilterIntersectionReport = aCfgEffectivitiesIntersectionsServicesInterface.computeIntersectionsWithFilter(iContext, aCfgOccurenceAndFilterIntersectionReport, false, true);

		} catch (Exception ex) {
			LOGGER.catching(ex);
			throw new Exception("ComputeIntersectionConfig "+ ex.getMessage());
		}
		return aCfgOccurenceAndFilterIntersectionReport;
	}
	
	/**
	 * Turns each connexion's itemOcc, a List or a single value, into a path of CfgPathElement in
	 * the same element order. It appends the connexion id and the path in lockstep so their
	 * indexes match. Entries with an empty key or no elements are left out of both lists, which
	 * keeps the alignment; order follows HashMap iteration but is the same in both lists.
	 */
	private static void BuildInstancePathElement(Map<String, Object> hshMapInstAndOcc,
			List<String> aInstToCheck, 
			List<List<CfgPathElement>> aOccurrencesPaths) throws Exception {
		try {
			LOGGER.debug("------BuildInstancePathElement---------");
			String sPIdOcc = null;
			Object oViewOCCList = null;
			for (Entry<String, Object> mapEntry : hshMapInstAndOcc.entrySet()) {
				sPIdOcc = mapEntry.getKey();
				oViewOCCList = mapEntry.getValue();
				List<String> aIdInstance = new ArrayList<String>();
				if(oViewOCCList instanceof List) {
					List<?> listInst = (List<?>) oViewOCCList;
					for(Object oIdInst : listInst) {
						aIdInstance.add(oIdInst.toString());
					}
				}
				else {
					aIdInstance.add(oViewOCCList.toString());
				}
				
				if( sPIdOcc == null || sPIdOcc.isEmpty() || 
					aIdInstance == null || aIdInstance.isEmpty()) {
					continue;
				}
				
				aInstToCheck.add(sPIdOcc);
				
				int iSizeOCCLoop = aIdInstance.size();
				List<CfgPathElement> aOccurrencePath = new ArrayList<CfgPathElement>();
				for( int iIndexOCC = 0; iIndexOCC < iSizeOCCLoop; ++iIndexOCC ) {
					CfgPathElement aOccP = new CfgPathElement(aIdInstance.get(iIndexOCC));
					aOccurrencePath.add(aOccP);
				}
				aOccurrencesPaths.add(aOccurrencePath);
				
			}
		}
		catch (Exception e) {
			LOGGER.catching(e);
			throw new Exception("BuildInstancePathElement "+ e.getMessage());
		}
		
	}

	/**
	 * Leaves its inputs unchanged. For each connexion not already in setImplLinkCnxOut it copies
	 * the pair's value, the itemOcc, into hshMapInstAndOcc, so only connexions still inside reach
	 * the configuration check.
	 */
	private static void RemoveImplLinkCnxOutFromScope(Map<String, Pair<Object, Object>> hshImplLinkInfo,
			Set<String> setImplLinkCnxOut, Map<String, Object> hshMapInstAndOcc) throws Exception {
		try {
			LOGGER.debug("------RemoveImplLinkCnxOutFromScope---------");
			String sPIdCnx = null;
			Pair<Object, Object> pairValue = null;
			for (Entry<String, Pair<Object, Object>> mapEntry : hshImplLinkInfo.entrySet()) {
				sPIdCnx = mapEntry.getKey();
				if(sPIdCnx != null && !setImplLinkCnxOut.contains(sPIdCnx)) {
					pairValue = mapEntry.getValue();
					if(pairValue != null) {
						hshMapInstAndOcc.put(sPIdCnx, pairValue.getValue());
					} 
				}
			}
		}
		catch (Exception e) {
			LOGGER.catching(e);
			throw new Exception("RemoveImplLinkCnxOutFromScope "+ e.getMessage());
		}
	}

	/**
	 * Uses the references and instances on the kept paths to decide which connexion entries and
	 * which entries hanging off non-path nodes stay in pMapAttribute.
	 */
	private static void RemoveInvalidCnxAndRep(List<List<String>> pListOCC, 
			Map<String, Map<String, Object>> pMapAttribute) throws Exception {
		try {
			LOGGER.debug("------RemoveInvalidCnxAndRep---------");
			Set<String> setOddRef = new HashSet<String>();
			Set<String> setEvenInst = new HashSet<String>();
			RetrieveInstRefFromOcc(pListOCC, setEvenInst,
					setOddRef);
			
			Map<String, String> hshMapRepInstAndRef = new HashMap<String, String>();
			Set<String> setInvalidCnx = new HashSet<String>();
			Set<String> setValidRep = new HashSet<String>();
			
			RetrieveRepInstAndCnx(setEvenInst,
					setOddRef, pMapAttribute,
					setValidRep, hshMapRepInstAndRef,
					setInvalidCnx);
			
			for (String sPIdCnx : setInvalidCnx) {
				pMapAttribute.remove(sPIdCnx);
			}
			
			RemoveInvalidRepFromHshAttribute(setValidRep,
					hshMapRepInstAndRef, pMapAttribute);
			
		} catch (Exception e) {
			LOGGER.catching(e);
			throw new Exception("RemoveInvalidCnxAndRep "+ e.getMessage());
		}
		
	}

	/**
	 * An instance and its reference are removed together only when that reference was not reached
	 * from a path reference by any other entry. So a reference shared with a kept parent also
	 * keeps the instance under the dropped parent.
	 */
	private static void RemoveInvalidRepFromHshAttribute(Set<String> setValidRep,
			Map<String, String> hshMapRepInstAndRef, Map<String, Map<String, Object>> pMapAttribute) throws Exception {
		try {
			LOGGER.debug("------RemoveInvalidRepFromHshAttribute---------");
			String sRepInst = null;
			String sReference = null;
			for (Entry<String, String> mapEntry : hshMapRepInstAndRef.entrySet()) {
				sRepInst = mapEntry.getKey();
				sReference = mapEntry.getValue();
				if(sRepInst != null && sReference != null
						 && !setValidRep.contains(sReference)) {
					pMapAttribute.remove(sRepInst);
					pMapAttribute.remove(sReference);
				}
			}
		} catch (Exception e) {
			LOGGER.catching(e);
			throw new Exception("RemoveInvalidRepFromHshAttribute "+ e.getMessage());
		}
	}

	/**
	 * A single pass over pMapAttribute fills three outputs. It marks connexions whose composer is
	 * not a reference on any kept path as invalid. For entries that have parent and reference and
	 * are not path instances, it records the reference as valid when the parent is a path
	 * reference, otherwise as a removal candidate keyed by the entry id. One entry can be tested
	 * both as a connexion and as a candidate.
	 */
	private static void RetrieveRepInstAndCnx(Set<String> setEvenInst, Set<String> setOddRef,
			Map<String, Map<String, Object>> pMapAttribute,
			Set<String> setValidRep,
			Map<String, String> hshMapRepInstAndRef,
			Set<String> setInvalidCnx) throws Exception {
		try {
			LOGGER.debug("------RetrieveRepInstAndCnx---------");
			Map<String, Object> hshAttribute = null;
			String sPIdInst = null;
			String sComposerPId = null;
			String sParentInst = null;
			String sReferenceInst = null;
			for (Entry<String, Map<String, Object>> mapEntry : pMapAttribute.entrySet()) {
				sPIdInst = mapEntry.getKey();
				hshAttribute = mapEntry.getValue();
				
				if(sPIdInst != null && hshAttribute != null) {
					if( hshAttribute.containsKey( "composer" ) ) {
						// connexion whose composer is not a reference of the paths
						sComposerPId = hshAttribute.get( "composer" ).toString();
						
						if( !setOddRef.contains(sComposerPId)) {
							setInvalidCnx.add(sPIdInst);
						}
					}
					
					sParentInst = null;
					if( hshAttribute.containsKey( "parent" ) ) {
						sParentInst = hshAttribute.get("parent").toString();
					}
					
					sReferenceInst = null;
					if( hshAttribute.containsKey( "reference" ) ) {
						sReferenceInst = hshAttribute.get("reference").toString();
					}
					
					// Entries lacking parent or reference, or that are themselves instances on a
					// path, are never candidates.
					if(sParentInst == null || sReferenceInst == null || setEvenInst.contains(sPIdInst)) {
						continue;
					}
					
					if( setOddRef.contains(sParentInst) ) {
						setValidRep.add(sReferenceInst);
						continue;
					}
					
					hshMapRepInstAndRef.put(sPIdInst, sReferenceInst);
				}
			}
		} catch (Exception e) {
			LOGGER.catching(e);
			throw new Exception("RetrieveRepInstAndCnx "+ e.getMessage());
		}
		
	}

	/**
	 * Positions are counted from 1 over non-null ids: odd positions are references, even ones
	 * instances, e.g. [R0, I1, R1] gives references {R0, R1} and instances {I1}. A null id is
	 * skipped without advancing the count.
	 */
	private static void RetrieveInstRefFromOcc(List<List<String>> pListOCC, Set<String> setEvenInst,
			Set<String> setOddRef) throws Exception {
		try {
			LOGGER.debug("------RetrieveInstRefFromOcc---------");
			for (List<String> aPathInstance : pListOCC) {
				if (aPathInstance != null) {
					int iIndexIDPath = 1;
					for (String sPathInstPid : aPathInstance) {
						if (sPathInstPid != null) {
							// paths alternate reference (odd position) and instance (even position)
							if (1 == iIndexIDPath % 2) {
								setOddRef.add(sPathInstPid);
							} else {
								setEvenInst.add(sPathInstPid);
							}
							iIndexIDPath++;
						}
					}
				}
			}
		} catch (Exception e) {
			LOGGER.catching(e);
			throw new Exception("RetrieveInstRefFromOcc " + e.getMessage());
		}
	}


	/**
	 * Collects every id on the old paths before clearing pListOCC, then rebuilds the paths from
	 * the root through the fake parent-children map. Ids on the old paths that the rebuild does
	 * not reach are removed from pMapAttribute; ids that were never on a path are left alone.
	 */
	private static void BuildValidMapAttributeAndOcc(String sProPIdProcProc,
			Map<String, Set<String>> hshParentChildren, 
			Map<String, Map<String, Object>> pMapAttribute,
			List<List<String>> pListOCC) throws Exception {
		try {
			LOGGER.debug("------BuildValidMapAttributeAndOcc---------");
			Set<String> setInstanceNodePId = new HashSet<String>();
			
			RetrieveAllRefInstFromOcc(pListOCC, setInstanceNodePId);
			
			pListOCC.clear();
			Set<String> setValidInstRef = new HashSet<String>();
			BuildOccInPrcsRoot(sProPIdProcProc, hshParentChildren, pListOCC, setValidInstRef);
		 	
			RemoveNonValidInstRefFromMap(setValidInstRef, setInstanceNodePId, pMapAttribute);
			
		} catch (Exception e) {
			LOGGER.catching(e);
			throw new Exception("BuildValidMapAttributeAndOcc "+ e.getMessage());
		}
	}

	/**
	 * Flattens all paths into one set; references and instances go in alike.
	 */
	private static void RetrieveAllRefInstFromOcc(List<List<String>> pListOCC, Set<String> setRefInstPIds) throws Exception {
		try {
			LOGGER.debug("------RetrieveAllRefInstFromOcc---------");
			String szRefInstPId = null;
			for(List<String> listRefInstPIds : pListOCC) {
				for(String szRefInstId : listRefInstPIds) {
					szRefInstPId = szRefInstId;
					setRefInstPIds.add(szRefInstPId);
				}
			}
			
		} catch (Exception e) {
			LOGGER.catching(e);
			throw new Exception("RetrieveAllRefInstFromOcc "+ e.getMessage());
		}
	}

	/**
	 * Only ids that were on the old paths are candidates, so entries absent from every path
	 * survive.
	 */
	private static void RemoveNonValidInstRefFromMap(Set<String> setValidInstRef, Set<String> setInstanceNodePId,
			Map<String, Map<String, Object>> pMapAttribute) throws Exception {
		try {
			LOGGER.debug("------RemoveNonValidInstRefFromMap---------");
			for(String szRefInstPId : setInstanceNodePId) {
				if(!setValidInstRef.contains(szRefInstPId)) {
					pMapAttribute.remove(szRefInstPId);
				}
			}
		} catch (Exception e) {
			LOGGER.catching(e);
			throw new Exception("RemoveNonValidInstRefFromMap "+ e.getMessage());
		}
	}

	/**
	 * Depth starts at 1 with a default limit of 100, replaced by the DELPPRIMPLFILTERMAXDEPTH
	 * environment variable when set. A non-numeric value makes parseInt throw, which is rethrown
	 * with this method's name. A null root leaves pListOCC empty.
	 */
	private static void BuildOccInPrcsRoot(String sPrcsRootPId,
			Map<String, Set<String>> hshParentChildren, 
			List<List<String>> pListOCC,
			Set<String> pSetAllValidInstancePId) throws Exception {
		try {
			LOGGER.debug("------BuildOccInPrcsRoot---------");
			if (sPrcsRootPId != null) {
				List<String> instanceList = new ArrayList<String>();
				int iCurrentDepth = 1;
				
				int iMAXDepthLimit = 100;
				String sEnvMAXDepthLimit = System.getenv("DELPPRIMPLFILTERMAXDEPTH");
				if( sEnvMAXDepthLimit != null ) {
					iMAXDepthLimit = Integer.parseInt(sEnvMAXDepthLimit);
				}
				
				RecursiveBuildOccInPrcsRoot(sPrcsRootPId, hshParentChildren,
						iCurrentDepth, iMAXDepthLimit,
						instanceList, pListOCC, pSetAllValidInstancePId);
			}
		} catch (Exception e) {
			LOGGER.catching(e);
			throw new Exception("BuildOccInPrcsRoot "+ e.getMessage());
		}
	}

	/**
	 * Depth-first walk over the fake parent-children map keyed by fake ids, while paths and the
	 * valid set store the real id before the first underscore. A node with no children entry or an
	 * empty set ends a path, which is then added to pListOCC. A node with children at depth above
	 * the limit goes into the valid set, but its path is neither extended nor added.
	 */
	private static void RecursiveBuildOccInPrcsRoot(String pLastInstSelfPIdForOCC,
			Map<String, Set<String>> hshParentChildren, 
			int iCurrentDepth,
			int iMAXDepthLimit,
			List<String> pOccInstance,
			List<List<String>> pListOCC, 
			Set<String> pSetAllValidInstancePId) throws Exception {
		try {
			LOGGER.debug("------RecursiveBuildOccInPrcsRoot---------");
			if (pLastInstSelfPIdForOCC != null) {

				String sValideNodePId = RetrieveValidNodePIdFromMultiNodePId(pLastInstSelfPIdForOCC);
				pSetAllValidInstancePId.add(sValideNodePId);
				Set<String> sizeChildren = hshParentChildren.get(pLastInstSelfPIdForOCC);

				if (sizeChildren == null) {
					// is a leaf
					pOccInstance.add(sValideNodePId);
					pListOCC.add(pOccInstance);
				} else if (0 == sizeChildren.size()) {
					// is a leaf
					pOccInstance.add(sValideNodePId);
					pListOCC.add(pOccInstance);
				} else if (iCurrentDepth <= iMAXDepthLimit) {
					iCurrentDepth++;
					int iIndexLoop = 0;
					int iSizeLoop = sizeChildren.size();
					// All children but the last get a copy of the current path plus this node; the
					// last one continues the current list, so each finished path is its own list
					// without an extra copy. Child order follows HashSet iteration, so path order
					// in pListOCC is unspecified.
					for (String pLastLoopInstSelfPIdForOCC : sizeChildren) {
						iIndexLoop++;
						if (iIndexLoop < iSizeLoop) {
							List<String> occInstanceCloned = new ArrayList<String>();
							occInstanceCloned.addAll(pOccInstance);

							occInstanceCloned.add(sValideNodePId);
							RecursiveBuildOccInPrcsRoot(pLastLoopInstSelfPIdForOCC, hshParentChildren, 
									iCurrentDepth, iMAXDepthLimit,
									occInstanceCloned, pListOCC, pSetAllValidInstancePId);
						} else {
							pOccInstance.add(sValideNodePId);
							RecursiveBuildOccInPrcsRoot(pLastLoopInstSelfPIdForOCC, hshParentChildren, 
									iCurrentDepth, iMAXDepthLimit,
									pOccInstance, pListOCC, pSetAllValidInstancePId);
						}
					}
				}
			}
		} catch (Exception e) {
			LOGGER.catching(e);
			throw new Exception("RecursiveBuildOccInPrcsRoot "+ e.getMessage());
		}
	}

	/**
	 * Returns the text before the first underscore, e.g. S_I2_I1 gives S; an id without underscore
	 * comes back unchanged.
	 */
	private static String RetrieveValidNodePIdFromMultiNodePId(String pLastInstSelfPIdForOCC) throws Exception {
		String sValideNodePId = null;
		try {
			LOGGER.debug("------RetrieveValidNodePIdFromMultiNodePId---------");
			if(pLastInstSelfPIdForOCC != null) {
				String[] szNodePIDSplit = pLastInstSelfPIdForOCC.split("_");
				int iSizeSplit = szNodePIDSplit.length;
				if( iSizeSplit >= 1) {
					sValideNodePId = szNodePIDSplit[0];
				}
			}
		} catch (Exception e) {
			LOGGER.catching(e);
			throw new Exception("RetrieveValidNodePIdFromMultiNodePId "+ e.getMessage());
		}
		return sValideNodePId;
	}

	/**
	 * Only sub-operation instances that also appear in setOpeInstRef are examined. For each, its
	 * single child in the fake graph is its reference, whose own children are the instances under
	 * it. If none of those lies outside setAllSonOfOpeInstNotIpl, including when the set was
	 * emptied by the first removal pass, the instance is selected. A reference with no children
	 * entry at all selects nothing.
	 */
	private static void RetrieveOpeInstWithInvalidSubOpe(Set<String> setSubOpeNotImplNeverFiltered,
			Set<String> setOpeInstRef,
			Set<String> setAllSonOfOpeInstNotIpl,
			Map<String, Set<String>> hshFakeParentChildren,
			Set<String> setParentOpeWithInvalidChild) throws Exception {
		try {
			LOGGER.debug("------RetrieveOpeInstWithInvalidSubOpe---------");
			Set<String> setAValidSonOfInstNotIpl = null;
			Boolean bIsSubOpeValid = false;
			for(String sOpeInstance : setSubOpeNotImplNeverFiltered) {

				if( setOpeInstRef.contains(sOpeInstance) ) {
					bIsSubOpeValid = false;
					setAValidSonOfInstNotIpl = hshFakeParentChildren.get(sOpeInstance);
					if(setAValidSonOfInstNotIpl != null  && 
							1 == setAValidSonOfInstNotIpl.size()) {
						// The outer set has exactly one element, so this loop runs once;
						// reassigning the variable inside does not disturb the iteration.
						for( String sChildOfInstNotIpl : setAValidSonOfInstNotIpl ) {
							setAValidSonOfInstNotIpl = hshFakeParentChildren.get(sChildOfInstNotIpl);
							if(setAValidSonOfInstNotIpl != null) {
								for( String sLooValid : setAValidSonOfInstNotIpl ) {
									if(!setAllSonOfOpeInstNotIpl.contains(sLooValid)) {
										bIsSubOpeValid = true;
										break;
									}
								}
								
								if( !bIsSubOpeValid ) {
									setParentOpeWithInvalidChild.add(sOpeInstance);
								}
							}
						}
					}
				}
			}
		} catch (Exception e) {
			LOGGER.catching(e);
			throw new Exception("RetrieveOpeInstWithInvalidSubOpe "+ e.getMessage());
		}
	}

	/**
	 * First collects sub-operation instances, those whose parent is an operation reference, along
	 * with the single instances of those parent references. It then drops the NeverFiltered ones
	 * and those implemented by a link, and finally hands over the parent instances through
	 * setAllSonOfOpeInstNotIpl.
	 */
	private static void RetrieveSubOpeInstNotImplementedMBOMNeverFiltered(Context context,
			Map<String, Pair<Object, Object>> hshImplLinkInfo,
			Map<String, Map<String, Object>> hshFakeModelView,
			Map<String, Set<String>> hshFakeChildParent, 
			Set<String> setAllSonOfOpeInstNotIpl,
			Set<String> setSubOpeNotImplNeverFiltered) throws Exception {
		try {
			LOGGER.debug("------RetrieveSubOpeInstNotImplementedMBOM---------");
			Set<String> setParentParent = new HashSet<String>();
			RetrieveAllSubOpeInstance(context, hshFakeModelView, hshFakeChildParent, 
					setParentParent, setSubOpeNotImplNeverFiltered);
			
			Set<String> setOpeOfImplLink = new HashSet<String>();
			FindAllInstanceOpePIdFromImplLink(hshImplLinkInfo, setOpeOfImplLink);
			RemoveSubOperationImplementedMBOMNeverFiltered(setOpeOfImplLink, hshFakeModelView, 
					setSubOpeNotImplNeverFiltered);
			
			setAllSonOfOpeInstNotIpl.addAll(setParentParent);
		} catch (Exception e) {
			LOGGER.catching(e);
			throw new Exception("RetrieveSubOpeInstNotImplementedMBOM "+ e.getMessage());
		}
	}

	/**
	 * 
	 * Remove from setSubOpeNotImplNeverFiltered the sub operations which are:
	 * - NeverFiltered, accessible by DELLmiOperationFilteringExt.V_ImplicitFilteringOverload
	 * - starting with an operation instance already implemented using impLink
	 * 
	 * @param setOpeOfImplLink
	 * @param hshFakeModelView
	 * @param setSubOpeNotImplNeverFiltered
	 * @throws Exception
	 */
	private static void RemoveSubOperationImplementedMBOMNeverFiltered(Set<String> setOpeOfImplLink,
			Map<String, Map<String, Object>> hshFakeModelView,
			Set<String> setSubOpeNotImplNeverFiltered) throws Exception {
		try {
			LOGGER.debug("------RemoveSubOperationImplementedMBOMNeverFiltered---------");
			String szOverlaod = null;
			Map<String, Object> hshAttribute = null;
			Set<String> setInstanceToRemove = new HashSet<String>();
			for(String sInstSubOPe : setSubOpeNotImplNeverFiltered) {
				szOverlaod = null;
				hshAttribute =  hshFakeModelView.get(sInstSubOPe);
				if(hshAttribute != null) {
					Object overloadObj = hshAttribute.get("DELLmiOperationFilteringExt.V_ImplicitFilteringOverload");
					if(overloadObj != null) {
						szOverlaod = overloadObj.toString();
					}
				}
				
				if(szOverlaod != null && szOverlaod.equals("NeverFiltered")) {
					setInstanceToRemove.add(sInstSubOPe);
					continue;
				}
				
				// Compares the real id before the first underscore, so fake copies of an
				// implemented instance are dropped as well.
				String[] szInstanceSplit = sInstSubOPe.split("_");
				int iSizeSplit = szInstanceSplit.length;
				if( iSizeSplit >= 1) {
					if(setOpeOfImplLink.contains(szInstanceSplit[0])) {
						// sub operation
						setInstanceToRemove.add(sInstSubOPe);
					}
				}
			}
			
			// Removal is deferred to this loop because the first loop iterates the same set.
			for(String sInstSubOPe : setInstanceToRemove) {
				setSubOpeNotImplNeverFiltered.remove(sInstSubOPe);
			}
		} catch (Exception e) {
			LOGGER.catching(e);
			throw new Exception("RemoveSubOperationImplementedMBOMNeverFiltered "+ e.getMessage());
		}
	}

	/**
	 * Each implementation link contributes the end element of its operationOcc as returned by
	 * RetrieveEndPathPId; duplicates collapse in the set.
	 */
	private static void FindAllInstanceOpePIdFromImplLink(Map<String, Pair<Object, Object>> hshImplLinkInfo,
			Set<String> setOpeOfImplLink) throws Exception {
		try {
			LOGGER.debug("------FindAllInstanceOpePIdFromImplLink---------");
			String sOPePId = null;
			Pair<Object, Object> pairValue = null;
			for (Entry<String, Pair<Object, Object>> mapEntry : hshImplLinkInfo.entrySet()) {
				pairValue = mapEntry.getValue();
				if(pairValue != null) {
					Object operationoccObj = pairValue.getKey();
					if(operationoccObj != null) {
						sOPePId = DELPPRAdvExpandCommonServices.RetrieveEndPathPId(operationoccObj);
						setOpeOfImplLink.add(sOPePId);
					} 
				}
			}
		} catch (Exception e) {
			LOGGER.catching(e);
			throw new Exception("FindAllInstanceOpePIdFromImplLink "+ e.getMessage());
		}
	}

	/**
	 * 
	 * Find operation instances whose parent is an operation reference (sub operations),
	 * and the parents of those operation references when they have a single parent
	 * 
	 * @param context
	 * @param hshFakeModelView
	 * @param hshFakeChildParent
	 * @param setParentParent
	 * @param setSubOpeNotImplIplLink
	 * @throws Exception
	 */
	private static void RetrieveAllSubOpeInstance(Context context, Map<String, Map<String, Object>> hshFakeModelView,
			Map<String, Set<String>> hshFakeChildParent, 
			Set<String> setParentParent, Set<String> setSubOpeNotImplIplLink) throws Exception {
		try {
			LOGGER.debug("------RetrieveAllSubOpeInstance---------");
			Set<String> setParent = null;
			String sGroupedKind = null;
			String szParentInst = null;
			Map<String, Object> hshMapValue = null;
			for( Entry<String, Map<String, Object>> mapEntry :  hshFakeModelView.entrySet()) {
				sGroupedKind = null;
				szParentInst = null;
				
				String szIdInst = mapEntry.getKey();
				hshMapValue = mapEntry.getValue();
				
				if( szIdInst == null || hshMapValue == null ) {
					continue;
				}
				
				if( hshMapValue.containsKey("groupedKind") ) {
					sGroupedKind = hshMapValue.get("groupedKind").toString();
				}
					
				if( sGroupedKind == null ) {
					continue;
				}
				
				// An instance qualifies by exact groupedKind or by kind check against
				// DELLmiOperationPPRInstance; its parent entry must then be an operation reference
				// by the same two tests.
				if (sGroupedKind.equals("dsprcs:MfgOperationInstance") || 
						DELProcIndexExpandFilterUtility.isaKindOf(context, sGroupedKind, "DELLmiOperationPPRInstance",
								hshMapValue.get("flattenedtaxonomies"))) {

					if( hshMapValue.containsKey("parent") ) {
						szParentInst = hshMapValue.get("parent").toString();
					}
					
					if( szParentInst == null ) {
						continue;
					}
					
					hshMapValue = hshFakeModelView.get(szParentInst);
					if(hshMapValue == null ) {
						continue;
					}
					
					sGroupedKind = null;
					if( hshMapValue.containsKey("groupedKind") ) {
						sGroupedKind = hshMapValue.get("groupedKind").toString();
					}
						
					if( sGroupedKind == null ) {
						continue;
					}
					if (sGroupedKind.equals("dsprcs:MfgOperation") || 
							DELProcIndexExpandFilterUtility.isaKindOf(context, sGroupedKind, "DELLmiOperationPPRReference",
									hshMapValue.get("flattenedtaxonomies"))) {
						
						setSubOpeNotImplIplLink.add(szIdInst);
						// In the child-parent map a reference maps to its instances, so a single
						// entry means the parent reference has one instance, which goes into
						// setParentParent.
						setParent = hshFakeChildParent.get(szParentInst);
						if( setParent != null && 1 == setParent.size()) {
							setParentParent.addAll(setParent);
						}
					}
				}
			}
		} catch (Exception e) {
			LOGGER.catching(e);
			throw new Exception("RetrieveAllSubOpeInstance "+ e.getMessage());
		}
	}

	private static void RetrieveParentChildrenAndChildParentNode(Context context,
			Map<String, Map<String, Object>> hshFakeModelView,
			Map<String, Set<String>> hshParentChildren,
			Map<String, Set<String>> hshChildParent) throws Exception {
		try {
			LOGGER.debug("------RetrieveParentChildrenAndChildParentNode---------");
			String sPIdChild = null;
			String sPIdParent = null;
			Map<String, Object> hshValue = null;
			Set<String> sizeChildren = null;
			Set<String> setParent = null;
			String typeName = null;
			for (Entry<String, Map<String, Object>> mapEntry : hshFakeModelView.entrySet()) {
				typeName = null;
				
				sPIdChild = mapEntry.getKey();
				hshValue = mapEntry.getValue();
				
				if (sPIdChild != null && hshValue != null) {
					if (hshValue.containsKey("type")) {
						typeName = hshValue.get("type").toString();
					}

					if (typeName == null)
						continue;
						
					// Types are tried against RelationType, PLMInstance, SpecificationDocument and
					// "Reference Document" in turn, stopping at the first match; other entries add
					// no edges.
					boolean bIsAOpeInst = DELProcIndexExpandFilterUtility.isaKindOf(context, typeName, "RelationType",
									hshValue.get("flattenedtaxonomies"));
						
					if(!bIsAOpeInst) {
						bIsAOpeInst = DELProcIndexExpandFilterUtility.isaKindOf(context, typeName, "PLMInstance",
							hshValue.get("flattenedtaxonomies"));
					}
					
					if(!bIsAOpeInst && typeName != null) {
						bIsAOpeInst = DELProcIndexExpandFilterUtility.isaKindOf(context, typeName, "SpecificationDocument",
								hshValue.get("flattenedtaxonomies"));
						if(!bIsAOpeInst && typeName != null) {
							bIsAOpeInst = DELProcIndexExpandFilterUtility.isaKindOf(context, typeName, "Reference Document",
								hshValue.get("flattenedtaxonomies"));
						}
					}
									
					if (!bIsAOpeInst) {
						continue;
					}
					
					sPIdParent = null;
					if (hshValue.containsKey("parent")) {
						sPIdParent = hshValue.get("parent").toString();
					}

					String szReferencePId = null;
					if (hshValue.containsKey("reference")) {
						szReferencePId = hshValue.get("reference").toString();
					}

					if (sPIdParent != null && szReferencePId != null) {

						sizeChildren = hshParentChildren.get(sPIdParent);
						if (sizeChildren == null) {
							sizeChildren = new HashSet<String>();
							hshParentChildren.put(sPIdParent, sizeChildren);
						}
						sizeChildren.add(sPIdChild);
						sizeChildren = hshParentChildren.get(sPIdChild);
						if (sizeChildren == null) {
							sizeChildren = new HashSet<String>();
							hshParentChildren.put(sPIdChild, sizeChildren);
						}
						sizeChildren.add(szReferencePId);

						setParent = hshChildParent.get(sPIdChild);
						if (setParent == null) {
							setParent = new HashSet<String>();
							hshChildParent.put(sPIdChild, setParent);
						}
						setParent.add(sPIdParent);
						
						setParent = hshChildParent.get(szReferencePId);
						if (setParent == null) {
							setParent = new HashSet<String>();
							hshChildParent.put(szReferencePId, setParent);
						}
						setParent.add(sPIdChild);
					}
				}
			}
		} catch (Exception e) {
			LOGGER.catching(e);
			throw new Exception("RetrieveParentChildrenAndChildParentNode " + e.getMessage());
		}
		
	}


	/**
	 * For each out connexion present in the fake view, it finds the operation instance its
	 * operationOcc ends on plus the path keys to compare with setValidImplLink. Every key not
	 * valid marks that instance for removal. The last segment of such a key also goes into
	 * setOpetoSearch when it differs from the instance.
	 */
	private static void FindOpeInstToRemoveFromImplLink(Set<String> setImplLinkCnxOut,
			Set<String> setValidImplLink,
			Map<String, Set<String>> hshFakeChildParent,
			Map<String, Map<String, Object>> hshFakeModelView,
			Set<String> setOpeToRemove,
			Set<String> setOpetoSearch) throws Exception {
		try {
			LOGGER.debug("------FindOpeInstToRemoveFromImplLink---------");
			String sPIdChild = null;
			Map<String, Object> hshValue = null;
			String szOpeOccPId = null;
			String szOpeAttPId = null;
			Object operationoccObj = null;
			Set<String> setParent = new HashSet<String>();
			for (String sPIdCnx : setImplLinkCnxOut) {
				if (sPIdCnx != null) {
					sPIdChild = sPIdCnx;
					hshValue = hshFakeModelView.get(sPIdChild);
					if (hshValue != null) {
						setParent.clear();
						szOpeAttPId = null;
						operationoccObj = hshValue.get("operationOcc");
						if (operationoccObj != null) {
							szOpeAttPId = DELPPRAdvExpandCommonServices.RetrieveEndPathPId(operationoccObj);
							
							// in case of multi instantiation where all operation occurrence are not under same operation,
							// it is necessary to retrieve lower branch(hierarchy) of path Instance
							Map<String, Object> hshMap = hshFakeModelView.get(szOpeAttPId);
							// An end instance missing from the fake view was replaced by fake
							// copies, so the closest fake key is searched from the path instead;
							// setParent is not filled in that branch.
							if( hshMap == null ) {
								// multi instantiation under operation occurrence
								szOpeOccPId = FindOpeInstFromMapMultiInstance(operationoccObj, hshFakeModelView);
							}
							else {
								szOpeOccPId = szOpeAttPId;
								
								List<String> pIDList = new ArrayList<String>();
								if(operationoccObj instanceof List) {
									List occObjList = (List<?>) operationoccObj;
									for(Object item: occObjList) {
										pIDList.add(item.toString());
									}
								}
								else {
									pIDList.add(operationoccObj.toString());
								}
								if(pIDList != null && !pIDList.isEmpty()) {
									int iPIDListSize = pIDList.size();
									// Two or more elements give the reversed underscore key, the
									// same form RetrieveOpeInstWithValidImplLink produced, e.g.
									// [A, B] gives B_A.
									if(iPIDListSize >= 2 ) {
										szOpeAttPId = pIDList.get(iPIDListSize -1);
										for(int iIndexPId = iPIDListSize - 2; iIndexPId >= 0; iIndexPId--) {
											szOpeAttPId += "_" + pIDList.get(iIndexPId);
										}
										setParent.add(szOpeAttPId);
									}
									else if(1 == iPIDListSize ) {
										szOpeAttPId = pIDList.get(0);
										
										// With one element, an instance whose parent is an
										// MfgOperation reference is checked through all instances
										// of that parent reference; otherwise the instance is
										// checked by itself.
										if( CheckParentOpePartialScope(szOpeAttPId,hshFakeModelView ) ) {
											RetrieveAllInstOpeParentFromInstOpe(szOpeAttPId, hshFakeChildParent,
													setParent);
										}
										else {
											//because operationoccOjb contains only one element that is operation instance
											setParent.add(szOpeAttPId);
										}
									}
								}
							}
						} 

						for (String szPathInstPId : setParent) {
							if (szOpeOccPId != null && !setValidImplLink.contains(szPathInstPId)) {
								setOpeToRemove.add(szOpeOccPId);
								// The last segment of a reversed key is the first element of
								// operationOcc, e.g. key B_A gives A.
								String szBeginInstOpe = RetrieveBeginPathPIdFromPathInstPId(szPathInstPId);
								if (szBeginInstOpe != null && !szOpeOccPId.equals(szBeginInstOpe) ) {
									setOpetoSearch.add(szBeginInstOpe);
								}
							}
						}
					}
				}
			}
		} catch (Exception e) {
			LOGGER.catching(e);
			throw new Exception("FindOpeInstToRemoveFromImplLink "+ e.getMessage());
		}
	}

	/**
	 * Through the graph shape, the instance's entry holds its parent reference and that
	 * reference's entry holds its instances. When the instance has exactly one parent, all
	 * instances of that parent are added; otherwise nothing is.
	 */
	private static void RetrieveAllInstOpeParentFromInstOpe(String szOpeAttPId,
			Map<String, Set<String>> hshChildParent, Set<String> setParent) {
		if( szOpeAttPId != null ) {

			Set<String> setParentParent = null;
			Set<String> setParentChildRetrieved = hshChildParent.get(szOpeAttPId);
			if(setParentChildRetrieved != null && 1 == setParentChildRetrieved.size() ) {
				for( String szParentPId : setParentChildRetrieved ) {
					setParentParent = hshChildParent.get(szParentPId);
					if(setParentParent != null) {
						setParent.addAll(setParentParent);
					}
				}
			}
		}
	}

	/**
	 * True only when the instance and its parent are both in the fake view and the parent's
	 * groupedKind equals dsprcs:MfgOperation exactly, with no kind check.
	 */
	private static boolean CheckParentOpePartialScope(String szOpeAttPId, Map<String, Map<String, Object>> hshFakeModelView) {
		boolean bIsATopOperation = false;
		if(szOpeAttPId != null) {
			
			Map<String, Object> hshMapValue = hshFakeModelView.get(szOpeAttPId);
			if( hshMapValue != null ) {
				
				Object oParentPId = hshMapValue.get("parent");
				if(oParentPId != null) {
					hshMapValue = hshFakeModelView.get(oParentPId.toString());
					if( hshMapValue != null ) {
						
						Object oGroupedKind = hshMapValue.get("groupedKind");
						if( oGroupedKind != null && oGroupedKind.toString().equals("dsprcs:MfgOperation")) {
							bIsATopOperation = true;
						}
					}
				}
			}
		}
		return bIsATopOperation;
	}

	/**
	 * Returns the text after the last underscore, e.g. C_B_A gives A; an id without underscore
	 * comes back unchanged.
	 */
	private static String RetrieveBeginPathPIdFromPathInstPId(String sPathInstancePId) throws Exception {
		String sBeginPathPId = null;
		try {
			LOGGER.debug("------RetrieveBeginPathPIdFromPathInstPId---------");
			if(sPathInstancePId != null) {
				String[] szNodePIDSplit = sPathInstancePId.split("_");
				int iSizeSplit = szNodePIDSplit.length;
				if( iSizeSplit >= 1) {
					sBeginPathPId = szNodePIDSplit[iSizeSplit - 1];
				}
			}
		} catch (Exception e) {
			LOGGER.catching(e);
			throw new Exception("RetrieveValidNodePIdFromMultiNodePId "+ e.getMessage());
		}
		return sBeginPathPId;
	}

	/**
	 * 
	 *  For each operation instance having a single parent:
	 *  1. remove it and all its descendants from hshFakeModelView
	 *  2. remove it from the children of its parent, and its descendants from hshHshParentChildren
	 * 
	 * @param setOpeToRemove
	 * @param hshChildParent
	 * @param hshHshParentChildren
	 * @param hshFakeModelView
	 * @throws Exception
	 */
	private static void RemoveAllChildrenFromInstOpe(Set<String> setOpeToRemove,
			Map<String, Set<String>> hshChildParent, 
			Map<String, Set<String>> hshHshParentChildren,
			Map<String, Map<String, Object>> hshFakeModelView) throws Exception {
		try {
			LOGGER.debug("------RemoveAllChildrenFromInstOpe---------");
			Set<String> setParentFind = null;
			for (String sPIdOpeToRemove : setOpeToRemove) {
				setParentFind = hshChildParent.get(sPIdOpeToRemove);
				// Instances with zero or several parents in the child-parent map are left
				// untouched.
				if(setParentFind != null && 1 == setParentFind.size()) {
					for (String sParent : setParentFind) {
						RecursiveRemoveAllChildrenFromHshAttribute(sPIdOpeToRemove, sParent, hshHshParentChildren,
								hshFakeModelView);
					}
				}
			}
		} catch (Exception e) {
			LOGGER.catching(e);
			throw new Exception("RemoveAllChildrenFromInstOpe "+ e.getMessage());
		}
	}

	/**
	 * Deletes the node from the fake view and from its parent's children set, then recurses over
	 * its own children. The node's own entry stays in the parent-children map but ends up empty,
	 * which later counts as a leaf or as an emptied reference.
	 */
	private static void RecursiveRemoveAllChildrenFromHshAttribute(String sChild, String sParent,
			Map<String, Set<String>> hshHshParentChildren,
			Map<String, Map<String, Object>> hshFakeModelView) throws Exception {
		try {
			LOGGER.debug("------RecursiveRemoveAllChildrenFromHshAttribute---------");
			if (sChild != null) {
				hshFakeModelView.remove(sChild);
				
				Set<String> setChildren = hshHshParentChildren.get(sParent);
				if(setChildren != null) {
					setChildren.remove(sChild);
				}
				
				setChildren = hshHshParentChildren.get(sChild);
				if (setChildren != null) {
					// Iterates a copy because each recursive call removes that child from this
					// same set.
					for (String sAChild : new HashSet<String>(setChildren)) { 
						RecursiveRemoveAllChildrenFromHshAttribute(sAChild,
								sChild, hshHshParentChildren, hshFakeModelView);
					}
				}
			}
		} catch (Exception e) {
			LOGGER.catching(e);
			throw new Exception("RecursiveRemoveAllChildrenFromHshAttribute "+ e.getMessage());
		}
	}


	/**
	 * Builds reversed prefixes from the end, e.g. [A, B, C] tries C_B then C_B_A, and returns the
	 * first key present in the fake view. The single last element is never tried alone, and a list
	 * of one element yields null.
	 */
	private static String FindOpeInstFromMapMultiInstance(Object operationoccObj,
			Map<String, Map<String, Object>> hshFakeModelView)  throws Exception {
		String szOpeOccPId = null;
		try {
			LOGGER.debug("------FindOpeInstFromMapMultiInstance---------");
			List<String> pIDList = new ArrayList<String>();
			Map<String, Object> hshAttribute = null;
			String szPathInstPId = null;
			if(operationoccObj instanceof List) {
				List occObjList = (List<?>) operationoccObj;
				for(Object item: occObjList) {
					pIDList.add(item.toString());
				}
			}
			else {
				pIDList.add(operationoccObj.toString());
			}
			if(pIDList != null && !pIDList.isEmpty()) {
				
				int iPIDListSize = pIDList.size();
				if(iPIDListSize >= 2 ) {
					szPathInstPId = pIDList.get(iPIDListSize -1);
					for(int iIndexPId = iPIDListSize - 2; iIndexPId >= 0; iIndexPId--) {
						szPathInstPId += "_" + pIDList.get(iIndexPId);
						hshAttribute = hshFakeModelView.get(szPathInstPId);
						if(hshAttribute != null) {
							szOpeOccPId = szPathInstPId;
							break;
						}
					}
				}
			}
		} catch (Exception e) {
			LOGGER.catching(e);
			throw new Exception("FindOpeInstFromMapMultiInstance "+ e.getMessage());
		}
		return szOpeOccPId;
	}

	/**
	 * Null ids are skipped; ids not in the map are ignored by remove.
	 */
	private static void RemoveOutImplLinkCnx(Set<String> setImplLinkCnxOut,
			Map<String, Map<String, Object>> pMapAttribute) throws Exception {
		try {
			LOGGER.debug("------RemoveOutImplLinkCnx---------");
			for (String szCnxPId : setImplLinkCnxOut) {
				if( szCnxPId != null ) {
					pMapAttribute.remove(szCnxPId);
				}
			}
		} catch (Exception e) {
			LOGGER.catching(e);
			throw new Exception("RemoveOutImplLinkCnx "+ e.getMessage());
		}
	}
	
	/**
	 * Extracts the MBOM of the first occurrence of an MBOM link into implLink connexion
	 * and adds to hshImplLinkOut the connexions whose MBOM parent is not the scoped reference
	 * 
	 * @param context
	 * @param sProcessCorpusPId
	 * @param sProcessCorpusRefPId
	 * @param hshImplLinkInfo
	 * @param hshImplLinkOut
	 * @throws Exception
	 */
	private static void RetrieveImplLinkCnxOutMBOMScoped(Context context, String sProcessCorpusPId,
			String sProcessCorpusRefPId,
			Map<String, Pair<Object, Object>> hshImplLinkInfo, Set<String> hshImplLinkOut) throws Exception {
		try {
			LOGGER.debug("------RetrieveImplLinkCnxOutMBOMScoped---------");
			if (sProcessCorpusRefPId != null && !sProcessCorpusRefPId.isEmpty()) {
				Map<String, String> hshFirstImplLinkCnxMBOM = new HashMap<String, String>();
				// The three steps go from each link's first MBOM instance, to that instance's
				// parent reference, to an out mark when the parent is not the scoped MBOM
				// reference.
				RetrieveFirstMBOMInstFromImplLinkCnx(hshImplLinkInfo, hshFirstImplLinkCnxMBOM);
				
				Map<String, String> hshImplLinkCnxMBOMParentPId= new HashMap<String, String>();
				RetrieveScopedMBOMRefFromImplLinkCnx(context, hshFirstImplLinkCnxMBOM, hshImplLinkCnxMBOMParentPId );
				
				BuildImplLinkCnxOutMBOMScoped(hshImplLinkCnxMBOMParentPId,
						sProcessCorpusRefPId, hshImplLinkOut);
			}
		} catch (Exception e) {
			LOGGER.catching(e);
			throw new Exception("RetrieveImplLinkCnxOutMBOMScoped "+ e.getMessage());
		}
	}

	/**
	 * Only connexions whose parent was resolved appear in the map, so a link with no found parent
	 * is never marked out here.
	 */
	private static void BuildImplLinkCnxOutMBOMScoped(Map<String, String> hshImplLinkCnxMBOMParent,
			String sProcessCorpusRefPId,
			Set<String> setImplLinkCnxOut) throws Exception {
		try {
			LOGGER.debug("------BuildImplLinkCnxOutMBOMScoped---------");
			for( Entry<String, String> mapEntry : hshImplLinkCnxMBOMParent.entrySet() ) {
				String sImplLinkCnxPId = mapEntry.getKey();
				String sParentMBOMMBOMPId = mapEntry.getValue();
				
				if(sImplLinkCnxPId != null && sParentMBOMMBOMPId != null &&
						!sParentMBOMMBOMPId.equals(sProcessCorpusRefPId)) {
					setImplLinkCnxOut.add(sImplLinkCnxPId);
				}
			}
		} catch (Exception e) {
			LOGGER.catching(e);
			throw new Exception("BuildImplLinkCnxOutMBOMScoped "+ e.getMessage());
		}
	}

	/**
	 * Entries whose groupedKind is dsprcs:ItemSpecification or a kind of MfgProductionPlanning are
	 * links. An isScope value of exactly "false" makes an implementation link, kept only when both
	 * operationOcc and itemOcc are present. Any other value, or no isScope, makes a scope link,
	 * also listed as owned when its composer equals iProcessPId.
	 */
	private static void RetrieveInfoFromImplLinkCnx(Context context, String iProcessPId, 
			Map<String, Map<String, Object>> iMapAttribute, Map<String, Pair<Object, Object>> hshImplLinkInfo,
			List<String> lImpLink_ScopedMBOM,
			List<String> lImpLink_ScopedPrcsCorpus) throws Exception {
		try {
			LOGGER.debug("------RetrieveInfoFromImplLinkCnx---------");
			String szCorpusImplMBOM = null;
			Object oAttr = null;
			Map<String, Object> mapIterationAttribute = null;
			for (Entry<String, Map<String, Object>> mapEntry : iMapAttribute.entrySet()) {
				String szCnxImplLink = mapEntry.getKey();
				mapIterationAttribute = mapEntry.getValue();

				if (szCnxImplLink == null || mapIterationAttribute == null)
					continue;

				String typeName = null;
				if (mapIterationAttribute.containsKey("groupedKind")) {
					typeName = mapIterationAttribute.get("groupedKind").toString();
				}

				if (typeName == null)
					continue;

				if (typeName.equals("dsprcs:ItemSpecification") ||
						DELProcIndexExpandFilterUtility.isaKindOf(context, typeName, "MfgProductionPlanning",
								mapIterationAttribute.get("flattenedtaxonomies"))) {

					szCorpusImplMBOM = null;
					if (mapIterationAttribute.containsKey("isScope")) {
						szCorpusImplMBOM = mapIterationAttribute.get("isScope").toString();
					}

					if (szCorpusImplMBOM != null && szCorpusImplMBOM.equals("false")) {
						// implementation link
						oAttr = mapIterationAttribute.get("operationOcc");
						Object oAttr1 = mapIterationAttribute.get("itemOcc");
						if (oAttr != null && oAttr1 != null) {
							hshImplLinkInfo.put(szCnxImplLink, new Pair<Object, Object>(oAttr, oAttr1));
						}
					}
					else {
						lImpLink_ScopedMBOM.add(szCnxImplLink);
						if(mapIterationAttribute.get("composer").toString().equals(iProcessPId)) {
							lImpLink_ScopedPrcsCorpus.add(szCnxImplLink);
						}
					}
				}
			}
		} catch (Exception e) {
			LOGGER.catching(e);
			throw new Exception("RetrieveInfoFromImplLinkCnx " + e.getMessage());
		}
	}
	
	/**
	 * 	Build new model view where the multi instantiated references and their instances
	 *  are replaced by fake ones, based on input map view and set of Paths
	 * 
	 * @param context
	 * @param hshMapAttribute
	 * @param pListOCC  paths between root process and MBOM
	 * @param hshFakeModelView
	 */
	private static void BuildFakeModelView(Context context, Map<String, Map<String, Object>> hshMapAttribute,
			List<List<String>> pListOCC,
			Map<String, Map<String, Object>> hshFakeModelView) throws Exception {
		try {
			LOGGER.debug("------BuildFakeModelView---------");
			Set<String> setMultiInstRefInst = new HashSet<String>();
			FindRefMultiInstanciate(context, hshMapAttribute, setMultiInstRefInst);
			// The copy is made even when nothing is multi-instantiated, so every later step can
			// change the fake view freely.
			CopyMapPIdAttribute(hshMapAttribute, hshFakeModelView);

			if (setMultiInstRefInst.size() > 0) {
				// need to creates specific references and instances to display impLink with several parents
				Map<String, String> hshReplaceFisrtInstFakeInst = new HashMap<String, String>();
				Map<String, Set<String>> hshRefFakeRef = new HashMap<String, Set<String>>();
				Map<String, Map<String, Pair<Object, Object>>> hshFakeInstParent = new HashMap<String, Map<String, Pair<Object, Object>>>();
				// Fake ids are computed from the original ids along pListOCC before any
				// replacement touches the view.
				BuildInfoFakeModelRefInst(pListOCC, setMultiInstRefInst, hshReplaceFisrtInstFakeInst, 
						hshRefFakeRef, hshFakeInstParent);
				
				ReplaceFakeRefInstMultiInstanciate(hshReplaceFisrtInstFakeInst, 
						hshRefFakeRef, hshFakeInstParent, hshFakeModelView);
			}
		} catch (Exception ex) {
			LOGGER.catching(ex);
			throw new Exception("BuildFakeModelView " + ex.getMessage());
		}
	}
	
	/**
	 * Each inner map is a new HashMap, so puts and removes on the fake view leave the caller's
	 * inner maps alone, while the attribute values themselves are shared.
	 */
	private static void CopyMapPIdAttribute(Map<String, Map<String, Object>> hshMapAttribute,
			Map<String, Map<String, Object>> hshFakeModelView) throws Exception {
		try {
			LOGGER.debug("------CopyMapPIdAttribute---------");
			String szMapPId = null;
			Map<String, Object> hshMapAttributeValue = null;
			Map<String, Object> hshMapAttributeValueClone = null;
			for (Entry<String, Map<String, Object>> mapEntry : hshMapAttribute.entrySet()) {
				szMapPId = mapEntry.getKey();
				hshMapAttributeValue = mapEntry.getValue();
				
				if(szMapPId != null && hshMapAttributeValue != null) {
					hshMapAttributeValueClone = new HashMap<String, Object>();
					hshMapAttributeValueClone.putAll(hshMapAttributeValue);
					hshFakeModelView.put(szMapPId, hshMapAttributeValueClone);
				}
			}
		} catch (Exception ex) {
			LOGGER.catching(ex);
			throw new Exception("CopyMapPIdAttribute " + ex.getMessage());
		}
	}

	/**
	 * Replace fake references and instances for multi instiations with parent and reference attribute in new map hshFakeModelView
	 * 
	 * 
	 * @param hshReplaceFisrtInstFakeInst
	 * @param hshRefFakeRef
	 * @param hshFakeInstParent
	 * @param hshFakeModelView
	 */
	private static void ReplaceFakeRefInstMultiInstanciate(Map<String, String> hshReplaceFisrtInstFakeInst,
			Map<String, Set<String>> hshRefFakeRef,
			Map<String, Map<String, Pair<Object, Object>>> hshFakeInstParent,
			Map<String, Map<String, Object>> hshFakeModelView) throws Exception {
		try {
			LOGGER.debug("------ReplaceFakeRefInstMultiInstanciate---------");
			// Rewrites first-level instance references, then swaps references for their fake ids,
			// then instances for their fake copies.
			ReplaceFirstInstAttributeTo(hshReplaceFisrtInstFakeInst, hshFakeModelView);
			ReplaceFakeRefMultiInstanciate(hshRefFakeRef, hshFakeModelView);
			ReplaceFakeInstMultiInstanciate(hshFakeInstParent, hshFakeModelView);
		} catch (Exception ex) {
			LOGGER.catching(ex);
			throw new Exception("ReplaceFakeRefInstMultiInstanciate " + ex.getMessage());
		}
	}

	/**
	 * Replace first instance reference attribute value by specific generated reference,
	 *  if those instances have been instantiated several times in model view
	 *  
	 * @param hshReplaceFisrtInstFakeInst
	 * @param hshFakeModelView
	 * @throws Exception
	 */
	private static void ReplaceFirstInstAttributeTo(Map<String, String> hshReplaceFisrtInstFakeInst, 
			Map<String, Map<String, Object>> hshFakeModelView) throws Exception {
		try {
			LOGGER.debug("------ReplaceFirstInstAttributeTo---------");
			Map<String, Object> hshMapValue = null;
			for( Entry<String, String> mapEntry : hshReplaceFisrtInstFakeInst.entrySet() ) {
				String sInstPId = mapEntry.getKey();
				String sFisrtInstPId = mapEntry.getValue();
				
				if(sInstPId != null && sFisrtInstPId != null) {
					hshMapValue = hshFakeModelView.get(sInstPId);
					if(hshMapValue != null) {
						// E.g. instance I1 whose reference R is multi-instantiated gets reference
						// R_I1, the fake id that ReplaceFakeRefMultiInstanciate creates for R.
						hshMapValue.put("reference", sFisrtInstPId);
					}
				}
			}
		} catch (Exception ex) {
			LOGGER.catching(ex);
			throw new Exception("ReplaceFirstInstAttributeTo " + ex.getMessage());
		}
	}

	/**
	 * Replaces each multi instantiated instance by fake instances, copies of it
	 * with their own parent and reference attributes
	 * 
	 * @param hshFakeInstParent
	 * @param hshFakeModelView
	 * @throws Exception
	 */
	private static void ReplaceFakeInstMultiInstanciate( Map<String, Map<String, Pair<Object, Object>>> hshFakeInstParent,
			Map<String, Map<String, Object>> hshFakeModelView) throws Exception {
		try {
			LOGGER.debug("------ReplaceFakeInstMultiInstanciate---------");
			Map<String, Object> hshValue = null;
			Map<String, Object> hshValue1 = null;
			Object oParent = null;
			Object oReference = null;
			Map<String, Pair<Object, Object>> hshInstParentAndRef = null;
			for (Entry<String, Map<String, Pair<Object, Object>>> mapEntry : hshFakeInstParent.entrySet()) {
				String sInstPId = mapEntry.getKey();
				hshInstParentAndRef = mapEntry.getValue();
				
				if(sInstPId != null && hshInstParentAndRef != null) {
					hshValue = hshFakeModelView.get(sInstPId);
					if(hshValue != null) {
						for( Entry<String, Pair<Object, Object>> mapEntry1 : hshInstParentAndRef.entrySet() ) {
							String sInstFakePId = mapEntry1.getKey();
							Pair<Object, Object> pairValue = mapEntry1.getValue(); 
							
							if( sInstFakePId == null || pairValue == null ) {
								continue;
							}
							
							oParent = pairValue.getKey();
							oReference = pairValue.getValue();
							
							if(oParent == null || oReference == null ) {
								continue;
							}
							
							// Each fake instance gets its own map copy carrying its fake parent
							// and fake reference; the original is removed only after all its
							// copies are written.
							hshValue1 = new HashMap<String, Object>();
							hshValue1.putAll(hshValue);
							hshValue1.put("parent", oParent);
							hshValue1.put("reference", oReference);
							
							hshFakeModelView.put(sInstFakePId, hshValue1);
						}
						
						hshFakeModelView.remove(sInstPId);
					}
				}
			}
		} catch (Exception ex) {
			LOGGER.catching(ex);
			throw new Exception("ReplaceFakeInstMultiInstanciate " + ex.getMessage());
		}
	}

	/**
	 * 
	 * Replace each multi instantiated reference by the fake references generated for it,
	 * all sharing its attributes
	 * 
	 * @param hshRefFakeRef
	 * @param hshFakeModelView
	 * @throws Exception
	 */
	private static void ReplaceFakeRefMultiInstanciate(Map<String, Set<String>> hshRefFakeRef,
			Map<String, Map<String, Object>> hshFakeModelView) throws Exception {
		try {
			LOGGER.debug("------ReplaceFakeRefInstMultiInstanciate---------");
			Map<String, Object> hshValue = null;
			Set<String> setSonNodes = null;
			
			String sRefMaster = null;
			for( Entry<String, Set<String>> mapEntry : hshRefFakeRef.entrySet()) {
				sRefMaster = mapEntry.getKey();
				setSonNodes = mapEntry.getValue();
				
				if(sRefMaster != null && setSonNodes != null) {
					hshValue = hshFakeModelView.get(sRefMaster);
					if( hshValue != null ) {
						for(String sFakeRefPId : setSonNodes) {
							// The same map object is stored under every fake key, so a change made
							// through one fake reference shows through all of them.
							hshFakeModelView.put(sFakeRefPId, hshValue);
						}
						hshFakeModelView.remove(sRefMaster);
					}
				}
			}
		} catch (Exception ex) {
			LOGGER.catching(ex);
			throw new Exception("ReplaceFakeRefInstMultiInstanciate " + ex.getMessage());
		}
	}
	
	/**
	 * 
	 * Build map of information from occurence paths, instances to ignore in map, PId of fake instances and PId of their parent and references 
	 * 
	 * @param pListOCC
	 * @param setMultiInstRefInst
	 * @param hshReplaceFisrtInstFakeInst
	 * @param hshRefFakeRef
	 * @param hshFakeInstParent
	 * @throws Exception
	 */
	private static void BuildInfoFakeModelRefInst(List<List<String>> pListOCC,
			Set<String> setMultiInstRefInst,
			Map<String, String> hshReplaceFisrtInstFakeInst,
			Map<String, Set<String>> hshRefFakeRef,
			Map<String, Map<String, Pair<Object, Object>>> hshFakeInstParent) throws Exception {
		try {
			LOGGER.debug("------BuildInfoFakeModelRefInst---------");
			String sReference = null;
			String sParentReference = null;
			String sRoot = null;
			String sRefNewID = null;
			Set<String> setRef = null;
			
			Map<String, Pair<Object, Object>> hshFakeInsBySon = null;
			for (List<String> list : pListOCC) {
				sRoot = null;
				String sMasterChild = null;
				String sFakeParentRef = null;
				String sFakeInst = null;
				String sFakeRef = null;
				Boolean bStopReplacing = Boolean.valueOf(false);
				
				// An odd-length path alternates reference, instance, reference and starts and ends
				// on a reference; even-length paths are skipped.
				if(1 == list.size() % 2) {//inst link are included in list
					// Each step looks at one triple: parent reference at i-1, instance at i, child
					// reference at i+1. Example: path [P, I1, R, I2, S] with only R
					// multi-instantiated. At i=1, I1's reference becomes R_I1. At i=3, R is the
					// parent, so the root suffix becomes _I1 and renaming starts. Result: fake
					// parent R_I1, fake instance I2_I1, fake reference S_I2_I1.
					for (int iIndexlist = 1; iIndexlist < list.size(); iIndexlist = iIndexlist + 2) {
						sParentReference = list.get(iIndexlist - 1);
						sReference = list.get(iIndexlist);
						sRefNewID = list.get(iIndexlist + 1);
						if( !bStopReplacing && setMultiInstRefInst.contains(sRefNewID)) {
							// multi instance system inst
							hshReplaceFisrtInstFakeInst.put(sReference, sRefNewID + "_" +  sReference);
						}
						
						// Once the parent reference is multi-instantiated, bStopReplacing stays
						// true for the rest of the path, so every deeper level is renamed with a
						// growing suffix.
						if( !bStopReplacing && setMultiInstRefInst.contains(sParentReference)) {
							// multi instance ref inst
							if(iIndexlist - 2 > 0) {
								sRoot = "_" + list.get(iIndexlist - 2);
							}
							bStopReplacing = true;
						}
						
						if(bStopReplacing) {
							sFakeParentRef = sParentReference + sRoot;
							sFakeInst = sReference + sRoot;
							// The suffix grows with each fake instance, keeping fake ids unique
							// per path while the text before the first underscore stays the real
							// id.
							sRoot = "_" + sFakeInst;
							sFakeRef = sRefNewID + sRoot;
							
							sMasterChild = sParentReference;
							setRef = hshRefFakeRef.get(sMasterChild);
							if(setRef == null) {
								setRef = new HashSet<String>();
								hshRefFakeRef.put(sMasterChild, setRef);
							}
							setRef.add(sFakeParentRef);
							setRef = hshRefFakeRef.get(sRefNewID);
							if(setRef == null) {
								setRef = new HashSet<String>();
								hshRefFakeRef.put(sRefNewID, setRef);
							}
							setRef.add(sFakeRef);
							
							// fake instance with its fake parent and fake reference
							hshFakeInsBySon = hshFakeInstParent.get(sReference);
							if(hshFakeInsBySon == null) {
								hshFakeInsBySon = new HashMap<String, Pair<Object, Object>>();
								hshFakeInstParent.put(sReference, hshFakeInsBySon);
							}
							// Keyed by the real instance, each fake instance maps to its fake
							// parent as key and fake reference as value, as
							// ReplaceFakeInstMultiInstanciate expects.
							hshFakeInsBySon.put(sFakeInst, new Pair<Object, Object>(sFakeParentRef, sFakeRef));
						}
					}
				}
			}
		} catch (Exception ex) {
			LOGGER.catching(ex);
			throw new Exception("BuildInfoFakeModelRefInst " + ex.getMessage());
		}
	}
	
	/**
	 * Finds the references instantiated more than once
	 * 
	 * @param context
	 * @param hshAttribute
	 * @param setMultiInstRefInst
	 */
	private static void FindRefMultiInstanciate(Context context,
			Map<String, Map<String, Object>> hshAttribute,
			Set<String> setMultiInstRefInst) throws Exception {
		try {
			LOGGER.debug("------FindRefMultiInstanciate---------");
			Map<String, Integer> hshRefCount = new HashMap<String, Integer>();
			String typeName = null;
			String sRef = null;
			Map<String, Object> hshValue = null;
			for (Entry<String, Map<String, Object>> mapEntry : hshAttribute.entrySet()) {
				typeName = null;
				String sId = mapEntry.getKey();
				hshValue = mapEntry.getValue();
				if(sId != null && hshValue != null) {
					if (hshValue.containsKey("groupedKind")) {
						typeName = hshValue.get("groupedKind").toString();
					}

					if (typeName == null) {
						continue;
					}
					
					// Only process, operation and system instance kinds are counted; other entries
					// never make a reference multi-instantiated.
					if (!(typeName.equals("dsprcs:MfgProcessInstance") || 
							typeName.equals("dsprcs:MfgOperationInstance") ||
									DELProcIndexExpandFilterUtility.isaKindOf(context, typeName,
											"DELLmiPPRSystemInstance", hshValue.get("flattenedtaxonomies")) ||
								DELProcIndexExpandFilterUtility.isaKindOf(context, typeName,
										"DELLmiOperationPPRInstance", 
											hshValue.get("flattenedtaxonomies")))) {
						continue;
					}
					
					sRef = null;
					if (hshValue.containsKey("reference")) {
						sRef = hshValue.get("reference").toString();
					}
	
					if(sRef == null) {
						continue;
					}
					
					//Count the number of parent for a given reference
					Integer iRefNumber = hshRefCount.get(sRef);
					// Counts instances per reference, e.g. I1 and I2 both pointing at R give R a
					// count of 2.
					if( iRefNumber == null ) {
						hshRefCount.put(sRef, 1);
					}
					else {
						hshRefCount.replace(sRef, iRefNumber + 1);
					}
				}
			}
			
			//Find Ref multi instanciate
			sRef = null;
			Integer iRefNumber = null;
			for (Entry<String, Integer> mapEntry : hshRefCount.entrySet()) {
				sRef = mapEntry.getKey();
				iRefNumber = mapEntry.getValue();
				// A count above 1 marks the reference as multi-instantiated.
				if(sRef != null && iRefNumber != null && iRefNumber > 1) {
					setMultiInstRefInst.add(sRef);
				}
			}
		} catch (Exception ex) {
			LOGGER.catching(ex);
			throw new Exception("FindRefMultiInstanciate " + ex.getMessage());
		}
	}

	/**
	 * 
	 * Retrieve scoped MBOM for implLink connexion
	 * 
	 * @param context
	 * @param firstMbomInst
	 * @param hshImplLinkCnxMBOMParentPId
	 * @throws Exception
	 */
	private static void RetrieveScopedMBOMRefFromImplLinkCnx(Context context, Map<String, String> firstMbomInst,
			Map<String, String> hshImplLinkCnxMBOMParentPId) throws Exception {
		try {
			LOGGER.debug("------RetrieveScopedMBOMRefFromImplLinkCnx---------");
			// Distinct instances, so each is fetched once even when several links start under the
			// same MBOM instance.
			Set<String> setInstance = new HashSet<String>();
			for (Entry<String, String> mapEntry : firstMbomInst.entrySet()) {
				String sInstRef = mapEntry.getValue();
				if(sInstRef != null) {
					setInstance.add(sInstRef);
				}
			}
			
			Map<String, String> hshImplLinkCnxMBOMParentInst= new HashMap<String, String>();
			RetrieveParentRefFromInst(context, setInstance, hshImplLinkCnxMBOMParentInst);
			
			BuildImplLinkCnxPIdMBOMScopedPId(firstMbomInst,	hshImplLinkCnxMBOMParentInst,
					hshImplLinkCnxMBOMParentPId);
			
		} catch (Exception e) {
			LOGGER.catching(e);
			throw new Exception("RetrieveScopedMBOMRefFromImplLinkCnx "+ e.getMessage());
		}
	}

	/**
	 * Chains connexion to first instance to parent reference; a connexion whose instance has no
	 * found parent is left out.
	 */
	private static void BuildImplLinkCnxPIdMBOMScopedPId(Map<String, String> firstMbomInst,
			Map<String, String> hshImplLinkCnxMBOMParentInst,
			Map<String, String> hshImplLinkCnxMBOMParentPId) throws Exception {
		try {
			LOGGER.debug("------BuildImplLinkCnxPIdMBOMScopedPId---------");
			for( Entry<String, String> mapEntry : firstMbomInst.entrySet() ) {
				String szImplLinkCnxPId = mapEntry.getKey();
				String szInstMBOM = mapEntry.getValue();
				if(szImplLinkCnxPId != null && szInstMBOM != null) {
					String szParentMBOM = hshImplLinkCnxMBOMParentInst.get(szInstMBOM);
					if(szParentMBOM != null) {
						hshImplLinkCnxMBOMParentPId.put(szImplLinkCnxPId, szParentMBOM);
					}
				}
			}
		} catch (Exception e) {
			LOGGER.catching(e);
			throw new Exception("BuildImplLinkCnxPIdMBOMScopedPId "+ e.getMessage());
		}
	}

	private static void RetrieveParentRefFromInst(Context context, Set<String> setInstance,
			Map<String, String> hshImplLinkCnxMBOMParentInst) throws Exception {
		try {
			LOGGER.debug("------RetrieveParentRefFromInst---------");
			// Results are read per requested instance under the key from.physicalid; instances
			// missing from the result or lacking that key are skipped.
			Map hshMapInstInfo = DELCRUDCorpusToolsIndexFetchAndExpandHelper.getInstInfo(context, setInstance);
			for(String sInstRef : setInstance) {
				if(hshMapInstInfo.containsKey(sInstRef)) {
					
					if (((Map) hshMapInstInfo.get(sInstRef)).containsKey("from.physicalid") ) {				
						hshImplLinkCnxMBOMParentInst.put(sInstRef, ((Map) hshMapInstInfo.get(sInstRef)).get("from.physicalid").toString());
					}
				}
			}
		} catch (Exception e) {
			LOGGER.catching(e);
			throw new Exception("RetrieveParentRefFromInst "+ e.getMessage());
		}
	}

	/**
	 * Each implementation link is mapped to the first element of its itemOcc as returned by
	 * RetrieveBeginPathPId; links with no itemOcc or no result are left out.
	 */
	private static void RetrieveFirstMBOMInstFromImplLinkCnx(Map<String, Pair<Object, Object>> hshImplLinkInfo,
			Map<String, String> firstMbomInst) throws Exception {
		try {
			LOGGER.debug("------RetrieveFirstMBOMInstFromImplLinkCnx---------");
			String sBOMInst = null;
			Pair<Object, Object> pairValue = null;
			for (Entry<String, Pair<Object, Object>> mapEntry : hshImplLinkInfo.entrySet()) {
				String sCnxImplLinkPId = mapEntry.getKey();
				pairValue = mapEntry.getValue();
				if(pairValue != null) {
					Object itemOcc = pairValue.getValue();
					if(itemOcc != null) {
						sBOMInst = DELPPRAdvExpandCommonServices.RetrieveBeginPathPId(itemOcc);
						if(sBOMInst != null) {
							firstMbomInst.put(sCnxImplLinkPId, sBOMInst);
						}
					} 
				}
			}
		} catch (Exception e) {
			LOGGER.catching(e);
			throw new Exception("RetrieveFirstMBOMInstFromImplLinkCnx "+ e.getMessage());
		}
	}

}
