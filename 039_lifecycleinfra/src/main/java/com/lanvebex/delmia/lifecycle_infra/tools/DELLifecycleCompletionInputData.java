/*
 * Builds and caches, from a completion table keyed by physical ID (PID), the lookups a completion
 * run needs: navigation objects and connections by PID and back, object types by PID, and
 * maturities in both directions. The constructor first collects the types declared by the
 * registered solvers. It keeps entries whose type is one of those or a kind of one, and sorts them
 * into business objects or connections by their base kind. Entries without a type are loaded by
 * PID alone, and the type read from the loaded object is written back into the caller's table. The
 * getters read the maps and fill gaps lazily through the common services, so a value fetched by
 * one call is reused by the next.
 */
package com.lanvebex.delmia.lifecycle_infra.tools;

import com.lanvebex.delmia.lifecycle_infra.itf.DELLifecycleCompletionSolverItf;
import com.lanvebex.delmia.tools.DELLifeCycleCouplingCommonServices;
import com.lanvebex.lifecycle.itf.CompletionData;
import com.lanvebex.platform.model.BaseKind;
import com.lanvebex.platform.model.itf.nav.INavBusConnection;
import com.lanvebex.platform.model.itf.nav.INavBusObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import matrix.db.Context;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

public class DELLifecycleCompletionInputData {
    
	private static final XLogger _log = XLoggerFactory.getXLogger(DELLifecycleCompletionInputData.class);

	protected Context context;
    

	/**
	 * Objects keyed by PID, filled in the constructor and extended by getReferenceFromPid and
	 * getPidFromReference.
	 */
	protected HashMap<String, INavBusObject> INavBusObjectByPid_Map;
	
	/**
	 * Reverse of INavBusObjectByPid_Map, keyed by the object itself.
	 */
	protected HashMap<INavBusObject, String> pidByINavBusObject_Map;
	

	protected HashMap<String, String> objectTypeByPid_Map;
	
	protected HashMap<String, String> maturityByPid_Map;
	

	/**
	 * Maturity index from each maturity to the PIDs that have it, fed only through
	 * feedMaturityIndex.
	 */
	protected HashMap<String, List<String>> pidByMaturity_Map;
	

	protected HashMap<String, String> connectionTypeByPid_Map;
	
	protected HashMap<String, INavBusConnection> INavBusConnectionByPid_Map;
	
	protected HashMap<INavBusConnection, String> pidByINavBusConnection_Map;
    
    /**
     * Types found to be neither a solver type nor a kind of one, so later entries of the same type
     * skip the isaKindOf scan.
     */
    private Set<String> UnsupportedTypes_cache = new HashSet<String>();
    
    /**
     * Types the solvers declare, plus any type the constructor finds to be a kind of one of them.
     */
    private Set<String> definedTypes_cache;
    
    /**
     * Solver map key for each defined type; a matched subtype takes the key of the defined type it
     * matched.
     */
    private Map<String, String> modelerKeyByType_cache;
    
    /**
     * Solver map, loaded on first use by cacheSupportedTypesByModeler.
     */
    private Map<String, DELLifecycleCompletionSolverItf> solvers;
	
