package com.lanvebex.delmia.ppr.nav.structure_view;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

/**
 * Builds the nested attribute map for one ObjectEntry and, recursively, for its navigate-link
 * children, link occurrences and model links. There is one instance per entry, and shared state is
 * passed in through the constructor.
 */
public class StructureViewBuildResponse {
	private static final XLogger _logger = XLoggerFactory.getXLogger("StructureViewMaskDefinitionLog");

	private ObjectEntry _objectEntry = null;
	private ObjectEntry _parentObjectEntry = null; // this is the parent of this Entity where we pick the parent request attributes - which might not be part of the navigation lists of metatypes
	private MaskDefinitionMetaInfo _maskDefinitionMetaInfo = null;
	private ModelLinksMetaObjectsInfo _modelLinksMetaObjectsInfo = null;
	private LinkOccMetaObjects _linkOccMetaObjects = null;
	private Map<String, ObjectEntry> _rootContentOccName_RootObjectEntry_Map = null; // used to capture the case in Process Structure where PPRPropertyWorkProd::IPARefRootContentOcc points back to itself.
																					// for example: SPLKExternalWorkProduct::AttachedWorkProd is path with same name as SPLKExternalWorkProductType::IPARefRootContentOcc
																					// name is key and ObjectEntry of the property is the value
	private StructureViewIndexMaskResultBuilderImpl _resultBuildImpl = null;

	public StructureViewBuildResponse(StructureViewIndexMaskResultBuilderImpl resultBuildImpl, ObjectEntry currentEntry, ObjectEntry parentEntry, ModelLinksMetaObjectsInfo CurrentEntryModelLinksMetaObjectsInfo,
			LinkOccMetaObjects linkOccMetaObjects, Map<String, ObjectEntry> rootContentOccName_RootObjectEntry_Map) {
		_objectEntry = currentEntry;
		_resultBuildImpl = resultBuildImpl;
		_parentObjectEntry = parentEntry;
		_linkOccMetaObjects = linkOccMetaObjects;
		_modelLinksMetaObjectsInfo = CurrentEntryModelLinksMetaObjectsInfo;
		_rootContentOccName_RootObjectEntry_Map = rootContentOccName_RootObjectEntry_Map;
		// resultBuildImpl must not be null, because the mask meta info is read from it here.
		_maskDefinitionMetaInfo = _resultBuildImpl.getMaskDefinitionMetaInfo();
	}

	/**
	 * This entry point has no parent meta type, so no rootContentOcc block for a parent is built.
	 */
	public Map<String, Object> buildEntitiesUnderObjectEntry(String rootPath, List<String> rootPathList) {
		return buildEntitiesUnderObjectEntry(rootPath, rootPathList, null, null);
	}

