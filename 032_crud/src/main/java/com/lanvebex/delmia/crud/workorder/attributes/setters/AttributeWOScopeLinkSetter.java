/*
 * Rebuilds the scope links of work order references from the "mfgItemId" list in each entry's
 * input. For every temp id whose input carries that key, a Delete request for the reference id is
 * queued. A Create request linking the reference to the listed items is queued only when the list
 * is non-empty. All deletes are then sent through DELMIACRUDByConceptualTypeWORefScopeLink in one
 * call, followed by all creates in a second call. The first failing call's result is returned as
 * is.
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
import com.lanvebex.delmia.crud.workorder.utils.DELMIACRUDByConceptualTypeWORefScopeLink;

import java.util.AbstractMap.SimpleImmutableEntry;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import matrix.db.Context;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

/**
 * Attributes setter for the scope link of Work Order references
 *
 */
public class AttributeWOScopeLinkSetter extends DELMIACRUDAttrSetterAdapter {
  private static final XLogger _log = XLoggerFactory.getXLogger(AttributeWOScopeLinkSetter.class);

  @Override
  public SimpleImmutableEntry<Boolean, String> setUpdateAttrs(Map<String, Map<String, List<Object>>> iData,
                                                              DELCRUDDeclTypesInfoGraphWrapperItf iDeclType,
                                                              DELCRUDCorpusResultItf ioResult) {

    _log.info("AttributeWOScopeLinkSetter::setUpdateAttrs");
    _log.entry(iData, iDeclType, ioResult);


    ioResult.addToTraceln("=====> AttributeWOScopeLinkSetter", DELCRUDTraceKind.LOG);

    SimpleImmutableEntry<Boolean, String> retValue = new SimpleImmutableEntry<>(true, "");

    List<Map<String, List<String>>> deleteList = new ArrayList<>();
    List<Map<String, List<String>>> createList = new ArrayList<>();

    Context ioContext = DELCRUDCorpusTools3DSpaceContextHelper.getActiveContext(ioResult.getContext());
    for (String currTempId : iData.keySet()) {
      Map<String, List<String>> deleteMap = new HashMap<>();
      Map<String, List<String>> createMap = new HashMap<>();
      // The whole input stored for the temp id is read here, not the attribute map passed in
      // iData, because the reference id and the mfgItemId list both come from it.
      Map<String, List<Object>> input = ioResult.getInput(currTempId);
      // Entries whose input lacks "mfgItemId" produce no request at all, so their existing links
      // are left untouched.
      if (input.containsKey("mfgItemId")) {
        List<String> mfgItemObjList = (List) input.get("mfgItemId");
        String id = input.get(DELCRUDConceptualKeys.MandKey.ID.toString()).get(0).toString();

        // The delete request is built whenever "mfgItemId" is present, so the later isEmpty check
        // always passes for such entries.
        deleteMap.put(DELCRUDConceptualKeys.MandKey.ACTION.toString(), Arrays.asList(DELCRUDAction.Delete.toString()));
        deleteMap.put(DELCRUDConceptualKeys.MandKey.ID.toString(), Arrays.asList(id));
        // An empty list produces only the delete, which leaves the reference with no scope link.
        if(!mfgItemObjList.isEmpty()){

        	_log.debug("Debug : tempId = {}",id);
        	_log.debug("Debug : mfgItemObjList = {}",mfgItemObjList);

        	// For example, input {ID:[A], mfgItemId:[M1,M2]} yields delete {ACTION:[Delete],
        	// ID:[A]} and create {ACTION:[Create], TYPE:[""], FROM_IDS:[A], TO_IDS:[M1,M2],
        	// ID:[random UUID]}.
        	createMap.put(DELCRUDConceptualKeys.MandKey.ACTION.toString(), Arrays.asList(DELCRUDAction.Create.toString()));
        	createMap.put(DELCRUDConceptualKeys.MandKey.TYPE.toString(), Arrays.asList(""));
        	createMap.put(DELCRUDCorpusConceptualKeys.AuthoringKey.FROM_IDS.toString(), Arrays.asList(id) );
        	createMap.put(DELCRUDCorpusConceptualKeys.AuthoringKey.TO_IDS.toString(), mfgItemObjList );
        	// A fresh random UUID gives each new link request its own id.
        	createMap.put(DELCRUDConceptualKeys.MandKey.ID.toString(), Arrays.asList(UUID.randomUUID().toString()) );
        }
        if (!deleteMap.isEmpty()) {
          deleteList.add(deleteMap);
        }
        if (!createMap.isEmpty()) {
        	createList.add(createMap);
        }
      }
    }
    // Deletes run before creates so that the new links replace the old ones instead of adding to
    // them.
    if (!deleteList.isEmpty()) {
      retValue = new DELMIACRUDByConceptualTypeWORefScopeLink().delete((List) deleteList, iDeclType, ioResult);   
      // On failure the method returns at once, skipping the creates and the closing trace line.
      if (!retValue.getKey()) { return retValue; }
    }
    if (!createList.isEmpty()) {
    	retValue = new DELMIACRUDByConceptualTypeWORefScopeLink().createRelations(ioContext, ioResult, (List) createList);
    	if (!retValue.getKey()) { return retValue; }
    }
    ioResult.addToTraceln("=====< AttributeWOScopeLinkSetter", DELCRUDTraceKind.LOG);

    return retValue;
  }



}
