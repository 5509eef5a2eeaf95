// Stand-in for the platform: translation objects attached to the objects they translate.
package com.lanvebex.platform.model.Itf;

import com.lanvebex.platform.model.services.TranslatedObjectsInfo;
import java.util.List;
import java.util.Map;
import matrix.db.Context;

public interface IVPLMTranslationMngt {
    String createTranslation(Context context, TranslatedObjectsInfo info, Integer languageId, String policy)
            throws TranslationException;

    String replaceByNewClonedTranslation(Context context, String objectId, String translationId)
            throws TranslationException;

    void updateTranslationContent(Context context, String translationId, TranslatedObjectsInfo info)
            throws TranslationException;

    void removeTranslation(Context context, String translationId) throws TranslationException;

    /** For each id: the translations of an object, or the objects of a translation. */
    Map<String, List<String>> getTranslatedObjets_Bulk(Context context, List<String> ids) throws TranslationException;

    /** For each object: its translations in the given languages (all languages when the list is null or empty). */
    Map<String, List<String>> getTranslations_Bulk(Context context, List<String> objectIds, List<String> languageIds)
            throws TranslationException;

    TranslatedObjectsInfo getTranslationContent(Context context, String objectId, String translationId)
            throws TranslationException;
}
