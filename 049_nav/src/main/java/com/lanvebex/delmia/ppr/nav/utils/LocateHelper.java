/*
 * Reads business objects from the 3DSpace database through CommonCRUDProvider and shapes the
 * results into maps and JSON builders keyed by physical ID. Most read methods follow the same
 * order: build one read request map (action, type, id, selected attributes), pass it to invokeAdd,
 * call invokeSave, then take the per-physical-ID attribute map from getMapOfAttributesByPId. The
 * selected attribute keys and their format names come from an ENOXMask looked up by name, and
 * getFormatedAttrbuteValues converts values through CRSMetaTypeUtil when formatted output is asked
 * for. getWhereUsedResponse combines these reads with NavBusUtil's where-used navigation, and the
 * reference and scoped-resource methods turn ID values into referenced-object JSON from
 * ObjectReferenceUtil. No state is kept between calls; each method builds its own provider.
 */
package com.lanvebex.delmia.ppr.nav.utils;

import com.lanvebex.delmia.ppr.nav.crs_utils.CRSMetaTypeUtil;
import com.lanvebex.delmia.ppr.nav.crs_utils.CommonCRUDProvider;
import com.lanvebex.delmia.ppr.nav.crs_utils.CommonMiscUtil;
import com.lanvebex.delmia.ppr.nav.crs_utils.CommonResourceHandler;
import com.lanvebex.delmia.ppr.nav.crs_utils.ObjectReferenceUtil;
import com.lanvebex.enovia.common.json.ENOXJsonArrayBuilder;
import com.lanvebex.enovia.common.json.ENOXJsonObjectBuilder;
import com.lanvebex.enovia.xapps.exception.ENOXException;
import com.lanvebex.enovia.xapps.maskinfra.ENOXField;
import com.lanvebex.enovia.xapps.maskinfra.ENOXMask;
import com.lanvebex.enovia.xapps.services.context.ENOXContext;
import com.lanvebex.enovia.xapps.services.context.ENOXContextManager;
import com.lanvebex.platform.model.itf.nav.INavBusConnection;
import com.lanvebex.platform.model.itf.nav.INavBusObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

public class LocateHelper {

