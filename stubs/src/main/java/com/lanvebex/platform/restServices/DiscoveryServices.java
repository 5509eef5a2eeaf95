// Stand-in for the platform: service discovery, giving this server's public base URL
// (system property standin.url, default http://localhost:8080).
package com.lanvebex.platform.restServices;

import matrix.db.Context;
import matrix.util.MatrixException;

public class DiscoveryServices {
    public static String getPublicURL(Context context) throws MatrixException {
        return System.getProperty("standin.url", "http://localhost:8080");
    }
}
