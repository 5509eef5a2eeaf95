/*
 * Maintains a minimum start date extension on execution header operation references, with one
 * extension per date type chosen by each subclass. For every keyed operation, a map value adds the
 * extension if it is absent and then bulk-sets its date and description attributes. A missing
 * value removes the extension if it is attached. The extension name is fixed at construction from
 * getMinStartDateType, and checkMinStartDateInterfaceExists is consulted before both adding and
 * removing. Any exception stops processing and returns false with its message; otherwise the
 * result is true with an empty message.
 */
package com.lanvebex.delmia.crud.workorder.attributes.setters;

import com.lanvebex.delmia.crud.corpus.index.tools.context.DELCRUDCorpusToolsIndexContextHelper;
import com.lanvebex.delmia.crud.corpus.services.declarative.itf.DELCRUDDeclTypesInfoGraphWrapperItf;
import com.lanvebex.delmia.crud.corpus.services.result.itf.DELCRUDCorpusResultItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicFactory;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicInterfaceItf;
import com.lanvebex.platform.model.BaseKind;
import com.lanvebex.platform.model.CommonWebException;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.itf.nav.INavBus;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.services.BrowseServicesProvider;
import com.lanvebex.vplm.ProcessManagementItf.interfaces.IVPLMProcessExtensionMngt;
import com.lanvebex.vplm.ProcessManagementItf.services.IVPLMProcessExtensionProvider;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import matrix.db.BusinessInterface;
import matrix.db.BusinessObject;
import matrix.db.Context;
import matrix.util.MatrixException;

import org.slf4j.ext.XLogger;
import org.slf4j.ext.XLoggerFactory;

public abstract class AttributeWOOPMinStartDateSetter extends AttributeSettersServices {
	/**
	 * This runs during base construction, before subclass fields exist, so getMinStartDateType
	 * overrides must return a constant without touching instance state. For the User type it
	 * yields DELLmiMinStartDateUser.
	 */
	private final String DEL_MIN_START_DATE_EXT_NAME = "DELLmiMinStartDate"+getMinStartDateType().name();
	private static final XLogger xLogger = XLoggerFactory.getXLogger(AttributeWOOPMinStartDateSetter.class);

	protected abstract IVPLMProcessExtensionMngt.MinStartDateType getMinStartDateType();
	
	public AttributeWOOPMinStartDateSetter() {
		super();
		xLogger.debug("DEL_MIN_START_DATE_EXT_NAME: " + DEL_MIN_START_DATE_EXT_NAME);
	}

