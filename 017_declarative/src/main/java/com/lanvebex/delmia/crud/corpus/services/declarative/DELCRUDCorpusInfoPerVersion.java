/*
 * Holds one corpus version: its name and version string, the architecture versions and other
 * corpus versions it is compatible with, and its declared type list. The public constructor and
 * the setters copy into containers the object owns, so setters merge into existing content instead
 * of replacing it. The getters hand out those live containers.
 */
package com.lanvebex.delmia.crud.corpus.services.declarative;

import com.lanvebex.delmia.crud.services.base.constants.DELCRUDArchVersion;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DELCRUDCorpusInfoPerVersion {
	String   m_Name;
	String   m_Version;

    Set<DELCRUDArchVersion>    m_ArchiCompatabilities = new HashSet<DELCRUDArchVersion>();
    /**
     * Maps a corpus name to the set of its compatible versions, and each pair becomes a graph node
     * name "<name>_<version>".
     */
    Map<String, Set<String>>   m_CorpusCompatabilities = new HashMap<String, Set<String>>();
    
    List<DELCRUDDeclTypeInfo>  m_DeclTypeInfoList = new ArrayList<DELCRUDDeclTypeInfo>();
    
    public DELCRUDCorpusInfoPerVersion(String     name,
			                           String     version,
			                           Set<DELCRUDArchVersion>             archiCpmApi,
			                           Map<String, Set<String>>            corpusApi) {
    	m_Name = name;
    	m_Version = version;
		m_ArchiCompatabilities.addAll(archiCpmApi);
		m_CorpusCompatabilities.putAll(corpusApi);
    }
    
    /**
     * Leaves all collections empty; the version graph uses it for its ARCHI nodes.
     */
    DELCRUDCorpusInfoPerVersion(String     name,
			                    String     version) {
    	m_Name = name;
    	m_Version = version;
    }

    String getCorpusName() {
        return m_Name;	
    }
    
    String getVersion() {
        return m_Version;	
    }
    
    List<DELCRUDDeclTypeInfo> getDeclTypeInfoList() {
    	// Returns the internal list, so changes made by callers affect this object.
    	return m_DeclTypeInfoList;
    }

    void setDeclTypeInfoList(List<DELCRUDDeclTypeInfo> declTypeInfoList) {
    	m_DeclTypeInfoList.addAll(declTypeInfoList);
    }
    
    Set<DELCRUDArchVersion> getArchiCompatabilities() {
    	return m_ArchiCompatabilities;
    }
    
    void setArchiCompatabilities(Set<DELCRUDArchVersion> archiCpmApi) {
    	m_ArchiCompatabilities.addAll(archiCpmApi);
    }

    Map<String, Set<String>> getCorpusCompatabilities() {
    	return m_CorpusCompatabilities;
    }
    
    void setCorpusCompatabilities(Map<String, Set<String>> corpusApi) {
    	m_CorpusCompatabilities.putAll(corpusApi);
    }
    
}
