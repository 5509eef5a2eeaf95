package com.lanvebex.delmia.crud.versioning;

import java.util.HashMap;
import java.util.Map;

/**
 * CRUD SPI Versioning.<br>
 * This class gathered together the different versions to qualified the associated one
 * 
 *
 */
public class CRUDVersion
{

    /**
     * Versions per CORPUS
     */
    private  Map<String, String> _mapOfVersions=new HashMap<String, String>();

    /**
     * Architecture version
     */
    private DELMIACRUDArchiVersion _crudArchiVersion = DELMIACRUDArchiVersion.VERSION_1;   

    /**
     * for protected use only
     * @param crudArchiVersion: version of the CRUD achitecture
     * @param mapOfVersions: per CORPUS version
     */
    protected CRUDVersion(DELMIACRUDArchiVersion crudArchiVersion, Map<String, String> mapOfVersions)
    {
        _crudArchiVersion=crudArchiVersion;
        // The entries are copied into this instance's own map, so later changes to the caller's
        // map do not show here. A null map makes putAll throw NullPointerException.
        _mapOfVersions.putAll(mapOfVersions);
    }

    /**
     * Architecture Version getter.
     * @return architecture version
     */

    public DELMIACRUDArchiVersion getArchiVersion() {return _crudArchiVersion;}

    /**
     * Accessor to the version for a specific corpus. 
     * @param corpus : Id the the corpus
     * @return version
     */
    public String getCORPUSVersion(String corpus)
    {
        // A corpus not declared in this version yields an empty string rather than null.
        if ( !_mapOfVersions.containsKey(corpus))
            return "";
        return _mapOfVersions.get(corpus);
    }

    /**
     * Accessor to the versions map for all the corpus declared in the version.
     * @return the map of versions per corpus.
     */
    public Map<String, String> getMapOfVersionPerCorpus() { return _mapOfVersions;}

    /**
     * toString interface for this class
     */
    @Override
    public String toString()
    {
        String returnString= "CRUD Version : " + "[Archi : "+_crudArchiVersion.toString()+"] ";
        // Iteration follows HashMap order, so the order of the corpora in the text is not fixed.
        for ( String corpus : _mapOfVersions.keySet())
        {
            returnString += "["+corpus+" : "+_mapOfVersions.get(corpus)+"] ";
        }
        return returnString;
    }
}
