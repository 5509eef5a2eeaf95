/*
 * Replaces serialization links for objects of the kind reported by serializationFor: work orders
 * go through the reference link helpers, and any other kind through the instance-occurrence
 * helpers. For each source it reads a SERIALIZED_FROM list from the corpus input and queues a
 * delete request keyed by the source id. When that list is not empty, it also queues a create
 * request from the source to the listed targets. Requests are split into same-service and
 * cross-service batches and dispatched to the matching helper, with all deletes before any
 * creates. The first failing batch is returned at once; otherwise the result is that of the last
 * batch, or success when none ran.
 */
package com.lanvebex.delmia.crud.workorder.attributes.setters;

import com.lanvebex.delmia.crud.corpus.index.tools.context.DELCRUDCorpusToolsIndexContextHelper;
import com.lanvebex.delmia.crud.corpus.services.constants.DELCRUDTraceKind;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.crud.corpus.tools.conceptual_keys.DELCRUDCorpusConceptualKeys;
import com.lanvebex.delmia.crud.services.base.constants.DELCRUDAction;
import com.lanvebex.delmia.crud.services.base.constants.DELCRUDConceptualKeys;
import com.lanvebex.delmia.crud.workorder.utils.DELMIACRUDByConceptualTypeInstOccSerializationLink;
import com.lanvebex.delmia.crud.workorder.utils.DELMIACRUDByConceptualTypeInstOccSerializationLinkCrossService;
import com.lanvebex.delmia.crud.workorder.utils.DELMIACRUDByConceptualTypeInstOccSerializationLinkSameService;
import com.lanvebex.delmia.crud.workorder.utils.DELMIACRUDByConceptualTypeRefSerializationLink;
import com.lanvebex.delmia.crud.workorder.utils.DELMIACRUDByConceptualTypeRefSerializationLinkCrossService;
import com.lanvebex.delmia.crud.workorder.utils.DELMIACRUDByConceptualTypeRefSerializationLinkSameService;
import com.lanvebex.platform.model.itf.nav.IUniversalNavBus;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import matrix.db.Context;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

public abstract class AttributeSerializationSettersAbstract extends AttributeSettersServices {
 private static final XLogger _log = XLoggerFactory.getXLogger(AttributeSerializationSettersAbstract.class);
  /**
   * What's the kind of relation
   */
  public abstract TYPE serializationFor();
  

