/*
 * Turns work-order processing results (DELMfgExecWOInfoUpdate items) into JSON arrays for
 * responses and for a detailed treatment dump. The three Transform*ToJson entry points pass each
 * item to BuildResponseCreateWO or BuildResponseUpdateWO. Each returns null when the item's mode
 * does not match, so that item is left out. When DELMfgExecWOJsonServices._sModePerfoMeasure is
 * "Active", a performance object is added last, built from the shared static _lstPerfo.
 * TransformInfoTreatmentToJson first merges the workplan and work-order attribute maps of a
 * DELMfgExecWOReadInfo into one lookup keyed by physical id, so each id it writes can be shown as
 * "label (pid)" by ConcateNamePhysicalId. The helper builders return null for empty input so that
 * callers can leave the key out.
 */
package com.lanvebex.delmia.DELMfgExecModelServices.CreateUpdateWOServices;

import com.lanvebex.delmia.DELMfgExecModelServices.CreateUpdateWOServices.DELMfgExecWOServices.DELMfgExecWOMask;
import com.lanvebex.delmia.DELMfgExecModelServices.CreateUpdateWOServices.DELMfgExecWOServices.DELMfgExecWOVersion;
import com.lanvebex.platform.model.services.util.Pair;

import jakarta.json.Json;
import jakarta.json.JsonArrayBuilder;
import jakarta.json.JsonObjectBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

public class DELMfgExecWODumpServices {
	private static final XLogger LOGGER = XLoggerFactory.getXLogger(DELMfgExecWODumpServices.class);

	/**
	 * Shared, mutable, static list of key/value pairs that BuildJsonPerfo writes out in list
	 * order. Every Transform call reads whatever other code has put here, and nothing in this
	 * class clears it.
	 */
	public static List<Pair<String, String>> _lstPerfo = new ArrayList<Pair<String, String>>();

	/**
	 * Builds one JSON object for each item whose mode is "Create"; items in any other mode make
	 * BuildResponseCreateWO return null and are skipped. Any exception is logged and rethrown as a
	 * new Exception whose message is prefixed with this method's name.
	 */
	protected static JsonArrayBuilder TransformInfoCreateToJson(final List<DELMfgExecWOInfoUpdate> lstInfoUpdate,
			final DELMfgExecWOMask filter, final DELMfgExecWOServices.DELMfgExecWOVersion version) throws Exception {
		final JsonArrayBuilder listCreatedWorkOrder = Json.createArrayBuilder();

		try {
			LOGGER.debug("------TransformInfoCreateToJson---------");
			for (final DELMfgExecWOInfoUpdate info : lstInfoUpdate) {
				final JsonObjectBuilder attributeBuilder = BuildResponseCreateWO(info, filter, version);

				if (null != attributeBuilder) {
					listCreatedWorkOrder.add(attributeBuilder);
				}
			}
			// The check is exact and case-sensitive, and the performance object is added only if
			// _lstPerfo is non-empty, so it is always the last element when present.
			if (DELMfgExecWOJsonServices._sModePerfoMeasure.equals("Active")) {
				final JsonObjectBuilder perfoBuilder = BuildJsonPerfo();

				if (null != perfoBuilder) {
					listCreatedWorkOrder.add(perfoBuilder);
				}
			}
			return listCreatedWorkOrder;
		} catch (final Exception e) {
			LOGGER.catching(e);
			throw new Exception("TransformInfoCreateToJson " + e.getMessage());
		}
	}

	/**
	 * Same shape as TransformInfoCreateToJson, but only items whose mode is "Update" produce an
	 * element, through BuildResponseUpdateWO.
	 */
	protected static JsonArrayBuilder TransformInfoUpdateToJson(final List<DELMfgExecWOInfoUpdate> lstInfoUpdate,
			final DELMfgExecWOMask filter, final DELMfgExecWOServices.DELMfgExecWOVersion version) throws Exception {
		final JsonArrayBuilder listUpdatedWorkOrder = Json.createArrayBuilder();

		try {
			LOGGER.debug("------TransformInfoUpdateToJson---------");
			for (final DELMfgExecWOInfoUpdate info : lstInfoUpdate) {

				final JsonObjectBuilder attributeBuilder = BuildResponseUpdateWO(info, filter, version);

				if (null != attributeBuilder) {
					listUpdatedWorkOrder.add(attributeBuilder);
				}
			}
			if (DELMfgExecWOJsonServices._sModePerfoMeasure.equals("Active")) {
				final JsonObjectBuilder perfoBuilder = BuildJsonPerfo();

				if (null != perfoBuilder) {
					listUpdatedWorkOrder.add(perfoBuilder);
				}
			}
			return listUpdatedWorkOrder;
		} catch (final Exception e) {
			LOGGER.catching(e);
			throw new Exception("TransformInfoUpdateToJson " + e.getMessage());
		}
	}

