// Stand-in for the platform: matrix.db.TicketWrapper, a file-store check-in ticket
// (the export string and the URL the upload goes to).
package matrix.db;

public class TicketWrapper {
    private final String exportString;
    private final String actionURL;

    public TicketWrapper(String exportString, String actionURL) {
        this.exportString = exportString;
        this.actionURL = actionURL;
    }

    public String getExportString() {
        return exportString;
    }

    public String getActionURL() {
        return actionURL;
    }
}