  /**
   * Only the keys of attrsByPId are used here. The data for each object is read back through
   * corpusResult.getInput, and objects without SERIALIZED_FROM are skipped.
   */
  public AbstractMap.SimpleImmutableEntry<Boolean, String> setUpdateAttrsAbstract(final Map<String, Map<String, List<Object>>> attrsByPId,
    final DELCRUDDeclTypesInfoGraphWrapperItf graphWrapper, final DELCRUDCorpusResultItf corpusResult) {
    _log.info("AttributeSerializationSettersAbstract::setUpdateAttrsAbstract");
    _log.entry(attrsByPId,graphWrapper,corpusResult);
    corpusResult.addToTraceln("====> AttributeSerializationSettersAbstract", DELCRUDTraceKind.LOG);
    Context cxt = DELCRUDCorpusToolsIndexContextHelper.getActiveContext(corpusResult.getContext());
    
    // Starts as a success result, so a call with nothing to delete or create returns success.
    @SuppressWarnings("rawtypes")
    AbstractMap.SimpleImmutableEntry res = new AbstractMap.SimpleImmutableEntry<>(Boolean.valueOf(true), "");
    // Work orders keep their reference id as the source. Any other kind first swaps the source id
    // for an instance id when its link is same-service.
    boolean isWorkorder = this.serializationFor().equals(TYPE.WorkOrder) ? true : false;

    List<Map<String, List<Object>>> attrsCreate = new ArrayList<Map<String, List<Object>>>(); 
    List<Map<String, List<Object>>> attrsCreateCross = new ArrayList<Map<String, List<Object>>>(); 
    List<Map<String, List<Object>>> attrsDelete = new ArrayList<Map<String, List<Object>>>(); 
    List<Map<String, List<Object>>> attrsDeleteCross = new ArrayList<Map<String, List<Object>>>(); 

    // Collect the relations to delete and to create
    _log.debug("Debug : attrsByPId = {}", attrsByPId);
    // An object's requests go to the cross-service lists when its target list holds any
    // navigation-bus object, and to the same-service lists otherwise, so one call may fill both.
    for (final String pId : attrsByPId.keySet())
    {
      Map<String, List<Object>> attrs = corpusResult.getInput(pId);
      _log.debug("Debug : data = {}", attrs);
      

      Map<String, List<Object>> attrsDel = new HashMap<String, List<Object>>();
      Map<String, List<Object>> attrsCrea = new HashMap<String, List<Object>>();
      
      if (attrs.containsKey("SERIALIZED_FROM")) {

        List<Object> toIdsOrReferences = attrs.get("SERIALIZED_FROM");
        _log.debug("Debug : toIdsOrReferences = {}", toIdsOrReferences);
        // check if it is cross-service link.
        boolean isCrossServiceLink = isCrossServiceLink(toIdsOrReferences);
        _log.debug("Debug : isCrossServiceLink = {}", isCrossServiceLink);

        // The source is the first value under the mandatory ID key of the input.
        Object fromId = attrs.get(DELCRUDConceptualKeys.MandKey.ID.toString()).get(0);
       
        _log.debug("Debug : fromID = {}", fromId);

        // For a same-service link the source becomes an instance id. If the input has a temporary
        // id under Parent_Work_Order_Of_Work_Order_Operation, that id is mapped to a real id,
        // falling back to the temporary id itself. Otherwise the id comes from
        // getInstancePidFromReferencePid with type DELLmiOperationUPRInstance. Cross-service links
        // keep the reference id.
        if (!isWorkorder && !isCrossServiceLink) {
          String instanceTempId = getInstanceIdFromInputData(attrs, corpusResult,
              "Parent_Work_Order_Of_Work_Order_Operation", true);
          _log.debug("Debug : instanceTempId = {}", instanceTempId);
          
          
          
          String instancePID = "";

          if (instanceTempId == null) { // search end-point of main segregated link among attrs
            instancePID = getInstancePidFromReferencePid(cxt, attrs, corpusResult, "DELLmiOperationUPRInstance").toString();
            _log.debug("Debug : instancePID = {}", instancePID);
          } else {
            instancePID = corpusResult.getIdFromTempId(instanceTempId);
            _log.debug("Debug : instancePID = {}", instancePID);
            instancePID = (instancePID == null) ? instanceTempId : instancePID;
            _log.debug("Debug : instancePID = {}", instancePID);
          }
          fromId = instancePID;
          _log.debug("Debug : fromID = {}", fromId);
        }

        // The delete request always carries an action and an id, so every object with
        // SERIALIZED_FROM queues a delete, even when its target list is empty.
        attrsDel.put(DELCRUDConceptualKeys.MandKey.ACTION.toString(),
                Arrays.asList(new Object[] {DELCRUDAction.Delete.toString()}));
        attrsDel.put(DELCRUDConceptualKeys.MandKey.ID.toString(), Arrays.asList(fromId));

        // An empty SERIALIZED_FROM list only clears existing links; for example, SERIALIZED_FROM =
        // [] gives one delete request and no create request.
        if (!toIdsOrReferences.isEmpty()) {
          attrsCrea.put(DELCRUDConceptualKeys.MandKey.ACTION.toString(),
                  Arrays.asList(new Object[] {DELCRUDAction.Create.toString()}));
          attrsCrea.put(DELCRUDConceptualKeys.MandKey.TYPE.toString(),
                  Arrays.asList(new Object[] {""}));
          // The source goes in as a one-element list of from ids, and the whole SERIALIZED_FROM
          // list becomes the to ids unchanged.
          attrsCrea.put(DELCRUDCorpusConceptualKeys.AuthoringKey.FROM_IDS.toString(), Arrays.asList(fromId));
          attrsCrea.put(DELCRUDCorpusConceptualKeys.AuthoringKey.TO_IDS.toString(), toIdsOrReferences);

          // Generate a conceptual key to navigate in the output results of a creation
          attrsCrea.put(DELCRUDConceptualKeys.MandKey.ID.toString(),
                  Arrays.asList(new Object[] {UUID.randomUUID().toString()}));
        }
        if (!attrsDel.isEmpty()) {
          if(isCrossServiceLink) {
            attrsDeleteCross.add(attrsDel);
          }else {
            attrsDelete.add(attrsDel);
          }
        }
        if (!attrsCrea.isEmpty()) {
          if(isCrossServiceLink) {
            attrsCreateCross.add(attrsCrea);
          }else {
            attrsCreate.add(attrsCrea);
          }
        }
      }
    }
 
    
    // Deletes run before creates, so a source's old links are removed before its new ones are
    // added. Any batch with a false key ends the method with that result.
    if (!attrsDelete.isEmpty()) {
      // Delete relations
      if (isWorkorder) {
        res = ((DELMIACRUDByConceptualTypeRefSerializationLink) new DELMIACRUDByConceptualTypeRefSerializationLinkSameService()).delete(attrsDelete, graphWrapper, corpusResult);
      } else {
        res = ((DELMIACRUDByConceptualTypeInstOccSerializationLink) new DELMIACRUDByConceptualTypeInstOccSerializationLinkSameService()).delete(attrsDelete, graphWrapper, corpusResult);
      }
      if (!(boolean) res.getKey()) {
        return (res);
      }
    }
    
    if (!attrsDeleteCross.isEmpty()) {
      // Delete relations
      if (isWorkorder) {
        res = ((DELMIACRUDByConceptualTypeRefSerializationLink) new DELMIACRUDByConceptualTypeRefSerializationLinkCrossService()).delete(attrsDeleteCross, graphWrapper, corpusResult);
      } else {
        res = ((DELMIACRUDByConceptualTypeInstOccSerializationLink) new DELMIACRUDByConceptualTypeInstOccSerializationLinkCrossService()).delete(attrsDeleteCross, graphWrapper, corpusResult);
      }
      if (!(boolean) res.getKey()) {
        return (res);
      }
    }

    // Creation
    if (!attrsCreate.isEmpty()) {
      // Create the relations
      if (isWorkorder) {
        res = ((DELMIACRUDByConceptualTypeRefSerializationLink) new DELMIACRUDByConceptualTypeRefSerializationLinkSameService()).createRelations(cxt, corpusResult, attrsCreate);
      } else {
        res = ((DELMIACRUDByConceptualTypeInstOccSerializationLink) new DELMIACRUDByConceptualTypeInstOccSerializationLinkSameService()).createRelations(cxt, corpusResult, attrsCreate);
      }

      if (!(boolean) res.getKey()) {
        return (res);
      }
    }
    
    if (!attrsCreateCross.isEmpty()) {
      // Create the relations
      if (isWorkorder) {
        res = new DELMIACRUDByConceptualTypeRefSerializationLinkCrossService().createRelations(cxt, corpusResult, attrsCreateCross);
      } else {
        res = new DELMIACRUDByConceptualTypeInstOccSerializationLinkCrossService().createRelations(cxt, corpusResult, attrsCreateCross);
      }

      if (!(boolean) res.getKey()) {
        return (res);
      }
    }
    
    // Reached only when every batch that ran succeeded, so a failure returns without this closing
    // trace line.
    corpusResult.addToTraceln("====< AttributeSerializationSettersAbstract", DELCRUDTraceKind.LOG);
    
    return (res);
  }

  /**
   * True when any target is a navigation-bus object; a list of plain ids, or an empty list, counts
   * as same-service.
   */
  private boolean isCrossServiceLink(List<Object> toIdsOrReferences) {
    return toIdsOrReferences.stream().anyMatch(obj -> obj instanceof IUniversalNavBus);
  }
}
