/*
 * Builds a JSON payload for an index expand query from the request map, runs it through CVExpand,
 * and parses the JSON answer into per-object attribute maps and occurrence paths stored on the
 * shared result object. The fields carry state between steps: payLoadMap is filled by
 * prepareExpandQueryPayload and addSelectChildrenToExpandQuery, then serialized by
 * invokeExpandQuery, which sets queryResponse for parseExpandQueryOutput to read.
 * executeIndexExpand runs those three steps in that order and returns the first failing Pair.
 * executePostExecutor then prunes the stored results, running filterConnections before
 * filterOccuranceTypes.
 */
package com.lanvebex.delmia.crud.factories;

import com.lanvebex.cv.query.exception.PartialAnswerException;
import com.lanvebex.cv.query.expand.CVExpand;
import com.lanvebex.delmia.crud.itf.DB;
import com.lanvebex.delmia.crud.itf.DELMIACRUDItf;
import com.lanvebex.delmia.crud.modelers.delarative.helper.CRUDTypeDeclarativeDeepInfo;
import com.lanvebex.delmia.crud.services.DELMIACRUDCommonServices;
import com.lanvebex.delmia.crud.services.DELMIACRUDConceptualTypeImplMapping;
import com.lanvebex.delmia.crud.services.DELMIACRUDResultImpl;
import com.lanvebex.federated_search.exceptions.FederatedSearchException;
import com.lanvebex.platform.model.BaseKind;
import com.lanvebex.platform.model.services.util.Pair;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

import javax.json.Json;
import javax.json.JsonArray;
import javax.json.JsonObject;
import javax.json.JsonValue;

import matrix.db.Context;
import matrix.util.MatrixException;

public class DELMIACRUDIndexExpandQuery {
	/**
	 * Context passed to every type lookup and to CVExpand.
	 */
	protected Context											context			= null;
	/**
	 * Output sink: parsed attributes, occurrence paths, attribute-name mappings and trace text are
	 * all written here.
	 */
	protected DELMIACRUDResultImpl								ioData			= null;
	/**
	 * Request data keyed by enum names, each value a list whose first element usually carries the
	 * setting.
	 */
	protected Map<String, List<Object>>							iData			= null;

	/**
	 * Raw JSON answer, set by invokeExpandQuery and read by parseExpandQueryOutput, so it must be
	 * set before parsing.
	 */
	String             											queryResponse	= null;
	/**
	 * Accumulated request body, serialized as a JSON object by invokeExpandQuery.
	 */
	Map<String, Object>     									payLoadMap		= new HashMap<String, Object>();	
	static final String key_type   = "type";
	static final String key_pid    = "physicalid";
	static final String key_to     = "to.physicalid";
	static final String key_from   = "from.physicalid";
	/**
	 * Owner relation types, always added to the relation type filter; results of these types are
	 * kept out of ioData and only used to set the COMPOSER key on the object they point to.
	 */
	static final Set<String> ownerRelations = new HashSet<>(Arrays.asList("VPLMrel_47_PLMConnection_47_V_Owner", "VPLMrel_47_PLMPort_47_V_Owner"));
	/**
	 * Conceptual type to attribute names whose values must be physical ids present in the results;
	 * filterConnections drops objects that fail this.
	 */
	static final Map<String, List<String>> filter_connections = new HashMap<>();
	static {
		filter_connections.put("TimeConstraint", Arrays.asList("fromOperationOcc", "toOperationOcc"));
		filter_connections.put("ItemSpecification", Arrays.asList("operationOcc"));
	}
	protected DELMIACRUDIndexExpandQuery(Context Context,DELMIACRUDResultImpl ioData,Map<String, List<Object>> iData) {
		this.context=Context;
		this.ioData=ioData;
		this.iData=iData;
	}

