/*
 * Declares how a matrix Context is obtained from a security context and a ticket.
 */
package com.lanvebex.delmia.apriso.connector.security.plm;

import matrix.db.Context;

public interface IPLMSecurityService {
    Context GetContext(String securityContext, String ticket);
}
