/*
 * Resolves a JSON array of object ids against one meta type and reads the requested mask fields
 * for them through a CRUD provider. The constructor prepares everything in order: it fills the
 * static per-meta-type cache of allowed types, splits the ids into members grouped by type and
 * non-members, and turns the mask into fieldsMap plus any extra attributes that transformation
 * methods need. fillUpAllItemsData then reads the attributes with fetchMapOfAttributesByPId and
 * resolves referenced-object fields through one DELPPRLinkableData built from all members. It
 * finally writes the JSON response, whose status depends on whether any non-members remain.
 */
package com.lanvebex.delmia.ppr.nav.crs_utils;

import com.lanvebex.delmia.crud.corpus.threed_space.tools.services.DELMIACRUD3DSpaceCommonServices;
import com.lanvebex.delmia.ppr.nav.structure_view.StructureViewFieldsDefnRegistry;
import com.lanvebex.delmia.ppr.nav.structure_view.StructureViewHelper;
import com.lanvebex.delmia.ppr.nav.structure_view.StructureViewMetaTypeField;
import com.lanvebex.enovia.common.json.ENOXJsonArrayBuilder;
import com.lanvebex.enovia.common.json.ENOXJsonObjectBuilder;
import com.lanvebex.enovia.xapps.exception.ENOXException;
import com.lanvebex.enovia.xapps.maskinfra.ENOXField;
import com.lanvebex.enovia.xapps.xtools.ENOXMiscTools;

import jakarta.json.JsonArray;
import jakarta.json.JsonString;
import jakarta.json.JsonValue;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;
import jakarta.ws.rs.core.Response;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import matrix.db.Context;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

public class CRUDNavigationUtil {
	protected static final XLogger _logger = XLoggerFactory
			.getXLogger("DELPPRCommonServicesLogger");

	public static final String INDEX_BULK_FETCH_MAX_LIMIT = "indexBulkFetchMaxLimit";	
	public static final String NON_MEMBERS = "nonmembers";
	public static final String TOTAL_NON_MEMBERS = "totalNonmembers";
	public static final String NLS_LABEL = "nlsLabel";		
	
	
	
	/**
	 * Key => MetaType 
	 * Value => Set<String> contains all types this meta type is allowed . 
	 * 			The map is filled by addAllAllowedTypes.
	 */
	protected static  Map<String,Set<String>> _metaTypeAllowedTypesMapping = Collections.synchronizedMap(new HashMap<String, Set<String>>());
	

	
	protected Context iContext;
	protected String dbToQuery;
	/**
	 * Defaults to the process CRUD version; only the constructors that take a crudVersion
	 * overwrite it.
	 */
	protected CommonCRUDProvider.CRUDVersion crudVersion = CommonCRUDProvider.CRUDVersion.CRUD_VERSION_PROCESS;
	protected String     				metaType;
	protected String 					maskName;
	protected Set<String>    			fields;
	protected CommonResourceHandler commonResourceHandler;
	/**
	 * field registry that allow to retrieve precise field information
	 */
	protected StructureViewFieldsDefnRegistry fieldsDefnReg = null;    	
	/**
	 * A LinkedHashMap keeps mask field order, so each member's JSON object lists its fields in
	 * mask order, with cestamp last when it is added.
	 */
	protected Map<String, StructureViewMetaTypeField> fieldsMap = new LinkedHashMap<String, StructureViewMetaTypeField>();
	/**
	 * Extra attribute names that transformation methods need; they are read in the same CRUD
	 * request but are not written to the response unless they are also mask fields.
	 */
	protected List<String> transformationFieldsAttrsToQuery = new ArrayList<String>();	
	

	public CRUDNavigationUtil(
			Context iContext,
			HttpServletRequest iRequest,
			String dbToQuery,
			CommonResourceHandler commonResourceHandler,
			String metaType,
			JsonArray ids,
			String maskName, 
			Set<String> fields ,
			StructureViewFieldsDefnRegistry registry
	) throws Exception {
		this.iContext = iContext;
		this.dbToQuery = dbToQuery;
		this.metaType = metaType;
		this.maskName = maskName;		
		this.fields = fields;
		this.commonResourceHandler = commonResourceHandler;
		this.fieldsDefnReg = registry;
		
		// The order matters: validatePayloadIds iterates the cached allowed-type set for this meta
		// type, so the cache must be filled first.
		addAllAllowedTypes();
		validatePayloadIds(ids);
		processMaskAndStoreFieldsInformation(maskName,fields);
	}
	
