// Stand-in for the platform: failure of a versioning service.
package com.lanvebex.enovia.versioning.util;

public class ENOVersioningException extends Exception {

    public ENOVersioningException(String message) {
        super(message);
    }
}
