/*
 * Fixed set of keys naming values such as order ID, session and security context.
 */
package com.lanvebex.delmia.erp.connector;

public enum DataKey {
  OPERATION_ID,
  ORDER_ID,
  PRODUCTION_SCHEDULE,
  REQUEST_SCHEME,
  REQUEST_SERVER_NAME,
  SECURITY_CONTEXT,
  SESSION
}
