/*
 * Creates, deletes and validates explicit dependency links in a manufacturing bill of materials,
 * each between one successor and a list of predecessors named by physical ids in an input map. The
 * successor is the first FROM_IDS entry and the predecessors are the TO_IDS entries; each id is
 * resolved to a navigation handle, as a connection first and as an object if that yields null.
 * Before inserting links, createObjects runs three checks, each of which throws on failure:
 * allowed types and a shared owner, no cycle, and no already-reachable predecessor. Delete removes
 * one explicit link per predecessor. The static service handles are looked up once and shared by
 * every instance, and failures are recorded on the result object and returned as a false entry
 * carrying a message.
 */
package com.lanvebex.delmia.crud.mbom.bytype.impl;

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
import com.lanvebex.delmia.crud.corpus.tools.utilities.DELCRUDInputDataUtility;
import com.lanvebex.delmia.crud.services.base.constants.DELCRUDAction;
import com.lanvebex.delmia.crud.services.base.constants.DELCRUDConceptualKeys;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicInterfaceItf;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.itf.IOxidService;
import com.lanvebex.platform.model.itf.nav.INavBus;
import com.lanvebex.platform.model.itf.nav.INavBusConnection;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.itf.nav.INavBusProvider;
import com.lanvebex.platform.model.itf.nav.IOxIdentifiable;
import com.lanvebex.platform.model.mbom.itf.IMBOMAuthoringServices;
import com.lanvebex.platform.model.mbom.itf.IMBOMNavigationServices;
import com.lanvebex.platform.model.mbom.services.MBOMServicesProvider;
import com.lanvebex.platform.model.services.IdentificationServicesProvider;
import com.lanvebex.platform.model.services.NavigationServicesProvider;

import java.lang.reflect.Constructor;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

public class DELMIACRUDByConceptualTypeDependency extends DELMIACRUDRelationsAbstractAdapter {

	 static DELCRUDCorpusLogger clogger  = new DELCRUDCorpusLogger(DELCRUDCorpusLogger.LOG_NAMES.MBOM_CORPUS_LOG);
     
     /**
      * Both ends are reported as connections through getFromType and getToType, and this class
      * never reassigns them.
      */
     private  From_To_Type _fromType = From_To_Type.CONNECTIONS;
     private  From_To_Type _toType = From_To_Type.CONNECTIONS;
     /**
      * Set in the static block below; if an earlier lookup throws, the later handles are not
      * assigned.
      */
     static IMBOMAuthoringServices mbomAuthoringServices;
     static IMBOMNavigationServices mbomNavigationServices;
     static IOxidService oxidServices;
     static INavBusProvider navBusProvider;
     
     /**
      * Each code is used both as the exception code and as the prefix of its message, in the form
      * CODE;physicalid, with ";allowedTypes" appended for the two type codes.
      */
     public enum CreateDependencyErrorCode {
     	INVALID_PREDECESSOR_TYPE_IN_INPUT, INVALID_SUCCESSOR_TYPE_IN_INPUT, PARENT_NOT_SAME_FOR_INPUT, CYCLIC_INPUT_DATA, INPUT_ALREADY_A_PREDECESSOR
     }
     /**
      * Entries are compared with isaKindOf in isNavBusValidTypeForCreateDependency, so subtypes of
      * a listed type also pass.
      */
     private static final List<String> _allowedSuccessorRefTypes;
     private static final List<String> _allowedPredecessorRefTypes;
     static {
     	// All four lookups share one try, so a failure stops at that lookup and only logs the
     	// exception.
     	try {
        	oxidServices = IdentificationServicesProvider.getOxidService();
         	mbomAuthoringServices = MBOMServicesProvider.getAuthoringServices();
         	mbomNavigationServices = MBOMServicesProvider.getNavigationServices();
         	navBusProvider = NavigationServicesProvider.getNavBusProvider();
     	} catch(Exception e) {
     		clogger.catching(e);
     	}
         // Assigned outside the try, so the final lists are always set even when a service lookup
         // fails.
         _allowedSuccessorRefTypes = Arrays.asList("Installation");
         _allowedPredecessorRefTypes = Arrays.asList("Installation", "CreateAssembly", "ElementaryEndItem", "CreateMaterial", "Provide");
     }

