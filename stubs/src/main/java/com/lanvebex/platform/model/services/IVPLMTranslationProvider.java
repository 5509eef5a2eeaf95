// Stand-in for the platform: hands out the translation and language services.
package com.lanvebex.platform.model.services;

import com.lanvebex.platform.model.Itf.IVPLMLanguageMngt;
import com.lanvebex.platform.model.Itf.IVPLMTranslationMngt;
import standin.ModelTranslations;

public class IVPLMTranslationProvider {
    public static IVPLMTranslationMngt getPLMTranslationItf() {
        return ModelTranslations.INSTANCE;
    }

    public static IVPLMLanguageMngt getLanguageMngtItf() {
        return ModelTranslations.INSTANCE;
    }
}
