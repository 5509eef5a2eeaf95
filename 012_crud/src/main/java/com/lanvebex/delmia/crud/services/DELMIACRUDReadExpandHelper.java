/*
 * Prepares the select lists of Read and Expand requests and maps the fetched results back to the
 * requested keys, using each type's declarative info. The static reorganizeSelectChildren moves
 * keys written as "Type.attr" under the named subtype and stores a "groupTypeInfo" entry in the
 * input. The static checkAttributeKeys drops forbidden or rejected keys from the input. An
 * instance then parses the input with parseReadInput or parseExpandInput, which fill its per-type
 * maps of getters, transforms and key mappings and need the groupTypeInfo entry.
 * invokeGettersAndReverseTransforms runs those getters and transforms on the loaded objects, and
 * parseReadOrExpandOutput then rewrites each object's attributes from those maps.
 */
package com.lanvebex.delmia.crud.services;

import com.lanvebex.delmia.crud.itf.DB;
import com.lanvebex.delmia.crud.itf.DELMIACRUDAttrCheckerItf;
import com.lanvebex.delmia.crud.itf.DELMIACRUDAttrGetterItf;
import com.lanvebex.delmia.crud.itf.DELMIACRUDAttrTransformItf;
import com.lanvebex.delmia.crud.itf.DELMIACRUDItf.KEYS.CONCEPTUAL_KEYS;
import com.lanvebex.delmia.crud.itf.DELMIACRUDItf.READ;
import com.lanvebex.delmia.crud.itf.DELMIACRUDItf.READ.EXPAND_IPKEYS;
import com.lanvebex.delmia.crud.itf.DELMIACRUDItf.READ.FETCH_IPKEYS;
import com.lanvebex.delmia.crud.itf.DELMIACRUDItf.READ.MANDATORY_KEYS;
import com.lanvebex.delmia.crud.modelers.delarative.helper.CRUDTypeDeclarativeDeepInfo;
import com.lanvebex.delmia.crud.services.attributes.checkers.AttributeDefaultChecker;
import com.lanvebex.delmia.crud.services.attributes.checkers.AttributeDicoChecker;
import com.lanvebex.delmia.crud.services.attributes.checkers.AttributeIndexChecker;
import com.lanvebex.delmia.crud.versioning.DELMIACRUDProvidedVersions;
import com.lanvebex.platform.model.services.util.Pair;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import matrix.db.Context;
import matrix.util.MatrixException;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

public class DELMIACRUDReadExpandHelper {
	
    /**
     * Used only by the two static entry points, for info and entry logging.
     */
    private static final XLogger _log = XLoggerFactory.getXLogger(DELMIACRUDReadExpandHelper.class);
	
	DB db;
	Context context;
	/**
	 * Result object that holds attributes by PID, the trace, the CRUD version and the
	 * transformed-key maps read during output.
	 */
	DELMIACRUDResultImpl ioData;
	/**
	 * Request input keyed by key name; TYPE, PID, SELECT_ATTRS, SELECT_CHILDREN and groupTypeInfo
	 * are read from it.
	 */
	Map<String, List<Object>> iData;
	/**
	 * DB type to the type name as written in the selection; used to fill KIND and GROUPED_KIND in
	 * the output.
	 */
	Map<String, String> typeMapping = new HashMap<>();
	/**
	 * DB type to a map from exposed key to requested key; the output step renames values through
	 * it.
	 */
	Map<String, Map<String, String>> attrKeyMappingByType = new HashMap<>();
	/**
	 * DB type to a map from a transformed requested key to the keys its transform asked for,
	 * handed back to reverseTransformAttrs.
	 */
	Map<String, Map<String, List<String>>> transformKeyMappingByType = new HashMap<>();
	/**
	 * DB type to getters keyed by exposed key or by a key a transform asked for.
	 */
	Map<String, Map<String, DELMIACRUDAttrGetterItf>> gettersItfByType = new HashMap<>();
	Map<String, Map<String, DELMIACRUDAttrTransformItf>> transformsItfByType = new HashMap<>();
	/**
	 * DB type of each parsed type to the DB type of the input type it was grouped under; an input
	 * type maps to itself.
	 */
	Map<String, String> groupedTypeMapping = new HashMap<> ();
	/**
	 * DB types of the types named as keys of groupTypeInfo.
	 */
	Set<String> inputTypes = new HashSet<>();
	/**
	 * A key starting with any of these three prefixes is never read as "Type.attr" by
	 * extractTypeAndAttribute.
	 */
	static final String bo = "bo.";
	static final String ro = "ro.";
	static final String itf = "itf.";
	
