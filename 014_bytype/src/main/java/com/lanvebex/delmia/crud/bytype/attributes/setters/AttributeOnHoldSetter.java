/*
 * Sets or clears the on hold state of business objects by adding or removing the DELOnHold
 * interface. Each input id is mapped from temp id to physical id and built into a navigation
 * object with the subclass's business object type. Its input value, parsed as a boolean, decides
 * the direction. Adding goes through the process extension service, while removal uses a matrix
 * BusinessObject on the context's vault. Both paths first check whether the interface is present,
 * so repeating a request changes nothing.
 */
package com.lanvebex.delmia.crud.bytype.attributes.setters;

import com.lanvebex.delmia.crud.services.DELMIACRUDResultImpl;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicInterfaceItf;
import com.lanvebex.platform.model.BaseKind;
import com.lanvebex.platform.model.CommonWebException;
import com.lanvebex.platform.model.Oxid;
import com.lanvebex.platform.model.itf.nav.INavBus;
import com.lanvebex.platform.model.itf.nav.INavBusObject;
import com.lanvebex.platform.model.services.BrowseServicesProvider;
import com.lanvebex.platform.model.services.util.Pair;
import com.lanvebex.vplm.ProcessManagementItf.services.IVPLMProcessExtensionProvider;

import java.util.List;
import java.util.Map;

import matrix.db.BusinessInterface;
import matrix.db.BusinessObject;
import matrix.db.Context;
import matrix.util.MatrixException;

public abstract class AttributeOnHoldSetter extends AttributeSettersServices
{
    private static final String DEL_ON_HOLD = "DELOnHold";

    /**
     * we need an onhold interface to set onhold
     */
	@Override
	public Pair<Boolean, String> setUpdateAttr(Context context, DELMIACRUDResultImpl crudResult, Map<String, Object> inputData) throws Exception {

		for(String inputId : inputData.keySet()) {
			String physicalId = crudResult.GetIdFromTempId(inputId);
			if(physicalId == null) physicalId = inputId;
			
			Oxid oxid = new Oxid(physicalId, getBOType(), BaseKind.businessobject);
			
			INavBusObject bObject = getNavBusProvider().createNavBusObject(context, oxid);

			// Boolean.parseBoolean is true only for "true" in any case; any other text, such as
			// "yes" or "1", takes the clearing branch.
			if(Boolean.parseBoolean(inputData.get(inputId).toString()))
			{
				if(!checkOnHoldInterfaceExists(context, (INavBus) bObject))
				{
					IVPLMProcessExtensionProvider.getProcessExtensionItf().setOnHoldExtension(context, bObject);
				}
			}
			else
			{
				// Removal runs only when the interface is present, so clearing an object that is
				// not on hold does nothing.
				if(checkOnHoldInterfaceExists(context, (INavBus) bObject))
				{
					// The object is opened by physical id, and the interface is named DELOnHold in
					// the context's vault.
					BusinessObject busObj = new BusinessObject(oxid.getPhysicalid());
					BusinessInterface busInterface = new BusinessInterface(DEL_ON_HOLD,context.getVault());
					busObj.removeBusinessInterface(context, busInterface);
				}
			}
		}

		// True is returned whenever the loop completes; failures leave the method as exceptions.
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
		// list counts as absent.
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