    /**
     * Groups where-used connections by the physical ID of the object each connection points to.
     * Each input ID is resolved to a nav-bus object, and IDs that resolve to null are dropped
     * before the where-used query, so there can be fewer groups than input IDs.
     */
    public static Map<String,List<ENOXJsonObjectBuilder>> getWhereUsedResponse(Context context , CommonCRUDProvider.CRUDVersion version ,List<String> physicalIDs,String maskType,String maskName,boolean formatted )throws Exception
    {
        List<INavBusObject> INavBusObjects = new ArrayList<INavBusObject>();
        for (int i = 0; i < physicalIDs.size(); i++) {
            INavBusObject navBusObject = NavBusUtil.getNavBusObject(context, physicalIDs.get(i));
            if(navBusObject != null)
            {
                INavBusObjects.add(navBusObject);
            }
        }

        // whereUsedInternal returns one connection list per group, and each inner list becomes one
        // entry of responseMap.
        List<List<INavBusConnection>> where_used_response =  NavBusUtil.whereUsedInternal(context, INavBusObjects);
        Map<String,List<ENOXJsonObjectBuilder>> responseMap = new HashMap<String,List<ENOXJsonObjectBuilder>>();

        for(List<INavBusConnection> INavBusConnectionList : where_used_response)
        {
            // parent_id is overwritten on every connection, so the key is the to-side ID of the
            // group's last connection; a group with no connections is stored under a null key with
            // an empty list.
            String parent_id = null;
            List<ENOXJsonObjectBuilder> ResourceList = new ArrayList<ENOXJsonObjectBuilder>();

            for(INavBusConnection navBusConn :INavBusConnectionList  )
            {
                // pid is the connection's own physical ID and is what gets read through the mask,
                // while the from-side object's ID becomes the parentObject entry.
                String pid = NavBusUtil.getPhysicalIdFromNavBusObject(navBusConn);
                parent_id = NavBusUtil.getPhysicalIdFromNavBusObject(navBusConn.getTo());
                String Parent_Object_ID = NavBusUtil.getPhysicalIdFromNavBusObject(navBusConn.getFrom());

                ENOXJsonObjectBuilder jsonObjectBuilder = new ENOXJsonObjectBuilder();

                // Connections without a physical ID add nothing to the list, but the group key is
                // still updated from them.
                if(pid != null && !pid.isEmpty())
                {
                    Map<String,Object> map = new HashMap<String,Object>();
                    // Arguments go in the callee's order: maskName first, then maskType.
                    map =  getAttributesForObjectUsingMask(context , version, pid , maskName ,maskType ,formatted);
                    // A null result from the mask read becomes an empty map, so the builder still
                    // receives the instance properties and parentObject.
                    if(map == null)
                    {
                        map = new HashMap<String,Object>();
                    }
                    // The type entry returned by the mask read is dropped so it is not written
                    // into the connection's JSON from that map.
                    if(map.containsKey("type"))
                    {
                        map.remove("type");
                    }
                    ENOXJsonObjectBuilder parentObject = ObjectReferenceUtil.getReferencedObject(context,Parent_Object_ID );
                    // The JSON is built in this order: mask attributes, then item-instance
                    // properties read with the same mask name, then parentObject.
                    jsonObjectBuilder.add(map);
                    Map<String, Object> itemINstanceObject = ObjectReferenceUtil.getMfgItemInstanceReferencedObjectProperties(context, pid, maskName);
                    jsonObjectBuilder.add(itemINstanceObject);
                    jsonObjectBuilder.add("parentObject",  parentObject);
                    ResourceList.add(jsonObjectBuilder);
                }
            }
            responseMap.put(parent_id, ResourceList);
        }
         return responseMap;
    }

    /**
     * Copies each builder into a new array in list order; a null list yields an empty array rather
     * than an exception.
     */
    public static ENOXJsonArrayBuilder getJsonArrayBuilderFromJsonObjectList(List<ENOXJsonObjectBuilder> jsObjectBuilderList)
    {
        ENOXJsonArrayBuilder jsArray = new ENOXJsonArrayBuilder();
        if(jsObjectBuilderList!= null)
        {
        for(ENOXJsonObjectBuilder jsObjectBuilder :jsObjectBuilderList )
        {
            jsArray.add(jsObjectBuilder);
        }
        }
        return jsArray;
    }

