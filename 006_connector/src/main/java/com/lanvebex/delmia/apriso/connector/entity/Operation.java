/*
 * One operation: its steps, its resources and assets (both typed as Resource), its scheduled
 * window, work center and status, and a type string.
 */
package com.lanvebex.delmia.apriso.connector.entity;

import java.time.ZonedDateTime;
import java.util.List;

public class Operation extends AbstractProcessEntity
{
  public List<Step> Steps;
  public List<Resource> Resources;
  public List<Resource> Assets;
  public ZonedDateTime ScheduledEndDate;
  public ZonedDateTime ScheduledStartDate;
  public WorkCenter WorkCenter;
  public Maturity Status;
  public String Type;
}
