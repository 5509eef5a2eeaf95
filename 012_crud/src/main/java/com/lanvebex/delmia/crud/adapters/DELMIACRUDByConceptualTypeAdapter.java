/*
 * Gives a fixed answer to every method of the class; most take a context, a list of form-data maps
 * and a CRUD result. The five operations create, read, update, delete and expand each return a
 * Pair with a false flag. Apart from create, whose message is generic, each message names its
 * operation. The pre and post type executors return a true flag instead. No method reads its
 * arguments or changes the CRUD result, so calls may come in any order and with null or empty
 * input.
 */
package com.lanvebex.delmia.crud.adapters;

import com.lanvebex.delmia.crud.itf.DELMIACRUDByConceptualTypeItf;
import com.lanvebex.delmia.crud.services.DELMIACRUDResultImpl;
import com.lanvebex.platform.model.services.util.Pair;

import java.util.List;
import java.util.Map;

import matrix.db.Context;

/**
 *
 * Class that implements DELMIACRUDByConceptualTypeItf interface
 *
 * @see DELMIACRUDByConceptualTypeItf
 *
 */
public class DELMIACRUDByConceptualTypeAdapter implements DELMIACRUDByConceptualTypeItf {


    /* (non-Javadoc)
     * @see com.lanvebex.delmia.crud.itf.DELMIACRUDByConceptualTypeItf#create(matrix.db.Context, java.util.List, com.lanvebex.delmia.crud.services.DELMIACRUDResultImpl)
     */
    @Override
    public Pair<Boolean, String> create(final Context context, //
            final List<Map<String, List<Object>>> tabFormData, //
            final DELMIACRUDResultImpl crudResult) {
        // No object is created from the form-data maps; the flag is false and the message is the
        // generic one, without the operation name.
        return new Pair<>(false, "Not implemented");
    }

    /* (non-Javadoc)
     * @see com.lanvebex.delmia.crud.itf.DELMIACRUDByConceptualTypeItf#read(matrix.db.Context, java.util.List, com.lanvebex.delmia.crud.services.DELMIACRUDResultImpl)
     */
    @Override
    public Pair<Boolean, String> read(final Context context, //
            final List<Map<String, List<Object>>> tabFormData, //
            final DELMIACRUDResultImpl crudResult) {
        // The message names the read operation, so the returned text shows which operation
        // produced the false flag.
        return new Pair<>(false, "Read not implemented");
    }


    /* (non-Javadoc)
     * @see com.lanvebex.delmia.crud.itf.DELMIACRUDByConceptualTypeItf#update(matrix.db.Context, java.util.List, com.lanvebex.delmia.crud.services.DELMIACRUDResultImpl)
     */
    @Override
    public Pair<Boolean, String> update(final Context context, //
            final List<Map<String, List<Object>>> tabFormData, //
            final DELMIACRUDResultImpl crudResult) {
        // No form-data entry is applied to any object; the result is a false flag with the update
        // message.
        return new Pair<>(false, "Update not implemented");
    }

    /* (non-Javadoc)
     * @see com.lanvebex.delmia.crud.itf.DELMIACRUDByConceptualTypeItf#delete(matrix.db.Context, java.util.List, com.lanvebex.delmia.crud.services.DELMIACRUDResultImpl)
     */
    @Override
    public Pair<Boolean, String> delete(final Context context, //
            final List<Map<String, List<Object>>> tabFormData, //
            final DELMIACRUDResultImpl crudResult) {
        // No object is removed; the false flag and the delete message come back even for an empty
        // or null list.
        return new Pair<>(false, "Delete not implemented");
    }

    /* (non-Javadoc)
     * @see com.lanvebex.delmia.crud.itf.DELMIACRUDByConceptualTypeItf#expand(matrix.db.Context, java.util.List, com.lanvebex.delmia.crud.services.DELMIACRUDResultImpl)
     */
    @Override
    public Pair<Boolean, String> expand(final Context context, //
            final List<Map<String, List<Object>>> tabFormData, //
            final DELMIACRUDResultImpl crudResult) {
        // Nothing is expanded and the CRUD result gains no entries; the flag is false and the
        // message names expand.
        return new Pair<>(false, "Expand not implemented");
    }


    /* (non-Javadoc)
     * @see com.lanvebex.delmia.crud.itf.DELMIACRUDByConceptualTypeItf#preTypeExecutor(matrix.db.Context, java.util.List, com.lanvebex.delmia.crud.services.DELMIACRUDResultImpl)
     */
    @Override
    public Pair<Boolean, String> preTypeExecutor(final Context context, //
            final List<Map<String, List<Object>>> tabFormData, //
            final DELMIACRUDResultImpl crudResult) {
        // Unlike the five operations, the flag here is true, so this hook reports success for any
        // form data, including an empty or null list, without touching the CRUD result.
        return new Pair<>(true, "Post executor not implemented");
    }

    /* (non-Javadoc)
     * @see com.lanvebex.delmia.crud.itf.DELMIACRUDByConceptualTypeItf#postTypeExecutor(matrix.db.Context, com.lanvebex.delmia.crud.services.DELMIACRUDResultImpl)
     */
    @Override
    public Pair<Boolean, String> postTypeExecutor(final Context context, //
            final DELMIACRUDResultImpl crudResult) {
        // Takes only the context and the CRUD result, with no form data; it also returns a true
        // flag and leaves the result unchanged.
        return new Pair<>(true, "Post executor not implemented");
    }

}
