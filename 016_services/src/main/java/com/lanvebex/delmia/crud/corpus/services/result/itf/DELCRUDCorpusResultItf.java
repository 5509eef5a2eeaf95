package com.lanvebex.delmia.crud.corpus.services.result.itf;

import com.lanvebex.delmia.crud.corpus.services.constants.DELCRUDTraceKind;
import com.lanvebex.delmia.crud.corpus.services.exception.itf.DELCRUDCorpusExceptionItf;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Defines the initial Interface contract for a results object
 *
 */
public interface DELCRUDCorpusResultItf {

    /**
     * May return the MI CRUD interface pivot version when relevant.
     * The value depends on the MI CRUD API version implemented at the time
     * @return MI CRUD interface pivot version
     */
    public String getCRUDVersion();

    /**
     * Returns the user context
     * @return the user context
     */
    public Object getContext();

    /**
     * Returns the modeler
     * @return returns the modeler
     */
    public String getModeler();

    /**
     * Returns the SetOfOption
     * @return the SetOfOption
     */
    public Map<String,Object> getOptions();

    /**
     * Sets the option
     * @param theKey key
     * @param theValue value
     */
    public void setOption(final String theKey, final Object theValue);


    /**
     * Gets the set of information traces by Kind
     * @return Traces by kind
     */
    public Map<String, Map<Long, List<String>>> getTracesByKind();

    /**
     * Adds a trace with time stamp
     * @param theTrace Observation or state to memorize
     * @param theKind ERROR, INFO , WARNING
     */
    public void addToTraceln(String theTrace, DELCRUDTraceKind theKind);


    /**
     * Returns the PID from the TempID in param.
     * @param theTempID ref temp id
     * @return the PID get from the TempID mapping by an Attribute to get a DB Id
     */
    public String getIdFromTempId(final String theTempID);

    /**
     * Returns the TempID from the PID in param.
     * @param thePId ref temp id
     * @return the TempID get from the PID or empty String if none
     */
    public String getTempIdFromPId(final String thePId);

    /**
     * Returns all the temporary IDs
     * @return the temporary IDs
     */
    public Set<String> getTempIdSet();

    /**
     * Sets a tempId for an id
     * @param theTempId the temp id
     * @param theId the id
     */
    public void setIdForTempId(final String theTempId, final String theId);

    /**
     * Adds an input associated to an ID
     * @param theId the input Id
     * @param theInput the input
     */
    public void addInput(final String theId, final Map<String,List<Object>> theInput);

    /**
     * Gets an input from the ID
     * @param theId the inputId
     * @return an input
     */
    public Map<String,List<Object>> getInput(final String theId);

    /**
     * Returns all the input IDs
     * @return all input IDs
     */
    public Set<String> getInputIdSet();

    /**
     * Returns the result string value seperator default value is | but it depends on the mode (time, number etc..)
     * @return default output value separator
     */
    public String getValueSeperator();

    /**
     * Returns the reference attributes for a PID
     * @param thePId pid of the reference element
     * @return the reference attributes (from input data)
     */
    public Map<String, Object> getRefAttributes(final String thePId);

    /**
     * Returns the reference attributes as a PID-AttributesMap
     * @return PID-AttributesMap
     */
    public Map<String, Map<String, Object>> getRefMapOfAttributesByPId();

    /**
     * Gets all the reference occurrence paths by ppath
     * @return All the reference occurrence paths by ppath
     */
    public Map<String, List<List<String>>> getRefMapOfOccPaths();

    /**
     * Sets the complete attributes details for an Id
     * @param theId the id
     * @param theDetailledAttributes attributes detailed map
     */
    public void setAttributes(String theId, Map<String, Object> theDetailledAttributes);

    /**
     * Adds the occurrence paths
     * @param theMapOddPaths the occurrence path
     */
    public void addOccPaths(Map<String, List<List<String>>> theMapOddPaths);

    /**
     * Returns all the CRUD exceptions
     * @return all the CRUD exceptions
     */
    public List<DELCRUDCorpusExceptionItf> getCRUDExceptions();

    /**
     * Adds a CRUDCorpusException to the list
     * @param theException the exception to add
     */
    public void addException(DELCRUDCorpusExceptionItf theException);

    /**
     * Gets the exceptions by action (ID) with type-pid-list of exceptions
     * @return Map: actionId-Map: type-Map: PID-List of exceptions
     */
    public Map<String, Map<String, Map<String, List<DELCRUDCorpusExceptionItf>>>> getCorpusExceptionsByAction();


}