	/**
	 * Handles a mixed list in one pass by trying the create response first and falling back to the
	 * update response when that returns null. For example, items with modes Create, Update and
	 * Delete give two elements, because the Delete item matches neither builder.
	 */
	protected static JsonArrayBuilder TransformInfoCreateUpdateToJson(final List<DELMfgExecWOInfoUpdate> lstInfoUpdate,
			final DELMfgExecWOMask filter, final DELMfgExecWOServices.DELMfgExecWOVersion version) throws Exception {
		final JsonArrayBuilder listCreatedWorkOrder = Json.createArrayBuilder();

		try {
			LOGGER.debug("------TransformInfoCreateUpdateToJson---------");
			for (final DELMfgExecWOInfoUpdate info : lstInfoUpdate) {
				final JsonObjectBuilder attributeBuilderCreate = BuildResponseCreateWO(info, filter, version);

				if (null != attributeBuilderCreate) {
					listCreatedWorkOrder.add(attributeBuilderCreate);
				} else {
					final JsonObjectBuilder attributeBuilderUpdate = BuildResponseUpdateWO(info, filter, version);
					if (null != attributeBuilderUpdate) {
						listCreatedWorkOrder.add(attributeBuilderUpdate);
					}
				}
			}
			if (DELMfgExecWOJsonServices._sModePerfoMeasure.equals("Active")) {
				final JsonObjectBuilder perfoBuilder = BuildJsonPerfo();

				if (null != perfoBuilder) {
					listCreatedWorkOrder.add(perfoBuilder);
				}
			}
			return listCreatedWorkOrder;
		} catch (final Exception e) {
			LOGGER.catching(e);
			throw new Exception("TransformInfoCreateUpdateToJson " + e.getMessage());
		}
	}

	/**
	 * Returns null unless the mode is "Create". Under V2 the title is always added, and JSON-P's
	 * add(String, String) rejects a null value with NullPointerException. Under V3 the title is
	 * left out when absent. The filter is read only for V3.
	 */
	private static JsonObjectBuilder BuildResponseCreateWO(final DELMfgExecWOInfoUpdate info, final DELMfgExecWOMask filter,
			final DELMfgExecWOVersion version) {
		JsonObjectBuilder attributeBuilder = null;

		if (info._sMode.equals("Create")) {
			final String name = info._hshAttributeToCreateForWorkOrder.get("title");
			attributeBuilder = Json.createObjectBuilder();
			switch (version) {
				case V2:
					attributeBuilder.add("woname", name);
					attributeBuilder.add("physicalid", info._sWorkOrderPId);
				break;
				case V3:
					if (name != null) {
						attributeBuilder.add("title", name);
					}
					attributeBuilder.add("id", info._sWorkOrderPId);
					attributeBuilder.add("productionPlanId", info._sProductionPlanPId);
				break;
			}
			// WithOperation adds one woOperations entry for each operation-instance id.
			// WithProcessId adds the process id and status. Any other filter value adds nothing,
			// because this switch has no default.
			if (DELMfgExecWOVersion.V3 == version) {
				switch (filter) {
					case WithOperation:{
						final JsonArrayBuilder listWOOperation = Json.createArrayBuilder();
						for (final Entry<String, Map<String, String>> item : info._hshPPROpeInstPId_AttributeToCreate.entrySet()) {
							final String ppropeinstid = item.getKey();
							final Map<String, String> hshAtt = item.getValue();
							final JsonObjectBuilder woOperationBuilder = Json.createObjectBuilder();
							String oid = hshAtt.get("id");

							// When the operation's attribute map has no "id", this literal text is
							// written so that the operation instance still appears in the array.
							if (null == oid) {
								oid = "not found!!!";
							}
							woOperationBuilder.add("id", oid);
							woOperationBuilder.add("operationInstanceId", ppropeinstid);
							listWOOperation.add(woOperationBuilder);
						}
						attributeBuilder.add("woOperations", listWOOperation);
					}
					break;
					case WithProcessId:
						attributeBuilder.add("processId", info._sWorkPlanPId);
						attributeBuilder.add("status", info._sStatus);
					break;
				}
			}
		}
		return attributeBuilder;
	}