	/**
	 * Only stores references; every map stays empty until a parse method runs, so the getter and
	 * output steps find nothing before that.
	 */
	public DELMIACRUDReadExpandHelper(Context context,
			DB db,
			DELMIACRUDResultImpl ioData,
			Map<String, List<Object>> iData)
	{
		this.db = db;
		this.context = context;
		this.ioData = ioData;
		this.iData = iData;
	}
	
	/**
	 * For each (type, keys) pair, decides per key whether it is fetched, served by a getter or
	 * rebuilt by a transform, and records the result in the instance maps. Adds (DB type, keys to
	 * fetch) to parsedSelectChildren, then derives groupedTypeMapping and inputTypes from
	 * groupTypeInfo. The returned status is true on every path; a failed key transform is only
	 * traced.
	 */
	private Pair<Boolean, String> parseSelectAttrsByType(List<Object> selectAttrs, List<Object> parsedSelectChildren)
	{
		Map<String, String> dbTypeByKey = new HashMap<>();
		for(Object o : selectAttrs)
		{
			// Each entry must be a Pair whose value is a list of strings.
			Pair<String, List<String>> pairs = (Pair<String, List<String>>)o;
			String type = pairs.getKey();
			CRUDTypeDeclarativeDeepInfo declarativeDeepInfo = DELMIACRUDConceptualTypeImplMapping.
					getTypeDeclarativeDeepInfo(context, type, db, ioData.getCRUDVersion());
			
			String dbType = type;
			// If the selection names the conceptual type X whose DB type is Y, the maps are keyed
			// by Y and typeMapping gets Y to X; any other name is used as is.
			if(type.equals(declarativeDeepInfo.getConceptualType(db)))
				dbType = declarativeDeepInfo.getDBType(db);
			else
				dbType = type;
			
			typeMapping.put(dbType, type);
			// Lets the groupTypeInfo names, which are the names as written, be translated to DB
			// types below.
			dbTypeByKey.put(type, dbType);
			
			Map<String, DELMIACRUDAttrGetterItf> getters = new HashMap<>();
			Map<String, DELMIACRUDAttrTransformItf> transforms = new HashMap<>();
			Map<String, String> attrKeyMappings = new HashMap<>();
			List<String> exposedAttrsForTypeList = new ArrayList<>();
			Map<String, List<String>> transformKeyMappings = new HashMap<>();
			Map<String, DELMIACRUDAttrGetterItf> deepGetters = new HashMap<>();
			List<String> transformExposedAttrs = new ArrayList<>();
			
			// Copied so that adding the mandatory keys leaves the caller's list untouched.
			List<String> list = new ArrayList<>(pairs.getValue());
			
			// Mandatory keys are added for every type; later steps read TYPE to group objects and
			// skip PID when renaming.
			for(MANDATORY_KEYS key : MANDATORY_KEYS.values())
				list.add(key.toString());

			// The HashSet drops duplicates, such as a mandatory key also requested, and loses the
			// order of the keys.
			for(String selectAttr : new ArrayList<String>(new HashSet<String>(list)))
			{
				// A transform takes precedence: the forbidden check and exposure below apply only
				// to keys without one.
				DELMIACRUDAttrTransformItf transform = declarativeDeepInfo.getAttributeTransform(db, selectAttr);
				
				if(transform != null)
				{
					// The transform names the keys that must be loaded to rebuild selectAttr.
					List<String> transformKeys = transform.transformAttrKey(context, ioData.getCRUDVersion(), dbType, selectAttr, iData);
					if(transformKeys == null)
					{
						ioData.addToTraceln("Transform attribute key : " + selectAttr + " failed on type : " + type + " for input : " + iData.toString());
						continue;
					}
					
					boolean add = true;
					// Scratch collections reused for each transformed key and cleared first, so a
					// dropped key leaves nothing for the next one.
					deepGetters.clear();
					transformExposedAttrs.clear();
					for(String s : transformKeys)
					{
						// One forbidden key drops the whole requested key: for keys [a, b] with b
						// forbidden, neither a's getter nor the transform is kept.
						if(declarativeDeepInfo.isForbidden(db, s))
						{
							add = false;
							break;
						}
						DELMIACRUDAttrGetterItf getter = declarativeDeepInfo.getAttributeGetter(db, s);
						if(getter != null)
						{
							deepGetters.put(s, getter);
						}
						else
						{
							transformExposedAttrs.add(s);
						}
					}
					
					if(add)
					{
						// The requested key maps to itself, so the output step looks it up under
						// its own name or under the key the result's transformed-key map gives for
						// it.
						attrKeyMappings.put(selectAttr, selectAttr);
						getters.putAll(deepGetters);
						transforms.put(selectAttr, transform);
						exposedAttrsForTypeList.addAll(transformExposedAttrs);
						transformKeyMappings.put(selectAttr, transformKeys);
					}
					
					continue;
				}
				else 
				{					
					if(declarativeDeepInfo.isForbidden(db, selectAttr))
						continue;
					
					// An empty exposure means the key is stored under its own name; requested "k"
					// exposed as "e" gives the mapping e to k and fetches e.
					String exposedAttr = declarativeDeepInfo.getAttrExposure(db, selectAttr);
					if(exposedAttr.isEmpty())
						exposedAttr = selectAttr;
					attrKeyMappings.put(exposedAttr, selectAttr);
					DELMIACRUDAttrGetterItf attrGetter = declarativeDeepInfo.getAttributeGetter(db, selectAttr);
					// A key with a getter is left out of the fetch list; the getter fills it
					// later.
					if(attrGetter != null)
						getters.put(exposedAttr, attrGetter);
					else
						exposedAttrsForTypeList.add(exposedAttr);
				}
			}
			
			// Per-type maps are stored only when non-empty, which is why readers check containsKey
			// first.
			if(getters.size() > 0)
				gettersItfByType.put(dbType, getters);
			
			if(transforms.size() > 0)
				transformsItfByType.put(dbType, transforms);
			
			if(attrKeyMappings.size() > 0)
				attrKeyMappingByType.put(dbType, attrKeyMappings);
			
			if(transformKeyMappings.size() > 0)
				transformKeyMappingByType.put(dbType, transformKeyMappings);
			
			
			List<String> exposedAttrsForType = new ArrayList<>(new HashSet<>(exposedAttrsForTypeList));
			
			// A type with nothing left to fetch adds no entry to parsedSelectChildren.
			if(exposedAttrsForType.size() > 0)
			{
				parsedSelectChildren.add(new Pair<String, List<String>>(dbType, exposedAttrsForType));
			}
			
		}
		
		// The groupTypeInfo entry written by reorganizeSelectChildren must be present; without it
		// this throws NullPointerException.
		List<Object> groupTypeInfoList = iData.get("groupTypeInfo");
		Map<String, Set<String>> groupTypeInfor = (Map<String, Set<String>>)groupTypeInfoList.get(0);
		for(String key : groupTypeInfor.keySet())
		{
			inputTypes.add(dbTypeByKey.get(key));
			for(String type : groupTypeInfor.get(key))
			{
				// For groupTypeInfo {A: {A, B}} with DB types a and b, this gives
				// groupedTypeMapping a to a and b to a, and inputTypes {a}.
				if(dbTypeByKey.containsKey(type))
					groupedTypeMapping.put(dbTypeByKey.get(type), dbTypeByKey.get(key));
			}
		}
		return new Pair<Boolean, String>(true, "");
	}
	
