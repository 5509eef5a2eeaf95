package com.lanvebex.delmia.ppr.nav.structure_view;

import com.lanvebex.delmia.ppr.nav.crs_utils.CRSMetaTypeUtil;
import com.lanvebex.delmia.ppr.nav.structure_view.StructureViewMetaType.OccType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import matrix.db.Context;

/**
 * Holds the declaration of one mask, as meta types keyed by name, and the lookup maps derived from
 * it by fillAllMaskMetaInfo: selectables, mandatory attributes, classes types and link occurrences
 * by owner. The derived maps stay empty until the fill runs.
 */
public class MaskDefinitionMetaInfo {

	private String _maskName = null;
	private String _rootMetaType = null;
	private String _exclude_bo = null;
	private String _exclude_rel = null;
	private boolean _addPathsToResponse = false; 
	private boolean _useConceptualNames = false;
	private Map<String, StructureViewMetaType> _mapDefinitionForMask = null;
	private String _sequence_exclude = null;
	
	private Map<String, String> _mapBETypeMetaType = null; // saves mapping of BE Type with Meta Type
	private Set<String> _lstValidBOBEandClassesTypes = null; // saves all BO BEs containing the BE type and Classes types
	private Set<String> _lstValidRelBEandClassesTypes = null; // saves all Rel BEs containing the BE type and Classes types
	private Map<String, List<String>> _mapBOBeTypeClassesTypes = null; // to go with "_mapBETypeMetaType"
	private Map<String, List<String>> _mapRelBeTypeClassesTypes = null; // to go with "_mapBETypeMetaType"
	
	private Map<String, List<String>> _map_MetaType_MandatoryAttributes = null;
	
	// store this for faster access instead of looping through _mapDefinitionForMask map
	private Map<String, List<String>> _mapMetaTypesAndSelectables = null; // will store mandatory and optional attributes both
	private Map<String, List<String>> _mapBETypesAndSelectables = null; // contains all selectables for all BE Types. May not be exhaustive. Fill with whatever is available
	private Map<String, List<StructureViewMetaType>> _map_LinkOcc_OwnerMetaType_LinkOccStructureViewMetaTypes = null;
	
	private Map<String, String> _otherBETypeGroupedKindMapping = null ; // it is the 'other' types that compare fields that appear mapped to one of the Kinds - for the Compare, while extracting the BEs consider this mapping 
	
	// this stores the where clause as found in the declaration for different types. 
	// The types could be any - root, intermediate, parse or navigateToObjectType
	private Map<String, String> _mapBeTypeIndexClassesWhere = null;

	/**
	 * Every map is created here, so the getters and the fill never meet a null map.
	 */
	public MaskDefinitionMetaInfo(String maskName) {
		_maskName = maskName;
		_mapDefinitionForMask = new HashMap<String, StructureViewMetaType>();
		_mapBETypeMetaType = new HashMap<String, String>();
		_mapBOBeTypeClassesTypes = new HashMap<String, List<String>>();
		_mapRelBeTypeClassesTypes = new HashMap<String, List<String>>();
		_mapBETypesAndSelectables = new HashMap<String, List<String>>();
		_mapMetaTypesAndSelectables = new HashMap<String, List<String>>();
		_lstValidBOBEandClassesTypes = new HashSet<String>();
		_lstValidRelBEandClassesTypes = new HashSet<String>();
		_otherBETypeGroupedKindMapping = new HashMap<String, String>();
		_map_MetaType_MandatoryAttributes = new HashMap<String, List<String>>();
		_map_LinkOcc_OwnerMetaType_LinkOccStructureViewMetaTypes = new HashMap<String, List<StructureViewMetaType>>();
		_mapBeTypeIndexClassesWhere = new HashMap<String, String>();
	}

	/**
	 * A second declaration with the same name replaces the first. All declarations and the root
	 * meta type must be in place before fillAllMaskMetaInfo, which reads them once.
	 */
	public void addStructureViewMetaTypeObj(String metaTypeName, StructureViewMetaType structureViewMetaTypes) {
		_mapDefinitionForMask.put(metaTypeName, structureViewMetaTypes);
	}

	public void  fillAllMaskMetaInfo(Context context) {
		fillMetaTypesAndSelectables(context);
	}
	
