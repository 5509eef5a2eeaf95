// Stand-in for the platform: matrix.util.MatrixException, the platform's checked exception.
package matrix.util;

public class MatrixException extends Exception {
    public MatrixException() {
        super();
    }

    public MatrixException(String message) {
        super(message);
    }

    public MatrixException(Throwable cause) {
        super(cause);
    }
}
