package com.lanvebex.delmia.crud.versioning;

import com.lanvebex.delmia.crud.modelers.delarative.helper.CRUDTypeDeclarativeDeepInfo;

import java.util.List;

/**
 * Per Corpus version information
 * 
 *
 */
class NodeInformation
{
    /**
     * Information specific to one Version of one specific corpus:
     */
    private  String                                           corpus;
    /**
     * Corpus and version together identify one node in the graph index.
     */
    private  String                                           version;
    private  List<CRUDTypeDeclarativeDeepInfo>  declarativeInformation;


    /**
     * The declarative list is stored as given, not copied, so changes the caller makes to it show
     * through getDeclarativeInformation.
     */
    public NodeInformation( String corpusCode, String versionValue, List<CRUDTypeDeclarativeDeepInfo> declarativeInformationList)
    {
        corpus                  = corpusCode;
        version                 = versionValue;
        declarativeInformation  = declarativeInformationList;
    }

    /**
     * Accessor to CORPUS Code Item.
     * @return CORPUS Code item
     */

    public String getCorpus() {  return corpus;}

    /**
     * Accessor to declarative version associated with the corpus.
     * @return the version
     */
    public String getVersion() {return version;}

    /**
     * Accessor to declarative binding per CRUD type for this specific corpus version.
     * @return declarative info 
     */
    public List<CRUDTypeDeclarativeDeepInfo> getDeclarativeInformation() { return declarativeInformation;}


}
