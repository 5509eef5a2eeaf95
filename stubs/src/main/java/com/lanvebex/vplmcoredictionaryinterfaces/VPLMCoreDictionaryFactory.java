// Stand-in for the platform: the factory of the VPLM core dictionary.
package com.lanvebex.vplmcoredictionaryinterfaces;

import standin.DictionaryViews;

public class VPLMCoreDictionaryFactory {

    public static VPLMCoreDictionaryFactory createInstance() {
        return new VPLMCoreDictionaryFactory();
    }

    public IVPLMCoreDictionary getDictionary() {
        return DictionaryViews.VPLM;
    }
}
