// Stand-in for the platform: com.matrixone.client.fcs.InputStreamSource_3, the files handed to a
// file upload, walked as a cursor.
package com.matrixone.client.fcs;

import java.io.IOException;
import java.io.InputStream;

public interface InputStreamSource_3 {
    String getFileName();

    long getFileSize();

    String getFormat();

    InputStream getInputStream() throws IOException;

    boolean hasNext();

    void next();

    void reset();

    String getCorelationID();
}
