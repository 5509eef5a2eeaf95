/*
 * Creates connections of any connection type from input records that name their From and To ends
 * by id. createRelations lets the inherited prepareRelationsData group the records by connection
 * type and by extension-combination key. It then hands the grouped map to _createRelations, which
 * turns each link's ids into navigation objects through getNavBusFromId. All links of one type and
 * extension set are created in a single CustomCreatingRelationMethod call. The created links'
 * physical ids are written back into the shared result under their temp ids, and addType records
 * their type so a later link ending at one of those temp ids resolves it as a connection.
 */
package com.lanvebex.delmia.crud.workorder.bytype.impl;

import com.lanvebex.delmia.crud.corpus.services.constants.DELCRUDTraceKind;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.itf.DELMIACRUDAttrCheckerItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.behaviors.DELMIACRUDRelationsAbstractAdapter;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.checker.DELCRUDCorpus3DSpaceToolsAttrChecker;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.services.DELMIACRUD3DSpaceCommonServices;
import com.lanvebex.delmia.crud.corpus.tools.error_codes.DELCRUDCommonError;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusException;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDExtException;
import com.lanvebex.delmia.crud.corpus.tools.utilities.DELCRUDInputDataUtility;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicEntityItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicInterfaceItf;
import com.lanvebex.platform.model.BaseKind;
import com.lanvebex.platform.model.CommonWebException;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.itf.IOxidService;
import com.lanvebex.platform.model.itf.nav.INavBus;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.itf.nav.INavBusProvider;
import com.lanvebex.platform.model.services.AuthoringServicesProvider;
import com.lanvebex.platform.model.services.IdentificationServicesProvider;

import java.lang.reflect.Constructor;
import java.util.AbstractMap.SimpleImmutableEntry;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

/**
 * Class which allow to create instance of any connection type as long as it is considered valid
 */
public class DELMIACRUDInstanceCreationAdapter extends DELMIACRUDRelationsAbstractAdapter {

	/** Logger */
	private static final XLogger _log = XLoggerFactory.getXLogger(DELMIACRUDInstanceCreationAdapter.class);
	
	/**
	 * Both ends default to OBJECTS and no setter is shown; the CONNECTIONS branches in
	 * _createRelations are empty either way.
	 */
	private From_To_Type _fromType = From_To_Type.OBJECTS;
	private From_To_Type _toType = From_To_Type.OBJECTS;

	public DELMIACRUDInstanceCreationAdapter() {
		super();
	}

	@Override
	public From_To_Type getFromType() {
		return _fromType;
	}

	public From_To_Type getToType() {
		return _toType;
	}

	/**
	 * Returns (true, "") on success. A false key carries the preparation message, the creation
	 * message, or the exception message built below.
	 */
	@Override
	public SimpleImmutableEntry<Boolean, String> createRelations(Context context, DELCRUDCorpusResultItf currentResult, List<Map<String, List<Object>>> unprocessedDatas)
	{
		_log.info("DELMIACRUDInstanceCreationAdapter::createRelations");
		_log.entry(context, currentResult, unprocessedDatas);
		// convert the given data into a middle form grouped by type and by extensions
		Map<String,Map<String,SimpleImmutableEntry<List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>>,List<SimpleImmutableEntry<String, SimpleImmutableEntry<List<Object>, List<Object>>>>>>> dataByType = new HashMap<>();
		// prepareRelationsData fills dataByType in place as type, then extension key, then
		// (attribute tables, links), each link being (temp id, (from ids, to ids)). A false key
		// stops processing here, before any creation.
		SimpleImmutableEntry<Boolean, String> convertedMiddleForm = this.prepareRelationsData(context, unprocessedDatas, dataByType);
		
		if(!convertedMiddleForm.getKey()) {
			return convertedMiddleForm;
		} else {
			try {
				// Both branches return the same pair. A false result from _createRelations is
				// passed on without adding exceptions to currentResult, whereas the catch below
				// does add them.
				SimpleImmutableEntry<Boolean, String> results = this._createRelations(context, currentResult, dataByType);
				if(results.getKey())
					return results;
				else
					return results;
			} catch (Exception e) {
				_log.catching(e);
				// A DELCRUDExtException keeps its own message; any other exception is prefixed
				// with the CREATE_FAILED text and a ';' separator.
				String sExceptionMessage = "";
				if(e instanceof DELCRUDExtException)  
				{
					sExceptionMessage = e.getMessage();
				}
				else {
					sExceptionMessage = DELCRUDCommonError.CREATE_FAILED.getString()+";"+ getExceptionInfo(context, e);
				}

				// Every input record gets its own exception, keyed by the record's first id and
				// carrying the action of the matching input, so the whole batch is reported as
				// failed.
				for(Map<String,List<Object>> refData: unprocessedDatas ) {
					String ref = DELCRUDInputDataUtility.getIds(refData).get(0).toString();								
					currentResult.addException(new DELCRUDCorpusException(DELCRUDInputDataUtility.getAction(currentResult.getInput(ref)), DELCRUDCommonError.CREATE_FAILED.toString(), ref, sExceptionMessage));
				}
				SimpleImmutableEntry<Boolean, String> results = new SimpleImmutableEntry<> (false, sExceptionMessage);
				return results;
			}
		}
	}
	
