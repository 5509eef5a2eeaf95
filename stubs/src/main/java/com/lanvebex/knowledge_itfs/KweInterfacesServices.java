// Stand-in for the platform: the entry point of the knowledge services.
package com.lanvebex.knowledge_itfs;

import standin.DictionaryViews;

public class KweInterfacesServices {

    public static IKweDictionary getKweDictionary() {
        return DictionaryViews.KWE;
    }

    public static IKweValueFactory getKweValueFactory() {
        return DictionaryViews.KWE_VALUES;
    }
}
