// Stand-in for the platform: com.matrixone.servlet.Framework, the signed-in web session. A session
// is logged in when the sign-in filter put its CAS assertion in it (standin.SignInFilter); its main
// context (user of the assertion, connected) is kept in the session; getContext answers a frame of it.
package com.matrixone.servlet;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpSession;
import matrix.db.Context;
import matrix.util.MatrixException;
import org.jasig.cas.client.validation.Assertion;
import standin.SignInFilter;

public class Framework {
    private static final String MAIN_CONTEXT = "standin.mainContext";

    public static boolean isLoggedIn(HttpServletRequest request) {
        HttpSession session = request.getSession(false);
        return session != null && session.getAttribute(SignInFilter.ASSERTION) instanceof Assertion;
    }

    /** The session's main context, made on first use for the signed-in user; null when not logged in. */
    public static Context getMainContext(HttpServletRequest request) {
        if (!isLoggedIn(request)) {
            return null;
        }
        HttpSession session = request.getSession(false);
        synchronized (session) {
            Context main = (Context) session.getAttribute(MAIN_CONTEXT);
            String user = ((Assertion) session.getAttribute(SignInFilter.ASSERTION)).getPrincipal().getName();
            if (main == null || !user.equals(main.getUser())) {
                main = new Context("");
                main.setUser(user);
                try {
                    main.connect();
                } catch (MatrixException e) {
                    return null;
                }
                session.setAttribute(MAIN_CONTEXT, main);
            }
            return main;
        }
    }

    public static Context getContext(HttpServletRequest request) throws MatrixException {
        Context main = getMainContext(request);
        if (main == null) {
            throw new MatrixException("The session is not logged in");
        }
        return main.getFrameContext();
    }
}
