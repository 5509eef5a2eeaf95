/*
 * Collects CRUD entries (maps from key to value list) through Add, checks each one against the
 * type mapping for its DB and the CRUD version, and stores accepted entries by action name and
 * storage key. Save turns each action's stored entries into a dependency graph in checkConsistency
 * and runs it through a multi-threaded graph executor. The phases run in a fixed order (Delete,
 * Create, Update, a bulk attribute write, Read, Expand) and all gather into one result. The stored
 * maps are shared state: Add fills them, Save reads them without removing anything, and Clean
 * empties them. Add must be called before Save for anything to run, while GenerateTempId hands out
 * increasing ids independently of both.
 */
package com.lanvebex.delmia.crud.impl;

import com.lanvebex.delmia.crud.graph.ImplPriorityNonLoopingGraph;
import com.lanvebex.delmia.crud.graph.ImplPriorityNonLoopingMultiThreadingGraphExecutor;
import com.lanvebex.delmia.crud.graph.ImplPriorityNonLoopingNode;
import com.lanvebex.delmia.crud.itf.DB;
import com.lanvebex.delmia.crud.itf.DELMIACRUDAttrCheckerItf;
import com.lanvebex.delmia.crud.itf.DELMIACRUDItf;
import com.lanvebex.delmia.crud.itf.DELMIACRUDResultItf;
import com.lanvebex.delmia.crud.modelers.delarative.helper.CRUDTypeDeclarativeDeepInfo;
import com.lanvebex.delmia.crud.services.DELMIACRUDConceptualTypeImplMapping;
import com.lanvebex.delmia.crud.services.DELMIACRUDReadExpandHelper;
import com.lanvebex.delmia.crud.services.DELMIACRUDResultImpl;
import com.lanvebex.delmia.crud.versioning.DELMIACRUDArchiVersion;
import com.lanvebex.delmia.crud.versioning.DELMIACRUDProvidedVersions;
import com.lanvebex.platform.model.itf.IAttributesAccess;
import com.lanvebex.platform.model.services.BrowseServicesProvider;
import com.lanvebex.platform.model.services.util.Pair;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import matrix.db.Context;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

/**
 * Subclasses supply only getCRUDVersion, and that version selects the type mappings, attribute
 * checks, implementation graph and result object used throughout.
 */
public abstract class DELMIACRUDImpl {

	/**
	 * Entries accepted by Add, keyed first by action name and then by storage key; Save only reads
	 * the Delete, Create, Update, Read and Expand groups, so entries under any other action name
	 * are stored but never run.
	 */
	Map<String, Map<String, Map<String, List<Object>>>>	organizedDataForGraphsOfObjects			= new HashMap<String, Map<String, Map<String, List<Object>>>>();
	/**
	 * Maps a secondary id (the second element of an entry's ID list) to the storage key chosen for
	 * that entry, so dependency attributes naming the secondary id still reach the right node in
	 * checkConsistency.
	 */
	Map<String, String>									organizedDataForGraphsOfObjectsAllTempId= new HashMap<String, String>();

	/**
	 * Passed to each graph executor as its thread limit; each node callable is told it runs in
	 * parallel only when this value exceeds 1.
	 */
	int													numberMaxOfThreads						= 1;

	/**
	 * Counter behind GenerateTempId; it starts at -1 so the first id handed out is "0", and Clean
	 * does not reset it.
	 */
	private long						tempId				= -1;
	private static final XLogger		_log				= XLoggerFactory.getXLogger(DELMIACRUDImpl.class);

	public abstract DELMIACRUDProvidedVersions getCRUDVersion();
	
	/**
	 * Make copy of input.
	 *
	 * @param input the input
	 * @return the map
	 */
	protected static Map< String , List<Object> > makeCopyOfInput( Map< String , List<Object> > input) throws Exception {
		// Builds a new top-level map, so puts made while checking a Read or Expand entry do not
		// reach the caller's map. The select-attribute, select-children and occurrence-type lists
		// are copied so that changes made through the copy leave the input's lists untouched;
		// every other key still shares the caller's list.
		Map< String , List<Object> > 	result = new HashMap< String , List<Object> > ();
		for( String key : input.keySet() ){
			if (key.equals(DELMIACRUDItf.READ.FETCH_IPKEYS.SELECT_ATTRS.toString()))
				result.put(key, new ArrayList<Object>(input.get(key)));
			else if (key.equals(DELMIACRUDItf.READ.EXPAND_IPKEYS.SELECT_CHILDREN.toString())){
				List<Object> value = new ArrayList<Object>();
				// Each element must be a Pair; its value collection is copied into a new ArrayList
				// inside a new Pair, so the inner lists are not shared either.
				for (Pair<Object, Collection<Object>> pair : (List<Pair<Object, Collection<Object>>>) (List<?>) input.get(key) )
					value.add(new Pair<Object, List<Object>>(pair.getKey(), new ArrayList<Object>( (Collection<Object>) pair.getValue() ) ) );
				result.put(key, value);
			}
			else if (key.equals(DELMIACRUDItf.READ.EXPAND_IPKEYS.OCCURRENCE_TYPES.toString())){
				List<Object> value = new ArrayList<Object>(input.get(key));
				result.put(key, value);
			}
			else{
				result.put(key, input.get(key));
			}
		}
		return result;
	}
	
