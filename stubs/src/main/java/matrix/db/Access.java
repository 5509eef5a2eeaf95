// Stand-in for the platform: matrix.db.Access, an access mask (bit i set = access i granted).
package matrix.db;

public class Access {
    /** Number of access kinds (read, modify, delete, ... schedule, ...). */
    static final int KINDS = 32;
    private final long mask;

    Access(long mask) {
        this.mask = mask;
    }

    public boolean has(int access) {
        return access >= 0 && access < KINDS && (mask & (1L << access)) != 0;
    }

    public boolean hasAllAccess() {
        return mask == (1L << KINDS) - 1;
    }

    public boolean hasNoAccess() {
        return mask == 0;
    }

    /**
     * The stand-in's access rule: the owner and admin users get every access on an existing
     * object; others get read (0) and show/checkout (3).
     */
    static Access of(Context context, String owner, boolean exists) {
        if (!exists) {
            return new Access(0);
        }
        String user = context == null ? null : context.getUser();
        boolean full = user != null && (user.equals(owner) || user.startsWith("admin") || user.equals("User Agent"));
        return new Access(full ? (1L << KINDS) - 1 : (1L | 1L << 3));
    }
}
