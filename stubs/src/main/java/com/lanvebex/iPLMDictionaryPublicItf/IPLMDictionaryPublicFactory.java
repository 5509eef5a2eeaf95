// Stand-in for the platform: the factory of the public dictionary.
package com.lanvebex.iPLMDictionaryPublicItf;

import standin.DictionaryViews;

public class IPLMDictionaryPublicFactory {

    public IPLMDictionaryPublicItf getDictionary() {
        return DictionaryViews.PUBLIC;
    }
}
