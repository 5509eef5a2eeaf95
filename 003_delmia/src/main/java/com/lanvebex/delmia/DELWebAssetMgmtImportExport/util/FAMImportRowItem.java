/*
 * Wraps one imported spreadsheet row, held as a map from column keys to string values, and turns
 * it into attribute dictionaries for a reference and for its instance. The constructor stores the
 * caller's map without copying it and rewrites it in place: it mirrors Name and PLM_ExternalID,
 * and replaces the discipline, custom resource type and capacity type values with names resolved
 * through IRPCUtil. getReferenceAttributes and getInstanceAttributes then pick the row keys that
 * the column mapping declares, strip the prefix up to the first dot, and build dictionaries
 * through INavBusObjectUtil. The reference path also checks values against authorized values.
 * clearIdentifiers removes identifier keys from the same map, so the identifier getters return
 * null after it runs.
 */
package com.lanvebex.delmia.DELWebAssetMgmtImportExport.util;

import com.lanvebex.delmia.DELWebAssetMgmt.exception.DELWebAssetMgmtException;
import com.lanvebex.delmia.DELWebAssetMgmtImportExport.interfaces.IColumnMapping;
import com.lanvebex.delmia.DELWebInfrastructure.exception.DELWebInfrastructureException;
import com.lanvebex.delmia.DELWebInfrastructure.util.IRPCUtil;
import com.lanvebex.delmia.DELWebInfrastructure.util.WebAppLog;
import com.lanvebex.delmia.DELWebInfrastructureLite.util.INavBusObjectUtil;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf;

import jakarta.json.JsonObject;
import jakarta.servlet.http.HttpServletRequest;

import java.util.ArrayList;
import java.util.Dictionary;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

public class FAMImportRowItem {

	private Context _context = null;

	private Map<String, String> _jsonImportRowAttributes = null;

	private IColumnMapping _columnMapping = null;

	/**
	 * Only read and written through its accessors; nothing in this class computes it.
	 */
	private boolean executionObjectOrAncestor = false;

	/**
	 * Only read and written through its accessors; stays 0 unless a caller sets it.
	 */
	private int occurrenceNumber = 0;

	/**
	 * Constructor
	 * 
	 * @param context
	 * @param type
	 * @param importRowAttributes
	 * @param columnMapping
	 */
	public FAMImportRowItem(Context context, String type, Map<String, String> importRowAttributes, IColumnMapping columnMapping) throws DELWebAssetMgmtException {

		_context = context;
		_jsonImportRowAttributes = importRowAttributes;

		// Fill in whichever of name and external ID is missing from the other
		if (_jsonImportRowAttributes.containsKey("Name") && !_jsonImportRowAttributes.containsKey("PLM_ExternalID")) {
			// When both keys or neither key are present, the map is left as it is.
			_jsonImportRowAttributes.put("PLM_ExternalID", _jsonImportRowAttributes.get("Name"));
		} else if (!_jsonImportRowAttributes.containsKey("Name") && _jsonImportRowAttributes.containsKey("PLM_ExternalID")) {
			_jsonImportRowAttributes.put("Name", _jsonImportRowAttributes.get("PLM_ExternalID"));
		}

		this._columnMapping = columnMapping;
		try {

			// The lookup runs even when the row has no discipline column, passing null, and
			// whatever it returns is stored under the key.
			String resourceType = IRPCUtil.getInterfaceOrClassNameForDiscipline(context, type, _jsonImportRowAttributes.get("PLMEntity.V_discipline"));
			_jsonImportRowAttributes.put("PLMEntity.V_discipline", resourceType);

			// Take only the symbolic name of the selected TYPE

			/*** Prepare Custom Resource Type symbolic name - Start ***/
			if (_jsonImportRowAttributes.containsKey("Custom Resource Type")) {
				String truncatedCustomResourceTypeSymName = _jsonImportRowAttributes.get("Custom Resource Type");
				truncatedCustomResourceTypeSymName = IRPCUtil.getInterfaceOrClassNameForDiscipline(context, type, truncatedCustomResourceTypeSymName);
				_jsonImportRowAttributes.put("Custom Resource Type", truncatedCustomResourceTypeSymName);
			}
			/*** Prepare Custom Resource Type symbolic name - End ***/

			if (_jsonImportRowAttributes.containsKey("Resource Capacity Type")) {
				WebAppLog.log("~~~~~ BVO2 Debug: RESOURCE_CAPACITY_TYPE after grabbing interface name: " + getBatchType());
				String batchType = _jsonImportRowAttributes.get("Resource Capacity Type");

				batchType = IRPCUtil.getInterfaceNameForBatchExtension(context, type, _context.getLocale().getLanguage(), batchType);
				// if interface is not in the system, it will throw an exception
				if ((batchType == null || batchType.isEmpty()) && this._jsonImportRowAttributes.get("Resource Capacity Type") != null && !this._jsonImportRowAttributes.get("Resource Capacity Type").isEmpty()) {
					throw new DELWebAssetMgmtException("Resource Capacity Type interface '" + this._jsonImportRowAttributes.get("Resource Capacity Type") + "' does not exist");
				}
				_jsonImportRowAttributes.put("Resource Capacity Type", batchType);
				WebAppLog.log("~~~~~ BVO2 Debug: RESOURCE_CAPACITY_TYPE after grabbing interface name: " + getBatchType());
			}

		} catch (Exception ex) {
			// Every failure, including the exception thrown above for a missing interface, is
			// wrapped in a new DELWebAssetMgmtException.
			throw new DELWebAssetMgmtException(ex);
		}
	}

