/*
 * Declares how a proxy ticket is obtained for a given service.
 */
package com.lanvebex.delmia.apriso.connector.security.cas;

public interface ICasManager {
    String GetTicket(String service);
}
