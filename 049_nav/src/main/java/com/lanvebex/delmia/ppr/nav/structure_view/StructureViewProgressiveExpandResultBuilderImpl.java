/*
 * Turns CVExpandV2 expand output into a progressive expand response. fillExpandV2PayloadMap adds
 * select_bo and select_rel lists, which default to the keys of the two static attribute maps.
 * getExpandResult checks that mask meta info and root IDs exist, then
 * getResponseFromCVExpandV2_withTransform parses the returned JSON and renames known attributes
 * through the union of those maps. It optionally keeps each "Path" and wraps the members with a
 * totalItems count. The maps are public static mutable HashMaps shared by every instance.
 */
package com.lanvebex.delmia.ppr.nav.structure_view;

import com.lanvebex.delmia.ppr.nav.crs_utils.CommonResourceHandler;
import com.lanvebex.delmia.ppr.nav.structure_view.json.StructureViewJsonArrayBuilder;
import com.lanvebex.delmia.ppr.nav.structure_view.json.StructureViewJsonObjectBuilder;
import com.lanvebex.enovia.common.json.ENOXJsonObjectBuilder;

import jakarta.json.Json;
import jakarta.json.JsonArray;
import jakarta.json.JsonObject;
import jakarta.json.JsonValue;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

public class StructureViewProgressiveExpandResultBuilderImpl extends StructureViewCVExpandV2 {
	
	private static final XLogger _logger = XLoggerFactory.getXLogger("StructureViewMaskDefinitionLog");

    /**
     * Keys are business object index attributes and values are their response names. The key set
     * is the default select_bo.
     */
    public static Map<String, String> basicIndexBO_AttributesMapForPayload = new HashMap<String, String>();
    
    static{
    	basicIndexBO_AttributesMapForPayload.put("physicalid", "id");
    	basicIndexBO_AttributesMapForPayload.put("type", "type");
    	basicIndexBO_AttributesMapForPayload.put("revision", "revision");
    	basicIndexBO_AttributesMapForPayload.put("bo.PLMEntity.PLM_ExternalID", "name");
    	basicIndexBO_AttributesMapForPayload.put("bo.PLMEntity.V_Name", "title");
    	basicIndexBO_AttributesMapForPayload.put("bo.PLMEntity.V_description", "description");
    	basicIndexBO_AttributesMapForPayload.put("current", "state");
    	basicIndexBO_AttributesMapForPayload.put("owner", "owner");
    	basicIndexBO_AttributesMapForPayload.put("organization", "organization");
    	basicIndexBO_AttributesMapForPayload.put("project", "collabspace");
    	basicIndexBO_AttributesMapForPayload.put("ds6w:created", "created");
    	basicIndexBO_AttributesMapForPayload.put("ds6w:modified", "modified");
    	basicIndexBO_AttributesMapForPayload.put("cestamp", "cestamp");
		
    }
    
    /**
     * Same role for relationship objects: "from" and "to" become "parent" and "reference", and the
     * key set is the default select_rel.
     */
    public static Map<String, String> basicIndexRO_AttributesMapForPayload = new HashMap<>();

    static {
        basicIndexRO_AttributesMapForPayload.put("physicalid", "id");
        basicIndexRO_AttributesMapForPayload.put("type", "type");
        basicIndexRO_AttributesMapForPayload.put("revision", "revision");
        basicIndexRO_AttributesMapForPayload.put("ro.PLMInstance.PLM_ExternalID", "name");
        basicIndexRO_AttributesMapForPayload.put("ro.PLMInstance.V_Name", "title");
        basicIndexRO_AttributesMapForPayload.put("ro.PLMInstance.V_description", "description");
        basicIndexRO_AttributesMapForPayload.put("owner", "owner");
        basicIndexRO_AttributesMapForPayload.put("organization", "organization");
        basicIndexRO_AttributesMapForPayload.put("project", "collabspace");
        basicIndexRO_AttributesMapForPayload.put("ds6w:created", "created");
        basicIndexRO_AttributesMapForPayload.put("ds6w:modified", "modified");
        basicIndexRO_AttributesMapForPayload.put("cestamp", "cestamp");
        basicIndexRO_AttributesMapForPayload.put("from","parent");
        basicIndexRO_AttributesMapForPayload.put("to","reference");
    }

    /**
     * Static blocks run in textual order, so both maps are already full here. Keys shared by both
     * maps carry the same value, so putAll order changes nothing. "resourceid" is accepted on
     * output although no default select list requests it.
     */
    public static Map<String, String> basicIndexAttributesMapForTransform = new HashMap<>();

    static{
        basicIndexAttributesMapForTransform.putAll(basicIndexBO_AttributesMapForPayload);
        basicIndexAttributesMapForTransform.putAll(basicIndexRO_AttributesMapForPayload);
        basicIndexAttributesMapForTransform.put("resourceid","id");
    }

