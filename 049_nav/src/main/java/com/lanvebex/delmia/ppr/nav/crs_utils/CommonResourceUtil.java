/*
 * Turns internal error-code keys into localized messages and builds the localized payload-invalid
 * exception. Error codes can be chained with ";" so that translated inner messages become
 * arguments of outer ones. getTranslationForErrorCode resolves such a chain from right to left
 * through the supplied key-to-NLS map and resource handler. The other helpers translate a single
 * code, read framework interface-language strings for the context locale, or delegate to a
 * CommonResourceHandler. The only state is the one static internal resource handler.
 */
package com.lanvebex.delmia.ppr.nav.crs_utils;

import com.lanvebex.delmia.ppr.nav.exceptions.CRSCommonException;
import com.lanvebex.enovia.xapps.exception.ENOXException;
import com.lanvebex.enovia.xapps.translation.ENOCommonResourceHandler;
import com.lanvebex.enovia.xapps.translation.ENOInternalResourceHandler;
import com.matrixone.apps.domain.util.EnoviaResourceBundle;
import com.matrixone.apps.domain.util.FrameworkException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

/**
 * CommonResourceUtil - class holding get keys, getTranslation utility methods, to provide a localized translation
 * according to X-nav common error payload
 *
 */
public class CommonResourceUtil {

	/**
	 * Created once when the class loads and returned to every caller of
	 * getENOInternalResourceHandler.
	 */
	static ENOInternalResourceHandler _internalResourceBundle = new ENOInternalResourceHandler();
	
	/**
	 * Error keys sent in common error payloads; toString returns the bare constant name, so
	 * COMMON_NLS_KEY.X.toString() is the key string "X" that map lookups compare against.
	 */
	public enum  COMMON_NLS_KEY {
		LOCATE_TOP_INVALID,
		LOCATE_SKIP_INVALID,
		LOCATE_ITEM_COUNT_EXCEEDED,
		LOCATE_PAYLOAD_DATA_INVALID,
		LOCATE_PAYLOAD_ATTRIBUTE_MISSING,
		LOCATE_SEARCH_ATTRIBUTE_NOTSUPPORTED,
		LOCATE_NOT_SUPPORTED_TYPE,
		PAYLOAD_DATA_INVALID,
		INVALID_INTERFACE,
		UNSUPPORTED_TYPE,
		UNSUPPORTED_ID,
		ATTACH_SUCCESS,
		DETACH_SUCCESS,
		ATTACH_FAILED,
		DETACH_FAILED,
		PAYLOAD_ATTRIBUTE_MISSING,
		CREATE_FAILED,
		DELETE_FAILED,
		UPDATE_FAILED,
		DELETE_SUCCESS,
		ITEM_COUNT_EXCEEDED,
		REPLACE_FAILED,
		ITEM_COUNT_SUBCEEDED,
		FORBIDDEN_ATTRIBUTE;

		@Override
	    public String toString() {
			return this.name();
		}
	}
	
