/*
 * Handles serialization mode updates for work orders by naming the work order type and passing the
 * update to the shared logic in its parent class.
 */
package com.lanvebex.delmia.crud.workorder.attributes.setters;

import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;

import java.util.AbstractMap.SimpleImmutableEntry;
import java.util.List;
import java.util.Map;

/**
 * Attribute setter for serializationmode on Work Orders
 *
 */
public class AttributeWOSerializationSetter extends AttributeSerializationSettersAbstract {

  /**
   * The parent class uses this type to decide which objects the serialization logic applies to.
   */
  @Override
  public TYPE serializationFor() { return TYPE.WorkOrder; }

  @Override
  public SimpleImmutableEntry<Boolean, String> setUpdateAttrs(Map<String, Map<String, List<Object>>> ioData,
                                                              DELCRUDDeclTypesInfoGraphWrapperItf iDeclType,
                                                              DELCRUDCorpusResultItf ioResult) {
    return setUpdateAttrsAbstract(ioData, iDeclType, ioResult);
  }
}