	/**
	 * Any exception escaping executeCrateOrUpdate is logged and registered on the result, and
	 * create returns whatever logAndRegExcep yields.
	 */
	@Override
	public AbstractMap.SimpleImmutableEntry<Boolean, String> create(List<Map<String, List<Object>>> input,
			DELCRUDDeclTypesInfoGraphWrapperItf declTypesInfo, DELCRUDCorpusResultItf result) {
		try {
			return executeCrateOrUpdate(DELCRUDAction.Create, input, declTypesInfo, result);
		}catch(Exception e) {
   		 return clogger.logAndRegExcep(result, e);
   	 }
	}

	@Override
	public AbstractMap.SimpleImmutableEntry<Boolean, String> update(List<Map<String, List<Object>>> input,
			DELCRUDDeclTypesInfoGraphWrapperItf declTypesInfo, DELCRUDCorpusResultItf result) {
		try {
			return executeCrateOrUpdate(DELCRUDAction.Update, input, declTypesInfo, result);
		}catch(Exception e) {
   		 return clogger.logAndRegExcep(result, e);
   	 }
	}

	/**
	 * Deletes only the explicit links; the successor and predecessor nodes themselves are left in
	 * place.
	 */
	@Override
	public AbstractMap.SimpleImmutableEntry<Boolean, String> delete(List<Map<String, List<Object>>> input,
			DELCRUDDeclTypesInfoGraphWrapperItf declTypesInfo, DELCRUDCorpusResultItf result) {
	         Context context = DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(result.getContext());

       	 try {
        	 
       		 // Each input map is handled in list order, and the first exception ends the loop.
       		 for (Map<String, List<Object>> inputMap : input) {
                 INavBus navBusSuccessor = getSuccessorMfgNavBusFromInput(context, inputMap);

         		List<INavBus> navBusPredecessors = new ArrayList<INavBus>();
                 // Null is passed for the oxid list because deletion needs only the navigation
                 // handles.
                 getPredecessorMfgNavBusesAndOxidsFromInput(context, inputMap, navBusPredecessors, null);

       			// Both handles are cast to INavBusConnection, so an id that resolved to an object
       			// node raises ClassCastException and lands in the catch block.
       			for (INavBus navBusPredecessor : navBusPredecessors)
					mbomAuthoringServices.DeleteExplicitDRBetweenSucessorAndPredecessor(context, (INavBusConnection) navBusSuccessor, (INavBusConnection) navBusPredecessor);
			}
		} catch (Exception e) {
				// On failure, one DELETE_FAILED exception is recorded for every input map, each
				// keyed by that map's first id, not only for the map that failed.
				for (Map<String, List<Object>> inputMap : input) {
					String aggregationPid = DELCRUDInputDataUtility.getIds(inputMap).get(0).toString();
					DELCRUDCorpusException corpusEx = new DELCRUDCorpusException(
							DELCRUDInputDataUtility.getAction(result.getInput(aggregationPid)),
							DELCRUDCommonError.DELETE_FAILED.toString(), aggregationPid, getExceptionInfo(context, e));
					corpusEx.setParameterizedValues(getExceptionInfoMap(context, e));
					result.addException(corpusEx);
				}
				return new AbstractMap.SimpleImmutableEntry<Boolean, String>(false, getExceptionInfo(context, e));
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

    /**
     * Returns the no-argument constructor of the attribute checker; if the lookup fails, it logs
     * the error and returns null.
     */
    public Constructor<? extends DELMIACRUDAttrCheckerItf> getDefaultCheckerCnst() {
    	try {
			return DELCRUDCorpus3DSpaceToolsAttrChecker.class.getDeclaredConstructor();
		} catch (Exception e) {
			clogger.catching(e);
	    	 return null;
		}
    }

	@Override
	protected AbstractMap.SimpleImmutableEntry<Boolean, String> createObjects(List<Map<String, List<Object>>> input,
			DELCRUDDeclTypesInfoGraphWrapperItf declTypesInfo, DELCRUDCorpusResultItf result) throws Exception {
		clogger.debug("------------ createObjects ------------");
	         Context context = DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(result.getContext());

		for (Map<String, List<Object>> inputMap : input) {
			// The first id identifies this input map, both to fetch its stored input from the
			// result and to label a CREATE_FAILED error.
			String pid = DELCRUDInputDataUtility.getIds(inputMap).get(0).toString();
			Map currentInput = result.getInput(pid);

			try {
                 INavBus navBusSuccessor = getSuccessorMfgNavBusFromInput(context, inputMap);

                 ArrayList<INavBus> navBusPredecessors = new ArrayList<INavBus>();
                 ArrayList<Oxid> predecessorOxids = new ArrayList<Oxid>();
                 getPredecessorMfgNavBusesAndOxidsFromInput(context, inputMap, navBusPredecessors, predecessorOxids);
                 // The validation either throws a DELCRUDCorpusException or returns true, so
                 // insertion runs only when all three checks pass.
                 if(isInputValidForPredecessorCreation(context, currentInput, navBusSuccessor, ((IOxIdentifiable)navBusSuccessor).getOxid(),navBusPredecessors, predecessorOxids))
                 	mbomAuthoringServices.insertMBOMPredecessors(context, navBusSuccessor, navBusPredecessors, null);
              } catch (DELCRUDCorpusException e) {
            	  return clogger.logAndRegExcep(result, e);
            } catch (Exception e) {
            	e.printStackTrace();
            	DELCRUDCorpusException corpusEx = new DELCRUDCorpusException(
    					DELCRUDInputDataUtility.getAction(currentInput), DELCRUDCommonError.CREATE_FAILED.toString(),
    					pid, getExceptionInfo(context, e));

    			corpusEx.setParameterizedValues(getExceptionInfoMap(context, e));

    			// Add the exception to the results
    			result.addException(corpusEx);
    			return new AbstractMap.SimpleImmutableEntry<Boolean, String>(false, getExceptionInfo(context, e));
           }
		}
		clogger.debug("------------ End create ------------");
		return new AbstractMap.SimpleImmutableEntry<Boolean, String>(true, "");

	}

	@Override
	protected AbstractMap.SimpleImmutableEntry<Boolean, String> updateObjects(List<Map<String, List<Object>>> input,
			DELCRUDDeclTypesInfoGraphWrapperItf declTypesInfo, DELCRUDCorpusResultItf result) throws Exception {
        Context context = DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(result.getContext());

		// Update has no dependency-specific logic here and goes straight to the inherited
		// attribute update.
		return prepareUpdateAttrData(context, input, result);
	}

	 @Override
	public AbstractMap.SimpleImmutableEntry<Boolean, String> CustomCreatingRelationMethod(Context context,
			List<Object> fromListObjects, List<Object> toListObjects, List<IPLMDictionaryPublicInterfaceItf> relDefs,
			List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>> attrs, List<INavBus> additionalParameter)
			throws Exception {
		// Returns null; this class inserts its links in createObjects.
		return null;
	}

	 /**
	  * When FROM_IDS is missing or empty, pid stays empty and is still passed to both lookups.
	  */
	 private INavBus getSuccessorMfgNavBusFromInput(Context ctx, Map<String, List<Object>> inputMap) throws Exception {
		 INavBus navBusConnection = null;
		 String pid = "";
		 
		 List<Object> inputPids = inputMap.get(DELCRUDCorpusConceptualKeys.AuthoringKey.FROM_IDS.toString());
	
		 if(inputPids != null && inputPids.size() > 0)
		 	pid = (String)inputPids.get(0);

		 // The connection lookup is tried first, and the object lookup only when it returns null.
		 navBusConnection = DELMIACRUD3DSpaceCommonServices.getINavBusConnectionFromPid(ctx, pid);
		 if(navBusConnection == null)
		 	navBusConnection = DELMIACRUD3DSpaceCommonServices.getINavBusObjectFromPid(ctx, pid);
		 return navBusConnection;
	 }

	 /**
	  * Both output lists are optional, and a null list is simply not filled. TO_IDS must be
	  * present, because iterating a null list throws NullPointerException.
	  */
	 private void getPredecessorMfgNavBusesAndOxidsFromInput(Context context, Map<String, List<Object>> inputMap, List<INavBus> navBusPredecessors, List<Oxid> predecessorOxidsFromInput) throws Exception {
        
		List<Object> inputPids;
 		inputPids = inputMap.get(DELCRUDCorpusConceptualKeys.AuthoringKey.TO_IDS.toString());
         for (Object obj : inputPids) {
	        // Each entry must be a String physical id, or the cast throws ClassCastException.
	        Oxid oxId = oxidServices.getOxidFromPid(context, (String) obj);
            INavBus navBus = (INavBus) navBusProvider.createNavBusConnection(context, oxId);

            if (navBus == null) {
            	// one of the 'to'relation is an object node
                navBus = (INavBus) navBusProvider.createNavBusObject(context, oxId);
            }
			// Both lists are appended in the same order, so index i refers to the same predecessor
			// in each.
			if(predecessorOxidsFromInput != null)
				predecessorOxidsFromInput.add(oxId);
			if(navBusPredecessors != null)
				navBusPredecessors.add(navBus);
		}
	 }

	/**
	 * Runs type and owner checks, then the cycle check, then the redundancy check; the first
	 * failing rule throws, and true means all passed.
	 */
	private boolean isInputValidForPredecessorCreation(Context context, Map<String, List<Object>> inputMap, INavBus navBusSuccessor, Oxid successorOxid, List<INavBus> navBusPredecessors, List<Oxid> predecessorsOxidFromInput)
			throws Exception {
			isInputAllowedTypesAndUnderSameParent(context, inputMap, navBusSuccessor, navBusPredecessors);
			doesNewLinkCreateCyclicDependency(context, inputMap, successorOxid, predecessorsOxidFromInput);
			doesInputPredecessorHaveDirectPredecessorWithInputSuccessor(context, inputMap, successorOxid, predecessorsOxidFromInput);
		return true;
	}

	private void isInputAllowedTypesAndUnderSameParent(Context context, Map<String, List<Object>> inputMap,
			INavBus successorMfgNavBus, List<INavBus> navBusPredecessors) throws Exception {
		// The successor must be a connection whose target is a kind of Installation.
		if (!isNavBusValidTypeForCreateDependency(context, successorMfgNavBus, _allowedSuccessorRefTypes)) {
			String physicalid = ((IOxIdentifiable) successorMfgNavBus).getOxid().getPhysicalid();
			DELCRUDCorpusException corpusEx = new DELCRUDCorpusException(
					DELCRUDInputDataUtility.getAction(inputMap), CreateDependencyErrorCode.INVALID_SUCCESSOR_TYPE_IN_INPUT.toString(),
					null,
					CreateDependencyErrorCode.INVALID_SUCCESSOR_TYPE_IN_INPUT.toString() + ";" + physicalid + ";"
							+ _allowedSuccessorRefTypes);
			corpusEx.setParameterizedValue(DELCRUDConceptualKeys.MandKey.ID.toString(), physicalid);
			corpusEx.setParameterizedValue("allowedTypes", _allowedSuccessorRefTypes);
			throw corpusEx;
		}

		// The successor is known to be a connection here, because the type check above returns
		// false for anything else. Its From end is the owning object that every predecessor must
		// share.
		INavBusObject successorMfgOwner = ((INavBusConnection) successorMfgNavBus).getFrom();
		for (INavBus predecessorMfgNavBus : navBusPredecessors) {
			// The cast at the next owner lookup relies on this check having passed, since it
			// accepts only connections.
			if (!isNavBusValidTypeForCreateDependency(context, predecessorMfgNavBus, _allowedPredecessorRefTypes)) {
				String physicalid = ((IOxIdentifiable) predecessorMfgNavBus).getOxid().getPhysicalid();
				DELCRUDCorpusException corpusEx = new DELCRUDCorpusException(
						DELCRUDInputDataUtility.getAction(inputMap), CreateDependencyErrorCode.INVALID_PREDECESSOR_TYPE_IN_INPUT.toString(),
						null,
						CreateDependencyErrorCode.INVALID_PREDECESSOR_TYPE_IN_INPUT.toString() + ";" + physicalid + ";"
								+ _allowedPredecessorRefTypes);
				corpusEx.setParameterizedValue(DELCRUDConceptualKeys.MandKey.ID.toString(), physicalid);
				corpusEx.setParameterizedValue("allowedTypes", _allowedPredecessorRefTypes);
				throw corpusEx;
			}
			INavBusObject predecessorMfgOwner = ((INavBusConnection) predecessorMfgNavBus).getFrom();
			// Example: successor S under owner O1 and predecessor P under owner O2 fail here with
			// PARENT_NOT_SAME_FOR_INPUT, even if both types are allowed.
			if (!predecessorMfgOwner.equals(successorMfgOwner)) {
				String physicalid = ((IOxIdentifiable) predecessorMfgNavBus).getOxid().getPhysicalid();
				DELCRUDCorpusException corpusEx = new DELCRUDCorpusException(
						DELCRUDInputDataUtility.getAction(inputMap), CreateDependencyErrorCode.PARENT_NOT_SAME_FOR_INPUT.toString(),
						null,
						CreateDependencyErrorCode.PARENT_NOT_SAME_FOR_INPUT.toString() + ";" + ((IOxIdentifiable) predecessorMfgNavBus).getOxid().getPhysicalid());
				corpusEx.setParameterizedValue(DELCRUDConceptualKeys.MandKey.ID.toString(), physicalid);
				throw corpusEx;
			}
		}
	}

	/**
	 * Example: linking P as a predecessor of S fails if P is S itself, or if S already appears in
	 * P's transitive predecessors, such as when S precedes Q and Q precedes P.
	 */
	private void doesNewLinkCreateCyclicDependency(Context context, Map<String, List<Object>> inputMap,
			Oxid currenltyUpdatingObj, List<Oxid> predecessorsFromInput) throws Exception {
		for (Oxid predecessorOxid : predecessorsFromInput) {
			List<Oxid> oxidPredecessors = new ArrayList<Oxid>();
			// A fresh list is built for each input predecessor, so the ancestors of one input
			// never affect the test for another.
			getAllDirectIndirectPredecessors(context, predecessorOxid, oxidPredecessors);
			if(predecessorOxid.equals(currenltyUpdatingObj) || oxidPredecessors.contains(currenltyUpdatingObj)) {
				DELCRUDCorpusException corpusEx = new DELCRUDCorpusException(
						DELCRUDInputDataUtility.getAction(inputMap), CreateDependencyErrorCode.CYCLIC_INPUT_DATA.toString(),
						null,
						CreateDependencyErrorCode.CYCLIC_INPUT_DATA.toString() + ";" + predecessorOxid.getPhysicalid());
						corpusEx.setParameterizedValue(DELCRUDConceptualKeys.MandKey.ID.toString(), predecessorOxid.getPhysicalid());
						throw corpusEx;
			}
		}
	}

	/**
	 * Rejects redundant links. Example: S already has P1 as a predecessor and P0 before P1. An
	 * input of P0 fails the first test, because P0 is already a transitive predecessor of S. An
	 * input X whose direct predecessor is P1 fails the second test.
	 */
	private void doesInputPredecessorHaveDirectPredecessorWithInputSuccessor(Context context,Map<String, List<Object>> inputMap,
			Oxid currenltyUpdatingObj, List<Oxid> predecessorsFromInput) throws Exception {
		List<Oxid> oxidallThePredecessorsOfInput = new ArrayList<Oxid>();
		// The successor's transitive predecessors are gathered once and reused for every input
		// predecessor.
		getAllDirectIndirectPredecessors(context, currenltyUpdatingObj, oxidallThePredecessorsOfInput);
		for (Oxid predecessorOxid : predecessorsFromInput) {
			if(oxidallThePredecessorsOfInput.contains(predecessorOxid)) {
				DELCRUDCorpusException corpusEx = new DELCRUDCorpusException(
						DELCRUDInputDataUtility.getAction(inputMap), CreateDependencyErrorCode.INPUT_ALREADY_A_PREDECESSOR.toString(),
						null,
						CreateDependencyErrorCode.INPUT_ALREADY_A_PREDECESSOR.toString() + ";" + predecessorOxid.getPhysicalid());
						corpusEx.setParameterizedValue(DELCRUDConceptualKeys.MandKey.ID.toString(), predecessorOxid.getPhysicalid());
						throw corpusEx;
			}
			// Only the input predecessor's direct predecessors are checked here, not its full
			// ancestry.
			List<Oxid> predecessorOfInputPredecessors = (List<Oxid>) (List) mbomNavigationServices.getPredecessors(context, predecessorOxid);
			for (Oxid predecessorOxid2 : predecessorOfInputPredecessors) {
				if(oxidallThePredecessorsOfInput.contains(predecessorOxid2)) {
					DELCRUDCorpusException corpusEx = new DELCRUDCorpusException(
						DELCRUDInputDataUtility.getAction(inputMap), CreateDependencyErrorCode.INPUT_ALREADY_A_PREDECESSOR.toString(),
						null,
						CreateDependencyErrorCode.INPUT_ALREADY_A_PREDECESSOR.toString() + ";" + predecessorOxid.getPhysicalid());
						corpusEx.setParameterizedValue(DELCRUDConceptualKeys.MandKey.ID.toString(), predecessorOxid.getPhysicalid());
						throw corpusEx;

				}
			}
		}
	}

	/**
	 * Depth-first collection of transitive predecessors. Shared ancestors are appended once per
	 * path, so duplicates are possible; callers only use contains(). Navigation errors are logged
	 * and rethrown, so a partial list is never used.
	 */
	private void  getAllDirectIndirectPredecessors(Context context, Oxid predecessor, List<Oxid> oxidPredecessors){
		// A null output list makes the call do nothing, without querying navigation.
		if(oxidPredecessors == null)
			return;
		try {
			// The navigation result is cast through a raw List to List of Oxid and must not be
			// null, since isEmpty is called on it next.
			List<Oxid> retrievedAllPredecessors = (List<Oxid>) (List) mbomNavigationServices.getPredecessors(context, predecessor);
			if(retrievedAllPredecessors.isEmpty())
				return;
			oxidPredecessors.addAll(retrievedAllPredecessors);
		for (Oxid retrievedPredecessor : retrievedAllPredecessors) {
			getAllDirectIndirectPredecessors(context, retrievedPredecessor, oxidPredecessors);
		}
	}catch(Exception e) {
		clogger.catching(e);
		throw new RuntimeException(e);
	}
	}

	private boolean isNavBusValidTypeForCreateDependency(Context context, INavBus relName,
			List<String> physicalIdSlashPIDfilterList) {
		// Object nodes and any other non-connection handle always fail the type check.
		if (!(relName instanceof INavBusConnection))
			return false;
		
		// The type tested is that of the connection's To end, the referenced object, not the type
		// of the connection itself.
		String navBusType = ((IOxIdentifiable)((INavBusConnection)relName).getTo()).getOxid().getType();
		boolean found = false;
		// The loop stops at the first allowed type the object is a kind of; an empty allowed list
		// yields false.
		for (String allowedType : physicalIdSlashPIDfilterList) {
			if(DELMIACRUD3DSpaceCommonServices.isaKindOf(context, navBusType, allowedType)) {
				found = true;
				break;
			}
		}
		if(!found)
			return false;
		return true;
	}

}
