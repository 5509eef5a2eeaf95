/*
 * Common fields for data-collect specifications. Each subclass passes its own kind to the
 * protected constructor, so Type is fixed at construction.
 */
package com.lanvebex.delmia.apriso.connector.entity;

public abstract class AbstractDataCollectSpecification extends DSObject
{
  public String Sequence;
  public String Text;
  public String Label;
  public DataCollectSpecificationMode Mode;
  public int NumberOfMeasurements;
  public DataCollectSpecificationType Type;

  protected AbstractDataCollectSpecification(final DataCollectSpecificationType type)
  {
    Type = type;
  }
}
