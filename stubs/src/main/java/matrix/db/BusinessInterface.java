// Stand-in for the platform: matrix.db.BusinessInterface, an interface (extension) definition of
// the dictionary, added to or removed from objects, connections and paths.
package matrix.db;

import matrix.util.MatrixException;
import standin.Dictionary;

public class BusinessInterface {
    private final String name;

    /** The vault is not kept: the store has one vault. */
    public BusinessInterface(String name, Vault vault) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** Fails when the dictionary does not define the interface. */
    public void open(Context context) throws MatrixException {
        if (Dictionary.entry(name, "interface") == null) {
            throw new MatrixException("Interface '" + name + "' does not exist");
        }
    }

    public void close(Context context) throws MatrixException {
    }
}
