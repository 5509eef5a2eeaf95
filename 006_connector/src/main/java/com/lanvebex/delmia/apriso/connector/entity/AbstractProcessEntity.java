/*
 * Shared shape of sequenced process entities such as Operation: a duration plus lists of alerts,
 * data collects, sign-offs, components, plans and instructions, and a source.
 */
package com.lanvebex.delmia.apriso.connector.entity;

import java.util.List;

public abstract class AbstractProcessEntity extends AbstractSequencedInstance
{
  public double Duration;
  public List<Alert> Alerts;
  public List<DataCollect> DataCollects;
  public List<SignOff> SignOffs;
  public List<Component> Components;
  public List<DataCollectPlan> DataCollectPlans;
  public List<Instruction> Instructions;
  public Source Source;
}
