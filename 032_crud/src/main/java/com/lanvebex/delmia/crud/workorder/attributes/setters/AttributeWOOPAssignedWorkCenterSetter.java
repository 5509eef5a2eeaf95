/*
 * Keeps the Assigned Work Center link of each work order operation in step with the requested
 * value. setUpdateAttrs handles only items whose input has an "assignedWorkCenter" entry. It looks
 * up the current work center with getAssignedWorkCenterFromWOOPReferenceId and compares it with
 * isInputEqualToExistingAssignedWorkCenter. When they differ it queues a delete and a create, and
 * when none is linked it queues only a create. All deletes run in one batch before all creates,
 * through DELCRUDByConceptualTypeWOOPAssignedWorkCenter, and a failed batch is returned at once.
 * Nothing here catches exceptions, so they reach the caller.
 */
package com.lanvebex.delmia.crud.workorder.attributes.setters;

import com.lanvebex.delmia.crud.corpus.services.adapter.DELMIACRUDAttrSetterAdapter;
import com.lanvebex.delmia.crud.corpus.services.constants.DELCRUDTraceKind;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.crud.corpus.threed_space.tools.context.DELCRUDCorpusTools3DSpaceContextHelper;
import com.lanvebex.delmia.crud.corpus.tools.conceptual_keys.DELCRUDCorpusConceptualKeys;
import com.lanvebex.delmia.crud.services.base.constants.DELCRUDAction;
import com.lanvebex.delmia.crud.services.base.constants.DELCRUDConceptualKeys;
import com.lanvebex.delmia.crud.workorder.utils.DELCRUDByConceptualTypeWOOPAssignedWorkCenter;
import com.lanvebex.platform.model.itf.nav.IOxIdentifiable;
import com.lanvebex.platform.model.itf.nav.IRemoteNavBusInfo;
import com.lanvebex.platform.model.itf.nav.IUniversalNavBus;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Set the Assigned Work Center logical link in the Work Order Operation.
 */
public class AttributeWOOPAssignedWorkCenterSetter extends DELMIACRUDAttrSetterAdapter {
  /**
   * Get the Assigned Work Center id from the Work Order Operation id.
   *
   * @param ctx               Get the Context
   * @param workOrderOpRefId Get the Work Order Operation id
   * @return String current Assigned Work Center
   */
  private String getAssignedWorkCenterFromWOOPReferenceId(final matrix.db.Context ctx, final String workOrderOpRefId) {
    final IUniversalNavBus retrieveAssignedWorkCenter = new DELCRUDByConceptualTypeWOOPAssignedWorkCenter().getAssignedWorkCenterFromWOOPReferenceId(ctx,
        workOrderOpRefId);
    // A null lookup, or a result that is neither identifiable nor remote info, gives null, which
    // means no work center is linked.
    if (retrieveAssignedWorkCenter != null) {
      if (retrieveAssignedWorkCenter instanceof IOxIdentifiable) {
        return ((IOxIdentifiable) retrieveAssignedWorkCenter).getOxid().getPhysicalid();
      }
      if (retrieveAssignedWorkCenter instanceof IRemoteNavBusInfo) {
        final IRemoteNavBusInfo assignedWorkCenter = (IRemoteNavBusInfo) retrieveAssignedWorkCenter;
        return assignedWorkCenter.getPhysicalid();
      }
    }

    return null;
  }

  /**
   * Check if the input Assigned Work Center is the same as the existing Assigned Work Center.
   *
   * @param rawInput  Get the input of the Assigned Work Center
   * @param currentId Get the current Assigned Work Center id
   * @return boolean
   */
  private boolean isInputEqualToExistingAssignedWorkCenter(final Object rawInput, final String currentId) {
    // Case is ignored, so "WC1" matches "wc1". Inputs of any other type count as different and
    // lead to the link being replaced.
    if (rawInput instanceof String) {
      return rawInput.toString().equalsIgnoreCase(currentId);
    }
    if (rawInput instanceof IRemoteNavBusInfo) {
      final IRemoteNavBusInfo navBus = (IRemoteNavBusInfo) rawInput;
      return navBus.getPhysicalid().equalsIgnoreCase(currentId);
    }
    return false;
  }

