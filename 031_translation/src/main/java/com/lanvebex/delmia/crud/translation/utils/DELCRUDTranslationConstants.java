/*
 * String constants shared by the translation services: a policy name, input keys, an interface
 * name prefix, the translation content attribute, and status codes.
 */
package com.lanvebex.delmia.crud.translation.utils;

/**
 * Constant values used by the translation services.
 */
public class DELCRUDTranslationConstants {

	/** The default translation policy name. */
	public static final String PLM_TRANSLATION_POLICY = "PLMTranslationPolicy";
	public static final String languageId = "languageId";
	public static final String translationDetails = "translationDetails";
	public static final String translationIdToBeReplaced = "translationIdToBeReplaced";
	public static final String Language_ItfPrefix = "Language_";

	public static final String TranslationContent_AttrName = "PLMTranslation.TranslationContent";
	public static final String ignoreOriginValueCheck = "ignoreOriginValueCheck";
	/**
	 * Both status codes are plain strings whose value is the same as their field name.
	 */
	public static final String ORIGIN_VALUE_INVALID = "ORIGIN_VALUE_INVALID";
  public static final String ATTRIBUTE_NOT_TRANSLATABLE = "ATTRIBUTE_NOT_TRANSLATABLE";
}