    /**
     * Reads one object's mask attributes by physical ID, using the mask's field keys as the
     * selected attributes and maskType as the CRUD type. When formatted is true the provider gets
     * the UTC date option and the result is passed through the mask's format names. Returns null
     * when the provider has no entry for the ID.
     */
    public static Map<String , Object> getAttributesForObjectUsingMask( Context context , CommonCRUDProvider.CRUDVersion version , String physicalID , String maskName , String maskType ,boolean formatted) throws Exception
    {
        List<Object> selectAttributes = getListOfAttributesUsingtMask( context , maskName);
        List<Map<String,Object>> objectToCreate    = new ArrayList<Map<String,Object>>();

        Map<String, Object> mapRequestCRUD          = null;
        Map<String, Object> attrValuesForPId        = null;
        CommonCRUDProvider crudProv = null;
        Map<String,Object> options =  new HashMap<String,Object>();
        // The UTC date option is set only for formatted reads; unformatted reads pass an empty
        // options map.
        if(formatted)
        {
            options.put(CommonCRUDProvider.DateFormat, "UTC");
        }
        crudProv = new CommonCRUDProvider(version, CommonCRUDProvider.DB_3DSpace, context ,options);
        mapRequestCRUD      = new HashMap<String,Object>();
        crudProv.addEntryToCRUDMap(mapRequestCRUD,  CommonCRUDProvider.Action, CommonCRUDProvider.Action_Read);
        crudProv.addEntryToCRUDMap(mapRequestCRUD,  CommonCRUDProvider.Type, maskType);
        crudProv.addEntryToCRUDMap(mapRequestCRUD, CommonCRUDProvider.Id, physicalID);
        crudProv.addEntryToCRUDMap(mapRequestCRUD, CommonCRUDProvider.Select_Attrs, selectAttributes);

        objectToCreate.add(mapRequestCRUD);

        // invokeAdd and invokeSave are called in that order before any result is read, matching
        // the other read helpers here.
        crudProv.invokeAdd(objectToCreate);
        crudProv.invokeSave();
        // The result map is keyed by physical ID, so the same string used in the request is used
        // to look up the row.
        attrValuesForPId = crudProv.getMapOfAttributesByPId().get(physicalID);
        if(formatted && attrValuesForPId != null)
        {
            // The mask is loaded a second time here to get its field-to-format map.
            attrValuesForPId = getFormatedAttrbuteValues(context, attrValuesForPId, LocateHelper.getAttributesWithFormtUsingtMask(context, maskName),maskType );
        }

        return attrValuesForPId;
    }

    /**
     * Bulk form of the single-object read: the whole ID list goes into one request's Id entry and
     * the provider's full per-ID map is returned. The formatted flag only sets the UTC date option
     * here; the mask's format names are not applied.
     */
    public static Map<String , Map<String , Object>> getAttributesForBulkObjectUsingMask( Context context , CommonCRUDProvider.CRUDVersion version , List<String> physicalID ,
            String maskName, String maskType ,boolean formatted) throws Exception
    {
        List<Object> selectAttributes = LocateHelper.getListOfAttributesUsingtMask( context , maskName);
        List<Map<String,Object>> objectToCreate    = new ArrayList<Map<String,Object>>();

        Map<String, Object> mapRequestCRUD          = null;
        Map<String,Object> options =  new HashMap<String,Object>();
        if(formatted)
        {
            options.put(CommonCRUDProvider.DateFormat, "UTC");
        }
        CommonCRUDProvider crudProv = new CommonCRUDProvider(version, CommonCRUDProvider.DB_3DSpace, context ,options);
        mapRequestCRUD      = new HashMap<String,Object>();
        crudProv.addEntryToCRUDMap(mapRequestCRUD,  CommonCRUDProvider.Action, CommonCRUDProvider.Action_Read);
        crudProv.addEntryToCRUDMap(mapRequestCRUD,  CommonCRUDProvider.Type, maskType);
        crudProv.addEntryToCRUDMap(mapRequestCRUD, CommonCRUDProvider.Id, physicalID);
        crudProv.addEntryToCRUDMap(mapRequestCRUD, CommonCRUDProvider.Select_Attrs, selectAttributes);
        objectToCreate.add(mapRequestCRUD);

        crudProv.invokeAdd(objectToCreate);
        crudProv.invokeSave();
        return crudProv.getMapOfAttributesByPId();
    }