	/**
	 * Returns null unless the mode is "Update". V2 always writes the fixed success message. V3
	 * writes id, processId and status only for WithProcessId, and the same fixed message for every
	 * other filter. A version that is neither V2 nor V3 yields an empty object.
	 */
	private static JsonObjectBuilder BuildResponseUpdateWO(final DELMfgExecWOInfoUpdate info, final DELMfgExecWOMask filter,
			final DELMfgExecWOVersion version) {
		JsonObjectBuilder attributeBuilder = null;

		if (info._sMode.equals("Update")) {
			attributeBuilder = Json.createObjectBuilder();
			if (DELMfgExecWOVersion.V2 == version) {
				attributeBuilder.add("Status", "Update is successfully completed.");
			}
			if (DELMfgExecWOVersion.V3 == version) {
				switch (filter) {
					case WithProcessId:
						attributeBuilder.add("id", info._sWorkOrderPId);
						attributeBuilder.add("processId", info._sWorkPlanPId);
						attributeBuilder.add("status", info._sStatus);
					break;
					default:
						attributeBuilder.add("Status", "Update is successfully completed.");
					break;
				}
			}
		}
		return attributeBuilder;
	}

	/**
	 * Unlike the other Transform methods, this one does not rethrow: any exception is logged, and
	 * the array is returned with whatever elements were added before the failure.
	 */
	protected static JsonArrayBuilder TransformInfoTreatmentToJson(final List<DELMfgExecWOInfoUpdate> lstInfoUp,
	    final DELMfgExecWOReadInfo info) {
		final JsonArrayBuilder listTreatOneItem = Json.createArrayBuilder();

		try {
			LOGGER.debug("------TransformInfoTreatmentToJson---------");
			// Lookup from physical id to its attribute map, used by ConcateNamePhysicalId and by
			// the other helpers to turn raw ids into readable labels.
			final Map<String, Map<String, String>> hshPPRPId_AttributeName = new HashMap<String, Map<String, String>>();

			// Copy all information
			CopyMapAttribute(info._hshPhysicalId_AttributeWorkplan, hshPPRPId_AttributeName);//Workplan Revision attributes
			// Work-order maps are copied after workplan maps, so when both sources hold the same
			// physical id, the work-order attribute map replaces the workplan one as a whole.
			CopyMapAttribute(info._hshPhysicalId_AttributeWO, hshPPRPId_AttributeName);//WO Attributes

			// Form Json
			for (final DELMfgExecWOInfoUpdate item : lstInfoUp) {
				final JsonObjectBuilder attributeBuilder = Json.createObjectBuilder();

				// These scalar fields are added without null checks, so a null field raises
				// NullPointerException from JSON-P. The catch below then ends the dump, and only
				// the earlier items are kept.
				attributeBuilder.add("mode", item._sMode);
				attributeBuilder.add("status", item._sStatus);
				// The id fields passed through ConcateNamePhysicalId never add null, since it
				// turns a null or empty id into "".
				attributeBuilder.add("processId", ConcateNamePhysicalId(hshPPRPId_AttributeName, item._sWorkPlanPId));
				attributeBuilder.add("processplanrevision", ConcateNamePhysicalId(hshPPRPId_AttributeName, item._sWorkplanNewRevPId));
				attributeBuilder.add("productionplan", ConcateNamePhysicalId(hshPPRPId_AttributeName, item._sProductionPlanPId));
				attributeBuilder.add("serializedItemId", item._sSerialNumberPId);

				attributeBuilder.add("id", item._sWorkOrderPId);

				attributeBuilder.add("old build", item._sOldBuildPId);
				attributeBuilder.add("build", item._sBuildPId);
				attributeBuilder.add("old mfgitemId", item._sOldMfgItemPId);
				attributeBuilder.add("mfgitemId", item._sMfgItemPId);
				attributeBuilder.add("wotype", item._sWorkOrderType);
				attributeBuilder.add("opetype", item._sExecOpeType);
				attributeBuilder.add("magnitude", item._sWorkOrderExtension);
				attributeBuilder.add("old assetContext", item._sOldAssetContextPId);
				attributeBuilder.add("assetContext", item._sAssetContextPId);

				// Modification Create WO
				final JsonObjectBuilder attributeJsonCreateWO = BuildJsonAttribute(item._hshAttributeToCreateForWorkOrder);

				// Every section in this loop follows the same rule: its builder returns null when
				// the source collection is empty, and the section key is then left out of the
				// item's object.
				if (null != attributeJsonCreateWO) {
					attributeBuilder.add("Create WorkOrder", attributeJsonCreateWO);
				}

				// Modification Create PPR ope Ref and Inst
				final JsonArrayBuilder attributeJsonCreatePPROpeRefInst = BuildJsonNewPPROpe(item._lstPPROpeRefAttribute_PPROpeInstAttributeToCreate,
				    item._hshPPROpeInstPId_AttributeToCreate);

				if (null != attributeJsonCreatePPROpeRefInst) {
					attributeBuilder.add("Create Work Order Operation", attributeJsonCreatePPROpeRefInst);
				}

				// Modification Create Time Cnx between PPR (Constraining) and PPR(Constrained)
				final JsonArrayBuilder attributeJsonCreateCnxPPRCstPPR = BuildJsonConstraintToCreate(item._hshPPRConstrainingPId_TimeCnxAttr_PPRConstrainedPIdToCreate, hshPPRPId_AttributeName);

				if (null != attributeJsonCreateCnxPPRCstPPR) {
					attributeBuilder.add("Create Time Constraint PPR (Constraining) PPR (Constrained)", attributeJsonCreateCnxPPRCstPPR);
				}

				// Modification Create Time Cnx between UPR (Constraining) and PPR(Constrained)
				final JsonArrayBuilder attributeJsonCreateCnxUPRCstPPR = BuildJsonConstraintToCreate(item._hshUPRConstrainingPId_TimeCnxAttr_PPRConstrainedPIdToCreate, hshPPRPId_AttributeName);

				if (null != attributeJsonCreateCnxUPRCstPPR) {
					attributeBuilder.add("Create Time Constraint UPR (Constraining) PPR (Constrained)", attributeJsonCreateCnxUPRCstPPR);
				}

				// Modification Create Time Cnx between PPR (Constraining) and UPR (Constrained)
				final JsonArrayBuilder attributeJsonCreateCnxPPRCstUPR = BuildJsonConstraintToCreate(item._hshPPRConstrainingPId_TimeCnxAttr_UPRConstrainedPIdToCreate, hshPPRPId_AttributeName);

				if (null != attributeJsonCreateCnxPPRCstUPR) {
					attributeBuilder.add("Create Time Constraint PPR (Constraining) UPR (Constrained)", attributeJsonCreateCnxPPRCstUPR);
				}

				// Modification Create Time Cnx between UPR (Constraining) and UPR (Constrained)
				final JsonArrayBuilder attributeJsonCreateCnxUPRCstUPR = BuildJsonConstraintToCreate(item._hshUPRConstrainingPId_TimeCnxAttr_UPRConstrainedPIdToCreate, hshPPRPId_AttributeName);

				if (null != attributeJsonCreateCnxUPRCstUPR) {
					attributeBuilder.add("Create Time Constraint UPR (Constraining) UPR (Constrained)", attributeJsonCreateCnxUPRCstUPR);
				}

				// Modification Create PPR Ope Instance <- Work Center
				final JsonObjectBuilder attributeOpeInstWorkCenter = BuildJsonAttribute(item._hshPPROpeInstPId_WorkCenterPIdToCreate,
				    hshPPRPId_AttributeName);

				if (null != attributeOpeInstWorkCenter) {
					attributeBuilder.add("Create PPR Ope Instance --> Work Center", attributeOpeInstWorkCenter);
				}

				// Modification Create PPR Ope Ref <- Primary Capable Rsc <- Secondary Capable Rsc
				final JsonArrayBuilder attributeOpeInstCapableRsc = BuildJsonPrimarySecondaryCapableRscToCreate(item._hshPPROpeRefPId_PrimaryCabableRscAttr_SecondaryCapableRscAttrToCreate,
						hshPPRPId_AttributeName);

				// This array can be non-null yet empty when every entry was skipped for a null key
				// or an empty list. The key is then still added, with [].
				if (null != attributeOpeInstCapableRsc) {
					attributeBuilder.add("Create PPR Ope Ref --> Primary Capable Rsc --> Secondary Capable Rsc", attributeOpeInstCapableRsc);
				}

				// Modification Modify UPR Reference to delete
				final JsonArrayBuilder attributeJsonUPRRefToDelete = BuildJsonList(item._lstUPRRefPIdToDelete, hshPPRPId_AttributeName);

				if (null != attributeJsonUPRRefToDelete) {
					attributeBuilder.add("UPR Reference Ope to delete", attributeJsonUPRRefToDelete);
				}

				// Modification UPR WorkOrder Ref to modify
				final JsonArrayBuilder attributeJsonUPRWORefToModify = BuildJsonKey_Attribute(item._hshUPRWORefPId_AttributeToModify, hshPPRPId_AttributeName);

				if (null != attributeJsonUPRWORefToModify) {
					attributeBuilder.add("UPR WorkOrder Reference Attribute to modify", attributeJsonUPRWORefToModify);
				}

				// Modification UPR Operation Ref to modify
				final JsonArrayBuilder attributeJsonUPROpeRefToModify = BuildJsonKey_Attribute(item._hshUPROpeRefPId_AttributeToModify, hshPPRPId_AttributeName);

				if (null != attributeJsonUPROpeRefToModify) {
					attributeBuilder.add("UPR Operation Reference Attribute to modify", attributeJsonUPROpeRefToModify);
				}

				// Modification UPR Instance Ope to modify
				final JsonArrayBuilder attributeJsonUPROpeInstToModify = BuildJsonKey_Attribute(item._hshUPROpeInstPId_AttributeToModify, hshPPRPId_AttributeName);

				if (null != attributeJsonUPROpeInstToModify) {
					attributeBuilder.add("UPR Instance Operation Attribute to modify", attributeJsonUPROpeInstToModify);
				}

				// Modification Time Cnx to modify
				final JsonArrayBuilder attributeJsontimeCnxToModify = BuildJsonKey_Attribute(item._hshExecTimeRelPId_AttributeToModify, hshPPRPId_AttributeName);

				if (null != attributeJsontimeCnxToModify) {
					attributeBuilder.add("UPR Time Constraint Attribute to modify", attributeJsontimeCnxToModify);
				}

				// Modification Time Cnx to delete
				final JsonArrayBuilder attributeJsontimeCnxToDelete = BuildJsonList(item._lstExecTimeRelPIdToDelete, hshPPRPId_AttributeName);

				if (null != attributeJsontimeCnxToDelete) {
					attributeBuilder.add("UPR Time Constraint to delete", attributeJsontimeCnxToDelete);
				}

				// Modification PPR Inst to reconnect thru UPR Ref
				final JsonObjectBuilder attributeJsonPPRInstToReenforce = BuildJsonAttribute(item._hshUPRRefPId_PPRInstPIdSerializeToReconnect,
				    hshPPRPId_AttributeName);

				if (null != attributeJsonPPRInstToReenforce) {
					attributeBuilder.add("Reconnect Serialization link UPR Reference to PPR Instance", attributeJsonPPRInstToReenforce);
				}
				// The item's object is added only after all its sections, so a failure partway
				// through an item drops that whole item.
				listTreatOneItem.add(attributeBuilder);
			}
			// Remote Object
			if (null != info._hshPPRPId_RemoteObjectInfo) {
				if (info._hshPPRPId_RemoteObjectInfo.size() > 0) {
					final JsonObjectBuilder attributeBuilder = BuildJsonAttribute(info._hshPPRPId_RemoteObjectInfo);

					if (null != attributeBuilder) {
						listTreatOneItem.add(attributeBuilder);
					}
				}
			}
			if (DELMfgExecWOJsonServices._sModePerfoMeasure.equals("Active")) {
				final JsonObjectBuilder perfoBuilder = BuildJsonPerfo();

				if (null != perfoBuilder) {
					listTreatOneItem.add(perfoBuilder);
				}
			}
			// A non-empty trace is added as a plain string element, so consumers of this array
			// must accept both objects and strings.
			if (!info._sTrace.isEmpty()) {
				listTreatOneItem.add("Read Traces: " + info._sTrace);
			}

		} catch (final Exception e) {
			LOGGER.catching(e);
		}
		return listTreatOneItem;
	}

