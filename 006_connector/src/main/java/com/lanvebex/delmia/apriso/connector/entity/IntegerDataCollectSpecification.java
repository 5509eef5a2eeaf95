/*
 * Integer-valued range specification; the constructor fixes Type to INTEGER.
 */
package com.lanvebex.delmia.apriso.connector.entity;

public class IntegerDataCollectSpecification extends AbstractRangeDataCollectSpecification<Integer>
{
  public IntegerDataCollectSpecification()
  {
    super(DataCollectSpecificationType.INTEGER);
  }
}