	public Map<String, Object> buildEntitiesUnderObjectEntry(String parentPath, List<String> parentRootPathList,
			StructureViewMetaType parentMetaType, Map<String, Object> parentJsonObject) {
		// Without meta info or an entry the result is null, and callers receive null in place of
		// the object map.
		if (_maskDefinitionMetaInfo == null || _objectEntry == null) {
			return null;
		}

		if (parentRootPathList == null) {
			parentRootPathList = new ArrayList<String>();
		}

		// The map is created here rather than per child because every child built below receives
		// this same instance. The once-only rule for self-referencing rootContentOcc depends on
		// all levels sharing it.
		if (_rootContentOccName_RootObjectEntry_Map == null) {
			_rootContentOccName_RootObjectEntry_Map = new HashMap<String, ObjectEntry>();
		}

		long bTime = System.currentTimeMillis();
		_logger.debug("ID: " + _objectEntry.getId() + ", conceptual Type: " + _objectEntry.getConceptualType() + ". Start of buildEntitiesUnderObjectEntry()");

		Map<String, Object> currentObjectAtCurrentLevel = null;
		String objType = _objectEntry.getConceptualType();

		StructureViewMetaType objMetaType = _maskDefinitionMetaInfo.getStructureViewMetaType(objType);
		currentObjectAtCurrentLevel = _resultBuildImpl.getAttributes(_objectEntry, _parentObjectEntry, objMetaType);

		List<String> currentModelLinks = null;
		if (objMetaType != null) {
			currentModelLinks = objMetaType.getModels();
		}
		// Model link collection starts at the first entity whose meta type declares models. It is
		// handed down to every descendant, and each descendant adds its model children into it.
		if (currentModelLinks != null && !currentModelLinks.isEmpty() && _modelLinksMetaObjectsInfo == null) {
			_modelLinksMetaObjectsInfo = new ModelLinksMetaObjectsInfo(currentObjectAtCurrentLevel, currentModelLinks);
		}

		// add link occ Objects linked from current composition or proxy-reference link of this current Entity
		List<StructureViewMetaType> linkOccStructMetaTypes = _maskDefinitionMetaInfo.getLinkOccStructureViewMetaTypesForOwnerMetaType(objType);
		// Link occurrences are collected before the child loop because getLinkOccMetaObjects marks
		// each one as ignored. The child loop below then skips them, so they are not built a
		// second time as ordinary children.
		LinkOccMetaObjects linkOccMetaObjects = new LinkOccMetaObjects();
		for (StructureViewMetaType linkOccStructMetaType : linkOccStructMetaTypes) {
			getLinkOccMetaObjects(_objectEntry, linkOccStructMetaType, linkOccMetaObjects);
		}
		// Pass the collected map of linkOcc Objects to all it's new children at next level.
		if (!linkOccMetaObjects.getMapOfObjectsForAllLinkOcc().isEmpty()) {
			_linkOccMetaObjects = linkOccMetaObjects;
			// below statement required just to go inside the processing of all the children - so that the model links are not missed if any.
			// if current Entity does not have any occ-Type children, and there is a link occurrence connected, then
			// no need to change the occPath, rootPath can be simply propagated.
			parentRootPathList = new ArrayList<String>(parentRootPathList);
			parentRootPathList.add("");
		}

		// add the LinkWithQualifier/ProxyRef etc for the rootContentOcc linked from current parent entity.
		// this has to be added before the children are added because there may be an attribute for total number of items of child.
		if (parentMetaType != null && parentJsonObject != null) {
			// The root occurrence adds its parent's rootContentOcc entities into parentJsonObject,
			// which the caller then merges into the link-level object.
			List<String> joinedRootList = new ArrayList<>();
			// parentPath could be empty for select-navigate case.
			for (String rootList : parentRootPathList) {
				// For select-navigate when current object entry is not a added as a child under its owner by following only link/composition occ structureView MetaTypes
				String simpleRootPath = rootList;
				// An empty root entry means no occurrence path exists yet. With
				// isOccurrenceWithRef the path starts from this object's id; otherwise no id is
				// given.
				if (rootList.isEmpty()) {
					simpleRootPath = StructureViewHelper.buildOccPath(rootList, _resultBuildImpl.isOccurrenceWithRef() ? _objectEntry.getId() : null);
				}
				joinedRootList.add(simpleRootPath);
			}
			getRootContentOccEntitiesJsonObjectBuilder(_objectEntry, parentMetaType, parentJsonObject, parentPath, joinedRootList);
		}
		
		List<String> childNavLinkObjs = null;
		if (objMetaType != null) {
			childNavLinkObjs = objMetaType.getNavigateLinks();
		}

		if(childNavLinkObjs == null) {
			childNavLinkObjs = new ArrayList<String>();
		}
		
		for (String childNavLinkObj : childNavLinkObjs) {
			Map<String, ObjectEntry> childrenObjects = _objectEntry.getChildren(childNavLinkObj);

			// Properties has to be fetched even if current object does not have a child type
			StructureViewMetaType childNavLinkObjMeta = _maskDefinitionMetaInfo.getStructureViewMetaType(childNavLinkObj);
			if (childNavLinkObjMeta != null && childNavLinkObjMeta.getOccType() == StructureViewMetaType.OccType.rootContentOcc) {
				// check if the rootContentOcc child is found to be pointing to itself - then no need to traverse through the link occurrence node.
				// add this linkOccMetaType to the result object directly at same level, and continue.
				if(childNavLinkObjMeta.getRootTypes().size() == 1 && childNavLinkObjMeta.getRootTypes().get(0).equals(_objectEntry.getConceptualType())) {
					ObjectEntry linkedObjectEntry = _rootContentOccName_RootObjectEntry_Map.get(childNavLinkObj);
					// since linked object entry not null means this points to self, because self can only be added once into rootType Map
					if(linkedObjectEntry != null) {
						continue;
					}
					_rootContentOccName_RootObjectEntry_Map.put(childNavLinkObj, _objectEntry);
				}
				// ProxyLink and LinkWithQualifier - add the properties of the link occurrence to the rootContent Object
				List<String> rootPathListForOcc = new ArrayList<>();
				for (String rootList : parentRootPathList) {
					// For select-navigate when current object entry is not a added as a child under its owner by following only link/composition occ structureView MetaTypes
					String simpleRootPath = rootList;
					if (rootList.isEmpty()) {
						simpleRootPath = StructureViewHelper.buildOccPath(rootList, _resultBuildImpl.isOccurrenceWithRef() ? _objectEntry.getId() : null);
					}
					rootPathListForOcc.add(simpleRootPath);
				}
				getRootContentOccEntitiesJsonObjectBuilder(_objectEntry, childNavLinkObjMeta, currentObjectAtCurrentLevel, parentPath, rootPathListForOcc);
			}

			// models are added to parent Object, can be done at any time.
			if (childNavLinkObjMeta != null && childNavLinkObjMeta.getIntermediateTypePaths() != null) {
				addLinksTraversedUsingContentTypes(_objectEntry, childNavLinkObjMeta, currentObjectAtCurrentLevel);
			}
			
			// parse types are added to parent Object, can be done at any time.
			if (childNavLinkObjMeta != null && childNavLinkObjMeta.getParseTypes() != null) {
				addParseTypesObjects(_objectEntry, childNavLinkObjMeta, currentObjectAtCurrentLevel);
			}

			if (childrenObjects == null || childrenObjects.isEmpty())
				continue;

			// initialization for sortedMap - required only when child is a sequenced type
			boolean isSequenced = false;

			if(childNavLinkObjMeta != null) {
				isSequenced = childNavLinkObjMeta.isSequenced();
			}

			// The TreeMap is keyed by tree order value. Children with the same value share one
			// key, and the later one replaces the earlier one.
			SortedMap<Double, Map<String, Object>> sortedMapOfChildren = new TreeMap<Double, Map<String, Object>>();
			List<Object> listOfObjects = new ArrayList<Object>();

			for (Map.Entry<String, ObjectEntry> entry : childrenObjects.entrySet()) {
				ObjectEntry childObjEntry = entry.getValue();

				if(childObjEntry.isIgnoreInBuildResponse()) {
					continue;
				}
				
				Double objTreeOrderValue = StructureViewHelper.getTreeOrderValueFromObjectEntry(childObjEntry, isSequenced);

				// Children share the model link info, the link occurrence objects, the
				// rootContentOcc map and the same root path list instance.
				StructureViewBuildResponse childObj = new StructureViewBuildResponse(_resultBuildImpl, childObjEntry, _objectEntry, _modelLinksMetaObjectsInfo,
						_linkOccMetaObjects, _rootContentOccName_RootObjectEntry_Map);
				Map<String, Object> children = childObj.buildEntitiesUnderObjectEntry(parentPath, parentRootPathList);

				// if the child is sequenced, sort order is given by the tree order value
				if(isSequenced && objTreeOrderValue != null) {
					sortedMapOfChildren.put(objTreeOrderValue, children);
				}
				else {
					listOfObjects.add(children);
				}
			} // end of current level object processing

			if(isSequenced) {
				// For sequenced links the sorted children are appended after the children
				// added to listOfObjects above, which have no tree order value.
				StructureViewHelper.addSortedMapElementsToListMapOfObjects(listOfObjects, sortedMapOfChildren);
			}


			// child-nav links attributes are added at the same level
			// only child objects will be added here.
			// even if the list is empty - add the item
			// carry along, do not return
			StructureViewHelper.addTotalItemsMemberArrayToObjectMap(currentObjectAtCurrentLevel, childNavLinkObj, listOfObjects);

		} // end of each child type navigation Link processing

		// if models are present, then simply connect them together by adding them at the same level.
		if (_modelLinksMetaObjectsInfo != null && !_modelLinksMetaObjectsInfo.getModelLinksList().isEmpty()) {
			// for each model type - add the children contained from current level
			// recursively goes over all children and collects each model link separately in one single List
			// modelLink List is empty if current expand-level does not have any model link directly connected to it
			// but may have under it's expand level.
			for (String modelLinkString : _modelLinksMetaObjectsInfo.getModelLinksList()) {
				Map<String, ObjectEntry> modelLinkChildrenObjects = _objectEntry.getChildren(modelLinkString);

				if (modelLinkChildrenObjects == null || modelLinkChildrenObjects.isEmpty()) {
					continue;
				}
				
				StructureViewMetaType modelLinkMetaType = _maskDefinitionMetaInfo.getStructureViewMetaType(modelLinkString);
				
				boolean isModelLinkEntrySorted = false;
				
				if(modelLinkMetaType != null) {
					isModelLinkEntrySorted = modelLinkMetaType.isSequenced();
				}
			
				for (Map.Entry<String, ObjectEntry> modelLinkChild : modelLinkChildrenObjects.entrySet()) {
					// skip children flagged to be ignored
					if(modelLinkChild.getValue().isIgnoreInBuildResponse()) {
						continue;
					}
					// if the current model link is associated to a sequenced subType
					// then need to put in sorted order by traversing the trees
					Double modelLinkObjTreeOrderValue = StructureViewHelper.getTreeOrderValueFromObjectEntry(modelLinkChild.getValue(), isModelLinkEntrySorted);
					
					StructureViewBuildResponse modelObject = new StructureViewBuildResponse(_resultBuildImpl, modelLinkChild.getValue(), _objectEntry,
							_modelLinksMetaObjectsInfo, _linkOccMetaObjects, _rootContentOccName_RootObjectEntry_Map);
					// put valid tree order value in list - else according to input childObj key
					_modelLinksMetaObjectsInfo.addObjectToModelLink(modelLinkString, modelLinkChild.getKey(), modelLinkObjTreeOrderValue, modelObject.buildEntitiesUnderObjectEntry(parentPath, parentRootPathList));
				}
			} // end of New modelLink

			// add the Models only to first parent node
			// check if this is root node - then add all model links for all edges.
			// For children elements of rootNode within expand level, do not add the models.
			// construct the entire tree if sequenced
			if (currentModelLinks != null && !currentModelLinks.isEmpty() && currentObjectAtCurrentLevel == _modelLinksMetaObjectsInfo.getRootModelObject()) {
				for (String modelLink : _modelLinksMetaObjectsInfo.getModelLinksList()) {
					List<Object> modelLinkListOfObjects = new ArrayList<Object>();

					// Sequenced model links are taken from the sorted map; others come from the
					// values of the insertion map.
					if(_modelLinksMetaObjectsInfo.isModelLinkSequenced(modelLink)) {
						StructureViewHelper.addSortedMapElementsToListMapOfObjects(modelLinkListOfObjects, _modelLinksMetaObjectsInfo.getModelLinkSortedMapOfObjects(modelLink));
					}
					else {
						for(Map<String, Object> listItem: _modelLinksMetaObjectsInfo.getModelLinkMapOfObjects(modelLink).values()) {
							modelLinkListOfObjects.add((Object)listItem);
						}
					}

					// even if the values are empty, then add item number
					StructureViewHelper.addTotalItemsMemberArrayToObjectMap(currentObjectAtCurrentLevel, modelLink, modelLinkListOfObjects);
				}
			}
		}

		_logger.debug("ID: " + _objectEntry.getId() + ", conceptual Type: " + _objectEntry.getConceptualType() + ". Total time for buildEntitiesUnderObjectEntry() : "
				+ String.valueOf(System.currentTimeMillis() - bTime));
		return currentObjectAtCurrentLevel; // can be null
	}