	/**
	 * Produces one entry for each operation reference, holding its primary capable resources, each
	 * with an optional nested secondary array. Entries with a null key, or with a null or empty
	 * list, are skipped. Each primary map must be non-empty, because BuildJsonAttribute returns
	 * null for an empty map and the result is used directly.
	 */
	private static JsonArrayBuilder BuildJsonPrimarySecondaryCapableRscToCreate(final Map<String, List<Pair<Map<String, String>, List<Map<String, String>>>>> hshPPROpeRefPId_PCAttrSCAttrToCreate,
	        final Map<String, Map<String, String>> hshPPRPId_AttributeName) {
		JsonArrayBuilder listPrimSec = null;

		if (hshPPROpeRefPId_PCAttrSCAttrToCreate.size() > 0) {
			listPrimSec = Json.createArrayBuilder();
			for (final Entry<String, List<Pair<Map<String, String>, List<Map<String, String>>>>> item : hshPPROpeRefPId_PCAttrSCAttrToCreate.entrySet()) {
				final String opePId = item.getKey();
				final List<Pair<Map<String, String>, List<Map<String, String>>>> lstPrimSecAttr = item.getValue();

				if (null != opePId) {
					if (null != lstPrimSecAttr) {
						if (lstPrimSecAttr.size() > 0) {
							final JsonObjectBuilder primSecBuilder = Json.createObjectBuilder();

							primSecBuilder.add("PPROpeRef", ConcateNamePhysicalId(hshPPRPId_AttributeName, opePId));

							final JsonArrayBuilder listPrimary = Json.createArrayBuilder();
							for (final Pair<Map<String, String>, List<Map<String, String>>> itemPrimarySec : lstPrimSecAttr) {
								final Map<String, String> hshPrimAttr = itemPrimarySec.getKey();
								final JsonObjectBuilder primBuilder = BuildJsonAttribute(hshPrimAttr);
								final List<Map<String, String>> lstSecAttr = itemPrimarySec.getValue();

								// The secondary array is attached only when there is at least one
								// secondary resource; otherwise the primary object has no
								// "Secondary Capable Rsc" key.
								if (lstSecAttr.size() > 0) {
									final JsonArrayBuilder listSecondary = Json.createArrayBuilder();
									for (final Map<String, String> hshSec : lstSecAttr) {
										listSecondary.add(BuildJsonAttribute(hshSec));
									}
									primBuilder.add("Secondary Capable Rsc", listSecondary);
								}
								listPrimary.add(primBuilder);
							}
							primSecBuilder.add("Primary Capable Rsc", listPrimary);
							listPrimSec.add(primSecBuilder);
						}
					}
				}
			}
		}
		return listPrimSec;
	}