    /**
     * Reads one object through the mask, then replaces selected attributes that hold object IDs
     * with JSON for the referenced object. The version string is not used, since the provider is
     * built without a version. The result holds no null values and is empty rather than null when
     * the object is not found.
     */
    public static Map<String , Object> getObjectUsingMaskWithReference( Context context , String version , String physicalID , String maskName , String maskType , List<String> referenceObjList ,boolean formatted) throws Exception
    {
        List<Object> selectAttributes = getListOfAttributesUsingtMask( context , maskName);
        List<Map<String,Object>> objectToCreate    = new ArrayList<Map<String,Object>>();

        Map<String, Object> mapRequestCRUD          = null;
        Map<String, Object> attrValuesForPId        = null;
        CommonCRUDProvider crudProv                 = null;
        Map<String,Object> options =  new HashMap<String,Object>();
        if(formatted)
        {
            options.put(CommonCRUDProvider.DateFormat, "UTC");
        }
        crudProv = new CommonCRUDProvider(CommonCRUDProvider.DB_3DSpace, context ,options);
        mapRequestCRUD      = new HashMap<String,Object>();
        crudProv.addEntryToCRUDMap(mapRequestCRUD,  CommonCRUDProvider.Action, CommonCRUDProvider.Action_Read);
        crudProv.addEntryToCRUDMap(mapRequestCRUD,  CommonCRUDProvider.Type, maskType);
        crudProv.addEntryToCRUDMap(mapRequestCRUD, CommonCRUDProvider.Id, physicalID);
        crudProv.addEntryToCRUDMap(mapRequestCRUD, CommonCRUDProvider.Select_Attrs, selectAttributes);

        objectToCreate.add(mapRequestCRUD);

        crudProv.invokeAdd(objectToCreate);
        crudProv.invokeSave();
        attrValuesForPId = crudProv.getMapOfAttributesByPId().get(physicalID);
        // A missing row becomes an empty map so the reference loop and the final copy need no null
        // checks.
        if(attrValuesForPId == null)
        {
            attrValuesForPId = new HashMap<String, Object>();
        }
        if(referenceObjList != null)
        {
            for(String referenceAttributeName : referenceObjList)
            {
                // Names that are absent or map to null are left unchanged; the null ones are
                // dropped later by the final copy.
                if(attrValuesForPId.containsKey(referenceAttributeName))
                {
                    if(attrValuesForPId.get(referenceAttributeName) != null)
                    {
                        String attrValue =attrValuesForPId.get(referenceAttributeName).toString();
                ENOXJsonObjectBuilder referencedObject =null;
                // IDs of type VPMReference get the metatype public-URI form of the referenced
                // object; any other ID gets the plain referenced-object JSON.
                if(CommonMiscUtil.isIDTypeOf(context, attrValue, "VPMReference"))
                {
                    referencedObject = ObjectReferenceUtil.getReferencedObjectMetatypePublicURI(context, 1, attrValue);
                }else
                {
                    referencedObject =  ObjectReferenceUtil.getReferencedObject(context, attrValue );
                }
                // The ID string is replaced in place by the builder, so later steps see a builder,
                // not a string, under this key.
                attrValuesForPId.put(referenceAttributeName  ,referencedObject );
                }
            }
            }
        }
        Map<String , Object> finalResultMap = new HashMap<String, Object>();
        // Formatting runs after replacement, so the reference attributes are left out of the
        // format map.
        if(formatted)
        {
            Map<String, String> formatMap = getAttributesWithFormtUsingtMask(context, maskName);
            if(referenceObjList != null)
            {
                formatMap.keySet().removeAll(referenceObjList);
            }
            attrValuesForPId = getFormatedAttrbuteValues(context, attrValuesForPId,formatMap,maskType );
        }
        // Only non-null values are copied, which drops null attributes and reference slots whose
        // lookup gave null alike.
        for(Map.Entry<String, Object> entry : attrValuesForPId.entrySet())
        {
            if(entry.getValue() != null)
            {
                finalResultMap.put(entry.getKey(), entry.getValue());
            }
        }
        return finalResultMap;

    }

