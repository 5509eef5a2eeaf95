package com.lanvebex.delmia.param_infra.kernel;

/**
 * It contains the preferences of a/some specific rule(s)
 */
public class DELLifecycleOptionsPage extends DELLifecycleOptionsContainer {

    /**
     * Always an MQL page; the key is the page name.
     */
    public DELLifecycleOptionsPage(String p_objectKey) {
        super(p_objectKey, DELOptionsContainerObjectType.PAGE);
    }

}