	/**
	 * Copies each EXPAND_IPKEYS entry present in the input; SELECT_CHILDREN is replaced by the
	 * parsed per-type fetch lists, which also fills the instance maps. Absent keys are not copied.
	 */
	public Pair<Boolean, String> parseExpandInput(Map<String, List<Object>> parsedExpandInput)
	{
		Pair<Boolean, String> status = new Pair<Boolean, String>(true, "");
		EXPAND_IPKEYS[] parms = EXPAND_IPKEYS.values();
		for(EXPAND_IPKEYS key : parms)
		{
			List<Object> value = iData.get(key.toString());
			if(value != null)
			{
				switch (key) {
				//Need to parse the string to check the validity of the data
				case SELECT_CHILDREN:
					List<Object> parsedSelectChildren = new ArrayList<>();
					status = parseSelectAttrsByType(value, parsedSelectChildren);
					if(!(Boolean)status.getKey())
						return status;
					parsedExpandInput.put(key.toString(), parsedSelectChildren);
					break;
				//No need to validate for the rest of the data
				default:
					parsedExpandInput.put(key.toString(), value);
					break;
				}
				
			}
		}
		ioData.addToTraceln("Parsed data for Expand input is : " + parsedExpandInput.toString());
		return status;
	}
	
	/**
	 * Wraps the single TYPE with its SELECT_ATTRS into one pair so the same parsing applies, and
	 * writes back only the flat list of keys to fetch.
	 */
	public Pair<Boolean, String> parseReadInput(Map<String, List<Object>> parsedReadInput)
	{
		List<Object> parsedSelectChildren = new ArrayList<>();
		String type = iData.get(CONCEPTUAL_KEYS.TYPE.toString()).get(0).toString();
		List<Object> selectAttrs = iData.get(FETCH_IPKEYS.SELECT_ATTRS.toString());
		
		Pair<String, List<Object>> pair = new Pair<String, List<Object>>(type, selectAttrs);
		Pair<Boolean, String> status = parseSelectAttrsByType(Arrays.asList((Object)pair), parsedSelectChildren);
		
		if(!(Boolean)status.getKey())
			return status;
		
		// Only one pair was parsed, so only entry 0 can exist; if every key of the type went to a
		// getter, the list is empty and get(0) throws.
		Pair<String, List<String>> newPair = (Pair<String, List<String>>)parsedSelectChildren.get(0);
		parsedReadInput.put(FETCH_IPKEYS.SELECT_ATTRS.toString(), new ArrayList<Object>(newPair.getValue()));
		
		ioData.addToTraceln("Parsed data for Read input is : " + parsedReadInput.toString());
		return new Pair<Boolean, String>(true, "");
	}
	
