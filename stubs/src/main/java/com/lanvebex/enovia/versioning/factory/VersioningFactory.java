// Stand-in for the platform: gives the versioning services (standin.Versioning, on the store).
package com.lanvebex.enovia.versioning.factory;

import com.lanvebex.enovia.versioning.interfaces.IVersioningServices;
import com.lanvebex.enovia.versioning.util.ENOVersioningException;
import standin.Versioning;

public final class VersioningFactory {

    private VersioningFactory() {
    }

    public static IVersioningServices getVersioningServices() throws ENOVersioningException {
        return new Versioning();
    }
}