	public String getSpreadsheetRowNumber() {
		return this._jsonImportRowAttributes.get("RowNumber");
	}

	/**
	 * Makes two passes over the row. The first copies every entry whose key is a reference
	 * attribute of the mapping, empty values included. The second copies non-empty values whose
	 * key is known to the type, to EnterpriseExtension or to the capacity type interface, after
	 * checking them against authorized values. The second pass overwrites the first for keys that
	 * match in both.
	 */
	public Dictionary<IPLMDictionaryPublicAttributeItf, Object> getReferenceAttributes(HttpServletRequest request, String type) throws DELWebAssetMgmtException, DELWebInfrastructureException {

		Map<String, Object> _iPLMDictAssetMap = new HashMap<String, Object>();

		JsonObject referenceAttrJsonObj = _columnMapping.getAttributes_Type(request, _context, false);
		WebAppLog.log("~~~~~ getReferenceAttributes referenceAttrJsonObj: " + referenceAttrJsonObj.toString());
		WebAppLog.log("~~~~~ getReferenceAttributes this._jsonImportRowAttributes: " + this._jsonImportRowAttributes.toString());
		for (Map.Entry<String, String> eachAttribute : this._jsonImportRowAttributes.entrySet()) {
			String key = eachAttribute.getKey();
			if (referenceAttrJsonObj.containsKey(key)) {

				// A key such as "PLMEntity.V_discipline" becomes "V_discipline"; a key without a
				// dot gives indexOf -1, so substring(0) keeps it whole.
				String name = key.substring(key.indexOf('.') + 1);
				_iPLMDictAssetMap.put(name, eachAttribute.getValue());
			}
		}

		// Check that any of the authorized values fulfill the requirements
		Map<String, IPLMDictionaryPublicAttributeItf> iPLMDictionaryPublicAttributeItfMap = this._columnMapping.getExtensionAttributesItf(_context, type);
		WebAppLog.log("~~~~~ getReferenceAttributes iPLMDictionaryPublicAttributeItfMap: " + iPLMDictionaryPublicAttributeItfMap.toString());
		Map<String, IPLMDictionaryPublicAttributeItf> extraItfMap = this._columnMapping.getExtensionAttributesItf(_context, "EnterpriseExtension");
		if (extraItfMap == null) {
			// Replaces a null lookup result with an empty map so the containsKey and get calls
			// below still work.
			extraItfMap = new HashMap<String, IPLMDictionaryPublicAttributeItf>();
		}

		// get interface map for BVO2
		String batchTypeInterface = getBatchType();
		List<String> extraInterfaces = new ArrayList<>();
		if (batchTypeInterface != null && !batchTypeInterface.isEmpty()) {
			if (batchTypeInterface.contains("/")) {
				// Keeps only the text after the last slash, so "Pkg/MyBatch" becomes "MyBatch".
				batchTypeInterface = batchTypeInterface.substring(batchTypeInterface.lastIndexOf('/') + 1);
			}
			extraInterfaces.add(batchTypeInterface);

			Map<String, IPLMDictionaryPublicAttributeItf> batchItfMap = this._columnMapping.getExtensionAttributesItf(_context, batchTypeInterface);
			WebAppLog.log("~~~~ BVO2 batchItfMap: " + batchItfMap.toString());
			// Batch interface attributes overwrite EnterpriseExtension entries that have the same
			// key.
			for (String key : batchItfMap.keySet()) {
				extraItfMap.put(key, batchItfMap.get(key));
			}
		}
		WebAppLog.log("~~~~ BVO2 extraItfMap: " + extraItfMap.toString());

		for (Map.Entry<String, String> eachAttribute : this._jsonImportRowAttributes.entrySet()) {
			String key = eachAttribute.getKey();
			WebAppLog.log("~~~~~ getReferenceAttributes processing key using iPLMDictionaryPublicAttributeItfMap: " + key);
			if (eachAttribute.getValue() != null && !eachAttribute.getValue().isEmpty() && (iPLMDictionaryPublicAttributeItfMap.containsKey(key) || extraItfMap.containsKey(key))) {
				// When a key is known both to the type and to an extension, the type's definition
				// is used.
				IPLMDictionaryPublicAttributeItf itf = iPLMDictionaryPublicAttributeItfMap.get(key);
				if (itf == null) {
					itf = extraItfMap.get(key);
				}

				List<String> authorizedValues = null;
				try {
					authorizedValues = itf.getAuthorizedValues(this._context);

				} catch (Exception ex) {
					throw new DELWebAssetMgmtException(ex);
				}

				// A null or empty authorized list accepts any value.
				if (authorizedValues != null && !authorizedValues.isEmpty()) {
					if (!authorizedValues.contains(eachAttribute.getValue())) {
						// The attribute's NLS name, resolved for VPMReference in the context
						// language, is appended to the message.
						throw new DELWebAssetMgmtException("The row at line {0} contains an unauthorized value for attribute '{1}':" + getNLSValueForAttribute(this._context, itf));
					}
				}

				String name = key.substring(key.indexOf('.') + 1);
				_iPLMDictAssetMap.put(name, eachAttribute.getValue());
			}
		}

		// extraInterfaces holds the capacity type interface name, or nothing when the row has no
		// capacity type.
		return INavBusObjectUtil.getDictHashtable(this._context, _iPLMDictAssetMap, "VPMReference", type, extraInterfaces);
	}

