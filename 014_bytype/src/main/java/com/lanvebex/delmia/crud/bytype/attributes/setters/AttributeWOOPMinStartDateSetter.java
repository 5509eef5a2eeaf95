/*
 * Writes or clears the minimum-start-date extension on execution header operation objects,
 * handling one object per key of the input map. The extension name is built once per instance from
 * the subclass's getMinStartDateType(), so each concrete subclass targets its own interface and
 * attribute names. For a non-null value, setUpdateAttr makes sure the extension is present, looks
 * up the minStartDate and description attributes in the public dictionary, and writes them in one
 * bulk call. A null value removes the extension instead. checkMinStartDateInterfaceExists decides
 * between adding and removing by matching interface names on the object.
 */
package com.lanvebex.delmia.crud.bytype.attributes.setters;

import com.lanvebex.delmia.crud.services.DELMIACRUDResultImpl;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicFactory;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicInterfaceItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicItf;
import com.lanvebex.platform.model.BaseKind;
import com.lanvebex.platform.model.CommonWebException;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.itf.IAttributesAccess;
import com.lanvebex.platform.model.itf.nav.INavBus;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.services.BrowseServicesProvider;
import com.lanvebex.platform.model.services.util.Pair;
import com.lanvebex.vplm.ProcessManagementItf.interfaces.IVPLMProcessExtensionMngt;
import com.lanvebex.vplm.ProcessManagementItf.services.IVPLMProcessExtensionProvider;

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

/**
 * SetService for Work Order Operation MinStartDate
 */
public abstract class AttributeWOOPMinStartDateSetter  extends AttributeSettersServices {

	/**
	 * Interface name used for the attribute lookups, the existence check and the removal; for the
	 * User subclass it is DELLmiMinStartDateUser. It is computed while the instance is being
	 * constructed, so getMinStartDateType() must return a constant that needs no subclass state.
	 */
	private final String DEL_MIN_START_DATE_EXT_NAME ="DELLmiMinStartDate" + getMinStartDateType().name();
	private static final XLogger xLogger = XLoggerFactory.getXLogger(AttributeWOOPMinStartDateSetter.class);

	/**
	 * Selects which min-start-date variant this setter handles; its name() is appended to both the
	 * interface name and the attribute names.
	 */
	protected abstract IVPLMProcessExtensionMngt.MinStartDateType getMinStartDateType();

	public AttributeWOOPMinStartDateSetter() {

		xLogger.debug("DEL_MIN_START_DATE_EXT_NAME: " + DEL_MIN_START_DATE_EXT_NAME);
	}

