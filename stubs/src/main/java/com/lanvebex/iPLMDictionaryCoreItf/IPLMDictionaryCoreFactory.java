// Stand-in for the platform: the factory of the core dictionary.
package com.lanvebex.iPLMDictionaryCoreItf;

import standin.DictionaryViews;

public class IPLMDictionaryCoreFactory {

    public IPLMDictionaryCoreItf getDictionary() {
        return DictionaryViews.CORE;
    }
}