	// right now assuming that each metaType is found only once
	@SuppressWarnings("unchecked")
	private void getRootContentOccEntitiesJsonObjectBuilder(ObjectEntry objectEntry, StructureViewMetaType structureViewMetaType,
			Map<String, Object> currentEntityInVector, String parentPath, List<String> rootPathList) {

		// Without a parent path, as in select-navigate or at the top level, the path starts from
		// this object's id.
		if (parentPath == null || parentPath.isEmpty()) {
			parentPath = objectEntry.getId();
		}

		String objType = objectEntry.getConceptualType();
		List<String> contentTypes = structureViewMetaType.getContentTypes();
		List<String> rootTypes = structureViewMetaType.getRootTypes();
		
		List<Object> listOfObjects = new ArrayList<Object>();
		SortedMap<Double, Map<String, Object>> sortedMapOfChildren = new TreeMap<Double, Map<String, Object>>();
		boolean isSequenced = structureViewMetaType.isSequenced();
		// contentTypes and rootTypes are read as parallel lists by index, so rootTypes must be at
		// least as long as contentTypes.
		for (int index = 0; index < contentTypes.size(); ++index) {
			String contentType = contentTypes.get(index);
			String rootType = rootTypes.get(index);

			// if current structViewMetaType has sequence set to false, then check its children first for initialSequence order if any is set to true
			if(!isSequenced) {
				StructureViewMetaType currentMetaType = _maskDefinitionMetaInfo.getStructureViewMetaType(contentType);
				if(currentMetaType != null) {
					isSequenced = currentMetaType.isSequenced();
				}
			}

			List<String> parentNavLinkObjs = structureViewMetaType.getNavigateLinks();

			if(parentNavLinkObjs == null) {
				parentNavLinkObjs = new ArrayList<String>();
			}

			// follow the rootContentOcc navigate links of the current meta type recursively
			for (String parentNavLinkObj : parentNavLinkObjs) {
				StructureViewMetaType parentNavLinkObjMeta = _maskDefinitionMetaInfo.getStructureViewMetaType(parentNavLinkObj);
				if (parentNavLinkObjMeta != null && parentNavLinkObjMeta.getOccType() == StructureViewMetaType.OccType.rootContentOcc) {
					// ProxyLink and LinkWithQualifier
					getRootContentOccEntitiesJsonObjectBuilder(objectEntry, parentNavLinkObjMeta, currentEntityInVector, parentPath, rootPathList);
				}
			}

			Map<String, ObjectEntry> contentOccMap = objectEntry.getChildren(contentType);

			if (contentOccMap == null || contentOccMap.size() <= 0) {
				continue;
			}

			for (Map.Entry<String, ObjectEntry> contentTypeEntry : contentOccMap.entrySet()) {
				// The root path list is reset for each content entry so that path extensions from
				// one link occurrence do not carry into the next.
				List<String> currentRootPathList = rootPathList;
				Map<String, Object> linkOccObjectInVector =  new LinkedHashMap<String, Object>(); // need to keep order of attributes

				ObjectEntry linkOccEntry = contentTypeEntry.getValue();
				// only the first root occurrence of the given rootType is used
				Map<String, ObjectEntry> rootOccMap = linkOccEntry.getChildren(rootType);
				if (rootOccMap == null || rootOccMap.isEmpty()) {
					continue;
				}

				ObjectEntry rootOcc = rootOccMap.values().iterator().next();

				if(linkOccEntry.isIgnoreInBuildResponse() || rootOcc.isIgnoreInBuildResponse()) {
					continue;
				}

				// should be the same for all ObjectEntry structureViewMetaTypes children in the sequence order
				Double objectEntryTimeSequenceValue = StructureViewHelper.getTreeOrderValueFromObjectEntry(linkOccEntry, isSequenced);

				// The link-level id combines the parent path, the link occurrence id and the root
				// occurrence id.
				String currentPath = StructureViewHelper.buildOccPath(parentPath, linkOccEntry.getId(), rootOcc.getId());
				// if it is from select-parent, then the Objectenrty next will be the one whom previous is pointing to
				StructureViewBuildResponse linkOcc = new StructureViewBuildResponse(_resultBuildImpl, linkOccEntry, objectEntry, null, _linkOccMetaObjects, _rootContentOccName_RootObjectEntry_Map);
				Map<String, Object> linkOccEntries  = linkOcc.buildEntitiesUnderObjectEntry(currentPath, rootPathList);

				// Each root path is extended by the link occurrence id, and by the root occurrence
				// id only when isOccurrenceWithRef. The link occurrence above was built with the
				// unextended list; the root occurrence below gets the extended one.
				List<String> currentRootList = new ArrayList<String>();
				for (String rootList : currentRootPathList) {
					currentRootList.add(StructureViewHelper.buildOccPath(rootList, linkOccEntry.getId(), _resultBuildImpl.isOccurrenceWithRef() ? rootOcc.getId() : null));
				}
				currentRootPathList = currentRootList;

				// any item present under linkOcc should always point to rootOcc, cannot be their parent.
				Map<String, Object> rootOccLinkedObjects = new LinkedHashMap<String, Object>();
				StructureViewBuildResponse rootOccEntity = new StructureViewBuildResponse(_resultBuildImpl, rootOcc, linkOccEntry, null, _linkOccMetaObjects, _rootContentOccName_RootObjectEntry_Map);
				// Passing structureViewMetaType and rootOccLinkedObjects makes the root occurrence
				// build its parent's rootContentOcc entities into rootOccLinkedObjects. These are
				// merged into the link-level object below.
				Map<String, Object> rootOccEntries = rootOccEntity.buildEntitiesUnderObjectEntry(currentPath, currentRootPathList, structureViewMetaType, rootOccLinkedObjects);

				// Insertion order of the LinkedHashMap gives the key order id, content type, root
				// type, then the merged entries.
				linkOccObjectInVector.put("id", currentPath); // add unique path at link level.

				linkOccObjectInVector.put(contentType, linkOccEntries);

				linkOccObjectInVector.put(rootType, rootOccEntries);

				linkOccObjectInVector.putAll(rootOccLinkedObjects);

				// pick all the links/occPaths that match the current ctype.rtype from the list of extracted LinkOccObjects of current projects
				// These Links can again be connected multiple times - for example, resources can belong to multiple processes whose roots are present in the current project list.
				// Hence for the current ctype.rtype - collect them in a linked list/Array and add to current Root Occ Object
				if (_linkOccMetaObjects != null && _linkOccMetaObjects.getGroupFieldTypesFromOwner(objType) != null) {

					Map<String, List<String>> groupFieldTypes = _linkOccMetaObjects.getGroupFieldTypesFromOwner(objType);

					if(groupFieldTypes.containsKey(contentType)) {
						// If any of the rtypes found as partial match with the key's stored using insertion of each linkOcc Object in it's individual structureViewMetaType
						for (String currentRootPath : currentRootPathList) {
							for (String rtype : groupFieldTypes.get(contentType) ) {
								// get the set of all the objects matching the current key pattern
								List<Map<String, Object>> linkOccObjectList = _linkOccMetaObjects.getListOfObjectsOfLinkOccUsingOccPath(currentRootPath, rtype);
								if (linkOccObjectList != null) {
									// iterate over and collect it in listvalues inside array
									List<Object> listValues = new ArrayList<Object>();
									listValues.addAll((List)linkOccObjectList);

									// add all attributes of various link occurrences together for this rootTypes into one single key in current chilld Object
									StructureViewHelper.addTotalItemsMemberArrayToObjectMap(linkOccObjectInVector, rtype, listValues);
								}
							}
						}
					}
				}

				if(isSequenced && objectEntryTimeSequenceValue != null) {
					sortedMapOfChildren.put(objectEntryTimeSequenceValue, linkOccObjectInVector);
				}
				else {
					listOfObjects.add(linkOccObjectInVector);
				}
			} // end of list of contentOccs matching the ctype.rtype
		}

		// append the sequenced rootContentOccs in sorted order
		if (isSequenced) {
			// Sorted entries are appended after any unsequenced ones already in the list, rather
			// than replacing the list.
			StructureViewHelper.addSortedMapElementsToListMapOfObjects(listOfObjects, sortedMapOfChildren);
		}

		StructureViewHelper.addTotalItemsMemberArrayToObjectMap(currentEntityInVector, structureViewMetaType.getMetaType(), listOfObjects);
	}