	@SuppressWarnings("unused")
	public Pair<Boolean, String> setUpdateAttr(Context context, DELMIACRUDResultImpl delmiaCrudResult,	
			Map<String, Object> attrsMap) throws Exception {
		for (String attrsId : attrsMap.keySet()) {
			// Keys may be temporary ids from the same CRUD request; when no mapping exists, the
			// key itself is used as the object id.
			String refIdFromTempId = delmiaCrudResult.GetIdFromTempId(attrsId);
			refIdFromTempId = refIdFromTempId == null ? attrsId : refIdFromTempId;
			Oxid oxid = new Oxid(refIdFromTempId, "DELLmiExecHeaderOperationReference", BaseKind.businessobject);
			INavBusObject navBusObject = getNavBusProvider().createNavBusObject(context, oxid);
			Object minStartDateMap = attrsMap.get(attrsId);
			// A null value means reset: the extension is removed rather than written.
			if (minStartDateMap != null) {
				xLogger.debug("minStartDateMap: " + minStartDateMap.toString());
				if(!checkMinStartDateInterfaceExists(context, navBusObject)) {
					xLogger.debug("creating interface: " + getMinStartDateType().name());
					// The extension is added only when the object does not already carry it.
					IVPLMProcessExtensionProvider.getProcessExtensionItf().setMinStartDateExtension(context, navBusObject, getMinStartDateType());
				}

				// The value must be a HashMap of field name to value; any other type throws
				// ClassCastException here.
				Map<String, Object> minStartDateValues = (HashMap<String,Object>) minStartDateMap;
				Map attrNameValue = new HashMap<>();
				IPLMDictionaryPublicFactory plmDicoPublicFactory = new IPLMDictionaryPublicFactory();
				IPLMDictionaryPublicItf pIPLMDictionaryPublicItf = plmDicoPublicFactory.getDictionary();
				IPLMDictionaryPublicInterfaceItf pInterface = pIPLMDictionaryPublicItf.getInterface(context, DEL_MIN_START_DATE_EXT_NAME);

				// Only keys present in the value map are written; if neither minStartDate nor
				// description is present, the bulk call receives an empty attribute map.
				if (minStartDateValues.containsKey("minStartDate")) {
					// For the User variant this yields DELLmiMinStartDateUser.V_MinStartDateUser.
					final String minStartDateAttr = DEL_MIN_START_DATE_EXT_NAME	+ ".V_MinStartDate" + getMinStartDateType().name();
					IPLMDictionaryPublicAttributeItf minStartDateAttrItf = pInterface.getAttribute(context, minStartDateAttr);
								xLogger.debug("attrName: " + minStartDateAttr);
								xLogger.debug("minStartDateAttrItf isnull: " + (minStartDateAttrItf == null));
					attrNameValue.put(minStartDateAttrItf, minStartDateValues.get("minStartDate"));
				}
				if (minStartDateValues.containsKey("description")) {
					// Same pattern as above, e.g. DELLmiMinStartDateUser.V_DescriptionUser for the
					// User variant.
					final String descriptionAttr = DEL_MIN_START_DATE_EXT_NAME	+ ".V_Description" + getMinStartDateType().name();
					IPLMDictionaryPublicAttributeItf descriptionAttrItf = pInterface.getAttribute(context, descriptionAttr);
								xLogger.debug("attrName: " + descriptionAttr);
								xLogger.debug("minStartDateAttrItf isnull: " + (descriptionAttrItf == null));
					attrNameValue.put(descriptionAttrItf, minStartDateValues.get("description"));
				}

				// set minStartDate
				BrowseServicesProvider.getAttributesAccessServices().setNavBusPublicAttributes_bulk(context, Collections.singletonMap(navBusObject, attrNameValue));
				

			}else {
				// we are in a reset case; we remove the extension if it exists
				if(checkMinStartDateInterfaceExists(context, navBusObject)) {
					// Removal goes through a BusinessObject opened on the resolved physical id,
					// with the interface looked up in the context's vault.
					BusinessObject bo = new BusinessObject(oxid.getPhysicalid());
					bo.removeBusinessInterface(context, new BusinessInterface(DEL_MIN_START_DATE_EXT_NAME, context.getVault()));
					
				}
			}
		}
		// Success is reported unconditionally; any failure surfaces as a thrown exception instead
		// of a false result.
		return new Pair<Boolean, String>(true, "");
	}


	/**
	 * Search in Object Interface list if an interface with the same name as given one exists
	 * @param context The matrix context
	 * @param pINavBus The (E)Bus Item object
	 * @return true( if an interface with the same name exists).
	 * @throws MatrixException In case a problem occur in execution
	 */
	private boolean checkMinStartDateInterfaceExists(Context context, INavBus pINavBus ) throws CommonWebException, MatrixException {
		IAttributesAccess attributesAccessServices = BrowseServicesProvider	.getAttributesAccessServices();
		List<IPLMDictionaryPublicInterfaceItf> associatedInterfaces = attributesAccessServices.getAssociatedInterfaces(context, pINavBus);

		// A null interface list counts as no extension present; names are compared exactly and
		// case-sensitively.
		if(associatedInterfaces != null ) {
			for (IPLMDictionaryPublicInterfaceItf  interfaceItf:associatedInterfaces) {
				String name = interfaceItf.getName();
				if (DEL_MIN_START_DATE_EXT_NAME.equals(name)) {
					return true;
				}
			}
		}
		return false;
	}
}
