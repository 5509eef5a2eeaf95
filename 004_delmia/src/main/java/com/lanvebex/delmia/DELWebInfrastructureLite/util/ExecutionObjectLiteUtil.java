package com.lanvebex.delmia.DELWebInfrastructureLite.util;

import com.lanvebex.delmia.DELWebInfrastructure.exception.DELWebInfrastructureException;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.itf.nav.INavBusObject;

import jakarta.servlet.http.HttpServletRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

/**
 * This class deals with executionobject related objects(sdc,work and the rest)
 */
public class ExecutionObjectLiteUtil {

    /**
     * Marks the asset batch. generateExecutionMapListFromOxids compares its category label to this
     * value to decide whether to read the serial number attribute and how to set the
     * isExecutionResource flag.
     */
    private String executionResourceString = "Execution Resource";

    private Context _context = null;

    public ExecutionObjectLiteUtil(Context context) throws DELWebInfrastructureException {
        super();
        // A null context is rejected here, so the helpers built later in this class can rely on
        // _context.
        if (context == null) {
            throw new DELWebInfrastructureException("context used to instantiate ExecutionObjectLiteUtil cannot be null");
        }
        _context = context;
    }


    /**
     * Returns one attribute map per descendant in a fixed order: serialized assets first, then
     * asset groups, then asset pools. Only the assets are labelled with executionResourceString,
     * so only their maps carry isExecutionResource set to true.
     */
    public List<Map<String, Object>> getOxidsOfDescendantExecutionObjects(Context context, Oxid oxid, HttpServletRequest request)
            throws DELWebInfrastructureException {

        List<Map<String, Object>> descendentExecutionObjectsWithCorrectData = new ArrayList<>();
        // get all the asset resources for the org resource
        SerializedAssetLiteUtil serializedAssetLiteUtil = new SerializedAssetLiteUtil(_context, null);
        List<Oxid> oxidList = serializedAssetLiteUtil.getAllSAssetsForOrgResource(oxid);

        // add to our list the objects needed to create the standard cache for each resource
        descendentExecutionObjectsWithCorrectData
                .addAll(generateExecutionMapListFromOxids(oxidList, executionResourceString, _context, request));

        // get all the asset groups for the org resource
        SerializedAssetGroupLiteUtil serializedAssetGroupLiteUtil = new SerializedAssetGroupLiteUtil(_context, null);
        List<Oxid> oxidGroupList = serializedAssetGroupLiteUtil.getAllSAssetGroupsForOrgResource(oxid);

        // add to our list the objects needed to create the standard cache for each resource
        descendentExecutionObjectsWithCorrectData.addAll(
                generateExecutionMapListFromOxids(oxidGroupList, "Work Center", _context, request));

        // get all the asset pools for the org resource
        SerializedAssetPoolLiteUtil serializedAssetPoolLiteUtil = new SerializedAssetPoolLiteUtil(_context, null);
        List<Oxid> oxidPoolList = serializedAssetPoolLiteUtil.getAllSAssetPoolsForOrgResource(oxid);

        // add to our list the objects needed to create the standard cache for each resource
        descendentExecutionObjectsWithCorrectData.addAll(
                generateExecutionMapListFromOxids(oxidPoolList, "Pool", _context, request));

        // return these back
        return descendentExecutionObjectsWithCorrectData;
    }


    /**
     * Builds one map per oxid, in input order, and an empty list gives an empty list. filterString
     * matters only through whether it equals executionResourceString.
     */
    private List<Map<String, Object>> generateExecutionMapListFromOxids(List<Oxid> oxidList, String filterString, Context context,
            HttpServletRequest request) throws DELWebInfrastructureException {
        List<Map<String, Object>> returnMapList = new ArrayList<>();


        JsonLiteUtil jsonLiteUtil = new JsonLiteUtil(context);

        // get the extra information that is needed to put into the cache
        IRPCLiteUtil irpcLiteUtil = new IRPCLiteUtil(context, request);
        // iterate through each oxid and get the nav bus object from each oxid
        for (Oxid oxid : oxidList) {
            INavBusObject busObject = irpcLiteUtil.getNavBusObjectFromOXID(oxid);
            // JSON array of the attribute names to read. Assets also read the serial number from
            // the DELSerialNumber extension.
            String objArray = "[\"V_Name\",\"V_discipline\"]";
            // if this is an execution resource then we might need to add another key
            if (filterString.equals(executionResourceString)) {
                objArray = "[\"V_Name\",\"DELSerialNumber.V_SerialNumber\",\"V_discipline\"]";
            }

            // get the map from the nav bus object
            Map<String, Object> objectMap = jsonLiteUtil.getHashMapFromNavBusObj(busObject, objArray, request);

            // append the extra information that we have required
            objectMap.put("isExecutionResource", executionResourceString.equals(filterString));

            // add this map to our list
            returnMapList.add(objectMap);
        }

        return returnMapList;
    }

}
