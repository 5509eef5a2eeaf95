/*
 * Registers the four reference quantity attributes (area, length, mass, volume) with their
 * dimension types for the inherited quantity checker. Construction copies them into the parent's
 * map, which the parent's checking code presumably uses.
 */
package com.lanvebex.delmia.crud.mbom.attributes.checkers;

import com.lanvebex.delmia.crud.corpus.threed_space.tools.checker.DELCRUDCorpus3DSpaceToolsQuantityChecker;
import com.lanvebex.delmia.crud.corpus.tools.exception.DELCRUDCorpusLogger;
import com.lanvebex.platform.model.mbom.itf.IMBOMExtensionMngt;

import java.util.HashMap;
import java.util.Map;

public class DELFmiRefQuantityExtnAttributeChecker extends DELCRUDCorpus3DSpaceToolsQuantityChecker {

   static final DELCRUDCorpusLogger clogger = new DELCRUDCorpusLogger(DELCRUDCorpusLogger.LOG_NAMES.MBOM_CORPUS_LOG);

   /**
    * This static field hides the parent's field of the same name; inside the constructor, super.
    * selects the inherited one.
    */
   public static final Map<String, String> quantityAttributeNameDimTypeMap = new HashMap<String, String>();

   static {
      quantityAttributeNameDimTypeMap.put("DELFmiRefQuantity_Area.V_RefQuantity", IMBOMExtensionMngt.DELDimensionType.AREA.toString());
      quantityAttributeNameDimTypeMap.put("DELFmiRefQuantity_Length.V_RefQuantity", IMBOMExtensionMngt.DELDimensionType.LENGTH.toString());
      quantityAttributeNameDimTypeMap.put("DELFmiRefQuantity_Mass.V_RefQuantity", IMBOMExtensionMngt.DELDimensionType.MASS.toString());
      quantityAttributeNameDimTypeMap.put("DELFmiRefQuantity_Volume.V_RefQuantity", IMBOMExtensionMngt.DELDimensionType.VOLUME.toString());
   }

   public DELFmiRefQuantityExtnAttributeChecker() {
      // Each new instance puts the same four entries again, so repeated construction adds no
      // duplicates.
      super.quantityAttributeNameDimTypeMap.putAll(quantityAttributeNameDimTypeMap);
   }

}
