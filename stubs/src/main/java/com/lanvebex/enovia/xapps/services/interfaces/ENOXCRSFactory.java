// Stand-in for the platform: gives the corpus registry services (standin.CorpusServices, on the store).
package com.lanvebex.enovia.xapps.services.interfaces;

import com.lanvebex.enovia.xapps.services.context.ENOXContext;
import standin.CorpusServices;

public final class ENOXCRSFactory {

    private static final IENOXCRS CRS = new CorpusServices();

    private ENOXCRSFactory() {
    }

    public static IENOXCRS getXCRS(ENOXContext context) {
        return CRS;
    }
}
