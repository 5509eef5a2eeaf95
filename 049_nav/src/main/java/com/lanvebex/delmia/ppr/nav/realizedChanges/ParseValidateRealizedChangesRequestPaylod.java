/*
 * Reads a realized-changes JSON payload once, in the constructor, and turns it into a change
 * action ID plus filter lists of object IDs, FE types and DB types, which callers read through the
 * getters. The constructor stores the context, handler, cache and payload in fields, then runs the
 * changeAction, objectReferences and what steps in that order. Each entry is fetched through
 * getValidJsonValueFromPayloadEntry. Any bad entry, unsupported ID or unsupported type is passed
 * with its entry name to CommonResourceUtil.throwCRSCommonExpectionInvalidPayload.
 */
package com.lanvebex.delmia.ppr.nav.realizedChanges;

import com.lanvebex.delmia.ppr.nav.crs_utils.CommonMiscUtil;
import com.lanvebex.delmia.ppr.nav.crs_utils.CommonResourceHandler;
import com.lanvebex.delmia.ppr.nav.crs_utils.CommonResourceUtil;
import com.lanvebex.delmia.ppr.nav.crs_utils.CorpusCacheItf;

import jakarta.json.JsonArray;
import jakarta.json.JsonObject;
import jakarta.json.JsonString;
import jakarta.json.JsonValue;
import jakarta.json.JsonValue.ValueType;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import matrix.db.Context;

public class ParseValidateRealizedChangesRequestPaylod {
	
	String changeActionId; 
	
	public String getChangeActionId() {
		return changeActionId;
	}

	public List<String> getListFilterWhereObjectIds() {
		return listFilterWhereObjectIds;
	}

	public List<String> getListFilterWhereFETypes() {
		return listFilterWhereFETypes;
	}

	public List<String> getListFilterWhatFETypes() {
		return listFilterWhatFETypes;
	}

	public List<String> getListFilterWhereDBTypes() {
		return listFilterWhereDBTypes;
	}

	public List<String> getListFilterWhatDBTypes() {
		return listFilterWhatDBTypes;
	}

	/**
	 * Filled only during construction, and the getters return these same lists rather than copies.
	 */
	List<String> listFilterWhereObjectIds = new ArrayList<String>();
	List<String> listFilterWhereFETypes  = new ArrayList<String>();
	List<String> listFilterWhatFETypes = new ArrayList<String>();
	List<String> listFilterWhereDBTypes = new ArrayList<String>();
	List<String> listFilterWhatDBTypes = new ArrayList<String>();
	
