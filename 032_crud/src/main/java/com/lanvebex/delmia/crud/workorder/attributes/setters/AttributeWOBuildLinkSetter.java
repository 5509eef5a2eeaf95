/*
 * Keeps one build link per work order in step with the requested build. For each updated item,
 * setUpdateAttrs resolves the work order id, asks getBuildIdFromWOReferenceId for the build that
 * is linked now, and compares it with the requested serializedItemId through
 * isInputEqualToExistingBuild. An item whose build differs gets a delete request and a create
 * request, an item with no build gets only a create request, and a matching item gets neither. All
 * deletes go in one batch before all creates, through DELMIACRUDByConceptualTypeBuildLink, and the
 * first batch that fails ends the call with its result.
 */
package com.lanvebex.delmia.crud.workorder.attributes.setters;

import com.lanvebex.delmia.crud.corpus.index.tools.context.DELCRUDCorpusToolsIndexContextHelper;
import com.lanvebex.delmia.crud.corpus.services.constants.DELCRUDTraceKind;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.crud.corpus.tools.conceptual_keys.DELCRUDCorpusConceptualKeys;
import com.lanvebex.delmia.crud.services.base.constants.DELCRUDAction;
import com.lanvebex.delmia.crud.services.base.constants.DELCRUDConceptualKeys;
import com.lanvebex.delmia.crud.workorder.utils.DELMIACRUDByConceptualTypeBuildLink;
import com.lanvebex.platform.model.CommonWebException;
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
 * Set the build link in the Work Order.
 */
public class AttributeWOBuildLinkSetter extends AttributeSettersServices {
  /**
   * Get the build id from the work order id.
   *
   * @param ctx Get the context
   * @param workOrderId Get the Work Order Id
   * @return String current build id
   */
  private String getBuildIdFromWOReferenceId(final matrix.db.Context ctx, final String workOrderId) {
    // A lookup failure is rethrown unchecked, so the caller reports a failed update instead of
    // creating a link.
    try {
      final IUniversalNavBus retrieveBuild = new DELMIACRUDByConceptualTypeBuildLink().getBuildFromWOReferenceId(ctx, workOrderId);
      if (retrieveBuild == null) {
        return null;
      }
      // The lookup can return either a locally identifiable object or remote info, and both give
      // the physical id. Any other kind falls through to null, which the caller treats as "no
      // build linked".
      if (retrieveBuild instanceof IOxIdentifiable) {
        return ((IOxIdentifiable) retrieveBuild).getOxid().getPhysicalid();
      }
      if (retrieveBuild instanceof IRemoteNavBusInfo) {
        final IRemoteNavBusInfo build = (IRemoteNavBusInfo) retrieveBuild;
        return build.getPhysicalid();
      }
    } catch (final CommonWebException e) {
      throw new IllegalStateException(e.getMessage(), e);
    }
    return null;
  }

  /**
   * Check if the input build is the same as the existing build.
   *
   * @param rawInput Get the input of the build link
   * @param currentId Get the current build id
   * @return boolean
   */
  private boolean isInputEqualToExistingBuild(final Object rawInput, final String currentId) {
    // The comparison ignores case, so "ABC" and "abc" count as the same build. Any input that is
    // neither a String nor remote info is reported as different, so the caller replaces the link.
    if (rawInput instanceof String) {
      return rawInput.toString().equalsIgnoreCase(currentId);
    }
    if (rawInput instanceof IRemoteNavBusInfo) {
      final IRemoteNavBusInfo navBus = (IRemoteNavBusInfo) rawInput;
      return navBus.getPhysicalid().equalsIgnoreCase(currentId);
    }
    return false;
  }

