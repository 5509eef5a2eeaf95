// Stand-in for the platform: the registry entry of one modeler of a corpus.
package com.lanvebex.enovia.xapps.registry.admin;

import com.lanvebex.enovia.xapps.services.context.ENOXContext;

public final class ENOModelerRegistry {

    ENOModelerRegistry() {
    }

    /** The xApps context class of the modeler; it has a (Object context, int version) constructor. */
    public Class<? extends ENOXContext> getxContextClass() {
        return ENOXContext.class;
    }
}
