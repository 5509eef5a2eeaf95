/*
 * Range-bounded specification with an optional formula; T is limited to Number subtypes, which
 * lets the Integer and Double subclasses share it.
 */
package com.lanvebex.delmia.apriso.connector.entity;

public class AbstractRangeDataCollectSpecification<T extends Number> extends AbstractMultiDataCollectSpecification<T>
{
  public DataCollectSpecificationRange<T> Range;
  public String Formula;

  public AbstractRangeDataCollectSpecification(final DataCollectSpecificationType type)
  {
    super(type);
  }
}