  /**
   * Any exception in the pass is caught at the end and turned into a false result that carries the
   * exception message. This includes a missing "serializedItemId" or ID entry.
   */
  @Override
  public AbstractMap.SimpleImmutableEntry<Boolean, String> setUpdateAttrs(final Map<String, Map<String, List<Object>>> updateMap,
                                                                          final DELCRUDDeclTypesInfoGraphWrapperItf wrapper,
                                                                          final DELCRUDCorpusResultItf result) {
    try {
      final matrix.db.Context ctx = DELCRUDCorpusToolsIndexContextHelper.getActiveContext(result.getContext());

      result.addToTraceln("====> AttributeWOBuildLinkSetter", DELCRUDTraceKind.LOG);
      AbstractMap.SimpleImmutableEntry<Boolean, String> setResult = new AbstractMap.SimpleImmutableEntry<>(true, "");

      final List<Map<String, List<Object>>> toDelete = new ArrayList<>();
      final List<Map<String, List<Object>>> toCreate = new ArrayList<>();

      for (final String itmID : updateMap.keySet()) {
        final Map<String, List<Object>> input = result.getInput(itmID);
        final Map<String, List<Object>> mapToDelete = new HashMap<>();
        final Map<String, List<Object>> mapToCreate = new HashMap<>();
        // Only the first value of the ID entry is read. A temporary id is mapped to its stored id,
        // and when no mapping exists the id is used as given.
        final String tempId = input.get(DELCRUDConceptualKeys.MandKey.ID.toString()).get(0).toString();
        String workOrderId = result.getIdFromTempId(tempId);
        if (workOrderId == null) {
          workOrderId = tempId;
        }

        String currentBuildId = getBuildIdFromWOReferenceId(ctx, workOrderId);

        // This is false when no build is linked yet, so a new work order only receives a create.
        // Example: current "B1" with input "b2" gives true, so the old link is deleted and a link
        // to "b2" is created.
        boolean isDifferentInput = (currentBuildId != null) && !isInputEqualToExistingBuild(input.get("serializedItemId").get(0), currentBuildId);
        if (isDifferentInput) {
          mapToDelete.put(DELCRUDConceptualKeys.MandKey.ACTION.toString(), Arrays.asList(DELCRUDAction.Delete.toString()));
          mapToDelete.put(DELCRUDConceptualKeys.MandKey.ID.toString(), Arrays.asList(workOrderId));
        }

        if (isDifferentInput || (currentBuildId == null)) {
          mapToCreate.put(DELCRUDConceptualKeys.MandKey.ACTION.toString(), Arrays.asList(DELCRUDAction.Create.toString()));
          // The create request links the work order (from) to the requested build list (to). It
          // has an empty type and a fresh random UUID as its own id.
          mapToCreate.put(DELCRUDConceptualKeys.MandKey.TYPE.toString(), Arrays.asList(""));
          mapToCreate.put(DELCRUDCorpusConceptualKeys.AuthoringKey.FROM_IDS.toString(), Arrays.asList(workOrderId));
          mapToCreate.put(DELCRUDCorpusConceptualKeys.AuthoringKey.TO_IDS.toString(), input.get("serializedItemId"));
          mapToCreate.put(DELCRUDConceptualKeys.MandKey.ID.toString(), Arrays.asList(UUID.randomUUID().toString()));
        }

        if (!mapToCreate.isEmpty()) {
          toCreate.add(mapToCreate);
        }
        if (!mapToDelete.isEmpty()) {
          toDelete.add(mapToDelete);
        }

      }

      // Deletes go first, so a replaced link is removed before its successor is created. If the
      // delete batch fails, nothing is created.
      if (!toDelete.isEmpty()) {
        setResult = new DELMIACRUDByConceptualTypeBuildLink().delete(toDelete, wrapper, result);
        if (!setResult.getKey()) {
          return setResult;
        }
      }

      if (!toCreate.isEmpty()) {
        setResult = new DELMIACRUDByConceptualTypeBuildLink().createRelations(ctx, result, toCreate);
        if (!setResult.getKey()) {
          return setResult;
        }
      }

      // setResult holds the last batch result, or the initial (true, "") when nothing had to
      // change.
      result.addToTraceln("====< AttributeWOBuildLinkSetter", DELCRUDTraceKind.LOG);
      return setResult;

    } catch (final Exception e) {
      e.printStackTrace();
      return new AbstractMap.SimpleImmutableEntry<>(false, e.getMessage());
    }

  }
}
