/*
 * Static lookups of CRS registry data for the caller's context. Most methods resolve the ENOX
 * context from the matrix Context through the context manager and ask the corpus registry manager,
 * the CRS service or the mask classes for one value. On any exception they log at debug level and
 * return a fallback: null, false, an empty list, or 1000 for the bulk fetch limit, so callers must
 * test results rather than catch errors. Meta type information lives in a cache object keyed by
 * "CRS_METATYPE_INFORMATION_CACHE" plus the context version, whose entries are named
 * "corpus:name".
 */
package com.lanvebex.delmia.ppr.nav.crs_utils;

import com.lanvebex.enovia.common.json.ENOXJsonArrayBuilder;
import com.lanvebex.enovia.common.json.ENOXJsonObjectBuilder;
import com.lanvebex.enovia.xapps.maskinfra.ENOXField;
import com.lanvebex.enovia.xapps.maskinfra.ENOXMask;
import com.lanvebex.enovia.xapps.maskinfra.ENOXNLSLabel;
import com.lanvebex.enovia.xapps.registry.admin.ENOCorpusRegistryManager;
import com.lanvebex.enovia.xapps.services.context.ENOXContext;
import com.lanvebex.enovia.xapps.services.context.ENOXContextManager;
import com.lanvebex.enovia.xapps.services.interfaces.ENOXCRSFactory;
import com.lanvebex.enovia.xapps.xtools.ENOXMiscTools;

import jakarta.json.JsonArray;
import jakarta.json.JsonObject;
import jakarta.json.JsonValue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;

import matrix.db.Context;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

public class CRSMetaTypeUtil {

	private static final XLogger _logger = XLoggerFactory.getXLogger("DELPPRCommonServicesLogger");

	/**
	 * Returns null instead of throwing, which lets CRSMetaDataCache fall back to registering a new
	 * context.
	 */
	public static ENOXContext getENOXContext(Context ctx) {
		ENOXContext result = null;
		try {

			ENOXContextManager manager = ENOXContextManager.getContextManager();
			result = manager.getXContext(ctx);

		} catch (Exception ex) {
			_logger.debug("CRSMetaTypeUtil::getENOXContext() failed.");
		}
		return result;
	}

	/**
	 * A null result can mean either a failed lookup or a registry that has no definition; the two
	 * are not told apart here or in the sibling getters below.
	 */
	public static JsonObject getFieldDefinition(Context ctx, String field) {
		JsonObject result = null;
		try {
			ENOXContextManager manager = ENOXContextManager.getContextManager();
			ENOXContext context = manager.getXContext(ctx);
			ENOCorpusRegistryManager registryManager = ENOCorpusRegistryManager.getRegistryManager();
			result = registryManager.getFieldDefinition(context, field);
		} catch (Exception ex) {
			_logger.debug("CRSMetaTypeUtil::getFieldDefinition() failed for: " + field);
		}
		return result;
	}

	public static String getIndexClassesWhere(Context ctx, String metaType) {
		String result = null;
		try {
			ENOXContextManager manager = ENOXContextManager.getContextManager();
			ENOXContext context = manager.getXContext(ctx);
			ENOCorpusRegistryManager registryManager = ENOCorpusRegistryManager.getRegistryManager();
			result = registryManager.getIndexClassesWhere(context, metaType);
		} catch (Exception ex) {
			_logger.debug("CRSMetaTypeUtil::getIndexClassesWhere() failed for: " + metaType);
		}
		return result;
	}

	public static JsonArray getMaskDictionary(Context ctx, String maskName) {
		JsonArray result = null;
		try {
			ENOXContextManager manager = ENOXContextManager.getContextManager();
			ENOXContext context = manager.getXContext(ctx);
			ENOCorpusRegistryManager registryManager = ENOCorpusRegistryManager.getRegistryManager();
			result = registryManager.getMaskDictionary(context, maskName);
		} catch (Exception ex) {
			_logger.debug("CRSMetaTypeUtil::getMaskDictionary() failed for: " + maskName);
		}
		return result;
	}

