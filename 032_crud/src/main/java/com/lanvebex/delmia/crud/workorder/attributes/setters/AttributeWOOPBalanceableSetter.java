/*
 * Sets the Balanceable attribute of work order operations. It hands the attribute name and the
 * ExecOperation type to the shared free-instance setter of its base class, which performs the
 * update.
 */
package com.lanvebex.delmia.crud.workorder.attributes.setters;

import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;

import java.util.AbstractMap;
import java.util.List;
import java.util.Map;

/**
 * Sets Work Order Operation Balanceable attribute.
 */
public class AttributeWOOPBalanceableSetter extends FreeInstanceAttributeSetterFromRefIdAbstract {

  @Override
  public AbstractMap.SimpleImmutableEntry<Boolean, String> setUpdateAttrs(Map<String, Map<String, List<Object>>> attrUpdMap, DELCRUDDeclTypesInfoGraphWrapperItf wrapper,
                                                                          DELCRUDCorpusResultItf result) {
    return setUpdateAttrsAbstract("Balanceable", TYPE.ExecOperation, attrUpdMap, wrapper, result);
  }
}