	/**
	 * Copies the entries as they are into a new object builder, and returns null for an empty map
	 * so callers can leave the key out. A null value in the map would make JSON-P's add throw.
	 */
	private static JsonObjectBuilder BuildJsonAttribute(final Map<String, String> hshMessage) {
		JsonObjectBuilder attributeJson = null;

		if (hshMessage.size() > 0) {
			attributeJson = Json.createObjectBuilder();
			for (final Entry<String, String> itemMessage : hshMessage.entrySet()) {
				attributeJson.add(itemMessage.getKey(), itemMessage.getValue());
			}
		}
		return attributeJson;
	}

	/**
	 * Renders both the key and the value through the lookup. If two keys produce the same label,
	 * the later add replaces the earlier value, because JsonObjectBuilder keeps one value per
	 * name.
	 */
	private static JsonObjectBuilder BuildJsonAttribute(final Map<String, String> hshMessage, final Map<String, Map<String, String>> hshPPRPId_AttributeName) {
		JsonObjectBuilder attributeJson = null;

		if (hshMessage.size() > 0) {
			attributeJson = Json.createObjectBuilder();
			for (final Entry<String, String> itemMessage : hshMessage.entrySet()) {
				final String physicalName = itemMessage.getKey();
				final String physicalValue = itemMessage.getValue();
				final String name = ConcateNamePhysicalId(hshPPRPId_AttributeName, physicalName);
				final String value = ConcateNamePhysicalId(hshPPRPId_AttributeName, physicalValue);
				attributeJson.add(name, value);
			}
		}
		return attributeJson;
	}

