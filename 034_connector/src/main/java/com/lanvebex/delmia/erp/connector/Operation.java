/*
 * Names the connector operations: status reports, order creation in two variants, order update and
 * export.
 */
package com.lanvebex.delmia.erp.connector;

public enum Operation {

  ReportOperationStatus,

  ReportOrderStatus,

  CreateOrdersFromProductionSchedule,

  CreateOrdersFromProductionScheduleV2,

  UpdateOrdersFromProductionSchedule,

  ExportOrder;
}
