// Stand-in for the platform: com.matrixone.jdl.MatrixSession, the server session behind a context
// as the code holds it (matrix.db.MatrixSession is the one the stand-in context hands out).
package com.matrixone.jdl;

public interface MatrixSession {
    void setRole(String role);
}
