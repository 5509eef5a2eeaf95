package com.lanvebex.delmia.apriso.connector;

/**
 * Keys under which integrator services are handed to a message.
 */
public enum MessageIntegratorType {
  WORK_ORDER
}
