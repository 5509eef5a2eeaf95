package com.lanvebex.delmia.crud.corpus.services.itf;

import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;

import java.util.AbstractMap;
import java.util.List;
import java.util.Map;

/**
 *The internal/external conceptual method signatures that access the corpus
 *
 */
public interface DELMIACRUDByConceptualTypeItf {

    /**
     * Checks the OMI Corpus model by doing all checks on Inputs/Attributes do.
     *
     * This API is called by ProcessInteruction but also from some internal APIs like create, update,
     * select... Therefore the class management is done more in ProcessInstruction creating enveloppe data,
     * creating lists (selector, expand, search ) ...
     * @param theInputs    list of modeler maps
     * @param theTypesInfoWraper            the Corpus Internal data (object ID)
     * @param theResult the result from processing the request
     *  @return  a pair with a Boolean
     *          true: if the inputs passed through the corpus check gate
     *          false: otherwise
     *          a String diagnosis in the failure case
     */
    AbstractMap.SimpleImmutableEntry<Boolean,String> check(final List<Map<String, List<Object>>> theInputs, final DELCRUDDeclTypesInfoGraphWrapperItf theTypesInfoWraper, final DELCRUDCorpusResultItf theResult);

    /**
     * Creates objects into the corpus model
     * @param theTypesData raw input data (DID is not created)
     * @param theTypesInfo all types metadata
     * @param theResult the result from processing the request
     * @return  a pair with a Boolean
     *          true: if the creation occured successfully.
     *          false: otherwise
     *          a String diagnosis in the failure case
     */
    AbstractMap.SimpleImmutableEntry<Boolean,String> create(final List<Map<String, List<Object>>> theTypesData, final DELCRUDDeclTypesInfoGraphWrapperItf theTypesInfo, final DELCRUDCorpusResultItf theResult);

    /**
     * Reads data from the corpus model
     * read/write privilege is checked here.
     * @param theInputs  Input map
     * @param theTypesInfo List of attributes
     * @param theResult the result from processing the request
     * @return  a pair with a Boolean
     *          true: Data found with read mode privilege
     *          false: otherwise
     *          a String diagnosis in the failure case
     */
    AbstractMap.SimpleImmutableEntry<Boolean,String> read(final List<Map<String, List<Object>>> theInputs, final DELCRUDDeclTypesInfoGraphWrapperItf theTypesInfo, final DELCRUDCorpusResultItf theResult);

    /**
     * Updates data from the corpus model for editable attributes (InputUpdate != null)
     *
     * @param theTypesData raw input data
     * @param theTypesInfo all types metadata
     * @param theResult the result from processing the request
     * @return  a pair with a Boolean
     *          true: if the updates occured successfully.
     *          false: otherwise
     *          a String diagnosis in the failure case
     */
    AbstractMap.SimpleImmutableEntry<Boolean,String> update(final List<Map<String, List<Object>>> theTypesData, final DELCRUDDeclTypesInfoGraphWrapperItf theTypesInfo, final DELCRUDCorpusResultItf theResult);

    /**
     * Deletes the type data from the modeler/corpus model.
     * @param theTypesData Inputs upper bound keys
     * @param theTypesInfo the upper bound attributes
     * @param theResult the result from processing the request
     *  @return  a pair with a Boolean
     *          true: if the deletion of objects occured successfully.
     *          false: otherwise
     *          a String diagnosis in the failure case
     */
    AbstractMap.SimpleImmutableEntry<Boolean,String> delete(final List<Map<String, List<Object>>> theTypesData, final DELCRUDDeclTypesInfoGraphWrapperItf theTypesInfo, final DELCRUDCorpusResultItf theResult);


    /**
     * Expands the types based on the the relation and options.
     * Each of the responsible for this type returns a heteregenous map data shape. At the end,
     * it has to be converted into MIDS outputs shaped as a list.
     * The memorization feature is also managed here
     * To get it from the memorized data for consequent expands the option needs only be to true
     * Even in the case of detailled or not, the information shall be extracted from DB once.
     * @param theInputs Expand inputs
     * @param theTypesInfo the type handler
     * @param theResult the result from processing the request
     *
     * @return  a pair with a Boolean
     *          true: if the expand occured successfully.
     *          false: otherwise
     *          a String diagnosis in the failure case
     */
    AbstractMap.SimpleImmutableEntry<Boolean,String> expand(final List<Map<String, List<Object>>> theInputs, final DELCRUDDeclTypesInfoGraphWrapperItf theTypesInfo, final DELCRUDCorpusResultItf theResult);

    /**
     * Add the last layer of navigate using controller if exists
     *
     * @param theInputTypesValues a list of input types
     * @param theTypesInfo the present type handler
     * @param theResult the result from processing the request
     * @return  a pair with a Boolean
     *          true: if the navigation occured successfully.
     *          false: otherwise
     *          a String diagnosis in the failure case
     */
    AbstractMap.SimpleImmutableEntry<Boolean,String> navigate(final List<Map<String, List<Object>>> theInputTypesValues, final DELCRUDDeclTypesInfoGraphWrapperItf theTypesInfo, final DELCRUDCorpusResultItf theResult);

    /**
     * Searches the corpus model with a search criteria
     * @param theInputs search criteria inputs
     * @param theTypesInfo where to search
     * @param theResult  the result from processing the request
     * @return a pair with a Boolean
     *          true: if the search occured successfully.
     *          false: otherwise
     *          a String diagnosis in the failure case
     */
    AbstractMap.SimpleImmutableEntry<Boolean,String>  search(final List<Map<String, List<Object>>> theInputs, final DELCRUDDeclTypesInfoGraphWrapperItf theTypesInfo, final DELCRUDCorpusResultItf theResult);

    /**
     * Does the (pre)execution of a given action(s) with the very granularity featured by the types
     * @param theInputs inputs for preTypeExecutor
     * @param theTypesInfo the types information
     * @param theResult the result from processing the request
     * @return a pair with a Boolean
     *          true: preTypeExecutor executed properly
     *          false: otherwise
     *          a String diagnosis in the failure case
     */
    AbstractMap.SimpleImmutableEntry<Boolean,String> preTypeExecutor(final List<Map<String, List<Object>>> theInputs, final DELCRUDDeclTypesInfoGraphWrapperItf theTypesInfo, final DELCRUDCorpusResultItf theResult);

    /**
     * Does the (post)execution of a given action(s) with the very granularity featured by the types
     * @param theInputs inputs for postTypeExecutor
     * @param theTypesInfo the types information
     * @param theResult the result from processing the request
     * @return a pair with a Boolean
     *          true: postTypeExecutor executed properly
     *          false: otherwise
     *          a String diagnosis in the failure case
     */
    AbstractMap.SimpleImmutableEntry<Boolean,String> postTypeExecutor(final List<Map<String, List<Object>>> theInputs, final DELCRUDDeclTypesInfoGraphWrapperItf theTypesInfo, final DELCRUDCorpusResultItf theResult);

}
