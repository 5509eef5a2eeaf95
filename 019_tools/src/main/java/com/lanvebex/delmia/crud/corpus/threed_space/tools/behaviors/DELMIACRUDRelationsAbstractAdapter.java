/*
 * Creates, replaces and deletes connections between business objects or connections for a CRUD
 * corpus adapter. The public createRelations has prepareRelationsData group the input by relation
 * type and by extension key. The private overload then resolves each from/to id into a navigation
 * bus and splits entries into new ones and ones whose key names an existing connection. Each group
 * goes to CustomCreatingRelationMethod and then CustomReplacingRelationMethod, which fill a shared
 * busObjects list; the physical ids of those buses are then recorded in the result against the
 * input keys. Subclasses must return non-DEFAULT values from getFromType and getToType, or
 * creation is refused; deleteRelations resolves every pid before one bulk delete.
 */
package com.lanvebex.delmia.crud.corpus.threed_space.tools.behaviors;

import com.lanvebex.delmia.crud.corpus.services.constants.DELCRUDTraceKind;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.services.CrossServiceReferenceDTO;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.services.DELMIACRUD3DSpaceCommonServices;
import com.lanvebex.delmia.crud.corpus.tools.error_codes.DELCRUDCommonError;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusException;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusLogger;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDExtException;
import com.lanvebex.delmia.crud.corpus.tools.utilities.DELCRUDInputDataUtility;
import com.lanvebex.delmia.remoteobjectinfo.nav.client.DELRemoteObjectInfoClient;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicEntityItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicInterfaceItf;
import com.lanvebex.platform.model.BaseKind;
import com.lanvebex.platform.model.CommonWebException;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.itf.IConnectionAuthoringServices;
import com.lanvebex.platform.model.itf.kwe.IBLParameters;
import com.lanvebex.platform.model.itf.nav.INavBus;
import com.lanvebex.platform.model.itf.nav.INavBusConnection;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.itf.nav.IUniversalNavBus;
import com.lanvebex.platform.model.services.AuthoringServicesProvider;
import com.lanvebex.platform.model.services.IdentificationServicesProvider;
import com.lanvebex.platform.model.services.NavBusConnectionWrapperFactoryProvider;
import com.matrixone.apps.domain.DomainRelationship;

import java.util.AbstractMap.SimpleImmutableEntry;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import matrix.db.Context;

public abstract class DELMIACRUDRelationsAbstractAdapter extends DELMIACRUDDataPreparationAbstractAdapter {
	
	/**
	 * The string held by each constant is what toString returns, and createRelations compares
	 * those strings: CONNECTIONS makes ids resolve as connections, OBJECTS as business objects,
	 * DEFAULT blocks creation.
	 */
	public enum From_To_Type {
		CONNECTIONS("INSTANCE_OR_OCCURENCE"),OBJECTS("REF"),DEFAULT("DEFAULT");
		
		private From_To_Type(String type) { this.type = type; }
		
		@Override
		public String toString() {return type;}
		
		String type = "";
		
	}
	
	/**
	 * Shared static logger used by every adapter built on this class.
	 */
	static DELCRUDCorpusLogger clogger = new DELCRUDCorpusLogger(DELCRUDCorpusLogger.LOG_NAMES.CORPUS_TOOLS_LOG);
	
	/**
	 * Read by createRelations for the from side: CONNECTIONS resolves from ids as connections,
	 * OBJECTS as business objects, and DEFAULT makes createRelations return failure before
	 * touching any data.
	 */
	public abstract From_To_Type getFromType();
	
	public abstract From_To_Type getToType();
	
