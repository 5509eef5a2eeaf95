// Stand-in for the platform: com.matrixone.apps.domain.util.FrameworkException, the checked
// exception of the platform's application framework (a MatrixException).
package com.matrixone.apps.domain.util;

import matrix.util.MatrixException;

public class FrameworkException extends MatrixException {
    public FrameworkException(String message) {
        super(message);
    }

    public FrameworkException(Throwable cause) {
        super(cause);
    }
}
