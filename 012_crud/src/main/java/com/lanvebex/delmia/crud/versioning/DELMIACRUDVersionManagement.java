package com.lanvebex.delmia.crud.versioning;

import com.lanvebex.delmia.crud.modelers.delarative.helper.CRUDTypeDeclarativeDeepInfo;
import com.lanvebex.platform.model.services.util.Pair;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * CRUD SPI Versioning.<br>
 * This non-instantiable class gives access to the versions graph: declarative information per version
 * and version consistency checks.
 *
 */
public final class DELMIACRUDVersionManagement
{
    /**
     * The graph is built once, when the class loads. If building fails, class initialization fails
     * and every static call here fails with it.
     */
    private static DELMIACRUDVersionManagementLogic versioningManagementLogic =new DELMIACRUDVersionManagementLogic();

    static
    {
        versioningManagementLogic.constructCRUDVersionsGraph();
    }

    /**
     * Private to ensure this class cannot be instantiate
     */
    private DELMIACRUDVersionManagement()
    {

    }

    /**
     * The getter return the list of declarative for all CORPUS. 
     * @param version: the provided CRUD version
     * @return list of all declarative binding between CRUD API exposed and AP internal types per CRUD.
     */
    public static List<CRUDTypeDeclarativeDeepInfo> getDeclarativeInformationFromVersion(DELMIACRUDProvidedVersions version)
    {
        // A null version throws NullPointerException here.
        CRUDVersion crudVersion = version.getCRUDVersion();

        // first check consistency
        Pair<Boolean, String> resultConsistency= checkVersionConsistency(crudVersion);
        // An inconsistent version gives an empty list, and the consistency message is dropped.
        if ( !resultConsistency.getKey())
            return new ArrayList<>();

        List<CRUDTypeDeclarativeDeepInfo> returnList= new ArrayList<CRUDTypeDeclarativeDeepInfo>();
        Map<String, String> mapOfVersionPerCorpus =crudVersion.getMapOfVersionPerCorpus();

        // The output follows HashMap key order, so corpus order is not fixed.
        for ( String corpusCode : mapOfVersionPerCorpus.keySet())
        {
            Integer nodeId = versioningManagementLogic.getGraphEncapsulation().getNodeIdFromCORPUSAndVersion(corpusCode, mapOfVersionPerCorpus.get(corpusCode));

            // A corpus version with no node in the graph contributes nothing, so the result may
            // cover fewer corpora than the version declares.
            if ( null == nodeId)
                continue; // ignore corpus

            returnList.addAll(versioningManagementLogic.getGraphEncapsulation().getGraph().getNodeByIde(nodeId).getImplementation().getDeclarativeInformation());
        }


        return returnList;
    }

    /**
     * Checks the consistency of the CRUD version given in argument.
     * @param crudVersion: the crud version to qualify
     * @return: pair of a boolean telling whether the version is valid and a message.
     */
    public static Pair<Boolean, String> checkVersionConsistency( CRUDVersion crudVersion)
    {
        return versioningManagementLogic.checkVersionConsistency( crudVersion);
    }
}