	/**
	 * Hook called once per relation type and extension group with aligned lists, where the i-th
	 * from, to and attribute table describe one new relation. Each from/to element is one resolved
	 * bus, or a list of them when the input gave several ids. createRelations pairs busObjects
	 * with input keys by position, and a false key in the returned entry stops all further
	 * processing.
	 */
	public abstract SimpleImmutableEntry<Boolean,String> CustomCreatingRelationMethod(Context context, List<Object> fromIds, List<Object> toIds
																, List<IPLMDictionaryPublicInterfaceItf> interfaces 
																, List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>> attributes
																, List<INavBus> busObjects) throws Exception;
	
	/**
	 * Default replace hook, called after creation for the same group; it delegates to the overload
	 * that passes an ExecutionMode flag set to false.
	 */
	public SimpleImmutableEntry<Boolean,String> CustomReplacingRelationMethod(Context context
		    , List<Object> connectionsToReplace, List<Object> fromIds, List<Object> toIds
		    , List<IPLMDictionaryPublicInterfaceItf> interfaces
		    , List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>> attributes
		    , List<INavBus> busObjects) throws Exception {
		
		return CustomReplacingRelationMethodInstantiation(context, connectionsToReplace, fromIds, toIds, interfaces, attributes, busObjects);

	}
	
