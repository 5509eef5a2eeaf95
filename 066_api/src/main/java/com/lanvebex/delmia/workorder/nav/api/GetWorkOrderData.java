package com.lanvebex.delmia.workorder.nav.api;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * A class to store GetWorkOrder data
 * This class is :
 *    fed by successive query execution.
 *    used to extract GetWorkOrderResult
 */

public class GetWorkOrderData {

    /**
     * Holds one entry per physical id across all types. objectIdMap indexes the same entry objects
     * by type.
     */
    private final HashMap<String, ObjectEntry>                  idMap;         // physicalid -> object
    private final HashMap<String, HashMap<String, ObjectEntry>> objectIdMap;   // final result for application: type -> (PI -> object)
    private final GetWorkOrderError                             error;         // store information about invalid data

    /**
     * Constructor
     */
    public GetWorkOrderData(){
        idMap = new HashMap<>();
        objectIdMap = new HashMap<>();
        error = new GetWorkOrderError();
    }

    //-----------------------------------------------------------------
    //
    // Data setter
    //
    //-----------------------------------------------------------------

    /**
     * Add a new object
     * @param object
     * @throws Exception
     */
    public ObjectEntry addObject(ObjectEntry object) throws Exception {

        // type and physicalid are both mandatory. Either one missing throws before anything is
        // stored.
        String type = object.getAttributeValue("type");
        if (type == null){
            throw new Exception("Cannot find attribute type");
        }
        String physicalid = object.getAttributeValue("physicalid");

        if (physicalid == null){
            throw new Exception("Cannot find attribute physicaid");
        }

        // A repeated physical id merges its attributes into the first entry. Callers must use the
        // returned object, because the argument is dropped in that case.
        ObjectEntry current = idMap.get(physicalid);
        if (current == null ){
            idMap.put(physicalid, object);
        } else {
            // Add only attribute to the existing object
            current.copyAttributes(object);
            object = current ;
        }

        // Runs on every add, including merges of an id already seen.
        TypeInfoDictionary.UpdateTypes(object);

        object.setType(type);
        object.setId(physicalid);

        // If a repeated id arrives with a different type, it is indexed under the new type as well
        // and stays under the old one.
        HashMap<String, ObjectEntry> objectAL = objectIdMap.get(type);

        if ( objectAL == null ){
            objectAL = new HashMap<>();
            objectIdMap.put(type, objectAL);
        }

        objectAL.put(physicalid,object);

        return(object);
    }

    // Return error object for update
    public GetWorkOrderError getErrorClass(){
        return error;
    }

    //-----------------------------------------------------------------
    //
    // Data getter
    //
    //-----------------------------------------------------------------

    /**
     * Return All objects for a given target BO types
     * @param boTargetType
     * @return
     */
    public Collection<ObjectEntry> getObjectSet(String boTargetType) {
        // Objects of the customised types linked to boTargetType are merged in, keyed by physical
        // id, so an id appears only once.
        HashMap<String, ObjectEntry> objectAL           = objectIdMap.get(boTargetType);
        List<String>                 additionalBOTypes = TypeInfoDictionary.getCustoTypes(boTargetType);

        if ( additionalBOTypes != null )
        {
            objectAL = ( objectAL == null ) ? new HashMap<>() : new HashMap<>(objectAL);

            HashMap<String, ObjectEntry>  additionalObjectAL;
            for(int i=  0 ; i< additionalBOTypes.size(); i++)
            {
                additionalObjectAL = objectIdMap.get(additionalBOTypes.get(i));
                if ( additionalObjectAL != null )
                    objectAL.putAll(additionalObjectAL);
            }
        }

        // An unknown type with no customised types gives an empty collection, never null.
        if ( objectAL == null )
            return Collections.emptyList();

        return objectAL.values();
    }

    /**
     * Return All objects for a given target BO types
     * @return
     */
    public Collection<ObjectEntry> getObjectSet(String[] boTargetType){

        // Temporary collection, because the return needs a collection, not an ArrayList.
        HashSet<ObjectEntry> objectSet =  new HashSet<>();

        HashMap<String, ObjectEntry>  additionalObjectAL;
        HashMap<String, ObjectEntry>  objectAL ;
        List<String>                 additionalBOTypes;


        for(String  s : boTargetType){
            objectAL = objectIdMap.get(s);

            additionalBOTypes = Collections.emptyList();
            additionalBOTypes = TypeInfoDictionary.getCustoTypes(s);
            if ( additionalBOTypes != null )
            {
                objectAL = ( objectAL == null ) ? new HashMap<>() : new HashMap<>(objectAL);

                for(int i=  0 ; i< additionalBOTypes.size(); i++)
                {
                    additionalObjectAL = objectIdMap.get(additionalBOTypes.get(i));
                    if ( additionalObjectAL != null )
                        objectAL.putAll(additionalObjectAL);
                }
            }

            if ( objectAL != null ) {
                objectSet.addAll(objectAL.values());
            }
        }

        return(objectSet);
    }


    /**
     * Return All objects for a given target BO types
     * @param boTargetType
     * @return objectID objectAttributes key/value for the BO
     */
    public HashMap<String, ObjectEntry> getObjectMap(String boTargetType) {

        // Returns null when neither the type nor any customised type is known, unlike
        // getObjectSet, which returns an empty collection.
        HashMap<String, ObjectEntry>  objectAL = objectIdMap.get(boTargetType);
        List<String>                  additionalBOTypes = TypeInfoDictionary.getCustoTypes(boTargetType);

        if ( additionalBOTypes != null )
        {
            objectAL = ( objectAL == null ) ? new HashMap<>() : new HashMap<>(objectAL);

            HashMap<String, ObjectEntry>  additionalObjectAL = new HashMap<>();
            for(int i=  0 ; i< additionalBOTypes.size(); i++)
            {
                additionalObjectAL = objectIdMap.get(additionalBOTypes.get(i));
                if ( additionalObjectAL != null )
                    objectAL.putAll(additionalObjectAL);
            }
        }
        return(objectAL);
    }

    /**
     * Return All objects for a set of given target BO types
     * @param boList a list of BO type
     * @return objectID objectAttributes key/value for the BO
     */
    public HashMap<String, ObjectEntry> getObjectMap(String[] boList){

        HashMap<String, ObjectEntry>  objectAL ;
        List<String>                 additionalBOTypes ;

        // Temporary collection, because the return needs a collection, not an ArrayList.
        HashMap<String, ObjectEntry> objectMap =  new HashMap<>();

        for(String  s : boList){
            objectAL = objectIdMap.get(s);

            HashMap<String, ObjectEntry>  additionalObjectAL = new HashMap<>();

            additionalBOTypes = TypeInfoDictionary.getCustoTypes(s);
            if ( additionalBOTypes != null )
            {
                objectAL = ( objectAL == null ) ? new HashMap<>() : new HashMap<>(objectAL);
                for(int i=  0 ; i< additionalBOTypes.size(); i++)
                {
                    additionalObjectAL = objectIdMap.get(additionalBOTypes.get(i));
                    if ( additionalObjectAL != null )
                        objectAL.putAll(additionalObjectAL);
                }
            }


            if ( objectAL != null )
                objectMap.putAll(objectAL);
        }
        return(objectMap);
    }

}