	/**
	 * Pairs each operation reference with its instance. Pairs with either side null are skipped,
	 * so the result can be an empty array when the list is non-empty but every pair is skipped.
	 */
	private static JsonArrayBuilder BuildJsonNewPPROpe(final List<Pair<Map<String, String>, Map<String, String>>> lstPPRRefPPRInst,
	        final Map<String, Map<String, String>> hshPPRPId_AttributeName) {
		JsonArrayBuilder listPPRRefPPRInstJson = null;

		if (lstPPRRefPPRInst.size() > 0) {
			listPPRRefPPRInstJson = Json.createArrayBuilder();
			for (final Pair<Map<String, String>, Map<String, String>> refInst : lstPPRRefPPRInst) {
				final Map<String, String> hshPPRRef = refInst.getKey();
				final Map<String, String> hshPPRInst = refInst.getValue();

				if (null != hshPPRRef) {
					if (null != hshPPRInst) {
						final JsonObjectBuilder downJson = Json.createObjectBuilder();

						final JsonObjectBuilder jsonRef = BuildJsonAttribute(hshPPRRef);
						final JsonObjectBuilder jsonInst = BuildJsonAttribute(hshPPRInst);

						// This must run before jsonRef is added to downJson below, because adding
						// a builder to another builder builds it at that point, and later
						// additions would not show. Enrichment keys that match reference keys
						// replace the reference values.
						AddMPSAttributeToSet(hshPPRInst.get("PPRPId"), hshPPRPId_AttributeName, jsonRef);
						if (null != jsonRef) {
							downJson.add("PPROpeRef", jsonRef);
						}
						if (null != jsonInst) {
							downJson.add("PPROpeInst", jsonInst);
						}
						listPPRRefPPRInstJson.add(downJson);
					}
				}
			}
		}
		return listPPRRefPPRInstJson;
	}