	/**
	 * salryFinalMap is keyed by relation type uri, then by extension key, and holds (attribute
	 * tables, list of (input key, (from ids, to ids))). Returns (false, message) when either end
	 * type is DEFAULT, else (true, "") or the first failing hook result.
	 */
	private SimpleImmutableEntry<Boolean,String> createRelations(Context context, DELCRUDCorpusResultItf itf
			, Map<String, Map<String, SimpleImmutableEntry<List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>>, List<SimpleImmutableEntry<String, SimpleImmutableEntry<List<Object>, List<Object>>>>>>> salryFinalMap) throws CommonWebException, Exception {		
		
		if (!getFromType().equals(From_To_Type.DEFAULT) && !getToType().equals(From_To_Type.DEFAULT)) {

			clogger.info("DELMIACRUDRelationsAbstractAdapter::createRelations");
			clogger.entry(new Object[]{context,itf,salryFinalMap});

			clogger.debug("------------ Generic Create ------------");

			// one entry per relation type (uri)
			for (String typeString : salryFinalMap.keySet()) {

				// Resolved once per relation type and used only to record the type of each key
				// that gets mapped to a physical id.
				IPLMDictionaryPublicEntityItf type = DELMIACRUD3DSpaceCommonServices.getType(context, typeString, BaseKind.connection);

				// one entry per "extensions" for 1 relation type (uri)
				Map<String, SimpleImmutableEntry<List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>>, List<SimpleImmutableEntry<String, SimpleImmutableEntry<List<Object>, List<Object>>>>>> data = salryFinalMap.get(typeString);
				if (data == null) continue;

				for (String extensionsString : data.keySet()) {

					SimpleImmutableEntry<List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>>, List<SimpleImmutableEntry<String, SimpleImmutableEntry<List<Object>, List<Object>>>>> listsDataPreparation = data.get(extensionsString);
					if (listsDataPreparation == null) continue;

					List<Object> fromIdsToCreate = new ArrayList<Object>();
					List<Object> toIdsToCreate = new ArrayList<Object>();
					List<Object> fromIdsToReplace = new ArrayList<Object>();
					List<Object> toIdsToReplace = new ArrayList<Object>();
					List<Object> connectionsToReplace = new ArrayList<Object>();
					List<String> keysOriginalList = new ArrayList<String>();
					List<String> keysToReplace = new ArrayList<String>();
					List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>> attributesToReplace = new ArrayList<Hashtable<IPLMDictionaryPublicAttributeItf, Object>>();
					List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>> attributesToCreate = new ArrayList<Hashtable<IPLMDictionaryPublicAttributeItf, Object>>();

					List<IPLMDictionaryPublicInterfaceItf> extensions;
					List<INavBus> busObjects;

					List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>> attributes = listsDataPreparation.getKey();
					List<SimpleImmutableEntry<String, SimpleImmutableEntry<List<Object>, List<Object>>>> fromToConnection = listsDataPreparation.getValue();
					// The loop count comes from the attribute tables, so fromToConnection needs at
					// least as many entries or get(i) throws.
					int numberOfConnexions = attributes.size();

					// The marker string selects an empty extension list; other keys are parsed
					// into dictionary interfaces by the common services.
					if (extensionsString != "NO_EXTENSION_CRUD") {
						extensions = DELMIACRUD3DSpaceCommonServices.getExtensionsFromString(context, extensionsString);
					} else {
						extensions = new ArrayList<IPLMDictionaryPublicInterfaceItf>();
					}

					for (int i = 0; i < numberOfConnexions; i++) {

						SimpleImmutableEntry<String, SimpleImmutableEntry<List<Object>, List<Object>>> entry = fromToConnection.get(i);
						List<Object> tempFromIdsCorpus = entry.getValue().getKey();
						List<Object> tempToIdsCorpus = entry.getValue().getValue();

						String idSMF = entry.getKey();	// if new so temp id
						// Every key is recorded in input order; replaced keys are moved to the end
						// after the loop.
						keysOriginalList.add(idSMF);

						// An entry is replaced only when its key is exactly 32 uppercase hex
						// characters and DomainRelationship says the connection exists; a temp id
						// such as "tmp1" fails the pattern and is created. Any exception in the
						// check is logged and leaves the entry on the create path.
						boolean toReplace = false;
						try {
							Pattern p = Pattern.compile("[0-9A-F]{32}");
							Matcher m = p.matcher(entry.getKey());
							if (m.matches()) {
								DomainRelationship connectionDom = new DomainRelationship(entry.getKey());
								if (connectionDom != null && connectionDom.exists(context)) toReplace = true;
							}
						} catch (Exception e) {
							clogger.catching(e);
						}

						// if association must target Business Objects, getFromType = "REF" (OBJECTS) 
						// else getFromType = "INSTANCE_OR_OCCURENCE" (CONNECTIONS)
						boolean isFromTypeCNX = getFromType().toString().equals(From_To_Type.CONNECTIONS.toString());

						List<Object> tempFromIds = new ArrayList<Object>();
						IUniversalNavBus iNavBus;
						for (Object unId : tempFromIdsCorpus) {
							iNavBus = getUniversalNavBusFromId(context, unId, isFromTypeCNX, itf);
							tempFromIds.add(iNavBus);
						}
						// case: in modification mode of exising CNX...
						if (toReplace) {
							// in this case, temp id or psysical id is an OXID for the connection itself!
							// record this oxid with its id, type and kind
							iNavBus = getUniversalNavBusFromId(context, idSMF, true, itf);
							// The key itself is resolved as a connection, whatever the configured
							// end types.
							connectionsToReplace.add(iNavBus);
							keysToReplace.add(idSMF);
							// Attribute table i follows its entry into the create or replace list,
							// keeping it at the same position as its from and to values.
							attributesToReplace.add(attributes.get(i));
						} else {
							attributesToCreate.add(attributes.get(i));
						}

						// if association must target Business Objects, getToType = "REF" (OBJECTS) 
						// else getToType = "INSTANCE_OR_OCCURENCE" (CONNECTIONS)
						boolean isToTypeCNX = getToType().toString().equals(From_To_Type.CONNECTIONS.toString());

						List<Object> tempToIds = new ArrayList<Object>();
						for (Object unId : tempToIdsCorpus) {
							iNavBus = getUniversalNavBusFromId(context, unId, isToTypeCNX, itf);
							tempToIds.add(iNavBus);
						}

						if (tempFromIds.size() > 0) {
							// One id is passed as the bare bus, several as a list; for example one
							// from id gives the bus itself, two give a two-element list.
							Object fromId = (tempFromIds.size() == 1) ? tempFromIds.get(0) : tempFromIds;
							if (toReplace) {
								// collect values between loops
								fromIdsToReplace.add(fromId);
							} else {
								// record temp from ids
								fromIdsToCreate.add(fromId);
							}
						}

						if (tempToIds.size() > 0) {
							Object toId = (tempToIds.size() == 1) ? tempToIds.get(0) : tempToIds;
							if (toReplace) {
								toIdsToReplace.add(toId);
							} else {
								toIdsToCreate.add(toId);	
							}
						}

					}

					// Moves replaced keys to the end, so keys read created entries first, then
					// replaced ones, matching the order the hooks append to busObjects; keys [A,
					// B, C] with B existing become [A, C, B].
					keysOriginalList.removeAll(keysToReplace);
					keysOriginalList.addAll(keysToReplace);
					busObjects = new ArrayList<INavBus>();
					String businessObjectSMF;
					// Taken once per group, so the time logged for the replace call includes the
					// create call.
					long t0 = System.currentTimeMillis();

					// Starts as success so a group with nothing to create or replace passes the
					// checks below.
					SimpleImmutableEntry<Boolean, String> result = new SimpleImmutableEntry<Boolean, String>(true,"");
					// ****** customizable connection creation **********
					// ***************************************************
					// designers may override this method and can also use their BL 
					if ((fromIdsToCreate.size() > 0) && (toIdsToCreate.size() > 0)) {
						result = CustomCreatingRelationMethod(context, fromIdsToCreate, toIdsToCreate, extensions, attributesToCreate, busObjects);
						itf.addToTraceln("     FromIds : " + fromIdsToCreate.toString() + "; toIds : " + toIdsToCreate.toString()
								+ " : CustomCreatingRelationMethod time = "
								+ (System.currentTimeMillis() - t0), DELCRUDTraceKind.LOG);
					}
					// A failure returns at once; ids already mapped for earlier groups stay
					// recorded in the result.
					if (!result.getKey()) return result;		
					if ((fromIdsToReplace.size() > 0) && (toIdsToReplace.size() > 0)) {
						result = CustomReplacingRelationMethod(context, connectionsToReplace, fromIdsToReplace, toIdsToReplace, extensions, attributesToReplace, busObjects);
						itf.addToTraceln("     FromIds : " + fromIdsToReplace.toString() + "; toIds : " + toIdsToReplace.toString()
						+ " : CustomReplacingRelationMethod time = "
						+ (System.currentTimeMillis() - t0), DELCRUDTraceKind.LOG);
					}
					if (!result.getKey()) return result;	
					// ****** end customizable connection creation **********
					int sizeMinToCheck = (fromToConnection.size() > attributes.size()) ? attributes.size() : fromToConnection.size(); 

					// Results are mapped back to input keys only when every entry produced exactly
					// one bus. The i-th result is then paired with the i-th key in result order:
					// created entries first, then replaced ones.
					if (fromToConnection.size() == busObjects.size()) {
						// Loop bound is the smaller of the entry count and the attribute-table
						// count.
						for (int i = 0; i < sizeMinToCheck; i++) {

							INavBus busObject = busObjects.get(i);
							String connectionPid = keysOriginalList.get(i);
							businessObjectSMF = DELMIACRUD3DSpaceCommonServices.getPhysicalIdOfINavBus(busObject);
							// A bus with no physical id leaves its key unmapped.
							if (businessObjectSMF != null) {
								// When the key already maps to an id, the new physical id is
								// stored followed by ";" and the earlier one, for example "P2;P1".
								String correspondingPid = itf.getIdFromTempId(connectionPid);
								if (correspondingPid != null) {
									businessObjectSMF += ";" + correspondingPid;
								}
								itf.setIdForTempId(connectionPid, businessObjectSMF);
								// Records the relation type under the key so later lookups of that
								// key can build an Oxid without a pid lookup.
								addType(connectionPid, type);
							} 
						}
					} 
				}
			}
		} else {
			return new SimpleImmutableEntry<Boolean,String>(false, "Don't forget to specify _fromType && _toType");
		}
		
		clogger.debug("------------ End Create ------------");
		
		return new SimpleImmutableEntry<Boolean,String>(true,"");
	}