	/**
	 * This only acts when this object's type is an owner of the meta type. The filled object
	 * becomes _linkOccMetaObjects for the children if it is not empty.
	 */
	private void getLinkOccMetaObjects(ObjectEntry objectEntry, StructureViewMetaType structureViewMetaType, LinkOccMetaObjects currenLinkOccMetaObjects) {
		String objType = objectEntry.getConceptualType();
		List<String> ownerTypes = structureViewMetaType.getOwner();
		if(ownerTypes.contains(objType)) {
			String linkOccConceptualType = structureViewMetaType.getActualFEType();
			String linkOccMetaType = structureViewMetaType.getMetaType();
			Map<String, ObjectEntry> linkOccMap = objectEntry.getChildren(linkOccConceptualType);
			if(linkOccMap != null && !linkOccMap.isEmpty()) {
				List<String> rtypes = structureViewMetaType.getGroupFieldTypes();
				String linkOccCRSKey = structureViewMetaType.getGroupFieldCRSKey(); // removed from the built object afterwards

				List<String> objKeysList = new ArrayList<String>(linkOccMap.keySet());
				for (String linkOccObjKey : objKeysList) {
					ObjectEntry linkOccMetaObject = linkOccMap.get(linkOccObjKey);

					// filter out those link occurrences which do not have a CRS value
					Object crsValue = linkOccMetaObject.getAttributeValue(linkOccCRSKey);
					// A link occurrence without a CRS value is skipped before it is marked as
					// ignored, so it stays visible to the normal child traversal.
					if(crsValue == null) {
						continue;
					}
	
					// mark link so that it is ignored in later scanning phases during buildResponse
					// since these are only directly visited from the owner type.
					linkOccMetaObject.setIgnoreInBuildResponse(true);
					String[] occIds = null;
	
					// collect the occurrence ids from the CRS value
					if(crsValue instanceof List<?>) {
						occIds = new String[((List<String>)crsValue).size()];
						int index = 0;
						for(String crs: (List<String>)crsValue) {
							occIds[index] = crs;
							index++;
						}
					}
					else if(crsValue instanceof String) {
						occIds = new String[1];
						occIds[0] = (String)crsValue;
					}
					// attrs is the JsonObject
					StructureViewBuildResponse linkOccEntryResponse = new StructureViewBuildResponse(_resultBuildImpl, linkOccMetaObject, objectEntry, null, _linkOccMetaObjects, _rootContentOccName_RootObjectEntry_Map);
					// The link occurrence is built with its owner as parent and with no path or
					// root list.
					Map<String, Object> attrsMap = linkOccEntryResponse.buildEntitiesUnderObjectEntry(null, null); // no need to send the PDR struct path at all from this level
	
					// the CRS value is not part of the result object
					if(attrsMap.containsKey(linkOccCRSKey)) {
						attrsMap.remove(linkOccCRSKey);
					}
					
					// Every owner type of the meta type is registered, not only this object's
					// type, each paired with every rtype and the link occurrence meta type.
					for (String ownerType : ownerTypes) {
						for(String rtype: rtypes) {
							// add link occ name as well
							currenLinkOccMetaObjects.addGroupFieldTypeAndLinkOccNameUnderOwner(ownerType, rtype, linkOccMetaType);
						}
					}
					
					// Each link occurrence is stored under the occurrence path joined from all its
					// CRS ids. This is the same kind of path that
					// getListOfObjectsOfLinkOccUsingOccPath is queried with.
					currenLinkOccMetaObjects.addObjectOfOccPath(StructureViewHelper.buildOccPath(occIds), linkOccMetaType, attrsMap);
				}// end foreach linkOcc of current obj
			} // valid linkOccMap children
		} // current object valid
	}

