/*
 * Each constant bundles one accepted CRUD version: an architecture version, the fully qualified
 * name of its implementation class as a string, and the declarative version of each corpus. The
 * constructor turns the corpus/version pairs into a map and wraps it with the architecture version
 * in a CRUDVersion. Callers read that CRUDVersion through getCRUDVersion and the implementation
 * name through getArchitectureImpelemtation.
 */
package com.lanvebex.delmia.crud.versioning;

import com.lanvebex.platform.model.services.util.Pair;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * CRUD SPI Versioning.<br>
 * This class gathered the different valid CRUD versions and associated the architecture implementation class.<br>
 * 
 * A version is compound of:
 * <ul>
 *  <li>A CRUD architecture version
 *  <li>For each type of modeler (a.k.a CORPUS): A declarative version
 * </ul>
 *
 */
public enum DELMIACRUDProvidedVersions
{
    /**
     * RESOURCE is not listed in the first two constants, so getCORPUSVersion(CORPUS_KEYS.RESOURCE)
     * on their CRUDVersion returns the empty string.
     */
    CRUD_VERSION_1      (  DELMIACRUDArchiVersion.VERSION_1, 
            "com.lanvebex.delmia.crud.impl.DELMIACRUDImpl_V1",
            Arrays.asList(
                    P(CORPUS_KEYS.MBOM, "1.0" ),
                    P(CORPUS_KEYS.PROCESS, "1.0" ),
                    P(CORPUS_KEYS.WORK_ORDER,"1.0" ))
            ),

            CRUD_VERSION_2      (  DELMIACRUDArchiVersion.VERSION_2, 
                    "com.lanvebex.delmia.crud.impl.DELMIACRUDImpl_V2",
                    Arrays.asList(
                            P(CORPUS_KEYS.MBOM, "1.0" ),
                            P(CORPUS_KEYS.PROCESS, "1.0" ),
                            P(CORPUS_KEYS.WORK_ORDER,"1.0" ))
                    ),

                    /**
                     * RESOURCE first appears in CRUD_VERSION_3, at "1.0".
                     */
                    CRUD_VERSION_3      (  DELMIACRUDArchiVersion.VERSION_3, 
                            "com.lanvebex.delmia.crud.impl.DELMIACRUDImpl_V3",
                            Arrays.asList(
                                    P(CORPUS_KEYS.MBOM, "1.0" ),
                                    P(CORPUS_KEYS.PROCESS, "1.0" ),
                                    P(CORPUS_KEYS.WORK_ORDER,"1.0" ),
                                    P(CORPUS_KEYS.RESOURCE,"1.0" ))
                            ),

                            /**
                             * CRUD_VERSION_3, 4 and 5 all use architecture VERSION_3. They differ
                             * only in the WORK_ORDER version (1.0, 1.1, 1.2) and the
                             * implementation class, so the architecture version alone does not
                             * identify a constant.
                             */
                            CRUD_VERSION_4      (  DELMIACRUDArchiVersion.VERSION_3, 
                                    "com.lanvebex.delmia.crud.impl.DELMIACRUDImpl_V4",
                                    Arrays.asList(
                                            P(CORPUS_KEYS.MBOM, "1.0" ),
                                            P(CORPUS_KEYS.PROCESS, "1.0" ),
                                            P(CORPUS_KEYS.WORK_ORDER,"1.1" ),
                                            P(CORPUS_KEYS.RESOURCE,"1.0" ))
                                    ),

                                    CRUD_VERSION_5      (  DELMIACRUDArchiVersion.VERSION_3, 
                                            "com.lanvebex.delmia.crud.impl.DELMIACRUDImpl_V5",
                                            Arrays.asList(
                                                    P(CORPUS_KEYS.MBOM, "1.0" ),
                                                    P(CORPUS_KEYS.PROCESS, "1.0" ),
                                                    P(CORPUS_KEYS.WORK_ORDER,"1.2" ),
                                                    P(CORPUS_KEYS.RESOURCE,"1.0" ))
                                            );



    /**
     * This is set once in the constructor, so the null initializer is always replaced.
     */
    private CRUDVersion  _crudVersion =null;

    private String  _architectureImplementationClass= "";

    DELMIACRUDProvidedVersions(DELMIACRUDArchiVersion archiVersion, String architectureImplementation, List<Pair<String, String> > corpusAndVersions)
    {
        // The map is keyed by corpus id, so if a corpus appears twice in the list, the later
        // pair's version wins. CRUDVersion copies these entries into its own map with putAll, so
        // this local map is not kept.
        Map<String,String > versionsPerCorpus= new HashMap<String, String>();
        for ( Pair<String, String> pair : corpusAndVersions)
            versionsPerCorpus.put(pair.getKey(),pair.getValue());

        _crudVersion= new CRUDVersion(archiVersion, versionsPerCorpus);
        _architectureImplementationClass=architectureImplementation;
    }

    /**
     * Getter of the CRUD version
     * @return The CRUD Versin class
     */
    public CRUDVersion getCRUDVersion() { return _crudVersion;}

    /**
     * Getter of the CRUD architecture version
     * @return The CRUD architecture implementation Name
     */
    public String getArchitectureImpelemtation() { return  _architectureImplementationClass;}


    /**
     * Concise declaration of a corpus / version pair
     */
    static Pair<String, String>P(String corpus,String version)
    {
        // This static helper keeps each constant's corpus list to one short call per
        // corpus/version pair.
        return new Pair<String, String>(corpus,version);
    }



}
