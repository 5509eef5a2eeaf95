// Stand-in for the platform: matrix.db.ClientTask, a message the server leaves on the context
// for the client (warnings such as "Business object has no attribute X").
package matrix.db;

public class ClientTask {
    public static final int reasonWarningMsg = 1;

    private final int reason;
    private final String taskData;

    ClientTask(int reason, String taskData) {
        this.reason = reason;
        this.taskData = taskData;
    }

    public int getReason() {
        return reason;
    }

    public String getTaskData() {
        return taskData;
    }
}
