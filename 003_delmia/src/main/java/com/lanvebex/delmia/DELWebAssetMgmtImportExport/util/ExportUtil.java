package com.lanvebex.delmia.DELWebAssetMgmtImportExport.util;

import com.lanvebex.delmia.DELWebInfrastructure.util.RunTimeUtil;
import com.lanvebex.delmia.DELWebInfrastructure.util.TranslateUtil;
import com.lanvebex.delmia.DELWebInfrastructure.util.WebAppLog;

import jakarta.servlet.http.HttpServletRequest;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import matrix.db.Context;

/**
 * This is a custom class that has common utilities for Export functionality
 */

public class ExportUtil {

	/**
	 * This is the method which is used to obtain the NLS string
	 * 
	 * @param context
	 * @param request
	 * @param stringResourceFileID
	 * @param baseAttributeOrKey
	 * @return String
	 */
	public static String getMXI18NString(Context context, HttpServletRequest request, String stringResourceFileID, String baseAttributeOrKey) {
		// Builds the key as file ID, a dot, then the key with spaces turned into underscores, e.g.
		// "Asset" and "Part Number" give "Asset.Part_Number".
		String i18key = stringResourceFileID +"."+ baseAttributeOrKey.replace(' ', '_');
		TranslateUtil translate = new TranslateUtil("DELWebAssetMgmt");
		return translate.TranslateString(request, i18key, new String[] {}, false);
	}
	
	/**
	 * This is the method which is used to obtain the NLS string
	 * 
	 * @param request
	 * @param initializeTranslateKey
	 * @return String, or the key itself if the translation fails
	 */
	public static String getMXI18NString(HttpServletRequest request, String initializeTranslateKey) {
		String strGetNLS = initializeTranslateKey;
		try {
			TranslateUtil translate = new TranslateUtil("DELWebAssetMgmt");
			strGetNLS = translate.TranslateString(request, initializeTranslateKey, new String[] {}, false);
			
			// On Windows, reinterpret the UTF-8 bytes as ISO-8859-1
			if (RunTimeUtil.isRunTimeWindows()) {
				strGetNLS = new String(strGetNLS.getBytes(StandardCharsets.UTF_8), StandardCharsets.ISO_8859_1);
			}
			
		} catch (Exception ex) {
			WebAppLog.logStackTrace(ex);
			// Any failure, including the charset step, returns the untranslated key.
			strGetNLS = initializeTranslateKey;
	    }
		return strGetNLS;
	}
	
	/**
	 * This is the method which is used to format the date to a particular generic format 
	 * 
	 * @param strDateValue
	 * @param dateFormat
	 * @param timezoneOffset
	 * @param locale
	 * @return String
	 */
	public static String dateFormatter(String strDateValue, String dateFormat, int timezoneOffset, Locale locale) {
		String result = strDateValue;
		try {
			SimpleDateFormat sdf = new SimpleDateFormat(dateFormat, locale);
			
			// Rewrites the "yyyy/MM/dd@HH:mm:ss:GMT" form into ISO-8601 "yyyy-MM-ddTHH:mm:ssZ" so
			// Instant.parse below accepts it; every slash is replaced.
			if (strDateValue.indexOf('@') > -1 && strDateValue.indexOf(":GMT") > -1) {
				strDateValue = strDateValue.replace("@", "T").replace("/", "-").replace(":GMT", "Z");
			}
			// Any string containing both 'T' and 'Z' takes this path; if Instant.parse rejects it,
			// the catch below handles it.
			if (strDateValue.indexOf('T') > -1 && strDateValue.indexOf('Z') > -1) { // ISO8601
				// Offsets here are in minutes, UTC minus local, so UTC+1 gives -60.
				long defaultTimezoneOffset = new Date().getTimezoneOffset();
				Instant instant = Instant.parse(strDateValue);
				Date date = Date.from(instant);
					
				// SimpleDateFormat formats in the JVM default zone, so in this branch the output
				// follows the server's zone, unless the client is at UTC.
				if (timezoneOffset == 0 || defaultTimezoneOffset == timezoneOffset) { // No need for recalculation of date, use as is (this is GMT+00:00)
					if (timezoneOffset == 0) { sdf.setTimeZone(TimeZone.getTimeZone("UTC")); }
					result = sdf.format(date); 
				} else {
					// Shift by the local offset, then by the requested offset in minutes
					long millisec = date.getTime() + (new Date().getTimezoneOffset() * 60000) - (timezoneOffset * 60000L);
					// With a local offset of -60 and timezoneOffset 330, the shift is -3600000 - 330
					// * 60000 ms.
					date = new Date(millisec);
					result = sdf.format(date);
					
				}
			} else {
				// Other strings go through the legacy Date(String) parser, which throws on text it
				// cannot read.
				Date date = new Date(strDateValue);
				result = sdf.format(date);
			}
		} catch (Exception ex) {
			// A null input, bad pattern or unparseable value returns strDateValue, which may
			// already hold the rewritten ISO form from above.
			result = strDateValue;
		}
		return result;
	}
}