	/**
	 * Checks the entries in list order and stops at the first failure, returning false with a
	 * message. Accepted entries are grouped in local maps and merged into the stored maps only
	 * after the whole list has passed. The caller's entry maps are still changed in place (DB and
	 * TYPE rewritten) for every entry that got that far.
	 */
	public Pair<Boolean, String> Add( Context context , List< Map<String , List<Object> > > org) {
		_log.info("DELMIACRUDImpl::Add");
		_log.entry(context, org);
		// Starts as success, so an empty list returns (true, "") and stores nothing.
		Pair<Boolean, String> result = new Pair<Boolean, String>(true, "");
		int i = 0;

		// Holds every action of this call, keyed by action name and then storage key; it is merged
		// into organizedDataForGraphsOfObjects after the loop.
		Map< String , Map<String , Map<String , List<Object> > > >		dataForCreation = new HashMap< String , Map<String , Map<String , List<Object> > > >();
		Map< String , Map<String , Map<String , List<Object> > > >		dataForUpdate = new HashMap< String , Map<String , Map<String , List<Object> > > >();
		// Secondary-id to storage-key pairs found in this call; they are published to
		// organizedDataForGraphsOfObjectsAllTempId only once every action has merged.
		Map<String, String> 											aliases = new HashMap<String, String>();
		while (result.getKey() && (i<org.size()) ){
			Map<String , List<Object> > data = org.get(i);
			_log.debug("Debug : entry = {}", data.toString());
			List<Object> dbValue = data.get( DELMIACRUDItf.KEYS.CONCEPTUAL_KEYS.DB.toString() );
			DB db;
			// A missing or empty DB value defaults to _3DSpaceDB, a String is converted with
			// DB.valueOf, and anything else is cast to DB; the result is written back into the
			// entry as a one-element list.
			if (null == dbValue || dbValue.isEmpty())
				db = DB._3DSpaceDB;
			else if ( dbValue.get(0) instanceof String)
				db = DB.valueOf( dbValue.get(0).toString());
			else
				db = (DB) dbValue.get(0);
			data.put( DELMIACRUDItf.KEYS.CONCEPTUAL_KEYS.DB.toString() , Arrays.asList((Object) db));
			
			// check that there is the minimum information to create an entry
			result = checkSpellingGenericRules( context, data );
			if (!result.getKey())
				return result ;
			
			List<Object> typeValue = data.get( DELMIACRUDItf.KEYS.CONCEPTUAL_KEYS.TYPE.toString() );
			if (null == typeValue || typeValue.isEmpty()){
				_log.error("A Type is needed for the entry : " + data.toString());
				result = new Pair<Boolean, String>(false, ( "A Type is needed for the entry : " + data.toString() ));
				return result;
			}
			String type = String.valueOf(typeValue.get(0));
			_log.debug("Debug : type = {}" , type);
			
			List<Object> action = data.get( DELMIACRUDItf.KEYS.CONCEPTUAL_KEYS.ACTION.toString() );
			if (null == action || action.isEmpty()){
				_log.error("Read action is not supported for CRUD Architecture versions less than : " + DELMIACRUDArchiVersion.VERSION_3 );
				result = new Pair<Boolean, String>(false, ( "An Action is needed for the entry : " + data.toString() ));
				return result;
			}
			
			_log.debug("Debug : value = {}" , action);
			String actionToPerform = String.valueOf(action.get(0));
			// Read entries are refused when the version's architecture level compares below
			// VERSION_3; Expand entries are not subject to this check.
			if( actionToPerform .equals("Read") && getCRUDVersion().getCRUDVersion().getArchiVersion().compareTo(DELMIACRUDArchiVersion.VERSION_3) < 0 ){
				_log.error("Read action is not supported for CRUD Architecture versions less than : " + DELMIACRUDArchiVersion.VERSION_3 );
				result = new Pair<Boolean, String>(false, ( "Read action is not supported for CRUD Architecture versions less than : " + DELMIACRUDArchiVersion.VERSION_3 ));
				return result;
			}
			
			// Resolves the declared type for this DB and version; a null result or an empty DB
			// type rejects the entry.
			CRUDTypeDeclarativeDeepInfo realTypeInfo =  DELMIACRUDConceptualTypeImplMapping.getTypeDeclarativeDeepInfo( context, type , db, getCRUDVersion());
			
			/* Check compatibility of DB type */
			if ( null == realTypeInfo || realTypeInfo.getDBType(db).isEmpty()){
				_log.error("DB Type not supported for entry : " + data.toString());
				result = new Pair<Boolean, String>(false, ( "DB Type not supported for entry : " + data.toString() ));
				return result;
			}
			
			Set<String> mandatories = realTypeInfo.getMandatories( db );
			// Only Create entries must carry every mandatory attribute, and only the presence of
			// the key is tested, so an empty list under a mandatory key still passes.
			if( actionToPerform.equals("Create") ){
				/* Check the mandatory attributes */
				for( String mandAttr : mandatories ){
					if( !data.containsKey(mandAttr)){
						_log.error("Some mandatory Attributes are missing in entry : " + data.toString() + "; Mandatory attributes are : " + mandatories.toString());
						result = new Pair<Boolean, String>(false, ( "Some mandatory Attributes are missing in entry : " + data.toString() + "; Mandatory attributes are : " + mandatories.toString() ));
						return result;
					}
				}
			}
			_log.debug("Debug : type = {}, getConceptualType = {} " , type, realTypeInfo.getConceptualType(db));
			// When the given type is the conceptual type for this DB, it is replaced in the entry
			// by the DB type; any other given type is kept unchanged.
			if (type.equals(realTypeInfo.getConceptualType(db))){
				String dbType = realTypeInfo.getDBType(db);
				data.put( DELMIACRUDItf.KEYS.CONCEPTUAL_KEYS.TYPE.toString() , Arrays.asList((Object) dbType));
			}
			
			// analyse attributes
			_log.debug("Debug : actionToPerform = {} " ,actionToPerform );
			// Read and Expand entries are checked on a copy, and the copy is what gets stored. A
			// false result from either helper stops the call, and any thrown exception becomes a
			// false result carrying its message.
			if ( actionToPerform.equals("Read") ||  actionToPerform.equals("Expand")){
				try{
					data = makeCopyOfInput(data);
					_log.debug("Debug : entry = {} " ,data );
					result = DELMIACRUDReadExpandHelper.reorganizeSelectChildren( context, getCRUDVersion(), db, data);
					_log.debug("Debug : reorganizeSelectChildren result = {} , result.getKey() = {} " ,result, result.getKey());
					if (!result.getKey())
						return result;
					
					result = DELMIACRUDReadExpandHelper.checkAttributeKeys(context, getCRUDVersion(), db, data);
					_log.debug("Debug : checkAttributeKeys result = {} " ,result);
					if (!result.getKey())
						return result;
				}catch(Exception e){
					e.printStackTrace();
					result = new Pair<Boolean, String> ( false, e.getMessage() );
					return result; 
				}
			}
			else{
				// For the other actions, every key except TYPE, ID, DB, ACTION and EXTENSIONS is
				// treated as an attribute. A forbidden attribute rejects the entry; otherwise a
				// type-specific checker takes precedence over the DB's default checker, and a
				// checker that returns null counts as a failure.
				DELMIACRUDAttrCheckerItf attrChecker = DELMIACRUDReadExpandHelper.getDefaultAttributeChecker(db);
				for (String attrName : data.keySet()) {
					_log.debug("Debug : attrKey = {}, ID = {} , DB = {}, ACTION = {}, EXTENSIONS = {}" , attrName, DELMIACRUDItf.KEYS.CONCEPTUAL_KEYS.ID.toString(), DELMIACRUDItf.KEYS.CONCEPTUAL_KEYS.DB.toString(), DELMIACRUDItf.KEYS.CONCEPTUAL_KEYS.ACTION.toString() , DELMIACRUDItf.KEYS.CONCEPTUAL_KEYS.EXTENSIONS.toString() );
					if (!attrName.equals(DELMIACRUDItf.KEYS.CONCEPTUAL_KEYS.TYPE.toString()) &&
							!attrName.equals(DELMIACRUDItf.KEYS.CONCEPTUAL_KEYS.ID.toString()) &&
							!attrName.equals(DELMIACRUDItf.KEYS.CONCEPTUAL_KEYS.DB.toString()) &&
							!attrName.equals(DELMIACRUDItf.KEYS.CONCEPTUAL_KEYS.ACTION.toString()) &&
							!attrName.equals(DELMIACRUDItf.KEYS.CONCEPTUAL_KEYS.EXTENSIONS.toString())
					){
						if (realTypeInfo.isForbidden( db, attrName ))
						{
							_log.error("The attribute : " + attrName + " is forbidden in entry : " + data.toString());
							result = new Pair<Boolean, String>(false, ( "The attribute : " + attrName + " is forbidden in entry : " + data.toString() ));
							return result;
						}else{
							_log.debug("Debug : attrKey = {}, entry = {}, getCRUDVersion() = {}" , attrName, data , getCRUDVersion());
							DELMIACRUDAttrCheckerItf specificChecker =  realTypeInfo.getAttributeChecker( db, attrName);
							if (null != specificChecker){
								result = specificChecker.checkAttributeConceptualy( context, attrName, data, getCRUDVersion() );
								_log.debug("Debug : result = {}" , result);
								if (null == result || !result.getKey()){
									if (null == result)
										result = new Pair<Boolean, String>(false, ( "The attribute : " + attrName + " could not be checked in entry : " + data.toString() ));
									_log.error(result.toString());
									return result;
								}
							}
							else{
								// The default checker is used only for attributes that are neither
								// conceptual nor transformed; such attributes without a specific
								// checker are accepted with no check at all.
								if (!realTypeInfo.isConceptualAttribute(attrName) && ( realTypeInfo.getAttributeTransform(db, attrName) == null) ){
									result = attrChecker.checkAttributeConceptualy( context, attrName, data, getCRUDVersion() );
									_log.debug("Debug : result = {}" , result);
									if (null == result || !result.getKey()){
										if (null == result)
											result = new Pair<Boolean, String>(false, ( "The attribute : " + attrName + " could not be checked in entry : " + data.toString() ));
										_log.error(result.toString());
										return result;
									}
								}
							}		
						}
					}
				}
			}
			
			if (!result.getKey())
				return result;

			_log.debug("Debug : result = {}" , result.getKey());
			
			// The group is created on demand and put back into dataForCreation after the entry is
			// added, so later entries of the same action in this call see it.
			Map< String , Map<String , List<Object> > >	dataForAction = dataForCreation.get(actionToPerform);
			if ( null == dataForAction){
				dataForAction = new HashMap< String , Map<String , List<Object> > >();
			}
			
			if (data.get(DELMIACRUDItf.KEYS.CONCEPTUAL_KEYS.ID.toString()).isEmpty()){
				_log.error("The temp Id is missing for the entry : " + data.toString());
				result = new Pair<Boolean, String>(false, ( "The temp Id is missing for the entry : " + data.toString() ));
				return result;
			}
			// The duplicate checks are against the first id and the storage key of the entry and
			// cover only entries of the same action in this call. Clashes with earlier Add calls are caught when merging
			// below.
			if( dataForAction.containsKey(data.get( DELMIACRUDItf.KEYS.CONCEPTUAL_KEYS.ID.toString()).get(0))){
				_log.error("The temp Id : " + data.get( DELMIACRUDItf.KEYS.CONCEPTUAL_KEYS.ID.toString() ) + " already exists for the entry : " + data.toString() );
				result = new Pair<Boolean, String>(false, ( "The temp Id : " + data.get( DELMIACRUDItf.KEYS.CONCEPTUAL_KEYS.ID.toString() ) + " already exists for the entry : " + data.toString() ));
				return result;
			}
			// With two or more ids, the storage key is the first id unless it is empty, in which
			// case the second is used; a non-empty second id next to a non-empty first becomes an
			// alias. For example, ["T1","A"] is stored under T1 with alias A→T1, ["","A"] under A,
			// and ["T1"] under T1. Ids past the second play no part in choosing the key.
			String key;
			if( data.get(DELMIACRUDItf.KEYS.CONCEPTUAL_KEYS.ID.toString()).size()>1){
				// alternate ids
				if ( data.get(DELMIACRUDItf.KEYS.CONCEPTUAL_KEYS.ID.toString()).get(0).toString().isEmpty() ){
					key = data.get(DELMIACRUDItf.KEYS.CONCEPTUAL_KEYS.ID.toString()).get(1).toString();
				}
				else{
					key = data.get(DELMIACRUDItf.KEYS.CONCEPTUAL_KEYS.ID.toString()).get(0).toString();
					if( !data.get(DELMIACRUDItf.KEYS.CONCEPTUAL_KEYS.ID.toString()).get(1).toString().isEmpty() ){
						aliases.put(data.get(DELMIACRUDItf.KEYS.CONCEPTUAL_KEYS.ID.toString()).get(1).toString(), key);
					}
					
				}
			}else{
				key = data.get(DELMIACRUDItf.KEYS.CONCEPTUAL_KEYS.ID.toString()).get(0).toString();
			}
			if( dataForAction.containsKey(key)){
				_log.error("The temp Id : " + key + " already exists for the entry : " + data.toString() );
				result = new Pair<Boolean, String>(false, ( "The temp Id : " + key + " already exists for the entry : " + data.toString() ));
				return result;
			}
			dataForAction.put(key, data);
			dataForCreation.put(actionToPerform, dataForAction);
			i = i + 1;
		}
		// Each action's stored map is copied, extended with the new keys and put back only if none
		// of those keys is already stored, so a clash leaves that action's stored map unchanged.
		// Actions already merged earlier in this loop stay stored.
		for (String currentAction : dataForCreation.keySet()) {
			Map<String , Map<String , List<Object> > >	tmpMapToBeStored = organizedDataForGraphsOfObjects.get(currentAction);
			if ( null == tmpMapToBeStored){
				tmpMapToBeStored = new HashMap<String , Map<String , List<Object> > > ();
			}
			else{
				tmpMapToBeStored = new HashMap<String , Map<String , List<Object> > > (tmpMapToBeStored);
			}
			for (String tmpID : dataForCreation.get(currentAction).keySet()) {
				if (tmpMapToBeStored.containsKey(tmpID)){
					_log.error("The temp Id : " + tmpID + " already exists" );
					result = new Pair<Boolean, String>(false, ( "The temp Id : " + tmpID + " already exists" ));
					return result;
				}
				tmpMapToBeStored.put(tmpID, dataForCreation.get(currentAction).get(tmpID));
			}
			
			organizedDataForGraphsOfObjects.put(currentAction, tmpMapToBeStored);
		}
		// An alias already present is overwritten with the new storage key.
		for (String aliasId : aliases.keySet()) {
			organizedDataForGraphsOfObjectsAllTempId.put(aliasId, aliases.get(aliasId));
		}
		return result;
	}
	
