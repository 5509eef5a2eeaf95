package com.lanvebex.delmia.crud.corpus.services.itf;

import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypeInfoItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;

import java.util.AbstractMap;
import java.util.List;
import java.util.Map;

/**
 * The Corpus interface for checking the coherence of the data shape between MI Corpus and CMP DATA
 *
 */
public interface DELMIACRUDAttrCheckerItf {

    /**
     * Checks conceptual attributes coming from MI Corpus requests.
     * Checks for each attribute concerned:
     * - If the attribute has a specific check action
     * - Simply checks that the attribute is declared in the modeler scope.
     * Checks of the requested inputs are specific to each modeler.
     * So for example, FAU can have several data shapes per type. For example
     * plm/Document data may have its own attributes and Office/File own ones.
     * @param theKeyRequested the attributes requested
     * @param theInputs optional set of input data may have (it is basically null in the case of search, navigate, expand etc
     * @param theTypeInfo the type metadata
     * @param theResult the result from processing the request
     * @return  a pair with a Boolean
     *          true: if the check did not result on an exception
     *          false: otherwise
     *          a String diagnosis in the failure case
     */
    AbstractMap.SimpleImmutableEntry<Boolean,String> checkAttrsConceptualy(final List<String> theKeyRequested,
            final Map<String, List<Object>> theInputs, final DELCRUDDeclTypeInfoItf theTypeInfo,
            final DELCRUDCorpusResultItf theResult);

    /**
     * Checks the requested attributes directed arriving as MIDS API Corpus.
     * Ideally all MID attributes (unmapped) arrives as conceptual (expended with Unit type).
     * Its mapped version is a data already qualified by the modeler pushing the request.
     *
     * @param theKeyRed  requested keys
     * @param theModeler the modeler augmenting the MIDS Data to the conceptual attributes
     * @param theAttrs   the MIDS DATA Attributes (Attribute Name, Argument list )
     * @param theTypeInfo the type metadata
     * @param theResult the result from processing the request
     * @return a pair with a Boolean
     *          true: if the MI DATA attributes does not issue any diagnosis related to the data shape
     *          false: in case of shape data or tha issue
     *          a String diagnosis in the failure case
     */
    AbstractMap.SimpleImmutableEntry<Boolean,String> isAttrKeysValid(final List<String> theKeyRed,
            final String theModeler, final Map<String, List<Object>> theAttrs,
            final DELCRUDDeclTypeInfoItf theTypeInfo,
            final DELCRUDCorpusResultItf theResult);

}