	Context context;
	CommonResourceHandler resourceHandler;
	JsonObject ijson_input;
	CorpusCacheItf corpusCacheItf;
	
	
	/**
	 * Constructor of ParseValidateRealizedChangesRequestPaylod 
	 * @param context
	 * @param resourceHandler
	 * @param corpusCacheItf
	 * @param resourceName
	 * @param supportedContentFETypes
	 * @param ijson_input
	 * @throws Exception
	 */
	public ParseValidateRealizedChangesRequestPaylod(
			Context context,
			CommonResourceHandler resourceHandler,
			CorpusCacheItf corpusCacheItf,
			String resourceName,
			Set<String> supportedContentFETypes,
			JsonObject ijson_input
			) throws Exception {
		// These fields must be set before the parse steps run, because each step reads them
		// instead of taking parameters.
		this.context = context;
		this.resourceHandler =resourceHandler;
		this.ijson_input = ijson_input;
		this.corpusCacheItf = corpusCacheItf;
		
		//Start parsing and validation
		parseAndValidateChangeAction();
		parseAndValidateWhereObjects() ;
		parseAndValidateWhatTypes();
	}
	

	
	/**
	 * parse and validate What
	 * @throws Exception
	 */
	private void parseAndValidateWhatTypes() throws Exception{
		// The what lists always start with every supported root type, so an absent or empty what
		// array still yields those types.
		listFilterWhatFETypes.addAll(corpusCacheItf.getAllSuportedRootFETypes());
		listFilterWhatDBTypes.addAll(corpusCacheItf.getAllSuportedRootDBTypes());
		if(ijson_input.containsKey("what")){
			JsonArray whatArray = (JsonArray) getValidJsonValueFromPayloadEntry(context,ijson_input,"what", ValueType.ARRAY);
			int size = whatArray.size();
			for (int i = 0; i < size; i++) {
				JsonValue record = whatArray.get(i);
				if(record.getValueType() != ValueType.STRING){
					CommonResourceUtil.throwCRSCommonExpectionInvalidPayload(resourceHandler,context,"what",record.toString());
				}
				String faFEType = ((JsonString)record).getString(); 
				// Requested types are checked against the supported content FE types, not against
				// the root types already in the list.
				if(!corpusCacheItf.getAllSuportedContentFETypes().contains(faFEType)){
					CommonResourceUtil.throwCRSCommonExpectionInvalidPayload(resourceHandler,context,"what",faFEType);
				}
				// A repeated what entry is added once to the FE list, but DB types are appended
				// without a duplicate check. For example ["X","X"] adds X and its DB types only on
				// the first pass.
				if(!listFilterWhatFETypes.contains(faFEType)) {
					listFilterWhatFETypes.add(faFEType);
					listFilterWhatDBTypes.addAll(corpusCacheItf.getDBTypesFromContentFETypes(faFEType));
				}
					
			}
		} 
	}

	
	/**
	 * parse and validate objectReferences
	 * @throws Exception
	 */
	private void parseAndValidateWhereObjects() throws Exception{
		if(ijson_input.containsKey("objectReferences")){
			JsonArray wheresArray = (JsonArray)getValidJsonValueFromPayloadEntry(context,ijson_input,"objectReferences", ValueType.ARRAY);
			int size = wheresArray.size();
			for (int i = 0; i < size; i++) {
				JsonValue wheresObject = wheresArray.get(i);
				if(!(wheresObject instanceof JsonObject)){
					CommonResourceUtil.throwCRSCommonExpectionInvalidPayload(resourceHandler,context,"objectReferences",wheresObject.toString());
				}
				JsonObject jObject = (JsonObject)(wheresObject);
				// Each element must hold a where object. Its identifier is looked up for a type,
				// and a null type or one not among the supported root DB types is rejected.
				JsonObject where = (JsonObject)(getValidJsonValueFromPayloadEntry(context,jObject,"where", ValueType.OBJECT));
				if(where != null) {
					JsonString identifier = (JsonString)getValidJsonValueFromPayloadEntry(context,where,"identifier", ValueType.STRING);
					String objId = identifier.getString();
					String objType = CommonMiscUtil.getTypeFromID(context, objId);
					if(objType == null || !(CommonMiscUtil.IsSupportedType(context,corpusCacheItf.getAllSuportedRootDBTypes(),objType))) {
						CommonResourceUtil.throwCRSCommonExpectionInvalidPayload(resourceHandler,context,"where",objId);
					}
					listFilterWhereObjectIds.add((identifier.getString()));
				}
			}
		}
		// The where type lists get all supported root types whether or not any objectReferences
		// were given.
		listFilterWhereFETypes.addAll(corpusCacheItf.getAllSuportedRootFETypes());
		listFilterWhereDBTypes.addAll(corpusCacheItf.getAllSuportedRootDBTypes());			
	}


	/**
	 * parse and validate the changeAction
	 * @throws Exception
	 */
	private void parseAndValidateChangeAction() throws Exception{
		// Unlike what and objectReferences, this step has no containsKey guard, so a payload
		// without changeAction reaches the invalid-payload call.
		JsonObject changeAction = (JsonObject)getValidJsonValueFromPayloadEntry(context,ijson_input,"changeAction", ValueType.OBJECT);
		if(changeAction != null) {
			JsonString identifier = (JsonString)getValidJsonValueFromPayloadEntry(context,changeAction,"identifier", ValueType.STRING);
			this.changeActionId = identifier.getString();
			
			// The identifier must resolve to the Change Action type.
			if(!CommonMiscUtil.isIDTypeOf(context,changeActionId,"Change Action")) {
				CommonResourceUtil.throwCRSCommonExpectionInvalidPayload(resourceHandler,context,"changeAction",changeActionId);
			}
		}
	}



	/**
	 * Get a payload entry and check that its value has the expected type
	 * @param context
	 * @param payload
	 * @param entryName
	 * @param entryType
	 * @return the entry value
	 * @throws Exception
	 */
	private JsonValue getValidJsonValueFromPayloadEntry(Context context, JsonObject payload, String entryName, ValueType entryType) throws Exception{
		JsonValue record = null;
		// Checks run in this order: payload null or empty, then key missing, then value null or of
		// another type. Each check passes the entry name and a null value. For example
		// {"what":"A"} asked for ARRAY fails the last check, because the value type is STRING. The
		// context field is used here, not the context parameter.
		if(payload == null || payload.isEmpty())	CommonResourceUtil.throwCRSCommonExpectionInvalidPayload(resourceHandler,this.context, entryName, null);
		if(!payload.containsKey(entryName)) CommonResourceUtil.throwCRSCommonExpectionInvalidPayload(resourceHandler,this.context, entryName, null);
		record = payload.get(entryName);
		if(record == null || record.getValueType() != entryType) CommonResourceUtil.throwCRSCommonExpectionInvalidPayload(resourceHandler,this.context, entryName, null);
		return record;
	}		
}