	/**
	 * Resolves one id to a universal bus. A CrossServiceReferenceDTO is fetched from its remote
	 * service, sending its physical id as an object or connection id per isTypeCNX. An existing
	 * IUniversalNavBus is returned as is. Any other value is read as a string key: temp ids are
	 * mapped through itf, then an Oxid is built from a recorded type or looked up from the pid.
	 */
	private IUniversalNavBus getUniversalNavBusFromId(Context context, Object unId, boolean isTypeCNX, DELCRUDCorpusResultItf itf) throws Exception {
		IUniversalNavBus iNavBus = null;
		if (unId instanceof CrossServiceReferenceDTO) {
			List<String> connectionIds;
			List<String> objectIds;
			if (!isTypeCNX) {
				connectionIds = null;
				objectIds = Arrays.asList(((CrossServiceReferenceDTO) unId).getPhysicalId());
			} else {
				objectIds = null;
				connectionIds = Arrays.asList(((CrossServiceReferenceDTO) unId).getPhysicalId());
			}
			List<IUniversalNavBus> iNavBusList = DELRemoteObjectInfoClient.getRemoteNavBus(
					context, 
					((CrossServiceReferenceDTO)unId).getHttpSession(), 
					objectIds, 
					connectionIds, 
					((CrossServiceReferenceDTO)unId).getServiceName());
			// Takes the first remote result; an empty result list throws here.
			iNavBus = iNavBusList.get(0);
		} else if (unId instanceof IUniversalNavBus) {
			iNavBus = (IUniversalNavBus) unId;
		} else {
			// Temp ids map to real ids; values with no mapping are used unchanged.
			String uId = itf.getIdFromTempId(String.valueOf(unId));
			if (uId == null) uId = String.valueOf(unId);
			try {
					Oxid oxid;
					// The type lookup uses the raw key, not the mapped id, so it finds types
					// recorded by addType under temp keys; the kind follows isTypeCNX.
					if((getType(String.valueOf(unId))) != null) {
						BaseKind kind = isTypeCNX ? BaseKind.connection : BaseKind.businessobject; 
						oxid = new Oxid(uId, getType(String.valueOf(unId)).getName(), kind);
					} else {
						oxid = IdentificationServicesProvider.getOxidService().getOxidFromPid(context, uId);
					}
					iNavBus = isTypeCNX ? getNavBusProvider().createNavBusConnection(context, oxid) : getNavBusProvider().createNavBusObject(context, oxid);
			} catch (Exception e) {
				// Failures are rethrown with the exception details and an "identifier" parameter,
				// which the public createRelations turns into per-action exceptions.
				DELCRUDExtException del = new DELCRUDExtException(getExceptionInfo(context, e));
				del.setParameterizedValues(getExceptionInfoMap(context, e));
				del.setParameterizedValue("identifier", uId);
				throw del;
			}
		}
		return iNavBus;
	}

