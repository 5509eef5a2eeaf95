/*
 * Top-level order holding its operations, sequences, documents, product, process source, facility,
 * quantity with unit, and due and scheduled dates.
 */
package com.lanvebex.delmia.apriso.connector.entity;

import java.time.ZonedDateTime;
import java.util.List;

public class Order extends DSObjectInstance
{
  public ZonedDateTime DueDate;
  public List<Document> Documents;
  public String OrderNo;
  public List<Operation> Operations;
  public String Organization;
  public String Project;
  public ZonedDateTime ScheduledEndDate;
  public ZonedDateTime ScheduledStartDate;
  public Double Quantity;
  public String UOM;
  public Product Product;
  public Source Process;
  public List<Sequence> Sequences;
  /**
   * Status defaults to NEW rather than null, and its toString is READY_FOR_EXECUTION.
   */
  public Maturity Status = Maturity.NEW;
  public String Type;
  public Facility Facility;
}
