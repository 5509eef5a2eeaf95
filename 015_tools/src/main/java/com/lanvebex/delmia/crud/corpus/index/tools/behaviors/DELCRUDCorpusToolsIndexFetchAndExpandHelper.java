/*
 * Turns CRUD read and expand requests into index queries, runs index fetches through CVFetch, and
 * writes the returned attribute values back into the shared CRUD result. For a fetch,
 * executeIndexFetch calls prepareFetchQueryPayload, which resolves each requested attribute to an
 * index field through findIndexMappingOfAttributesForType. Along the way
 * fillResponsePropertiesForAttribute fills per-type caches for formatting and multi-valued
 * attributes. parseFetchQueryOutput then reads those same caches to rename hit fields, format
 * values and store them by physical id, so preparing and parsing must use the same instance in
 * that order. The static getInstInfo and getProperties run standalone fetches by id, and
 * prepareExpandQueryPayload fills an expand payload map from the request data.
 */
package com.lanvebex.delmia.crud.corpus.index.tools.behaviors;

import com.lanvebex.cv.query.fetch.CVFetch;
import com.lanvebex.delmia.crud.corpus.index.tools.context.DELCRUDCorpusToolsIndexContextHelper;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclAttrInfoItf;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypeInfoItf;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.crud.corpus.services.type_hierarchy.itf.DELCRUDTypeHierarchyItf;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.services.DELMIACRUD3DSpaceCommonServices;
import com.lanvebex.delmia.crud.corpus.tools.conceptual_keys.DELCRUDCorpusConceptualKeys;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusLogger;
import com.lanvebex.delmia.crud.corpus.tools.utilities.DELCRUDCorpusToolsDeclInfoUtility;
import com.lanvebex.delmia.crud.services.base.constants.DELCRUDAction;
import com.lanvebex.delmia.crud.services.base.constants.DELCRUDConceptualKeys;
import com.lanvebex.federated_search.fetch_utils.FetchQueryParam;
import com.lanvebex.federated_search.search_utils.answer.JSONAnswer;
import com.lanvebex.federated_search.search_utils.answer.JSONHit;
import com.lanvebex.iPLMDictionaryCoreItf.IPLMDictionaryCoreAttributeItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicEntityItf;
import com.lanvebex.platform.model.BaseKind;

import jakarta.json.JsonObject;

import java.util.AbstractMap.SimpleImmutableEntry;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import matrix.db.Context;

/**
 * Instance state consists of the request data, the CRUD result that supplies context, modeler and
 * options, and caches that live as long as the helper, so one instance should serve one request.
 */
public class DELCRUDCorpusToolsIndexFetchAndExpandHelper {

	public static final String key_pid = "physicalid";
	public static final String resourceId = "resourceid";
	/**
	 * Selecting these returns the endpoint ids of a relationship; getInstInfo keeps only hits that
	 * carry both.
	 */
	public static final String key_to = "to."+key_pid;
	public static final String key_from = "from."+key_pid;
	/**
	 * Index field prefix used when an attribute has no SIXW property of its own.
	 */
	public static final String INDEX_PREFIX_DS6WG = "ds6wg:";
	static DELCRUDCorpusLogger clogger = new DELCRUDCorpusLogger(
			DELCRUDCorpusLogger.LOG_NAMES.CORPUS_TOOLS_LOG);

	/**
	 * When the first dot-separated segment of a requested key is one of these, the full key is
	 * sent as a select predicate and only the remainder is looked up in the dictionary.
	 */
	static Set<String> attrPrefixSet = new HashSet<String>(Arrays.asList("bo","ro","itf"));

	//owner connections/port relations typenames for index search
	//this only dealt with index version 1 wherein typenames as filters need to be used for index connection filtering based on port, connection
	static final Set<String> ownerRelations_v1 = new HashSet<String>(
			Arrays.asList("VPLMrel_47_PLMConnection_47_V_Owner", 
					"VPLMrel_47_PLMPort_47_V_Owner"));

	//for version 2, latest index payload format has been adjusted, and now typenames can be replaced with ownerRelation filters
	static final Set<String> ownerRelations_v2 = new HashSet<String>(
			Arrays.asList("VPLMrel/PLMConnection/V_Owner", 
					"VPLMrel/PLMPort/V_Owner"));

	static final Map<String, List<String>> filter_connections = new HashMap<String, List<String>>();
	static 
	{
		filter_connections.put("TimeConstraint", Arrays.asList("fromOperationOcc","toOperationOcc"));
		filter_connections.put("ItemSpecification", Arrays.asList("operationOcc"));
	}


	/**
	 * Set only by the second constructor; addSelectChildrenToExpandQuery and
	 * prepareExpandQueryPayload read it, so they throw NullPointerException on an instance built
	 * with the first constructor.
	 */
	Map<String, List<Object>> m_Data;
	DELCRUDCorpusResultItf m_CRUDResult;
	DELCRUDDeclTypesInfoGraphWrapperItf m_DeclTypeInfoWrapper;

	//cache of index attribute mapping, specified by declaration(ds6wg) or custom by user(not prefixed)
	Map<String, Map<String, String>> m_TransformedAttrKeysByType = new HashMap<>();

	//cache for cumulative type hierarchy specific indexable attributes mapping
	Map<String, Map<String, String>> m_TransformedAttrKeysByTypeWithParents = new HashMap<>();