	/**
	 * Selectable lists never hold duplicates, so a rerun leaves them as they were. Owner lists of
	 * link occurrences, however, gain a second copy of each entry.
	 */
	private Map<String, List<String>> fillMetaTypesAndSelectables(Context context) {
		// populate the combined and the mandatory selectables maps
		Map<String, List<String>> result = new HashMap<String, List<String>>();

		if (_mapDefinitionForMask == null) return result;

		// The root meta type gets its selectables even without a declaration of its own. In that
		// case it gets only "id".
		if (_rootMetaType != null && !_rootMetaType.isEmpty()) {
			addSelectablesForMetaTypeToMap(context, _rootMetaType);
		}
		
		// HashMap order is unspecified. A snapshot taken below for one meta type misses
		// selectables added to that type by a declaration visited later, for example through a
		// parse type.
		Iterator<Entry<String, StructureViewMetaType>> iterator = _mapDefinitionForMask.entrySet().iterator();
		while(iterator.hasNext()) {
			Entry<String, StructureViewMetaType> entry = iterator.next();
			StructureViewMetaType struMetaType = entry.getValue();

			String mtype =  entry.getKey();
			List<String> list = null;

			// add these metatypes so we can also process them.
			list = struMetaType.getNavigateLinks();
			if (list != null) {
				for (String t : list)
					addSelectablesForMetaTypeToMap(context, t);
			}

			// Need to add model links metatypes so we can process them in subsequent iterations.
			list = struMetaType.getModels();
			if (list != null) {
				for (String t : list)
					addSelectablesForMetaTypeToMap(context, t);
			}
			
			List<List<String>> listIntermediateTypePaths = struMetaType.getIntermediateTypePaths();
			if (listIntermediateTypePaths != null) {
				for (List<String> path : listIntermediateTypePaths) {
					for (String t : path) {
						addSelectablesForMetaTypeToMap(context, t);
					}
				}
			}

			// Need to add parse types as well metatypes so we can process them in subsequent iterations.
			List<StructureViewMetaTypeParseType> listParse = struMetaType.getParseTypes();
			if (listParse != null) {
				for (StructureViewMetaTypeParseType parseType : listParse) {
					// A parse field goes into both the full list and the mandatory list of the
					// parse type.
					addSelectableToMap(context, parseType.parseType, parseType.field, _mapMetaTypesAndSelectables);
					addSelectableToMap(context, parseType.parseType, parseType.field, _map_MetaType_MandatoryAttributes);
				}
			}

			OccType occType = struMetaType.getOccType();
			if (OccType.linkOcc == occType) {
				// While meta types for linkOcc are assumed to be of type Relation
				// meta type for its corresponding Link Occ can be other type
				// For this:
				// (a) Get the grpFld, insert into the mandatory list of the Link Occ type
				// (b) Get the owner metatype and its list from the map. if not found, then add to the map
				//     and for the owner metatype key, insert the Link Occ to the value of the key.
				String actFEType = struMetaType.getActualFEType();
				addSelectablesForMetaTypeToMap(context, actFEType);
				
				// The group field name is turned into its field key, and the key, not the name, is
				// stored as mandatory.
				String sortingFld = StructureViewHelper.getFieldKeyFromFieldName(context, struMetaType.getGroupField());
				addSelectableToMap(context, actFEType, sortingFld, _mapMetaTypesAndSelectables);
				addSelectableToMap(context, actFEType, sortingFld, _map_MetaType_MandatoryAttributes);
				
				// The owner list must not be null for a linkOcc type. An empty list registers the
				// occurrence under no owner.
				List<String> ownerLst = struMetaType.getOwner();
				for (String oType : ownerLst) {
					// For Owner, insert this occ as value into its list.
					List<StructureViewMetaType> lst = _map_LinkOcc_OwnerMetaType_LinkOccStructureViewMetaTypes.get(oType) ;
					if (lst == null) {
						lst = new ArrayList<StructureViewMetaType>();
						_map_LinkOcc_OwnerMetaType_LinkOccStructureViewMetaTypes.put(oType, lst) ;
					}
					lst.add(struMetaType) ;
				}
				
			} else if (OccType.rootContentOcc == occType) {
				// just add both roots and content here.
				List<String> contentTypes = struMetaType.getContentTypes();
				List<String> rootTypes = struMetaType.getRootTypes();
				
				addSelectablesForMetaTypesListToMap(context, contentTypes);
				addSelectablesForMetaTypesListToMap(context, rootTypes);
			} else {
				// This must run before the copy below. For a declared type it always leaves an
				// entry, at least "id", and the ArrayList copy would throw on a missing one.
				addSelectablesForMetaTypeToMap(context, mtype);

				List<String> classesTypes = struMetaType.getClassesTypes();
				String BOBEType = struMetaType.getBEType();
				// A single copy is shared by all classes types of this declaration. With classes
				// types A and B, both keys point to the same list instance.
				List<String> selBEType = new ArrayList<String>(_mapMetaTypesAndSelectables.get(mtype));
				String where = CRSMetaTypeUtil.getIndexClassesWhere(context, mtype);
				// When classes types are declared, they, and not the BE type, become the keys for
				// meta type, selectables and where clause. The BE type then keys only the
				// classes-types map.
				if (classesTypes != null) {
					for (String classType : struMetaType.getClassesTypes()) {
						_mapBETypeMetaType.put(classType, mtype);
						_mapBETypesAndSelectables.put(classType, selBEType);
						if (where != null)
							_mapBeTypeIndexClassesWhere.put(classType, where);
					}
					if (struMetaType.isBus()) {
						_mapBOBeTypeClassesTypes.put(BOBEType, classesTypes);
						_lstValidBOBEandClassesTypes.addAll(classesTypes);
					} else {
						_mapRelBeTypeClassesTypes.put(BOBEType, classesTypes);
						_lstValidRelBEandClassesTypes.addAll(classesTypes);
					}
				} else {
					// Without classes types, the BE type maps to an empty list. The classes-types
					// getters then return an empty list, not null, for a declared BE type.
					_mapBETypeMetaType.put(BOBEType, mtype);
					_mapBETypesAndSelectables.put(BOBEType, selBEType);
					if (where != null)
						_mapBeTypeIndexClassesWhere.put(BOBEType, where);
					if (struMetaType.isBus()) {
						_lstValidBOBEandClassesTypes.add(BOBEType);
						_mapBOBeTypeClassesTypes.put(BOBEType, new ArrayList<String>());
					} else {
						_lstValidRelBEandClassesTypes.add(BOBEType);
						_mapRelBeTypeClassesTypes.put(BOBEType, new ArrayList<String>());
					}
				}
				// Other BE types reuse this meta type's lists. The full list is copied, but the
				// mandatory list is shared, so a change through either key shows under both. An
				// empty source list leaves the BE type's existing entry untouched.
				List<String> otherBEType = struMetaType.getOtherBETypes();
				if (otherBEType != null && !otherBEType.isEmpty()) {
					for (String bType : otherBEType) {
						_otherBETypeGroupedKindMapping.put(bType, mtype);

						List<String> list1 = _mapMetaTypesAndSelectables.get(mtype);
						if (list1 != null && !list1.isEmpty()) {
							_mapMetaTypesAndSelectables.put(bType, new ArrayList<String>(list1));
						}

						List<String> list2 = _map_MetaType_MandatoryAttributes.get(mtype);
						if (list2 != null && !list2.isEmpty()) {
							_map_MetaType_MandatoryAttributes.put(bType, list2);
						}

					}
				}
					
			}
		}
		
		
		return result;
	}

	
	private void addSelectablesForMetaTypesListToMap(Context context, List<String> typesList1) {
		for (String type: typesList1) {
			addSelectablesForMetaTypeToMap(context, type);
		}
	}

