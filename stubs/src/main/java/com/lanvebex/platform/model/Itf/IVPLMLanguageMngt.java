// Stand-in for the platform: the languages translations can be written in (id and language interface name).
package com.lanvebex.platform.model.Itf;

import java.util.Map;
import matrix.db.Context;

public interface IVPLMLanguageMngt {
    Map<Integer, String> getAllLanguagesWithPropreties(Context context) throws TranslationException;

    Integer getLanguageCodeFromPID(Context context, String translationId) throws TranslationException;

    Integer getLanguageIDFromLanguageInterface(Context context, String languageInterface) throws TranslationException;

    String getLanguageInterfaceFromLanguageID(Context context, Integer languageId) throws TranslationException;
}
