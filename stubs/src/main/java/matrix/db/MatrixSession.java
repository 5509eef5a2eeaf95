// Stand-in for the platform: matrix.db.MatrixSession, the server session behind a context
// (id, host, cookie, language, locale, role).
package matrix.db;

import java.util.Locale;

import standin.Store;

public class MatrixSession implements com.matrixone.jdl.MatrixSession {
    private final Context context;
    private final String sessionId = Store.newId();
    private String role;

    MatrixSession(Context context) {
        this.context = context;
    }

    public String getSessionId() {
        return sessionId;
    }

    /** The stand-in server's host name (setting standin.host, default localhost). */
    public String getHost() {
        return System.getProperty("standin.host", "localhost");
    }

    public String getCookieString() {
        return "JSESSIONID=" + sessionId;
    }

    public String getLanguage() {
        return context.getLocale().getLanguage();
    }

    public Locale getLocale() {
        return context.getLocale();
    }

    public void setRole(String role) {
        this.role = role;
    }
}
