// Stand-in for the platform: matrix.db.Context, a signed-in session on the in-memory store
// (user, role, tenant, locale, vault, application, custom data, client tasks, transactions).
package matrix.db;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import matrix.util.MatrixException;
import standin.Store;

public class Context implements AutoCloseable {
    /** Frames of this context share it, and so share the thread's transaction. */
    private Object transactionOwner = new Object();
    private String user;
    private String password = "";
    private String role;
    private String tenant;
    private String vault = "vplm";
    private String application;
    private Locale locale = Locale.ENGLISH;
    private boolean connected;
    /** The workspace of each user, shared by all of that user's contexts. */
    private static final Map<String, String> WORKSPACES = new java.util.concurrent.ConcurrentHashMap<>();
    private final Map<String, String> customData = new HashMap<>();
    private final ClientTaskList clientTasks = new ClientTaskList();
    private final MatrixSession session = new MatrixSession(this);

    /**
     * The host argument is ignored here, and user and tenant come from the system properties
     * standin.user and standin.tenant, unlike the platform, where the host names the server the
     * context talks to.
     */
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

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    /** Changes the role of a connected context; the "ctx::" prefix is added when missing. */
    public void resetRole(String role) throws MatrixException {
        if (!connected) {
            throw new MatrixException("Context is not connected");
        }
        this.role = role == null || role.startsWith("ctx::") ? role : "ctx::" + role;
        session.setRole(this.role);
    }

    /**
     * This stub never checks the password and marks the context connected at once, whereas the
     * platform signs in again as the given user and fails on wrong credentials.
     */
    public void resetContext(String user, String password, String vault, String application) throws MatrixException {
        this.user = user;
        this.password = password;
        this.vault = vault;
        this.application = application;
        this.connected = true;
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

    public Vault getVault() {
        return new Vault(vault);
    }

    public void setVault(String vault) {
        this.vault = vault;
    }

    public String getApplication() {
        return application;
    }

    public void setApplication(String application) {
        this.application = application;
    }

    public MatrixSession getSession() {
        return session;
    }

    public String getCustomData(String key) {
        return customData.get(key);
    }

    public void setCustomData(String key, String value) {
        customData.put(key, value);
    }

    public ClientTaskList getClientTasks() {
        return clientTasks;
    }

    /** A second context of the same user, role and tenant (frames share the thread's transaction). */
    public Context getFrameContext() throws MatrixException {
        Context frame = new Context(null);
        frame.transactionOwner = transactionOwner;
        frame.user = user;
        frame.password = password;
        frame.role = role;
        frame.tenant = tenant;
        frame.vault = vault;
        frame.application = application;
        frame.locale = locale;
        frame.connected = true;
        return frame;
    }

    public Context getFrameContext(String environmentId) throws MatrixException {
        return getFrameContext();
    }

    // ---- connection -------------------------------------------------------------------------

    public void connect() throws MatrixException {
        // Only a non-empty user is required to connect in this stub; no password is checked,
        // unlike the platform, which authenticates the user against the server.
        if (user == null || user.isEmpty()) {
            throw new MatrixException("No user to connect");
        }
        connected = true;
    }

    public boolean isInitialized() {
        return connected;
    }

    public boolean checkContext() throws MatrixException {
        return connected && user != null;
    }

    public void shutdown() throws MatrixException {
        connected = false;
        close();
    }

    public String getWorkspacePath() throws MatrixException {
        return WORKSPACES.get(user);
    }

    /** Creates the user's temporary workspace directory once; its name is relative to the temp folder. */
    public String createWorkspace() throws MatrixException {
        try {
            synchronized (WORKSPACES) {
                if (!WORKSPACES.containsKey(user)) {
                    File dir = Files.createTempDirectory("standin-workspace-").toFile();
                    dir.deleteOnExit();
                    WORKSPACES.put(user, dir.getName());
                }
                return WORKSPACES.get(user);
            }
        } catch (java.io.IOException e) {
            throw new MatrixException(e);
        }
    }

    // ---- transactions -----------------------------------------------------------------------

    public void start(boolean update) throws MatrixException {
        if (isTransactionActive()) {
            throw new MatrixException("A transaction is already active");
        }
        Store.get().begin(transactionOwner);
    }

    public boolean isTransactionActive() {
        return Store.get().inTransaction(transactionOwner);
    }

    public void commit() throws MatrixException {
        if (!isTransactionActive()) {
            throw new MatrixException("No transaction active");
        }
        Store.get().commit(transactionOwner);
    }

    public void abort() throws MatrixException {
        Store.get().abort(transactionOwner);
    }

    @Override
    public void close() {
        Store.get().abort(transactionOwner);
    }
}