	//cache of attribute formatting info
	Map<String, Map<String, Integer>> m_AttributeFormatMapping = new HashMap<>();
	//cache for multi-valued attributes
	Map<String, List<String>> m_MultiValuedAttributesMapping = new HashMap<>();

	/** 
	 * Constructor for Expand operations
	 * 
	 */
	public DELCRUDCorpusToolsIndexFetchAndExpandHelper(
			DELCRUDDeclTypesInfoGraphWrapperItf iTypeInfo, 
			DELCRUDCorpusResultItf iCRUDResult)
	{
		// Leaves m_Data null, which is only suitable for the fetch path, where executeIndexFetch
		// takes its request data as a parameter.
		m_CRUDResult = iCRUDResult;
		m_DeclTypeInfoWrapper = iTypeInfo;
	}

	/** 
	 * Constructor to be used by others
	 * 
	 */
	public DELCRUDCorpusToolsIndexFetchAndExpandHelper(
			Map<String, List<Object>> iData,
			DELCRUDDeclTypesInfoGraphWrapperItf iTypeInfo, 
			DELCRUDCorpusResultItf iCRUDResult)
	{
		m_Data = iData;
		m_CRUDResult = iCRUDResult;
		m_DeclTypeInfoWrapper = iTypeInfo;
	}

	/**
	 * Fills the expand payload with four sets: relation and object type filters, and relation and
	 * object selects. Each SELECT_CHILDREN element must be a SimpleImmutableEntry from a type name
	 * to its requested attributes. The element's type goes into the filter of its kind and its
	 * attributes' index fields into the matching select set.
	 */
	protected void addSelectChildrenToExpandQuery(Map<String, Object> query) throws Exception {

		List<Object> data = m_Data.get(DELCRUDCorpusConceptualKeys.ExpandKey.SELECT_CHILDREN.toString());
		Context context = DELCRUDCorpusToolsIndexContextHelper.getActiveContext(m_CRUDResult.getContext());

		// The relation filter is seeded with the owner relations in the typename form of index
		// version 1, so owner port and connection relations are always part of the filter.
		Set<String> ownerRelations = ownerRelations_v1;

		Set<String> type_filter_bo = new HashSet<String>();
		Set<String> type_filter_rel = new HashSet<String>(ownerRelations);
		Set<String> select_bo = new HashSet<String>(Arrays.asList(key_pid,"type"));
		Set<String> select_rel = new HashSet<String>(Arrays.asList(key_pid,"type",key_to,key_from));

		// The sets are placed in the query before the null check, so the payload always carries
		// all four keys even when no SELECT_CHILDREN data was given.
		query.put("type_filter_bo", type_filter_bo);
		query.put("type_filter_rel", type_filter_rel);
		query.put("select_bo", select_bo);
		query.put("select_rel", select_rel);

		if (data == null)
			return;

		//getting attributes info for each type
		for (Iterator<Object> iterator = data.iterator(); iterator.hasNext();) {
			boolean isBo = true;
			SimpleImmutableEntry<String,List<Object>> tentry = (SimpleImmutableEntry<String,List<Object>>) iterator.next();
			String ptype = tentry.getKey();

			// Only types whose kind is connection go to the relation sets; every other kind,
			// including a kind the lookup cannot resolve, is treated as a business object.
			if (BaseKind.connection.equals(DELMIACRUD3DSpaceCommonServices.getTypeKind(context, ptype)))
				isBo = false;

			//separating out the filters and selects into those corresponding to bo and rel
			String filterKey = "type_filter_bo";
			String selectKey = "select_bo";
			if (!isBo)
			{
				filterKey = "type_filter_rel";
				selectKey = "select_rel";
			}
			HashSet<String> tfilter = (HashSet<String>) query.get(filterKey);
			HashSet<String> tselect = (HashSet<String>) query.get(selectKey);
			tfilter.add(ptype);

			List<Object> attributes = tentry.getValue();
			Map<String,String> m_transformedAttrKeys = new HashMap<>();
			findIndexMappingOfAttributesForType(ptype, isBo, attributes,m_transformedAttrKeys,tselect);

			// Only non-empty mappings are stored, and put replaces any earlier mapping for the
			// same type, whereas the fetch path merges into it.
			if (m_transformedAttrKeys.size()>0)
				m_TransformedAttrKeysByType.put(ptype, m_transformedAttrKeys);
		}
	}