	public CRUDNavigationUtil(
			Context iContext,
			HttpServletRequest iRequest,
			CommonCRUDProvider.CRUDVersion crudVersion,
			String dbToQuery,
			CommonResourceHandler commonResourceHandler,
			String metaType,
			JsonArray ids,
			String maskName, 
			Set<String> fields,
			StructureViewFieldsDefnRegistry registry
	) throws Exception {
		this(iContext,iRequest,dbToQuery,commonResourceHandler,metaType,ids,maskName,fields,registry);
		// Assigned after delegation, so the constructor chain runs with the default version; this
		// works because crudVersion is only read later, in fetchMapOfAttributesByPId.
		this.crudVersion = crudVersion;
	}

	public CRUDNavigationUtil(
			Context iContext,
			HttpServletRequest iRequest,
			CommonCRUDProvider.CRUDVersion crudVersion,
			String dbToQuery,
			CommonResourceHandler commonResourceHandler,
			String metaType,
			JsonArray iJsonObjectPayload,
			String maskName, 
			Set<String> fields
	) throws Exception {
		// Passes a null registry, so field definitions are built without a
		// StructureViewFieldsDefnRegistry.
		this(iContext,iRequest,crudVersion,dbToQuery,commonResourceHandler,metaType,iJsonObjectPayload,maskName,fields, null);
	}

	public CRUDNavigationUtil(
			Context iContext,
			HttpServletRequest iRequest,
			String dbToQuery,
			CommonResourceHandler commonResourceHandler,
			String metaType,
			JsonArray iJsonObjectPayload,
			String maskName, 
			Set<String> fields
	) throws Exception {
		this(iContext,iRequest,dbToQuery,commonResourceHandler,metaType,iJsonObjectPayload,maskName,fields, null);
	}
	