    /**
     * Reads one attribute of a parent object that is expected to hold a list of IDs. The field
     * name is sent as a single select attribute, not a list. If the object is not found or lacks
     * the attribute, a new empty list is returned.
     */
    public static List<String> getContentIDsFromParentRef(Context context , String parentPhysicalID ,String maskType,String contentFieldName ) throws Exception
    {
        List<Map<String,Object>> objectToCreate    = new ArrayList<Map<String,Object>>();
        Map<String, Object> mapRequestCRUD          = null;
        Map<String, Object>attrValuesForPId         =null;
        CommonCRUDProvider crudProv = new CommonCRUDProvider(CommonCRUDProvider.DB_3DSpace, context);
        mapRequestCRUD = new HashMap<String, Object>();
        crudProv.addEntryToCRUDMap(mapRequestCRUD,  CommonCRUDProvider.Action, CommonCRUDProvider.Action_Read);
        crudProv.addEntryToCRUDMap(mapRequestCRUD,  CommonCRUDProvider.Type, maskType);
        crudProv.addEntryToCRUDMap(mapRequestCRUD, CommonCRUDProvider.Id, parentPhysicalID);
        crudProv.addEntryToCRUDMap(mapRequestCRUD, CommonCRUDProvider.Select_Attrs, contentFieldName);

        objectToCreate.add(mapRequestCRUD);

        crudProv.invokeAdd(objectToCreate);
        crudProv.invokeSave();
        attrValuesForPId = crudProv.getMapOfAttributesByPId().get(parentPhysicalID);
        List<String> contentIDList = new ArrayList<String>();;
        if(attrValuesForPId != null && attrValuesForPId.containsKey(contentFieldName))
        {
            // The value is cast unchecked to List<String> and returned as the same list object
            // held in the attribute map; it is null if the key is present with a null value.
            contentIDList = (List<String>) attrValuesForPId.get(contentFieldName);
        }
        return contentIDList;
    }

    /**
     * Collects the field keys of the named mask in mask order; these keys are sent as Select_Attrs
     * and are the keys expected in the read result.
     */
    private static  List<Object> getListOfAttributesUsingtMask( Context context , String maskName) throws ENOXException
    {

        List<Object> selectAttributes = new ArrayList<Object>();
        ENOXContext enoxContext = ENOXContextManager.getContextManager().getXContext(context);
        ENOXMask enoxlistMask = new ENOXMask(enoxContext , maskName) ;
        List<ENOXField> mskFileldList = enoxlistMask.getMaskFields();

        ENOXField   enoxFiled;
        for (int i = 0; i < mskFileldList.size(); i++)
        {
            enoxFiled = mskFileldList.get(i);
            selectAttributes.add(enoxFiled.getFieldKey());

        }
        return selectAttributes;
    }
    /**
     * Maps each mask field key to its format name; a repeated key keeps the last field's format,
     * and a field with no format gives a null value, which getFormatedAttrbuteValues treats as
     * unformatted.
     */
    public static Map<String , String> getAttributesWithFormtUsingtMask( Context context , String maskName) throws ENOXException
    {
        Map<String,String> selectFromatAttributes = new HashMap<String, String>();
        ENOXContext enoxContext = ENOXContextManager.getContextManager().getXContext(context);
        ENOXMask enoxlistMask = new ENOXMask(enoxContext , maskName) ;
        List<ENOXField> mskFileldList = enoxlistMask.getMaskFields();

        ENOXField   enoxFiled;
        for (int i = 0; i < mskFileldList.size(); i++)
        {
            enoxFiled = mskFileldList.get(i);
            selectFromatAttributes.put(enoxFiled.getFieldKey(),enoxFiled.getFormatName() );

        }
        return selectFromatAttributes;
    }
    /**
     * Returns a new map holding every input entry, formatting a value only when it is non-null and
     * its name has a non-null format name; a null format map leaves all values unchanged.
     * attrvalues must not be null. Formatted values must be Strings, since the value is cast
     * before formatting. Example: values {a:"x", b:null} with formats {a:"F"} give a formatted
     * through F and b kept as null.
     */
    public static Map<String , Object> getFormatedAttrbuteValues(Context context ,Map<String , Object> attrvalues ,Map<String,String> attributFormatMap, String type )
    {
        // Result Map
        Map<String,Object> resultMap = new HashMap<String,Object>();
        for(Map.Entry<String, Object>  map : attrvalues.entrySet())
        {
            String attrName =map.getKey();
            Object value = map.getValue();
            String formatKey = null;
            if(attributFormatMap != null) {
                if(attributFormatMap.containsKey(attrName))
                {
          formatKey = attributFormatMap.get(attrName);
            }
            }
            if(value != null && formatKey!=null)
            {
                value = CRSMetaTypeUtil.getFormattedValue(context, type, attributFormatMap.get(attrName), (String)value);
                // A null from the formatter falls back to the raw value so the attribute is not
                // blanked.
                if(value == null)
                {
                    value = map.getValue();
                }
                resultMap.put(attrName, value);
            }else
            {
                resultMap.put(attrName, value);
            }
        }
        return resultMap;
    }

