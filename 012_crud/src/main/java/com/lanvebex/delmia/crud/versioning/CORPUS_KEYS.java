package com.lanvebex.delmia.crud.versioning;

/**
 * CRUD SPI Versioning.<br>
 * This class gathered the different CORPUS Ids.
 */
public interface CORPUS_KEYS {

    /**
     * Corpus for API CRUD Architecture itself.
     */
    public static final String CRUD_ARCHI="CRUD_ARCHI";

    /**
     * Corpus for any version related to MBOM
     */
    public static final String MBOM="MBOM_CORPUS";

    /**
     * Corpus for any version related to Process
     */
    public static final String PROCESS="PROCESS_CORPUS";

    /**
     * Corpus for any version related to Resource
     */
    public static final String RESOURCE ="RESOURCE_CORPUS";


    /**
     * Corpus for any version related to Work Order
     */
    public static final String WORK_ORDER="WORK_ORDER_CORPUS";
}
