package com.lanvebex.delmia.crud.versioning;

/**
 * CRUD SPI Versioning.<br>
 * Define the different version of the CRUD architecture.<br>
 * It is used to associate an implementation of the DELMIACRUD interface to the Architecture version it is associated.
 */
public enum DELMIACRUDArchiVersion {

    /**
     * Version 1
     */
    VERSION_1,

    /**
     * Version 2
     */
    VERSION_2,

    /**
     * Version 3
     */
    VERSION_3, 

    /**
     * Default version
     */
    DEFAULT
        
}
