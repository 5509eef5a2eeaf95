// Stand-in for the platform: matrix.db.File, a file checked in on an object.
package matrix.db;

public class File {
    private final String name;

    File(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
