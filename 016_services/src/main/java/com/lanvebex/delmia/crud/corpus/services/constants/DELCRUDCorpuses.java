/*
 * Lists the known corpora, each built from a name equal to its constant name and a JSON resource
 * file name.
 */
package com.lanvebex.delmia.crud.corpus.services.constants;

public enum DELCRUDCorpuses {
  
  MBOM_CORPUS("MBOM_CORPUS", "DELPPRCRUDMBOMCorpus_v2.json"),
  PROCESS_CORPUS("PROCESS_CORPUS", "DELPPRCRUDProcessCorpus_v2.json"),
  RESOURCE_CORPUS("RESOURCE_CORPUS", "DELPPRCRUDResourceCorpus_v2.json"),
  WORKORDER_CORPUS("WORKORDER_CORPUS", "DELPPRCRUDWorkOrderCorpus_v2.json"),
  MOM_WORKORDER_CORPUS("MOM_WORKORDER_CORPUS", "DELPPRCRUDMOMWorkOrderCorpus_v2.json"),
  MOM_WORKORDERSTEP_CORPUS("MOM_WORKORDERSTEP_CORPUS", "DELPPRCRUDMOMWorkOrderStepCorpus_v2.json"),
  WORKINSTRUCTION_CORPUS("WORKINSTRUCTION_CORPUS", "DELPPRCRUDWorkInstructionCorpus_v2.json"),
  TRANSLATION_CORPUS("TRANSLATION_CORPUS", "DELCRUDTranslationCorpus_v2.json");

  DELCRUDCorpus corpus;
  
  /**
   * Wraps both strings in one DELCRUDCorpus per constant, created once when the enum loads and
   * returned by every getCorpus call.
   */
  DELCRUDCorpuses(String name, String resource){

    corpus = new DELCRUDCorpus(name, resource);
  }

  public DELCRUDCorpus getCorpus(){
    return corpus;
  }

}