	/**
	 * Rules for one meta type name: null is ignored, and an undeclared or field-less type gets
	 * only "id". Declared fields go to the full list only, never to the mandatory list.
	 */
	private void addSelectablesForMetaTypeToMap(Context context, String mtype_possibly_with_indices) {
		// used for a single type of metatype name
		
		if (mtype_possibly_with_indices == null)
			return;
		
		StructureViewMetaType strMetaType = null ;
		if (_mapDefinitionForMask != null)
			strMetaType = _mapDefinitionForMask.get(mtype_possibly_with_indices) ;

		if (strMetaType != null && strMetaType.isSequenced()) {
			// a sequenced meta type needs the treeOrder
			if (strMetaType.getOccType() != OccType.rootContentOcc) {
				addSelectableToMap(context, mtype_possibly_with_indices, "treeOrder", _mapMetaTypesAndSelectables);
				addSelectableToMap(context, mtype_possibly_with_indices, "treeOrder", _map_MetaType_MandatoryAttributes);
			} else {
				// for rootContentOcc occ the treeOrder is added to the content types
				List<String> range = strMetaType.getContentTypes() ;
				for (String cont : range) {
					addSelectableToMap(context, cont, "treeOrder", _mapMetaTypesAndSelectables);
					addSelectableToMap(context, cont, "treeOrder", _map_MetaType_MandatoryAttributes);
				}
			}
		}
		
		
		// take care of cestamp
		if (strMetaType != null && strMetaType.isCestamp()) {
			addSelectableToMap(context, mtype_possibly_with_indices, "cestamp", _mapMetaTypesAndSelectables); 
		}
		
		if (strMetaType == null) {
			// no declaration for this meta type: just add the id
			addSelectableToMap(context, mtype_possibly_with_indices, "id", _mapMetaTypesAndSelectables); 
			return ;
		}

		// no fields declared: just add the id
		List<String> range = null;
		Map<String, StructureViewMetaTypeField> mapFields = strMetaType.getStructureViewMetaTypeFields();
		if (mapFields == null || mapFields.isEmpty()) {
			addSelectableToMap(context, mtype_possibly_with_indices, "id", _mapMetaTypesAndSelectables);
			return;
		}
		
		Iterator<Entry<String, StructureViewMetaTypeField>> iterator = mapFields.entrySet().iterator();
		while(iterator.hasNext()) {
			Entry<String, StructureViewMetaTypeField> entry = iterator.next();
			StructureViewMetaTypeField strMetaTypeField = entry.getValue();
			range = strMetaTypeField.getConceptualName() ;
			// A declared conceptual name list overrides the field key, and every name in it
			// becomes a selectable.
			if (range != null && !range.isEmpty()) {
				for (String r : range) {
					addSelectableToMap(context, mtype_possibly_with_indices, r, _mapMetaTypesAndSelectables);
				}
			} else {
				// use the conceptual name which is the key of the map. if the "conceptualName" field
				// is declared, values from that field will override it.
				String mype_key = entry.getKey();
				addSelectableToMap(context, mtype_possibly_with_indices, mype_key, _mapMetaTypesAndSelectables);
			}
		}
	}