	public AbstractMap.SimpleImmutableEntry<Boolean, String> setUpdateAttrs(Map<String,Map<String,List<Object>>> globalAttrsData, DELCRUDDeclTypesInfoGraphWrapperItf typesInfoFilter, DELCRUDCorpusResultItf result) {
		try{
			
			Context ctx = DELCRUDCorpusToolsIndexContextHelper.getActiveContext(result.getContext());
			for (String oid : globalAttrsData.keySet()) {
				// Trying to find the oid, if the oid we have here is a temp id
				String realOid = result.getIdFromTempId(oid);
				realOid = (realOid!=null) ? realOid : oid;
				Oxid currOxid = new Oxid(realOid, "DELLmiExecHeaderOperationReference", BaseKind.businessobject);
				INavBusObject currNavBusObject = getNavBusProvider().createNavBusObject(ctx, currOxid);
				Object minStartDateVal = null;
				// Only the first element of the last list counts. An empty inner map leaves the
				// value null, which leads to the removal branch.
				for(List<Object> l : globalAttrsData.get(oid).values())
				{
					minStartDateVal = l.get(0);
				}
				
				if (minStartDateVal != null) {
					xLogger.debug("minStartDateMap: " + minStartDateVal.toString());
					// Checking first keeps the extension from being added again to an object that
					// already carries it.
					if (! checkMinStartDateInterfaceExists(ctx, currNavBusObject)) {
						xLogger.debug("creating interface: " + getMinStartDateType().name());
						IVPLMProcessExtensionProvider.getProcessExtensionItf().setMinStartDateExtension(ctx, currNavBusObject, getMinStartDateType());
					}
					
					@SuppressWarnings("unchecked")
					Map<String,Object> minStartDateMap = (HashMap<String,Object>) minStartDateVal;
					Map<IPLMDictionaryPublicAttributeItf, Object> minStartDateAttrsMap = new HashMap<>();
					
					IPLMDictionaryPublicFactory dictionaryPublicFact = new IPLMDictionaryPublicFactory();
					
					IPLMDictionaryPublicInterfaceItf delMinStartDateInterfaceItf = dictionaryPublicFact.getDictionary().getInterface(ctx, DEL_MIN_START_DATE_EXT_NAME);
					
					if(minStartDateMap.containsKey("minStartDate")) {
						// Attribute names join the extension name, the base attribute name and the
						// type name, for example DELLmiMinStartDateUser.V_MinStartDateUser for the
						// User type.
						String minStartDateAttrFullName = DEL_MIN_START_DATE_EXT_NAME + ".V_MinStartDate"+getMinStartDateType().name();
						IPLMDictionaryPublicAttributeItf minStartDateAttrItf = delMinStartDateInterfaceItf.getAttribute(ctx, minStartDateAttrFullName);
						
						xLogger.debug("attrName: " + minStartDateAttrFullName);
						xLogger.debug("minStartDateAttrItf isnull: " + (minStartDateAttrItf == null));
						
						minStartDateAttrsMap.put(minStartDateAttrItf, minStartDateMap.get("minStartDate"));
					}
					if(minStartDateMap.containsKey("description")) {
						String descriptionAttrFullName = DEL_MIN_START_DATE_EXT_NAME + ".V_Description" + getMinStartDateType().name();
						IPLMDictionaryPublicAttributeItf descriptionAttrItf = delMinStartDateInterfaceItf.getAttribute(ctx, descriptionAttrFullName);
						
						xLogger.debug("attrName: " + descriptionAttrFullName);
						xLogger.debug("minStartDateAttrItf isnull: " + (descriptionAttrItf == null));

						minStartDateAttrsMap.put(descriptionAttrItf, minStartDateMap.get("description"));
					}
					// Only the keys present are written. With neither key the map is empty, and
					// the bulk call gets no attributes for this object.
					BrowseServicesProvider.getAttributesAccessServices().setNavBusPublicAttributes_bulk(ctx, Collections.singletonMap(currNavBusObject, minStartDateAttrsMap));
				} else if (checkMinStartDateInterfaceExists(ctx, currNavBusObject)) {
					// no value given: drop the extension interface if present
					BusinessObject minStartDateBO = new BusinessObject(currOxid.getPhysicalid());
					minStartDateBO.removeBusinessInterface(ctx, new BusinessInterface(DEL_MIN_START_DATE_EXT_NAME, ctx.getVault()));
				
				}
			}			
		} catch (Exception e) {
			e.printStackTrace();
			return new AbstractMap.SimpleImmutableEntry<Boolean, String>(false, e.getMessage());
		}		
		return new AbstractMap.SimpleImmutableEntry<Boolean, String>(true, "");
	}
	
	/**
	 * Compares the names of the interfaces attached to the object against the extension name, and
	 * treats a null list as no interfaces.
	 */
	private boolean checkMinStartDateInterfaceExists(Context ctx, INavBus navBus) throws CommonWebException, MatrixException {
		List<IPLMDictionaryPublicInterfaceItf> itfs = BrowseServicesProvider.getAttributesAccessServices().getAssociatedInterfaces(ctx, navBus);
		if(itfs != null) {
			for (IPLMDictionaryPublicInterfaceItf itf : itfs) {
				if (DEL_MIN_START_DATE_EXT_NAME.equals(itf.getName())) {
					return true;
				}
			}
		}
		return false;
	}

}