	/**
	 * Expects an ID list in m_Data; a missing list throws NullPointerException, and an empty one
	 * makes the default LABEL fail on roots.get(0).
	 */
	protected void prepareExpandQueryPayload(Map<String, Object> oQueryPayload) throws Exception {

		List<Object> roots = new ArrayList<>();


		Set<String> tempIdSet = m_CRUDResult.getTempIdSet();
		// need to add ids of all the entries in the data
		List<Object> ids = m_Data.get(DELCRUDConceptualKeys.MandKey.ID.toString());

		// Ids that the result knows as temporary ids are replaced by their resolved ids; for
		// example, a registered temp id is swapped for whatever getIdFromTempId returns, while any
		// other id is added as its string form.
		for (Iterator<Object> iterator = ids.iterator(); iterator.hasNext();) {
			Object id = iterator.next();
			if (tempIdSet.contains(id.toString())) {
				roots.add(m_CRUDResult.getIdFromTempId(id.toString()));
			}
			else roots.add(id.toString());				
		}
		oQueryPayload.put("multi_root_physicalid", roots);

		// Every ExpandKey constant is visited once. Each case takes the first supplied value, the
		// whole list, or a default, and only non-null results are written, so optional keys
		// without data are absent from the payload.
		for (final DELCRUDCorpusConceptualKeys.ExpandKey iParam: DELCRUDCorpusConceptualKeys.ExpandKey.values()) {
			Object obj = null;

			List<Object> data = m_Data.get(iParam.toString());

			switch (iParam) {

			// With no label data, the label is built from the first root id; with no EXPAND_ITER
			// data, the value defaults to the string "-1".
			case LABEL: obj = (data==null)?"CRUD Exapnd for PId's : "+roots.get(0).toString():data.get(0).toString(); break;

			case EXPAND_ITER: obj = (data==null)?"-1":data.get(0).toString(); break;

			case CONFIG_FILTER: obj = (data!=null)?data.get(0).toString():null; break;

			case FILTER: obj = (data!=null)?data.get(0):null; break;

			case PARAMETERS_EXPAND_V2: obj = (data!=null)?data.get(0):null; break;

			// Writes its sets straight into the payload and leaves obj null, so nothing is put
			// under the SELECT_CHILDREN key itself.
			case SELECT_CHILDREN: {
				addSelectChildrenToExpandQuery(oQueryPayload);
			}
			break;
			// Unlike the other keys, the whole list is passed on rather than only its first
			// element.
			case COMPUTE_SELECT_BO: obj = (data!=null)?data:null; break;
			case OCC_RIR_PATH: obj = (data!=null)?data.get(0):null; break;
			}

			if (obj != null)
				oQueryPayload.put(iParam.toString(), obj);
		}	
	}

	protected JsonObject invokeExpandQuery(Map<String, Object> iQueryPayload) throws Exception
	{

		JsonObject out = null;

		return out;
	}

	public SimpleImmutableEntry<Boolean,String> executeIndexExpand() throws Exception
	{
		SimpleImmutableEntry<Boolean,String> out = null;

		return out;
	}

	protected void parseExpandQueryOutput(JsonObject json_out)throws Exception {

	}

	////////////////////////////////////////////////// FETCH ///////////////////////////////////////////

	protected void prepareFetchQueryPayload(FetchQueryParam oQueryPayload, List<Map<String, List<Object>>> iData) throws Exception
	{
		//getting UI Index mapping for all attributes, based on the type
		//and returning select predicate of attributes
		List<String> roots = new ArrayList<>();

		// Builds a single fetch for all request maps. The select predicate is the union of every
		// type's index fields plus physicalid and type, and the resource ids are all requested ids
		// in request order.
		Context context = DELCRUDCorpusToolsIndexContextHelper.getActiveContext(m_CRUDResult.getContext());

		//ROOT DATA MAY CONTAIN REQUESTS FOR DIFFERENT TYPES AND ATTRIBUTES
		Set<String> select_common = new HashSet<String>(Arrays.asList(key_pid,"type"));

		for (Iterator<Map<String, List<Object>>> iterator1 = iData.iterator(); iterator1.hasNext();) {
			Map<String, List<Object>> data = iterator1.next();

			// Every request map must carry TYPE and SELECT_ATTRS; a missing attribute list makes
			// findIndexMappingOfAttributesForType throw before its per-attribute error handling.
			String ptype = getType(data);
			boolean isBo = true;

			// Connection types get the "ro" index prefix in the mapping, and other kinds get "bo".
			if (BaseKind.connection.equals(DELMIACRUD3DSpaceCommonServices.getTypeKind(context, ptype)))
				isBo = false;

			//getting attributes info for each type

			Map<String,String> m_transformedAttrKeys = new HashMap<>();
			findIndexMappingOfAttributesForType(ptype, isBo, data.get(DELCRUDCorpusConceptualKeys.ReadKey.SELECT_ATTRS.toString()),m_transformedAttrKeys,select_common);

			if (m_transformedAttrKeys.size()>0)
			{
				// Merging keeps the attributes of earlier request maps of the same type, so two
				// requests on one type accumulate their mappings.
				if (m_TransformedAttrKeysByType.containsKey(ptype))
					m_TransformedAttrKeysByType.get(ptype).putAll(m_transformedAttrKeys);
				else
					m_TransformedAttrKeysByType.put(ptype, m_transformedAttrKeys);
			}

			List<Object> ids = data.get(DELCRUDConceptualKeys.MandKey.ID.toString());
			for (Iterator<Object> iterator = ids.iterator(); iterator.hasNext();) {
				Object id = iterator.next();
				roots.add(id.toString());				
			}
		}	

		oQueryPayload.setLabel("CRUDIndexFetch");
		oQueryPayload.setResourceID(roots);
		oQueryPayload.setSelectPredicate(new ArrayList<String>(select_common));
	}