    /*
     * Method to take the List of Process Parent which should be of type Process and
     * Return Map of Parent ID and its scoped Resources , if any
     * (attribute listScopedResources)
     */
    public static Map<String,ENOXJsonObjectBuilder> getScopeResorcesFromListProcessRef(Context context,List<String> listParentEBOM,CommonResourceHandler commonResourceHandler) throws Exception
    {
        // Parents with no row, or with a null or empty listScopedResources, get no entry, so
        // callers should expect missing keys.
        Map<String,ENOXJsonObjectBuilder>  map  = new HashMap<String,ENOXJsonObjectBuilder>();
        //create request
        List <Map<String ,Object>> objectsToCreate  = null;

        Map <String,Object> objectToCreate  = new HashMap <String,Object>();

        CommonCRUDProvider crudProv = new CommonCRUDProvider(CommonCRUDProvider.DB_3DSpace, context);

        objectsToCreate = new ArrayList<Map <String,Object>>();

        // Action, select list and type are each wrapped in a one-element list here, and the type
        // is fixed to dsprcs:MfgProcess rather than taken from a parameter.
        crudProv.addEntryToCRUDMap(objectToCreate, CommonCRUDProvider.Action, Arrays.asList(CommonCRUDProvider.Action_Read));
        crudProv.addEntryToCRUDMap(objectToCreate, CommonCRUDProvider.Select_Attrs, Arrays.asList("listScopedResources"));
        crudProv.addEntryToCRUDMap(objectToCreate, CommonCRUDProvider.Type, Arrays.asList("dsprcs:MfgProcess"));

        crudProv.addEntryToCRUDMap(objectToCreate, CommonCRUDProvider.Id, listParentEBOM);

        objectsToCreate.add(objectToCreate);
        //--- add request
        crudProv.invokeAdd(objectsToCreate);
        // Status is checked after invokeAdd and again after invokeSave; either failure throws
        // ENOXException with code 400 and the translated provider message, and no partial result
        // is returned.
        if(CommonCRUDProvider.CommonCRUDStatusCode.CRUD_SUCCESS != crudProv.getStatusCode() )
        {
            throw new ENOXException(400,commonResourceHandler.getTranslationForErrorCode(context, crudProv.getStatusMessage()));
        }
        //--- save request
        crudProv.invokeSave();
        //--- get objects metadata
        if(CommonCRUDProvider.CommonCRUDStatusCode.CRUD_SUCCESS != crudProv.getStatusCode() )
        {
            throw new ENOXException(400,commonResourceHandler.getTranslationForErrorCode(context, crudProv.getStatusMessage()));
        }
        //--- Handling Business Data of CRUD operation
        Map<String, Map<String, Object>> listAttrvalues = crudProv.getMapOfAttributesByPId();

        for(int i=0;i<listParentEBOM.size();i++)
        {
            String strParentid = listParentEBOM.get(i);
            //--- Get attrs values for key PID of this object
            Map<String, Object> attrvalues = listAttrvalues.get(strParentid);
            if(null != attrvalues) {
                        // The attribute value is cast unchecked to List<String>.
                        List<String> listAllScopedResources = (List<String>)attrvalues.get("listScopedResources");
                        if(null!=listAllScopedResources && listAllScopedResources.size()>0)
                        {
                            // Example: three scoped resource IDs give a builder whose member is
                            // the array built from those three IDs and whose totalItems is 3.
                            ENOXJsonArrayBuilder parentReference = ObjectReferenceUtil.getReferencedObjectsArray(context, listAllScopedResources);
                            ENOXJsonObjectBuilder responseBuilder = new ENOXJsonObjectBuilder();
                            responseBuilder.add("member", parentReference);
                            responseBuilder.add("totalItems", listAllScopedResources.size());
                            map.put(strParentid, responseBuilder);
                        }

            }
        }

        return map;
    }