	/**
	 * Copies every attribute found under the given id into the reference object. It does nothing
	 * when the id or the builder is null, or when the id is not in the map.
	 */
	private static void AddMPSAttributeToSet(final String mfgProcPlanPIdInst, final Map<String, Map<String, String>> hshPPRPId_AttributeName, final
	JsonObjectBuilder jsonRef) {
		if (null != mfgProcPlanPIdInst && null != jsonRef) {
			final Map<String, String> hshWPRAttr = hshPPRPId_AttributeName.get(mfgProcPlanPIdInst);

			if (null != hshWPRAttr) {
				for (final Entry<String, String> item : hshWPRAttr.entrySet()) {
					jsonRef.add(item.getKey(), item.getValue());
				}
			}
		}
	}

	/**
	 * Produces one object for each constraining id, holding a ConstrainingPId label and a
	 * Constrained array. For example, {A: [(timeMap, B), (emptyMap, C)]} gives one object with two
	 * constrained entries, and only B's entry has a TimeCnx key.
	 */
	private static JsonArrayBuilder BuildJsonConstraintToCreate(final Map<String, List<Pair<Map<String, String>, String>>> hspPPR_CstCnxPPR_ToCreate,
	        final Map<String, Map<String, String>> hshPPRPId_AttributeName) {
		JsonArrayBuilder listConstraintPPR_CnxPPR = null;

		if (hspPPR_CstCnxPPR_ToCreate.size() > 0) {
			listConstraintPPR_CnxPPR = Json.createArrayBuilder();
			for (final Entry<String, List<Pair<Map<String, String>, String>>> item : hspPPR_CstCnxPPR_ToCreate.entrySet()) {
				final JsonObjectBuilder connectedPPR = Json.createObjectBuilder();
				final String constraining = item.getKey();
				final List<Pair<Map<String, String>, String>> listTime_Constrained = item.getValue();
				final JsonArrayBuilder listConstrained = Json.createArrayBuilder();

				for (final Pair<Map<String, String>, String> time_Constrained : listTime_Constrained) {
					final JsonObjectBuilder time_ConstrainedJson = Json.createObjectBuilder();

					final Map<String, String> hshTime = time_Constrained.getKey();
					final JsonObjectBuilder timeJson = BuildJsonAttribute(hshTime);

					if (null != timeJson) {
						time_ConstrainedJson.add("TimeCnx", timeJson);
					}
					final String constrainedId = time_Constrained.getValue();
					time_ConstrainedJson.add("ConstrainedPId", ConcateNamePhysicalId(hshPPRPId_AttributeName, constrainedId));
					listConstrained.add(time_ConstrainedJson);
				}
				connectedPPR.add("ConstrainingPId", ConcateNamePhysicalId(hshPPRPId_AttributeName, constraining));
				connectedPPR.add("Constrained", listConstrained);
				listConstraintPPR_CnxPPR.add(connectedPPR);
			}
		}
		return listConstraintPPR_CnxPPR;
	}