	/**
	 * Asks for the attribute's label on VPMReference in the context locale's language; any failure
	 * is wrapped in DELWebAssetMgmtException.
	 */
	public static String getNLSValueForAttribute(Context context, IPLMDictionaryPublicAttributeItf itf) throws DELWebAssetMgmtException {
		String nlsVal = null;
		try {
			nlsVal = itf.getNLSValue(context, "VPMReference", context.getLocale().getLanguage(), true);

		} catch (Exception ex) {
			throw new DELWebAssetMgmtException(ex);
		}
		return nlsVal;
	}

	/**
	 * Single pass over the relationship attributes of the mapping: there is no authorized value
	 * check, empty values are kept, and the dictionary is built for VPMInstance.
	 */
	public Dictionary<IPLMDictionaryPublicAttributeItf, Object> getInstanceAttributes(HttpServletRequest request) throws DELWebAssetMgmtException, DELWebInfrastructureException {

		Map<String, Object> _iPLMDictPlacementMap = new HashMap<String, Object>();
		JsonObject instanceAttrJsonObj = this._columnMapping.getAttributes_Relationship(request, _context);

		for (Map.Entry<String, String> eachAttribute : this._jsonImportRowAttributes.entrySet()) {
			String key = eachAttribute.getKey();
			if (instanceAttrJsonObj.containsKey(key)) {

				String name = key.substring(key.indexOf('.') + 1);
				_iPLMDictPlacementMap.put(name, eachAttribute.getValue());
			}
		}

		return INavBusObjectUtil.getDictHashtable(this._context, _iPLMDictPlacementMap, "VPMInstance");
	}

