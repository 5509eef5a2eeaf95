// Stand-in for the platform: com.matrixone.client.fcs.FcsClient, the upload to the file server.
// Each file of the source is kept in the store's files under a new document id (by its file name);
// the answer is the document ids, comma separated, in the source's order (read by standin.ModelStreams).
package com.matrixone.client.fcs;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import standin.Store;

public class FcsClient {
    public static String checkin(String exportString, String actionURL, String securityToken, String passport,
            InputStreamSource_3 source, String serverName) throws IOException {
        if (exportString == null || exportString.isEmpty() || actionURL == null || actionURL.isEmpty()) {
            throw new IOException("No check-in ticket");
        }
        List<String> ids = new ArrayList<>();
        for (source.reset(); source.hasNext(); source.next()) {
            String documentId = Store.newId();
            try (InputStream in = source.getInputStream()) {
                Store.get().setFile(documentId, source.getFileName(), in.readAllBytes());
            }
            ids.add(documentId);
        }
        return String.join(",", ids);
    }
}
