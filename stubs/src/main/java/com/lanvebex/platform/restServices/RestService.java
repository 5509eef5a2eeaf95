// Stand-in for the platform: the base of the platform's REST services. Sign-in is not rebuilt:
// every request is signed in as the user of HTTP Basic auth (no password check) or the
// standin.user setting, with the role of the SecurityContext header.
package com.lanvebex.platform.restServices;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import jakarta.servlet.http.HttpServletRequest;
import matrix.db.Context;

public class RestService {
    private String serviceName;

    public Context getAuthenticatedContext(HttpServletRequest request, boolean useSecurityContext) {
        Context context = new Context("");
        String auth = request == null ? null : request.getHeader("Authorization");
        if (auth != null && auth.regionMatches(true, 0, "Basic ", 0, 6)) {
            String userPass = new String(Base64.getDecoder().decode(auth.substring(6).trim()), StandardCharsets.UTF_8);
            context.setUser(userPass.split(":", 2)[0]);
        }
        String role = request == null ? null : request.getHeader("SecurityContext");
        if (role != null && !role.isEmpty()) {
            context.setRole(role.startsWith("ctx::") ? role : "ctx::" + role);
        }
        return context;
    }

    public void declareServiceName(String name) {
        this.serviceName = name;
    }
}