	/**
	 * Builds this fetch parameters (roots and select parameters) and executes the request.
	 * @param iData data maps of the objects to fetch, with their ids, type and attributes to select
	 * @return always true, with an empty message
	 * @throws Exception 
	 */
	public SimpleImmutableEntry<Boolean,String> executeIndexFetch(List<Map<String, List<Object>>> iData) throws Exception
	{
		// Preparing first is required, because parseFetchQueryOutput relies on the mappings and
		// caches filled during preparation.
		FetchQueryParam qParams = new FetchQueryParam();
		prepareFetchQueryPayload(qParams,iData);

		clogger.debug("DELCRUDCorpusToolsIndexFetchAndExpandHelper::executeIndexFetch() CVFetch payload resource ids : "+qParams.getResourceID());
		clogger.debug("DELCRUDCorpusToolsIndexFetchAndExpandHelper::executeIndexFetch() CVFetch payload predicates : "+qParams.getSelectPredicate());

		JSONAnswer jsonOut = new CVFetch(DELCRUDCorpusToolsIndexContextHelper.getActiveContext(m_CRUDResult.getContext())).run(qParams);

		parseFetchQueryOutput(jsonOut, iData);

		// Returns true with an empty message whenever the fetch completes; failures reach the
		// caller only as exceptions.
		SimpleImmutableEntry<Boolean,String> out = new SimpleImmutableEntry<Boolean, String>(true, "");
		return out;
	}

	/**
	 * For each hit, gathers its attributes into a map and looks up the hit's type. It merges the
	 * index mappings of that type's hierarchy and copies index field values under the requested
	 * names. It then splits and formats values and stores the map in the result under the hit's
	 * physicalid. Finally it gives each requested root id an empty entry in the occurace_info
	 * option.
	 */
	protected void parseFetchQueryOutput(JSONAnswer jsonOut, List<Map<String, List<Object>>> iData)
	{
		String iModeler = m_CRUDResult.getModeler();
		Object iContext_op = m_CRUDResult.getContext();
		Map<String, Object> iparams = m_CRUDResult.getOptions();

		DELCRUDTypeHierarchyItf iTypeHier = m_DeclTypeInfoWrapper.getParentHierarchyItf(iModeler);

		JSONHit hit;
		for (int i = 0; i < jsonOut.results.size(); i++) 
		{
			Map<String, Object> values_map = new HashMap<String, Object>();
			hit = (JSONHit) jsonOut.results.get(i);
			for (Iterator<?> iterator = hit.attributes.iterator(); iterator.hasNext();) 
			{
				JSONHit.HitAttribute ha = (JSONHit.HitAttribute) iterator.next();

				// Repeated attribute names become lists: a first value "A" is stored as a string,
				// a second value "B" turns it into ["A","B"], and later values are appended.
				if (values_map.containsKey(ha.getName()))
				{
					Object oldvalue = values_map.get(ha.getName());
					if (oldvalue instanceof String)
					{
						List<Object> newvalue = new ArrayList<>();
						newvalue.addAll(Arrays.asList(oldvalue, ha.getValue()));
						values_map.put(ha.getName(), newvalue);
					}
					else
						((List<Object>) oldvalue).add(ha.getValue());
				}
				else
					values_map.put(ha.getName(), ha.getValue());
			}

			//for each attribute key, remap as one of the actual keys of prefixed/ds6wg: attributes
			String itemtype = values_map.get("type").toString();

			// The type value is always requested, because select_common holds "type", and it
			// decides which cached mapping applies.
			Map<String,String> allindexingmap;				
			// The combined mapping is computed once per item type and cached, so mappings added
			// for its parent types after the first parse of that type are not picked up.
			if (m_TransformedAttrKeysByTypeWithParents.containsKey(itemtype))
			{
				allindexingmap = m_TransformedAttrKeysByTypeWithParents.get(itemtype);
			}
			else
			{
				allindexingmap = new HashMap<>();
				List<String> hierarchy_parents = iTypeHier.getParentHierarchy(iContext_op, iparams, itemtype);

				//combine with the hierarchy parents
				for (int j = hierarchy_parents.size()-1;j>=0;j--)
				{
					// Walking from the last position to the first means entries from earlier
					// positions of the parent list are applied last and win on a shared key.
					String parenttype = hierarchy_parents.get(j);
					if (m_TransformedAttrKeysByType.containsKey(parenttype))
						allindexingmap.putAll(m_TransformedAttrKeysByType.get(parenttype));
				}

				//caching the entire mapping of this type
				m_TransformedAttrKeysByTypeWithParents.put(itemtype, allindexingmap);
			}

			// For each requested name whose index field appears in the hit, the value is copied
			// under the requested name, and the index field key is kept. For example, a mapping
			// "myattr" to "ds6wg:myattr" leaves the hit's value under both keys.
			Set<String> allkeys = allindexingmap.keySet();
			for (Iterator<String> iterator2 = allkeys.iterator(); iterator2.hasNext();) {
				String key = iterator2.next();
				if (values_map.containsKey(allindexingmap.get(key)))
				{
					values_map.put(key, values_map.get(allindexingmap.get(key)));
				}
			}

			// Formatting runs after renaming, so the multi-valued and format caches, keyed by
			// requested names, can match the copied keys.
			processResponseAttributes(((Context)iContext_op), itemtype, values_map, true);

			// Hits without a physicalid are dropped and never reach the result.
			if (values_map.containsKey("physicalid"))
				m_CRUDResult.setAttributes(values_map.get("physicalid").toString(), values_map);
		}

		// Reuses the occurace_info map already in the options or starts a new one. Every requested
		// root id is then reset to an empty map, so existing entries for those ids are replaced.
		Map<String, Map<String, Object>> masterdata;
		if (iparams.containsKey("occurace_info"))
			masterdata = (Map<String, Map<String, Object>>) m_CRUDResult.getOptions().get("occurace_info");
		else
			masterdata = new HashMap<>();

		for (Iterator<Map<String, List<Object>>> iterator = iData.iterator(); iterator.hasNext();) {
			List<Object> ids = iterator.next().get(DELCRUDConceptualKeys.MandKey.ID.toString());
			for (Iterator<Object> iterator2 = ids.iterator(); iterator2.hasNext();) {
				Object rootid = iterator2.next();
				masterdata.put(rootid.toString(), new HashMap<>());
			}
			m_CRUDResult.setOption("occurace_info", masterdata);
		}
		return;
	}