	/**
	 * Each element is a Pair of a type name and its attribute names. Connection types feed the rel
	 * filter and select sets, and all other types feed the bo sets. For a business type, attribute
	 * A whose full-name lookup yields B becomes predicate bo.B, and the mapping A -> bo.B is
	 * recorded. Always returns true.
	 */
	protected Pair<Boolean,String> addSelectChildrenToExpandQuery(List<Object>  iSelectChildren) throws MatrixException
	{
		String selectLabel = "select_bo";
		String typeFilterLabel = "type_filter_bo";
		// The four sets are replaced on each call, so any filters from an earlier call are
		// discarded.
		payLoadMap.put(typeFilterLabel, new HashSet<>());
		payLoadMap.put("type_filter_rel", new HashSet<String>());
		payLoadMap.put("select_bo", new HashSet<String>());
		payLoadMap.put("select_rel", new HashSet<String>());
		for (Object childQuery : iSelectChildren)
		{
			@SuppressWarnings("unchecked")
			Pair<String,List<String>>  pair= (Pair<String,List<String>>) childQuery;
			String type = pair.getKey();
			boolean isBo = true;
			BaseKind bKind = DELMIACRUDCommonServices.getTypeKind(context, type);
			if(BaseKind.connection.equals(bKind)) {
				isBo = false;
			}
			if (!isBo)
			{
				typeFilterLabel = "type_filter_rel";
				selectLabel = "select_rel";
			}
			else
			{
				typeFilterLabel = "type_filter_bo";
				selectLabel = "select_bo";
			}
			((HashSet<String>)payLoadMap.get(typeFilterLabel)).add(type);
			HashSet<String>  selpred = (HashSet<String>)payLoadMap.get(selectLabel);
			CRUDTypeDeclarativeDeepInfo childTypeInfo = DELMIACRUDConceptualTypeImplMapping.getTypeDeclarativeDeepInfo(context, type, DB._Index, ioData.getCRUDVersion());
			if (childTypeInfo == null)
				continue;

			Map<String, String> transformedAttrKeys = new HashMap<String, String>();
			String pre_attr = isBo ?"bo.":"ro.";
			List<String> selectChildren = pair.getValue();
			for(String childAttr: selectChildren)
			{
				// Conceptual attributes are not sent in the select.
				if(childTypeInfo.isConceptualAttribute(childAttr)) {
					continue;
				}
				String selAttr = childAttr;
				// If the attribute contain bo or ro prefix, then no need to transform
				if(childAttr.indexOf(pre_attr)==0) {
					selpred.add(childAttr);
					continue;
				}
				// Fist case the attribute itself be one of the extension attribute for which we need to pass the custom attrs
				String custoAttrName = null;
				// Custom extension attributes are selected through the itf. prefix instead of
				// bo./ro.
				if((custoAttrName = DELMIACRUDCommonServices.getCustoExtensionAttributeName(context, childAttr)) != null)
				{
					selAttr = "itf." + custoAttrName;
					transformedAttrKeys.put(childAttr, selAttr);		
				} else {
					String shortname = DELMIACRUDCommonServices.getFullAttrName(context, type, childAttr);
					// Rewritten only when the lookup found a name and the attribute has a dot or
					// differs from that name; otherwise the raw name is selected unchanged.
					if((shortname != null) && (childAttr.contains(".") || !shortname.equals(childAttr)))
					{
						selAttr = pre_attr + shortname;
						transformedAttrKeys.put(childAttr, selAttr);
					}
				}	
				selpred.add(selAttr);
			}
			//Add to and from attributes the given type also owner relationship
			((HashSet<String>)payLoadMap.get("type_filter_rel")).addAll(ownerRelations);
			((HashSet<String>)payLoadMap.get("select_rel")).addAll(Arrays.asList(key_to, key_from));
			// Recorded per type so readers of ioData can map the requested names back to the
			// selected predicates.
			if(transformedAttrKeys.size()>0) {
				this.ioData.setTransformedAttrKeys(type, transformedAttrKeys);
			}
		}
		return new Pair<Boolean,String>(true,"");
	}
	/**
	 * Sets multi_root_physicalid from the ID list, then fills each EXPAND_IPKEYS entry with a
	 * default when it is absent: a label built from the first root id, an iteration depth of "-1",
	 * and no config filter. The returned Pair is the one from the SELECT_CHILDREN step;
	 * executeIndexExpand reads its key.
	 */
	protected Pair<Boolean,String> prepareExpandQueryPayload() throws MatrixException
	{
		Pair<Boolean,String> retCode=null;
		List<Object> mRootPiId=this.iData.get(DELMIACRUDItf.KEYS.CONCEPTUAL_KEYS.ID.toString());
		payLoadMap.put("multi_root_physicalid",mRootPiId);
		for (DELMIACRUDItf.READ.EXPAND_IPKEYS cmdKey : DELMIACRUDItf.READ.EXPAND_IPKEYS.values()) 
		{
			List<Object> payLoadInfo =this.iData.get(cmdKey.toString());
			String val=null;
			switch(cmdKey)
			{
			case LABEL: 
				// With no label given, the ID list must hold at least one element.
				val = payLoadInfo==null?"CRUD Exapnd for PId's : "+ mRootPiId.get(0).toString():payLoadInfo.get(0).toString();
				break;
			case EXPAND_ITER:
				val =payLoadInfo==null?"-1":payLoadInfo.get(0).toString();
				break;
			case CONFIG_FILTER:
				val = payLoadInfo==null?null:payLoadInfo.get(0).toString();
				break;
			case SELECT_CHILDREN:
				retCode=this.addSelectChildrenToExpandQuery(payLoadInfo);
				if(!retCode.getKey())
				{
					return retCode;
				}
				break;
			default: break;
			}
			// Only string settings are stored; SELECT_CHILDREN writes its own sets, so its val
			// stays null.
			if(val!=null)
			{
				payLoadMap.put(cmdKey.toString(), val);
			}
		}
		return retCode;
	}
	/**
	 * Serializes payLoadMap with Jackson and runs the expand. A PartialAnswerException still
	 * counts as success with its partial answer kept; any error object in that answer is traced by
	 * parseExpandQueryOutput. Serialization or search failures return false with the exception
	 * text.
	 */
	protected Pair<Boolean,String> invokeExpandQuery()
	{
		String payload = null;
		try
		{
			payload = new ObjectMapper().writeValueAsString(payLoadMap);
			CVExpand pCVExpand = new CVExpand(this.context);
			long startTime = System.currentTimeMillis();
			InputStream input = new ByteArrayInputStream(payload.getBytes(StandardCharsets.UTF_8));
			queryResponse = pCVExpand.runString(input);
			System.out.println("pCVExpand.runString: "+(System.currentTimeMillis()-startTime));
		} catch (PartialAnswerException pInPartialException) {
			queryResponse = pInPartialException.getPartialAnswer();
		}
		catch (JsonProcessingException | FederatedSearchException e)
		{
			e.printStackTrace();
			// The trace keeps both the input map and the exact payload so the failing request can
			// be reproduced.
			ioData.addToTraceln("Expand Query Invocation failed for entry : "+iData.toString() + " and the payload is : "+payload);
			return new Pair<Boolean,String>(false,e.toString());
		}
		return new Pair<Boolean,String>(true,"");
		
	}
	/**
	 * Answer entries with "attributes" are objects or relations; entries with "path" list ids from
	 * the answer's did attribute. A repeated attribute name becomes a list, so values x then y
	 * give [x, y], and a third value is appended. Each attribute entry must carry physicalid, type
	 * and did.
	 */
	protected Pair<Boolean,String> parseExpandQueryOutput()
	{
        JsonObject jsonAnswer = null;
        Map<String, String> m_did_to_pid = new HashMap<>();
        Map<String, Map<String, Object>> owner = new HashMap<>();
        jsonAnswer = Json.createReader(new ByteArrayInputStream(queryResponse.getBytes(StandardCharsets.UTF_8))).readObject();
        JsonArray results = jsonAnswer.getJsonArray("results");
        Set<String> occtypes = null;
        if (this.iData.containsKey(DELMIACRUDItf.READ.EXPAND_IPKEYS.OCCURRENCE_TYPES.toString()))
        {
        	occtypes = new HashSet<>();
        	for (Object otype : this.iData.get(DELMIACRUDItf.READ.EXPAND_IPKEYS.OCCURRENCE_TYPES.toString()))
        	{
        		occtypes.add(otype.toString());
        	}
        }
        for (JsonValue result: results) {
            JsonObject res = (JsonObject)result;
            if(res.containsKey("attributes")) {
                JsonArray attrs  = res.getJsonArray("attributes");
                Map<String, Object> iso_attrs = new HashMap<>();
                for (JsonValue attr: attrs) {
                    JsonObject pair = (JsonObject)attr;
                    String name = pair.getString("name");
                    if (iso_attrs.containsKey(name))
                	{
                		Object old = iso_attrs.get(name);
                		if (old instanceof String)
                		{
                			iso_attrs.put(name, new ArrayList<>(Arrays.asList(old, pair.getString("value"))));
                		}
                		else
                		{
                			((List)old).add(pair.getString("value"));
                		}	
                	}
                	else
                	{
                		iso_attrs.put(pair.getString("name"), pair.getString("value"));
                	}
                }
                String pid = iso_attrs.get("physicalid").toString();
                String otype = iso_attrs.get("type").toString();
                // Owner relations go to a local map only, so they never appear in ioData or in
                // paths.
                if (ownerRelations.contains(otype))
                {
                	owner.put(pid, iso_attrs);
                }
                else
                {	
                	this.ioData.setAttributes(pid,iso_attrs);
                }
                // Paths resolve ids through this map as it stands, so a path entry only resolves
                // ids whose attribute entries came before it in the results array.
                m_did_to_pid.put(iso_attrs.get("did").toString(), pid);
            } else if (res.containsKey("path")) {
                JsonArray path = res.getJsonArray("path");
                List<String> ppath = new ArrayList<>();
                for(JsonValue jsid: path) {
                    String did = jsid.toString();
                    String pid = m_did_to_pid.get(did);
                    // Owner relation ids are left out of the stored path.
                    if (!owner.containsKey(pid))
                    {
                        ppath.add(pid);
                    }
                }
                this.ioData.addOccPath(ppath);
            }
        }
        // For each owner relation, to.physicalid names the owned object, whose stored attributes
        // get COMPOSER set to the relation's from.physicalid value. Objects missing from ioData
        // are skipped.
        for (String belong : owner.keySet())
        {
            Map<String, Object> attrs = owner.get(belong);
            String src = null;
            if (attrs.containsKey(key_to))
            {
            	src = attrs.get(key_to).toString();
            }
            Map<String, Object> srcAttrs = this.ioData.getAttributes(src);
            if (srcAttrs != null)
            {
            	srcAttrs.put(DELMIACRUDItf.READ.CONCEPTUAL_KEYS.COMPOSER.toString(), attrs.get(key_from));
            }
        }
        // An error block in the answer is traced but the method still returns true.
        if (jsonAnswer.containsKey("error"))
        {
        	this.ioData.addToTraceln("Partial error occured for input entry : "+ iData.toString() +" with the error information : "+jsonAnswer.getJsonObject("error").toString());
        }
        return new Pair<Boolean,String>(true,"");
	}
	/**
	 * Times each step on stdout and stops at the first Pair whose key is false; a MatrixException
	 * from type lookups returns false with its text.
	 */
	public Pair<Boolean,String> executeIndexExpand()
	{
		Pair<Boolean,String> retCode = new Pair<Boolean,String>(true,"");
		try 
		{
			long startTime = System.currentTimeMillis();
			retCode = this.prepareExpandQueryPayload();
			System.out.println("prepareExpandQueryPayload: "+(System.currentTimeMillis()-startTime));
			if(!retCode.getKey())
			{
				return retCode;
			}
			startTime = System.currentTimeMillis();
			retCode = this.invokeExpandQuery();
			System.out.println("invokeExpandQuery: "+(System.currentTimeMillis()-startTime));
			if(!retCode.getKey())
			{
				return retCode;
			}
			startTime = System.currentTimeMillis();
			retCode = this.parseExpandQueryOutput();
			System.out.println("parseExpandQueryOutput: "+(System.currentTimeMillis()-startTime));
		} 
		catch (MatrixException e) 
		{
			e.printStackTrace();
			return new Pair<Boolean,String>(false,e.toString());
			
		}
		return retCode;
				
	}
	/**
	 * Runs only for action Expand. Keeps the longest prefix of each path in which every id's type,
	 * or an ancestor reached through getParentType, matches OCCURRENCE_TYPES by conceptual name or
	 * index DB type. For path [A, B, C] where only A and B match, [A, B] is kept. Paths whose
	 * first id fails are dropped, and prefixes with equal ids are kept once.
	 */
	protected Pair<Boolean, String> filterOccuranceTypes() 
	{
		Set<String> set = new HashSet<>();
		Set<String> otypesSet = new HashSet<>();
		List<List<String>> result = new ArrayList<>();
		Pair<Boolean, String> answer = new Pair<Boolean, String>(true, "");
		try
		{
			String action = iData.get(DELMIACRUDItf.KEYS.CONCEPTUAL_KEYS.ACTION.toString()).get(0).toString();
			if (!"Expand".equals(action)) {
				return answer;
			}
			List<Object> objTypes = iData.get(DELMIACRUDItf.READ.EXPAND_IPKEYS.OCCURRENCE_TYPES.toString());
			if (objTypes == null)
			{
				// Without OCCURRENCE_TYPES the paths are left untouched and the message is
				// returned with true.
				return new Pair<Boolean, String>(true, "Empty Occurance types");
			}

			for (Object obj : objTypes)
			{
				otypesSet.add(obj.toString());
			}
			List<List<String>> occPaths = ioData.getOccPaths();
			for (List<String> path : occPaths)
			{
				Integer good = 0;
				for (String pid : path) {
					boolean flag = false;
					Map<String, Object> attrs = this.ioData.getAttributes(pid);
					// An id without a type ends the prefix at that point.
					if(!attrs.containsKey("type")) {
						break;
					}
					String type = attrs.get("type").toString();
					// Walks up the type hierarchy until a match, a type with no declarative info,
					// or a null parent.
					do 
					{
						CRUDTypeDeclarativeDeepInfo info = DELMIACRUDConceptualTypeImplMapping.getTypeDeclarativeDeepInfo(context, type, DB._Index, ioData.getCRUDVersion());
						if (info != null)
						{
							String infoType = info.getType();
							if (otypesSet.contains(infoType) || otypesSet.contains(info.getDBType(DB._Index)))
							{
								flag = true;
								break;
							}
							type = info.getParentType();
						}
						else
							break;
					} while (type != null); 
					if (!flag)
					{
						break;
					}
					good ++;
				}
				if (good > 0)
				{
					List<String> t = path.subList(0, good);
					// The prefix's string form serves as the dedup key, so two paths sharing the
					// same matching prefix produce a single entry.
					String key = t.toString();
					if (!set.contains(key))
					{
						result.add(t);
						set.add(key);
					}
				}
			}
			ioData.setOccPaths(result);
		} catch (Exception e) {
			e.printStackTrace();
			return new Pair<Boolean,String>(false,e.toString());
			
		}
		return answer;
	}
	/**
	 * Runs only for action Expand. For each stored object whose type or an ancestor is a key of
	 * filter_connections, each listed attribute must hold a physical id present among the stored
	 * objects. For example, a TimeConstraint whose toOperationOcc id was not returned is removed,
	 * along with every occurrence path containing it.
	 */
	protected Pair<Boolean, String> filterConnections()
	{
		Pair<Boolean, String> answer = new Pair<Boolean, String>(true, "");
		Set<String> bad = new HashSet<>();
		Map<String, Map<String, Object>> bo_attrs_map = ioData.getMapOfAttributesByPId();
		String action = iData.get(DELMIACRUDItf.KEYS.CONCEPTUAL_KEYS.ACTION.toString()).get(0).toString();
		if (!"Expand".equals(action)) {
			return answer;
		}
		try
		{
			for (String it : bo_attrs_map.keySet())
			{
				Map<String, Object> attrs = bo_attrs_map.get(it);
				if(!attrs.containsKey("type")) {
					continue;
				}
				String type = attrs.get("type").toString();
				do 
				{
					CRUDTypeDeclarativeDeepInfo info = DELMIACRUDConceptualTypeImplMapping.getTypeDeclarativeDeepInfo(context, type, DB._Index, ioData.getCRUDVersion());
					if (info != null)
					{
						// The conceptual name is compared, so after the loop type holds the
						// matched key or the last name reached.
						type = info.getType();
						if (this.filter_connections.containsKey(type))
						{
							break;
						}
						type = info.getParentType();
					}
					else
						break;
				} while (type != null); 

				if (this.filter_connections.containsKey(type))
				{
					List<String> keys_to_check = this.filter_connections.get(type);
					for(String k : keys_to_check)
					{
						if (!attrs.containsKey(k))
							continue;
						// A single value is stored as a plain string; repeated values are a list,
						// whose last value is used.
						Object raw = attrs.get(k);
						String last;
						if (raw instanceof List)
						{
							List<?> val = (List<?>)raw;
							last = val.get(val.size() - 1).toString();
						}
						else
						{
							last = raw.toString();
						}
						// Failing objects are only collected here and removed after the loop, so
						// the map is not changed while its key set is being iterated.
						if (!bo_attrs_map.containsKey(last))
						{
							bad.add(it);
						}
					}
				}
			}
			for (String it : bad)
			{
				bo_attrs_map.remove(it);
			}
			List<List<String>> occPaths = ioData.getOccPaths();
			Iterator<List<String>> iterator = occPaths.iterator();
			while (iterator.hasNext())
		    {
		    	List<String> path = iterator.next();
				// Any failing id anywhere in a path removes the whole path.
				ListIterator<String> litr = path.listIterator(path.size());
			    while(litr.hasPrevious()) {
			        if (bad.contains(litr.previous()))
			        {
			        	iterator.remove();
			        	break;
			        }
			    }
		    }
		} catch (Exception e) {
			e.printStackTrace();
			return new Pair<Boolean,String>(false,e.toString());
		}
		return answer;
	}
	/**
	 * Connections are filtered first, so occurrence-type filtering works on paths already pruned
	 * of failing objects.
	 */
	public Pair<Boolean,String> executePostExecutor()
	{
		Pair<Boolean, String> answer = this.filterConnections();
		if (!answer.getKey())
		{
			return answer;
		}
		answer = this.filterOccuranceTypes();
		return answer;
	}
	
}
