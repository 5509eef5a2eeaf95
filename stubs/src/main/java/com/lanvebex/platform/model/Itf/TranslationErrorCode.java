// Stand-in for the platform: translation error codes.
package com.lanvebex.platform.model.Itf;

public enum TranslationErrorCode {
    TranslationNotConnected, TranslationNotFound, LanguageNotFound, ObjectNotFound
}