	/**
	 * Fetches from, to and physicalid for the given ids in one request, keeping only hits that
	 * have all three. An exception is logged and swallowed, so the caller gets whatever was
	 * collected so far, possibly nothing.
	 */
	public static Map<String, Map<String, Object>> getInstInfo(Context context, Set<String> iInstanceIds) {

		Map<String, Map<String, Object>> oConnectionTypeInstanceInfo = new HashMap<>();

		Set<String> select_common = new HashSet<String>(Arrays.asList(key_from,key_to,key_pid));
		FetchQueryParam qParams = new FetchQueryParam();

		qParams.setLabel("CRUDIndexFetch");
		// All ids go into one request here, unlike getProperties, which splits them into batches.
		qParams.setResourceID(iInstanceIds);
		qParams.setSelectPredicate(new ArrayList<String>(select_common));

		JSONHit hit;

		try {
			JSONAnswer jsonOut = new CVFetch(context).run(qParams);

			for (int i = 0; i < jsonOut.results.size(); i++) 
			{
				Map<String, Object> values_map = new HashMap<String, Object>();
				hit = (JSONHit) jsonOut.results.get(i);
				for (Iterator<?> iterator = hit.attributes.iterator(); iterator.hasNext();) 
				{
					JSONHit.HitAttribute ha = (JSONHit.HitAttribute) iterator.next();

					if (values_map.containsKey(ha.getName()))
					{
						Object oldvalue = values_map.get(ha.getName());
						if (oldvalue instanceof String)
						{
							List<Object> newvalue = new ArrayList<>();
							newvalue.addAll(Arrays.asList(oldvalue, ha.getValue()));
							values_map.put(ha.getName(), newvalue);
						}
						else
							((List<Object>) oldvalue).add(ha.getValue());
					}
					else
						values_map.put(ha.getName(), ha.getValue());
				}
				if (values_map.containsKey(key_pid) && values_map.containsKey(key_from) && values_map.containsKey(key_to))
					oConnectionTypeInstanceInfo.put(values_map.get(key_pid).toString(), values_map);
			}
		} catch (Exception e) {
			clogger.catching(e); 
		}
		return oConnectionTypeInstanceInfo;
	}

	/**
	 * Fetches physicalid plus the given attributes for the ids and returns the hit maps keyed by
	 * physicalid. A null or empty id set returns an empty map without a query, while a null
	 * attribute list throws at addAll.
	 */
	public static Map<String, Map<String, Object>> getProperties(Context context, Set<String> iInstanceIds,
			List<String> iAttributes) {

		Map<String, Map<String, Object>> oConnectionTypeInstanceInfo = new HashMap<>();

		JSONHit hit;

		if (iInstanceIds == null || iInstanceIds.isEmpty())
			return oConnectionTypeInstanceInfo;

		Set<String> select_common = new HashSet<String>(Arrays.asList(key_pid));
		select_common.addAll(iAttributes);

		List<Object> iInstanceIds_List = new ArrayList<>(iInstanceIds);

		//fetching in batches of 1000 ids
		int start=0,end;
		do{
			Map<String, Map<String, Object>> tmp_map = new HashMap<>();

			// Slices the id list into batches of at most 1000. For example, 2500 ids give the
			// ranges [0,1000), [1000,2000) and [2000,2500), and the loop stops once end reaches
			// the list size.
			end=start+1_000 > iInstanceIds_List.size() ? iInstanceIds_List.size() : start+1_000;
			List<Object> sublist_Ids = iInstanceIds_List.subList(start, end);
			start=end;

			FetchQueryParam qParams = new FetchQueryParam();

			qParams.setLabel("CRUDIndexFetch");
			qParams.setResourceID(sublist_Ids);
			qParams.setSelectPredicate(new ArrayList<String>(select_common));

			try {
				JSONAnswer jsonOut = new CVFetch(context).run(qParams);

				for (int i = 0; i < jsonOut.results.size(); i++) {
					Map<String, Object> values_map = new HashMap<String, Object>();
					hit = (JSONHit) jsonOut.results.get(i);
					for (Iterator<?> iterator = hit.attributes.iterator(); iterator.hasNext();) {
						JSONHit.HitAttribute ha = (JSONHit.HitAttribute) iterator.next();
						if (values_map.containsKey(ha.getName())) {
							Object oldvalue = values_map.get(ha.getName());
							if (oldvalue instanceof String) {
								List<Object> newvalue = new ArrayList<>();
								newvalue.addAll(Arrays.asList(oldvalue, ha.getValue()));
								values_map.put(ha.getName(), newvalue);
							} else
								((List<Object>) oldvalue).add(ha.getValue());
						} else
							values_map.put(ha.getName(), ha.getValue());
					}
					if (values_map.containsKey(key_pid))
						tmp_map.put(values_map.get(key_pid).toString(), values_map);
				}
			} catch (Exception e) {
				// A failing batch aborts the whole call as a RuntimeException, so results of
				// earlier batches are not returned.
				clogger.catching(e);
				throw new RuntimeException(e);
			}

			oConnectionTypeInstanceInfo.putAll(tmp_map);
		}while(end<iInstanceIds_List.size());

		return oConnectionTypeInstanceInfo;
	}