	@SuppressWarnings("unchecked")
	private void addLinksTraversedUsingContentTypes(ObjectEntry objectEntry, StructureViewMetaType structureViewMetaType, Map<String, Object> modelLinkObjectInVector) {
		List<List<String>> intermediateTypePathsList = structureViewMetaType.getIntermediateTypePaths();
		List<Object> listOfObjects = new ArrayList<Object>();
		for(List<String> intermediateTypePaths: intermediateTypePathsList) {
			traverseToLeafNodes(objectEntry, structureViewMetaType, intermediateTypePaths, 0, listOfObjects);
		}
		StructureViewHelper.addTotalItemsMemberArrayToObjectMap(modelLinkObjectInVector, structureViewMetaType.getMetaType(), listOfObjects);
	}

	@SuppressWarnings("unchecked")
	private void traverseToLeafNodes(ObjectEntry objectEntry, StructureViewMetaType structureViewMetaType, List<String> intermediatePathTypes, int currentIndex, List<Object> modelLinkObjectInVector) {
		// The path is walked one intermediate type per recursion level. When all types are
		// consumed, this object's children of the meta type are built as leaves.
		if(intermediatePathTypes.size() == currentIndex) {
			// end of the path reached: build the objects of the meta type
			String leafType = structureViewMetaType.getMetaType();
			Map<String, ObjectEntry> leafObjects = objectEntry.getChildren(leafType);
			if(leafObjects == null || leafObjects.isEmpty()) {
				return;
			}
			StructureViewBuildResponse leafObjEntity = null;
			for(Map.Entry<String, ObjectEntry> leafEntry : leafObjects.entrySet()) {
				// Leaf objects are built without a parent and without model link info.
				leafObjEntity = new StructureViewBuildResponse(_resultBuildImpl, leafEntry.getValue(), null, null, _linkOccMetaObjects, _rootContentOccName_RootObjectEntry_Map);
				modelLinkObjectInVector.add((Object)leafObjEntity.buildEntitiesUnderObjectEntry(null, null));
			}			
		}
		else {
			String intermediateType = intermediatePathTypes.get(currentIndex);
			Map<String, ObjectEntry> childMap = objectEntry.getChildren(intermediateType);
			if(childMap == null || childMap.isEmpty()) {
				return;
			}
			
			for(Map.Entry<String, ObjectEntry> entry : childMap.entrySet()) {
				traverseToLeafNodes(entry.getValue(), structureViewMetaType, intermediatePathTypes, currentIndex+1, modelLinkObjectInVector);
			}
		}
	}
	