	/**
	 * Groups the objects by type, then for each type calls every getter and then every reverse
	 * transform gathered from that type and its grouped ancestors. Getters run first because a
	 * transform's keys include keys that only getters fill. Failures are traced and the status is
	 * always true.
	 */
	public Pair<Boolean, String> invokeGettersAndReverseTransforms() throws Exception
	{
		//Group the PIDs having loaded attributes by their type
		Map<String, List<String>> typewisePIds = new HashMap<>();
		Set<String> pIds = ioData.getMapOfAttributesByPId().keySet();
		for(String pId : pIds)
		{
			Map<String, Object> attrs = ioData.getAttributes(pId);
			// Objects whose loaded attributes lack TYPE are skipped here and, being in pIds, are
			// not added below either.
			if(!attrs.containsKey(MANDATORY_KEYS.TYPE.toString()))
				continue;
			String type = attrs.get(MANDATORY_KEYS.TYPE.toString()).toString();
			if(!typewisePIds.containsKey(type))
				typewisePIds.put(type, new ArrayList<>());
			typewisePIds.get(type).add(pId);
		}
		
		//PIDs without loaded attributes are grouped under the requested type
		String type = iData.get(CONCEPTUAL_KEYS.TYPE.toString()).get(0).toString();
		CRUDTypeDeclarativeDeepInfo declarativeDeepInfo = DELMIACRUDConceptualTypeImplMapping.
				getTypeDeclarativeDeepInfo(context, type, db, ioData.getCRUDVersion());
		String dbType = type;
		if(type.equals(declarativeDeepInfo.getConceptualType(db)))
			dbType = declarativeDeepInfo.getDBType(db);
				
		// Makes sure the requested DB type is processed, even with an empty PID list.
		if(!typewisePIds.containsKey(dbType))
			typewisePIds.put(dbType,  new ArrayList<>());
		// Requested PIDs that have no loaded attributes yet are handled as the requested type.
		for(Object id : iData.get(MANDATORY_KEYS.PID.toString()))
		{
			if(!pIds.contains(id.toString()))
			{
				typewisePIds.get(dbType).add(id.toString());
			}
		}
			
		for(String requiredType : typewisePIds.keySet())
		{
			String parentType = null;
			List<String> parents = DELMIACRUDCommonServices.getParentHierarchy(context, requiredType);
			if((groupedTypeMapping.get(requiredType) == null) && (parents != null))
			{
				for(String parent : parents)
				{
					if(inputTypes.contains(parent))
					{
						parentType = parent;
						break;
					}
				}
			}
			
			// The type plus each ancestor found in groupedTypeMapping, in getParentHierarchy
			// order; for type c with parents [b, a] and only a grouped, this is [c, a], and a's
			// getter replaces c's for the same key.
			List<String> typeHierarchy = new ArrayList<>(Arrays.asList(requiredType));
			if(parents != null)
			{
				for(String parent : parents)
				{
					if(groupedTypeMapping.containsKey(parent))
					{
						typeHierarchy.add(parent);
					}
				}
			}
						
			
			Map<String, DELMIACRUDAttrGetterItf> getters = new HashMap<>();
			Map<String, DELMIACRUDAttrTransformItf> transforms = new HashMap<>();
			Map<String, List<String>> transformedKeys = new HashMap<>();
			for(String type2 : typeHierarchy)
			{
				if(gettersItfByType.containsKey(type2))
					getters.putAll(gettersItfByType.get(type2));
				if(transformsItfByType.containsKey(type2))
					transforms.putAll(transformsItfByType.get(type2));
				if(transformKeyMappingByType.containsKey(type2))
					transformedKeys.putAll(transformKeyMappingByType.get(type2));
			}
			
			long time = System.currentTimeMillis();
			
			for(String attr : getters.keySet())
			{
				DELMIACRUDAttrGetterItf getter = getters.get(attr);
				// Each getter is called once per type with the whole PID list of that type; a null
				// or false status is only traced.
				Pair<Boolean, String> getStatus = getter.getAttribute(context, ioData, new Pair<String, List<String>>(attr, typewisePIds.get(requiredType)));
				if(getStatus == null || !getStatus.getKey())
					ioData.addToTraceln("GetAttribute failed for attribute : " + attr + " on type : " + requiredType + " for list of pid's : " + typewisePIds.get(requiredType));
			}
			System.out.println("CRUD invoke getters for type: " + requiredType + ": " + (System.currentTimeMillis()-time));
			time = System.currentTimeMillis();
			
			for(String attr : transforms.keySet())
			{
				DELMIACRUDAttrTransformItf transform = transforms.get(attr);
				// Receives the keys its transform asked for during parsing, for all PIDs of the
				// type at once.
				Pair<Boolean, String> reverseTransformStatus = transform.reverseTransformAttrs(context, ioData, attr, transformedKeys.get(attr), typewisePIds.get(requiredType));
				if(reverseTransformStatus == null || !reverseTransformStatus.getKey())
					ioData.addToTraceln("ParseAttribute failed for attribute : " + attr + " on type : " + requiredType + " for list of pid's : " + typewisePIds.get(requiredType));
			}
			System.out.println("CRUD invoke reverse transforms: for type: " + requiredType + ": " + (System.currentTimeMillis()-time));
		}
		return new Pair<Boolean, String>(true, "");
	}
	