	/**
	 * Returns the first element of the TYPE list; a missing list throws NullPointerException.
	 */
	protected String getType(Map<String, List<Object>> iData) throws Exception {
		return iData.get(DELCRUDConceptualKeys.MandKey.TYPE.toString()).get(0).toString();
	}

	/**
	 * Accepts either a DELCRUDAction instance or its constant name; any other string makes valueOf
	 * throw IllegalArgumentException.
	 */
	protected DELCRUDAction getAction(Map<String, List<Object>> iData) throws Exception {
		Object aopt = iData.get(DELCRUDConceptualKeys.MandKey.ACTION.toString()).get(0);
		if (aopt instanceof DELCRUDAction)
			return (DELCRUDAction) aopt;
		return DELCRUDAction.valueOf(aopt.toString());
	}

	/**
	 * For each requested attribute, derives the index field to select and records, in
	 * oTransformedAttrKeys, the mapping from the requested name to that field. Both output
	 * collections are supplied by the caller and accumulate across calls. An exception for one
	 * attribute, such as a non-String element, is logged and only that attribute is skipped.
	 */
	protected void findIndexMappingOfAttributesForType(String iType, boolean isBo,  List<Object> attributes,Map<String,String> oTransformedAttrKeys, Set<String> oSelectPredicates)
	{
		clogger.entry("Find index mapping for all the attributes applicable for type: "+iType);

		Context context = DELCRUDCorpusToolsIndexContextHelper.getActiveContext(m_CRUDResult.getContext());

		DELCRUDDeclTypeInfoItf crudtypeHnd = DELCRUDCorpusToolsDeclInfoUtility.getDeclTypeInfoHnd(
				m_DeclTypeInfoWrapper, m_CRUDResult, iType);

		String kwprefix = "bo";
		if (!isBo) kwprefix = "ro";

		//to check whether UTC dates format has been requested
		Map<String, Object> iparams = m_CRUDResult.getOptions();
		Boolean utcformatting = false;
		// UTC date mapping is switched on only when the DateFormat option's string form is exactly
		// "UTC".
		if (iparams.containsKey("DateFormat") && iparams.get("DateFormat").toString().equals("UTC"))
			utcformatting=true;

		for (Iterator<Object> iterator1 = attributes.iterator(); iterator1.hasNext();) {

			Object attribute = iterator1.next();
			String fullname = null;
			String sixw = null;

			try{
				String iAttrName = (String) attribute;
				String attr_key=iAttrName;
				String[] attr_parts = iAttrName.split("\\.");

				IPLMDictionaryCoreAttributeItf coreAtrHnd;
				Object etypehnd = null;
				DELCRUDDeclAttrInfoItf AttrInfoHnd;

				//WHEN GIVEN ENTIRE TYPE HIERARCHY ALONG WITH ATTRIBUTE KEY(EX. edit mode, ACADLaunchedFlag, --these are for DLE--)
				// VERY SLIM CHANCE THAT SUCH ATTRIBUTES (PREFIXED WITH CUSTOMER EXT PROTOCOL LIKE DLE), WILL BE USED BY OTHER PROTOCOL OBJECTS > 
				//SUCH A THING WOULD AMOUNT TO EXTREME RARE CONDITION OF SAME ATTRIBUTE NAME BEING USED FOR TWO ENTIRELY DIFFERENT ITEMS BY TWO DIFFERENT USERS


				if ((AttrInfoHnd = crudtypeHnd.getDeclAttrInfoHnd(m_CRUDResult.getModeler(),attr_key)) != null && AttrInfoHnd.isConceptual() == true)
					continue;
				// Attributes declared conceptual for the modeler were skipped just above. For a
				// prefixed key such as "ro.X", iAttrName becomes "X" for the lookup, while
				// attr_key keeps "ro.X".
				if (attrPrefixSet.contains(attr_parts[0]))
					//attr key also could have multiple dots like GncEngineeringInterfaceAlias.systemable_resolved_name
					//hence, removing prefix only(gets handled below for index mapping)
					iAttrName = attr_key.substring(attr_parts[0].length()+1);

				// When neither lookup finds the attribute, coreAtrHnd and fullname stay null, so
				// only the prefix branch or the plain attr_key predicate can apply.
				coreAtrHnd = DELMIACRUD3DSpaceCommonServices.getCoreAttrItf(context, iType, iAttrName);
				if (coreAtrHnd == null)
					coreAtrHnd = DELMIACRUD3DSpaceCommonServices.getCoreAttrItf(context, null, iAttrName);		//no type for ds6wg:originated			

				//adding in value mapping keys for index
				fillResponsePropertiesForAttribute(context, coreAtrHnd, iType, attr_key);

				if (coreAtrHnd!=null)
				{
					fullname = coreAtrHnd.getFullName(context);

					if (!coreAtrHnd.isBasicAttribute()) 
					{
						// SIXW is read only for non-basic attributes; when non-empty, it names the
						// index field directly.
						sixw = coreAtrHnd.getPropertyValue(context, "SIXW");
						if (sixw != null)
							clogger.info("SIXW value obtained for attribute "+iAttrName+" : "+sixw);
					}

					// For example, a full name "IntentReviewRequest.activationreply" makes
					// attrType "IntentReviewRequest", whose type handle then decides the OOTB
					// check below.
					String attrType = iType;
					//FOR AN ATTRIBUTE AVAILABLE ONLY ON SPECIFIC TYPEs, USE THE TYPE NAME AS PREFIX
					//FOR CASE, WHEN TWO DIFFERENT TYPES HAVE THE SAME ATTRIBUTE HAVE DIFFERENT VALUES UNDER FAMILY HIERARCHY, ATTRIBUTE ID OF TYPE NAME PREFIX-->3DS NAME MAPPING IS USED, LIKE
					//StardardReplyOnRequest.activationreply, IntentReviewRequest.activationreply 
					if (fullname.contains("."))
					{
						String[] fattr_parts = fullname.split("\\.");
						attrType = fattr_parts[0];
					}

					// The type is looked up as a business object or connection type according to
					// isBo, and falls back to an extension when not found.
					if (isBo)
						etypehnd = DELMIACRUD3DSpaceCommonServices.getType(context, attrType, BaseKind.businessobject);
					else
						etypehnd = DELMIACRUD3DSpaceCommonServices.getType(context, attrType, BaseKind.connection);

					if (etypehnd == null)
					{
						//If not found, the type could be a SUB-EXTENSION     		        			 
						etypehnd = DELMIACRUD3DSpaceCommonServices.getExtensionFromString(context, attrType);       			 
					}

				}

				//MAPPING DATES(NOW) ATTRIBUTES FOR THE TYPE SPECIFIED (attribute type 9)
				//for now mapping only for core attributes - on the assumption that such attributes wont be given alias strings(of form a.b) to refer
				if (utcformatting && coreAtrHnd!=null && coreAtrHnd.getType(context) == 9)	{
					// The originated attribute is mapped to "ds6w:created" rather than to a name
					// derived from its full name.
					if (fullname.equals("originated"))
					{
						oSelectPredicates.add("ds6w:created");
						oTransformedAttrKeys.put(attr_key, "ds6w:created");
					}
					else
					{
						// For example, a basic date attribute named "Modified" maps to
						// "ds6w:modified". A non-basic one maps to its SIXW value, or otherwise to
						// "ds6wg:" plus the lowercased name.
						String fattr_key = fullname.toLowerCase();     //NOT NULL SINCE CORE ATTRIBUTE   
						String infield;

						if (coreAtrHnd.isBasicAttribute())
							infield = "ds6w:"+fattr_key;
						//check within the attribute object
						else if (sixw != null && !sixw.isEmpty())
							infield = sixw;
						else    //default, for non-declared attributes
							infield = INDEX_PREFIX_DS6WG+fattr_key;

						oSelectPredicates.add(infield);
						oTransformedAttrKeys.put(attr_key, infield);
					}
					// Skips the shared predicate add at the end, since the date field was already
					// added to the select set.
					continue;
				}
				else if (attrPrefixSet.contains(attr_parts[0]))
				{
					//add the ROe/BOe types directly
					oSelectPredicates.add(attr_key);
				}				 
				else if (((attr_parts.length > 1 || !attr_key.equals(fullname)) && etypehnd!=null && ((IPLMDictionaryPublicEntityItf)etypehnd).isOOTB(context)))
				{
					//translate to the bo/ro prefixed index key
					attr_key = kwprefix+"."+fullname;

					// The mapping key is the prefix-stripped name, while the predicate added
					// afterwards is the new "bo." or "ro." key built from the full name.
					oTransformedAttrKeys.put(iAttrName, attr_key);										
				}         			 
				else          			 
				{
					if (sixw != null && !sixw.isEmpty())
					{
						oTransformedAttrKeys.put(iAttrName, sixw);
						attr_key=sixw;
					}
					//NOT ADDING ANY MAPPING FOR: 1. CUSTOM ATTRS-->2. PLM ATTRS, WHICH ARE NOT SPECIFIED ON THE OBJECT
					else if (fullname!=null && (attr_parts.length>1 || !attr_key.equals(fullname)))
					{
						// Reached only when the name was dotted or differed from its full name;
						// plain custom names get no mapping and are selected as given.
						oTransformedAttrKeys.put(iAttrName, INDEX_PREFIX_DS6WG+fullname);
						attr_key = INDEX_PREFIX_DS6WG+fullname;
					}
				}
				// Adds the requested key unchanged, or its transformed index field; prefixed keys
				// also reach this line, but the set ignores the repeated add.
				oSelectPredicates.add(attr_key);
			}
			catch(Exception e)
			{
				clogger.debug("Index Payload processing attributes failed for attribute "+attribute+" on type "+iType);
				clogger.catching(e);
			}

		}
		clogger.debug("Index transformed attributes map: "+oTransformedAttrKeys);
		clogger.debug("Index selectables for payload: "+oSelectPredicates);

		clogger.exit("Find index mapping for all the attributes applicable for type: "+iType);
	}