	public String getPLMExternalID() {
		WebAppLog.log("this._jsonImportRowAttributes: " + this._jsonImportRowAttributes.toString());
		// Returns Name, which the constructor copied from PLM_ExternalID when Name was missing;
		// returns null after clearIdentifiers.
		return this._jsonImportRowAttributes.get("Name");
	}

	public String getInstancePLMExternalID() {
		String result;
		try {
			result = this._jsonImportRowAttributes.get("Instance Name");
		} catch (Exception ex) {
			result = null;
		}
		return result;

	}

	public String getRevision() {
		return this._jsonImportRowAttributes.get("Revision");
	}

	public String getPhysicalid() {
		return this._jsonImportRowAttributes.get("physicalid");
	}

	/**
	 * Works on the map shared with the constructor's caller, so getPLMExternalID, getRevision and
	 * getPhysicalid return null afterwards.
	 */
	public void clearIdentifiers() {
		this._jsonImportRowAttributes.remove("Revision");
		this._jsonImportRowAttributes.remove("Name");
		this._jsonImportRowAttributes.remove("PLM_ExternalID");
		this._jsonImportRowAttributes.remove("physicalid");
	}

	public String getBatchType() {
		String result;
		try {
			result = this._jsonImportRowAttributes.get("Resource Capacity Type");
		} catch (Exception ex) {
			result = null;
		}
		return result;
	}

	public String getCustomResourceType() {
		String result;
		try {
			result = this._jsonImportRowAttributes.get("Custom Resource Type");
		} catch (Exception ex) {
			result = null;
		}
		return result;
	}

	public String getResourceType() {
		String result;
		try {
			result = this._jsonImportRowAttributes.get("PLMEntity.V_discipline");
		} catch (Exception ex) {
			result = null;
		}
		return result;
	}

	/**
	 * True when the flag is "1" or "true" in any case, or when a non-empty serial number is
	 * present. For example, a flag of "0" with serial "SN1" still gives true.
	 */
	public boolean isExecutionResource() {
		boolean result = false;
		try {
			String value = this._jsonImportRowAttributes.get("Is Execution Resource");
			if ("1".equals(value) || "true".equalsIgnoreCase(value)) {
				result = true;
			} else if (getSerialNumber() != null && !getSerialNumber().isEmpty()) {
				result = true;
			}
		} catch (Exception ex) {
			result = false;
		}
		return result;
	}

	public String getSerialNumber() {
		String result;
		try {
			result = this._jsonImportRowAttributes.get("DELSerialNumber.V_SerialNumber");
		} catch (Exception ex) {
			WebAppLog.logStackTrace(ex);
			result = null;
		}
		return result;
	}
	
	public String getPartNumber() {
		String result;
		try {
			result = this._jsonImportRowAttributes.get("EnterpriseExtension.V_PartNumber");
		} catch (Exception ex) {
			result = null;
		}
		return result;
	}

	/**
	 * Parses the value as a double and truncates it, so "2.0" and "2.7" both give 2; a missing or
	 * unparsable value gives -1.
	 */
	public int getLevel() {
		if (this._jsonImportRowAttributes.containsKey("Level")) {
			try {
				Double levelValue = Double.parseDouble(this._jsonImportRowAttributes.get("Level"));
				return levelValue.intValue();
			} catch (Exception ex) {
				return -1;
			}
		}
		return -1;
	}

	public boolean getExecutionObjectOrAncestorBoolean() {
		return this.executionObjectOrAncestor;
	}

	public void setExecutionObjectOrAncestorBoolean(boolean executionObjectOrAncestor) {
		this.executionObjectOrAncestor = executionObjectOrAncestor;
	}

	public int getOccurrenceNumber() {
		return this.occurrenceNumber;
	}

	public void setOccurrenceNumber(int occurrenceNumber) {
		this.occurrenceNumber = occurrenceNumber;
	}
}
