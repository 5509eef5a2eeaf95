/*
 * Builds JSON descriptors (source, identifier, relativePath, type) for referenced business objects
 * so that clients can address them through public resource URIs.
 * getReferencedItemsMetatypePublicURI and getReferencedItems each fetch all requested ids in one
 * batch query using the shared select list. Both keep only objects whose type has an OOTB ancestor
 * and whose URI yields a relative path. The metatype variant derives the URI from the corpus
 * registry and treats resources specially, while the other reads the type's PublicResourceURI
 * property. The single-id wrappers and the property-map methods build on these, appending segment
 * and instance ids to a parent's relative path.
 */
package com.lanvebex.delmia.ppr.nav.crs_utils;

import com.lanvebex.delmia.ppr.nav.utils.ResourceTypeUtil;
import com.lanvebex.enovia.common.json.ENOXJsonArrayBuilder;
import com.lanvebex.enovia.common.json.ENOXJsonObjectBuilder;
import com.lanvebex.enovia.xapps.constants.ENOXCommonConstants;
import com.lanvebex.enovia.xapps.exception.ENOXException;
import com.lanvebex.enovia.xapps.registry.admin.ENOCorpusRegistryManager;
import com.lanvebex.enovia.xapps.services.context.ENOXContext;
import com.lanvebex.enovia.xapps.services.context.ENOXContextManager;
import com.lanvebex.enovia.xapps.services.interfaces.ENOXCRSFactory;
import com.lanvebex.enovia.xapps.xtools.ENOXMiscTools;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicEntityItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicFactory;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicItf;
import com.lanvebex.platform.restServices.DiscoveryServices;
import com.matrixone.apps.domain.util.MqlUtil;

import jakarta.json.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import matrix.db.BusinessObject;
import matrix.db.BusinessObjectWithSelect;
import matrix.db.BusinessObjectWithSelectList;
import matrix.db.Context;
import matrix.util.MatrixException;
import matrix.util.StringList;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

/**
 * Helper class for the CRS referenced Objects handling
 */
public class ObjectReferenceUtil {

	private static final XLogger _log = XLoggerFactory.getXLogger("DELPPRCommonServicesLogger");

	private static final String SELECT_PHYSICALID = "physicalid";
	private static final String SELECT_TYPE = "type";
	private static final String SELECT_PUBLIC_URI_ATTR = "PublicResourceURI";
	/**
	 * Reads the PublicResourceURI property defined on the object's type, not on the object itself.
	 */
	private static final String SELECT_PUBLIC_URI = "type.property[" + SELECT_PUBLIC_URI_ATTR + "].value";

	/**
	 * Filled once in the static block and passed to both batch queries, so every fetched row
	 * carries physical id, type URI property and type name.
	 */
	private static final StringList referencedObjectsSelects = new StringList();
	static {
		referencedObjectsSelects.add("physicalid");
		referencedObjectsSelects.add(SELECT_PUBLIC_URI);
		referencedObjectsSelects.add(SELECT_TYPE);
	}