	/**
	 * Records, per requested type and keyed by the requested attr_key, the attribute's type code
	 * when formatting is requested, and whether it holds multiple values.
	 * processResponseAttributes later reads both caches through the type hierarchy.
	 */
	protected void fillResponsePropertiesForAttribute(Context context,
			IPLMDictionaryCoreAttributeItf coreAtrHnd, String iType, String attr_key) throws Exception {

		if (coreAtrHnd == null) return;

		//format attribute values to be returned as per type(integer/float/datetime)
		Map<String, Object> iparams = m_CRUDResult.getOptions();
		// Only the presence of the option is checked here; processResponseAttributes reads its
		// Boolean value to decide whether values are actually formatted.
		if (iparams.containsKey("AttributeFormatting"))
		{
			Map<String, Integer> attrmapping = m_AttributeFormatMapping.get(iType);
			if (attrmapping == null)
			{
				attrmapping = new HashMap<>();
				m_AttributeFormatMapping.put(iType, attrmapping);
			}

			//get the attribute type and update in the map
			int attrtype = coreAtrHnd.getType(context);
			attrmapping.put(attr_key, attrtype);
		}

		if (coreAtrHnd.isMultiValuated(context)) {
			List<String> mvattr = m_MultiValuedAttributesMapping.get(iType);
			if (mvattr == null) {
				mvattr = new ArrayList<>();
				m_MultiValuedAttributesMapping.put(iType, mvattr);
			}
			// Requesting the same attribute twice adds it twice; the later contains check is
			// unaffected.
			mvattr.add(attr_key);
		}
	}

