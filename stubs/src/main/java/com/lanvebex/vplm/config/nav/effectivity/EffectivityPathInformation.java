// Stand-in for the platform: validity of an occurrence path against a configuration filter.
package com.lanvebex.vplm.config.nav.effectivity;

public class EffectivityPathInformation {

    public enum CfgEffectivityValidity {
        Valid, Invalid
    }
}
