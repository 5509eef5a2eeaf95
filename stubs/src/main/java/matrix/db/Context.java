// Stand-in for the platform: matrix.db.Context, a signed-in session on the in-memory store
// (user, role, tenant, locale, transactions).
package matrix.db;

import java.util.Locale;

import matrix.util.MatrixException;
import standin.Store;

public class Context implements AutoCloseable {
    private String user;
    private String role;
    private String tenant;
    private Locale locale = Locale.ENGLISH;

    public Context(String host) {
        this.user = System.getProperty("standin.user", "admin_platform");
        this.tenant = System.getProperty("standin.tenant", "OnPremise");
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getTenant() {
        return tenant;
    }

    public boolean isTenant() throws MatrixException {
        return !"OnPremise".equalsIgnoreCase(tenant);
    }

    public Locale getLocale() {
        return locale;
    }

    public void setLocale(Locale locale) {
        this.locale = locale;
    }

    public void start(boolean update) throws MatrixException {
        if (isTransactionActive()) {
            throw new MatrixException("A transaction is already active");
        }
        Store.get().begin();
    }

    public boolean isTransactionActive() {
        return Store.get().inTransaction();
    }

    public void commit() throws MatrixException {
        if (!isTransactionActive()) {
            throw new MatrixException("No transaction active");
        }
        Store.get().commit();
    }

    public void abort() throws MatrixException {
        Store.get().abort();
    }

    @Override
    public void close() {
        Store.get().abort();
    }
}