	/**
	 * 
	 * @param ids a list of objects id passed by the user
	 */
	public void validatePayloadIds(JsonArray ids) throws Exception{

		JsonArray array;
		// A null argument fails this instanceof test and is rejected with 400 like any other
		// non-array.
		if(ids instanceof JsonArray){
			array = ids;
		}
		else{
			throw new ENOXException(HttpServletResponse.SC_BAD_REQUEST, 
					CommonResourceUtil
					.getENOInternalResourceHandler()
					.getTranslation(iContext,"CRS.internal.PayloadNotArray"));
		}
		// The limit comes from the meta type; with a limit of 100, a payload of 101 ids is
		// rejected before any database access.
		int INDEX_LIMIT = CRSMetaTypeUtil.getIndexBulkFetchMaxLimit(iContext,metaType);
		int size = array.size();
		if(size > INDEX_LIMIT){
			throw new ENOXException(HttpServletResponse.SC_BAD_REQUEST, 
					CommonResourceUtil
					.getENOInternalResourceHandler()
					.getTranslation(iContext,"CRS.internal.MaximumAllowedObjects",
							String.valueOf(INDEX_LIMIT)));
		}
		
		// Every entry must be a JSON string; one number or object rejects the whole payload with
		// 400.
		List<String> listOfIds = new ArrayList<String>();
		for(int i=0 ; i<size ;i++){
			JsonValue id = array.get(i);
			if(!(id instanceof JsonString)){
				throw new ENOXException(HttpServletResponse.SC_BAD_REQUEST, 
						CommonResourceUtil
						.getENOInternalResourceHandler()
						.getTranslation(iContext,"CRS.internal.PayloadNotValid"));
			}
			JsonString jsonString = (JsonString)id;
			listOfIds.add(jsonString.getString());
		}
		
		// A single bulk read of only the "type" attribute for the distinct ids; ids the database
		// does not return have no entry in the map.
		Map<String,Map<String, Object>> mapOfIdsToAttributes = CommonCRUDProvider.getProperties(iContext,dbToQuery,new HashSet<String>(listOfIds),Arrays.asList("type"));

		/*
		 * Allowed Types for this Meta Type
		 */
		Set<String> allowedTypes = _metaTypeAllowedTypesMapping.get(metaType);
		
		/**
		 * Remaining Ids... The Ids that are not valid will be remaining , and at the end
		 * they are stored as non members.
		 */
		Set<String> remainingIds = new HashSet<String>(listOfIds);

    	// When the meta type has no parsed classes, the cache holds only its parsed BE type, and
    	// matched ids are grouped under the meta type name itself.
    	boolean useParsedMetaTypeParsedBEType = false;
    	List<String> metaTypeSupportedTypes = CommonMiscUtil.getParsedClassesTypesFromMetaType(iContext,metaType);
    	
    	/**
    	 * If the meta type has no parsed classes, the meta type itself
    	 * is used as the type of the CRUD request.
    	 */
    	if(metaTypeSupportedTypes == null || metaTypeSupportedTypes.isEmpty())	{
    		useParsedMetaTypeParsedBEType = true;
    	}
		// Iterates the list rather than the set, so an id sent twice is added twice to its group
		// and to memberIds. Example: with allowed types {A, B}, an id of type C that is a kind of
		// B is grouped under B, or under metaType in the fallback mode.
		for(String id: listOfIds){
			Map<String,Object> attrMap = mapOfIdsToAttributes.get(id);
			if(attrMap!=null && attrMap.containsKey("type")){
				String type = (String)attrMap.get("type");
				if(type!=null && !type.isEmpty()){					
					// The first allowed type that matches wins and the loop breaks; allowedTypes
					// is a HashSet, so when a type is a kind of several allowed types, which one
					// is chosen depends on set iteration order.
					for(String allowedType : allowedTypes){
						
						if(!DELMIACRUD3DSpaceCommonServices.isaKindOf(iContext, type, allowedType)){
							continue;
						}
						
						String uiTypeToUse = allowedType;
						/**
						 * if we are in the mode that the meta type is the driving object then 
						 * it is that type we will make CRUD request
						 */
						if(useParsedMetaTypeParsedBEType){
							uiTypeToUse = metaType;
						}
						List<String> IDsSet = allowedTypeAndIDsMapping.get(uiTypeToUse);
						if(IDsSet==null){
							IDsSet = new ArrayList<String>();
							allowedTypeAndIDsMapping.put(uiTypeToUse, IDsSet);
						}
						IDsSet.add(id);
						memberIds.add(id);
						remainingIds.remove(id);	
						break;
					}
				}
			}
		}
		// Non-members are ids with no type returned, an empty type, or a type that is not a kind
		// of any allowed type.
		nonMemberIds.addAll(remainingIds);
	}
	
	
	/**
	 * Caches the allowed types once per meta type; a cached empty set would be recomputed, but a
	 * non-empty one is reused by every later instance for that meta type.
	 */
	private synchronized void addAllAllowedTypes(){
		Set<String> allowedTypes = _metaTypeAllowedTypesMapping.get(metaType);
		if(allowedTypes!=null && !allowedTypes.isEmpty()){
			return;
		}
		
		List<String> metaTypeSupportedTypes = CommonMiscUtil.getParsedClassesTypesFromMetaType(iContext,metaType);
		// A non-empty list is used as it is. A null or empty list falls back to the
		// single parsed BE type.
		if(metaTypeSupportedTypes != null && !metaTypeSupportedTypes.isEmpty())	{
			allowedTypes = new HashSet<String>(metaTypeSupportedTypes);
		}
		else{			
			allowedTypes = new HashSet<String>();
			allowedTypes.add(CommonMiscUtil.getParsedBETypeFromMetaType(iContext,metaType));
		}
		_metaTypeAllowedTypesMapping.put(metaType, allowedTypes);
	}
	
	
	/**
	 * These initializers run before any constructor body, even though they appear later in the
	 * source, so validatePayloadIds can fill them.
	 */
	protected List<String> memberIds = new ArrayList<String>();
	protected Set<String> nonMemberIds = new HashSet<String>();
	protected Map<String, List<String>> allowedTypeAndIDsMapping = new HashMap<String, List<String>>();
	
