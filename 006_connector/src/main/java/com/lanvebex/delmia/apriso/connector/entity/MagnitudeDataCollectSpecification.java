/*
 * Double-valued range specification that adds a magnitude name, a unit and a target value, with
 * Type fixed to MAGNITUDE.
 */
package com.lanvebex.delmia.apriso.connector.entity;

public class MagnitudeDataCollectSpecification extends AbstractRangeDataCollectSpecification<Double>
{
  public String Magnitude;
  public String Unit;
  public Double Target;

  public MagnitudeDataCollectSpecification()
  {
    super(DataCollectSpecificationType.MAGNITUDE);
  }
}