	/**
	 * Regroups the objects by TYPE and replaces each object's attributes with a new map keyed by
	 * the requested keys. Values whose keys have no mapping are dropped, and KIND and GROUPED_KIND
	 * are added when requested.
	 */
	public Pair<Boolean, String> parseReadOrExpandOutput() throws Exception
	{
		Map<String, List<String>> typewisePIds = new HashMap<>();
		Set<String> pIds = ioData.getMapOfAttributesByPId().keySet();
		for(String pId : pIds)
		{
			Map<String, Object> attrs = ioData.getAttributes(pId);
			if(!attrs.containsKey(MANDATORY_KEYS.TYPE.toString()))
				continue;
			String type = attrs.get(MANDATORY_KEYS.TYPE.toString()).toString();
			if(!typewisePIds.containsKey(type))
				typewisePIds.put(type, new ArrayList<>());
			typewisePIds.get(type).add(pId);
		}
		
		for(String requiredType : typewisePIds.keySet())
		{
			
			List<String> parents = DELMIACRUDCommonServices.getParentHierarchy(context, requiredType);
			// The input type this type was grouped under, else the first ancestor named directly
			// in the request; it fills GROUPED_KIND.
			String parentType = groupedTypeMapping.get(requiredType);
			if((parentType == null) && (parents != null))
			{
				for(String parent : parents)
				{
					if(inputTypes.contains(parent))
					{
						parentType = parent;
						break;
					}
				}
			}
						
			List<String> typeHierarchy = new ArrayList<>(Arrays.asList(requiredType));
			if(parents != null)
			{
				for(String parent : parents)
				{
					if(groupedTypeMapping.containsKey(parent))
					{
						typeHierarchy.add(parent);
					}
				}
			}
			
			Map<String, String> attrKeyMappings = new HashMap<>();
			Map<String, String> attrKeyFromParsingTransforms = new HashMap<>();
			for(String type2 : typeHierarchy)
			{
				if(attrKeyMappingByType.containsKey(type2))
					attrKeyMappings.putAll(attrKeyMappingByType.get(type2));
				// A null map means the result holds no redirected keys for that type.
				Map<String, String> transformedKeys = ioData.getTransformedAttrKeys(type2);
				if(transformedKeys != null)
					attrKeyFromParsingTransforms.putAll(transformedKeys);
			}
										
			//For each pID correct all the key values 
			for(String pId : typewisePIds.get(requiredType))
			{	
				Map<String, Object> attributes = ioData.getAttributes(pId);
				Map<String, Object> crctAttributes = new HashMap<>();
				// With mapping e to k and a redirect e to e2, the value under e2 is stored as k; a
				// missing value leaves k out instead of storing null.
				for(String key : attrKeyMappings.keySet())
				{
					// The PID is the key of the object in the result, not an attribute to copy.
					if(key.equals(MANDATORY_KEYS.PID.toString()))
						continue;
					
					Object value = null;
					
					String fetchedKey = key;
					if(attrKeyFromParsingTransforms.containsKey(key))
						fetchedKey = attrKeyFromParsingTransforms.get(key);
					
					if(attributes.containsKey(fetchedKey))
					{
						crctAttributes.put(attrKeyMappings.get(key), attributes.get(fetchedKey));
					}
						
				}
				// Put after the copy loop, so the type name as written replaces any fetched KIND
				// value.
				if(attrKeyMappings.containsKey(READ.CONCEPTUAL_KEYS.KIND.toString()) && (typeMapping.containsKey(requiredType)))
					crctAttributes.put(READ.CONCEPTUAL_KEYS.KIND.toString(), typeMapping.get(requiredType));
				// Set only when parentType is a type parsed from the selection.
				if(attrKeyMappings.containsKey(READ.CONCEPTUAL_KEYS.GROUPED_KIND.toString()) && (typeMapping.containsKey(parentType)))
					crctAttributes.put(READ.CONCEPTUAL_KEYS.GROUPED_KIND.toString(), typeMapping.get(parentType));
				// The old map is replaced, so every attribute that was not requested is removed
				// from the result.
				ioData.setAttributes(pId, crctAttributes);
			}
		}
		return new Pair<Boolean, String>(true, "");
	}
	