	/**
	 * Reads the mask fields of all member ids and builds the response.
	 */
	public Response fillUpAllItemsData(){
		
		// Stays 200 unless non-members are found, in which case it becomes 207 (multi-status).
		Integer statusCode = HttpServletResponse.SC_OK;
		
		Map<String, Map<String, Object>> mapOfAttributesByPId = fetchMapOfAttributesByPId();

		/*
		 * Collect the data of all referenced objects of the mask fields at once.
		 */
		DELPPRLinkableData linkableData = buildAllLinkableDataFromResponse(mapOfAttributesByPId);

		// Transformation data is fetched only when some mask field declared extra attributes; it
		// works on the same attribute map that is read below.
		if(!transformationFieldsAttrsToQuery.isEmpty()) {
			StructureViewHelper.fetchAllTransformationMethodData(iContext,mapOfAttributesByPId,fieldsMap);
		}

		int numberOfObjects = 0;
		ENOXJsonArrayBuilder arrayBuilder = new ENOXJsonArrayBuilder();
		for(String id : memberIds){
			Map<String, Object> map = mapOfAttributesByPId.get(id);
			// A member whose attributes did not come back from the CRUD read is moved to the
			// non-members, so the response counts it there, not in totalItems.
			if(map == null){
				nonMemberIds.add(id);
				continue;
			}
			ENOXJsonObjectBuilder objBuilder = new ENOXJsonObjectBuilder(false);
			for(Map.Entry<String, StructureViewMetaTypeField> ent:fieldsMap.entrySet()){			
				Object value = map.get(ent.getKey());
				if(value == null){
					continue;
				}
				try{
					// A referenced field holding a string, or declared single-valued, resolves to
					// one referenced object, using the first element when a list is returned. An
					// empty list stays a list, the String cast fails, the exception is logged, and
					// the raw empty list is written.
					if(ent.getValue().isReferencedObject() && (value instanceof String || ent.getValue().isSingleValued())){
						value = value instanceof List && ((List)value).size()>0?((List<String>)value).get(0):value;
						/*
						 * single referenced object
						 * */
						value = linkableData.getReferencedObject((String)value);
					}	
					else if(ent.getValue().isReferencedObject() && value instanceof List){
						/*
						 * list of referenced occurrences
						 */
						value = linkableData.getSpecifiedOccurrence((List<String>)value);
					}									
				}
				catch(Exception e){
					// Any resolution failure is logged and the unresolved raw value is still
					// written under the field key, so one bad reference does not fail the
					// response.
					_logger.catching(e);
				}
				objBuilder.add(ent.getKey(), value);
			}			
			numberOfObjects++;
			arrayBuilder.add(objBuilder);
		}
		
		ENOXJsonObjectBuilder builder = new ENOXJsonObjectBuilder();
    	// totalItems counts only members that had data, not the number of ids sent.
    	builder.add("totalItems", numberOfObjects);			
		builder.add("member", arrayBuilder);
				
		/*
		 * we add all non members
		 */
		if(nonMemberIds.size() > 0){
			builder.add(TOTAL_NON_MEMBERS, nonMemberIds.size());			
			builder.add(NON_MEMBERS, new ENOXJsonArrayBuilder(new ArrayList<String>(nonMemberIds)));
			statusCode = 207;
		}
		
		// NLS labels are added when either a mask name or a non-empty field set was given.
		if((!ENOXMiscTools.isNullOrEmpty(maskName)) || (!ENOXMiscTools.isObjectNullOrEmpty(fields))){
			/**
			 * NLS labels of the mask or of the requested fields
			 */
			builder.add(NLS_LABEL, 
					CRSMetaTypeUtil.nlsLabels(iContext,maskName, fields));			
		}

		return Response.status(statusCode).entity(builder.getJSONObjectString()).build();
	}
	
	
	/**
	 * use the read data in order to resolve attributes that has type businessObjects;
	 * by example Effectivity/irl/Identifier 
	 * @param mapOfAttributesByPId
	 */
	private DELPPRLinkableData buildAllLinkableDataFromResponse(Map<String, Map<String, Object>> mapOfAttributesByPId){
		// Gathers every referenced id across all members first, so that DELPPRLinkableData can
		// resolve them in one batch instead of one lookup per value.
		Set<String> linkableIds = new HashSet<String>();
		Set<String>  parentPathSet = new HashSet<String>();

		//collect all the IDS of objects.
		for(String id : memberIds){
			Map<String, Object> data = mapOfAttributesByPId.get(id);
			if(data == null){
				continue;
			}
			for(Map.Entry<String, StructureViewMetaTypeField> ent:fieldsMap.entrySet()){	
				StructureViewMetaTypeField fi = ent.getValue();
				if(!fi.isReferencedObject()){
					continue;
				}
				Object value = data.get(ent.getKey());
				if(value == null){
					continue;
				}
				// Uses the same single-versus-list rule as fillUpAllItemsData, so each id
				// collected here is one that the response loop will look up.
				if((value instanceof String) || fi.isSingleValued()){
					value = value instanceof List && ((List)value).size()>0?((List<String>)value).get(0):value;
					if(value instanceof String) linkableIds.add((String)value);
				}
				else{
					if(!((List<String>) value).isEmpty()){
						linkableIds.addAll((List<String>) value);
					}
				}
				
				List<String> parentPaths = null;
				// Parent paths depend on the database being queried; for any database other than
				// 3DSpace or Index, no parent paths are collected.
				if(dbToQuery.equals(CommonCRUDProvider.DB_3DSpace)){
					parentPaths =  fi.get3dspaceParentPaths();
				}
				else if(dbToQuery.equals(CommonCRUDProvider.DB_Index)){
					parentPaths =  fi.getIndexParentPaths();;
				}
				if(parentPaths != null && !parentPaths.isEmpty())
					parentPathSet.addAll(parentPaths);
			}
		}		

		return new DELPPRLinkableData(this.iContext,linkableIds,dbToQuery,parentPathSet.toArray(new String[0]));
	}
	