	private void addParseTypesObjects(ObjectEntry objectEntry, StructureViewMetaType structureViewMetaType, Map<String, Object> modelLinkObjectInVector) {
		List<StructureViewMetaTypeParseType> parseTypes = structureViewMetaType.getParseTypes();
		for(StructureViewMetaTypeParseType parseType : parseTypes) {
			Map<String, ObjectEntry> parseTypeChildren = objectEntry.getChildren(parseType.parseType);
			// An empty parse type is skipped, and the parse types after it are still added.
			if(parseTypeChildren == null || parseTypeChildren.isEmpty()) {
				// for intermediary objects on the connecting edge, the object might not be found.
				continue;
			}
			
			List<Object> pValues = new ArrayList<Object>();

			for(Map.Entry<String, ObjectEntry> childEntry : parseTypeChildren.entrySet()) {
				ObjectEntry childObjEntry = childEntry.getValue();
				// if the field type is a referenced object, AttributeValue contains only searchIndex and type - so it has to be formatted.
				Object singleValue = childObjEntry.getAttributeValue(parseType.field);
				
				// Referenced-object formatting depends on the meta type, not the parse type, so it
				// applies to every parse type of this meta type.
				if(structureViewMetaType.isReferencedObject()) {
					singleValue = _resultBuildImpl.getReferencedObjectFormattedValue(structureViewMetaType, null, singleValue);
				}
				
				// List values are flattened into pValues, and null values are left out.
				if(singleValue instanceof List) {
					pValues.addAll((List<String>)singleValue);
				}
				else if(singleValue != null) {
					pValues.add(singleValue);
				}
			}
			// adds the number for parse types
			StructureViewHelper.addTotalItemsMemberArrayToObjectMap(modelLinkObjectInVector, structureViewMetaType.getMetaType(), pValues);
		}
	}
}
