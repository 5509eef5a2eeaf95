/*
 * Work instruction that groups data-collect specifications under a plain type string.
 */
package com.lanvebex.delmia.apriso.connector.entity;

import java.util.List;

public class DataCollectPlan extends AbstractWorkInstruction
{
  public String Type;
  public List<AbstractDataCollectSpecification> Specifications;
}
