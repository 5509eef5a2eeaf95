/*
 * Carries order, operation, assigned work center and assigned resource as bare DS objects, with
 * scheduled start and end held as java.util.Date.
 */
package com.lanvebex.delmia.apriso.connector.entity;

import java.util.Date;

public class Reschedule
{
  public DSObject Order;
  public DSObject Operation;
  public DSObject AssignedWorkCenter;
  public DSObject AssignedResource;
  public Date ScheduledStartDate;
  public Date ScheduledEndDate;
}