	/**
	 * Public entry point: prepareRelationsData fills the grouped map and its failure result is
	 * returned unchanged. Any exception during creation is logged and registered once per input
	 * action, under the first id of that action, all sharing one label and parameter map; the
	 * label is also returned with false.
	 */
	public SimpleImmutableEntry<Boolean, String> createRelations(Context context, DELCRUDCorpusResultItf itf, List<Map<String, List<Object>>> listMapInput) {
		clogger.info("DELMIACRUDRelationsAbstractAdapter::createRelations");
		clogger.entry(new Object[]{context,itf,listMapInput});
		
		Map<String, Map<String, SimpleImmutableEntry<List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>>, List<SimpleImmutableEntry<String, SimpleImmutableEntry<List<Object>, List<Object>>>>>>> salryFinalMap = new HashMap<String, Map<String, SimpleImmutableEntry<List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>>, List<SimpleImmutableEntry<String, SimpleImmutableEntry<List<Object>, List<Object>>>>>>>();

		SimpleImmutableEntry<Boolean, String> validResult = prepareRelationsData(context, listMapInput, salryFinalMap);
		if (!validResult.getKey()) return validResult;
		
		try {

			SimpleImmutableEntry<Boolean,String> result = createRelations(context, itf, salryFinalMap);

			if (result.getKey()) {
				return result;
			} else {
				return result;
			}
						

		} catch (Exception e) {
			clogger.catching(e);
			// Default label and code for exceptions not raised by this module.
			String errorLabel = DELCRUDCommonError.CREATE_FAILED.getString();
			String errorLabelParameterized = DELCRUDCommonError.CREATE_FAILED.toString();
			Map<String, Object> params = null;
			// Module exceptions keep their own message and parameters; any other exception appends
			// its details to CREATE_FAILED and copies its parameter map.
			if ((Object) e instanceof DELCRUDExtException) {
				errorLabel = e.getMessage();
				params = ((DELCRUDExtException) (Object) e).getParameterizedValues();
			} else if (e instanceof DELCRUDCorpusException) {
				errorLabel = e.getMessage();
				params = ((DELCRUDCorpusException) e).getParameterizedValues();
			} else {
				errorLabel += ";" + getExceptionInfo(context, e);
				params = new HashMap<String, Object>();
				params.putAll(getExceptionInfoMap(context, e));
			}
			for (Map<String, List<Object>> actionMap : listMapInput) {
				// Each action map must hold at least one id, or get(0) throws inside this handler.
				String id = DELCRUDInputDataUtility.getIds(actionMap).get(0).toString();

				itf.addException(new DELCRUDCorpusException(DELCRUDInputDataUtility.getAction(actionMap), errorLabelParameterized, id, errorLabel, params));	
			}
			return new SimpleImmutableEntry<Boolean, String>(false,errorLabel);
		}
	}