	public static Map<String, JsonObject> getFieldsDictionary(Context ctx, Set<String> fieldLabels) {
		Map<String, JsonObject> result = null;
		try {
			ENOXContextManager manager = ENOXContextManager.getContextManager();
			ENOXContext context = manager.getXContext(ctx);
			ENOCorpusRegistryManager registryManager = ENOCorpusRegistryManager.getRegistryManager();
			result = registryManager.getFieldsDictionary(context, fieldLabels);
		} catch (Exception ex) {
			_logger.debug("CRSMetaTypeUtil::getFieldsDictionary() failed for: " + fieldLabels.toString());
		}
		return result;
	}

	public static String getDefaultMask(Context ctx, String metaType) {
		String result = null;
		try {
			ENOXContextManager manager = ENOXContextManager.getContextManager();
			ENOXContext context = manager.getXContext(ctx);
			ENOCorpusRegistryManager registryManager = ENOCorpusRegistryManager.getRegistryManager();
			result = registryManager.getDefaultMask(context, metaType);
		} catch (Exception ex) {
			_logger.debug("CRSMetaTypeUtil::getDefaultMask() failed for: " + metaType);
		}
		return result;
	}

	public static String getBETypeFromMetaType(Context ctx, String metaType) {
		String result = null;
		try {
			ENOXContextManager manager = ENOXContextManager.getContextManager();
			ENOXContext context = manager.getXContext(ctx);
			ENOCorpusRegistryManager registryManager = ENOCorpusRegistryManager.getRegistryManager();
			result = registryManager.getBETypeFromMetaType(context, metaType);
		} catch (Exception ex) {
			_logger.debug("CRSMetaTypeUtil::getBETypeFromMetaType() failed for: " + metaType);
		}
		return result;
	}

	public static Set<String> getMetaTypesFromBEType(Context ctx, String beType) {
		Set<String> result = null;
		try {
			ENOXContextManager manager = ENOXContextManager.getContextManager();
			ENOXContext context = manager.getXContext(ctx);
			ENOCorpusRegistryManager registryManager = ENOCorpusRegistryManager.getRegistryManager();
			result = registryManager.getMetaTypesFromBEType(context, beType);
		} catch (Exception ex) {
			_logger.debug("CRSMetaTypeUtil::getMetaTypesFromBEType() failed for: " + beType);
		}
		return result;
	}

	/**
	 * Splits the comma-separated registry string without trimming, so "A,B" gives the fixed-size
	 * list ["A","B"]; a null or empty string, or a failure, gives null.
	 */
	public static List<String> getClassesTypesFromMetaType(Context ctx, String metaType) {
		List<String> result = null;
		try {
			ENOXContextManager manager = ENOXContextManager.getContextManager();
			ENOXContext context = manager.getXContext(ctx);
			ENOCorpusRegistryManager registryManager = ENOCorpusRegistryManager.getRegistryManager();
			String classesTypes = registryManager.getClassesTypes(context, metaType);
			if (null != classesTypes && !classesTypes.isEmpty()) {
				result = Arrays.asList(classesTypes.split(","));
			}
		} catch (Exception ex) {
			_logger.debug("CRSMetaTypeUtil::getClassesTypesFromMetaType() failed for: " + metaType);
		}
		return result;
	}

	public static String getClassesWhere(Context ctx, String metaType) {
		String result = null;
		try {
			ENOXContextManager manager = ENOXContextManager.getContextManager();
			ENOXContext context = manager.getXContext(ctx);
			ENOCorpusRegistryManager registryManager = ENOCorpusRegistryManager.getRegistryManager();
			result = registryManager.getClassesWhere(context, metaType);
		} catch (Exception ex) {
			_logger.debug("CRSMetaTypeUtil::getClassesWhere() failed for: " + metaType);
		}
		return result;
	}

	/**
	 * Returns false both for a type without the stamp and for a failed lookup.
	 */
	public static boolean isCEstampActivated(Context ctx, String metaType) {
		boolean result = false;
		try {
			ENOXContextManager manager = ENOXContextManager.getContextManager();
			ENOXContext context = manager.getXContext(ctx);
			ENOCorpusRegistryManager registryManager = ENOCorpusRegistryManager.getRegistryManager();
			result = registryManager.isCEstampActivated(context, metaType);
		} catch (Exception ex) {
			_logger.debug("CRSMetaTypeUtil::isCEstampActivated() failed for: " + metaType);
		}
		return result;
	}