	/**
	 * Processes the grouped map type by type. It returns on the first failed creation batch, so
	 * later types and extension keys are not created, and it turns any exception into (false,
	 * message).
	 */
	private SimpleImmutableEntry<Boolean, String> _createRelations(Context context, DELCRUDCorpusResultItf currentResult, Map<String,Map<String,SimpleImmutableEntry<List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>>,List<SimpleImmutableEntry<String, SimpleImmutableEntry<List<Object>, List<Object>>>>>>> mapTypes) throws CommonWebException, Exception
	{
		_log.info("DELMIACRUDInstanceCreationAdapter::_createRelations");
		_log.entry(context, currentResult, mapTypes);
		
		SimpleImmutableEntry<Boolean, String> emptyFail = new SimpleImmutableEntry<> (false, "");
		try {
			// With no connection authoring service available, nothing is attempted and the result
			// is false with an empty message.
			if (AuthoringServicesProvider.getConnectionAuthoringServices() == null)
				return emptyFail;
	
			// mapTypes will allow to regroup all relationships that need to be created for the same type
			String sConnAbstType;
			// Loop on each Type
			for(Map.Entry<String,Map<String,SimpleImmutableEntry<List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>>, List<SimpleImmutableEntry<String, SimpleImmutableEntry<List<Object>, List<Object>>>>>>>  entryTypes : mapTypes.entrySet())
			{
				sConnAbstType = entryTypes.getKey();
	
				// The connection type's dictionary entity is fetched once per type and later
				// recorded against each created link's temp id.
				IPLMDictionaryPublicEntityItf pOrgFormEntityItf = DELMIACRUD3DSpaceCommonServices.getType(context, sConnAbstType, BaseKind.connection);
				
				Map<String,SimpleImmutableEntry<List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>>,List<SimpleImmutableEntry<String, SimpleImmutableEntry<List<Object>, List<Object>>>>>> idExtensionsAttributesLinks = entryTypes.getValue();
				if(idExtensionsAttributesLinks!=null){
					_log.debug("Debug : dataByType.keySet()  = {}", idExtensionsAttributesLinks.keySet());
					// loop on each Extensions combinaison to create links with the same extensions at once
					for(String extensions: idExtensionsAttributesLinks.keySet()) {
						_log.debug("Debug : extensions  = {}", extensions);
						SimpleImmutableEntry<List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>>, List<SimpleImmutableEntry<String, SimpleImmutableEntry<List<Object>, List<Object>>>>> pFormatedExtensionLinks = idExtensionsAttributesLinks.get(extensions);
						// Each list gets one element per link: a single INavBus when that side has
						// one end, or the whole list when it has several. For fromIds [A] and
						// toIds [B, C] they receive nav(A) and [nav(B), nav(C)].
						List<Object> lstFromIdsNavBuses = new ArrayList<>(); // either INavBus or List of INavBus per link
						List<Object> lstToIdsNavBuses = new ArrayList<>(); // either INavBus or List of INavBus per link
						List<String> idsList = new ArrayList<>();	//-- temp ids of the links to create
						String sTempId = null;
						if(pFormatedExtensionLinks != null) {
							List<SimpleImmutableEntry<String, SimpleImmutableEntry<List<Object>, List<Object>>>>  idslinksByExtensions = pFormatedExtensionLinks.getValue();
							List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>> attrLinksByExtensions = pFormatedExtensionLinks.getKey();
	
							List<IPLMDictionaryPublicInterfaceItf> extensionsInterface=new ArrayList<>();
							int size = 0;
							// The loop bound is the number of attribute tables, so the attribute
							// list and the link list are read at the same index and must line up
							// one to one.
							size = attrLinksByExtensions.size();
							 
							if(extensions != "NO_EXTENSION_CRUD") {
								extensionsInterface = DELMIACRUD3DSpaceCommonServices.getExtensionsFromString(context,extensions);
							}
							_log.debug("Debug : size  = {}", size);
							// loop on list of links to create by extensions and type, one link can have multiple FROM and/or multiple TO
							for(int i = 0; i < size; i++) {							
								
								SimpleImmutableEntry<String, SimpleImmutableEntry<List<Object>, List<Object>>> currentLink = idslinksByExtensions.get(i);
								List<Object> fromIds = currentLink.getValue().getKey();
								List<Object> toIds = currentLink.getValue().getValue();
								_log.debug("Debug : fromIds  = {}", fromIds);
								_log.debug("Debug : toIds  = {}", toIds);
	
								sTempId = currentLink.getKey();
								idsList.add(sTempId);
								if(this.getFromType().toString().equals(From_To_Type.CONNECTIONS.toString())) {		
									// nothing specific for connections
								}
								// Each id is resolved separately, so an end may be an existing
								// object or a link created earlier in this run and known only by
								// its temp id.
								List<INavBus> fromIdsNavBuses = new ArrayList<>();
								for(Object fromId: fromIds){
									INavBus navBus = this.getNavBusFromId(context, fromId, currentResult);
									_log.debug("Debug : navBus  = {}", navBus);
									fromIdsNavBuses.add(navBus);
								}
								if(this.getToType().toString().equals(From_To_Type.CONNECTIONS.toString())) {
									// nothing specific for connections
								}
								List<INavBus> toIdsNavBuses = new ArrayList<>();
								for(Object toId: toIds){
									INavBus navBus = getNavBusFromId(context, toId, currentResult);
									_log.debug("Debug : navBus  = {}", navBus);
									toIdsNavBuses.add(navBus);
								}
						
								_log.debug("Debug : fromIdsNavBuses  = {}", fromIdsNavBuses);
								_log.debug("Debug : toIdsNavBuses  = {}", toIdsNavBuses);
								// A side that resolves to no ends adds nothing, so that link
								// contributes no entry to that side's list.
								if(fromIdsNavBuses.size()>0) {
									if(fromIdsNavBuses.size()==1) {
										lstFromIdsNavBuses.add(fromIdsNavBuses.get(0));
									} else {
										lstFromIdsNavBuses.add(fromIdsNavBuses);
									}
								}
								if(toIdsNavBuses.size()>0) {
									if(toIdsNavBuses.size()==1) {
										lstToIdsNavBuses.add(toIdsNavBuses.get(0));
									} else {
										lstToIdsNavBuses.add(toIdsNavBuses);
									}
								}
							}
	
							// lstBO receives the created links
							List<INavBus> lstBO  = new ArrayList<>();
							// The start time is taken before creation so the trace line can
							// report, in milliseconds, how long CustomCreatingRelationMethod took.
							long t1 = System.currentTimeMillis();
							// Create the relations between the collected from and to objects
							SimpleImmutableEntry<Boolean, String> result_creating_relations = new SimpleImmutableEntry<>(true, "");	
	
							// Creation runs only when both sides hold at least one end; otherwise
							// the result stays (true, "") and lstBO stays empty.
							if((lstFromIdsNavBuses.size()>0) && (lstToIdsNavBuses.size()>0)) {
								result_creating_relations = CustomCreatingRelationMethod(context, lstFromIdsNavBuses, lstToIdsNavBuses, extensionsInterface, attrLinksByExtensions, lstBO);						
								_log.debug("Debug : result  = {}", result_creating_relations);
								long t2 = System.currentTimeMillis();
								currentResult.addToTraceln("     FromIds : " + lstFromIdsNavBuses.toString() + "; toIds : "  + lstToIdsNavBuses.toString() + " : CustomCreatingRelationMethod time = " + (t2-t1), DELCRUDTraceKind.LOG);
								
								// A failed batch returns at once, and batches created before it
								// are left in place.
								if(!result_creating_relations.getKey()) {
									return result_creating_relations;
								}
							}
							// Set the physical ids for the links using the physicalids
							_log.debug("Debug : lstBO  = {}", lstBO);
							_log.debug("Debug : idsdataByExtensions  = {}", idslinksByExtensions);
							// Temp ids are matched to created links by position, and only when the
							// counts agree; otherwise no physical id is recorded for this batch.
							if(idslinksByExtensions.size() == lstBO.size()) {
								for(int i = 0; i < size; i++) {
									INavBus oxid_oBO = lstBO.get(i);
									String tmp_id = idslinksByExtensions.get(i).getKey() ;
									_log.debug("Debug : tempId  = {}", tmp_id);
									String physicalId = DELMIACRUD3DSpaceCommonServices.getPhysicalIdOfINavBus(oxid_oBO);
									if ((physicalId != null) ) {
										_log.debug("Debug : physicalId  = {}", physicalId);
										String currPhysicalId = currentResult.getIdFromTempId(tmp_id);
										// An id already stored for the temp id is kept after the
										// new one: new physical id P2 with stored P1 gives
										// "P2;P1".
										if(currPhysicalId != null) {
											physicalId+=";" + currPhysicalId;
										}
										currentResult.setIdForTempId(tmp_id, physicalId);
										// Recording the type makes getNavBusFromId build a
										// connection Oxid for this temp id when it appears as an
										// end of a later link.
										addType(tmp_id, pOrgFormEntityItf);
									}
								}
							}
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return new SimpleImmutableEntry<> (false, e.getMessage());
		}
		return new SimpleImmutableEntry<> (true, "");

	}
	
	/**
	 * Delegates to the inherited CustomCreatingRelationMethodInstantiation. lstBOs is the list
	 * that _createRelations then reads back, by position, as the created links.
	 */
	public SimpleImmutableEntry<Boolean, String> CustomCreatingRelationMethod(Context context, List<Object> fromIdsNavBuses, List<Object> toIdsNavBuses, List<IPLMDictionaryPublicInterfaceItf> itf, List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>> attrLinksByExtensions,List<INavBus> lstBOs	) throws Exception{
		_log.info("DELMIACRUDInstanceCreationAdapter::CustomCreatingRelationMethod");
		_log.entry(context, fromIdsNavBuses, toIdsNavBuses, attrLinksByExtensions, lstBOs);
		
		return CustomCreatingRelationMethodInstantiation(context, fromIdsNavBuses, toIdsNavBuses, itf, attrLinksByExtensions, lstBOs);
	}

	/**
	 * Supplies the no-argument constructor of DELCRUDCorpus3DSpaceToolsAttrChecker as the default
	 * attribute checker; if the reflective lookup fails, the trace is printed and null is
	 * returned.
	 */
	public Constructor<? extends DELMIACRUDAttrCheckerItf> getDefaultCheckerCnst() {
		try {
			return DELCRUDCorpus3DSpaceToolsAttrChecker.class.getDeclaredConstructor();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Object creation does nothing here: the data is ignored and success is reported with the
	 * message "Empty behavior".
	 */
	protected SimpleImmutableEntry<Boolean, String> createObjects(List<Map<String, List<Object>>> datas, DELCRUDDeclTypesInfoGraphWrapperItf declTypeGraph, DELCRUDCorpusResultItf currentResult)
			throws Exception 
	{
		return new SimpleImmutableEntry<> (true, "Empty behavior");
	}

	/**
	 * Updates are likewise ignored and reported as successful.
	 */
	protected SimpleImmutableEntry<Boolean, String> updateObjects(List<Map<String, List<Object>>> datas, DELCRUDDeclTypesInfoGraphWrapperItf typeGraphItf, DELCRUDCorpusResultItf resultItf) throws Exception 
	{
		return new SimpleImmutableEntry<> (true, "Empty behavior");
	}

	
	/**
	 * Turns an id from an input link into a navigation object. The id may be a temp id already
	 * mapped in the result, or a physical id used as it is.
	 */
	private INavBus getNavBusFromId(Context context, Object objectId, DELCRUDCorpusResultItf currentResult) throws Exception 
	{
		_log.info("DELMIACRUDInstanceCreationAdapter::getNavBusFromId");
		_log.entry(context, objectId, currentResult);
						
		INavBus navBusObject = null;
		
		String currPhysicalId = currentResult.getIdFromTempId(String.valueOf(objectId));
		_log.debug("Debug : currPhysicalId  = {}", currPhysicalId);
		// An id not found among the temp ids is taken to be a physical id itself.
		if(currPhysicalId == null) {
			currPhysicalId = String.valueOf(objectId);
		} 
		Oxid currOxid;
		// When a type was recorded for the id, the Oxid is built locally with kind connection.
		// Otherwise it is resolved from the physical id through the id service.
		if(this.getType(String.valueOf(objectId)) != null ) {
			BaseKind kind = BaseKind.connection;
			// The type name comes from the dictionary entity stored earlier by addType for this
			// temp id.
			currOxid = new Oxid(currPhysicalId, this.getType(String.valueOf(objectId)).getName(), kind);
		} else {
			IOxidService idSvc = IdentificationServicesProvider.getOxidService();
			currOxid = idSvc.getOxidFromPid(context,currPhysicalId);
		}
		
		_log.debug("Debug : currOxid  = {}", currOxid);
		// create from navBusObject
		INavBusProvider navBusProvider = getNavBusProvider();
		// Both kinds of Oxid go through the same provider, so connections and business objects
		// alike come back as INavBusObject.
		INavBusObject navbusObject = navBusProvider.createNavBusObject(context, currOxid);
		_log.debug("Debug : navbusObject  = {}", navbusObject);
		
		return navbusObject;
	}
}
