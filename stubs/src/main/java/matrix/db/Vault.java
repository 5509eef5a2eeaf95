// Stand-in for the platform: matrix.db.Vault, a named storage area (the store has one, "vplm").
package matrix.db;

public class Vault {
    private final String name;

    public Vault(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