	public static String getPublicResourceURIFromMetaType(Context ctx, String metaType) {
		String result = null;
		try {
			ENOXContextManager manager = ENOXContextManager.getContextManager();
			ENOXContext xcontext = manager.getXContext(ctx);
			ENOCorpusRegistryManager registryManager = ENOCorpusRegistryManager.getRegistryManager();
			result = registryManager.getPublicResourceURI(xcontext, metaType);
		} catch (Exception ex) {
			_logger.debug("CRSMetaTypeUtil::getPublicResourceURIFromMetaType() failed for: " + metaType);
		}
		return result;
	}

	/**
	 * 1000 comes back only if resolving the context or calling the registry throws; otherwise the
	 * registry's value is returned unchanged.
	 */
	public static int getIndexBulkFetchMaxLimit(Context ctx, String metaType) {
		int result = 1000; // default value returned even if Exception is thrown
		try {
			ENOXContextManager manager = ENOXContextManager.getContextManager();
			ENOXContext xcontext = manager.getXContext(ctx);
			ENOCorpusRegistryManager registryManager = ENOCorpusRegistryManager.getRegistryManager();
			result = registryManager.getIndexBulkFetchMaxLimit(xcontext, metaType);
		} catch (Exception ex) {
			_logger.debug("CRSMetaTypeUtil::getIndexBulkFetchMaxLimit() failed for: " + metaType);
		}
		return result;
	}

	public static Set<String> getAllContentLinks(Context ctx, String metaType) {
		Set<String> result = null;
		try {
			ENOXContextManager manager = ENOXContextManager.getContextManager();
			ENOXContext context = manager.getXContext(ctx);
			ENOCorpusRegistryManager registryManager = ENOCorpusRegistryManager.getRegistryManager();
			result = registryManager.getContentLinks(context, metaType);
		} catch (Exception ex) {
			_logger.debug("CRSMetaTypeUtil::getAllContentLinks() failed for: " + metaType);
		}
		return result;
	}

	/**
	 * Builds a mask from its name in the current context and returns that mask's field list.
	 */
	public static List<ENOXField> getENOXFieldsFromMaskName(Context ctx, String maskName) {
		List<ENOXField> result = null;
		try {
			ENOXContextManager manager = ENOXContextManager.getContextManager();
			ENOXContext context = manager.getXContext(ctx);
			ENOXMask mask = new ENOXMask(context, maskName);
			List<ENOXField> allFields = mask.getMaskFields();
			result = allFields;
		} catch (Exception ex) {
			_logger.debug("CRSMetaTypeUtil::getENOXFieldsFromMaskName() failed for: " + maskName);
		}
		return result;
	}

	/**
	 * Formatting goes through the CRS service obtained for the context, keyed by meta type, field
	 * and CRS key.
	 */
	public static Object getFormattedValue(Context ctx, String metaType, String fieldID, String crsKey) {
		Object result = null;
		try {
			ENOXContextManager manager = ENOXContextManager.getContextManager();
			ENOXContext context = manager.getXContext(ctx);
			result = ENOXCRSFactory.getXCRS(context).getFormattedValue(context, metaType, fieldID, crsKey);
		} catch (Exception ex) {
			_logger.debug("CRSMetaTypeUtil::getFormattedValue() failed for: " + crsKey);
		}
		return result;
	}

