/*
 * Export operation with an execution id and start and end dates added.
 */
package com.lanvebex.delmia.erp.connector.entity.export;

import java.util.Date;

public class ExecOperation extends Operation {
  public String id;
  public Date startDate;
  public Date endDate;
}