	/*
	 * Utility method to get the final concatenated NLS error keys value, based on the internal common NLS keys
	 */
	public static String getTranslationForErrorCode(Context cxt, ENOCommonResourceHandler restResourceBundle, Map<String, String> errorCodeKeysNLSValues, String commaSeeparedErrorKeys) {
		// Tokens are walked from the last to the first. Plain tokens pile up as arguments; a token
		// found in the map is translated with the piled-up tokens as its arguments, and its text
		// replaces the pile. Example with keys A and B in the map: "A;x;B;y" gives [y], then
		// [B(y)], then [B(y), x], then A(x, B(y)).
		try {
			// A null string, or one with no ";", has nothing to chain and is returned as given.
			if(commaSeeparedErrorKeys == null || !commaSeeparedErrorKeys.contains(";")) return commaSeeparedErrorKeys;
			ArrayList<String> errorCodeKeys = new ArrayList<>(Arrays.asList(commaSeeparedErrorKeys.split(";")));
			ArrayList<String> processedErrorCodeKeys = new ArrayList<>();
			
			for(int i = errorCodeKeys.size()-1; i >=0; i--) {
				String errKey = errorCodeKeys.get(i);
				if(errorCodeKeysNLSValues.containsKey(errKey)) {
					// The pile was built back to front, so it is reversed to pass the arguments in
					// their original left-to-right order.
					Collections.reverse(processedErrorCodeKeys);
					String[] processedList = processedErrorCodeKeys.toArray(new String[0]);
					processedErrorCodeKeys.clear();
					processedErrorCodeKeys.add(restResourceBundle.getTranslation(cxt, errorCodeKeysNLSValues.get(errKey), processedList));
				} else {
					processedErrorCodeKeys.add(errKey);
				}
			}
			// Only a chain that collapses to one message counts. If plain tokens remain before the
			// first key, or a translation throws, the original key string is returned instead.
			if( processedErrorCodeKeys.size() == 1) return processedErrorCodeKeys.get(0);
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		return commaSeeparedErrorKeys;
	}	
	/**
	 * Joins the two keys with ";" so the sub key becomes the argument of the base key.
	 */
	public static String getTranslationForErrorCode(Context cxt, ENOCommonResourceHandler restResourceBundle, Map<String, String> errorCodeKeys, String baseKey, String unresolvedSubKey) {
		return getTranslationForErrorCode(cxt, restResourceBundle, errorCodeKeys, baseKey+";"+unresolvedSubKey);
	}
	
	/*
	 * Utility method to get the translated value of an error code, resolved through the given NLS keys map
	 *
	 */
	
	public static String getTranslation(Context cxt, ENOCommonResourceHandler restResourceBundle, Map<String, String> errorCodeKeys, String errorCode, String... arguments) {
		
		// Keeps the untranslated code as the result in case translation throws ENOXException.
		String errorCodeMessage = errorCode;
		// Codes present in the map are swapped for their NLS key; other codes are translated as
		// given.
		if (errorCode != null && errorCodeKeys.containsKey(errorCode)) {
			errorCode = errorCodeKeys.get(errorCode);
		}
		try {
			errorCodeMessage = restResourceBundle.getTranslation(cxt, errorCode, arguments);
		} catch (ENOXException e) {
			e.printStackTrace();
		}
		return errorCodeMessage;
	}	
	
	public static ENOInternalResourceHandler getENOInternalResourceHandler() throws Exception {
		return _internalResourceBundle;
	}

	/**
	 * Always throws a 400 exception with code PAYLOAD_DATA_INVALID. Its message is translated with
	 * the offending key as argument, and it carries the key, plus the rejected value when that is
	 * not null, as parameters.
	 */
	public static void throwCRSCommonExpectionInvalidPayload(CommonResourceHandler crh, Context cxt, String key, String invalidValue) throws CRSCommonException, Exception {
		CRSCommonException crsCommonException = new CRSCommonException(400, CommonResourceUtil.COMMON_NLS_KEY.PAYLOAD_DATA_INVALID.toString(),
				crh.getTranslationForErrorCode(cxt, CommonResourceUtil.COMMON_NLS_KEY.PAYLOAD_DATA_INVALID.toString(), key));
		crsCommonException.addParameter("key", key);
		if (invalidValue != null) {
			crsCommonException.addParameter("invalidValue", invalidValue.toString());
		}
		throw crsCommonException;
	}
	
	public static String getNlsFromEnoviaResourceBundle(Context cxt, String nlsKey) {
		// The name is looked up for the context's locale after prefixing; a FrameworkException is
		// ignored, and the empty string is returned.
		nlsKey			= "emxFramework.Interface.Language_"+nlsKey;
		String nlsValue	= "";
		try {
			nlsValue	= EnoviaResourceBundle.getFrameworkStringResourceProperty(cxt, nlsKey, cxt.getLocale());
		} catch (FrameworkException e) {}
		return nlsValue;
	}
	
	/**
	 * Delegates to the handler's own single-key translation.
	 */
	public static String getTranslationForErrorCode(Context iContext, CommonResourceHandler crs_handler, String key) throws Exception {
		return crs_handler.getTranslationForErrorCode(iContext, key);
	}
}