	public DELLifecycleCompletionInputData (Hashtable<String, CompletionData> _completionTable, Context context) {
		
		_log.info( "DELLifecycleCompletionInputData::DELLifecycleCompletionInputData");
		_log.entry(context,_completionTable);
		
		this.context = context;
		
		this.maturityByPid_Map = new HashMap<String, String>();
		
		this.objectTypeByPid_Map = new HashMap<String, String>();
		
		this.INavBusObjectByPid_Map = new HashMap<String, INavBusObject>();
		
		this.pidByINavBusObject_Map = new HashMap<INavBusObject, String>();
		
		this.pidByMaturity_Map = new HashMap<String, List<String>>();
		
		this.connectionTypeByPid_Map = new HashMap<String, String>();
		
		this.INavBusConnectionByPid_Map = new HashMap<String, INavBusConnection>();
		
		this.pidByINavBusConnection_Map = new HashMap<INavBusConnection, String>();
		
		List<String> lstRefPIDs = new ArrayList<String>();
		List<String> lstInstPIDs = new ArrayList<String>();
		
		// Must run before the loop, because each entry's type is checked against this set and the
		// modeler key map it fills.
		definedTypes_cache = cacheSupportedTypesByModeler();
		
		Iterator<Map.Entry<String, CompletionData>> itr = _completionTable.entrySet().iterator();
		BaseKind kind;
		boolean typeDefined;
        
		while(itr.hasNext())
		{
			Map.Entry<String, CompletionData> completionEntry = itr.next();
			_log.debug("Debug : completionEntry.getKey()  = {}",completionEntry.getKey());
			_log.debug("Debug : completionEntry.getValue()  = {}",completionEntry.getValue());
            
			String type = (completionEntry.getValue()).getObjectType();
			// Untyped entries only go to the PID-only lists and skip the type check; their types
			// are read after loading, below.
			if( completionEntry.getValue() == null || type==null || type.isEmpty()  ) {
				
				// A base kind other than businessobject or connection leaves the entry out of both
				// lists.
				kind = DELLifeCycleCouplingCommonServices.getBaseKindType(completionEntry.getKey(), this.context);
				_log.debug("Debug : kind  = {}",kind);
				
				if( kind == BaseKind.businessobject ) {
					   
					   lstRefPIDs.add(completionEntry.getKey());
               
				} else  if ( kind == BaseKind.connection ) {
					
					   lstInstPIDs.add(completionEntry.getKey());
				}
				
				continue;
			}
            
            // A type not listed directly is tested against each defined type, and the first
            // isaKindOf match wins. Example: solvers declare only type A and an entry has B, a
            // kind of A; B gets A's modeler key and joins the set, so the next entry of type B
            // passes the direct check. The break right after the add also stops the loop before it
            // iterates the set it just changed.
            typeDefined = definedTypes_cache.contains(type);
            if ( !typeDefined && !UnsupportedTypes_cache.contains(type) )
            {
                for (String itrType : definedTypes_cache) {
                    if (DELLifeCycleCouplingCommonServices.isaKindOf(context, type, itrType))
                    {
                        String sModelerKey = modelerKeyByType_cache.get(itrType);
                         _log.debug("Debug : sModelerKey  = {}",sModelerKey);
                        modelerKeyByType_cache.put(type, sModelerKey);
                        definedTypes_cache.add(type);
                        typeDefined = true;
                        break;
                    }
                }
            }
			
			if ( typeDefined)
            {
			
				kind = DELLifeCycleCouplingCommonServices.getBaseKindType(completionEntry.getKey(), this.context);
				_log.debug("Debug : kind  = {}",kind);
				
				if( kind == BaseKind.businessobject ) {
					   
					   this.objectTypeByPid_Map.put(completionEntry.getKey(), type);
                
				} else  if ( kind == BaseKind.connection ) {
					
					this.connectionTypeByPid_Map.put(completionEntry.getKey(), type);
				}
                
            } else {
            
                // Entries of an unsupported type go into none of the maps.
                UnsupportedTypes_cache.add(type);
            }
			
		}
		_log.debug("Debug : lstRefPIDs  = {}",lstRefPIDs);
		_log.debug("Debug : objectTypeByPid_Map  = {}",objectTypeByPid_Map);
		_log.debug("Debug : lstInstPIDs  = {}",lstInstPIDs);
		_log.debug("Debug : connectionTypeByPid_Map  = {}",connectionTypeByPid_Map);
		
		// PID-only objects are loaded without a type, while typed ones are loaded with the type
		// already known.
		Map<String, INavBusObject> INavMap_1 = DELLifeCycleCouplingCommonServices.createINavBusFromPID(lstRefPIDs, this.context);
		Map<String, INavBusObject> INavMap_2 = DELLifeCycleCouplingCommonServices.createINavBusFromPIDAndType(objectTypeByPid_Map, this.context);

		this.INavBusObjectByPid_Map.putAll(INavMap_1);
		this.INavBusObjectByPid_Map.putAll(INavMap_2);

		// Only the objects loaded without a type need their type read from the object; it is
		// stored here and also set on the caller's completion table entry.
		INavMap_1.forEach((k,v)  -> {
			final String type = DELLifeCycleCouplingCommonServices.getTypeFromINavBusObject(v);
			objectTypeByPid_Map.put(k, type);
			_completionTable.get(k).setObjectType(type);
		});
		
		// Built after both putAll calls so the reverse map covers objects from both loads.
		this.INavBusObjectByPid_Map.keySet().forEach(k -> {
			this.pidByINavBusObject_Map.put(this.INavBusObjectByPid_Map.get(k), k);
		});
		
		_log.debug("Debug : INavBusObjectByPid_Map  = {}",INavBusObjectByPid_Map);
		
		// Connections follow the same sequence as objects: load untyped and typed, merge, write
		// back types, then build the reverse map.
		Map<String, INavBusConnection> connMap_1 = DELLifeCycleCouplingCommonServices.createINavBusConnectionFromPID(lstInstPIDs, this.context);
		Map<String, INavBusConnection> connMap_2 = DELLifeCycleCouplingCommonServices.createINavBusConnectionFromPIDAndType(connectionTypeByPid_Map, this.context);

		this.INavBusConnectionByPid_Map.putAll(connMap_1);
		this.INavBusConnectionByPid_Map.putAll(connMap_2);

		connMap_1.forEach((k,v)  -> {
			final String type = DELLifeCycleCouplingCommonServices.getTypeFromINavBusConnection(v);
			connectionTypeByPid_Map.put(k, type);
			_completionTable.get(k).setObjectType(type);
		});
		
		this.INavBusConnectionByPid_Map.keySet().forEach(k -> {
			this.pidByINavBusConnection_Map.put(this.INavBusConnectionByPid_Map.get(k), k);
		});

		_log.debug("Debug : INavBusConnectionByPid_Map  = {}",INavBusConnectionByPid_Map);
		
	}
	