    /**
     * Bulk form of getContentIDsFromParentRef that maps each parent ID to its content ID list.
     * Parents with no row, without the field, or with a null value are left out of the map, and
     * provider failures raise ENOXException with code 400.
     */
    public static Map<String,List<String> > getContentListFromListParentRef(Context context,List<String> listParentIds,String maskType,String contentFieldName,CommonResourceHandler commonResourceHandler ) throws Exception
    {
        Map<String,List<String> > contentIdListMap = new HashMap<String,List<String> >();

        List<Map<String,Object>> objectsToCreate    = new ArrayList<Map<String,Object>>();
        Map<String, Object> objectToCreate          = null;

        CommonCRUDProvider crudProv = new CommonCRUDProvider(CommonCRUDProvider.DB_3DSpace, context);

        objectToCreate = new HashMap<String, Object>();

        crudProv.addEntryToCRUDMap(objectToCreate,  CommonCRUDProvider.Action, CommonCRUDProvider.Action_Read);
        crudProv.addEntryToCRUDMap(objectToCreate,  CommonCRUDProvider.Type, maskType);
        crudProv.addEntryToCRUDMap(objectToCreate, CommonCRUDProvider.Id, listParentIds);
        crudProv.addEntryToCRUDMap(objectToCreate, CommonCRUDProvider.Select_Attrs, contentFieldName);

        objectsToCreate.add(objectToCreate);

        crudProv.invokeAdd(objectsToCreate);
        crudProv.invokeSave();

        // The first status check runs once both invokeAdd and invokeSave have run, and a second
        // check follows the next invokeSave; each failure throws with the translated provider
        // message.
        if(CommonCRUDProvider.CommonCRUDStatusCode.CRUD_SUCCESS != crudProv.getStatusCode() )
        {
            throw new ENOXException(400,commonResourceHandler.getTranslationForErrorCode(context, crudProv.getStatusMessage()));
        }
        //--- save request
        crudProv.invokeSave();
        //--- get objects metadata
        if(CommonCRUDProvider.CommonCRUDStatusCode.CRUD_SUCCESS != crudProv.getStatusCode() )
        {
            throw new ENOXException(400,commonResourceHandler.getTranslationForErrorCode(context, crudProv.getStatusMessage()));
        }
        //--- Handling Business Data of CRUD operation
        Map<String, Map<String, Object>> listAttrvalues = crudProv.getMapOfAttributesByPId();

        // Results are looked up in input order, so a repeated parent ID writes the same list to
        // the same key again.
        for (int iterator = 0; iterator < listParentIds.size(); iterator++)
        {
            String strParentid = listParentIds.get(iterator);
            //--- Get attrs values for key PID of this object
            Map<String, Object> attrvalues1 = listAttrvalues.get(strParentid);


            if(null != attrvalues1) {
                if(attrvalues1.containsKey(contentFieldName))
                {

                    List<String> contentIDList = (List<String>)attrvalues1.get(contentFieldName);
                    if(null != contentIDList )
                    {
                    contentIdListMap.put(strParentid, contentIDList);
                    }
                }

        }
        }
        return contentIdListMap;
    }
}