	/**
	 * This method make CRUD request for one meta type.
	 * It will make a CRUD read base on the fieldsMap for all corresponding IDs
	 */
	public Map<String, Map<String, Object>> fetchMapOfAttributesByPId(){			
		long start = System.currentTimeMillis();
		_logger.debug("CRUDNavigationUtil::fetchMapOfAttributesByPId() idList \t: " + memberIds.toString());
		_logger.debug("CRUDNavigationUtil::fetchMapOfAttributesByPId() fieldsSet: " + fieldsMap.keySet().toString());

		// A single provider carries all requests, so every group is read in one
		// invokeAdd/invokeSave round trip.
		CommonCRUDProvider crudProvider = new CommonCRUDProvider(crudVersion,dbToQuery,iContext,getCRUDOptions());
		List<Map<String,Object>> crudRequestList = new ArrayList<Map<String,Object>>();
		
		// One read request per grouping key: for example, members grouped as {B: [id1, id2], D:
		// [id3]} produce two requests, each selecting the same attribute list.
		for(Map.Entry<String, List<String>> ent : allowedTypeAndIDsMapping.entrySet()){	
			Map<String,Object> crudInfoMap = new HashMap<String,Object>();

			List<String> attributeKeysList = new ArrayList<String>(fieldsMap.keySet());
			
			/*
			 * if we have transformation methods that needs other attributes to compute result;
			 * we need to query them in the same request
			 */
			if(!transformationFieldsAttrsToQuery.isEmpty()) 
				attributeKeysList.addAll(transformationFieldsAttrsToQuery);

			crudProvider.addEntryToCRUDMap(crudInfoMap, CommonCRUDProvider.Action, CommonCRUDProvider.Action_Read);
			crudProvider.addEntryToCRUDMap(crudInfoMap, CommonCRUDProvider.Select_Attrs, attributeKeysList);
			crudProvider.addEntryToCRUDMap(crudInfoMap, CommonCRUDProvider.Type, ent.getKey());
			crudProvider.addEntryToCRUDMap(crudInfoMap, CommonCRUDProvider.Id, ent.getValue());

			crudRequestList.add(crudInfoMap);				
		}

		crudProvider.invokeAdd(crudRequestList);
		crudProvider.invokeSave();	

		_logger.debug("CRUDNavigationUtil::fetchMapOfAttributesByPId() Time for CRUD read using "+dbToQuery+" DB : " 
				+ String.valueOf(System.currentTimeMillis() - start)  );

		if(crudProvider.getStatusCode() != CommonCRUDProvider.CommonCRUDStatusCode.CRUD_SUCCESS){
			new HashMap<String, Map<String, Object>>();
		}
		// Results are keyed by physical id, which is how fillUpAllItemsData and
		// buildAllLinkableDataFromResponse look up each member.
		return crudProvider.getMapOfAttributesByPId();
	}
	
	/**
	 * @param mask
	 * @param fields
	 */
	public void processMaskAndStoreFieldsInformation(String mask,Set<String> fields) 
	{
		// A null field set is replaced by an empty list before the mask object is built.
		List<ENOXField> maskFields = (List<ENOXField>) (List) StructureViewHelper.getENOXMaskObject(iContext,mask, fields != null ? new ArrayList<String>(fields) : new ArrayList<String>()).getMaskFields();
		for(ENOXField field : maskFields){
			StructureViewMetaTypeField fieldInfo = new StructureViewMetaTypeField();
			fieldInfo.addENOXFieldInfo(iContext,field.getFieldName(),field,fieldsDefnReg);
			// Keyed by field key, not by field name; these keys are both the attributes requested
			// in the CRUD read and the JSON property names in the response.
			fieldsMap.put(field.getFieldKey(), fieldInfo);
			transformationFieldsAttrsToQuery.addAll(StructureViewHelper.getTransformMethodAttrsToQuery(fieldInfo));
		}

		// When the meta type has cestamp activated, cestamp is read and returned like a mask
		// field.
		if(CRSMetaTypeUtil.isCEstampActivated(iContext, metaType)){
			fieldsMap.put("cestamp",new StructureViewMetaTypeField("cestamp"));
		}
	}
	
	/**
	 * Turns on attribute formatting for every CRUD read made by this class.
	 */
	private Map<String, Object> getCRUDOptions() {
		Map<String, Object> options = new HashMap<>();
		options.put(CommonCRUDProvider.AttributeFormatting, Boolean.TRUE);		
		return options;
		}
	
	
	
	
	public CommonResourceHandler getCommonResourceHandler(){
		return commonResourceHandler;
	}
	
}