	/**
	 * Renders each id through the lookup, keeping the list order. Null or empty strings become ""
	 * rather than being skipped, and an empty list gives null.
	 */
	private static JsonArrayBuilder BuildJsonList(final List<String> lstStr, final Map<String, Map<String, String>> hshPPRPId_AttributeName) {
		JsonArrayBuilder listAttribute = null;

		if (lstStr.size() > 0) {
			listAttribute = Json.createArrayBuilder();
			for (final String str : lstStr) {
				listAttribute.add(ConcateNamePhysicalId(hshPPRPId_AttributeName, str));
			}
		}
		return listAttribute;
	}

	/**
	 * Wraps each entry as a one-key object {label: {attributes}}. Entries whose attribute map is
	 * empty are skipped, so the array may be non-null but empty.
	 */
	private static JsonArrayBuilder BuildJsonKey_Attribute(final Map<String, Map<String, String>> hshPPR_Attribute,
	        final Map<String, Map<String, String>> hshPPRPId_AttributeName) {
		JsonArrayBuilder listKeyAttributeJson = null;

		if (hshPPR_Attribute.size() > 0) {
			listKeyAttributeJson = Json.createArrayBuilder();
			for (final Entry<String, Map<String, String>> attributePPR : hshPPR_Attribute.entrySet()) {
				final String ope = ConcateNamePhysicalId(hshPPRPId_AttributeName, attributePPR.getKey());
				final Map<String, String> hshAttr = attributePPR.getValue();
				final JsonObjectBuilder attributeJson = BuildJsonAttribute(hshAttr);
				if (null != attributeJson) {
					listKeyAttributeJson.add(Json.createObjectBuilder().add(ope, attributeJson));
				}
			}
		}
		return listKeyAttributeJson;
	}

	/**
	 * Adds the pairs in list order. A duplicate key keeps only the value from its last pair, and
	 * an empty list gives null so that no performance element is added.
	 */
	private static JsonObjectBuilder BuildJsonPerfo() {
		JsonObjectBuilder att = null;

		if (_lstPerfo.size() > 0) {
			att = Json.createObjectBuilder();
			for (final Pair<String, String> item : _lstPerfo) {
				att.add(item.getKey(), item.getValue());
			}
		}
		return att;
	}

	/**
	 * Prefers PLM_ExternalID over title. For example, pid "A1" with {PLM_ExternalID: "OP10",
	 * title: "Drill"} gives "OP10 (A1)", and with only title gives "Drill (A1)". An id missing
	 * from the lookup, or present without either attribute, is returned bare. A null or empty id
	 * gives "".
	 */
	private static String ConcateNamePhysicalId(final Map<String, Map<String, String>> hshPPRPId_AttributeName, final String pId) {
		String out = "";

		if (null != pId) {
			if (!pId.isEmpty()) {
				out = pId;
				final Map<String, String> hshAttr = hshPPRPId_AttributeName.get(pId);
				if (null != hshAttr) {
					final String extId = hshAttr.get("PLM_ExternalID");

					if (null != extId) {
						out = extId + " (" + pId + ")";
					} else {
						final String title = hshAttr.get("title");
						if (null != title) {
							out = title + " (" + pId + ")";
						}
					}
				}
			}
		}
		return out;
	}

	/**
	 * Puts a new HashMap for each key into dest, so later changes to dest's inner maps do not
	 * touch src. Null keys, and null or empty attribute maps, are skipped. An existing dest entry
	 * under the same key is replaced, not merged.
	 */
	private static void CopyMapAttribute(final Map<String, Map<String, String>> src,
			final Map<String, Map<String, String>> dest) {
		for (final Entry<String, Map<String, String>> item : src.entrySet()) {
			final String key = item.getKey();
			final Map<String, String> hshAttr = item.getValue();

			if (null != key) {
				if (null != hshAttr) {
					if (hshAttr.size() > 0) {
						final Map<String, String> hshCopy = new HashMap<String, String>();

						for (final Entry<String, String> itemAttr : hshAttr.entrySet()) {
							hshCopy.put(itemAttr.getKey(), itemAttr.getValue());
						}
						dest.put(key, hshCopy);
					}
				}
			}
		}
	}
}