	/**
	 * Creation with BL parameters. Wrappers are grouped by the from object's string form, with
	 * each wrapper's input index, and one insert call is made per source object. Created buses are
	 * appended to busObjects and then placed at their input index.
	 */
	public SimpleImmutableEntry<Boolean,String> CustomCreatingRelationMethodInstantiation(Context context, List<Object> fromIds, List<Object> toIds
			, List<IPLMDictionaryPublicInterfaceItf> interfaces 
			, List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>> attributes
			, List<INavBus> busObjects
			, IBLParameters params
			, Hashtable<String, Object> results) throws Exception {
		
		clogger.info("DELMIACRUDRelationsAbstractAdapter::CustomCreatingRelationMethodInstantiation");
		clogger.entry(new Object[]{context, fromIds, toIds, interfaces, attributes, busObjects, params, results});

		// wrappers grouped by source object, with the original index of each wrapper
		Map<String, SimpleImmutableEntry<List<Integer>, List<Object>>> listWrapper = new HashMap<String, SimpleImmutableEntry<List<Integer>, List<Object>>>();
		Object iNavBusWrapper;

		Set<String> extensionsString = new HashSet<String>();

		for (IPLMDictionaryPublicInterfaceItf extension : interfaces) {
			extensionsString.add(extension.getName());
		}
		
	    for (int i = 0; i < fromIds.size(); i++) {
	    	
	        // Casts need single business-object ends; an end resolved to a list or to a connection
	        // fails with ClassCastException.
	        INavBusObject fromBO = (INavBusObject) fromIds.get(i);
	        INavBusObject toBO = (INavBusObject) toIds.get(i);

	        if (!listWrapper.containsKey(fromBO.toString())) {
	        	listWrapper.put(fromBO.toString(), new SimpleImmutableEntry<List<Integer>, List<Object>>(new ArrayList<Integer>(), new ArrayList<Object>()));
	        }
	        List<Object> listW = listWrapper.get(fromBO.toString()).getValue();
	        List<Integer> listI = listWrapper.get(fromBO.toString()).getKey();
	        // Each wrapper carries the extension names and the attribute table at the same index.
	        iNavBusWrapper = NavBusConnectionWrapperFactoryProvider.getNavBusConnectionWrapperInfoProvider(fromBO, toBO, extensionsString, attributes.get(i), null);
	        listW.add(iNavBusWrapper);
	        listI.add(i);
	        listWrapper.put(fromBO.toString(), new SimpleImmutableEntry<List<Integer>, List<Object>>(listI, listW));
	    }
	    
	    // ******* Add BL ********
	    // BL is not mandatory
	    // ***********************
	    IConnectionAuthoringServices connectionService = AuthoringServicesProvider.getConnectionAuthoringServices();
	    List<INavBus> insertedRelations;
	    List<Integer> listIndices = new ArrayList<Integer>();
	    insertedRelations = new ArrayList<INavBus>();

	    // HashMap iteration order is unspecified, so listIndices records where each inserted
	    // relation came from.
	    for (SimpleImmutableEntry<List<Integer>, List<Object>> oneListWrapper : listWrapper.values()) {
		    List<INavBus> busObjectsTmp = connectionService.insert(context, (List) oneListWrapper.getValue(), params, results);
		    List<Integer> listIndicesTmp = oneListWrapper.getKey();

		    insertedRelations.addAll(busObjectsTmp);
		    listIndices.addAll(listIndicesTmp);
	    }
	    // The i-th returned bus is taken to belong to the i-th recorded index. Appending first
	    // sizes the list so set can place each bus at its input index. For example, inputs 0 and 2
	    // from X and 1 from Y may insert as [Y1, X0, X2] with indices [1, 0, 2] and end as [X0,
	    // Y1, X2], when busObjects started empty.
	    busObjects.addAll(insertedRelations);
	    // put each created relation back at the index of its input
	    for (int i = 0; i < insertedRelations.size(); i++) {
	    	busObjects.set(listIndices.get(i), insertedRelations.get(i));
	    }
		
		return new SimpleImmutableEntry<Boolean,String>(true,"");
	}

