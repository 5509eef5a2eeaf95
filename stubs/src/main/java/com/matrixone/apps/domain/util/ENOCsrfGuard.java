// Stand-in for the platform: com.matrixone.apps.domain.util.ENOCsrfGuard, the CSRF check: the
// token sent must equal the one the CSRF service kept in the session under the token's name
// (standin.rest.CsrfResource); otherwise 403.
package com.matrixone.apps.domain.util;

import jakarta.servlet.http.HttpSession;
import jakarta.ws.rs.WebApplicationException;
import jakarta.ws.rs.core.Response;
import matrix.db.Context;

public class ENOCsrfGuard {
    public static void validateRequest(Context context, HttpSession session, String name, String token) {
        Object expected = session == null ? null : session.getAttribute(name);
        if (expected == null || token == null || !expected.equals(token)) {
            throw new WebApplicationException("Invalid CSRF token", Response.Status.FORBIDDEN);
        }
    }
}