	/**
	 * Gathers multi-valued names and format codes from every type in iType's parent hierarchy,
	 * then turns multi-valued strings into lists and formats values in place in values_map.
	 */
	protected void processResponseAttributes(Context context, String iType, Map<String, Object> values_map, boolean formatValues) {

		Boolean formatAttrValues = false;			//NORMAL IS UI format requested							  
		// The option value must be a Boolean, otherwise the cast throws ClassCastException.
		if (m_CRUDResult.getOptions().containsKey("AttributeFormatting"))
		formatAttrValues = (Boolean) m_CRUDResult.getOptions().get("AttributeFormatting");

		List<String> hierarchy_parents = m_DeclTypeInfoWrapper.getParentHierarchyItf(m_CRUDResult.getModeler()).getParentHierarchy(context, m_CRUDResult.getOptions(), iType);

		//combine with the hierarchy parents
		List<String> typespecific_mv = new ArrayList<>();
		Map<String, Integer> typespecific_format = new HashMap<>();

		// Parents are walked in list order here, so format codes from later positions overwrite
		// earlier ones on a shared key.
		for (String parenttype : hierarchy_parents)
		{           			        			 
			//set their corresponding mapping values
			if (m_MultiValuedAttributesMapping.containsKey(parenttype))
				typespecific_mv.addAll(m_MultiValuedAttributesMapping.get(parenttype));

			if (formatAttrValues)
				if (m_AttributeFormatMapping.containsKey(parenttype))
					typespecific_format.putAll(m_AttributeFormatMapping.get(parenttype));
		}

		for (String skey : values_map.keySet()) {

			//handling formatting of response attributes
			if (formatValues == true && typespecific_mv.contains(skey))
			{	       			           				    					
				Object oldvalue = values_map.get(skey);
				if (oldvalue instanceof String
						&& ((String)oldvalue).contains(","))	//for multi-values from index layers such as "Alfay,Beta,"
				{
					List<String> newvalue = new ArrayList<>(Arrays.asList(((String)oldvalue).split("\\s*,\\s*")));
					values_map.put(skey, newvalue);
				}
				//HARDCODED VALUES FOR CAD INTERFACES AND TAXONOMIES
				else if (!(skey.equals("interface") || skey.equals("flattenedtaxonomies")) || !(oldvalue instanceof String) || !((String)oldvalue).contains(" "))
				{
					//convert multi-valued attribute to ArrayList when single value returned
					if (oldvalue instanceof String)
					{
						List<String> attrvalue = new ArrayList<>(Arrays.asList(((String)oldvalue)));
						values_map.put(skey, attrvalue);
					}
				}
				else        					        					        					
				{
					// For interface or flattenedtaxonomies, a space-separated string such as "A B"
					// becomes ["A","B"].
					List<String> newvalue = new ArrayList<>(Arrays.asList(((String)oldvalue).split("\\s* \\s*")));
					values_map.put(skey, newvalue);
				}
			}

			// Formatting runs after splitting, so getFormattedValue may receive a list rather than
			// a single string.
			if (formatAttrValues && typespecific_format.containsKey(skey))
				values_map.put(skey, DELMIACRUD3DSpaceCommonServices.getFormattedValue(
						context, typespecific_format.get(skey), 
						values_map.get(skey)));	        			        			
		}
	}

}
