/*
 * Binds a new work order instance to its parent production plan. It sets the base class's
 * parent-id conceptual key and declares the WorkOrder type, then hands updates to the shared
 * instance-creation logic.
 */
package com.lanvebex.delmia.crud.workorder.attributes.setters;

import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;

import java.util.AbstractMap;
import java.util.List;
import java.util.Map;

/**
 * When setting the WO instance creation - a parent Id is necessary to bind in relation with parent.
 */
public class AttributeWOInstanceCreationSetter extends AttributeInstanceCreationSettersAbstract {

  public AttributeWOInstanceCreationSetter() {
    super();
    // The base class is given this conceptual key in the constructor, so it is set before any
    // update call.
    this._sParentIdConceptualKey = "Parent_Production_Plan_Of_Work_Order";
  }

  @Override
  public AbstractMap.SimpleImmutableEntry<Boolean, String> setUpdateAttrs(final Map<String, Map<String, List<Object>>> attrUpdMap,
                                                                          final DELCRUDDeclTypesInfoGraphWrapperItf wrapper,
                                                                          final DELCRUDCorpusResultItf result) {
    return this.setUpdateAttrAbstract(attrUpdMap, wrapper, result);
  }

  @Override
  public TYPE instanciationFor() {
    return TYPE.WorkOrder;
  }
}