	/**
	 * Return JsonObjectBuilder representing the referenced object `objectId` with source information
	 * @param context the matrix context
	 * @param objectId id of the referenced object
	 * @return JsonObjectBuilder
	 * @throws Exception
	 */
	public static ENOXJsonObjectBuilder getReferencedObject(Context context, String objectId)
			throws Exception {
		ENOXJsonObjectBuilder referencedObject = null;

		// Result keys are the fetched physicalid values, so the lookup only matches when objectId
		// is a physical id; any other id form falls to the identifier-only builder.
		Map<String, ENOXJsonObjectBuilder> referencedItems = getReferencedItems(context, Arrays.asList(objectId));
		if (referencedItems.containsKey(objectId))
			referencedObject = referencedItems.get(objectId);
		else {
			// Fall back if no data found:
			referencedObject = new ENOXJsonObjectBuilder();
			// The fallback carries no source, relativePath or type, so callers must check for
			// these keys before reading them.
			referencedObject.add("identifier", objectId);
		}
		return referencedObject;
	}

	
	/**
	 * Return a map of JsonObjectBuilder corresponding to referenced object `objectIds` with the following information:
	 * - source: Discovery service
	 * - identifier: object id
	 * - relativePath: Relative path to the object
	 * - object type
	 * @param context the matrix context
	 * @param objectIds list of referenced objects id
	 * @return Map<String, ENOXJsonObjectBuilder>
	 */
	public static Map<String, ENOXJsonObjectBuilder> getReferencedObject(Context context, List<String> objectIds) {
		// Returns null rather than an empty map when the lookup throws, because the exception is
		// only printed.
		Map<String, ENOXJsonObjectBuilder> map = null;
		try {
			map = getReferencedItems(context, objectIds);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return map;
	}
	
	/**
	 * Same fallback rule as the single-id getReferencedObject, but the URI comes from the registry
	 * metatype path.
	 */
	public static ENOXJsonObjectBuilder getReferencedObjectMetatypePublicURI(Context context, int minorVersion, String objectId)
			throws Exception {
		ENOXJsonObjectBuilder referencedObject = null;
		Map<String, ENOXJsonObjectBuilder> referencedItems = 
				getReferencedItemsMetatypePublicURI(context, minorVersion, Arrays.asList(objectId));
		if (referencedItems.containsKey(objectId))
			referencedObject = referencedItems.get(objectId);
		else {
			// Fall back if no data found:
			referencedObject = new ENOXJsonObjectBuilder();
			referencedObject.add("identifier", objectId);
		}
		return referencedObject;
	}
	
	public static ENOXJsonArrayBuilder getReferencedObjectsArray(Context context, List<String> objectIds)
			throws Exception {
		// Fixed at 1, so every produced URI starts with "/resources/v1/".
		int minorVersion = 1;
		ENOXJsonArrayBuilder referencedObjects = new ENOXJsonArrayBuilder();
		Map<String, ENOXJsonObjectBuilder> referencedItems = getReferencedItemsMetatypePublicURI(context, minorVersion,
				objectIds);
		// Order follows HashMap iteration, not the input order, and ids that were filtered out are
		// simply absent from the array.
		for (HashMap.Entry<String, ENOXJsonObjectBuilder> item : referencedItems.entrySet()) {
			referencedObjects.add(item.getValue());
		}
		return referencedObjects;
	}
	
	public static Map<String, ENOXJsonObjectBuilder> getReferencedItemsMetatypePublicURI(Context context, int minorVersion, List<String> objectIds)
			throws Exception {
		_log.info("ObjectReferenceUtil::getReferencedItemsMetatypePublicURI");
		_log.entry(context, minorVersion, objectIds);
		
		// Both flags are constant true, so both filters below always apply.
		boolean filterNonPublicTypes = true;
		boolean filterObjectsWithoutSelect = true;

		Map<String, ENOXJsonObjectBuilder> result = new HashMap<String, ENOXJsonObjectBuilder>();
		String errorMessage = null;
		StringList sl = new StringList(objectIds);

		try {
			// One query for all ids; each returned row is then processed on its own.
			BusinessObjectWithSelectList referencedBusinessObjects = BusinessObject.getSelectBusinessObjectData(context, sl, referencedObjectsSelects, true);
			// Per-call cache from type name to its nearest OOTB class, or null when there is none;
			// containsKey is used so that a cached null is not recomputed.
			Map<String, IPLMDictionaryPublicEntityItf> classesCache = new HashMap<String, IPLMDictionaryPublicEntityItf>();
			IPLMDictionaryPublicItf ootbDictionary = new IPLMDictionaryPublicFactory().getDictionary();

			for (Iterator<BusinessObjectWithSelect> referencedBusinessObjectsIter = referencedBusinessObjects.iterator(); referencedBusinessObjectsIter.hasNext();) {
				BusinessObjectWithSelect referencedBusinessObject = referencedBusinessObjectsIter.next();

				String referencedType = referencedBusinessObject.getSelectData(SELECT_TYPE);
				_log.debug("type " + referencedType);
				// Rows without a type name produce no entry at all.
				if ((referencedType != null) && !referencedType.isEmpty()) {
					// Walk up to the nearest OOTB class; it becomes NULL if there is none
					IPLMDictionaryPublicEntityItf ootbClass = classesCache.get(referencedType);
					if (!classesCache.containsKey(referencedType)) {
						ootbClass = ootbDictionary.getClass(context, referencedType);

						// Climbs the parent chain until an OOTB class is found or the chain ends
						// with null.
						while (ootbClass != null && !ootbClass.isOOTB(context))
							ootbClass = ootbClass.getParent(context);

						classesCache.put(referencedType, ootbClass);
					}

					// Types with no OOTB ancestor are treated as non-public and skipped.
					if (filterNonPublicTypes && (ootbClass == null)) {
						continue;
					}

					String referencedPublicURI = null;
					ENOCorpusRegistryManager crsManager = ENOCorpusRegistryManager.getRegistryManager();
					ENOXContext xContext = ENOXContextManager.getContextManager().getXContext(context);
					try {
						// For Resource object, we need to use another way to get metatype
						if (referencedType.equals("VPMReference")) {
							String sReferencePID = referencedBusinessObject.getPhysicalId(context);
							_log.debug("sReferencePID " + sReferencePID);
							if (ResourceTypeUtil.isResource(context, ResourceTypeUtil.getResourceType(context, sReferencePID))) {
								_log.debug("ResourceTypeUtil.getResourceType(context, sReferencePID) " + ResourceTypeUtil.getResourceType(context, sReferencePID));
								// ResourceItem is the default; a more specific kind then overrides
								// it, tested in the order organizational, pool, worker, asset, and
								// the first match wins.
								referencedPublicURI = constructPublicUriFromMetaType(xContext, "dsrsc:ResourceItem", minorVersion);
								if (ResourceTypeUtil.isOrganizational(context, sReferencePID)) {
									referencedPublicURI = constructPublicUriFromMetaType(xContext, "dsrsc:OrganizationalResource", minorVersion);
								} else if (ResourceTypeUtil.isPool(context, sReferencePID)) {
									referencedPublicURI = constructPublicUriFromMetaType(xContext, "dsrsc:Pool", minorVersion);
								} else if (ResourceTypeUtil.isWorker(context, sReferencePID)) {
									referencedPublicURI = constructPublicUriFromMetaType(xContext, "dsrsc:Worker", minorVersion);
								} else if (ResourceTypeUtil.isAsset(context, sReferencePID)) {
									referencedPublicURI = constructPublicUriFromMetaType(xContext, "dsrsc:ResourceAsset", minorVersion);
								}
								
								_log.debug("publicUri " + referencedPublicURI);
							}
						}

						// Still null when the object is not a resource, or when
						// constructPublicUriFromMetaType returned null for a non-root kind.
						if (referencedPublicURI == null) {
							String metaType = crsManager.getMetaTypeFromID(xContext, referencedBusinessObject.getPhysicalId(context));
							_log.debug("metaTypeFromID " + metaType);
							// Only non-empty metatypes the registry marks public produce a URI.
							if (!ENOXMiscTools.isNullOrEmpty(metaType) && crsManager.isPublic(xContext, metaType)) {
								_log.debug("metaTypeFromID " + metaType);
								referencedPublicURI = constructPublicUriFromMetaType(xContext, metaType, minorVersion);
							}


							// Falls back to the type's URI property, replaced by the OOTB
							// ancestor's URI when the actual type is a subtype whose name differs
							// from that ancestor.
							if (ENOXMiscTools.isNullOrEmpty(referencedPublicURI)) {
								// fall back
								referencedPublicURI = referencedBusinessObject.getSelectData(SELECT_PUBLIC_URI);
								if ((ootbClass != null) && !referencedType.equals(ootbClass.getName())) {
									referencedPublicURI = ootbClass.getPublicResourceURI(context);
								}
							}
						}
					} catch (Exception e3dxException) {
						// A failure here is only logged; the object continues with whatever URI
						// was set before the failure, and without one the filter below drops it.
						_log.error("Failed to get Metatype " + referencedBusinessObject.getSelectData(SELECT_PHYSICALID), e3dxException);
					}

					// Construct `relativePath`
					String physicalid = referencedBusinessObject.getSelectData(SELECT_PHYSICALID);

					ENOXJsonObjectBuilder businessObject = new ENOXJsonObjectBuilder();
					// The source is the discovery service public URL, fetched once per object.
					businessObject.add("source", DiscoveryServices.getPublicURL(context));
					businessObject.add("identifier", physicalid);

					boolean isAddedObject = false;

					if ((referencedPublicURI != null) && !referencedPublicURI.isEmpty()) {
						// Worked example: "/resources/v1/modeler/dsrsc/dsrsc:Pool/{pid}" with
						// physical id P gives "/resources/v1/modeler/dsrsc/dsrsc:Pool/P"; with
						// "/a/{pid}/b" the text after the brace is kept, giving "/a/P/b".
						int idx = referencedPublicURI.lastIndexOf("/{");
						int idx2 = referencedPublicURI.lastIndexOf("}");

						// Some assumptions for valid CRS URI
						if ((idx > 0) && (idx < idx2)) {
							businessObject.add("relativePath", referencedPublicURI.substring(0, idx) + "/"
									+ physicalid + referencedPublicURI.substring(idx2 + 1));
							isAddedObject = true;
						}
					}

					businessObject.add("type", referencedType);
					// Objects without a relativePath are dropped, so every returned entry has all
					// four keys.
					if (filterObjectsWithoutSelect && !isAddedObject) {
						continue;
					}

					// Keyed by physical id, so duplicate input ids collapse into one entry.
					result.put(physicalid, businessObject);
				}
			}
		} catch (MatrixException me) {
			errorMessage = me.getLocalizedMessage();
			System.out.println("Error ==> " + errorMessage);
			// Only MatrixException is converted, into a 500 ENOXException; other exceptions from
			// the dictionary lookups propagate unchanged.
			throw new ENOXException(500, me.getLocalizedMessage(), me);
		}

		return result;
	}
	
	/**
	 * Returns a URI template only for root metatypes and null for any other kind, which makes the
	 * caller fall through to its next URI source.
	 */
	private static String constructPublicUriFromMetaType(ENOXContext xContext, String metaTypeName, int minorVersion) throws ENOXException {
		ENOCorpusRegistryManager crsManager = ENOCorpusRegistryManager.getRegistryManager();
		ENOXCommonConstants.KindOfMetaType type = crsManager.getKindOfType(xContext, metaTypeName);
		String uri = null;
		
		
		if(type.equals(ENOXCommonConstants.KindOfMetaType.root))
		{
			// The prefix before ":" becomes the namespace segment, e.g. "dsrsc:Pool" with
			// minorVersion 1 gives "/resources/v1/modeler/dsrsc/dsrsc:Pool/{pid}".
			uri = "/resources/v" + minorVersion + "/modeler/" + metaTypeName.split(":")[0] + "/" + metaTypeName + "/{pid}";
		}
		else
		{
			System.out.println("WARNING: the constructPublicUriFromMetaType method cannot yet handle non-root objects! Please check this method and modify it.");
			
		}

		return uri;
	}

	/**
	 * Same loop and filters as the metatype variant, but the URI comes only from the type property
	 * or the OOTB ancestor, with no registry lookup, resource handling or per-object exception
	 * catch.
	 */
	private static Map<String, ENOXJsonObjectBuilder> getReferencedItems(Context context, List<String> objectIds)
			throws ENOXException {
		boolean filterNonPublicTypes = true;
		boolean filterObjectsWithoutSelect = true;

		Map<String, ENOXJsonObjectBuilder> result = new HashMap<String, ENOXJsonObjectBuilder>();
		String errorMessage = null;
		StringList sl = new StringList(objectIds);

		try {
			BusinessObjectWithSelectList referencedBusinessObjects = BusinessObject.getSelectBusinessObjectData(context, sl, referencedObjectsSelects, true);
			Map<String, IPLMDictionaryPublicEntityItf> classesCache = new HashMap<String, IPLMDictionaryPublicEntityItf>();
			IPLMDictionaryPublicItf ootbDictionary = new IPLMDictionaryPublicFactory().getDictionary();

			for (Iterator<BusinessObjectWithSelect> referencedBusinessObjectsIter = referencedBusinessObjects.iterator(); referencedBusinessObjectsIter.hasNext();) {
				BusinessObjectWithSelect referencedBusinessObject = referencedBusinessObjectsIter.next();

				String referencedType = referencedBusinessObject.getSelectData(SELECT_TYPE);
				if ((referencedType != null) && !referencedType.isEmpty()) {
					// Walk up to the nearest OOTB class; it becomes NULL if there is none
					IPLMDictionaryPublicEntityItf ootbClass = classesCache.get(referencedType);
					if (!classesCache.containsKey(referencedType)) {
						ootbClass = ootbDictionary.getClass(context, referencedType);

						while (ootbClass != null && !ootbClass.isOOTB(context))
							ootbClass = ootbClass.getParent(context);

						classesCache.put(referencedType, ootbClass);
					}

					if (filterNonPublicTypes && (ootbClass == null)) {
						continue;
					}

					String referencedPublicURI = referencedBusinessObject.getSelectData(SELECT_PUBLIC_URI);
					// A subtype takes its OOTB ancestor's URI, since the subtype's own property
					// may not describe a public resource.
					if ((ootbClass != null) && !referencedType.equals(ootbClass.getName())) {
						referencedPublicURI = ootbClass.getPublicResourceURI(context);
					}

					// Construct `relativePath`
					String physicalid = referencedBusinessObject.getSelectData(SELECT_PHYSICALID);

					ENOXJsonObjectBuilder businessObject = new ENOXJsonObjectBuilder();
					businessObject.add("source", DiscoveryServices.getPublicURL(context));
					businessObject.add("identifier", physicalid);

					boolean isAddedObject = false;

					if ((referencedPublicURI != null) && !referencedPublicURI.isEmpty()) {
						int idx = referencedPublicURI.lastIndexOf("/{");
						int idx2 = referencedPublicURI.lastIndexOf("}");

						// Some assumptions for valid CRS URI
						if ((idx > 0) && (idx < idx2)) {
							businessObject.add("relativePath", referencedPublicURI.substring(0, idx) + "/"
									+ physicalid + referencedPublicURI.substring(idx2 + 1));
							isAddedObject = true;
						}
					}

					businessObject.add("type", referencedType);
					if (filterObjectsWithoutSelect && !isAddedObject) {
						continue;
					}

					result.put(physicalid, businessObject);
				}
			}
		} catch (MatrixException me) {
			errorMessage = me.getLocalizedMessage();
			System.out.println("Error ==> " + errorMessage);
			throw new ENOXException(500, me.getLocalizedMessage(), me);
		}

		return result;
	}

	
	/**
	 * Builds an instance descriptor whose path is the from-side object's relativePath followed by
	 * parentSegment and the connection id; it returns an empty map when that object has no
	 * relativePath.
	 */
	public static Map<String, Object> getMfgItemInstanceReferencedObjectProperties(Context context, String connID,
			String parentSegment) throws Exception {
		Map<String, Object> result = new HashMap<>();

		// Prints the physical id of the connection's from-side object, with "|" as the dump
		// separator.
		String resPropertiesDump = MqlUtil.mqlCommand(context, "print connection $1 select $2 dump $3",
				new String[] { connID, "from.physicalid", "|" });
		// Newlines are removed before splitting so that they do not stick to the ids.
		resPropertiesDump = resPropertiesDump.replace("\n", "").trim();
		String[] resProperties = resPropertiesDump.split("\\|");
		List<String> strList = new ArrayList<>(Arrays.asList(resProperties));
		if(!strList.isEmpty()) {
			JsonObject resourceProperties = ENOXMiscTools
					.getJsonObject(ObjectReferenceUtil.getReferencedObject(context, strList.get(0)));			
			if(resourceProperties.containsKey("relativePath")) {
				ENOXContext xContext = ENOXContextManager.getContextManager().getXContext(context);
				String strConnType = ENOXCRSFactory.getXCRS(xContext).getTypeFromID(xContext, connID);
				// Keeps only the second underscore-separated part, e.g. "A_B_C" becomes "B".
				if (strConnType.contains("_")) {
				  strConnType = strConnType.split("_")[1];
				}
				
				// Example: parent path "/r/P" with segment "seg" and connection C gives
				// "/r/P/seg/C".
				String relativePath = resourceProperties.getString("relativePath") + "/" + parentSegment + "/" + connID;
				result.put("source", resourceProperties.getString("source"));
				result.put("identifier", connID);
				result.put("relativePath", relativePath);
				result.put("type", strConnType);
						
			}
		}
		return result;
	}
	
	
	/**
	 * Picks among three cases: refID's own path, that path with resID substituted, or resID's path
	 * extended by segID and refID.
	 */
	public static Map<String, Object> getReferencedObjectProperties(Context context, String refID, String segID,
			String resID) throws Exception {
		Map<String, Object> result = new HashMap<>();

		// let's get the relative path to the referenced object for later consumption by
		// the clients
		JsonObject referencedObject = ENOXMiscTools
				.getJsonObject(getReferencedObjectMetatypePublicURI(context, 1, refID));

		// set source and identifier.
		String relativePath = null;
		String source = null;
		// The type is always taken from refID, even when the path comes from resID.
		String strType = CommonMiscUtil.getTypeFromID(context, refID);
		if (strType.contains("_")) {
			strType = strType.split("_")[1];
		}

		// Without resID, refID's resolved path and source are returned as is.
		if (referencedObject.containsKey("relativePath") && resID == null) {
			source = referencedObject.getString("source");
			relativePath = referencedObject.getString("relativePath");
		} else if (referencedObject.containsKey("relativePath") && resID != null) {
			// get relative path of resource occurence.
			relativePath = referencedObject.getString("relativePath");
			source = referencedObject.getString("source");
			// replace pid from the relative path
			int idx = relativePath.indexOf("/{");
			int idx2 = relativePath.indexOf("}");
			if ((idx > 0) && (idx < idx2)) {
				relativePath = relativePath.substring(0, idx) + "/" + resID + relativePath.substring(idx2 + 1);
			}
		} else {
			// no relative path for the referenced object; build it from the resource if given
			if (resID != null) {
				// get relative path of resource instance.
				JsonObject resourceProperties = ENOXMiscTools
						.getJsonObject(getReferencedObjectMetatypePublicURI(context, 1, resID));
				// Requires resID to resolve, because JsonObject.getString throws when the key is
				// absent from the identifier-only fallback.
				relativePath = resourceProperties.getString("relativePath");
				source = resourceProperties.getString("source");

				// Example: resource path "/r/R1" with segID "seg" and refID F gives "/r/R1/seg/F";
				// with no segID the resource path itself is returned.
				if (relativePath != null && segID != null) {
					relativePath = relativePath + "/" + segID + "/" + refID;
				}
			}

		}
		result.put("source", source);
		result.put("identifier", refID);
		result.put("relativePath", relativePath);
		result.put("type", strType);
		return result;
	}
	

	/**
	 * The path always derives from resID, while type and identifier come from refID.
	 */
	public static Map<String, Object> getReferencedObjectPropertiesEx(Context context, String resID, String refID,
			String segID) throws Exception {
		Map<String, Object> result = new HashMap<>();
		String strType = null;
		String relativePath = null;

		// get relative path of potential modelled occurrence.
		JsonObject referencedObject = ENOXMiscTools
				.getJsonObject(getReferencedObjectMetatypePublicURI(context, 1, resID));
		// Requires resID to resolve to a public object; otherwise getString throws on the missing
		// key.
		String resource_relativePath = referencedObject.getString("relativePath");
		String resource_source = referencedObject.getString("source");

		strType = CommonMiscUtil.getTypeFromID(context, refID);
		if (strType.contains("_")) {
			strType = strType.split("_")[1];
		}

		if (resource_relativePath != null && segID != null) {
			// Without segID the relativePath stays null even though a source is returned.
			relativePath = resource_relativePath + "/" + segID + "/" + refID;
		}
		result.put("source", resource_source);
		result.put("identifier", refID);
		result.put("relativePath", relativePath);
		result.put("type", strType);
		return result;
	}

	/**
	 * Same result shape as getReferencedObjectPropertiesEx, but resID resolves through the
	 * type-property path rather than the registry metatype.
	 */
	public static Map<String, Object> getReferencedObjectPropertiesEx_NonCRS(Context context, String resID, String refID,
			String segID) throws Exception {
		Map<String, Object> result = new HashMap<>();
		String strType = null;
		String relativePath = null;

		// get relative path of potential modelled occurrence.
		JsonObject referencedObject = ENOXMiscTools
				.getJsonObject(ObjectReferenceUtil.getReferencedObject(context, resID));
		String resource_relativePath = referencedObject.getString("relativePath");
		String resource_source = referencedObject.getString("source");

		strType = CommonMiscUtil.getTypeFromID(context, refID);
		if (strType.contains("_")) {
			strType = strType.split("_")[1];
		}

		if (resource_relativePath != null && segID != null) {
			relativePath = resource_relativePath + "/" + segID + "/" + refID;
		}
		result.put("source", resource_source);
		result.put("identifier", refID);
		result.put("relativePath", relativePath);
		result.put("type", strType);
		return result;
	}

	/**
	 * The identifier is read from the resolved descriptor (the physical id), not copied from
	 * resID.
	 */
	public static Map<String, Object> getReferencedObjectPropertiesEx(Context context, String resID)
			throws Exception {
		Map<String, Object> result = new HashMap<>();
		String strType = null;
		String relativePath = null;

		// get relative path of potential modelled occurrence.
		JsonObject referencedObject = ENOXMiscTools
				.getJsonObject(getReferencedObjectMetatypePublicURI(context, 1, resID));
		relativePath = referencedObject.getString("relativePath");
		String source = referencedObject.getString("source");
		String identifier = referencedObject.getString("identifier");
		strType = CommonMiscUtil.getTypeFromID(context, resID);
		if (strType.contains("_")) {
			strType = strType.split("_")[1];
		}

		result.put("source", source);
		result.put("identifier", identifier);
		result.put("relativePath", relativePath);
		result.put("type", strType);
		return result;
	}
	
	/**
	 * Returns null if the discovery lookup throws, since the exception is only printed.
	 */
	public static String getDicoServicePublicURL(Context context) {
    	String digikey = null;
    	try {
			digikey = DiscoveryServices.getPublicURL(context);
		} catch (MatrixException e) {
			e.printStackTrace();
		}
    	
    	return digikey;
    }
}
