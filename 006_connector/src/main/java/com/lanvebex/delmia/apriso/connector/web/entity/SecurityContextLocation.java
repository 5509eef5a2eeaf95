/*
 * Says where a security context is sent: header, query parameter, both, or neither.
 */
package com.lanvebex.delmia.apriso.connector.web.entity;

public enum SecurityContextLocation {
  HEADER, QUERY_PARAM, BOTH, NONE
}