  @Override
  public AbstractMap.SimpleImmutableEntry<Boolean, String> setUpdateAttrs(final Map<String, Map<String, List<Object>>> updateMap, final DELCRUDDeclTypesInfoGraphWrapperItf wrapper, final DELCRUDCorpusResultItf result) {
    result.addToTraceln("=====> AttributeWOOPAssignedWorkCenterSetter", DELCRUDTraceKind.LOG);
    AbstractMap.SimpleImmutableEntry<Boolean, String> setResult = new AbstractMap.SimpleImmutableEntry<>(true, "");

    final List<Map<String, List<Object>>> toDelete = new ArrayList<>();
    final List<Map<String, List<Object>>> toCreate = new ArrayList<>();

    // The context comes from the 3DSpace context helper.
    final matrix.db.Context ctx = DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(result.getContext());

    for (final String itmID : updateMap.keySet()) {
      final Map<String, List<Object>> input = result.getInput(itmID);
      final Map<String, List<Object>> mapToDelete = new HashMap<>();
      final Map<String, List<Object>> mapToCreate = new HashMap<>();
      // Items without this entry are skipped entirely, so other attribute updates of the same
      // operation never touch the link.
      if (input.containsKey("assignedWorkCenter")) {
        final List<Object> toSetId = input.get("assignedWorkCenter");
        final String tempId = input.get(DELCRUDConceptualKeys.MandKey.ID.toString()).get(0).toString();
        // The resolved id is used only for the lookup. The delete and create requests below carry
        // the id from the input as given.
        String workOrderOpId = result.getIdFromTempId(tempId);
        if (workOrderOpId == null) {
          workOrderOpId = tempId;
        }

        final String currentAssignedWorkCenterId = getAssignedWorkCenterFromWOOPReferenceId(ctx, workOrderOpId);

        // Example: current "WC1" with input "WC2" gives true, so the old link is deleted and one
        // to "WC2" is created. A current value of null gives false, and only a create follows.
        final boolean isDifferentInput = (currentAssignedWorkCenterId != null) && !isInputEqualToExistingAssignedWorkCenter(input.get("assignedWorkCenter").get(0),
            currentAssignedWorkCenterId);

        if (isDifferentInput) {
          mapToDelete.put(DELCRUDConceptualKeys.MandKey.ACTION.toString(), Arrays.asList(DELCRUDAction.Delete.toString()));
          mapToDelete.put(DELCRUDConceptualKeys.MandKey.ID.toString(), Arrays.asList(tempId));
        }
        if (isDifferentInput || (currentAssignedWorkCenterId == null)) {
          mapToCreate.put(DELCRUDConceptualKeys.MandKey.ACTION.toString(), Arrays.asList(DELCRUDAction.Create.toString()));
          // The create request runs from the operation to the whole requested list. It has an
          // empty type and a random UUID as its id.
          mapToCreate.put(DELCRUDConceptualKeys.MandKey.TYPE.toString(), Arrays.asList(""));
          mapToCreate.put(DELCRUDCorpusConceptualKeys.AuthoringKey.FROM_IDS.toString(), Arrays.asList(tempId));
          mapToCreate.put(DELCRUDCorpusConceptualKeys.AuthoringKey.TO_IDS.toString(), toSetId);
          mapToCreate.put(DELCRUDConceptualKeys.MandKey.ID.toString(), Arrays.asList(UUID.randomUUID().toString()));
        }

        if (!mapToDelete.isEmpty()) {
          toDelete.add(mapToDelete);
        }
        if (!mapToCreate.isEmpty()) {
          toCreate.add(mapToCreate);
        }
      }

    }
    // Deleting before creating means a replaced link is removed first. A failed delete batch
    // prevents any creation.
    if (!toDelete.isEmpty()) {
      setResult = new DELCRUDByConceptualTypeWOOPAssignedWorkCenter().delete(toDelete, wrapper, result);
      if (!setResult.getKey()) {
        return setResult;
      }
    }

    if (!toCreate.isEmpty()) {
      setResult = new DELCRUDByConceptualTypeWOOPAssignedWorkCenter().createRelations(ctx, result, toCreate);
      if (!setResult.getKey()) {
        return setResult;
      }

    }
    // Returns the last batch result, or (true, "") when no item needed a change.
    result.addToTraceln("=====< AttributeWOOPAssignedWorkCenterSetter", DELCRUDTraceKind.LOG);
    return setResult;
  }
}