    public StructureViewProgressiveExpandResultBuilderImpl(Context i_Context, String i_Corpus, StructureViewMasksDefnRegistry i_MasksDefnRegistry, CommonResourceHandler i_CRSResource, List<String> i_RootEbomPhysicalId, JsonObject i_MaskEventFilterPayLoadParams) throws Exception {
        super(i_Context, null, i_Corpus, i_MasksDefnRegistry, i_CRSResource, i_RootEbomPhysicalId, i_MaskEventFilterPayLoadParams);
    }

	/**
	 * Neither parameter is read. The result is null when mask meta info is missing or there are no
	 * root IDs.
	 */
	public ENOXJsonObjectBuilder getExpandResult(Map<String, Object> i_MasksDefnRegistry, Map<String, List<Object>> i_RequestedFieldsWithOrEventNames) throws Exception {
		
		if (getMaskDefinitionMetaInfo() == null || getRootIDs() == null || getRootIDs().isEmpty()) {
            return null;
        }
        
    	
		return getResponseFromCVExpandV2_withTransform();

	}

    /**
     * Method to fetch the results from CVExpandV2 and transform them into an expand response
     *
     * @return Transformed response with total items and members
     */
    public ENOXJsonObjectBuilder getResponseFromCVExpandV2_withTransform() throws Exception {

        //Initialize base variables
        JsonArray jsonArray;
        JsonObject objBuffer;
        StructureViewJsonObjectBuilder bldrBuffer;
        StructureViewJsonArrayBuilder membersArray;
        StructureViewJsonObjectBuilder responseBuilder;

        //Fetching the result from CVExpandV2
        String expandV2Response = getResponseFromCVExpandV2(false);

        long startTime = System.currentTimeMillis(),sTime;
        sTime = System.currentTimeMillis();
        // The whole response string is parsed in one pass from its UTF-8 bytes.
        JsonObject jsonMatrixDBResponse = Json.createReader(new ByteArrayInputStream(expandV2Response.getBytes(StandardCharsets.UTF_8))).readObject();
        _logger.info("ProgressiveExpandResultBuilderImpl: Total time for Json.createReader: "+( System.currentTimeMillis()-sTime ));

        //Transform the response, extract members and append total items and members to it
        jsonArray = jsonMatrixDBResponse.getJsonArray("results");

        responseBuilder = new StructureViewJsonObjectBuilder();
        membersArray = new StructureViewJsonArrayBuilder();

        int size = 0;

        //Adding each expanded element to array of members object
        for (JsonValue rs : jsonArray) {
            
        	// Every result must be a JSON object, or this cast throws ClassCastException.
        	objBuffer = (JsonObject) rs;
        	
        	bldrBuffer = new StructureViewJsonObjectBuilder();
        	
        	for (Map.Entry<String,JsonValue> jsonAttribute : objBuffer.entrySet()) {
        		
        		String attributeKey = jsonAttribute.getKey();
                // Attributes that are neither mapped nor "Path" are dropped. For example,
                // {"physicalid":"X","ro.PLMInstance.V_Name":"T","foo":1} becomes
                // {"id":"X","title":"T"}.
                if (basicIndexAttributesMapForTransform.containsKey(attributeKey)) {
                	bldrBuffer.add(basicIndexAttributesMapForTransform.get(attributeKey),jsonAttribute.getValue());
                }
                
                else if(isAddPathsToResponse() && attributeKey.equals("Path")){
                	bldrBuffer.add("path", jsonAttribute.getValue());
                	size++;
                }
        	}
        	  
            // Each result yields one member, even if none of its attributes were kept.
            membersArray.add(bldrBuffer);
        }

        //Adding total result count to the final response
        responseBuilder.add("totalItems", jsonArray.size() - size);

        //Adding members to the final response
        responseBuilder.add("member", membersArray);
        
        _logger.info("ProgressiveExpandResultBuilderImpl: Total time for transforming the expand response: "+( System.currentTimeMillis()-startTime ));

        return responseBuilder;
    }
    
    @Override
    public void fillExpandV2PayloadMap() throws Exception {

        // The parent's entries go in first, and the two select entries below are added after them.
        super.fillExpandV2PayloadMap();

        // A non-empty custom select list wins. Otherwise the default is the static map's key set,
        // a live view of that map.
        getPayloadMap()
        .put("select_bo", getSelectBO() != null && !getSelectBO().isEmpty() ? getSelectBO() : basicIndexBO_AttributesMapForPayload.keySet());

        getPayloadMap().put("select_rel",
                getSelectRel() != null && !getSelectRel().isEmpty() ? getSelectRel() : basicIndexRO_AttributesMapForPayload.keySet());

    }
}
