/*
 * Computes the extension list to store for a VPM resource. The first "resourceType" value from the
 * source attributes is added to a copy of any existing extensions list when not already present.
 * The list is returned under the extensions conceptual key inside a map keyed "resourceType". When
 * the object has no extensions yet, the result holds just the one resource type.
 */
package com.lanvebex.delmia.crud.V2.bytype.attributes.transforms;

import com.lanvebex.delmia.crud.corpus.services.adapter.DELMIACRUDAttrTransformAdapter;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.delmia.crud.corpus.tools.conceptual_keys.DELCRUDCorpusConceptualKeys;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

/**
 * Transform evaluate the extension to add to VPM Resource
 *
 */
public class AttributeResourceTypeTransform extends DELMIACRUDAttrTransformAdapter {
    
    private static final XLogger _log = XLoggerFactory
            .getXLogger(AttributeResourceTypeTransform.class);
    
    @Override
    public Map<String, Map<String, List<Object>>> transformAttrs(
            List<String> pSourceAttrs,
            Map<String, List<Object>> mapSourceAttrs,
            DELCRUDDeclTypesInfoGraphWrapperItf graphWrapper,
            DELCRUDCorpusResultItf pResult) {
        _log.info("AttributeResourceTypeTransform::transformAttr");
        _log.entry(pSourceAttrs, mapSourceAttrs, graphWrapper, pResult);
        
        Map<String, Map<String, List<Object>>> mapRetourVPMR = new HashMap<String, Map<String, List<Object>>>();
        Map<String, List<Object>> mapDBValue = null;
        
        // This needs a non-empty "resourceType" list; a missing key or empty list throws before
        // the result map is filled. Later values in that list are ignored.
        String sExtensionToAdd = mapSourceAttrs.get("resourceType").get(0).toString();
        
        _log.debug("Debug : sExtensionToAdd = {}", sExtensionToAdd);
        _log.debug("Debug : fullObjectInformation = {}", mapSourceAttrs);
        _log.debug(
                "Debug : fullObjectInformation = {}", mapSourceAttrs
                        .containsKey(DELCRUDCorpusConceptualKeys.AuthoringKey.EXTENSIONS.toString()));
        
        List<Object> lTaxonomie = null;
        if (mapSourceAttrs.containsKey(DELCRUDCorpusConceptualKeys.AuthoringKey.EXTENSIONS.toString())) {
            // The list is copied so that appending does not change the list stored in
            // mapSourceAttrs, which this method only reads.
            lTaxonomie = new ArrayList<Object>(mapSourceAttrs.get(DELCRUDCorpusConceptualKeys.AuthoringKey.EXTENSIONS.toString()));
            
        } else {
            lTaxonomie = new ArrayList<Object>();
        }
        
        _log.debug("Debug : extensions = {}", lTaxonomie);
        
        // contains relies on equals, so the list gains no duplicate. Existing [X] with
        // resourceType X stays [X]; with Y it becomes [X, Y].
        if (!lTaxonomie.contains(sExtensionToAdd)) {
            lTaxonomie.add(sExtensionToAdd);
        }
        // remplissage du DB Mapping
        
        mapDBValue = new HashMap<String, List<Object>>();
        mapDBValue.put(DELCRUDCorpusConceptualKeys.AuthoringKey.EXTENSIONS.toString(), lTaxonomie);
        // This discards the empty map created at the top of the method. The outer "resourceType"
        // key holds one inner map, which has one entry.
        mapRetourVPMR = new HashMap<String, Map<String, List<Object>>>();
        mapRetourVPMR.put("resourceType", mapDBValue);
        
        // The returned lists are new objects, so the caller may change them without affecting the
        // input map.
        return mapRetourVPMR;
    }
    
}
