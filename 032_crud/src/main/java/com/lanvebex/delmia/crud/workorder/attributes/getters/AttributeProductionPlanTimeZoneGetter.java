/*
 * Reads a time zone value for each pid from a dictionary extension attribute and stores it in the
 * corpus result under the fixed key "timeZone". Each pid is resolved to a nav bus object of the
 * kind given by getObjectKind(). The attribute "<extension>.<getTZAttributeName()>" is built for
 * every name from getExtensionNames(), and all of them are read in one call. The first non-empty
 * value wins. Subclasses can change the attribute name, the extensions and the object kind by
 * overriding the three hooks.
 */
package com.lanvebex.delmia.crud.workorder.attributes.getters;

import com.lanvebex.delmia.crud.corpus.index.tools.context.DELCRUDCorpusToolsIndexContextHelper;
import com.lanvebex.delmia.crud.corpus.services.adapter.DELMIACRUDAttrGetterAdapter;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicFactory;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicItf;
import com.lanvebex.platform.model.BaseKind;
import com.lanvebex.platform.model.itf.IAttributesAccess;
import com.lanvebex.platform.model.itf.IOxidService;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.itf.nav.INavBusProvider;
import com.lanvebex.platform.model.services.BrowseServicesProvider;
import com.lanvebex.platform.model.services.IdentificationServicesProvider;
import com.lanvebex.platform.model.services.NavigationServicesProvider;

import java.util.AbstractMap.SimpleImmutableEntry;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import matrix.db.Context;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

/**
 * The attribute names listed in the pids values are not used; the value always goes under
 * "timeZone".
 */
public class AttributeProductionPlanTimeZoneGetter extends DELMIACRUDAttrGetterAdapter {
    private static final XLogger _log = XLoggerFactory.getXLogger(AttributeProductionPlanTimeZoneGetter.class);

    // use to customize the Attr Name for the time zone
    protected String getTZAttributeName(){
        // Combined with each extension name, the default gives "DELTimeZone.V_TimeZone".
        return "V_TimeZone";
    }
    
    /**
     * Each name must be a dictionary interface that carries the time zone attribute, and the array
     * order sets which extension is checked first.
     */
    protected String[] getExtensionNames(){
        return new String[] { "DELTimeZone"};
    }
    
    /**
     * Kind used to turn each pid into an Oxid before building its nav bus object.
     */
    protected BaseKind getObjectKind(){
        return BaseKind.businessobject;
    }

    @Override
    public SimpleImmutableEntry<Boolean, String> getAttributes(Map<String, List<String>> pids, DELCRUDDeclTypesInfoGraphWrapperItf extInfoWrapper, DELCRUDCorpusResultItf corpusResult) {
        _log.info("AttributeProductionPlanTimeZoneGetter::getAttributes");
        _log.entry(pids, extInfoWrapper, corpusResult);

        try {
            Context context = DELCRUDCorpusToolsIndexContextHelper.getActiveContext(corpusResult.getContext());
            INavBusProvider nbProvider = NavigationServicesProvider.getNavBusProvider();
            IOxidService oxs = IdentificationServicesProvider.getOxidService();
            IPLMDictionaryPublicFactory factory = new IPLMDictionaryPublicFactory();
            IPLMDictionaryPublicItf dict = factory.getDictionary();
            IAttributesAccess attrAccessServices = BrowseServicesProvider.getAttributesAccessServices();

            for (String pid : pids.keySet()) {
                _log.debug("pid " + pid);
                INavBusObject currNavBus = nbProvider.createNavBusObject(context, oxs.getOxidFromPidAndKind(context, pid, getObjectKind()));
                _log.debug("currNavBus " + currNavBus);

                String[] aExtNames = getExtensionNames();
                List<IPLMDictionaryPublicAttributeItf> attrsItf = new ArrayList<IPLMDictionaryPublicAttributeItf>();

                // The dictionary attributes are resolved again for every pid, although they do not
                // depend on the pid.
                for(String extName: aExtNames){
                    attrsItf.add(dict.getInterface(context, extName).getAttribute(context, extName + "." + getTZAttributeName()));
                }

                Map<IPLMDictionaryPublicAttributeItf, Object> attributesMap = attrAccessServices.getNavBusPublicAttributes(context, currNavBus, attrsItf);
                _log.debug("attributesMap " + attributesMap);

                for (IPLMDictionaryPublicAttributeItf attrItf : attrsItf) {
                    Object attrValue = attributesMap.get(attrItf);
                    _log.debug("attrItf " + attrItf.getName());
                    _log.debug("attrValue " + attrValue);
                    // A null or empty value moves on to the next extension; if every value is
                    // empty, nothing is written for the pid.
                    if (attrValue != null && attrValue.toString().length() > 0) {
                        // Falls back to the pid itself when the corpus result has no temporary id
                        // for it.
                        String tempId = corpusResult.getTempIdFromPId(pid);

                        if (tempId == null) {
                            tempId = pid;
                        }

                        Map<String, Object> attrs = corpusResult.getRefAttributes(tempId);

                        if (attrs == null) {
                            attrs = new HashMap<String, Object>();
                        }

                        _log.debug("timeZone " + attrValue.toString());

                        attrs.put("timeZone", attrValue.toString());
                        corpusResult.setAttributes(tempId, attrs);
                        // Stops after the first non-empty value, so later extensions are not read
                        // into the result.
                        break;
                    }
                }
            }
            
        } catch (Exception e) {           
            // An exception stops the loop; pids handled earlier keep the time zone already set.
            return new SimpleImmutableEntry<Boolean, String>(false, "Read failed " + e.toString());
        }

        return new SimpleImmutableEntry<Boolean, String>(true, "");
    }
}
