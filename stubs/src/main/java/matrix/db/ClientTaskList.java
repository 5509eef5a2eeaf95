// Stand-in for the platform: matrix.db.ClientTaskList, the client tasks left on a context.
package matrix.db;

import java.util.ArrayList;
import java.util.List;

public class ClientTaskList {
    private final List<ClientTask> tasks = new ArrayList<>();

    void add(ClientTask task) {
        tasks.add(task);
    }

    public List<ClientTask> getTypedList() {
        return tasks;
    }
}