	/**
	 * Replace with BL parameters: each connection i is replaced with to end i and attribute table
	 * i, one call at a time. Buses are appended after any created ones, matching the key order
	 * createRelations builds. The to ends must be single business objects for the cast.
	 */
	public SimpleImmutableEntry<Boolean,String> CustomReplacingRelationMethodInstantiation(Context context
																	, List<Object> connectionsToReplace, List<Object> fromIds
																	, List<Object> toIds
																	, List<IPLMDictionaryPublicInterfaceItf> interfaces 
																	, List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>> attributes
																	, List<INavBus> busObjects
																	, IBLParameters params
																	, Hashtable<String, Object> results)  throws Exception {
		
		clogger.info("DELMIACRUDRelationsAbstractAdapter::CustomReplacingRelationMethodInstantiation");
		clogger.entry(new Object[]{context, fromIds, toIds, interfaces, attributes, busObjects, params, results});

	    // ****** example of implementation with only one each time *****
	    IConnectionAuthoringServices connectionService = AuthoringServicesProvider.getConnectionAuthoringServices();
		Set<String> extensionsString = new HashSet<String>();
		for (IPLMDictionaryPublicInterfaceItf extension : interfaces) {
			extensionsString.add(extension.getName());
		}
	    INavBusConnection nbc;
	    INavBus objReplaced;
		for (int i = 0; i < connectionsToReplace.size(); i++) {
			nbc = (INavBusConnection) connectionsToReplace.get(i);
			objReplaced = connectionService.replace(context, (INavBusObject)toIds.get(i), null, nbc, attributes.get(i), params, results);
			busObjects.add(objReplaced);
		}

		return new SimpleImmutableEntry<Boolean,String>(true,"");
	}

