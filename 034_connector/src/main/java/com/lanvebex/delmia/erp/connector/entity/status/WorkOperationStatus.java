/*
 * Operation status that adds nothing to the shared status fields.
 */
package com.lanvebex.delmia.erp.connector.entity.status;

public class WorkOperationStatus extends WorkItemStatus {
}
