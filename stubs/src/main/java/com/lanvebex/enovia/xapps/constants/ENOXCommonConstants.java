// Stand-in for the platform: constants of the xApps corpus registry.
package com.lanvebex.enovia.xapps.constants;

public final class ENOXCommonConstants {

    private ENOXCommonConstants() {
    }

    /** What a meta type of the corpus describes: a root object, an instance (connection) or an extension. */
    public enum KindOfMetaType {
        root, instance, extension
    }
}
