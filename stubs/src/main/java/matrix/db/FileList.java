// Stand-in for the platform: matrix.db.FileList, a list of checked-in files.
package matrix.db;

import java.util.ArrayList;

public class FileList extends ArrayList<File> {
    public FileList() {
        super();
    }

    public void addElement(File file) {
        add(file);
    }
}
