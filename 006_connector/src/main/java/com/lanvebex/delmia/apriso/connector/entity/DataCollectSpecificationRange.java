/*
 * Min and max bounds of type T, each with its own inclusion mode and an optional formula.
 */
package com.lanvebex.delmia.apriso.connector.entity;

public class DataCollectSpecificationRange<T>
{
  public T Min;
  public DataCollectSpecificationRangeMode MinBound;
  public String MinFormula;
  public T Max;
  public DataCollectSpecificationRangeMode MaxBound;
  public String MaxFormula;
}
