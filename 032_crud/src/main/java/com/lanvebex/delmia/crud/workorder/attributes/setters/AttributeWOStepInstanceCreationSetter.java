/*
 * Handles step instance creation updates by setting the parent-id key and the instantiated type,
 * then passing everything to the shared instance-creation logic in its parent class.
 */
package com.lanvebex.delmia.crud.workorder.attributes.setters;

import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;

import java.util.AbstractMap.SimpleImmutableEntry;
import java.util.List;
import java.util.Map;

/**
 * Attribute setter for Step instance creation
 *
 */
public class AttributeWOStepInstanceCreationSetter extends AttributeInstanceCreationSettersAbstract {




  /**
   * The parent class reads the parent id from the "aggregatingReference" key of the input.
   */
  public AttributeWOStepInstanceCreationSetter() { super(); _sParentIdConceptualKey="aggregatingReference"; }

  @Override
  public SimpleImmutableEntry<Boolean, String> setUpdateAttrs(Map<String, Map<String, List<Object>>> iData,
                                                              DELCRUDDeclTypesInfoGraphWrapperItf iDeclType,
                                                              DELCRUDCorpusResultItf ioResult) {
    return setUpdateAttrAbstract(iData, iDeclType, ioResult);
  }
  
  @Override
  public TYPE instanciationFor() { return TYPE.Step; }
}
