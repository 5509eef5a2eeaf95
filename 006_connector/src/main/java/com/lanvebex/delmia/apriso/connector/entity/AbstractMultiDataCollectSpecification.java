/*
 * Adds a list of allowed values, typed by T, to a data-collect specification and passes the type
 * up unchanged.
 */
package com.lanvebex.delmia.apriso.connector.entity;

import java.util.List;

public abstract class AbstractMultiDataCollectSpecification<T> extends AbstractDataCollectSpecification
{
  public List<T> PossibleValues;

  public AbstractMultiDataCollectSpecification(final DataCollectSpecificationType type)
  {
    super(type);
  }
}
