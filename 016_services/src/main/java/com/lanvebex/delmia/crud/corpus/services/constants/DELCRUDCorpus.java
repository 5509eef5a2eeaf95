/*
 * Holds a corpus name and its resource name, set in the constructor and read through two getters.
 */
package com.lanvebex.delmia.crud.corpus.services.constants;

public class DELCRUDCorpus {
  String m_Name;
  String m_Resource;

  public DELCRUDCorpus(String pName, String pResource){
    m_Name = pName;
    m_Resource = pResource;
  }

  public String getName(){
    return m_Name;
  }

  public String getResource(){
    return m_Resource;
  }
}