	/**
	 * Creates the list on first use, keeps insertion order and drops duplicates.
	 */
	private void addSelectableToMap(Context context, String mtype, String selectable, Map<String, List<String>> map) {
		List<String> aoe = null;
		if (map.containsKey(mtype)) {
			aoe = map.get(mtype);
		} else {
			aoe = new ArrayList<String>();
			map.put(mtype, aoe);
		}
		if (!aoe.contains(selectable))	{
			aoe.add(selectable);
		}
	}
	

	public String getMaskName() {
		return _maskName;
	}

	/**
	 * Null means either no such meta type or no declarations at all.
	 */
	public StructureViewMetaType getStructureViewMetaType(String mtype) {
		if (_mapDefinitionForMask == null || _mapDefinitionForMask.isEmpty()) return null;
		return _mapDefinitionForMask.get(mtype);
	}

	public String getMetaTypeFromBEType(String bemType) {
		return _mapBETypeMetaType.get(bemType);
	}

	public String getGroupedKindForOtherBEType(String bemType) {
		return _otherBETypeGroupedKindMapping.get(bemType);
	}

	/**
	 * The map is read-only, but the lists inside it can still be changed and affect this object.
	 */
	public Map<String, String> getOtherBETypeGroupedKindMapping() {
		return Collections.unmodifiableMap(_otherBETypeGroupedKindMapping);
	}

	public Map<String, List<String>> getMapBETypesAndSelectables() {
		return Collections.unmodifiableMap(_mapBETypesAndSelectables) ;
	}

	public Map<String, List<String>> getMapMetaTypesAndSelectables() {
		return Collections.unmodifiableMap(_mapMetaTypesAndSelectables) ;
	}
	