	/**
	 * Shares the object, type and maturity maps of dataIn by reference, so an entry cached through
	 * either instance is seen by both.
	 */
	public DELLifecycleCompletionInputData (DELLifecycleCompletionInputData dataIn) {
		
		_log.info( "DELLifecycleCompletionInputData::DELLifecycleCompletionInputData");
		_log.entry(dataIn);
		
		this.context = dataIn.context;
		
		this.INavBusObjectByPid_Map = dataIn.getINavBusObjectByPid_Map();
		this.maturityByPid_Map = dataIn.getMaturityByPid_Map();
		this.objectTypeByPid_Map = dataIn.getObjectTypeByPid_Map();
		this.pidByMaturity_Map = dataIn.getPidByMaturity_Map();
		this.pidByINavBusObject_Map = dataIn.getPidByINavBusObject_Map();
	}

	
	public HashMap<String, INavBusObject> getINavBusObjectByPid_Map() {
		return this.INavBusObjectByPid_Map;
	}
	
	public HashMap<String, String> getMaturityByPid_Map() {
		return this.maturityByPid_Map;
	}
	
	public HashMap<String, String> getObjectTypeByPid_Map() {
		return this.objectTypeByPid_Map;
	}
	
	public HashMap<String, List<String>> getPidByMaturity_Map() {
		return this.pidByMaturity_Map;
	}

	public HashMap<INavBusObject, String> getPidByINavBusObject_Map() {
		return this.pidByINavBusObject_Map;
	}
	
	/**
	 * Cache first; on a miss the object is loaded by PID and stored only when not null, so a
	 * failed load is retried on the next call.
	 */
	public INavBusObject getReferenceFromPid(String pid) {
		
		_log.info( "DELLifecycleCompletionInputData::getReferenceFromPid");
		_log.entry(pid);
		
		INavBusObject ref = this.INavBusObjectByPid_Map.get(pid);
		
		if(ref == null) {
			
			ref = DELLifeCycleCouplingCommonServices.createINavBusFromPID(pid, this.context);
			
			if(ref != null) {
				this.INavBusObjectByPid_Map.put(pid, ref);
			}
			
		}
		
		return ref;
		
	}
	