	/**
	 * Returns a new checker on each call: a dictionary checker for _3DSpaceDB, an index checker
	 * for _Index, otherwise the default one.
	 */
	public static DELMIACRUDAttrCheckerItf getDefaultAttributeChecker(DB db)
	{
		switch(db)
		{
		case _3DSpaceDB:
		{
			return new AttributeDicoChecker();
		}
		case _Index:
		{
			return new AttributeIndexChecker();
		}
		default:
			return new AttributeDefaultChecker();
		}
	}
	
	//Construct Pair<Type-Mapping, Select-attr> from string "Type.attr.subattr"
	private static Pair<String, String> extractTypeAndAttribute(final Context context, 
			final DELMIACRUDProvidedVersions requiredVersion,
			final DB db,
			String type,
			String attr)
	{
		// Returns null unless attr is "Name.rest" where Name resolves to a type whose parent
		// hierarchy contains type; the returned key is Name as written, not its DB type.
		String typeMapping = "";
		String selectAttribute = "";
		
		// Keys without a dot, or starting with one of the three prefixes, stay under their own
		// type.
		if(!attr.contains(".") || (attr.indexOf(bo)==0) || (attr.indexOf(ro)==0) || (attr.indexOf(itf)==0))
			return null;
		
		boolean isValidType = false;
		String[] attrSplit = attr.split("\\.");
		typeMapping = attrSplit[0];
		
		// A prefix equal to the filtered type itself is not a move to another type.
		if(typeMapping.equals(type))
			return null;
		
		CRUDTypeDeclarativeDeepInfo declarativeDeepInfo = DELMIACRUDConceptualTypeImplMapping.
				getTypeDeclarativeDeepInfo(context, typeMapping, db, requiredVersion);
		
		if(declarativeDeepInfo == null)
			return null;
		
		if(typeMapping.equals(declarativeDeepInfo.getConceptualType(db)))
			typeMapping = declarativeDeepInfo.getDBType(db);
		
		try {
			List<String> parents = DELMIACRUDCommonServices.getParentHierarchy(context, typeMapping);
			if(parents == null)
				return null;
			// A MatrixException from the lookup counts as an invalid type and only prints a stack
			// trace.
			isValidType = parents.contains(type);
		} catch (MatrixException e) {
			isValidType = false;
			e.printStackTrace();
		}
		
		if(!isValidType)
			return null;

		// Rejoins the remaining parts, so "Sub.attr.sub" with a valid Sub gives ("Sub",
		// "attr.sub").
		StringBuffer sb = new StringBuffer();
		for(int i = 1; i < attrSplit.length-1; i++)
		{
			sb.append(attrSplit[i]);
			sb.append(".");
		}
		sb.append(attrSplit[attrSplit.length-1]);
		selectAttribute = sb.toString();
		return new Pair<String, String>(attrSplit[0], selectAttribute);
	}
	
