/*
 * Builds JSON descriptors (source URL, type, identifier, relative path) for database objects and
 * caches them by id for repeated lookups. For each id it reads the configured linking attributes
 * and takes from them the id of a referenced object. The object's own path is then prefixed with
 * that referenced object's path; ids with no referenced object get a top-level path. Paths come
 * from meta types and public resource URI templates. The constructor fills the cache for the first
 * ids, and getSpecifiedOccurrence and getReferencedObject query only ids not yet cached.
 */
package com.lanvebex.delmia.ppr.nav.crs_utils;

import com.lanvebex.delmia.crud.corpus.threed_space.tools.services.DELMIACRUD3DSpaceCommonServices;
import com.lanvebex.delmia.crud.corpus.tools.utilities.DELCRUDCorpusPathSR;
import com.lanvebex.delmia.ppr.nav.structure_view.StructureViewHelper;
import com.lanvebex.delmia.ppr.nav.utils.ResourceTypeUtil;
import com.lanvebex.enovia.common.json.ENOXJsonArrayBuilder;
import com.lanvebex.enovia.common.json.ENOXJsonObjectBuilder;
import com.lanvebex.enovia.xapps.services.context.ENOXContext;
import com.lanvebex.enovia.xapps.services.context.ENOXContextManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import matrix.db.Context;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

	public class DELPPRLinkableData {
		
		private static final XLogger _logger = XLoggerFactory.getXLogger("DELPPRCommonServicesLogger");

		/**
		 * Keys of each element returned by getSpecifiedOccurrence.
		 */
		public static final String instancePosition = "instancePosition";
		public static final String instanceObject = "instanceObject";
		/**
		 * Prefix of constructor arguments of the form "pathsr:<role>", which read the referenced
		 * id from a role of the path attribute.
		 */
		private static final String pathsr_attrName = "pathsr";
		private static final String type_attrName = "type";
		private static final String flattenedtaxonomies_attrName = "flattenedtaxonomies";
		
		
		/**
		 * Public URL put in every descriptor; it stays null if reading it fails in the
		 * constructor.
		 */
		private String source;
		private Context iContext;
		private String dbToQuery;
		private ENOXContext enoxContext;
		/**
		 * Roles tried, in set order, when the linking attribute found is the path attribute.
		 */
		private Set<String> roleNamesToBuildRelativePath =  new HashSet<>();
		/**
		 * Attribute names whose value, or whose role within the path, gives an object's referenced
		 * id.
		 */
		private Set<String> attrsToBuildRelativePath =  new HashSet<>();
		/**
		 * Cache of descriptors by id; entries are added but never removed.
		 */
		private Map<String, ENOXJsonObjectBuilder> pidToReferencedObjectsMapping = new HashMap<>();

		/**
		 * Example: the argument "pathsr:R1" adds role "R1" and records the attribute as plain
		 * "pathsr". Both sets must be filled before buildReferencedObjectsForIds runs, because it
		 * queries them.
		 */
		public DELPPRLinkableData(Context iContext, Set<String> ids, String dbToQuery, String... attrNames) {
			this.iContext = iContext;
			this.dbToQuery = dbToQuery;
			try {
				this.source = StructureViewHelper.getPublicURL(iContext);
				this.enoxContext = ENOXContextManager.getContextManager().getXContext(iContext);
			} catch (Exception e) {
				// The failure is only logged, so source and enoxContext may then be null.
				_logger.catching(e);				
			}
			
			//populate roleNamesToBuildRelativePath and attrsToBuildRelativePath
			for (String attrName : attrNames) {
				if(attrName.startsWith(pathsr_attrName)) {
					//process roleNamesToBuildRelativePath
					roleNamesToBuildRelativePath.add(attrName.replace("pathsr:", ""));
					attrName = pathsr_attrName;
				}
				attrsToBuildRelativePath.add(attrName);
			}
			
			buildReferencedObjectsForIds(ids);			
		}

		/**
		 * The output follows the order of uids, with one element per entry including duplicates.
		 * The position is that of the id's first occurrence, so [a, b, a] gives positions 0, 1, 0.
		 * An id the query did not return has no cached descriptor, so null is passed as its
		 * instanceObject.
		 */
		public ENOXJsonArrayBuilder getSpecifiedOccurrence(List<String> uids) {
			ENOXJsonArrayBuilder instancesOccuranceJsonArray = new ENOXJsonArrayBuilder();
			// Fetches all missing ids in one query before the loop reads the cache.
			checkAllIDS(new HashSet<>(uids));
			
			for (String id : uids) {
				ENOXJsonObjectBuilder referencedObject = pidToReferencedObjectsMapping.get(id);
				
				ENOXJsonObjectBuilder instancesOccuranceJson = new ENOXJsonObjectBuilder();
				
				instancesOccuranceJson.add(instancePosition, uids.indexOf(id));
				instancesOccuranceJson.add(instanceObject, referencedObject);
				
				instancesOccuranceJsonArray.add(instancesOccuranceJson);
			}
			
			return instancesOccuranceJsonArray;
		}

		/**
		 * A miss is fetched for this one id; null is returned when the query finds nothing for it.
		 */
		public ENOXJsonObjectBuilder getReferencedObject(String id) {
			if(!pidToReferencedObjectsMapping.containsKey(id)) {
				buildReferencedObjectsForIds(new HashSet<>(Arrays.asList(id)));
			}
			return pidToReferencedObjectsMapping.get(id);
		}

		
		/**
		 * Avoids any query when every id is already cached.
		 */
		private void checkAllIDS(Set<String> ids) {
			Set<String> idsToQuery = new HashSet<>();
			for (String id : ids) {
				if(!pidToReferencedObjectsMapping.containsKey(id)) {
					idsToQuery.add(id);
				}
			}
			if(!idsToQuery.isEmpty()) {
				buildReferencedObjectsForIds(idsToQuery);
			}
		}

		/**
		 * Runs two queries. The first reads linking attributes, type and taxonomies for the ids;
		 * the second reads type and taxonomies of the referenced objects found.
		 */
		private void buildReferencedObjectsForIds(Set<String> ids) {
			Map<String, String> pidToRefIdMapping = new HashMap<>();

			// A copy, so the extra attributes do not leak into the configured set.
			List<String> attrs = new ArrayList<String>(attrsToBuildRelativePath);
			attrs.add(type_attrName);
			attrs.add(flattenedtaxonomies_attrName);
			Map<String, Map<String, Object>> properties = CommonCRUDProvider.getProperties(iContext, dbToQuery, ids, attrs);
			
			// Nothing is cached in this case, so later calls for these ids query again.
			if (properties == null || properties.isEmpty()) {
				return;
			}
			
			for (Map.Entry<String, Map<String, Object>> entry : properties.entrySet()) {
				// The linking attribute used is the first configured one among the returned keys,
				// in that map's key order.
				Optional<String> findFirst = entry.getValue().keySet().stream().filter(attrsToBuildRelativePath::contains).findFirst();
				if (findFirst.isPresent() && findFirst.get().equals(pathsr_attrName)) {
					String pathsr = (String) properties.get(entry.getKey()).get(pathsr_attrName);
					DELCRUDCorpusPathSR roles = new DELCRUDCorpusPathSR(pathsr);
					// The first role, in set order, that has at least one id wins, and its first
					// id becomes the referenced id.
					Optional<String> findFirstRole = roleNamesToBuildRelativePath.stream()
							.filter(r -> roles.getIdsForRole(r) != null && !roles.getIdsForRole(r).isEmpty()).findFirst();
					if(findFirstRole.isPresent()) {
						pidToRefIdMapping.put(entry.getKey(), roles.getIdsForRole(findFirstRole.get()).get(0));
						continue;
					}
				}
				// Otherwise the attribute's value is taken directly as the referenced id.
				if(findFirst.isPresent()) {
					pidToRefIdMapping.put(entry.getKey(), (String) entry.getValue().get(findFirst.get()));
				}
			}
			
			// Only the type and taxonomies of each referenced object are needed; its path becomes
			// the prefix of the child's path.
			Map<String, Map<String, Object>> parentIdToParentProperties = CommonCRUDProvider.getProperties(iContext, dbToQuery, new HashSet<>(pidToRefIdMapping.values()), Arrays.asList(type_attrName, flattenedtaxonomies_attrName));
			
			for (String pid : properties.keySet()) {
				String relativePath = null;
				String type = null;
				// The path built here is "<referenced object's path>/<metaType>/<pid>".
				if(pidToRefIdMapping.containsKey(pid)) {
					type = (String) properties.get(pid).get(type_attrName);
					
					String referencedId = pidToRefIdMapping.get(pid);
					String parentPath = null;
					// If the referenced object was not returned, parentPath stays null, and the
					// child gets a top-level path.
					if(parentIdToParentProperties.get(referencedId) != null)
						parentPath = buildRelativePath(null, (String) parentIdToParentProperties.get(referencedId).get(type_attrName), referencedId, getFlattenedTaxonomiesValue(parentIdToParentProperties.get(referencedId)));
					
					 relativePath = buildRelativePath(parentPath, type, pid, getFlattenedTaxonomiesValue(properties.get(pid)));
				}else {
					List<String> flattenedtaxonomies = getFlattenedTaxonomiesValue(properties.get(pid));
					type = (String) properties.get(pid).get(type_attrName);
					relativePath = buildRelativePath(null, type, pid, flattenedtaxonomies);
				}
				
				// The descriptor's type is the raw database type read above.
				ENOXJsonObjectBuilder referencedObject = new ENOXJsonObjectBuilder();
				referencedObject.add("source", source);
				referencedObject.add("type", type);
				referencedObject.add("identifier", pid);
				referencedObject.add("relativePath", relativePath);

				pidToReferencedObjectsMapping.put(pid, referencedObject);				
			}
		}

		/**
		 * With a non-empty parentPath, the method appends "/<metaType>/<id>". Otherwise it cuts
		 * the meta type's public resource URI template at its first "{" and appends the id, so
		 * "prefix/{id}" gives "prefix/" + id. Any failure, such as no template or one without "{",
		 * is logged, and parentPath is returned as given.
		 */
		public String buildRelativePath(String parentPath, String type, String id, List<String> flattenedTaxonomies) {
			String host = parentPath;
			try {
				String metaType = null;
				// Kinds of VPMReference get their meta type from taxonomies; other types get it
				// from the metadata cache.
				if (DELMIACRUD3DSpaceCommonServices.isaKindOf(iContext, type, "VPMReference")) {
					metaType = getMetaTypeFromFlattenedTaxonomies(flattenedTaxonomies, id);
				}else {
					metaType = CRSMetaDataCache.getInstance(iContext).getMetaTypeForBEType(iContext, type);
				}
				
				if(host != null && !host.isEmpty()) {
					host = host+"/"+metaType+"/"+id;
				}else {
					String uriTemplate = CRSMetaTypeUtil.getPublicResourceURIFromMetaType(iContext, metaType);
					// When the meta type has no template, the URI of the type from
					// getImmediateOOTBParentType is used instead.
					if(uriTemplate == null || uriTemplate.isEmpty()) {
						String immediateOOTBParentType = DELMIACRUD3DSpaceCommonServices.getImmediateOOTBParentType(iContext, type);
						if (immediateOOTBParentType != null)
						{
							uriTemplate = DELMIACRUD3DSpaceCommonServices.getType(iContext, immediateOOTBParentType, null).getPublicResourceURI(iContext);
						}
					}
					uriTemplate = uriTemplate.substring(0, uriTemplate.indexOf('{'));
					host = uriTemplate+id;
				}
				
			} catch (Exception e) {
				_logger.catching(e);
			}
			return host;
		}

		/**
		 * Normalizes the attribute value to a list: null or an unrecognized type gives an empty
		 * list, a String becomes a one-element list, and a List is used as is.
		 */
		private List<String> getFlattenedTaxonomiesValue(Map<String, Object> attrsMap) {
			List<String> flattenedtaxonomiesValue = new ArrayList<>();
			Object flattenedtaxonomies = attrsMap.get(flattenedtaxonomies_attrName);
			if(flattenedtaxonomies == null) {
				return flattenedtaxonomiesValue;
			}
			if(flattenedtaxonomies instanceof List) {
				flattenedtaxonomiesValue = (List<String>) flattenedtaxonomies;
			}else if(flattenedtaxonomies instanceof String) {
				flattenedtaxonomiesValue = Arrays.asList((String) flattenedtaxonomies);
			}
			
			return flattenedtaxonomiesValue;
		}
		
		/**
		 * A null list throws inside the try and yields dseng:EngItem, as does any other failure.
		 */
		private String getMetaTypeFromFlattenedTaxonomies(List<String> flattenedTaxonomies, String id) {
			try {
				// A Resource taxonomy decides without a query; only on 3DSpace is the resource
				// type of the id checked next.
				if(flattenedTaxonomies.contains("interfaces/Resource")) {
					return  "dsrsc:Resource";
				}else if(dbToQuery.equals(CommonCRUDProvider.DB_3DSpace)
						&& ResourceTypeUtil.isResource(iContext, ResourceTypeUtil.getResourceType(iContext, id))){ 
					return  "dsrsc:Resource";
				} else {
					return "dseng:EngItem";
				}
			} catch (Exception e) {
				_logger.catching(e);
			}
			return "dseng:EngItem";
		}
	}
