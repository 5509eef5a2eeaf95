// Stand-in for the platform: the base of the platform's REST services. Sign-in is not rebuilt:
// every request is signed in (a connected context) as the user of HTTP Basic auth (no password
// check) or the standin.user setting, with the role of the SecurityContext header; when the
// service asks for a security context and the header has none, the person's default one
// (PersonUtil.getDefaultSecurityContext) is taken.
package com.lanvebex.platform.restServices;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import com.matrixone.apps.domain.util.PersonUtil;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.ws.rs.core.Response;
import matrix.db.Context;
import matrix.util.MatrixException;

public class RestService {
    private String serviceName;

    public Context getAuthenticatedContext(HttpServletRequest request, boolean useSecurityContext) {
        Context context = new Context("");
        String auth = request == null ? null : request.getHeader("Authorization");
        if (auth != null && auth.regionMatches(true, 0, "Basic ", 0, 6)) {
            String userPass = new String(Base64.getDecoder().decode(auth.substring(6).trim()), StandardCharsets.UTF_8);
            String user = userPass.split(":", 2)[0];
            if (!user.isEmpty()) {
                context.setUser(user);
            }
        }
        String role = request == null ? null : request.getHeader("SecurityContext");
        try {
            if ((role == null || role.isEmpty()) && useSecurityContext) {
                role = PersonUtil.getDefaultSecurityContext(context);
            }
            if (role != null && !role.isEmpty()) {
                context.setRole(role.startsWith("ctx::") ? role : "ctx::" + role);
            }
            context.connect();
        } catch (MatrixException e) {
            throw new JsonWebApplicationException(Response.Status.UNAUTHORIZED, "401", e.getMessage());
        }
        return context;
    }

    public void declareServiceName(String name) {
        this.serviceName = name;
    }
}
