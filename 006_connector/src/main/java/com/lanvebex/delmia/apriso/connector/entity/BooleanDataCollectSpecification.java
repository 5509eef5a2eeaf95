/*
 * Boolean specification whose possible values are kept as strings, with Type fixed to BOOLEAN.
 */
package com.lanvebex.delmia.apriso.connector.entity;

public class BooleanDataCollectSpecification extends AbstractMultiDataCollectSpecification<String>
{
  public BooleanDataCollectSpecification()
  {
    super(DataCollectSpecificationType.BOOLEAN);
  }
}