	/**
	 * Keeps the cache keys that begin with corpusName plus ":", so "dsmfg" matches "dsmfg:X" but
	 * not "dsmfgX:Y". The result is null if context resolution fails, and an empty list if the
	 * cache object is absent, because the list exists before the loop throws.
	 */
	public static List<String> getAllMetaTypesForCorpus(Context ctx, String corpusName) {
		List<String> result = null;
		try {
			ENOXContextManager manager = ENOXContextManager.getContextManager();
			ENOXContext context = manager.getXContext(ctx);
			Map<String, JsonObject> cacheInfoObj = (Map<String, JsonObject>) ENOXCRSFactory.getXCRS(context)
					.getCacheObject(context,
							"CRS_METATYPE_INFORMATION_CACHE" + Integer.toString(context.getVersion()));
			result = new ArrayList<String>();
			for (Map.Entry<String, JsonObject> cacheEntry : cacheInfoObj.entrySet()) {
				if (cacheEntry.getKey().startsWith(corpusName + ":")) {
					result.add(cacheEntry.getKey());
				}

			}
		} catch (Exception ex) {
			_logger.debug("CRSMetaTypeUtil::getAllMetaTypesForCorpus() failed for: " + corpusName);
		}
		return result;
	}

	/**
	 * Only qualified names containing ":" are looked up; an unqualified name, a missing cache or a
	 * missing key all give null.
	 */
	public static JsonObject getMetaTypeInfo(ENOXContext xContext, String metaType) {
		JsonObject result = null;
		try {
			if (metaType.contains(":")) {
				Map<String, JsonObject> cacheInfoObj = (Map<String, JsonObject>) ENOXCRSFactory.getXCRS(xContext)
						.getCacheObject(xContext, "CRS_METATYPE_INFORMATION_CACHE"
								+ Integer.toString(xContext.getVersion()));
				if (cacheInfoObj == null || !cacheInfoObj.containsKey(metaType)) {
					cacheInfoObj = (Map<String, JsonObject>) ENOXCRSFactory.getXCRS(xContext).getCacheObject(xContext,
							"CRS_METATYPE_INFORMATION_CACHE"
									+ Integer.toString(xContext.getVersion()));
				}
				if (cacheInfoObj != null && cacheInfoObj.containsKey(metaType)) {
					result = cacheInfoObj.get(metaType);
				}
			}
		} catch (Exception ex) {
			_logger.debug("CRSMetaTypeUtil::getMetaTypeInfo() failed for: " + metaType);
		}
		return result;
	}

	/**
	 * Collects the mask dictionary entries (skipped for a null or empty maskName) and then the
	 * dictionaries of the requested fields into one array. It builds a temporary mask from that
	 * array and returns the mask's translated labels as a JsonObject, or null after logging the
	 * exception with its stack trace.
	 */
	public static JsonObject nlsLabels(Context ctx, String maskName, Set<String> fields) {
		JsonObject maskLabels = null;
		try {
			ENOXContext context = ENOXContextManager.getContextManager().getXContext(ctx);
			ENOCorpusRegistryManager registryManager = ENOCorpusRegistryManager.getRegistryManager();
			ENOXJsonArrayBuilder jsonArrayBuilder = new ENOXJsonArrayBuilder();
			
			if (!ENOXMiscTools.isNullOrEmpty(maskName)) {
				JsonArray maskDictionary = registryManager.getMaskDictionary(context, maskName);
				for (JsonValue value : maskDictionary) {
					jsonArrayBuilder.add(value);
				}
			}

			if(!ENOXMiscTools.isObjectNullOrEmpty(fields)){
				Map<String, JsonObject> fieldsDictionary = registryManager.getFieldsDictionary(context,fields );
				for(Map.Entry<String, JsonObject> type : fieldsDictionary.entrySet()){
					// Keeps only dictionaries whose key was requested, even if the registry
					// returns extra entries.
					if(fields.contains(type.getKey())){
						jsonArrayBuilder.add(fieldsDictionary.get(type.getKey()));
					}
				}
			}
        
			ENOXMask mask = new ENOXMask(context,ENOXMiscTools.getJsonArray(jsonArrayBuilder), maskName);
			JsonValue nlsLabels = ENOXNLSLabel.getNLSLabel(context, mask, new ENOXJsonObjectBuilder());

			maskLabels = ENOXMiscTools.getJsonObject(nlsLabels);
		} catch (Exception ex) {
			_logger.catching(ex);
			_logger.debug("CRSMetaTypeUtil::nlsLabels() failed. " );
		}
		return maskLabels;
	}

}
