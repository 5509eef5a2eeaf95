/*
 * Sorts the attribute names requested for one meta type into two groups: attributes read directly
 * on that type, and attributes that belong to an enterprise extension type. parseAllAttributes
 * builds the list of names to request, and records the on-type names and the extension attributes
 * and meta type names as it goes. isAttributeOnType, isEnterpriseExtension and
 * getEnterpriseMetaTypeName only read that recorded state, so they report nothing useful until a
 * parse has run.
 */
package com.lanvebex.delmia.ppr.nav.structure_view;

import com.lanvebex.delmia.ppr.nav.crs_utils.CRSMetaTypeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

public class DynamicMaskMetaTypeAttributes {

	/*
	 * Struct Item.SPC_External_Reference
	 * DLHPP_NotesRelationship
	 * from[Item].to[SPC_External_Reference].attribute[Id]
	*/
	
	// meta type name
	private String metaType = null;
	// dynamic mask attribute full names
	private List<String> attributesToReturn = null;
	// attribute which is on source(dynamic mask meta type)
	private List<String> attributesOnType = null;
	// key is the BE type of the enterprise extension, value is its attribute names
	private Map<String, List<String>> enterpriseExtension_Attribute_Map = null;
	// key is the BE type of the enterprise extension, value is its meta type name
	private Map<String, String> enterpriseExtension_MetaTypeName_Map = null;
	
	public DynamicMaskMetaTypeAttributes(String metaTypeName) {
		metaType = metaTypeName;
		attributesOnType = new ArrayList<String>();
		enterpriseExtension_Attribute_Map = new HashMap<String, List<String>>();
		enterpriseExtension_MetaTypeName_Map = new HashMap<String, String>();
	}
	
	public List<String> parseAllAttributes(Context ctx, StructureViewMetaType structViewMetaType, List<String> attributesList) {
		
		// nothing to parse without attributes
		if (null==attributesList || attributesList.isEmpty()) {
			// Returns null if no earlier call built a list, or else the list from the most recent
			// call that got past these checks.
			return attributesToReturn;
		}
		
		if (null == structViewMetaType) {
			return attributesToReturn;
		}
		
		// The returned list is replaced on each call, but attributesOnType and the two extension
		// maps keep growing across calls.
		attributesToReturn = new ArrayList<String>();

		// Key is attribute name and value is its StructureViewMetaTypeField
		Map<String, StructureViewMetaTypeField> smtFieldsMap = structViewMetaType.getStructureViewMetaTypeFields();
		
		for(String attributeName : attributesList) {
			// A known structure-view field is replaced by its conceptual names when it has any;
			// for example, a field with conceptual names [a, b] adds a and b and never the field
			// name itself.
			if (smtFieldsMap.containsKey(attributeName)) {
				StructureViewMetaTypeField smtField = smtFieldsMap.get(attributeName);
				List conceptualNameList = smtField.getConceptualName();
				if (conceptualNameList == null || conceptualNameList.isEmpty()) {
					attributesToReturn.add(attributeName);
					attributesOnType.add(attributeName);
				} else {
					attributesToReturn.addAll(conceptualNameList);
					attributesOnType.addAll(conceptualNameList);
				}
				continue;
			}
			
			// A dotted name that is not a structure-view field may point at an extension type's
			// attribute.
			if (attributeName.contains(".")) {
				// Part.Attribute
				// from[Item].to[SPC_External_Reference].attribute[Identifier]
				// DLHPP_NotesRelationship.attribute[DLHPP_Comments]
				String [] strArry = attributeName.split("\\.");
				String enterpriseExtensionMetaType = null;
				String enterpriseExtensionAttributeName = null;
				// For "from[Item].to[SPC_External_Reference].attribute[Id]" the meta type is the
				// middle part and the attribute is the last part. With two parts, as in
				// "DLHPP_NotesRelationship.attribute[DLHPP_Comments]", the first part is the meta
				// type. Any other part count leaves both null.
				if (strArry.length == 3) {
					enterpriseExtensionMetaType = strArry[1];
					enterpriseExtensionAttributeName = strArry[2];
				} else if (strArry.length == 2) {
					enterpriseExtensionMetaType = strArry[0];
					enterpriseExtensionAttributeName = strArry[1];
				}
				
				String enterpriseExtensionBEType = CRSMetaTypeUtil.getBETypeFromMetaType(ctx, enterpriseExtensionMetaType);
				// When no BE type is found, the whole dotted name is kept unchanged and counted as
				// an attribute on the type.
				if (null == enterpriseExtensionBEType || enterpriseExtensionBEType.isEmpty()) {
					attributesToReturn.add(attributeName);
					attributesOnType.add(attributeName);
				} else {
					addAttributeToEnterpriseExtension(enterpriseExtensionMetaType, enterpriseExtensionBEType, enterpriseExtensionAttributeName);
					// Extension attributes are requested as BEType.attribute and are not added to
					// attributesOnType.
					attributesToReturn.add(enterpriseExtensionBEType + "." + enterpriseExtensionAttributeName);
				}
			} else {
				attributesToReturn.add(attributeName);
				attributesOnType.add(attributeName);
			}
		}
		
		return attributesToReturn;
	}
	
	/**
	 * Joins the parts with dots and leaves out the prefix when it is null; for example, (null,
	 * "T", "A") gives "T.A" and ("R", "T", "A") gives "R.T.A".
	 */
	public String getAttributeFullName(String relPrefix, String typeName, String attribterName) {
		if (null == relPrefix) {
			return (typeName + "."+ attribterName);	
		} else {
			return (relPrefix + "." + typeName + "."+ attribterName);			
		}
	}
	
	/**
	 * Groups attribute names under their BE type and allows duplicates. If two meta types map to
	 * the same BE type, the meta type recorded last replaces the earlier one.
	 */
	private void addAttributeToEnterpriseExtension(String enterpriseExtensionMetaType, String enterpriseExtensionBEType, String enterpriseExtensionAttributeName) {
		
		List<String> attributesList = null;
		
		if (enterpriseExtension_Attribute_Map.containsKey(enterpriseExtensionBEType)) {
			attributesList = enterpriseExtension_Attribute_Map.get(enterpriseExtensionBEType);
		} else {
			attributesList = new ArrayList<String>();
			enterpriseExtension_Attribute_Map.put(enterpriseExtensionBEType, attributesList);
		}
		
		attributesList.add(enterpriseExtensionAttributeName);
		
		enterpriseExtension_MetaTypeName_Map.put(enterpriseExtensionBEType, enterpriseExtensionMetaType);
	}
	
	public boolean isAttributeOnType(String attributeName) {
		return attributesOnType.contains(attributeName);
	}
	
	public boolean isEnterpriseExtension(String enterpriseExtensionBEType) {
		return enterpriseExtension_Attribute_Map.containsKey(enterpriseExtensionBEType);
	}
	
	public String getEnterpriseMetaTypeName(String enterpriseExtensionBEType) {
		return enterpriseExtension_MetaTypeName_Map.get(enterpriseExtensionBEType);
	}
	
	public String getMetaType() {
		return metaType;
	}
}