	/**
	 * Overload used by subclasses without BL parameters; passes null params and null results.
	 */
	public SimpleImmutableEntry<Boolean,String> CustomCreatingRelationMethodInstantiation(Context context, List<Object> fromIds, List<Object> toIds
			, List<IPLMDictionaryPublicInterfaceItf> interfaces 
			, List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>> attributes
			, List<INavBus> busObjects) throws Exception {

		IBLParameters params = null;
		Hashtable<String, Object> results = null;

		return CustomCreatingRelationMethodInstantiation(context, fromIds, toIds, interfaces, attributes, busObjects, params, results);  
	}

	public SimpleImmutableEntry<Boolean,String> CustomReplacingRelationMethodInstantiation(Context context
			, List<Object> connectionsToReplace, List<Object> fromIds, List<Object> toIds
			, List<IPLMDictionaryPublicInterfaceItf> interfaces 
			, List<Hashtable<IPLMDictionaryPublicAttributeItf, Object>> attributes
			, List<INavBus> busObjects) throws Exception {

		// Unlike the create overload, replace receives a results table with ExecutionMode set to
		// false.
		IBLParameters params = null;
		Hashtable<String, Object> results = new Hashtable<String, Object>();
		results.put("ExecutionMode", Boolean.FALSE);

		return CustomReplacingRelationMethodInstantiation(context, connectionsToReplace, fromIds, toIds, interfaces, attributes, busObjects, params, results);
	}

	/**
	 * Marks this adapter's data as connections.
	 */
	@Override
	public BaseKind getBaseKindByImpl() {
		return BaseKind.connection;
	}

	/**
	 * Every pid is resolved before anything is deleted; the first pid that does not resolve
	 * registers a DELETE_FAILED exception and returns without deleting any. The rest are deleted
	 * in one call, and if that call throws, every pid gets a DELETE_FAILED exception and false is
	 * returned.
	 */
	public SimpleImmutableEntry<Boolean,String> deleteRelations(Context context, DELCRUDCorpusResultItf itf, List<String> physicalId) {
		List<Object> connections = new ArrayList<Object>();
		INavBusConnection navBus;
		for (String pid : physicalId) {
			navBus = DELMIACRUD3DSpaceCommonServices.getINavBusConnectionFromPid(context, pid);
			if (navBus == null) {
				Map<String, List<Object>> actionData = itf.getInput(pid);
				DELCRUDCorpusException delExcep = new DELCRUDCorpusException(DELCRUDInputDataUtility.getAction(actionData), DELCRUDCommonError.DELETE_FAILED.toString(), pid, DELCRUDCommonError.DELETE_FAILED.getString() + ";" + "Invalid Instance PID: " + pid);
				return clogger.logAndRegExcep(itf, delExcep);
			}
			connections.add(navBus);
		}
		try {
			IConnectionAuthoringServices connectionService = AuthoringServicesProvider.getConnectionAuthoringServices();
			// One call for all connections, so a failure is reported against every pid in the
			// list.
			connectionService.delete(context, connections, null);
		} catch (Exception e) {
			for (String pid : physicalId) {
				Map<String, List<Object>> actionData = itf.getInput(pid);
				itf.addException(new DELCRUDCorpusException(DELCRUDInputDataUtility.getAction(actionData), DELCRUDCommonError.DELETE_FAILED.toString(), pid, DELCRUDCommonError.DELETE_FAILED.getString() + ";" + getExceptionInfo(context, e)));
			}
			return new SimpleImmutableEntry<Boolean,String>(false, DELCRUDCommonError.DELETE_FAILED.getString() + ";" + getExceptionInfo(context, e));

		}
		return new SimpleImmutableEntry<Boolean,String>(true,""); 
	}

}
