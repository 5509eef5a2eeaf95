/*
 * Work instruction for a single data collection, with a coded type, a label, a magnitude, allowed
 * values, and min and max kept as text.
 */
package com.lanvebex.delmia.apriso.connector.entity;

import java.util.List;

public final class DataCollect extends AbstractWorkInstruction
{
  public DataCollectType Type;
  public String Label;
  public String Magnitude;
  public List<String> PossibleValues;
  public String Max;
  public String Min;
}