	/**
	 * Runs the stored entries phase by phase into one result. Each phase has to stop on failure
	 * before the next checkConsistency call, because checkConsistency resets the status to
	 * success. Stored entries are not removed, so a second Save runs them again unless Clean is
	 * called in between.
	 */
	public DELMIACRUDResultItf Save(Context context) {
		_log.info("DELMIACRUDImpl::Save");
		_log.entry(context);
		DELMIACRUDResultImpl result = new DELMIACRUDResultImpl(getCRUDVersion());
		
		/*
		 * Delete Loop
		 */
		ImplPriorityNonLoopingGraph<Map<String, List<Object>>> graph = new ImplPriorityNonLoopingGraph<Map<String, List<Object>>>();
		
		String actionToPerform = "Delete";
		// Builds the Delete graph from the stored entries; a missing or empty group yields an
		// empty graph and a successful status.
		checkConsistency( context, result, graph, actionToPerform );
		if (!result.GetStatus().getKey()){
			return result;
		}
		
		graph.solveGraph();
		Set<Integer> nodesKeys = graph.getNodesSet();

		// Each node gets its own callable carrying the shared context, the node, the parallel flag
		// and the CRUD version; solveGraph has to run first so the node set read here is final.
		for (Integer k : nodesKeys) {			
			graph.setComputeCallable(k, new ImplPriorityNonLoopingNodeCallableImpl( context , graph.getNodeByIde(k), numberMaxOfThreads>1, getCRUDVersion() ) );
		}
		ImplPriorityNonLoopingMultiThreadingGraphExecutor execute = new ImplPriorityNonLoopingMultiThreadingGraphExecutor(graph, numberMaxOfThreads);
		// executeGraph returns one future per node id; the unchecked cast gives access to each
		// callable's Pair of success flag and partial result.
		Map<Integer, Future<Pair<Boolean, DELMIACRUDResultImpl>>> futureCallables = (Map<Integer, Future<Pair<Boolean, DELMIACRUDResultImpl>>>) execute.executeGraph();


		try {
			// All nodes are awaited before any result is read. In this Delete phase every node's
			// data is added and the status is checked only once after the loop, whereas the later
			// phases return at the first failing node.
			execute.blockUntilFinish();
			for (Future<Pair<Boolean, DELMIACRUDResultImpl>> futureCallable : futureCallables.values() ) {
				Pair<Boolean, DELMIACRUDResultImpl> futurePair = futureCallable.get();
				result.addData(Arrays.asList(futurePair.getValue()));
			}
				
		} catch (InterruptedException | ExecutionException e1) {
			e1.printStackTrace();
			result.setStatus(new Pair<Boolean, String>( false,  e1.toString()));
			_log.catching(e1);
			return result;
		}
		if (!result.GetStatus().getKey()){
			return result;
		}
		
		/*
		 * Create Loop
		 */
		graph = new ImplPriorityNonLoopingGraph<Map<String, List<Object>>>();
		
		actionToPerform = "Create";
		
		checkConsistency( context, result, graph, actionToPerform );
		if (!result.GetStatus().getKey()){
			return result;
		}
		graph.solveGraph();
		nodesKeys = graph.getNodesSet();

		for (Integer k : nodesKeys) {			
			graph.setComputeCallable(k, new ImplPriorityNonLoopingNodeCallableImpl(context, graph.getNodeByIde(k), numberMaxOfThreads>1, getCRUDVersion()) );
		}
		execute = new ImplPriorityNonLoopingMultiThreadingGraphExecutor(graph, numberMaxOfThreads);
		futureCallables = execute.executeGraph();
		try {
			execute.blockUntilFinish();
			// Futures are read in the map's iteration order, and the first failing status returns
			// at once, leaving the remaining futures unread.
			for (Future<Pair<Boolean, DELMIACRUDResultImpl>> futureCallable : futureCallables.values() ) {
				Pair<Boolean, DELMIACRUDResultImpl> futurePair = futureCallable.get();
				result.addData(Arrays.asList(futurePair.getValue()));
				if (!result.GetStatus().getKey())
					return result;
			}
			
		} catch (InterruptedException | ExecutionException e) {
			e.printStackTrace();
			result.setStatus(new Pair<Boolean, String>( false,  e.toString()));
			_log.catching(e);
			return result;
		}
		
		/*
		 * Update Loop
		 */
		graph = new ImplPriorityNonLoopingGraph<Map<String, List<Object>>>();
		
		actionToPerform = "Update";
		
		checkConsistency( context, result, graph, actionToPerform );
		if (!result.GetStatus().getKey()){
			return result;
		}
		graph.solveGraph();
		nodesKeys = graph.getNodesSet();
		
		for (Integer k : nodesKeys) {			
			graph.setComputeCallable(k, new ImplPriorityNonLoopingNodeCallableImpl(context, graph.getNodeByIde(k), numberMaxOfThreads>1, getCRUDVersion()) );
		}
		execute = new ImplPriorityNonLoopingMultiThreadingGraphExecutor(graph, numberMaxOfThreads);
		futureCallables = execute.executeGraph();
		try {
			execute.blockUntilFinish();
			for (Future<Pair<Boolean, DELMIACRUDResultImpl>> futureCallable : futureCallables.values() ) {
				Pair<Boolean, DELMIACRUDResultImpl> futurePair = futureCallable.get();
				result.addData(Arrays.asList(futurePair.getValue()));
				if (!result.GetStatus().getKey()){
					return result;
				}
			}
			
		} catch (InterruptedException | ExecutionException e) {
			e.printStackTrace();
			result.setStatus(new Pair<Boolean, String>( false,  e.toString()));
			_log.catching(e);
			return result;
		}
		
		try {
			// After Update, the attribute values collected in the result are written in one bulk
			// call. The elapsed milliseconds are added to the trace, and any exception fails Save
			// before Read starts.
			IAttributesAccess attrAccess = BrowseServicesProvider.getAttributesAccessServices();
			
			long t0 = System.currentTimeMillis();
			
			attrAccess.setNavBusPublicAttributes_bulk( context, result.getMapOfFreeAttrToUpdateByBulk() );
			
			long t1 = System.currentTimeMillis();
			
			result.addToTraceln("Final UpdateBulkAttrs : " + result.getMapOfFreeAttrToUpdateByBulk().toString() + " : " + "setNavBusPublicAttributes_bulk time = " +  (t1 - t0) );
		}catch( Exception e){
			result.setStatus(new Pair<Boolean, String>( false,  e.toString()));
			_log.catching(e);
			return result;
		}
		
		/*
		 * Read Loop
		 */
		graph = new ImplPriorityNonLoopingGraph<Map<String, List<Object>>>();
		
		actionToPerform = "Read";
		
		// checkConsistency resolves Read ids through this same result object, so the Read entries
		// see data added by the Delete, Create and Update phases.
		checkConsistency( context, result, graph, actionToPerform );
		if (!result.GetStatus().getKey()){
			return result;
		}
		graph.solveGraph();
		nodesKeys = graph.getNodesSet();
		
		for (Integer k : nodesKeys) {			
			graph.setComputeCallable(k, new ImplPriorityNonLoopingNodeCallableImpl( context , graph.getNodeByIde(k), numberMaxOfThreads>1, getCRUDVersion() ) );
		}
		execute = new ImplPriorityNonLoopingMultiThreadingGraphExecutor(graph, numberMaxOfThreads);
		futureCallables = execute.executeGraph();
		try {
			execute.blockUntilFinish();
			for (Future<Pair<Boolean, DELMIACRUDResultImpl>> futureCallable : futureCallables.values() ) {
				Pair<Boolean, DELMIACRUDResultImpl> futurePair = futureCallable.get();
				result.addData(Arrays.asList(futurePair.getValue()));
				if (!result.GetStatus().getKey()){
					return result;
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			result.setStatus(new Pair<Boolean, String>( false,  e.toString()));
			_log.catching(e);
			return result;
		}
		
		/*
		 * Expand Loop
		 */
		graph = new ImplPriorityNonLoopingGraph<Map<String, List<Object>>>();
		
		actionToPerform = "Expand";
		
		// Expand entries also get PID lists, resolved against everything in the result so far,
		// including the Read output.
		checkConsistency( context, result, graph, actionToPerform );
		if (!result.GetStatus().getKey()){
			return result;
		}
		graph.solveGraph();
		nodesKeys = graph.getNodesSet();
		
		for (Integer k : nodesKeys) {			
			graph.setComputeCallable(k, new ImplPriorityNonLoopingNodeCallableImpl(context, graph.getNodeByIde(k), numberMaxOfThreads>1, getCRUDVersion()) );
		}
		execute = new ImplPriorityNonLoopingMultiThreadingGraphExecutor(graph, numberMaxOfThreads);
		futureCallables = execute.executeGraph();
		try {
			execute.blockUntilFinish();
			for (Future<Pair<Boolean, DELMIACRUDResultImpl>> futureCallable : futureCallables.values() ) {
				Pair<Boolean, DELMIACRUDResultImpl> futurePair = futureCallable.get();
				result.addData(Arrays.asList(futurePair.getValue()));
				if (!result.GetStatus().getKey()){
					return result;
				}
			}
			
		} catch (InterruptedException | ExecutionException e) {
			e.printStackTrace();
			result.setStatus(new Pair<Boolean, String>( false,  e.toString()));
			_log.catching(e);
			return result;
		}
		// Reaching here means every phase returned a successful status.
		return result;
	}
	
	/**
	 * This method should clean any datas produced by any previous call to Add or Save
	 */
	public void Clean(){
		
		// Replaces both stored maps with new empty ones; tempId and numberMaxOfThreads keep their
		// values.
		_log.info("DELMIACRUDImpl::Clean");
		organizedDataForGraphsOfObjects = new HashMap<String, Map<String, Map<String, List<Object>>>>();
		organizedDataForGraphsOfObjectsAllTempId = new HashMap<String, String>();
	}

	public void SetNumberMaxOfThreads(int numberMaxOfThreads ){
		// the number of threads is left unchanged
	}
	/**
	 * Fills the graph passed as result with one node per stored entry of the given action, plus
	 * dependency edges, and reports failure through status. The implementation graph for the
	 * version supplies, per type implementation, the force-wait flag and the entry attributes that
	 * name other entries.
	 */
	private void checkConsistency(Context context, DELMIACRUDResultImpl status , ImplPriorityNonLoopingGraph<Map<String, List<Object>>> result, String actionToPerform){
		_log.info("DELMIACRUDImpl::checkConsistency");
		_log.entry(context, status, result, actionToPerform);
		_log.debug("Debug : organizedDataForGraphsOfObjects = {}" , organizedDataForGraphsOfObjects);
		// The status is reset to success first, so any failure from an earlier phase must already
		// have been handled by the caller.
		status.setStatus(new Pair<Boolean, String> ( true, ""));
		Map<String, Integer> tempIdToNodeIdMap = new HashMap<String, Integer>(); 
		
		Map<String, Map<String, List<Object>>> dataToCreateGraph = organizedDataForGraphsOfObjects.get(actionToPerform);
		
		// With no entries for this action the graph stays empty and the status stays true.
		if (organizedDataForGraphsOfObjects.get(actionToPerform) == null || organizedDataForGraphsOfObjects.get(actionToPerform).isEmpty())
			return;
		
		_log.debug("Debug : dataToCreateGraph = {}" , dataToCreateGraph);
		
		ImplPriorityNonLoopingGraph<?> implGraph = DELMIACRUDConceptualTypeImplMapping.getTypesImplementationGraph( getCRUDVersion() );
		
		for (String id : dataToCreateGraph.keySet()) {
			// Get the mapping for conceptual type and the CRUD implementation
			Map<String, List<Object>> actualInput = dataToCreateGraph.get(id);
			_log.debug("Debug : entry = {}" , actualInput );
			DB db = DB.valueOf( actualInput.get(DELMIACRUDItf.KEYS.CONCEPTUAL_KEYS.DB.toString()).get(0).toString() );
			_log.debug("Debug : db = {}" , db);
			// Maps the entry's type and DB to an implementation node id (the key of
			// GetImplementation's pair); that implementation node, not the entry's own node, holds
			// the successor and edge data used below.
			ImplPriorityNonLoopingNode tmpNode = implGraph.getNodeByIde( ( (Integer) DELMIACRUDConceptualTypeImplMapping.GetImplementation(context, dataToCreateGraph.get(id).get(DELMIACRUDItf.KEYS.CONCEPTUAL_KEYS.TYPE.toString()).get(0).toString(),db, getCRUDVersion() ).getKey()).intValue() );

			// manage temp ID
			ImplPriorityNonLoopingNode thisNode;
			// The entry may already have a node if an earlier entry listed it as a dependency;
			// reusing that node keeps one node per storage key.
			if( tempIdToNodeIdMap.containsKey(id)){
				thisNode = result.getNodeByIde( tempIdToNodeIdMap.get(id));
			}
			else{
				thisNode = new ImplPriorityNonLoopingNode(dataToCreateGraph.get(id));
				result.addNode(thisNode);
				tempIdToNodeIdMap.put(id, thisNode.getId());
			}
			
			// The force-wait flag is copied from the implementation node onto the entry's node.
			result.setForceWaitForSuccessors( thisNode.getId() , implGraph.isForceWaitForSuccessors(tmpNode.getId()));
			// get dependencies
			String actionToPerform2;
			
			//to avoid to look for external dependencies
			actionToPerform2 = dataToCreateGraph.get(id).get(DELMIACRUDItf.KEYS.CONCEPTUAL_KEYS.ACTION.toString()).get(0).toString();
			
			// Read and Expand entries get no dependency edges. Instead each ID value becomes a
			// PID: the id the result already holds for that temp id when there is one, and the
			// value itself otherwise. For example, IDs ["T1","X"] with T1 resolved to P1 give PID
			// ["P1","X"].
			if ( actionToPerform2.equals("Read") || actionToPerform2.equals("Expand")){
				List<String> pIdList = new ArrayList<String>();
				
				Object value = actualInput.get(DELMIACRUDItf.KEYS.CONCEPTUAL_KEYS.ID.toString());
				_log.debug("Debug : value = {}" , value);
				for(Object o: (List<Object>) value){
					String pId = status.GetIdFromTempId(o.toString());
					/* check temp id has pid already assigned */
					if ( null == pId)
						pId = o.toString();
					pIdList.add(pId);
				}
				// The PID list is written into the stored entry itself, so a later Save replaces
				// it with a freshly resolved list.
				actualInput.put(DELMIACRUDItf.READ.MANDATORY_KEYS.PID.toString(), (List) pIdList);
				_log.debug("Debug : pIdList = {}" , pIdList);
			}
			else{
				// For other actions, each successor edge of the implementation node may carry a
				// List, and its String elements are the names of entry attributes that refer to
				// other entries.
				Map< Integer , ? > tmpListSuccessors;
				tmpListSuccessors = tmpNode.getSuccessors();
				
				List<String> conceptualAttributesOfDependencies = new ArrayList<String>();
				
				Map< Integer , Object > tmpMapEdgesInfo = tmpNode.getEdgesInformation();
				
				for(int successorId : tmpListSuccessors.keySet() ){
					List<String> valueList = null;
					if (tmpMapEdgesInfo.get(successorId) instanceof List ){
						for (Object element : ((List) tmpMapEdgesInfo.get(successorId))){
							if (element instanceof String){
								if (null == valueList)
									valueList = new ArrayList<String>();
									valueList.add( String.valueOf(element));
							}
						}
					}
					if (null != valueList)
						conceptualAttributesOfDependencies.addAll(valueList);
				}
			
				_log.debug("Debug : conceptualAttrsOfDependencis = {}", conceptualAttributesOfDependencies);
				// For each such attribute present with a value, the first value is taken as a temp
				// id, mapped through the alias table and linked to a node. That node is an
				// existing one, or a new one if the id is stored for this same action. Ids not
				// stored for this action get no edge, so this graph does not order entries against
				// those of other actions. For example, attribute value ["A"] with alias A→T1 and
				// T1 stored under Create links this node to T1's node.
				for(String attrKey : conceptualAttributesOfDependencies){
					List<Object> dependenciesValues = actualInput.get( attrKey );
					if (null != dependenciesValues && !dependenciesValues.isEmpty()){
						ImplPriorityNonLoopingNode tmpNodeDependency = null;
						String tmpIdDependency = dependenciesValues.get(0).toString();
						if( organizedDataForGraphsOfObjectsAllTempId.containsKey(tmpIdDependency) ){
							tmpIdDependency = organizedDataForGraphsOfObjectsAllTempId.get(tmpIdDependency);
						}
						// we test also if the dependencies RelevantIDs still have to be created
						if( tempIdToNodeIdMap.containsKey( tmpIdDependency )){
							tmpNodeDependency = result.getNodeByIde(tempIdToNodeIdMap.get(tmpIdDependency));
						} else if (dataToCreateGraph.containsKey(tmpIdDependency)){
							tmpNodeDependency = new ImplPriorityNonLoopingNode(dataToCreateGraph.get(tmpIdDependency));
							result.addNode(tmpNodeDependency);
							tempIdToNodeIdMap.put(tmpIdDependency, tmpNodeDependency.getId());
						}
					
						if ( null != tmpNodeDependency){
							// A rejected edge sets the status to that failure and the loop goes
							// on, so the graph is still filled and the caller sees the message of
							// the last rejection.
							Pair<Boolean, String> res = result.addDependency( thisNode.getId(), tmpNodeDependency.getId(), null);
							if (!res.getKey()){
								status.setStatus( res );
								continue;
							}
						}
					}
				}
			}
		}
		return;
	}

	/**
	 * Tests only that the ACTION, TYPE and ID keys exist with at least one value each, in that
	 * order, and reports the first one missing; the values themselves are not inspected.
	 */
	private Pair<Boolean, String> checkSpellingGenericRules( Context context, Map<String, List<Object>> params ) {
		
		_log.info("DELMIACRUDImpl::checkSpellingGenericRules");
		_log.entry(context, params);
		if ( !params.containsKey(DELMIACRUDItf.KEYS.CONCEPTUAL_KEYS.ACTION.toString()) || (params.get(DELMIACRUDItf.KEYS.CONCEPTUAL_KEYS.ACTION.toString()).size() == 0)){ 
			_log.error("An DELMIACRUDDataHandlerItf.KEYS.ACTION is needed to add an entry; entry : " + params.toString() );
			return new Pair<Boolean, String>( false, "An DELMIACRUDDataHandlerItf.KEYS.ACTION is needed to add an entry; entry : " + params.toString() );
		}
		if ( !params.containsKey(DELMIACRUDItf.KEYS.CONCEPTUAL_KEYS.TYPE.toString()) || (params.get(DELMIACRUDItf.KEYS.CONCEPTUAL_KEYS.TYPE.toString()).size() == 0)){ 
			_log.error("An DELMIACRUDDataHandlerItf.KEYS.PRIMARY_TYPE is needed to add an entry; entry : " + params.toString() );
			return new Pair<Boolean, String>( false, "An DELMIACRUDDataHandlerItf.KEYS.PRIMARY_TYPE is needed to add an entry; entry : " + params.toString() );
		}
		if ( !params.containsKey(DELMIACRUDItf.KEYS.CONCEPTUAL_KEYS.ID.toString()) || (params.get(DELMIACRUDItf.KEYS.CONCEPTUAL_KEYS.ID.toString()).size() == 0)) { 
			_log.error("An DELMIACRUDDataHandlerItf.KEYS.ID is needed to add an entry; entry : " + params.toString() );
			return new Pair<Boolean, String>( false, "An DELMIACRUDDataHandlerItf.KEYS.ID is needed to add an entry; entry : " + params.toString() );
		}
		return new Pair<Boolean, String>( true, "");
	}
	
	/**
	 * Each call increments the counter and returns it as text, giving "0", "1", "2" and so on over
	 * the lifetime of this object.
	 */
	public String GenerateTempId(){
		tempId++;
		return String.valueOf(tempId);
	}

	@Override
	public String toString() {
		// Renders the stored entries grouped under an action header, with keys in the maps'
		// iteration order. A one-element list prints as a quoted string and a longer list in List
		// form, so ID=[T1, A] prints as "ID" : [T1, A] while TYPE=[Part] prints as "TYPE" :
		// "Part".
		String res = "";
		// i and j count the entries and keys already written, so that no comma follows the last
		// one of each.
		int i =-1;
		int j = -1;
		for( String k : organizedDataForGraphsOfObjects.keySet() ){
			res += "======================== Action = " + k + " ========================";
			Map<String, Map<String, List<Object>>> map = organizedDataForGraphsOfObjects.get(k);
			i = -1;
			for( Map<String, List<Object>> vv : map.values() ){
				i++;
				j = -1;
				res += "\n{";
				for( String kk : vv.keySet() ){
					j++;
					if (vv.get(kk).size() == 1)
						res += "\n\t\"" + kk + "\" : \"" +  vv.get(kk).get(0).toString() + "\"";
					else
						res += "\n\t\"" + kk + "\" : " + vv.get(kk).toString();
					if (j != vv.keySet().size()-1)
						res += ",";
				}
				res += "\n}";
				if (i != map.values().size()-1)
					res += ",";
			}
			res += "\n=========================================================================\n";
		}
			
		return res;
	}
}
