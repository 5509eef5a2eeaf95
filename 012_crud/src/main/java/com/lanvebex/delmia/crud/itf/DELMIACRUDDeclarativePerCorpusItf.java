package com.lanvebex.delmia.crud.itf;

import com.lanvebex.delmia.crud.modelers.delarative.helper.CRUDTypeDeclarativeInfo;
import com.lanvebex.delmia.crud.versioning.DELMIACRUDArchiVersion;
import com.lanvebex.platform.model.services.util.Pair;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The definition of per corpus declarative information.
 *
 */
public interface DELMIACRUDDeclarativePerCorpusItf
{

    //Getting information helper

    /**
     * Gets the version of compatibilities between modeler versions of crud interpreters and corpuses developer versions
     * @return a map where keys are the version of crud modeler interpreter, and the values are pairs with corpus type (ie: I3DXCompass) and the corresponding developer version
     */
    public Map<String, Set<Pair<String, String>>> getVersionsCorpusesCompatibilities();

    /**
     * Gets the compatibilities between modeler versions of crud interpreters and CRUD interpreter versions
     * @return a map where keys are the version of crud modeler interpreter, and the values are pairs all compatible archi versions of CRUD taking as input something to provide the correct corpuses with the good versions
     */
    public Map<String, Set<DELMIACRUDArchiVersion>> getVersionsCrudArchiCompatibilities();

    /**
     * Gets a map independently of the DELMIAModeler version of declarative info per support CRUD interpreter version.
     * @return The map per interpreter version.<br> It is a map<Version, List< CRUDTypeDeclarativeInfo >>
     */
    Map<String, List<CRUDTypeDeclarativeInfo>> getDeclarativeInfoPerVersion();

}
