// Stand-in for the platform: com.matrixone.apps.domain.util.MqlUtil, runs a command of the
// platform's command language (matrix.db.MQLCommand) and answers its output, trailing newlines cut.
package com.matrixone.apps.domain.util;

import matrix.db.Context;
import matrix.db.MQLCommand;
import matrix.util.MatrixException;

public class MqlUtil {
    public static String mqlCommand(Context context, String command, String... args) throws FrameworkException {
        MQLCommand mql = new MQLCommand();
        try {
            mql.executeCommand(context, command, args == null ? new String[0] : args);
        } catch (FrameworkException e) {
            throw e;
        } catch (MatrixException e) {
            throw new FrameworkException(e.getMessage());
        }
        return mql.getResult().stripTrailing();
    }
}
