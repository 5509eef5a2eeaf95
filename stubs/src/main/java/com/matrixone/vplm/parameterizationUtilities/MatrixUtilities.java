// Stand-in for the platform: runs an MQL command with $1.. arguments and answers its output.
package com.matrixone.vplm.parameterizationUtilities;

import matrix.db.Context;
import matrix.db.MQLCommand;
import matrix.util.MatrixException;

public class MatrixUtilities {
    public static String executeMQL(Context context, String command, String[] args) throws MatrixException {
        MQLCommand mql = new MQLCommand();
        mql.executeCommand(context, command, args == null ? new String[0] : args);
        return mql.getResult().trim();
    }
}
