/*
 * Writes an on hold comment onto business objects, making sure each one carries the DELOnHold
 * interface first. Each input id is mapped from temp id to physical id and built into a navigation
 * object with the subclass's business object type. The interface is added through the process
 * extension service when it is missing. Then DELOnHold.V_OnHoldComment is set to the input value's
 * string form, with one bulk write per object.
 */
package com.lanvebex.delmia.crud.bytype.attributes.setters;

import com.lanvebex.delmia.crud.services.DELMIACRUDResultImpl;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicFactory;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicInterfaceItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicItf;
import com.lanvebex.platform.model.BaseKind;
import com.lanvebex.platform.model.CommonWebException;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.itf.nav.INavBus;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.services.BrowseServicesProvider;
import com.lanvebex.platform.model.services.util.Pair;
import com.lanvebex.vplm.ProcessManagementItf.services.IVPLMProcessExtensionProvider;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import matrix.db.Context;
import matrix.util.MatrixException;

public abstract class AttributeOnHoldCommentSetter extends AttributeSettersServices
{
    /**
     * Interface name used both to find the comment attribute and to test whether an object already
     * has the interface.
     */
    private static final String DEL_ON_HOLD = "DELOnHold";

    /**
     * we need an onhold interface to set onhold comment
     */
	@Override
	public Pair<Boolean, String> setUpdateAttr(Context context, DELMIACRUDResultImpl crudResult, Map<String, Object> inputData) throws Exception {

		
		for(String inputId : inputData.keySet()) {
			// Ids not created in this request have no temp id mapping and are used as physical ids
			// directly.
			String physicalId = crudResult.GetIdFromTempId(inputId);
			if(physicalId == null) physicalId = inputId;
			
			Oxid oxid = new Oxid(physicalId, getBOType(), BaseKind.businessobject);
			INavBusObject bObject = getNavBusProvider().createNavBusObject(context, oxid);
			// The interface is added before the write because the comment attribute is taken from
			// that interface.
			if(!checkOnHoldInterfaceExists(context, bObject))
			{
				IVPLMProcessExtensionProvider.getProcessExtensionItf().setOnHoldExtension(context, bObject);
			}

			Map bus2Attrv = new HashMap();
			Map attr2value = new HashMap();
			IPLMDictionaryPublicFactory factory = new IPLMDictionaryPublicFactory();
			IPLMDictionaryPublicItf dictionary = factory.getDictionary();
			IPLMDictionaryPublicInterfaceItf onHoldInterfaceItf = dictionary.getInterface(context, DEL_ON_HOLD);
			// The input value is written in its toString form, whatever its type.
			attr2value.put(onHoldInterfaceItf.getAttribute(context, "DELOnHold.V_OnHoldComment"), inputData.get(inputId).toString());

			bus2Attrv.put(bObject, attr2value);
			// The map holds only this object, so each input id causes its own write.
			BrowseServicesProvider.getAttributesAccessServices().setNavBusPublicAttributes_bulk(context, bus2Attrv);
			
			
		}

		return new Pair<Boolean, String>(true, "");
	}
	
	/**
	 * this method return the associated business object type
	 */
	protected abstract String getBOType();
	
	/**
	 * This will check onhold interface existance on that particular nav object.
	 */
	private boolean checkOnHoldInterfaceExists(Context context, INavBus busObj ) throws CommonWebException,MatrixException {
		// The result is true only when an associated interface is named exactly DELOnHold; a null
		// interface list counts as absent.
		boolean hasEffectivityIER = false;
		List<IPLMDictionaryPublicInterfaceItf> lstInterface = BrowseServicesProvider.getAttributesAccessServices().getAssociatedInterfaces(context, busObj);
		if(lstInterface!=null){
			for(IPLMDictionaryPublicInterfaceItf ierItf:lstInterface){
				if( DEL_ON_HOLD.equals( ierItf.getName() ) ){
					hasEffectivityIER = true;
					break;
				}
			}
		}
		return hasEffectivityIER;
	}

}
