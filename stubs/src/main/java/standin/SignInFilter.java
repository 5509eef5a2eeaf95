// Stand-in for the platform: sign-in. Not rebuilt: every request is let in, and its session
// holds a CAS assertion (under _const_cas_assertion_) for the user of HTTP Basic auth or the
// standin.user setting, whose principal hands out proxy tickets for any service.
package standin;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Collections;

import jakarta.servlet.Filter;
import jakarta.servlet.FilterChain;
import jakarta.servlet.ServletException;
import jakarta.servlet.ServletRequest;
import jakarta.servlet.ServletResponse;
import jakarta.servlet.annotation.WebFilter;
import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpSession;

import org.jasig.cas.client.authentication.AttributePrincipalImpl;
import org.jasig.cas.client.validation.AssertionImpl;

@WebFilter("/*")
public class SignInFilter implements Filter {
    public static final String ASSERTION = "_const_cas_assertion_";

    @Override
    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain)
            throws IOException, ServletException {
        HttpServletRequest http = (HttpServletRequest) request;
        String user = System.getProperty("standin.user", "admin_platform");
        String auth = http.getHeader("Authorization");
        if (auth != null && auth.regionMatches(true, 0, "Basic ", 0, 6)) {
            user = new String(Base64.getDecoder().decode(auth.substring(6).trim()), StandardCharsets.UTF_8).split(":", 2)[0];
        }
        HttpSession session = http.getSession(true);
        session.setAttribute(ASSERTION, new AssertionImpl(new AttributePrincipalImpl(user, Collections.emptyMap(),
                "PGT-" + Store.newId(), (pgt, service) -> "ST-" + Store.newId())));
        chain.doFilter(request, response);
    }
}