	/**
	 * On a miss the PID is read from the object and recorded in both directions.
	 */
	public String getPidFromReference(INavBusObject ref) {
		
		_log.info( "DELLifecycleCompletionInputData::getPidFromReference");
		_log.entry(ref);
		
		String pid = this.pidByINavBusObject_Map.get(ref);
		
		if(pid == null) {
			
			pid = DELLifeCycleCouplingCommonServices.getPidFromINavBusObject(ref);
			this.pidByINavBusObject_Map.put(ref, pid);
			this.INavBusObjectByPid_Map.put(pid, ref);
		}
		
		return pid;
		
	}
	
	/**
	 * On a miss the maturity is fetched for a one-element reference list, cached by PID and
	 * appended to the maturity index. The index is fed only here and in
	 * retrieveMaturityFromValidReferences.
	 */
	public String getMaturityFromPid(String pid) {
		
		_log.info( "DELLifecycleCompletionInputData::getMaturityFromPid");
		_log.entry(pid);
		
		String maturity = this.maturityByPid_Map.get(pid);
		
		if(maturity == null) {
			final List<INavBusObject> lstRefs = new ArrayList<>();
			lstRefs.add(getReferenceFromPid(pid));
			Map<String, String> maturityMap = DELLifeCycleCouplingCommonServices.getMaturityFromReferences(lstRefs, this.context);
			maturity = maturityMap.get(pid);
			this.maturityByPid_Map.put(pid, maturity);
			this.feedMaturityIndex(pid, maturity);
		}
		
		return maturity;
		
	}
	
	/**
	 * On a miss the object is resolved, loading it if needed; a PID whose object cannot be loaded
	 * returns null and nothing is cached.
	 */
	public String getObjectTypeFromPid(String pid) {
		
		_log.info( "DELLifecycleCompletionInputData::getObjectTypeFromPid");
		_log.entry(pid);
		
		String type = this.objectTypeByPid_Map.get(pid);
		
		if(type == null) {
			
			INavBusObject ref = getReferenceFromPid(pid);
			if(ref != null) {
				type = getObjectTypeFromINavBus(ref);
				this.objectTypeByPid_Map.put(pid, type);
			}
		}
		
		return type;
		
	}
	
	/**
	 * Going through getPidFromReference also registers the object in both object maps; a cached
	 * type is preferred over reading it from the object, and the result is always written back.
	 */
	public String getObjectTypeFromINavBus(INavBusObject ref) {
		
		_log.info( "DELLifecycleCompletionInputData::getObjectTypeFromINavBus");
		_log.entry(ref);
		
		String pid = getPidFromReference(ref);
		String type;
		if(this.objectTypeByPid_Map.containsKey(pid)) {
		
			type = this.objectTypeByPid_Map.get(pid);
			
		} else {
		
			type = DELLifeCycleCouplingCommonServices.getTypeFromINavBusObject(ref);
		}
		
		this.objectTypeByPid_Map.put(pid, type);
		
		return type;
		
	}
	
	/**
	 * With nothing recorded a new empty list is returned and not stored, so adding to it leaves
	 * the index unchanged, whereas a found list is the live index entry.
	 */
	public List<String> getPidsFromMaturity(String maturity) {

		_log.info( "DELLifecycleCompletionInputData::getPidsFromMaturity");
		_log.entry(maturity);
		
		List<String> pids = this.pidByMaturity_Map.get(maturity);

		if(pids == null) {
			pids = new ArrayList<>();
		}
		
		return pids;
		
	}
	