	public static Pair<Boolean, String> reorganizeSelectChildren(Context context,
			DELMIACRUDProvidedVersions requiredVersion,
			DB db,
			Map<String, List<Object>> input)
	{
		_log.info("DELMIACRUDReadExpandHelper::reorganizeSelectChildren");
		_log.entry(new Object[] {context, requiredVersion, db, input});
		
		// Any action other than "Read" is handled as Expand.
		String actionString = input.get(CONCEPTUAL_KEYS.ACTION.toString()).get(0).toString();
		boolean isRead = actionString.equals("Read");
		
		List<Object> selectChildren = null;
		if(isRead)
		{
			List<Object> selectAttributes = input.get(READ.FETCH_IPKEYS.SELECT_ATTRS.toString());
			if(selectAttributes == null)
				return new Pair<Boolean, String>(false, "Select attributes is empty for data : " + input.toString());
			// For Read, the wrapper list is local, but the key list inside it is the one held in
			// input and is edited in place.
			selectChildren = new ArrayList<>();
			String typeOfRead = input.get(CONCEPTUAL_KEYS.TYPE.toString()).get(0).toString();
			Pair<String, List<Object>> pair = new Pair<String, List<Object>>(typeOfRead, selectAttributes);
			selectChildren.add(pair);
		}
		else
		{
			selectChildren = input.get(EXPAND_IPKEYS.SELECT_CHILDREN.toString());
			if(selectChildren == null)
				return new Pair<Boolean, String>(false, "Select children is empty for data : " + input.toString());
		}
		Iterator<Object> iter = selectChildren.iterator();

		//String is the actual Type. Set contains the actual type and all the types providing attributes
		Map<String, Set<String>> grobjTypeInfo = new HashMap<>();
		Map<String, List<String>> remappedChildren = new HashMap<>();
		
		while(iter.hasNext())
		{
			Pair<String, List<String>> pair = (Pair<String, List<String>>)iter.next();
			
			String inputType = pair.getKey();
			List<String> valueLists = pair.getValue();
			
			CRUDTypeDeclarativeDeepInfo declarativeDeepInfo = DELMIACRUDConceptualTypeImplMapping.
				getTypeDeclarativeDeepInfo(context, inputType, db, requiredVersion);
			
			if(declarativeDeepInfo == null)
			{
				// Types without declarative info are dropped; for Expand this removes them from
				// the list held in input.
				iter.remove();
				continue;
			}
			
			
			if(!grobjTypeInfo.containsKey(inputType))
				grobjTypeInfo.put(inputType, new HashSet<>());
			// Each input type's set contains the type itself, so parsing later maps it to itself.
			grobjTypeInfo.get(inputType).add(inputType);
			
			
			String typeToFilter = inputType;
			if(inputType.equals(declarativeDeepInfo.getConceptualType(db)))
				typeToFilter = declarativeDeepInfo.getDBType(db);
			
			Iterator<String> it = valueLists.iterator();
			
			while(it.hasNext())
			{
				String value = it.next();
				// For input type T and key "S.name" with S under T, "name" is moved to S's list, S
				// joins T's set and the key leaves T's list.
				Pair<String, String> pair2 = extractTypeAndAttribute(context, requiredVersion, db, typeToFilter, value);
				if(pair2 != null)
				{
					if(!remappedChildren.containsKey(pair2.getKey()))
						remappedChildren.put(pair2.getKey(), new ArrayList<>());
					remappedChildren.get(pair2.getKey()).add(pair2.getValue());
					grobjTypeInfo.get(inputType).add(pair2.getKey());
					it.remove();
				}
			}
			
			// Created even when every key was moved, so each known input type keeps an entry.
			if(!remappedChildren.containsKey(inputType))
				remappedChildren.put(inputType, new ArrayList<>());
			// valueLists is pair.getValue(), so this adds the list with its remapped entries
			// already removed. It is appended to any list put under this type earlier.
			remappedChildren.get(inputType).addAll(pair.getValue());
		}
		
		List<Object> reorganizedValues = new ArrayList<>();
		if(isRead)
		{
			// For Read the per-type grouping is flattened into one list, in HashMap order.
			for(String key : remappedChildren.keySet())
			{
				reorganizedValues.addAll(remappedChildren.get(key));
			}
			input.put(FETCH_IPKEYS.SELECT_ATTRS.toString(), reorganizedValues);
		}
		else
		{
			for(String key : remappedChildren.keySet())
			{
				reorganizedValues.add(new Pair<String, List<String>>(key, remappedChildren.get(key)));
			}
			input.put(EXPAND_IPKEYS.SELECT_CHILDREN.toString(), reorganizedValues);
		}
		
		// Stored as a one-element list to fit the map's value type; parseSelectAttrsByType reads
		// element 0.
		input.put("groupTypeInfo", Arrays.asList((Object)grobjTypeInfo));
		
		return new Pair<Boolean, String>(true, "");
	}
	
