// Stand-in for the platform: com.matrixone.apps.common.CommonDocument, an object that holds files:
// a check-in copies a file of a local directory onto the object (the store's files).
package com.matrixone.apps.common;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import com.matrixone.apps.domain.DomainObject;
import com.matrixone.apps.domain.util.FrameworkException;

import matrix.db.Context;
import matrix.util.MatrixException;
import standin.Store;

public class CommonDocument extends DomainObject {
    public CommonDocument(String id) throws MatrixException {
        super(id);
    }

    public void checkinFile(Context context, boolean unlock, boolean append, String host, String format,
            String fileName, String directory) throws FrameworkException {
        if (Store.get().object(id) == null) {
            throw new FrameworkException("Business object '" + id + "' does not exist");
        }
        try {
            Store.get().setFile(id, fileName, Files.readAllBytes(Path.of(directory, fileName)));
        } catch (IOException e) {
            throw new FrameworkException(e);
        }
    }
}
