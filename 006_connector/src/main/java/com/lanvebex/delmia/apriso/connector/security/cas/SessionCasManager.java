/*
 * Obtains CAS proxy tickets from the CAS assertion kept in an HTTP session. The session is fixed
 * at construction and is read again on every GetTicket call.
 */
package com.lanvebex.delmia.apriso.connector.security.cas;

import jakarta.servlet.http.HttpSession;

import org.jasig.cas.client.validation.Assertion;
import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

public class SessionCasManager implements ICasManager {
    private static final XLogger _log = XLoggerFactory.getXLogger(SessionCasManager.class);
    private final HttpSession _session;

    public SessionCasManager(HttpSession httpSession) {
        // A null session is rejected up front, so GetTicket can read attributes without checking.
        if (httpSession == null) {
            throw new IllegalArgumentException();
        }
        _session = httpSession;
    }

    @Override
    public String GetTicket(String service) {
        _log.entry(service);
        final Assertion assertion = (Assertion) _session.getAttribute("_const_cas_assertion_");
        return assertion.getPrincipal().getProxyTicketFor(service);
    }
}