	/**
	 * Removes from the select lists, in place, each forbidden key and each key a checker rejects.
	 * A malformed entry returns false; an unknown type is removed, which for Read affects only the
	 * local wrapper.
	 */
	public static Pair<Boolean, String> checkAttributeKeys(Context context,
			DELMIACRUDProvidedVersions requiredVersion,
			DB db,
			Map<String, List<Object>> input)
	{
		_log.info("DELMIACRUDReadExpandHelper::checkAttributeKeys");
		_log.entry(new Object[] {context, requiredVersion, db, input});
		
		String actionString = input.get(CONCEPTUAL_KEYS.ACTION.toString()).get(0).toString();
		boolean isRead = actionString.equals("Read");
		
		List<Object> selectChildren = null;
		if(isRead)
		{
			String typeOfRead = input.get(CONCEPTUAL_KEYS.TYPE.toString()).get(0).toString();
			List<Object> selectAttributes = input.get(READ.FETCH_IPKEYS.SELECT_ATTRS.toString());
			if(selectAttributes == null)
				return new Pair<Boolean, String>(false, "Select attributes is empty for data : " + input.toString());
			selectChildren = new ArrayList<>();
			Pair<String, List<Object>> pair = new Pair<String, List<Object>>(typeOfRead, selectAttributes);
			selectChildren.add(pair);
		}
		else
		{
			selectChildren = input.get(EXPAND_IPKEYS.SELECT_CHILDREN.toString());
			if(selectChildren == null)
				return new Pair<Boolean, String>(false, "Select children is empty for data : " + input.toString());
		}
		Iterator<Object> iter = selectChildren.iterator();
		// One default checker, chosen by db, serves every type of this call.
		DELMIACRUDAttrCheckerItf defaultAttributeChecker = getDefaultAttributeChecker(db);
				
		while(iter.hasNext())
		{
			Object o = iter.next();
			if(!(o instanceof Pair<?, ?>))
				return new Pair<Boolean, String>(false, "Ivaliad select children for data : " + input.toString());
			Pair<?, ?> pair = (Pair<?, ?>)o;
			// Keys are cast to String one by one below, so a non-string key throws
			// ClassCastException.
			if(!(pair.getKey() instanceof String) || !(pair.getValue() instanceof List<?>))
				return new Pair<Boolean, String>(false, "Ivaliad select children for data : " + input.toString());
			String inputType = (String)pair.getKey();
			List<?> valueLists = (List<?>)pair.getValue();
			
			CRUDTypeDeclarativeDeepInfo declarativeDeepInfo = DELMIACRUDConceptualTypeImplMapping.
				getTypeDeclarativeDeepInfo(context, inputType, db, requiredVersion);
			
			if(declarativeDeepInfo == null)
			{
				iter.remove();
				continue;
			}
			
			// Unlike reorganizeSelectChildren, the checkers receive the type name as written, not
			// its DB type.
			String typeToFilter = inputType;
			Iterator<?> it = valueLists.iterator();
			while(it.hasNext())
			{
				String value = (String)it.next();
				if(declarativeDeepInfo.isForbidden(db, value))
				{
					it.remove();
					continue;
				}
				
				DELMIACRUDAttrCheckerItf attrChecker = declarativeDeepInfo.getAttributeChecker(db, value);
				if(attrChecker != null)
				{
					Pair<Boolean, String> checkerResult = attrChecker.isAttrKeyValid(context, requiredVersion, typeToFilter, value);
					// A null checker result removes the key just as false does.
					if(checkerResult == null || !checkerResult.getKey())
						it.remove();
					continue;
				}
				else
				{
					// Conceptual keys and keys with a transform are kept unchecked; only the
					// remaining keys go to the default checker.
					if(!declarativeDeepInfo.isConceptualAttribute(value))
					{
						DELMIACRUDAttrTransformItf attrTransform = declarativeDeepInfo.getAttributeTransform(db, value);
						if(attrTransform == null)
						{
							Pair<Boolean, String> checkerResult = defaultAttributeChecker.isAttrKeyValid(context, requiredVersion, typeToFilter, value);
							if(checkerResult == null || !checkerResult.getKey())
								it.remove();
						}
					}
				}
			}
		}
		return new Pair<Boolean, String>(true, "");
	}
}