	/**
	 * Batch form of getMaturityFromPid. It reads the objects from INavBusObjectByPid_Map without
	 * loading, so a PID not already cached adds a null to the list passed to the service.
	 */
	public void retrieveMaturityFromValidReferences(List<String> validRefPids) {
		
		_log.info( "DELLifecycleCompletionInputData::retrieveMaturityFromValidReferences");
		_log.entry(validRefPids);

		List<INavBusObject> refs = validRefPids.stream().map(
				(pid) -> {
					return this.INavBusObjectByPid_Map.get(pid);
				}
				).collect(Collectors.toList());
		
		Map<String, String> fetchedMaturities = DELLifeCycleCouplingCommonServices.getMaturityFromReferences(refs, this.context);
		this.maturityByPid_Map.putAll(fetchedMaturities);
		
		// Only maturities fetched by this call are indexed, and a PID already listed under its maturity is skipped.
		fetchedMaturities.forEach((k,v) -> {
			List<String> listed = this.pidByMaturity_Map.get(v);
			if(listed == null || !listed.contains(k)) {
				feedMaturityIndex(k,v);
			}
		});		
	}
	
	/**
	 * Asks the provider on each call rather than returning the solvers field.
	 */
	@SuppressWarnings("unchecked")
	public Map<String, DELLifecycleCompletionSolverItf> getSolvers() {

		_log.info( "DELLifecycleCompletionInputData::getSolvers");
		return DELLifecycleCompletionSolverProvider.getSolvers();
	}

	/**
	 * These three getters return the live caches built in the constructor, so changes made by
	 * callers alter later type checks.
	 */
	public Set<String> getDefinedTypes() {

		_log.info( "DELLifecycleCompletionInputData::getDefinedTypes");
		return definedTypes_cache;
	}
	
	public Set<String> getUnsupportedTypes() {

		_log.info( "DELLifecycleCompletionInputData::getUnsupportedTypes");
		return UnsupportedTypes_cache;
	}
	
	public Map<String, String> getModelerKeyByType() {
		
		_log.info( "DELLifecycleCompletionInputData::getModelerKeyByType");
		return modelerKeyByType_cache;
	}
	
	/**
	 * Appends without a duplicate check, so callers must skip PIDs already indexed under that
	 * maturity.
	 */
	private void feedMaturityIndex(String pid, String maturity) {
		
		_log.info( "DELLifecycleCompletionInputData::feedMaturityIndex");
		_log.entry(pid,maturity);
		
		List<String> pids = this.pidByMaturity_Map.get(maturity);
		
		if(pids == null) {
			pids = new ArrayList<>();
		}
		pids.add(pid);
		this.pidByMaturity_Map.put(maturity, pids);
	}
    
    /**
     * Walks each solver's valid types into a new set and a new modeler key map; when two solvers
     * list the same type, the one met later in key iteration order keeps the key. A null solver
     * map gives an empty set.
     */
    @SuppressWarnings("unchecked")
    private HashSet<String> cacheSupportedTypesByModeler()
    {
        HashSet<String> definedTypes = new HashSet<String>();
        
        modelerKeyByType_cache = new HashMap<String, String>();
        
        if ( this.solvers == null )
        {
            this.solvers = DELLifecycleCompletionSolverProvider.getSolvers();
        }
        
        if ( solvers !=null )
        {
            String[] solversArray = solvers.keySet().toArray(new String[solvers.size()]);

            _log.debug("Debug : solversArray  = {}",solversArray);
            
            for (int i=0; i < solvers.size(); i++ ) {
                _log.debug("Debug : i  = {}",i);
                String modelerKey = solversArray[i];
                _log.debug("Debug : modelerKey  = {}",modelerKey);
                DELLifecycleCompletionSolverItf solver = solvers.get(modelerKey);

                List<String> solverSupportedTypes = solver.getValidTypes();
                _log.debug("Debug : solverSupportedTypes  = {}",solverSupportedTypes);
                
                for (int j =0; j < solverSupportedTypes.size(); j++ ) {
                    
                    _log.debug("Debug : j  = {}",j);
                    definedTypes.add(solverSupportedTypes.get(j));
                    modelerKeyByType_cache.put(solverSupportedTypes.get(j), modelerKey);
                    
                    _log.debug("Debug : modelerKeyByType_cache  = {}",modelerKeyByType_cache);
                    
                }
            }
        }
        
        _log.debug("Debug : definedTypes_cache  = {}",definedTypes);
        
        return definedTypes;
    }

	
}