	/**
	 * Returns the internal map itself, so changes by the caller alter this object.
	 */
	public Map<String, List<String>> getMapBOBeTypeClassesTypes() {
		return _mapBOBeTypeClassesTypes;
	}
	
	public List<String> getClassesTypesFromBOBeType(String BOBeType) {
		return _mapBOBeTypeClassesTypes.get(BOBeType);
	}

	public Map<String, List<String>> getMapRelBeTypeClassesTypes() {
		return _mapRelBeTypeClassesTypes;
	}
	
	public List<String> getClassesTypesFromRelBeType(String RelBeType) {
		return _mapRelBeTypeClassesTypes.get(RelBeType);
	}

	
	// returns a deep copy of the meta types and selectables map
	public Map<String, List<String>> getCopyOfMapMetaTypesAndSelectables() {
		// An empty map comes back as the internal instance, not a copy.
		if (_mapMetaTypesAndSelectables == null || _mapMetaTypesAndSelectables.isEmpty()) 
			return _mapMetaTypesAndSelectables;
		
		Map<String, List<String>>result = new HashMap<String, List<String>>();
		Iterator<Entry<String, List<String>>> iterator = _mapMetaTypesAndSelectables.entrySet().iterator();
		while(iterator.hasNext()) {
			Entry<String, List<String>> entry = iterator.next();
			
			List<String> y = new ArrayList<String>(entry.getValue()) ;
			result.put(entry.getKey(), y) ;
		}
		
		return result ;
		
	}
	
	/**
	 * A known meta type gets a read-only view. An unknown one gets a new modifiable empty list.
	 */
	public List<String> getMandatoryAttributesForMetaType(String metaType) {
		if (_map_MetaType_MandatoryAttributes.containsKey(metaType)) {
			return Collections.unmodifiableList(_map_MetaType_MandatoryAttributes.get(metaType)) ;
		} else {
			return new ArrayList<String>() ;
		}
	}
	
	public List<StructureViewMetaType> getLinkOccStructureViewMetaTypesForOwnerMetaType(String ownerMetaType) {
		if (_map_LinkOcc_OwnerMetaType_LinkOccStructureViewMetaTypes.containsKey(ownerMetaType)) {
			return Collections.unmodifiableList(_map_LinkOcc_OwnerMetaType_LinkOccStructureViewMetaTypes.get(ownerMetaType)) ;
		} else {
			return new ArrayList<StructureViewMetaType>() ;
		}
	}

	public boolean isAddPathsToResponse() {
		return _addPathsToResponse;
	}

	public void setAddPathsToResponse(boolean addPathsToResponse) {
		_addPathsToResponse = addPathsToResponse;
	}
	
	public String getRootMetaType() {
		return _rootMetaType;
	}

	public void setRootMetaType(String rootMetaType) {
		_rootMetaType = rootMetaType;
	}
	
	public String getExcludeBo() {
		return _exclude_bo;
	}

	public void setExcludeBo(String exclude_bo) {
		_exclude_bo = exclude_bo;
	}

	public String getExcludeRel() {
		return _exclude_rel;
	}

	public void setExcludeRel(String exclude_rel) {
		_exclude_rel = exclude_rel;
	}
	
	public Set<String> getValidBOBEandClassesTypes() {
		return Collections.unmodifiableSet(_lstValidBOBEandClassesTypes);
	}
	
	public Set<String> getValidRelBEandClassesTypes() {
		return Collections.unmodifiableSet(_lstValidRelBEandClassesTypes);
	}

	public boolean iUseConceptualNames() {
		return _useConceptualNames;
	}

	public void setUseConceptualNames(boolean useConceptualNames) {
		_useConceptualNames = useConceptualNames;
	}

	public Map<String, String> getMapBeTypeIndexClassesWhere() {
		return _mapBeTypeIndexClassesWhere;
	}
	
	/**
	 * Replaces the map, and a later fill writes into whichever map is current.
	 */
	public void mapBeTypeIndexClassesWhere(Map<String, String> mapBeTypeIndexClassesWhere) {
		_mapBeTypeIndexClassesWhere = mapBeTypeIndexClassesWhere;
	}

	public String getSequenceExclude() {
		return _sequence_exclude;
	}

	public void setSequenceExclude(String sequence_exclude) {
		_sequence_exclude = sequence_exclude;
	}
}
